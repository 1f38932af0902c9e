package LRFD.MWMathMethods;

import LRFD.Common.CalendarSF;
import LRFD.Common.StringVia;
import LRFD.DataStructures.DataMatrix;
import LRFD.DbItems.RegressModel;

import MathMatLab.MathMatLab_2;

import com.mathworks.toolbox.javabuilder.MWArray;
import com.mathworks.toolbox.javabuilder.MWClassID;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.MWNumericArray;

import java.util.Calendar;

// регрессионная модель, рассчитываемая средствами MATLAB
public class MWRegressModel {
	MathMatLab_2 ml;
	public RegressModel model = null; // регрессионная модель

	// Описание регрессионной зависимоти (построение модели)
	public MWRegressModel(MathMatLab_2 mlcls, DataMatrix dataYX, CalendarSF dateSFDep,
			int timeId, int timeNum, String attr) throws MWException, Exception {
		init(mlcls, dataYX, dateSFDep, timeId, timeNum, attr, 0.05);
	}

	/**
	 * Column 0 of dataYX is y and the other columns are x. alpha is passed to MATLAB; the
	 * constructor uses 0.05.
	 */
	public void init(MathMatLab_2 mlcls, DataMatrix dataYX,
			CalendarSF dateSFDep, int timeId, int timeNum, String attr,
			double alpha) throws MWException, Exception {
		Calendar[] dateSel = dataYX.getRowNamesNoNull(dateSFDep);

		// получаем исходные данные для моделирования [y x]
		float[][] yxDep = dataYX.getDataColumnsNoNull(dateSFDep);

		// At least one row and one column are required. With a single column, xDep has zero width.
		if (yxDep.length < 1)
			throw new Exception("yxDep.length < 1");

		if (yxDep[0].length < 1)
			throw new Exception("yxDep[0].length < 1");

		// перенос данных из [y x] в y
		float[][] yDep = new float[yxDep.length][1];
		// перенос данных из [y x] в x
		float[][] xDep = new float[yxDep.length][yxDep[0].length - 1];
		// заполняем элементы

		for (int i = 0; i < yxDep.length; i++) {
			yDep[i][0] = yxDep[i][0];
			for (int j = 1; j < yxDep[0].length; j++)
				xDep[i][j - 1] = yxDep[i][j];
		}

		ml = mlcls;
		// для y и x из MatLab получаем регрессионный модель 
		// в виде массива выходных параметров
		Object[] mwRgs = calcModel(yDep, xDep, alpha);

		// в фактическую регрессионную модель передаём выходной от MATLAB параметр mwRgs 
		// и дополнительные структурные параметры, чтобы не потерять идентификаторы
		// строим по полученным структурам регрессионную модель (формируем объект)
		String temp = StringVia.Format1Value(dataYX.getColumnName(0), "@ctlId", "=", ";");
		// The y header may carry "@ctlId=...;" or be the bare id; anything else makes
		// Integer.valueOf throw.
		int ctlIdY;
		if (temp != null)
			ctlIdY = Integer.valueOf(temp);
		else
			ctlIdY = Integer.valueOf(dataYX.getColumnName(0));
		
		// The model period runs from the first to the last selected date.
		model = getRegress(mwRgs, ctlIdY, new CalendarSF(dateSel[0], dateSel[dateSel.length - 1]),
				timeId, timeNum, attr);

		// идентификатор объекта
		int[] idX = new int[dataYX.getColumnCount() - 1];
		// временные сдвиги аргументов
		int[] timeShiftX = new int[dataYX.getColumnCount() - 1];
		// заголовки столбцов аргументов из DataMatrix
		String[] strIdX = new String[dataYX.getColumnCount() - 1];
		// разбор идентификаторов и сдвигов аргументов регрессии
		for (int i = 1; i < dataYX.getColumnCount(); i++) {
			// Every x header must carry both @ctlId and @timeShift, or Integer.valueOf throws.
			idX[i - 1] = Integer.valueOf(StringVia.Format1Value(dataYX.getColumnName(i), "@ctlId", "=", ";"));
			timeShiftX[i - 1] = Integer.valueOf(StringVia.Format1Value(dataYX.getColumnName(i), "@timeShift", "=", ";"));
			
			strIdX[i - 1] = dataYX.getColumnName(i);
		}

		model.setIdX(idX);
		model.setTimeShiftX(timeShiftX);
		model.setStrIdX(strIdX);
	}

	// регрессионная модель для заданных массивов yDep и xDep
		private Object[] calcModel(float[][] yDep, float[][] xDep, double alpha)
			throws MWException, Exception {
		// преобразование данных для использования в MATLAB-классах
		MWNumericArray xDataDep = new MWNumericArray(xDep, MWClassID.DOUBLE);
		MWNumericArray yDataDep = new MWNumericArray(yDep, MWClassID.DOUBLE);

		// The input order y, x, alpha and the request for 8 outputs must match the MATLAB
		// function.
		Object[] inData = new Object[3];
		inData[0] = yDataDep;
		inData[1] = xDataDep;
		inData[2] = alpha;
		// вызов MATLAB, результат - 8 выходных параметров в res
		Object[] res = ml.getRegressModel(8, inData);

		// очистка памяти
		xDataDep.dispose();
		// dispose frees the native memory; neither array is used after the call.
		yDataDep.dispose();

		return res;
	}

	// разбор структуры регрессии, полученной из MATLAB-среды разбор структуры MATLAB на составные 
	// части с последующим помещением их в структуры Java для дальнейшего использования
		private RegressModel getRegress(Object[] resModel, int ctlIdY,
				CalendarSF dateSF, int timeId, int timeNum, String attr) throws Exception {
		// число n из результата MATLAB
		int n = ((MWNumericArray) resModel[0]).getInt();
		// массив коэффициентов регрессии [a b] всего m+1
		double[] ab = (double[]) ((MWArray) resModel[1]).getData();
		// количество аргументов x
		int m = ab.length - 1;
		// resModel indexes 0..7 follow the MATLAB output order: n, coefficients, their interval
		// bounds, residuals, their bounds, stats.
		double[] b = new double[m];
		// The first coefficient is the intercept a; the remaining m are the slopes b, one per x
		// column.
		double a = ab[0];
		for (int i = 1; i < ab.length; i++)
			b[i - 1] = ab[i];
		//  The array of size (m + 1) by-2 of empirical 100.(1-alpha) % confidence intervals on regression coefficients
		double[] bIntDown = (double[]) ((MWArray) resModel[2]).getData();
		double[] bIntUp = (double[]) ((MWArray) resModel[3]).getData();
		//  Residuals y - xb is a (n by 1) array
		double[] r = (double[]) ((MWArray) resModel[4]).getData();
		//  The array of size n by-2 of empirical 100.(1-alpha) % confidence 
		//  intervals on residuals
		double[] rIntDown = (double[]) ((MWArray) resModel[5]).getData();
		double[] rIntUp = (double[]) ((MWArray) resModel[6]).getData();
		// stats — Vector of diagnostic statistics for the fit stats has four elements:
		//  • R2 — Coefficient of determination
		// • F — Statistic for testing regression
		// • p — p-value for the F-statistic of the full model.
		//  • s2 — Variance of the unexplained residuals
		double[] stats = (double[]) ((MWArray) resModel[7]).getData();

		// более удобное расположение промежуточных переменных 
		// для помещения их на место соответствия в классе RegressModel
		Double r2Value = stats[0];
		// F and p may come back as Inf or NaN, so they go through real2Double; R2 and s2 are boxed
		// directly.
		Double fValue = MatLabType2JavaType.real2Double(stats[1]);
		Double pValue = MatLabType2JavaType.real2Double(stats[2]);
		Double s2Value = stats[3];

		// формируем объект регрессионной модели
       return new RegressModel(ctlIdY, dateSF.getBegin(), dateSF.getEnd(), timeId, timeNum,
	               attr, r2Value, fValue, pValue, s2Value, n, m, b, a,
	               bIntDown, bIntUp, r, rIntDown, rIntUp);
	}
}
