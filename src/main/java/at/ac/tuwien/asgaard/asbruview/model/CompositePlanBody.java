/*
 * Keeps an ordered, duplicate-allowing list of PlanReferences to subplans and tells the enclosing
 * plan after each insert or removal. Insertion is positional: addSubplan appends by inserting
 * after the current last reference. accepts guards against the enclosing plan itself or its
 * superplans. Cloning builds new references to the same subplan models.
 */
package at.ac.tuwien.asgaard.asbruview.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.logging.Logger;

/** Plan-Body which may have subplans.
 *  Base-class for all composite plan-bodies, provides methods for
 * managing the subplans.
 *
 */
public class CompositePlanBody extends PlanBody {

    /** Constructor
     *
     * @param enclosingPlan the plan that this body belongs to
     * @param type the plan type
     */

    public CompositePlanBody(PlanModel enclosingPlan,int type)
    {
        super(enclosingPlan,type);
    }

    private static final long serialVersionUID = 4050484495512056113L;

    /**
     * Holds PlanReference objects, not models; the same model may appear more than once.
     */
    protected List subplans = new ArrayList();

    public boolean accepts(PlanModel asSubplan)
    {
        // Rejects the enclosing plan itself and any plan for which enclosingPlan.findSuperplan
        // returns true.
        return (( (asSubplan != enclosingPlan )
                  && ( !enclosingPlan.findSuperplan(asSubplan) )));

    }

    public boolean acceptsNewPlan(int planType)
    {
        return true;
    }

    public ListIterator getFirstSubplanIterator()
    {
        return subplans.listIterator();
    }

    List subplans()
    {
        return subplans;
    }

    public int indexOf(PlanReference subplanRef)
    {
        return subplans.indexOf(subplanRef);
    }

    public int getSubplansCount()
    {
        return subplans.size();
    }

    public PlanReference addSubplan( PlanModel newsubplan)
    {
        // An empty list goes through the null case, which inserts at the front.
        if (subplans.size()==0)
            return addSubplanAfter(newsubplan,null);
        else
            return addSubplanAfter(newsubplan,(PlanReference) subplans.get(subplans.size()-1));
    }

    public PlanReference addSubplanAfter(PlanModel newsubplan,PlanReference afterme)
    {
        // add a new reference to the plan after afterme
        // may add one plan twice
        Logger.global.fine("Insert "+newsubplan+" after "+afterme);

        PlanReference ref = new PlanReference(enclosingPlan,newsubplan);

        if (afterme == null)
            subplans.add(0,ref);
        else
        {
            // The iterator starts just before afterme, and next() steps over it so add lands right
            // after it. If afterme is absent, indexOf gives -1 and listIterator throws
            // IndexOutOfBoundsException.
            ListIterator it = subplans.listIterator( subplans.indexOf(afterme));
            it.next(); // insert after this element
            it.add(ref);
        }

        // Runs only after the list already contains ref.
        enclosingPlan.subplanAddedAfter(ref,afterme);
        return ref;
    }

    public void removeSubplan( PlanReference subplanRef)
    {
        subplans.indexOf(subplanRef);
        // The reference leaves the list and the continuation condition, the subplan drops this
        // plan as a superplan, and only then is the plan notified.
        subplans.remove(subplanRef);
        enclosingPlan.removeContinuationCondition(subplanRef);
        subplanRef.getModel().removeSuperplan(enclosingPlan);
        enclosingPlan.subplanDeletedAt(subplanRef);
    }

    public PlanBody clonePlanBody(PlanModel clonedEP)
    {
        CompositePlanBody clone = new CompositePlanBody(clonedEP,type);
        // The cloned plan holds the new body before addSubplan sends subplanAddedAfter
        // notifications to it.
        clonedEP.setPlanBody(clone);
        Iterator it = subplans().iterator();
        while (it.hasNext())
        {
            PlanReference ref = (PlanReference) it.next();
            // Shares the same subplan model but creates a new reference. Continuation-condition
            // membership and the time annotation are then carried over from the old reference.
            PlanReference nref = clone.addSubplan(ref.getModel());

            if (inContinuationCondition(ref))
            {
                clone.addContinuationCondition(nref);
            }

            nref.getTimeAnnotation().copy(ref.getTimeAnnotation());
        }

        return clone;
    }

    public boolean changeableTo(int planType)
    {
        return typeSupported(planType);
    }

    public static boolean  typeSupported(int type)
    {
        // Only the type codes 0 to 4 are accepted.
        return (
               type==0
            || type==1
            || type==2
            || type==3
            || type==4);
    }
}
