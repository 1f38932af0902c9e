package LRFD.Methods;

import static org.junit.Assert.*;

import org.junit.Test;

public class UVProbabilityTest {

	// 8 румбов: румб i от azStart[i] до azEnd[i] по часовой стрелке
	@Test
	public void speedsBySector() {
		double[] azStart = {337.5, 22.5, 67.5, 112.5, 157.5, 202.5, 247.5, 292.5};
		double[] azEnd = {22.5, 67.5, 112.5, 157.5, 202.5, 247.5, 292.5, 337.5};
		double[] u = {0, 1, 0, 0, -0.5};	// С 1, В 1, Ю 2, Ю 2.5, З 0.5
		double[] v = {1, 0, -2, -2.5, 0};
		UVProbability.RumbDistribution rd = UVProbability.getProb(u, v, azStart, azEnd, new double[] {0, 1.5, 3});
		assertEquals(0.2, rd.probs[0][0], 1e-12);	// север, 0-1.5
		assertEquals(0.2, rd.probs[2][0], 1e-12);	// восток
		assertEquals(0.4, rd.probs[4][1], 1e-12);	// юг, 1.5-3
		assertEquals(0.2, rd.probs[6][0], 1e-12);	// запад
		assertEquals(0.4, rd.probs[4][2], 1e-12);	// юг, все скорости
		assertEquals(0.6, rd.probs[8][0], 1e-12);	// все румбы, 0-1.5
		assertEquals(2.25, rd.vAVG[4], 1e-12);
		assertEquals(2.5, rd.vMAX[4], 1e-12);
		assertTrue(Double.isNaN(rd.vAVG[1]));
		String[] t = rd.toString("Течения", new double[] {0, 1.5, 3}).split("\n");
		assertEquals(";С;СВ;В;ЮВ;Ю;ЮЗ;З;СЗ;Все;Обеспеченность;", t[2]);
		assertTrue(t[3], t[3].startsWith("0 - 1;"));
		assertTrue(t[5], t[5].startsWith("Все;"));
		assertEquals(9, t.length);
	}
}
