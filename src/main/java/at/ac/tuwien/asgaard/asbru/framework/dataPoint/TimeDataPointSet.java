/*
 * Groups TimeDataPoints under one valid time and relies on DataPointSet for storage and for XML
 * output under the element name timeDataPointSet.
 */
package at.ac.tuwien.asgaard.asbru.framework.dataPoint;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;

import java.io.PrintWriter;

public final class TimeDataPointSet extends DataPointSet
{
  public TimeDataPointSet( long validTime, TimeDataPoint[] dataPoints )
  {
    super( validTime, dataPoints );
  }

  @Override
  public DataPoint copy( long validTime )
  {
    // The cast succeeds only if the array held by DataPointSet has the runtime type
    // TimeDataPoint[].
    return new TimeDataPointSet( validTime, ( TimeDataPoint[] ) dataPoints );
  }

  public TimeDataPoint getTimeDataPoint( int index )
  {
    return ( TimeDataPoint ) dataPoints[ index ];
  }

  /**
   * Returns a new array holding the same point references, so reordering or replacing entries in
   * it leaves the set unchanged.
   */
  public TimeDataPoint[] copyDataPoints()
  {
    TimeDataPoint[] result = new TimeDataPoint[ dataPoints.length ];
    System.arraycopy( dataPoints, 0, result, 0, result.length );

    return result;
  }

  @Override
  public void logToXML( PrintWriter xmlWriter, BaseModule source )
  {
    internalLogToXML( xmlWriter, source, "timeDataPointSet" );
  }
}
