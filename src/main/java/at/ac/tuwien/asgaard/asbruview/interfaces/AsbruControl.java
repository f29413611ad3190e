/*
 * Controller contract between plan model and views. Views register with it, and it holds the
 * current plan, carries out moves, deletions and condition additions, and relays user actions
 * across the views through broadcastAction.
 */
package at.ac.tuwien.asgaard.asbruview.interfaces;

import at.ac.tuwien.asgaard.asbruview.model.PlanIdentifier;
import at.ac.tuwien.asgaard.asbruview.model.PlanModel;
import at.ac.tuwien.asgaard.asbruview.model.PlanReference;
import at.ac.tuwien.asgaard.asbruview.model.properties.Condition;

/**
 * routes events between model and views.
 * c.f. GangOfFour Mediator
 */
public interface AsbruControl {

	void addView(AsbruView view);

	void setCurrentPlan(PlanIdentifier id);

	PlanModel getCurrentPlan();

	PlanIdentifier getCurrentPlanIdentifier();

	void movePlan(PlanReference movedPlan,
	              PlanModel fromSuperplan,
	              PlanModel toSuperplan,
	              PlanReference afterThisSubplan);

	void deletePlan(PlanIdentifier deleteThis);

	void addCondition(Condition oldCondition, Condition newCondition, int whichCondition);

	/**
	 * to broadcast a user action over all asbruviews.
	 */
	void broadcastAction(int actionConstant, PlanIdentifier id, AsbruView asbruView);
}
