package at.ac.tuwien.asgaard.asbru.dataAbstraction.qualitative;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.IntDataPoint;

/** makes sure that output of inputs is either null or a IntDataPoint different from last IntDataPoint
 */
public class IntRedundancyFilterModule extends BaseModule {

	private int lastValue;

	public IntRedundancyFilterModule() {
		super(
			INT_DATA_POINT,
			INT_DATA_POINT,
			UPDATE_REGULAR
			);
		setFixedInputCount(1);
	}

	/** explicit reset is necessary
	 */
	protected void reset() {
		// The value -2 is a start value, so the first input passes unless its value is also -2.
		lastValue = -2;
	}

	public DataPoint newData(DataPoint dp) {
		IntDataPoint intDataPoint = (IntDataPoint) dp;
		// Repeated values yield null, so only changes reach the output; the input must be an
		// IntDataPoint.
		if (intDataPoint.getValue() == lastValue)
			return null;
		else {
			lastValue = intDataPoint.getValue();
			return intDataPoint;
		}
	}

}
