package LRFD.Methods;

import LRFD.Common.QSort;

/*
 * Тестирование ряда на значимость тренда
 *
 */
public class StatButstrep {
	static int M = 10000; //количество выборок бутстрепа

	
	public static double[] linearRegression(double[] data) {
		double[] res = new double[2];
		
		int N = data.length;
		
		// Sum of x over x = 0..N-1, computed in int arithmetic. For example, N=4 gives 6.
		double sumx = (N*(N-1))/2;
		double sumy = 0;
		for (int i=0;i<N;i++) sumy += data[i]; 
		
		double sumxy = 0.0;
		for (int i=0;i<N;i++) sumxy += data[i]*i;
		
		double sumx2 = 0;
		
		for (int i=0;i<N;i++) sumx2 += i*i;
		
		double a, b;
		// Least-squares slope with x as the index. For N<2 the denominator is zero, so the result
		// is NaN.
		a = (sumxy - ((sumx*sumy)/N))/(sumx2 - ((sumx*sumx)/N));
		b = (sumy - a*sumx)/(N);
		
		res[0] = a;
		res[1] = b;
		
		return res;
	}
	
	public static double TrendSignificance(double[] data) {
		double[][] butstrep = new double[M][];
		int N = data.length; //количество значений
		
		//Построение линии тренда (линейная регрессия)
		double[] regress = linearRegression(data);
		
		double a = regress[0];
		double b = regress[1];
		System.out.println("Линия тренда a="+String.format("%.5f", Math.atan(a))+" b="+String.format("%.5f", b));
	
		//Создание ряда остатков
		double[] v = new double[N];
		for (int i=0;i<N;i++) {
			v[i] = data[i]-(a*i+b);
		}
		
		
		//Создание M выборок путем "бутстрепинга" остатков
		for (int i=0;i<M;i++) {
			butstrep[i] = new double[N];
			for (int j=0;j<N;j++) {
				int tp = (int)(Math.random()*N);
				// Residuals are drawn with replacement and added back onto the fitted line at
				// position j.
				butstrep[i][j] = (v[tp]+(a*j+b));
			}
		}
		
		//Построение M линий тренда на каждой из выборок бутстрепа
		double[] ar = new double[M];
		for (int i=0;i<M;i++) {
			regress = linearRegression(butstrep[i]);
			ar[i] = regress[0];
		}
		
		//Сортировка и вывод коэффициентов тренда
		QSort.keysDouble = ar;
		QSort.qsortDouble(0, M-1);
		for (int i=0;i<M;i++) {
			System.out.print(String.format("%.5f ", ar[i]));
		}
		System.out.println();
		
		//Матожидание
		double mato = 0;
		for (int i=0;i<M;i++) {
			mato += Math.atan(ar[i]) * (1d/M);
		}
		
		double prob = 0; //Уровень значимости
		
		for (int i=0;i<M;i++) {
			// Counts slope angles that are non-positive or at least twice the mean angle.
			if ((Math.atan(ar[i])<=0) || (Math.atan(ar[i])>=2*mato)) {
				prob += 1d/M;
			}
		}
		System.out.println("Тренд значим с вероятностью " + String.format("%.2f", (1-prob)*100) +"% на "+ String.format("%.2f",prob*100) + "% уровне значимости ");
		return 1-prob;
	}
}
