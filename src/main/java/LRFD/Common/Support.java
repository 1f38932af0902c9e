package LRFD.Common;

// вспомогательные методы над массивами
public class Support {

	// новый массив отклонений data[i] - avg
	public static double[] getAnomaly(double[] data, double avg) {
		double[] res = new double[data.length];
		for (int i = 0; i < data.length; i++)
			res[i] = data[i] - avg;
		return res;
	}

	// индекс максимального значения (первый при равенстве)
	public static int getMaxIdx(double[] p) {
		int idx = 0;
		for (int i = 1; i < p.length; i++)
			if (p[i] > p[idx])
				idx = i;
		return idx;
	}
}
