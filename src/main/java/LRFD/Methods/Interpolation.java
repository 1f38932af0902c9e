package LRFD.Methods;

import LRFD.DataStructures.DataFieldXYZH;

import java.util.ArrayList;

import org.apache.commons.math3.analysis.interpolation.SplineInterpolator;
import org.apache.commons.math3.analysis.polynomials.PolynomialSplineFunction;

// заполнение пропусков и интерполяция полей
public class Interpolation {

	/**
	 * Пропуски (null) заполняются кубическим сплайном по известным точкам (индекс, значение);
	 * известные значения сохраняются. Ряд должен начинаться и кончаться значением и иметь не
	 * менее трёх известных точек.
	 */
	public static double[] BSplineInterpolation(Double[] data) throws Exception {
		if (data[0] == null || data[data.length - 1] == null)
			throw new Exception("ряд начинается или кончается пропуском");
		ArrayList<Double> xs = new ArrayList<Double>();
		ArrayList<Double> ys = new ArrayList<Double>();
		for (int i = 0; i < data.length; i++)
			if (data[i] != null) {
				xs.add((double) i);
				ys.add(data[i]);
			}
		if (xs.size() < 3)
			throw new Exception("мало известных значений: " + xs.size());
		double[] x = new double[xs.size()];
		double[] y = new double[ys.size()];
		for (int i = 0; i < x.length; i++) {
			x[i] = xs.get(i);
			y[i] = ys.get(i);
		}
		PolynomialSplineFunction spline = new SplineInterpolator().interpolate(x, y);
		double[] res = new double[data.length];
		for (int i = 0; i < res.length; i++)
			res[i] = data[i] != null ? data[i] : spline.value(i);
		return res;
	}

	// PLACEHOLDER
	public static DataFieldXYZH executeKriging(DataFieldXYZH src, DataFieldXYZH dst, double searchRadius) throws Exception {
		throw new Exception("placeholder");
	}
}
