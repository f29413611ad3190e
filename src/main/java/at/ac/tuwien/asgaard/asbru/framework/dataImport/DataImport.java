package at.ac.tuwien.asgaard.asbru.framework.dataImport;

import at.ac.tuwien.asgaard.asbru.framework.DataImportException;
import at.ac.tuwien.asgaard.asbru.framework.helpers.MapMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Date;
import java.util.Map;

/**
 * An abstract superclass for data import.
 *
 * The data is stored as double values, NaN values and null values are still
 * included and are not filtered out at import time.
 */
public abstract class DataImport
{
	public static final int DATA_SOURCE_TABLE = 0;
	public static final int DATA_SOURCE_KEY_VALUE = 1;
	public static final int DATA_SOURCE_EDF = 2;
	public static final int DATA_SOURCE_RADICAL_MODE_1 = 3;
	public static final int DATA_SOURCE_RADICAL_MODE_2 = 4;

	/** The table of values. [channel][index] */
	private double[][] values;

	/** The table of timestamps. */
	private Date[] timestamps;

	/**
	 * For each index a bitset over the channels is stored, telling whether a
	 * value is present or not.
	 */
	private BitSet[] valueSet;

	/** The channel names. */
	private String[] channelNames;

	/** Number of channels. */
	private int numChannels = -1;

	/** The data counters. */
	private int[] dataCounter;

	/**
	 * Every channel gets numValues rows, so all channels share one row index and one timestamp
	 * array. Cells start at 0.0 but count as missing until setValue marks them.
	 */
	protected void init(int numChannels, int numValues)
	{
		this.numChannels = numChannels;
		this.dataCounter = new int[numChannels];
		this.timestamps = new Date[numValues];
		values = new double[numChannels][];
		for (int c = 0; c < numChannels; c++) {
			values[c] = new double[numValues];
		}

		valueSet = new BitSet[numValues];
		for (int i = 0; i < numValues; i++) {
			valueSet[i] = new BitSet();
		}

	}

	protected void setChannelNames(String[] names)
	{
		// The count must match what init set, so init has to run before this.
		if (names.length != numChannels) {
			throw new IllegalArgumentException("channelNames");
		}
		this.channelNames = names;
	}

	protected void setValue(int channel, int index, double value)
	{
		values[channel][index] = value;
		// The bit is what separates a stored 0.0 or NaN from a gap. The getters return null for
		// any cell whose bit is clear.
		valueSet[index].set(channel);
	}

	protected void setTimestamp(int index, Date timestamp)
	{
		timestamps[index] = timestamp;
	}

	private boolean isValueSet(int channel, int index)
	{
		return valueSet[index].get(channel);
	}

	/*
	 * Resets the data counters to 0.
	 */
	public void reset()
	{
		// Each channel has its own read cursor, and this rewinds all of them.
		Arrays.fill(dataCounter, 0);

	}

	/**
	 * @return the next value of the given channel as double, or null if no
	 *         more values exist for the given channel or if no value is set
	 */
	public Double getNextDoubleValue(int index)
	{
		// The parameter is a channel index. dataCounter holds that channel's row cursor.
		if (dataCounter[index] >= values[index].length) {
			return null;
		}
		Double value = (isValueSet(index, dataCounter[index])) ? new Double(
				values[index][dataCounter[index]]) : null;
		// The cursor advances even for a missing cell, so reads stay aligned with the timestamps.
		dataCounter[index]++;
		return value;
	}

	/**
	 * @return the next value of the given channel as integer (-1 if the value
	 *         is NaN), or null if no more values exist for the given channel
	 *         or if no value is set
	 */
	public Integer getNextIntValue(int index)
	{
		if (dataCounter[index] >= this.values[index].length) {
			return null;
		}
		Integer value = null;
		if (isValueSet(index, dataCounter[index])) {
			double doubleValue = values[index][dataCounter[index]];
			if (Double.isNaN(doubleValue)) {
				// NaN becomes -1. Other values are truncated toward zero, so 2.7 gives 2 and -2.7
				// gives -2.
				doubleValue = -1.0f;
			}
			value = new Integer((int) doubleValue);
		}
		dataCounter[index]++;
		return value;
	}

	/**
	 * @return the next timestamp (only if there are no more data values or no
	 *         data for the timestamp index 0...n exists the method returns
	 *         null)
	 */
	public Date getNextTimestamp(int index)
	{
		// This does not advance the cursor. Call it before a getNext*Value on the same channel to
		// get the time of the value about to be read.
		if (dataCounter[index] < this.timestamps.length) {
			return this.timestamps[dataCounter[index]];
		} else {
			return null;
		}
	}

	/**
	 * @return number of channels in this table.
	 */
	public int getNumberOfChannels()
	{
		return this.numChannels;
	}

	/**
	 * @return name of the given channel.
	 */
	public String getChannelName(int index)
	{
		return this.channelNames[index];
	}

	/** @return the first timestamp which is to be found in this table. */
	public java.util.Date getStartTime()
	{
		if (this.timestamps.length == 0) {
			return null;
		} else {
			return this.timestamps[0];
		}
	}

	/**
	 * Resolves a channel name into a channel index.
	 *
	 * @param channelName
	 *            The name of the channel
	 * @return the index of the channel when the name is recognized
	 * @throws IllegalArgumentException
	 *             if the channel is not found
	 */
	public int getChannelIndex(String channelName)
	{
		for (int i = 0; i < this.numChannels; i++) {
			// The match ignores case, so if two names differ only in case the lower index wins.
			if (channelNames[i].equalsIgnoreCase(channelName)) {
				return i;
			}
		}
		throw new IllegalArgumentException("Channel \"" + channelName
				+ "\" not found");
	}

	/**
	 * @return true if importer contains channel with the given name.
	 * @param channelName
	 *            The name of the channel
	 */
	public boolean containsChannel(String channelName)
	{
		for (int i = 0; i < this.numChannels; i++) {
			if (channelNames[i].equalsIgnoreCase(channelName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Hook for importers to process the imported values.
	 *
	 * The default implementation does not do anything.
	 */
	public void processValues(MapMap patientSet, Map values)
	{
		// Not implemented in the superclass.
	}

	protected static FileReader openFile(File file) throws DataImportException
	{
		try {
			return new FileReader(file);
		} catch (FileNotFoundException e) {
			// Turns the missing-file case into the import's own exception type.
			throw new DataImportException("Could not open file " + file, e);
		}
	}
}
