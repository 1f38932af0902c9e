/*
 * Checks the TransitionDate methods against synthetic daily series. Every call leaves its results
 * in the static fields begin and end (and resultSum), and each following assertion reads those
 * fields, so the order of calls matters. Other checks count the chart windows a run leaves open.
 * The series cover a cosine year with one gap, a 400-day series, and a shifted cosine with
 * trailing gaps. They also cover a ramp that never returns and a cold block with a two-day gap.
 */
package LRFD.Methods;

import static org.junit.Assert.*;

import LRFD.ProgramRun;

import java.awt.Frame;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class TransitionDateTest {

	/**
	 * Closes every visible frame with the transition-chart title and returns how many it closed,
	 * so each test can check that one chart was shown without leaving windows open.
	 */
	private static int closeCharts() {
		int n = 0;
		for (Frame f : Frame.getFrames())
			if (f.getTitle().equals("дата устойчивого перехода") && f.isVisible()) {
				f.dispose();
				n++;
			}
		return n;
	}

	@Test
	public void programPrintsDatesAndDraws() throws Exception {
		String text = ProgramRun.output(() -> TransitionDate.main(new String[0]));
		assertTrue(text, text.contains("1938-10-03 00:00:00; 1939-07-03 00:00:00; 273"));
		assertTrue(text, text.contains("\n32 305 -1706.8"));
		assertEquals(1, closeCharts());
	}

	// год по дням: 5 - 15*cos, переход через 0 около 87-го и 309-го дня; один пропуск
	@Test
	public void yearCrossingsAndMonthlySpline() throws Exception {
		Double[] data = new Double[366];
		Calendar[] dates = new Calendar[366];
		for (int i = 0; i < 366; i++) {
			dates[i] = new GregorianCalendar(2000, 0, 1 + i);
			// 5 - 15 cos(...) is zero where cos = 1/3. acos(1/3) = 1.231 rad is 1.231 * 366 / (2
			// pi) = 71.7 days, so the crossings fall at 15 + 71.7 = 86.7 and 15 + 366 - 71.7 =
			// 309.3, which is where 87 and 309 come from.
			data[i] = 5 - 15 * Math.cos(2 * Math.PI * (i - 15) / 366);
		}
		// Index 100 is 10 April 2000 (31 + 29 + 31 = 91 days precede April), so April has one
		// value missing.
		data[100] = null;
		assertTrue(TransitionDate.getTransitionDate(data, dates, 20, 0, ">"));
		assertEquals(87, TransitionDate.begin);
		assertEquals(309, TransitionDate.end);
		assertTrue(TransitionDate.getTransitionDateSNIP2010182(data, dates, 20, 0, ">"));
		assertTrue(TransitionDate.begin > 60 && TransitionDate.begin < 90);
		assertTrue(TransitionDate.end > 290 && TransitionDate.end < 315);
		// Across both calls exactly one visible window with the chart title is expected.
		assertEquals(1, closeCharts());
		// месяц короче monthDaysMinQ - данных недостаточно
		assertFalse(TransitionDate.getTransitionDate(data, dates, 31, 0, ">"));
	}

	// окно у краёв ряда и ряды длиннее года
	@Test
	public void windowsAtSeriesEdges() throws Exception {
		// Four hundred days run past the year's end, yet the crossings are expected at the same
		// indices, 87 and 309.
		Double[] data = new Double[400];
		Calendar[] dates = new Calendar[400];
		for (int i = 0; i < 400; i++) {
			dates[i] = new GregorianCalendar(2000, 0, 1 + i);
			data[i] = 5 - 15 * Math.cos(2 * Math.PI * (i - 15) / 366);
		}
		// 13 месяцев
		assertTrue(TransitionDate.getTransitionDate(data, dates, 20, 0, ">"));
		assertEquals(87, TransitionDate.begin);
		assertEquals(309, TransitionDate.end);
		// возврат через порог к концу года, в конце ряда пропуски
		data = new Double[366];
		dates = Arrays.copyOf(dates, 366);
		// With a 55-day shift the upward crossing moves to 55 + 71.7 = 126.7, giving 127, and the
		// return falls near 349. The two null values come after that return.
		for (int i = 0; i < 366; i++)
			data[i] = 5 - 15 * Math.cos(2 * Math.PI * (i - 55) / 366);
		data[364] = data[365] = null;
		assertTrue(TransitionDate.getTransitionDate(data, dates, 20, 0, ">"));
		assertEquals(127, TransitionDate.begin);
		// порог перейдён до конца ряда: возврата нет
		for (int i = 0; i < 366; i++)
			data[i] = (i - 200) / 10.;
		// (i - 200) / 10 crosses 0 at index 200 and stays above it, so the call fails and end is
		// set to -1.
		assertFalse(TransitionDate.getTransitionDate(data, dates, 20, 0, ">"));
		assertEquals(-1, TransitionDate.end);
	}

	// 30 тёплых дней, 100 холодных (с двухдневным пропуском), 30 тёплых
	@Test
	public void coldPeriodByRunsAndSums() throws Exception {
		Double[] data = new Double[160];
		double[] plain = new double[160];
		Calendar[] dates = new Calendar[160];
		for (int i = 0; i < 160; i++) {
			// Dates start on 1 September 2000 (month index 8). Indices 30-129 hold 0 and all the
			// rest hold 15, so the cold run spans 100 days.
			plain[i] = data[i] = i < 30 || i >= 130 ? 15.0 : 0.0;
			dates[i] = new GregorianCalendar(2000, 8, 1 + i);
		}
		data[60] = data[61] = null;
		// The call gets a clone of data, so each later call starts from the same nulls.
		assertTrue(TransitionDate.getTransitionDateSimple(data.clone(), dates, 20, 8, "<"));
		assertEquals(30, TransitionDate.begin);
		// getTransitionDateSimple reports the last cold index, 129, while getTransitionDateOne
		// below reports 130, the first warm index after the run.
		assertEquals(129, TransitionDate.end);
		assertEquals(0, TransitionDate.resultSum, 0);
		assertFalse(TransitionDate.isTransitionNotDefined());
		// пропуск длиннее допустимого
		assertFalse(TransitionDate.getTransitionDateSimple(data.clone(), dates, 1, 8, "<"));
		// With 1 in place of 20, the two-day gap at 60-61 is expected to make the transition
		// undefined.
		assertTrue(TransitionDate.isTransitionNotDefined());

		assertTrue(TransitionDate.getTransitionDateOne(plain, 8, "<"));
		assertEquals(30, TransitionDate.begin);
		assertEquals(130, TransitionDate.end);
		// второй вызов не помнит первого; без холода нет и дат
		assertTrue(TransitionDate.getTransitionDateOne(new double[] {9, 5, 5, 9}, 8, "<"));
		assertEquals(1, TransitionDate.begin);
		assertEquals(3, TransitionDate.end);
		assertTrue(TransitionDate.getTransitionDateOne(new double[] {9, 9}, 8, "<"));
		assertEquals(-1, TransitionDate.begin);
		assertEquals(-1, TransitionDate.end);
		assertTrue(TransitionDate.getFrostDates(plain, 8, "<"));
		assertEquals(30, TransitionDate.begin);
		assertEquals(129, TransitionDate.end);
		// No value exceeds 20, so the frost-date search finds nothing and returns false.
		assertFalse(TransitionDate.getFrostDates(plain, 20, ">"));
	}
}
