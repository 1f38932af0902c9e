package com.mathworks.toolbox.javabuilder;

// Stand-in for the MATLAB runtime's Java side (not available here): the exception its calls throw.
public class MWException extends Exception {

	public MWException(String message) {
		super(message);
	}
}
