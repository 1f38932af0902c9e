/*
 * Checks forecast skill scores chosen by numeric code: dispatch over a DataMatrix period, failures
 * for an unknown code or missing climate, and direct score functions on Float and double arrays.
 * Several scores are expected to give a null value, or a null result, when they are undefined.
 */
package LRFD.Methods;

import static org.junit.Assert.*;

import LRFD.Common.CalendarSF;
import LRFD.DataStructures.DataMatrix;
import LRFD.DataStructures.MathVar;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

import org.junit.Test;

public class EstimationTest {

	private static final Float N = null;
	/**
	 * Entry 1 gives the climate mean 10 used for anomalies; the failure test shows entry 4
	 * supplies the std.
	 */
	private static final MathVar[] CLIMATE = {new MathVar(1, 10., 30), new MathVar(4, 2., 30)};

	// факт и прогноз по датам; 5-я дата вне периода, в 4-й прогноза нет
	@Test
	public void scoresByCodeOverPeriod() throws Exception {
		Calendar[] dates = new Calendar[5];
		for (int i = 0; i < 5; i++)
			dates[i] = new GregorianCalendar(2020, 0, 1 + i);
		Float[][] values = {{10f, 11f}, {12f, 10.5f}, {14f, 17f}, {9f, N}, {100f, 0f}};
		DataMatrix dm = new DataMatrix(dates, new String[] {"fct", "fcs"}, values);
		HashMap<Integer, String> codes = new HashMap<Integer, String>();
		codes.put(7, "a");
		codes.put(28, "b");
		codes.put(47, "c");
		codes.put(14, "d");
		// The period ends at dates[3], so the 100/0 row is out, and the null forecast on dates[3]
		// drops that date too, leaving 3 pairs.
		MathVar[] res = Estimation.estimation(codes, dm, new CalendarSF(dates[0], dates[3]), CLIMATE);
		assertEquals(4, res.length);
		assertEquals(5.5 / 3, value(res, 7, 3), 1e-9);	// |-1| + 1.5 + |-3|
		// Signed mean of fact minus forecast: (-1 + 1.5 - 3)/3.
		assertEquals(-2.5 / 3, value(res, 28, 3), 1e-9);
		// Squared errors 1 + 2.25 + 9 over n-1 = 2, square-rooted, then divided by the climate std
		// 2.
		assertEquals(Math.sqrt(12.25 / 2) / 2, value(res, 47, 3), 1e-6);
		// аномалии (0, 1), (2, 0.5), (4, 7): 100 + 75 + 100 (факт > 3, прогноз > 2)
		assertEquals(275. / 3, value(res, 14, 3), 1e-9);
		// The string mapped to each code is stored as orderBy on its result.
		assertEquals("c", MathVar.getMathVar(res, 47).orderBy);
	}

	private static double value(MathVar[] res, int code, int elemQ) {
		MathVar v = MathVar.getMathVar(res, code);
		assertEquals(elemQ, v.elemQ);
		return v.value;
	}

	@Test
	public void unknownCodeOrMissingClimateFails() {
		Float[] f = {1f, 2f, 3f};
		HashMap<Integer, String> codes = new HashMap<Integer, String>();
		codes.put(99, "");
		// Code 99 is not a known score.
		assertThrows(Exception.class, () -> Estimation.estimation(codes, f, f, CLIMATE));
		codes.clear();
		codes.put(17, "");
		// Code 17 needs the climate entry with code 4, which is absent here.
		Exception e = assertThrows(Exception.class, () -> Estimation.estimation(codes, f, f, new MathVar[] {CLIMATE[0]}));
		assertEquals("Climate std == null", e.getMessage());
	}

	@Test
	public void scoresOutsideDispatch() throws Exception {
		Float[] fct = {10f, 12f, 14f, 9f};
		Float[] fcs = {11f, 11f, 17f, 12f};
		// Two pairs differ by 1 and two by 3, which scores 50.
		assertEquals(50, Estimation.getP02TAHour(fct, fcs).value, 1e-9);
		assertEquals(50, Estimation.getK86TAMonth(fct, fcs, 1).value, 1e-9);
		assertEquals(0, Estimation.getK(fct, fcs, 1).value, 1e-9);	// строго меньше
		// Squared errors 1+1+9+9 = 20 over the fact's squared deviations from its mean 11.25,
		// which total 14.75.
		assertEquals(Math.sqrt(20 / 14.75), Estimation.getSSigma7(fct, fcs, 11.25f).value, 1e-6);
		// A single pair gives a null value.
		assertNull(Estimation.getSSigma7(new Float[] {1f}, new Float[] {2f}, 0).value);
		// месяц без осадков: у факта нет разброса
		Float[] dry = {0f, 0f, 0f, 0f};
		assertNull(Estimation.getSSigmaF(dry, fcs).value);
		assertNull(Estimation.getR(dry, fcs).value);
		// средние аномалии 1.25 и 2.75 по климату (10, 10, 10, 10): |разность| 1.5 -> 75
		Float[] clm = {10f, 10f, 10f, 10f};
		assertEquals(75, Estimation.getPZhurTA(fct, fcs, clm).value, 1e-9);
		// отношения 1.125 и 1.275: II и I группы -> 50
		assertEquals(50, Estimation.getpZhurRR(fct, fcs, clm).value, 1e-9);
		assertEquals(50, Estimation.getP82RRMonth(new int[] {1, 2, 3}, new int[] {1, 3, 1}).value, 1e-9);
		// Group 0 is rejected.
		assertThrows(Exception.class, () -> Estimation.getP82RRMonth(new int[] {0}, new int[] {1}));

		double[] a = {1, Double.NaN, 3, 5};
		double[] b = {3, 0, 7, 11};	// 2a + 1; пара с NaN не считается
		// Over the three valid pairs |b - a| is 2, 4 and 6, with mean 4.
		assertEquals(4, Estimation.getAbsDev(a, b).value, 1e-9);
		// Signed mean of a - b: (-2 - 4 - 6)/3.
		assertEquals(-4, Estimation.getDevAvg(a, b).value, 1e-9);
		// Squared errors 4+16+36 = 56 over a's squared deviations from 3, which total 8, giving 7.
		assertEquals(Math.sqrt(7), Estimation.getSSigma7(a, b, 3).value, 1e-9);
		// A NaN in the second array also drops its pair; the rest are exactly linear, so r is 1.
		assertEquals(1, Estimation.getR(a, new double[] {3, Double.NaN, 7, 11}).value, 1e-9);
		// With only two pairs getR returns null itself, not a MathVar.
		assertNull(Estimation.getR(new double[] {1, 2}, new double[] {1, 2}));
		// min, max and mean skip the NaN: 1, 5 and 3.
		assertEquals(1, Estimation.getMin(a), 0);
		assertEquals(5, Estimation.getMax(a), 0);
		assertEquals(3, Estimation.getAvg(a), 0);
	}
}
