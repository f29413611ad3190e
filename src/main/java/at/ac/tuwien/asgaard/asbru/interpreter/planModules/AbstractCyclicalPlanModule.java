/*
 * Schedules and counts the runs of plans that repeat a single sub-plan. On first activation,
 * firstTimeActivated reads up to four time values from a DataPointSet and computes a start time.
 * It then lets the subclass read its own properties through processAdditionalProperties and sets
 * an alarm flagged TIMEOUT_FLAG_START_FIRST_ITERATION. After that,
 * evaluateContinuationSpecification counts completions of the one sub-plan until
 * timesCompletedRequired is reached, and reset clears that count and its bookkeeping.
 */
package at.ac.tuwien.asgaard.asbru.interpreter.planModules;

import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPointSet;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.TimeDataPoint;
import at.ac.tuwien.asgaard.asbru.interpreter.ExecutionUnit;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.PlanState;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.SynchronizationMode;

import java.util.logging.Logger;

/**
 * processes the meta-data for <code>cyclical</code> plans: "start-time" and
 * "max-attempts"
 */
public abstract class AbstractCyclicalPlanModule extends AbstractSubplansModule {
    /**
     * Positions inside the DataPointSet passed to firstTimeActivated; each entry is read as a
     * TimeDataPoint.
     */
    public static final int INDEX_CYCLICAL_START_TIME_POINT_ORIGIN = 0;
    public static final int INDEX_CYCLICAL_START_TIME_OFFSET = 1;
    public static final int INDEX_CYCLICAL_START_TIME_FREQUENCY = 2;
    public static final int INDEX_CYCLICAL_START_TIME_RANGE_ESS = 3;
    protected final int maxAttempts;
    /**
     * -1 means start at now + 1 and ignore the set's time values; n > 0 selects the n-th point of
     * the grid origin + offset + k * frequency; any other value uses the origin alone.
     */
    protected final int startTimeNumber;
    protected final int timesCompletedRequired;
    /**
     * Completions counted so far; lastTimeCompleted and oldChildPlanState ensure each completion
     * is counted only once.
     */
    private int timesCompletedCounter;
    private long lastTimeCompleted;
    private PlanState oldChildPlanState;
    protected static final int TIMEOUT_FLAG_START_FIRST_ITERATION = 0;
    protected static final int TIMEOUT_FLAG_START_SUBSEQUENT_ITERATION = 1;


    //---------------------------------------------------
    protected AbstractCyclicalPlanModule(final String planName, final int intPlanType,
                                         final SynchronizationMode syncMode,
                                         final int defaultAddress, final boolean zeroAddress,
                                         final int maxAttempts,
                                         final int startTimeNumber,
                                         final int timesCompletedRequired
    ) {
        super(planName, intPlanType, syncMode, defaultAddress, zeroAddress, null, null, false, false);
        this.maxAttempts = maxAttempts;
        this.startTimeNumber = startTimeNumber;
        this.timesCompletedRequired = timesCompletedRequired;
    }

    //---------------------------------------------------
    protected void reset() {
        // The superclass reset runs first; then the counter, the last completion time (-1, meaning
        // none yet) and the previous child state are cleared.
        super.reset();
        timesCompletedCounter = 0;
        lastTimeCompleted = -1;
        oldChildPlanState = PlanState.UNKNOWN;
    }

    //---------------------------------------------------

    protected void firstTimeActivated(final DataPoint data) {
        long startTime;

        final DataPointSet dps = (DataPointSet) data;

        // These stay 0 unless startTimeNumber > 0, and the later division by timeFrequency only
        // runs in that case, where the frequency is at least 1.
        long timePointOrigin = 0;
        long timeOffset = 0;
        long timeFrequency = 0;
        long timeRangeEss = 0;

        if (startTimeNumber == -1) {
            startTime = manager.getNow() + 1;
        } else {
            TimeDataPoint tdp = (TimeDataPoint) dps.getDataPoint(INDEX_CYCLICAL_START_TIME_POINT_ORIGIN);
            // An invalid origin falls back to now + 1.
            if (!tdp.isValid())
                timePointOrigin = manager.getNow() + 1;
            else
                timePointOrigin = tdp.getValue();

            if (startTimeNumber > 0) {
                // always compute the offset !!!
                tdp = (TimeDataPoint) dps.getDataPoint(INDEX_CYCLICAL_START_TIME_OFFSET);
                timeOffset = tdp.isValid() ? tdp.getValue() : 0;

                // get the frequency
                tdp = (TimeDataPoint) dps.getDataPoint(INDEX_CYCLICAL_START_TIME_FREQUENCY);
                if (tdp.isValid()) {
                    timeFrequency = tdp.getValue();

                    // A frequency below 1 is rejected because the grid step and the later division
                    // need a positive value; a missing frequency defaults to 1.
                    if (timeFrequency < 1)
                        throw new IllegalArgumentException("cyclical-plan: start-time frequency must be > 0!");
                } else
                    timeFrequency = 1;    // default frequency

                tdp = (TimeDataPoint) dps.getDataPoint(INDEX_CYCLICAL_START_TIME_RANGE_ESS);
                // The range value is taken as a non-negative amount subtracted from the start
                // time; example: origin 100, offset 10, startTimeNumber 3, frequency 20, range 5
                // give 100 + 10 + 2 * 20 - 5 = 145.
                timeRangeEss = tdp.isValid() ? Math.abs(tdp.getValue()) : 0;

                // compute the startTime
                startTime = timePointOrigin + timeOffset + ((startTimeNumber - 1) * timeFrequency) - timeRangeEss;
            } else
                startTime = timePointOrigin;
        }

        // additional properties
        processAdditionalProperties(dps);

        // register a new alarm
        if (startTime > manager.getNow())
            manager.setPostAlarm(this, startTime, TIMEOUT_FLAG_START_FIRST_ITERATION);
        else if (startTime == extractMacroTime(manager.getNow()))
            manager.setPostAlarm(this, manager.getNow() + 1, TIMEOUT_FLAG_START_FIRST_ITERATION);
        else if (startTimeNumber > 0) {
            // compute the next point in time!
            long nextStartTime = timePointOrigin + timeOffset + ((((manager.getNow() - timePointOrigin - timeOffset) / timeFrequency) + 1) * timeFrequency) - timeRangeEss;
            // The start time has passed, so the alarm moves to the next grid point after now; with
            // the values above and now 157: (157 - 100 - 10) / 20 = 2, plus 1 is 3, giving 110 +
            // 60 - 5 = 165. A past start with startTimeNumber of 0 or less only logs a warning.
            manager.setPostAlarm(this, nextStartTime, TIMEOUT_FLAG_START_FIRST_ITERATION);
        } else if (ExecutionUnit.LOGGING) Logger.getLogger("AsbruInterpreter").warning("--> cyclical-plan '" + planName + "': start-time is over!");
    }

    /**
     * Called by firstTimeActivated with the same DataPointSet, after the start time is computed
     * and before the alarm is set.
     */
    protected abstract void processAdditionalProperties(final DataPointSet dps);

    //---------------------------------------------------
    protected void manageChildren(final PlanState[] childPlanStates) {
    }
    //---------------------------------------------------

    protected boolean evaluateContinuationSpecification(final PlanState[] childPlanStates) {
        // A requirement below 1 lets the plan continue without any completion.
        if (timesCompletedRequired < 1)
            return true;

        // Current time with its micro ticks subtracted; it is compared with lastTimeCompleted so a
        // completion is counted at most once per such value.
        final long now = manager.getNow() - manager.extractMicroTicks(manager.getNow());
        if (childPlanStates[0] == PlanState.COMPLETED) {
            // Only a change of the single sub-plan (index 0) into COMPLETED counts; example with 2
            // required: a completion at 10 gives 1, the sub-plan leaves COMPLETED, and a
            // completion at 20 gives 2 and true.
            if ((oldChildPlanState != PlanState.COMPLETED) && (now != lastTimeCompleted)) {
                timesCompletedCounter++;
                lastTimeCompleted = now;
            }
        }
        oldChildPlanState = childPlanStates[0];

        // True only while the counter equals the required number exactly.
        return (timesCompletedCounter == timesCompletedRequired);
    }

    //---------------------------------------------------
    protected boolean evaluatePropagationSpecification(final PlanState[] childPlanStates) {
        // nothing to do, since only one sub-plan!
        return false;
    }

    //-------------------------------------------------
    public String getPlanType() {
        return "cyclical";
    }
}
