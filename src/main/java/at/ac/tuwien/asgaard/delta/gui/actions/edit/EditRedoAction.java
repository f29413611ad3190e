/*
 * Redoes the most recently undone edit through the shared undo manager and keeps the Redo and Undo
 * menu entries in step with it. updateAction enables the action and copies the manager's redo name
 * into its label, or disables it and resets the label when nothing can be redone. After each redo
 * attempt, both entries are refreshed and each side's change flag is updated.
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
 * Redoes last undone action.
 */
public final class EditRedoAction extends SimpleAction {

    public EditRedoAction() {
        super("Redo", MainImages.REDO_ICON, 'R');
        putValue(ACCELERATOR_KEY,
                KeyStroke.getKeyStroke(KeyEvent.VK_Z, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK));
        putValue(Action.SHORT_DESCRIPTION,
                "Redo last undone action");
        putValue("DescriptionHover",
                "Redo last undone action.");
        putValue(Action.LONG_DESCRIPTION,
                "Redoing last undone action ...");
        // Starts disabled; updateAction enables it once the undo manager has something to redo.
        enabled = false;
    }

    public void updateAction() {
        if (MainController.undoManager.canRedo()) {
            setEnabled(true);
            putValue(NAME, MainController.undoManager.getRedoPresentationName());
        } else {
            setEnabled(false);
            putValue(NAME, "Redo");
        }
    }

    /**
     * Any exception from redo is logged to stderr and shown in an error dialog instead of being
     * passed on.
     */
    protected void simpleActionPerformed() {
        try {
            MainController.undoManager.redo();
        } catch (Exception e) {
            System.err.println("Unable to redo: " + e);
            e.printStackTrace(System.err);
            JOptionPane.showMessageDialog(mainFrame,
                    "Unable to redo last action: " + e.getMessage(),
                    "Strange Error", JOptionPane.ERROR_MESSAGE);
        } finally {
            // The finally block runs even after a failed redo, so the labels and change flags
            // always match the manager's current state.
            updateAction();
            MainController.aEditUndo.updateAction();
            // canUndo takes a side index; a side that has undoable edits after the redo is flagged
            // as changed.
            if (MainController.undoManager.canUndo(0)) {
                MainController.deltaSides[0].deltaView.contentHasChanged(true);
            }
            if (MainController.undoManager.canUndo(1)) {
                MainController.deltaSides[1].deltaView.contentHasChanged(true);
            }
        }
    }
}
