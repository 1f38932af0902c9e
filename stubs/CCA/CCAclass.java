// Stand-in for the MATLAB-compiled class CCA.CCAclass (not available here): computes in Java with commons-math3.
package CCA;

import com.mathworks.toolbox.javabuilder.MWClassID;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.MWNumericArray;

import org.apache.commons.math3.linear.LUDecomposition;
import org.apache.commons.math3.linear.MatrixUtils;
import org.apache.commons.math3.linear.RRQRDecomposition;
import org.apache.commons.math3.linear.RealMatrix;
import org.apache.commons.math3.linear.SingularValueDecomposition;

public class CCAclass {
	public CCAclass() throws MWException {
	}

	// {x, xRows, xCols, y, yRows, yCols}, x и y по столбцам
	// [0] A, [1] B, [2] корреляции, [3] U, [4] V, [5] ранг X, [6] ранг Y, [7] cov(Y, U)
	public Object[] canonCorrelation(int nargout, Object[] args) throws MWException {
		RealMatrix x = centred((double[]) args[0], (Integer) args[1], (Integer) args[2]);
		RealMatrix y = centred((double[]) args[3], (Integer) args[4], (Integer) args[5]);
		int n = x.getRowDimension();

		RRQRDecomposition qr1 = new RRQRDecomposition(x);
		RRQRDecomposition qr2 = new RRQRDecomposition(y);
		int k1 = rank(qr1, x), k2 = rank(qr2, y);
		int d = Math.min(k1, k2);
		RealMatrix q1 = qr1.getQ().getSubMatrix(0, n - 1, 0, k1 - 1);
		RealMatrix q2 = qr2.getQ().getSubMatrix(0, n - 1, 0, k2 - 1);

		SingularValueDecomposition svd = new SingularValueDecomposition(q1.transpose().multiply(q2));
		double[] r = new double[d];
		for (int i = 0; i < d; i++)
			r[i] = Math.min(1, svd.getSingularValues()[i]);

		RealMatrix a = coefficients(qr1, k1, svd.getU(), d, n);
		RealMatrix b = coefficients(qr2, k2, svd.getV(), d, n);
		RealMatrix u = x.multiply(a);
		RealMatrix v = y.multiply(b);
		RealMatrix forecast = y.transpose().multiply(u).scalarMultiply(1.0 / (n - 1));
		return new Object[] { new MWNumericArray(a.getData(), MWClassID.DOUBLE),
				new MWNumericArray(b.getData(), MWClassID.DOUBLE), new MWNumericArray(r, d, 1),
				new MWNumericArray(u.getData(), MWClassID.DOUBLE),
				new MWNumericArray(v.getData(), MWClassID.DOUBLE),
				new MWNumericArray(new double[] { k1 }, 1, 1),
				new MWNumericArray(new double[] { k2 }, 1, 1),
				new MWNumericArray(forecast.getData(), MWClassID.DOUBLE) };
	}

	// поле с вычтенными средними столбцов
	private static RealMatrix centred(double[] columnMajor, int rows, int cols) {
		RealMatrix m = MatrixUtils.createRealMatrix(rows, cols);
		for (int j = 0; j < cols; j++) {
			double mean = 0;
			for (int i = 0; i < rows; i++)
				mean += columnMajor[j * rows + i] / rows;
			for (int i = 0; i < rows; i++)
				m.setEntry(i, j, columnMajor[j * rows + i] - mean);
		}
		return m;
	}

	// ранг: до первого падения нормы остатка R более чем в 1e10 раз
	private static int rank(RRQRDecomposition qr, RealMatrix m) {
		return qr.getRank(1e-10 * m.getFrobeniusNorm());
	}

	// R11 * c = vectors(:, 1:d) * sqrt(n-1), строки возвращаются в исходный порядок столбцов
	private static RealMatrix coefficients(RRQRDecomposition qr, int k, RealMatrix vectors, int d,
			int n) {
		RealMatrix r11 = qr.getR().getSubMatrix(0, k - 1, 0, k - 1);
		RealMatrix c = new LUDecomposition(r11).getSolver()
				.solve(vectors.getSubMatrix(0, k - 1, 0, d - 1)).scalarMultiply(Math.sqrt(n - 1));
		RealMatrix full = MatrixUtils.createRealMatrix(qr.getP().getRowDimension(), d);
		full.setSubMatrix(c.getData(), 0, 0);
		return qr.getP().multiply(full);
	}

	public void dispose() {
	}
}
