/*
 * Closes everything that is open by calling, in turn, the close action of side 0, of side 1 and of
 * the macros, each only when that action is enabled. Each close action is called directly with a
 * null event.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.file;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.actions.SimpleAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;

import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * Close both XML files.
 */
public final class FileCloseAllAction extends SimpleAction {

    public FileCloseAllAction() {
        super("Close all...", MainImages.PROJECT_CLOSE_ICON, 'C');
        putValue(ACCELERATOR_KEY,
                KeyStroke.getKeyStroke(KeyEvent.VK_C,
                        KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK));
        putValue(Action.SHORT_DESCRIPTION,
                "Close all files");
        putValue("DescriptionHover",
                "Close all files.");
        putValue(Action.LONG_DESCRIPTION,
                "Closing all files ...");
        // Starts disabled until other code enables it.
        enabled = false;
    }

    public void simpleActionPerformed() {
        // The isEnabled checks skip anything that is already closed; the fixed order is side 0,
        // side 1, then macros.
        if (MainController.deltaSideController[0].aClose.isEnabled()) {
            MainController.deltaSideController[0].aClose.actionPerformed(null);
        }
        if (MainController.deltaSideController[1].aClose.isEnabled()) {
            MainController.deltaSideController[1].aClose.actionPerformed(null);
        }
        if (MainController.aMacrosClose.isEnabled()) {
            MainController.aMacrosClose.actionPerformed(null);
        }
    }
}
