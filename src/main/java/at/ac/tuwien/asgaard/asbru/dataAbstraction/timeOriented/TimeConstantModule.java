/*
 * Produces the same configured time value on every update, with no input data points, and stamps
 * it with the valid time of the triggering data point. The constructors chain down to the
 * three-argument form, which stores the value and the optional unit and sets the info text; the
 * label method reuses both fields.
 */
package at.ac.tuwien.asgaard.asbru.dataAbstraction.timeOriented;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.TimeDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.helpers.ValueConverter;

/**
 * This module constantly returns a constant time value. This constant
 * value is specified as parameter with the module.<br><br>
 *
 * <H3>Configurations:</H3>
 * <ul>
 * 	<li>constant integer</li>
 * 	<li>:unit string (optional)</li>
 * </ul>
 *
 */
public final class TimeConstantModule extends BaseModule {
    
    public TimeConstantModule() {
        // Long.MIN_VALUE is the value used when none is given.
        this(Long.MIN_VALUE);
    }
    
    public TimeConstantModule(long value) {
        this(value, null);
    }
    
    public TimeConstantModule(long value, String unit) {
        super(NO_DATA_POINT, TIME_DATA_POINT, UPDATE_CONST);
        
        this.timeValue = value;
        this.targetUnit = unit;
        
        setInfo("constant '" + value + "'");
    }
    
    public DataPoint newData(DataPoint dp) {
        // The stored value goes through intervalMillisToTicks on each call; the unit is passed on
        // unchanged, possibly null.
        return new TimeDataPoint(dp.getValidTime(), manager.intervalMillisToTicks(timeValue), targetUnit);
    }
    
    public String getUniqueLabel() {
        // With a unit, the label shows the value converted into that unit, with any fraction cut
        // off by the long cast; without one, it shows the raw stored number.
        return targetUnit != null ? 
                (moduleName + "[" + Long.toString((long)ValueConverter.getInstance().convertFromMinimalUnit(intervalTicksToMillis(timeValue), targetUnit)) + targetUnit + "]") : 
                    (moduleName + "[" + timeValue + "]");
    }
    
    private final long timeValue;
    private final String targetUnit;
}
