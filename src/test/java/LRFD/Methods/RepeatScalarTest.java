/*
 * Checks RepeatScalar's bins, per-bin shares and cumulative provision, and its text and cp1251 CSV
 * output. It also checks that Gradation widens its bounds to whole steps and rejects data outside
 * them, and that StatSimple skips NaN and null values.
 */
package LRFD.Methods;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;

public class RepeatScalarTest {

	@Test
	public void repeatabilityAndProvision() throws Exception {
		double[] data = {1, 2, 3, 7, 12};
		RepeatScalar rs = new RepeatScalar(data, 5);
		assertArrayEquals(new double[] {0, 5, 10, 15}, rs.getGradation().getGradat(), 0);
		// Three of the five values fall in 0-5, giving 60 percent, while 7 and 12 give 20 each.
		// Provision sums from the top bin downward, so the 5-10 bin gets 20 + 20 = 40 and the 0-5
		// bin gets 100.
		assertArrayEquals(new double[] {60, 20, 20, 0}, rs.probab, 1e-9);
		assertArrayEquals(new double[] {100, 40, 20, 0}, rs.obespech, 1e-9);
		assertTrue(rs.toString(), rs.toString().contains("Gradation=0.0;20.0;5;4\n"));
		File f = File.createTempFile("repeat", ".csv");
		FileOutputStream fos = new FileOutputStream(f);
		rs.toFile(fos, "T;");
		rs.getStatSimple().toFile(fos, "stat");
		fos.close();
		// The file is decoded as cp1251 so that the Cyrillic header compares correctly.
		String text = new String(Files.readAllBytes(f.toPath()), "cp1251");
		f.delete();
		assertTrue(text, text.startsWith("T;Градации;0|5;5|10;10|15;\n"));
		assertTrue(text, text.contains("\nstat;" + rs.getStatSimple() + "\n"));
	}

	@Test
	public void gradationMustCoverData() throws Exception {
		// -7 and 12 with step 5 are expected to give bounds -10 and 20 and six bins.
		Gradation g = new Gradation(new double[] {-7, 12}, 5);
		assertEquals(-10, g.getMinValue(), 0);
		assertEquals(20, g.getMaxValue(), 0);
		assertEquals(6, g.length);
		// -20 lies below the gradation's lower bound of -10, so the constructor must throw.
		assertThrows(Exception.class, () -> new RepeatScalar(new double[] {-20, 0}, g));
	}

	@Test
	public void statSkipsNaN() {
		// Once the NaN is skipped, {2, 4} gives n = 2, mean 3 and sigma 1. That is the divisor-n
		// form: sqrt((1 + 1) / 2) = 1.
		StatSimple s = StatSimple.toAnomaly(new double[] {2, Double.NaN, 4});
		assertEquals(2, s.n);
		assertEquals(3, s.avg, 0);
		assertEquals(1, s.sigma, 0);
		assertEquals(2, new StatSimple(new Double[] {null, 2., 4.}).n);
	}
}
