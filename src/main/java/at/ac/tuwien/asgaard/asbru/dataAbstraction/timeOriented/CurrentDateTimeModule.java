package at.ac.tuwien.asgaard.asbru.dataAbstraction.timeOriented;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.TimeDataPoint;

/**
 * Module returning the current date/time mapped onto a natural
 * DAG time interval. This module may be used to translate pure time
 * points to date/time points that are recognized as time points by the DAG.
 *
 * <H3>ABS function:</H3>
 * <i>none</i>
 *
 */
public final class CurrentDateTimeModule extends BaseModule {

    public CurrentDateTimeModule() {
        super(NO_DATA_POINT, TIME_DATA_POINT, UPDATE_DATA_SOURCE);
        // Module needs no/does not handle additional information
    }

    public DataPoint newData(DataPoint dp) {
        // The output keeps the original valid time as its own timestamp and carries the time
        // without micro ticks as its value.
        long time = dp.getValidTime();
        // strip the micro ticks from the valid time
        time -= manager.extractMicroTicks(time);
        return new TimeDataPoint(dp.getValidTime(), time);
    }
}
