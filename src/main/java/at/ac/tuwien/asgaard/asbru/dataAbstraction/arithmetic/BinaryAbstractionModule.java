package at.ac.tuwien.asgaard.asbru.dataAbstraction.arithmetic;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.FloatDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.FloatDataPointSet;
import at.ac.tuwien.asgaard.asbru.framework.helpers.ValueConverter;

/**
 * A module base class that works with a fixed number of two input values.
 */
public abstract class BinaryAbstractionModule extends BaseModule {
	/**
	 * Exactly two inputs are fixed so that position 0 is always the left operand and position 1
	 * the right one.
	 */
	protected BinaryAbstractionModule() {
		super(FLOAT_DATA_POINT_SET_BINARY, FLOAT_DATA_POINT, UPDATE_REGULAR);
		this.setFixedInputCount(2);
	}

	/**
	 * Any invalid input, or an exception thrown by the subclass, yields an undefined data point at
	 * the same valid time rather than propagating.
	 */
	public final DataPoint newData(DataPoint me) {
		// check if DataPoint is valid
		if(!(me.isValid())) {
			return createUndefined(me.getValidTime());
		}
		// convert DataPoint to FloatDataPointSet
		FloatDataPointSet tmpme = (FloatDataPointSet)me;
		// get first value
		FloatDataPoint first = tmpme.getFloatDataPoint(0);
		// get second value
		FloatDataPoint second = tmpme.getFloatDataPoint(1);
		// Both operands must be valid, because a binary operation has no meaning with only one of
		// them.
		if (!(first.isValid()) || !(second.isValid())) { // if one value is invalid
			return createUndefined(me.getValidTime());   // cannot calculate a new value
		}
		// get both values
		double val1 = first.getValue();
		double val2 = second.getValue();
		double result;
		// Only thrown exceptions are caught; results such as NaN or infinity from floating point
		// arithmetic are passed on as ordinary values.
		try {
			result= newDataInternal(val1, val2);
		} catch (Exception e) {
			// the subclass could not compute a value
			return createUndefined(me.getValidTime());   // cannot calculate a new value
		}
		// The result takes the unit with the smaller conversion factor; on equal factors the
		// second operand's unit wins.
		String unit = null;
		if(
		      ValueConverter.getInstance().getFactor(first.getTargetUnit())
		      <
		      ValueConverter.getInstance().getFactor(second.getTargetUnit())) {
			// first is smaller
			unit = first.getTargetUnit();
		} else {
			// second is smaller
			unit = second.getTargetUnit();
		}
		return new FloatDataPoint(me.getValidTime(), result, unit);
	}

	/**
	 * Subclasses must implement this method to provide the new output.
	 *
	 * @param left The left operand.
	 * @param right The right operand.
	 * @return The new output.
	 */
	protected abstract double newDataInternal(double left, double right);
}
