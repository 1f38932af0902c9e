package LRFD.Methods;

import java.util.ArrayList;
import java.util.function.ToDoubleBiFunction;

// обычный кригинг разрозненных 3-D данных data[ns][x, y, z, значение] на регулярную сетку
public class krige3d {
	public double[] xv, yv, zv;	// оси сетки: min + i*d
	public double[][][] newt;	// оценки newt[k][i][j] (z, x, y)

	private double nugget;
	private double[] sill, rx, ry, rz;
	private double[][] cs, sn;	// cos и sin углов поворота по структурам

	// bErrorVal, debug, NR_DATA_OCT, NR_EMPTY_OCT, isDeleteTrend, X1, X2 не используются
	public krige3d(int ns, double[][] data, int nx, int ny, int nz, double minx, double miny,
			double minz, double dx, double dy, double dz, boolean bErrorVal, boolean debug,
			double[] maxRangeX, double[] maxRangeY, double[] maxRangeZ, double[][] varAngle,
			double[] sill, double nugget, String[] variogramType, double search_radius_X,
			double search_radius_Y, double search_radius_Z, int NR_DATA_OCT, int NR_EMPTY_OCT,
			boolean isDeleteTrend, double X1, double X2, double MISSING_VALUE) throws Exception {
		for (String t : variogramType)
			if (!"spherical".equals(t))
				throw new Exception("unsupported variogram type: " + t);
		int nst = variogramType.length;
		this.nugget = nugget;
		this.sill = sill;
		rx = maxRangeX;
		ry = maxRangeY;
		rz = maxRangeZ;
		cs = new double[nst][3];
		sn = new double[nst][3];
		for (int s = 0; s < nst; s++)
			for (int a = 0; a < 3; a++) {
				cs[s][a] = Math.cos(Math.toRadians(varAngle[s][a]));
				sn[s][a] = Math.sin(Math.toRadians(varAngle[s][a]));
			}

		xv = axis(minx, dx, nx);
		yv = axis(miny, dy, ny);
		zv = axis(minz, dz, nz);
		newt = new double[nz][nx][ny];
		for (int k = 0; k < nz; k++)
			for (int i = 0; i < nx; i++)
				for (int j = 0; j < ny; j++) {
					double[] t = {xv[i], yv[j], zv[k]};
					// данные внутри эллипсоида поиска
					ArrayList<double[]> pts = new ArrayList<double[]>();
					ArrayList<Double> vals = new ArrayList<Double>();
					for (int n = 0; n < ns; n++) {
						double[] d = data[n];
						double q = part(d[0] - t[0], search_radius_X, dx)
								+ part(d[1] - t[1], search_radius_Y, dy)
								+ part(d[2] - t[2], search_radius_Z, dz);
						if (q <= 1) {
							pts.add(new double[] {d[0], d[1], d[2]});
							vals.add(d[3]);
						}
					}
					double est = ordinaryKriging(pts, vals, t, this::gamma);
					newt[k][i][j] = Double.isNaN(est) ? MISSING_VALUE : est;
				}
	}

	private static double[] axis(double min, double d, int n) {
		double[] v = new double[n];
		for (int i = 0; i < n; i++)
			v[i] = min + i * d;
		return v;
	}

	// вклад оси в (d/r)^2; при нулевом радиусе - только та же координата (с допуском на округление шага)
	private static double part(double d, double r, double step) {
		if (r != 0)
			return (d / r) * (d / r);
		return Math.abs(d) <= 1e-9 * Math.abs(step) ? 0 : Double.POSITIVE_INFINITY;
	}

	// вариограмма: 0 в нуле, иначе nugget + sum sill[s]*spherical(h_s)
	private double gamma(double[] p, double[] q) {
		double dx = p[0] - q[0], dy = p[1] - q[1], dz = p[2] - q[2];
		if (dx == 0 && dy == 0 && dz == 0)
			return 0;
		double g = nugget;
		for (int s = 0; s < cs.length; s++) {
			// поворот вокруг z на varAngle[s][0], затем вокруг y на [1], затем вокруг x на [2]
			double x1 = cs[s][0] * dx + sn[s][0] * dy, y1 = -sn[s][0] * dx + cs[s][0] * dy;
			double x2 = cs[s][1] * x1 + sn[s][1] * dz, z2 = -sn[s][1] * x1 + cs[s][1] * dz;
			double y3 = cs[s][2] * y1 + sn[s][2] * z2, z3 = -sn[s][2] * y1 + cs[s][2] * z2;
			double hx = x2 / rx[s], hy = y3 / ry[s], hz = z3 / rz[s];
			double h = Math.sqrt(hx * hx + hy * hy + hz * hz);
			g += sill[s] * (h >= 1 ? 1 : 1.5 * h - 0.5 * h * h * h);
		}
		return g;
	}

	/**
	 * Обычный кригинг в точке t по точкам pts со значениями vals и вариограмме gamma:
	 * система [G 1; 1' 0][w; mu] = [g0; 1] решается MatrixReverse.Gauss.
	 * NaN, если точек нет или система вырождена.
	 */
	public static double ordinaryKriging(ArrayList<double[]> pts, ArrayList<Double> vals, double[] t,
			ToDoubleBiFunction<double[], double[]> gamma) {
		int n = pts.size();
		if (n == 0)
			return Double.NaN;
		double[][] a = new double[n + 1][n + 1];
		double[] b = new double[n + 1];
		for (int i = 0; i < n; i++) {
			for (int j = 0; j < n; j++)
				a[i][j] = gamma.applyAsDouble(pts.get(i), pts.get(j));
			a[i][n] = 1;
			a[n][i] = 1;
			b[i] = gamma.applyAsDouble(pts.get(i), t);
		}
		b[n] = 1;
		double[] w = MatrixReverse.Gauss(a, b);
		if (w == null)
			return Double.NaN;
		double est = 0;
		for (int i = 0; i < n; i++)
			est += w[i] * vals.get(i);
		return est;
	}
}
