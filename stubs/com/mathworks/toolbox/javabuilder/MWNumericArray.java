package com.mathworks.toolbox.javabuilder;

// Stand-in for the MATLAB runtime's Java side (not available here): a numeric matrix.
public class MWNumericArray extends MWArray {

	public MWNumericArray(float[][] values, MWClassID classID) {
		this(toDouble(values), classID);
	}

	/**
	 * The classID argument is ignored and the values are always kept as doubles, whereas the
	 * MATLAB runtime builds an array of the class that is asked for.
	 */
	public MWNumericArray(double[][] values, MWClassID classID) {
		rows = values.length;
		cols = rows == 0 ? 0 : values[0].length;
		data = new double[rows * cols];
		for (int j = 0; j < cols; j++)
			for (int i = 0; i < rows; i++)
				data[j * rows + i] = values[i][j];
	}

	// матрица rows x cols из значений, записанных по столбцам
	public MWNumericArray(double[] columnMajor, int rows, int cols) {
		this.data = columnMajor;
		this.rows = rows;
		this.cols = cols;
	}

	private static double[][] toDouble(float[][] values) {
		double[][] res = new double[values.length][];
		for (int i = 0; i < res.length; i++) {
			res[i] = new double[values[i].length];
			for (int j = 0; j < res[i].length; j++)
				res[i][j] = values[i][j];
		}
		return res;
	}

	public double[] getDoubleData() {
		return data.clone();
	}

	public int getInt() {
		return (int) data[0];
	}

	public static boolean isInf(double value) {
		return Double.isInfinite(value);
	}

	public static boolean isNaN(double value) {
		return Double.isNaN(value);
	}
}
