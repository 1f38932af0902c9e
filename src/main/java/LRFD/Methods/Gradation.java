/*
 * Builds evenly spaced integer bin edges, gradatStep apart, starting at or below the data minimum
 * and reaching past the maximum; getMaxValue adds one more step beyond the last stored edge.
 */
package LRFD.Methods;

/**
 * Определиение границ градации по некоторым переданным координатам  
 *
 */
public class Gradation {
    private double[] gradat; private int step;
    public final int length;
   public Gradation(double[] data, int gradatStep) {
        StatSimple statSimple = new StatSimple(data);
        double  
            Max=statSimple.max,
            Min=statSimple.min;
        step=gradatStep;
        // Если мин отрицательный, то делаем сдвиг
        int start = (Min>=0)?((int)(Min-Math.abs(Min % step))):((int)(Min-(step-Math.abs(Min % step)))),
            finish = (Max >= 0) ? ((int) (Max + (step-Math.abs(Max % step)))) : ((int) (Max + Math.abs(Max % step))),
            leng = ((finish-start)/step)+1;
        gradat = new double[leng];           
            for (int i = start, j = 0; (i < finish + 1); i += step, j++) {
                gradat[j] = i;
            }
        length=gradat.length;
    }

    public double[] getGradat() {
        return gradat;
    }

    public int getStep() {
        return step;
    }

    public double getMinValue() {
        return getGradat()[0];
    }
    
    public double getMaxValue() {
        return gradat[gradat.length-1]+step;
    }
    
    @Override
    public String toString() {
        String splitter = ";";
        return getMinValue()+splitter+getMaxValue()+splitter+step+splitter+length;
    }
}
