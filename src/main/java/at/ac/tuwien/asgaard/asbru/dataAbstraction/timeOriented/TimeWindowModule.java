package at.ac.tuwien.asgaard.asbru.dataAbstraction.timeOriented;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.FloatDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.FloatDataPointSeries;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * This module is registered with one data origin
 * and outputs the incoming values of the time window on the specified frequency.
 *
 * <H3>ABS function:</H3>
 * <i>returns values listed in ascending order if sorted.</i>
 * <table border="1">
 *  <tr>
 *  <td>0</td>
 *  <td>value</td>
 * </table>
 *
 */
public final class TimeWindowModule extends BaseModule {

    public TimeWindowModule(long windowSize, long outputInterval, boolean sort) {
        super(FLOAT_DATA_POINT, sort ? FLOAT_DATA_POINT_SERIES_BY_VALUE : FLOAT_DATA_POINT_SERIES_BY_TIME, UPDATE_REGULAR);

        setFixedInputCount(1);

        this.windowSize  = windowSize;
        this.outputInterval = outputInterval;
        this.sortByValue = sort;
        this.valueQueue = new LinkedList();
    }

    protected void reset() {

        manager.cancelPostAlarm(this, 0);
        // Schedules a timeout at time 0 after clearing any pending one, so output restarts on the
        // interval grid.
        manager.setPostAlarm(this, 0, 0);
        valueQueue.clear();
    }

    public DataPoint newData(DataPoint dp) {
        // NaN values never enter the window.
        if (Double.isNaN(((FloatDataPoint) dp).getValue())) return null;
        valueQueue.add(dp);
        return null;
    }

    public DataPoint timeout(long time, int id) {

        // The next alarm is set one interval on, keeping timeouts on multiples of outputInterval.
        assert time % outputInterval == 0; // ensure that the timeout is given at the proper frequency.
        manager.setPostAlarm(this, time + outputInterval, 0);
        // purge the queue
        long older = time - windowSize;
        Iterator it = valueQueue.iterator();
        while (it.hasNext()) {
            DataPoint d = (DataPoint) it.next();
            // Points with valid time at or before time - windowSize fall out; the queue is in
            // arrival order, so the purge stops at the first newer point.
            if (d.getValidTime() <= older) it.remove();
            else break;
        }

        // An empty window is reported with start -1 and no points.
        if (valueQueue.size() == 0) return new FloatDataPointSeries(time, -1, null);

        long start = time - windowSize;

        // The start is moved one micro tick past the purge limit, since points exactly at the
        // limit were removed; it is clamped at 0 early on.
        if (start < 0) start = 0;
        else start += manager.getMicroTimeResolution();

        FloatDataPoint[] tmp = new FloatDataPoint[valueQueue.size()];
        for (int i = 0; i < valueQueue.size(); i++)
            tmp[i] = (FloatDataPoint) valueQueue.get(i);

        if (sortByValue) Arrays.sort(tmp);

        return new FloatDataPointSeries(time, start, tmp);
    }

    private final long windowSize;
    private final long outputInterval;
    private final boolean sortByValue;
    private List valueQueue;

}
