package at.ac.tuwien.asgaard.asbru.dataAbstraction.calendar;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Base class of all calendar related modules. Provides a common method
 * to convert the current ticks time to an instance of Calendar.
 */
public abstract class CalendarModule extends BaseModule {
	/**
	 * The GregorianCalendar instance which can modify its calendar time
	 * (such as the day of the month, etc.).
	 */
	private final Calendar calendar;

	/**
	 * Constructs this calendar module.
	 */
	public CalendarModule() {
		// Every calendar subclass shares this module UID, so it does not tell one calendar module
		// from another.
		super(TIME_DATA_POINT,
			INT_DATA_POINT,
			UPDATE_REGULAR);

		// One calendar instance is reused for every call. Calls are not safe to run concurrently,
		// and callers must read fields before the next call to getCalendar.
		this.calendar = new GregorianCalendar();

		// Provide ordered subscription (not actually necessary for 1 value
		// module)
		this.setFixedInputCount(1);
	}

	/**
	 * Gets the calendar for the specified time. This method converts
	 * ticks to a java.util.Date instance and uses the date to set the
	 * calendar.
	 *
	 * @param ticks The ticks to be converted to a calendar time.
	 * @return The actual calendar with the given time.
	 */
	protected Calendar getCalendar(long ticks) {
		// The manager decides how ticks map to a date; the calendar applies the default time zone
		// and locale.
		Date date = this.manager.convertTicksToDate(ticks);
		this.calendar.setTimeInMillis(date.getTime());
		return this.calendar;
	}

}
