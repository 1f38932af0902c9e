/*
 * Writes thirty years (1981-2010) of synthetic monthly and yearly precipitation to two files and
 * runs PrecipitationProb.main with its output captured. It then checks the line count and chosen
 * lines of the printed tables. Last, it checks that constructing PrecipitationProb on an absent
 * file throws RuntimeException.
 */
package LRFD.Methods;

import static org.junit.Assert.*;

import LRFD.ProgramRun;

import java.util.ArrayList;

import org.junit.Test;

public class PrecipitationProbTest {

	// 1981..2010: в январе год - 1980, в прочих месяцах 10 + месяц + год % 5
	@Test
	public void programPrintsTables() throws Exception {
		ArrayList<String> month = new ArrayList<String>();
		ArrayList<String> year = new ArrayList<String>();
		for (int y = 1981; y <= 2010; y++) {
			for (int m = 1; m <= 12; m++)
				month.add(y + "\t" + m + "\t" + (m == 1 ? y - 1980 : 10 + m + y % 5));
			// Yearly totals are 500 + (y * 37) % 101, which fixes the extremes asserted below:
			// 1990 gives 73630 % 101 = 1, so 501 is the minimum, and 2009 gives 74333 % 101 = 98,
			// so 598 is the maximum.
			year.add(y + "\t0\t" + (500 + (y * 37) % 101));
		}
		ProgramRun.write("C:\\precipitation.txt", month);
		ProgramRun.write("C:\\year_precip.txt", year);
		// Output and errors come back as one text, so the split lines mix both streams.
		String[] out = ProgramRun.output(() -> PrecipitationProb.main(new String[0])).split("\n");
		assertEquals(36, out.length);
		// Чегодаев: 10% - 27-й по возрастанию из 30, 95% - первый
		assertEquals("1;27; 29; 30; 6; 3; 1; 1; 1981 ;30; 2010 ;", out[2]);
		assertTrue(out[17], out[17].startsWith("1;") && out[17].endsWith("1; 30; "));
		assertEquals("Метод Гумбальта", out[29]);
		// экстремумы года и годы, в которые они были
		assertTrue(out[31], out[31].endsWith("501; 1990 ;598; 2009 ;"));
		assertTrue(out[35], out[35].endsWith("501; 1990 ;598; 2009 ;"));
		// файла нет
		assertThrows(RuntimeException.class, () -> new PrecipitationProb("C:\\missing.txt"));
	}
}
