/*
 * Contract for edits tied to a side: origin index, both-sides flag, side check.
 */
package at.ac.tuwien.asgaard.delta.gui.misc.undo;

public interface SideUndoableEdit {

    int getOriginSideIndex();

    void setOriginSideIndex(int originSideIndex);

    boolean affectsBothSides();

    boolean sideAffected(int sideIndex);

}
