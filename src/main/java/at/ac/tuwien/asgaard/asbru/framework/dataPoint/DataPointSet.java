package at.ac.tuwien.asgaard.asbru.framework.dataPoint;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;

import java.io.PrintWriter;

/**
 * Data point that aggregates all input values that are known at a certain time point.
 */
public class DataPointSet extends DataPoint {
	/**
	 * Create a data point set.
	 * @param validTime {@link DataPoint#DataPoint(long)}
	 * @param subDataPoints The sub data points.
	 */
	public DataPointSet(final long validTime, final DataPoint[] subDataPoints) {
		super(validTime);
		this.dataPoints = subDataPoints;
	}

	/** @inheritDoc */
	public DataPoint copy(final long newValidTime) {
		// The copy shares the same sub array with the original.
		return new DataPointSet(newValidTime, dataPoints);
	}

	/**
	 * Get the set of data points.
	 * @param idx Index of requested data point.
	 * @return The data point at <code>idx</code>.
	 */
	public final DataPoint getDataPoint(final int idx) {
		return dataPoints[idx];
	}
	
	/**
	 * Get the number of data points in the set.
	 * @return Number of data points.
	 */
	public final int size() {
		// An invalid set, one with a null array, reports size 0 instead of throwing.
		return (dataPoints == null) ? 0 : dataPoints.length;
	}

	/** @inheritDoc */
	public final String toString() {
		String r = "DataPointSet { VT: " + getValidTime() + "; ";
		
		if (dataPoints != null) {
			for (int i = 0; i < dataPoints.length; i++) {
				// Each sub point is printed in turn, so none of them may be null.
				r += "Value[" + i + "]: " + dataPoints[i].toString() + "; ";
			}
		} else {
			r += "Not valid";
		}
		
		r = r + " }";
		
		return r;
	}
	
	/** @inheritDoc */
	public final boolean isValid() {
		return dataPoints != null;
	}
	
	/** @inheritDoc */
	public void logToXML(final PrintWriter log, final BaseModule module) {
		internalLogToXML(log, module, "dataPointSet");
	}

	/**
	 * Write the set as an XML element named <code>elementName</code> with one child per sub data point.
	 */
	protected final void internalLogToXML(final PrintWriter log, final BaseModule module, final String elementName) {
		log.println('<' + elementName + ' ' + module.getLogAttributes() + " sourceIndex=\"" + module.getIndex() + "\" validTime=\"" + module.getTimestamp(getValidTime()) + "\" ticks=\"" + module.extractMicroTicks(getValidTime()) + "\">");
		
		if (dataPoints != null) {
			for (int n = 0; n < dataPoints.length; n++) {
				// Sub point n is logged with input module n, so the order of the array must match
				// the module's inputs; a set computed by the module (e.g. a histogram) is logged
				// with the module.
				BaseModule input = module.getInput(n);
				dataPoints[n].logToXML(log, (input != null && module.getInputCount() == dataPoints.length) ? input : module);
			}
		}
		
		log.println("</" + elementName + '>');
	}

	/** All sub data points at current valid time point. */
	protected final DataPoint[] dataPoints;
}
