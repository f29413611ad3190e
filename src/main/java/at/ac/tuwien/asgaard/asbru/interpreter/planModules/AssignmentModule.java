/*
 * Childless step that passes its input on as output one tick later and labels its entity name and
 * plan type with the assignment type. firstTimeActivated stamps a copy of the input at now + 1 and
 * posts a pre-alarm for that tick. timeout then answers with an undefined data point at the
 * following tick.
 */
package at.ac.tuwien.asgaard.asbru.interpreter.planModules;

import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.SynchronizationMode;

public class AssignmentModule extends AbstractPlanModule
{
  private final String assignmentType;

  public AssignmentModule(String entityName, int planModuleType, SynchronizationMode mode, boolean rating, String assignmentType)
  {
    super(entityName, planModuleType, mode, 0, rating);

    this.assignmentType = assignmentType;

    // For example, entity "x" with assignment type "set" is shown as "x (set)".
    setEntityName(entityName + " (" + assignmentType + ")");
  }

  public void firstTimeActivated(DataPoint data)
  {
    outputWrapper.setDataOutput(data.copy(manager.getNow() + 1));
    manager.setPreAlarm(this, manager.getNow() + 1, 0);
  }

  public DataPoint timeout(long now, int timeoutFlag)
  {
    // always return undefined
    return createUndefined(now + 1);
  }

  public String getPlanType()
  {
    return assignmentType;
  }
}
