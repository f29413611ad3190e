package at.ac.tuwien.asgaard.asbruview.interfaces;

import at.ac.tuwien.asgaard.asbruview.model.PlanModel;

/**
 * interface for propagation elementary plan changes
 * adapter for XXXview.
 */
public interface PlanSetListener {

	/**
	 * Events for the plan set as a whole, unlike the per-plan PlanModelListener.
	 */
	void setRootplan(PlanModel planModel);

	void planCreated(PlanModel model);

	void planDeleted(PlanModel model);

	void reset();
}
