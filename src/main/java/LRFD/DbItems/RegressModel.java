/*
 * Carries a fitted linear regression of one target on several predictors: the intercept a,
 * coefficients b with lower and upper bounds, correlations r with bounds, and fit statistics. The
 * constructor stores every array by reference as given. The predictor identifiers idX, timeShiftX
 * and strIdX are not constructor arguments. They stay null until their setters are called.
 */
package LRFD.DbItems;

import java.util.Calendar;

// регрессионная модель y = a + b*x с оценками качества
public class RegressModel {
	public int ctlIdY;
	public Calendar begin;
	public Calendar end;
	public int timeId;
	public int timeNum;
	public String attr;
	public Double r2;
	public Double f;
	public Double p;
	public Double s2;
	public int n;
	public int m;
	public double[] b;
	public double a;
	public double[] bIntDown;
	public double[] bIntUp;
	public double[] r;
	public double[] rIntDown;
	public double[] rIntUp;
	public int[] idX;
	public int[] timeShiftX;
	public String[] strIdX;

	public RegressModel(int ctlIdY, Calendar begin, Calendar end, int timeId, int timeNum,
			String attr, Double r2, Double f, Double p, Double s2, int n, int m, double[] b,
			double a, double[] bIntDown, double[] bIntUp, double[] r, double[] rIntDown,
			double[] rIntUp) {
		this.ctlIdY = ctlIdY;
		this.begin = begin;
		this.end = end;
		this.timeId = timeId;
		this.timeNum = timeNum;
		this.attr = attr;
		this.r2 = r2;
		this.f = f;
		this.p = p;
		this.s2 = s2;
		this.n = n;
		this.m = m;
		this.b = b;
		this.a = a;
		this.bIntDown = bIntDown;
		this.bIntUp = bIntUp;
		this.r = r;
		this.rIntDown = rIntDown;
		this.rIntUp = rIntUp;
	}

	public void setIdX(int[] idX) {
		this.idX = idX;
	}

	public void setTimeShiftX(int[] timeShiftX) {
		this.timeShiftX = timeShiftX;
	}

	public void setStrIdX(String[] strIdX) {
		this.strIdX = strIdX;
	}
}
