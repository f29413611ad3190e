/*
 * Forwards each incoming data point set unchanged, with no copy or new timestamp; its only setting
 * is the fixed number of inputs given at construction.
 */
package at.ac.tuwien.asgaard.asbru.dataAbstraction.misc;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;

public class ConvertToDataPointSetModule extends BaseModule
{
  public ConvertToDataPointSetModule(int inputs)
  {
    super(DATA_POINT_SET, DATA_POINT_SET, UPDATE_REGULAR);
    setFixedInputCount(inputs);
  }

  @Override
  public DataPoint newData(DataPoint sourceDataPoint)
  {
    return sourceDataPoint;
  }
}
