/*
 * A leaf plan model for an action, with an integer action type and a free-text description. It
 * always has NullBody, is always a subplan, and can only stay its own type. Its name is not stored
 * but computed by toString from the type string and the description, so description changes are
 * reported to listeners as name changes.
 */
package at.ac.tuwien.asgaard.asbruview.model;

import at.ac.tuwien.asgaard.asbruview.interfaces.PlanModelListener;

public class PlanAction extends PlanModel
{

    private static final long serialVersionUID = 3544671802011169073L;

    protected String description;
    protected int actionType;

    protected PlanModel activatingPlan;

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
      // A null description becomes an empty string, so toString can call length() safely.
      if (description == null)
      {
          this.description = "";
      }
      else
        this.description = description;

      // Listeners get nameChanged because the computed name includes the description.
      for (int i=0; i<listeners.size(); i++)
          ((PlanModelListener) listeners.get(i)).nameChanged(getName());
    }

    public PlanAction(PlanModel activatingPlan, int type)
    {
      super(PlanBody.NullBody);

      this.activatingPlan = activatingPlan;
      actionType = type;
      description = "";
      PlanModel.modelLogger.fine("Create plan action: "+type+"/"+getTypeString());
    }

    public boolean onlyAsSubplan()
    {
      return true;
    }

    public int getType()
    {
        return actionType;
    }

    public String getName()
    {
      return toString();
    }

    public String toString()
    {
        // Type 6 always formats as "<type> for <description>", even when the description is empty.
        // Other types add ": <description>" only when it is non-empty. With type string "ABC" and
        // description "d", this gives "abc for d" or "abc: d".
        if (getType() == 6)
            return getTypeString().toLowerCase()+" for "+description;
        else
            return getTypeString().toLowerCase()+
            ((description.length() > 0) ? (": "+description) : "");
    }

    public String getLongDescription()
    {
        String info = "Action: "+getTypeString()+"\n";

        info += "Description: "+this.toString()+"\n";
        return info;
    }

    public boolean changeableTo(int planType)
    {
        return planType == getType();
    }

    public boolean isSubplan()
    {
        return true;
    }

    public boolean isAction()
    {
        return true;
    }

    public Object clone()
    {
        PlanAction singleStep;
        // The constructor already sets the type and an empty description and logs the creation.
        // The following lines copy the description and title onto the new action.
        singleStep = new PlanAction(activatingPlan, getType());

        singleStep.actionType = actionType;

        singleStep.description = description.toString();

        singleStep.planBody = PlanBody.NullBody;

        singleStep.title = title.toString();

        singleStep.updateName();

        return singleStep;
    }
}
