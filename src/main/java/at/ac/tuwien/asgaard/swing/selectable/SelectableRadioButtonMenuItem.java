package at.ac.tuwien.asgaard.swing.selectable;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JRadioButtonMenuItem;

/**
 * <code>SelectableRadioButtonMenuItem</code> is a pre-configured
 * <code>JRadioButtonMenuItem</code> that automatically wires an
 * <code>Action</code> implementing <code>SelectableAction</code>
 * in such a way that any change in either is reflected in both.
 *
 * @see RadioButtonAbstractAction
 * @see SelectableCheckBoxMenuItem
 * @see SelectableToggleButton
 */
public final class SelectableRadioButtonMenuItem extends JRadioButtonMenuItem {
	/**
	 * Cleared while one side updates the other, so the listener that change triggers returns at
	 * once instead of echoing the update back.
	 */
	private boolean externalChange = true;

	/**
	 * Instantiates this <code>SelectableRadioButtonMenuItem</code>, wiring
	 * it to <code>ra</code>, meaning that when one changes, the other changes as well.
	 *
	 * @param ra the <code>SelectableAction</code> to wire to this menu item
	 */
	public SelectableRadioButtonMenuItem(SelectableAction ra) {
		// Starts from the action's state, so the item matches it before any listener is added.
		super(null, null, ra.isSelected());
		setAction(ra);
		ra.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent e) {
				if (!SelectableRadioButtonMenuItem.this.externalChange)
					return;
				// Only SELECTED_KEY changes are mirrored; other Action properties are ignored
				// here.
				if (e.getPropertyName().equals(SelectableAction.SELECTED_KEY)) {
					SelectableRadioButtonMenuItem.this.externalChange = false;
					setSelected(((Boolean) e.getNewValue()).booleanValue());
					SelectableRadioButtonMenuItem.this.externalChange = true;
				}
			}
		});
		addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (!SelectableRadioButtonMenuItem.this.externalChange)
					return;
				// With the flag off, the property change that ra.setSelected fires is ignored, so
				// the item is not set again.
				SelectableRadioButtonMenuItem.this.externalChange = false;
				ra.setSelected(isSelected());
				SelectableRadioButtonMenuItem.this.externalChange = true;
			}
		});
	}
}
