/*
 * Computes the mean of each column, used as the climate baseline for forecasts.
 */
package LRFD.MWMethods;

// вспомогательные методы прогноза
public class ForecastTools {

	// климат: среднее каждого столбца
	public static double[] computeClimate(double[][] data) {
		// The column count comes from row 0, so data must be non-empty and rectangular.
		double[] res = new double[data[0].length];
		for (int i = 0; i < data.length; i++)
			for (int j = 0; j < res.length; j++)
				res[j] += data[i][j];
		// Division happens once, after all rows are summed; for rows {1,2} and {3,4} the result is
		// {2,3}.
		for (int j = 0; j < res.length; j++)
			res[j] /= data.length;
		return res;
	}
}
