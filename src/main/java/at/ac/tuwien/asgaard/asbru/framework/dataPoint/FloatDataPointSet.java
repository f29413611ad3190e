/*
 * Typed DataPointSet of FloatDataPoint values; the accessor and copy cast the inherited dataPoints
 * array back to FloatDataPoint, and logging uses the element name floatDataPointSet.
 */
package at.ac.tuwien.asgaard.asbru.framework.dataPoint;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;

import java.io.PrintWriter;

/**
 * {@link DataPointSet} with {@link FloatDataPoint}s.
 */
public final class FloatDataPointSet extends DataPointSet {
	public FloatDataPointSet(final long validTime, final FloatDataPoint[] subDataPoints) {
		super(validTime, subDataPoints);
	}

	/** @inheritDoc */
	public DataPoint copy(final long newValidTime) {
		// The same array reference goes to the new set; only the valid time differs.
		return new FloatDataPointSet(newValidTime, (FloatDataPoint[]) dataPoints);
	}

	public FloatDataPoint getFloatDataPoint(final int idx) {
		return (FloatDataPoint) dataPoints[idx];
	}

	/** @inheritDoc */
	public void logToXML(final PrintWriter log, final BaseModule module) {
		internalLogToXML(log, module, "floatDataPointSet");
	}
}
