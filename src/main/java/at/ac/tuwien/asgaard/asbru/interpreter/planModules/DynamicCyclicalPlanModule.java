/*
 * Repeats a single child with a pause between runs, bounded by a minimum and an optional maximum
 * delay read from the additional properties. When the child has ended, manageChildren posts an
 * alarm to restart it after the minimum delay. If a maximum is set, it also posts a second alarm
 * that aborts the child if it has not really started by then. Once the child is seen running, the
 * abort alarm is cancelled. childWasNotEndedBefore ensures each end of a run schedules only one
 * pair of alarms.
 */
package at.ac.tuwien.asgaard.asbru.interpreter.planModules;

import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPointSet;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.TimeDataPoint;
import at.ac.tuwien.asgaard.asbru.interpreter.ExecutionUnit;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.PlanState;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.SynchronizationFlag;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.SynchronizationMode;

import java.util.logging.Logger;

public class DynamicCyclicalPlanModule extends AbstractCyclicalPlanModule
{
  /**
   * Slots of the additional properties that hold the two delays.
   */
  public static final int INDEX_CYCLICAL_MINIMUM_DELAY = 4;
  public static final int INDEX_CYCLICAL_MAXIMUM_DELAY = 5;

  protected static final int TIMEOUT_FLAG_MAXIMUM_DELAY = 2;

  private long minimumDelay;
  private long maximumDelay;

  /**
   * Set when a run is started and cleared when its end is handled, which prevents scheduling twice
   * for the same end.
   */
  boolean childWasNotEndedBefore;
  boolean maximumDelayAlarmSet;

  public DynamicCyclicalPlanModule(String entityName, int planModuleType, SynchronizationMode mode, boolean rating, int repetitions, int cyclicalMode, int startMode)
  {
    super(entityName, planModuleType, mode, 1, rating, repetitions, cyclicalMode, startMode);
  }

  protected void processAdditionalProperties(DataPointSet additionalProperties)
  {
    final TimeDataPoint minimumDelay = (TimeDataPoint)additionalProperties.getDataPoint(INDEX_CYCLICAL_MINIMUM_DELAY);
    // A missing minimum restarts right after the end; a missing maximum gives -1, which disables
    // the abort alarm.
    this.minimumDelay = minimumDelay.isValid() ? minimumDelay.getValue() : 0;

    final TimeDataPoint maximumDelay = (TimeDataPoint)additionalProperties.getDataPoint(INDEX_CYCLICAL_MAXIMUM_DELAY);
    this.maximumDelay = maximumDelay.isValid() ? maximumDelay.getValue() : -1;
  }

  public DataPoint timeout(long now, int timeoutFlag)
  {
    switch( timeoutFlag )
    {
      case TIMEOUT_FLAG_START_FIRST_ITERATION:
      case TIMEOUT_FLAG_START_SUBSEQUENT_ITERATION:
        if( planState == PlanState.ACTIVATED) // Zyklus noch nicht fertig?
        {
          if( ExecutionUnit.LOGGING )Logger.getLogger("AsbruInterpreter").info("--> cyclical-plan '" + planName + "' restarts child-plan at " + getTimestamp(now));
          // Arms manageChildren to react to the end of this new run.
          childWasNotEndedBefore = true;
          outputWrapper.setSynchronizationFlag(0, SynchronizationFlag.INITIALIZE);
          return outputWrapper.generatePlanModuleOutputDataPoint(manager.getNowReal() + 1);
        }
        break;

      case TIMEOUT_FLAG_MAXIMUM_DELAY:
        // Fires only if the abort alarm was not cancelled, meaning the child never got past
        // waiting.
        outputWrapper.setSynchronizationFlag(0, SynchronizationFlag.ABORT);
        return outputWrapper.generatePlanModuleOutputDataPoint(manager.getNowReal() + 1);
    }

    // null when nothing is sent: the plan is no longer ACTIVATED, or the flag is not handled here.
    return null;
  }

  protected void manageChildren(PlanState[] orderedPlanModuleStates)
  {
    final PlanState plannedChildPlanModuleState = orderedPlanModuleStates[ 0 ];

    if( plannedChildPlanModuleState.isEnded() && childWasNotEndedBefore )
    {
      childWasNotEndedBefore = false;

      // Example: child ended at tick 100 with minimum 5 and maximum 20; restart alarm at 106,
      // abort alarm at 122. With equal delays of 5 they are 106 and 107, so the abort comes after
      // the restart.
      manager.setPostAlarm(this, manager.getNowReal() + minimumDelay + 1, TIMEOUT_FLAG_START_SUBSEQUENT_ITERATION);

      if( maximumDelay >= 0 )
      {
        manager.setPostAlarm(this, manager.getNowReal() + maximumDelay + 2, TIMEOUT_FLAG_MAXIMUM_DELAY);
        maximumDelayAlarmSet = true;
      }
    }
    else if( maximumDelayAlarmSet )
    {
      // Once the child has left the ended state and the waiting states CONSIDERED, POSSIBLE and
      // SUSPENDED, it has started in time, so the abort alarm is dropped.
      if( !plannedChildPlanModuleState.isEnded() &&
              plannedChildPlanModuleState != PlanState.CONSIDERED &&
              plannedChildPlanModuleState != PlanState.POSSIBLE &&
              plannedChildPlanModuleState != PlanState.SUSPENDED )
      {
        manager.cancelPostAlarm(this, TIMEOUT_FLAG_MAXIMUM_DELAY);
        maximumDelayAlarmSet = false;
      }
    }
  }
}
