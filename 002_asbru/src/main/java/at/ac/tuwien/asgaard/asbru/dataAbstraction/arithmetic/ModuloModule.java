package at.ac.tuwien.asgaard.asbru.dataAbstraction.arithmetic;

/**
 * An abstraction module that returns the remainder of the first input
 * divided by the second input.
 */
public final class ModuloModule
    extends BinaryAbstractionModule {

	/**
	 * IEEE remainder rounds the quotient to the nearest integer, so 5 mod 3 gives -1 rather than
	 * 2.
	 */
	protected double newDataInternal(double left, double right) {
		// Don't keep signs from the parameters
		return Math.IEEEremainder(left, right);
	}

}
