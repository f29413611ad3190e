package at.ac.tuwien.asgaard.asbru.dataAbstraction.arithmetic;

/**
 * An abstraction module that computes the product of all inputs.
 */
public final class MultiplyModule
    extends NAryAbstractionModule {
	/**
	 * An empty input array yields 1, the multiplicative identity.
	 */
	protected double newDataInternal(double[] values) {
		double result = 1;
		for (int i = 0; i < values.length; i++) {
			result *= values[i];
		}
		return result;
	}
}
