package at.ac.tuwien.asgaard.swing.selectable;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.event.ChangeEvent;

/**
 * <code>RadioButtonAbstractAction</code> is an abstract <code>Action</code>
 * that has a <code>selected</code> property (boolean). Unlike
 * <code>CheckBoxAbstractAction</code>, this class is intended to be used when
 * selecting between more than one state (e.g., radio buttons).
 * <P>
 * This <code>Action</code> works like a <code>JRadioButton</code>: once it is
 * selected, subsequent <code>actionPerformed(ActionEvent e)</code> invocations
 * do not toggle its state. When it is deselected through
 * <code>setSelected(false)</code>, <code>deselected()</code> is invoked
 * instead of <code>stateChanged(ChangeEvent e)</code>.
 * <P>
 * Subclasses need only implement <code>stateChanged(ChangeEvent e)</code>.
 *
 * @see SelectableCheckBoxMenuItem
 * @see CheckBoxAbstractAction
 * @see SelectableRadioButtonMenuItem
 * @see SelectableToggleButton
 */
public abstract class RadioButtonAbstractAction extends AbstractAction implements SelectableAction {
	/**
	 * Changes only through the setters below, which fire SELECTED_KEY on each real change.
	 */
	protected boolean selected = false;

	protected RadioButtonAbstractAction() {
		super();
	}

	protected RadioButtonAbstractAction(String text, char mnemonic) {
		super(text);
		// The mnemonic char is stored as an Integer under MNEMONIC_KEY.
		this.putValue(MNEMONIC_KEY, new Integer(mnemonic));
	}

	protected RadioButtonAbstractAction(boolean enabled, boolean selected) {
		// Sets AbstractAction's enabled field directly, so no property change fires during
		// construction.
		this.enabled = enabled;
		this.selected = selected;
	}

	protected RadioButtonAbstractAction(String text, Icon icon) {
		super(text, icon);
	}

	protected RadioButtonAbstractAction(String text, Icon icon, char mnemonic) {
		super(text, icon);
		this.putValue(MNEMONIC_KEY, new Integer(mnemonic));
	}

	protected RadioButtonAbstractAction(String text, Icon icon, char mnemonic, String shortDescription) {
		super(text, icon);
		this.putValue(MNEMONIC_KEY, new Integer(mnemonic));
		this.putValue(SHORT_DESCRIPTION, shortDescription);
	}

	protected RadioButtonAbstractAction(String text, Icon icon, boolean selected) {
		super(text, icon);
		this.selected = selected;
	}

	protected RadioButtonAbstractAction(String text, Icon icon, char mnemonic, String shortDescription, boolean selected) {
		super(text, icon);
		this.putValue(MNEMONIC_KEY, new Integer(mnemonic));
		this.putValue(SHORT_DESCRIPTION, shortDescription);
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
	 * Sets the selection status; on a change, fires a property change and
	 * calls <code>stateChanged</code> when selected or <code>deselected</code>
	 * when deselected.
	 *
	 * @param selected true if this menuItem is to be set selected
	 */
	@Override
	public final void setSelected(boolean selected) {
		boolean oldState = this.selected;
		// Re-selecting an already selected action does nothing, so repeated activations do not
		// call stateChanged again.
		if (oldState != selected) {
			this.selected = selected;
			this.firePropertyChange(SelectableAction.SELECTED_KEY, oldState, selected);
			// Selection calls stateChanged and deselection calls deselected; the property change
			// has already fired in both cases.
			if (this.selected) {
				stateChanged(new ChangeEvent(this));
			} else {
				deselected();
			}
		}
	}
	/**
	 * Sets the selection status; on a change, fires a property change
	 * but calls neither <code>stateChanged</code> nor <code>deselected</code>.
	 *
	 * @param selected true if this menuItem is to be set selected
	 */
	@Override
	public final void setSelectedState(boolean selected) {
		boolean oldState = this.selected;
		if (oldState != selected) {
			this.selected = selected;
			this.firePropertyChange(SelectableAction.SELECTED_KEY, oldState, selected);
		}
	}
	/**
	 * Selects this action, unless the event's modifiers are exactly
	 * the first mouse button.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// A null event or any modifiers other than exactly the first mouse button select the
		// action; it is never deselected here.
		if (e == null || e.getModifiers() != InputEvent.BUTTON1_MASK)
			setSelected(true);
	}

	/**
	 * Called when this <CODE>Action</CODE> is deselected through
	 * <CODE>setSelected(false)</CODE>. Subclasses can override it.
	 */
	protected void deselected() {
	}
}
