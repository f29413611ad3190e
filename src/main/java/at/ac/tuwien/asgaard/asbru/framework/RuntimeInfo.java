/*
 * Exposes the runtime clock in ticks: current playback or real time, conversions between ticks,
 * dates and milliseconds, the split of a tick into macro and micro parts, and whether data or
 * execution up to a limit has finished.
 */
package at.ac.tuwien.asgaard.asbru.framework;

import java.util.Date;

public interface RuntimeInfo
{
  public boolean isInPlayback();
  public long getNowPlayback();
  public long getNowReal();
  public long getNow();
  public long convertDateToTicks(Date date);
  public Date convertTicksToDate(long ticks);
  public long intervalMillisToTicks(long millis);
  public long intervalTicksToMillis(long ticks);
  public String getTimestamp(long ticks);
  
  public Date getStartTime();
  public long getTickLengthNanos();

  public int extractMicroTicks(long ticks);
  public long getMacroIncrement(long ticks);
  public long getMicroTimeResolution();
  
  public boolean isDataFinished();
  public boolean isFinished(long limit);
  public boolean isFinished(Date limit);
  
  public long getNextTimestep();
  public long getNextTimeRawData();
}
