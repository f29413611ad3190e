/*
 * Produces a float data point with a fixed value whenever new data is requested. The point is
 * stamped with the triggering point's valid time and carries an optional unit. The unique label
 * shows the value, converted into that unit when one is given.
 */
package at.ac.tuwien.asgaard.asbru.dataAbstraction.misc;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.FloatDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.helpers.ValueConverter;

public final class ConstantModule extends BaseModule
{
    private final double constantValue;
    private final String targetUnit;

    public ConstantModule(double constantValue)
    {
        // With no unit, the label shows the raw value and output points carry a null unit.
        this(constantValue, null);
    }

    public ConstantModule(double constantValue, String targetUnit)
    {
        super(NO_DATA_POINT, FLOAT_DATA_POINT, UPDATE_CONST);

        this.constantValue = constantValue;
        this.targetUnit = targetUnit;
        setInfo("constant '" + constantValue + "'");
    }

    @Override
    public DataPoint newData(DataPoint sourceDataPoint)
    {
        return new FloatDataPoint(sourceDataPoint.getValidTime(), constantValue, targetUnit);
    }

    public double getConstantValue()
    {
        return constantValue;
    }

    @Override
    public String getUniqueLabel ()
    {
        if (targetUnit != null) {
            // The constant is treated as being in the minimal unit and is converted back into
            // targetUnit for display, with the unit name appended directly after the number.
            return moduleName + "[" + ValueConverter.getInstance().convertFromMinimalUnit(constantValue, targetUnit) + targetUnit + "]";
        } else {
            return moduleName + "[" + constantValue + "]";
        }
    }
}
