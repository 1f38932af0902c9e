package LRFD.Methods;

import java.io.FileOutputStream;

/**
 * повторяемость   
 *
 */

public class RepeatScalar
{
	private StatSimple statSimple;
	private Gradation gradation;
	// секция исчисляемых показателей
	/**
	* вероятности   
	*/
	public double[] probab;
	/**
	 * обеспеченности    
	 */
	public double[] obespech;
	
	
	// конструкторы
	/**
	 * Конструктор, создает повторяемость с градациями, построенными с заданным шагом
	 * @param data Массив данных
	 * @param step Шаг градаций
	 * @throws Exception 
	 */
	public RepeatScalar(double[] data,int step) throws Exception {
		// statSimple must exist before setGradation, which checks the data range against it.
		statSimple=new StatSimple(data);
 		setGradation(new Gradation(data,step));
		calcRepeat(data);
	}
	/**
	 * Конструктор, создает повторяемость с заданными градациями
	 * @param data Массив данных
	 * @param gradation Градации для повторяемости
	 * @throws Exception 
	 */
	public RepeatScalar(double[] data,Gradation gradation) throws Exception {
		statSimple=new StatSimple(data);
 		setGradation(gradation);
		calcRepeat(data);
	}
	/**
	 * Counts values in half-open bins [g[j], g[j+1]) as percent of all data. A value equal to the
	 * top edge lands in no bin. The last slot always stays 0. Empty data gives NaN.
	 */
	private void calcRepeat(double[] data){
		double[] interval = gradation.getGradat();
		probab = new double[interval.length];
		
		for (int i = 0; i < data.length; i++) {
			for (int j = 0; j < interval.length-1; j++) {
				if(data[i]>=interval[j] && data[i]<interval[j+1])
					probab[j]++;
			}
		}
		
		for (int i = 0; i < probab.length; i++) {
			probab[i]/=data.length;
			probab[i]*=100;
		}
		
		obespech = new double[probab.length];
		// Each slot is the percent of values at or above its lower edge. The loop starts at
		// length-2 because the last slot stays 0.
		for (int j = probab.length-2; j >=0 ; j--) {
			obespech[j] = obespech[j+1]+probab[j];
		}
	}
	
	//свойства
	public StatSimple getStatSimple() {
		return statSimple;
	}

	public Gradation getGradation() {
		return gradation;
	}
	/**
	 * Throws when the data minimum lies below the gradation minimum or the data maximum lies above
	 * the gradation maximum.
	 */
	private void setGradation(Gradation gradation) throws Exception {
		if ((statSimple.min!= Double.NaN&&statSimple.min<gradation.getMinValue())||
			(statSimple.max!=Double.NaN&&statSimple.max>gradation.getMaxValue()))
		     {
			throw new Exception("Gradations is not compatible with min || max");
		}
		this.gradation = gradation;
	}
	// секция для записи в поток для MS Excel
	/**
	 * Запись в файл
	 * @param fos Поток
	 * @param title Название
	 * @throws Exception 
	 */
	public void toFile(FileOutputStream fos,String title) throws Exception {

		//кодировка
		String chsName="cp1251";

		fos.write(title.getBytes(chsName));
		fos.write("Градации;".getBytes(chsName));
		double[] gradat = gradation.getGradat();
		// Edges are truncated to int. The loops stop before the last slot, so the always-zero slot
		// is never written.
		for (int j = 0; j < gradat.length-1; j++) {
			fos.write(String.format("%d|%d;", (int)gradat[j],(int)gradat[j+1]).getBytes(chsName));
		}
		fos.write("\n".getBytes(chsName));
		
		fos.write("Вероятность;".getBytes(chsName));
		for (int i = 0; i < probab.length-1; i++) {
			fos.write(String.format("%.2f;", probab[i]).getBytes(chsName));
		}
		fos.write("\n".getBytes(chsName));
		
		fos.write("Обеспеченность;".getBytes(chsName));
		for (int i = 0; i < obespech.length-1; i++) {
			fos.write(String.format("%.2f;", obespech[i]).getBytes(chsName));
		}	
		fos.write("\n".getBytes(chsName));
		fos.write(String.format("Max; %.2f;\n", statSimple.max).getBytes(chsName));
		fos.write(String.format("Min; %.2f;\n", statSimple.min).getBytes(chsName));
		fos.write(String.format("Среднее; %.2f;", statSimple.avg).getBytes(chsName));
		
		fos.write("\n".getBytes(chsName));
	}

	/** 
	 * вернуть общепринятое представление объекта в виде строки  
	 */
	public String toString(){
		String splitter=";";
		String ret = "Stat="+statSimple.toString()+"\n";
		ret+=  "Gradation="+gradation.toString();
		String sProb = "\nВероятность"+splitter;
		String sObespech = "\nОбеспеченность"+splitter; 
		// Unlike toFile, this writes every slot, including the last.
		if (probab!=null) {
			for (int i = 0; i < probab.length; i++) {
				sProb += probab[i]+splitter;
				sObespech += obespech[i]+splitter; 
			}
			ret+=sProb+sObespech;
		}
		return ret;
	}
}
