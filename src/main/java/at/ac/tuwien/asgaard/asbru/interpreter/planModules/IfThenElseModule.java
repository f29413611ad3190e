/*
 * Picks one of one or two children from an integer decision and judges completion and failure by
 * that child alone. A decision of 1 initializes child 0, the then-branch. Any other value
 * initializes child 1 if there is an else-branch; otherwise no child runs. No continuation or
 * propagation specification is used, and manageChildren does nothing after the initial choice.
 */
package at.ac.tuwien.asgaard.asbru.interpreter.planModules;

import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.IntDataPoint;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.PlanState;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.SynchronizationFlag;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.SynchronizationMode;

public class IfThenElseModule extends AbstractSubplansModule
{
  private int currentActiveChildIndex;
  private boolean elseBranch;

  public IfThenElseModule(String entityName, int planModuleType, SynchronizationMode mode, boolean rating, boolean elseBranch)
  {
    // With an else-branch there are 2 children, otherwise 1; the null specifications are handled
    // by the parent's reset.
    super(entityName, planModuleType, mode, elseBranch ? 2 : 1, rating, null, null, false, false);

    this.elseBranch = elseBranch;
  }

  public void firstTimeActivated(DataPoint data)
  {
    final int decision = ((IntDataPoint)data).getValue();

    if( decision == 1 )
    {
      this.currentActiveChildIndex = 0;
    }
    else if( this.elseBranch )
    {
      this.currentActiveChildIndex = 1;
    }
    else
    {
      this.currentActiveChildIndex = -1;
    }

    if( this.currentActiveChildIndex != -1 )
    {
      outputWrapper.setSynchronizationFlag(currentActiveChildIndex, SynchronizationFlag.INITIALIZE);
    }
  }

  protected void manageChildren(PlanState[] orderedPlanModuleStates)
  {
  }

  protected boolean evaluateContinuationSpecification(PlanState[] orderedPlanModuleStates)
  {
    if( this.currentActiveChildIndex == -1 )
    {
      // When no branch was chosen, the plan may complete at once, and propagation below always
      // returns false.
      return true;
    }

    return orderedPlanModuleStates[ this.currentActiveChildIndex ] == PlanState.COMPLETED;
  }

  protected boolean evaluatePropagationSpecification(PlanState[] orderedPlanModuleStates)
  {
    if( this.currentActiveChildIndex == -1 )
    {
      return false;
    }

    final PlanState plannedChildPlanModuleState = orderedPlanModuleStates[ this.currentActiveChildIndex ];

    // Either an aborted or a rejected chosen child counts as failure of this plan.
    return plannedChildPlanModuleState == PlanState.ABORTED || plannedChildPlanModuleState == PlanState.REJECTED;
  }

  public String getPlanType()
  {
    return "if-then-else";
  }
}
