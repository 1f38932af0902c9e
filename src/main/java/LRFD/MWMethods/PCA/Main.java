/*
 * Standalone entry point that runs only the PCA self-test.
 */
package LRFD.MWMethods.PCA;

import com.mathworks.toolbox.javabuilder.MWException;

public class Main {

	public static void main(String[] args) throws MWException, Exception {
		PCAnalitic PCA = new PCAnalitic();
		PCA.test();

	}

}
