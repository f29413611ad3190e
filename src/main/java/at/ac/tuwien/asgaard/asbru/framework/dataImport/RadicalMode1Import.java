package at.ac.tuwien.asgaard.asbru.framework.dataImport;

import at.ac.tuwien.asgaard.asbru.framework.DataImportException;
import at.ac.tuwien.asgaard.asbru.framework.helpers.MapMap;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Imports data records from a text file produced in 'mode 1'.
 * */
public final class RadicalMode1Import extends DataImport
{
	/**
	 * Creates a DataImport-object for the file with the given name.
	 * */
	public RadicalMode1Import(File file) throws DataImportException
	{

		// Parts used for parsing file
		String[] parts;
		String[] tmpAr;
		BufferedReader br = null;

		try {
			br = new BufferedReader(new FileReader(file));

			// Skip leading blank lines
			String line = br.readLine();
			while (line != null && line.trim().equals("")) {
				line = br.readLine();
			}

			// Only runs of spaces are collapsed, not tabs.
			line = line.replaceAll("[ ]+", " "); // Get rid of multiple spaces
			// The first non-blank row fixes the channel set and count. Later rows are read by
			// column position, not by name.
			parts = line.split(" "); // 1:st row defines the channels

			// produce channel array
			String[] channelNames = new String[parts.length - 4]; // two first
																	// cols are
																	// datetime,
																	// two last
																	// are
																	// skipped
			List timestampList = new LinkedList();
			Calendar timestamp = new GregorianCalendar();

			// A channel name is the text before '=' in the first row.
			for (int i = 2; i < parts.length - 2; i++) { // Start from 2 to skip
				// date/time and skip
				// the two last columns
				channelNames[i - 2] = (parts[i].split("="))[0];
			}

			// start reading data to arrayList for each column
			ArrayList[] data = new ArrayList[channelNames.length];
			for (int i = 0; i < data.length; i++) {
				data[i] = new ArrayList();
			}

			// add first line data
			while (line != null) { // Terminate if no more rows
				// The Calendar is reused for every row, and getTime yields a new Date each time.
				parseDateTime(parts[0], parts[1], timestamp);
				timestampList.add(timestamp.getTime());
				try {
					// A row with fewer columns than the first, or a cell without '=', throws
					// ArrayIndexOutOfBoundsException and is reported as a parse error. Extra
					// trailing columns are ignored.
					for (int i = 2; i < data.length + 2; i++) {
						tmpAr = parts[i].split("=");
						// '%' is dropped so percentage values parse as plain numbers.
						tmpAr[1] = tmpAr[1].replace('%', ' ');
						tmpAr[1] = tmpAr[1].trim();
						data[i - 2].add(tmpAr[1]);
					}
				} catch (ArrayIndexOutOfBoundsException e) {
					throw new DataImportException("Parse error", e);
				}

				line = br.readLine();
				while (line != null && line.trim().equals("")) {
					line = br.readLine();
				}

				if (line != null) {
					line = line.replaceAll("[ ]+", " ");
					parts = line.split(" "); // Split one row into "columns"
				}
			}

			// Number of records read
			int rows = data.length == 0 ? 0 : data[0].size();
			init(channelNames.length, rows);
			setChannelNames(channelNames);

			assert timestampList.size() == rows;
			Iterator it = timestampList.iterator();
			for (int i = 0; i < rows; i++) {
				setTimestamp(i, (Date) it.next());
			}

			for (int i = 0; i < data.length; i++) {
				// All channels in this file should contain the same data size,
				// just checking...
				assert data[i].size() == rows;

				for (int j = 0; j < rows; j++) {
					try {
						setValue(i, j, Double.parseDouble((String) data[i]
								.get(j)));
					} catch (NumberFormatException e) {
						// Unparseable cells become NaN but are still marked as set.
						setValue(i, j, Double.NaN);
					}
				}
			}
			br.close();
		} catch (IOException e) {
			throw new DataImportException("Error opening file " + file, e);
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException ee) {
					// Never mind
				}
			}
		}
	}

	/** Parses date and time fields into a {@link java.util.Calendar} object. */
	private void parseDateTime(String date, String time, Calendar timestamp)
	{
		timestamp.clear(); // Clear fields
		// The layout is fixed: date characters 0-1 month, 2-3 day, 4-5 two-digit year, and time as
		// HHmmss. The year is offset by 2000, so "99" means 2099. The month is decremented because
		// Calendar months start at 0.
		timestamp.set(Integer.parseInt(date.substring(4, 6)) + 2000, Integer
				.parseInt(date.substring(0, 2)) - 1, Integer.parseInt(date
				.substring(2, 4)), Integer.parseInt(time.substring(0, 2)),
				Integer.parseInt(time.substring(2, 4)), Integer.parseInt(time
						.substring(4, 6)));
	}

	/** From superclass. */
	@Override
	public void processValues(MapMap patientSet, Map values)
	{
	}
}
