package at.ac.tuwien.asgaard.swing.selectable;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JCheckBoxMenuItem;

/**
 * <code>SelectableCheckBoxMenuItem</code> is a pre-configured
 * <code>JCheckBoxMenuItem</code> that automatically wires an
 * <code>Action</code> implementing <code>SelectableAction</code>
 * in such a way that any change in either is reflected in both.
 *
 * @see CheckBoxAbstractAction
 * @see SelectableRadioButtonMenuItem
 * @see SelectableToggleButton
 */
public final class SelectableCheckBoxMenuItem extends JCheckBoxMenuItem {
	/**
	 * Cleared while one side updates the other, so the listener that change triggers returns at
	 * once instead of echoing the update back.
	 */
	private boolean externalChange = true;

	/**
	 * Instantiates this <code>SelectableCheckBoxMenuItem</code>, wiring
	 * it to <code>a</code>, meaning that when one changes, the other changes as well.
	 *
	 * @param a the <code>SelectableAction</code> to wire to this menu item
	 */
	public SelectableCheckBoxMenuItem(SelectableAction a) {
		// Starts from the action's state, so the item matches it before any listener is added.
		super(null, null, a.isSelected());
		setAction(a);
		a.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent e) {
				if (!SelectableCheckBoxMenuItem.this.externalChange)
					return;
				// Compares by identity, so this matches only when the property name is this same
				// string constant, as fired by the actions above.
				if (e.getPropertyName() == SelectableAction.SELECTED_KEY) {
					SelectableCheckBoxMenuItem.this.externalChange = false;
					setSelected(((Boolean) e.getNewValue()).booleanValue());
					SelectableCheckBoxMenuItem.this.externalChange = true;
				}
			}
		});
		addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (!SelectableCheckBoxMenuItem.this.externalChange)
					return;
				// The finally block restores the flag even if the action's setSelected throws, so
				// later changes still propagate.
				SelectableCheckBoxMenuItem.this.externalChange = false;
				try {
					a.setSelected(isSelected());
				} finally {
					SelectableCheckBoxMenuItem.this.externalChange = true;
				}
			}
		});
	}
}
