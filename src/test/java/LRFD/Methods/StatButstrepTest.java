/*
 * Checks that TrendSignificance returns 1 for a noisy linear series and less than 0.9 for a
 * trendless repeating one. It also checks the printed output: a trend line, then 10000 sample
 * slopes in ascending order.
 */
package LRFD.Methods;

import static org.junit.Assert.*;

import LRFD.ProgramRun;

import org.junit.Test;

public class StatButstrepTest {

	@Test
	public void trendSignificance() throws Exception {
		double[] trend = new double[30], flat = new double[30];
		for (int i = 0; i < 30; i++) {
			trend[i] = i + (i % 3 - 1) * 0.5;
			// (i * 7) % 5 cycles 0, 2, 4, 1, 3, so the series has no trend.
			flat[i] = (i * 7) % 5;
		}
		double[] p = new double[2];
		// Captured locals must be effectively final, so the lambda stores its results in an array.
		String text = ProgramRun.output(() -> {
			p[0] = StatButstrep.TrendSignificance(trend);
			p[1] = StatButstrep.TrendSignificance(flat);
		});
		assertTrue(text, text.startsWith("Линия тренда a="));
		assertEquals(1, p[0], 1e-9);
		assertTrue(String.valueOf(p[1]), p[1] < 0.9);
		// наклоны выборок выводятся по возрастанию
		String[] slopes = text.split("\n")[1].trim().split(" ");
		assertEquals(10000, slopes.length);
		// Slopes may print with a decimal comma, so commas are turned into points before parsing.
		assertTrue(Double.valueOf(slopes[0].replace(',', '.')) <= Double.valueOf(slopes[9999].replace(',', '.')));
	}
}
