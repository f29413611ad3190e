/*
 * Saves every side that has unsaved changes and then the preferences, all in one SwingWorker so
 * the action's caller does not wait for the file writes. Each side is saved only when its own Save
 * action is enabled, and the preferences are always saved.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.file;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.actions.SimpleAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.swing.SwingWorker;

import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * Saves both XML files and preferences.
 */
public final class FileSaveAllAction extends SimpleAction {

    public FileSaveAllAction() {
        super("Save all...", MainImages.SAVE_ALL_ICON, 'A');
        putValue(ACCELERATOR_KEY,
                KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK));
        putValue(Action.SHORT_DESCRIPTION,
                "Save unsaved files");
        putValue("DescriptionHover",
                "Save unsaved files and preferences.");
        putValue(Action.LONG_DESCRIPTION,
                "Saving unsaved files and preferences ...");
        // Starts disabled until other code enables it.
        enabled = false;
    }

    public void simpleActionPerformed() {
        // The saves run inside the worker's construct; doSaveFileInSameThread saves within that
        // same thread, and the steps run one after another.
        new SwingWorker() {
            public Object construct() {
                // An enabled Save action means the side has something to save; a side whose action
                // is disabled is skipped.
                if (MainController.deltaSideController[0].aSave.isEnabled()) {
                    MainController.deltaSideController[0].aSave.doSaveFileInSameThread();
                }
                if (MainController.deltaSideController[1].aSave.isEnabled()) {
                    MainController.deltaSideController[1].aSave.doSaveFileInSameThread();
                }
                MainController.savePreferences();
                return null;
            }

            // There is no follow-up step once the saves are done.
            public void finished() {
            }
        }.start();
    }
}
