package at.ac.tuwien.asgaard.asbru.dataAbstraction.arithmetic;

/**
 * An abstraction module that subtracts the second input from the first input.
 */
public final class SubtractModule extends BinaryAbstractionModule {

	protected double newDataInternal(double left, double right) {
		return left - right;
	}
}
