/*
 * Forwards user interface events to the UserRawDataModule objects in a map keyed by parameter
 * name. A mode switch reaches every module, a parameter change reaches only the module under its
 * name, and plan condition events are ignored. Each handled call is first logged at info level to
 * the "AsbruInterpreter" logger.
 */
package at.ac.tuwien.asgaard.asbru.interpreter;

import at.ac.tuwien.asgaard.asbru.framework.dataChannels.UserRawDataModule;
import at.ac.tuwien.asgaard.asbru.interpreter.misc.PlanCondition;

import java.util.Iterator;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Proxy-implementation of UserInterfaceCallback.
 */
public class UserInterfaceCallbackProxy implements UserInterfaceCallback {
	/**
	 * Held by reference, so modules the caller adds to the map later are reached too; every value
	 * must be a UserRawDataModule.
	 */
	private final Map userRawDataModuleMap;

	public UserInterfaceCallbackProxy(Map userRawDataModuleMap) {
		this.userRawDataModuleMap = userRawDataModuleMap;
	}

	/**
	 * @see at.ac.tuwien.asgaard.asbru.interpreter.UserInterfaceCallback#setInteractiveMode(boolean)
	 */
	public void setInteractiveMode(boolean interactiveMode) {
		// logger
		Logger.getLogger("AsbruInterpreter").info(new StringBuffer("UserInterfaceCallback: interactiveMode=").append(interactiveMode).toString());

		// Every module gets the same mode, in the map's iteration order.
		Iterator iter = this.userRawDataModuleMap.values().iterator();
		while (iter.hasNext()) {
			((UserRawDataModule) iter.next()).setInteractiveMode(interactiveMode);
		}
	}

	/**
	 * @see at.ac.tuwien.asgaard.asbru.interpreter.UserInterfaceCallback#parameterChanged(java.lang.String,
	 *      java.lang.Object)
	 */
	public void parameterChanged(String paraName, Object newValue) {
		// logger
		Logger.getLogger("AsbruInterpreter").info(new StringBuffer("UserInterfaceCallback: parameter-changed - name='").append(paraName).append("', value='").append(newValue).append("'").toString());

		UserRawDataModule urdm = (UserRawDataModule) this.userRawDataModuleMap.get(paraName);

		// paraName must be a key of the map, since the looked-up module is used without a null
		// check.
		urdm.setNewValue(newValue);
	}

	/**
	 * @see at.ac.tuwien.asgaard.asbru.interpreter.UserInterfaceCallback#planConditionOverridden(java.lang.String,
	 *      at.ac.tuwien.asgaard.asbru.interpreter.misc.PlanCondition)
	 */
	public void planConditionOverridden(String variableName, PlanCondition condition) {
		// no action
	}

	/**
	 * @see at.ac.tuwien.asgaard.asbru.interpreter.UserInterfaceCallback#planConditionChangeConfirmed(java.lang.String,
	 *      at.ac.tuwien.asgaard.asbru.interpreter.misc.PlanCondition)
	 */
	public void planConditionChangeConfirmed(String variableName, PlanCondition condition) {
		// no action
	}
}
