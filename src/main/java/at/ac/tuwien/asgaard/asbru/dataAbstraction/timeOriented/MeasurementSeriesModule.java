package at.ac.tuwien.asgaard.asbru.dataAbstraction.timeOriented;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.FloatDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.FloatDataPointSeries;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This Module is registered with one data origin and collects the samples into
 * a measurement series. Each incoming value is added to the measurement series,
 * which keeps at most <i>X</i> values; additional (older) samples are dropped.
 * Every <i>output</i> samples the collected data is outputed.<br><br>
 *
 * <b>NOTE: DataPoints with NaN values in series are dropped!</b><br><br>
 *
 * <H3>ABS function:</H3>
 * <i>listed in ascending order if sorted</i>
 * <table border="1">
 *  <tr>
 *  <td>0</td>
 *  <td>percentage</td>
 *  <td>1</td>
 *  <td>value</td>
 * </table>
 *
 */
public final class MeasurementSeriesModule extends BaseModule {

    /**
     * Create new MeasurementSeries module.
     *
     * @param sample
     *            Number of samples kept in the series
     * @param output
     *            Output frequency
     * @param sort
     *            if true, the series is sorted by value and the valid time of
     *            each data point is replaced by the duration it was valid
     */
    public MeasurementSeriesModule(int sample, int output, boolean sort) {
        super(FLOAT_DATA_POINT, sort ? FLOAT_DATA_POINT_SERIES_BY_VALUE : FLOAT_DATA_POINT_SERIES_BY_TIME, UPDATE_REGULAR);

        // Output frequency may not exceed the series length, otherwise samples would be dropped
        // before ever being output.
        if (output > sample)
            throw new IllegalArgumentException("outputFrequency > valueCount");

        setFixedInputCount(1);
        valueCount 		= sample;
        outputFrequency = output;
        sortByValue 	= sort;
        vals 			= new ArrayList();
        outputCountDown = output;
    }

    protected void reset() {
        outputCountDown = outputFrequency;
        vals.clear();
    }

    public DataPoint newData(DataPoint dp) {
        // Counts down every sample; the series is emitted when it reaches zero, i.e. every
        // outputFrequency samples.
        outputCountDown--;

        assert dp instanceof FloatDataPoint;

        // add the incoming data at the end
        vals.add(dp);

        // remove the oldest data (beginning)
        if (vals.size() > valueCount)
            vals.remove(0);

        if (outputCountDown != 0)
            return null;

        // otherwise create result

        // reset value counter
        outputCountDown = outputFrequency;

        // first clear invalid entries from list
        List dataList = new ArrayList(vals); // copy required
        // The start is the oldest kept sample, taken before NaN removal, so a NaN first sample
        // still defines the series start.
        long start = ((FloatDataPoint) vals.get(0)).getValidTime();

        // NaN samples are removed from the copy only; vals keeps them so the window length stays
        // in samples.
        int idx = 0;
        while (idx < dataList.size()) {
            if (Double.isNaN(((FloatDataPoint) dataList.get(idx)).getValue()))
                dataList.remove(idx);
            else
                idx++;
        }

        FloatDataPointSeries ret;
        // When all kept samples are NaN, a series with no points is emitted.
        if (dataList.size() == 0) {
            ret = new FloatDataPointSeries(dp.getValidTime(), start, null);
        } else if (sortByValue) {
            FloatDataPoint[] sorted = new FloatDataPoint[dataList.size()];
            for (int idx2 = 0; idx2 < dataList.size(); idx2 ++)
                sorted[idx2] = (FloatDataPoint) dataList.get(idx2);
            // Sorts by the FloatDataPoint natural order; the durations are found afterwards from
            // the time-ordered list.
            Arrays.sort(sorted);

            FloatDataPoint[] sortedT = new FloatDataPoint[dataList.size()];
            for (int idx3 = 0; idx3 < sorted.length; idx3++) {
                double actV = sorted[idx3].getValue();
                long actT = sorted[idx3].getValidTime();
                // The last sample in time has no successor and gets a duration of 1.
                long conT = 1; // default continous duration value
                boolean found = false;
                // Finds the sample's position in time order by matching valid time; the duration
                // is the gap to the next sample. Example: times 10, 25, 40 give durations 15, 15,
                // 1.
                for (int idx4 = 0; !found; idx4++) {
                    FloatDataPoint d = (FloatDataPoint) dataList.get(idx4);
                    if (d.getValidTime() == actT) {
                        found = true;
                        conT = ((idx4 + 1) == dataList.size()) ? 1
                                : ((FloatDataPoint) dataList.get(idx4 + 1))
                                .getValidTime()
                                - d.getValidTime();
                    }
                }
                // In the sorted series the valid time field holds the duration, not a time point.
                sortedT[idx3] = new FloatDataPoint(conT, actV);
            }
            ret = new FloatDataPointSeries(dp.getValidTime(), start,
                    sortedT);
        } else {
            FloatDataPoint[] tmp = new FloatDataPoint[dataList.size()];
            for (int i = 0; i < tmp.length; i++)
                tmp[i] = (FloatDataPoint) dataList.get(i);
            ret = new FloatDataPointSeries(dp.getValidTime(), start, tmp);
        }

        return ret;
    }

    private final int 	valueCount;
    private final int	outputFrequency;
    private final boolean sortByValue;
    private List      	vals;
    private int       	outputCountDown; // used to track the output frequency
}
