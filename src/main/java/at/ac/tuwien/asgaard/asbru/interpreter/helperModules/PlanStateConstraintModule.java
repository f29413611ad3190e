/*
 * Turns each plan module output arriving on the single input into an IntDataPoint with the same
 * valid time. That point carries whether the plan's state is one of the trigger states. The
 * constructor fixes the module at one input, and newData does the whole check on every arrival.
 */
package at.ac.tuwien.asgaard.asbru.interpreter.helperModules;

import at.ac.tuwien.asgaard.asbru.framework.BaseModule;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.DataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.IntDataPoint;
import at.ac.tuwien.asgaard.asbru.framework.dataPoint.PlanModuleOutputDataPoint;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.PlanState;

public class PlanStateConstraintModule
    extends BaseModule
{
    private final PlanState[] triggerPlanStates;

    public PlanStateConstraintModule(PlanState[] planStates) {
        super(PLAN_MODULE_OUTPUT_DATA_POINT, INT_DATA_POINT, UPDATE_REGULAR);
        this.triggerPlanStates = planStates;
        setFixedInputCount(1);
    }

    public DataPoint newData(DataPoint data) {
        PlanState planState = ((PlanModuleOutputDataPoint) data).getPlanState();
        boolean found = false;
        // Comparing with == is enough because PlanState has a private constructor and only its
        // static instances exist. The loop stops at the first match, and an empty trigger array
        // yields false.
        for (int i = 0; i < triggerPlanStates.length && !found; i++)
            if (planState == triggerPlanStates[i])
                found = true;

        return new IntDataPoint(data.getValidTime(), found);
    }
}
