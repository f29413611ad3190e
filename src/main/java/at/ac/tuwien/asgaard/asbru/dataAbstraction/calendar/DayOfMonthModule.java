package at.ac.tuwien.asgaard.asbru.dataAbstraction.calendar;

import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.IntDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.TimeDataPoint;

import java.util.Calendar;

/**
 * An abstraction module that returns the day of the month of the date
 * of the incoming data points.
 */
public final class DayOfMonthModule
    extends CalendarModule {

	public DataPoint newData(DataPoint incomingDataPoint) {
		if (!incomingDataPoint.isValid()) {
			return createUndefined(incomingDataPoint.getValidTime());
		}

		// Get calendar which is set to the timeDataPoint's current time
		long time = ((TimeDataPoint)incomingDataPoint).getValue();
		// Only invalid input is turned into an undefined point; the cast assumes every valid input
		// is a TimeDataPoint.
		Calendar calendar = getCalendar(time);

		// The day of the month is 1-based, from 1 to 31.
		int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
		return new IntDataPoint(incomingDataPoint.getValidTime(), dayOfMonth);
	}
}
