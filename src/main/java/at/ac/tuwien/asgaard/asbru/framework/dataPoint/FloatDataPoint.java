package at.ac.tuwien.asgaard.asbru.framework.dataPoint;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;

import java.io.PrintWriter;

/**
 * Floating point data point with an optional unit; NaN marks an undefined value.
 * Points are ordered by value.
 */
public final class FloatDataPoint extends NumberDataPoint implements Comparable {
	public FloatDataPoint(final long validTime, final double value) {
		this(validTime, value, null);
	}

	/**
	 * Create the data point.
	 * @param validTime See {@link DataPoint#DataPoint(long)}.
	 * @param value The value.
	 * @param unit The unit of the value, may be <code>null</code>.
	 */
	public FloatDataPoint(final long validTime, final double value, final String unit) {
		super(validTime);
		this.value = value;
		this.targetUnit = unit;
	}

	public double getValue() {
		return value;
	}

	public String getTargetUnit() {
		return targetUnit;
	}

	/** @inheritDoc */
	public Number getNumber() {
		return Double.valueOf(value);
	}

	/** @inheritDoc */
	public DataPoint copy(final long newValidTime) {
		return new FloatDataPoint(newValidTime, value, targetUnit);
	}

	/** @inheritDoc */
	public boolean isValid() {
		return !Double.isNaN(value);
	}

	/** Compare by value. */
	public int compareTo(final Object o) {
		return Double.compare(value, ((FloatDataPoint) o).value);
	}

	/** @inheritDoc */
	public String toString() {
		return "VT:\t" + getValidTime() + (isValid() ? "\tValue:\t" + value : "\tinvalid") + ((targetUnit != null) ? ", \tunit:\t" + targetUnit : "");
	}

	/** @inheritDoc */
	public void logToXML(final PrintWriter log, final BaseModule module) {
		internalLogToXML(log, module, "floatDataPoint", (targetUnit != null) ? " unit=\"" + targetUnit + '"' : "");
	}

	private final double value;
	private final String targetUnit;
}
