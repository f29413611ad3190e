package at.ac.tuwien.asgaard.asbru.framework.dataPoint;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;

import java.io.PrintWriter;
import java.util.List;

/**
 * Carrier for several data points of different valid times, emitted at once by a module;
 * the executor splits it into its data points.
 */
public class MultipleValidTimeDataPoint extends DataPoint {
	/**
	 * Create the carrier.
	 * @param validTime See {@link DataPoint#DataPoint(long)}.
	 * @param dataPoints The {@link DataPoint}s.
	 */
	public MultipleValidTimeDataPoint(final long validTime, final List dataPoints) {
		super(validTime);
		this.dataPoints = (DataPoint[]) dataPoints.toArray(new DataPoint[dataPoints.size()]);
	}

	public int getDataPointCount() {
		return dataPoints.length;
	}

	public DataPoint getDataPoint(final int idx) {
		return dataPoints[idx];
	}

	/** @inheritDoc */
	public DataPoint copy(final long newValidTime) {
		return new MultipleValidTimeDataPoint(newValidTime, java.util.Arrays.asList(dataPoints));
	}

	/** @inheritDoc */
	public boolean isValid() {
		return dataPoints.length > 0;
	}

	/** @inheritDoc */
	public String toString() {
		String r = "MultipleValidTimeDataPoint { VT: " + getValidTime() + "; ";
		for (int i = 0; i < dataPoints.length; i++)
			r += "[" + i + "]: " + dataPoints[i].toString() + "; ";
		return r + " }";
	}

	/** @inheritDoc */
	public void logToXML(final PrintWriter log, final BaseModule module) {
		for (int i = 0; i < dataPoints.length; i++)
			dataPoints[i].logToXML(log, module);
	}

	private final DataPoint[] dataPoints;
}
