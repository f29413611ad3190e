package at.ac.tuwien.asgaard.asbru.dataAbstraction.statistics;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.FloatDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.FloatDataPointSeries;

/** returns min value of series, taken as its first element<br>
 * valid time of input is not relevant for computation of output.<br>
 * <i>fornal</i> code<br>
 * valid input data: any non empty series<br>
 * undefined input data: empty series<br>
 */
public final class SeriesMinimumModule extends BaseModule {

	/** Builds a simple minimum
	 */
	public SeriesMinimumModule() {
		super(
			FLOAT_DATA_POINT_SERIES_BY_VALUE,
			FLOAT_DATA_POINT,
			UPDATE_REGULAR
			);
		setFixedInputCount(1);
	}

	/** produces minimum 
	 */
	public DataPoint newData(DataPoint ts) {
		if (!ts.isValid())
			return createUndefined(ts.getValidTime());
		FloatDataPointSeries series = (FloatDataPointSeries) ts;
		// The first element is taken as the minimum, so the series must already be in ascending
		// order of value.
		return new FloatDataPoint(ts.getValidTime(), series.getFloatDataPoint(0).getValue());
	}
}
