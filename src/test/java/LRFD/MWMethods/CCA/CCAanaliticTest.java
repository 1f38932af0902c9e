/*
 * Feeds computeCCA two fields in which y is an exact linear function of x, then checks one result
 * value and the shapes of the three derived matrices. The fixed seed 17 makes x the same on every
 * run.
 */
package LRFD.MWMethods.CCA;

import static org.junit.Assert.assertEquals;

import com.mathworks.toolbox.javabuilder.MWNumericArray;

import java.util.Random;

import org.junit.Test;

public class CCAanaliticTest {

	@Test
	public void linearlyDependentFields() throws Exception {
		Random rnd = new Random(17);
		double[][] x = new double[15][3];
		double[][] y = new double[15][2];
		for (int i = 0; i < x.length; i++) {
			for (int j = 0; j < 3; j++)
				x[i][j] = rnd.nextDouble();
			y[i][0] = 2 * x[i][0] - x[i][2] + 1;
			y[i][1] = x[i][1] + 0.5 * x[i][2];
		}
		CCAanalitic cca = new CCAanalitic();
		Object[] res = cca.computeCCA(x, y);

		// The first value of res[2] must be 1 within 1e-9, matching the exact linear dependence
		// built above.
		assertEquals(1, ((MWNumericArray) res[2]).getDoubleData()[0], 1e-9);
		double[][] a = cca.getCorrMatrixA(res);
		double[][] b = cca.getCorrMatrixB(res);
		double[][] f = cca.getForecastMatrix(res);
		// A has one row per x column (3); B and the forecast matrix are 2 by 2, from y's two
		// columns.
		assertEquals(3, a.length);
		assertEquals(2, a[0].length);
		assertEquals(2, b.length);
		assertEquals(2, b[0].length);
		assertEquals(2, f.length);
		assertEquals(2, f[0].length);
	}
}
