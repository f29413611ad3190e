/*
 * Undoes the last edit through the shared undo manager and keeps the Undo and Redo menu entries in
 * step with it. updateAction enables the action and copies the manager's undo name into its label,
 * or disables it and resets the label when nothing can be undone. After each undo attempt, a side
 * with nothing left to undo has its changed flag cleared.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.edit;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.actions.SimpleAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;

import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * Undoes last action.
 */
public final class EditUndoAction extends SimpleAction {

    public EditUndoAction() {
        super("Undo", MainImages.UNDO_ICON, 'U');
        putValue(ACCELERATOR_KEY,
                KeyStroke.getKeyStroke(KeyEvent.VK_Z, KeyEvent.CTRL_MASK));
        putValue(Action.SHORT_DESCRIPTION,
                "Undo last action");
        putValue("DescriptionHover",
                "Undo last action.");
        putValue(Action.LONG_DESCRIPTION,
                "Undoing last action ...");
        // Starts disabled; updateAction enables it once there is something to undo.
        enabled = false;
    }

    public void updateAction() {
        if (MainController.undoManager.canUndo()) {
            setEnabled(true);
            putValue(NAME, MainController.undoManager.getUndoPresentationName());
        } else {
            setEnabled(false);
            putValue(NAME, "Undo");
        }
    }

    /**
     * Failures are logged to stderr and shown in an error dialog instead of being passed on.
     */
    protected void simpleActionPerformed() {
        try {
            MainController.undoManager.undo();
        } catch (Exception e) {
            System.err.println("Unable to undo last action: " + e);
            e.printStackTrace(System.err);
            JOptionPane.showMessageDialog(mainFrame,
                    "Unable to undo last action: " + e.getMessage(),
                    "Strange Error", JOptionPane.ERROR_MESSAGE);
        } finally {
            // The finally block runs even after a failed undo, refreshing both labels from the
            // manager's state.
            updateAction();
            MainController.aEditRedo.updateAction();
            // A side with no remaining undoable edits is back at its loaded state, so its changed
            // flag is cleared; a side that still has edits keeps its flag.
            if (!MainController.undoManager.canUndo(0)) {
                MainController.deltaSides[0].deltaView.contentHasChanged(false);
            }
            if (!MainController.undoManager.canUndo(1)) {
                MainController.deltaSides[1].deltaView.contentHasChanged(false);
            }
        }
    }
}
