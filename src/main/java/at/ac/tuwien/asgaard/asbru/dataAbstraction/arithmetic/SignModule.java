package at.ac.tuwien.asgaard.asbru.dataAbstraction.arithmetic;

/**
 * An abstraction module that returns the sign of the data point value:
 * -1, 0, or 1.
 */
public final class SignModule
    extends UnaryAbstractionModule {

	// Epsilon for floating point precision problems
	private final double epsilon;

	/**
	 * Creates this module.
	 *
	 * @param epsilon The epsilon for floating point precision problems.
	 */
	public SignModule(double epsilon) {
		// The epsilon is the half-width of the band that counts as zero and should not be
		// negative.
		this.epsilon = epsilon;
	}

	protected double newDataInternal(double value) {
		// Values within plus or minus epsilon inclusive count as zero; with an epsilon of 0.01,
		// the value 0.005 gives 0. NaN fails every comparison and gives 1.
		if (-this.epsilon <= value && value <= this.epsilon) {
			return 0;
		} else if (value < 0) {
			return -1;
		} else {
			return 1;
		}
	}
}
