package at.ac.tuwien.asgaard.asbru.dataAbstraction.arithmetic;

/**
 * An abstraction module that returns the remainder of the first input
 * divided by the second input.
 */
public final class ModuloModule
    extends BinaryAbstractionModule {

	protected double newDataInternal(double left, double right) {
		return left % right;
	}

}
