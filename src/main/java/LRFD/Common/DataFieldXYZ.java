package LRFD.Common;

// поле в нерегулярных точках: z - значение в точке (x, y)
public class DataFieldXYZ {
	public double[] x;
	public double[] y;
	public double[] z;
}
