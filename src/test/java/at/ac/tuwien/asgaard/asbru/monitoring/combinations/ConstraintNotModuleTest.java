package at.ac.tuwien.asgaard.asbru.monitoring.combinations;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;

import org.junit.Test;

import at.ac.tuwien.asgaard.asbru.framework.Manager;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.EpisodeDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.MultipleValidTimeDataPoint;

/** The negation of an episode stream, fed directly. */
public class ConstraintNotModuleTest {

    /** A manager that only hands out ids 100, 101, ... and ignores alarms. */
    static Manager manager() {
        long[] id = {100};
        return (Manager) Proxy.newProxyInstance(Manager.class.getClassLoader(), new Class[] {Manager.class},
            (p, m, a) -> m.getName().equals("newUniqueId") ? Long.valueOf(id[0]++) : null);
    }

    @Test
    public void negationStartsAfterAnEpisodeThatStartsAndEndsInOneInfo() {
        ConstraintNotModule not = new ConstraintNotModule() {{ manager = manager(); reset(); }};
        // episode 6 from 2 to 5, and episode 7 from 8 to 9 reported as started and ended at once
        not.newData(EpisodeDataPoint.createStartOfValidity(3, 6, 2, -1, true));
        not.newData(EpisodeDataPoint.createEndOfBeforeFound(6, 6, 2, 5, true));
        not.newData(EpisodeDataPoint.createStartOfValidity(10, 7, 8, 9, true).merge(EpisodeDataPoint.createEndOfValidity(10, 7)));
        DataPoint out = not.newData(EpisodeDataPoint.createEndOfValidity(12, 6));
        EpisodeDataPoint start = (EpisodeDataPoint) ((MultipleValidTimeDataPoint) out).getDataPoint(0);
        assertEquals(9, start.getEpisodeInfo(0).getPositiveFlank());
    }
}
