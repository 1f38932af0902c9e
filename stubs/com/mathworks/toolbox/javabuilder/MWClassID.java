package com.mathworks.toolbox.javabuilder;

// Stand-in for the MATLAB runtime's Java side (not available here): the element type of an array.
public enum MWClassID {
	DOUBLE
}
