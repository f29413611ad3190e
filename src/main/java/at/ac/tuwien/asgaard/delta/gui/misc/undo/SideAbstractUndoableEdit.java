/*
 * Base for single undoable edits that belong to one numbered side, or to both sides. Undo and redo
 * first make the origin side active through MainController and then defer to AbstractUndoableEdit
 * for its state checks. The presentation names append the side's name, looked up in
 * GUIConstants.SIDE_NAMES by the origin index.
 */
package at.ac.tuwien.asgaard.delta.gui.misc.undo;

import at.ac.tuwien.asgaard.delta.gui.GUIConstants;
import at.ac.tuwien.asgaard.delta.gui.MainController;

import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public abstract class SideAbstractUndoableEdit extends AbstractUndoableEdit implements SideUndoableEdit {

    /**
     * Stays 0 until setOriginSideIndex is called, and it indexes SIDE_NAMES, so it must lie within
     * that array or the presentation-name getters throw.
     */
    protected int originSideIndex;
    protected final boolean affectsBothSides;
    protected String undoPresentationName;
    protected String redoPresentationName;

    protected SideAbstractUndoableEdit(boolean affectsBothSides) {
        super();
        // Placeholder names that subclasses overwrite; the getters turn them into, for example,
        // "UNDO (<name of side 1>)".
        undoPresentationName = "UNDO";
        redoPresentationName = "REDO";
        this.affectsBothSides = affectsBothSides;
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

    public boolean sideAffected(int sideIndex) {
        // With affectsBothSides set, every side matches; otherwise only the origin matches, so an
        // edit from side 1 asked about side 0 gives false.
        return affectsBothSides || originSideIndex == sideIndex;
    }

    public void undo() throws CannotUndoException {
        // Activate the side this edit originated from.
        MainController.setActiveSideIndex(originSideIndex);
        // The side is switched before the state check, so it is already active even if super.undo
        // throws CannotUndoException.
        super.undo();
    }

    public void redo() throws CannotRedoException {
        // Activate the side this edit originated from.
        MainController.setActiveSideIndex(originSideIndex);
        super.redo();
    }

    public String getUndoPresentationName() {
        return undoPresentationName + " (" + GUIConstants.SIDE_NAMES[originSideIndex] + ")";
    }

    public String getRedoPresentationName() {
        return redoPresentationName + " (" + GUIConstants.SIDE_NAMES[originSideIndex] + ")";
    }

}
