package LRFD.Methods;

/**
 * Ошибка, возникшая из-за некорректных исходных данных.
 */
class ErrorInDataException extends Exception {

    /**
     * Checked exception. The message is passed unchanged to Exception.
     */
    public ErrorInDataException(String string) {
        super(string);
    }
}
