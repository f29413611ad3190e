/*
 * Watches plan module outputs on its one control input and counts changes into or out of any
 * trigger plan-state. It emits the macro time of a chosen transition as a TimeDataPoint.
 * newControlData detects and records transitions and, unless playback will happen, schedules a
 * post alarm at the current time. timeout then hands out the stored time once and clears it. reset
 * restarts the count and the queue before a new pass, and in playback it sets a pre-alarm at time
 * zero instead.
 */
package at.ac.tuwien.asgaard.asbru.interpreter.helperModules;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.PlanModuleOutputDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.TimeDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.helpers.ModuleState;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.PlanState;

import java.util.LinkedList;

/**
 * Module for detecting the occurrence of a plan-state transition.
 * It outputs the time of the detected transition.
 */
public class PlanStateTransitionModule
    extends BaseModule
{
    private final PlanState[] triggerPlanStates;
    private final boolean directionEnter;
    /**
     * When true, only the transitionNumber-th transition since reset is reported. When false,
     * every transition from the transitionNumber-th on reports the time of the transition
     * transitionNumber-1 places back.
     */
    private final boolean transitionTypeFirst;
    private final int transitionNumber;
    private final boolean playbackWillHappen;

    /**
     * Starts as null, so the first valid state always counts as a change. In leave direction that
     * first change matches no trigger state.
     */
    private PlanState previousPlanState;
    /**
     * The value -1 means no transition time is waiting for timeout.
     */
    private long transitionTimeOutput;
    private int transitionCount;
    private final LinkedList transitionTimeQueue;

    public PlanStateTransitionModule(PlanState[] planStates, boolean directionEnter,
                                     boolean transitionTypeFirst, int transitionNumber,
                                     boolean playbackWillHappen) {
        super(NO_DATA_POINT, TIME_DATA_POINT, UPDATE_NO_OUTPUT, PLAN_MODULE_OUTPUT_DATA_POINT);
        this.triggerPlanStates = planStates;
        this.directionEnter = directionEnter;
        this.transitionTypeFirst = transitionTypeFirst;
        this.transitionNumber = transitionNumber;
        this.playbackWillHappen = playbackWillHappen;
        this.transitionTimeQueue = new LinkedList();
        this.transitionTimeOutput = -1;
        setFixedControlCount(1);
    }

    public DataPoint newData(DataPoint data) {
        return null;
    }

    public boolean newControlData(DataPoint data, ModuleState mode) {
        // During playback, data at any time other than zero is answered with true without touching
        // the counter or the remembered state.
        if (mode == ModuleState.PLAYBACK && manager.getNowPlayback() != 0)
            return true;

        if (data.isValid()) {
            boolean stateTransitionDetected = false;
            PlanState planState = ((PlanModuleOutputDataPoint) data).getPlanState();
            if (planState != previousPlanState) {
                // The plan-state has changed!
                for (int i = 0; i < triggerPlanStates.length; i++) {
                    PlanState currentState = triggerPlanStates[i];

                    // Enter direction tests the new state and leave direction the old one. The
                    // break keeps a change counted once even if several trigger states match.
                    if ((directionEnter && planState == currentState)
                        || (!directionEnter && previousPlanState == currentState)) {
                        // A trigger plan-state has been entered or left.
                        transitionCount++;
                        stateTransitionDetected = true;
                        break;
                    }
                }
            }
            previousPlanState = planState;

            if (stateTransitionDetected) {
                if (transitionTypeFirst) {
                    // Exact equality makes this fire once. For example, with transitionNumber 2
                    // the second transition reports its time, and the third does nothing until
                    // reset.
                    if (transitionCount == transitionNumber) {
                        // The last transition has been detected!
                        transitionTimeOutput = extractMacroTime(data.getValidTime());
                        if (!playbackWillHappen)
                            manager.setPostAlarm(this, manager.getNow(), 0);
                        return true;
                    }
                } else {
                    // Works as a sliding window. With transitionNumber 2 and transitions at times
                    // 10, 20 and 30, the queue holds [10,20] and outputs 10, leaving [20]; then
                    // [20,30] outputs 20.
                    transitionTimeQueue.addLast(new Long(extractMacroTime(data.getValidTime())));
                    if (transitionTimeQueue.size() == transitionNumber) {
                        // The last transition has been detected!
                        transitionTimeOutput = ((Long) transitionTimeQueue.removeFirst()).longValue();
                        if (!playbackWillHappen)
                            manager.setPostAlarm(this, manager.getNow(), 0);
                    }
                }
            }
        }

        return false;
    }

    public DataPoint timeout(long wakeupTime, int id) {
        if (transitionTimeOutput == -1) {
            return TimeDataPoint.createUndefined(wakeupTime);
        } else {
            TimeDataPoint result = new TimeDataPoint(wakeupTime, transitionTimeOutput);
            // Clearing to -1 means a later alarm without a new transition yields an undefined
            // point.
            transitionTimeOutput = -1;
            return result;
        }
    }

    protected void reset() {
        // Clears the count and the queue, but keeps previousPlanState and any pending output time.
        transitionCount = 0;
        transitionTimeQueue.clear();
        if (manager.isInPlayback())
            manager.setPreAlarm(this, 0, 0);
    }
}
