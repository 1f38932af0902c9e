package LRFD.Methods;

import static org.junit.Assert.*;

import LRFD.ProgramRun;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.Test;

public class TemperatureTest {

	// зимы 2000..2019 (1 декабря - 28 февраля), в каждой - двухдневный пропуск
	@Test
	public void programPrintsColdPeriods() throws Exception {
		ArrayList<String> lines = new ArrayList<String>();
		for (int y = 2000; y < 2020; y++) {
			Calendar c = new GregorianCalendar(y, Calendar.DECEMBER, 1);
			for (int d = 0; d < 90; d++, c.add(Calendar.DATE, 1))
				if (d != 40 && d != 41)
					lines.add(String.format("%1$td.%1$tm.%1$tY;%2$d,5", c, -10 - (y % 7) - (d * 13) % 9));
		}
		ProgramRun.write("C:\\32027.DataTAsr.csv ", lines);
		String[] out = ProgramRun.output(() -> Temperature.main(new String[0])).split("\n");
		assertEquals(18, out.length);
		assertEquals("пятидневки 1 раз в n лет", out[0]);
		assertEquals("сутки 1 раз в n лет", out[9]);
		// чем реже, тем холоднее
		for (int i = 2; i < 18; i++)
			if (i != 9 && i != 10)
				assertTrue(out[i], Double.valueOf(out[i].split(" -- ")[1]) < Double.valueOf(out[i - 1].split(" -- ")[1]));
	}

	// три зимы по 60 дней: -5, -10 и -3 с похолоданием на 1 градус раз в неделю
	@Test
	public void lastWinterCounts() {
		TimeZone tz = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
		Calendar[] cd = new Calendar[180];
		double[] value = new double[180];
		double[] level = {-5, -10, -3};
		for (int i = 0; i < 180; i++) {
			cd[i] = new GregorianCalendar(2000 + i / 60, Calendar.DECEMBER, 1 + i % 60);
			value[i] = level[i / 60] - (i % 7 == 3 ? 1 : 0);
		}
		// 100% - самая тёплая из зим: последняя
		assertEquals(-3.2, new Temperature().tempCold5(cd, value, 5, 100), 1e-9);
		TimeZone.setDefault(tz);
	}

	// зимы -5, -10 и -3 без колебаний; пропуски: 3-й день первой зимы, 31-й и 32-й и
	// третий с конца дни последней
	@Test
	public void gapsInWindowsAndSeasonEnds() {
		TimeZone tz = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
		ArrayList<Calendar> cd = new ArrayList<Calendar>();
		ArrayList<Double> value = new ArrayList<Double>();
		double[] level = {-5, -10, -3};
		for (int i = 0; i < 180; i++)
			if (i != 2 && i != 150 && i != 151 && i != 177) {
				cd.add(new GregorianCalendar(2000 + i / 60, Calendar.DECEMBER, 1 + i % 60));
				value.add(level[i / 60]);
			}
		double[] v = new double[value.size()];
		for (int i = 0; i < v.length; i++)
			v[i] = value.get(i);
		Calendar[] c = cd.toArray(new Calendar[0]);
		// окно над пропуском - среднее всех своих дней; последний день зимы - в своей зиме
		assertEquals(-3, new Temperature().tempCold5(c, v, 5, 100), 1e-9);
		assertEquals(-3, new Temperature().tempCold5(c, v, 1, 100), 1e-9);
		TimeZone.setDefault(tz);
	}
}
