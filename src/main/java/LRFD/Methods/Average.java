/*
 * Smooths a series with a moving average over AvCount consecutive values, skipping null entries; a
 * window yields null when more than AvHole of its values are null.
 */
package LRFD.Methods;

/**
 * Сглаживание гл(св) методом скользящего среднего 
 *
 */

public class Average {
    public static Double[] movingAverage(Double[] data, int AvCount, int AvHole)  
        { 
            // One result per full window, e.g. 10 values with AvCount 3 give 8 averages.
            Double[] res = new Double[data.length - AvCount+1];
            for (int i = 0; i < res.length; i++) 
            { 
                int count = 0; 
                double sum = 0; 
                for (int j = 0; j < AvCount; j++) 
                { 
                    sum += ((data[i + j] == null)?0:data[i + j]); 
                    count += ((data[i + j] == null)?0:1);
                } 
                // Среднее только если пропусков в окне не больше AvHole
                res[i] = ((count>=AvCount-AvHole))?( sum / count):null; 
            } 
            return res;
        } 
 
    }
