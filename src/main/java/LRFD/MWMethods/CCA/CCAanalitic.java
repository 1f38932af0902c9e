package LRFD.MWMethods.CCA;

import CCA.CCAclass;

import LRFD.MWMethods.MatlabTranslator;

import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.MWNumericArray;

import java.util.Random;

// Класс, обеспечивающий методы вызова ОКК

// Замечание: в ОКК в Matlab принято, что строки - признаки, столбцы - измерения

public class CCAanalitic {

	// Метод для расчета ОКК у двух полей. Матрицы приводятся к Matlab
	// представлению.
	// Здесь инициализируется класс из dll и происходит вызов canonCorrelation
	// обратно вычисляется результирующая структура, содержащая все результаты
	// 1-7. Первые семь результатов canonCorrelation
	// 8. Число столбцов первого поля
	// 9. Число столбцов второго поля
	// 10. Восьмой результат canonCorrelation
	public Object[] computeCCA(double CC1AmatLabArray[][],
			double CC2AmatLabArray[][]) throws MWException {
		// An input with no rows makes toMatlabArray return null, and prepareData then throws.
		Object[] CCAmatLabArray = prepareData(CC1AmatLabArray,
				CC2AmatLabArray);

		CCAclass cls = null;
		Object[] rs;
		Object[] result = new Object[10];
		try {
			cls = new CCAclass();
			// Eight outputs are requested. Outputs 0 to 6 keep their slots and output 7 moves to
			// slot 9, because slots 7 and 8 hold the column counts of the two fields.
			rs = cls.canonCorrelation(8, CCAmatLabArray);
			for (int i = 0; i < 7; i++)
				result[i] = rs[i];
			result[7] = CC1AmatLabArray[0].length;
			result[8] = CC2AmatLabArray[0].length;
			result[9] = rs[7];
		} finally {
			// The native instance is released even when the call throws. cls is still null if its
			// construction failed.
			if (cls != null)
				cls.dispose();
		}
		return result;
	}

	// Метод для приведения матриц к формату Matlab.
	private Object[] prepareData(double[][] X, double[][] Y) {
		Object[] m1 = MatlabTranslator.toMatlabArray(X);
		Object[] m2 = MatlabTranslator.toMatlabArray(Y);

		Object[] data = new Object[6];
		data[0] = m1[0];
		data[1] = m1[1];
		data[2] = m1[2];
		data[3] = m2[0];
		data[4] = m2[1];
		data[5] = m2[2];
		return data;
	}

	// метод для получения из результирующей структуры матрицы, которая
	// понадобится в дальнейшем для прогноза.
	public double[][] getForecastMatrix(Object[] CCAResult) {
		return getMatrix(8, 9, CCAResult);
	}

	// Получение матрицы первого поля
	public double[][] getCorrMatrixA(Object[] CCAResult) {
		return getMatrix(7, 0, CCAResult);
	}

	// Получение матрицы второго поля
	public double[][] getCorrMatrixB(Object[] CCAResult) {
		return getMatrix(8, 1, CCAResult);
	}

	// Общий метод для обработки полученной структуры данных
	private double[][] getMatrix(int n1, int n2, Object[] CCAResult) {
		// The matrix is read column-major. Its row count comes from slot n1 and its column count
		// is the smaller of outputs 5 and 6.
		int d1 = (Integer) CCAResult[n1];
		double[] coeff = ((MWNumericArray) CCAResult[n2]).getDoubleData();
		int dd1 = ((MWNumericArray) CCAResult[5]).getInt();
		int dd2 = ((MWNumericArray) CCAResult[6]).getInt();
		int d = Math.min(dd1, dd2);

		return MatlabTranslator.fromMatlabArray(coeff, d1, d);
	}

	// Вычисление прогноза по полученной при расчете ОКК структуре данных.
	public double[] Forecast(double[][] RestoreMatrix, double[] Predictors) {
		double[] res = new double[RestoreMatrix[0].length];
		for (int i = 0; i < Predictors.length; i++)
			for (int j = 0; j < RestoreMatrix[i].length; j++)
				res[j] += Predictors[i] * RestoreMatrix[i][j];
		return res;
	}

	// Тестирующий метод
	public int test() throws MWException {
		Random rnd = new Random();
		// A fixed seed gives the same data on every run.
		rnd.setSeed(436627547L);
		double x1, x2, y1, y2, c;
		double a1 = 0.2, a2 = 0.5;
		double b1 = 0.34, b2 = 0.56;
		double[][] x = new double[30][2];
		double[][] y = new double[30][2];
		for (int i = 0; i < 30; i++) {
			x1 = rnd.nextDouble();
			x2 = rnd.nextDouble();
			c = a1 * x1 + a2 * x2;
			// Both y columns are one linear combination of x. The last sample is shifted apart so
			// the two columns differ.
			y1 = c / (b1 + b2);
			y2 = y1;
			x[i][0] = x1;
			x[i][1] = x2;
			y[i][0] = y1;
			y[i][1] = y2;
		}
		y[29][0] -= 0.2;
		y[29][1] += 0.2;

		Object[] ob1 = computeCCA(x, y);

		getCorrMatrixA(ob1);
		getCorrMatrixB(ob1);

		double[][] restoreMatrix = getForecastMatrix(ob1);
		Forecast(restoreMatrix, x[0]);

		double[][] c2 = new double[][] { { 0.11 }, { 0.15 }, { 0.45 }, { 1.0 } };
		double[][] c1 = new double[][] { { 1, 2, 3 }, { 3, 4, 5 }, { 5, 8, 10 },
				{ 12, -10, 15 } };
		Object[] ans = computeCCA(c1, c2);

		getCorrMatrixA(ans);
		double[][] b = getCorrMatrixB(ans);
		// Only the first coefficient of the second field is compared with the expected value.
		if (Math.abs(b[0][0] + 2.43474333400968) < 0.00001)
			System.out.println("CCA test passed successfully");
		else
			System.out.println("CCA test failed");
		return 0;
	}

}
