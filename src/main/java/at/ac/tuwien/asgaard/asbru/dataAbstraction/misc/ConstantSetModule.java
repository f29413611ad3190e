/*
 * Emits a set of float data points, one per configured constant and in the same order, all stamped
 * with the valid time of the data point that triggered the update.
 */
package at.ac.tuwien.asgaard.asbru.dataAbstraction.misc;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.FloatDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.FloatDataPointSet;

public final class ConstantSetModule extends BaseModule
{
    private final double[] constantValues;

    public ConstantSetModule(double[] constantValues)
    {
        super(NO_DATA_POINT, FLOAT_DATA_POINT_SET, UPDATE_CONST);
        this.constantValues = constantValues;
    }

    @Override
    public DataPoint newData(DataPoint data)
    {
        // An empty constants array yields an empty set.
        FloatDataPoint[] points = new FloatDataPoint[constantValues.length];

        for (int i = 0; i < constantValues.length; i++)
            points[i] = new FloatDataPoint(data.getValidTime(), constantValues[i]);

        return new FloatDataPointSet(data.getValidTime(), points);
    }
}
