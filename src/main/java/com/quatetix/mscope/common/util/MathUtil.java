package com.quatetix.mscope.common.util;

public final class MathUtil {

	/**
	 * round the given double to a specific number of "significant figures."
	 * 
	 * @param inputVal The number being rounded
	 * @param desiredPrecision number of desired significant figures
	 */
	public static double roundSignificant(double inputVal, int desiredPrecision) {
		int precisionShift = desiredPrecision - 1; // these are not the same because of how the log and floor functions work
		// Zero returns early because log10(0) is negative infinity.
		if (inputVal == 0) {
			return inputVal;
		}
		// This is the exponent of the leading digit, so 1234.5 gives 3. With 2 figures the factor
		// is 10/1000, and 1234.5 becomes 1200.
		double sigOfInputVal = Math.floor(Math.log10(Math.abs(inputVal)));
		double powerOfTen = Math.pow(10, precisionShift) / Math.pow(10, sigOfInputVal);
		return Math.round(inputVal * powerOfTen) / powerOfTen;
	}

}
