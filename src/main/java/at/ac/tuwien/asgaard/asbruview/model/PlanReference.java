package at.ac.tuwien.asgaard.asbruview.model;

import at.ac.tuwien.asgaard.asbruview.interfaces.PlanReferenceListener;
import at.ac.tuwien.asgaard.asbruview.model.properties.TimeAnnotation;

import java.io.Serializable;
import java.util.Vector;

import org.w3c.dom.Element;

/**
 * The edge from an enclosing plan to one of its subplans. It carries what belongs to this use of
 * the subplan: its time annotation and whether it is optional.
 * <p>
 * A listener added here is also registered with the referenced model, so it gets the model's
 * events as well; it leaves them with getModel().removeListener.
 */
public class PlanReference implements Serializable
{
    private static final long serialVersionUID = 1L;

    private PlanModel enclosingPlan;
    private PlanModel model;
    /**
     * Each reference starts with its own default annotation, independent of other uses of the
     * model.
     */
    private TimeAnnotation timeAnnotation = new TimeAnnotation();

    private transient Vector listeners = new Vector();
    private transient Element xmlRef;

    /**
     * @param enclosingPlan the plan whose body holds this reference; null for a root
     * @param model the referenced plan
     */
    public PlanReference(PlanModel enclosingPlan, PlanModel model)
    {
        this.enclosingPlan = enclosingPlan;
        this.model = model;
    }

    public PlanModel getModel()
    {
        return model;
    }

    public PlanModel getEnclosingPlan()
    {
        return enclosingPlan;
    }

    public TimeAnnotation getTimeAnnotation()
    {
        return timeAnnotation;
    }

    public void setTimeAnnotation(TimeAnnotation ta)
    {
        timeAnnotation = ta;
        for (int i = 0; i < listeners.size(); i++)
            ((PlanReferenceListener) listeners.get(i)).timeAnnotationChanged(ta);
    }

    /** Called by the enclosing body when the reference joins or leaves its continuation condition. */
    public void updatedOptional(boolean optional)
    {
        for (int i = 0; i < listeners.size(); i++)
            ((PlanReferenceListener) listeners.get(i)).updateOptional(optional);
    }

    public void addListener(PlanReferenceListener listener)
    {
        if (!listeners.contains(listener))
            listeners.add(listener);
        // Always passed on; the model's addListener ignores a listener it already has.
        model.addListener(listener);
    }

    public void removeListener(PlanReferenceListener listener)
    {
        listeners.remove(listener);
        // Also removes it from the model, even if another reference to the same model added it.
        model.removeListener(listener);
    }

    public Element getXmlRef()
    {
        return xmlRef;
    }

    public void setXmlRef(Element xmlRef)
    {
        this.xmlRef = xmlRef;
    }

    /**
     * Equal when both lead from the same enclosing plan to the same model, so a path rebuilt from
     * the models matches the references the bodies hold.
     */
    public boolean equals(Object other)
    {
        if (!(other instanceof PlanReference))
            return false;
        PlanReference o = (PlanReference) other;
        // Identity comparison; the time annotation plays no part.
        return o.enclosingPlan == enclosingPlan && o.model == model;
    }

    public int hashCode()
    {
        // Identity hashes match the identity comparison in equals, so equal references hash alike.
        return System.identityHashCode(model) * 31 + System.identityHashCode(enclosingPlan);
    }

    public String toString()
    {
        // A null model gives the string "null".
        return "" + model;
    }
}
