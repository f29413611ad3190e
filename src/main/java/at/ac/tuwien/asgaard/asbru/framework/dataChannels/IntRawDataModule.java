/*
 * Reads the next due sample of an integer channel and emits it as an IntDataPoint, optionally
 * paired with a qualitative label looked up in a map keyed by integer code.
 */
package at.ac.tuwien.asgaard.asbru.framework.dataChannels;

import at.ac.tuwien.asgaard.asbru.framework.dataImport.DataImport;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.IntDataPoint;

import java.util.Map;

public class IntRawDataModule extends DataImportRawDataModule
{
  /**
   * Optional map from Integer codes to String labels; null disables labelling, and codes missing
   * from it get a null label.
   */
  private final Map intToQualitativeValueMap;
  
  public IntRawDataModule(DataImport dataImport, String name)
  {
    this(dataImport, name, null);
  }
  
  public IntRawDataModule(DataImport dataImport, String name, Map valueMap)
  {
    super(INT_DATA_POINT, dataImport, name);
    this.intToQualitativeValueMap = valueMap;
  }
  
  public DataPoint newData(DataPoint rawDataPoint)
  {
    long nowTime = rawDataPoint.getValidTime();
    long nextTime = getNextInternalTime();
    
    // Same due check as the other raw modules: a sample pending at tick 50 is read once the valid
    // time reaches 50, never earlier, and negative sentinel times stop it.
    if ((nowTime < nextTime) || (nextTime < 0)) return null;

    Integer intValue = dataImport.getNextIntValue(channelIndex);
    if (intValue == null) return null;
    
    String qualitativeValue = null;
    
    if (intToQualitativeValueMap != null)
    {
      qualitativeValue = (String)intToQualitativeValueMap.get(intValue);
    }
    
    return new IntDataPoint(nowTime, intValue.intValue(), qualitativeValue);
  }
}
