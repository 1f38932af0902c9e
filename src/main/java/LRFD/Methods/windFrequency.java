package LRFD.Methods;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.Vector;

/* Метод расчета по годовым максимумам скорости ветра с учетом обеспеченности
 */

public class windFrequency {

	
	/**
	 * Shared static state: computeFx fills it and getFrequency replaces it with the filtered
	 * shares, so calls must not overlap.
	 */
	static double[] Fx;

	// считаем интегральную функцию распределения случайной X
	public static double[] computeFx(double[] x, double[] x1) {
		double xt[] = new double[] { 1, 3, 5, 6, 7, 9, 11, 13, 15, 17, 20, 24, 28, 34, 40 };
		if (x1 == null)
			x1 = xt;
		Fx = new double[x1.length];
		// считаем P(x=xi) для каждого xi
		for (int i = 0; i < x.length; i++) {
			double val = x[i];
			for (int j = 0; j < x1.length; j++) {
				// Each value lands in the first bin whose bound is at least the value; values
				// above the last bound fall in no bin. With x={2,8}, bins 3 and 9 get 0.5 each.
				if (val <= x1[j]) {
					Fx[j] += (1d / x.length);
					break;
				}
			}
		}
		// Складываем вероятности P(x=xi) для всех x от данного, до последнего x
		for (int i = Fx.length - 1; i > 0; i--) {
			// Afterwards Fx[j] is the share in bin j or above. In the example it is 1 up to bound
			// 3 and 0.5 from 5 to 9.
			Fx[i - 1] += Fx[i];
		}

		return x1;
	}

	
	// линейная регрессия методом наименьших квадратов
	// y = a * x + b
	public static double[] linearRegression(double[] x, double[] y) {
		double res[] = new double[2];

		int N = x.length;

		double sumx = 0;
		double sumy = 0;
		for (int i = 0; i < N; i++) {
			sumy += y[i];
			sumx += x[i];
		}

		double sumxy = 0;
		for (int i = 0; i < N; i++)
			sumxy += y[i] * x[i];

		double sumx2 = 0;
		for (int i = 0; i < N; i++)
			sumx2 += x[i] * x[i];

		// With x={1,2} and y={3,5}: a=(13-12)/(5-4.5)=2 and b=(8-6)/2=1. If all x are equal, the
		// denominator is zero.
		double a = (sumxy - ((sumx * sumy) / N)) / (sumx2 - ((sumx * sumx) / (N)));
		double b = (sumy - a * sumx) / N;

		res[0] = a;
		res[1] = b;

		return res;
	}
	
	// возвращает максимальную скорость ветра, вероятность появления которой 1 / (N * n)
	public static double getFrequency(double[] x, int N, double n) {

		x = computeFx(x, null);

		Vector<Double> xu = new Vector<Double>();
		Vector<Double> Fxu = new Vector<Double>();

		// убираем скорости с 0-ой вероятностью появления
		for (int i = 0; i < x.length; i++) {
			// Shares of exactly 0 or 1 are dropped because ln(-ln(F)) is infinite there.
			if (x[i] != 0 && Fx[i] > 0 && Fx[i] < 1) {
				xu.add(x[i]);
				Fxu.add(Fx[i]);
			}
		}

		x = new double[xu.size()];
		Fx = new double[Fxu.size()];

		for (int i = 0; i < x.length; i++) {
			x[i] = xu.elementAt(i);
			Fx[i] = Fxu.elementAt(i);
		}

		// берем правую половину значений, считаем X как ln(x),
		// а Y как ln(-ln(Fx))

		int kl = x.length / 2 + 1;
		// Fits the last kl points: with 7 points, kl=4 and tl=3.
		int tl = x.length - kl;
		double x1[] = new double[kl];
		double y1[] = new double[kl];

		for (int i = 0; i < x1.length; i++) {
			x1[i] = Math.log(x[i + tl]);
			y1[i] = Math.log(-Math.log(Fx[i + tl]));
		}

		// находим коэф. a и b линейной регрессии для этих точек
		double ab[] = linearRegression(x1, y1);

		double x2[] = new double[x.length];
		double y2[] = new double[Fx.length];

		// генерируем весь ряд для графика - линейная регрессия
		for (int i = 0; i < x.length; i++) {
			x2[i] = Math.log(x[i]);
			y2[i] = ab[0] * x2[i] + ab[1];
		}

		VisualTester vt = new VisualTester("Распределение скоростей ветра", y1, x1, y2, x2);
		vt.setDefaultCloseOperation(VisualTester.EXIT_ON_CLOSE);

		// y=ax+b; y=ln(-ln(Fx)) => ln(-ln(Fx))=ab[0]*ln(x)+ab[1]
		// Находим и возвращаем X

		double Fwind = 1d / (N * n);

		Fwind = Math.log(Fwind);
		Fwind = Math.log(-Fwind);
		// Inverts ln(-ln(F)) = a*ln(x)+b. For N=1 and n=100, F=0.01 and ln(-ln 0.01)≈1.527, so
		// x=exp((1.527-b)/a). a must be non-zero.
		double lnx = (Fwind - ab[1]) / ab[0];
		return Math.exp(lnx);
	}

	// тестируем
	public static void main(String[] argv) {
		windFrequency wf = new windFrequency();
		//максимальные скорости ветра
		System.out.println("максимальные скорости ветра 1 раз в n лет");
		System.out.println("1 -- " + wf.WindStrongN("C:\\32027.DataWIND.csv", 1, getPbyN(1, 1)));
		System.out.println("2 -- " + wf.WindStrongN("C:\\32027.DataWIND.csv", 1, getPbyN(2, 1)));
		System.out.println("5 -- " + wf.WindStrongN("C:\\32027.DataWIND.csv", 1, getPbyN(5, 1)));
		System.out.println("10 -- " + wf.WindStrongN("C:\\32027.DataWIND.csv", 1, getPbyN(10, 1)));
		System.out.println("25 -- " + wf.WindStrongN("C:\\32027.DataWIND.csv", 1, getPbyN(25, 1)));
		System.out.println("50 -- " + wf.WindStrongN("C:\\32027.DataWIND.csv", 1, getPbyN(50, 1)));
		System.out.println("100 -- " + wf.WindStrongN("C:\\32027.DataWIND.csv", 1, getPbyN(100, 1)));
		//средние максимальные скорости ветра
		System.out.println("средние максимальные скорости ветра 1 раз в n лет");
		System.out.println("1 -- " + wf.WindStrongN("C:\\32027.DataWINDsr.csv", 1, getPbyN(1, 1)));
		System.out.println("2 -- " + wf.WindStrongN("C:\\32027.DataWINDsr.csv", 1, getPbyN(2, 1)));
		System.out.println("5 -- " + wf.WindStrongN("C:\\32027.DataWINDsr.csv", 1, getPbyN(5, 1)));
		System.out.println("10 -- " + wf.WindStrongN("C:\\32027.DataWINDsr.csv", 1, getPbyN(10, 1)));
		System.out.println("25 -- " + wf.WindStrongN("C:\\32027.DataWINDsr.csv", 1, getPbyN(25, 1)));
		System.out.println("50 -- " + wf.WindStrongN("C:\\32027.DataWINDsr.csv", 1, getPbyN(50, 1)));
		System.out.println("100 -- " + wf.WindStrongN("C:\\32027.DataWINDsr.csv", 1, getPbyN(100, 1)));
	}

	// возвращает значение максимальной средней скорости ветра за days дней с заданной обеспеченностью
	public double WindStrongN(Calendar[] cd, double[] value, int days, double obesp, double cut, boolean isGetSeries) {

		double speed = 0;

		Vector<Double> val = new Vector<Double>();
		// max holds the running maximum of window means. ct marks that one was found since the
		// last push.
		double max = -Double.MAX_VALUE;

		boolean ct = false;

		for (int i = 0; i <= cd.length - days; i++) {
			boolean bt = true;
			double sum = value[i];
			// число значений в сумме
			int n = days;

			if (days == 1 && i > 0) {
				double cpt = cd[i].get(Calendar.YEAR) - cd[i - 1].get(Calendar.YEAR);
				if (cpt >= 1 && ct) {
					val.add(max);
					ct = false;
					max = -Double.MAX_VALUE;
				}
			}

			for (int j = 1; j < days; j++) {
				// Whole hours between consecutive records, truncated by long division. A gap over
				// 24 hours means missing days.
				double cpt = (cd[i + j].getTimeInMillis() - cd[i + j - 1].getTimeInMillis()) / 1000 / 60 / 60;
				if (cpt > 24) {
					bt = false;
					// A gap over 960 hours (40 days) closes the current maximum, like a change of
					// year.
					if (cpt > 960 && ct) {
						val.add(max);
						ct = false;
						max = -Double.MAX_VALUE;
						break;
					}
					if (cpt > 960) {
						bt = false;
						break;
					}
					// Count of missing days: a 72-hour gap gives 2.
					int npct = (int) cpt / 24 - 1;
					if (npct < 0)
						break;
					// сплайну нужны пять значений до пропуска и остальные после него
					if (i + j < 5 || i + j + 5 - Math.min(5, npct) > value.length) {
						bt = false;
						break;
					}
					int pt = 0;
					Double[] val1 = new Double[10];
					int k;
					// записываем 5 предыдущих значений
					for (k = i + j - 5; k < i + j; k++) {
						val1[k - (i + j - 5)] = value[k];
					}
					for (k = 0; k < 5 && k < npct; k++) {
						pt = 5 + k;
						val1[pt] = null;
					}
					// When npct is at least 1, pt is the last null slot here. With npct=2, slots 5
					// and 6 are null and the following values fill 7 to 9.
					pt++;
					k = 0;
					// записываем 5 следующих значений
					for (; pt < 10; pt++) {
						val1[pt] = value[i + j + k];
						k++;
					}
					double[] arr = null;
					try {
						arr = Interpolation.BSplineInterpolation(val1);
					} catch (Exception er) {
						System.out.println("слишком частые дырки при i=" + i);
						bt = false;
						break;
					}
					for (int r = 0; r < 5 && r < npct; r++) {
						sum += arr[5 + r];
						n++;
					}
					sum += value[i + j];
					bt = true;
				}

				else
					sum += value[i + j];
			}
			if (bt) {
				sum /= n;
				if (sum > max) {
					max = sum;
					ct = true;
				}
			}
		}
		// Stores the last maximum, if a window qualified since the last push.
		if (ct)
			val.add(max);
		// если после цикла остался необработанный максимум то добавляем

		double vals[] = new double[val.size()];
		for (int i = 0; i < vals.length; i++)
			vals[i] = Math.abs(val.get(i));

		// интервал от 5 дней
		if (days >= 5) {
			speed = Probability.getProbability(vals, 0.44, obesp, cut, isGetSeries);
		} else {
			// интервал короче 5 дней
			speed = Probability.getProbability(vals, 0.44, obesp, cut, isGetSeries);
		}
		return speed;
	}

	public double WindStrongN(String filename, int days, double obesp) {
		File f1 = new File(filename);
		String sMain = "";
		// считывание файла, запись в sMain
		try {
			FileInputStream fis = new FileInputStream(f1);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int b = -1;
			while ((b = fis.read()) != -1) {
				baos.write(b);
			}
			fis.close();
			sMain = baos.toString("cp1251");
		} catch (Exception er) {
			throw new RuntimeException(er);
		}

		TimeZone tzDefault = TimeZone.getDefault();
		// Sets the JVM-wide default zone to GMT so parsed midnights are exactly 24 hours apart
		// with no daylight shifts. Other threads see GMT until the finally block restores it.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+0"));
		double speed = 0;

		try {
			// Lines are "dd.mm.yyyy;value" with a comma decimal, split on CRLF.
			String[] dateValuePare = sMain.split("\r\n");
			Calendar[] cd = new Calendar[dateValuePare.length];
			double[] value = new double[dateValuePare.length];

			for (int i = 0; i < dateValuePare.length; i++) {
				String sp[] = dateValuePare[i].split(";");
				String[] dt = sp[0].split("[.]");
				int day = Integer.valueOf(dt[0]);
				int month = Integer.valueOf(dt[1]);
				int year = Integer.valueOf(dt[2]);

				cd[i] = Calendar.getInstance();
				cd[i].clear();
				cd[i].set(year, month - 1, day);

				sp[1] = sp[1].replaceAll(",", ".");
				value[i] = Double.valueOf(sp[1]);

			}
			speed = WindStrongN(cd, value, days, obesp, 1, false);
		}

		finally {
			TimeZone.setDefault(tzDefault);
		}

		return speed;
	}

	// узнаем вероятность ежегодного возникновения события (1 раз в n лет из N лет)
	public static double getPbyN(int n,int N)
	{
		double p;
		// Percent: n=25, N=1 gives 4.
		p=100.0/(n*N);
		return p;
	}
}
