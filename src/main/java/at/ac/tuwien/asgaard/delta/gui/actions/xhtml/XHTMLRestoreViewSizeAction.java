/*
 * Action for one side, with F12 and no modifier as its accelerator and R as its mnemonic, that
 * asks the side's view to return to its previous size.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml;

import at.ac.tuwien.asgaard.delta.gui.images.MainImages;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public class XHTMLRestoreViewSizeAction extends SimpleBothSidesAction {

	public XHTMLRestoreViewSizeAction(int sideIndex) {
		super(sideIndex, "Restore View Size", MainImages.RESTORE_VIEW_ICON);

		putValue("LocalAcceleratorKey", KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0));
		putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_R));
		putValue(SHORT_DESCRIPTION, "Restore View Size");
		putValue("DescriptionHover", "Restore View to previous size.");
	}

	@Override
	protected void simpleActionPerformed() {
		thisSide.restoreViewSize();
	}
}
