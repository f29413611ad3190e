/*
 * Starts all children together and lets them run in any order. firstTimeActivated sets INITIALIZE
 * on every child at once. manageChildren does something only when retryAbortedSubplans is set. In
 * that case each call initializes again every child it finds ABORTED.
 */
package at.ac.tuwien.asgaard.asbru.interpreter.planModules;

import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.ContinuationSpecification;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.PlanState;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.PropagationSpecification;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.SynchronizationFlag;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.SynchronizationMode;

public class UnorderedPlanModule extends AbstractSubplansModule {
    public UnorderedPlanModule(String name, int planType, SynchronizationMode synchronizationMode, int childCount,
                               boolean planModuleShared, ContinuationSpecification continuationSpecification,
                               PropagationSpecification propagationSpecification,
                               boolean manualContinuationSpecification, boolean manualPropagationSpecification) {
        super(name, planType, synchronizationMode, childCount, planModuleShared, continuationSpecification,
                propagationSpecification, manualContinuationSpecification, manualPropagationSpecification);
    }

    public void firstTimeActivated(DataPoint time) {
        outputWrapper.setSynchronizationFlags(SynchronizationFlag.INITIALIZE);
    }

    protected void manageChildren(PlanState[] stateArray) {
        if (retryAbortedSubplans) {
            // Scans the whole array, so several aborted children are all restarted in the same
            // call.
            for (int i = 0; i < stateArray.length; i++) {
                if (stateArray[i] == PlanState.ABORTED) {
                    // A restarted child that aborts again is caught by the next call's scan and
                    // restarted once more.
                    outputWrapper.setSynchronizationFlag(i, SynchronizationFlag.INITIALIZE);
                }
            }
        }
    }
}
