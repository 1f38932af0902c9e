package LRFD;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;

// запуск программы с перехватом вывода и входные файлы в рабочем каталоге
public class ProgramRun {

	public interface Body {
		void run() throws Exception;
	}

	// вывод и ошибки программы одним текстом
	public static String output(Body body) throws Exception {
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		PrintStream ps = new PrintStream(buf, true, "UTF-8");
		System.setOut(ps);
		System.setErr(ps);
		try {
			body.run();
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		return buf.toString("UTF-8");
	}

	// строки через CRLF в cp1251, как файлы станций
	public static void write(String name, Iterable<String> lines) throws Exception {
		FileOutputStream fos = new FileOutputStream(name);
		fos.write(String.join("\r\n", lines).getBytes("cp1251"));
		fos.close();
	}
}
