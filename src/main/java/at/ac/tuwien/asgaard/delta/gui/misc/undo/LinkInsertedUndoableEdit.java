/*
 * Marker interface with no members of its own; it inherits MacroInsertUndoableEdit.
 */
package at.ac.tuwien.asgaard.delta.gui.misc.undo;

public interface LinkInsertedUndoableEdit extends MacroInsertUndoableEdit {
}
