package LRFD.CoDec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Vector;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Huffman codec for int arrays. Each int becomes four big-endian bytes, and the byte stream is
 * coded bit by bit. Decoding needs the frequency table ht.num and the bit count of the last byte.
 */
public class ArifmCodec {
	private int[] data;
	private byte[] codeData;

	int numberLength = 4;

	public ArifmCodec() {
		data = null;
	}

	public ArifmCodec(int[] data) {
		setData(data);
	}

	public void setData(int[] data) {
		this.data = data;
	}

	public byte[] code(int[] data) {
		this.data = data;
		return code();
	}

	/**
	 * Most significant byte comes first: 258 gives {0, 0, 1, 2}.
	 */
	public byte[] int2byte(int num) {
		byte[] res = new byte[numberLength];
		for (int i = 0; i < res.length; i++) {
			byte b = (byte) (num >> (i * 8) & 0xFF);

			res[res.length - i - 1] = b;
		}

		return res;
	}

	public int byte2int(byte[] res) {
		int num = 0;

		if ((res[0] & 0x80) != 0)
			num = Integer.MAX_VALUE;

		// Bytes are read most significant first, the reverse of int2byte.
		for (int i = 0; i < res.length; i++)
			num = ((num << 8) + (res[i] & 0xFF));

		return num;
	}

	// код дерево Хафмена
	public class HuffmanTree {
		// таблица кодировки
		public node codeTable[] = null;
		// корень кода дерево
		node root = null;

		/**
		 * path holds the code as '0' and '1' characters from the root. number is the byte value,
		 * and count is its frequency or the sum over its subtree.
		 */
		private class node {
			public String path = "";
			public byte number;
			public int count = 0;
			public node left = null;
			public node right = null;
		}

		public int[] num;

		/**
		 * Left edges add '0' and right edges add '1'. Leaves are stored at byte + 128, mapping
		 * -128..127 to 0..255. A single leaf hangs left of its own root, so its code is "0".
		 */
		public void transversal(node root) {
			if (root.left != null) {
				root.left.path = root.path + "0";
				transversal(root.left);
			}

			if (root.right != null) {
				root.right.path = root.path + "1";
				transversal(root.right);
			}

			if (root.left == null && root.right == null) {
				codeTable[root.number + 128] = root;
			}
		}

		// конструктор кода Хафмена
		// на входе таблица частот, на выходе - код хафмена
		private void initHuffmanTree(int[] num) {
			// создаем дерево - Вектор
			Vector<node> tree = new Vector<node>(); // дерево структуры тарева

			// заполнение дерева
			for (int i = 0; i < 256; i++) {
				// Only bytes that occur become leaves.
				if (num[i] != 0) {
					node curr = new node();
					curr.number = (byte) (i - 128);
					curr.count = num[i];
					curr.left = null;
					curr.right = null;

					tree.add(curr);
				}
			}
			// заполнение таблицы кодировки 256
			codeTable = new node[256];
			// With fewer than two leaves a root of its own goes on top, so every byte gets a bit.
			if (tree.size() < 2) {
				node nnode = new node();
				nnode.left = tree.isEmpty() ? null : tree.remove(0);
				tree.add(nnode);
			}
			// построение дерева по двум минимальным числам
			// пока не будет одного числа
			while (tree.size() != 1) {
				// минимальная вершина и ее номер
				int n = tree.size();
				int minn = -1;
				int min = Integer.MAX_VALUE;

				int minn2 = -1;
				int min2 = Integer.MAX_VALUE;

				// Picks the two smallest counts, and on ties the earlier vector position wins.
				// Encoder and decoder rebuild the tree from the same table in the same order, so
				// changing this rule makes the codes stop matching.
				for (int i = 0; i < n; i++) {
					node tr = tree.get(i);
					if (tr.count < min) {
						if (min < min2) {
							min2 = min;
							minn2 = minn;
						}

						minn = i;
						min = tr.count;
					} else
					if (tr.count < min2) {
						minn2 = i;
						min2 = tr.count;
					}
				}

				// Выбрали две минимальные вершины==две структуры
				node nd1 = tree.get(minn);
				node nd2 = tree.get(minn2);

				// Создаем новое дерево с суммой count, и с новой структурой,
				// дети которой два прошлых элемента.
				node nnode = new node();
				// The merged node goes to the end of the vector, which also steers later
				// tie-breaks.
				nnode.count = nd1.count + nd2.count;
				nnode.left = nd1;
				nnode.right = nd2;

				// удаляем эти две структуры
				tree.remove(nd1);
				tree.remove(nd2);

				// Добавляем новую структуру
				tree.add(nnode);
			}

			// берём корень дерева
			root = tree.get(0);

			transversal(root);
		}

		// конструктор по частотам
		public HuffmanTree(int[] numArray, int length) {
			// Decoder side: length is the number of valid bits, so padding bits in the last byte
			// are never decoded.
			this.length = length;
			// строим дерево
			initHuffmanTree(numArray);
		}

		// конструктор по массиву байтов (кодирование)
		public HuffmanTree(byte[] codeArray) {
			// Encoder side: count frequencies, build the tree, then append each byte's code to
			// answer.
			num = new int[256];
			// заполнение частот
			for (int i = 0; i < codeArray.length; i++)
				num[codeArray[i] + 128]++;

			// строим дерево
			initHuffmanTree(num);

			for (int i = 0; i < codeArray.length; i++)
				addCode(codeTable[codeArray[i] + 128].path);

			// length counts the stored bytes plus the bits still in buffer. For 19 bits, 2 bytes
			// are stored and lb is 3, so length is 19, and the buffer becomes the third byte.
			length = answer.size() * 8;
			if (lb != 0) {
				length += lb;
				answer.add(buffer);
				lb = 0;
				buffer = 0;
			}
		}

		// декодирование массива байтов arr - после преобразования в бит,
		// вернёт перед этим полученный массив байтов
		public byte[] decode(byte[] arr) {
			// результат в виде массива байтов
			Vector<Byte> ans = new Vector<Byte>();
			node now = root; // начинаем с корня

			// Bits are read from the lowest bit of each byte upward, matching addBit.
			for (int i = 0; i < length; i++) {
				int byteIndex = i / 8; // номер точного байта относительно arr
				int bitIndex = i % 8; // бит номер относительно битов в байте
				// получает бит из byteIndex байта в точно bitIndex
				byte bit = (byte) ((arr[byteIndex] >> bitIndex) & 1);

				// куда шагаем влево-вправо, в зависимоти от бита bit
				if (bit == 1)
					now = now.right;
				else
					now = now.left;

				// если после хода попали в конечную ветку
				// (проверка того, что их у нее нет)
				if (now.left == null && now.right == null) {
					// добавляем байт
					ans.add(now.number);
					now = root; // начинаем с корня дерева
				}
			}

			// После присвоения значений
			// формируем массив байтов
			byte[] res = new byte[ans.size()];
			for (int i = 0; i < res.length; i++)
				res[i] = ans.get(i);

			return res;
		}

		// по строке 00101101101100101 формируем код (добавляем код в answer)
		private void addCode(String adder) {
			int nt = adder.length();
			for (int i = 0; i < nt; i++)
				// вызов функции добавления бита 0 или 1
				// в зависимоти от значения байта
				addBit((byte) ((adder.charAt(i) == '1') ? 1 : 0));
		}

		// добавляет дополнительно в answer 0 или 1
		private void addBit(byte sign) {
			// A full buffer is flushed only when the next bit arrives, so the last byte stays in
			// buffer until the constructor flushes it.
			if (lb == 8) {
				answer.add(buffer);
				lb = 0;
				buffer = 0;
			}

			// The first bit of each byte goes to bit 0.
			buffer = (byte) (buffer | (sign << lb));

			lb++;
		}

		public Vector<Byte> answer = new Vector<Byte>();
		public int length = 0;
		public int lb = 0;
		public byte buffer = 0;
	}

	// сжимает поток
	public byte[] code(byte[] arr) {
		// Also sets ht, whose num and length are needed later for decoding.
		ht = new HuffmanTree(arr);

		int n = ht.answer.size();
		arr = new byte[n];

		for (int i = 0; i < n; i++)
			arr[i] = ht.answer.elementAt(i);

		return arr;
	}

	public HuffmanTree ht = null;
	public byte[] intArrayToByteArray(int[] data) {
		byte[] arr = new byte[data.length * numberLength];
		for (int i = 0; i < data.length; i++) {
			byte[] res = int2byte(data[i]);
			for (int j = 0; j < numberLength; j++)
				arr[(i * numberLength) + j] = res[j];
		}

		return arr;
	}

	public byte[] code() {
		byte[] arr = intArrayToByteArray(data);
		return code(arr);
	}

	public byte[] decode(byte[] arr, int[] codebase, byte length) {
		codeData = arr;
		return decode(codebase, length);
	}

	private int len = 0;

	/**
	 * Rebuilds the bit count from the byte count and the remainder. 3 bytes with remainder 3 give
	 * 3 + 16 = 19 bits; remainder 0 means a full last byte, so 24 bits.
	 */
	public byte[] decode(int[] codebase, byte length) {
		// остаток 0 означает полностью занятый последний байт
		int leng = (length == 0 ? 8 : length) + 8 * (codeData.length - 1);
		HuffmanTree ht2 = new HuffmanTree(codebase, leng);

		codeData = ht2.decode(codeData);

		return codeData;
	}


	public int[] byteArrayTointArray(byte[] codeData) {
		// Trailing bytes beyond a multiple of four are dropped.
		int[] arr = new int[codeData.length / numberLength];

		int k = 0;
		for (int i = 0; i < arr.length; i++) {
			byte[] buffer = new byte[numberLength];
			for (int j = 0; j < numberLength && k < codeData.length; j++, k++)
				buffer[j] = codeData[k];

			arr[i] = byte2int(buffer);
		}

		return arr;
	}

	public static void main(String[] argv) {
		try {
			// считать базу из файла
			File filePole = new File("C:\\H500.txt");
			FileInputStream fis = new FileInputStream(filePole);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int i = 0;
			while ((i = fis.read()) != -1)
				baos.write(i);
			fis.close();

			// Decimal commas become dots so Double.valueOf can parse them.
			String s = baos.toString("cp1251").replaceAll(",", ".");
			String[] lines = s.split("\n");

			// значения из третьего столбца
			double[] values = new double[lines.length];
			// значения в приизведении на D десятичных знаков, чтоб выделить
			int[] data = new int[lines.length];

			// чтоб кодировать во flot, надо умножать на dec=2,4
			// чтоб кодировать в int, надо умножать на dec=0

			// смещение после десятичной точки
			int D1 = 2;

			// выделенное целое число
			for (int j = 0; j < lines.length; j++) {
				String[] jp = lines[j].split(" ");
				values[j] = Double.valueOf(jp[2]);
				// Keeps D1 decimals by scaling. The cast truncates toward zero, so 1.239 gives
				// 123.
				data[j] = (int) (values[j] * Math.pow(10, D1));
			}

			// разница между минимальным и нулём
			int min = Integer.MAX_VALUE;
			for (int j = 0; j < data.length; j++)
				if (data[j] < min)
					min = data[j];

			// After the shift every value is zero or more.
			for (int j = 0; j < data.length; j++)
				data[j] -= min;

			// создание кодека для данных
			ArifmCodec acd = new ArifmCodec(data);

			// сжатие методом GZIP
			ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
			GZIPOutputStream zos = new GZIPOutputStream(baos2);
			DataOutputStream das = new DataOutputStream(zos);

			for (int j = 0; j < data.length; j++)
				das.writeInt(data[j]);

			das.close();
			zos.close();
			baos2.close();

			byte[] sOut = baos2.toByteArray();
			
			// кодировка методом Хафмена
			byte[] cd = acd.code(data);
			int[] codebase = acd.ht.num;// таблица частот
			// This is the remainder of the bit count; 0 stands for a full last byte, as decode
			// expects.
			byte length = (byte) (acd.ht.length % 8);// число бит
												// в последнем байте
			// декодировка методом Хафмена
			int[] cl = acd.byteArrayTointArray(acd.decode(cd, codebase,
					length));

			// декодировка методом GZIP
			ByteArrayInputStream bais = new ByteArrayInputStream(
					sOut);
			GZIPInputStream zis = new GZIPInputStream(bais);
			DataInputStream dis = new DataInputStream(zis);

			for (int j = 0; j < data.length; j++) {
				int ct = dis.readInt();
				// Mismatches print as index; original; decoded.
				if (data[j] != ct)
					System.out.println(j + "; " + data[j] + "; " + ct);
			}

			dis.close();
			zis.close();
			bais.close();

			// проверка работы метода Хафмена для int массива
			for (int j = 0; j < data.length; j++) {
				if (data[j] != cl[j]) {
					System.out.println((j) + "; " + data[j] + "; " + cl[j]);
				}
			}


		} catch (Exception er) {
			er.printStackTrace();
		}
	}
}
