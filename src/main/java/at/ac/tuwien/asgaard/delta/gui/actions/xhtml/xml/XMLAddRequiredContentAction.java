/*
 * Fills the selected empty XML element on its side with the attributes and children it requires,
 * then refreshes the attributes table so the newly added attributes show up.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml;

import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.SimpleBothSidesAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

@SuppressWarnings("serial")
public final class XMLAddRequiredContentAction extends SimpleBothSidesAction
{
    public XMLAddRequiredContentAction (int side) {
        super(side, "Add Required Content", MainImages.XML_ADD_REQUIRED_CONTENT_ICON);

        // Ctrl+Plus is kept under the custom "LocalAcceleratorKey" entry rather than
        // Action.ACCELERATOR_KEY, so Swing does not bind it by itself.
        putValue ("LocalAcceleratorKey",
            KeyStroke.getKeyStroke (KeyEvent.VK_PLUS, InputEvent.CTRL_MASK));
        putValue (Action.MNEMONIC_KEY, new Integer (KeyEvent.VK_C));
        putValue (Action.SHORT_DESCRIPTION, "Add Required Attributes and Children");
        putValue ("DescriptionHover", "Add Required Attributes and Children to currently selected EMPTY XML Element.");
        enabled = false;
    }

    public void simpleActionPerformed() {
        thisSide.xmlView.addRequiredContentToCurrentNode();
        thisSide.xmlAttributesTable.refresh ();
    }
}
