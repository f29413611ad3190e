package at.ac.tuwien.asgaard.asbru.framework.helpers;

/**
 * Receives data points as they are posted and the start and end of playback.
 */
public interface DataPointListener
{
  /**
   * Called when a new DataPoint was posted to the system
   */
  void newDataPoint( DataPointEvent newDataPoint );

  /**
   * Called when the playback has been started.
   */
  void playbackStarted( PlaybackEvent playbackChangeEvent );

  /**
   * Called when the playback has finished.
   */
  void playbackFinished( PlaybackEvent playbackChangeEvent );
}
