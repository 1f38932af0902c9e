package PCA;

import com.mathworks.toolbox.javabuilder.MWException;

// PLACEHOLDER
public class PCAclass {
	public PCAclass() throws MWException {
	}

	public Object[] mysum(int nargout, Object[] args) throws MWException {
		throw new MWException("placeholder");
	}

	public Object[] PCACompute(int nargout, Object[] args) throws MWException {
		throw new MWException("placeholder");
	}

	public Object[] Generate(int nargout, Object[] args) throws MWException {
		throw new MWException("placeholder");
	}

	public void dispose() {
	}
}
