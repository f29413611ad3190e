/*
 * Base for plan modules that drive child plans: it feeds the children's states into a continuation
 * and a propagation specification and returns their verdicts. checkItAll lets the parent class
 * update state first. It then calls the subclass's manageChildren only while this plan is
 * ACTIVATED, not in the step where it was activated, and only once children have reported since
 * the last restart. Both evaluate methods return false until that news arrives. reset clears both
 * specifications so that a restarted plan counts from scratch.
 */
package at.ac.tuwien.asgaard.asbru.interpreter.planModules;

import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPointSet;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.ContinuationSpecification;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.PlanState;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.PropagationSpecification;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.SynchronizationFlag;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.SynchronizationMode;

public abstract class AbstractSubplansModule extends AbstractPlanModule
{
  /**
   * May be null, as with IfThenElseModule, which overrides both evaluate methods; reset checks for
   * null before clearing.
   */
  protected final ContinuationSpecification continuationSpecification;
  protected final PropagationSpecification propagationSpecification;
  /**
   * When true, an aborted child is reported to the propagation specification only once every child
   * has ended, leaving room for the abort to be retried.
   */
  protected final boolean retryAbortedSubplans;
  /**
   * When true, the continuation verdict stays false until every child has ended, even if the
   * specification would already accept.
   */
  protected final boolean waitForOptionalSubplans;

  protected boolean lastContinuationSpecificationResult;
  /**
   * Sized to the subplan count; checkChildrenEnded reads it as child indices up to the first -1 or
   * to the array end.
   */
  protected int[] waitForSubplansIndices;

  protected AbstractSubplansModule(String entityName, int planModuleType, SynchronizationMode mode, int subplanCount, boolean rating,
                                   ContinuationSpecification continuationSpecification, PropagationSpecification propagationSpecification, boolean retryAbortedSubplans, boolean waitForOptionalSubplans)
  {
    // Defaults the control input type to NO_DATA_POINT when the caller gives none.
    this(entityName, planModuleType, mode, subplanCount, rating, NO_DATA_POINT, continuationSpecification, propagationSpecification, retryAbortedSubplans, waitForOptionalSubplans);
  }

  protected AbstractSubplansModule(String entityName, int planModuleType, SynchronizationMode mode, int subplanCount, boolean rating, int controlInputType,
                                   ContinuationSpecification continuationSpecification, PropagationSpecification propagationSpecification, boolean retryAbortedSubplans, boolean waitForOptionalSubplans)
  {
    super(entityName, planModuleType, mode, subplanCount, rating, controlInputType);

    this.continuationSpecification = continuationSpecification;
    this.propagationSpecification = propagationSpecification;
    this.retryAbortedSubplans = retryAbortedSubplans;
    this.waitForOptionalSubplans = waitForOptionalSubplans;

    this.waitForSubplansIndices = new int[subplanCount];
  }

  protected void checkItAll(long now, PlanState caller, SynchronizationFlag controlEvent, PlanState[] orderedPlanModuleStates, DataPoint plannedChildPlanModuleType, DataPointSet additionalProperties)
  {
    super.checkItAll(now, caller, controlEvent, orderedPlanModuleStates, plannedChildPlanModuleType, additionalProperties);

    // All three conditions must hold, so children are never managed in the activation step or
    // between a restart and the children's first report.
    if( planState == PlanState.ACTIVATED && ( ! justActivated ) && ( ! noNewsFromChildrenSinceLastRestart ) )
    {
      manageChildren(orderedPlanModuleStates);
    }
  }

  /**
   * Called only from checkItAll under the conditions above; subclasses send ACTIVATE or INITIALIZE
   * flags to children here.
   */
  protected abstract void manageChildren(PlanState[] orderedPlanModuleStates);

  /**
   * Each COMPLETED child is marked again on every call while it stays COMPLETED; marks are only
   * cleared by reset.
   */
  protected boolean evaluateContinuationSpecification(PlanState[] orderedPlanModuleStates)
  {
    if( noNewsFromChildrenSinceLastRestart )
    {
      return false;
    }

    if( waitForOptionalSubplans )
    {
      // For example, with three children of which two completed and one is still running, this
      // returns false whatever the specification says.
      if( ! checkAllChildrenEnded(orderedPlanModuleStates) )
      {
        return false;
      }
    }

    for( int i = 0; i < orderedPlanModuleStates.length; i++ )
    {
      if( orderedPlanModuleStates[ i ] == PlanState.COMPLETED )
      {
        continuationSpecification.childCompleted(i);
      }
    }

    return continuationSpecification.evaluate();
  }

  protected boolean evaluatePropagationSpecification(PlanState[] orderedPlanModuleStates)
  {
    if( noNewsFromChildrenSinceLastRestart )
    {
      return false;
    }

    // Computed once before the loop, because it decides how every aborted child is handled below.
    boolean allChildrenEnded = checkAllChildrenEnded(orderedPlanModuleStates);

    for( int i = 0; i < orderedPlanModuleStates.length; i++ )
    {
      final PlanState planModuleState = orderedPlanModuleStates[ i ];

      if( planModuleState == PlanState.ABORTED )
      {
        // With retry, children [ABORTED, ACTIVATED] record nothing yet, while [ABORTED, COMPLETED]
        // record child 0 as aborted.
        if( retryAbortedSubplans )
        {
          if( allChildrenEnded )
          {
            propagationSpecification.childAborted(i);
          }
        }
        else
        {
          propagationSpecification.childAborted(i);
        }
      }
      else if( planModuleState == PlanState.REJECTED )
      {
        // Rejected children are always reported, whether or not retry is on.
        propagationSpecification.childRejected(i);
      }
    }

    return propagationSpecification.evaluate();
  }

  /**
   * Returns true for an empty array, since no child is left unended.
   */
  protected static boolean checkAllChildrenEnded(PlanState[] orderedPlanModuleStates)
  {
    for( int i = 0; i < orderedPlanModuleStates.length; i++ )
    {
      if( ! orderedPlanModuleStates[ i ].isEnded() )
      {
        return false;
      }
    }

    return true;
  }

  protected static boolean checkChildrenEnded(PlanState[] orderedPlanModuleStates, int[] waitForSubplansIndices)
  {
    int i = 0;

    // the index list is terminated by -1
    while( i < waitForSubplansIndices.length && waitForSubplansIndices[ i ] != -1 )
    {
      // The index is advanced before the state lookup, so the loop moves on after each ended
      // child.
      if( ! orderedPlanModuleStates[ waitForSubplansIndices[ i++ ] ].isEnded() )
      {
        return false;
      }
    }

    // Also true for an empty index array or one that starts with -1.
    return true;
  }

  /**
   * The null checks matter because subclasses may pass no specifications.
   */
  protected void reset()
  {
    super.reset();

    if( continuationSpecification != null )
    {
      continuationSpecification.reset();
    }

    if( propagationSpecification != null )
    {
      propagationSpecification.reset();
    }
  }

  public String getPlanType()
  {
    return "sub-plans";
  }
}
