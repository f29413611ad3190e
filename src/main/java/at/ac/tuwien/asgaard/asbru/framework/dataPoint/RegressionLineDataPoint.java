/*
 * Holds a regression result in public final fields: two FloatDataPoints (center and end) and three
 * doubles. Validity depends on the center alone, and toString and logToXML print the line's
 * figures only when it is valid.
 */
package at.ac.tuwien.asgaard.asbru.framework.dataPoint;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;

import java.io.PrintWriter;

/**
 * A regression line: its center and end point with the standard error, standard deviation and
 * slope; undefined when the center is not valid.
 */
public final class RegressionLineDataPoint extends DataPoint {
	public RegressionLineDataPoint(final long validTime, final FloatDataPoint center, final FloatDataPoint end, final double std_err, final double std_dev, final double slope) {
		super(validTime);
		this.center = center;
		this.end = end;
		this.std_err = std_err;
		this.std_dev = std_dev;
		this.slope = slope;
	}

	/** @inheritDoc */
	public DataPoint copy(final long newValidTime) {
		return new RegressionLineDataPoint(newValidTime, center, end, std_err, std_dev, slope);
	}

	/** @inheritDoc */
	public boolean isValid() {
		// end is not checked, so a valid center requires a non-null end; toString and logToXML
		// dereference end in that case.
		return center != null && center.isValid();
	}

	/** @inheritDoc */
	public String toString() {
		return "VT:\t" + getValidTime() + (isValid() ? "\tcenter:\t" + center.getValue() + "\tend:\t" + end.getValue() + "\tslope:\t" + slope + "\tstd_err:\t" + std_err + "\tstd_dev:\t" + std_dev : "\tinvalid");
	}

	/** @inheritDoc */
	public void logToXML(final PrintWriter log, final BaseModule module) {
		log.print("<regressionLineDataPoint " + module.getLogAttributes() + " sourceIndex=\"" + module.getIndex() + "\" validTime=\"" + module.getTimestamp(getValidTime()) + "\" ticks=\"" + module.extractMicroTicks(getValidTime()) + "\" valid=\"" + isValid() + '"');
		// centerTime comes from the center point's own valid time, which may differ from this
		// point's validTime.
		if (isValid())
			log.print(" center=\"" + center.getValue() + "\" centerTime=\"" + module.getTimestamp(center.getValidTime()) + "\" end=\"" + end.getValue() + "\" slope=\"" + slope + "\" stdErr=\"" + std_err + "\" stdDev=\"" + std_dev + '"');
		// Closes the element in both cases, so an invalid line still gives a self-closed element
		// with valid="false".
		log.println("/>");
	}

	public final FloatDataPoint center;
	public final FloatDataPoint end;
	public final double std_err;
	public final double std_dev;
	public final double slope;
}
