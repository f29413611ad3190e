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
 * Imports data records from a text file produced in 'mode 2'.
 * */
public final class RadicalMode2Import extends DataImport
{
	/** Creates a DataImport-object for the file with the given name. */
	public RadicalMode2Import(File file) throws DataImportException
	{

		// Parts used for parsing file
		BufferedReader br = null;

		try {
			// Will contain strings extracted from file
			String date, time, line;

			// Last non-zero signal level, used when a wave record has 00
			int signalLevel = 0;
			br = new BufferedReader(new FileReader(file));
			// Time of the current record; milli counts the offset of wave
			// records after an A-record in units of 1/10 ms, recordTime is the
			// A-record's time in ms.
			Calendar timestamp = new GregorianCalendar();
			int milli = 0;
			long recordTime = 0;

			// Timestamps of the rows: one per A-record and per W-record after the first of its A-record
			List timestampList = new LinkedList();

			// One value list per channel
			ArrayList[] data = new ArrayList[5];
			for (int i = 0; i < data.length; i++) {
				data[i] = new ArrayList();
			}

			// Keep discarding lines until we have found an A-record
			line = br.readLine();
			while (line != null && !line.startsWith("A")) {
				// Read next line
				line = br.readLine();
			}

			// Parse remaining lines
			while (line != null) { // Terminate on EOF
				// Parse line depending on record type
				if (line.startsWith("A")) { // Dynamic data record
					// Set and reset milli vars
					milli = 0;
					date = line.substring(1, 7); // MMDDYY
					// Hour, min, sec
					time = line.substring(7, 13); // hhmmss
					parseDateTime(date, time, timestamp);
					recordTime = timestamp.getTimeInMillis();
					fill(data, timestampList.size());
					timestampList.add(timestamp.getTime());

					try {
						String o2Sat = line.substring(13, 16);
						String pulseRate = line.substring(16, 19);
						String pi = line.substring(19, 24);
						data[0].add(o2Sat);
						data[1].add(pulseRate);
						data[2].add(pi);
					} catch (StringIndexOutOfBoundsException e) {
						// Something went wrong, but we will continue with the
						// rest of the contents. NaN is stored instead.
						data[0].add("NaN");
						data[1].add("NaN");
						data[2].add("NaN");
					}

				} else if (line.startsWith("W")) { // Signal wave
					// Get time for this data set.
					timestamp.setTimeInMillis(recordTime + milli / 10);
					// The first one has the time of its A-record and shares its row
					if (milli > 0) {
						fill(data, timestampList.size());
						timestampList.add(timestamp.getTime());
					}
					milli += 625; // 62.5 ms per wave record
					try {
						int msb = Integer.parseInt(line.substring(1, 3), 16);
						int lsb = Integer.parseInt(line.substring(3, 5), 16);
						// If lsb are == 00, use last value
						if (lsb == 0) {
							lsb = signalLevel;
						} else {
							signalLevel = lsb;
						}

						data[3].add(String.valueOf(msb)); // Pleth
						data[4].add(String.valueOf(lsb)); // Signal
					} catch (Exception e) {
						// Something went wrong, but we will continue with the
						// rest of the contents. NaN is stored instead.
						data[3].add("NaN");
						data[4].add("NaN");
					}

				} else {
					// other record types are ignored
				}

				// Read next line
				line = br.readLine();
			}
			fill(data, timestampList.size());

			// Set number of channels and records
			int numberOfValues = data.length == 0 ? 0 : data[0].size();
			init(data.length, numberOfValues);
			String[] channelNames = new String[data.length];
			channelNames[0] = "SPO2";
			channelNames[1] = "BPM";
			channelNames[2] = "PI";
			channelNames[3] = "Pleth";
			channelNames[4] = "Signal IQ";
			setChannelNames(channelNames);

			assert timestampList.size() == numberOfValues;
			Iterator it = timestampList.iterator();
			for (int i = 0; i < numberOfValues; i++) {
				setTimestamp(i, (Date) it.next());
			}

			// One column for each channel
			for (int i = 0; i < data.length; i++) {
				// All channels in this file should contain the same data size,
				// just checking...
				assert data[i].size() == numberOfValues;

				for (int j = 0; j < numberOfValues; j++) {
					if (data[i].get(j) == null) {
						continue;
					}
					try {
						setValue(i, j, Double.parseDouble((String) data[i]
								.get(j)));
					} catch (NumberFormatException e) {
						setValue(i, j, Double.NaN);
					}
				}
			}
			br.close();
		} catch (IOException e) {
			throw new DataImportException("Error opening file " + file, e);
		} catch (StringIndexOutOfBoundsException e) {
			throw new DataImportException("Parse error in file " + file, e);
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

	/** Fills the rows so far with unset values where a channel has none. */
	private static void fill(ArrayList[] data, int rows)
	{
		for (int i = 0; i < data.length; i++) {
			while (data[i].size() < rows) {
				data[i].add(null);
			}
		}
	}

	/**
	 * Parses date and time fields into a {@link java.util.Calendar} object.
	 * */
	private void parseDateTime(String date, String time, Calendar timestamp)
	{
		timestamp.clear(); // Clear fields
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
