/*
 * Keeps a running count of the episodes valid at the same time and emits it as an integer data
 * point only when the count changes.
 */
package at.ac.tuwien.asgaard.asbru.monitoring.episodes;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.EpisodeDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.IntDataPoint;

/**
 * Calculates the number of parallel episodes at any time point.
 */
public class CountModule
		extends BaseModule {
	/** the current count */
	private int count;

	public CountModule() {
		super(EPISODE_DATA_POINT, INT_DATA_POINT, UPDATE_REGULAR);
		setFixedInputCount(1);
	}

	protected void reset() {
		count = 0;
	}

	public DataPoint newData(DataPoint input) {
		EpisodeDataPoint edp = (EpisodeDataPoint) input;
		if (!edp.isValid())
			return null;
		int newCount = count;
		// Each episode adds one when its validity starts and subtracts one when it ends, so one
		// doing both nets zero; count 2 plus one start gives 3.
		for (int i = 0; i < edp.getEpisodeCount(); i++) {
			EpisodeDataPoint.EpisodeInfo episodeInfo = edp.getEpisodeInfo(i);
			if (episodeInfo.isStartOfValidity())
				newCount++;
			if (episodeInfo.isEndOfValidity())
				newCount--;
		}
		assert(newCount >= 0) : "Error in stream of episodes";
		// Returning null when starts and ends cancel out keeps repeated equal counts out of the
		// output.
		if (newCount == count)
			return null;
		count = newCount;
		return new IntDataPoint(edp.getValidTime(), count);
	}
}
