package at.ac.tuwien.asgaard.asbru.dataAbstraction.calendar;

import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.IntDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.TimeDataPoint;

import java.util.Calendar;

/**
 * An abstraction module that returns the month of the given
 * time data point.
 */
public final class MonthModule
    extends CalendarModule {

	public DataPoint newData(DataPoint incomingDataPoint) {
		if (!incomingDataPoint.isValid()) {
			return createUndefined(incomingDataPoint.getValidTime());
		}

		// Get calendar which is set to the timeDataPoint's current time
		long time = ((TimeDataPoint)incomingDataPoint).getValue();
		// The month depends on the default time zone near month boundaries.
		Calendar calendar = getCalendar(time);

		// Note that the month is 0-based (e.g., January is 0); it is
		// returned unchanged.
		int month = calendar.get(Calendar.MONTH);
		// The 0-based value is emitted as is, so December arrives as 11 and consumers must not
		// assume 1 to 12.
		return new IntDataPoint(incomingDataPoint.getValidTime(), month);
	}
}
