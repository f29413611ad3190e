/*
 * Maps each integer input to a boolean IntDataPoint at the input's valid time: true when it equals
 * any entry of the given value array, false otherwise, and undefined when the input is invalid.
 */
package at.ac.tuwien.asgaard.asbru.dataAbstraction.qualitative;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.IntDataPoint;

/** tests if input is one of certain values
 */
public class OneOfModule extends BaseModule {

	private final int[] values;

	/**
	 * @param valueSet defines the set of relevant values
	 */
	public OneOfModule(int[] valueSet) {
		super(
			INT_DATA_POINT,
			INT_DATA_POINT,
			UPDATE_REGULAR
			);

		values = valueSet;
	}

	public DataPoint newData(DataPoint dp) {
		if (!dp.isValid())
			return createUndefined(dp.getValidTime());
		int dpValue = ((IntDataPoint)dp).getValue();
		// Linear scan that stops at the first match, so duplicate entries change nothing and an
		// empty array always yields false.
		for (int i = 0; i < values.length; i++) {
			if (dpValue == values[i])
				return new IntDataPoint(dp.getValidTime(), true);
		}
		return new IntDataPoint(dp.getValidTime(), false);
	}

}
