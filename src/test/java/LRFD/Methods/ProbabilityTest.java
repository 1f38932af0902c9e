/*
 * Checks Probability's printed output and its provision table of distinct sorted values. It also
 * checks that an exact log-log relation is recovered at 5 and 100 percent, and that temperature
 * lookup picks one element of the sorted data.
 */
package LRFD.Methods;

import static org.junit.Assert.*;

import LRFD.ProgramRun;

import org.junit.Test;

public class ProbabilityTest {

	@Test
	public void programPrintsValueAndSeries() throws Exception {
		String text = ProgramRun.output(() -> Probability.main(new String[0]));
		assertTrue(text, text.contains("51.8000216893 7.142857142857142"));
		assertTrue(text, text.trim().endsWith("1.0 0.2 82.02990522438976"));
	}

	@Test
	public void provisionOfDistinctSortedValues() {
		Probability.provision p = Probability.getProvision(new double[] {3, 1, 2, 2}, 0.);
		assertArrayEquals(new double[] {1, 2, 3}, p.gradation, 0);
		// Each distinct value's provision matches the count of data at or above it over n + 1. For
		// 2, three of the four values are at least 2, so 3/5 = 0.6. For 3, only one value
		// qualifies, so 1/5 = 0.2.
		assertArrayEquals(new double[] {0.8, 0.6, 0.2}, p.prov, 1e-12);
	}

	// ln(-ln p) = 2 ln x - 3 точно: подбор прямой восстанавливает значение для любой обеспеченности
	@Test
	public void exactLogFitAndMinimum() {
		int n = 9;
		double[] data = new double[n];
		// Value i is the x that satisfies ln(-ln p) = 2 ln x - 3 for p = (n - i)/(n + 1), which
		// runs from 0.9 down to 0.1, so the data rise with i.
		for (int i = 0; i < n; i++)
			data[i] = Math.exp((Math.log(-Math.log((n - i) / (n + 1.))) + 3) / 2);
		double expected = Math.exp((Math.log(-Math.log(0.05)) + 3) / 2);
		assertEquals(expected, Probability.getProbability(data.clone(), 0., 5), 1e-9);
		assertEquals(expected, Probability.getProbability(data.clone(), 0., 5, -1, false), 1e-9);
		// At 100 percent the expected result is exactly data[0], the smallest value, with zero
		// tolerance.
		assertEquals(data[0], Probability.getProbability(data.clone(), 0., 100), 0);
	}

	@Test
	public void temperatureTakesSortedElement() {
		double[] data = new double[30];
		// Because 7 and 30 share no factor, i * 7 % 30 + 1 hits every number 1..30 once.
		for (int i = 0; i < 30; i++)
			data[i] = (i * 7) % 30 + 1;	// 1..30 вперемешку
		// At 10 percent the expected result is 27, the 27th of 1..30 in ascending order; at 100
		// percent it is the smallest.
		assertEquals(27, Probability.getProbabilityTemperature(data, 0.3, 10), 0);
		assertEquals(1, Probability.getProbabilityTemperature(data, 0.3, 100), 0);
	}
}
