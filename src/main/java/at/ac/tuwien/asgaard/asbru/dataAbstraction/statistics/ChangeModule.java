package at.ac.tuwien.asgaard.asbru.dataAbstraction.statistics;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.FloatDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.FloatDataPointSeries;

/** computes difference between first and last element of {@link FloatDataPointSeries}<br>
 * valid time of input is not relevant for computation of output.<br>
 * <i>fornal</i> code<br>
 * valid input data: any series<br>
 * undefined input data: empty series<br>
 */
public final class ChangeModule extends BaseModule {

	/** Builds a change module
	 */
	public ChangeModule() {
		super(
			FLOAT_DATA_POINT_SERIES_BY_TIME,
			FLOAT_DATA_POINT,
			UPDATE_REGULAR
			);
		setFixedInputCount(1);
	}

	/** produces the difference between last and first value
	 */
	public DataPoint newData(DataPoint dp) {
		if (!dp.isValid())
			return createUndefined(dp.getValidTime());

		FloatDataPointSeries set = (FloatDataPointSeries) dp;
		// Only the first and last elements matter; for example, values 3, 8, 5 give 2. The result
		// can be negative.
		double change = set.getFloatDataPoint(set.size()-1).getValue() - set.getFloatDataPoint(0).getValue();
		return new FloatDataPoint(dp.getValidTime(), change);
	}
}
