/*
 * Reads a tab-separated table of year, month and value rows into parallel arrays and prints
 * semicolon-separated tables of values at fixed percentage levels. calculateYear treats the whole
 * file as one series, while calculateMonth first groups the rows into twelve monthly series
 * through importWithNull. For each series, the columns come from Probability: getProbability fits
 * a line on log scales and getProbabilityTemperature picks a ranked value, both called with a
 * fixed parameter of 0.3. The minimum and maximum are printed with the years in which they occur,
 * found by scanning data and date together by index.
 */
package LRFD.Methods;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Vector;

public class PrecipitationProb {
		  /**
		   * Row values in file order; index i here belongs to row i in date.
		   */
		  double[] data;
		  /**
		   * Per row, the year at position 0 and the month number at position 1; importWithNull
		   * needs the month to be 1 to 12 to pick its bucket.
		   */
		  int[][] date;
		  /**
		   * Filled only by importWithNull, so it holds twelve nulls until calculateMonth runs.
		   */
		  double[][] monthSeries = new double[12][];
	public PrecipitationProb(String precFile){
		
		try		{

				String sep ="\t";
				
				File fin = new File(precFile);
				FileInputStream fis = new FileInputStream(fin);
				
				int k;
				ByteArrayOutputStream baos = new ByteArrayOutputStream( );
				// Copies the file byte by byte so that the whole content can be decoded in one
				// step below.
				while ( (k=fis.read()) != -1)
				{
					baos.write( k ); 
				}
				fis.close();
				// The whole file is decoded as cp1251. Rows must end in CRLF and hold at least
				// three tab-separated fields. A missing file or a bad row fails the construction.
				String dataS =baos.toString("cp1251");

				// A trailing CRLF adds no empty row, because split drops trailing empty strings,
				// but a blank line in the middle makes Integer.valueOf fail below.
				String arr1[] = dataS.split("\r\n");
				data = new double[arr1.length];
				date = new int[arr1.length][2];
				for (int i = 0; i < arr1.length; i++) {
					String temp[] = arr1[i].split(sep);
					date[i][0] = Integer.valueOf(temp[0]);
					date[i][1] = Integer.valueOf(temp[1]);
					data[i] = Double.valueOf(temp[2]);
				}
		}
		catch (Exception er)
		{
			throw new RuntimeException(er);
		}
	}
	
	public void calculateYear(){
		System.out.println("Метод Гумбальта");
		System.out.println("обеспеченность; 10%; 5%; 2%; 80%; 90%; 95%; min; годы; max; годы;");
		System.out.print("год; ");
		double[] res = new double[6];
		double min = getMin(data);
		double max = getMax(data);
		String yearsMin =  getYears(min);
		String yearsMax =  getYears(max);
		// The levels are percentages; Probability divides them by 100.
		res[0] = Probability.getProbability(data, 0.3, 10);
		res[1] = Probability.getProbability(data, 0.3, 5);
		res[2] = Probability.getProbability(data, 0.3, 2);
		res[3] = Probability.getProbability(data, 0.3, 80);
		res[4] = Probability.getProbability(data, 0.3, 90);
		res[5] = Probability.getProbability(data, 0.3, 95);
		for (int j = 0; j < 6; j++) {
			System.out.print(String.format("%.0f; ", res[j]));
		}
		System.out.print(String.format("%.0f; ", min));
		System.out.print(yearsMin + ";");
		System.out.print(String.format("%.0f; ", max));
		System.out.print(yearsMax + ";");
		System.out.println();
		System.out.println("-------------------------------------------------------------------------------------");
		System.out.println("Формула Чегодаева");
		System.out.println("обеспеченность; 10%; 5%; 2%; 80%; 90%; 95%; min; годы; max; годы;");
		System.out.print("год; ");
		res = new double[6];
		min = getMin(data);
		max = getMax(data);
		res[0] = Probability.getProbabilityTemperature(data, 0.3, 10);
		res[1] = Probability.getProbabilityTemperature(data, 0.3, 5);
		res[2] = Probability.getProbabilityTemperature(data, 0.3, 2);
		res[3] = Probability.getProbabilityTemperature(data, 0.3, 80);
		res[4] = Probability.getProbabilityTemperature(data, 0.3, 90);
		res[5] = Probability.getProbabilityTemperature(data, 0.3, 95);
		for (int j = 0; j < 6; j++) {
			System.out.print(String.format("%.0f; ", res[j])); 
		}
		System.out.print(String.format("%.0f; ", min));
		System.out.print(yearsMin + ";");
		System.out.print(String.format("%.0f; ", max));
		System.out.print(yearsMax + ";");
		System.out.println();
	}
	/**
	 * Buckets the rows by month number and skips every zero value, so a month's series holds only
	 * nonzero amounts and may be empty. Each bucket is then copied into a plain array in file
	 * order.
	 */
	private void importWithNull(){
		Vector<Double>[] arr = new Vector[12];
		for (int i = 0; i < 12; i++) {
			arr[i] = new Vector<Double>();
		}
		int n = date.length; 
		for (int i = 0; i < n; i++) {
			if(data[i] != 0)
				arr[date[i][1]-1].add(data[i]); //данные за одним месяцем
		}
		
		for (int i = 0; i < 12; i++) {
			int m = arr[i].size();
			monthSeries[i] = new double[m]; 
			for (int j = 0; j < m; j++) {
				monthSeries[i][j] = arr[i].get(j).doubleValue();
			}
		}
	}
	/**
	 * Gives Double.MAX_VALUE for an empty array, so a month with no nonzero values prints that in
	 * place of a real minimum.
	 */
	private double getMin(double[] arr){
		double res = Double.MAX_VALUE;
		for(int i=0;i<arr.length;i++){
			if (res>arr[i])
				res=arr[i];
		}
		return res;
	}
	/**
	 * Gives -Double.MAX_VALUE for an empty array.
	 */
	private double getMax(double[] arr){
		double res = -Double.MAX_VALUE;
		for(int i=0;i<arr.length;i++){
			if (res<arr[i])
				res=arr[i];
		}
		return res;
	}
	/**
	 * Collects every year whose value equals value exactly, each followed by a space, or an empty
	 * string when nothing matches. Exact equality finds the rows because min and max are taken
	 * from these same stored numbers.
	 */
	public String getYears(double value){
		String res = "";
		for (int i = 0; i < data.length; i++) {
			if(data[i] == value)
				res+=date[i][0] + " ";
		}
		return res;
	}
	/**
	 * Same scan, limited to rows whose month number equals month.
	 */
	public String getYears(int month, double value){
		String res = "";
		for (int i = 0; i < data.length; i++) {
			if(data[i] == value && month == date[i][1])
				res+=date[i][0] + " ";
		}
		return res;
	}
	
	/**
	 * Builds the monthly series first, then prints the ranked-value table with the years of the
	 * extremes and the fitted table without them; month index i is printed as i + 1.
	 */
	public void calculateMonth(){
		importWithNull();
		
		System.out.println("Формула Чегодаева");
		System.out.println("месяц/обеспеченность; 10%; 5%; 2%; 80%; 90%; 95%; min; годы; max; годы;");
		
		//Chegadaeva
		for (int i = 0; i < 12; i++) {
			double[] res = new double[6];
	
			double min = getMin(monthSeries[i]);
			double max = getMax(monthSeries[i]);
			String yearsMin =  getYears(i+1,min);
			String yearsMax =  getYears(i+1,max);
			res[0] = Probability.getProbabilityTemperature(monthSeries[i], 0.3, 10);
			res[1] = Probability.getProbabilityTemperature(monthSeries[i], 0.3, 5);
			res[2] = Probability.getProbabilityTemperature(monthSeries[i], 0.3, 2);
			res[3] = Probability.getProbabilityTemperature(monthSeries[i], 0.3, 80);
			res[4] = Probability.getProbabilityTemperature(monthSeries[i], 0.3, 90);
			res[5] = Probability.getProbabilityTemperature(monthSeries[i], 0.3, 95);
		
		System.out.print(i + 1 + ";");
		for (int j = 0; j < 6; j++) {
			System.out.print(String.format("%.0f; ", res[j]));
		}
		System.out.print(String.format("%.0f; ", min));
		System.out.print(yearsMin + ";");
		System.out.print(String.format("%.0f; ", max));
		System.out.print(yearsMax + ";");
		System.out.println();
		}
		System.out.println("-------------------------------------------------------------------------------------");
		
		
		System.out.println("Метод Гумбальта");
		System.out.println("месяц/обеспеченность; 10%; 5%; 2%; 80%; 90%; 95%; min; max;");
		for (int i = 0; i < 12; i++) {
			double[] res = new double[6];
			
			double min = getMin(monthSeries[i]);
			double max = getMax(monthSeries[i]);
			
			res[0] = Probability.getProbability(monthSeries[i], 0.3, 10);
			res[1] = Probability.getProbability(monthSeries[i], 0.3, 5);
			res[2] = Probability.getProbability(monthSeries[i], 0.3, 2);
			res[3] = Probability.getProbability(monthSeries[i], 0.3, 80);
			res[4] = Probability.getProbability(monthSeries[i], 0.3, 90);
			res[5] = Probability.getProbability(monthSeries[i], 0.3, 95);
			System.out.print(i + 1 + ";");
			for (int j = 0; j < 6; j++) {
				System.out.print(String.format("%.0f; ", res[j]));
			}
			System.out.print(String.format("%.0f; ", min));
			System.out.print(String.format("%.0f; ", max));
			System.out.println();
		}
	}
	public static void main(String[] argv)
	{
		
		// The paths are fixed; the monthly file must carry month numbers in its second column,
		// while the yearly file is used for its first-column years and third-column values.
		PrecipitationProb app = new PrecipitationProb("C:\\precipitation.txt");
		app.calculateMonth();
		PrecipitationProb app1 = new PrecipitationProb("C:\\year_precip.txt");
		app1.calculateYear();
	}
	

}
