package at.ac.tuwien.asgaard.asbru.dataAbstraction.arithmetic;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.FloatDataPoint;

/**
 * A module base class that works with a single input value.
 */
public abstract class UnaryAbstractionModule extends BaseModule {

	/**
	 * A fixed input count of one keeps the single input in a defined position.
	 */
	public UnaryAbstractionModule() {
		super(FLOAT_DATA_POINT, FLOAT_DATA_POINT, UPDATE_REGULAR);

		// Provide ordered subscription
		this.setFixedInputCount(1);
	}

	/**
	 * Validity is not checked; a NaN input value takes the place of an undefined one.
	 */
	public final DataPoint newData(DataPoint me) {
		FloatDataPoint tmpme = (FloatDataPoint)me;
		double result = Double.NaN;

		double value = tmpme.getValue();

		// The NaN shortcut returns without a unit, unlike the normal path, which keeps the input's
		// target unit.
		if(Double.isNaN(value)) {
			return new FloatDataPoint(me.getValidTime(), Double.NaN);
		}
		// If the subclass throws, the result stays NaN and the input unit is kept.
		try {
			result = newDataInternal(value);
		} catch (Exception e) {
			// result stays NaN
		}
		return new FloatDataPoint(me.getValidTime(), result, tmpme.getTargetUnit());

	}

	/**
	 * Subclasses must implement this method to provide the new output.
	 *
	 * @param value The single input operand.
	 * @return The new output.
	 */
	protected abstract double newDataInternal(double value);
}
