package at.ac.tuwien.asgaard.swing.selectable;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JToggleButton;

/**
 *
 * <code>SelectableToggleButton</code> is a pre-configured
 * <code>JToggleButton</code> that automatically wires an
 * <code>Action</code> implementing <code>SelectableAction</code>
 * in such a way that any change in either is reflected in both.
 *
 * @see SelectableCheckBoxMenuItem
 * @see SelectableRadioButtonMenuItem
 */
public final class SelectableToggleButton extends JToggleButton {
	/**
	 * Cleared while one side updates the other, so the listener that change triggers returns at
	 * once instead of echoing the update back.
	 */
	private boolean externalChange = true;

	/**
	 * Instantiates this <code>SelectableToggleButton</code>, wiring
	 * it to <code>ta</code>, meaning that when one changes, the other changes as well.
	 *
	 * @param ta the <code>SelectableAction</code> to wire to this button
	 */
	public SelectableToggleButton(SelectableAction ta) {
		// Starts from the action's state, so the button matches it before any listener is added.
		super(null, null, ta.isSelected());
		setAction(ta);
		ta.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent e) {
				if (!SelectableToggleButton.this.externalChange)
					return;
				// Only SELECTED_KEY changes are mirrored; other Action properties are ignored
				// here.
				if (e.getPropertyName().equals(SelectableAction.SELECTED_KEY)) {
					SelectableToggleButton.this.externalChange = false;
					setSelected(((Boolean) e.getNewValue()).booleanValue());
					SelectableToggleButton.this.externalChange = true;
				}
			}
		});
		addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (!SelectableToggleButton.this.externalChange)
					return;
				// With the flag off, the property change that ta.setSelected fires is ignored, so
				// the button is not set again.
				SelectableToggleButton.this.externalChange = false;
				ta.setSelected(isSelected());
				SelectableToggleButton.this.externalChange = true;
			}
		});
	}
}
