/*
 * With window 3, five values give three results; with last argument 1 each window averages its
 * known values (1,2 gives 1.5), with 0 every window is null.
 */
package LRFD.Methods;

import static org.junit.Assert.*;

import org.junit.Test;

public class AverageTest {

	@Test
	public void movingAverageAllowsHoles() {
		Double[] data = {1., 2., null, 4., 5.};
		assertArrayEquals(new Double[] {1.5, 3., 4.5}, Average.movingAverage(data, 3, 1));
		assertArrayEquals(new Double[] {null, null, null}, Average.movingAverage(data, 3, 0));
	}
}
