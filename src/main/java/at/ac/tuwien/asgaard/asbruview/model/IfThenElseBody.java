/*
 * A type-7 composite body that, on construction, creates two type-1 nested subplans named
 * THEN-BRANCH and ELSE-BRANCH with names that never change. It then accepts no third subplan and
 * cannot change to any other type.
 */
package at.ac.tuwien.asgaard.asbruview.model;

public class IfThenElseBody
    extends CompositePlanBody
{
    private static final String THEN_NAME = "THEN-BRANCH";
    private static final String ELSE_NAME = "ELSE-BRANCH";

    public IfThenElseBody(PlanModel enclosingPlan,PlanSet factory)
    {
        super(enclosingPlan,7);

        // The body is installed on the plan before createSubPlanModel is called for the branches.
        enclosingPlan.setPlanBody(this);

        PlanReference thenBranch  = factory.createSubPlanModel(this.enclosingPlan,1);
        ((NestedSubplan) thenBranch.getModel()).setFixedName(THEN_NAME);

        PlanReference elseBranch  = factory.createSubPlanModel(this.enclosingPlan,1);
        ((NestedSubplan) elseBranch.getModel()).setFixedName(ELSE_NAME);
    }

    public boolean accepts(PlanModel asSubplan)
    {
        // Two branches is the limit, on top of the composite self and superplan checks.
        return super.accepts(asSubplan) && (subplans.size() < 2);
    }

    public boolean acceptsNewPlan(int planType)
    {
        return (subplans.size() < 2);
    }

    public boolean changeableTo(int planType)
    {
        return planType == getType();
    }
}
