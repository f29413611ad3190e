/*
 * Runs the children one at a time in index order. firstTimeActivated initializes child 0. Each
 * manageChildren call then checks only the current child and, once it has ended, moves to and
 * initializes the next one. When retryAbortedSubplans is set, an aborted child is initialized
 * again in place instead of being passed. After the last child ends, the index equals childCount
 * and later calls do nothing.
 */
package at.ac.tuwien.asgaard.asbru.interpreter.planModules;

import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.ContinuationSpecification;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.PlanState;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.PropagationSpecification;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.SynchronizationFlag;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.SynchronizationMode;

public class SequentialPlanModule extends AbstractSubplansModule {
    /**
     * Ranges from 0 up to childCount. The value childCount means every child has ended.
     */
    private int currentActiveChildIndex;

    public SequentialPlanModule(String name, int planType, SynchronizationMode synchronizationMode, int childCount,
                                boolean planModuleShared,
                                ContinuationSpecification continuationSpecification,
                                PropagationSpecification propagationSpecification,
                                boolean manualContinuationSpecification,
                                boolean manualPropagationSpecification) {
        super(name, planType, synchronizationMode, childCount, planModuleShared, continuationSpecification,
                propagationSpecification, manualContinuationSpecification, manualPropagationSpecification);
    }

    public void firstTimeActivated(DataPoint time) {
        // Each first activation restarts the sequence at the first child.
        currentActiveChildIndex = 0;
        outputWrapper.setSynchronizationFlag(currentActiveChildIndex, SynchronizationFlag.INITIALIZE);
    }

    protected void manageChildren(PlanState[] stateArray) {
        // Stops the states array from being read past its end once the sequence is finished.
        if (currentActiveChildIndex < childCount) {
            PlanState childState = stateArray[currentActiveChildIndex];

            if (childState.isEnded()) {
                // Only ABORTED is retried. Other ended states always move the sequence on.
                if (retryAbortedSubplans && childState == PlanState.ABORTED) {
                    outputWrapper.setSynchronizationFlag(currentActiveChildIndex, SynchronizationFlag.INITIALIZE);
                } else {
                    currentActiveChildIndex++;

                    // Example with 3 children: when child 2 ends, the index becomes 3, no flag is
                    // set and the module stays idle.
                    if (currentActiveChildIndex < childCount) {
                        outputWrapper.setSynchronizationFlag(currentActiveChildIndex, SynchronizationFlag.INITIALIZE);
                    }
                }
            }
        }
    }
}
