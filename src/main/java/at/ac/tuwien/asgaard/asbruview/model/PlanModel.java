package at.ac.tuwien.asgaard.asbruview.model;

import at.ac.tuwien.asgaard.asbruview.interfaces.PlanModelListener;
import at.ac.tuwien.asgaard.asbruview.model.properties.TimeAnnotation;

import java.io.PrintWriter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;
import java.util.logging.Logger;

import org.w3c.dom.Element;

/**
 * Base class of all plans: a name, a title and a PlanBody that holds the subplans. The type of a
 * plan is the type of its body (actions override getType).
 * <p>
 * Type codes: 0 dummy, 1 sequential, 2 parallel, 3 any-order, 4 unordered, 5 cyclical, 6 ask,
 * 7 if-then-else, 8 variable-assignment, 9 set-context, 10 list action.
 * <p>
 * Listeners get every change of name, type, subplans and conditions.
 */
public abstract class PlanModel implements Serializable, Cloneable
{
    public static final Logger modelLogger = Logger.getLogger("at.ac.tuwien.asgaard.asbruview.model");

    /**
     * The index is the type code, so the order must match the codes listed above.
     */
    private static final String[] typeStrings = {
        "Dummy", "Sequential", "Parallel", "Any-order", "Unordered", "Cyclical",
        "Ask", "If-then-else", "Variable-assignment", "Set-context", "List-action"
    };

    /**
     * Thrown by changeType when the body cannot take the new type.
     */
    public static class InvalidTransformationException extends Exception
    {
        private static final long serialVersionUID = 1L;

        public InvalidTransformationException(String msg)
        {
            super(msg);
        }
    }

    protected String name;
    protected String title = "";
    protected PlanBody planBody;

    /** PlanModelListeners; views and the XML side */
    protected transient Vector listeners = new Vector();

    /** plans that reference this one as a subplan, once per reference */
    protected List superplans = new ArrayList();

    /**
     * Transient and not restored by reinit, so it is null after deserialization.
     */
    private transient Element xmlRef;

    public PlanModel(String name, PlanBody body)
    {
        this.name = name;
        // Assigned directly: a subclass cannot derive its name before its constructor has run.
        planBody = body;
        // The shared NullBody is never bound, since one instance serves every plan.
        if (body != null && body != PlanBody.NullBody)
            body.setEnclosingPlan(this);
    }

    public PlanModel(PlanBody body)
    {
        this("", body);
    }

    // ----------------------------------------------------------- types

    public static boolean isActionType(int type)
    {
        return type == 6 || type == 8 || type == 9 || type == 10;
    }

    public static boolean isCompositeType(int type)
    {
        // Only 1 to 4; cyclical (5) and if-then-else (7) are written by their own XML branches.
        return type >= 1 && type <= 4;
    }

    public static String getTypeString(int type)
    {
        if (type < 0 || type >= typeStrings.length)
            return "Unknown";
        return typeStrings[type];
    }

    public String getTypeString()
    {
        return getTypeString(getType());
    }

    public int getType()
    {
        // A plan built with a null body throws NullPointerException here.
        return planBody.getType();
    }

    public boolean isParalellType()
    {
        return getType() == 2;
    }

    public abstract boolean isSubplan();

    public abstract boolean changeableTo(int planType);

    public abstract Object clone();

    /**
     * A NullBody is replaced by a fresh body of the new type; any other body changes its type in
     * place. Listeners get typeChanged.
     */
    public void changeType(int newtype) throws InvalidTransformationException
    {
        // Returns before the changeableTo check, so an unchanged type gives no rename and no
        // event.
        if (newtype == getType())
            return;
        if (!changeableTo(newtype))
            throw new InvalidTransformationException("Cannot change " + getName() + " from "
                + getTypeString() + " to " + getTypeString(newtype));

        if (planBody == PlanBody.NullBody)
        {
            // setPlanBody also calls updateName, so names are derived twice on this path.
            if (newtype == 5)
                setPlanBody(new CyclicalPlanBody(this));
            else
                setPlanBody(new CompositePlanBody(this, newtype));
        }
        else
            planBody.changeType(newtype);

        // Names are updated before typeChanged goes out, so listeners read the new name.
        updateName();
        for (int i = 0; i < listeners.size(); i++)
            ((PlanModelListener) listeners.get(i)).typeChanged(newtype);
    }

    // ----------------------------------------------------------- name

    public String getName()
    {
        return name;
    }

    public void setName(String newName)
    {
        name = newName;
        for (int i = 0; i < listeners.size(); i++)
            ((PlanModelListener) listeners.get(i)).nameChanged(newName);
    }

    /** Derived names (nested subplans, actions) are recomputed here; plain plans keep theirs. */
    public void updateName()
    {
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        // Null is stored as "", which writeXML relies on when it calls title.length().
        this.title = (title == null) ? "" : title;
    }

    public String toString()
    {
        return getName();
    }

    // ----------------------------------------------------------- body

    public PlanBody getPlanBody()
    {
        return planBody;
    }

    /** The shared NullBody is never bound to a plan. Derived names follow the new body type. */
    public void setPlanBody(PlanBody body)
    {
        planBody = body;
        if (body != null && body != PlanBody.NullBody)
            body.setEnclosingPlan(this);
        updateName();
    }

    public PlanReference addSubplan(PlanModel subplan)
    {
        return planBody.addSubplan(subplan);
    }

    /** Called by the body after it inserted a reference. */
    public void subplanAddedAfter(PlanReference newRef, PlanReference after)
    {
        for (int i = 0; i < listeners.size(); i++)
            ((PlanModelListener) listeners.get(i)).subplanAddedAfter(newRef, after);
    }

    /** Called by the body after it removed a reference. */
    public void subplanDeletedAt(PlanReference ref)
    {
        for (int i = 0; i < listeners.size(); i++)
            ((PlanModelListener) listeners.get(i)).subplanDeleted(ref);
    }

    public void addContinuationCondition(PlanReference ref)
    {
        planBody.addContinuationCondition(ref);
    }

    public void removeContinuationCondition(PlanReference ref)
    {
        planBody.removeContinuationCondition(ref);
    }

    public boolean inContinuationCondition(PlanReference ref)
    {
        return planBody.inContinuationCondition(ref);
    }

    // ----------------------------------------------------------- superplans

    public int getSuperplanCnt()
    {
        return superplans.size();
    }

    public void addSuperplan(PlanModel superplan)
    {
        // Kept once per reference: a plan used twice is listed twice, and one remove drops one
        // entry.
        superplans.add(superplan);
    }

    public void removeSuperplan(PlanModel superplan)
    {
        superplans.remove(superplan);
    }

    /**
     * True if the plan is a superplan of this one, directly or further up.
     */
    public boolean findSuperplan(PlanModel plan)
    {
        Iterator it = superplans.iterator();
        while (it.hasNext())
        {
            PlanModel sp = (PlanModel) it.next();
            // Recursion ends only if the superplan chain has no cycle.
            if (sp == plan || sp.findSuperplan(plan))
                return true;
        }
        return false;
    }

    // ----------------------------------------------------------- time

    /**
     * The annotation of the superplan's first reference to this plan; a fresh default one if the
     * superplan holds none.
     */
    public TimeAnnotation getTimeAnnotationfor(PlanModel superplan)
    {
        // Only the first reference counts; later references to the same plan in that body are
        // ignored.
        ListIterator it = superplan.getPlanBody().getFirstSubplanIterator();
        while (it.hasNext())
        {
            PlanReference ref = (PlanReference) it.next();
            if (ref.getModel() == this)
                return ref.getTimeAnnotation();
        }
        // Not stored in the superplan, so changes to it are not kept.
        return new TimeAnnotation();
    }

    public TimeAnnotation makeTimeAnnotations(double startESS, PlanModel superplan)
    {
        return planBody.makeTimeAnnotations(startESS, superplan);
    }

    // ----------------------------------------------------------- listeners

    public void addListener(PlanModelListener listener)
    {
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    public void removeListener(PlanModelListener listener)
    {
        listeners.remove(listener);
    }

    /** Restores the transient parts after deserialization. */
    public void reinit()
    {
        // Transient fields are null after deserialization; listeners start empty and must register
        // again.
        if (listeners == null)
            listeners = new Vector();
    }

    // ----------------------------------------------------------- XML

    public void setXmlRef(Element xmlRef)
    {
        this.xmlRef = xmlRef;
    }

    public Element getXmlRef()
    {
        return xmlRef;
    }

    /**
     * Writes this plan as a plan element, indented by indent spaces.
     */
    public void writeXML(PrintWriter out, int indent)
    {
        String ind = spaces(indent);
        // The title attribute is left out when the title is empty.
        out.println(ind + "<plan name=\"" + escape(getName()) + "\""
            + (title.length() > 0 ? " title=\"" + escape(title) + "\"" : "") + ">");
        // A body with no subplans writes no plan-body element.
        if (planBody.getSubplansCount() > 0)
        {
            out.println(ind + "  <plan-body>");
            writeBodyXML(out, indent + 4);
            out.println(ind + "  </plan-body>");
        }
        out.println(ind + "</plan>");
    }

    /** The body element: subplans, cyclical-plan or if-then-else with its steps. */
    protected void writeBodyXML(PrintWriter out, int indent)
    {
        String ind = spaces(indent);
        int type = getType();
        if (type == 5)
        {
            out.println(ind + "<cyclical-plan>");
            out.println(ind + "  <cyclical-plan-body>");
            writeStepsXML(out, indent + 4);
            out.println(ind + "  </cyclical-plan-body>");
            out.println(ind + "</cyclical-plan>");
        }
        else if (type == 7)
        {
            out.println(ind + "<if-then-else>");
            ListIterator it = planBody.getFirstSubplanIterator();
            String[] branches = { "then-branch", "else-branch" };
            // At most two subplans are written; any further ones are left out.
            for (int i = 0; i < 2 && it.hasNext(); i++)
            {
                out.println(ind + "  <" + branches[i] + ">");
                ((PlanReference) it.next()).getModel().writeStepsXML(out, indent + 4);
                out.println(ind + "  </" + branches[i] + ">");
            }
            out.println(ind + "</if-then-else>");
        }
        else
        {
            String[] types = { "sequentially", "sequentially", "parallel", "any-order", "unordered" };
            // Non-composite types use index 0, so type 8 and type 1 both give "sequentially"; type
            // 3 gives "any-order".
            out.println(ind + "<subplans type=\"" + types[isCompositeType(type) ? type : 0] + "\">");
            // Always written as all, whatever the continuation condition holds.
            out.println(ind + "  <wait-for><all/></wait-for>");
            writeStepsXML(out, indent + 2);
            out.println(ind + "</subplans>");
        }
    }

    /** One element per subplan: actions and nested bodies inline, other plans as activations. */
    protected void writeStepsXML(PrintWriter out, int indent)
    {
        String ind = spaces(indent);
        ListIterator it = planBody.getFirstSubplanIterator();
        while (it.hasNext())
        {
            PlanModel sub = ((PlanReference) it.next()).getModel();
            // Actions are written only as XML comments, which is why escape breaks up "--".
            if (sub instanceof PlanAction)
                out.println(ind + "<!-- " + escape(sub.getName()) + " -->");
            else if (sub.isSubplan())
                sub.writeBodyXML(out, indent);
            else
                out.println(ind + "<plan-activation><plan-schema name=\""
                    + escape(sub.getName()) + "\"/></plan-activation>");
        }
    }

    private static String spaces(int n)
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < n; i++)
            sb.append(' ');
        return sb.toString();
    }

    private static String escape(String s)
    {
        // & is replaced first, so the & of entities added after it is not escaped again; "--" may
        // not appear inside an XML comment.
        return s.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll("\"", "&quot;")
            .replaceAll("--", "- -");
    }
}
