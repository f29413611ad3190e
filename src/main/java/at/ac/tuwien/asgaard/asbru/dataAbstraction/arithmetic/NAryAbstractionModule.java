package at.ac.tuwien.asgaard.asbru.dataAbstraction.arithmetic;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.FloatDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.FloatDataPointSet;
import at.ac.tuwien.asgaard.asbru.framework.helpers.ValueConverter;

/**
 * A module base class that works with a variable number of input values.
 */
public abstract class NAryAbstractionModule extends BaseModule {
	/**
	 * No fixed input count is set, so the array length follows however many inputs are subscribed.
	 */
	protected NAryAbstractionModule() {
		super(FLOAT_DATA_POINT_SET_N_ARY, FLOAT_DATA_POINT, UPDATE_REGULAR);
	}

	public final DataPoint newData(DataPoint me) {
		FloatDataPointSet tmpme = (FloatDataPointSet)me;

		if(!(tmpme.isValid())) {
			return createUndefined(me.getValidTime());
		}
		// The array is indexed in input order, so non-commutative subclasses see the operands in
		// subscription order.
		double[] values = new double[tmpme.size()];
		String unit = null;

		for(int i = 0; i < tmpme.size(); i++) {
			FloatDataPoint fdp = tmpme.getFloatDataPoint(i);
			if (fdp.isValid()) {
				values[i] = fdp.getValue();

				// The first valid input seeds the unit; each later one replaces it only when its
				// conversion factor is strictly smaller.
				if(unit == null) {
					unit = fdp.getTargetUnit();
					continue;
				}

				if(ValueConverter.getInstance().getFactor(fdp.getTargetUnit())
				   < ValueConverter.getInstance().getFactor(unit)) {
					// tmp is smaller
					unit = fdp.getTargetUnit();
				}
			} else {
				// A single invalid input makes the whole result undefined, even when others are
				// valid.
				return createUndefined(me.getValidTime());
			}
		}
		// Unlike the binary base class, exceptions from the subclass are not caught here and
		// propagate to the caller.
		double result = newDataInternal(values);
		return new FloatDataPoint(me.getValidTime(), result, unit);
	}

	/**
	 * Subclasses must implement this method to provide the new output.
	 *
	 * @param values All input operands.
	 * @return The new output.
	 */
	protected abstract double newDataInternal(double[] values);
}
