/*
 * Opens each kind of VisualTester chart window and reads back the plotted dataset. It checks an
 * x-y window with two series, a plain series window and a date-axis window. It also checks a
 * period window whose marking series is high inside the given index range and low outside it.
 */
package LRFD.Methods;

import static org.junit.Assert.*;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.jfree.data.xy.XYDataset;
import org.junit.Test;

public class VisualTesterTest {

	/**
	 * Asserts that the window is visible, takes the first dataset of its XY plot, and then
	 * disposes the window so that no frames remain.
	 */
	private static XYDataset shown(VisualTester vt) {
		assertTrue(vt.isVisible());
		XYDataset ds = vt.chartPanel.getChart().getXYPlot().getDataset();
		vt.dispose();
		return ds;
	}

	@Test
	public void fourChartWindows() {
		double[] y = {3, 1, 4, 1, 5};
		double[] x = {0, 1, 2, 3, 4};
		assertEquals(2, shown(new VisualTester("xy", y, x, x, y)).getSeriesCount());
		assertEquals(5, shown(new VisualTester("ряд", y)).getItemCount(0));
		Calendar[] dates = new Calendar[5];
		for (int i = 0; i < 5; i++)
			dates[i] = new GregorianCalendar(2020, 0, 1 + i);
		XYDataset level = shown(new VisualTester("уровень", dates, y));
		// The time axis holds epoch milliseconds, so the third point is compared with the date's
		// millis, allowing one second of tolerance.
		assertEquals(dates[2].getTimeInMillis(), level.getXValue(0, 2), 1000);
		// отметки периодов: max внутри диапазона индексов, min вне его
		XYDataset marks = shown(new VisualTester("переход", y, 1, 2, 3, 4));
		assertEquals(3, marks.getSeriesCount());
		// The maximum of y is 5 and the minimum is 1. The marking series holds 5 at indices 1 and
		// 2 and 1 at the other three.
		assertArrayEquals(new double[] {1, 5, 5, 1, 1}, new double[] {marks.getYValue(1, 0),
				marks.getYValue(1, 1), marks.getYValue(1, 2), marks.getYValue(1, 3), marks.getYValue(1, 4)}, 0);
	}
}
