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
	 * Paints the menu item, drawing the local accelerator beside it if one is defined.
	 */
	@Override
	public void paint(Graphics g, JComponent c) {
		JMenuItem jmi = (JMenuItem) c;
		KeyStroke ks = null;
		Action action = jmi.getAction();
		if (action != null) {
			ks = (KeyStroke) action.getValue(LocalAcceleratorMenuItemUI.LOCAL_ACCELERATOR_KEY);
		}
		paintMenuItem(g, c, this.checkIcon, this.arrowIcon, this.selectionBackground, this.selectionForeground,
				this.defaultTextIconGap);
		if (ks != null) {
			LocalAcceleratorPainter.paint(g, jmi, ks, this.acceleratorFont, this.acceleratorDelimiter,
					this.acceleratorForeground, this.acceleratorSelectionForeground, this.disabledForeground,
					this.defaultTextIconGap);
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
		Dimension size = getPreferredMenuItemSize(c, this.checkIcon, this.arrowIcon, this.defaultTextIconGap);
		if (ks == null)
			return size;
		return LocalAcceleratorPainter.getPreferredSize(size, jmi, ks, this.acceleratorFont,
				this.acceleratorDelimiter, this.defaultTextIconGap);
	}
}
