/*
 * Defines a plan module with zero child slots that does nothing on first activation and reports
 * its type as "user-perf.".
 */
package at.ac.tuwien.asgaard.asbru.interpreter.planModules;

import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.SynchronizationMode;

public class UserPerformedPlanModule extends AbstractPlanModule {
    public UserPerformedPlanModule(String name, int id, SynchronizationMode synchronizationMode,
                                   boolean planModuleShared) {
        super(name, id, synchronizationMode, 0, planModuleShared);
    }

    public void firstTimeActivated(DataPoint time) {
        // Nothing to do on first activation.
    }

    public String getPlanType() {
        return "user-perf.";
    }
}
