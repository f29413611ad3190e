package at.ac.tuwien.asgaard.asbru.monitoring;

import at.ac.tuwien.asgaard.asbru.framework.Manager;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.EpisodeDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.MultipleValidTimeDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.TimeDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.TimeDataPointSet;
import at.ac.tuwien.asgaard.asbru.framework.helpers.ModuleState;

import java.util.LinkedList;

/**
 * Parameter proposition module whose time annotation is given relative to the time points
 * at which the parameter proposition becomes true and false.
 * <br><br>
 * The time annotation is either given to a constructor or, if the module was created without it,
 * received as control data consisting of six time points.
 *
 * @see FixedParameterPropositionModule
 */
public class MovingParameterPropositionModule extends ParameterPropositionModule {
	// Interface data:

	// relative to the {start || finish} time points
	// NOTE: sanity requires ESS <= EFS and LSS <= LFS
	private long ESS, LSS, EFS, LFS, MinDu, MaxDu;
	// effective duration bounds, intersection of both constraints:
	// EffMinDu is at least MinDu, EffMaxDu at most MaxDu
	private long EffMinDu, EffMaxDu;

	// STATI
	private boolean stateMinDuPassed;
	private boolean stateEVbeforeNF;

	//  >=0 ... time the parameter proposition was found
	//  -1 ... parameter proposition not found
	private long statePFfound;
	//  >=0 ... current episode id, episode running
	//  -1 ... no episode running
	private long currentEpisodeId;

	private MovingParameterPropositionModule(boolean withParameters, boolean inclStartingShift, boolean inclFinishingShift, boolean inclDuration) {
		super(INT_DATA_POINT, EPISODE_DATA_POINT, UPDATE_REGULAR, withParameters, inclStartingShift, inclFinishingShift, inclDuration);
		setFixedInputCount(1);
		// Six control points: starting shift bounds, finishing shift bounds, duration bounds.
		if (!withParameters) setFixedControlCount(6);
	}

	/**
	 * Constructor making this module accept control data to set the time annotation.
	 *
	 * @param inclStartingShift Whether the bounds of the starting shift are inclusive.
	 * @param inclFinishingShift Whether the bounds of the finishing shift are inclusive.
	 * @param inclDuration Whether the duration bounds are inclusive.
	 */
	public MovingParameterPropositionModule(boolean inclStartingShift, boolean inclFinishingShift, boolean inclDuration) {
		this(false, inclStartingShift, inclFinishingShift, inclDuration);
	}

	/**
	 * Constructor making this module accept control data to define the time annotation.
	 * <br>
	 * By default, all bounds are inclusive.
	 */
	public MovingParameterPropositionModule() {
		this(true, true, true);
	}

	/**
	 * Time annotation in time units
	 * For details, see the corresponding Object-typed constructor.
	 *
	 * @see MovingParameterPropositionModule#MovingParameterPropositionModule(Long, Long, Boolean, Long, Long, Boolean, Long, Long, Boolean, Manager)
	 */
	public MovingParameterPropositionModule(long startingLS,
											long startingLD,
											boolean inclStartingShift,
											long finishingLS,
											long finishingLD,
											boolean inclFinishingShift,
											long minDu,
											long maxDu,
											boolean inclDuration,
											Manager manager) {
		// check parameter consistency inside for that public version
		this(true, inclStartingShift, inclFinishingShift, inclDuration);
		set(startingLS, startingLD, finishingLS, finishingLD, minDu, maxDu, manager);
	}

	/**
	 * Time annotation in time units.
	 *
	 * @param startingLS Earliest starting shift.
	 * @param startingLD Latest starting shift.
	 * @param inclStartingShift Whether the bounds of the starting shift are inclusive.
	 * @param finishingLS Earliest finishing shift.
	 * @param finishingLD Latest finishing shift.
	 * @param inclFinishingShift Whether the bounds of the finishing shift are inclusive.
	 * @param minDu Minimum duration.
	 * @param maxDu Maximum duration.
	 * @param inclDuration Whether the duration bounds are inclusive.
	 * @param manager Manager providing the micro time resolution for exclusive bounds.
	 */
	public MovingParameterPropositionModule(Long startingLS,
											Long startingLD,
											Boolean inclStartingShift,
											Long finishingLS,
											Long finishingLD,
											Boolean inclFinishingShift,
											Long minDu,
											Long maxDu,
											Boolean inclDuration,
											Manager manager) {
		// Null bounds mean open: MIN_VALUE/MAX_VALUE for shifts, 0 and MAX_VALUE for duration,
		// inclusive flags true. manager may be null; it is only read when some bound is exclusive.
		this(
				startingLS == null ? Long.MIN_VALUE : startingLS, startingLD == null ? Long.MAX_VALUE : startingLD, inclStartingShift == null ? true : inclStartingShift,
				finishingLS == null ? Long.MIN_VALUE : finishingLS, finishingLD == null ? Long.MAX_VALUE : finishingLD, inclFinishingShift == null ? true : inclFinishingShift,
				minDu == null ? 0 : minDu, maxDu == null ? Long.MAX_VALUE : maxDu, inclDuration == null ? true : inclDuration, manager);
	}

	/**
	 * Time annotation in time units, with inclusive bounds and no manager.
	 * <br>
	 * For further details, see the 10-parameter constructor.
	 *
	 * @param startingLS Earliest starting shift.
	 * @param startingLD Latest starting shift.
	 * @param finishingLS Earliest finishing shift.
	 * @param finishingLD Latest finishing shift.
	 * @param minDu Minimum duration.
	 * @param maxDu Maximum duration.
	 */
	public MovingParameterPropositionModule(Long startingLS,
											Long startingLD,
											Long finishingLS,
											Long finishingLD,
											Long minDu,
											Long maxDu) {
		this(startingLS, startingLD, null, finishingLS, finishingLD, null, minDu, maxDu, null, null);
	}

	// control data: starting shift bounds, finishing shift bounds, duration bounds
	public boolean newControlData(DataPoint point, ModuleState state) {
		if (parametersInConstructor)
			throw new IllegalStateException("Time annotation given in constructor");
		if (state == ModuleState.PAUSED) return true;

		TimeDataPoint[] points = ((TimeDataPointSet) point).copyDataPoints();
		// A wrong point count marks the annotation illegal and keeps the old bounds; invalid
		// single points become open bounds.
		if (points.length != 6) {
			setTimeAnnotationLegal(false);
			return true;
		}
		set(points[0].isValid() ? points[0].getValue() : Long.MIN_VALUE,
				points[1].isValid() ? points[1].getValue() : Long.MAX_VALUE,
				points[2].isValid() ? points[2].getValue() : Long.MIN_VALUE,
				points[3].isValid() ? points[3].getValue() : Long.MAX_VALUE,
				points[4].isValid() ? points[4].getValue() : 0,
				points[5].isValid() ? points[5].getValue() : Long.MAX_VALUE, manager);
		startMonitoring();
		return true;
	}

	// doc: see corresponding Object-typed constructor
	private void set(long startingLS, long startingLD, long finishingLS, long finishingLD, long minDu, long maxDu, Manager manager) {
		setTimeAnnotationLegal(true);

		// shifts are stored negated where defined
		long ESS = negativeIfDefined(startingLS);
		// negativeIfDefined leaves the open sentinels unchanged, so MIN_VALUE and MAX_VALUE still
		// mean no bound after negation.
		long LSS = negativeIfDefined(startingLD);
		long EFS = negativeIfDefined(finishingLS);
		long LFS = negativeIfDefined(finishingLD);

		if (!inclStartingShift) {
			// An exclusive bound is tightened by one micro resolution step: the start window
			// shrinks from both sides. A null manager throws here.
			ESS = add(ESS, manager.getMicroTimeResolution());
			LSS = sub(LSS, manager.getMicroTimeResolution());
		}
		if (!inclFinishingShift) {
			EFS = add(EFS, manager.getMicroTimeResolution());
			LFS = sub(LFS, manager.getMicroTimeResolution());
		}
		if (!inclDuration) {
			// The duration bounds move the other way from the shift bounds, widening the range by
			// one micro step on each side.
			minDu = sub(minDu, manager.getMicroTimeResolution());
			maxDu = add(maxDu, manager.getMicroTimeResolution());
		}


		// inconsistent bounds make the time annotation illegal;
		// MaxDu must be positive, MinDu non-negative
		if (ESS > LSS	|| EFS > LFS ||
				ESS > EFS && defined(EFS) ||
				LSS > LFS && defined(LSS) ||
				minDu > maxDu || sub(EFS, LSS) > maxDu || minDu > sub(LFS, ESS) ||
				ESS >= LFS || 0 >= maxDu || 0 > minDu)
			setTimeAnnotationLegal(false);

		// store relative times
		this.ESS = ESS;
		this.LSS = LSS;
		this.EFS = EFS;
		this.LFS = LFS;

		this.MinDu = minDu;
		this.MaxDu = maxDu;

		// compute effectives
		// note that these are at the same time intersected from min and max
		this.EffMinDu = Math.max(sub(this.EFS, this.LSS), this.MinDu);
		this.EffMaxDu = Math.min(sub(this.LFS, this.ESS), this.MaxDu);
	}

	// doc: see abstract class
	protected void startMonitoring() {
		if (stateRunning == STATE_ILLEGAL) return;

		// 1. install alarms
		// (none)

		// 2. Initialize state
		lastConditionFulfilled = false;

		// 2.1 compute statexxx
		stateMinDuPassed = false;
		// Alarms are all relative to the rising edge, so none are set until EVENT_PF.
		stateEVbeforeNF = false;

		// 2.2 statePFfound and currentEpisodeId
		//   statePFfound is set when the condition becomes true.
		statePFfound = STATE_NOT_FOUND; currentEpisodeId = -1;

		// 3. done
		stateRunning = STATE_RUNNING;
	}

	// doc: see abstract class
	// events: 5 end of validity reached, 6 minimum duration reached, 7 maximum duration passed,
	//         8 condition became true, 9 condition became false
	protected DataPoint processEvent(long now, int event) {
		if (stateRunning == STATE_ILLEGAL)
			return terminate(now);

		if (isTerminated()) return null;

		MultipleValidTimeDataPoint ret = null;

		// episode data points collected during this event
		LinkedList<EpisodeDataPoint> retExtra = new LinkedList<EpisodeDataPoint>();

		switch (event) {

			// end of validity reached before the condition became false
			case EVENT_EV:
				// Records that the validity end was already sent, so EVENT_NF does not send it
				// again.
				stateEVbeforeNF = true;
				retExtra.add(EpisodeDataPoint.createEndOfValidity(now, currentEpisodeId));
				break;

			// minimum duration reached
			case EVENT_MIN_DU:
				stateMinDuPassed = true;

				// The episode start can be emitted before the fall only when no maximum bounds the
				// end; otherwise it waits for EVENT_NF.
				if (hasNoMaximum()) {
					currentEpisodeId = manager.newUniqueId();
					retExtra.add(EpisodeDataPoint.createStartOfValidity(getSV(now, statePFfound, -1), currentEpisodeId,
							statePFfound, -1, hasEV()));
					long ev = getEV(now, statePFfound, -1);
					if (defined(ev)) {
						// The end-of-validity alarm is set only when ESS gives a finite end.
						setEVAlarm(ev);
					}
				}
				break;

			// maximum duration passed
			case EVENT_MAX_DU:
				// Past the maximum the finding is dropped with no output; the next rising edge can
				// start again.
				statePFfound = STATE_NOT_FOUND;
				break;

			// condition became true
			case EVENT_PF:
				// A new rising edge resets the per-episode flags; an earlier finding is simply
				// replaced.
				statePFfound = now;
				stateMinDuPassed = false;
				stateEVbeforeNF = false;

				// i)  start the interval alarms
				setDurationAlarms(now);

				// ii) pass the minimum duration if min = 0
				if (EffMinDu == 0) ret = (MultipleValidTimeDataPoint)processEvent(now, EVENT_MIN_DU);
				break;

			// condition became false
			case EVENT_NF:
				if (statePFfound != STATE_NOT_FOUND) {
					if (stateMinDuPassed) {
						if (hasNoMaximum()) {
							retExtra.add(EpisodeDataPoint.createEndOfBeforeFound(getSV(now, statePFfound, now),
									currentEpisodeId, statePFfound, now, hasEV()));

							// The end of validity is sent here only if alarm 5 has not already
							// sent it; the pending alarm is then cancelled.
							if (!stateEVbeforeNF) {
								long ev = getEV(now, statePFfound, now);
								if (defined(ev)) {
									retExtra.add(EpisodeDataPoint.createEndOfValidity(ev, currentEpisodeId));
									cancelEVAlarm();
								}
							}
						}
						else {
							currentEpisodeId = manager.newUniqueId();
							retExtra.add(EpisodeDataPoint.createStartOfValidity(getSV(now, statePFfound, now),
									currentEpisodeId, statePFfound, now, hasEV()));
							long ev = getEV(now, statePFfound, now);
							if (defined(ev)) {
								retExtra.add(EpisodeDataPoint.createEndOfValidity(ev, currentEpisodeId));
							}
						}
					}

					// uninstall the duration alarms
					statePFfound = STATE_NOT_FOUND;
					cancelDurationAlarms();
				}
				break;

			default:
				break;
		}

		// ret is set only by the nested EVENT_MIN_DU, which collects into its own list, so both are
		// never filled at once.
		assert ret == null || retExtra.size() == 0;

		if (retExtra.size() > 0) {
			ret = new MultipleValidTimeDataPoint(now, retExtra);
		}

		return ret;
	}

	// doc: see abstract class
	protected void cancelAlarms() {
		manager.cancelPreAlarm(this, EVENT_EV);
		manager.cancelPreAlarm(this, EVENT_MIN_DU);
		manager.cancelPostAlarm(this, EVENT_MAX_DU);
	}

	/**
	 * Set alarms for minimum/maximum duration.
	 *
	 * @param ts0 The reference point for setting the alarm.
	 */
	private void setDurationAlarms(long ts0) {
		assert EffMinDu >= 0;
		assert EffMaxDu > 0;

		// no alarm for a zero minimum
		if (EffMinDu != 0) {
			manager.setPreAlarm(this, ts0 + EffMinDu, EVENT_MIN_DU);
		}
		// MAX_VALUE means no maximum, hence no alarm
		if (EffMaxDu != Long.MAX_VALUE) {
			manager.setPostAlarm(this, ts0 + EffMaxDu, EVENT_MAX_DU);
		}
	}

	/**
	 * Cancel the alarms set by setDurationAlarms().
	 */
	private void cancelDurationAlarms() {
		assert EffMinDu >= 0;
		assert EffMaxDu > 0;

		// no alarm for a zero minimum
		if (EffMinDu != 0) {
			manager.cancelPreAlarm(this, EVENT_MIN_DU);
		}
		// MAX_VALUE means no maximum, hence no alarm
		if (EffMaxDu != Long.MAX_VALUE) {
			manager.cancelPostAlarm(this, EVENT_MAX_DU);
		}
	}

	/**
	 * @param time The alarm time.
	 */
	private void setEVAlarm(long time) {
		manager.setPreAlarm(this, time, EVENT_EV);
	}

	private void cancelEVAlarm() {
		manager.cancelPreAlarm(this, EVENT_EV);
	}

	/**
	 *
	 * @param time The return value is lowerbounded at this time point (now normally).
	 * @param pfFound Time the parameter proposition was found.
	 * @param negativeFlank Time the condition became false, or -1.
	 * @return The start of validity of the episode.
	 */
	private long getSV(long time, long pfFound, long negativeFlank) {
		// A negativeFlank of 0 is rejected, since -1 is the only marker for no fall.
		assert negativeFlank == -1 || negativeFlank > 0 : "Illegal negativeFlank";

		// bounds from LSS, LFS and the minimum duration
		long dlLS = time;
		long dlF  = time;
		long dmDu = time;

		if (defined(LSS)) dlLS = pfFound - LSS;
		if (negativeFlank != -1) {
			if (defined(LFS)) {
				dlF = negativeFlank - LFS;
			} else {
				dlF = negativeFlank;
			}
		}

		// The start of validity is the latest of pfFound - LSS, the fall minus LFS, and pfFound +
		// MinDu, and never earlier than time.
		dmDu = pfFound + MinDu;

		long maxStart = Math.max(Math.max(dlLS, dlF), dmDu);

		// cannot start before now
		assert maxStart >= time : "Wrong assertion?";
		return Math.max(maxStart, time);
	}

	/**
	 * @param time The return value is lowerbounded at this time point.
	 * @param pfFound Time the parameter proposition was found.
	 * @param negativeFlank Time the condition became false, or -1.
	 * @return The end of validity of the episode, or Long.MAX_VALUE if unbounded.
	 */
	private long getEV(long time, long pfFound, long negativeFlank) {
		assert negativeFlank == -1 || negativeFlank > 0 : "Illegal negativeFlank";

		// bounds from ESS and EFS
		long dlLS = Long.MAX_VALUE;
		long dmAx = Long.MAX_VALUE;

		// The end of validity is the earlier of pfFound - ESS and the fall minus EFS, and never
		// earlier than time; if neither is defined it is MAX_VALUE.
		if (defined(ESS)) dlLS = pfFound - ESS;
		if (negativeFlank != -1 && defined(EFS)) {
			dmAx = negativeFlank - EFS;
		}

		// at least now
		return Math.max(Math.min(dlLS, dmAx), time);
	}

	private boolean hasNoMaximum() {
		// Both the duration and the finishing shift must be open for the end to be unbounded.
		return MaxDu == Long.MAX_VALUE && LFS == Long.MAX_VALUE;
	}

	private boolean hasEV() {
		return ESS != Long.MIN_VALUE || EFS != Long.MIN_VALUE;
	}
}
