/*
 * Holds one time value stamped with a valid time, using Long.MIN_VALUE as the marker for "no
 * value", and writes it as a single XML element. Without a unit, the value is treated as a point
 * in time and logged as a timestamp plus micro ticks. With a unit, it is treated as a tick
 * interval and converted for output. The source BaseModule passed to logToXML supplies the log
 * attributes, the index and every tick conversion.
 */
package at.ac.tuwien.asgaard.asbru.framework.dataPoint;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.helpers.ValueConverter;

import java.io.PrintWriter;

public final class TimeDataPoint extends DataPoint
{
  /**
   * Marker for a missing value: isValid is false exactly when value equals it, and createUndefined
   * builds points that hold it.
   */
  public static final long UNDEFINED = Long.MIN_VALUE;

  /**
   * Null means value is an absolute time; otherwise value is an interval in ticks, logged in this
   * unit.
   */
  private final String targetUnit;
  private final long value;

  public TimeDataPoint( long validTime, long value )
  {
    this( validTime, value, null );
  }

  public TimeDataPoint( long validTime, long value, String unit )
  {
    super( validTime );
    this.value = value;
    targetUnit = unit;
  }

  @Override
  public DataPoint copy( long newValidTime )
  {
    // The copy keeps targetUnit, so it logs the same way as the original.
    return new TimeDataPoint( newValidTime, value, targetUnit );
  }

  public long getValue()
  {
    return value;
  }

  public String getTargetUnit()
  {
    return targetUnit;
  }

  public String toString()
  {
    return "VT:\t" + getValidTime()
    		   + ( isValid() ? "\tTime:\t" + getValue() : "\tinvalid" )
    		   + ( ( targetUnit != null ) ?  ", \tunit:\t" + targetUnit :  "" );
  }

  @Override
  public boolean isValid()
  {
    return getValue() != UNDEFINED;
  }

  @Override
  public void logToXML( PrintWriter xmlWriter, BaseModule source )
  {
    xmlWriter.write( "<timeDataPoint " );
    xmlWriter.write( source.getLogAttributes() );
    xmlWriter.write( " sourceIndex=\"" );
    xmlWriter.write( Integer.toString( source.getIndex() ) );
    xmlWriter.write( "\" validTime=\"" );
    xmlWriter.write( source.getTimestamp( getValidTime() ) );
    xmlWriter.write( "\" ticks=\"" );
    xmlWriter.write( Integer.toString( source.extractMicroTicks( getValidTime() ) ) );
    xmlWriter.write( "\" valid=\"" );
    boolean valid = isValid();
    xmlWriter.write( valid ? "true" : "false" );
    if( valid )
      {
        xmlWriter.write( "\" value=\"" );
        if( targetUnit != null )
          {
            // Ticks become milliseconds through the source, then ValueConverter converts that from
            // its minimal unit into targetUnit; the cast drops the fraction, so 2.9 is written as
            // 2.
            double d = ValueConverter.getInstance().convertFromMinimalUnit( source.intervalTicksToMillis( getValue() ), targetUnit );
            xmlWriter.write( Long.toString( ( long ) d ) );
            xmlWriter.write( "\" unit=\"" );
            xmlWriter.write( targetUnit );
          }
        else
          {
            xmlWriter.write( source.getTimestamp( getValue() ) );
            xmlWriter.write( "\" value-ticks=\"" );
            xmlWriter.print( source.extractMicroTicks( getValue() ) );
          }
      }
    // Every branch above ends with an open attribute quote, which this closes along with the
    // element.
    xmlWriter.write( "\"/>" );
    xmlWriter.println();
  }

  public static TimeDataPoint createUndefined( long validTime )
  {
    return new TimeDataPoint( validTime, UNDEFINED );
  }
}
