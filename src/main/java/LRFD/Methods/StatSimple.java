/*
 * Summarises a numeric series by its count, maximum, minimum, mean and population standard
 * deviation, counting only entries that are not NaN. The Double[] constructor turns nulls into NaN
 * and delegates to the double[] one. toFile writes the toString result as one semicolon-separated
 * cp1251 line.
 */
package LRFD.Methods;

import LRFD.Common.Support;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class StatSimple {
	
	public long n;
	public double max;
	public double min;	
	public double avg;	
	public double sigma;
	
	public StatSimple(long n, double max, double min, double avg) {
		this.n = n;
		this.min = min;
		this.max = max;
		this.avg = avg;
	}

	/**
	 * n counts only non-NaN entries. With none, avg and sigma become NaN while max and min keep
	 * their starting sentinels.
	 */
	public StatSimple(double[] data) {		
		n=0;
		max = -Double.MAX_VALUE;
		min = Double.MAX_VALUE;	
		avg = 0;
	
		
		for (int i=0;i<data.length;i++) {
			if (!Double.isNaN(data[i])) {
				if (data[i]>max) max = data[i];
				if (data[i]<min) min = data[i];
				avg+=data[i];
				n++;
			}				
		}
		
		if (n==0) avg = Double.NaN;
		else avg/=n;
			
		sigma = 0;
		// Dividing by n gives the population deviation. For example, values 1 and 3 give avg 2 and
		// sigma 1.
		for (int i=0;i<data.length;i++) if (!Double.isNaN(data[i])) 
		{
			sigma += (data[i]-avg)*(data[i]-avg);
		}
		if (n==0) sigma = Double.NaN;
		else sigma = Math.sqrt(sigma/n);
	}
	
	public static double[] convertToDouble(Double[] data) {
		double[] data1 = new double[data.length];
		for (int i=0;i<data.length;i++) {
			if (data[i]!=null)
				data1[i] = data[i];
			else data1[i] = Double.NaN;
		}
		return data1;
	}

	public StatSimple(Double[] data) {
		this(convertToDouble(data));				
	}

	public static StatSimple toAnomaly(double[] data) {
		StatSimple ret = new StatSimple(data);
		data = Support.getAnomaly(data, ret.avg);
		return ret;
	}

	@Override
	public String toString() {
		return String.format("%.4f; %.4f; %.4f; %.4f; %d;",min, max, avg, sigma, n);
	}

	public void toFile(OutputStream fos, String title) throws UnsupportedEncodingException, IOException {
		String chs_name = "cp1251";
				
		if (title!=null) fos.write((title+";").getBytes(chs_name));
		fos.write(this.toString().getBytes(chs_name));
		fos.write("\n".getBytes(chs_name));		
	}
	
}
