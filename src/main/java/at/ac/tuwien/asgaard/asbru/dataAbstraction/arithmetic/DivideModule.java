package at.ac.tuwien.asgaard.asbru.dataAbstraction.arithmetic;

/**
 * An abstraction module that divides the first input by the second input.
 */
public final class DivideModule
    extends BinaryAbstractionModule {

	/**
	 * Division by zero does not throw for doubles; it gives infinity or NaN, which becomes the
	 * output value.
	 */
	protected double newDataInternal(double left, double right) {
		return left / right;
	}
}
