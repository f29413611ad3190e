package at.ac.tuwien.asgaard.asbru.dataAbstraction.arithmetic;

/**
 * An abstraction module that returns the absolute value of the given input.
 */
public final class AbsoluteValueModule
    extends UnaryAbstractionModule {
	/**
	 * Negative zero is not less than zero, so it is returned unchanged as -0.0; NaN also passes
	 * through unchanged.
	 */
	protected double newDataInternal(double value) {
		return (value < 0) ? -value : value;
	}
}
