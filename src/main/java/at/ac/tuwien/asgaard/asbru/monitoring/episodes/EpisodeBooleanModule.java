package at.ac.tuwien.asgaard.asbru.monitoring.episodes;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.EpisodeDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.IntDataPoint;

/**
 * Marks the times when the negation of the episode is detected. As soon as
 * the episode comes true, the end of the boolean false is marked. When the boolean
 * becomes true again, the false-time is exactly at the end of being true to avoid
 * <i>double</i>-booleans.
 */
public class EpisodeBooleanModule
		extends BaseModule {

	/** only episodes later (better) than this one (positive flank) are passed through */
	private long currentPF;
	/**
	 * Id of the most important episode currently being detected.
	 * Only additions, replacements and endings of this episode are passed through.
	 * -1 to mark no episode currently being detected.
	 */
	private long currentEpisodeId;

	public EpisodeBooleanModule() {
		super(EPISODE_DATA_POINT, INT_DATA_POINT, UPDATE_REGULAR);
		setFixedInputCount(1);
	}

	protected void reset() {
		currentEpisodeId = -1;
		currentPF = -1;
	}

	public DataPoint newData(DataPoint input) {
		EpisodeDataPoint edpIn = (EpisodeDataPoint) input;
		if (!input.isValid())
			return null;

		// data point to put out
		IntDataPoint output = null;
		for (int i = 0; i < edpIn.getEpisodeCount(); i++) {
			EpisodeDataPoint.EpisodeInfo episodeInfo = edpIn.getEpisodeInfo(i);
			// An episode that starts and ends within the same data point is ignored.
			if (episodeInfo.isStartOfValidity() && episodeInfo.isEndOfValidity())
				continue;
			// Only the episode currently tracked may change or end the output.
			if (currentEpisodeId == episodeInfo.ID) {
				// new status of current episode
				if (episodeInfo.isEndOfValidity()) {
					output = IntDataPoint.createUndefined(edpIn.getValidTime());
					currentEpisodeId = -1;
				}
				else {
					assert(episodeInfo.isEndOfBeforeFound());
					// Set boolean false to new negative flank.
					output = new IntDataPoint(episodeInfo.getNegativeFlank(), false);
				}
			}
			else {
				// Only an episode with a later positive flank than the tracked one replaces it;
				// currentPF is not reset when an episode ends.
				if (episodeInfo.positiveFlank > currentPF) {
					// current episode changed
					// Only pass through positive flank if:
					// - we know when the episode starts (isEndOfBeforeFound())
					// - or the episode starts at the valid-time (time unknown)
					if (episodeInfo.isStartOfValidity()) {
						// The output is never earlier than the valid time: a flank of 5 at valid
						// time 8 gives 8.
						output = new IntDataPoint(getPositiveFlank(edpIn.getValidTime(), episodeInfo), true);
						currentEpisodeId = episodeInfo.ID;
						currentPF = episodeInfo.positiveFlank;
					}
				}
			}
		}
		return output;
	}
	
	/**
	 * Clamps the positive flank to at least currentTime.
	 */
	private long getPositiveFlank(long currentTime, EpisodeDataPoint.EpisodeInfo episode) {
		long pf = episode.getPositiveFlank();
		if (pf < currentTime)
			pf = currentTime;
		return pf;
	}
}
