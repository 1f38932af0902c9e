package MathMatLab;

import com.mathworks.toolbox.javabuilder.MWException;

// PLACEHOLDER
public class MathMatLab_2 {
	public MathMatLab_2() throws MWException {
	}

	public Object[] getRegressModel(int nargout, Object[] args) throws MWException {
		throw new MWException("placeholder");
	}

	public void dispose() {
	}
}
