package LRFD.Common;

// разбор строк вида "@name=value;@name2=value2;"
public class StringVia {

	// значение после name+eq до end (или до конца строки); null, если name нет
	public static String Format1Value(String text, String name, String eq, String end) {
		int i = text.indexOf(name + eq);
		if (i < 0)
			return null;
		i += (name + eq).length();
		int j = text.indexOf(end, i);
		return j < 0 ? text.substring(i) : text.substring(i, j);
	}
}
