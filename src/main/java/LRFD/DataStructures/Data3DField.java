/*
 * Plain holder of a gridded field; the three axis arrays give the coordinate for each index of
 * data.
 */
package LRFD.DataStructures;

// регулярное поле data[time][lat][lon]
public class Data3DField {
	public double[][][] data;
	public double[] lat;
	public double[] lon;
	public double[] time;
}
