package at.ac.tuwien.asgaard.asbru.interpreter.helperModules;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.PlanModuleOutputDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.helpers.ModuleState;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.PlanState;

/**
 * This module passes the arriving input data through unchanged until
 * the plan module output on its control input has reached the trigger
 * plan-state (or a later one).
 * From then on the arriving input data is "consumed" by returning <code> null </code>.
 */
public class SimpleConditionModule
    extends BaseModule
{
    private final PlanState triggerPlanState;
    private boolean triggerStateReached;

    public SimpleConditionModule(PlanState triggerPlanState) {
        // The fixed single input and single control slot must be wired before use.
        super(INT_DATA_POINT, INT_DATA_POINT, UPDATE_REGULAR, PLAN_MODULE_OUTPUT_DATA_POINT);
        setFixedInputCount(1);
        setFixedControlCount(1);
        this.triggerPlanState = triggerPlanState;
    }

    /**
     * Once the trigger state has been reached, all further input is dropped until a new instance
     * is created; nothing here resets the flag.
     */
    public DataPoint newData(DataPoint data) {
	if (triggerStateReached)
	    return null;
        return data;
    }

    public boolean newControlData(DataPoint controlData, ModuleState mode) {
        PlanState planState = ((PlanModuleOutputDataPoint) controlData).getPlanState();
        // The check relies on the order of PlanState indices, so any state with an equal or higher
        // index, such as ABORTED after ACTIVATED, also triggers.
        if (planState.getIndex() >= triggerPlanState.getIndex()) {
	    triggerStateReached = true;
	    return true;
	}
	return false;
    }
}
