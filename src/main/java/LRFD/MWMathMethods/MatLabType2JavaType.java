/*
 * Turns a MATLAB real into a Java Double: the MWNumericArray tests choose signed infinity or NaN,
 * and any other value is boxed unchanged.
 */
package LRFD.MWMathMethods;

import com.mathworks.toolbox.javabuilder.MWNumericArray;

public class MatLabType2JavaType {
    // преобразует значение MATLAB в Double с учётом Inf и NaN
	public static Double real2Double(double value) {
  
		Double ret = null;
  
		   if (MWNumericArray.isInf(value)) {
  
			   if (value > 0.) ret = Double.POSITIVE_INFINITY; 
  
			   else ret = Double.NEGATIVE_INFINITY;
		   
		   }
  
		   if (MWNumericArray.isNaN(value)) ret = Double.NaN;

           // ret is still null only when neither test matched, so the value is finite.
           if (ret == null) ret = value; 

           return ret;
       }
}
