package at.ac.tuwien.asgaard.asbru.dataAbstraction.arithmetic;

/**
 * An abstraction module returning power of e with the given input.
 */
public final class ExponentModule
    extends UnaryAbstractionModule {

	/**
	 * Large inputs overflow to positive infinity instead of throwing.
	 */
	protected double newDataInternal(double value) {
		return Math.exp(value);
	}
}
