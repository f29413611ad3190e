/*
 * Steps forward in the history of the delta view when the switch-to-viewer toggle is selected, and
 * of the HTML output otherwise. It extends BothSidesAction directly, so it has no catch-all error
 * dialog.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml;

import at.ac.tuwien.asgaard.delta.gui.images.MainImages;

import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

public class XHTMLGoForwardAction extends BothSidesAction {

    public XHTMLGoForwardAction(final int sideIndex) {
        super(sideIndex, "Go Forward", MainImages.FORWARD_ICON);
        putValue("LocalAcceleratorKey", KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK));
        putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_F));
        putValue(Action.SHORT_DESCRIPTION, "Go forward");
        putValue("DescriptionHover", "Go forward to the next treenode.");
        enabled = false;
    }

    protected void actionPerformed() {
        if (thisSideController.aSwitchToViewer.isSelected()) {
            thisSideController.aSwitchToViewer.setSelected(true);
            // The value goForward returns becomes this action's enabled state.
            setEnabled(thisSide.deltaView.goForward());
        } else {
            setEnabled(thisSide.htmlOutput.goForward());
        }
        // Go Back is enabled after every forward step, whatever goForward returned.
        thisSideController.aGoBack.setEnabled(true);
    }
}
