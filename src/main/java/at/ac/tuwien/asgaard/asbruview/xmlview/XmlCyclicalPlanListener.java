package at.ac.tuwien.asgaard.asbruview.xmlview;

import at.ac.tuwien.asgaard.asbruview.builders.ParseException;
import at.ac.tuwien.asgaard.asbruview.builders.XmlTools;
import at.ac.tuwien.asgaard.asbruview.model.NestedSubplan;

import org.w3c.dom.Element;

/**
 * Listener for a nested cyclical plan. Its XML ref is the cyclical-plan element, and the step that
 * is repeated lives in its cyclical-plan-body.
 */
public class XmlCyclicalPlanListener
	extends XmlSubPlanListener {

	public XmlCyclicalPlanListener(NestedSubplan model) {
		super(model);
	}

	/** The cyclical-plan-body, created when missing. */
	protected Element getSubPlans() {
		Element body = null;
		try {
			body = (Element) XmlTools.getChildByName(planNode, "cyclical-plan-body");
		} catch (ParseException e) {
			// A ParseException becomes an AssertionError, so callers never handle a checked
			// exception and never get null from a failed lookup.
			throw new AssertionError("Failed to get cyclical-plan-body: " + e);
		}
		// The body is created at most once. After it is appended, the lookup finds it, so later
		// calls return the same element and never add a second body.
		if (body == null) {
			body = document.createElement("cyclical-plan-body");
			planNode.appendChild(body);
		}
		return body;
	}

	/** A cyclical plan has no subplans type to write. */
	public void typeChanged(int newtype) {
	}

	/** A cyclical plan has no wait-for. */
	public void updateWaitFor() {
	}
}
