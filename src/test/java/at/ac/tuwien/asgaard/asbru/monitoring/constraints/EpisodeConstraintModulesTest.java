package at.ac.tuwien.asgaard.asbru.monitoring.constraints;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;

import org.junit.Test;

import at.ac.tuwien.asgaard.asbru.framework.Manager;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.EpisodeDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.EpisodeDataPointSet;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.MultipleValidTimeDataPoint;

/** Temporal constraints between an episode stream A and B, fed directly. */
public class EpisodeConstraintModulesTest {

    /** A manager that only hands out ids 100, 101, ... */
    static Manager manager() {
        long[] id = {100};
        return (Manager) Proxy.newProxyInstance(Manager.class.getClassLoader(), new Class[] {Manager.class},
            (p, m, a) -> m.getName().equals("newUniqueId") ? Long.valueOf(id[0]++) : null);
    }

    static EpisodeDataPointSet in(long time, EpisodeDataPoint a, EpisodeDataPoint b) {
        return new EpisodeDataPointSet(time, new EpisodeDataPoint[] {
            a == null ? EpisodeDataPoint.createUndefined(time) : a, b == null ? EpisodeDataPoint.createUndefined(time) : b});
    }

    /**
     * A (ending at 5) is paired with B while B's end is unknown; B's end then turns out to be 3, so
     * A does not end first and the output is no match.
     */
    static void endsPairingWhenBEndsFirst(TemporalConstraintModule m, long startA, long startB) {
        m.newData(in(1, EpisodeDataPoint.createStartOfValidity(1, 11, startA, -1, true), EpisodeDataPoint.createStartOfValidity(1, 21, startB, -1, true)));
        MultipleValidTimeDataPoint paired = (MultipleValidTimeDataPoint) m.newData(in(5, EpisodeDataPoint.createEndOfBeforeFound(5, 11, startA, 5, true), null));
        assertTrue(m.getConstraintName(), ((EpisodeDataPoint) paired.getDataPoint(0)).getEpisodeInfo(0).isStartOfValidity());
        MultipleValidTimeDataPoint out = (MultipleValidTimeDataPoint) m.newData(in(8, null, EpisodeDataPoint.createEndOfBeforeFound(8, 21, startB, 3, true)));
        EpisodeDataPoint.EpisodeInfo end = ((EpisodeDataPoint) out.getDataPoint(0)).getEpisodeInfo(0);
        assertTrue(m.getConstraintName(), end.isEndOfValidity() && !end.isEndOfBeforeFound());
    }

    @Test
    public void pairingWithAnOpenBEndsWhenBEndsBeforeA() {
        endsPairingWhenBEndsFirst(new EpisodeStartsModule() {{ manager = manager(); }}, 1, 1);
        endsPairingWhenBEndsFirst(new EpisodeOverlapsModule() {{ manager = manager(); }}, 1, 2);
        endsPairingWhenBEndsFirst(new EpisodeDuringModule() {{ manager = manager(); }}, 2, 1);
    }
}
