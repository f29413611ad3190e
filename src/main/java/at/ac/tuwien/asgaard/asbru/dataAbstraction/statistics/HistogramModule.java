package at.ac.tuwien.asgaard.asbru.dataAbstraction.statistics;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.FloatDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.FloatDataPointSeries;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.FloatDataPointSet;

/** computes a histogram for a {@link FloatDataPointSeries}<br>
 * output data sets sizes:<br>
 * input: 1; output: 1 guaranteed<br>
 * valid time of input is not relevant for computation of output.<br>
 * <i>fornal</i> code<br>
 * valid input data: data point series<br>
 * undefined input data: empty series<br>
 */
public final class HistogramModule extends BaseModule {

	/** must be increasing */
	private final double limits[]; 
	private final int nrClasses;
	private final boolean outputRelativeDuration;

	/** builds histogram module 
	 */
	public HistogramModule(boolean outputRelativeDuration, int nrClasses, double minLimit, double maxLimit) {
		super	(FLOAT_DATA_POINT_SERIES_BY_VALUE,
				 FLOAT_DATA_POINT_SET_N_ARY,
				 UPDATE_REGULAR
				);
		setFixedInputCount(1);

		this.outputRelativeDuration = outputRelativeDuration;
		this.nrClasses = nrClasses;
		// nrClasses classes need nrClasses-1 inner limits. For min 0, max 10 and 5 classes, the
		// increment is 2 and the limits are 2, 4, 6, 8.
		this.limits = new double[nrClasses-1];
		double incr = (maxLimit - minLimit) / nrClasses;
		minLimit += incr;
		for (int i = 0; i < nrClasses-1; i++) {
			limits[i] = minLimit;
			minLimit += incr;
		}
	}

	/** updates histogram with new value
	 */
	public DataPoint newData(DataPoint dp) {
		// see if undefined is valid value
		if (!dp.isValid())
			return createUndefined(dp.getValidTime());

		FloatDataPointSeries series = (FloatDataPointSeries) dp;
		int[] counters = new int[nrClasses];
		int sumCounts = 0;

		/* compute */
		for (int i = 0; i < series.size(); i++) {
			double value = series.getFloatDataPoint(i).getValue();
			int k = 0;
			// The search stops at the first limit above the value, so a value equal to a limit
			// falls into the higher class. Values below min go to class 0 and values at or above
			// the last limit go to the last class.
			while (k < limits.length && !(value < limits[k]))
				k++;
			// Each class sums the valid times of its points rather than counting them, so classes
			// are weighted by those times.
			counters[k] = (int) (counters[k] + series.getFloatDataPoint(i).getValidTime());
			sumCounts = (int) (sumCounts + series.getFloatDataPoint(i).getValidTime());
		}

		/* produce output */
		double divisor;
		// When relative output is chosen, each class becomes its share of the total: sums 30 and
		// 10 give 0.75 and 0.25.
		if (outputRelativeDuration)
			divisor = sumCounts;
		else
			divisor = 1;
		FloatDataPoint[] resultDp = new FloatDataPoint[counters.length];
		for (int i = 0; i < counters.length; i++) {
			resultDp[i] = new FloatDataPoint(dp.getValidTime(), counters[i] /divisor);
		}

		return new FloatDataPointSet(dp.getValidTime(), resultDp);
	}
}
