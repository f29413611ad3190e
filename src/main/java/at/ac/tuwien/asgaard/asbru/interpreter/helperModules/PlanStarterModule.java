package at.ac.tuwien.asgaard.asbru.interpreter.helperModules;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.PlanModuleOutputDataPoint;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.PlanState;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.SynchronizationFlag;

/**
 * Module for generating the first two plan module outputs of every plan module.
 * This module uses two alarms: the first one sends the synchronization flag "initialize",
 * the second one sends the synchronization flag "nothing".
 */
public class PlanStarterModule
    extends BaseModule
{
    public PlanStarterModule() {
        super(NO_DATA_POINT, PLAN_MODULE_OUTPUT_DATA_POINT, UPDATE_NO_OUTPUT);
        setEntityName("[plan-starter]");
    }

    /**
     * Schedules both outputs again on every reset: alarm 0 fires at time 0 and alarm 1 at time 1,
     * so each run of the plan starts with INITIALIZE followed by NOTHING.
     */
    protected void reset() {
        manager.setPostAlarm(this, 0, 0);
        manager.setPostAlarm(this, 1, 1);
    }

    /**
     * Inputs are ignored; everything this module emits comes from its alarms.
     */
    public DataPoint newData(DataPoint dataPoint) {
        return null;
    }

    /**
     * The id picks the alarm set in reset(); both outputs report ACTIVATED, with valid times 1 and
     * 2. Any id other than 0 or 1 produces no output.
     */
    public DataPoint timeout(long wakeupTime, int id) {
        switch (id) {
        case 0:
            return new PlanModuleOutputDataPoint(1L,
                                                 PlanState.ACTIVATED,
                                                 new SynchronizationFlag[] {SynchronizationFlag.INITIALIZE},
                                                 null, false);
        case 1:
            return new PlanModuleOutputDataPoint(2L,
                                                 PlanState.ACTIVATED,
                                                 new SynchronizationFlag[] {SynchronizationFlag.NOTHING},
                                                 null, false);
        default:
            return null;
        }
    }
}
