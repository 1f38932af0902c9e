package LRFD.Methods;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.Vector;

public class Temperature {

	/*
	 * На вход подаются даты и температура
	 * Скользящее окно, в нем ищется сумма температуры, постепенное продвижение окна, вычисление средней.
	 */
	/**
	 * Функция вычисляет температуру наиболее холодного периода заданной длины
	 * @param cd даты
	 * @param value значения температуры
	 * @param days длина скользящего окна
	 * @param obesp обеспеченность
	 * @return температура заданной обеспеченности
	 */
	public double tempCold5(Calendar[] cd, double[] value, int days, double obesp) {
		double temp =0;

		Vector<Double> val = new Vector<Double>();

		double min = Double.MAX_VALUE;
		boolean ct = false;
		// A window covers i..i+days-1, the last one ends on the last record.
		for (int i = 0; i <= cd.length-days; i++)
		{
			boolean bt = true;
			double sum = value[i];
			// число значений в сумме
			int n = days;
			if (days == 1 && i > 0) {
				//условие если разница с предыдущей датой больше 40 дней
				double cpt = (cd[i].getTimeInMillis() - cd[i-1].getTimeInMillis()) / 1000 / 60 / 60;
				if (cpt > 960) if (ct) {
					val.add(min); ct = false; min = Double.MAX_VALUE;
				}
			}
			for (int j = 1; j < days; j++)
			{
				double cpt = (cd[i + j].getTimeInMillis() - cd[i + j - 1].getTimeInMillis()) / 1000 / 60 / 60;
				if (cpt > 24)
				{
					bt = false;
					if (cpt > 960)
						if (ct)
						{
							val.add(min); ct = false; min = Double.MAX_VALUE; break;
						}
					if (cpt > 960)
					{
						bt = false; break;
					}
					//количество пропущенных суток
					int npct = (int)(cpt / 24) - 1;
					if (npct < 0) break;
					// сплайну нужны пять значений до пропуска и остальные после него
					if (i + j < 5 || i + j + 5 - Math.min(5, npct) > value.length)
					{
						bt = false;
						break;
					}
					// The buffer holds five values before the gap, then nulls for up to five
					// missing days, then values after the gap. The B-spline fills in the nulls.
					Double[] val1 = new Double[10];
					for (int k = i + j - 5; k < i + j; k++)
					{
						val1[k - (i + j - 5)] = value[k];
					}
					int pt = 0;
					for (int k = 0; k < 5 && k < npct; k++)
					{
						pt = 5 + k;
						val1[pt] = null;
					}
					pt++;int k1;
					for (k1 = 0; pt < 10; pt++)
					{
						val1[pt] = value[i + j + k1];
						k1++;
					}
					double[] arr = null;
					try
					{
						arr = Interpolation.BSplineInterpolation(val1);
					}
					catch (Exception er)
					{
						System.out.println("слишком частые дырки при i=" + i);
						bt = false;
						break;
					}
					for (k1 = 0; k1 < 5 && k1 < npct; k1++)
					{
						// Only the first min(5, npct) interpolated days are added to the window
						// sum, and counted in n.
						sum += arr[5 + k1];
						n++;
					}
					sum += value[i + j];
					bt = true;
				}
				else sum += value[i + j];
			}
			if (bt)
			{
				sum = sum / n;
				if (sum < min)
				{
					min = sum;
					// ct marks that a minimum is pending for the current group.
					ct = true;
				}
			}
		}
		// минимум последнего периода, после которого разрыва уже нет
		if (ct) val.add(min);
		double[] vals = new double[val.size()];
		for (int i = 0; i < vals.length; i++)
		{
			// Magnitudes are passed in, and the result is negated back below.
			vals[i] = Math.abs(val.get(i));
		}
		if (days >= 5)
		{
			temp = -Probability.getProbability(vals, 0.3, obesp);
		}
		else
		{
			temp = -Probability.getProbability(vals, 0.3, obesp);
		}

		return temp;
	}


	/**
	 * Выполняет поиск температуры наиболее холодного периода по данным из файла
	 * @param filename Имя файла
	 * @param days размерность скользящего окна
	 * @param obesp вероятность
	 * @return минимальная температура
	 */
	public double tempCold5(String filename, int days, double obesp) {
		String encoding = "cp1251";
		File f1=new File(filename);
		String sMain = "";
		try
		{
			FileInputStream fis = new FileInputStream(f1);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int byteRead = -1;
			while((byteRead = fis.read()) != -1)
			{
				baos.write(byteRead);
			}
			fis.close();
			sMain = baos.toString(encoding);
		}
		catch (Exception er)
		{
			throw new RuntimeException(er);
		}

		TimeZone tzDefault = TimeZone.getDefault();
		// Switching the default zone to GMT makes Calendar dates land on midnight UTC, so day gaps
		// are exact multiples of 24 h. This is process-wide and is restored in finally.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+0"));

		double temp = 0;

		try
		{
			Vector<Double> val = new Vector<Double>();

			// Each CRLF-separated line is "dd.mm.yyyy;value", and the value may use a decimal
			// comma.
			String[] dateValuePare = sMain.split("\r\n");
			Calendar[] cd = new Calendar[dateValuePare.length]; 
			double[] value = new double[dateValuePare.length];
			for (int i = 0; i < dateValuePare.length; i++)
			{
				String[] sp = dateValuePare[i].split(";");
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


			temp = tempCold5(cd, value, days, obesp);
		}
		finally
		{
			TimeZone.setDefault(tzDefault);
		}

		return temp;
	}
	
	public static double getPbyN(int n, int N) {
		// Percent for once in n*N. For example, n=2, N=1 gives 50. n*N=1 would give 100, which is
		// lowered to 99.
		double p = 100d/(n*N);
		if (p==100) p = 99;
		return p;		
	}

	
	public static void main(String[] argv) {
		Temperature temp = new Temperature();
		System.out.println("пятидневки 1 раз в n лет");
		System.out.println("1 -- " + temp.tempCold5("C:\\32027.DataTAsr.csv ", 5, getPbyN(1, 1)));
		System.out.println("2 -- " + temp.tempCold5("C:\\32027.DataTAsr.csv ", 5, getPbyN(2, 1)));
		System.out.println("5 -- " + temp.tempCold5("C:\\32027.DataTAsr.csv ", 5, getPbyN(5, 1)));
		System.out.println("10 -- " + temp.tempCold5("C:\\32027.DataTAsr.csv ", 5, getPbyN(10, 1)));
		System.out.println("20 -- " + temp.tempCold5("C:\\32027.DataTAsr.csv ", 5, getPbyN(20, 1)));
		System.out.println("25 -- " + temp.tempCold5("C:\\32027.DataTAsr.csv ", 5, getPbyN(25, 1)));
		System.out.println("50 -- " + temp.tempCold5("C:\\32027.DataTAsr.csv ", 5, getPbyN(50, 1)));
		System.out.println("100 -- " + temp.tempCold5("C:\\32027.DataTAsr.csv ", 5, getPbyN(100, 1)));

		System.out.println("сутки 1 раз в n лет");
		System.out.println("1 -- " + temp.tempCold5("C:\\32027.DataTAsr.csv ", 1, getPbyN(1, 1)));
		System.out.println("2 -- " + temp.tempCold5("C:\\32027.DataTAsr.csv ", 1, getPbyN(2, 1)));
		System.out.println("5 -- " + temp.tempCold5("C:\\32027.DataTAsr.csv ", 1, getPbyN(5, 1)));
		System.out.println("10 -- " + temp.tempCold5("C:\\32027.DataTAsr.csv ", 1, getPbyN(10, 1)));
		System.out.println("20 -- " + temp.tempCold5("C:\\32027.DataTAsr.csv ", 1, getPbyN(20, 1)));
		System.out.println("25 -- " + temp.tempCold5("C:\\32027.DataTAsr.csv ", 1, getPbyN(25, 1)));
		System.out.println("50 -- " + temp.tempCold5("C:\\32027.DataTAsr.csv ", 1, getPbyN(50, 1)));
		System.out.println("100 -- " + temp.tempCold5("C:\\32027.DataTAsr.csv ", 1, getPbyN(100, 1)));

	}
	
}
