package at.ac.tuwien.asgaard.asbru.dataAbstraction.timeOriented;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.TimeDataPoint;

/**
 * Module returning the valid time mapped onto a natural
 * DAG DateTime/Time interval. This module may be used to translate pure date/time points
 * to date/time points that are recognized as time points by the DAG.
 *
 * <H3>ABS function:</H3>
 * <i>none</i>
 *
 */
public final class ValidTimeModule extends BaseModule {

    public ValidTimeModule() {
        super(ANY_DATA_POINT, TIME_DATA_POINT, UPDATE_REGULAR);
        // Module needs no/does not handle additional information
    }

    public DataPoint newData(DataPoint dp) {
        // The output keeps the original valid time and carries the time without micro ticks as its
        // value.
        long time = dp.getValidTime();
        // strip the micro ticks from the valid time
        time -= manager.extractMicroTicks(time);
        return new TimeDataPoint(dp.getValidTime(), time);
    }
}
