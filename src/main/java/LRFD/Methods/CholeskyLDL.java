/*
 * Factors a square symmetric matrix into a unit lower-triangular L, a diagonal D and its transpose
 * Lt so that the input equals L·D·Lt; the constructor runs the factorization once, and the getters
 * return the stored arrays.
 */
package LRFD.Methods;

/**
 * CholeskyLDL decomposition: S = LDL'
 *
 */
public class CholeskyLDL {

    public double L[][];
    public double D[][];
    public double Lt[][];
    int dim;
    private double matrix[][];

    public CholeskyLDL(double matrix[][]) {
        dim = matrix.length;
        L = new double[dim][dim];
        D = new double[dim][dim];
        Lt = new double[dim][dim];
        this.matrix = matrix;
        decompose();
    }

    private void decompose() {
        double v[] = new double[dim];

        for (int i = 0; i < dim; i++) {
            double sum = 0;
            for (int j = 0; j <= i - 1; j++) {
                // v[j] caches L[i][j]*D[j][j] for row i, so the pivot and every entry below it in
                // column i reuse the same products.
                v[j] = L[i][j] * D[j][j];
            }

            for (int j = 0; j <= i - 1; j++) {
                sum += L[i][j] * v[j];
            }
            D[i][i] = matrix[i][i] - sum;

            for (int j = i + 1; j < dim; j++) {
                sum = 0;

                for (int k = 0; k <= i - 1; k++) {
                    sum += L[j][k] * v[k];
                }

                // Divides by the pivot just computed, so a zero D[i][i] yields infinite or NaN
                // entries.
                L[j][i] = 1 / D[i][i] * (matrix[j][i] - sum);
                Lt[i][j] = L[j][i];
            }
            L[i][i] = 1;
            Lt[i][i] = 1;
        }
    }

    public double[][] getL() {
        return L;
    }

    public double[][] getD() {
        return D;
    }

    public double[][] getLt() {
        return Lt;
    }
}
