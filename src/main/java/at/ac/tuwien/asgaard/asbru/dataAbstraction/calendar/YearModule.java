package at.ac.tuwien.asgaard.asbru.dataAbstraction.calendar;

import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.IntDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.TimeDataPoint;

import java.util.Calendar;

/**
 * An abstraction module that returns the year (in numeric form)
 * of the given date.
 */
public final class YearModule
    extends CalendarModule {
	public DataPoint newData(DataPoint incomingDataPoint) {
		if (!incomingDataPoint.isValid()) {
			return createUndefined(incomingDataPoint.getValidTime());
		}

		// Get calendar which is set to the timeDataPoint's current time
		long time = ((TimeDataPoint)incomingDataPoint).getValue();
		// The year depends on the default time zone near New Year.
		Calendar calendar = getCalendar(time);

		// YEAR is the year within the era, so BC dates come out as positive numbers.
		int year = calendar.get(Calendar.YEAR);
		return new IntDataPoint(incomingDataPoint.getValidTime(), year);
	}
}
