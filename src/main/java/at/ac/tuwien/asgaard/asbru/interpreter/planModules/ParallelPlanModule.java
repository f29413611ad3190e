/*
 * Runs all children together. firstTimeActivated initializes every child, and manageChildren
 * activates all of them in one step once each is SYNCHRONIZING. With retryAbortedSubplans on, an
 * ABORTED child is re-initialized both before and after that joint start. After the joint start, a
 * retried child that is synchronizing again is activated on its own.
 */
package at.ac.tuwien.asgaard.asbru.interpreter.planModules;

import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.ContinuationSpecification;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.PlanState;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.PropagationSpecification;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.SynchronizationFlag;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.SynchronizationMode;

public class ParallelPlanModule extends AbstractSubplansModule
{
  /**
   * True from firstTimeActivated until the joint activation has been sent.
   */
  private boolean firstTime;

  public ParallelPlanModule(String entityName, int planModuleType, SynchronizationMode mode, int subplanCount, boolean rating,
                            ContinuationSpecification continuationSpecification, PropagationSpecification propagationSpecification, boolean retryAbortedSubplans, boolean waitForOptionalSubplans)
  {
    super(entityName, planModuleType, mode, subplanCount, rating, continuationSpecification, propagationSpecification, retryAbortedSubplans, waitForOptionalSubplans);
  }

  public void firstTimeActivated(DataPoint data)
  {
    this.firstTime = true;
    this.outputWrapper.setSynchronizationFlags(SynchronizationFlag.INITIALIZE);
  }

  protected void manageChildren(PlanState[] orderedPlanModuleStates)
  {
    if( firstTime )
    {
      boolean firstTimeActivation = true;

      // activate all children together once every one of them is synchronizing
      int i = 0;
      // Stops at the first child that is not SYNCHRONIZING; with no children the joint start goes
      // ahead at once.
      while( i < orderedPlanModuleStates.length && firstTimeActivation )
      {
        firstTimeActivation = orderedPlanModuleStates[ i++ ] == PlanState.SYNCHRONIZING;
      }

      if( firstTimeActivation )
      {
        outputWrapper.setSynchronizationFlags(SynchronizationFlag.ACTIVATE);
        firstTime = false;
      }
      else if( this.retryAbortedSubplans )
      {
        // Before the joint start, aborted children are re-initialized so they can reach
        // SYNCHRONIZING and let the group start.
        for( int y = 0; y < orderedPlanModuleStates.length; y++ )
        {
          if( orderedPlanModuleStates[ y ] == PlanState.ABORTED )
          {
            outputWrapper.setSynchronizationFlag(y, SynchronizationFlag.INITIALIZE);
          }
        }
      }
    }
    else if( this.retryAbortedSubplans )
    {
      for( int i = 0; i < orderedPlanModuleStates.length; i++ )
      {
        if( orderedPlanModuleStates[ i ] == PlanState.ABORTED )
        {
          outputWrapper.setSynchronizationFlag(i, SynchronizationFlag.INITIALIZE);
        }
        else if( orderedPlanModuleStates[ i ] == PlanState.SYNCHRONIZING )
        {
          // After the joint start, any synchronizing child, such as one re-initialized after an
          // abort, is activated by itself; this happens only when retry is on.
          outputWrapper.setSynchronizationFlag(i, SynchronizationFlag.ACTIVATE);
        }
      }
    }
  }
}
