package at.ac.tuwien.asgaard.asbru.framework.dataPoint;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;

import java.io.PrintWriter;

/**
 * {@link DataPointSet} with {@link EpisodeDataPoint}s.
 */
public final class EpisodeDataPointSet extends DataPointSet {
	/**
	 * Create an EpisodeDataPointSet.
	 *
	 * @param validTime See {@link DataPointSet#DataPointSet(long, DataPoint[])}.
	 * @param subDataPoints See {@link DataPointSet#DataPointSet(long, DataPoint[])}.
	 */
	public EpisodeDataPointSet(final long validTime, final EpisodeDataPoint[] subDataPoints) {
		super(validTime, subDataPoints);
	}

	/** @inheritDoc */
	public DataPoint copy(final long newValidTime) {
		// The cast needs the stored array to be an EpisodeDataPoint[] at runtime. The constructor
		// guarantees this, and for null the cast also succeeds.
		return new EpisodeDataPointSet(newValidTime, (EpisodeDataPoint[])dataPoints);
	}

	public EpisodeDataPoint getEpisodeDataPoint(final int idx) {
		// The cast cannot fail, because the constructor only accepts EpisodeDataPoint elements.
		return (EpisodeDataPoint)dataPoints[idx];
	}

	/** @inheritDoc */
	public void logToXML(final PrintWriter log, final BaseModule module) {
		internalLogToXML(log, module, "episodeDataPointSet");
	}
}
