/*
 * Fixed set of three module states, each pairing a number with a display name; the private
 * constructor keeps ALL_STATES complete, and toString gives the name.
 */
package at.ac.tuwien.asgaard.asbru.framework.helpers;

/**
 * Module state constants.
 */
public final class ModuleState {

  public static final ModuleState REALTIME = new ModuleState(1, "realtime");

  public static final ModuleState PAUSED = new ModuleState(2, "paused");

  public static final ModuleState PLAYBACK = new ModuleState(3, "playback");

  public static final ModuleState[] ALL_STATES = {REALTIME, PAUSED, PLAYBACK};

  private ModuleState(int state, String name) {
    this.state = state;
    this.name = name;
  }

  public final int state;
  public final String name;

  public String toString() {
    return name;
  }

}
