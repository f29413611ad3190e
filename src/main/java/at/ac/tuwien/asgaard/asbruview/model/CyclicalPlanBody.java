/*
 * Type-5 body holding at most one subplan reference, cyclicalPlan. Its list and iterator views are
 * rebuilt on each call, so editing them does not change the body. Adding a second subplan or
 * removing an absent one throws AssertionError, and both add and remove notify the enclosing plan.
 */
package at.ac.tuwien.asgaard.asbruview.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class CyclicalPlanBody extends PlanBody implements Serializable
{

    private static final long serialVersionUID = 3257281448514762806L;

    private PlanReference cyclicalPlan = null;

    private List getPlanList()
    {
        // A fresh list on every call: it is empty when there is no subplan and otherwise holds the
        // one reference.
        List tList = new ArrayList();
        tList.clear();

        if (cyclicalPlan != null)
            tList.add(cyclicalPlan);

        return tList;
    }

    public CyclicalPlanBody(PlanModel enclosingPlan)
    {
        super(enclosingPlan, 5);
    }

    public boolean accepts(PlanModel sub)
    {
        // Needs an empty slot plus the same self and superplan checks as the composite body.
        return (cyclicalPlan == null) 
            && (sub != enclosingPlan)
            && (!enclosingPlan.findSuperplan(sub));
    }

    public boolean acceptsNewPlan(int planType)
    {
        return cyclicalPlan == null;
    }

    public ListIterator getFirstSubplanIterator()
    {
        return getPlanList().listIterator();
    }

    List subplans()
    {
        return getPlanList();
    }

    public int indexOf( PlanReference ref)
    {
        // Compares by identity, so an equal but different reference gives -1.
        if (cyclicalPlan == ref)
            return 0;
        else
            return -1;
    }

    public int getSubplansCount()
    {
        if (cyclicalPlan != null)
            return 1;
        else
            return 0;
    }

    public PlanReference addSubplan( PlanModel newsubplan)
    {
        if (cyclicalPlan != null)
                throw new AssertionError("Tried to set more than one plan as subplans for a cyclical plan");

        cyclicalPlan = new PlanReference(enclosingPlan,newsubplan);
        // A null predecessor is passed because the only subplan is always first.
        enclosingPlan.subplanAddedAfter(cyclicalPlan,null);

        return cyclicalPlan;
    }

    public PlanReference addSubplanAfter(PlanModel newsubplan,PlanReference after)
    {
        // The position is ignored, as there is only one place to put a subplan.
        return addSubplan(newsubplan);
    }

    public void removeSubplan( PlanReference delsubplan)
    {
        // Matches with equals; removing from an empty body or with another reference throws.
        if ((cyclicalPlan == null) || (!cyclicalPlan.equals(delsubplan)))
            throw new AssertionError("Tried to delete non existing subplan");

        cyclicalPlan = null;
        enclosingPlan.subplanDeletedAt(delsubplan);
    }

    public boolean changeableTo(int planType)
    {
        return planType == 5;
    }

    public PlanBody clonePlanBody(PlanModel clonedEP)
    {
        CyclicalPlanBody clone = new CyclicalPlanBody(clonedEP);
        if (cyclicalPlan != null)
        {
            PlanReference ref = clone.addSubplan(cyclicalPlan.getModel());
            // With at most one subplan, a non-empty continuation condition can only contain that
            // reference, so it is put into the clone's condition.
            if (contcond.size()>0)
                clone.addContinuationCondition(ref);
        }
        return clone;
    }


}
