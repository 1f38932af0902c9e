package LRFD.DataStructures;

import java.util.ArrayList;

// точки (x, y, z) со значением h
public class DataFieldXYZH {
	public ArrayList<Double> x;
	public ArrayList<Double> y;
	public ArrayList<Double> z;
	public ArrayList<Double> h;
}
