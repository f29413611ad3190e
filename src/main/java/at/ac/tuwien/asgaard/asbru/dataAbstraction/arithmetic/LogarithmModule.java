package at.ac.tuwien.asgaard.asbru.dataAbstraction.arithmetic;

/**
 * An abstraction module returning natural logarithm of the given input.
 */
public final class LogarithmModule
    extends UnaryAbstractionModule {

	/**
	 * Zero gives negative infinity and negative inputs give NaN; neither throws.
	 */
	protected double newDataInternal(double value) {
		return Math.log(value);
	}

}
