package at.ac.tuwien.asgaard.asbru.dataAbstraction.qualitative;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.IntDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.NumberDataPoint;

import java.util.Map;

/** assigns a qualitative value to raw data, with fixed limits.
 * The limits are given as an array of length > 1.<br>
 * valid time of input is not relevant for computation of output.<br>
 * <i>fornal</i> code<br>
 * valid input data: a set of all values of raw data<br>
 * undefined input data: -
 */
public final class FixedLimitsRawDataBasedQualitativeModule extends BaseModule {

	private double[] limits;
	private final Map qualitativeValues;

	/** Builds a value based qualitative value abstraction module with fixed limits.
	 * @param limits the limits, see above
	 * @param mapping a map from {@link Integer} to {@link String} that gives the resulting values qualitative value annotations; this
	 * may be null to prevent qualitative values.
	 */
	public FixedLimitsRawDataBasedQualitativeModule(double[] limits, Map mapping) {
		super	(ANY_DATA_POINT,
				 INT_DATA_POINT,
				 UPDATE_REGULAR
				);
		// Only one input is read, the raw number itself, since the limits are fixed at
		// construction.
		setFixedInputCount(1);

		this.limits = limits;
		this.qualitativeValues = mapping;
	}

	public DataPoint newData(DataPoint dp) {
		if (!dp.isValid())
			return createUndefined(dp.getValidTime());
		double rawValue = ((NumberDataPoint) dp).getNumber().doubleValue();

		/* se if data is valid */
		if (limits == null || limits.length < 2 || rawValue < limits[0])
			return createUndefined(dp.getValidTime());		

		/* now output data */
		for (int i = 0; i < limits.length-1; i++) {
			// Limits must ascend: with limits 0, 10, 20 a value of 10 falls into class 1. Values
			// equal to the last limit or above it become undefined below.
			if (rawValue < limits[i+1]) {
				// The mapping is looked up by the class index; a missing key or a null mapping
				// leaves the qualitative value null.
				return new IntDataPoint(
							dp.getValidTime(),
							i,
							qualitativeValues == null ? null : (String) qualitativeValues.get(new Integer(i)));
			}
		}

		/* value is not below the last limit */
		return createUndefined(dp.getValidTime());
	}
}
