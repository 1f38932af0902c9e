package LRFD.DataStructures;

// статистическая характеристика: код, значение и объём выборки
public class MathVar {
	public int code;
	public Double value;
	public int elemQ;
	public String orderBy;

	public MathVar(int code, Double value, int elemQ) {
		this.code = code;
		this.value = value;
		this.elemQ = elemQ;
	}

	public float getValueFloat() {
		return value.floatValue();
	}

	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	// элемент списка с заданным кодом или null
	public static MathVar getMathVar(MathVar[] list, int code) {
		for (int i = 0; i < list.length; i++)
			if (list[i].code == code)
				return list[i];
		return null;
	}
}
