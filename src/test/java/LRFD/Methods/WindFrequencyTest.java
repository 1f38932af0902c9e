/*
 * Writes two thirty-year daily wind files, the second at half the scale of the first. It runs
 * windFrequency.main and checks that the printed speeds rise with the return period in both
 * tables. It then checks that getFrequency grows from 10 to 100 and that two distribution charts
 * were shown.
 */
package LRFD.Methods;

import static org.junit.Assert.*;

import LRFD.ProgramRun;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class WindFrequencyTest {

	// 1990..2019 по дням: фон 2-4 м/с, 1 июля - годовой максимум 10 + (7*год) % 13
	private static ArrayList<String> year(double scale) {
		// Builds one line per day for 1990-2019 as "dd.mm.yyyy;value", with a decimal comma; the
		// scale multiplies every value.
		ArrayList<String> lines = new ArrayList<String>();
		for (int y = 1990; y < 2020; y++) {
			Calendar c = new GregorianCalendar(y, Calendar.JANUARY, 1);
			for (; c.get(Calendar.YEAR) == y; c.add(Calendar.DATE, 1)) {
				int d = c.get(Calendar.DAY_OF_YEAR);
				// Day 182 gets at least 10, above the 2-4 background, so it is each year's
				// maximum. The smallest such maximum is 10, reached when 7y % 13 = 0, which
				// happens in 2002 (13 * 154).
				double v = d == 182 ? 10 + (7 * y) % 13 : 2 + d % 3;
				lines.add(String.format("%1$td.%1$tm.%1$tY;%2$s", c, String.valueOf(v * scale).replace('.', ',')));
			}
		}
		return lines;
	}

	@Test
	public void programPrintsYearlyMaxima() throws Exception {
		ProgramRun.write("C:\\32027.DataWIND.csv", year(1));
		ProgramRun.write("C:\\32027.DataWINDsr.csv", year(0.5));
		String[] out = ProgramRun.output(() -> windFrequency.main(new String[0])).split("\n");
		assertEquals(16, out.length);
		// раз в год - наименьший из годовых максимумов
		assertEquals("1 -- 10.0", out[1]);
		// The second file is written at half scale, so its smallest yearly maximum is 5.0.
		assertEquals("1 -- 5.0", out[9]);
		for (int i = 2; i < 16; i++)
			if (i != 8 && i != 9)
				assertTrue(out[i], Double.valueOf(out[i].split(" -- ")[1]) > Double.valueOf(out[i - 1].split(" -- ")[1]));
	}

	@Test
	public void frequencyGrowsWithReturnPeriodAndIsDrawn() {
		double[] x = new double[200];
		// The values are 1 + ((i * 37) % 23) times 1.5 when i % 5 == 0, otherwise times 1, so they
		// run from 1 to 34.
		for (int i = 0; i < x.length; i++)
			x[i] = 1 + (i * 37) % 23 * (i % 5 == 0 ? 1.5 : 1);
		double v10 = windFrequency.getFrequency(x.clone(), 1, 10);
		double v100 = windFrequency.getFrequency(x.clone(), 1, 100);
		// Both levels must exceed 20, and the 100-year value must exceed the 10-year one.
		assertTrue(v10 + " " + v100, 20 < v10 && v10 < v100);
		int drawn = 0;
		for (Frame f : Frame.getFrames())
			if (f.getTitle().equals("Распределение скоростей ветра") && f.isVisible()) {
				drawn++;
				f.dispose();
			}
		// The two getFrequency calls are expected to leave exactly two visible windows with that
		// title, which this loop also closes.
		assertEquals(2, drawn);
	}
}
