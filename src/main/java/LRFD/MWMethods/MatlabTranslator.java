/*
 * Converts between row-indexed double[][] and flat column-major arrays for Matlab, with row and
 * column counts.
 */
package LRFD.MWMethods;

//Класс для взаимного перевода массивов из Matlab формата в double [][] и обратно

public class MatlabTranslator {
	
	public static Object[] toMatlabArray(double[][] inArr){
		int rows = inArr.length;
		// Empty input returns null.
		if(rows==0)
			return null;
		int columns = inArr[0].length;
		double[] mArr = new double[rows*columns];
		int t=0;
		// Column-major fill: {{a,b},{c,d}} becomes a,c,b,d; the column count comes from row 0.
		for(int j=0; j<columns; j++)
			for(int i=0; i<rows; i++)
				mArr[t++] = inArr[i][j];
		Object[] res = new Object[3];
		res[0]=mArr;
		res[1]=rows;
		res[2]=columns;
		return res;
	}
	
	public static double[][] fromMatlabArray(Object[] arr) {
		double[] mArr = (double[]) arr[0];
		int rows = (Integer)arr[1];
		int columns = (Integer)arr[2];
		
		return fromMatlabArray(mArr,rows,columns);
	}
	
	public static double[][] fromMatlabArray(double[] mArr, int rows, int columns) {
		double[][] res = new double[rows][columns];
		int t=0;
		// Reverses that order, so mArr needs at least rows*columns entries.
		for(int i=0; i<columns; i++)
			for (int j=0; j<rows; j++) 
				res[j][i] = mArr[t++];
		return res;
	}

}
