package at.ac.tuwien.asgaard.asbru.dataAbstraction.statistics;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.RegressionLineDataPoint;

/** transforms a {@link RegressionLineDataPoint} into its end point to use any kind of further processing<br>
 * valid time of input is not relevant for computation of output.<br>
 * <i>fornal</i> code<br>
 * valid input data: any other data<br>
 * undefined input data: undefined.data<br>
 */
public final class EndPointModule extends BaseModule {

	public EndPointModule() {
		super(
			REGRESSION_LINE_DATA_POINT,
			FLOAT_DATA_POINT,
			UPDATE_REGULAR
			);
		setFixedInputCount(1);
	}

	public DataPoint newData(DataPoint dp) {
		if (!dp.isValid())
			return createUndefined(dp.getValidTime());

		/* produce end point */
		RegressionLineDataPoint regressionLine = (RegressionLineDataPoint) dp;
		// The end point is returned as it is, with the valid time given to it by the regression.
		return regressionLine.end;
	}
}
