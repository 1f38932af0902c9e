package LRFD.Methods;

import LRFD.Common.CalendarSF;
import LRFD.DataStructures.DataMatrix;
import LRFD.DataStructures.MathVar;

import java.util.HashMap;
import java.util.Iterator;

public class Estimation {

	static public MathVar[] estimation(HashMap mathVar, DataMatrix dataFF,
			CalendarSF dateSF, MathVar[] clmStat) throws Exception {
		// Column 0 becomes the observed series and column 1 the forecast series. The order matters
		// for the signed and observation-keyed statistics.
		Float[] dataFct = dataFF.getDataColumn(0, dateSF);
		Float[] dataFcs = dataFF.getDataColumn(1, dateSF);
		return estimation(mathVar, dataFct, dataFcs, clmStat);
	}
	
	
	/**
	 * Рассчет статистических характеристик ошибки прогноза
	 * @param mathVar набор математических переменных
	 * @param dataFct ряд наблюденных данных
	 * @param dataFcs ряд расчетных данных
	 * @param clmStat климатические характеристики (среднее и стандартное отклонение)
	 * @return массив со статистическими характеристиками ошибки прогноза
	 * @throws Exception
	 */
	
	static public MathVar[] estimation(HashMap mathVar, Float[] dataFct,
			Float[] dataFcs, MathVar[] clmStat) throws Exception {
		// One result per requested code. The order follows the HashMap's key iteration, which is
		// not the numeric order of the codes. Each result keeps its map value as orderBy.
		MathVar[] estimate = new MathVar[mathVar.size()];
		Iterator iter = mathVar.keySet().iterator();
		int j = 0;
		// Climate
		MathVar avg=MathVar.getMathVar(clmStat,1); // Climate avg
		MathVar std=MathVar.getMathVar(clmStat,4); // Climate std
		while (iter.hasNext()) {
			// Keys must be Integer codes, or this cast throws ClassCastException. The value for
			// the key is stored on the result through setOrderBy.
			int i = ((Integer) iter.next()).intValue();
			String orderBy = mathVar.get(i).toString();
			switch (i) {
			case 7: //Средняя абсолютная ошибка
				estimate[j] = getAbsDev(dataFct, dataFcs);
				break;
			case 28: //Средняя разность ошибки
				estimate[j] = getDevAvg(dataFct, dataFcs);
				break;
			case 5: // Коэффициент корреляции
				estimate[j] = getR(dataFct, dataFcs);
				break;
			case 29: //% оправдываемости модуля ошибки <=2 град умп
				estimate[j] = getPv2pr(dataFct, dataFcs);
				break;
			case 30: //% оправдываемости модуля ошибки <=5 град умп
				estimate[j] = getPv5pr(dataFct, dataFcs);
				break;
			case 31: //% оправдываемости модуля ошибки <=10 град умп
				estimate[j] = getPv10pr(dataFct, dataFcs);
				break;
			case 41://% правильно предсказ.напр. с точностью до 4,5 град используется для ветра			
				estimate[j] = getSigmaWdirSin(dataFct, dataFcs);
				break;				
			case 42: //0 <|FD|<= 3 град
				estimate[j] = getSigma0WdirRD(dataFct, dataFcs);
				break;
			case 43: // 3.1 <|FD|<= 6 град
				estimate[j] = getSigma31WdirRD(dataFct, dataFcs);
				break;
			case 44: // 6.1 <|FD|<= 9 град
				estimate[j] = getSigma61WdirRD(dataFct, dataFcs);
				break;
			case 45: // 9.1 <|FD|<= 18 град
				estimate[j] = getSigma91WdirRD(dataFct, dataFcs);
				break;
			case 46: // Среднее значение |FD|
				estimate[j] = getSigmaWdirRD(dataFct, dataFcs);
				break;					
			case 47: // QFp1 Относительное стандартное отклонение
				// Climate values are checked only in the cases that use them. A missing std or avg
				// therefore fails the call only when a code needing it is requested, and fails it
				// after earlier codes have already been computed.
				if(std==null)
					throw new Exception("Climate std == null");
				estimate[j] = getSSigmaU(dataFct, dataFcs,std.getValueFloat());
				break;				
			case 48: // QFp2Относительное стандартное отклонение
				estimate[j] = getSSigmaF(dataFct, dataFcs);
				break;						
			case 49: // Стандартное отклонение ошибки
				estimate[j] = getSDataFcs(dataFct, dataFcs);
				break;
			case 51: // EkZr1 3- % прогнозов температуры воздуха, для которых выполняется неравенство dTPрог/TPс< 0,8 &  dTфакт/TPс< 0,8
				if(avg==null)
					throw new Exception("Climate avg == null");
				estimate[j] = getP3_minus1(dataFct, dataFcs,avg.getValueFloat());
				break;
			case 52: // EkZr2 3- % прогнозов температуры воздуха, для которых выполняется неравенство 0,8<= dTпрог/TPc <=1,2 & 0,8<= dTфакт/TPc<= 1,2
				if(avg==null)
					throw new Exception("Climate avg == null");
				estimate[j] = getP3_0(dataFct, dataFcs,avg.getValueFloat());
				break;
			case 53: // EkZr3 3- % прогнозов температуры воздуха, для которых выполняется неравенство dTпрог/TPс>1,2 &  dTфакт/TPс>1,2
				if(avg==null)
					throw new Exception("Climate avg == null");
				estimate[j] = getP3_plus1(dataFct, dataFcs,avg.getValueFloat());
				break;
				
			case 14: //Ek1mTa
				if(avg==null)
					throw new Exception("Climate avg == null");
				estimate[j] = getP86TaMonth(dataFct, dataFcs,avg.getValueFloat());
				break;				
			case 15: //EkroTa
				if(avg==null)
					throw new Exception("Climate avg == null");
				estimate[j] = getRo82TASeason(dataFct, dataFcs,avg.getValueFloat());
				break;
			case 17: //Eh2ta
				if(std==null)
					throw new Exception("Climate std == null");
				estimate[j] = getQ82TaSeason(dataFct, dataFcs,std.getValueFloat());
				break;
			case 18: //Ehsta
				if(avg==null)
					throw new Exception("Climate avg == null");
				estimate[j] = getP82TaSeason(dataFct, dataFcs,avg.getValueFloat());
				break;
			case 20: //EkNs1
				if(avg==null)
					throw new Exception("Climate avg == null");
				estimate[j] = getP82RRMonth(dataFct, dataFcs,avg.getValueFloat());
				break;	
				
			case 25: //Ek3mTa
				if(avg==null)
					throw new Exception("Climate avg == null");
				estimate[j] = getP86TAMonthCls(dataFct, dataFcs,avg.getValueFloat());
				break;							

			case 60:
				if(avg==null)
					throw new Exception("Climate avg == null");
				estimate[j] = getSP82TASeasonCLm(dataFct, dataFcs,avg.getValueFloat());
				break;	
			case 61:
				if(avg==null)
					throw new Exception("Climate avg == null");
				estimate[j] = getSSSigma7CLm(dataFct, dataFcs,avg.getValueFloat());
				break;	
			case 62:
				if(avg==null)
					throw new Exception("Climate avg == null");
				estimate[j] = getSP86TAMonthClm(dataFct, dataFcs,avg.getValueFloat());
				break;	
			case 63:
				if(avg==null)
					throw new Exception("Climate avg == null");
				estimate[j] = getSP82RRMonthClm(dataFct, dataFcs,avg.getValueFloat());
				break;	
			case 64:
				if(avg==null)
					throw new Exception("Climate avg == null");
				estimate[j] = getSSdataFcsClm(dataFct, dataFcs,avg.getValueFloat());
				break;	 
			case 65:
				if(avg==null)
					throw new Exception("Climate avg == null");
				estimate[j] = getSAbsDevClm(dataFct, dataFcs,avg.getValueFloat());
				break;	
			case 66:
				if(avg==null)
					throw new Exception("Climate avg == null");
				estimate[j] = getP82RR_P_Clm(dataFct, dataFcs,avg.getValueFloat());
				break;	
			case 68:
				if(avg==null)
					throw new Exception("Climate avg == null");
				estimate[j] = getP82RR_minus_P_Clm(dataFct, dataFcs,avg.getValueFloat());
				break;	
			case 69:
				if(avg==null)
					throw new Exception("Climate avg == null");
				estimate[j] = getP86TA_P_Clm(dataFct, dataFcs,avg.getValueFloat());
				break;	
				
			case 71:
				if(avg==null)
					throw new Exception("Climate avg == null");
				estimate[j] = getP86TA_minus_P_Clm(dataFct, dataFcs,avg.getValueFloat());
				break;	
			
			// An unknown code aborts the whole call, and no partial array is returned.
			default:
				throw new Exception("MathVar unknown: " + i);
			}
			// Every case assigns estimate[j] or throws, so the result is never null here.
			estimate[j].setOrderBy(orderBy);
			j++;
		}
		return estimate;
	}

	

	/**
	 * 
	 * @param dataFct
	 * @param dataFcs
	 * @return { "average absolute deviation" , "number" }
	 * @throws Exception 
	 */
	static public MathVar getAbsDev(Float[] dataFct, Float[] dataFcs) throws Exception {
		
		if (dataFcs.length != dataFct.length)
			throw new Exception("dataFcs.length!=dataFct.length");
		Double value = new Double(0);
		int elemQ = 0;
		for (int i = 0; i < dataFct.length; i++) {
			if (dataFcs[i] != null && dataFct[i] != null) {
				value += Math.abs(dataFct[i] - dataFcs[i]);
				elemQ++;
			}
		}
		// elemQ counts only pairs where both values are present. With none, value is null rather
		// than 0.
		value = elemQ == 0 ? null : value / elemQ;
		return new MathVar(7, value, elemQ);
	}
	
	
	/**
	 * Рассчет cредняя абсолютная ошибка
	 * @param dataFct
	 * @param dataFcs
	 * @return
	 * @throws Exception
	 */
	static public MathVar getAbsDev(double[] dataFct, double[] dataFcs)throws Exception {
			
			if (dataFcs.length != dataFct.length)
				throw new Exception("dataFcs.length!=dataFct.length");
			Double value = new Double(0);
			int elemQ = 0;
			for (int i = 0; i < dataFct.length; i++) {
				// In the primitive overloads NaN marks a missing value, the same way null does for
				// Float arrays.
				if (!new Double(dataFcs[i]).isNaN() 
						&& !new Double(dataFct[i]).isNaN()) {
					value += Math.abs(dataFct[i] - dataFcs[i]);
					elemQ++;
				}
			}
			value = elemQ == 0 ? null : value / elemQ;
			return new MathVar(7, value, elemQ);
		}

	
	static public MathVar getDevAvg(Float[] dataFct, Float[] dataFcs) throws Exception {
		
		if (dataFcs.length != dataFct.length)
			throw new Exception("dataFcs.length!=dataFct.length");
		Double value = new Double(0);
		int elemQ = 0;
		for (int i = 0; i < dataFct.length; i++) {
			if (dataFcs[i] != null && dataFct[i] != null) {
				// The sign is observed minus forecast, so a positive mean means the forecasts were
				// low on average.
				value += (dataFct[i] - dataFcs[i]);
				elemQ++;
			}
		}
		value = elemQ == 0 ? null : value / elemQ;
		return new MathVar(28, value, elemQ);
	}
	

	static public MathVar getDevAvg(double[] dataFct, double[] dataFcs) throws Exception {
		
		if (dataFcs.length != dataFct.length)
			throw new Exception("dataFcs.length!=dataFct.length");
		Double value = new Double(0);
		int elemQ = 0;
		for (int i = 0; i < dataFct.length; i++) {
			if (!new Double(dataFcs[i]).isNaN() 
					&& !new Double(dataFct[i]).isNaN()) {
				value += (dataFct[i] - dataFcs[i]);
				elemQ++;
			}
		}
		value = elemQ == 0 ? null : value / elemQ;
		return new MathVar(28, value, elemQ);
	}
	
	/**
	 * Относительная средняя квадратическая ошибка
	 * @param dataFct
	 * @param dataFcs
	 * @return
	 * @throws Exception
	 */

	static public MathVar getSSigma7(Float[] dataFct, Float[] dataFcs, float avg) throws Exception {
		Double value;
		double s = 0;
		double sigma = 0;
		int elemQ = 0;
		if (dataFcs.length != dataFct.length)
			throw new Exception("dataFcs.length!=dataFct.length");
		for (int i = 0; i < dataFct.length; i++) {
			if (dataFcs[i] != null && dataFct[i] != null) {
				s +=  Math.pow(dataFct[i] - dataFcs[i], 2);
				sigma += Math.pow(dataFct[i] - avg, 2);
				elemQ++;
			}
		}
		// Both sums use the same pairs and the same elemQ - 1 divisor. The ratio therefore equals
		// sqrt(sum of squared errors / sum of squared anomalies from avg). At least two pairs and
		// a nonzero anomaly sum are required. Otherwise value is null and elemQ is reset to 0.
		if(elemQ>1 && sigma>0) {
			s = Math.sqrt(s / (elemQ - 1));
			sigma = Math.sqrt(sigma / (elemQ - 1));
			value = s / sigma;
		}else {
			value = null;
			elemQ = 0;
		}
		return new MathVar(56, value, elemQ);
	}
	
	

	static public MathVar getSSigma7(double[] dataFct, double[] dataFcs, double avg) throws Exception {
		Double value;
		double s = 0;
		double sigma = 0;
		int elemQ = 0;
		if (dataFcs.length != dataFct.length)
			throw new Exception("dataFcs.length!=dataFct.length");
		for (int i = 0; i < dataFct.length; i++) {
			if (!new Double(dataFcs[i]).isNaN()
					&& !new Double(dataFct[i]).isNaN()) {
				s +=  Math.pow(dataFct[i] - dataFcs[i], 2);
				sigma += Math.pow(dataFct[i] - avg, 2);
				elemQ++;
			}
		}
		if(elemQ>1 && sigma>0) {
			s = Math.sqrt(s / (elemQ - 1));
			sigma = Math.sqrt(sigma / (elemQ - 1));
			value = s / sigma;
		}else {
			value = null;
			elemQ = 0;
		}
		return new MathVar(56, value, elemQ);
	}

	
	private static MathVar getPv(int mathVarNum, Float[] dataFct, Float[] dataFcs,
			float vKrit) throws Exception {
		Double value = null;
		int elemQ = 0;
		if (dataFct.length != dataFcs.length)
			throw new Exception("dataFcs.length!=dataFct.length");
		int q = 0;
		for (int i = 0; i < dataFct.length; i++) {
			if (dataFcs[i] != null && dataFct[i] != null) {
				// The threshold is inclusive. Example: errors 1, 2, 3 and 6 with vKrit 2 give 2 of
				// 4, that is 50.
				if (Math.abs(dataFcs[i] - dataFct[i]) <= vKrit)
					q++;
				elemQ++;
			}
		}
		if (elemQ != 0)
			value = (100. * q) / elemQ;
		return new MathVar(mathVarNum, value, elemQ);
	}
	


	private static MathVar getSigmaAB_WDIR_RDPV(int mathVarNum, Float[] dataFct,
			Float[] dataFcs, float a, float b) throws Exception {
		Double value = null;
		int elemQ = 0;
		if (dataFct.length != dataFcs.length)
			throw new Exception("dataFcs.length!=dataFct.length");
		int q = 0;
		for (int i = 0; i < dataFct.length; i++) {
			if (dataFcs[i] != null && dataFct[i] != null) {
				double R = Math.abs(dataFcs[i] - dataFct[i]);
				// Directions wrap at 36, so a raw difference of 18 or more is folded back onto the
				// shorter arc. For example, 35 and 1 differ by 34, which counts as 2. After
				// folding, R is never above 18.
				if (R >= 18)
					R = 36 - R;
				// Both bounds are inclusive. The callers pass bands 0–3, 3.1–6, 6.1–9 and 9.1–18,
				// so a folded difference such as 3.05 counts toward elemQ but toward no band's q.
				if (R >= a && R <= b)
					q++;
				elemQ++;
			}
		}
		if (elemQ != 0)
			value = (100. * q) / elemQ;
		return new MathVar(mathVarNum, value, elemQ);
	}

	
	/**
	 * 
	 * @param u - исследуемый критерий
	 * @param uo - "наихудшая" базовая прогностическая методика
	 * @param ui - "идеальная" прогностическая методика
	 * @return
	 */
	static private Double s(Double u, Double uo, Double ui) {
		// Skill score: 0 when u equals the reference uo, 1 when u equals the ideal ui, and
		// negative when worse than the reference. Example: u 75, uo 50, ui 100 gives 0.5. Returns
		// null if any input is null or the reference equals the ideal.
		if (u==null || uo==null || ui==null || ui-uo == 0)
			return null;
		return (u - uo) / (ui - uo);
	}
	
	/**
	 * Среднее значение
	 * @param data 
	 * @return
	 */
	static private Double avg(Float[] data) {
		double sum = 0;
		int count = 0;
		for (int i = 0; i < data.length; i++) {
			if (data[i] != null) {
				sum += data[i];
				count++;
			}
		}
		if (count != 0) {
			return sum / count;
		}
		return null;
	}
	
	/**
	 * Среднее значение
	 * @param data 
	 * @return
	 */
	static private double avg(double[] data) {
		double sum = 0;
		int count = 0;
		for (int i = 0; i < data.length; i++) {
			if (!Double.isNaN(data[i])) {
				sum += data[i];
				count++;
			}
		}
		if (count != 0) {
			return sum / count;
		}
		// Returns NaN when nothing is present, and the double getR relies on that to detect empty
		// input.
		return  Double.NaN;
	}

	/**
	 * Среднее значение
	 * @param data 
	 * @return
	 */
	static private Double avg(Double[] data) {
		double sum = 0;
		int count = 0;
		for (int i = 0; i < data.length; i++) {
			if (data[i] != null) {
				sum += data[i];
				count++;
			}
		}
		if (count != 0) {
			return sum / count;
		}
		return null;
	}
	

	/**
	 * Минимальное значение в массиве
	 * @param data
	 * @return
	 */
	public static Double getMin(double[] data){
		// An empty or all-NaN array returns Double.MAX_VALUE rather than null. getMax returns
		// -Double.MAX_VALUE in the same case.
		double ret = Double.MAX_VALUE;
		for(int i=0; i<data.length;i++){
			if(!new Double(data[i]).isNaN() && data[i]<ret)
				ret = data[i];
		}
		return ret;
	}
	
	/**
	 * Максимальное значение в массиве
	 * @param data
	 * @return
	 */
	public static Double getMax(double[] data){
		double ret = -Double.MAX_VALUE;
		for(int i=0; i<data.length;i++){
			if(!new Double(data[i]).isNaN() && data[i]>ret)
				ret = data[i];
		}
		return ret;
	}
	
	/**
	 * Среднее значение
	 * @param data
	 * @return
	 */
	public static Double getAvg(double[] data){
		double sum = 0;
		int count = 0;
		for(int i=0; i<data.length;i++){
			if(!new Double(data[i]).isNaN()){
				sum+=data[i];
				count++;
			}
		}
		// Returns null when the array is empty or all NaN.
		if(count!=0)
			return sum/count;
		return null;
	}
	
	
	/**
	 * Вычисление коэффициента кореляции
	 * @param dataFct
	 * @param dataFcs
	 * @return
	 * @throws Exception
	 */
	static public MathVar getR(Float[] dataFct, Float[] dataFcs)
			throws Exception {
		Double value = null;
		int elemQ = 0;
		if (dataFct.length != dataFcs.length)
			throw new Exception("dataFcs.length!=dataFct.length");
		double S1 = 0;
		double S2 = 0;
		double S3 = 0;
		// Each mean is taken over its own series' non-null values, including values whose partner
		// is null. The sums use complete pairs only.
		Double avg_dataFct = avg(dataFct);
		Double avg_dataFcs = avg(dataFcs);
		if (avg_dataFct != null && avg_dataFcs != null) {
			for (int i = 0; i < dataFct.length; i++) {
				if (dataFcs[i] != null && dataFct[i] != null) {
					S1 += (dataFct[i] - avg_dataFct) * (dataFcs[i] - avg_dataFcs);
					S2 += Math.pow((dataFct[i] - avg_dataFct), 2);
					S3 += Math.pow((dataFcs[i] - avg_dataFcs), 2);
					elemQ++;
				}
			}
			// At least three complete pairs and a spread in both series are needed for a value.
			// Otherwise the result carries elemQ and a null value.
			if (elemQ > 2 && S2 * S3 > 0)
				value = S1 / Math.sqrt(S2 * S3);
		}
		return new MathVar(5, value, elemQ);
	}
	

	
	/**
	 * Вычисление коэффициента кореляции
	 * @param dataFct
	 * @param dataFcs
	 * @return
	 * @throws Exception
	 */
	static public MathVar getR(double[] dataFct, double[] dataFcs)
			throws Exception {
		Double value = null;
		int elemQ = 0;
		if (dataFct.length != dataFcs.length)
			throw new Exception("dataFcs.length!=dataFct.length");
		double S1 = 0;
		double S2 = 0;
		double S3 = 0;		
		Double avg_dataFct = avg(dataFct);
		Double avg_dataFcs = avg(dataFcs);
		// Unlike the Float overload, this one returns null instead of a MathVar when either series
		// is all NaN, there are fewer than three pairs or a series has no spread, so callers must
		// check the returned reference.
		if (Double.isNaN(avg_dataFct) || Double.isNaN(avg_dataFcs))
			return null;
		for (int i = 0; i < dataFct.length; i++) {
			if (!Double.isNaN(dataFcs[i]) && !Double.isNaN(dataFct[i])) {
				S1 += (dataFct[i] - avg_dataFct) * (dataFcs[i] - avg_dataFcs);
				S2 += Math.pow((dataFct[i] - avg_dataFct), 2);
				S3 += Math.pow((dataFcs[i] - avg_dataFcs), 2);
				elemQ++;
			}
		}
		if (elemQ > 2 && S2 * S3 > 0){
			value = S1 / Math.sqrt(S2 * S3);

		return new MathVar(5, value, elemQ);
		}
		else return null;
	}

	
	/**
	 * Рассчет первого кода метода: разброс фактических значений температуры
	 * воздуха вокруг режимной для данного месяца средней не превышает:1gC Разброс
	 * не превышает 2gC; Частота встречаемости разброса в пределах 3gC
	 * отсутствует.
	 * 
	 * @param dataFct
	 * @param dataFcs
	 * @param avgFct -
	 *            делящийся по месяцам ржим температуры воздуха на данной станции
	 * @return
	 * @throws Exception
	 */
	
	static public MathVar getP86TaMonth(Float[] dataFct, Float[] dataFcs,
			float avgFct) throws Exception {
		Double value = null;
		int elemQ = 0;
		if (dataFct.length != dataFcs.length)
			throw new Exception("dataFcs.length!=dataFct.length");
		int q = 0;
		for (int i = 0; i < dataFct.length; i++) {
			if (dataFct[i] != null && dataFcs[i] != null) {
				double dfct = (double) dataFct[i] - avgFct;
				double dfcs = (double) dataFcs[i] - avgFct;
				double dT = Math.abs(dfcs - dfct);
				// When the observed anomaly is beyond ±3, only the forecast anomaly's side and
				// size are scored. For example, dfct 4 with dfcs 2.5 scores 100, with dfcs 1.5
				// scores 75, and with dfcs 0.5 scores 0. Otherwise the score depends on |dfcs -
				// dfct|: up to 1 scores 100, up to 2 scores 75, up to 3 scores 25.
				if (Math.abs(dfct) > 3) {
					if (dfct > 3) {
						if (dfcs > 2)
							q += 100;
						else
							q += (dfcs >= 1 ? 75 : 0);
					} else if (dfcs < -2)
						q += 100;
					else
						q += (dfcs <= -1 ? 75 : 0);
				}

				else if (dT <= 1)
					q += 100;
				else if (dT <= 2)
					q += 75;
				else
					q += (dT <= 3 ? 25 : 0);
				elemQ++;
			}
		}
		if (elemQ > 0)
			value = (1. * q) / elemQ;
		return new MathVar(14, value, elemQ);
	}
	
	/**
	 * Рассчет второго кода метода: знаки отклонений фактической температуры 
	 * воздуха от режимной для данного месяца совпадают со знаками отклонений
	 * прогностических значений от режимных.
	 * 
	 * rо82ta
	 * 
	 * @param dataFct
	 * @param dataFcs
	 * @param avgFct -
	 *            делящийся по месяцам ржим температуры воздуха на данной станции
	 * @return
	 * @throws Exception
	 */
	static public MathVar getRo82TASeason(Float[] dataFct, Float[] dataFcs,
			float avgFct) throws Exception {
		Double value = null;
		int elemQ = 0;
		if (dataFct.length != dataFcs.length)
			throw new Exception("dataFcs.length!=dataFct.length");
		int P1 = 0;
		int P2 = 0;
		for (int i = 0; i < dataFct.length; i++) {
			if (dataFct[i] != null && dataFcs[i] != null) {
				double dfct = (double) dataFct[i] - avgFct;
				double dfcs = (double) dataFcs[i] - avgFct;
				// P1 counts pairs whose anomalies have the same sign. A pair with both anomalies
				// exactly zero adds to P1 and then also to P2 below, so it adds nothing to P1 - P2
				// but still counts in elemQ. A pair with only one zero anomaly adds to P2 only.
				if (dfct * dfcs > 0)
					P1++;
				else {
					if ((dfct == 0 || dfcs == 0)) {
						if (dfct == 0 && dfcs == 0)
							P1++;
					}
					P2++;
				}
				elemQ++;
			}
		}
		if (elemQ > 0)
			value = (double) (P1 - P2) / elemQ;
		return new MathVar(15, value, elemQ);
	}
	
	/**
	 * Третий код метода: средний квадрат разности прогностического и
	 * фактического значений, отнесенной к среднеквадратическому отклонению.
	 * 
	 * Eh2ta
	 * 
	 * @param dataFct
	 * @param dataFcs
	 * @param stdFct -
	 *            среднеквадратическое отклонение температуры воздуха
	 * @return
	 * @throws Exception
	 */
	static public MathVar getQ82TaSeason(Float[] dataFct, Float[] dataFcs,
			float stdFct) throws Exception {
		Double value = null;
		int elemQ = 0;
		if (dataFct.length != dataFcs.length)
			throw new Exception("dataFcs.length!=dataFct.length");
		double S = 0;
		for (int i = 0; i < dataFct.length; i++) {
			if (dataFcs[i] != null && dataFct[i] != null) {
				// Each error is scaled by stdFct before squaring. Example: error 2 with stdFct 4
				// adds 0.25.
				S += Math.pow((double) (dataFcs[i] - dataFct[i]) / stdFct, 2);
				elemQ++;
			}
		}
		if (elemQ > 0)
			value = S / elemQ;
		return new MathVar(17, value, elemQ);
	}


	/**
	 * Четвертый код метода: 50 * (1 + ro82ta).
	 * Ehsta
	 * 
	 * @param dataFct
	 * @param dataFcs
	 * @param avgFct -
	 *            режимная температура воздуха
	 * @return
	 * @throws Exception
	 */
	static public MathVar getP82TaSeason(Float[] dataFct, Float[] dataFcs,
			float avgFct) throws Exception {
		Double value = null;
		int elemQ = 0;
		if (dataFct.length != dataFcs.length)
			throw new Exception("dataFcs.length!=dataFct.length");
		MathVar Ro = getRo82TASeason(dataFct, dataFcs, avgFct);
		if (Ro.value != null) {
			// Maps ro from -1..1 onto 0..100. For example, ro 0.5 gives 75. If ro has no value,
			// this stays null with elemQ 0.
			value = 50 * (1 + Ro.value);
			elemQ = Ro.elemQ;
		}
		return new MathVar(18, value, elemQ);

	}


	
	/**
	 * code 20: значения делятся на 3 группы: I группе соответствуют значения,
	 * которые более чем в 1,2 раза превышают режимные; II группе - значения,
	 * которые составляют от 0,8 до 1,2 режимных; III группе - значения,
	 * которые меньше 0,8 режимных. Оценивается число совпадений и
	 * несовпадений фактических групп с прогностическими.
	 *
	 * EkNs1
	 *
	 * @param dataFct
	 * @param dataFcs
	 * @param avgFct -
	 * @return
	 * @throws Exception
	 */
	static public MathVar getP82RRMonth(Float[] dataFct, Float[] dataFcs,
			float avgFct) throws Exception {
		Double value = null;
		int elemQ = 0;
		if (dataFct.length != dataFcs.length)
			throw new Exception("dataFcs.length!=dataFct.length");
		double q = 0;
		for (int i = 0; i < dataFct.length; i++) {
			if (dataFcs[i] != null && dataFct[i] != null) {
				// Values are classed by their ratio to avgFct. Group 1 is above 1.2, group 2 is
				// 0.8 to 1.2 inclusive, group 3 is below 0.8. Example: avgFct 10, observed 13
				// (1.3, group 1), forecast 11 (1.1, group 2) adds 0.5. If avgFct is 0, Java float
				// division gives infinity for a positive value, which lands in group 1. 0/0 gives
				// NaN, which fails both comparisons and lands in group 3.
				double ft = (double) dataFct[i] / avgFct;
				double fs = (double) dataFcs[i] / avgFct;
				int Nft;
				if (ft > 1.2) {
					Nft = 1;
				} else if (ft >= 0.8) {
					Nft = 2;
				} else {
					Nft = 3;
				}
				int Nfs;
				if (fs > 1.2) {
					Nfs = 1;
				} else if (fs >= 0.8) {
					Nfs = 2;
				} else {
					Nfs = 3;
				}
				// An exact group match adds 1, adjacent groups add 0.5, and groups 1 versus 3 add
				// 0. The final value is a percentage.
				if (Math.abs(Nft - Nfs) == 0) {
					q += 1;
				} else
					q += (Math.abs(Nft - Nfs) == 1 ? 0.5 : 0);
				elemQ++;
			}
		}
		if (elemQ > 0)
			value = (100. * q) / elemQ;
		return new MathVar(20, value, elemQ);
	}

	/**
	 * Ns1
	 */
	static public MathVar getP82RRMonth(int[] classFct, int[] classFcs) throws Exception {
		if (classFct.length != classFcs.length)
			throw new Exception("dataFcs.length!=dataFct.length");
		double P = 0;
		for (int i = 0; i < classFct.length; i++) {
			// Classes must be 1, 2 or 3 on both sides. Any other value throws and discards the
			// running sum.
			if (classFct[i] < 1 || classFct[i] > 3 || classFcs[i] < 1 || classFcs[i] > 3)
				throw new Exception("classFct[i] <1 || classFct[i] > 3 || classFcs[i] <1 || classFcs[i] > 3"); 
			// Points per pair are 100 for a match, 50 for adjacent classes and 0 for 1 versus 3.
			// The mean is then a percentage. Empty arrays give 0.0 / 0, which is NaN.
			P += ((classFct[i] == classFcs[i]) ? 100 : (Math.abs(classFct[i]-classFcs[i]) == 1 ? 50:0));
		}
		return new MathVar(20, P/classFct.length, classFct.length);
	}

	
	
	/**
	 * % прогнозов, для которых |dataFcs - dataFct| <= 2.
	 * 
	 * P02ta
	 * 
	 * @param dataFct
	 * @param dataFcs
	 * @return
	 * @throws Exception
	 */
	static public MathVar getP02TAHour(Float[] dataFct, Float[] dataFcs)
			throws Exception {
		Double value = null;
		int elemQ = 0;
		if (dataFct.length != dataFcs.length)
			throw new Exception("dataFcs.length!=dataFct.length");
		int q = 0;
		for (int i = 0; i < dataFct.length; i++) {
			if (dataFcs[i] != null && dataFct[i] != null) {
				if (Math.abs((double) dataFcs[i] - dataFct[i]) <= 2)
					q++;
				elemQ++;
			}
		}
		if (elemQ > 0)
			value = (100. * q) / elemQ;
		return new MathVar(23, value, elemQ);
	}

	
	/**
	 * code 25: средние значения температуры воздуха делятся на 3 группы:
	 *  I группе соответствуют значения, которые превышают режимные более
	 *  чем на 1gC; II группе - значения, которые отличаются от режимных
	 *  не более чем на 1gC; III группе - значения, которые ниже
	 *  режимных более чем на 1gC. Оценивается число совпадений и остальных 
	 *  сочетаний фактических и прогностических групп.
	 *  
	 *  Ek3mTa
	 *  
	 * @param dataFct
	 * @param dataFcs
	 * @param avgFct  (Climate)
	 * @return
	 * @throws Exception
	 */
	static public MathVar getP86TAMonthCls(Float[] dataFct, Float[] dataFcs, float avgFct) throws Exception {
		Double value = null;
		int elemQ = 0;
		if (dataFct.length != dataFcs.length)
			throw new Exception("dataFcs.length!=dataFct.length");
		int S = 0;
		for (int i = 0; i < dataFct.length; i++) {
			if (dataFct[i] != null & dataFcs[i] != null) {
				double dfct = (double) dataFct[i] - avgFct;
				double dfcs = (double) dataFcs[i] - avgFct;
				int Nfct;
				// Group boundaries are inclusive on the normal side: an anomaly of exactly +1 or
				// -1 falls in group 2.
				if(dfct>1) Nfct = 1; else if(dfct >=-1) Nfct = 2; else Nfct = 3;
				int Nfcs;
				if(dfcs>1) Nfcs = 1; else if(dfcs >=-1) Nfcs = 2; else Nfcs = 3;
				// A near-normal forecast (group 2) that misses earns 25 in either direction. An
				// adjacent miss from a forecast in group 1 or 3 earns 50, and an opposite-group
				// miss earns 0. Example: avgFct 10, observed 12.5 (group 1), forecast 10.5 (group
				// 2) scores 25.
				if(Nfcs==2) {
					switch(Nfct) {
					case 1: S+=25; break;
					case 2: S+=100; break;
					case 3: S+=25; break;
					}
				}else{
					if(Math.abs(Nfcs-Nfct)==0) S+=100; else S+=(Math.abs(Nfcs-Nfct)==1? 50:0);
				}
				elemQ++;
			}
		}
		if (elemQ > 0)
			value = (double)S/elemQ;
		return new MathVar(25, value, elemQ);
	}
	
	/**
	 * Pv - вероятность того, что |Pfs - Pвs| <= 2
	 * 
	 * Pv2pr
	 * 
	 * @param dataFct
	 * @param dataFcs
	 * @return
	 * @throws Exception
	 */
	static public MathVar getPv2pr(Float[] dataFct, Float[] dataFcs) throws Exception {
		return getPv(29,dataFct,dataFcs, 2);
	}


	
	static public MathVar getPv5pr(Float[] dataFct, Float[] dataFcs) throws Exception {
		return getPv(30,dataFct,dataFcs, 5);
	}
	
	static public MathVar getPv10pr(Float[] dataFct, Float[] dataFcs) throws Exception {
		return getPv(31,dataFct,dataFcs, 10);
	}
	
	/**
	 * pZhurTA  Прогностическая эффективность (pZhur) для температуры воздуха
	 * @param dataFct
	 * @param dataFcs
	 * @param avgFct (℃)
	 * @return
	 * @throws Exception
	 */
	public static MathVar getPZhurTA(Float[] dataFct, Float[] dataFcs,
			Float[] avgFct) throws Exception {
		Double value = null;
		int elemQ = 0;
		Double[] fct = new Double[dataFct.length];
		Double[] fcs = new Double[dataFcs.length];		
		if (dataFct.length != dataFcs.length)
			throw new Exception("dataFcs.length!=dataFct.length");
		int q = 0;
		for (int i = 0; i < dataFct.length; i++) {
			// avgFct is indexed in step with the data, so it must be at least as long as dataFct.
			// Pairs with a null avgFct are skipped.
			if (dataFct[i] != null && dataFcs[i] != null && avgFct[i]!=null) {
				fct[i]=(double) dataFct[i] - avgFct[i];
				fcs[i]=(double) dataFcs[i] - avgFct[i];
				elemQ++;
			}
		}
		// Anomalies are averaged first and scored once, so value is exactly 0, 25, 75 or 100
		// rather than a mean of per-pair scores.
		if (elemQ > 0) {
			double dfct = avg(fct);
			double dfcs = avg(fcs);
			double dT = Math.abs(dfcs - dfct);
			if (Math.abs(dfct) > 3) {
				if (dfct > 3) {
					if (dfcs > 2)
						q = 100;
					else
						q = (dfcs >= 1 ? 75 : 0);
				} else if (dfcs < -2)
					q = 100;
				else
					q = (dfcs <= -1 ? 75 : 0);
			}

			else if (dT <= 1)
				q = 100;
			else if (dT <= 2)
				q = 75;
			else
				q = (dT <= 3 ? 25 : 0);
			value=(double) q;
		}
		return new MathVar(35, value, elemQ);
	}
	
	/**
	 * pZhur pogranichniy
	 * 
	 * Ecode = 40
	 * @param dataFct
	 * @param dataFcs
	 * @param avgFct - (скорость ветра или осадков)
	 * @return %
	 * @throws Exception
	 */
	public static MathVar getpZhurRR(Float[] dataFct, Float[] dataFcs,
			Float[] avgFct) throws Exception {
		Double value=null;
		int elemQ = 0;
		if (dataFct.length != dataFcs.length)
			throw new Exception("dataFcs.length!=dataFct.length");
		Double[] fct = new Double[dataFct.length];
		Double[] fcs = new Double[dataFcs.length];		
		for (int i = 0; i < dataFct.length; i++) {
			if (dataFct[i] != null && dataFcs[i] != null && avgFct[i]!=null) {
				fct[i]=(double)dataFct[i] / avgFct[i];
				fcs[i]=(double)dataFcs[i] / avgFct[i];
				elemQ++;
			}
		}
		if (elemQ > 0) {
			// Ratios are averaged before classing, so value is exactly 100, 50 or 0.
			double ft = avg(fct);
			double fs = avg(fcs);
			int Nft;
			if (ft > 1.2) {
				Nft = 1;
			} else if (ft >= 0.8) {
				Nft = 2;
			} else {
				Nft = 3;
			}
			int Nfs;
			if (fs > 1.2) {
				Nfs = 1;
			} else if (fs >= 0.8) {
				Nfs = 2;
			} else {
				Nfs = 3;
			}
			if (Math.abs(Nft - Nfs) == 0) {
				value = 100.;
			} else
				value = (Math.abs(Nft - Nfs) == 1 ? 50. : 0.);
		}
		return new MathVar(40, value, elemQ);
	}
	
	
	/**
	 * Ecode 41: прогноз направления засчитывается полностью при |Fд| <= 4,5
	 * и наполовину при 4,5 < |Fд| <= 9.
	 *
	 * EkWdirSin
	 * 
	 * @param dataFct
	 * @param dataFcs
	 * @return
	 * @throws Exception
	 */
	static public MathVar getSigmaWdirSin(Float[] dataFct, Float[] dataFcs)
			throws Exception {
		Double value = null;
		int elemQ = 0;
		if (dataFct.length != dataFcs.length)
			throw new Exception("dataFcs.length!=dataFct.length");
		double q = 0;
		for (int i = 0; i < dataFct.length; i++) {
			if (dataFct[i] != null && dataFcs[i] != null) {
				// Full credit up to 4.5 after folding, half credit up to 9, none beyond. Example:
				// errors 2, 6 and 12 give (1 + 0.5 + 0) / 3 = 50%.
				double R = Math.abs((double) dataFcs[i] - dataFct[i]);
				if (R >= 18)
					R = 36 - R;
				if (R <= 4.5){
					q += 1;
				}else if(R<=9){
					q += 0.5;					
				}
				elemQ++;
			}
		}
		if (elemQ > 0){		
			value = (100. * q) / elemQ;
		}
		return new MathVar(41, value, elemQ);
	}

	
	/**
	 * 0 <= |Fd| <= 3 градуса
	 * Ecode 42
	 * Ek0WdirRD Ok±3WRD Confidence level
	 * @param dataFct
	 * @param dataFcs
	 * @return
	 * @throws Exception
	 */
	static public MathVar getSigma0WdirRD(Float[] dataFct, Float[] dataFcs)
			throws Exception {
		return getSigmaAB_WDIR_RDPV(42, dataFct, dataFcs,
				(float) 0, 3);
	}

	
	/**
	 * 3.1 <= |Fd| <= 6 градусов
	 * Ecode 43
	 * Ek3WdirRD Ok±6WRD Confidence level
	 * 
	 * @param dataFct
	 * @param dataFcs
	 * @return
	 * @throws Exception
	 */

	static public MathVar getSigma31WdirRD(Float[] dataFct, Float[] dataFcs)
			throws Exception {
		return getSigmaAB_WDIR_RDPV(43, dataFct, dataFcs,
				(float) 3.1, 6);
	}

	
	/**
	 * 6.1 <= |Fd| <= 9 градусов
	 * Ecode 44
	 * Ek6WdirRD Ok±9WRD Confidence level
	 * 
	 * @param dataFct
	 * @param dataFcs
	 * @return
	 * @throws Exception
	 */
	static public MathVar getSigma61WdirRD(Float[] dataFct, Float[] dataFcs)
			throws Exception {
		return getSigmaAB_WDIR_RDPV(44, dataFct, dataFcs,
				(float) 6.1, 9);
	}


	/**
	 * 9.1 <= |Fd| <= 18 градусов
	 * Ecode 45
	 * Ek9WdirRD Ok±18WRD Confidence level
	 * 
	 * @param dataFct
	 * @param dataFcs
	 * @return
	 * @throws Exception
	 */
	static public MathVar getSigma91WdirRD(Float[] dataFct, Float[] dataFcs)
			throws Exception {
		return getSigmaAB_WDIR_RDPV(45, dataFct, dataFcs,
				(float) 9.1, 18);
	}

	
	/**
	 *  Среднее значение |Fd| 
	 *  Ecode 46
	 *  
	 * @param dataFct
	 * @param dataFcs
	 * @return { "average absolute deviation" , "number" }
	 * @throws Exception 
	 */
	static public MathVar getSigmaWdirRD(Float[] dataFct, Float[] dataFcs) throws Exception {
		
		Double value = null;
		int elemQ = 0;		
		if (dataFct.length != dataFcs.length)
			throw new Exception("dataFcs.length!=dataFct.length");
		double s = 0;
		for (int i = 0; i < dataFct.length; i++) {
			if (dataFct[i] != null && dataFcs[i] != null) {
				double r = Math.abs((double) dataFct[i] - dataFcs[i]);
				// Folded as in the direction bands, so the mean lies between 0 and 18.
				if (r >= 18)
					r = 36 - r;				
				s+=r;
				elemQ++;
			}
		}
		if (elemQ > 0)
			value = s / elemQ;		
		return new MathVar(46, value, elemQ);
	}
	
	
	/**
	 * Ecode 47
	 * Относительное стандартное отклонение
	 * QFp1Du
	 * @param dataFct
	 * @param dataFcs
	 * @param stdot
	 * @return
	 * @throws Exception
	 */
	static public MathVar getSSigmaU(Float[] dataFct, Float[] dataFcs, float stdot) throws Exception {
		Double value = null;
		int elemQ = 0;
		if (dataFct.length != dataFcs.length)
			throw new Exception("dataFcs.length!=dataFct.length");
		// A zero climate std is rejected before the loop, so the division below never divides by
		// zero.
		if(stdot==0)
			throw new Exception("stdot==0");
		double S = 0;
		for (int i = 0; i < dataFct.length; i++) {
			if (dataFct[i] != null && dataFcs[i] != null) {
				S += Math.pow(dataFct[i] - dataFcs[i], 2);
				elemQ++;
			}			
		}
		// Sample standard deviation with divisor elemQ - 1, so at least two complete pairs are
		// needed. With fewer, value is null but elemQ still reports the pair count.
		if(elemQ>1) {
			S=Math.sqrt(S/(elemQ-1));
			value=S/stdot;
		}		
		return new MathVar(47, value, elemQ);
	}

	/**
	 * Ecode 48
	 * Относительное стандартное отклонение
	 * QFp2Du
	 * 
	 * @param dataFct
	 * @param dataFcs
	 * @return
	 * @throws Exception
	 */
	static public MathVar getSSigmaF(Float[] dataFct, Float[] dataFcs) throws Exception {
		Double value = null;
		int elemQ = 0;
		if (dataFct.length != dataFcs.length)
			throw new Exception("dataFcs.length!=dataFct.length");
		double s = 0;
		double sigma = 0;
		// The mean uses every non-null observation, including those whose forecast is null. The
		// sums below use only complete pairs.
		Double dataFct_avg = avg(dataFct);
		if(dataFct_avg!=null){
			for (int i = 0; i < dataFct.length; i++) {
				if (dataFct[i] != null && dataFcs[i] != null) {
					s +=  Math.pow(dataFct[i] - dataFcs[i], 2);
					sigma += Math.pow(dataFct[i]-dataFct_avg, 2);
					elemQ++;
				}
			}
			// equal observations have no spread: value stays null
			if (elemQ>1 && sigma>0){
				s = Math.sqrt(s/(elemQ-1));
				sigma =  Math.sqrt(sigma/(elemQ-1));
				value = s/sigma;			
			}		
		}
		return new MathVar(48, value, elemQ);
	}

	/**
	 * Ecode 49
	 * Стандартное отклонение ошибки прогноза
	 * 
	 * @param dataFct
	 * @param dataFcs
	 * @return
	 * @throws Exception
	 */
	static public MathVar getSDataFcs(Float[] dataFct, Float[] dataFcs)
			throws Exception {
		Double value = null;
		int elemQ = 0;
		if (dataFct.length != dataFcs.length)
			throw new Exception("dataFcs.length!=dataFct.length");
		double s = 0;
		Double dataFct_avg = avg(dataFct);
		if(dataFct_avg!=null){
			for (int i = 0; i < dataFct.length; i++) {
				if (dataFct[i] != null && dataFcs[i] != null) {
					s += Math.pow(dataFct[i] - dataFcs[i], 2);
					elemQ++;
				}
			}
			if (elemQ>1){
				value = Math.sqrt(s/(elemQ-1));
			}		
		}		
		return new MathVar(49, value, elemQ);
	}

	/**
	 * EkZr1
	 * 
	 * @param dataFct
	 * @param dataFcs
	 * @param avgFct -
	 * @return
	 * @throws Exception
	 */
	public static MathVar getP3_minus1(Float[] dataFct, Float[] dataFcs,
			float avgFct) throws Exception {
		Double value = 0.;
		int elemQ = 0;
		if (dataFct.length != dataFcs.length)
			throw new Exception("dataFcs.length!=dataFct.length");
		double q = 0;
		for (int i = 0; i < dataFct.length; i++) {
			if (dataFct[i] != null && dataFcs[i] != null) {
				double ft = (double) dataFct[i] / avgFct;
				double fs = (double) dataFcs[i] / avgFct;
				// Only pairs whose observation ratio is below 0.8 enter elemQ. The result is the
				// percentage of those whose forecast ratio is also below 0.8. With no such pairs
				// value stays 0, not null. Example: 4 qualifying observations, 3 matched, gives
				// 75.
				if (ft < 0.8){
					elemQ++;
					if (fs < 0.8) 
						q++;
				}
			}
		}
		if (elemQ > 0)
			value = (100. * q) / elemQ;
		return new MathVar(51, value, elemQ);
	}

	/**
	 *  EkZr2
	 * 
	 * @param dataFct
	 * @param dataFcs
	 * @param avgFct -
	 * @return
	 * @throws Exception
	 */
	public static MathVar getP3_0(Float[] dataFct, Float[] dataFcs,
			float avgFct) throws Exception {
		Double value = 0.;
		int elemQ = 0;
		if (dataFct.length != dataFcs.length)
			throw new Exception("dataFcs.length!=dataFct.length");
		double q = 0;
		for (int i = 0; i < dataFct.length; i++) {
			if (dataFct[i] != null && dataFcs[i] != null) {
				double ft = (double) dataFct[i] / avgFct;
				double fs = (double) dataFcs[i] / avgFct;
				// Both ends of 0.8..1.2 are inclusive, for the observation and for the forecast.
				if (ft >= 0.8 && ft <=1.2){
					elemQ++;
					if (fs >= 0.8 && fs<=1.2) 
						q++;
				}
			}
		}
		if (elemQ > 0)
			value = (100. * q) / elemQ;
		return new MathVar(52, value, elemQ);
	}


	 /**
	  * EkZr3
	  * @param dataFct
	 * @param dataFcs
	 * @param avgFct -
	 * @return
	 * @throws Exception
	 */
	public static MathVar getP3_plus1(Float[] dataFct, Float[] dataFcs,
			float avgFct) throws Exception {
		Double value = 0.;
		int elemQ = 0;
		if (dataFct.length != dataFcs.length)
			throw new Exception("dataFcs.length!=dataFct.length");
		int q = 0;
		for (int i = 0; i < dataFct.length; i++) {
			if (dataFct[i] != null && dataFcs[i] != null) {
				double ft = (double) dataFct[i] / avgFct;
				double fs = (double) dataFcs[i] / avgFct;
				// Strictly above 1.2. A ratio of exactly 1.2 belongs to the middle group of
				// getP3_0.
				if (ft > 1.2){
					elemQ++;
					if (fs > 1.2) 
						q++;
				}
			}
		}
		if (elemQ > 0)
			value = (100. * q) / elemQ;
		return new MathVar(53, value, elemQ);
	}

	
	/**
	 * KTa86
	 * 
	 * @param dataFct
	 * @param dataFcs
	 * @param stdFct
	 * @return {статистика , число}
	 * @throws Exception
	 */
	public static MathVar getK86TAMonth(Float[] dataFct, Float[] dataFcs,
			float stdFct) throws Exception {
		Double value = null;
		int elemQ = 0;
		if (dataFct.length != dataFcs.length)
			throw new Exception("dataFcs.length!=dataFct.length");
		int s = 0;
		for (int i = 0; i < dataFct.length; i++) {
			if (dataFct[i] != null && dataFcs[i] != null) {
				// Inclusive comparison with a percentage result. getK below uses a strict
				// comparison and returns a fraction in 0..1.
				if (Math.abs((double) dataFcs[i] - dataFct[i]) <= stdFct)
					s++;
				elemQ++;
			}
		}
		if (elemQ > 0)
			value = (s * 100.) / elemQ;
		return new MathVar(54, value, elemQ);
	}

	
	/**
	 * K
	 * 
	 * @param dataFct
	 * @param dataFcs
	 * @param stdFct
	 * @return {"value", "elemQ"}
	 * @throws Exception
	 */
	public static MathVar getK(Float[] dataFct, Float[] dataFcs,
			float stdFct) throws Exception {
		Double value = null;
		int elemQ = 0;
		if (dataFct.length != dataFcs.length)
			throw new Exception("dataFcs.length!=dataFct.length");
		int s = 0;
		for (int i = 0; i < dataFct.length; i++) {
			if (dataFct[i] != null && dataFcs[i] != null) {
				// Strict comparison: an error equal to stdFct is not counted.
				if (Math.abs((double) dataFcs[i] - dataFct[i]) < stdFct)
					s++;
				elemQ++;
			}
		}
		if (elemQ > 0)
			value = (double) s / elemQ;
		return new MathVar(55, value, elemQ);
	}


	/**
	 * Скилл-оценка P82TaSeason относительно наихудшего (50) и идеального (100) значений
	 * Ecode 60
	 */
	public static MathVar getSP82TASeasonCLm(Float[] dataFct, Float[] dataFcs,
			float avgFct) throws Exception {
		Double value = null;
		int elemQ = 0;
		if (dataFct.length != dataFcs.length)
			throw new Exception("dataFcs.length!=dataFct.length");
		MathVar u = getP82TaSeason(dataFct, dataFcs, avgFct);
		if (u.value != null) {
			double uo = 50;
			double ui = 100;
			value = s(u.value, uo, ui);
			elemQ = u.elemQ;
		}
		return new MathVar(60, value, elemQ);
	}

	/**
	 * Скилл-оценка SSigma7 относительно наихудшего (1) и идеального (0) значений
	 * Ecode 61
	 */
	public static MathVar getSSSigma7CLm(Float[] dataFct, Float[] dataFcs,
			float avgFct) throws Exception {
		Double value = null;
		int elemQ = 0;
		if (dataFct.length != dataFcs.length)
			throw new Exception("dataFcs.length!=dataFct.length");
		// Here the ideal is 0 and the reference is 1, so a lower ratio scores higher. Example: u
		// 0.4 gives (0.4 - 1) / (0 - 1) = 0.6.
		double ui = 0;
		double uo = 1;
		MathVar u = getSSigma7(dataFct, dataFcs, avgFct);
		if (u.value != null) {
			value = s(u.value, uo, ui);
			elemQ = u.elemQ;
		}
		return new MathVar(61, value, elemQ);
	}

	/**
	 * Скилл-оценка P86TaMonth относительно климатического прогноза
	 * Ecode 62
	 */
	public static MathVar getSP86TAMonthClm(Float[] dataFct, Float[] dataFcs,
			float avgFct) throws Exception {
		Double value = null;
		int elemQ = 0;
		if (dataFct.length != dataFcs.length)
			throw new Exception("dataFcs.length!=dataFct.length");
		double ui = 100;
		MathVar u = getP86TaMonth(dataFct, dataFcs, avgFct);
		// климатический прогноз: во всех точках режимное значение
		Float[] dataAvgFct = new Float[dataFct.length];
		for (int i = 0; i < dataFct.length; i++)
			dataAvgFct[i] = avgFct;
		// The reference forecast repeats avgFct at every point. In getP86TaMonth this makes every
		// forecast anomaly 0, so the reference score depends only on the observations.
		MathVar uo = getP86TaMonth(dataFct, dataAvgFct, avgFct);
		if (u.value != null && uo.value != null) {
			value = s(u.value, uo.value, ui);
			elemQ = u.elemQ;
		}
		return new MathVar(62, value, elemQ);
	}

	/**
	 * Скилл-оценка P82RRMonth относительно климатического прогноза
	 * Ecode 63
	 */
	public static MathVar getSP82RRMonthClm(Float[] dataFct, Float[] dataFcs,
			float avgFct) throws Exception {
		Double value = null;
		int elemQ = 0;
		if (dataFct.length != dataFcs.length)
			throw new Exception("dataFcs.length!=dataFct.length");
		double ui = 100;
		MathVar u = getP82RRMonth(dataFct, dataFcs, avgFct);
		Float[] dataAvgFct = new Float[dataFct.length];
		for (int i = 0; i < dataFct.length; i++)
			dataAvgFct[i] = avgFct;
		MathVar uo = getP82RRMonth(dataFct, dataAvgFct, avgFct);
		if (u.value != null && uo.value != null) {
			value = s(u.value, uo.value, ui);
			elemQ = u.elemQ;
		}
		return new MathVar(63, value, elemQ);
	}

	/**
	 * Скилл-оценка стандартного отклонения ошибки относительно климатического прогноза
	 * Ecode 64
	 */
	public static MathVar getSSdataFcsClm(Float[] dataFct, Float[] dataFcs,
			float avgFct) throws Exception {
		Double value = null;
		int elemQ = 0;
		if (dataFct.length != dataFcs.length)
			throw new Exception("dataFcs.length!=dataFct.length");
		double ui = 0;
		MathVar u = getSDataFcs(dataFct, dataFcs);
		Float[] dataAvgFct = new Float[dataFct.length];
		for (int i = 0; i < dataFct.length; i++)
			dataAvgFct[i] = avgFct;
		MathVar uo = getSDataFcs(dataFct, dataAvgFct);
		if (u.value != null && uo.value != null) {
			value = s(u.value, uo.value, ui);
			elemQ = u.elemQ;
		}
		return new MathVar(64, value, elemQ);
	}

	/**
	 * Скилл-оценка средней абсолютной ошибки относительно климатического прогноза
	 * Ecode 65
	 */
	public static MathVar getSAbsDevClm(Float[] dataFct, Float[] dataFcs,
			float avgFct) throws Exception {
		Double value = null;
		int elemQ = 0;
		if (dataFct.length != dataFcs.length)
			throw new Exception("dataFcs.length!=dataFct.length");
		double ui = 0;
		MathVar u = getAbsDev(dataFct, dataFcs);
		Float[] dataAvgFct = new Float[dataFct.length];
		for (int i = 0; i < dataFct.length; i++)
			dataAvgFct[i] = avgFct;
		MathVar uo = getAbsDev(dataFct, dataAvgFct);
		if (u.value != null && uo.value != null) {
			value = s(u.value, uo.value, ui);
			elemQ = u.elemQ;
		}
		return new MathVar(65, value, elemQ);
	}

	/**
	 * Отношение P82RRMonth прогноза к P82RRMonth климатического прогноза
	 * Ecode 66
	 */
	public static MathVar getP82RR_P_Clm(Float[] dataFct, Float[] dataFcs,
			float avgFct) throws Exception {
		Double value = null;
		int elemQ = 0;
		if (dataFct.length != dataFcs.length)
			throw new Exception("dataFcs.length!=dataFct.length");
		MathVar u = getP82RRMonth(dataFct, dataFcs, avgFct);
		Float[] dataAvgFct = new Float[dataFct.length];
		for (int i = 0; i < dataFct.length; i++)
			dataAvgFct[i] = avgFct;
		MathVar uo = getP82RRMonth(dataFct, dataAvgFct, avgFct);
		// A zero reference score is excluded along with missing ones, so the ratio is never a
		// division by zero. In that case value stays null and elemQ 0.
		if (u.value != null && uo.value != null && uo.value != 0) {
			value = u.value / uo.value;
			elemQ = u.elemQ;
		}
		return new MathVar(66, value, elemQ);
	}

	/**
	 * Разность P82RRMonth прогноза и P82RRMonth климатического прогноза
	 * Ecode 68
	 */
	public static MathVar getP82RR_minus_P_Clm(Float[] dataFct, Float[] dataFcs,
			float avgFct) throws Exception {
		Double value = null;
		int elemQ = 0;
		if (dataFct.length != dataFcs.length)
			throw new Exception("dataFcs.length!=dataFct.length");
		MathVar u = getP82RRMonth(dataFct, dataFcs, avgFct);
		Float[] dataAvgFct = new Float[dataFct.length];
		for (int i = 0; i < dataFct.length; i++)
			dataAvgFct[i] = avgFct;
		MathVar uo = getP82RRMonth(dataFct, dataAvgFct, avgFct);
		if (u.value != null && uo.value != null) {
			value = u.value - uo.value;
			elemQ = u.elemQ;
		}
		return new MathVar(68, value, elemQ);
	}

	/**
	 * Отношение P86TaMonth прогноза к P86TaMonth климатического прогноза
	 * Ecode 69
	 */
	public static MathVar getP86TA_P_Clm(Float[] dataFct, Float[] dataFcs,
			float avgFct) throws Exception {
		Double value = null;
		int elemQ = 0;
		if (dataFct.length != dataFcs.length)
			throw new Exception("dataFcs.length!=dataFct.length");
		MathVar u = getP86TaMonth(dataFct, dataFcs, avgFct);
		Float[] dataAvgFct = new Float[dataFct.length];
		for (int i = 0; i < dataFct.length; i++)
			dataAvgFct[i] = avgFct;
		MathVar uo = getP86TaMonth(dataFct, dataAvgFct, avgFct);
		if (u.value != null && uo.value != null && uo.value != 0) {
			value = u.value / uo.value;
			elemQ = u.elemQ;
		}
		return new MathVar(69, value, elemQ);
	}

	/**
	 * Разность P86TaMonth прогноза и P86TaMonth климатического прогноза
	 * Ecode 71
	 */
	public static MathVar getP86TA_minus_P_Clm(Float[] dataFct, Float[] dataFcs,
			float avgFct) throws Exception {
		Double value = null;
		int elemQ = 0;
		if (dataFct.length != dataFcs.length)
			throw new Exception("dataFcs.length!=dataFct.length");
		MathVar u = getP86TaMonth(dataFct, dataFcs, avgFct);
		Float[] dataAvgFct = new Float[dataFct.length];
		for (int i = 0; i < dataFct.length; i++)
			dataAvgFct[i] = avgFct;
		MathVar uo = getP86TaMonth(dataFct, dataAvgFct, avgFct);
		if (u.value != null && uo.value != null) {
			value = u.value - uo.value;
			elemQ = u.elemQ;
		}
		return new MathVar(71, value, elemQ);
	}
	
}
