/*
 * Estimates values of a sample at given percentages. Each method hands the data to QSort through
 * its static keysDouble field, sorts, and reads the ranked values back from that field.
 * getProvision and getProbability give each distinct value the position (n − i − a)/(n + 1 − 2a)
 * from its first ascending index i; getProbability then fits ln(−ln p) against the log of the
 * value with linearRegression and solves that line at the requested percentage.
 * getProbabilityTemperature returns one order statistic instead.
 */
package LRFD.Methods;

import LRFD.Common.QSort;

import java.util.Vector;

public class Probability {

	public class provision
	{
		public double[] gradation; //аргумент - список градаций
		public double[] prov; //значение - величина обеспеченности
	}
	public static provision getProvision(double[] data, Double a)
	{
		QSort.keysDouble= data;
		QSort.qsortDouble(0, data.length-1);
		
		Vector<Double> vx = new Vector<Double>();
		Vector<Double> vy = new Vector<Double>();
		
		vx.add(QSort.keysDouble[0]);
		// With n = 10 and a = 0.3 the smallest value gets (10 − 0.3)/10.4 ≈ 0.933, and positions
		// fall as i grows; repeated values keep only their first position.
		vy.add( (QSort.keysDouble.length-0-(a+0)) /(QSort.keysDouble.length+1-2*(a+0)) );
		for (int i = 1; i < QSort.keysDouble.length; i++)
						if(QSort.keysDouble[i-1] != QSort.keysDouble[i])
						{
							vx.add(QSort.keysDouble[i]);
							vy.add( (QSort.keysDouble.length-i-(a+0)) /(QSort.keysDouble.length+1-2*(a+0)) );
						}

		// provision is an inner class, so an enclosing Probability instance is needed to create
		// one.
		Probability prob = new Probability();
		provision prov = prob.new provision();
		
		prov.gradation = new double[vx.size()];
		prov.prov = new double[vy.size()];
		
		if(prov.gradation.length != prov.prov.length)
		{
			System.out.println("Ошибка в расчетах!");
			return null;
		}
		
		for (int i = 0; i < prov.prov.length; i++)
		{
			prov.gradation[i] = vx.get(i);
			prov.prov[i] = vy.get(i);
		}
		return prov;
	}
	
	public static double getProbability(double[] data, Double a, double prob)
	{
		return getProbability(data, a, prob, 0.7, false);
	}
	public static double getProbability(double[] data, Double a, double prob, boolean isGetSeries)
	{
		return getProbability(data, a, prob, 0.7, isGetSeries);
	}
	
	public static double getProbability(double[] data, Double a, double prob, double cut, boolean isGetSeries)
	{
		int n= data.length;
		// Bounds are tested from large to small so the smallest matching bound wins: n = 25 ends
		// with 0.442, while n above 100 leaves a at 0.
		if(a == null)
		{
			a=0.0;
			if( n<=100 ) a=0.439;
			if( n<=90 ) a=0.439;
			if( n<=80 ) a=0.44;
			if( n<=50 ) a=0.44;
			if( n<=40 ) a=0.441;
			if( n<=30 ) a=0.442;
			if( n<=20 ) a=0.443;
			if( n<=10 ) a=0.448;
		}
		
		
		QSort.keysDouble= data;
		QSort.qsortDouble(0, data.length-1);
		
		Vector<Double> vx = new Vector<Double>();
		Vector<Double> vy = new Vector<Double>();
		
		vx.add(QSort.keysDouble[0]);
		vy.add( (QSort.keysDouble.length-0-(a+0)) /(QSort.keysDouble.length+1-2*(a+0)) );
		for (int i = 1; i < QSort.keysDouble.length; i++)
						if(QSort.keysDouble[i-1] != QSort.keysDouble[i])
						{
							vx.add(QSort.keysDouble[i]);
							vy.add( (QSort.keysDouble.length-i-(a+0)) /(QSort.keysDouble.length+1-2*(a+0)) );
						}

		if(isGetSeries){
		for (int i = 0; i < vx.size(); i++) {
		  System.out.print("\n" +vx.get(i) +" " + (vy.get(i).doubleValue()*100) + " ");
		}}
		double Min=Double.MAX_VALUE;
		for (int i = 0; i < vx.size(); i++) 
		{ 
			if (vx.elementAt(i).doubleValue()<Min) 
			{
				Min=vx.elementAt(i).doubleValue(); 
			} 
		}
		int tk=0;
		for (int i = 0; i < vy.size(); i++) 
		{ 
			double tmp=vy.get(i);
			// A point counts when its position is below cut and its value is not the minimum; a
			// negative cut keeps every point, because || binds looser than &&.
			if( tmp < cut && vx.get(i).doubleValue() != Min || cut<0 ) tk++; 
		}
		
		// A request of 100 percent returns the sample minimum without any fit.
		if(prob == 100) return Min;
		double[] x=new double[tk];
		double[] y=new double[tk];
		int kt=0;
		for (int i = 0; i < vx.size(); i++) 
		{ 
			if( vy.get(i) < cut && vx.get(i).doubleValue() != Min || cut<0 )
			{
				// A negative minimum is subtracted before the logarithm and added back on return.
				x[kt] = Math.log(vx.elementAt(i).doubleValue()-(Min<0?Min:0));
				y[kt++] = Math.log(-Math.log(vy.elementAt(i).doubleValue())); 
				if(isGetSeries)System.out.println(x[kt-1] + " "+vx.get(i)+" | "  + y[kt-1] + " "+ vy.get(i));
			}
		}
		double[] ab=linearRegression(x,y);
		// For prob = 10, lt = ln(−ln 0.1) ≈ 0.834, and the result is the x that solves lt =
		// slope·ln x + intercept.
		double lt= Math.log(-Math.log(prob/100));
		return Math.exp( (lt-ab[1])/ab[0] ) + (Min<0?Min:0);
	}
	
	
	public static double getProbabilityTemperature(double[] data, Double a, double prob) 
	{
		int n= data.length;
		if(a == null)
		{
			a=0.0;
			if( n<=100 ) a=0.439;
			if( n<=90 ) a=0.439;
			if( n<=80 ) a=0.44;
			if( n<=50 ) a=0.44;
			if( n<=40 ) a=0.441;
			if( n<=30 ) a=0.442;
			if( n<=20 ) a=0.443;
			if( n<=10 ) a=0.448;
		}
		
		
		QSort.keysDouble= data;
		QSort.qsortDouble(0, data.length-1);
		// With 20 values and a = 0.3, prob 10 gives m = (int)(0.1 × 20.4 + 0.3) = 2, so index 17
		// of the ascending array, the third largest; prob 95 gives m = 19 and index 0, the
		// smallest; a negative index is clamped to 0.
		int m = (int)(prob/100*(data.length+1-2*a)+a);
		return QSort.keysDouble[(data.length -m-1)<0?0:(data.length -m-1)];
	}
	

	/**
	 *  Расчет коэффицента функции регрессии
	 * @param x
	 * @param y
	 * @return
	 */
	public static double[] linearRegression(double[] x, double[] y) {
		double[] res = new double[2];
		int N=x.length;
		
		double sumx = 0;
		double sumy = 0;
		for (int i = 0; i < N; i++) {
			sumy += y[i];
			sumx += x[i];
		}
		double sumxy = 0;
		for (int i = 0; i < N; i++) {
			sumxy += y[i]*x[i];
		}
		double sumx2 = 0;
		for (int i = 0; i < N; i++) {
			sumx2 += x[i]*x[i];
		}
		// Least-squares slope, stored in res[0], with the intercept in res[1]; with fewer than two
		// distinct x values the denominator is zero.
		double a = (sumxy - sumx*sumy/N)/(sumx2 - sumx*sumx/N);
		double b = (sumy-a*sumx)/N;
		res[0] = a;
		res[1] = b;
		return res;
	}
	/**
	 * Runs only the first entry, passing 0.2 as the percentage with a = 0 and printing the fitted
	 * series.
	 */
	public static void main(String[] argv) 
	{
		double[] ni = {1,   5,  10, 25,  50};
	    double[] prob = {0.2, 0.04, 0.02, 0.008, 0.004};
	    double[] data = {26.9999584898
	,20.4999928244
	,23.5000311083
	,28.7000279554
	,24.5000095433
	,21.7
	,24.4000005789
	,25.2999848508
	,30.3597645083
	,30.242684074
	,31.0262966691
	,51.8000216893
	,51.0000492261};
		
	  for (int i = 0; i < 1; i++) 
	  {
		  System.out.println(ni[i]+" "+prob[i]+" "+getProbability(data, 0., prob[i], 0.7, true));
	  }
      
		
	}

}
