// Stand-in for the MATLAB-compiled class MathMatLab.MathMatLab_2 (not available here): computes in Java with commons-math3.
package MathMatLab;

import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.MWNumericArray;

import org.apache.commons.math3.distribution.FDistribution;
import org.apache.commons.math3.distribution.TDistribution;
import org.apache.commons.math3.stat.regression.OLSMultipleLinearRegression;

public class MathMatLab_2 {
	public MathMatLab_2() throws MWException {
	}

	// {y (n x 1), x (n x m), Double alpha}: МНК y по константе и столбцам x
	// [0] n, [1] коэффициенты (константа первой), [2], [3] их границы, [4] остатки,
	// [5], [6] границы остатков, [7] {R2, F, p, s2}
	public Object[] getRegressModel(int nargout, Object[] args) throws MWException {
		double[] y = ((MWNumericArray) args[0]).getDoubleData();
		MWNumericArray xa = (MWNumericArray) args[1];
		double alpha = (Double) args[2];
		int n = y.length, m = xa.getDimensions()[1];
		double[] xd = xa.getDoubleData();
		double[][] x = new double[n][m];
		for (int i = 0; i < n; i++)
			for (int j = 0; j < m; j++)
				x[i][j] = xd[j * n + i];

		OLSMultipleLinearRegression ols = new OLSMultipleLinearRegression();
		ols.newSampleData(y, x);
		double[] beta = ols.estimateRegressionParameters();
		double[] se = ols.estimateRegressionParametersStandardErrors();
		double[] r = ols.estimateResiduals();
		double[][] hat = ols.calculateHat().getData();
		int df = n - m - 1;
		double s2 = ols.estimateErrorVariance();

		double t = new TDistribution(df).inverseCumulativeProbability(1 - alpha / 2);
		double[] bLow = new double[m + 1], bUp = new double[m + 1];
		for (int j = 0; j <= m; j++) {
			bLow[j] = beta[j] - t * se[j];
			bUp[j] = beta[j] + t * se[j];
		}

		// s_(i): остаточное отклонение без i-го наблюдения
		double tr = new TDistribution(df - 1).inverseCumulativeProbability(1 - alpha / 2);
		double[] rLow = new double[n], rUp = new double[n];
		for (int i = 0; i < n; i++) {
			double h = hat[i][i];
			double si = Math.sqrt((df * s2 - r[i] * r[i] / (1 - h)) / (df - 1));
			double w = tr * si * Math.sqrt(1 - h);
			rLow[i] = r[i] - w;
			rUp[i] = r[i] + w;
		}

		double r2 = ols.calculateRSquared();
		double f = (r2 / m) / ((1 - r2) / df);
		double p = 1 - new FDistribution(m, df).cumulativeProbability(f);
		return new Object[] { new MWNumericArray(new double[] { n }, 1, 1), column(beta),
				column(bLow), column(bUp), column(r), column(rLow), column(rUp),
				column(new double[] { r2, f, p, s2 }) };
	}

	private static MWNumericArray column(double[] v) {
		return new MWNumericArray(v, v.length, 1);
	}

	public void dispose() {
	}
}
