/*
 * A subplan model whose name is built from its body's type string and the activating plan's name.
 * Freezing the name stops updateName from changing it later. setFixedName sets and freezes a name
 * in one step.
 */
package at.ac.tuwien.asgaard.asbruview.model;

public class NestedSubplan 
    extends PlanModel
{
    protected PlanModel activatingPlan = null;
    protected boolean nameFrozen = false;
    
    public NestedSubplan(PlanModel enclosingPlan, PlanBody body)
    {
        super(body);
        activatingPlan = enclosingPlan;
        // Reads the type from the body passed to super, so body must not be null.
        updateName();
    }
    
    /** freezeName() - ensure that the current name of a nested plan
     * won't change afterwards.
     * Use e.g. for then-else in if-then-else-plans.
     */
    
    public void freezeName()
    {
        nameFrozen = true;
    }
    
    public void updateName()
    {
        if (nameFrozen)
            return;
        
        // update name
        setName(genName());
    }
    
    private String genName()
    {
        // For a type string "T" and activating plan "P" this yields "T in P".
        return PlanModel.getTypeString(getPlanBody().getType())+" in "+activatingPlan.getName();
    }
    
    public boolean isSubplan()
    {
        return true;
    }
    
    public boolean changeableTo(int planType)
    {
        return planBody.changeableTo(planType);
    }
    
    public Object clone()
    {
        PlanModel cloned;
        
        // The clone gets NullBody and a name rebuilt from NullBody's type, so the original body,
        // its subplans and any frozen name are not copied.
        cloned = new NestedSubplan(activatingPlan,PlanBody.NullBody);
        
        return cloned;
    }

    public void setFixedName(String fName)
    {
        // The name is set before freezing, and later updateName calls then return early.
        setName(fName);
        nameFrozen = true;
    }
}
