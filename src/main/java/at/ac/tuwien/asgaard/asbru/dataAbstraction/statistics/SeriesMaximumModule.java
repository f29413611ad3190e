package at.ac.tuwien.asgaard.asbru.dataAbstraction.statistics;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.FloatDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.FloatDataPointSeries;

/** returns max value of series, taken as its last element<br>
 * valid time of input is not relevant for computation of output.<br>
 * <i>fornal</i> code<br>
 * valid input data: any non empty series<br>
 * undefined input data: empty series<br>
 */
public final class SeriesMaximumModule extends BaseModule {

	/** Builds a simple maximum
	 */
	public SeriesMaximumModule() {
		super(
			FLOAT_DATA_POINT_SERIES_BY_VALUE,
			FLOAT_DATA_POINT,
			UPDATE_REGULAR
			);
		setFixedInputCount(1);
	}

	/** produces maximum 
	 */
	public DataPoint newData(DataPoint ts) {
		if (!ts.isValid())
			return createUndefined(ts.getValidTime());
		FloatDataPointSeries series = (FloatDataPointSeries) ts;
		// The last element is taken as the maximum, so the series must already be in ascending
		// order of value.
		return new FloatDataPoint(ts.getValidTime(), series.getFloatDataPoint(series.size()-1).getValue());
	}
}
