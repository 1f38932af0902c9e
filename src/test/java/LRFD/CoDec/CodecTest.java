/*
 * Checks two codecs by round trips and one program run. programFindsNoMismatch writes 500 lines to
 * a fixed file path, runs ArifmCodec.main and requires the captured output to be empty.
 * huffmanRoundTrip decodes with a fresh coder that gets only the frequency table and the last-byte
 * bit count. bitPackingRoundTrip checks the minimum and bit width that DigitalCodec derives.
 */
package LRFD.CoDec;

import static org.junit.Assert.*;

import LRFD.ProgramRun;

import java.util.ArrayList;

import org.junit.Test;

public class CodecTest {

	@Test
	public void programFindsNoMismatch() throws Exception {
		ArrayList<String> lines = new ArrayList<String>();
		for (int i = 0; i < 500; i++)
			lines.add(i % 20 + " " + i / 20 + " " + (5400 + (i * 37) % 211) + "," + (i * 13) % 100);
		ProgramRun.write("C:\\H500.txt", lines);
		assertEquals("", ProgramRun.output(() -> ArifmCodec.main(new String[0])));
	}

	@Test
	public void huffmanRoundTrip() {
		int[] data = {7, -3, 7, 7, 100000, 0, 7, -3, Integer.MIN_VALUE};
		ArifmCodec coder = new ArifmCodec();
		byte[] code = coder.code(data);
		// The code must be shorter than four bytes per int.
		assertTrue(code.length < data.length * 4);
		// декодер знает лишь таблицу частот и число бит в последнем байте
		ArifmCodec decoder = new ArifmCodec();
		byte[] bytes = decoder.decode(code, coder.ht.num, (byte) (coder.ht.length % 8));
		assertArrayEquals(data, decoder.byteArrayTointArray(bytes));
		// одно значение байта (и пустой массив): у единственного листа код "0"
		for (int[] same : new int[][] {new int[3], {}}) {
			bytes = decoder.decode(coder.code(same), coder.ht.num, (byte) (coder.ht.length % 8));
			assertArrayEquals(same, decoder.byteArrayTointArray(bytes));
		}
	}

	@Test
	public void bitPackingRoundTrip() {
		DigitalCodec codec = new DigitalCodec();
		byte[] code = codec.code(new int[] {10, 17, 12, 15, 11});
		// Values 10..17 span 7 above the minimum, which fits 3 bits; five values need 15 bits, so
		// 2 bytes.
		assertEquals(3, codec.nBit);
		assertEquals(2, code.length);
		assertArrayEquals(new int[] {10, 17, 12, 15, 11}, new DigitalCodec().decode(code, codec.min, codec.nBit));
		// равные значения; три значения по 2 бита и 2 бита дополнения
		for (int[] data : new int[][] {{4, 4, 4}, {1, 2, 3}}) {
			// The same codec codes each array, and min and nBit are read after that call, so
			// decoding uses that array's parameters.
			code = codec.code(data.clone());
			assertArrayEquals(data, new DigitalCodec().decode(code, codec.min, codec.nBit));
		}
	}
}
