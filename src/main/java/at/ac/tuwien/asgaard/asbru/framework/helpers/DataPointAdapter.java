package at.ac.tuwien.asgaard.asbru.framework.helpers;

/**
 * No-op DataPointListener so subclasses override only the callbacks they need.
 */
public class DataPointAdapter implements DataPointListener
{
  /**
   * (Empty implementation of the method defined as in DataPointListener)
   */
  public void newDataPoint( DataPointEvent newDataPoint )
  {}

  /**
   * (Empty implementation of the method defined as in DataPointListener)
   */
  public void playbackStarted( PlaybackEvent playbackChangeEvent )
  {}

  /**
   * (Empty implementation of the method defined as in DataPointListener)
   */
  public void playbackFinished( PlaybackEvent playbackChangeEvent )
  {}
}
