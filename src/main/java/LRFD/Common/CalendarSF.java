/*
 * Holds a period as a begin and an end Calendar; the constructor stores both references as passed,
 * with no checks or copies.
 */
package LRFD.Common;

import java.util.Calendar;

// период: дата начала и дата окончания
public class CalendarSF {
	private Calendar begin;
	private Calendar end;

	public CalendarSF(Calendar begin, Calendar end) {
		this.begin = begin;
		this.end = end;
	}

	public Calendar getBegin() {
		return begin;
	}

	public Calendar getEnd() {
		return end;
	}
}
