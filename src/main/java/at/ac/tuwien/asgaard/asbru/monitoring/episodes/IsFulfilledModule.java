package at.ac.tuwien.asgaard.asbru.monitoring.episodes;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.EpisodeDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.IntDataPoint;

/**
 * Gets an episodes stream and outputs a boolean:
 * <ul>
 * <li>True when the transition was from zero episode to one or more episode; and
 * <li>false when the transiting was from one or more to again zero episodes
 * </ul>
 */
public class IsFulfilledModule
		extends BaseModule {
	/** the current count */
	private int count;
	/** True when endOfMonitoring was reached */
	private boolean endOfMonitoring;

	public IsFulfilledModule() {
		super(EPISODE_DATA_POINT, INT_DATA_POINT, UPDATE_REGULAR);
		setFixedInputCount(1);
	}

	protected void reset() {
		count = 0;
		endOfMonitoring = false;
	}

	public DataPoint newData(DataPoint input) {
		EpisodeDataPoint edp = (EpisodeDataPoint) input;
		if (!edp.isValid())
			return null;
		// No data is expected after an end-of-monitoring point.
		assert !endOfMonitoring : "End of monitoring already reached";
		int newCount = count;

		for (int i = 0; i < edp.getEpisodeCount(); i++) {
			EpisodeDataPoint.EpisodeInfo episodeInfo = edp.getEpisodeInfo(i);
			if (episodeInfo.isStartOfValidity())
				newCount++;
			if (episodeInfo.isEndOfValidity())
				newCount--;
		}

		assert(newCount >= 0) : "Error in stream of episodes";
		endOfMonitoring = edp.isEndOfMonitoring();

		// At end of monitoring an explicit false is sent whenever no episode remains, even without
		// a transition.
		if (endOfMonitoring && (newCount == 0)) {
			count = newCount;
			return new IntDataPoint(edp.getValidTime(), false);
		}

		// Only transitions between zero and positive counts produce output: 0 to 3 gives true, 3
		// to 0 gives undefined, 3 to 1 gives nothing.
		if ((newCount > 0) != (count > 0)) {
			count = newCount;
			if (count > 0) {
				return new IntDataPoint(edp.getValidTime(), true);
			} else {
				return DataPoint.createUndefined(INT_DATA_POINT, edp.getValidTime());
			}
		}
		return null;
	}
}
