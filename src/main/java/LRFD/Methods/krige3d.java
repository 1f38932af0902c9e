package LRFD.Methods;

// PLACEHOLDER
public class krige3d {
	public double[] xv, yv, zv;
	public double[][][] newt;

	public krige3d(int ns, double[][] data, int nx, int ny, int nz, double minx, double miny,
			double minz, double dx, double dy, double dz, boolean bErrorVal, boolean debug,
			double[] maxRangeX, double[] maxRangeY, double[] maxRangeZ, double[][] varAngle,
			double[] sill, double nugget, String[] variogramType, double search_radius_X,
			double search_radius_Y, double search_radius_Z, int NR_DATA_OCT, int NR_EMPTY_OCT,
			boolean isDeleteTrend, double X1, double X2, double MISSING_VALUE) throws Exception {
		throw new Exception("placeholder");
	}
}
