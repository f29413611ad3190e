package at.ac.tuwien.asgaard.asbru.interpreter;

import at.ac.tuwien.asgaard.asbru.interpreter.misc.PlanCondition;

/**
 * Callback-interface of the user-interface of the interpreter.
 */
public interface UserInterfaceCallback {

	/**
	 * Called when an input-parameter has been given a new value.
	 * 
	 * @param paraName
	 *            The name of the changed input-parameter.
	 * @param newValue
	 *            The new value of the changed input-parameter.
	 */
	public void parameterChanged(String paraName, Object newValue);

	/**
	 * Called when a plan condition has been overridden.
	 * 
	 * @param variableName
	 *            The name of the overridden condition.
	 * @param condition
	 *            The condition which has been overridden.
	 */
	public void planConditionOverridden(String variableName, PlanCondition condition);

	/**
	 * Called when the change of a plan condition has been confirmed.
	 * 
	 * @param variableName
	 *            The name of the overridden condition.
	 * @param condition
	 *            The condition for which the change has been confirmed.
	 */
	public void planConditionChangeConfirmed(String variableName, PlanCondition condition);

	/**
	 * Switches between interactive and automatic mode.
	 * 
	 * @param interactive
	 *            true for interactive mode, false for automatic mode.
	 */
	public void setInteractiveMode(boolean interactive);
}
