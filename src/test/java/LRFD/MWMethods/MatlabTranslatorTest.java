/*
 * Checks that Java matrices turn into a column-major array plus row and column counts and back,
 * and how special double values convert.
 */
package LRFD.MWMethods;

import static org.junit.Assert.*;

import LRFD.MWMathMethods.MatLabType2JavaType;

import org.junit.Test;

public class MatlabTranslatorTest {

	@Test
	public void columnMajorRoundTrip() {
		double[][] m = {{1, 2, 3}, {4, 5, 6}};
		Object[] ml = MatlabTranslator.toMatlabArray(m);
		// Column-major order reads down each column: 1,4 then 2,5 then 3,6.
		assertArrayEquals(new double[] {1, 4, 2, 5, 3, 6}, (double[]) ml[0], 0);
		assertEquals(2, ml[1]);
		assertEquals(3, ml[2]);
		assertArrayEquals(m, MatlabTranslator.fromMatlabArray(ml));
		// An empty matrix converts to null.
		assertNull(MatlabTranslator.toMatlabArray(new double[0][0]));
	}

	@Test
	public void realToDouble() {
		assertEquals(Double.NEGATIVE_INFINITY, MatLabType2JavaType.real2Double(-1 / 0.), 0);
		assertTrue(MatLabType2JavaType.real2Double(Double.NaN).isNaN());
		assertEquals(2.5, MatLabType2JavaType.real2Double(2.5), 0);
	}
}
