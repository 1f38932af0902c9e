package com.mathworks.toolbox.javabuilder;

// Stand-in for the MATLAB runtime's Java side (not available here): a double matrix stored
// column by column, as MATLAB stores it.
public class MWArray {
	protected double[] data;
	protected int rows;
	protected int cols;

	public Object getData() {
		return data.clone();
	}

	public int[] getDimensions() {
		return new int[] { rows, cols };
	}

	public void dispose() {
		data = null;
	}

	// освобождает MWArray или массив Object[] из них (null допускается)
	public static void disposeArray(Object arr) {
		if (arr instanceof MWArray)
			((MWArray) arr).dispose();
		else if (arr instanceof Object[])
			for (Object o : (Object[]) arr)
				disposeArray(o);
	}
}
