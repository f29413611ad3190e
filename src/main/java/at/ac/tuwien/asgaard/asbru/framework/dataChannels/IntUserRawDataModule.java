/*
 * Emits a user-entered value as an IntDataPoint once its scheduled tick arrives, truncating it to
 * an int and attaching a label from the optional map.
 */
package at.ac.tuwien.asgaard.asbru.framework.dataChannels;

import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.IntDataPoint;

import java.util.Map;

public class IntUserRawDataModule extends UserRawDataModule
{
  private final Map intToQualitativeValueMap;
  
  public IntUserRawDataModule(String name)
  {
    this(name, null);
  }
  
  public IntUserRawDataModule(String name, Map valueMap)
  {
    super(INT_DATA_POINT, name);
    this.intToQualitativeValueMap = valueMap;
  }
  
  public DataPoint newData(DataPoint rawDataPoint)
  {
    long nowTime = rawDataPoint.getValidTime();
    long nextTime = getNextInternalTime();
    
    if ((nowTime < nextTime) || (nextTime < 0)) return null;

    // Reading the value consumes it and clears the schedule, so each entry yields at most one data
    // point.
    Number intValue = getNextNumberValue();
    if (intValue == null) return null;
    
    String qualitativeValue = null;
    
    if (intToQualitativeValueMap != null)
    {
      // The lookup uses the entered Number object itself, before it is converted to int.
      qualitativeValue = (String)intToQualitativeValueMap.get(intValue);
    }
    
    return new IntDataPoint(nowTime, intValue.intValue(), qualitativeValue);
  }
}
