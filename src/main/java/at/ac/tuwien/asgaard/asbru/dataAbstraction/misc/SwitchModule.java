/*
 * Routes one value out of a data point set laid out as pairs of an integer mode flag and a value,
 * plus an optional trailing default. The first pair whose flag equals 1 wins. If no flag is
 * active, an odd-sized set yields its last element and an even-sized one yields an undefined
 * point.
 */
package at.ac.tuwien.asgaard.asbru.dataAbstraction.misc;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPointSet;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.IntDataPoint;

public final class SwitchModule extends BaseModule
{
    public SwitchModule(int outputType)
    {
        super(DATA_POINT_SET, outputType, UPDATE_REGULAR);
    }

    @Override
    public DataPoint newData(DataPoint sourceDataPoint)
    {
        if (!sourceDataPoint.isValid())
            return createUndefined(sourceDataPoint.getValidTime());

        /* find the active module for this mode */
        DataPointSet sourceDataPointSet = (DataPointSet)sourceDataPoint;
        // The condition i+1 < size stops before a trailing unpaired element. For size 5, i takes
        // the values 0 and 2, checking the flags at 0 and 2 against the values at 1 and 3, and
        // element 4 is the default.
        for (int i = 0; i+1 < sourceDataPointSet.size(); i+=2) {
            IntDataPoint modeDataPoint = (IntDataPoint)((DataPointSet)sourceDataPoint).getDataPoint(i);

            if (modeDataPoint.getValue() == 1) {
                // return this data point and copy it
                return sourceDataPointSet.getDataPoint(i+1).copy(sourceDataPoint.getValidTime());
            }
        }

        if ((sourceDataPointSet.size() % 2) == 0) {
            // no arm active => send unknown value
            return createUndefined(sourceDataPoint.getValidTime());
        } else {
            // there is a default value
            return sourceDataPointSet.getDataPoint(sourceDataPointSet.size()-1).copy(sourceDataPoint.getValidTime());
        }
    }
}
