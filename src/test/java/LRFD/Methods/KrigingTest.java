package LRFD.Methods;

import static org.junit.Assert.*;

import LRFD.Common.DataFieldXYZ;
import LRFD.DataStructures.Data3DField;
import org.junit.Test;

public class KrigingTest {

	// регулярная сетка -> регулярная сетка: v = 3*lat + lon + 10*time, радиус 4 шага
	@Test
	public void gridToGrid() throws Exception {
		Data3DField src = new Data3DField();
		src.lat = new double[] {0, 1, 2};
		src.lon = new double[] {0, 1, 2};
		src.time = new double[] {0, 1};
		src.data = new double[2][3][3];
		for (int t = 0; t < 2; t++)
			for (int i = 0; i < 3; i++)
				for (int j = 0; j < 3; j++)
					src.data[t][i][j] = 3 * i + j + 10 * t;
		Data3DField dst = new Data3DField();
		dst.lat = new double[15];	// 0, 0.5, ..., 7
		for (int i = 0; i < 15; i++)
			dst.lat[i] = 0.5 * i;
		dst.lon = new double[] {0, 0.5, 1, 1.5, 2};
		dst.time = new double[] {0, 1, 2};
		double[][][] r = new Kriging().executeRegularKriging(src, dst).data;
		assertEquals(14, r[1][2][2], 1e-9);	// в точке данных (1, 1, 1)
		assertTrue(r[0][1][0] > 0 && r[0][1][0] < 3);	// между (0,0)=0 и (1,0)=3
		assertEquals(6, r[0][12][0], 1e-9);	// lat 6: в радиусе только (2,0)
		assertTrue(Double.isNaN(r[0][14][0]));	// lat 7: данных в радиусе нет
		assertTrue(Double.isNaN(r[2][0][0]));	// время 2: данных нет
	}

	// точки -> сетка: z = x + 2y, радиус ~1
	@Test
	public void pointsToGrid() throws Exception {
		DataFieldXYZ src = new DataFieldXYZ();
		src.x = new double[9];
		src.y = new double[9];
		src.z = new double[9];
		for (int n = 0; n < 9; n++) {
			src.x[n] = n % 3;
			src.y[n] = n / 3;
			src.z[n] = src.x[n] + 2 * src.y[n];
		}
		Data3DField dst = new Data3DField();
		dst.lon = new double[] {0, 0.5, 1, 2, 3.5};
		dst.lat = new double[] {0, 1, 2};
		dst.time = new double[] {0};
		double[][] r = new Kriging().executeRegularKriging(src, dst).data[0];
		assertEquals(3, r[1][2], 1e-9);	// в точке данных (1, 1)
		assertTrue(r[0][1] > 0 && r[0][1] < 1);	// между (0,0)=0 и (1,0)=1
		assertTrue(Double.isNaN(r[0][4]));	// x 3.5: данных в радиусе нет
	}
}
