package at.ac.tuwien.asgaard.asbru.monitoring;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.EpisodeDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.IntDataPoint;

/**
 * Base class for all parameterized propositional constraints.
 */
public abstract class ParameterPropositionModule extends BaseModule {
    //Special constants for flanks
    public static final long POS_INFINITY = Long.MAX_VALUE;
    /**
     * Long.MIN_VALUE and Long.MAX_VALUE mark an undefined flank; defined(), add() and sub() test
     * for exactly these two values.
     */
    public static final long NEG_INFINITY = Long.MIN_VALUE;
    //Flags for which attributes are used for timeouts - valid values are greater than 0
    protected static final int EVENT_EST = 1;
    protected static final int EVENT_LST = 2;
    protected static final int EVENT_EFT = 3;
    protected static final int EVENT_LFT = 4;
    protected static final int EVENT_EV = 5;
    protected static final int EVENT_MIN_DU = 6;
    protected static final int EVENT_MAX_DU = 7;    
    protected static final int EVENT_PF = 8;    
    protected static final int EVENT_NF = 9;
    //Possible states of Submodule
    protected static final short STATE_BEFORE = -1;
    protected static final short STATE_DURING = 0;
    protected static final short STATE_PAST = 1;
    //Possible states of running process
    protected static final short STATE_RUNNING = 0;
    protected static final short STATE_TERMINATED = 1;
    protected static final short STATE_ILLEGAL = 2;
    protected static final long STATE_NOT_FOUND = -1;

    //Inner state
    private boolean timeAnnotationLegal;
    protected final boolean parametersInConstructor;
    protected final boolean inclStartingShift;
    protected final boolean inclFinishingShift;
    protected final boolean inclDuration;
    protected short stateRunning;

    protected boolean lastConditionFulfilled;

    public ParameterPropositionModule(int inputType, int outputType, int updateModality,
                                      boolean constructorParameters,
                                      boolean inclStartingShift,
                                      boolean inclFinishingShift,
                                      boolean inclDuration) {
        // The control input type depends on whether parameters come through the constructor: none if
        // they do, a set of time data points otherwise.
        super(inputType, outputType, updateModality, (constructorParameters ? NO_DATA_POINT : TIME_DATA_POINT_SET_N_ARY));
        parametersInConstructor = constructorParameters;
        this.inclStartingShift = inclStartingShift;
        this.inclFinishingShift = inclFinishingShift;
        this.inclDuration = inclDuration;
    }

    public final DataPoint newData(DataPoint dp) {
        // An invalid data point counts as "not fulfilled", so the cast and value check run only on
        // valid points.
        boolean curVal = dp.isValid() && ((IntDataPoint)dp).getValue() == 1;

        // Only a change of the condition produces an event, so repeated equal values are ignored.
        if(curVal != lastConditionFulfilled) {
            int eventType = (curVal ? EVENT_PF : EVENT_NF);
            // The state is stored before processEvent runs, so a subclass sees the new value
            // during processing.
            lastConditionFulfilled = curVal;
            return processEvent(dp.getValidTime(), eventType);
        }
        return null;
    }

    public final DataPoint timeout(long curTime, int timeoutType) {
        // Only the seven time-annotation flags are accepted here; EVENT_PF and EVENT_NF come only
        // from newData, and any other flag throws.
        switch (timeoutType) {
            case EVENT_EST:
            case EVENT_LST:
            case EVENT_EFT:
            case EVENT_LFT:
            case EVENT_EV:
            case EVENT_MIN_DU:
            case EVENT_MAX_DU: {
                return processEvent(curTime, timeoutType);
            }
            default:
                throw new RuntimeException("timeout() called with unknown alarm flag");
        }
    }

    protected void reset() {
        //reset the timeout alarms
        cancelAlarms();

        // Alarms are cancelled first, so no timeout from the previous run can fire after a
        // restart.
        if (parametersInConstructor) {
            // Only a terminated run is moved back to running or illegal.
            if (stateRunning == STATE_TERMINATED) {
                stateRunning = (isTimeAnnotationLegal() ? STATE_RUNNING : STATE_ILLEGAL);
            }
            startMonitoring();
        } else {
            // Without constructor parameters the module stays terminated and does not start
            // monitoring here.
            stateRunning = STATE_TERMINATED;
        }
    }

    protected abstract void startMonitoring();

    protected abstract DataPoint processEvent(long curTime, int eventType);

    protected abstract void cancelAlarms();

    /**
     * Calls manager.setPostAlarm(...) if the parameter 'post is true,
     * otherwise, it calls manager.setPreAlarm(...).
     */
    protected void setPostAlarm(long curTime, int flag, boolean post) {
        // The boolean picks which manager method is called; passing false makes this method set a
        // pre-alarm.
        if (post)
            manager.setPostAlarm(this, curTime, flag);
        else
            manager.setPreAlarm(this, curTime, flag);
    }

    /**
     * Calls manager.setPreAlarm(...) if the parameter 'pre' is true,
     * otherwise, it calls manager.setPostAlarm(...).
     */
    protected void setPreAlarm(long curTime, int flag, boolean pre) {
        if (pre)
            manager.setPreAlarm(this, curTime, flag);
        else
            manager.setPostAlarm(this, curTime, flag);
    }

    /**
     * canceles the selected alarm, which is identified by 'flag'
     */
    protected void cancelPostAlarm(int flag, boolean post) {
        if (post)
            manager.cancelPostAlarm(this, flag);
        else
            manager.cancelPreAlarm(this, flag);
    }

    /**
     * canceles the selected alarm, which is identified by 'flag'
     */
    protected void cancelPreAlarm(int flag, boolean pre) {
        if (pre)
            manager.cancelPreAlarm(this, flag);
        else
            manager.cancelPostAlarm(this, flag);
    }

    /**
     * Marks the module terminated before returning the end-of-monitoring point, so isTerminated()
     * is already true for the caller.
     */
    protected EpisodeDataPoint terminate(long curTime) {
        stateRunning = STATE_TERMINATED;
        return EpisodeDataPoint.createEndOfMonitoring(curTime);
    }

    protected boolean isTerminated() {
        // Both STATE_TERMINATED and STATE_ILLEGAL count as terminated.
        return (stateRunning != STATE_RUNNING);
    }

    protected void setTimeAnnotationLegal(boolean legal) {
        timeAnnotationLegal = legal;
        // An illegal time annotation moves the module straight to STATE_ILLEGAL, so isTerminated()
        // reports true.
        stateRunning = legal ? STATE_RUNNING : STATE_ILLEGAL;
    }

    protected boolean isTimeAnnotationLegal() {
        return timeAnnotationLegal;
    }

    protected static boolean defined(long val) {
        return val != POS_INFINITY && val != NEG_INFINITY;
    }

    protected static long sub(long lhs, long rhs) {
        // undefined - undefined = 0 if both have the same sign, otherwise lhs
        // undefined - -X        = undefined
        // undefined -  X        = undefined
        // X - undefined         = undefined with the opposite sign of rhs
        boolean lIsDef = defined(lhs);
        boolean rIsDef = defined(rhs);
        // Example: sub(5, POS_INFINITY) is NEG_INFINITY; sub(POS_INFINITY, POS_INFINITY) is 0;
        // sub(NEG_INFINITY, POS_INFINITY) is NEG_INFINITY.
        if (lIsDef && rIsDef)
            return lhs - rhs;
        else if (lIsDef)
            return rhs > 0 ? NEG_INFINITY : POS_INFINITY;
        else if (rIsDef)
            return lhs;
        else if ((lhs > 0) == (rhs > 0))
            return 0;
        return lhs;
    }

    protected static long add(long lhs, long rhs) {
        // undefined + undefined = 0 if the signs differ, otherwise undefined
        // undefined + -X        = undefined
        // undefined +  X        = undefined
        // -X + undefined        = undefined
        //  X + undefined        = undefined
        boolean lIsDef = defined(lhs);
        boolean rIsDef = defined(rhs);
        // The defined sum is not checked for overflow.
        if (lIsDef && rIsDef)
            return lhs + rhs;
        // rhs is negated, or its infinity flipped, so that the undefined cases reuse the rules of
        // sub(). Example: add(POS_INFINITY, NEG_INFINITY) becomes sub(POS_INFINITY, POS_INFINITY),
        // which is 0.
        if (rIsDef)
            rhs = -rhs;
        else if (rhs > 0)
            rhs = NEG_INFINITY;
        else
            rhs = POS_INFINITY;
        return sub(lhs, rhs);
    }

    protected static long negativeIfDefined(long val) {
        // Undefined values keep their sign; defined values always come back zero or negative, e.g.
        // 7 and -7 both give -7.
        if (!defined(val)) {
            return val;
        } else {
            return -Math.abs(val);
        }
    }
}
