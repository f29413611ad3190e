package at.ac.tuwien.asgaard.asbru.dataAbstraction.statistics;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.FloatDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.FloatDataPointSeries;

/** computes the arithmetic mean of a set of data points<br>
 * valid time of input is not relevant for computation of output.<br>
 * <i>fornal</i> code<br>
 * valid input data: - a set of  points<br>
 * undefined input data: empty set<br>
 */
public final class AverageModule extends BaseModule {

	/** Builds a average module
	 */
	public AverageModule() {
		super(
			FLOAT_DATA_POINT_SERIES_ANY,
			FLOAT_DATA_POINT,
			UPDATE_REGULAR
			);
		setFixedInputCount(1);
	}

	/** produces average
	 */
	public DataPoint newData(DataPoint dp) {
		if (!dp.isValid())
			return createUndefined(dp.getValidTime());
		FloatDataPointSeries set = (FloatDataPointSeries) dp;
		/* calculate center */
		double center = 0;
		for (int i = 0; i < set.size(); i++) {
			center += set.getFloatDataPoint(i).getValue();
		}
		// Every value counts with equal weight, whatever its valid time; for example, 2, 4 and 9
		// give 5.
		center /= set.size();
		// The output carries the valid time of the series, not that of an individual point.
		return new FloatDataPoint(set.getValidTime(), center);
	}
}
