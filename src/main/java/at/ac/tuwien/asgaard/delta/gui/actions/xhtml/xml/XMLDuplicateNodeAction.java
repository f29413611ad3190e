/*
 * Duplicates the XML node selected in one side's tree view. The action is bound to Ctrl+D and
 * delegates the copying entirely to the XML view.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml;

import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.SimpleBothSidesAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * Action used to duplicate the selected node in xml view.
 */
public class XMLDuplicateNodeAction extends SimpleBothSidesAction {

    public XMLDuplicateNodeAction(int side) {
        super(side, "Duplicate Node", MainImages.COPY_ICON);
        putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_D));
        // Ctrl+D goes under the custom LocalAcceleratorKey rather than Action.ACCELERATOR_KEY.
        putValue("LocalAcceleratorKey",KeyStroke.getKeyStroke(KeyEvent.VK_D,
            InputEvent.CTRL_MASK));
        putValue(Action.SHORT_DESCRIPTION, "Duplicate XML Node");
        putValue("DescriptionHover", "Duplicate selected XML Node.");
        putValue(Action.LONG_DESCRIPTION, "Duplicating node ...");
        enabled = false;
    }

    @Override // SimpleBothSidesAction
    public void simpleActionPerformed() {
        // Selects the viewer before duplicating, so the change happens in the visible tree view.
        thisSideController.aSwitchToViewer.setSelected(true);
        thisSide.xmlView.duplicateCurrentNode();
    }
}
