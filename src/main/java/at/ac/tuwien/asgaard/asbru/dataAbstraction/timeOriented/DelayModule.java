package at.ac.tuwien.asgaard.asbru.dataAbstraction.timeOriented;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;

import java.util.ArrayList;
import java.util.List;

/**
 *  Delay module delays the incoming data points for an INTERNALLY configurable
 *  amount of time. This internal delay is static.
 */
public final class DelayModule extends BaseModule {

    /**
     * Create a new DelayModule
     * @param time the amount of time the input will be delayed given in intTicks
     */
    public DelayModule(int time, int inputs) {
        super(ANY_DATA_POINT, inputs, UPDATE_REGULAR);

        // A zero or negative delay is rejected, so every alarm lies after the point it releases.
        if (time <= 0) throw new IllegalArgumentException("Illegal delay");
        queue = new ArrayList();

        delay = time;
    }

    protected void reset() {
        super.reset();
        // Pending alarms are cancelled together with the queue so no timeout fires against an
        // empty queue.
        manager.cancelPreAlarm(this, 0);
        queue.clear();
    }

    public DataPoint newData(DataPoint dp) {
        // Points are queued in arrival order; the timeout handler removes from the front, so
        // alarms must fire in the same order as the points arrived.
        queue.add(dp);
        manager.setPreAlarm(this, dp.getValidTime() + delay, 0);
        // Nothing is emitted now; the point is returned later from timeout.
        return null;
    }

    public DataPoint timeout(long time, int id) {
        assert queue.size() > 0;
        DataPoint d = (DataPoint) queue.remove(0);
        assert d.getValidTime() + delay == time;
        return d.copy(time);
    }

    private final int delay;

    private List queue;
}
