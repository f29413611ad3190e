/*
 * Negates a single stream of episodes by counting how many input episodes are open and emitting an
 * output episode only while that count is zero. The post alarm at time 0 set by reset() lets
 * timeout() open the first output episode if no input has started by then. After that, newData()
 * opens an output episode when the count drops to zero and closes it when the count rises from
 * zero. A value of -1 marks an undefined id or flank.
 */
package at.ac.tuwien.asgaard.asbru.monitoring.combinations;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.EpisodeDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.MultipleValidTimeDataPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * The negation operator.
 */
public class ConstraintNotModule extends BaseModule {
    /**
     * Number of input episodes started but not yet ended.
     */
    private int count;
    /**
     * Largest defined negative flank seen on any input since reset; it becomes the positive flank
     * of the next output episode.
     */
    private long maximumNegativeFlank;
    /**
     * -1 means no output episode is open.
     */
    private long currentId;
    private long currentPositiveFlank;

    public ConstraintNotModule() {
        super(EPISODE_DATA_POINT, EPISODE_DATA_POINT, UPDATE_REGULAR);
        setFixedInputCount(1);
    }
    
    protected void reset() {
        count = 0;
        maximumNegativeFlank = 0;
        currentId = -1;
        currentPositiveFlank = -1;
        manager.setPostAlarm(this, 0, 0);
    }

    public DataPoint timeout(long curTime, int flag) {
        if(count == 0) {
            currentId = manager.newUniqueId();
            currentPositiveFlank = maximumNegativeFlank;
            return EpisodeDataPoint.createStartOfValidity(curTime, currentId, currentPositiveFlank, -1, true);
        }
        return null;
    }

    public DataPoint newData(DataPoint dp) {
        EpisodeDataPoint episodeCombinationDp = (EpisodeDataPoint)dp;
        if(!dp.isValid())
            return null;
        int newCount = count;
        // Smallest positive flank among input episodes started in this data point.
        long newMin = Long.MAX_VALUE;
        for(int i = 0; i < episodeCombinationDp.getEpisodeCount(); ++i) {
            EpisodeDataPoint.EpisodeInfo sci = episodeCombinationDp.getEpisodeInfo(i);
            // An info that both starts and ends leaves the count unchanged, but its negative flank
            // still counts toward the maximum below.
            if(sci.isStartOfValidity() && sci.isEndOfValidity())
                ;
            else if(sci.isStartOfValidity()) {
                ++newCount;
                if(sci.getPositiveFlank() < newMin)
                    newMin = sci.getPositiveFlank();
            } else if(sci.isEndOfValidity()) {
                --newCount;
            }
            if(defined(sci.getNegativeFlank())) {
                // the input episode has a known end of its before-phase
                if(sci.getNegativeFlank() > maximumNegativeFlank)
                    maximumNegativeFlank = sci.getNegativeFlank();
            }
        }
        assert newCount >= 0 : "Error in stream of episodes";
        List buffer = new ArrayList();
        // All open inputs have just closed, so the negation starts here.
        if(count > 0 && newCount == 0) {
            currentId = manager.newUniqueId();
            currentPositiveFlank = maximumNegativeFlank;
            buffer.add(EpisodeDataPoint.createStartOfValidity(dp.getValidTime(), currentId, currentPositiveFlank, -1, true));
        } else if(count == 0 && newCount > 0) {
            if(defined(currentId)) {
                buffer.add(EpisodeDataPoint.createEndOfValidity(dp.getValidTime(), currentId));
                long end;
                // Since count was zero, a start in this data point raised newCount, so newMin
                // holds a real flank. The end is the larger value: for example, current positive
                // flank 10 and newMin 7 give an end of 10.
                if(newMin < currentPositiveFlank)
                    end = currentPositiveFlank;
                else
                    end = newMin;
                buffer.add(EpisodeDataPoint.createEndOfBeforeFound(dp.getValidTime(), currentId, currentPositiveFlank, end, true));
                currentId = -1;
                currentPositiveFlank = -1;
            }
        }
        count = newCount;
        // End of monitoring is passed through after any episode changes, in the same output.
        if(episodeCombinationDp.isEndOfMonitoring()) {
            buffer.add(EpisodeDataPoint.createEndOfMonitoring(dp.getValidTime()));
        }
        if(buffer.isEmpty())
            return null;
        return new MultipleValidTimeDataPoint(dp.getValidTime(), buffer);
    }

    private boolean defined(long curTime) {
        return curTime != -1;
    }
}
