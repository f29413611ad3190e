/*
 * Raw data source reading one channel of a DataImport, chosen by index or by name. The public
 * constructors look up the missing half from the import, and the shared private constructor then
 * validates both. The next sample's date is converted to ticks through the manager, and reset
 * delegates to the import.
 */
package at.ac.tuwien.asgaard.asbru.framework.dataChannels;

import at.ac.tuwien.asgaard.asbru.framework.dataImport.DataImport;

import java.util.Date;

public abstract class DataImportRawDataModule extends RawDataModule
{
  protected DataImport dataImport;
  protected String     channelName;
  protected int        channelIndex;
  
  private DataImportRawDataModule(int dataType, DataImport dataImport, int index, String name)
  {
    super(dataType);
    // Rejects any negative index, including one produced by the name lookup, and a null name, so
    // every instance refers to a concrete channel.
    if ((index < 0) || (name == null)) throw new IllegalArgumentException("no channel specified");
    this.dataImport = dataImport;
    this.channelIndex = index;
    this.channelName = name;
  }
  
  protected DataImportRawDataModule(int dataType, DataImport dataImport, int index)
  {
    this(dataType, dataImport, index, dataImport.getChannelName(index));
  }
  
  protected DataImportRawDataModule(int dataType, DataImport dataImport, String name)
  {
    this(dataType, dataImport, dataImport.getChannelIndex(name), name);
  }
  
  public void reset()
  {
    dataImport.reset();
  }
  
  public long getNextInternalTime()
  {    
    Date nextTime = dataImport.getNextTimestamp(channelIndex);
    // A null date means the channel is exhausted, reported with the NO_MORE_DATA sentinel that
    // subclasses treat as nothing due.
    if (nextTime == null) return NO_MORE_DATA;
    return manager.convertDateToTicks(nextTime);
  }
  
  public String getUniqueLabel()
  {
    // Appends the channel name so modules reading different channels get distinct labels.
    return moduleName + "-" + channelName;
  }
}
