package at.ac.tuwien.asgaard.swing.selectable;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.event.ChangeEvent;

/**
 * <code>CheckBoxAbstractAction</code> is an abstract <code>Action</code>
 * that has a <code>selected</code> property (boolean). Unlike
 * <code>RadioButtonAbstractAction</code>, this class is intended to be used
 * when toggling on and off between two selection states.
 * <P>
 * Subclasses need only implement <code>stateChanged(ChangeEvent e)</code>.
 *
 * @see SelectableCheckBoxMenuItem
 * @see RadioButtonAbstractAction
 * @see SelectableRadioButtonMenuItem
 * @see SelectableToggleButton
 */
public abstract class CheckBoxAbstractAction extends AbstractAction implements SelectableAction {
	/**
	 * Changes only through the setters below, which fire SELECTED_KEY on each real change.
	 */
	protected boolean selected = false;

	protected CheckBoxAbstractAction() {
		super();
	}

	protected CheckBoxAbstractAction(String text) {
		super(text);
	}

	protected CheckBoxAbstractAction(String text, Icon icon) {
		super(text, icon);
	}

	/**
	 * The action text stays unset with this constructor.
	 */
	protected CheckBoxAbstractAction(boolean selected) {
		this.selected = selected;
	}

	protected CheckBoxAbstractAction(String text, boolean selected) {
		super(text);
		this.selected = selected;
	}

	protected CheckBoxAbstractAction(String text, Icon icon, boolean selected) {
		super(text, icon);
		this.selected = selected;
	}

	/**
	 * Accessor method for determining whether this item is selected.
	 *
	 * @return true if the state of the button is selected.
	 */
	@Override
	public final boolean isSelected() {
		return this.selected;
	}

	/**
	 * Sets the selection status; on a change, fires a property change
	 * and calls <code>stateChanged</code>.
	 *
	 * @param selected true if this menuItem is to be set selected
	 */
	@Override
	public final void setSelected(boolean selected) {
		boolean oldState = this.selected;
		// Setting the current value again fires nothing and does not call stateChanged.
		if (oldState != selected) {
			this.selected = selected;
			// Listeners hear the change before stateChanged runs, so wired buttons are already
			// updated when the subclass reacts.
			firePropertyChange(SelectableAction.SELECTED_KEY, oldState, selected);
			stateChanged(new ChangeEvent(this));
		}
	}

	/**
	 * Sets the selection status; on a change, fires a property change
	 * but does not call <code>stateChanged</code>.
	 *
	 * @param selected true if this menuItem is to be set selected
	 */
	@Override
	public final void setSelectedState(boolean selected) {
		boolean oldState = this.selected;
		if (oldState != selected) {
			this.selected = selected;
			firePropertyChange(SelectableAction.SELECTED_KEY, oldState, selected);
		}
	}

	/**
	 * Toggles the selection, unless the event's modifiers are exactly
	 * the first mouse button or none at all.
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		// A plain first-button click or an event with no modifiers returns without toggling; only
		// events carrying other modifiers toggle.
		if (e.getModifiers() == InputEvent.BUTTON1_MASK)
			return;
		if (e.getModifiers() == 0)
			return;
		setSelected(!this.selected);
	}
}
