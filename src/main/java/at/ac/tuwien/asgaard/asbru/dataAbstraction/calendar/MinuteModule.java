package at.ac.tuwien.asgaard.asbru.dataAbstraction.calendar;

import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.IntDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.TimeDataPoint;

import java.util.Calendar;

/**
 * An abstraction module that returns the minute (in numeric form)
 * within the hour of the incoming data points.
 */
public final class MinuteModule
    extends CalendarModule {
	public DataPoint newData(DataPoint incomingDataPoint) {
		if (!incomingDataPoint.isValid()) {
			return createUndefined(incomingDataPoint.getValidTime());
		}

		// Get calendar which is set to the timeDataPoint's current time
		long time = ((TimeDataPoint) incomingDataPoint).getValue();
		// The minute depends on the zone offset only for zones that are not a whole number of
		// hours from UTC.
		Calendar calendar = getCalendar(time);

		// The minute within the hour ranges from 0 to 59.
		int minute = calendar.get(Calendar.MINUTE);
		return new IntDataPoint(incomingDataPoint.getValidTime(), minute);
	}
}
