/*
 * Declares how modules are registered in a graph, wired together through data and control
 * connections, and looked up again as entries. Playback triggers tie a plan module's states to a
 * status source module, and the whole graph can be exported as a text table or a GraphML file.
 */
package at.ac.tuwien.asgaard.asbru.framework;

import at.ac.tuwien.asgaard.asbru.interpreter.misc.PlanState;
import at.ac.tuwien.asgaard.asbru.interpreter.planModules.AbstractPlanModule;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.Collection;

public interface ModuleGraph
{
  public ModuleEntry addModule(BaseModule module);
  
  public void removeModule(BaseModule module);
  
  public void connectModules(BaseModule source, BaseModule target);
  /**
   * Overload that names which input slot of the target receives the source.
   */
  public void connectModules(BaseModule source, BaseModule target, int inputNr);
  public void connectControl(BaseModule source, BaseModule target);
  public void connectControl(BaseModule source, BaseModule target, int inputNr);
  
  public void setPlaybackTriggers(BaseModule statusSourceModule, AbstractPlanModule targetPlanModule, PlanState[] whenInStates, PlanState[] whenNotInStates);
  public void setPlaybackTriggers(BaseModule module);
  public boolean isPlaybackTrigger(AbstractPlanModule planModule, PlanState state);
  
  public ModuleEntry getModuleEntry(BaseModule module);
  public Collection getModuleEntries();
  public int getModuleCount();
  
  public void writeModuleGraphAsTable(Writer output);
  
  public void writeModuleGraphAsGraphML(File outputFile) throws IOException;
}
