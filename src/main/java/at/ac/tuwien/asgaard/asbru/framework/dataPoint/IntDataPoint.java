package at.ac.tuwien.asgaard.asbru.framework.dataPoint;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;

import java.io.PrintWriter;

/**
 * Integer-valued data point; also used for boolean (1/0) and qualitative values (with a label).
 */
public final class IntDataPoint extends NumberDataPoint {
	/** Value that marks an undefined data point. */
	public static final int UNDEFINED = Integer.MIN_VALUE;

	public IntDataPoint(final long validTime, final int value) {
		this(validTime, value, null);
	}

	/**
	 * Create a boolean data point.
	 * @param validTime See {@link DataPoint#DataPoint(long)}.
	 * @param value <code>true</code> gives 1, <code>false</code> gives 0.
	 */
	public IntDataPoint(final long validTime, final boolean value) {
		this(validTime, value ? 1 : 0, null);
	}

	/**
	 * Create the data point.
	 * @param validTime See {@link DataPoint#DataPoint(long)}.
	 * @param value The value.
	 * @param qualitativeValue The qualitative label of the value, may be <code>null</code>.
	 */
	public IntDataPoint(final long validTime, final int value, final String qualitativeValue) {
		super(validTime);
		this.value = value;
		this.qualitativeValue = qualitativeValue;
	}

	public static IntDataPoint createUndefined(final long validTime) {
		return new IntDataPoint(validTime, UNDEFINED, "undefined");
	}

	public int getValue() {
		return value;
	}

	/** @inheritDoc */
	public Number getNumber() {
		return Integer.valueOf(value);
	}

	/** @inheritDoc */
	public DataPoint copy(final long newValidTime) {
		return new IntDataPoint(newValidTime, value, qualitativeValue);
	}

	/** @inheritDoc */
	public boolean isValid() {
		return value != UNDEFINED;
	}

	/** @inheritDoc */
	public String toString() {
		return "VT:\t" + getValidTime() + (isValid() ? "\tValue:\t" + value : "\tinvalid") + ((qualitativeValue != null) ? " (" + qualitativeValue + ")" : "");
	}

	/** @inheritDoc */
	public void logToXML(final PrintWriter log, final BaseModule module) {
		internalLogToXML(log, module, "intDataPoint", (qualitativeValue != null && isValid()) ? " qualitativeValue=\"" + qualitativeValue + '"' : "");
	}

	private final int value;
	private final String qualitativeValue;
}
