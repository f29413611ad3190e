/*
 * Formats java.util.logging records as two lines: a medium date and short time, then the simple
 * source class name and method or else the logger name; below that an indented localized level and
 * message, followed by any stack trace.
 */
package at.ac.tuwien.asgaard.asbru.framework.helpers;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

public class SimplestFormatter extends Formatter {

	/**
	 * dat, args and the lazily built MessageFormat are reused across calls, which is why format is
	 * synchronized.
	 */
	Date dat = new Date();

	private final static String format = "{0,date,medium} {0,time,short}";

	private MessageFormat formatter;

	private Object args[] = new Object[1];

	// Line separator string. This is the value of the line.separator
	// property at the moment this class was loaded.
	private static final String lineSeparator = System.getProperty("line.separator");

	/**
	 * Format the given <tt>LogRecord</tt>.
	 * 
	 * @param record
	 *            the log record to be formatted.
	 */
	public synchronized String format(LogRecord record) {
		StringBuffer sb = new StringBuffer();

		// Minimize memory allocations here.
		dat.setTime(record.getMillis());
		args[0] = dat;
		StringBuffer text = new StringBuffer();
		if (formatter == null) {
			formatter = new MessageFormat(format);
		}
		formatter.format(args, text, null);
		sb.append(text);
		sb.append(" ");
		String sn = record.getSourceClassName();
		if (sn != null) {
			// Keeps the text after the last dot, so a.b.Foo becomes Foo; with no dot lastIndexOf
			// gives -1 and the whole name stays.
			sb.append(sn.substring(sn.lastIndexOf('.') + 1));
		} else {
			sb.append(record.getLoggerName());
		}
		if (record.getSourceMethodName() != null) {
			// A # joins class and method, while a space joins logger name and method.
			if(sn != null) {
				sb.append("#");
			} else {
				sb.append(" ");
			}
			sb.append(record.getSourceMethodName());
		}
		sb.append(lineSeparator);
		sb.append("  ");
		String message = formatMessage(record);
		sb.append(record.getLevel().getLocalizedName());
		sb.append(": ");
		sb.append(message);
		sb.append(lineSeparator);
		if (record.getThrown() != null) {
			try {
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				record.getThrown().printStackTrace(pw);
				pw.close();
				sb.append(sw.toString());
			} catch (Exception ex) {
			}
		}
		return sb.toString();
	}
}
