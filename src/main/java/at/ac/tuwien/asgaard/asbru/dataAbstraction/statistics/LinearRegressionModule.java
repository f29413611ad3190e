package at.ac.tuwien.asgaard.asbru.dataAbstraction.statistics;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.FloatDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.FloatDataPointSeries;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.RegressionLineDataPoint;

/** computes the linear regression for a {@link FloatDataPointSeries}<br>
 * output data sets sizes:<br>
 * input: 1; output: 1 guaranteed<br>
 * valid time of input is not relevant for computation of output.<br>
 * <i>fornal</i> code<br>
 * valid input data: any series<br>
 * undefined input data: empty series<br>
 */
public final class LinearRegressionModule extends BaseModule {

	/** Builds a univariate linear regression dataAbstraction module
	 */
	public LinearRegressionModule() {
		super(
			FLOAT_DATA_POINT_SERIES_BY_TIME,
			REGRESSION_LINE_DATA_POINT,
			UPDATE_REGULAR
			);
		setFixedInputCount(1);
	}

	/** we check whether there are <= 1 data points, then we set slope to 0
	 */
	public DataPoint newData(DataPoint dp) {
		if (!dp.isValid())
			return createUndefined(dp.getValidTime());

		/* new data */
		FloatDataPointSeries set = (FloatDataPointSeries) dp;			
		// With fewer than two points there is no line to fit, so the center and end are NaN and
		// the spread and slope are 0.
		if (set.size() < 2) {
			RegressionLineDataPoint regressionLine = new RegressionLineDataPoint(
											dp.getValidTime(),
											new FloatDataPoint(dp.getValidTime(), Double.NaN),
											new FloatDataPoint(dp.getValidTime(), Double.NaN),
											0, 0, 0);
			return regressionLine;
		} else {
			/* calculating x*y and x*x sums and adding up values */
			double sumTime = 0;
			double spreadY = 0;
			double sumTimeY = 0;
			double slopeDenominator = 0;
			double sumErrorQuadr = 0;
			double sumEntireSpreadY = 0;
			int n = set.size();
			for (int i = 0; i < n; i++) {
				spreadY += set.getFloatDataPoint(i).getValue();
				sumTime += set.getFloatDataPoint(i).getValidTime();
				// This accumulates the sum of squared times, used in both denominators below.
				slopeDenominator += set.getFloatDataPoint(i).getValidTime() * set.getFloatDataPoint(i).getValidTime();
				sumTimeY += set.getFloatDataPoint(i).getValidTime() * set.getFloatDataPoint(i).getValue();
			}

			/* calculating mean of values and center pont of data */
			double averageY = spreadY / n;
			double averageTime = sumTime / n;

			/* calculating slope (a1) */
			double slope = (n * sumTimeY - sumTime * spreadY) / (n * slopeDenominator - sumTime * sumTime);

			/* calculate offset (a0) */
			double offset = (slopeDenominator * spreadY - sumTime * sumTimeY) / (n * slopeDenominator - sumTime * sumTime);

			/* now running through the set again to calculate quadratic error and the variance */
			for (int i = 0; i < n; i++) {
				double val = set.getFloatDataPoint(i).getValue();
				double estimatedY = offset + slope * set.getFloatDataPoint(i).getValidTime();
				sumErrorQuadr += (val - estimatedY) * (val - estimatedY);
				sumEntireSpreadY += (val - averageY) * (val - averageY);
			}			

			/* calculating variance */
			double variance = sumEntireSpreadY / n;

			/* calculate standard deviation */
			double std_dev;
			// With n-2 degrees of freedom, two points fit exactly and would divide by zero, so 0
			// is used instead.
			if (n == 2)
				std_dev = 0;
			else
				std_dev = Math.sqrt(sumErrorQuadr / (n - 2));
						
			/* determining most center point of the timeseries */
			FloatDataPoint center = new FloatDataPoint(
				(int) (averageTime + 0.5),
				offset + slope * set.getFloatDataPoint((int) (set.size() / 2.)).getValidTime());
			/* right shift of the line to future as a breaking point for projection */
			FloatDataPoint end = new FloatDataPoint(dp.getValidTime(), offset + slope * dp.getValidTime());

			return new RegressionLineDataPoint(dp.getValidTime(), center, end, variance, std_dev, slope);
		}
	}
}
