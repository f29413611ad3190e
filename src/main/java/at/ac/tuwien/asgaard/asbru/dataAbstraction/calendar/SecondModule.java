package at.ac.tuwien.asgaard.asbru.dataAbstraction.calendar;

import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.IntDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.TimeDataPoint;

import java.util.Calendar;

/**
 * An abstraction module that returns the second within the minute
 * (in numeric form) for a given time.
 */
public final class SecondModule
    extends CalendarModule {

	public DataPoint newData(DataPoint incomingDataPoint) {
		if (!incomingDataPoint.isValid()) {
			return createUndefined(incomingDataPoint.getValidTime());
		}

		// Get calendar which is set to the timeDataPoint's current time
		long time = ((TimeDataPoint)incomingDataPoint).getValue();
		// The second is taken from the calendar; milliseconds are dropped.
		Calendar calendar = getCalendar(time);

		// The second within the minute normally ranges from 0 to 59.
		int second = calendar.get(Calendar.SECOND);
		IntDataPoint result =
		    new IntDataPoint(incomingDataPoint.getValidTime(), second);
		return result;
	}

}
