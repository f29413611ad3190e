package at.ac.tuwien.asgaard.asbru.dataAbstraction.calendar;

import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.IntDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.TimeDataPoint;

import java.util.Calendar;

/**
 * An abstraction module that returns the day of the week (the
 * numeric value of the java.util.Calendar.DAY_OF_WEEK field) of the
 * time of the incoming time data point.
 */
public final class DayOfWeekModule
    extends CalendarModule {

	public DataPoint newData(DataPoint incomingDataPoint) {
		if (!incomingDataPoint.isValid()) {
			return createUndefined(incomingDataPoint.getValidTime());
		}

		// Get calendar which is set to the timeDataPoint's current time
		long time = ((TimeDataPoint)incomingDataPoint).getValue();
		// The shared calendar is reset to this time, so its fields must be read before any other
		// call to getCalendar.
		Calendar calendar = getCalendar(time);

		// Calendar numbers the days from Sunday as 1 to Saturday as 7, independent of locale.
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

		return new IntDataPoint(incomingDataPoint.getValidTime(), dayOfWeek);
	}
}
