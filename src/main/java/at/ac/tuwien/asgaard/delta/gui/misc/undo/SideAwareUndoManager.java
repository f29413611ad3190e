package at.ac.tuwien.asgaard.delta.gui.misc.undo;

import at.ac.tuwien.asgaard.delta.gui.MainController;

import java.util.List;

import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

/**
 * One undo history for both sides. Edits that know their side (SideUndoableEdit) can be asked
 * per side: whether a side still has something to undo, and dropping all edits of one side (for
 * instance when its file is closed or reloaded).
 */
public class SideAwareUndoManager extends UndoManager {

    public SideAwareUndoManager() {
        super();
    }

    /**
     * True if an edit that can still be undone affects the given side.
     */
    public synchronized boolean canUndo(int sideIndex) {
        // The last significant edit before the undo position, or null if nothing can be undone.
        UndoableEdit next = editToBeUndone();
        if (next == null) {
            return false;
        }
        // Every edit up to and including that one is checked, insignificant ones too. An edit
        // without side information counts for every side.
        int last = edits.indexOf(next);
        for (int i = 0; i <= last; i++) {
            if (affects(edits.elementAt(i), sideIndex)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes every edit that affects the given side (done or undone), dying each of them. The
     * undo position stays behind the same remaining edits.
     */
    public synchronized void discardEdits(int sideIndex) {
        // Runs backwards because trimEdits removes the edit and shifts the later indices.
        // trimEdits also lets the edit die and moves the undo position along.
        for (int i = edits.size() - 1; i >= 0; i--) {
            if (affects(edits.elementAt(i), sideIndex)) {
                trimEdits(i, i);
            }
        }
    }

    /**
     * The first undone edit of the active side (of all sides if that side has none), so that a
     * redo on one side does not redo the other side's edits.
     */
    protected UndoableEdit editToBeRedone() {
        // Scans from the oldest edit; done edits cannot redo, so only undone edits match. If the
        // active side has no such edit, the default choice applies.
        for (UndoableEdit edit : edits) {
            if (edit.canRedo() && edit.isSignificant() && affects(edit, MainController.getActiveSideIndex())) {
                return edit;
            }
        }
        return super.editToBeRedone();
    }

    /**
     * Moves the edit ahead of the other side's undone edits it passes, which stay undone.
     */
    protected void redoTo(UndoableEdit edit) {
        // The edit is reinserted at the first undone position, so super.redoTo redoes only this
        // edit. Other sides' undone edits that were before it stay undone. This relies on all done
        // edits preceding all undone ones.
        edits.remove(edit);
        int i = 0;
        while (i < edits.size() && !edits.elementAt(i).canRedo()) {
            i++;
        }
        edits.add(i, edit);
        super.redoTo(edit);
    }

    /**
     * After a swap of the sides: each edit, and each edit a compound holds, is turned to the other
     * side, the one its pane is on now.
     */
    public synchronized void swapSides() {
        swapSides(edits);
    }

    private static void swapSides(List<UndoableEdit> edits) {
        for (UndoableEdit edit : edits) {
            if (edit instanceof SideUndoableEdit) {
                final SideUndoableEdit sideEdit = (SideUndoableEdit) edit;
                // Side indices are 0 and 1, so 1 - index flips 0 to 1 and 1 to 0.
                sideEdit.setOriginSideIndex(1 - sideEdit.getOriginSideIndex());
            }
            if (edit instanceof SideCompoundEdit) {
                // Compounds are turned recursively so that their children agree with their new
                // origin side.
                swapSides(((SideCompoundEdit) edit).getEdits());
            }
        }
    }

    private static boolean affects(Object edit, int sideIndex) {
        // Edits that know nothing of sides (e.g. plain text edits) affect every side.
        return !(edit instanceof SideUndoableEdit) || ((SideUndoableEdit) edit).sideAffected(sideIndex);
    }
}
