/*
 * Opens the dialog of nodes that can be inserted at the current position, built from the active
 * side's DTD helper. The dialog is created on first use with the preferences, then kept in
 * MainController and reused.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.edit;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.actions.SimpleAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.delta.gui.misc.InsertableXMLNodesDialog;

import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

public class EditShowInsertableElementsDialogAction extends SimpleAction {

    public EditShowInsertableElementsDialogAction() {
        super("Show Insertable Nodes", MainImages.XML_ICON, 'I');
        putValue("LocalAcceleratorKey",
                KeyStroke.getKeyStroke(KeyEvent.VK_I, KeyEvent.CTRL_MASK));
        putValue(Action.SHORT_DESCRIPTION,
                "Show insertable nodes");
        putValue("DescriptionHover",
                "Show insertable nodes for insert Into/Before/After/Replace/Convert/Wrap.");
        // Starts disabled until other code enables it.
        enabled = false;
    }

    protected void simpleActionPerformed() {
        // Lazy, single creation; preferences are passed only when the dialog is first built.
        if (MainController.insertableElementsDialog == null) {
            MainController.insertableElementsDialog = new InsertableXMLNodesDialog(MainController.preferences);
        }

        // The DTD helper is read from the side that is active at each call, so the dialog follows
        // the focus.
        MainController.insertableElementsDialog.showDialog(MainController.getActiveSideController().dtdHelper);
    }
}
