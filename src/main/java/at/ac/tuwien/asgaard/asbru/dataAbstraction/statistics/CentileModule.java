package at.ac.tuwien.asgaard.asbru.dataAbstraction.statistics;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPointSet;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.FloatDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.FloatDataPointSeries;

/** computes the percentile of a set of data points<br>
 * valid time of first input is not relevant for computation of output.<br>
 * <i>fornal</i> code<br>
 * valid input data: - a set of  points<br>
 * undefined input data: empty set<br>
 */
public final class CentileModule extends BaseModule {

	/** Builds a centile module
	 */
	public CentileModule() {
		super(
			DATA_POINT_SET,
			FLOAT_DATA_POINT,
			UPDATE_REGULAR
			);
	}

	/** produces centile
	 */
	public DataPoint newData(DataPoint dp) {
		if (!dp.isValid())
			return createUndefined(dp.getValidTime());
		DataPointSet dpSet = (DataPointSet) dp;
		// Slot 0 holds the series and slot 1 the fraction, such as 0.9, so inputs must arrive in
		// that order.
		FloatDataPointSeries set = (FloatDataPointSeries) dpSet.getDataPoint(0);
		FloatDataPoint centileDpSet = (FloatDataPoint) dpSet.getDataPoint(1);
		if (set.isValid() && centileDpSet.isValid()) {
			/* produce centile */
			int pos = (int) (set.size() * centileDpSet.getValue() + .5);
			if (pos >= set.size())
				pos = set.size() - 1;
			return set.getFloatDataPoint(pos).copy(dp.getValidTime());
		} else {
			return createUndefined(dp.getValidTime());
		}
	}
}
