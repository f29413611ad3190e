package at.ac.tuwien.asgaard.asbruview.model;

import at.ac.tuwien.asgaard.asbruview.model.properties.TimeAnnotation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/** PlanBody in abstract base class for all different ways to
    decompose a plan.  */

public abstract class PlanBody implements Serializable
{
    protected PlanModel enclosingPlan;

    public PlanModel getEnclosingPlan()
    {
        return enclosingPlan;
    }

    public void setEnclosingPlan(PlanModel model)
    {
        enclosingPlan = model;
    }

    protected int type = 0;

    /**
     * continuation condition: references to the subplans that have to
     * finish before the next action of the active plan may be performed.
     */
    protected LinkedList contcond;

    /** attributes common to all planbodies */

    public int getType()
    {
        return type;
    }



    /**
     * Shared empty body used by actions and fresh plans; it never holds subplans, so one instance
     * can serve every plan.
     */
    public static final PlanBody NullBody = new PlanBody(null,0)
    {

      private final List subplans = new ArrayList();

      public TimeAnnotation makeTimeAnnotations(double startESS, PlanModel superplan)
      {
          TimeAnnotation nullTA = new TimeAnnotation(startESS,startESS,startESS,startESS,0,0); // XXX unit
          return nullTA;
      }

      public ListIterator getFirstSubplanIterator()
      {
        return subplans.listIterator();
      }


      public List subplans()
      {
         return subplans;
      }

      public int indexOf(PlanReference subplan)
      {
          return -1;
      }


      public int getSubplansCount()
      {
        return 0;
      }

      public PlanReference addSubplan( PlanModel newsubplan)
      {
        throw new AssertionError("Cannot add subplans to NullBody");
      }

      public PlanReference addSubplanAfter(PlanModel newsubplan,PlanReference after)
      {
        throw new AssertionError("Cannot add subplans to NullBody");
      }

      public void removeSubplan( PlanReference subplanReference)
      {
        // do nothing, never contains anything
      }

      public boolean accepts(PlanModel sub)
      {
        return false;
      }

      public boolean acceptsNewPlan(int planType)
      {
          return false;
      }

      public boolean changeableTo(int planType)
      {
        // A plan with no body may become any type except an action type.
        return !(PlanModel.isActionType(planType));
      }
      public void changeType(int newtype)
      {
        throw new AssertionError("Can't change type of null-body");
      }

      public PlanBody clonePlanBody(PlanModel any)
      {
          // no problem in not really cloning, cause it's read only
          return this;
      }
    };



    /** Constructor
     *
     * @param enclosingPlan the plan that this body belongs to
     * @param type the plan type
     */

    protected PlanBody(PlanModel enclosingPlan,int type)
    {
      this.enclosingPlan = enclosingPlan;
      this.type = type;
      this.contcond = new LinkedList();
    }

    /** change the type of this plan.
      * Warning: do not use, if you aren't sure, what will happen!
      * no update of listeners done
     */

    public void changeType(int newtype)
    {
      this.type = newtype;
    }

    /** auto generate a time annotation for the plan using the subplans.
     * @param startESS new estimated start time according to the superplan
     */

    public TimeAnnotation makeTimeAnnotations( double startESS, PlanModel superplan)
    {
        // A leaf takes its own annotation for the superplan and moves it to startESS; with no
        // superplan there is nothing to place.
        if (getSubplansCount()==0)
        {
            if (superplan != null)
            {
                TimeAnnotation ta = enclosingPlan.getTimeAnnotationfor(superplan);

                ta.setOffset(startESS);
                return ta;
            }
            else
                return null;
        }

        /* not optimal: handle all as if branching and let other handle this */

        double maxlss = 0;
        // Maximum and minimum start at opposite extremes so the first subplan always replaces
        // them.
        double minefs = Double.MAX_VALUE;
        double maxlfs = 0;
        double maxmindu = 0;
        double minmaxdu = Double.MAX_VALUE;

        // Start unit; it is lowered to the smallest unit seen, and the running values are rescaled
        // to match.
        int unit = TimeAnnotation.UNIT_MONTHS;

        TimeAnnotation ta=null;
        TimeAnnotation firstta=null;

        ListIterator it = getFirstSubplanIterator();
        double offset=0;

        while (it.hasNext())
        {
            PlanReference subplan = (PlanReference) it.next();

            // annotate subplan
            if (subplan.getTimeAnnotation()==null)
            {
                TimeAnnotation.generateTimeAnnotations(superplan);
            }

            // Types 1, 3, 4, 5 and 7 run subplans one after another; type 2 runs them side by side
            // from the same start.
            switch (type)
            {
                case 1:
                case 3:
                case 4:
                case 5:
                case 7:
                    if (enclosingPlan==null) throw new AssertionError("\\mu");
                    if (subplan.getTimeAnnotation()==null) throw new AssertionError("\\nu");
                    ta = subplan.getModel().getPlanBody().makeTimeAnnotations(offset,enclosingPlan);
                    if (ta == null) throw new AssertionError("\\psi: "+subplan);

                    subplan.getTimeAnnotation().setOffset(offset);

                    // previousIndex is 0 only right after the first next(), so firstta and unit
                    // come from the first subplan.
                    if (it.previousIndex() == 0)
                    {
                      firstta=ta;
                      unit = ta.getUnit();
                    }

                    // After the loop, startESS holds the earliest finish of the last subplan, e.g.
                    // offsets 0 and 3 with a finish at 5 give 8.
                    startESS =  offset + ta.getEFS(unit); // offset is EFS of previous subplan

                    maxlss =  offset+ta.getLFS(unit);

                    // next one starts after current one finished
                    // +- 0 handled by offset-start-modifications

                    offset+=ta.getEFS(unit)-ta.getESS(unit);

                    break;

                case 2:

                    ta = subplan.getModel().getPlanBody().makeTimeAnnotations(startESS,enclosingPlan);

                    // After next(), hasPrevious is always true, so this branch never sets the
                    // unit; unit keeps its start value or a rescaled one.
                    if (!it.hasPrevious())
                      unit = ta.getUnit();

                    if (ta.getLSS(unit) > maxlss)
                        maxlss = ta.getLSS(unit);
                    if (ta.getEFS(unit) < minefs)
                        minefs = ta.getEFS(unit);
                    if (ta.getLFS(unit) > maxlfs)
                        maxlfs = ta.getLFS(unit);

                    if (ta.getMinDu(unit) > maxmindu)
                        maxmindu = ta.getMinDu(unit);
                    if (ta.getMaxDu(unit) < minmaxdu)
                        minmaxdu = ta.getMaxDu(unit);

                    break;

                default:
                    throw new AssertionError("Unexcpected Plan Type: "+type);
            }

            // same unit?
            if (ta.getUnit() < unit)
            {
              // no, convert
              maxlss *= TimeAnnotation.unitfactors[unit]/TimeAnnotation.unitfactors[ta.getUnit()];
              minefs *= TimeAnnotation.unitfactors[unit]/TimeAnnotation.unitfactors[ta.getUnit()];
              maxlfs *= TimeAnnotation.unitfactors[unit]/TimeAnnotation.unitfactors[ta.getUnit()];
              maxmindu *= TimeAnnotation.unitfactors[unit]/TimeAnnotation.unitfactors[ta.getUnit()];
              minmaxdu *= TimeAnnotation.unitfactors[unit]/TimeAnnotation.unitfactors[ta.getUnit()];
              offset *= TimeAnnotation.unitfactors[unit]/TimeAnnotation.unitfactors[ta.getUnit()];
              if (type != 2) // a parallel plan's startESS is its superplan's start, not a sum
                startESS *= TimeAnnotation.unitfactors[unit]/TimeAnnotation.unitfactors[ta.getUnit()];

              unit = ta.getUnit();
            }
        }

        switch (type)
        {
            case 1:
            case 3:
            case 4:
            case 5:
            case 7:
                // here: end of subplans

                TimeAnnotation nta =
                    new TimeAnnotation(firstta.getESS(unit),firstta.getLSS(unit),
                        startESS,maxlss,startESS-firstta.getLSS(unit),maxlss-firstta.getESS(unit)); // no du
                nta.setUnit(unit);

                // With more than one step the duration is only a rough bound, so it is marked
                // undefined.
                if (getSubplansCount() > 1)
                {
                  nta.setMinDuDefined(false);
                  nta.setMaxDuDefined(false);
                }

                return nta;

            case 2:
                nta =
                    new TimeAnnotation(0, maxlss, minefs, maxlfs, maxmindu, minmaxdu);
                nta.setUnit(unit);
                return nta;

            default:
                throw new AssertionError("Unknown Plan Type: "+type);
        }

    }


    /** subplans.
     *
     * @return an Iterator over the childs in this plan.
     */

    public abstract ListIterator getFirstSubplanIterator();

    /** return list of child plans */

    abstract List subplans();


    public abstract int indexOf(PlanReference subplan);

    /** number of subplans
     * @return number of direct children.
     */

    public abstract int getSubplansCount();

    /** check whether this body would accept the plan as subplan.
     */

    public abstract boolean accepts(PlanModel planModel);

    /** @return true if you could add a subplan of planType.
     * of type planType to this body. ignores the content if this plan.
     */

    public abstract boolean acceptsNewPlan(int planType);

    /**
     * add a subplan after the last made one.
     *
     * @param newsubplan the new subplan
     * @return the reference to this new plan
     */

    public abstract PlanReference addSubplan(PlanModel newsubplan);

    /** add a subplan in this body at a special location with a pointer to
     * the refering plan. The subplan will be executed later than that plan.
     * If the plan is to be added at the beginning, set afterme = null
     *
     * @param newsubplan the new subplan
     * @param afterme the pointer to the refence (may be null, if subplan should be added at beginning)
     */

    public abstract PlanReference addSubplanAfter(PlanModel newsubplan,PlanReference afterme);

    /** remove the subplan from the body.
     *
     * @param subplanReference the reference (not the subplan) to be deleted.
     */

    public abstract void removeSubplan( PlanReference subplanReference);


    /** check whether you could change the type of this planBody to the new one
     */

    public abstract boolean changeableTo(int planType);

    public abstract PlanBody clonePlanBody(PlanModel clonedEP);

    /** add reference to the continuation condition. These references
     *  must be done as soon as the planbody terminates, before the execution
     *  of the next action may continue.
     */
    public void addContinuationCondition(PlanReference ref)
    {
        // Adding marks the reference as required and removing marks it optional, so the list and
        // the reference flag stay in step.
        contcond.add(ref);
        ref.updatedOptional(false);
    }

    public void removeContinuationCondition(PlanReference ref)
    {
        contcond.remove(ref);
        ref.updatedOptional(true);
    }

    /** determines, whether the reference is part of the continuation
     *  condition, i.e. that this plan has to finish
     * @return true: this plan has to finish
     */

    public boolean inContinuationCondition(PlanReference ref )
    {
        return contcond.contains(ref);
    }

    /** remove all subplans from the continuation condition
     */

    public void waitForNone()
    {
        // iterate over a copy, removal modifies contcond
        Iterator it = new ArrayList(contcond).iterator();
        while (it.hasNext())
        {
            removeContinuationCondition((PlanReference) it.next());
        }
    }

    /** add all actions of the active process to the
     *  cont cond (does not affect any subplans)
     */

    public void waitForAll()
    {
        PlanReference ref;
        Iterator it = getFirstSubplanIterator();
        while (it.hasNext())
        {
            ref = (PlanReference) it.next();
            // Only plan activations are added: actions and nested bodies both report isSubplan and
            // are skipped, as the viewer never treats them as optional and wait-for ignores them.
            if (ref.getModel().isSubplan())
                continue;
            addContinuationCondition(ref);
        }
    }
}
