// Stand-in for the MATLAB-compiled class PCA.PCAclass (not available here): computes in Java with commons-math3.
package PCA;

import com.mathworks.toolbox.javabuilder.MWArray;
import com.mathworks.toolbox.javabuilder.MWClassID;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.MWNumericArray;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Random;

import org.apache.commons.math3.linear.EigenDecomposition;
import org.apache.commons.math3.linear.MatrixUtils;
import org.apache.commons.math3.linear.RealMatrix;

public class PCAclass {
	public PCAclass() throws MWException {
	}

	// {double[] по столбцам, Integer строк, Integer столбцов}
	public Object[] mysum(int nargout, Object[] args) throws MWException {
		// In this stub nargout is ignored and all four results are always returned, unlike
		// MATLAB-compiled Java methods, whose returned Object[] holds nargout outputs; PCACompute
		// below does the same.
		return pca((double[]) args[0], (Integer) args[1], (Integer) args[2]);
	}

	// {MWArray матрица}
	public Object[] PCACompute(int nargout, Object[] args) throws MWException {
		MWArray m = (MWArray) args[0];
		int[] dims = m.getDimensions();
		return pca((double[]) m.getData(), dims[0], dims[1]);
	}

	// поле 329 x 9: три общих фактора с случайными весами плюс шум
	public Object[] Generate(int nargout, Object[] args) throws MWException {
		Random rnd = new Random(((Double) args[0]).longValue());
		int rows = 329, cols = 9, factors = 3;
		double[][] load = new double[factors][cols];
		for (double[] l : load)
			for (int j = 0; j < cols; j++)
				l[j] = rnd.nextGaussian();
		double[] data = new double[rows * cols];
		double[] f = new double[factors];
		for (int i = 0; i < rows; i++) {
			for (int k = 0; k < factors; k++)
				f[k] = rnd.nextGaussian();
			for (int j = 0; j < cols; j++) {
				double v = 10 + j + 0.3 * rnd.nextGaussian();
				for (int k = 0; k < factors; k++)
					v += f[k] * load[k][j];
				data[j * rows + i] = v;
			}
		}
		// The one generated array is returned whatever nargout asks for, unlike a MATLAB-compiled
		// method, which returns nargout outputs.
		return new Object[] { new MWNumericArray(data, rows, cols) };
	}

	// строки - наблюдения, столбцы - переменные
	// [0] собственные векторы ковариации (по столбцам, по убыванию), [1] счета,
	// [2] собственные значения, [3] они же в процентах от суммы
	private Object[] pca(double[] columnMajor, int rows, int cols) {
		RealMatrix x = MatrixUtils.createRealMatrix(rows, cols);
		for (int j = 0; j < cols; j++) {
			double mean = 0;
			for (int i = 0; i < rows; i++)
				mean += columnMajor[j * rows + i] / rows;
			for (int i = 0; i < rows; i++)
				x.setEntry(i, j, columnMajor[j * rows + i] - mean);
		}
		RealMatrix cov = x.transpose().multiply(x).scalarMultiply(1.0 / (rows - 1));
		EigenDecomposition eig = new EigenDecomposition(cov);
		double[] values = eig.getRealEigenvalues();
		Integer[] order = new Integer[cols];
		for (int j = 0; j < cols; j++)
			order[j] = j;
		Arrays.sort(order, Comparator.comparingDouble(j -> -values[j]));

		RealMatrix vec = MatrixUtils.createRealMatrix(cols, cols);
		double[] latent = new double[cols];
		double sum = 0;
		for (int j = 0; j < cols; j++) {
			vec.setColumnVector(j, eig.getEigenvector(order[j]));
			latent[j] = values[order[j]];
			sum += latent[j];
		}
		double[] explained = new double[cols];
		for (int j = 0; j < cols; j++)
			explained[j] = 100 * latent[j] / sum;
		return new Object[] { new MWNumericArray(vec.getData(), MWClassID.DOUBLE),
				new MWNumericArray(x.multiply(vec).getData(), MWClassID.DOUBLE),
				new MWNumericArray(latent, cols, 1), new MWNumericArray(explained, cols, 1) };
	}

	public void dispose() {
	}
}
