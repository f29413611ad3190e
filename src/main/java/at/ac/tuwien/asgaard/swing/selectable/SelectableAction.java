package at.ac.tuwien.asgaard.swing.selectable;

import javax.swing.Action;
import javax.swing.event.ChangeListener;

/**
 * The <code>SelectableAction</code> interface is designed for <code>Action</code>
 * s that
 * specify whether they are <code>selected</code> or not.
 *
 * @see RadioButtonAbstractAction
 * @see CheckBoxAbstractAction
 * @see SelectableToggleButton
 * @see SelectableRadioButtonMenuItem
 * @see SelectableCheckBoxMenuItem
 */
public interface SelectableAction extends Action, ChangeListener{
	/**
	 * Property name fired by the setters and watched by the wired buttons and menu items.
	 */
	public static final String SELECTED_KEY = "selected";
	/**
	 * Holds the same string as LocalAcceleratorMenuItemUI.LOCAL_ACCELERATOR_KEY, so both name the
	 * same Action value.
	 */
	public static final String LOCAL_ACCELERATOR_KEY = "LocalAcceleratorKey";

	/**
	 * Sets the selection state and notifies the action of the change.
	 */
	public void setSelected(boolean value);
	/**
	 * Identifies whether this <CODE>Action</CODE> has been activated.
	 */
	public boolean isSelected();
	/**
	 * Sets the selection state without notifying the action through
	 * <CODE>stateChanged</CODE>.
	 */
	public void setSelectedState(boolean value);
}
