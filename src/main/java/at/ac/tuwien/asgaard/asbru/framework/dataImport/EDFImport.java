/*
 * Reads an EDF recording and stores it in the DataImport table. The constructor walks the header
 * in file order: it skips to the start date and time, then reads the record count, record duration
 * and channel count, then each per-channel field as one block covering all channels. It then reads
 * every record's 2-byte samples, scales them to physical units and gives each sample a millisecond
 * offset from the start. The sorted, distinct offsets of all channels become the table's rows, so
 * a channel only has values at its own sample times.
 */
package at.ac.tuwien.asgaard.asbru.framework.dataImport;

import at.ac.tuwien.asgaard.asbru.framework.DataImportException;
import at.ac.tuwien.asgaard.asbru.framework.helpers.MapMap;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Reads the channel data from an EDF file.
 */
public class EDFImport extends DataImport
{

	/** Reads the first size bytes from the given data input stream. */
	private String readField(DataInputStream stream, int size)
			throws IOException
	{
		byte[] buffer = new byte[size];
		stream.read(buffer);
		return new String(buffer).trim();
	}

	public EDFImport(File file) throws DataImportException
	{
		DataInputStream stream = null;
		try {
			stream = new DataInputStream(new FileInputStream(file));
			stream.skip(168);

			String dateString = readField(stream, 8);
			// The dot is escaped because split takes a regular expression.
			String[] dateParts = dateString.split("[.]");
			int day = Integer.parseInt(dateParts[0]);
			// Calendar months count from zero.
			int month = Integer.parseInt(dateParts[1]) - 1;
			int year = Integer.parseInt(dateParts[2]);
			// Two-digit years below 70 count as 2000s, so 05 gives 2005 and 85 gives 1985.
			if (year < 70) {
				year += 2000;
			} else {
				year += 1900;
			}

			String timeString = readField(stream, 8);
			String[] timeParts = timeString.split("[.]");
			int hour = Integer.parseInt(timeParts[0]);
			int minute = Integer.parseInt(timeParts[1]);
			int second = Integer.parseInt(timeParts[2]);

			Calendar calendar = new GregorianCalendar();
			// Clearing first leaves milliseconds at zero instead of the current time's.
			calendar.clear();
			calendar.set(year, month, day, hour, minute, second);
			Date startDate = calendar.getTime();
			assert startDate != null;

			stream.skip(52);
			int numberOfRecords = Integer.parseInt(readField(stream, 8));
			// Duration of a data record in seconds
			double duration = Double.parseDouble(readField(stream, 8));
			// Declared block length in seconds, used to spread each record's samples over time.
			assert duration >= 0;
			int numberOfChannels = Integer.parseInt(readField(stream, 4));

			String[] channelNames = new String[numberOfChannels];
			for (int c = 0; c < numberOfChannels; c++) {
				channelNames[c] = readField(stream, 16);
			}

			double[] physicalMin = new double[numberOfChannels];
			double[] physicalMax = new double[numberOfChannels];
			int[] digitalMin = new int[numberOfChannels];
			int[] digitalMax = new int[numberOfChannels];

			// Transducer types (ignored)
			for (int c = 0; c < numberOfChannels; c++) {
				readField(stream, 80);
			}

			// Measurement units (ignored)
			for (int c = 0; c < numberOfChannels; c++) {
				readField(stream, 8);
			}

			for (int c = 0; c < numberOfChannels; c++) {
				physicalMin[c] = Double.parseDouble(readField(stream, 8).trim());
			}
			for (int c = 0; c < numberOfChannels; c++) {
				physicalMax[c] = Double.parseDouble(readField(stream, 8).trim());
			}
			for (int c = 0; c < numberOfChannels; c++) {
				digitalMin[c] = Integer.parseInt(readField(stream, 8).trim());
			}
			for (int c = 0; c < numberOfChannels; c++) {
				digitalMax[c] = Integer.parseInt(readField(stream, 8).trim());
			}
			// Prefilter fields (ignored)
			for (int c = 0; c < numberOfChannels; c++) {
				readField(stream, 80);
			}
			// Samples per record for each channel; channels may differ.
			int[] numSamples = new int[numberOfChannels];
			for (int c = 0; c < numberOfChannels; c++) {
				numSamples[c] = Integer.parseInt(readField(stream, 8));
			}
			// Skip the reserved field of each channel
			for (int c = 0; c < numberOfChannels; c++) {
				stream.skip(32);
			}

			// now the data: record after record, in each the samples of every channel
			double[][] data = new double[numberOfChannels][];
			// Milliseconds of each sample after the start date: its record's start plus its place in the record
			long[][] offsets = new long[numberOfChannels][];
			// Sorted and free of duplicates, so samples of different channels at the same offset
			// share one row.
			TreeSet times = new TreeSet();
			for (int r = 0; r < numberOfRecords; r++) {
				for (int c = 0; c < numberOfChannels; c++) {
					// Linear map from the digital range to the physical range: with digital
					// 0..1000 and physical 0..10, a is 0.01 and a raw 500 becomes 5.0.
					double a = (physicalMax[c] - physicalMin[c])
							/ (digitalMax[c] - digitalMin[c]);
					double b = digitalMin[c];
					double d = physicalMin[c];
					int samples = numSamples[c];
					if (r == 0) {
						// Arrays are sized once, on the first record, to hold the channel's
						// samples from every record.
						data[c] = new double[numberOfRecords * samples];
						offsets[c] = new long[numberOfRecords * samples];
					}
					for (int s = r * samples; s < (r + 1) * samples; s++) {
						// Read 2 bytes, get short, scale to the physical range
						byte[] buffer = new byte[2];
						stream.read(buffer);
						// The low byte is masked so its sign bit does not spread; the high byte
						// supplies the sign.
						short value = (short) (buffer[1] << 8 | buffer[0] & 0x00ff); // little endian
						data[c][s] = (value - b) * a + d;
						// s counts samples across all records, so with 256 samples per one-second
						// record, s = 300 gives round(300000 / 256) = 1172 ms.
						offsets[c][s] = Math.round(s * duration * 1000 / samples);
						times.add(Long.valueOf(offsets[c][s]));
					}
				}
			}

			// One index per sample time of all channels
			List timeList = new ArrayList(times);
			init(numberOfChannels, timeList.size());
			// init called before set...
			setChannelNames(channelNames);
			for (int i = 0; i < timeList.size(); i++) {
				setTimestamp(i, new Date(startDate.getTime()
						+ ((Long) timeList.get(i)).longValue()));
			}
			for (int c = 0; c < numberOfChannels; c++) {
				for (int s = 0; s < numberOfRecords * numSamples[c]; s++) {
					// Every offset was added to times, so the search always finds its row.
					setValue(c, Collections.binarySearch(timeList, Long
							.valueOf(offsets[c][s])), data[c][s]);
				}
			}

		} catch (IOException e) {
			// Short reads and parse failures both become a DataImportException naming the file.
			throw new DataImportException("Error opening file " + file, e);
		} catch (NumberFormatException e) {
			throw new DataImportException("Number parse error in file " + file,
					e);
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException ee) {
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
