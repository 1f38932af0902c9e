package LRFD.CoDec;

/**
 * Fixed-width bit packing of int arrays.
 */
public class DigitalCodec {
	private int[] data;
	public int min = Integer.MAX_VALUE;
	public int max = Integer.MIN_VALUE;

	private byte[] codeData;

	int numberLength = 4;

	public DigitalCodec() {
		data = null;
	}

	public DigitalCodec(int[] data) {
		setData(data);
	}

	public void setData(int[] data) {
		this.data = data;
	}

	public byte[] code(int[] data) {
		this.data = data;
		return code();
	}

	private byte buffer = 0;

	// сжимает поток
	public byte[] code() {
		// находим минимум и макимум, чтобы минимум обнулить а массив данных ужать
		min = Integer.MAX_VALUE;
		// Packs each value in nBit bits after subtracting min, changing data in place. decode
		// needs the same min and nBit.
		max = Integer.MIN_VALUE;
		for (int i = 0; i < data.length; i++) {
			if (data[i] < min)
				min = data[i];

			if (data[i] > max)
				max = data[i];
		}

		// ужимаем минимум до нулевого
		for (int i = 0; i < data.length; i++)
			data[i] -= min;

		// находим число значений с учётом минимума и как это можно поделить на байты
		int lengthInBit = max - min;
		// Values 10..17 give a range of 7 and nBit 3, so five values and the closing bit need
		// ceil(16 / 8) = 2 bytes. When all values are equal, nBit is 1.
		nBit = Math.max(1, (int) Math.ceil(Math.log(lengthInBit + 1.0) / Math.log(2)));
		int nByte = (int) Math.ceil((nBit * data.length + 1) / 8.);

		// массив сжатых данных
		byte[] answer = new byte[nByte];

		// буфферизвация
		byte[] bitBuffer = new byte[nBit];

		int k = 0;
		int lb = 0;
		for (int i = 0; i < data.length; i++) {
			// формируем код для текущего значения
			for (int j = 0; j < bitBuffer.length; j++)
				bitBuffer[j] = (byte) ((data[i] >> j) & 1);

			// всегда начинаем писать с нулевой позиции
			for (int j = 0; j < bitBuffer.length; j++) {
				if (lb == 8) {
					answer[k++] = buffer;
					lb = 0;
					buffer = 0;
				}

				// Bits go least significant first, starting at bit 0 of each byte.
				buffer = (byte) (buffer | (bitBuffer[j] << lb));

				lb++;
			}
		}

		// a closing 1 bit marks the end of the values, so decode skips the padding after it
		if (lb == 8) {
			answer[k++] = buffer;
			lb = 0;
			buffer = 0;
		}
		buffer = (byte) (buffer | (1 << lb));
		answer[k++] = buffer;
		lb = 0;
		buffer = 0;

		return answer;
	}

	public int nBit;

	public int[] decode(byte[] arr, int min, int nBit) {
		codeData = arr;
		return decode(min, nBit);
	}

	private int len = 0;

	public int[] decode(int min, int nBit) {
		// создание массива исходных значений: их биты кончаются перед последней единицей
		int last = 7;
		while (last > 0 && ((codeData[codeData.length - 1] >> last) & 1) == 0)
			last--;
		int length = ((codeData.length - 1) * 8 + last) / nBit;
		int[] answer = new int[length];

		int lBit = 0;

		int i = 0;
		// Bits are read in the same order code wrote them, and min is added back afterwards.
		for (int la = 0; i < codeData.length && la < answer.length; la++) {
			// текущий элемент
			answer[la] = 0;

			for (int j = 0; j < nBit; j++) {
				// получаем один бит из 8 возможных
				byte bit = (byte) ((codeData[i] >> lBit) & 1);
				lBit++;
				if (lBit == 8) {
					i++;
					lBit = 0;
				}

				// записываем текущий бит в текущий элемент
				answer[la] = (answer[la] | (bit << j));
			}
		}
		
		// вычисление обратно без смещения (добавляется min)
		for (int j = 0; j < answer.length; j++)
			answer[j] += min;
		
		return answer;
	}

}
