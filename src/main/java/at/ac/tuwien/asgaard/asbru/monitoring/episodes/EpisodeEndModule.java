package at.ac.tuwien.asgaard.asbru.monitoring.episodes;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.EpisodeDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.TimeDataPoint;

/**
 * Marks the times when the first <i>occurrence</i> of an episode starts and ends by
 * outputing the negative flank of the episode, where positive flank is marked as the time when
 * the episode starts.
 */
public class EpisodeEndModule
		extends BaseModule {

	/** only episodes later (better) than this one (positive flank) are passed through */
	private long currentPF;
	/**
	 * Id of the most important episode currently being detected.
	 * Only additions, replacements and endings of this episode are passed through.
	 * -1 to mark no episode currently being detected.
	 */
	private long currentEpisodeId;

	public EpisodeEndModule() {
		super(EPISODE_DATA_POINT, TIME_DATA_POINT, UPDATE_REGULAR);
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
		TimeDataPoint output = null;
		for (int i = 0; i < edpIn.getEpisodeCount(); i++) {
			EpisodeDataPoint.EpisodeInfo episodeInfo = edpIn.getEpisodeInfo(i);
			if (episodeInfo.isStartOfValidity() && episodeInfo.isEndOfValidity())
				continue;
			if (currentEpisodeId == episodeInfo.ID) {
				// new status of current episode
				if (episodeInfo.isEndOfValidity()) {
					// episode has ended
					output = TimeDataPoint.createUndefined(edpIn.getValidTime());
					currentEpisodeId = -1;
				}
				else {
					assert(episodeInfo.isEndOfBeforeFound());
					// the negative flank is known now
					output = new TimeDataPoint(edpIn.getValidTime(), episodeInfo.getNegativeFlank());
				}
			}
			else {
				// Only an episode starting later than the last tracked one replaces it.
				if (episodeInfo.positiveFlank > currentPF) {
					if (episodeInfo.isStartOfValidity()) {
						// current episode changed
						// Only pass through positive flank if:
						// - we know when the episode starts (isEndOfBeforeFound(): episode.getPositiveFlank() available)
						// - or the episode starts at the valid-time (time unknown): new or existing episodes
						// -1 marks an unknown negative flank
						if (episodeInfo.getNegativeFlank() == -1L)
							output = TimeDataPoint.createUndefined(edpIn.getValidTime());
						else output = new TimeDataPoint(edpIn.getValidTime(), episodeInfo.getNegativeFlank());
						// Tracking switches to this episode even when its negative flank is still
						// unknown.
						currentEpisodeId = episodeInfo.ID;
						currentPF = episodeInfo.positiveFlank;
					}
				}
			}
		}
		return output;
	}
}
