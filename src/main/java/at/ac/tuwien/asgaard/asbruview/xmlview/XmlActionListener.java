package at.ac.tuwien.asgaard.asbruview.xmlview;

import at.ac.tuwien.asgaard.asbruview.model.PlanAction;
import at.ac.tuwien.asgaard.asbruview.model.PlanReference;
import at.ac.tuwien.asgaard.asbruview.model.properties.Condition;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Listener for a single step (ask, variable-assignment, set-context, list action). Its XML ref is
 * the step element; a changed description is written into the attribute that names the step.
 */
public class XmlActionListener extends XmlPlanListener {

	public XmlActionListener(PlanAction action, Document document) {
		super(action);
	}

	/**
	 * A new element for the action: type 6 ask (one parameter-ref per description), 8
	 * variable-assignment, 9 set-context, 10 the first list action.
	 */
	public static Element createActionTag(PlanAction action, Document document) {
		String description = action.getDescription();
		Element tag;
		switch (action.getType()) {
			case 6:
				tag = document.createElement("ask");
				// An empty description gives an ask element with no parameter-ref.
				if (description.length() > 0) {
					Element param = document.createElement("parameter-ref");
					param.setAttribute("name", description);
					tag.appendChild(param);
				}
				break;
			case 8:
				tag = document.createElement("variable-assignment");
				tag.setAttribute("variable", description);
				break;
			case 9:
				tag = document.createElement("set-context");
				tag.setAttribute("name", description);
				break;
			// Every type other than 6, 8 and 9 becomes list-append, with the description as its
			// list.
			default:
				tag = document.createElement("list-append");
				tag.setAttribute("list", description);
				break;
		}
		return tag;
	}

	/**
	 * The plan name of an action is derived from its description; the naming attribute follows it
	 * where the element has one.
	 */
	public void nameChanged(String newname) {
		// Only variable-assignment and set-context carry a naming attribute; ask and list elements
		// are left as they are.
		String attr = (model.getType() == 8) ? "variable" : (model.getType() == 9) ? "name" : null;
		// An element that lacks the attribute is not given one.
		if (attr != null && planNode.hasAttribute(attr)) {
			// The description is written rather than newname, since the plan name derives from it.
			planNode.setAttribute(attr, ((PlanAction) model).getDescription());
		}
	}

	public void typeChanged(int newtype) {
	}

	public void subplanAddedAfter(PlanReference newSubplanRef, PlanReference afterme) {
	}

	public void subplanDeleted(PlanReference subPlanRef) {
	}

	public void conditionChanged(Condition c, int which) {
	}

	public void updateWaitFor() {
	}
}
