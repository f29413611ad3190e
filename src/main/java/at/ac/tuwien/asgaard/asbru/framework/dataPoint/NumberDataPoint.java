package at.ac.tuwien.asgaard.asbru.framework.dataPoint;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;

import java.io.PrintWriter;

/**
 * Superclass of the numerical data points ({@link IntDataPoint}, {@link FloatDataPoint}).
 */
public abstract class NumberDataPoint extends DataPoint {
	/**
	 * Create the data point.
	 * @param validTime See {@link DataPoint#DataPoint(long)}.
	 */
	protected NumberDataPoint(final long validTime) {
		super(validTime);
	}

	/**
	 * Get the value as a number.
	 * @return The value.
	 */
	public abstract Number getNumber();

	/**
	 * Write the point as an XML element named <code>elementName</code>; <code>extra</code> holds
	 * further attributes (may be empty).
	 */
	protected final void internalLogToXML(final PrintWriter log, final BaseModule module, final String elementName, final String extra) {
		log.print('<' + elementName + ' ' + module.getLogAttributes() + " sourceIndex=\"" + module.getIndex() + "\" validTime=\"" + module.getTimestamp(getValidTime()) + "\" ticks=\"" + module.extractMicroTicks(getValidTime()) + "\" valid=\"" + isValid() + '"');
		if (isValid())
			log.print(" value=\"" + getNumber() + '"');
		log.println(extra + "/>");
	}
}
