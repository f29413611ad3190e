/*
 * Callbacks for changes to one plan: a subplan inserted after a predecessor or deleted, a new name
 * or type, or a changed condition. VisiblePlan receives them through PlanReferenceListener.
 */
package at.ac.tuwien.asgaard.asbruview.interfaces;

import at.ac.tuwien.asgaard.asbruview.model.PlanReference;
import at.ac.tuwien.asgaard.asbruview.model.properties.Condition;

/**
 * adapter-interface for planReferencelistener
 */
public interface PlanModelListener {
	void subplanAddedAfter(PlanReference newSubplan, PlanReference predecessor);

	void subplanDeleted(PlanReference subplan);

	void nameChanged(String newName);

	void typeChanged(int newType);

	void conditionChanged(Condition c, int condition);
}
