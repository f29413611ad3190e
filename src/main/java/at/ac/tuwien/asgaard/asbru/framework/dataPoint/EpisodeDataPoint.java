package at.ac.tuwien.asgaard.asbru.framework.dataPoint;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;

import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * Validity events for an {@link EpisodeDataPointSet}.
 */
public final class EpisodeDataPoint extends DataPoint implements MergeableDataPoint {
	/**
	 * Undefined value for positive/negative flank.
	 */
	public static final long UNDEFINED = -1;

	/** Possible {@link EpisodeInfo#flags} */
	public static final int FLAG_START_OF_VALIDITY = 1, FLAG_END_OF_BEFORE_FOUND = 2, FLAG_END_OF_VALIDITY = 4, FLAG_REVOKABLE = 8;

	/**
	 * Create a start of validity event. This event means that the episode has been found in input.
	 * 
	 * @param time Point in time when the episode is known.
	 * @param positiveFlank Example: "First positive preprocessed value when motion starts". May be {@link #UNDEFINED}.
	 * @param negativeFlank Example: "Last positive preprocessed value when motion starts". May be {@link #UNDEFINED}.
	 * @param ID Example: "ID of motion episode from subject A".
	 * @param idsAreRevokable Set to <code>true</code> iff ID's may get invalid when new information arrives.
	 * @return Event that signals the start of validity.
	 */
	public static EpisodeDataPoint createStartOfValidity(final long time, final long ID, final long positiveFlank, final long negativeFlank, final boolean idsAreRevokable) {
		// The ID must be positive and the positive flank must be known. The negative flank may be
		// UNDEFINED, that is, any negative value.
		if (ID <= 0 || positiveFlank < 0)
			throw new IllegalArgumentException("createStartOfValidity");
		
		int f = FLAG_START_OF_VALIDITY;
		
		if (idsAreRevokable)
			f |= FLAG_REVOKABLE;
		
		return new EpisodeDataPoint(f, time, ID, positiveFlank, negativeFlank);
	}
	
	/**
	 * Create a end of "before found" event. This event means that further positive flanks will not start with a value before <code>negativeFlank</code> and also that the ID of this event will be re-used by another flank positive/negative.
	 * 
	 * @param time Point in time when the episode is confirmed.
	 * @param positiveFlank Example: "First positive preprocessed value when motion starts". May not be {@link #UNDEFINED}.
	 * @param negativeFlank Example: "Last positive preprocessed value when motion starts". May not be {@link #UNDEFINED}.
	 * @param ID Example: "ID of motion episode from subject A".
	 * @param idsAreRevokable Set to <code>true</code> iff ID's may get invalid when new information arrives.
	 * @return Event that signals the end of the "before found" interval.
	 */
	public static EpisodeDataPoint createEndOfBeforeFound(final long time, final long ID, final long positiveFlank, final long negativeFlank, final boolean idsAreRevokable) {
		// Both flanks must be known. EpisodeInfo further rejects a positive flank that comes after
		// the negative flank.
		if (ID <= 0 || positiveFlank < 0 || negativeFlank < 0)
			throw new IllegalArgumentException("EpisodeDataPoint#createEndOfBeforeFound: vt=" + time + " id=" + ID + " pF=" + positiveFlank + " nF=" + negativeFlank);
		
		int f = FLAG_END_OF_BEFORE_FOUND;
		
		if (idsAreRevokable)
			f |= FLAG_REVOKABLE;

		return new EpisodeDataPoint(f, time, ID, positiveFlank, negativeFlank);
	}
	
	/**
	 * Create an end of validity event. This event means that the identified episode ends.
	 * @param time Point in time when the episode is known.
	 * @param ID Example: "ID of motion episode from subject A".
	 * @return Event that signals the end of validity.
	 */
	public static EpisodeDataPoint createEndOfValidity(final long time, final long ID) {
		if (ID <= 0)
			throw new IllegalArgumentException("EpisodeDataPoint#createEndOfValidity: id <= 0");
		
		return new EpisodeDataPoint(FLAG_END_OF_VALIDITY, time, ID, UNDEFINED, UNDEFINED);
	}

	/**
	 * Create a marker used to identify the point in time after which no new episodes will be reported any more.
	 * 
	 * @param time Time point after all data has processed. Only data sources that have an endOfData value larger than this value can possibly produce episodes.
	 * @return Event that surmarizes the "end of monitoring" period.
	 */
	public static EpisodeDataPoint createEndOfMonitoring(final long time) {
		// The marker carries an empty info array, so it is valid (isValid true) but holds no
		// episodes. This differs from createUndefined, whose array is null.
		return new EpisodeDataPoint(time, new EpisodeInfo[]{}, true);
	}

	/**
	 * Create a undefined data point to indicate that no information is available yet (and no end of monitoring has been reported!).
	 * @param time The valid time of the data point.
	 * @return A undefined episode data point.
	 */
	public static EpisodeDataPoint createUndefined(final long time) {
		return new EpisodeDataPoint(time, null, false);
	}

	/**
	 * Create an episode data point. Please use the other constructors or the static <code>create...</code> methods.
	 *
	 * @see #EpisodeDataPoint(int, long, long, long, long)
	 * @param time The point in time when the episode is reported.
	 * @param episodeInfo Details.
	 * @param isEndOfMonitoring - Whether this is a end of monitoring marker.
	 */
	protected EpisodeDataPoint(final long time, final EpisodeInfo[] episodeInfo, final boolean isEndOfMonitoring) {
		super(time);
		this.episodeInfo = episodeInfo;
		endOfMonitoring = isEndOfMonitoring;
	}

	/**
	 * Create a data point with one episode info. See {@link EpisodeInfo} for details.
	 * @param flags - {@link EpisodeInfo#flags}
	 * @param time - {@link DataPoint#DataPoint(long)}
	 * @param ID - {@link EpisodeInfo#ID}
	 * @param positiveFlank - {@link EpisodeInfo#positiveFlank}
	 * @param negativeFlank - {@link EpisodeInfo#negativeFlank}
	 * @see #EpisodeDataPoint(long, EpisodeInfo[], boolean)
	 */
	protected EpisodeDataPoint(final int flags, final long time, final long ID, final long positiveFlank, final long negativeFlank) {
		// Any negative ID or flank is normalised to -1 (UNDEFINED) in EpisodeInfo.
		this(time, new EpisodeInfo[]{new EpisodeInfo(flags, ID, positiveFlank, negativeFlank)}, false);
	}

	/** @inheritDoc */
	public DataPoint copy(final long newValidTime) {
		return new EpisodeDataPoint(newValidTime, episodeInfo, endOfMonitoring);
	}

	/** @inheritDoc */
	public String toString() {
		String ret = "VT:\t" + getValidTime();
		
		if (!isValid())
			return ret + ",\tInvalid";
		
		ret += ",\tEndOfMonitoring: " + endOfMonitoring;
		
		for (int n = 0; n < episodeInfo.length; n++) {
			EpisodeInfo i = episodeInfo[n];
			
			ret += "\n\t\t\tEpisode:\tID: " + i.getId() + "\t(PF: " + i.getPositiveFlank() + ", NF: " + i.getNegativeFlank() + ", Flags: ";
			
			// The loop visits bits 1, 2 and 4 only, so FLAG_REVOKABLE is not printed.
			for (int f = 1; f <= 4; f *= 2) {
				switch (i.getFlags() & f) {
				case EpisodeDataPoint.FLAG_START_OF_VALIDITY: {
					ret += "SV ";
					break;
				}
				
				case EpisodeDataPoint.FLAG_END_OF_BEFORE_FOUND: {
					ret += "EndOfBeforeFound ";
					break;
				}
				
				case EpisodeDataPoint.FLAG_END_OF_VALIDITY: {
					ret += "EV ";
					break;
				}
				
				default: {
					break;
				}
				}
			}
			
			ret += ")";
		}
		
		return ret;
	}
	
	/** @inheritDoc */
	public boolean isValid() {
		return episodeInfo != null;
	}

	/**
	 * Get an episode detail.
	 *
	 * @param idx Index in internal array. Must be &lt; than result of {@link #getEpisodeCount()}.
	 * @return One details record.
	 */
	public EpisodeInfo getEpisodeInfo(final int idx) {
		return episodeInfo[idx];
	}

	/**
	 * Get the number of episode events that are grouped in this data point. 
	 * @return Result is &gt;= 0.
	 */
	public int getEpisodeCount() {
		// This throws a NullPointerException on an undefined point; check isValid() first.
		return episodeInfo.length;
	}

	/**
	 * Identifies whether no more episodes will be reported for the (analyzed) data series. When several input series are present, then this flag is set as soon as the <b>last</b> input series signals its endOfMonitoring events as soon as the corresponding end-point has been processed.
	 * 
	 * @return <code>true</code> iff no further {@link #getEpisodeInfo(int)} events will be reported.
	 */
	public boolean isEndOfMonitoring() {
		return endOfMonitoring;
	}
	
	/** @inheritDoc */
	public void logToXML(final PrintWriter log, final BaseModule module) {
		log.println("<episodeDataPoint " + module.getLogAttributes() + " sourceIndex=\"" + module.getIndex() + "\" validTime=\"" + module.getTimestamp(getValidTime()) + "\" ticks=\"" + module.extractMicroTicks(getValidTime()) + "\" endOfMonitoring=\"" + endOfMonitoring + "\" valid=\"" + isValid() + "\">");
		
		if (episodeInfo != null) {
			for (int n = 0; n < episodeInfo.length; n++) {
				EpisodeInfo ei = episodeInfo[n];
				
				log.println("\t<episodeInfo id=\"" + ei.getId() + "\"");
				
				if (ei.getPositiveFlank() != UNDEFINED)
					log.println("\t\tpositiveFlank=\"" + module.getTimestamp(ei.getPositiveFlank()) + "\" pf-ticks=\"" + module.extractMicroTicks(ei.getPositiveFlank()) + "\"");
				
				if (ei.getNegativeFlank() != UNDEFINED)
					log.println("\t\tnegativeFlank=\"" + module.getTimestamp(ei.getNegativeFlank()) + "\" nf-ticks=\"" + module.extractMicroTicks(ei.getNegativeFlank()) + "\"");
				
				log.println("\t\tstartOfValidity=\"" + ((ei.getFlags() & FLAG_START_OF_VALIDITY) > 0) + "\" endOfValidity=\"" + ((ei.getFlags() & FLAG_END_OF_VALIDITY) > 0) + "\" endOfBeforeFoundInterval=\"" + ((ei.getFlags() & FLAG_END_OF_BEFORE_FOUND) > 0) + "\" revokable=\"" + ((ei.getFlags() & FLAG_REVOKABLE) > 0) + "\"/>");
			}
		}
		
		log.println("</episodeDataPoint>");
	}

	/**
	 * Flank information for one episode.
	 */
	public static final class EpisodeInfo {
		/**
		 * Constructor.
		 * @param flags <code>FLAG_...</code> values.
		 * @param id ID of episode.
		 * @param positiveFlank Positive flank of episode.
		 * @param negativeFlank Negative flank of episode.
		 */
		EpisodeInfo(final int flags, long id, long positiveFlank, long negativeFlank) {
			if (id < 0)
				id = -1;

			if (positiveFlank < 0)
				positiveFlank = -1;

			if (negativeFlank < 0)
				negativeFlank = -1;

			// A positive flank may not come after the negative flank, unless the negative flank is
			// undefined.
			if (negativeFlank != -1 && positiveFlank > negativeFlank)
				throw new IllegalArgumentException("EpisodeInfo: pF > nF");
			
			this.flags = flags;
			ID = id;
			this.positiveFlank = positiveFlank;
			this.negativeFlank = negativeFlank;
		}

		/**
		 * Get the positive flank of this episode.
		 * @return Positive flank (or {@link EpisodeDataPoint#UNDEFINED}).
		 */
		public long getPositiveFlank() {
			return positiveFlank;
		}

		/**
		 * Get the negative flank of this episode.
		 * @return Negative flank (or {@link EpisodeDataPoint#UNDEFINED}).
		 */
		public long getNegativeFlank() {
			return negativeFlank;
		}

		/**
		 * Get internal flags.
		 * @return A combination of <code>FLAG_...</code> values.
		 */
		public int getFlags() {
			return flags;
		}
		
		/**
		 * Get the ID of this event. May represent an ID that is mentioned in another output series.
		 * @return <code>ID > 0</code> if an episode has started, otherwise <code>ID == UNDEFINED</code>.
		 */
		public long getId() {
			return ID;
		}
		
		/**
		 * Identifies whether {@link #ID} identifies the start of an episode.
		 * @return <code>true</code> iff the start-of-validity flag is set.
		 */
		public boolean isStartOfValidity() {
			return ((flags & FLAG_START_OF_VALIDITY) != 0);
		}
		
		/**
		 * Identifies whether {@link #ID} identifies the end of an episode.
		 * @return <code>true</code> iff the end-of-validity flag is set.
		 */
		public boolean isEndOfValidity() {
			return ((flags & FLAG_END_OF_VALIDITY) != 0);
		}

		/**
		 * Identifies whether this is a "end of before found" event. If true then no further overlaps will be reported for any position before this flank.
		 * @return <code>true</code> iff the end-of-before-found flag is set.
		 */
		public boolean isEndOfBeforeFound() {
			return ((flags & FLAG_END_OF_BEFORE_FOUND) != 0);
		}

		/**
		 * Whether the ID's that are mentioned in the episode info may get invalid when new data arrives.
		 * @return <code>true</code> iff IDs may become invalid when new input arrives.
		 */
		public boolean isRevokable() {
			return ((flags & FLAG_REVOKABLE) != 0);
		}

		/**
		 * Internal method to merge two EpisodeInfo objects.
		 * @param other Other info.
		 * @return The object that is the merged result, <code>null</code> iff IDs or positive flanks of non-undefined infos do not match.
		 */
		public EpisodeInfo merge(final EpisodeInfo other) {
			// Two infos conflict only when both IDs, or both positive flanks, are defined and
			// differ. An undefined value matches anything.
			if (getId() != UNDEFINED && other.getId() != UNDEFINED && getId() != other.getId())
				return null;
			
			if (getPositiveFlank() != UNDEFINED && other.getPositiveFlank() != UNDEFINED && getPositiveFlank() != other.getPositiveFlank())
				return null;
			
			int f = getFlags() | other.getFlags();
			// Values that are defined in other win; this info's values fill in where other has
			// UNDEFINED.
			long id = (other.getId() != UNDEFINED) ? other.getId() : getId();
			long pF = (other.getPositiveFlank() != UNDEFINED) ? other.getPositiveFlank() : getPositiveFlank();
			long nF = (other.getNegativeFlank() != UNDEFINED) ? other.getNegativeFlank() : getNegativeFlank();
			
			// A start of validity takes priority; a merged info never carries both the start flag
			// and the end-of-before-found flag.
			if ((f & EpisodeDataPoint.FLAG_START_OF_VALIDITY) != 0)
				f &= ~EpisodeDataPoint.FLAG_END_OF_BEFORE_FOUND;
			
			return new EpisodeInfo(f, id, pF, nF);
		}

		public final int flags;
		public final long ID, positiveFlank, negativeFlank;
	}

	/** See {@link EpisodeInfo}. */
	public final EpisodeInfo[] episodeInfo;

	/** See {@link #isEndOfMonitoring()}. */
	public final boolean endOfMonitoring;

	/** @inheritDoc */
	public EpisodeDataPoint merge(final EpisodeDataPoint other) {
		final EpisodeDataPoint f = this;
		final EpisodeDataPoint o = other;
		
		if (f.getValidTime() != o.getValidTime())
			throw new IllegalArgumentException("Not the same validTime");
		
		if (!f.isValid() || !o.isValid()) {
			// If either side is invalid, the valid side is returned. If both are invalid, the
			// result is an undefined point.
			EpisodeDataPoint ff = (f.isValid()) ? f : o;
			return new EpisodeDataPoint(ff.getValidTime(), ff.episodeInfo, ff.endOfMonitoring);
		}
		
		long vt = f.getValidTime();
		boolean eM = f.endOfMonitoring || o.endOfMonitoring;
		// The infos of this point are copied, so the merge never changes this point's own array.
		EpisodeInfo[] res = new EpisodeInfo[f.episodeInfo.length];
		System.arraycopy(f.episodeInfo, 0, res, 0, f.episodeInfo.length);
		ArrayList<EpisodeInfo> add = new ArrayList<>();

		// Merge infos:
		
		for (int k = 0; k < o.episodeInfo.length; k++) {
			final EpisodeInfo oi = o.episodeInfo[k];
			int n;
			
			// Each info from other is merged into the first compatible info in res. If none fits,
			// it is appended as a separate episode.
			for (n = 0; n < res.length; n++) {
				EpisodeInfo m = res[n].merge(oi);
				
				if (m != null) {
					res[n] = m;
					break;
				}
			}
			
			if (n == res.length) {
				add.add(oi);
			}
		}

		// Add new infos:
		
		final EpisodeInfo[] r2 = new EpisodeInfo[res.length + add.size()];
		System.arraycopy(res, 0, r2, 0, res.length);
		// toArray gives an Object[]; arraycopy checks each element's type when copying it into r2.
		System.arraycopy(add.toArray(), 0, r2, res.length, add.size());
		
		return new EpisodeDataPoint(vt, r2, eM);
	}

	/** @inheritDoc */
	public DataPoint merge(final DataPoint other) {
		// A null, a different type, or a different valid time gives null instead of throwing.
		if (other == null)
			return null;
		
		try {
			return merge((EpisodeDataPoint)other);
		} catch (IllegalArgumentException e) {
			return null;
		} catch (ClassCastException e) {
			return null;
		}
	}
}
