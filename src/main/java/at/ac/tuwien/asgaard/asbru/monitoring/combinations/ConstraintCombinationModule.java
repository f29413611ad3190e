package at.ac.tuwien.asgaard.asbru.monitoring.combinations;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.EpisodeDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.EpisodeDataPointSet;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.MultipleValidTimeDataPoint;
import at.ac.tuwien.asgaard.asbru.monitoring.combinations.helpers.ConstraintInputSet;
import at.ac.tuwien.asgaard.asbru.monitoring.constraints.helpers.InputEpisode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Base class for the three combination operators (And, Or and XOr). Uses the isFulfilled() method
 * to create a positive episode depending on the given inputs and changes
 * the episode id of the new epsiode depending on the episodes id.
 *
 * The following three variables depend on the inputs:
 *   currentId
 *   currentPositiveFlank
 *   currentNegativeFlank
 *
 * They identify the currently active output episode, and change when two
 * successive output episodes do not match the conditions calculated
 * by the inputs.
 */
public abstract class ConstraintCombinationModule extends BaseModule {
    /**
     * Holds the last EpisodeDataPoint seen on each channel. Comparison is by identity, so a point
     * that is delivered again is not processed twice.
     */
    private final ArrayList lastInputs = new ArrayList();
    private final Map channelMap;
    private final ConstraintInputSet inputSet = new ConstraintInputSet();
    private long currentId;
    private long currentPositiveFlank;
    private long currentNegativeFlank;

    public ConstraintCombinationModule(boolean countFulfilledInputs) {
        super(EPISODE_DATA_POINT_SET, EPISODE_DATA_POINT, UPDATE_REGULAR);
        if(countFulfilledInputs) {
            channelMap = new HashMap();
        } else {
            channelMap = null;
        }
    }

    protected final void reset() {
        inputSet.clear();
        lastInputs.clear();
        if(channelMap != null)
            channelMap.clear();
        resetOutput();
    }

    public final DataPoint newData(DataPoint dp) {
        if(!dp.isValid())
            return null;
        EpisodeDataPointSet combinationDp = (EpisodeDataPointSet)dp;
        // The list is padded with nulls so that get() and set() work for every channel index.
        while(lastInputs.size() < combinationDp.size())
            lastInputs.add(null);
        for(int i = 0; i < combinationDp.size(); ++i) {
            if(combinationDp.getEpisodeDataPoint(i).isValid() &&
                (!isInputProcessed(i, combinationDp.getEpisodeDataPoint(i)))) {
                assert combinationDp.getEpisodeDataPoint(i).getValidTime() == dp.getValidTime();
                for(int j = 0; j < combinationDp.getEpisodeDataPoint(i).getEpisodeCount(); ++j) {
                    EpisodeDataPoint.EpisodeInfo sci = combinationDp.getEpisodeDataPoint(i).getEpisodeInfo(j);
                    // An episode that both starts and ends in one info is not added here, so it
                    // never changes the set or the counts.
                    if(sci.isStartOfValidity() && !sci.isEndOfValidity()) {
                        inputSet.add(new InputEpisode(sci));
                        incInputCount(i);
                    } else if(sci.isEndOfBeforeFound()) {
                        inputSet.add(new InputEpisode(sci));
                    }
                    if(sci.isEndOfValidity() && !sci.isStartOfValidity()) {
                        inputSet.remove(sci.getId());
                        decInputCount(i);
                    }
                }
            }
        }
        List buffer = new ArrayList();
        // reset output if every input has reached the end of monitoring
        boolean monitoringEnded = true;
        // An empty set leaves monitoringEnded true.
        for(int i = 0; i < combinationDp.size(); ++i) {
            if(!combinationDp.getEpisodeDataPoint(i).isEndOfMonitoring()) {
                monitoringEnded = false;
                break;
            }
        }
        if(monitoringEnded) {
            buffer.add(EpisodeDataPoint.createEndOfMonitoring(dp.getValidTime()));
            inputSet.clear();
            if(channelMap != null)
                channelMap.clear();
            // Clearing the set and output before createOutput means no new episode starts after
            // the end of monitoring.
            resetOutput();
        }
        buffer.addAll(createOutput(dp.getValidTime()));
        // This runs after processing, so the current points are compared only on the next call.
        updateProcessedInputs(combinationDp);
        if(buffer.isEmpty())
            return null;
        return new MultipleValidTimeDataPoint(dp.getValidTime(), buffer);
    }

    private List createOutput(long validTime) {
        List rv = new LinkedList();
        boolean fulfilledCondition = isFulfilled();
        long minPF = inputSet.getMinimumPF(), maxNF = inputSet.getMaximumNF();
        // Here "undefined" means -1, unlike the infinities used in ParameterPropositionModule.
        if(!defined(currentId)) {
            // there was no episode
            if(fulfilledCondition) {
                // create new episode
                currentId = manager.newUniqueId();
                currentPositiveFlank = minPF;
                currentNegativeFlank = maxNF;
                // A new episode assumes at least one input episode has a known positive flank.
                assert minPF >= 0;
                rv.add(EpisodeDataPoint.createStartOfValidity(validTime, currentId, minPF, maxNF, true));
            }
        } else {
            // there was an episode, now depending on the fulfilledCondition flag
            // we say it ends (if we were fulfilled before)
            if(!fulfilledCondition) {
                if(!defined(currentNegativeFlank)) {
                    // A negative flank that is still open is closed at the current valid time
                    // before the episode is dropped.
                    rv.add(EpisodeDataPoint.createEndOfBeforeFound(validTime, currentId, currentPositiveFlank, validTime, true));
                }
                // end old episode now
                rv.add(EpisodeDataPoint.createEndOfValidity(validTime, currentId));
                resetOutput();
            } else {
                // Same positive flank with a newly known negative flank: the current episode is
                // kept and only its before-phase end is reported.
                if(minPF == currentPositiveFlank && !defined(currentNegativeFlank) && defined(maxNF)) {
                    // we just were fulfilled now we found the end of the before-phase
                    // dont create a new episode, only report the end of the before-phase
                    rv.add(EpisodeDataPoint.createEndOfBeforeFound(validTime, currentId, minPF, maxNF, true));
                    currentNegativeFlank = maxNF;
                } else if(minPF != currentPositiveFlank || maxNF != currentNegativeFlank) {
                    // the flanks change
                    // that means the old episode can no longer be sent and a new one has to
                    // be created.
                    // if its before-phase end was not reported yet, we send the notification
                    // about its end of before-phase
                    if(!defined(currentNegativeFlank)) {
                        rv.add(EpisodeDataPoint.createEndOfBeforeFound(validTime, currentId, currentPositiveFlank, validTime, true));
                    }
                    // end the current episode
                    rv.add(EpisodeDataPoint.createEndOfValidity(validTime, currentId));
                    // create the new episode with the new flanks
                    currentId = manager.newUniqueId();
                    currentPositiveFlank = minPF;
                    currentNegativeFlank = maxNF;
                    rv.add(EpisodeDataPoint.createStartOfValidity(validTime, currentId, minPF, maxNF, true));
                }
            }
        }
        return rv;
    }

    protected abstract boolean isFulfilled();
    public abstract String getCombinationName();

    protected final int getEpisodeCount() {
        return inputSet.size();
    }

    protected final int getFulfilledInputsCount() {
        // Throws NullPointerException when the map was not created, so only And/Xor may call it.
        return channelMap.size();
    }

    private void incInputCount(int channelId) {
        if(channelMap == null)
            return;
        Integer input = new Integer(channelId);
        Integer curCount = (Integer)channelMap.get(input);
        int newCount;
        if(curCount == null)
            newCount = 1;
        else
            newCount = (curCount.intValue() + 1);
        channelMap.put(input, new Integer(newCount));
        // The number of channels with open episodes can never exceed the number of inputs.
        assert channelMap.size() <= getInputCount();
    }
    
    private void decInputCount(int channelId) {
        if(channelMap == null)
            return;
        Integer input = new Integer(channelId);
        Integer curCount = (Integer)channelMap.get(input);
        assert curCount != null;
        int newCount = curCount.intValue() - 1;
        assert newCount >= 0;
        // An entry is removed at zero, so the map size counts only channels that have open
        // episodes.
        if(newCount > 0)
            channelMap.put(input, new Integer(newCount));
        else
            channelMap.remove(input);
    }
    
    private void resetOutput() {
        currentId = -1;
        currentPositiveFlank = -1;
        currentNegativeFlank = -1;
    }
    
    private boolean defined(long val) {
        return val != -1;
    }

    private boolean isInputProcessed(int channelId, EpisodeDataPoint episodeDataPoint) {
        // Identity comparison; a new object with equal content counts as unprocessed.
        return episodeDataPoint == lastInputs.get(channelId);
    }

    private void updateProcessedInputs(EpisodeDataPointSet combinationDp) {
        for(int i = 0; i < combinationDp.size(); ++i)
            lastInputs.set(i, combinationDp.getEpisodeDataPoint(i));
    }
}
