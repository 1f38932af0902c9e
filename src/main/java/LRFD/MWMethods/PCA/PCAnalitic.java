package LRFD.MWMethods.PCA;

import LRFD.DataStructures.DataMatrix;
import LRFD.DbItems.PCA_2;
import LRFD.MWMethods.ForecastTools;
import LRFD.MWMethods.MatlabTranslator;

import PCA.PCAclass;

import com.mathworks.toolbox.javabuilder.MWArray;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.MWNumericArray;

import java.util.Calendar;

//Класс, обеспечивающий методы вызова МСКА

//Замечание: в МСКА в Matlab принято, что строки - признаки, столбцы - измерения

public class PCAnalitic {

	// Выделение из результирующей структуры вычисления МСКА и приведение ее к
	// double[][]
	public double[][] getEigenVectors(Object[] PCAResult) {
		int columns = (Integer) PCAResult[5];
		return getEigenVectors(PCAResult, 0, columns);
	}

	// Выделение из результирующей структуры вычисления МСКА и приведение ее к
	// double[][]
	public double[][] getEigenVectors(Object[] PCAResult, int rows, int columns) {
		double[] coeff = ((MWNumericArray) PCAResult[0]).getDoubleData();
		// The row count comes from the flat length: 81 values and 9 columns give 9 rows, and any
		// remainder is dropped.
		int numCoeff = coeff.length / columns;
		double[][] eigenVectors = MatlabTranslator.fromMatlabArray(coeff,
				numCoeff, columns);
		return eigenVectors;
	}

	// Метод, возвращающий число собственных векторов k МСКА, необходимое для
	// исчерпания dispt % поля
	public int getNumberForDisp(Object[] PCAResult, double dispt) {
		// Counts leading components until their percentages reach dispt: with 60, 25, 15 and dispt
		// 80 it returns 2. If dispt is never reached, all are counted, and empty input gives 1.
		double[] disp = getDispPersents(PCAResult);
		int k = 0;
		double sum = 0;
		for (int i = 0; i < disp.length; i++) {
			sum += disp[i];
			k = i;
			if (sum >= dispt)
				break;
		}
		return k + 1;
	}

	// Получение из результирующей структуры вычисления МСКА вектора дисперсии.
	public double[] getDispPersents(Object[] PCAResult) {
		// The array from getDoubleData is rescaled in place to percent of its sum, so 3 and 1
		// become 75 and 25. A zero sum gives NaN or infinity.
		double[] coeff = ((MWNumericArray) PCAResult[2]).getDoubleData();
		double sum = 0;
		for (int i = 0; i < coeff.length; i++) {
			sum += coeff[i];
		}

		for (int i = 0; i < coeff.length; i++) {
			coeff[i] = 100 * coeff[i] / sum;
		}
		return coeff;
	}

	// Здесь инициализируется класс из dll и происходит вызов mysum
	// обратно вычисляется результирующая структура, содержащая все результаты
	// 1. Собственные векторы МСКА
	// 2. Собственные значения МСКА
	// 3. Дисперсия МСКА
	// 4. Объясняемая дисперсия МСКА
	// 5. Размерность входного поля (N)
	// 6. Число точек в поле.

	public Object[] computePCA(Object[] matLabArray) throws MWException {
		PCAclass cls = null;
		Object[] rs;
		Object[] result = new Object[6];
		try {
			cls = new PCAclass();
			// Four outputs fill slots 0 to 3. Slots 4 and 5 copy the row and column counts that
			// toMatlabArray put in the input.
			rs = cls.mysum(4, matLabArray);

			for (int i = 0; i < 4; i++) {
				result[i] = rs[i];
			}
			result[4] = matLabArray[1];
			result[5] = matLabArray[2];
		} finally {
			if (cls != null)
				cls.dispose();
		}
		return result;
	}

	public Object[] computePCA(MWArray matLabArray) throws MWException {
		PCAclass cls = null;
		Object[] rs;
		Object[] result = new Object[6];
		try {
			cls = new PCAclass();
			// Slots 4 and 5 stay null here, so single-argument getEigenVectors throws on this
			// result.
			rs = cls.PCACompute(4, new Object[] { matLabArray });

			for (int i = 0; i < 4; i++) {
				result[i] = rs[i];
			}
		} finally {
			if (cls != null)
				cls.dispose();
		}
		return result;
	}

	// Функция для восстановления поля на основе полученных коэфициентов
	// timeCoeffVector при собственных векторах evec,
	// evQ - число собственных векторов( равно длине timeCoeffVector)
	public static double[] composeField(double[][] evec, int evQ,
			double[] timeCoeffVector, double[] climate) {
		// Starts from the climate and adds the first evQ eigenvector columns, each scaled by its
		// coefficient.
		double[] res = new double[climate.length];
		for (int i = 0; i < climate.length; i++)
			res[i] = climate[i];
		for (int i = 0; i < evQ; i++)
			for (int j = 0; j < evec[i].length; j++)
				res[j] += timeCoeffVector[i] * evec[j][i];
		return res;
	}

	public static double[] composeField(final PCA_2 pca, Calendar date,
			Integer evQ) throws Exception {

		DataMatrix tc = pca.getTc();
		// A date with no row in tc gives null. A null evQ uses every column, and an evQ above the
		// column count throws.
		int timeIdx = tc.getRowIndex(date.getTimeInMillis());
		if (timeIdx >= 0) {
			if (evQ == null) {
				evQ = tc.getColumnCount();
			} else if (evQ > tc.getColumnCount()) {
				throw new Exception("evQ > tc.length: " + tc.getColumnCount());
			}
			return composeField(pca.evValue, evQ, tc.getDataRowDouble(timeIdx),
					pca.climate);
		}
		return null;
	}

	// Метод для получения коэфициентов при заданных собственных векторах.
	// evQ - число собственных векторов
	// data - исходные данные
	// В начале отнимается вся климатика, а потом считается дот продукт.
	public static double[][] computeTimeCoeff(double[][] eigenVectors, int evQ,
			double[][] data, double[] climate) throws Exception {
		// Each coefficient is the dot product of data minus climate with eigenvector column j. The
		// climate length sets how many values take part.
		double[][] TCoeff = new double[data.length][evQ];
		double c;
		for (int i = 0; i < data.length; i++) {
			for (int j = 0; j < evQ; j++) {
				c = 0;
				for (int k = 0; k < climate.length; k++)
					c += (data[i][k] - climate[k]) * eigenVectors[k][j];
				TCoeff[i][j] = c;
			}
		}
		return TCoeff;
	}

	// метод для тестирования реализации МСКА. Здесь берется исходный набор
	// данных, вычисляется МСКА по нему,
	// затем он же и восстанавливается обратно на основе полученных коэфициентов
	// и происходит проверка совпадения оригинала и восстановленных данных.
	public int test() throws MWException, Exception {
		// get the data

		int rows = 329;
		int columns = 9;
		PCAclass cls = null;
		Object[] y = null;
		try {
			cls = new PCAclass();
			y = cls.Generate(1, new Object[] { 4.0 });
			double[] xpt = ((MWNumericArray) y[0]).getDoubleData();
			double[][] jArr = MatlabTranslator.fromMatlabArray(xpt, rows,
					columns);

			Object[] PCARes = computePCA(MatlabTranslator.toMatlabArray(jArr));

			double[][] eigenVectors = getEigenVectors(PCARes);
			getNumberForDisp(PCARes, 80.);

			double[] climate = ForecastTools.computeClimate(jArr);
			double[][] TCoeff = computeTimeCoeff(eigenVectors, eigenVectors[0].length, jArr,
					climate);
			// коэффициенты, посчитанные МСКА
			double[][] score = MatlabTranslator.fromMatlabArray(
					((MWNumericArray) PCARes[1]).getDoubleData(), rows, columns);

			// With all eigenvectors kept, the first three samples must be rebuilt within 1e-5 of
			// the data.
			double[] p1 = composeField(eigenVectors, TCoeff[0].length,
					TCoeff[0], climate);
			double[] p2 = composeField(eigenVectors, TCoeff[1].length,
					TCoeff[1], climate);
			double[] p3 = composeField(eigenVectors, TCoeff[2].length,
					TCoeff[2], climate);

			boolean b = false;
			for (int i = 0; i < p1.length; i++)
				if (Math.abs(p1[i] - jArr[0][i]) > 0.00001)
					b = true;
			for (int i = 0; i < p2.length; i++)
				if (Math.abs(p2[i] - jArr[1][i]) > 0.00001)
					b = true;
			for (int i = 0; i < p3.length; i++)
				if (Math.abs(p3[i] - jArr[2][i]) > 0.00001)
					b = true;
			for (int i = 0; i < TCoeff.length; i++)
				for (int j = 0; j < TCoeff[i].length; j++)
					if (Math.abs(TCoeff[i][j] - score[i][j]) > 0.00001)
						b = true;
			if (!b)
				System.out.println("PCA test passed successfully");
			else
				System.out.println("PCA test failed");

		} finally {
			// Releases the generated array and the native instance even if a step throws.
			MWArray.disposeArray(y);
			if (cls != null)
				cls.dispose();
		}
		return 0;
	}

}
