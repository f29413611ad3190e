package at.ac.tuwien.asgaard.asbru.framework;

import at.ac.tuwien.asgaard.asbru.framework.helpers.ListMap;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.PlanState;
import at.ac.tuwien.asgaard.asbru.interpreter.planModules.AbstractPlanModule;

/**
 * Provides access to data module manger bag functions.
 *
 */
public interface Manager extends RuntimeInfo {

    /**
     * Adds a (new) entry to the prealarm queue. The message is used as sub-ID for the module.
     *
     * @param module    the module
     * @param time      the time for the entry
     * @param message   the message/sub-ID for the module
     */
    void setPreAlarm(BaseModule module, long time, int message);

    /**
     * Adds a (new) entry to the postalarm queue.
     *
     * @param module    the module
     * @param time      the time for the entry
     * @param message   the message
     */
    void setPostAlarm(BaseModule module, long time, int message);

    /**
     * Removes the entry with the given parameters from the prealarm queue.
     *
     * @param module    the module
     * @param message   the message
     */
    void cancelPreAlarm(BaseModule module, int message);

    /**
     * Removes the entry with the given parameters from the postalarm queue.
     *
     * @param module    the module
     * @param message   the message
     */
    void cancelPostAlarm(BaseModule module, int message);

    /**
     * Generates an unique number for the life cycle of this manager.
     *
     * @return the unique number
     */
    long newUniqueId();

    /**
     * Returns the map of the current plan instances.
     *
     * @return the plan instances as ListMap
     */
    ListMap getPlanInstancesMap();

    // ---------- playback management ------------------------------------------

    /**
     * Sets the playback triggers for the given module and plan module.
     *
     * @param module        the module
     * @param planModule    the plan module
     * @param plusStates    the plan states for an increment
     * @param minusStates   the plan states for an decrement
     */
    void setPlaybackTriggers(BaseModule module, AbstractPlanModule planModule, PlanState[] plusStates, PlanState[] minusStates);

    /**
     * Checks for a playback trigger.
     *
     * @param planModule    the plan module
     * @param planState     the plan state to check for
     * @return satisfied or not
     */
    boolean isPlaybackTrigger(AbstractPlanModule planModule, PlanState planState);

    /**
     * Gets for the entry for the given module.
     *
     * @param m the module
     * @return the entry
     */
    ModuleEntry getModuleEntry(BaseModule m);

}
