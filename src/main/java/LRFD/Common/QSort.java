package LRFD.Common;

// быстрая сортировка keysDouble[l..r] по возрастанию на месте
public class QSort {
	public static double keysDouble[];

	private static void swap(int i, int j) {
		double tmp = keysDouble[i];
		keysDouble[i] = keysDouble[j];
		keysDouble[j] = tmp;
	}

	public static void qsortDouble(int l, int r) {
		if (l >= r) return;
		double t = keysDouble[l];
		// j starts at r+1 so the first --j reads keysDouble[r]. The j scan stops at the latest
		// at l, because keysDouble[l] equals the pivot.
		int i = l, j = r + 1;
		while(true) {
			while(++i <= r && keysDouble[i] < t);
			while(keysDouble[--j] > t);
			if (i > j) break;
			swap(i, j);
		}
		swap(l, j);
		qsortDouble(l, j-1);
		qsortDouble(j+1, r);
	}
}
