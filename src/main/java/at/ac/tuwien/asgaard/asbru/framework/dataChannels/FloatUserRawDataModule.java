/*
 * Emits a user-entered numeric value as a FloatDataPoint once its scheduled tick is reached,
 * converted to the minimal unit of the optional unit.
 */
package at.ac.tuwien.asgaard.asbru.framework.dataChannels;

import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.FloatDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.helpers.ValueConverter;

public class FloatUserRawDataModule extends UserRawDataModule
{
  private final String unit;
  
  public FloatUserRawDataModule(String name)
  {
    this(name, null);
  }
  
  public FloatUserRawDataModule(String name, String unit)
  {
    super(INT_DATA_POINT, name);
    this.unit = unit;
  }
  
  public DataPoint newData(DataPoint rawDataPoint)
  {
    long nowTime = rawDataPoint.getValidTime();
    long nextTime = getNextInternalTime();
    
    // Negative times are the ASK_AGAIN and NO_MORE_DATA sentinels, meaning no value is pending.
    if ((nowTime < nextTime) || (nextTime < 0)) return null;
    
    // Consumes the pending value; a non-numeric entry comes back as null and produces no data
    // point.
    Number value = getNextNumberValue();
    if (value == null) return null;
    
    double doubleVal = ValueConverter.getInstance().convertToMinimalUnit(value.doubleValue(), unit);
    
    return new FloatDataPoint(nowTime, doubleVal, unit);
  }

}
