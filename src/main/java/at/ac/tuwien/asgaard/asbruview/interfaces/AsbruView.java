/*
 * Contract for a plan view. A view receives its AsbruControl, builds its own VisiblePlan nodes
 * through createVisiblePlan, tracks the current and focused plan, repaints, and answers text-size
 * and time-to-pixel queries. Through PlanSetListener it also hears about root-plan and plan-set
 * changes.
 */
package at.ac.tuwien.asgaard.asbruview.interfaces;

import at.ac.tuwien.asgaard.asbruview.model.PlanIdentifier;
import at.ac.tuwien.asgaard.asbruview.model.PlanReference;
import at.ac.tuwien.asgaard.asbruview.model.properties.Condition;

import java.awt.Rectangle;

/**
 * common interface of all XXXView-classes.
 */
public interface AsbruView extends PlanSetListener {
	// change actions
	public static final int ACTION_COLOR_CHANGED = 1;
	// plan actions
	public static final int ACTION_OPEN_PLAN = 2;
	/**
	 * The ACTION_ codes are the int values passed as actionConstant to performAction and
	 * AsbruControl.broadcastAction.
	 */
	public static final int ACTION_CLOSE_PLAN = 3;

	void setControl(AsbruControl c);

	VisiblePlan createVisiblePlan(PlanReference subPlan, VisiblePlan vSuperPlan, AsbruView view);

	void setCurrentPlan(PlanIdentifier id);

	void replaceVisibleRootplan(VisiblePlan replacementPlan);

	void setFocusedPlan(PlanIdentifier id);

	void repaintView();

	void repaint(Rectangle rc);

	void repaint();

	boolean getShowConditions();

	void setMaxLevel(int maxLevel);

	int getTextHeight();

	int getStringWidth(String s);

	int time2pixels(double time, int unit);

	int getTimeOffset();

	void ConditionAdded(Condition prevCondition, Condition condition, int whichOne);

	void performAction(int actionConstant, PlanIdentifier id);

	Rectangle getClipRectangle();

	Rectangle getViewRectangle();
}
