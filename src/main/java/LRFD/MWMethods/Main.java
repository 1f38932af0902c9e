/*
 * Runs the PCA self-test and then the CCA self-test, each printing pass or fail.
 */
package LRFD.MWMethods;

import LRFD.MWMethods.CCA.CCAanalitic;
import LRFD.MWMethods.PCA.PCAnalitic;

import com.mathworks.toolbox.javabuilder.MWException;

// Программа для тестирования реализаций МСКА и ОКК

public class Main {
	
	public static void main(String[] args) throws MWException {
		PCAnalitic PCA = new PCAnalitic();
		// PCA errors are printed, not rethrown, so the CCA test still runs.
		try {
			PCA.test();
		} catch (Exception e) {
			e.printStackTrace();
		}
		CCAanalitic CCA = new CCAanalitic();
		CCA.test();
	}
 
}
