/*
 * Turns a float data point into a time data point, rounding the value to a whole number and
 * keeping the source's target unit. Invalid inputs become undefined points at their own valid
 * time.
 */
package at.ac.tuwien.asgaard.asbru.dataAbstraction.misc;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.FloatDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.TimeDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.helpers.ValueConverter;

public class ConvertFloatToTimeModule extends BaseModule
{
  public ConvertFloatToTimeModule()
  {
    super(FLOAT_DATA_POINT, TIME_DATA_POINT, UPDATE_REGULAR);
  }

  @Override
  public DataPoint newData(DataPoint sourceDataPoint)
  {
    if (!sourceDataPoint.isValid())
      return createUndefined(sourceDataPoint.getValidTime());

    FloatDataPoint fdpSource = (FloatDataPoint)sourceDataPoint;

    long value = Math.round(fdpSource.getValue());
    String targetUnit = fdpSource.getTargetUnit();

    /* convert value to time if necessary */
    if (!ValueConverter.getInstance().matchUnitToClass(targetUnit, "time"))
      value = manager.intervalMillisToTicks(value);

    return new TimeDataPoint(manager.getNow(), value, targetUnit);
  }
}
