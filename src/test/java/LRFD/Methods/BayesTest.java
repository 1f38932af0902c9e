/*
 * Trains Bayes on five cases, then checks the prior diagnosis probabilities, posteriors with
 * unmeasured features, the class choice and the text dump. A second test checks that invalid
 * classes, short input and unusable queries throw.
 */
package LRFD.Methods;

import static org.junit.Assert.*;

import org.junit.Test;

public class BayesTest {

	// два диагноза, признаки с 2 и 3 классами значений
	@Test
	public void trainAndDiagnose() throws Exception {
		int[] y = {1, 1, 1, 2, 2};
		// x is laid out case by case, two features each: case 1 is (1,1), case 4 is (2,2).
		int[] x = {1, 1, 1, 3, 2, 1, 2, 2, 2, 3};
		Bayes b = new Bayes(y, x, 2, new int[] {2, 3});
		// Priors are class frequencies: 3 of 5 cases and 2 of 5.
		assertArrayEquals(new double[] {0.6, 0.4}, b.diagP, 1e-12);
		// диагноз 1: P(x1=1) = 2/3, P(x2=1) = 2/3; диагноз 2: P(x1=1) = 0
		assertEquals(1, b.calcP(1, new int[] {1, 1}), 1e-12);
		// x1 не измерен (0), x2 = 3: 0.6*1/3 против 0.4*1/2
		assertEquals(0.5, b.calcP(1, new int[] {0, 3}), 1e-12);
		// Among the training cases only diagnosis 2 has x2 = 2, so its posterior is 1.
		assertEquals(1, b.calcP(2, new int[] {0, 2}), 1e-12);
		assertEquals(1, (int) b.getClassIdx(new double[] {0.2, 0.8}));
		assertEquals(0, (int) b.getClassIdx(new double[] {0.5, 0.5}));	// при равенстве - первый
		// A header with the counts comes first, then one line per diagnosis class: three lines in
		// all.
		assertTrue(b.toString(), b.toString().startsWith("yClassesQ=2;elemQ=5;xQ=2;xClassesQ=2,3,\nyClass 1|"));
		assertEquals(3, b.toString().split("\n").length);
	}

	@Test
	public void rejectsBadClasses() throws Exception {
		// Diagnosis 3 exceeds the 2 declared diagnosis classes.
		assertThrows(Exception.class, () -> new Bayes(new int[] {1, 3}, new int[] {1, 1}, 2, new int[] {2}));
		// Feature value 5 exceeds the 2 declared classes of that feature.
		assertThrows(Exception.class, () -> new Bayes(new int[] {1, 2}, new int[] {1, 5}, 2, new int[] {2}));
		// Two cases with one feature each need two x values, but only one is given.
		assertThrows(Exception.class, () -> new Bayes(new int[] {1, 2}, new int[] {1}, 2, new int[] {2}));
		Bayes b = new Bayes(new int[] {1, 2}, new int[] {1, 2}, 2, new int[] {2});
		Exception e = assertThrows(Exception.class, () -> b.calcP(1, new int[] {0}));
		assertEquals("Отсутствуют допустимые классы в признаках.", e.getMessage());
		// A probability array shorter than the class count (2) is rejected.
		assertThrows(Exception.class, () -> b.getClassIdx(new double[] {1}));
	}
}
