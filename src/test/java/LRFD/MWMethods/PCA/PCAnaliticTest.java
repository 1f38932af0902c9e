package LRFD.MWMethods.PCA;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import LRFD.DataStructures.DataMatrix;
import LRFD.DbItems.PCA_2;
import LRFD.MWMethods.ForecastTools;
import LRFD.MWMethods.MatlabTranslator;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class PCAnaliticTest {

	@Test
	public void composeFieldRebuildsRowOfDate() throws Exception {
		double[][] data = { { 1, 2, 0.5 }, { 2, 1, 1.5 }, { 4, 3, 0 }, { 3, 5, 2 },
				{ 0, 1, 1 }, { 5, 4, 3 } };
		PCAnalitic pca = new PCAnalitic();
		Object[] res = pca.computePCA(MatlabTranslator.toMatlabArray(data));
		double[][] ev = pca.getEigenVectors(res);
		double[] climate = ForecastTools.computeClimate(data);
		double[][] tc = PCAnalitic.computeTimeCoeff(ev, 3, data, climate);

		Calendar[] dates = new Calendar[data.length];
		Float[][] tcF = new Float[data.length][3];
		for (int i = 0; i < data.length; i++) {
			dates[i] = new GregorianCalendar(2021, 5, i + 1);
			for (int j = 0; j < 3; j++)
				tcF[i][j] = (float) tc[i][j];
		}
		PCA_2 stored = new PCA_2(ev, climate,
				new DataMatrix(dates, new String[] { "pc1", "pc2", "pc3" }, tcF));

		assertArrayEquals(data[3], PCAnalitic.composeField(stored, dates[3], 3), 1e-5);
		assertNull(PCAnalitic.composeField(stored, new GregorianCalendar(1999, 0, 1), 3));
	}
}
