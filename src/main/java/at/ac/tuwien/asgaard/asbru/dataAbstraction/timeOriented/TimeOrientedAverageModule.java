package at.ac.tuwien.asgaard.asbru.dataAbstraction.timeOriented;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.FloatDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.FloatDataPointSeries;

/**
 * Time-oriented averager assumes, that the value of a data point is valid until
 * another data point occurs. This module gets a data point series (assuming the
 * module has only one data origin). It returns the average value of the series.
 * This average value is weighted by the corresponding valid duration (the
 * duration the value was valid).
 *
 * <H3>Notes:</H3>
 *
 * <ul>
 * <li>The validity of a value begins with the valid time of that data point.</li>
 * </ul>
 */

public final class TimeOrientedAverageModule extends BaseModule {
    
    /**
     * Create new TimeOrientedAverage module.
     */
    public TimeOrientedAverageModule() {
        
        super(FLOAT_DATA_POINT_SERIES_BY_TIME, FLOAT_DATA_POINT, UPDATE_REGULAR);
        
        setFixedInputCount(1);
    }
    
    public DataPoint newData(DataPoint dp) {
        
        if (!dp.isValid()) {
            return createUndefined(dp.getValidTime());
        }
        
        FloatDataPointSeries series = (FloatDataPointSeries) dp;
        
        // A valid outer point can still hold an invalid series; this case yields NaN rather than
        // undefined.
        if (!series.isValid()) {
            return new FloatDataPoint(dp.getValidTime(), Double.NaN);
        }
        
        // A single sample has no interval to weight, so its value is returned as is.
        if (series.size() == 1) {
            return new FloatDataPoint(dp.getValidTime(), series
                    .getFloatDataPoint(0).getValue());
        }
        	/*  Output is timestamped for the end of the series data set.
        		  * __________________________________________
        		  * t                                       t
				 * |                                        |
				 *   v_0   v_1   v_2 ... v_(n-2) v_(n-1)
        		  */

        double cumul = 0;
        long rsDuration = 0L;
        
        // cursor id until reaching the actual value of last appearance
        int idx = 0;
        
        // the start of the measuramnet series, e.g. window start time
        long seriesStart = series.getStart();
        
        // the end of the measuramnt series, i.e. the actual time
        long seriesEnd = series.getValidTime();
        
        // the actual time point for averaging
        long now = 0L; 

        // the end of actual averaging period
        long next = 0L; 
        
        // Each value is weighted from max(window start, its own valid time) until the next
        // sample's time; the first and second branches give the same start.
        if (seriesStart > series.getFloatDataPoint(0).getValidTime()) {
            now = seriesStart;
            next = series.getFloatDataPoint(1).getValidTime();
        } else if (seriesStart == series.getFloatDataPoint(0).getValidTime()) {
            now = seriesStart;
            next = series.getFloatDataPoint(1).getValidTime();
        } else {
            now = series.getFloatDataPoint(0).getValidTime();
            next = series.getFloatDataPoint(1).getValidTime();
        }

        // set the averaging duration
        while (idx < series.size()) {
            double value = series.getFloatDataPoint(idx).getValue();
            // Example: values 2 over 10 ticks and 4 over 30 ticks give (20+120)/40 = 3.5.
            long dist = next - now;
            rsDuration += dist;
            cumul += value * dist;
            now = next;
            idx++;

            // The last sample is weighted up to the series end, unless it is at or after the end,
            // where it adds nothing and the loop stops.
            if (idx + 1 == series.size()) {
                if (series.getFloatDataPoint(idx).getValidTime() >= seriesEnd)
                    idx++;
                else
                    next = seriesEnd;
            } else if (idx + 2 == series.size()) { 
                // The next-to-last interval is cut at the series end when the last sample lies
                // beyond it.
                if (series.getFloatDataPoint(idx+1).getValidTime() > seriesEnd)
                	next = seriesEnd;
                else
                	next = series.getFloatDataPoint(idx + 1).getValidTime();
            } else if (idx + 2 < series.size()) {
                next = series.getFloatDataPoint(idx + 1).getValidTime();
            }
        }
        
        // If all intervals are zero long, rsDuration is 0 and the division gives NaN or infinity.
        return new FloatDataPoint(dp.getValidTime(), cumul / (double) rsDuration);
    }
}
