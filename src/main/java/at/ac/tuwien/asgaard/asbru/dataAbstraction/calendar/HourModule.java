package at.ac.tuwien.asgaard.asbru.dataAbstraction.calendar;

import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.IntDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.TimeDataPoint;

import java.util.Calendar;

/**
 * An abstraction module that returns the current hour within a
 * 12 hour clock (e.g. the hour "9 p.m." would return "9" from
 * this module).
 */
public final class HourModule
    extends CalendarModule {

	public DataPoint newData(DataPoint incomingDataPoint) {
		if (!incomingDataPoint.isValid()) {
			return createUndefined(incomingDataPoint.getValidTime());
		}

		// Get calendar which is set to the timeDataPoint's current time
		long time = ((TimeDataPoint)incomingDataPoint).getValue();
		// The result depends on the default time zone of the calendar.
		Calendar calendar = getCalendar(time);

		// HOUR is the 12-hour field from 0 to 11, so both noon and midnight give 0; HOUR_OF_DAY
		// would give 0 to 23.
		int hour = calendar.get(Calendar.HOUR);
		return new IntDataPoint(incomingDataPoint.getValidTime(), hour);
	}
}
