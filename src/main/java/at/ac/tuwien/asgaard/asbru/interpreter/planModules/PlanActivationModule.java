/*
 * Runs one plan through a fixed row of child slots: the argument children come first, then the
 * activated plan at index argumentCount, then an optional on-abort plan and an on-suspend plan,
 * and last the return-value children. firstTimeActivated starts every argument slot. Each later
 * manageChildren call gets the children's current states and moves a five-step state machine
 * forward. It starts the next group of slots only once the current group has reached a state it
 * acts on. The module ends by calling setPlanState with COMPLETED, ABORTED or REJECTED.
 */
package at.ac.tuwien.asgaard.asbru.interpreter.planModules;

import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.PlanState;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.SynchronizationFlag;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.SynchronizationMode;

public class PlanActivationModule extends AbstractSubplansModule {
    /**
     * These four counts fix where each group of slots begins in the states array and in the
     * synchronization flags.
     */
    private final int argumentCount;
    private final int returnValueCount;
    private final int onAbortCount;
    private final int onSuspendCount;

    /**
     * Holds 0 before the first activation and after reset. No case in manageChildren matches 0, so
     * calls in that state change nothing.
     */
    private int state;
    private final static int STATE_WAITING_FOR_ARGUMENTS = 1;
    private final static int STATE_MONITORING_CHILD_PLAN = 2;
    private final static int STATE_MONITORING_ON_ABORT_PLAN = 3;
    private final static int STATE_MONITORING_ON_SUSPEND_PLAN = 4;
    private final static int STATE_WAITING_FOR_RETURN_VALUES = 5;

    public PlanActivationModule(String name, int id, SynchronizationMode synchronizationMode, boolean planModuleShared,
                                   int argumentCount, int returnValueCount, int onSuspendCount, int onAbortCount) {
        // The extra one is the slot for the activated plan. Example: 2 arguments, 1 return value,
        // 1 on-suspend plan and no on-abort plan give 5 slots. Slots 0 and 1 are the arguments, 2
        // is the plan, 3 is the on-suspend plan and 4 is the return value.
        super(name, id, synchronizationMode, argumentCount + returnValueCount + onSuspendCount + onAbortCount + 1,
                planModuleShared, null, null, false, false);

        this.argumentCount = argumentCount;
        this.returnValueCount = returnValueCount;
        this.onSuspendCount = onSuspendCount;
        this.onAbortCount = onAbortCount;
    }

    public void firstTimeActivated(DataPoint time) {
        for (int i = 0; i < argumentCount; i++) {
            outputWrapper.setSynchronizationFlag(i, SynchronizationFlag.INITIALIZE);
        }
        state = STATE_WAITING_FOR_ARGUMENTS;
    }

    protected void manageChildren(PlanState[] statesArray) {
        switch (state) {
            case STATE_WAITING_FOR_ARGUMENTS:
                // Are all arguments evaluated?
                boolean allArgumentReady = true;
                int i = 0;
                // Stops at the first argument that is not COMPLETED. When argumentCount is 0 the
                // loop never runs, so the plan is started on the first call.
                while (allArgumentReady && i < argumentCount) {
                    allArgumentReady = (statesArray[i] == PlanState.COMPLETED);
                    i++;
                }

                if (allArgumentReady) {
                    // Slot argumentCount is the activated plan. It is only initialized after every
                    // argument has completed.
                    outputWrapper.setSynchronizationFlag(argumentCount, SynchronizationFlag.INITIALIZE);
                    state = STATE_MONITORING_CHILD_PLAN;
                }

                break;
            case STATE_MONITORING_CHILD_PLAN:
                // Only the four states below are handled. Any other state, such as a plan still
                // running, leaves the state unchanged, so the same check runs again on the next
                // call.
                switch (statesArray[argumentCount].getIndex()) {
                    case PlanState.INDEX_ABORTED:
                        // With no on-abort plan, the child's abort becomes the module's own
                        // result. Otherwise the on-abort plan in slot argumentCount + 1 takes
                        // over.
                        if (onAbortCount == 0) {
                            setPlanState(PlanState.ABORTED);
                        } else {
                            outputWrapper.setSynchronizationFlag(argumentCount + 1, SynchronizationFlag.INITIALIZE);
                            state = STATE_MONITORING_ON_ABORT_PLAN;
                        }

                        break;
                    case PlanState.INDEX_COMPLETED:
                        if (returnValueCount == 0) {
                            setPlanState(PlanState.COMPLETED);
                        } else {
                            // Return-value slots begin after the plan, on-abort and on-suspend
                            // slots. In the 5-slot example, 2 + 1 + 0 + 1 + 0 gives slot 4.
                            for (int i2 = 0; i2 < returnValueCount; i2++) {
                                outputWrapper.setSynchronizationFlag(argumentCount + 1 + onAbortCount + onSuspendCount + i2, SynchronizationFlag.INITIALIZE);
                            }
                            state = STATE_WAITING_FOR_RETURN_VALUES;
                        }

                        break;
                    case PlanState.INDEX_REJECTED:
                        setPlanState(PlanState.REJECTED);

                        break;
                    case PlanState.INDEX_SUSPENDED:
                        // The on-suspend plan is started only when onSuspendCount is exactly 1.
                        // Otherwise a suspension is ignored and the module keeps watching the
                        // activated plan.
                        if (onSuspendCount == 1) {
                            outputWrapper.setSynchronizationFlag(argumentCount + 1 + onAbortCount, SynchronizationFlag.INITIALIZE);
                            state = STATE_MONITORING_ON_SUSPEND_PLAN;
                        }

                        break;
                }

                break;
            case STATE_MONITORING_ON_ABORT_PLAN:
                // The on-abort plan sits in the slot right after the activated plan.
                switch (statesArray[argumentCount + 1].getIndex()) {
                    case PlanState.INDEX_ABORTED:
                        setPlanState(PlanState.ABORTED);

                        break;
                    case PlanState.INDEX_COMPLETED:
                        // A completed on-abort plan is handled like a completed activated plan:
                        // the module either completes or waits for the return values.
                        if (returnValueCount == 0) {
                            setPlanState(PlanState.COMPLETED);
                        } else {
                            for (int i2 = 0; i2 < returnValueCount; i2++) {
                                outputWrapper.setSynchronizationFlag(argumentCount + 1 + onAbortCount + onSuspendCount + i2, SynchronizationFlag.INITIALIZE);
                            }

                            state = STATE_WAITING_FOR_RETURN_VALUES;
                        }

                        break;
                    case PlanState.INDEX_REJECTED:
                        setPlanState(PlanState.REJECTED);

                        break;
                }

                break;
            case STATE_MONITORING_ON_SUSPEND_PLAN:
                // The on-suspend plan's slot follows any on-abort slot. For example, argumentCount
                // 2 and onAbortCount 1 put it at index 4.
                switch (statesArray[argumentCount + 1 + onAbortCount].getIndex()) {
                    case PlanState.INDEX_ABORTED:
                        // If the activated plan is still SYNCHRONIZING, it is sent ACTIVATE and
                        // watched again, even though the on-suspend plan aborted. Only otherwise
                        // does the abort become the module's result.
                        if (statesArray[argumentCount] == PlanState.SYNCHRONIZING) {
                            outputWrapper.setSynchronizationFlag(argumentCount, SynchronizationFlag.ACTIVATE);
                            state = STATE_MONITORING_CHILD_PLAN;
                        } else {
                            setPlanState(PlanState.ABORTED);
                        }

                        break;
                    case PlanState.INDEX_COMPLETED:
                        // The same resume check as for an abort. If the activated plan is no
                        // longer SYNCHRONIZING, the module finishes as it would after a normal
                        // completion.
                        if (statesArray[argumentCount] == PlanState.SYNCHRONIZING) {
                            outputWrapper.setSynchronizationFlag(argumentCount, SynchronizationFlag.ACTIVATE);
                            state = STATE_MONITORING_CHILD_PLAN;
                        } else {
                            if (returnValueCount == 0) {
                                setPlanState(PlanState.COMPLETED);
                            } else {
                                for (int i2 = 0; i2 < returnValueCount; i2++) {
                                    outputWrapper.setSynchronizationFlag(argumentCount + 1 + onAbortCount + onSuspendCount + i2, SynchronizationFlag.INITIALIZE);
                                }

                                state = STATE_WAITING_FOR_RETURN_VALUES;
                            }
                        }

                        break;
                    case PlanState.INDEX_REJECTED:
                        setPlanState(PlanState.REJECTED);

                        break;
                }

                break;
            case STATE_WAITING_FOR_RETURN_VALUES:
                // Are all mapped values evaluated?
                boolean allValuesReady = true;
                int i2 = 0;
                // Uses the same early-exit scan as the argument check. If any return value is not
                // yet COMPLETED, the module stays here and scans again on the next call.
                while (allValuesReady && i2 < returnValueCount) {
                    allValuesReady = (statesArray[argumentCount + 1 + onAbortCount + onSuspendCount + i2] == PlanState.COMPLETED);
                    i2++;
                }

                if (allValuesReady) {
                    setPlanState(PlanState.COMPLETED);
                }

                break;
        }
    }

    protected void reset() {
        super.reset();

        // Resetting to 0 stops manageChildren from acting until firstTimeActivated sets the first
        // state again.
        state = 0;
    }

    protected boolean evaluateContinuationSpecification(PlanState[] statesArray) {
        // Returns true whatever the children's states are.
        return true;
    }

    protected boolean evaluatePropagationSpecification(PlanState[] statesArray) {
        // Returns false whatever the children's states are.
        return false;
    }

    public String getPlanType() {
        return "plan-act.";
    }
}
