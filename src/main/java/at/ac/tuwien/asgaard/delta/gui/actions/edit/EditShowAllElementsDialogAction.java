/*
 * Opens the dialog that lists all elements of the active side's XML language. The dialog is
 * created on first use, kept in MainController and reused afterwards.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.edit;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.actions.SimpleAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.delta.gui.misc.AllElementsDialog;

import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

public class EditShowAllElementsDialogAction extends SimpleAction {

    public EditShowAllElementsDialogAction() {
        super("Show all Elements", MainImages.ALL_ELEMENTS_ICON, 'A');
        putValue("LocalAcceleratorKey",
                KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.CTRL_MASK));
        putValue(Action.SHORT_DESCRIPTION,
                "Show all elements");
        putValue("DescriptionHover",
                "Show all elements for the current XML language.");
        // Starts disabled until other code enables it.
        enabled = false;
    }

    protected void simpleActionPerformed() {
        // The dialog is created lazily, once, so later invocations reuse the same instance.
        if (MainController.allElementsDialog == null) {
            MainController.allElementsDialog = new AllElementsDialog();
        }
        // The dialog receives the inactive side together with the active side's DTD helper and XML
        // view.
        MainController.allElementsDialog.showDialog(MainController.getInactiveSide(),
                MainController.getActiveSideController().dtdHelper, MainController.getActiveSide().xmlView);
    }
}
