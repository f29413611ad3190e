/*
 * Identifies a plan as a path of PlanReferences, with the root at the front and the leaf at the
 * end. Two identifiers are equal when their paths are element-wise equal. push and pop move the
 * leaf down or up, the root can never be popped, and getSuperId returns a popped copy so this path
 * stays as it is. pathString renders the path with each reference's index inside its parent's
 * body.
 */
package at.ac.tuwien.asgaard.asbruview.model;

import at.ac.tuwien.asgaard.asbruview.interfaces.VisiblePlan;

import java.util.Collection;
import java.util.LinkedList;
import java.util.ListIterator;

public class PlanIdentifier
{
    /**
     * Holds PlanReference elements only and is never empty after construction.
     */
    protected LinkedList planpath;
    
    protected PlanReference getLeafref() { return (PlanReference) planpath.getLast(); }
    
    public PlanIdentifier(VisiblePlan plan)
    {
        planpath = new LinkedList();
        planpath.add(plan.getPlanReference());
        
        // Walks up the superplan chain and prepends each reference, which keeps the order
        // root-to-leaf.
        while (plan.getSuperplan() != null)
        {
            plan = plan.getSuperplan();
            planpath.addFirst(plan.getPlanReference());
        }
    }
    
    public PlanIdentifier(PlanIdentifier planid)
    {
        // Copies the list of references; the PlanReference objects themselves are shared.
        planpath = new LinkedList( (Collection) planid.planpath.clone());
    }
    
    public PlanIdentifier(PlanModel rootmodel)
    {
        planpath = new LinkedList();
        // The root's reference has a null enclosing plan.
        planpath.add(new PlanReference(null,rootmodel));
    }
    
    public ListIterator getRootPlanIt()
    {
        return planpath.listIterator();
    }
    
    public PlanModel getRootPlan()
    {
        return ((PlanReference) planpath.getFirst()).getModel();
    }
    
    public PlanIdentifier getRootId()
    {
        return new PlanIdentifier(getRootPlan());
    }
    
    public ListIterator getLeafPlanIt()
    {
        // The iterator is positioned before the last element, so next() returns the leaf.
        return planpath.listIterator(planpath.size()-1);
    }
    
    public PlanReference getLeafRef()
    {
        return getLeafref();
    }
    
    public PlanReference pop()
    {
        // A path with one element is only the root, so popping it would leave an empty path.
        if (planpath.size() <= 1)
            throw new AssertionError("Planpath with "+planpath.size()+" elements ! - Pop forbidden");
        
        return (PlanReference) planpath.remove(planpath.size()-1);
    }
    
    public void push(PlanReference newleaf)
    {
        planpath.addLast(newleaf);
    }
    
    public PlanModel getSuperplan()
    {
        // For a path holding only a root built from a PlanModel, this is null.
        return getLeafref().getEnclosingPlan();
    }
    
    public PlanIdentifier getSuperId()
    {
        // Works on a copy, and throws the pop AssertionError when this identifier is only a root.
        PlanIdentifier superId = (PlanIdentifier) clone();
        superId.pop();
        return superId;
    }
    
    public String toString()
    {
        return pathString();
    }
    
    public String pathString()
    {
        String p = "";
        ListIterator it;
        it = getRootPlanIt();
        PlanReference last = null;
        PlanReference ref;
        while (it.hasNext())
        {
            ref = (PlanReference) it.next();
            
            p += ""+ref+"/";
            
            // The index of each non-root reference in its parent's body follows its slash. A root
            // R with child C at index 2 gives "R/" and then "R/C/2".
            if (last != null)
                p+=""+(last.getModel().getPlanBody().indexOf(ref));
            
            last = ref;
        }
        
        
        
        return p;
    }
    
    public boolean equals(Object other)
    {
        if (other == null)
            return false;
        
        if (other instanceof PlanIdentifier)
        {
            // Compares PlanReference elements pairwise with their equals.
            return planpath.equals(((PlanIdentifier)other).planpath);
        }
        else 
        {
            return false;
        }
    }
    
    public Object clone()
    {
        return new PlanIdentifier( this);
    }
    
    public PlanModel getLeafPlan()
    {
        return getLeafref().getModel();
    }
}
