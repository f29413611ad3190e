package at.ac.tuwien.asgaard.asbru.framework.dataPoint;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.PlanState;

import java.io.PrintWriter;

/**
 * Superclass for data points (single timestamped data values).
 */
public abstract class DataPoint {
	/**
	 * Create the data point.
	 *
	 * @param validTime Time when the data is valid.
	 */
	protected DataPoint(final long validTime) {
		this.validTime = validTime;
	}

	/**
	 * Get the valid time point.
	 * @return The valid time point.
	 */
	public final long getValidTime() {
		return validTime;
	}

	/**
	 * Return a copy.
	 * @param newValidTime The validTime of the copy.
	 * @return A copy with new valid time.
	 */
	public abstract DataPoint copy(long newValidTime);

	/**
	 * Get a string representation of this data point.
	 * @return Text representation.
	 */
	public abstract String toString();
	
	/**
	 * Check whether the data point's value is valid.
	 * @return <code>true</code> iff the value is valid.
	 */
	public abstract boolean isValid();
	
	/**
	 * Log this data point as a XML element.
	 * @param log The log stream.
	 * @param module The {@link BaseModule} defining the data type.
	 */
	public abstract void logToXML(java.io.PrintWriter log, BaseModule module);
	
	/**
	 * Create a data point that represents an undefined value.
	 * @param typeConstant The type of module used by {@link at.ac.tuwien.asgaard.asbru.framework.BaseModule#getType()}.
	 * @param validTime The valid time of the data point.
	 * @return An invalid data point.
	 * @throws UnsupportedOperationException Iff the type is unknown.
	 */
	public static DataPoint createUndefined(final int typeConstant, final long validTime) {
		DataPoint ret;
		
		// The constants must stay in line with BaseModule#getType(). Each group of codes maps to
		// the undefined form of one data point kind.
		switch (typeConstant) {
		case BaseModule.INT_DATA_POINT:
		case BaseModule.NO_DATA_POINT:
		case BaseModule.ANY_DATA_POINT: {
			// Integer.MIN_VALUE with the text "undefined" marks an int point with no value.
			ret = new IntDataPoint(validTime, Integer.MIN_VALUE, "undefined");
			break;
		}
		
		case BaseModule.FLOAT_DATA_POINT: {
			ret = new FloatDataPoint(validTime, Double.NaN);
			break;
		}

		case BaseModule.INT_DATA_POINT_SET_N_ARY:
		case BaseModule.INT_DATA_POINT_SET_BINARY:
		case BaseModule.INT_DATA_POINT_SET: {
			// A null sub array makes a set report isValid() as false.
			ret = new IntDataPointSet(validTime, null);
			break;
		}
		
		case BaseModule.FLOAT_DATA_POINT_SET_BINARY:
		case BaseModule.FLOAT_DATA_POINT_SET_N_ARY:
		case BaseModule.FLOAT_DATA_POINT_SET: {
			ret = new FloatDataPointSet(validTime, null);
			break;
		}
		
		case BaseModule.FLOAT_DATA_POINT_SERIES_BY_VALUE:
		case BaseModule.FLOAT_DATA_POINT_SERIES_BY_TIME:
		case BaseModule.FLOAT_DATA_POINT_SERIES_ANY: {
			// -1L is passed as the series' second time argument for an undefined series.
			ret = new FloatDataPointSeries(validTime, -1L, null);
			break;
		}
		
		case BaseModule.REGRESSION_LINE_DATA_POINT: {
			// A regression line is undefined when both of its points are NaN and all coefficients
			// are zero.
			ret = new RegressionLineDataPoint(validTime, new FloatDataPoint(validTime, Double.NaN), new FloatDataPoint(validTime, Double.NaN), 0.0, 0.0, 0.0);
			break;
		}

		case BaseModule.DATA_POINT_SET: {
			ret = new DataPointSet(validTime, null);
			break;
		}

		case BaseModule.TIME_DATA_POINT: {
			ret = new TimeDataPoint(validTime, Long.MIN_VALUE);
			break;
		}

		case BaseModule.TIME_DATA_POINT_SET:
		case BaseModule.TIME_DATA_POINT_SET_BINARY:
		case BaseModule.TIME_DATA_POINT_SET_N_ARY: {
			ret = new TimeDataPointSet(validTime, null);
			break;
		}

		case BaseModule.EPISODE_DATA_POINT: {
			ret = EpisodeDataPoint.createUndefined(validTime);
			break;
		}

		case BaseModule.EPISODE_DATA_POINT_SET:
		case BaseModule.EPISODE_DATA_POINT_SET_BINARY:
		case BaseModule.EPISODE_DATA_POINT_SET_N_ARY: {
			ret = new EpisodeDataPointSet(validTime, null);
			break;
		}
		
		case BaseModule.PLAN_MODULE_OUTPUT_DATA_POINT: {
			ret = new PlanModuleOutputDataPoint(validTime, PlanState.UNKNOWN, null, null, false);
			break;
		}
		
		case BaseModule.PLAN_MODULE_OUTPUT_DATA_POINT_SET: {
			ret = new PlanModuleOutputDataPointSet(validTime, null);
			break;
		}
		
		// Unknown type codes fail loudly instead of returning null.
		default: {
			throw new UnsupportedOperationException("createUndefined not implemented for type " + typeConstant);
		}
		}
		
		return ret;
	}

	protected final long validTime;
}
