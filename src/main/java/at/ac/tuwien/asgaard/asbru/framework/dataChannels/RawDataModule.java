/*
 * Base for modules that feed data into the graph without consuming any, exposing the tick of their
 * next available sample.
 */
package at.ac.tuwien.asgaard.asbru.framework.dataChannels;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;

public abstract class RawDataModule extends BaseModule
{
  /**
   * Negative sentinels returned in place of a tick; subclasses treat any negative time as nothing
   * to emit.
   */
  public static final int NO_MORE_DATA = -1;
  public static final int ASK_AGAIN    = -2;
  
  public RawDataModule(int dataType)
  {
    super(NO_DATA_POINT, dataType, UPDATE_DATA_SOURCE);
  }
  
  public abstract long getNextInternalTime();
}
