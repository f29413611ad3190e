package at.ac.tuwien.asgaard.asbru.dataAbstraction.statistics;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.FloatDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.RegressionLineDataPoint;

/** transforms a {@link RegressionLineDataPoint} into the center point of the corresponding line so
 * that the actual module can be used for further processing<br>
 * valid time of input is not relevant for computation of output.<br>
 * <i>fornal</i> code<br>
 * valid input data: any other data<br>
 * undefined input data: undefined.data<br>
 */
public final class CenterModule extends BaseModule {

	private final boolean takeCenterValidTime;

	/** Builds a center module
	 */
	public CenterModule(boolean takeCenterValidTime) {
		super(
			REGRESSION_LINE_DATA_POINT,
			FLOAT_DATA_POINT,
			UPDATE_REGULAR
			);
		setFixedInputCount(1);

		this.takeCenterValidTime = takeCenterValidTime;
	}

	/** produces the center point, either with its own valid time or with the valid time of the input
	 */
	public DataPoint newData(DataPoint dp) {
		if (!dp.isValid())
			return createUndefined(dp.getValidTime());

		/* produce center */
		RegressionLineDataPoint regressionLine = (RegressionLineDataPoint) dp;
		// The center point is returned as it is, keeping its own valid time; otherwise a new point
		// copies its value with the input's valid time.
		if (takeCenterValidTime)
			return regressionLine.center;
		else
			return new FloatDataPoint(dp.getValidTime(), regressionLine.center.getValue());
	}
}
