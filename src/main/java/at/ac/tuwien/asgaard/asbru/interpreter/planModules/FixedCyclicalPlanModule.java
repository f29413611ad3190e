/*
 * Restarts a single child on a fixed grid of ticks set by origin, offset and frequency, with each
 * start moved earlier by the ESS range; all four come from the additional properties. The
 * first-iteration alarm computes the next grid point after now. Every later alarm schedules the
 * next one a frequency later, so the chain of post alarms keeps itself going. Each alarm
 * re-initializes the child while the plan is still ACTIVATED. A missing or non-positive frequency
 * stops setup with IllegalArgumentException.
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

public class FixedCyclicalPlanModule extends AbstractCyclicalPlanModule
{
  /**
   * Slots of the additional properties that define the repetition grid.
   */
  public static final int INDEX_CYCLICAL_REPEATED_TIME_POINT_ORIGIN = 4;
  public static final int INDEX_CYCLICAL_REPEATED_OFFSET = 5;
  public static final int INDEX_CYCLICAL_REPEATED_FREQUENCY = 6;
  public static final int INDEX_CYCLICAL_REPEATED_TIME_RANGE_ESS = 7;

  private long repeatedTimePointOrigin;
  private long repeatedTimeOffset;
  private long repeatedTimeFrequency;
  private long repeatedTimeRangeESS;

  public FixedCyclicalPlanModule(String entityName, int planModuleType, SynchronizationMode mode, boolean rating, int repetitions, int cyclicalMode, int startMode)
  {
    super(entityName, planModuleType, mode, 1, rating, repetitions, cyclicalMode, startMode);
  }

  protected void processAdditionalProperties(DataPointSet additionalProperties)
  {
    final TimeDataPoint repeatedTimePointOrigin = (TimeDataPoint)additionalProperties.getDataPoint(INDEX_CYCLICAL_REPEATED_TIME_POINT_ORIGIN);

    if( ! repeatedTimePointOrigin.isValid() )
    {
      // With no origin given, the grid is anchored at extractMacroTime of the current tick.
      this.repeatedTimePointOrigin = extractMacroTime(manager.getNow());
    }
    else
    {
      this.repeatedTimePointOrigin = repeatedTimePointOrigin.getValue();
    }

    final TimeDataPoint offset = (TimeDataPoint)additionalProperties.getDataPoint(INDEX_CYCLICAL_REPEATED_OFFSET);
    this.repeatedTimeOffset = offset.isValid() ? offset.getValue() : 0;

    final TimeDataPoint frequency = (TimeDataPoint) additionalProperties.getDataPoint(INDEX_CYCLICAL_REPEATED_FREQUENCY);

    if( frequency.isValid() )
    {
      this.repeatedTimeFrequency = frequency.getValue();

      // Frequency must be at least 1 because it is the divisor in the grid computation and the
      // step between starts.
      if( this.repeatedTimeFrequency < 1 )
      {
        throw new IllegalArgumentException("fixed cyclical-plan (" + planName + "): frequency of repeat-specification must be > 0!");
      }
    }
    else
    {
      throw new IllegalArgumentException("fixed cyclical-plan (" + planName + "): frequency of repeat-specification  is unknown!");
    }

    final TimeDataPoint repeatedTimeRangeESS = (TimeDataPoint)additionalProperties.getDataPoint(INDEX_CYCLICAL_REPEATED_TIME_RANGE_ESS);
    // A missing range means starts fall exactly on grid points.
    this.repeatedTimeRangeESS = repeatedTimeRangeESS.isValid() ? repeatedTimeRangeESS.getValue() : 0;
  }

  public DataPoint timeout(long now, int timeoutFlag)
  {
    long nextTick = 0;

    switch( timeoutFlag )
    {
      case TIMEOUT_FLAG_START_FIRST_ITERATION:
        // next repetition after now, aligned to origin + offset, moved earlier by the range
        final long index = ( ( now - repeatedTimePointOrigin - repeatedTimeOffset ) / repeatedTimeFrequency ) + 1;
        // Example: origin 0, offset 10, frequency 60, range 5, now 100; index = (100 - 0 - 10) /
        // 60 + 1 = 2, so the next start is 0 + 10 + 120 - 5 = 125.
        nextTick = repeatedTimePointOrigin + repeatedTimeOffset + ( index * repeatedTimeFrequency ) - repeatedTimeRangeESS;
        break;

      case TIMEOUT_FLAG_START_SUBSEQUENT_ITERATION:
        // Continuing the example, the alarm at 125 schedules 185, keeping the range shift from the
        // first start.
        nextTick = now + repeatedTimeFrequency;
        break;
    }

    // The chain is re-armed on every alarm, whether or not the child is restarted below.
    manager.setPostAlarm(this, nextTick, TIMEOUT_FLAG_START_SUBSEQUENT_ITERATION);

    if( planState == PlanState.ACTIVATED ) // Zyklus noch nicht fertig?
    {
      if( ExecutionUnit.LOGGING )Logger.getLogger("AsbruInterpreter").info("--> cyclical-plan '" + planName + "' restarts child-plan at " + getTimestamp(now));
      outputWrapper.setSynchronizationFlag(0, SynchronizationFlag.INITIALIZE);
      return outputWrapper.generatePlanModuleOutputDataPoint(manager.getNowReal() + 1);
    }
    else
    {
      return null;
    }
  }
}
