package at.ac.tuwien.asgaard.asbru.dataAbstraction.timeOriented;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.TimeDataPoint;

/**
 * Module returns the duration since the last data point.
 *
 * <H3>ABS function:</H3>
 *
 * <table border="1">
 *  <tr>
 *  <td>0</td>
 *  <td>Time since last data point</td>
 * </table>
 *
 */
public final class DurationModule extends BaseModule {

    public DurationModule() {
        super(ANY_DATA_POINT, TIME_DATA_POINT, UPDATE_REGULAR);

        old = -1L; // initialized on first invocation
    }

    public DataPoint newData(DataPoint dp) {

        // The first point, or one with valid time -1, has no predecessor to measure from and only
        // records its time.
        if (old == -1L || (dp.getValidTime() == -1L)) {
            old = dp.getValidTime();
            return createUndefined(dp.getValidTime());
        }

        // Example: previous valid time 100, current 130 gives a duration of 30.
        long diff = dp.getValidTime() - old;

        old = dp.getValidTime();

        return new TimeDataPoint(dp.getValidTime(), diff);
    }

    private long old;
}
