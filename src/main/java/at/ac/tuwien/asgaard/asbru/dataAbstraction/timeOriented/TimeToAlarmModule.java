package at.ac.tuwien.asgaard.asbru.dataAbstraction.timeOriented;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPointSet;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.FloatDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.RegressionLineDataPoint;

/**
 * This module returns the time duration that would be needed until reaching
 * the alarm level (upper limit/lower limit).
 * 
 * <H3>Notes:</H3>
 * 
 * <ul>
 * <li>The input of this module is assumed to be a data point set with one regression line data point and
 * 		one float data point representing the alarm limit respectively. If either is invalid,
 * 		this module will return <code>undefined</code>.</li>
 * <li> If the alarm level has already been reached, -1 will be returned.</li>
 * <li> If the regression line will not reach the alarm level, infinity will be returned.</li>
 * </ul>
 */

public final class TimeToAlarmModule extends BaseModule {
    
	
	/**
     * Create a new TimeToAlarmModule
     */
	public TimeToAlarmModule(boolean upperLimit) {
	
		super(DATA_POINT_SET, FLOAT_DATA_POINT, UPDATE_REGULAR);
		
		this.isUpperLimit = upperLimit;	
	}

	public DataPoint newData(DataPoint dp) {
		
		if (!dp.isValid()) return createUndefined(dp.getValidTime());
		
		// Input order is fixed: index 0 is the regression line, index 1 the alarm limit.
		RegressionLineDataPoint regressLine = (RegressionLineDataPoint) ((DataPointSet) dp).getDataPoint(0);
		FloatDataPoint alarmLimit = (FloatDataPoint) ((DataPointSet) dp).getDataPoint(1);
		
		if (!regressLine.isValid() || !alarmLimit.isValid()) return createUndefined(dp.getValidTime());
		
		if (isUpperLimit) {
		
			// A line already at or past the upper limit reports -1.
			if (regressLine.end.getValue() >= alarmLimit.getValue()) // already in alarm state
				return new FloatDataPoint(dp.getValidTime(), -1.0);
			
			// A flat or falling line never rises to the upper limit, so infinity is returned.
			if (regressLine.slope <= 0.0000) // never going to reach alarm level
				return new FloatDataPoint (dp.getValidTime(), Double.POSITIVE_INFINITY);
		
			// Example: end 80, limit 100, slope 4 per unit gives 5.
			double timeToUpperAlarm = (alarmLimit.getValue() - regressLine.end.getValue()) / regressLine.slope;
			
			return new FloatDataPoint (dp.getValidTime(), timeToUpperAlarm);
		
		} else {
		
			if (regressLine.end.getValue() <= alarmLimit.getValue())
				return new FloatDataPoint(dp.getValidTime(), -1.0);
			
			// A flat or rising line never falls to the lower limit.
			if (regressLine.slope >= 0.0000)
				return new FloatDataPoint (dp.getValidTime(), Double.POSITIVE_INFINITY);
		
			// Both the distance and the slope are negative here, so the time is positive. Example:
			// end 50, limit 30, slope -2 gives 10.
			double timeToLowerAlarm = (alarmLimit.getValue() - regressLine.end.getValue()) / regressLine.slope;
			
			return new FloatDataPoint (dp.getValidTime(), timeToLowerAlarm);
		
		}		
	}
	

	
	private final boolean isUpperLimit;
}
