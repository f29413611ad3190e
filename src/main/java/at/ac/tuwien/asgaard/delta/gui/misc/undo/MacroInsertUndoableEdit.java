/*
 * Marker interface with no members; it only tags edit types.
 */
package at.ac.tuwien.asgaard.delta.gui.misc.undo;

public interface MacroInsertUndoableEdit {
}
