/*
 * Maps every incoming data point, of any type, to an integer data point computed only from the
 * input's validity, never from its value.
 */
package at.ac.tuwien.asgaard.asbru.dataAbstraction.misc;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.IntDataPoint;

public class CheckValidityModule extends BaseModule
{
    private final boolean checkForKnownValue;

    public CheckValidityModule(boolean checkForKnownValue)
    {
        super(ANY_DATA_POINT, INT_DATA_POINT, UPDATE_REGULAR);

        this.checkForKnownValue = checkForKnownValue;
    }

    public DataPoint newData(DataPoint data)
    {
        /* The output is true if the validity of the input matches
         * checkForKnownValue.
         */
        boolean result = (data.isValid() == checkForKnownValue);

        // The result reuses the input's valid time, not the manager's current time, so the flag
        // lines up with the point it describes.
        return new IntDataPoint(data.getValidTime(), result);
    }
}
