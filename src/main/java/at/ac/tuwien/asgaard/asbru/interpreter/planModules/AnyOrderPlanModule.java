/*
 * Runs its children one at a time in whatever order they become ready. firstTimeActivated
 * initializes every child. manageChildren then activates a single SYNCHRONIZING child whenever
 * none is active. currentActiveChildIndex holds the running child, or -1 when none is running.
 * childWasActivated records which children have already had a turn, so a child that ran before and
 * is synchronizing again is chosen ahead of one that never ran.
 */
package at.ac.tuwien.asgaard.asbru.interpreter.planModules;

import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.ContinuationSpecification;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.PlanState;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.PropagationSpecification;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.SynchronizationFlag;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.SynchronizationMode;

public class AnyOrderPlanModule extends AbstractSubplansModule
{
  /**
   * -1 means no child currently holds the turn.
   */
  private int currentActiveChildIndex;
  /**
   * Allocated only in firstTimeActivated, so manageChildren depends on that call having come
   * first.
   */
  private boolean[] childWasActivated;

  public AnyOrderPlanModule(String entityName, int planModuleType, SynchronizationMode mode, int subplanCount, boolean rating,
                            ContinuationSpecification continuationSpecification, PropagationSpecification propagationSpecification, boolean retryAbortedSubplans, boolean waitForOptionalSubplans)
  {
    super(entityName, planModuleType, mode, subplanCount, rating, continuationSpecification, propagationSpecification, retryAbortedSubplans, waitForOptionalSubplans);
  }

  public void firstTimeActivated(DataPoint data)
  {
    this.childWasActivated = new boolean[ childCount ];
    this.currentActiveChildIndex = -1;

    outputWrapper.setSynchronizationFlags(SynchronizationFlag.INITIALIZE);
  }

  protected void manageChildren(PlanState[] orderedPlanModuleStates)
  {
    /* check whether current active child-plan-module has ended */
    if( this.currentActiveChildIndex > -1 )
    {
      final PlanState plannedChildPlanModuleState = orderedPlanModuleStates[ this.currentActiveChildIndex ];

      // Any state other than ACTIVATED ends the turn, except an abort with retry on. That child is
      // re-initialized and keeps the turn, so no other child starts until it has run again.
      if( plannedChildPlanModuleState != PlanState.ACTIVATED )
      {
        if( retryAbortedSubplans && plannedChildPlanModuleState == PlanState.ABORTED )
        {
          outputWrapper.setSynchronizationFlag(currentActiveChildIndex, SynchronizationFlag.INITIALIZE);
          this.childWasActivated[ this.currentActiveChildIndex ] = true;
        }
        else
        {
          this.currentActiveChildIndex = -1;
        }
      }
    }

    /* no child-plan active -> search for new active child-plan */
    if( this.currentActiveChildIndex == -1 )
    {
      int firstChildWithStateSynchronizingToBeActiveIndex = -1;

      // The loop stops at the first synchronizing child that ran before. Otherwise it remembers
      // the lowest-index fresh one. For example, [SYNCHRONIZING fresh, COMPLETED, SYNCHRONIZING
      // ran before] activates child 2.
      for( int i = 0; i < orderedPlanModuleStates.length && this.currentActiveChildIndex == -1; i++ )
      {
        if( orderedPlanModuleStates[ i ] == PlanState.SYNCHRONIZING )
        {
          if( this.childWasActivated[ i ] == true )
          {
            this.currentActiveChildIndex = i;
            outputWrapper.setSynchronizationFlag(currentActiveChildIndex, SynchronizationFlag.ACTIVATE);
          }
          else
          {
            if( firstChildWithStateSynchronizingToBeActiveIndex == -1 )
            {
              firstChildWithStateSynchronizingToBeActiveIndex = i;
            }
          }
        }
      }

      // Only when no previously run child is waiting does a fresh child start; it is then marked
      // so it keeps priority later.
      if( this.currentActiveChildIndex == -1 && firstChildWithStateSynchronizingToBeActiveIndex != -1 )
      {
        this.currentActiveChildIndex = firstChildWithStateSynchronizingToBeActiveIndex;
        outputWrapper.setSynchronizationFlag(currentActiveChildIndex, SynchronizationFlag.ACTIVATE);
        this.childWasActivated[ this.currentActiveChildIndex ] = true;
      }
    }
  }
}
