package at.ac.tuwien.asgaard.asbru.dataAbstraction.statistics;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.FloatDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.FloatDataPointSeries;

/** returns median value of series<br>
 * valid time of input is not relevant for computation of output.<br>
 * <i>fornal</i> code<br>
 * valid input data: any non empty series<br>
 * undefined input data: empty series<br>
 */
public final class SeriesMedianModule extends BaseModule {

	/** Builds a simple median
	 */
	public SeriesMedianModule() {
		super(
			FLOAT_DATA_POINT_SERIES_BY_VALUE,
			FLOAT_DATA_POINT,
			UPDATE_REGULAR
			);
		setFixedInputCount(1);
	}

	/** produces median 
	 */
	public DataPoint newData(DataPoint ts) {
		if (!ts.isValid())
			return createUndefined(ts.getValidTime());
		FloatDataPointSeries series = (FloatDataPointSeries) ts;
		int len = series.size();
		double median;
		// For an even length, the two middle values are averaged: 1, 3, 5, 7 gives 4. The series
		// must already be sorted.
		if (len % 2 == 0)
			median = (series.getFloatDataPoint(len / 2).getValue() + series.getFloatDataPoint(len/2-1).getValue()) / 2.;
		else
			median = series.getFloatDataPoint(len / 2).getValue();
		return new FloatDataPoint(ts.getValidTime(), median);
	}
}
