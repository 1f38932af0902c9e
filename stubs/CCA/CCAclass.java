package CCA;

import com.mathworks.toolbox.javabuilder.MWException;

// PLACEHOLDER
public class CCAclass {
	public CCAclass() throws MWException {
	}

	public Object[] canonCorrelation(int nargout, Object[] args) throws MWException {
		throw new MWException("placeholder");
	}

	public void dispose() {
	}
}
