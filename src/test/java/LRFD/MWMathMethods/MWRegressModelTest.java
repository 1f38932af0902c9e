/*
 * Builds 20 daily rows where column 0 is 1 + 2*x1 - 3*x2 with alternating ±0.01 noise and checks
 * that MWRegressModel recovers the intercept, the slopes and a near-perfect r2. The column names
 * carry ctlId and timeShift tags, and the test expects them in ctlIdY, idX and timeShiftX.
 */
package LRFD.MWMathMethods;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import LRFD.Common.CalendarSF;
import LRFD.DataStructures.DataMatrix;

import MathMatLab.MathMatLab_2;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class MWRegressModelTest {

	@Test
	public void recoversCoefficientsAndIds() throws Exception {
		int n = 20;
		Calendar[] dates = new Calendar[n];
		Float[][] values = new Float[n][];
		for (int i = 0; i < n; i++) {
			dates[i] = new GregorianCalendar(2020, 0, i + 1);
			// x2 = i² mod 7 is not linear in x1, so the predictors are not collinear; for i=3 it
			// is 2.
			float x1 = i, x2 = (i * i) % 7;
			float noise = (i % 2 == 0 ? 0.01f : -0.01f);
			values[i] = new Float[] { 1 + 2 * x1 - 3 * x2 + noise, x1, x2 };
		}
		DataMatrix dm = new DataMatrix(dates, new String[] { "@ctlId=7;",
				"@ctlId=12;@timeShift=-1;", "@ctlId=15;@timeShift=0;" }, values);

		MWRegressModel reg = new MWRegressModel(new MathMatLab_2(), dm,
				new CalendarSF(dates[0], dates[n - 1]), 1, 1, "attr");

		assertEquals(7, reg.model.ctlIdY);
		assertEquals(n, reg.model.n);
		assertEquals(1, reg.model.a, 0.02);
		assertArrayEquals(new double[] { 2, -3 }, reg.model.b, 0.01);
		assertArrayEquals(new int[] { 12, 15 }, reg.model.idX);
		assertArrayEquals(new int[] { -1, 0 }, reg.model.timeShiftX);
		assertEquals(1, reg.model.r2, 1e-4);
	}
}
