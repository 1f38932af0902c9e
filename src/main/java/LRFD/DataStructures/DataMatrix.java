/*
 * Stores a date-indexed table of Float values and extracts slices of it for a period.
 * getDataColumn keeps gaps as null. getDataColumnsNoNull and getRowNamesNoNull apply the same
 * filter (row in period and no null in any column), so their results line up row for row. Every
 * extractor scans rows in stored order, so the output keeps that order.
 */
package LRFD.DataStructures;

import LRFD.Common.CalendarSF;

import java.util.ArrayList;
import java.util.Calendar;

// таблица значений Float (null - пропуск): строки - даты, столбцы - имена
public class DataMatrix {
	private Calendar[] rowNames;
	private String[] columnNames;
	private Float[][] data;

	public DataMatrix(Calendar[] rowNames, String[] columnNames, Float[][] data) {
		this.rowNames = rowNames;
		this.columnNames = columnNames;
		this.data = data;
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	public String getColumnName(int col) {
		return columnNames[col];
	}

	// строка попадает в период, включая обе границы
	private boolean inPeriod(int row, CalendarSF dateSF) {
		// Both comparisons are negated, so a row dated exactly at begin or at end counts; a begin
		// later than end selects nothing.
		return !rowNames[row].before(dateSF.getBegin()) && !rowNames[row].after(dateSF.getEnd());
	}

	/**
	 * A single null in any column excludes the whole row from both NoNull extractors.
	 */
	private boolean hasNull(int row) {
		for (int j = 0; j < data[row].length; j++)
			if (data[row][j] == null)
				return true;
		return false;
	}

	// значения столбца за период
	public Float[] getDataColumn(int col, CalendarSF dateSF) {
		ArrayList<Float> res = new ArrayList<Float>();
		for (int i = 0; i < rowNames.length; i++)
			if (inPeriod(i, dateSF))
				res.add(data[i][col]);
		return res.toArray(new Float[res.size()]);
	}

	// строки периода без пропусков, все столбцы
	public float[][] getDataColumnsNoNull(CalendarSF dateSF) {
		ArrayList<float[]> res = new ArrayList<float[]>();
		// This filter is the same as in getRowNamesNoNull, so row k here belongs to date k there.
		for (int i = 0; i < rowNames.length; i++)
			if (inPeriod(i, dateSF) && !hasNull(i)) {
				float[] row = new float[data[i].length];
				// Unboxing each Float to float can't meet a null here, because hasNull has already
				// excluded such rows.
				for (int j = 0; j < row.length; j++)
					row[j] = data[i][j];
				res.add(row);
			}
		return res.toArray(new float[res.size()][]);
	}

	// даты строк периода без пропусков
	public Calendar[] getRowNamesNoNull(CalendarSF dateSF) {
		ArrayList<Calendar> res = new ArrayList<Calendar>();
		for (int i = 0; i < rowNames.length; i++)
			if (inPeriod(i, dateSF) && !hasNull(i))
				res.add(rowNames[i]);
		return res.toArray(new Calendar[res.size()]);
	}

	// номер строки с датой millis или -1
	public int getRowIndex(long millis) {
		// Linear scan on exact milliseconds, so a date that differs by any time of day does not
		// match; the first equal row wins.
		for (int i = 0; i < rowNames.length; i++)
			if (rowNames[i].getTimeInMillis() == millis)
				return i;
		return -1;
	}

	/**
	 * Unboxes every cell, so the row must have no nulls or a NullPointerException is thrown.
	 */
	public double[] getDataRowDouble(int row) {
		double[] res = new double[data[row].length];
		for (int j = 0; j < res.length; j++)
			res[j] = data[row][j];
		return res;
	}
}
