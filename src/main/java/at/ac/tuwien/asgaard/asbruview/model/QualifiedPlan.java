package at.ac.tuwien.asgaard.asbruview.model;

import at.ac.tuwien.asgaard.asbruview.interfaces.PlanModelListener;
import at.ac.tuwien.asgaard.asbruview.model.properties.Condition;

import java.util.Vector;

/**
 * Instances of this class model plans that have 
 * <ol>
 * <li>six <code>Conditions</code>: the filter-precondition, the
 *  setup-precondition, the abort-condition, the suspend-condition, 
 * the reactivate-condition and the complete-condition
 * <li> Miscellaneous components, packed into the <code>otherdata</code> Vectors
 * </ol>
 * 
 */
public class QualifiedPlan extends PlanModel {

	/**
	 * These are indexed 0 to 5 by setCondition and getCondition in this order.
	 */
	protected Condition filterprecondition, setupprecondition, abortcondition,
			suspendcondition, reactivatecondition, completecondition;

	/** The variable data stored in this plan */
	protected Vector otherdata[];

	/**
	 * Create a QualifiedPlan with the specified name and PlanBody. Note that
	 * the superplan reference is initially <code>null</code>, i.e. you must
	 * call <code>addSuperplan(plan)</code> if you need the plan to be
	 * linked properly.
	 * 
	 * @param name
	 *            The name of the new plan.
	 * @param body
	 *            The PlanBody to attach to this plan
	 */
	public QualifiedPlan(String name, PlanBody body) {
		super(name, body);

		/* local inits */
		initializeAttributeFields();

	}

	/**
	 * Initialize all local attribute fields.
	 */
	protected void initializeAttributeFields() {

		//Here, the custom Vectors (otherdata) are initialised
		otherdata = new Vector[3];
		// Exactly three component vectors exist; getComponent and setComponent accept only indexes
		// 0 to 2 and throw ArrayIndexOutOfBoundsException otherwise.
		for (int i = 0; i <= 2; i++)
			otherdata[i] = new Vector();
	}

	/**
	 * @return boolean False (as QualifiedPlans are not {@link NestedSubplan}s ).
	 */
	public boolean isSubplan() {
		return false;
	}

	/**
	 * Reinitialize transient and custom attributes, such as derived or plan
	 * body information.
	 */
	public void reinit() {
		super.reinit();
		// reinit custom vectors first

		for (int i = 0; i <= 2; i++) {
			// Restores vectors that are null, e.g. after a setComponent with null or after
			// deserialization.
			if (otherdata[i] == null)
				otherdata[i] = new Vector();
		}

		// Conditions are optional; only those that are set are reinitialized.
		if (filterprecondition != null)
			filterprecondition.reinit();

		if (setupprecondition != null)
			setupprecondition.reinit();

		if (abortcondition != null)
			abortcondition.reinit();

		if (suspendcondition != null)
			suspendcondition.reinit();

		if (reactivatecondition != null)
			reactivatecondition.reinit();

		if (completecondition != null)
			completecondition.reinit();

	}

	/**
	 * Checks whether this plan can be transformed to the new type.
	 * 
	 * @param planType
	 *            The tpye we check
	 * @return true if the transform is possible; false else (i.e. we have
	 *         children that cannot be transformed to the given type)
	 */
	public boolean changeableTo(int planType) {
		return planBody.changeableTo(planType);
	}

	/**
	 * Sets the specified condition and notifies the listeners. Does not check
	 * for proper ordering.
	 * 
	 * @param c
	 *            The new condition
	 * @param which
	 *            0 filter, 1 setup, 2 abort, 3 suspend, 4 reactivate,
	 *            5 complete
	 */
	public void setCondition(Condition c, int which) {
		switch (which) {
		case Condition.FILTER_PRECONDITION:
			filterprecondition = c;
			break;

		case Condition.SETUP_PRECONDITION:
			setupprecondition = c;
			break;

		case Condition.ABORT_CONDITION:
			abortcondition = c;
			break;

		case Condition.SUSPEND_CONDITION:
			suspendcondition = c;
			break;

		case Condition.REACTIVATE_CONDITION:
			reactivatecondition = c;
			break;

		case Condition.COMPLETE_CONDITION:
			completecondition = c;
			break;

		// An out-of-range index changes nothing, yet listeners are still notified with that index.
		default:
			break;
		}
		//notify listeners
		for (int i = 0; i < listeners.size(); i++)
			((PlanModelListener) listeners.get(i)).conditionChanged(c, which);
	}

	/**
	 * Returns the specified condition. Does not verify the condition.
	 * 
	 * @param which
	 *            0 filter, 1 setup, 2 abort, 3 suspend, 4 reactivate,
	 *            5 complete
	 * @return The requested condition or <code>null</code> if the requested
	 *         condition is not set or the argument is invalid
	 * 
	 */
	public Condition getCondition(int which) {
		switch (which) {
		case Condition.FILTER_PRECONDITION:
			return filterprecondition;

		case Condition.SETUP_PRECONDITION:
			return setupprecondition;

		case Condition.ABORT_CONDITION:
			return abortcondition;

		case Condition.SUSPEND_CONDITION:
			return suspendcondition;

		case Condition.REACTIVATE_CONDITION:
			return reactivatecondition;

		case Condition.COMPLETE_CONDITION:
			return completecondition;

		default:
			break;
		}
		return null;
	}

	/*
	 * Notifies all listeners that the given condition has changed.
	 */
	public void conditionChanged(int which) {
		//notify listeners
		for (int i = 0; i < listeners.size(); i++)
			((PlanModelListener) listeners.get(i)).conditionChanged(
					getCondition(which), which);
	}

	/**
	 * Returns the data for a given index.
	 * 
	 * @param which
	 *            index into the component data (0 to 2)
	 * @return A Vector instance or <code>null</code> if not available
	 */
	public Vector getComponent(int which) {
		// May return null if null was stored with setComponent.
		return otherdata[which];
	}

	/**
	 * Sets the data of the specified component.
	 * 
	 * @param which
	 *            index into the component data (0 to 2)
	 * @param data
	 *            A new Vector instance to set
	 */
	public void setComponent(int which, Vector data) {
		otherdata[which] = data;
	}

	public Object clone() {
		// The clone gets the same name and a NullBody; PlanSet.clonePlan renames it and copies the
		// body afterwards.
		QualifiedPlan cloned = new QualifiedPlan(this.getName(),
				PlanBody.NullBody);

		// clone conditions
		for (int i = 0; i <= 5; i++) {
			if (this.getCondition(i) != null)
				cloned.setCondition(this.getCondition(i), i);
		}

		// clone own data
		cloned.otherdata = new Vector[otherdata.length];
		// Each vector is shallow-copied: the clone gets its own Vector, but shares the elements
		// with the original.
		for (int i = 0; i < otherdata.length; i++) {
			if (this.otherdata[i] != null)
				cloned.otherdata[i] = (Vector) otherdata[i].clone();
		}
		return cloned;
	}

}
