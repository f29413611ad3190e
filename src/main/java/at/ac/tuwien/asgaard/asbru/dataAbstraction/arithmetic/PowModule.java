package at.ac.tuwien.asgaard.asbru.dataAbstraction.arithmetic;

/**
 * An abstraction module that raises the first input data to the power of
 * the second input data.
 */
public final class PowModule extends BinaryAbstractionModule {

	/**
	 * Math.pow returns NaN for a negative base with a non-integer exponent.
	 */
	protected double newDataInternal(double left, double right) {
		return Math.pow(left, right);
	}
}
