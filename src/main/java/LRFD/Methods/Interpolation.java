package LRFD.Methods;

import LRFD.DataStructures.DataFieldXYZH;

import java.util.ArrayList;
import java.util.function.ToDoubleBiFunction;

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

	/**
	 * Обычный кригинг с линейной вариограммой (веса не зависят от её наклона): h в точках dst
	 * (x, y, в том же порядке) по точкам src в радиусе searchRadius по x и y; NaN, если в радиусе
	 * нет точек.
	 */
	public static DataFieldXYZH executeKriging(DataFieldXYZH src, DataFieldXYZH dst, double searchRadius) throws Exception {
		ToDoubleBiFunction<double[], double[]> linear = (p, q) -> Math.hypot(p[0] - q[0], p[1] - q[1]);
		DataFieldXYZH res = new DataFieldXYZH();
		res.x = new ArrayList<Double>(dst.x);
		res.y = new ArrayList<Double>(dst.y);
		res.h = new ArrayList<Double>();
		for (int k = 0; k < dst.x.size(); k++) {
			double[] t = {dst.x.get(k), dst.y.get(k)};
			ArrayList<double[]> pts = new ArrayList<double[]>();
			ArrayList<Double> vals = new ArrayList<Double>();
			for (int i = 0; i < src.x.size(); i++) {
				double[] p = {src.x.get(i), src.y.get(i)};
				if (linear.applyAsDouble(p, t) <= searchRadius) {
					pts.add(p);
					vals.add(src.h.get(i));
				}
			}
			res.h.add(krige3d.ordinaryKriging(pts, vals, t, linear));
		}
		return res;
	}
}
