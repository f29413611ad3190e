/*
 * Keeps at most one selected TreePath and reports each change to the registered
 * TreeSelectionListeners. All the selection setters, clearSelection and reselect go through
 * changeSelection, which skips a no-op change, swaps the path, refreshes the cached row through
 * the RowMapper and then fires one event. A reselection mode other than disabled lets the same
 * node fire again, but changeSelection resets it to disabled whenever a change goes through. The
 * row getters return the cached selectedRow, so they reflect the mapper only as of the last
 * resetRowSelection.
 */
package at.ac.tuwien.asgaard.swing.models;

import java.beans.PropertyChangeListener;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.RowMapper;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class SingleTreeSelectionModel implements TreeSelectionModel {

	/** Constant indicating reselection is not allowed */
	public static final int RESELECTION_DISABLED = 0;

	/** Allows a temp reselection without needing to change reselection mode */
	public static final int RESELECTION_TEMPORARILY_ENABLED = 1;

	//
	// Instance Variables
	//
	private int reselectionMode;
	/**
	 * Cached row of selectedPath; -1 when nothing is selected, no mapper is set, or the mapper
	 * returned no rows.
	 */
	private int selectedRow;
	private TreePath selectedPath;
	private RowMapper rowMapper;
	private final EventListenerList listenerList;
	/**
	 * True only while changeSelection is updating state and notifying listeners, so a listener can
	 * tell that it is being called from inside a selection change.
	 */
	private boolean isCurrentlySelecting;

	//
	// Constructors
	//
	public SingleTreeSelectionModel() {
		this(0);
	}

	public SingleTreeSelectionModel(int stateFlag) {
		this.reselectionMode = stateFlag;
		this.selectedRow = -1;
		isCurrentlySelecting = false;
		listenerList = new EventListenerList();
	}

	/**
	 * If selectedPath is null, the both-null check in changeSelection returns early, so no event
	 * fires and the temporary mode stays set until the next real change.
	 */
	public void reselect() {
		setSelectionMode(RESELECTION_TEMPORARILY_ENABLED);
		setSelectionPath(selectedPath);
	}

	private void changeSelection(TreePath toPath) {
		// Paths are compared by the identity of their last node, so two paths ending in the same
		// node object count as the same selection even if their prefixes differ.
		if ((reselectionMode == RESELECTION_DISABLED && selectedPath != null
				 && toPath != null && selectedPath.getLastPathComponent() ==
				 toPath.getLastPathComponent()) || (selectedPath == null && toPath == null)) {
			return;
		}
		isCurrentlySelecting = true;
		// The mode is reset before firing, so a listener that calls setSelectionPath with the same
		// node again is ignored.
		reselectionMode = RESELECTION_DISABLED;
		TreePath oldPath = selectedPath;
		selectedPath = toPath;
		// The row is refreshed before listeners run, so getMinSelectionRow already returns the new
		// row during the event.
		resetRowSelection();
		// Fire the event to listeners
		Object[] list = listenerList.getListenerList();
		if (list.length > 0) {
			// The new path is flagged as added and the old one as removed; either entry may be
			// null when selecting from or clearing to nothing.
			TreeSelectionEvent tse = new TreeSelectionEvent(this, new TreePath[] {toPath, oldPath},
																											new boolean[] {true, false}, oldPath, toPath);
			// EventListenerList stores class/listener pairs, so the listener sits at odd slots;
			// with two listeners the length is 4, i visits 2 then 0, and the last registered
			// listener is called first.
			for (int i = list.length - 2; i >= 0; i -= 2) ((TreeSelectionListener)list[i + 1]).valueChanged(tse);
		}
		isCurrentlySelecting = false;
	}

	public boolean isCurrentlySelecting() {
		return isCurrentlySelecting;
	}

	public void setSelectionMode(int mode) {
		reselectionMode = mode;
	}

	public int getSelectionMode() {
		return SINGLE_TREE_SELECTION;
	}

	public void setSelectionPath(TreePath path) {
		changeSelection(path);
	}

	public void setSelectionPaths(TreePath[] paths) {
		// Only the first path is used; an empty or null array clears the selection.
		changeSelection(paths == null || paths.length == 0 ? null : paths[0]);
	}

	public void addSelectionPath(TreePath path) {
		changeSelection(path);
	}

	public void addSelectionPaths(TreePath[] paths) {
		changeSelection(paths == null || paths.length == 0 ? null : paths[0]);
	}

	public void removeSelectionPath(TreePath path) {
		// Uses full-path equals, unlike the identity check on the last node in changeSelection.
		if (selectedPath != null && path != null && path.equals(selectedPath)) {
			changeSelection(null);
		}
	}

	public void removeSelectionPaths(TreePath[] paths) {
		if (paths != null && paths.length != 0) removeSelectionPath(paths[0]);
	}

	public TreePath getSelectionPath() {
		return selectedPath;
	}

	public TreePath[] getSelectionPaths() {
		return selectedPath == null ? null : new TreePath[] {selectedPath};
	}

	public int getSelectionCount() {
		return selectedPath == null ? 0 : 1;
	}

	public boolean isPathSelected(TreePath path) {
		return selectedPath != null && path != null && selectedPath.equals(path);
	}

	public boolean isSelectionEmpty() {
		return selectedPath == null;
	}

	public void clearSelection() {
		changeSelection(null);
	}

	public void setRowMapper(RowMapper newMapper) {
		rowMapper = newMapper;
		resetRowSelection();
	}

	public RowMapper getRowMapper() {
		return rowMapper;
	}

	public int[] getSelectionRows() {
		if (rowMapper != null && selectedPath != null) {
			int[] rows = rowMapper.getRowsForPaths(new TreePath[] {selectedPath});
			// A mapper row of -1 means the path has no visible row, which is reported as null
			// rather than as an array holding -1.
			if (rows != null && rows.length > 0 && rows[0] == -1) return null;
			return rows;
		}
		return null;
	}

	public int getMinSelectionRow() {
		return selectedRow;
	}

	public int getMaxSelectionRow() {
		return selectedRow;
	}

	public boolean isRowSelected(int row) {
		return selectedRow == row;
	}

	public void resetRowSelection() {
		if (selectedPath != null && rowMapper != null) {
			int[] rows = rowMapper.getRowsForPaths(new TreePath[] {selectedPath});
			if (rows != null && rows.length > 0) {
				selectedRow = rows[0];
				return;
			}
		}
		selectedRow = -1;
	}

	public int getLeadSelectionRow() {
		return selectedRow;
	}

	public TreePath getLeadSelectionPath() {
		return selectedPath;
	}

	/*
	* Listener class key for the EventListenerList, loaded by name on
	* first use.
	*/
	static Class treeSelectionListenerClass;

	public void addTreeSelectionListener(TreeSelectionListener tsl) {
		// The class key is loaded once by name and cached in the static field; add and remove
		// share the same key, so removal finds the listener that was added.
		listenerList.add(treeSelectionListenerClass == null ? (treeSelectionListenerClass =
																	classForName("javax.swing.event.TreeSelectionListener")) :
										 treeSelectionListenerClass, tsl);
	}

	public void removeTreeSelectionListener(TreeSelectionListener tsl) {
		listenerList.remove(treeSelectionListenerClass == null ? (treeSelectionListenerClass =
																	classForName("javax.swing.event.TreeSelectionListener")) :
										 treeSelectionListenerClass, tsl);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
	}

	/*
	* Loads the named class, turning a missing class into a
	* NoClassDefFoundError.
	*/
	static Class classForName(String className) {
		try {
			// A ClassNotFoundException is rethrown as an unchecked NoClassDefFoundError with the
			// original as its cause.
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			NoClassDefFoundError error = new NoClassDefFoundError();
			error.initCause(e);
			throw error;
		}
	}
}
