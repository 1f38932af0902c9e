package LRFD.DbItems;

import LRFD.DataStructures.DataMatrix;

// сохранённый МСКА: собственные векторы, климат и временные коэффициенты по датам
public class PCA_2 {
	public double[][] evValue;
	public double[] climate;
	private DataMatrix tc;

	public PCA_2(double[][] evValue, double[] climate, DataMatrix tc) {
		this.evValue = evValue;
		this.climate = climate;
		this.tc = tc;
	}

	public DataMatrix getTc() {
		return tc;
	}
}
