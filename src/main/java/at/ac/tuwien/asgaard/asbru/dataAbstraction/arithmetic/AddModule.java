package at.ac.tuwien.asgaard.asbru.dataAbstraction.arithmetic;

/**
 * An abstraction module that computes the sum of all inputs.
 */
public final class AddModule
    extends NAryAbstractionModule {
	/**
	 * An empty input array yields 0, the additive identity.
	 */
	protected double newDataInternal(double[] values) {
		double result = 0;
		for (int i = 0; i < values.length; i++) {
			result += values[i];
		}
		return result;
	}
}
