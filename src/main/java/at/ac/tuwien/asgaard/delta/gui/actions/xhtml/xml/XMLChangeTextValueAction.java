/*
 * Lets the user change the text of the current comment or text node in this side's XML tree. F2
 * with no modifier is kept as the local accelerator, and the side is switched to the viewer before
 * the edit begins.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml;

import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.SimpleBothSidesAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;

import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * Change Text Value Action.
 */
@SuppressWarnings("serial")
public final class XMLChangeTextValueAction extends SimpleBothSidesAction
{
    public XMLChangeTextValueAction (int side) {
        super(side, "Change Text Value", MainImages.EDIT_ICON);

        putValue ("LocalAcceleratorKey",
                  KeyStroke.getKeyStroke (KeyEvent.VK_F2, 0));
        putValue (Action.MNEMONIC_KEY, new Integer (KeyEvent.VK_T));
        
        putValue (Action.SHORT_DESCRIPTION, "Change Text Value");
        putValue ("DescriptionHover", "Change Text Value of current COMMENT / TEXT node.");

        putValue (Action.LONG_DESCRIPTION, "Changing Text Value ...");
        // Starts disabled; nothing in this class enables it.
        enabled = false;
    }

    public void simpleActionPerformed() {
        thisSideController.aSwitchToViewer.setSelected(true);
        thisSide.xmlView.changeTextValueOfCurrentTreeNode();
    }
}
