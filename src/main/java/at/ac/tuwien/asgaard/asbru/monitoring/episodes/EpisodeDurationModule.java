package at.ac.tuwien.asgaard.asbru.monitoring.episodes;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.EpisodeDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.TimeDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.helpers.ModuleState;

/**
 * Marks the times when the first <i>occurrence</i> of an episode starts and ends by
 * outputing the duration of the episode, where positive flank is marked as the time when
 * the episode starts.
 */
public class EpisodeDurationModule
		extends BaseModule {

	/**
	 * Used to identify when time passed between outputing to when the next output
	 * has to be.
	 */
	private static final int ALARM_FLAG = 0;

	/** only episodes later (better) than this one (positive flank) are passed through */
	private long currentPF;
	/**
	 * Id of the most important episode currently being detected.
	 * Only additions, replacements and endings of this episode are passed through.
	 * -1 to mark no episode currently being detected.
	 */
	private long currentEpisodeId;
	/**
	 * The interval in which to output data for the currently detected episode.
	 */
	private long outputInterval;

	public EpisodeDurationModule() {
		super(EPISODE_DATA_POINT, TIME_DATA_POINT, UPDATE_REGULAR, TIME_DATA_POINT);
		setFixedInputCount(1);
		setFixedControlCount(1);
	}

	protected void reset() {
		// -1 means no periodic output; the pending alarm is cancelled so none fires after a reset.
		outputInterval = -1;
		currentEpisodeId = -1;
		currentPF = -1;
		manager.cancelPostAlarm(this, ALARM_FLAG);
	}

	public boolean newControlData(DataPoint control, ModuleState source) {
		if (source == ModuleState.PAUSED)
			return true;
		// Zero or negative intervals disable periodic output.
		outputInterval = ((TimeDataPoint)control).getValue();
		if (outputInterval <= 0)
			outputInterval = -1;
		return true;
	}

	public DataPoint newData(DataPoint input) {
		EpisodeDataPoint edpIn = (EpisodeDataPoint) input;
		if (!edpIn.isValid())
			return null;

		// data point to put out
		TimeDataPoint output = null;
		for (int i = 0; i < edpIn.getEpisodeCount(); i++) {
			EpisodeDataPoint.EpisodeInfo episodeInfo = edpIn.getEpisodeInfo(i);
			if (episodeInfo.isStartOfValidity() && episodeInfo.isEndOfValidity())
				continue;
			// Only the tracked episode may end or finalise the duration.
			if (currentEpisodeId == episodeInfo.ID) {
				// new status of current episode
				if (episodeInfo.isEndOfValidity()) {
					// episode has ended
					output = TimeDataPoint.createUndefined(edpIn.getValidTime());
					if (outputInterval > 0)
						manager.cancelPostAlarm(this, ALARM_FLAG);
					currentEpisodeId = -1;
				} else {
					if (episodeInfo.isEndOfBeforeFound()) {
						// the negative flank is known now: output the final duration
						output = new TimeDataPoint(
								edpIn.getValidTime(), episodeInfo.getNegativeFlank() - currentPF);
						if (outputInterval > 0)
							manager.cancelPostAlarm(this, ALARM_FLAG);
					}
				}
			} else {
				if (episodeInfo.positiveFlank > currentPF) {
					// current episode changed
					// Only pass through positive flank if:
					// - we know when the episode starts (isEndOfBeforeFound(): episode.getPositiveFlank() available)
					// - or the episode starts at the valid-time (time unknown): new or existing episodes
					if (episodeInfo.isStartOfValidity()) {
						currentPF = episodeInfo.getPositiveFlank();
						currentEpisodeId = episodeInfo.ID;
						// the alarm of the episode tracked so far is not for this one
						manager.cancelPostAlarm(this, ALARM_FLAG);
						// -1 marks an unknown negative flank
						if (episodeInfo.getNegativeFlank() == -1L) {
							// Running duration while the end is unknown: valid time 25 with flank
							// 10 gives 15.
							output = new TimeDataPoint(
									edpIn.getValidTime(), edpIn.getValidTime() - currentPF);
							// schedule output
							if (outputInterval > 0)
								manager.setPostAlarm(this, edpIn.getValidTime() + outputInterval, ALARM_FLAG);
						}
						else {
							output = new TimeDataPoint(
									edpIn.getValidTime(),
									episodeInfo.getNegativeFlank() - episodeInfo.getPositiveFlank());
						}
					}
				}
			}
		}
		return output;
	}
	
	public DataPoint timeout(long validTime, int flag) {
		assert(currentEpisodeId >= 0) : "Illegal timeout";
		// Id 0 produces no output and no new alarm.
		if (currentEpisodeId > 0) {
			// there is an episode being monitored
			manager.setPostAlarm(this, validTime + outputInterval, ALARM_FLAG);
			return new TimeDataPoint(validTime, validTime - currentPF);
		}
		return null;
	}
}
