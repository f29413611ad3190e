/*
 * Carries one posted data point together with the module that posted it and two transaction times,
 * one virtual and one actual. The values are fixed at construction. DataPointXmlWriter reads the
 * point and its source from it.
 */
package at.ac.tuwien.asgaard.asbru.framework.helpers;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;

public class DataPointEvent
{
  private final DataPoint dataPoint;
  private final BaseModule source;
  private final long virtualTransactionTime;
  private final long transactionTime;

  /**
   * No argument is checked; nulls are stored as given.
   */
  public DataPointEvent( DataPoint dataPoint, BaseModule source, long virtualTransactionTime, long transactionTime )
  {
    this.dataPoint = dataPoint;
    this.source = source;
    this.virtualTransactionTime = virtualTransactionTime;
    this.transactionTime = transactionTime;
  }

  public DataPoint getDataPoint()
  {
    return dataPoint;
  }

  public BaseModule getSource()
  {
    return source;
  }

  public long getVirtualTransactionTime()
  {
    return virtualTransactionTime;
  }

  public long getTransactionTime()
  {
    return transactionTime;
  }
}
