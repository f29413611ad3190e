/*
 * Tracks whether one plan condition holds, as a set of open keys. EpisodeDataPoints open and close
 * episode IDs, and IntDataPoints switch one sentinel key. The condition is fulfilled while the set
 * is non-empty, so an open episode or a true Boolean each keeps it fulfilled. Invalid data points
 * are ignored.
 */
package at.ac.tuwien.asgaard.asbru.interpreter.misc;

import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.EpisodeDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.IntDataPoint;
import at.ac.tuwien.asgaard.asbru.interpreter.planModules.AbstractPlanModule;

import java.util.HashSet;
import java.util.Set;

/**
 * An instance of this class represents a possibly fulfilled condition of a plan module.
 * When instantiating a Condition the index of a condition has to be provided.
 * Conditions can be updated by passing in EpisodeDataPoints or IntDataPoints (Boolean values)
 * to the method processDataPoint().
 */
public class Condition
{
    public static final int FILTER_PRECONDITION = 0;
    public static final int SETUP_PRECONDITION = 1;
    public static final int SUSPEND_CONDITION = 2;
    public static final int REACTIVATE_CONDITION = 3;
    public static final int COMPLETE_CONDITION = 4;
    public static final int ABORT_CONDITION = 5;
    public static final int ABORT_FROM_SUSPENDED_CONDITION = 5;
    public static final int ABORT_FROM_ACTIVATED_CONDITION = 6;

    public static final String[] NAMES = {"filter",
                                          "setup",
                                          "suspend",
                                          "reactivate",
                                          "complete",
                                          "abort-from-suspend",
                                          "abort-from-activated"};

    /**
     * Key standing for a true Boolean input, kept in the same set as the episode IDs.
     */
    private static final Long BOOLEAN_ID = new Long(-1);

    private final int conditionIndex;
    private boolean neverMoreFulfilled;
    private Set episodeIds;

    public Condition(int conditionIndex) {
        this.conditionIndex = conditionIndex;
        episodeIds = new HashSet();
    }

    public void processDataPoint(DataPoint data) {
        if (data.isValid()) {
            if (data instanceof EpisodeDataPoint) {
                EpisodeDataPoint dp = (EpisodeDataPoint) data;
                for (int i = 0; i < dp.episodeInfo.length; i++) {
                    // For one entry, start is applied before end, so an episode that starts and
                    // ends in the same point leaves its ID out of the set.
                    if (dp.episodeInfo[i].isStartOfValidity())
                        episodeIds.add(new Long(dp.episodeInfo[i].ID));
                    if (dp.episodeInfo[i].isEndOfValidity())
                        episodeIds.remove(new Long(dp.episodeInfo[i].ID));
                }
                // Taken from the latest episode point only, so a later point without
                // endOfMonitoring sets it back to false.
                neverMoreFulfilled = dp.endOfMonitoring;
            } else {
                // Any data point that is not an episode is cast to IntDataPoint. Only the value 1
                // counts as true, and every other value removes the sentinel.
                boolean isFulfilled = ((IntDataPoint) data).getValue() == 1;
                if (isFulfilled)
                    episodeIds.add(BOOLEAN_ID);
                else
                    episodeIds.remove(BOOLEAN_ID);
            }
        }
    }

    public boolean isFulfilled() {
        return !episodeIds.isEmpty();
    }

    public boolean willBeNeverMoreFulfilled() {
        // True only after monitoring has ended and no key is left open.
        return !isFulfilled() && neverMoreFulfilled;
    }

    public void reset() {
        // Only the keys are cleared; neverMoreFulfilled keeps its value until the next episode
        // point.
        episodeIds.clear();
    }

    public int getConditionIndex() {
        return conditionIndex;
    }

    public String getConditionName() {
        // Looks the name up in AbstractPlanModule.CONDITION_NAMES, so conditionIndex must be a
        // valid position in that array.
        return AbstractPlanModule.CONDITION_NAMES[conditionIndex];
    }
}
