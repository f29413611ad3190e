/*
 * Maximizes this side's view through the SimpleBothSidesAction wrapper. Unlike the other side
 * actions shown, it does not start disabled, and its F11 key is stored under LocalAcceleratorKey
 * rather than ACCELERATOR_KEY.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml;

import at.ac.tuwien.asgaard.delta.gui.images.MainImages;

import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

public class XHTMLMaximizeViewAction extends SimpleBothSidesAction {

    public XHTMLMaximizeViewAction(final int sideIndex) {
        super(sideIndex, "Maximize View Size", MainImages.MAXIMIZE_VIEW_ICON);
        putValue("LocalAcceleratorKey", KeyStroke.getKeyStroke(KeyEvent.VK_F11, 0));
        putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_M));
        putValue(Action.SHORT_DESCRIPTION, "Maximize View Size");
        putValue("DescriptionHover", "Maximize View Size.");
    }

    protected void simpleActionPerformed() {
        thisSide.maximizeView();
    }
}
