package at.ac.tuwien.asgaard.asbru.dataAbstraction.statistics;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.FloatDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.FloatDataPointSet;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.RegressionLineDataPoint;

/** transforms a {@link RegressionLineDataPoint} into a range representing standard error or standard deviation, so
 * that the actual module can be used for further processing<br>
 * valid time of input is not relevant for computation of output.<br>
 * <i>fornal</i> code<br>
 * valid input data: any other data<br>
 * undefined input data: undefined.data<br>
 */
public final class ClassicalSpreadModule extends BaseModule {

	private final boolean takeCenterValidTime;
	private final boolean useStandardDeviation;

	/** Builds a classical spread module
	 */
	public ClassicalSpreadModule(boolean useStandardDeviation, boolean takeCenterValidTime) {
		super(
			REGRESSION_LINE_DATA_POINT,
			FLOAT_DATA_POINT_SET_BINARY,
			UPDATE_REGULAR
			);
		setFixedInputCount(1);

		this.useStandardDeviation = useStandardDeviation;
		this.takeCenterValidTime = takeCenterValidTime;
	}

	/** produces the range center - spread to center + spread
	 */
	public DataPoint newData(DataPoint dp) {
		if (!dp.isValid())
			return createUndefined(dp.getValidTime());

		/* produce spread */
		RegressionLineDataPoint regressionLine = (RegressionLineDataPoint) dp;
		// The valid time of either the center point or the regression line is chosen once and used
		// for both bounds and the set.
		long validTime;
		if (takeCenterValidTime)
			validTime = regressionLine.center.getValidTime();
		else
			validTime = regressionLine.getValidTime();
		double lowerThreshold, upperThreshold;
		// The range is symmetric around the center: center 10 with a spread of 2 gives 8 and 12.
		if (useStandardDeviation) {
			lowerThreshold = regressionLine.center.getValue() - regressionLine.std_dev;
			upperThreshold = regressionLine.center.getValue() + regressionLine.std_dev;
		} else {
			lowerThreshold = regressionLine.center.getValue() - regressionLine.std_err;
			upperThreshold = regressionLine.center.getValue() + regressionLine.std_err;
		}
		// Element 0 always holds the lower bound and element 1 the upper.
		FloatDataPoint[] result = new FloatDataPoint[2];
		result[0] = new FloatDataPoint(validTime, lowerThreshold);
		result[1] = new FloatDataPoint(validTime, upperThreshold);
		return new FloatDataPointSet(validTime, result);
	}
}
