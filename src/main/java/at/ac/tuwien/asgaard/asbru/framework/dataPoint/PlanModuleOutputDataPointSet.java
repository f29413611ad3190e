/*
 * Typed DataPointSet of PlanModuleOutputDataPoint values, adding only a typed copy and XML logging
 * under the element name planModuleOutputDataPointSet.
 */
package at.ac.tuwien.asgaard.asbru.framework.dataPoint;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;

import java.io.PrintWriter;

/**
 * {@link DataPointSet} with {@link PlanModuleOutputDataPoint}s.
 */
public final class PlanModuleOutputDataPointSet extends DataPointSet {
	public PlanModuleOutputDataPointSet(final long validTime, final PlanModuleOutputDataPoint[] subDataPoints) {
		super(validTime, subDataPoints);
	}

	/** @inheritDoc */
	public DataPoint copy(final long newValidTime) {
		// The new set gets the same array reference and a new valid time; the cast needs the
		// inherited array to be a PlanModuleOutputDataPoint[] at run time.
		return new PlanModuleOutputDataPointSet(newValidTime, (PlanModuleOutputDataPoint[]) dataPoints);
	}

	/** @inheritDoc */
	public void logToXML(final PrintWriter log, final BaseModule module) {
		internalLogToXML(log, module, "planModuleOutputDataPointSet");
	}
}
