/*
 * Holds at most one value given through setNewValue and schedules it for the tick after the
 * current time. Subclasses consume it through getNextNumberValue, which resets the schedule to
 * ASK_AGAIN in interactive mode or NO_MORE_DATA otherwise. Synchronization keeps the value and its
 * time consistent.
 */
package at.ac.tuwien.asgaard.asbru.framework.dataChannels;

public abstract class UserRawDataModule extends RawDataModule
{
  private long nextInternalTime;
  private Object value;
  protected boolean interactiveMode;
  
  protected UserRawDataModule(int dataType, String name)
  {
    super(dataType);
    nextInternalTime = ASK_AGAIN;
  }
  
  public synchronized long getNextInternalTime()
  {
    return nextInternalTime;
  }
  
  public synchronized void setNewValue(Object value)
  {
    nextInternalTime = manager.getNow() + 1;
    this.value = value;
  }
  
  public synchronized void setInteractiveMode(boolean interactiveMode)
  {
    this.interactiveMode = interactiveMode;
    // Only the sentinels are swapped; a value already scheduled keeps its tick.
    if (interactiveMode && (nextInternalTime == NO_MORE_DATA))
    {
      nextInternalTime = ASK_AGAIN;
    }
    else if (!interactiveMode && (nextInternalTime == ASK_AGAIN))
    {
      nextInternalTime = NO_MORE_DATA;
    }
  }
  
  protected synchronized Number getNextNumberValue()
  {
    nextInternalTime = interactiveMode ? ASK_AGAIN : NO_MORE_DATA;
    
    Number num = null;
    if (value instanceof Number)
    {
      num = (Number)value;
    }
    value = null;
    
    return num;
  }
}
