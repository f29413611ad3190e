package at.ac.tuwien.asgaard.swing.plaf;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicCheckBoxMenuItemUI;

/**
 * A <code>LocalAcceleratorCheckBoxMenuItemUI</code> is almost identical to a
 * <code>javax.swing.plaf.basic.BasicCheckBoxMenuItemUI</code>. However, if the
 * <code>Action</code> used to create the menu item has a
 * <code>LOCAL_ACCELERATOR_KEY</code> defined, it will be painted.
 * <P>
 * This local accelerator will be painted, but will not
 * be used as the functional accelerator.
 *
 * @see LocalAcceleratorMenuItemUI
 * @see LocalAcceleratorRadioButtonMenuItemUI
 */
public class LocalAcceleratorCheckBoxMenuItemUI extends BasicCheckBoxMenuItemUI {
	/**
	 * Creates a LocalAcceleratorCheckBoxMenuItemUI
	 */
	public static ComponentUI createUI(JComponent c) {
		return new LocalAcceleratorCheckBoxMenuItemUI();
	}

	/**
	 * Paints the menu item, temporarily setting the local accelerator
	 * as the item's accelerator if one is defined.
	 */
	@Override
	public void paint(Graphics g, JComponent c) {
		JMenuItem jmi = (JMenuItem) c;
		KeyStroke ks = null;
		Action action = jmi.getAction();
		if (action != null) {
			ks = (KeyStroke) action.getValue(LocalAcceleratorMenuItemUI.LOCAL_ACCELERATOR_KEY);
		}
		if (ks == null) {
			paintMenuItem(g, c, this.checkIcon, this.arrowIcon, this.selectionBackground, this.selectionForeground,
					this.defaultTextIconGap);
		} else {
			// The local accelerator is set just for painting and cleared right after, so it never
			// becomes a working key binding. This also clears any accelerator the item had before.
			jmi.setAccelerator(ks);
			paintMenuItem(g, c, this.checkIcon, this.arrowIcon, this.selectionBackground, this.selectionForeground,
					this.defaultTextIconGap);
			// Clearing right away keeps the keystroke from staying registered as a real
			// accelerator.
			jmi.setAccelerator(null);
		}
	}

	/**
	 * If the <code>LOCAL_ACCELERATOR_KEY</code> is set,
	 * the appropriate maximum preferred size will be returned.
	 */
	@Override
	public Dimension getPreferredSize(JComponent c) {
		JMenuItem jmi = (JMenuItem) c;
		KeyStroke ks = null;
		Action action = jmi.getAction();
		if (action != null) {
			ks = (KeyStroke) action.getValue(LocalAcceleratorMenuItemUI.LOCAL_ACCELERATOR_KEY);
		}
		if (ks == null)
			return getPreferredMenuItemSize(c, this.checkIcon, this.arrowIcon, this.defaultTextIconGap);
		// else...
		jmi.setAccelerator(ks);
		Dimension toRet = getPreferredMenuItemSize(c, this.checkIcon, this.arrowIcon, this.defaultTextIconGap);
		// Cleared again after measuring, for the same reason as in paint.
		jmi.setAccelerator(null);
		return toRet;
	}
}
