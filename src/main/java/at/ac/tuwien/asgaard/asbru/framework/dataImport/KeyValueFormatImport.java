package at.ac.tuwien.asgaard.asbru.framework.dataImport;

import at.ac.tuwien.asgaard.asbru.framework.DataImportException;
import at.ac.tuwien.asgaard.asbru.framework.helpers.MapMap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Imports data in a key value format in ASCII file
 */
public final class KeyValueFormatImport extends DataImport
{
	/**
	 * Creates a new importer for a file-resource that is assumed to contain
	 * data in the key-value format. Will use default date (MM/dd/yy) and time
	 * (HH:mm:ss) formats.
	 *
	 * @param file
	 *            the file to be parsed
	 *
	 * @throws IOException
	 *             on I/O errors
	 * @throws DataImportException
	 *             on other import errors
	 */
	public KeyValueFormatImport(File file) throws DataImportException,
			IOException
	{
		this(file, (String) null, null);
	}

	/**
	 * Creates a new importer for a file-resource that is assumed to contain
	 * data in the key-value format.
	 *
	 * @param file
	 *            the file to be parsed
	 * @param dateFormatString
	 *            The date format string. For details on the format, see
	 *            {@link java.text.SimpleDateFormat}.
	 * @param timeFormatString
	 *            The time format string. For details on the format, see
	 *            {@link java.text.SimpleDateFormat}.
	 *
	 * @throws IOException
	 *             on I/O error
	 * @throws DataImportException
	 *             on other import errors
	 * @see java.text.SimpleDateFormat
	 */
	public KeyValueFormatImport(File file, String dateFormatString,
			String timeFormatString) throws DataImportException, IOException
	{
		this(file, new FileReader(file), new SimpleDateFormat(
				(dateFormatString != null) ? dateFormatString : "MM/dd/yy"),
				new SimpleDateFormat(
						(timeFormatString != null) ? timeFormatString
								: "HH:mm:ss"));
	}

	/**
	 * Creates a new importer for a reader-resource that is assumed to contain
	 * data in the key-value format.
	 *
	 * @param reader
	 *            the reader for the resource(should be a BufferedReader) to be
	 *            parsed
	 * @param dateFormatString
	 *            The date format string. For details on the format, see
	 *            {@link java.text.SimpleDateFormat}.
	 * @param timeFormatString
	 *            The time format string. For details on the format, see
	 *            {@link java.text.SimpleDateFormat}.
	 *
	 * @throws DataImportException
	 * @see java.text.SimpleDateFormat
	 */
	public KeyValueFormatImport(Reader reader, String dateFormatString,
			String timeFormatString) throws DataImportException
	{
		this(null, reader, new SimpleDateFormat(
				(dateFormatString != null) ? dateFormatString : "MM/dd/yy"),
				new SimpleDateFormat(
						(timeFormatString != null) ? timeFormatString
								: "HH:mm:ss"));
	}

	/**
	 * Creates a new importer for a file-resource that is assumed to contain
	 * data in the key-value format.
	 *
	 * @param file
	 *            the file to be parsed
	 * @param dateFormat
	 *            The date format
	 * @param timeFormat
	 *            The time format
	 *
	 * @throws DataImportException
	 * @see java.text.SimpleDateFormat
	 */
	public KeyValueFormatImport(File file, DateFormat dateFormat,
			DateFormat timeFormat) throws DataImportException
	{
		this(file, null, dateFormat, timeFormat);
	}

	/**
	 * Creates a new importer for a reader-resource that is assumed to contain
	 * data in the key-value format, or null if a file-resource is used. Should
	 * not be handled outside this class (it is only used for simplifying the
	 * implementation to put the general KeyValueFormatImport code that parses
	 * the lines in one place). If the reader is null, the file is opened.
	 *
	 * @param file
	 *            the file to be parsed or null if a "plain" reader is used
	 * @param reader
	 *            the reader-like to be parsed
	 * @param dateFormat
	 *            The date format
	 * @param timeFormat
	 *            The time format
	 *
	 * @throws DataImportException
	 * @see java.text.SimpleDateFormat
	 */
	protected KeyValueFormatImport(File file, Reader reader,
			DateFormat dateFormat, DateFormat timeFormat)
			throws DataImportException
	{

		// Reader kept outside the try for use in the finally handler
		BufferedReader in = new BufferedReader((reader != null) ? reader
				: openFile(file));

		try {
			// Calendar for date with time = 00:00:00
			Calendar date = new GregorianCalendar();
			// Calendar for time, date 1.1.1970
			Calendar time = new GregorianCalendar();

			String line; // Will hold current line
			int dataCount = 0; // Will hold current counter

			// Some help vars
			int idx;
			String chan, datStr, pureVal;
			double dataVal;

			// Keep a map from channel-names to column-numbers
			Map channelMap = new HashMap();
			int ccount = 0;
			List vallists = new ArrayList();
			List dateList = new LinkedList();

			// First loop: collect columns and parse values
			while ((line = in.readLine()) != null) {
				line = line.trim();
				if (line.length() == 0) {
					continue;
				}
				// Ensure that there is only a single space between tokens
				line = line.replaceAll("[\\s]+", " ");
				String[] tokens = line.split(" ");

				// Parse date
				date.clear();
				time.clear();
				date.setTime(dateFormat.parse(tokens[0]));
				time.setTime(timeFormat.parse(tokens[1]));
				date.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
				date.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
				date.set(Calendar.SECOND, time.get(Calendar.SECOND));
				date.set(Calendar.MILLISECOND, time.get(Calendar.MILLISECOND));
				dateList.add(date.getTime());

				// Scan through tokens (begin at 2 because 0+1 are date/time)
				// and step through map
				for (int i = 2; i < tokens.length; i++) {
					idx = tokens[i].indexOf('=');
					chan = tokens[i].substring(0, idx);
					datStr = tokens[i].substring(idx + 1);
					List values;

					// Check if channel exists,
					if (!channelMap.containsKey(chan)) {
						// if not, add it
						channelMap.put(chan, new Integer(ccount));
						values = new LinkedList();
						vallists.add(values);
						ccount++;
					} else {
						// if it exists, use this value
						values = (List) vallists.get(((Integer) channelMap
								.get(chan)));
					}

					pureVal = datStr.replace('%', ' ').trim();
					try {
						dataVal = Double.parseDouble(pureVal);
					} catch (NumberFormatException e) {
						// set a NaN value
						dataVal = Double.NaN;
					}

					values.add(new Object[] { new Integer(dataCount),
							new Double(dataVal) });
				}
				dataCount++;
			}

			// Copy channel names into an array
			String[] channelNameArray = new String[ccount];
			for (Iterator it = channelMap.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				channelNameArray[((Integer) entry.getValue()).intValue()] = (String) entry
						.getKey();
			}

			// num channels and values
			init(ccount, dataCount);
			setChannelNames(channelNameArray);

			assert dateList.size() == dataCount;

			// Set timestamps
			Iterator it = dateList.iterator();
			for (int i = 0; i < dataCount; i++) {
				setTimestamp(i, (Date) it.next());
			}

			// Set values
			for (int i = 0; i < ccount; i++) {
				for (Iterator iter = ((List) vallists.get(i)).iterator(); iter
						.hasNext();) {
					Object[] current = (Object[]) iter.next();
					setValue(i, ((Integer) current[0]).intValue(),
							((Double) current[1]).doubleValue());
				}
			}

			in.close();

		} catch (IOException e) {
			throw new DataImportException(
					"I/O exception in input-file"
							+ ((file != null) ? (" " + file) : ""), e);
		} catch (ParseException e) {
			throw new DataImportException(
					"Date/time parse error in input-file"
							+ ((file != null) ? (" " + file) : ""), e);
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new DataImportException("Parse error in input-file"
					+ ((file != null) ? (" " + file) : ""), e);
		} finally {
			// Close file
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// Never mind
				}
			}
		}
	}

	/** From superclass. */
	@Override
	public void processValues(MapMap patientSet, Map values)
	{
	}
}
