/*
 * Groups child edits into one undo step that belongs to one side or to both. Undo and redo make
 * the origin side active through MainController, and CompoundEdit then replays the children,
 * undoing them in reverse order. sideAffected also asks the children, so a group recorded on one
 * side can still report that it touches another. isSignificant is fixed to true, so an undo
 * manager always treats the group as its own step.
 */
package at.ac.tuwien.asgaard.delta.gui.misc.undo;

import at.ac.tuwien.asgaard.delta.gui.GUIConstants;
import at.ac.tuwien.asgaard.delta.gui.MainController;

import java.util.Iterator;
import java.util.List;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;

public abstract class SideCompoundEdit extends CompoundEdit implements SideUndoableEdit {

    protected int originSideIndex;
    protected final boolean affectsBothSides;
    protected String undoPresentationName;
    protected String redoPresentationName;

    protected SideCompoundEdit(boolean affectsBothSides) {
        super();
        this.affectsBothSides = affectsBothSides;
        undoPresentationName = "UNDO";
        redoPresentationName = "REDO";
    }

    public boolean sideAffected(int sideIndex) {
        // The group's own flags settle the answer first; only otherwise are the children checked.
        if ((affectsBothSides) || (originSideIndex == sideIndex)) {
            return true;
        } else {
            // Walks the children in insertion order, counting down from the size of CompoundEdit's
            // protected edits list.
            Iterator iterator = edits.iterator();
            int counter = edits.size();
            while (counter > 0) {
                Object o = iterator.next();
                if (o instanceof SideUndoableEdit) {
                    if (((SideUndoableEdit) o).sideAffected(sideIndex)) {
                        return true;
                    }
                } else {
                    // A child that is not a SideUndoableEdit ends the scan with false, even if a
                    // later child would match.
                    return false;
                }
                counter--;
            }
            return false;
        }
    }

    public int getOriginSideIndex() {
        return originSideIndex;
    }

    public void setOriginSideIndex(int originSideIndex) {
        this.originSideIndex = originSideIndex;
    }

    public boolean affectsBothSides() {
        return affectsBothSides;
    }

    /**
     * Returns CompoundEdit's own list, not a copy, so changes made through it change this group.
     */
    List<UndoableEdit> getEdits() {
        return edits;
    }

    public void undo() throws CannotUndoException {
        // Activate the side this edit originated from.
        MainController.setActiveSideIndex(originSideIndex);
        // CompoundEdit only allows undo after end() has been called; while the group is still in
        // progress it throws CannotUndoException.
        super.undo();
    }

    public void redo() throws CannotRedoException {
        // Activate the side this edit originated from.
        MainController.setActiveSideIndex(originSideIndex);
        super.redo();
    }

    public boolean isSignificant() {
        // Overrides CompoundEdit, which would otherwise ask its children, so even an empty group
        // counts as a step.
        return true;
    }

    public String getUndoPresentationName() {
        return undoPresentationName + " (" + GUIConstants.SIDE_NAMES[originSideIndex] + ")";
    }

    public String getRedoPresentationName() {
        return redoPresentationName + " (" + GUIConstants.SIDE_NAMES[originSideIndex] + ")";
    }

}
