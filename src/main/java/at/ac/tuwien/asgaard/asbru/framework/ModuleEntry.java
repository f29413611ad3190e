/*
 * Read-only view of one module's place in a module graph: its index and state, playback flags, the
 * ordered data and control inputs (reachable by position or as lists), and its children.
 */
package at.ac.tuwien.asgaard.asbru.framework;

import at.ac.tuwien.asgaard.asbru.framework.helpers.ModuleState;

import java.util.List;
import java.util.Set;

public interface ModuleEntry
{
  public BaseModule getModule();
  
  public int getIndex();
  
  public ModuleState getState();
  
  public boolean isPlaybackRequired();
  public boolean isPlaybackSource();
  public boolean isControlInputFrozen();
  
  public int getInputCount();
  public ModuleEntry getInput(int i);
  public List getInputsList();
  public int getControlInputCount();
  public ModuleEntry getControlInput(int i);
  public List getControlInputsList();
  
  public int getChildCount();
  public Set getChildren();
}
