/*
 * Filters a single float stream, passing a value on as a copy stamped with the current time only
 * if it lies within min..max and its rate of change since the previous point stays within bounds.
 * Otherwise it emits an undefined point. The previous point is kept across calls and cleared by
 * reset.
 */
package at.ac.tuwien.asgaard.asbru.dataAbstraction.misc;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.FloatDataPoint;

public final class LimitCheckModule extends BaseModule
{
    private final double min;
    private final double max;
    private final double maxPositiveDifference;
    private final double maxNegativeDifference;
    /**
     * This is the last point seen, whether accepted, rejected or invalid.
     */
    private FloatDataPoint last;

    public LimitCheckModule(double min, double max, double maxPositiveDifference, double maxNegativeDifference)
    {
        super(FLOAT_DATA_POINT, FLOAT_DATA_POINT, UPDATE_REGULAR);
        setFixedInputCount(1);

        last = null;

        this.min = min;
        this.max = max;
        this.maxPositiveDifference = maxPositiveDifference;
        this.maxNegativeDifference = maxNegativeDifference;
    }

    @Override
    protected void reset()
    {
        last = null;
    }

    @Override
    public DataPoint newData(DataPoint sourceDataPoint)
    {
        if (!sourceDataPoint.isValid()) {
            // Invalid points are stored too, so the next valid point skips the rate check instead
            // of comparing against an older value.
            last = (FloatDataPoint)sourceDataPoint;

            return sourceDataPoint;
        }

        FloatDataPoint fdpSource = (FloatDataPoint)sourceDataPoint;

        double value = fdpSource.getValue();

        if (value < min || value > max) {
            last = fdpSource;
            return createUndefined(fdpSource.getValidTime());
        }

        if (last != null && last.isValid()) {
            // The rate is the change in value per unit of valid time. For example, going from 10
            // to 16 over 3 time units gives 2, which is rejected if maxPositiveDifference is below
            // 2. Drops give negative rates, which are checked against maxNegativeDifference.
            double difference = (value-last.getValue()) / (sourceDataPoint.getValidTime()-last.getValidTime());

            if (difference > maxPositiveDifference || -difference > maxNegativeDifference) {
                /* constraints not met -> return unknown values */
                last = fdpSource;
                return createUndefined(sourceDataPoint.getValidTime());
            }
        }

        last = fdpSource;
        return sourceDataPoint.copy(manager.getNow());
    }
}
