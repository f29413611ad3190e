/*
 * Typed DataPointSet of IntDataPoint values; the accessor and copy cast the inherited dataPoints
 * array back to IntDataPoint, and logging uses the element name intDataPointSet.
 */
package at.ac.tuwien.asgaard.asbru.framework.dataPoint;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;

import java.io.PrintWriter;

/**
 * {@link DataPointSet} with {@link IntDataPoint}s.
 */
public final class IntDataPointSet extends DataPointSet {
	public IntDataPointSet(final long validTime, final IntDataPoint[] subDataPoints) {
		super(validTime, subDataPoints);
	}

	/** @inheritDoc */
	public DataPoint copy(final long newValidTime) {
		// The cast throws ClassCastException if the inherited array's runtime type is not
		// IntDataPoint[].
		return new IntDataPointSet(newValidTime, (IntDataPoint[]) dataPoints);
	}

	public IntDataPoint getIntDataPoint(final int idx) {
		return (IntDataPoint) dataPoints[idx];
	}

	public int getDataPointCount() {
		return size();
	}

	/** @inheritDoc */
	public void logToXML(final PrintWriter log, final BaseModule module) {
		internalLogToXML(log, module, "intDataPointSet");
	}
}
