package at.ac.tuwien.asgaard.asbru.dataAbstraction.arithmetic;

/**
 * An abstraction module that raises the first input data to root of the
 * the second input data.
 */
public final class RootModule extends BinaryAbstractionModule {

	/**
	 * The exponent is 1/right, so a degree of 2 gives the square root: 9 and 2 give 3. A degree of
	 * 0 gives an infinite exponent.
	 */
	protected double newDataInternal(double left, double right) {
		// first param is radiant, second is degree
		return Math.pow(left, 1/right);
	}
}
