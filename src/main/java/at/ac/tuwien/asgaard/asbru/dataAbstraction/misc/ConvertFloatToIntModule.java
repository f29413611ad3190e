/*
 * Converts a float data point to an integer data point by rounding. Invalid inputs become
 * undefined points at their original valid time, while converted points are stamped with the
 * manager's current time.
 */
package at.ac.tuwien.asgaard.asbru.dataAbstraction.misc;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.FloatDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.IntDataPoint;

public class ConvertFloatToIntModule extends BaseModule
{
    public ConvertFloatToIntModule()
    {
        super(FLOAT_DATA_POINT, INT_DATA_POINT, UPDATE_REGULAR);
    }

    @Override
    public DataPoint newData(DataPoint data)
    {
        if (!data.isValid())
            return createUndefined(data.getValidTime());

        // Inputs that are already integer points are forwarded unchanged except for the timestamp.
        if (data instanceof IntDataPoint) {
            // just copy/send this data point a second time
            return data.copy(manager.getNow());
        }

        FloatDataPoint fdpData = (FloatDataPoint)data;

        // Math.round rounds half up, so 2.5 becomes 3 and -2.5 becomes -2.
        int value = (int)Math.round(fdpData.getValue());
        return new IntDataPoint(manager.getNow(), value);
    }
}
