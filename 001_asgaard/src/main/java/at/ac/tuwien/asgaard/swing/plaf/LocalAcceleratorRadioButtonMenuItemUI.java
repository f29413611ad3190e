package at.ac.tuwien.asgaard.swing.plaf;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicRadioButtonMenuItemUI;

/**
 * A <code>LocalAcceleratorRadioButtonMenuItemUI</code> is almost identical to a
 * <code>javax.swing.plaf.basic.BasicRadioButtonMenuItemUI</code>. However, if
 * the
 * <code>Action</code> used to create the menu item has a
 * <code>LOCAL_ACCELERATOR_KEY</code> defined, it will be painted.
 * <P>
 * This local accelerator will be painted, but will not
 * be used as the functional accelerator.
 *
 * @see LocalAcceleratorMenuItemUI
 * @see LocalAcceleratorCheckBoxMenuItemUI
 */
public class LocalAcceleratorRadioButtonMenuItemUI extends BasicRadioButtonMenuItemUI {
	/**
	 * Creates a LocalAcceleratorRadioButtonMenuItemUI
	 */
	public static ComponentUI createUI(JComponent c) {
		return new LocalAcceleratorRadioButtonMenuItemUI();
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
			// The local accelerator is installed only while painting so the basic UI draws it,
			// then removed so it never acts as a key binding.
			jmi.setAccelerator(ks);
			paintMenuItem(g, c, this.checkIcon, this.arrowIcon, this.selectionBackground, this.selectionForeground,
					this.defaultTextIconGap);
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
		jmi.setAccelerator(null);
		return toRet;
	}
}
