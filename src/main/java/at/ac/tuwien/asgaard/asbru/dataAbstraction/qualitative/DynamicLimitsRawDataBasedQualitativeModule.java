package at.ac.tuwien.asgaard.asbru.dataAbstraction.qualitative;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPointSet;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.FloatDataPointSet;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.IntDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.NumberDataPoint;

import java.util.Map;

/** assigns a qualitative value to raw data, with dynamic limits
in contrast to the fixed limits here the limits get a data point set at a time,
so that they can be changed dynamically over time.<br>
valid time of input is not relevant for computation of output.<br>
<i>fornal</i> code<br>
valid input data: a set of all values of raw data<br>
undefined input data: -
 */
public final class DynamicLimitsRawDataBasedQualitativeModule extends BaseModule {

	private final Map qualitativeValues;

	/** Builds a value based qualitative value abstraction module with dynamic limits.
	*/
	public DynamicLimitsRawDataBasedQualitativeModule(Map mapping) {
		// The second and third arguments count the raw data and limit inputs the module expects.
		super	(DATA_POINT_SET,
				 INT_DATA_POINT,
				 UPDATE_REGULAR
				);

		qualitativeValues = mapping;
	}

	public DataPoint newData(DataPoint dp) {
		if (!dp.isValid())
			return createUndefined(dp.getValidTime());
		DataPointSet dataPointSet = (DataPointSet) dp;
		// Slot 1 holds the limits and slot 0 the raw value, so the two inputs must arrive in that
		// order.
		FloatDataPointSet limits = (FloatDataPointSet) dataPointSet.getDataPoint(1);
		double rawValue = ((NumberDataPoint) dataPointSet.getDataPoint(0)).getNumber().doubleValue();

		/* se if data is valid */
		if (limits.size() < 2 || rawValue < limits.getFloatDataPoint(0).getValue())
			return createUndefined(dp.getValidTime());		

		/* now output data */
		for (int i = 0; i < limits.size()-1; i++) {
			// Limits are read as ascending bounds: with limits 0, 10, 20 a value of 5 gives class
			// 0 and 15 gives class 1. Each class includes its lower bound and excludes its upper
			// one.
			if (rawValue < limits.getFloatDataPoint(i+1).getValue()) {
				// The class index doubles as the key into the mapping, so mapping keys run from 0
				// to limits.size()-2.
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
