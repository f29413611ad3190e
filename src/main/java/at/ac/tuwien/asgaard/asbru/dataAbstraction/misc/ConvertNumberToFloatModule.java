/*
 * Converts integer and time data points into float data points stamped with the manager's current
 * time, and forwards float inputs as re-stamped copies. Time inputs keep their target unit, while
 * integer inputs get none. Invalid inputs and any other point type yield an undefined point at the
 * input's own valid time.
 */
package at.ac.tuwien.asgaard.asbru.dataAbstraction.misc;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.FloatDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.IntDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.TimeDataPoint;

public class ConvertNumberToFloatModule extends BaseModule
{
    public ConvertNumberToFloatModule()
    {
        super(ANY_DATA_POINT, FLOAT_DATA_POINT, UPDATE_REGULAR);
    }

    @Override
    public DataPoint newData(DataPoint sourceDataPoint)
    {
        if (!sourceDataPoint.isValid())
            return createUndefined(sourceDataPoint.getValidTime());

        if (sourceDataPoint instanceof FloatDataPoint) {
            /* just send and copy this data point a second time */
            return sourceDataPoint.copy(manager.getNow());
        }

        FloatDataPoint fdpResult;

        if (sourceDataPoint instanceof IntDataPoint) {
            IntDataPoint idpSource = (IntDataPoint)sourceDataPoint;

            fdpResult = new FloatDataPoint(manager.getNow(), idpSource.getValue());
        } else if (sourceDataPoint instanceof TimeDataPoint) {
            TimeDataPoint tdpSource = (TimeDataPoint)sourceDataPoint;

            // The time value is carried over as a raw number with no unit conversion; only the
            // unit string travels with it.
            fdpResult = new FloatDataPoint(manager.getNow(), tdpSource.getValue(), tdpSource.getTargetUnit());
        } else {
            /* unknown source type */
            return createUndefined(sourceDataPoint.getValidTime());
        }

        return fdpResult;
    }
}
