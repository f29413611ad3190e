/*
 * Returns the first of the first two points in the input set that is both valid and stamped with
 * the current time, checking index 0 before index 1. It returns null when neither qualifies.
 */
package at.ac.tuwien.asgaard.asbru.dataAbstraction.misc;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPointSet;

public class MergeModule extends BaseModule
{
    public MergeModule(int inputs)
    {
        super(DATA_POINT_SET, inputs, UPDATE_REGULAR);
    }

    @Override
    public DataPoint newData(DataPoint sourceDataPoint)
    {
        DataPointSet data = (DataPointSet)sourceDataPoint;
        DataPoint dp0 = data.getDataPoint(0);
        DataPoint dp1 = data.getDataPoint(1);

        if (dp0.isValid() && dp0.getValidTime() == manager.getNow()) {
            return dp0;
        }

        if (dp1.isValid() && dp1.getValidTime() == manager.getNow()) {
            return dp1;
        }

        return null;
    }
}
