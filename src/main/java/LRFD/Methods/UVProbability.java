/*
 * Turns paired velocity projections U and V into speed and direction and reports, for each
 * direction sector and speed band, the fraction of all samples that fall in it. getProb converts
 * the sector bounds with azimuthToRadians and tests each sample with isInterval and
 * isSpeedInterval. It then adds row and column totals and per-sector speed statistics and returns
 * a RumbDistribution, whose toString renders a semicolon-separated table.
 */
package LRFD.Methods;

/*
 * Класс для определения вероятности попадания проекций скоростей течения в определённый интервал аомплитудных
 * и фазовых значений. Расчёт вероятности производится простым подсчётом количества прекций с параметрами,
 * находящимися в нужном интервале и последующием делением полученного значения на количество измерений.
 */

public class UVProbability {
	
	/**
	 * Half-open test: a speed equal to a shared edge lands only in the higher band.
	 */
	private static boolean isSpeedInterval(double speed, double intervalSpeed1, double intervalSpeed2)
	{
		if (speed >= intervalSpeed1 && speed < intervalSpeed2)
		{
			return true;
		} else 
		{
			return false;
		}
	}
	
	private static boolean isInterval(double phase, double intervalD1, double intervalD2)
	{
		// atan2 gives (-π, π]; shifting negatives by 2π brings the phase into [0, 2π), the same
		// range as the bounds from azimuthToRadians.
		if (phase < 0)
		{
			phase = phase + 2*Math.PI;
		}
		
		phase = Math.toDegrees(phase);
		intervalD1 = Math.toDegrees(intervalD1);
		intervalD2 = Math.toDegrees(intervalD2);
		
		if (phase >= intervalD1 && phase < intervalD2)
		{
			return true;
		}
		// A lower bound not below the upper one means the sector wraps through 0°, so bounds 337.5
		// and 22.5 accept a phase of 10°. Equal bounds accept every phase.
		if (intervalD1 >= intervalD2)
		{
			if (phase >= intervalD1 && phase < 360)
			{
				return true;
			}
			if (phase >= 0 && phase < intervalD2)
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Converts compass azimuths in degrees to radians counterclockwise from the +U axis, as
	 * atan2(V, U) measures: 0 becomes π/2, 90 becomes 0, and 180 gives -90, wrapped to 270, i.e.
	 * 3π/2.
	 */
	public static double[] azimuthToRadians(double[] az)
	{
		double[] res = new double[az.length];
		
		for(int i = 0; i < az.length; i++)
		{
			res[i] = 90 - az[i];
			while(res[i] < 0)
			{
				res[i] = res[i] + 360;
			}
			while(res[i] >= 360)
			{
				res[i] = res[i] - 360;
			}
			res[i] = Math.toRadians(res[i]);
		}
		return res;
	}
	
	public class RumbDistribution
	{
		public double[][] probs;
		public double[] intervals;
		public double[] vAVG;
		public double[] vMAX;
		public double[] vMIN;
		
		public RumbDistribution(double[][] res, double[] intervalS, double[] vAVG, double[] vMAX, double[] vMIN)
		{
			probs = res;
			intervals = intervalS;
			this.vAVG = vAVG;
			this.vMAX = vMAX;
			this.vMIN = vMIN;
		}

		public String toString(String title, double[] intervalSpeed)
		{
			String ret = "";
			// Cumulative share from the top band down: band totals 0.5, 0.3, 0.2 give 1.0, 0.5,
			// 0.2, and the slot for the totals column stays 0.
			double[] obesp = new double[probs[0].length];
			obesp[probs[0].length - 1] = 0;
			for(int i = probs[0].length - 2 ; i >= 0; i--)
			{
				obesp[i] = obesp[i+1] + probs[probs.length - 1][i];
			}
			
			ret = ret + "\n" + title + "\n";
			// Header chosen by row count, which is sectors plus one: 9 rows get the 8-point names,
			// 17 rows the 16-point names, 25 rows numbers, and 32 or more no header.
			if(probs.length < 16)
				ret = ret + ";С;СВ;В;ЮВ;Ю;ЮЗ;З;СЗ;Все;Обеспеченность;\n";
			else if(probs.length >= 16 && probs.length < 24)
				ret = ret + ";С;CCB;СВ;ВСВ;В;ВЮВ;ЮВ;ЮЮВ;Ю;ЮЮЗ;ЮЗ;ЗЮЗ;З;ЗСЗ;СЗ;ССЗ;Все;Обеспеченность;\n";
			else if(probs.length >= 24 && probs.length < 32)
				ret = ret + ";1;2;3;4;5;6;7;8;9;10;11;12;13;14;15;16;17;18;19;20;21;22;23;24;Все;Обеспеченность;\n";
			
			for(int j = 0; j < probs[0].length; j++)
			{
				if(j < probs[0].length - 1)
					ret = ret + String.format("%d - %d;", (int)intervalSpeed[j], (int)intervalSpeed[j+1]);
				else
					ret = ret + "Все;";
				
				// The table is transposed: each line is one speed band across all sectors and the
				// totals row, and the last line holds each sector's total.
				for(int i=0; i<probs.length; i++)
				{
					ret = ret + String.format("%.1f; ", probs[i][j]*100);
				}
				if(j < probs[0].length - 1)
					ret = ret + String.format("%.1f; ", obesp[j]*100);
				ret = ret + "\n";
			}
			
			ret = ret + "V среднее;"; 
			for(int i = 0; i < vAVG.length; i++)
			{
				// Sectors without samples hold NaN and print as an empty cell.
				if(Double.isNaN(vAVG[i]))
					ret = ret + ";";
				else
					ret = ret + String.format("%.1f;", vAVG[i]);
			}
			
			ret = ret + "\nV Max;"; 
			for(int i = 0; i < vAVG.length; i++)
			{
				if(Double.isNaN(vMAX[i]))
					ret = ret + ";";
				else
					ret = ret + String.format("%.1f;", vMAX[i]);
			}
			
			ret = ret + "\nV Min;"; 
			for(int i = 0; i < vAVG.length; i++)
			{
				if(Double.isNaN(vMIN[i]))
					ret = ret + ";";
				else
					ret = ret + String.format("%.1f;", vMIN[i]);
			}
			ret = ret + "\n";
			
			return ret;
		}
	}
	
	/**
	 * Returns null when U and V differ in length. Sector i runs from intervalD[i] to
	 * intervalDirection[i]; because 90 - az reverses the turning sense, azimuths 22.5 and 337.5
	 * become the lower and upper bounds 67.5° and 112.5°. Speed band j is [intervalSpeed[j],
	 * intervalSpeed[j+1]).
	 */
	public static RumbDistribution getProb(double[] U, double[] V, double[] intervalDirection, double[] intervalD, double[] intervalSpeed)
	{
		intervalDirection = azimuthToRadians(intervalDirection);
		intervalD = azimuthToRadians(intervalD);

		if(U.length != V.length)
			return null;
		
		double[] amplitude = new double[U.length];
		double[] phase = new double[U.length];
		double[] vMax = new double[intervalD.length];
		double[] vMin = new double[intervalD.length];
		double[] vAVG = new double[intervalD.length];
		int[] kNumber = new int[intervalD.length];
		for(int i = 0; i < vMax.length; i++)
		{
			vMax[i] = -Double.MAX_VALUE;
			vMin[i] = Double.MAX_VALUE;
			vAVG[i] = 0;
			kNumber[i] = 0;
		}
		
		for(int i=0; i < amplitude.length; i++)
		{
			amplitude[i] = Math.sqrt(Math.pow(U[i], 2) + Math.pow(V[i], 2));
			//Расчёт амплитуды
			phase[i] = Math.atan2(V[i], U[i]);
			//Расчёт фазы
		}
		
		// One extra row and one extra column hold totals, so 8 sectors and edges {0, 10, 20, 30}
		// give a 9 x 4 array.
		double[][] res = new double[intervalDirection.length+1][intervalSpeed.length-1+1];
		for(int i = 0; i < res.length-1; i++)
		{
			for(int j = 0; j < res[i].length-1; j++)
			{
				for(int k = 0; k < amplitude.length; k++)
				{
					// Speed statistics include only samples that fall both in this sector and in
					// some speed band.
					if(isInterval(phase[k], intervalD[i], intervalDirection[i]) && isSpeedInterval(amplitude[k], intervalSpeed[j], intervalSpeed[j+1]))
					{
						res[i][j] = res[i][j] + 1;

						if(amplitude[k] > vMax[i])
							vMax[i] = amplitude[k];
						if(amplitude[k] < vMin[i])
							vMin[i] = amplitude[k];
						
						vAVG[i] = vAVG[i] + amplitude[k];
						kNumber[i]++;
					}
				}
			}
			// An empty sector gets NaN statistics, and the division below leaves them NaN.
			if(kNumber[i] == 0)
			{
				vAVG[i] = Double.NaN;
				vMin[i] = Double.NaN;
				vMax[i] = Double.NaN;
			}
		}

		for(int i = 0; i < kNumber.length; i++)
		{
			vAVG[i] = vAVG[i]/kNumber[i];
		}
		
		for(int i=0; i<res.length-1; i++)
		{
			for(int j=0; j<res[i].length-1; j++)
			{
				// Dividing by all samples, counted or not, gives shares of the whole record; with
				// no samples this is 0/0, i.e. NaN.
				res[i][j] = res[i][j] / U.length;
			}
		}
		for(int i=0; i<res.length-1; i++)
		{
			double sum = 0;
			for(int j=0; j<res[i].length-1; j++)
			{
				sum += res[i][j];
			}
			res[i][res[i].length-1] = sum;
		}
		for(int i=0; i<res[0].length-1; i++)
		{
			double sum = 0;
			for(int j=0; j<res.length-1; j++)
			{
				sum += res[j][i];
			}
			// Neither totals loop fills the bottom-right cell, so it stays 0.
			res[res.length-1][i] = sum;
		}
		UVProbability uvp = new UVProbability();
		// intervals receives the converted lower bounds in radians, not the azimuths passed in.
		RumbDistribution rd = uvp.new RumbDistribution(res, intervalD, vAVG, vMax, vMin);
		return rd;
	}
}
