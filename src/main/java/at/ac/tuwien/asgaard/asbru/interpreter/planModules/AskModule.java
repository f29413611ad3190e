/*
 * Asks for a parameter and completes when an answer arrives or a timeout runs out. The timeout
 * comes in as the single control input through newControlData. On the first checkActivated after
 * reset, the module posts an alarm for now plus the timeout and tells the listener the deadline. A
 * later check whose data point is valid at exactly the current tick counts as user input: it sets
 * readyToComplete and cancels the alarm. evaluateContinuationSpecification just returns
 * readyToComplete, and timeout forces COMPLETED. reset must run before the first check, because
 * only reset sets firstTimeCalled to true.
 */
package at.ac.tuwien.asgaard.asbru.interpreter.planModules;

import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.TimeDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.helpers.AskParamterListener;
import at.ac.tuwien.asgaard.asbru.framework.helpers.ModuleState;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.PlanState;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.SynchronizationFlag;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.SynchronizationMode;

import java.util.logging.Logger;

public class AskModule extends AbstractPlanModule
  {
  private final String parameterName;
  private final AskParamterListener askParamterListener;
  private boolean readyToComplete;
  /**
   * Ticks from the last valid control point; 0 or less means no timeout. reset does not clear it,
   * so it carries over to the next run.
   */
  private long timeoutDuration;
  private boolean firstTimeCalled;

  public AskModule(String entityName, int planModuleType, SynchronizationMode mode, boolean rating, String parameterName, AskParamterListener askParamterListener)
  {
    // No children, and exactly one control input, a time data point carrying the timeout.
    super(entityName, planModuleType, mode, 0, rating, TIME_DATA_POINT);
    setFixedControlCount(1);

    this.parameterName = parameterName;
    this.askParamterListener = askParamterListener;
  }

  public void firstTimeActivated(DataPoint data)
  {
  }

  protected void checkActivated(long now, PlanState caller, SynchronizationFlag controlEvent, PlanState[] orderedPlanModuleStates, DataPoint plannedChildPlanModuleType)
  {
    if( firstTimeCalled )
    {
      // The alarm and the listener deadline are both computed from the same current tick plus the
      // timeout.
      if( timeoutDuration > 0 )
      {
        manager.setPostAlarm(this, manager.getNow() + timeoutDuration, 0);

        if( askParamterListener != null )
        {
          askParamterListener.askParameter(parameterName, manager.getNow() + timeoutDuration);
        }
      }
      else
      {
        // Without a timeout the listener gets deadline 0. With no listener nothing could answer,
        // so the step is ready to complete at once.
        Logger.getLogger("AsbruInterpreter").info(getDescription() + ": no timeout set");

        if( askParamterListener != null )
        {
          askParamterListener.askParameter(parameterName, 0L);
        }
        else
        {
          readyToComplete = true;
        }
      }

      firstTimeCalled = false;
    }
    else if( ( plannedChildPlanModuleType != null ) && ( now == plannedChildPlanModuleType.getValidTime() ) )
    {
      Logger.getLogger("AsbruInterpreter").info(getDescription() + ": user input at " + manager.getTimestamp(manager.getNow()));

      readyToComplete = true;
      // Uses the same flag 0 as the alarm posted above, so the pending timeout cannot fire after
      // the answer.
      manager.cancelPostAlarm(this, 0);
    }

    // Runs after the flags above, so the parent's handling in this step already sees the updated
    // readyToComplete.
    super.checkActivated(now, caller, controlEvent, orderedPlanModuleStates, plannedChildPlanModuleType);
  }

  public boolean newControlData(DataPoint dataPoint, ModuleState target)
  {
    if( dataPoint.isValid() )
    {
      // Invalid points are skipped, so the previous timeout stays in force.
      timeoutDuration = ((TimeDataPoint)dataPoint).getValue();
    }

    return false;
  }

  public DataPoint timeout(long now, int timeoutFlag)
  {
    Logger.getLogger("AsbruInterpreter").info(getDescription() + ": timeout reached at " + manager.convertTicksToDate(manager.getNow()));
    readyToComplete = true;
    // Sets the state directly rather than waiting for the next continuation check.
    setPlanState(PlanState.COMPLETED);

    // Output is dated one tick later so it lands after the current step; it is the output of the
    // state change, so the next step does not send the change again.
    return outputWrapper.hasChanged() ? outputWrapper.generatePlanModuleOutputDataPoint(now + 1) : null;
  }

  protected boolean evaluateContinuationSpecification(PlanState[] orderedPlanModuleStates)
  {
    return readyToComplete;
  }

  protected void reset()
  {
    super.reset();
    readyToComplete = false;
    // Re-arms the first-call branch so the next activation asks again.
    firstTimeCalled = true;
  }

  public String getParameterName()
  {
    return parameterName;
  }

  public String getPlanType()
  {
    return "ask";
  }
}
