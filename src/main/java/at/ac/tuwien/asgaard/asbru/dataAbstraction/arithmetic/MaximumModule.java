package at.ac.tuwien.asgaard.asbru.dataAbstraction.arithmetic;

/**
 * An abstraction module that returns the maximum of all inputs.
 */
public final class MaximumModule
    extends NAryAbstractionModule {
	/**
	 * Starting at negative infinity means an empty array returns negative infinity. NaN values
	 * never compare greater, so they are skipped.
	 */
	protected double newDataInternal(double[] values) {
		double result = Double.NEGATIVE_INFINITY;
		for (int i = 0; i < values.length; i++) {
			if (values[i] > result) {
				result = values[i];
			}
		}
		return result;
	}
}
