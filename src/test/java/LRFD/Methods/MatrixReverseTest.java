/*
 * Checks Gaussian elimination on a regular system, one that needs a row swap and a singular one,
 * and checks an LDLᵀ factorization entry by entry.
 */
package LRFD.Methods;

import static org.junit.Assert.*;

import org.junit.Test;

public class MatrixReverseTest {

	@Test
	public void gaussSolves() {
		double[] x = MatrixReverse.Gauss(new double[][] {{2, 1, -1}, {-3, -1, 2}, {-2, 1, 2}}, new double[] {8, -11, -3});
		assertArrayEquals(new double[] {2, 3, -1}, x, 1e-12);
		// нуль на диагонали: строка переставляется вместе с правой частью
		assertArrayEquals(new double[] {2, 1}, MatrixReverse.Gauss(new double[][] {{0, 1}, {1, 0}}, new double[] {1, 2}), 1e-12);
		// The second row is twice the first, so the matrix is singular and Gauss returns null.
		assertNull(MatrixReverse.Gauss(new double[][] {{1, 2}, {2, 4}}, new double[] {1, 2}));
	}

	@Test
	public void choleskyLDL() {
		// Here L has halves below the diagonal and D is 4 throughout: 5 = 0.5²·4 + 4 and 3 =
		// 0.5·0.5·4 + 0.5·4.
		CholeskyLDL c = new CholeskyLDL(new double[][] {{4, 2, 2}, {2, 5, 3}, {2, 3, 6}});
		assertArrayEquals(new double[] {1, 0, 0}, c.getL()[0], 1e-12);
		assertArrayEquals(new double[] {0.5, 1, 0}, c.getL()[1], 1e-12);
		assertArrayEquals(new double[] {0.5, 0.5, 1}, c.getL()[2], 1e-12);
		assertEquals(4, c.getD()[0][0], 1e-12);
		assertEquals(4, c.getD()[1][1], 1e-12);
		assertEquals(4, c.getD()[2][2], 1e-12);
		// getLt is the transpose, so its first row is the first column of L.
		assertArrayEquals(new double[] {1, 0.5, 0.5}, c.getLt()[0], 1e-12);
	}
}
