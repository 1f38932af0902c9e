/*
 * Runs Main with no arguments, captures its printed text and requires both success messages,
 * showing the full text on failure.
 */
package LRFD.MWMethods;

import static org.junit.Assert.assertTrue;

import LRFD.ProgramRun;

import org.junit.Test;

public class MainTest {

	@Test
	public void bothSelfTestsPass() throws Exception {
		String text = ProgramRun.output(() -> Main.main(new String[0]));
		assertTrue(text, text.contains("PCA test passed successfully"));
		assertTrue(text, text.contains("CCA test passed successfully"));
	}
}
