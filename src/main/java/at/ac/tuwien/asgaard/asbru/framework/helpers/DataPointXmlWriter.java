/*
 * Listens to data point events and streams them into a PrintWriter as XML. The constructor opens a
 * data-points element, and each new point writes itself through logToXML with its source module.
 * Each playback is wrapped in a playback element that first lists its modules. Call close last: it
 * emits the closing tag and closes the writer.
 */
package at.ac.tuwien.asgaard.asbru.framework.helpers;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;

import java.io.PrintWriter;

public class DataPointXmlWriter implements DataPointListener
{
  private final PrintWriter xmlWriter;

  public DataPointXmlWriter( PrintWriter xmlWriter )
  {
    this.xmlWriter = xmlWriter;
    startTag();
  }

  public void startTag()
  {
    xmlWriter.println( "<data-points>" );
  }

  public void closeTag()
  {
    xmlWriter.println( "</data-points>" );
  }

  public void close()
  {
    closeTag();
    xmlWriter.close();
  }

  public void newDataPoint( DataPointEvent newDataPoint )
  {
    newDataPoint.getDataPoint().logToXML( xmlWriter, newDataPoint.getSource() );
  }

  public void playbackStarted( PlaybackEvent playbackChangeEvent )
  {
    // The first module formats the playback's start time and ticks, so the event must hold at
    // least one module.
    BaseModule baseModule = playbackChangeEvent.getModule( 0 );
    xmlWriter.println( "<playback time=\"" +
            baseModule.getTimestamp( playbackChangeEvent.getTransactionTime() ) +
            "\" ticks=\"" + baseModule.extractMicroTicks( playbackChangeEvent.getTransactionTime() ) +
            "\">" );

    xmlWriter.println( "<playback-modules>" );
    for( int i = 0; i < playbackChangeEvent.getModuleCount(); ++i )
      {
        baseModule = playbackChangeEvent.getModule( i );
        xmlWriter.println( "<module name=\"" + baseModule.getDescription() + "\" index=\"" + baseModule.getIndex() + "\"/>" );
      }
    xmlWriter.println( "</playback-modules>" );
  }

  public void playbackFinished( PlaybackEvent playbackChangeEvent )
  {
    // Closes only the element opened by playbackStarted; data-points stays open until close.
    xmlWriter.println( "</playback>" );
  }
}
