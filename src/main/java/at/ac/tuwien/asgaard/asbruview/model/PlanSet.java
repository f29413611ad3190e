package at.ac.tuwien.asgaard.asbruview.model;

import at.ac.tuwien.asgaard.asbruview.interfaces.PlanSetListener;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;
import java.util.Stack;
import java.util.Vector;
import java.util.logging.Logger;

import org.w3c.dom.Element;

/**
 * A PlanSet contains a directed graph-like set of <code>PlanModel</code>-s.
 * 
 */
public class PlanSet implements Serializable {

	/*
	 * Structure: Flat set implementation to avoid stack-overflow. All plans are
	 * kept in the plans-instance (directly accessible via setXXX() and
	 * getXXX()). We can identify plans by their name; the names are probably
	 * redundant, but changing them is not expected to occur often.
	 */

	private static final long serialVersionUID = 1L;

	/**
	 * Maps unique names to <code>PlanModel</code>-s.
	 */
	private Map plans;

	/**
	 * The "entry" point/Rootplan of this PlanSet
	 */
	private PlanModel rootPlan;

	//Name of this Plangroup
	private String name;
	//name used when not otherwise specified
	private static final String DEFAULT_NAME = "Unnamed";

	/**
	 * reference to XML-node, if we're instantiated from XML
	 */

	private transient Element xmlRef;

	/** Collection of {@link PlanSetListener}s, updated by methods in this class */
	private Vector observers = new Vector();

	//
	// ================= CONSTRUCTORS =================
	// 

	/**
	 * Initialize empty planset. Use this constructor to import XML-coded
	 * plan-sets.
	 */
	public PlanSet() {

		this(DEFAULT_NAME);
	}

	/**
	 * Initialize empty Plan with given name. Use this to create user-defined
	 * plan-sets.
	 */
	public PlanSet(String name) {
		this.name = name;
		plans = new Hashtable();
		xmlRef = null;

	}

	/**
	 * Creates a new Plan.
	 * 
	 * @param name
	 *            The name of the new plan.
	 * @param superplan
	 *            The plan which will be referencing the new plan.
	 * @param type
	 *            One of {@link PlanModelConstants#CONCURRENT_TYPE} etc.
	 * @return A reference to the new PlanModel.
	 */
	public PlanReference createPlanModel(String name, PlanModel superplan, int type) {
		// Only the two-argument overload registers the plan in this set; this step links it under
		// the superplan and returns the reference that the superplan created.
		PlanModel.modelLogger.fine("Creating Plan Model: " + name);

		// Create a new plan
		PlanModel plan = createPlanModel(name, type);

		// With no superplan, the returned reference has a null container, and the plan is left
		// unlinked.
		if (superplan != null) {
			PlanReference ref = superplan.addSubplan(plan);
			plan.addSuperplan(superplan);
			return ref;
			
		} else { //First plan
			return new PlanReference(null, plan);
		}
	}

	/**
	 * Creates a new Plan and adds it to this PlanSet.
	 * 
	 * @param name
	 *            The name of the new plan.
	 * @param type the Type of the plan
	 * 
	 * @return A reference to the new PlanModel.
	 */
	public PlanModel createPlanModel(String name, int type) {

		PlanModel.modelLogger.fine("Creating Plan Model: " + name);
		
		// Names are the keys of the plan map, so a duplicate name would silently replace the
		// earlier plan.
		if (this.plans.containsKey(name))
			throw new AssertionError(
				"Precondition violated: Non-unique name");

		if (PlanModel.isActionType(type))
			throw new AssertionError(
				"Cannot create an action as standalone plan");

		// 7: if-then-else
		if (type == 7)
			throw new AssertionError(
				"Cannot create if-then-else as standalone plan");

		// Type 5 gets a cyclical body; every other type that passes the checks above gets a
		// composite body of that type. Both start with a null owner.
		PlanBody planBody;

		// 5: cyclical
		if (type == 5)
			planBody = new CyclicalPlanBody(null);
		else
			planBody = new CompositePlanBody(null, type);

		// Create a new plan
		PlanModel plan = new QualifiedPlan(name, planBody);
		// Register the plan before notifying listeners, so a listener can already find it by name.
		this.addPlan(plan);

		for (Iterator it = observers.iterator(); it.hasNext();) {
			((PlanSetListener) it.next()).planCreated(plan);
		}

		return plan;

	}

	/**
	 * Returns a new PlanModel where the names and types of the sub-plans are
	 * filled with default values. The new plan is added as a subplan to the
	 * supplied container. This is where in Asgaard one would "select an
	 * alreay specified plan" from a dropdown-list.
	 * 
	 * @param container
	 *            The plan which will be referencing the generated new subplan
	 * @param type
	 *            One of PlanModelConstants.ACHIEVE etc
	 * 
	 * @return A reference to the new PlanModel
	 */
	public PlanReference createSubPlanModel(PlanModel container, int type) {
		// Subplans made here are not added to the plan map; only QualifiedPlans created or cloned
		// by this set are registered.
		PlanModel newModel;

		Logger.global.fine("createSubPlanModel type: "
				+ PlanModel.getTypeString(type));

		if (PlanModel.isActionType(type)) {
			newModel = new PlanAction(container, type);
		} else { //We have a composite plan (i.e. 'plan op. GOAL'
			/*
			 * use a NullPlanBody in order to avoiding stack-overflow; we will
			 * set the planBody later
			 */
			newModel = new NestedSubplan(container, PlanBody.NullBody);

			PlanBody planBody;
			if (type == 5) // cyclical
				planBody = new CyclicalPlanBody(newModel);
			else if (type == 7) // if-then-else
				planBody = new IfThenElseBody(newModel, this);
			else if (PlanModel.isCompositeType(type))
				planBody = new CompositePlanBody(newModel, type);
			else // Set this plan to a NullPlanBody
				planBody = PlanBody.NullBody;

			newModel.setPlanBody(planBody);

		}

		// Note that we have a new plan in this set
		PlanReference newRef = container.getPlanBody().addSubplan(newModel);
		newModel.addSuperplan(container);

		for (Iterator it = observers.iterator(); it.hasNext();) {
			((PlanSetListener) it.next()).planCreated(newModel);
		}

		return newRef;
	}

	/**
	 * Returns a new PlanModel with unique name, where the names and types of
	 * the sub-plans are filled with default values. The new plan is added as a
	 * subplan to the supplied superplan. This is where in Asgaard one would
	 * "select an alreay specified plan" from a dropdown-list.
	 * 
	 * @param superplan
	 *            The plan which will be referencing the generated new subplan
	 * @param type
	 *            One of {@link PlanModelConstants#CONCURRENT_TYPE} etc
	 * 
	 * @return A reference to the new PlanModel
	 */
	public PlanReference createPlanModel(PlanModel superplan, int type) {
		return createPlanModel(createUniquePlanName(), superplan, type);
	}

	/**
	 * Convenience method: Returns a new QualifiedPlan with a unique name. To
	 * make the new plan a rootplan, use {@link #setRootPlan(PlanModel)} to
	 * set the plan as rootPlan. If we already have a rootPlan, the new plan
	 * will not be added anywhere.
	 * 
	 * @param type
	 *            One of {@link PlanModelConstants#CONCURRENT_TYPE} etc.
	 * @return A reference to the new QualifiedPlan
	 * 
	 * @see #setRootPlan(PlanModel)
	 */
	public PlanModel createPlanModel(int type) {
		return createPlanModel(createUniquePlanName(), type);
	}

	/**
	 * Used only to create convenience plan-names
	 */
	private String createUniquePlanName() {
		// Tries "Plan A", "Plan B" and so on up to "Plan Z", then "Plan AA". After that only the
		// last letter advances ("Plan AB"...). A clash at "Plan AZ" turns the last letter into
		// "AA", giving "Plan AAA".
		String planname = "Plan A";
		char current = 'A';
		while (this.plans.containsKey(planname)) {

			if (current == 'Z') { // if we're at 'Z', we "turn the letter
				// around". This is not an elegant solution,
				// but it should do the trick for most cases
				current = 'A';
				planname = planname.substring(0, planname.length() - 1) + "AA";
			} else {
				current++;
				planname = planname.substring(0, planname.length() - 1)
						+ current;
			}
		}
		return planname;
	}

	/**
	 * Re(-)initialization of this Planset; typically called right after
	 * instantiation and after the plan(s) are completely constructed. During
	 * initialization, the graph is vaildated and references are unified
	 * 
	 * @param rootPlan
	 *            Plan in this set to be the new rootPlan.
	 * @throws InvalidGraphException If checkForCycles finds a cycle
	 */
	public void reinit(PlanModel rootPlan) throws InvalidGraphException {
		// Plans are registered under their current names before the root is set. The check that
		// follows therefore works on a populated map.
		reinitPlans(rootPlan);
		//uninitialized plans are no longer valid
		this.rootPlan = rootPlan;

		//check whether we have a valid graph structure
		validateGraph(); //will throw InvalidGraphException

		// Observers are told only after the graph check has passed. An InvalidGraphException
		// leaves them unnotified, but rootPlan has already been replaced.
		for (int i = 0; i < observers.size(); i++)
			((PlanSetListener) observers.get(i)).setRootplan(this
					.getRootPlan());

	}

	private void validateGraph() throws InvalidGraphException {
		// check for cycles
		Stack visited = new Stack();
		//start at rootplan
		if (this.getRootPlan() == null)
			throw new InvalidGraphException("Empty graph");
		checkForCycles(this.getRootPlan(), visited);

	}

	/**
	 * Depth-First-Search with cycle check on graph
	 */
	private void checkForCycles(PlanModel plan, Stack visited)
			throws InvalidGraphException {
		// The stack holds only the current path, because each plan is popped on return. A subplan
		// shared by two branches is therefore not a cycle; only a path that leads back to one of
		// its own ancestors is. Recursion depth grows with the depth of the graph.
		visited.push(plan);
		PlanModel kid;
		ListIterator it = plan.getPlanBody().getFirstSubplanIterator();
		while (it.hasNext()) {
			kid = ((PlanReference) it.next()).getModel();
			// contains() uses equals() and scans the path linearly, so a check costs time
			// proportional to the path length.
			if (visited.contains(kid))
				throw new InvalidGraphException("Cyclic Dependency: " + plan
						+ " on " + kid);
			this.checkForCycles(kid, visited);
		}
		//not visited yet; try next node
		visited.pop();
	}

	/**
	 * Re(-)initializes plans and planbodies. Typically called after reading
	 * from file. As a result we have unique plans in this PlanSet. Use
	 * {@link #getPlans()} to access theses plans
	 * 
	 * @param root
	 *            The Plan to start re-init from
	 */
	private void reinitPlans(PlanModel root) {
		//local reinit plan
		root.reinit();

		//remember plan globally
		addPlan(root);

		//iterate subplans with <code>reinitPlans</code> recursively
		ListIterator it = root.getPlanBody().getFirstSubplanIterator();
		// Shared subplans are reinitialized once per path that reaches them. Re-adding one only
		// replaces its map entry under the same name.
		while (it.hasNext()) {
			reinitPlans(((PlanReference) it.next()).getModel());
		}
	}

	/**
	 * Adds a plan to the collection of (top level) plans.
	 * 
	 * @param plan
	 *            PlanModel - may not be null
	 */
	public void addPlan(PlanModel plan) {
		// The name is the key and a later plan with the same name replaces the earlier one.
		// Hashtable throws NullPointerException on a null name.
		plans.put(plan.getName(), plan);
	}

	/**
	 * Creates a clone of the specified plan (deep clone). The name of the clone
	 * is &lt;orig_planname&gt; + (clone &lt;n&gt;).Then,
	 * <code>addPlan(clone)</code> is called. Finally, the planBody of the
	 * original plan is cloned by calling the plan body's
	 * <code>clonePlanBody</code> method
	 * 
	 * @param plan
	 *            PlanModel to clone
	 * @return PlanModel A fresh deep clone of the orig. plan.
	 */
	public PlanModel clonePlan(PlanModel plan) {
		/* set name */
		String name = plan.getName();
		int i = 1;

		// Strips an existing suffix so clones of clones stay flat: "P (clone 2)" becomes the base
		// "P". A suffix at position 0 is not stripped.
		if (name.indexOf(" (clone ") > 0)
			name = name.substring(0, name.indexOf(" (clone "));

		// Picks the lowest free number, e.g. with "P (clone 1)" taken the result is "P (clone 2)".
		while (hasPlanNamed(name + " (clone " + i + ")")) {
			i++;
		}

		name += " (clone " + i + ")";
		// The clone starts with a NullBody. Its real body is copied only after it is registered
		// and listeners are notified.
		PlanModel clonedPlan = (PlanModel) plan.clone();
		clonedPlan.setName(name);

		/* add plan */
		addPlan(clonedPlan);

		// notify about new plan
		for (Iterator it = observers.iterator(); it.hasNext();) {
			((PlanSetListener) it.next()).planCreated(clonedPlan);
		}

		/* clone planbody */

		plan.planBody.clonePlanBody(clonedPlan);
		return clonedPlan;
	}

	@SuppressWarnings("nls")
	public void writeXML(String filename) {

		try {
			// Plans are written in map iteration order, which Hashtable does not define. An
			// IOException is only printed, and the writer is not closed on that path.
			PrintWriter out = new PrintWriter(
					new FileOutputStream(filename));
			out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			out.println("<!DOCTYPE plan-library>");
			out.println("<plan-library>");
			out.println("  <plans>");
			out.println("    <plan-group>");

			PlanModel plan;
			for (Iterator j = getPlans().iterator(); j.hasNext();) {
				plan = (PlanModel) j.next();
				plan.writeXML(out, 4); // print plans in this plangroup
			}
			out.println("    </plan-group>");
			out.println("  </plans>");
			out.println("</plan-library>");
			out.close();
		}

		catch (IOException e) {
			System.err.println(e.toString());
		}
	}

	/**
	 * Returns all plans
	 * 
	 * @return A {@link Collection} of Plans
	 */
	public Collection getPlans() {
		// A read-only view that is live, so later additions and removals show through it.
		return Collections.unmodifiableCollection(plans.values());
	}

	/**
	 * Returns the name of the set.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Returns the root plan (entry point) of this PlanSet
	 * 
	 * @return The identified root plan or <code>null</code>.
	 */
	public PlanModel getRootPlan() {
		return this.rootPlan;
	}

	/**
	 * Sets a plan as new rootplan for this planset. Notify observers. Does
	 * <b>not</b> change any reference in any other model.
	 * 
	 * @param newPlan
	 */
	public void setRootPlan(PlanModel newPlan) {
		this.rootPlan = newPlan;

		for (int i = 0; i < observers.size(); i++)
			((PlanSetListener) observers.get(i)).setRootplan(newPlan);
	}

	/**
	 * Removes the plan from our collection of plans. No other references are
	 * changed. The plan may later be deleted by the garbage collector.
	 * 
	 * @param leafPlan
	 *            The plan that is to be removed
	 */
	public void removePlan(PlanModel leafPlan) {
		// Removal is by name, so whichever plan is currently stored under that name is removed.
		plans.remove(leafPlan.getName());

		// notify about deleted plan
		for (int i = 0; i < observers.size(); i++) {
			((PlanSetListener) observers.get(i)).planDeleted(leafPlan);
		}

	}

	/**
	 * Removes plans that are obviously erroneous. Typically this applies to a
	 * plan that
	 * <ul>
	 * <li> does not appear as top plan </li>
	 * <li> is not referenced by any other plan </li>
	 * </ul>
	 */
	public void removeUnreferencedPlans() {
		//another precondition check
		if (this.rootPlan == null)
			return;

		PlanModel p;
		Iterator pIter = plans.values().iterator();

		while (pIter.hasNext()) {
			p = (PlanModel) pIter.next();
			// A plan with no superplans that is not the root is considered unreachable.
			if (p.getSuperplanCnt() == 0 && !rootPlan.equals(p)) {
				// Removing through the iterator keeps the iteration over the map values valid.
				pIter.remove();
				// notify about deleted plan
				for (int i = 0; i < observers.size(); i++) {
					((PlanSetListener) observers.get(i)).planDeleted(p);
				}
				PlanModel.modelLogger.warning("Removed unref'ed plan: "
						+ p.getName());
			}
		}
	}

	/**
	 * Find the plan that has no superplans and make it the rootplan. Plans of
	 * dummy type are changed to concurrent type on the way.
	 * 
	 * @return A plan that can be the rootplan
	 * @throws InvalidGraphException
	 *             if such a root could not be found or if more than one
	 *             candidate of root objects has been found.
	 */
	public PlanModel findRoot() throws InvalidGraphException {
		PlanModel candidate;
		PlanModel root = null;

		Iterator dIter = plans.values().iterator();
		while (dIter.hasNext()) {

			candidate = (PlanModel) dIter.next();

			// A second plan with no superplans aborts the search. By then, type repairs on plans
			// already visited have been applied.
			if (candidate.getSuperplanCnt() == 0) {
				//a rootplan candidate
				if (root != null) {
					//happens when more than one planmodel has no superplans
					throw new InvalidGraphException(
						"Multiple Roots for a plan group are not implemented :"
							+ root.getName()
							+ " and "
							+ candidate.getName()
							+ " both have no superplans");
				}
				root = candidate;

			}
			// 0: dummy type
			if (candidate.getType() == 0) {
				//repair type (1: concurrent)
				try {
					// Type 0 plans are converted to type 1 in place. A failed conversion is
					// treated as impossible.
					candidate.changeType(1);
				} catch (PlanModel.InvalidTransformationException e) {
					throw new AssertionError(
						"Unexcepted Transformation Exception: " + e);
				}
			}
		}
		if (root == null)
			throw new InvalidGraphException("No rootplan found");

		// Unlike setRootPlan, observers are not notified here.
		rootPlan = root;
		return root;
	}

	/**
	 * @param contextModel
	 * @return whether a plan with the name of the given plan is in this set
	 */
	public boolean hasPlan(PlanModel contextModel) {
		return plans.containsKey(contextModel.getName());
	}

	/**
	 * @param name
	 * @return whether a plan with the given name is in this set
	 */
	public boolean hasPlanNamed(String name) {
		return plans.containsKey(name);
	}

	/**
	 * Returns the PlanModel with the given name, or <code>null</code> if the
	 * plan does not exist.
	 * 
	 * @param planRef
	 * @return PlanModel or <code>null</code> if no plan with the given name
	 *         is found
	 */
	public PlanModel getPlanNamed(String planRef) {
		return (PlanModel) plans.get(planRef);
	}

	/**
	 * Update the reference only. The PlanModel with the given oldnames is not
	 * touched.
	 * 
	 * @param oldname
	 *            a previously existing name (not checked)
	 * @param newname
	 *            a new name (not checked)
	 */
	public void planNameChanged(String oldname, String newname) {
		// oldname must be present: a missing entry gives a null value, which Hashtable.put rejects
		// with a NullPointerException.
		PlanModel p = (PlanModel) plans.get(oldname);
		plans.remove(oldname);
		plans.put(newname, p);
	}

	public void addObserver(PlanSetListener ob) {
		// A null listener would fail later with a ClassCastException-free NullPointerException
		// during notification, so it is refused here.
		if (ob == null)
			throw new AssertionError("Null observer");
		observers.add(ob);
	}

	public void removeObserver(PlanSetListener ob) {
		if (ob == null)
			return;
		observers.remove(ob);
	}

	/**
	 * Resets the state of this PlanSet: The observers are notified (
	 * <code>reset()</code> gets called on them) and the structure of this
	 * planset is cleared.
	 */
	public void reset() {
		PlanModel.modelLogger.info("Resetting plans");
		// Listeners are notified after clearing, so they see an empty set with no root.
		plans.clear(); //Note that PlanMaps may still reference the cleared plans
		rootPlan = null;
		for (int i = 0; i < observers.size(); i++)
			((PlanSetListener) observers.get(i)).reset();

	}

	/**
	 * @param planRoot
	 */
	public void setXmlRef(Element planRoot) {
		this.xmlRef = planRoot;

	}

	/**
	 * @return xmlRef the original XML-representation of this planset
	 */
	public Element getXmlRef() {
		return xmlRef;
	}

}
