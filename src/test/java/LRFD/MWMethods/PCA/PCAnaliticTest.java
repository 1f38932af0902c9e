/*
 * Tests PCA results three ways: the program's self test, rebuilding a data row from stored
 * eigenvectors, climate and time coefficients, and the variance shares with the component count
 * needed to reach a percentage.
 */
package LRFD.MWMethods.PCA;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import LRFD.DataStructures.DataMatrix;
import LRFD.DbItems.PCA_2;
import LRFD.MWMethods.ForecastTools;
import LRFD.MWMethods.MatlabTranslator;
import LRFD.ProgramRun;

import com.mathworks.toolbox.javabuilder.MWClassID;
import com.mathworks.toolbox.javabuilder.MWNumericArray;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class PCAnaliticTest {

	@Test
	public void programSelfTest() throws Exception {
		String text = ProgramRun.output(() -> Main.main(new String[0]));
		assertTrue(text, text.contains("PCA test passed successfully"));
	}

	@Test
	public void composeFieldRebuildsRowOfDate() throws Exception {
		double[][] data = { { 1, 2, 0.5 }, { 2, 1, 1.5 }, { 4, 3, 0 }, { 3, 5, 2 },
				{ 0, 1, 1 }, { 5, 4, 3 } };
		PCAnalitic pca = new PCAnalitic();
		Object[] res = pca.computePCA(MatlabTranslator.toMatlabArray(data));
		double[][] ev = pca.getEigenVectors(res);
		double[] climate = ForecastTools.computeClimate(data);
		// All 3 components are kept, so composing them back should reproduce the data up to
		// rounding.
		double[][] tc = PCAnalitic.computeTimeCoeff(ev, 3, data, climate);

		Calendar[] dates = new Calendar[data.length];
		// The coefficients are stored as Float in the DataMatrix, which is why the rebuilt row is
		// only compared within 1e-5.
		Float[][] tcF = new Float[data.length][3];
		for (int i = 0; i < data.length; i++) {
			dates[i] = new GregorianCalendar(2021, 5, i + 1);
			for (int j = 0; j < 3; j++)
				tcF[i][j] = (float) tc[i][j];
		}
		PCA_2 stored = new PCA_2(ev, climate,
				new DataMatrix(dates, new String[] { "pc1", "pc2", "pc3" }, tcF));

		// dates[3] selects time-coefficient row 3, so the rebuilt field must equal data[3].
		assertArrayEquals(data[3], PCAnalitic.composeField(stored, dates[3], 3), 1e-5);
		// A date with no row in the coefficient table yields null.
		assertNull(PCAnalitic.composeField(stored, new GregorianCalendar(1999, 0, 1), 3));
	}

	// центрированные столбцы +-2, +-1 и 0: дисперсии 80%, 20% и 0%
	@Test
	public void variancePercentsAndComponentCount() throws Exception {
		float[][] data = {{2, 1, 5}, {2, -1, 5}, {-2, 1, 5}, {-2, -1, 5}};
		PCAnalitic pca = new PCAnalitic();
		Object[] res = pca.computePCA(new MWNumericArray(data, MWClassID.DOUBLE));
		assertArrayEquals(new double[] {80, 20, 0}, pca.getDispPersents(res), 1e-9);
		// The first component alone reaches 80%; 81% needs the second as well (80 + 20).
		assertEquals(1, pca.getNumberForDisp(res, 80));
		assertEquals(2, pca.getNumberForDisp(res, 81));
		// Column 0 carries the largest variance (4 against 1), so the leading direction lies along
		// it with magnitude 1; abs ignores its free sign.
		assertEquals(1, Math.abs(pca.getEigenVectors(res, 0, 3)[0][0]), 1e-9);
	}
}
