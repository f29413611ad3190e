package at.ac.tuwien.asgaard.asbru.monitoring;

import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.EpisodeDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.TimeDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.TimeDataPointSet;
import at.ac.tuwien.asgaard.asbru.framework.helpers.ModuleState;

/**
 * Parameter proposition module whose time annotation is fixed relative to a reference point.
 * <br><br>
 * The time annotation is either given to a constructor or, if the module was created without it,
 * received as control data consisting of eight time points.
 *
 * @see MovingParameterPropositionModule
 */
public class FixedParameterPropositionModule extends ParameterPropositionModule {
	// reference point, absolute bounds of the starting and finishing interval, duration bounds
	private long RP, EST, LST, EFT, LFT, MinDu, MaxDu;

	// State definition
	//   0 ... during
	//   1 ... after
	//  -1 ... before
	private short stateStartingInterval, stateFinishingInterval, stateDuringInterval;
	//  >=0 ... time the parameter proposition was found
	//  -1 ... parameter proposition not found
	private long statePFfound;
	//  >=0 ... current episode id, episode running
	//  -1 ... no episode running
	private long currentEpisodeId;

	private FixedParameterPropositionModule(boolean withParameters, boolean inclStartingShift, boolean inclFinishingShift, boolean inclDuration) {
		// One input and, only when the time annotation is not passed in, eight control points
		// (reference point, offset, start bounds, finish bounds, duration bounds).
		super(INT_DATA_POINT, EPISODE_DATA_POINT, UPDATE_REGULAR, withParameters, inclStartingShift, inclFinishingShift, inclDuration);
		setFixedInputCount(1);
		if (!withParameters) setFixedControlCount(8);
	}

	/**
	 * Constructor making this module accept control data to define the time annotation.
	 *
	 * @param inclStartingShift Whether the bounds of the starting interval are inclusive.
	 * @param inclFinishingShift Whether the bounds of the finishing interval are inclusive.
	 * @param inclDuration Whether the duration bounds are inclusive.
	 */
	public FixedParameterPropositionModule(boolean inclStartingShift, boolean inclFinishingShift, boolean inclDuration) {
		this(false, inclStartingShift, inclFinishingShift, inclDuration);
	}

	/**
	 * Constructor making this module accept control data to define the time annotation.
	 * <br>
	 * By default, all bounds are inclusive.
	 */
	public FixedParameterPropositionModule() {
		// Delegates to the three-flag public constructor, so this module also waits for control
		// data rather than having a fixed annotation.
		this(true, true, true);
	}

	/**
	 * Time annotation in time units with primitive data type; for details, see the corresponding Object-typed constructor.
	 * @see at.ac.tuwien.asgaard.asbru.monitoring.FixedParameterPropositionModule#FixedParameterPropositionModule(Long, Long, Long, Long, Boolean, Long, Long, Boolean, Long, Long, Boolean)
	 */
	public FixedParameterPropositionModule(long rp, long refOffset, long minStart, long maxStart, boolean inclStartingShift, long minFinish, long maxFinish, boolean inclFinishingShift, long minDu, long maxDu, boolean inclDuration) {
		// check parameter consistency inside for that public version
		this(true, inclStartingShift, inclFinishingShift, inclDuration);
		set(rp, refOffset, minStart, maxStart, minFinish, maxFinish, minDu, maxDu);
	}

	/**
	 * Time annotation in time units.
	 *
	 * @param rp Reference point.
	 * @param refOffset Reference offset.
	 * @param minStart Minimum start.
	 * @param maxStart Maximum start.
	 * @param inclStartingShift Whether the bounds of the starting interval are inclusive.
	 * @param minFinish Minimum finish.
	 * @param maxFinish Maximum finish.
	 * @param inclFinishingShift Whether the bounds of the finishing interval are inclusive.
	 * @param minDu Minimum duration.
	 * @param maxDu Maximum duration.
	 * @param inclDuration Whether the duration bounds are inclusive.
	 */
	public FixedParameterPropositionModule(Long rp, Long refOffset, Long minStart, Long maxStart, Boolean inclStartingShift, Long minFinish, Long maxFinish, Boolean inclFinishingShift, Long minDu, Long maxDu, Boolean inclDuration) {
		// Only rp is required; a null rp throws on unboxing. Missing bounds become open:
		// MIN_VALUE/MAX_VALUE for start and finish, 0 and MAX_VALUE for duration, inclusive flags
		// true.
		this(rp.longValue(), refOffset == null ? 0 : refOffset,
			 minStart == null ? Long.MIN_VALUE : minStart, maxStart == null ? Long.MAX_VALUE : maxStart, inclStartingShift == null ? true : inclStartingShift,
		     minFinish == null ? Long.MIN_VALUE : minFinish, maxFinish == null ? Long.MAX_VALUE : maxFinish, inclFinishingShift == null ? true : inclFinishingShift,
		     minDu == null ? 0 : minDu, maxDu == null ? Long.MAX_VALUE : maxDu, inclDuration == null ? true : inclDuration);
	}

	/**
	 * Time annotation in time units, with inclusive bounds.
	 *
	 * @param rp Reference point.
	 * @param refOffset Reference offset.
	 * @param minStart Minimum start.
	 * @param maxStart Maximum start.
	 * @param minFinish Minimum finish.
	 * @param maxFinish Maximum finish.
	 * @param minDu Minimum duration.
	 * @param maxDu Maximum duration.
	 */
	public FixedParameterPropositionModule(Long rp, Long refOffset, Long minStart, Long maxStart, Long minFinish, Long maxFinish, Long minDu, Long maxDu) {
		this(rp, refOffset, minStart, maxStart, null, minFinish, maxFinish, null, minDu, maxDu, null);
	}

	// control data: reference point, reference offset, start bounds, finish bounds, duration bounds;
	// a missing or invalid reference point makes the time annotation illegal
	public boolean newControlData(DataPoint point, ModuleState state) {
		if (parametersInConstructor)
			throw new IllegalStateException("Time annotation given in constructor");
		// While paused the control data is dropped, not stored, so the annotation stays as it was.
		if (state == ModuleState.PAUSED) return true;

		TimeDataPoint[] points = ((TimeDataPointSet) point).copyDataPoints();
		// A missing or invalid reference point, or a point count other than eight, leaves the old
		// bounds in place but marks the annotation illegal.
		if (points.length == 8 && points[0].isValid()) {
			set(points[0].getValue(), points[1].isValid() ? points[1].getValue() : 0,
				points[2].isValid() ? points[2].getValue() : Long.MIN_VALUE,
				points[3].isValid() ? points[3].getValue() : Long.MAX_VALUE,
				points[4].isValid() ? points[4].getValue() : Long.MIN_VALUE,
				points[5].isValid() ? points[5].getValue() : Long.MAX_VALUE,
				points[6].isValid() ? points[6].getValue() : 0,
				points[7].isValid() ? points[7].getValue() : Long.MAX_VALUE);
			// Monitoring restarts with the new bounds; startMonitoring does nothing once
			// stateRunning is 2.
			startMonitoring();
			return true;
		}
		setTimeAnnotationLegal(false);
		return true;
	}
	
	// for doc, see the corresponding Object-typed constructor
	private void set(long rp, long refOffset, long minStart, long maxStart, long minFinish, long maxFinish, long minDu, long maxDu) {
		// Legal is assumed first and each failed check below clears it, so a later call can make
		// an earlier illegal annotation legal again.
		setTimeAnnotationLegal(true);

		// bounds relative to the reference point
		long EST = sub(minStart, refOffset);
		// The offset widens both intervals: with offset 5, bounds [10, 20] become [5, 25] relative
		// to RP. add and sub are used so an open bound at MIN_VALUE or MAX_VALUE stays open rather
		// than overflowing.
		long LST = add(maxStart, refOffset);
		long EFT = sub(minFinish, refOffset);
		long LFT = add(maxFinish, refOffset);

		// inconsistent bounds make the time annotation illegal;
		// MaxDu must be positive, MinDu non-negative
		if (EST > LST || EFT > LFT || EST > EFT || (LST > LFT && defined(LST)) ||
			minDu > maxDu || sub(EFT, LST) > maxDu || minDu > sub(LFT, EST) || EST >= LFT || 0 >= maxDu || 0 > minDu)
			setTimeAnnotationLegal(false);

		this.RP = rp;
		// Bounds become absolute times: RP 100 and relative EST 5 give EST 105.
		this.EST = add(rp, EST);
		this.LST = add(rp, LST);
		this.EFT = add(rp, EFT);
		this.LFT = add(rp, LFT);
		this.MinDu = minDu;
		this.MaxDu = maxDu;

		// latest start before time zero or latest finish not after time zero is illegal
		if (this.LST < 0 || this.LFT <= 0)
			setTimeAnnotationLegal(false);
	}

	// for doc, see abstract class
	protected void startMonitoring() {
		if (stateRunning == STATE_ILLEGAL) return;

		// 1. install alarms for the bounds that lie ahead
		if (EST >= 0) setPreAlarm(EST, EVENT_EST, inclStartingShift);
		// A MAX_VALUE latest start means no limit, so no post alarm is set; bounds already in the
		// past get no alarm either.
		if (LST >= 0 && LST != Long.MAX_VALUE) setPostAlarm(LST, EVENT_LST, inclStartingShift);
		if (EFT >= 0) setPreAlarm(EFT, EVENT_EFT, inclFinishingShift);
		if (LFT >= 0 && LFT != Long.MAX_VALUE) setPostAlarm(LFT, EVENT_LFT, inclFinishingShift);

		// 2. Initialize state
		lastConditionFulfilled = false;

		// 2.1 compute statexxxInterval
		if (EST < 0) stateStartingInterval = STATE_DURING; else stateStartingInterval = STATE_BEFORE;
		// A bound already in the past means that interval is entered at once; the matching alarm
		// was skipped above.
		if (EFT < 0) stateFinishingInterval = STATE_DURING; else stateFinishingInterval = STATE_BEFORE;

		// minimum duration not yet passed
		stateDuringInterval = STATE_BEFORE;

		// 2.2 statePFfound and currentEpisodeId
		//   statePFfound is set when the condition becomes true within the starting interval.
		statePFfound = STATE_NOT_FOUND; currentEpisodeId = -1;

		// 3. done preparing
		stateRunning = STATE_RUNNING;
	}

	// for doc, see abstract class
	// events: 1 earliest start reached, 2 latest start passed, 3 earliest finish reached,
	//         4 latest finish passed, 6 minimum duration reached, 7 maximum duration passed,
	//         8 condition became true, 9 condition became false
	protected DataPoint processEvent(long now, int event) {
		if (stateRunning == STATE_ILLEGAL)
			return terminate(now);

		if (isTerminated()) return null;

		EpisodeDataPoint ret = null;

		switch (event) {

			// earliest start reached
			case EVENT_EST:
				stateStartingInterval = STATE_DURING;
				break;

			// latest start passed
			case EVENT_LST:
				// Past the latest start, only a proposition already found can still form an
				// episode.
				if (statePFfound != STATE_NOT_FOUND)
					stateStartingInterval = STATE_PAST;
				else
					// no start within the starting interval, therefore we can terminate
					ret = terminate(now);
				break;

			// earliest finish reached
			case EVENT_EFT:
				stateFinishingInterval = STATE_DURING;
				// The finishing interval opens after the minimum duration may already have passed;
				// replaying EVENT_MIN_DU here lets it emit the start it could not emit then.
				if ((MinDu == 0 || stateDuringInterval == STATE_DURING) && statePFfound != STATE_NOT_FOUND) {
					assert (stateDuringInterval == STATE_DURING);
					ret = (EpisodeDataPoint)processEvent(now, EVENT_MIN_DU);
				}
				break;

			// latest finish passed
			case EVENT_LFT:
				ret = terminate(now);
				break;

			// minimum duration reached
			case EVENT_MIN_DU:
				stateDuringInterval = STATE_DURING;
				// An open-ended start is emitted only when neither MaxDu nor LFT bounds the end;
				// otherwise the episode is reported when the condition falls.
				if (stateFinishingInterval == STATE_DURING && MaxDu == Long.MAX_VALUE && LFT == Long.MAX_VALUE) {
					// no maximum, the episode starts now with an open end
					currentEpisodeId = manager.newUniqueId();
					ret = EpisodeDataPoint.createStartOfValidity(now, currentEpisodeId, statePFfound, -1, false);
				}
				break;

			// maximum duration passed
			case EVENT_MAX_DU:
				stateDuringInterval = STATE_PAST;
				// Past the maximum duration the current finding is discarded; it is fatal only
				// when no new start can follow.
				if (stateStartingInterval == STATE_DURING)
					statePFfound = STATE_NOT_FOUND;
				else
					ret = terminate(now);
				break;

			// condition became true
			case EVENT_PF:
				// Rising edges outside the starting interval are ignored, so statePFfound marks
				// only a start inside it.
				if (stateStartingInterval == STATE_DURING) {
					statePFfound = now;
					setDurationAlarms(now);
					stateDuringInterval = STATE_BEFORE;
					// With no minimum the duration is met on the same tick, so EVENT_MIN_DU is handled
					// right away.
					if (MinDu == 0) ret = (EpisodeDataPoint)processEvent(now, EVENT_MIN_DU);
				}
				break;

			// condition became false
			case EVENT_NF:
				// An episode is reported only if the fall lies in the finishing interval and after
				// the minimum duration.
				if (statePFfound != STATE_NOT_FOUND && stateFinishingInterval == STATE_DURING && stateDuringInterval == STATE_DURING) {
					if (MaxDu == Long.MAX_VALUE && LFT == Long.MAX_VALUE) {
						// This closes the open-ended episode begun in EVENT_MIN_DU, so currentEpisodeId
						// must still be that episode's id.
						ret = EpisodeDataPoint.createEndOfBeforeFound(now, currentEpisodeId, statePFfound, now, false);
					} else {
						currentEpisodeId = manager.newUniqueId();
						ret = EpisodeDataPoint.createStartOfValidity(now, currentEpisodeId, statePFfound, now, false);
					}
				}
				if (stateStartingInterval == STATE_DURING) {
					// a new start is still possible
					statePFfound = STATE_NOT_FOUND;
					cancelDurationAlarms();
				} else if (ret == null) {
					ret = terminate(now);
				} else {
					// The episode just created and the termination result are sent together as one
					// data point.
					ret = ret.merge(terminate(now));
				}
				break;

			default:
				break;
		}

		return ret;
	}

	// for doc, see abstract class
	protected void cancelAlarms() {
		// All six alarm kinds are cancelled whether or not they were set.
		cancelPreAlarm(EVENT_EST, inclStartingShift);
		cancelPostAlarm(EVENT_LST, inclStartingShift);
		cancelPreAlarm(EVENT_EFT, inclFinishingShift);
		cancelPostAlarm(EVENT_LFT, inclFinishingShift);
		cancelPreAlarm(EVENT_MIN_DU, inclDuration);
		cancelPostAlarm(EVENT_MAX_DU, inclDuration);
	}

	/**
	 * Set alarms for the defined interval (MinDu, MaxDu).
	 *
	 * @param ts0 The reference point for setting the alarm.
	 */
	private void setDurationAlarms(long ts0) {
		assert MinDu >= 0;
		assert MaxDu > 0;

		// no alarm for a zero minimum
		if (MinDu != 0) setPreAlarm(ts0 + MinDu, EVENT_MIN_DU, inclDuration);
		// MAX_VALUE means no maximum, hence no alarm
		if (MaxDu != Long.MAX_VALUE) setPostAlarm(ts0 + MaxDu, EVENT_MAX_DU, inclDuration);
	}

	/**
	 * Kill alarms set for the defined interval (MinDu, MaxDu).
	 */
	private void cancelDurationAlarms() {
		assert MinDu >= 0;
		assert MaxDu > 0;

		// no alarm for a zero minimum
		if (MinDu != 0) cancelPreAlarm(EVENT_MIN_DU, inclDuration);
		// MAX_VALUE means no maximum, hence no alarm
		if (MaxDu != Long.MAX_VALUE) cancelPostAlarm(EVENT_MAX_DU, inclDuration);
	}
}
