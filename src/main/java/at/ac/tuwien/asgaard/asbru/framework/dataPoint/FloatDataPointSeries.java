package at.ac.tuwien.asgaard.asbru.framework.dataPoint;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;

import java.io.PrintWriter;

/**
 * A series of {@link FloatDataPoint}s (e.g. the content of a time window) that starts at a given
 * time; a series without points (start -1) is not valid.
 */
public final class FloatDataPointSeries extends DataPoint {
	/**
	 * Create the series.
	 * @param validTime See {@link DataPoint#DataPoint(long)}.
	 * @param start The start time of the series, -1 if it is empty.
	 * @param dataPoints The points, may be <code>null</code>.
	 */
	public FloatDataPointSeries(final long validTime, final long start, final FloatDataPoint[] dataPoints) {
		super(validTime);
		this.start = start;
		this.dataPoints = dataPoints;
	}

	public long getStart() {
		return start;
	}

	public int size() {
		return (dataPoints == null) ? 0 : dataPoints.length;
	}

	public FloatDataPoint getFloatDataPoint(final int idx) {
		return dataPoints[idx];
	}

	/** @inheritDoc */
	public DataPoint copy(final long newValidTime) {
		return new FloatDataPointSeries(newValidTime, start, dataPoints);
	}

	/** @inheritDoc */
	public boolean isValid() {
		return dataPoints != null;
	}

	/** @inheritDoc */
	public String toString() {
		String r = "FloatDataPointSeries { VT: " + getValidTime() + "; start: " + start + "; ";
		for (int i = 0; i < size(); i++)
			r += "Value[" + i + "]: " + dataPoints[i].toString() + "; ";
		return r + (isValid() ? "" : "Not valid") + " }";
	}

	/** @inheritDoc */
	public void logToXML(final PrintWriter log, final BaseModule module) {
		log.println("<floatDataPointSeries " + module.getLogAttributes() + " sourceIndex=\"" + module.getIndex() + "\" validTime=\"" + module.getTimestamp(getValidTime()) + "\" ticks=\"" + module.extractMicroTicks(getValidTime()) + "\" valid=\"" + isValid() + "\" size=\"" + size() + "\"/>");
	}

	private final long start;
	private final FloatDataPoint[] dataPoints;
}
