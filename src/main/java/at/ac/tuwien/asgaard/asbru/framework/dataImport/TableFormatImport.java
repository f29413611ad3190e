package at.ac.tuwien.asgaard.asbru.framework.dataImport;

import at.ac.tuwien.asgaard.asbru.framework.DataImportException;
import at.ac.tuwien.asgaard.asbru.framework.helpers.MapMap;
import at.ac.tuwien.asgaard.asbru.interpreter.ExecutionUnit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Module that can be used to import data files whose columns are separated by tabs, semicolons, commas or spaces.
 */
public final class TableFormatImport extends DataImport {
	/**
	 * Create a new TableFormatImport.
	 *
	 * @param fileName Name of input file
	 */
	public TableFormatImport(final String fileName) throws DataImportException {
		this(new File(fileName));
	}
	
	/**
	 * Create a new TableFormatImport.
	 * @param f Input data file.
	 */
	public TableFormatImport(final File f) throws DataImportException {
		this(f, (String)null, (String)null);
	}

	/**
	 * Create a new TableFormatImport.
	 * @param f Input data file.
	 */
	public TableFormatImport(final File f, final String dateFormat, final String timeFormat) throws DataImportException {
		this(f, openFile(f), dateFormat, timeFormat);
	}

	/**
	 * Create a new TableFormatImport.
	 * @param input Input to read.
	 */
	public TableFormatImport(final Reader input, final String dateFormat, final String timeFormat) throws DataImportException {
		this((File)null, input, dateFormat, timeFormat);
	}

	/**
	 * Create a new TableFormatImport.
	 * @param f Input data file.
	 */
	public TableFormatImport(final File f, final DateFormat dateFormat, final DateFormat timeFormat) throws DataImportException {
		this(f, openFile(f), dateFormat, timeFormat, true);
	}

	/**
	 * Create a new TableFormatImport.
	 * @param f Input data file.
	 */
	public TableFormatImport(final File f, final DateFormat dateFormat, final DateFormat timeFormat, final boolean doProcessing) throws DataImportException {
		this(f, openFile(f), dateFormat, timeFormat, doProcessing);
	}

	/**
	 * Create a new TableFormatImport that reads from <code>in</code>. The <code>name</code>
	 * is used inside error messages etc. to refer to the data source.
	 *
	 * @param name A name for <code>in</code> that will be used in error messages
	 * 		(may be <code>null</code> if <code>in</code> is a real file)
	 * @param in Input to read.
	 * @param dateFormat Pattern for interpreting date values; <code>MM/dd/yy</code> is
	 * 		used if no value is given.
	 * @param timeFormat Pattern for interpreting time values; <code>HH:mm:ss</code> is
	 * 		used if no value is given.
	 */
	protected TableFormatImport(final File name, final Reader in, final String dateFormat, final String timeFormat) throws DataImportException {
		this(name, in, new SimpleDateFormat((dateFormat != null) ? dateFormat : "MM/dd/yy"), new SimpleDateFormat((timeFormat != null) ? timeFormat : "HH:mm:ss"), true);
	}
	
	/**
	 * Create a new TableFormatImport that reads from <code>in</code>. The <code>name</code>
	 * is used inside error messages etc. to refer to the data source.
	 *
	 * @param name A name for <code>in</code> that will be used in error messages
	 * 		(may be <code>null</code> if <code>in</code> is a real file)
	 */
	protected TableFormatImport(final File name, final Reader in, final DateFormat dateFormat, final DateFormat timeFormat, final boolean doProcessing) throws DataImportException {
		final BufferedReader r = new BufferedReader(in);
		
		String line;
		String separator;
		String[] fields;
		boolean hasDate = false;
		boolean hasTime = false;
		int firstChannelIndex;
		
		try {
			// An empty input makes readLine return null, and the call after it then fails with a
			// NullPointerException rather than a DataImportException.
			line = r.readLine();
			
			// The separator is taken from the header line only, in the order tab, semicolon,
			// comma, space. A match at index 0 does not count, so the header must not start with
			// the separator.
			if (line.indexOf(String.valueOf('\t')) > 0)
				separator = "\t";
			else if (line.indexOf(';') > 0)
				separator = ";";
			else if (line.indexOf(',') > 0)
				separator = ",";
			else if (line.indexOf(' ') > 0)
				separator = " ";
			else
				throw new DataImportException("Parse error in input-file " + name + ": no valid column separator!");
			
			fields = line.split(separator);
			
			/*
			 * Read titles
			 */
			
			if (fields[0].equalsIgnoreCase("date")) {
				hasDate = true;
				
				// A header that holds only "date" has a single field, so fields[1] throws
				// ArrayIndexOutOfBoundsException.
				if (fields[1].equalsIgnoreCase("time")) {
					hasTime = true;
					firstChannelIndex = 2;
				} else
					firstChannelIndex = 1;
			} else if (fields[0].equalsIgnoreCase("time")) {
				hasTime = true;
				firstChannelIndex = 1;
			} else {
				throw new DataImportException("Parse error in input-file " + name + ": date and time column missing");
			}
			
			// Every column after date/time is a channel. Example: "date;time;a;b" gives
			// firstChannelIndex 2 and numChannels 2.
			numChannels = fields.length - firstChannelIndex;
			String channelNames[] = new String[numChannels];
			System.arraycopy(fields, firstChannelIndex, channelNames, 0, numChannels);
			
			/*
			 * Read values
			 */
			
			stringValues = new ArrayList[numChannels];
			
			for (int f = 0; f < stringValues.length; f++)
				stringValues[f] = new ArrayList();
			
			List timestamps = new ArrayList();
			line = r.readLine();
			GregorianCalendar dateMonth = new GregorianCalendar();
			Calendar timeMonth = new GregorianCalendar();
			
			while (line != null) {
				// Blank lines and lines starting with '#' are skipped. They do not count as rows,
				// so the row number in error messages counts data rows only.
				if (line.equals("") || line.startsWith("#")) {
					line = r.readLine();
					continue;
				}
				
				fields = line.split(separator);
				
				// Extra columns beyond the header are accepted and ignored; only missing columns
				// are an error.
				if (fields.length - firstChannelIndex < numChannels) {
					// The row number is derived from the values stored so far. With zero channels,
					// stringValues[0] does not exist and this message cannot be built.
					throw new DataImportException("Too few columns in row " + (stringValues[0].size() + 1) + " (" + (fields.length - firstChannelIndex) + " instead of " + numChannels + ") in input-file " + name);
				}
				
				// The calendar is reused for every row, so it is cleared first. Without this, a
				// time-only file would carry fields over from the previous row.
				dateMonth.clear();
				
				int dataFieldsStartIndex = 0;
				
				// read date
				if (hasDate) {
					// split(";") is a regex split, which is harmless for these separators. Because
					// of the clear, a time-only row gets the calendar's epoch date.
					dateMonth.setTime(dateFormat.parse(fields[0]));
					dataFieldsStartIndex = 1;
				}
				
				// read time
				if (hasTime) {
					timeMonth.clear();
					timeMonth.setTime(timeFormat.parse(fields[dataFieldsStartIndex]));
					// Only hour, minute, second and millisecond are copied from the parsed time;
					// the time's date part is dropped.
					dateMonth.set(Calendar.HOUR_OF_DAY, timeMonth.get(Calendar.HOUR_OF_DAY));
					dateMonth.set(Calendar.MINUTE, timeMonth.get(Calendar.MINUTE));
					dateMonth.set(Calendar.SECOND, timeMonth.get(Calendar.SECOND));
					dateMonth.set(Calendar.MILLISECOND, timeMonth.get(Calendar.MILLISECOND));
				}

				// getTime returns a new Date each time, so reusing the calendar does not alias
				// earlier timestamps.
				timestamps.add(dateMonth.getTime());
				
				for (int f = 0; f < numChannels; f++) {
					stringValues[f].add(fields[f + firstChannelIndex]);
				}
				
				line = r.readLine();
			}
			
			// Values are kept as strings here. They are converted to numbers later by
			// processValues, which lets a caller supply label maps first.
			numRows = (stringValues.length == 0) ? 0 : stringValues[0].size();
			
			// The base storage must be initialised before channel names and timestamps can be set.
			init(numChannels, numRows);
			setChannelNames(channelNames);

			assert timestamps.size() == numRows;
			Iterator it = timestamps.iterator();
			
			for (int row = 0; row < numRows; row++)
				setTimestamp(row, (Date)(it.next()));

		} catch (IOException e) {
			throw new DataImportException("I/O error in input-file " + name, e);
		} catch (ParseException e) {
			throw new DataImportException("Date/time parse error in input-file " + name, e);
		} finally {
			// The reader is closed in every case, including when a DataImportException is thrown.
			// The close also closes the caller's Reader.
			if (r != null) {
				try {
					r.close();
				} catch (IOException ignored) {}
			}
		}
		// When doProcessing is false, the caller must call processValues itself; until then the
		// values stay unset.
		if (doProcessing)
			processValues(null, null);
	}

	/** @inheritDoc */
	public void processValues(final MapMap labels, final Map keyMap) {
		for (int n = 0; n < numChannels; n++) {
			assert stringValues[n].size() == numRows;
			
			for (int row = 0; row < numRows; row++) {
				String s = (String)stringValues[n].get(row);
				// A decimal comma becomes a point. Anything up to and including the first '=' is
				// dropped, and so is everything from the first '%' on. Example: "x=12,5 %" becomes
				// 12.5.
				s = s.replace(',', '.');
				s = s.substring(s.indexOf('=') + 1);

				int i = s.indexOf('%');
				if (i >= 0)
					s = s.substring(0, i);
				
				s = s.trim();
				
				// An empty cell is skipped and never set, so it keeps whatever init left in place.
				if (!s.equals("")) {
					try {
						setValue(n, row, Double.parseDouble(s));
					} catch (NumberFormatException e) {
						boolean dumpError = true;
						
						// For non-numeric text, the channel's key in keyMap and then labels map
						// the text to an integer code. If both maps are null, the value becomes
						// NaN with a warning.
						if (keyMap != null && labels != null) {
							Object key = keyMap.get(getChannelName(n));
							
							if (key != null) {
								Integer intValue = (Integer)labels.get(key, s);
								
								if (intValue != null) {
									setValue(n, row, intValue.intValue());
									dumpError = false;
								}
							}
						}
						
						if (dumpError) {
							setValue(n, row, Double.NaN);
							
							if (ExecutionUnit.LOGGING)
								Logger.getLogger("AsbruInterpreter").warning("Bad value \"" + s + "\" ignored in input file in channel #" + (n + 1) + ", row #" + (row + 1));
							else
								System.err.println("Warning: Bad value \"" + s + "\" ignored in input file in channel #" + (n + 1) + ", row #" + (row + 1));
						}
					}
				}
			}
			
			// The strings for this channel are released once converted; calling this method again
			// would fail on the null list.
			stringValues[n].clear();
			stringValues[n] = null;
		}
	}
	
	private final int numChannels;
	private final int numRows;

	private final List[] stringValues;
}
