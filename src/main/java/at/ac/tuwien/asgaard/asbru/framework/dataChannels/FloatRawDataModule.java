/*
 * Turns the next due sample of a floating-point channel into a FloatDataPoint, converting the
 * value to the minimal unit of its given unit, which may be null.
 */
package at.ac.tuwien.asgaard.asbru.framework.dataChannels;

import at.ac.tuwien.asgaard.asbru.framework.dataImport.DataImport;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.FloatDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.helpers.ValueConverter;

public class FloatRawDataModule extends DataImportRawDataModule
{
  /**
   * Unit of the channel's raw values; null when constructed without one.
   */
  private final String unit;
  
  public FloatRawDataModule(DataImport dataImport, int index)
  {
    this(dataImport, index, null);
  }
  
  public FloatRawDataModule(DataImport dataImport, int index, String unit)
  {
    super(FLOAT_DATA_POINT, dataImport, index);
    this.unit = unit;
  }
  
  public FloatRawDataModule(DataImport dataImport, String name)
  {
    this(dataImport, name, null);
  }
  
  public FloatRawDataModule(DataImport dataImport, String name, String unit)
  {
    super(FLOAT_DATA_POINT, dataImport, name);
    this.unit = unit;
  }
  
  public DataPoint newData(DataPoint rawDataPoint)
  {
    long nowTime = rawDataPoint.getValidTime();
    long nextTime = getNextInternalTime();
    
    // Nothing is emitted when the sample is not yet due or the next time is a negative sentinel;
    // for example, with the next sample at tick 100, valid time 90 gives null and valid time 100
    // reads the value.
    if ((nowTime < nextTime) || (nextTime < 0)) return null;
    
    Double value = dataImport.getNextDoubleValue(channelIndex);
    if (value == null) return null;
    
    // The converted value is stored together with the original unit label.
    double doubleVal = ValueConverter.getInstance().convertToMinimalUnit(value.doubleValue(), unit);
    
    return new FloatDataPoint(nowTime, doubleVal, unit);
  }

}
