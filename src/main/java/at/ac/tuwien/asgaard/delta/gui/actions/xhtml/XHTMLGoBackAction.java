/*
 * Steps back in the history of whichever view this side shows. That is the delta view when the
 * switch-to-viewer toggle is selected, and the HTML output otherwise.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml;

import at.ac.tuwien.asgaard.delta.gui.images.MainImages;

import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

public class XHTMLGoBackAction extends SimpleBothSidesAction {

    public XHTMLGoBackAction(final int sideIndex) {
        super(sideIndex, "Go Back", MainImages.BACK_ICON);
        putValue("LocalAcceleratorKey", KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK));
        putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_B));
        putValue(Action.SHORT_DESCRIPTION, "Go back");
        putValue("DescriptionHover", "Go back to the previous treenode.");
        enabled = false;
    }

    protected void simpleActionPerformed() {
        if (thisSideController.aSwitchToViewer.isSelected()) {
            thisSideController.aSwitchToViewer.setSelected(true);
            // The value goBack returns becomes this action's own enabled state.
            setEnabled(thisSide.deltaView.goBack());
        } else {
            setEnabled(thisSide.htmlOutput.goBack());
        }
        // Go Forward is enabled after every step back, whatever goBack returned.
        thisSideController.aGoForward.setEnabled(true);
    }
}
