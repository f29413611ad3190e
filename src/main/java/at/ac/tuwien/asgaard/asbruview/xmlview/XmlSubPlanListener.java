/*
 * Builds XML listeners for nested subplans, which have no plan body, so their subplans go straight
 * into the plan element.
 */
package at.ac.tuwien.asgaard.asbruview.xmlview;

import at.ac.tuwien.asgaard.asbruview.model.NestedSubplan;
import at.ac.tuwien.asgaard.asbruview.model.PlanModel;

import org.w3c.dom.Element;

public class XmlSubPlanListener
	extends XmlPlanListener {
	
	private Element subplansNode;
	
	/**
	 * Type 5 gets XmlCyclicalPlanListener, type 7 throws AssertionError, and any other type gets
	 * this class.
	 */
	public static XmlSubPlanListener createSubPlanListener(NestedSubplan model) {
		switch (model.getType()) {
			case 5: return new XmlCyclicalPlanListener(model);
			case 7: throw new AssertionError("If then else Listener is not implemented yet");
			default: return new XmlSubPlanListener(model);
		}
	}
	
	protected XmlSubPlanListener(PlanModel model) {
		super(model);
		// Reuses the plan element set by the superclass constructor, so no separate subplans child
		// exists.
		subplansNode = planNode;
	}
	
	protected Element getPlanBody() {
		// Always throws; nested content is reached through getSubPlans instead.
		throw new AssertionError("Plan body not available for nested subplans in asbru");
	}
	
	protected Element getSubPlans() {
		return subplansNode;
	}
	
}
