package at.ac.tuwien.asgaard.swing.models;

import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SingleListSelectionModel implements ListSelectionModel {

	/** A constant used to indicate that reselection is not allowed. */
	public static final int RESELECTION_DISABLED = 3;

	/** A constant used to indicate that reselection is allowed. */
	public static final int RESELECTION_ENABLED = 4;

	private int oldIndex;

	private int currentIndex;

	private int anchorSelectionIndex;

	private int leadSelectionIndex;

	private boolean allowReselection;

	private final List listenerList;

	/** Provides the VetoableChangeSupport object for this model. Will be null
	 * until the first VetoableChangeListener is added.
	 */
	private VetoableChangeSupport vetoableSupport;


	/** Creates a default single list selection model.
		*/
	public SingleListSelectionModel() {
		this(false);
	}

	public SingleListSelectionModel(boolean allowReselection) {
		this.allowReselection = allowReselection;
		leadSelectionIndex = -1;
		anchorSelectionIndex = -1;
		oldIndex = -1;
		currentIndex = -1;
		listenerList = new ArrayList(4);
	}

	/** Returns the index of the selection
		*/
	public int getCurrentIndex() {
		return currentIndex;
	}

	/**
	 * Returns the previously selected index.
	 */
	public int getPreviousIndex() {
		return oldIndex;
	}

	/**
	 * Returns true if the selected index has changed.
	 */
	public boolean selectionChanged() {
		return currentIndex != oldIndex;
	}

	/** Forces a selection to occur at the given index.
		*/
	public void setSelectionIndex(int n) {
		anchorSelectionIndex = n;
		leadSelectionIndex = n;
		fireSelectionChanged(n);
	}

	/** Forces a selection to revert to previous index.
		*/
	public void selectPreviousIndex() {
		anchorSelectionIndex = oldIndex;
		leadSelectionIndex = oldIndex;
		fireSelectionChanged(oldIndex);
	}

	/** Notifies the listeners of the current selection again without
		* changing it. Useful if another control has caused the listener
		* to change the content.
		*/
	public void forceReselection() {
		ListSelectionEvent event;
		// This rebuilds the range the last change would have reported, so listeners see the same
		// interval again.
		if (currentIndex == -1) {
			event = new ListSelectionEvent(this, oldIndex, oldIndex, false);
		} else {
			event = new ListSelectionEvent(this, Math.min(currentIndex, oldIndex), Math.max(currentIndex, oldIndex),false);
		}
		for (int i = this.listenerList.size() - 1; i >= 0; i--) {
			((ListSelectionListener)this.listenerList.get(i)).valueChanged(event);
		}
	}

	private void fireSelectionChanged(int index) {
		// Reselecting the current index is dropped unless reselection is allowed, so repeated
		// clicks on the same row fire nothing by default.
		if (allowReselection || index != currentIndex) {
			if (vetoableSupport != null) {
				try {
					// A veto abandons the change before any field is touched, leaving both the
					// current and the previous index as they were.
					vetoableSupport.fireVetoableChange("selectionIndex", currentIndex, index);
				} catch (PropertyVetoException e) {
					return;
				}
			}
			// The previous index is saved first so both listeners and getPreviousIndex see the
			// index just left.
			oldIndex = currentIndex;
			currentIndex = index;
			ListSelectionEvent event;
			// Clearing the selection reports only the old index as the changed range; for example
			// moving from 2 to -1 reports 2..2.
			if (index == -1) {
				event = new ListSelectionEvent(this, oldIndex, oldIndex, false);
			} else {
				// Otherwise the range spans old and new, e.g. 5 to 2 reports 2..5; with no prior
				// selection the low end is -1.
				event = new ListSelectionEvent(this, Math.min(currentIndex, oldIndex), Math.max(currentIndex, oldIndex),
																			 false);
			}
			for (int i = this.listenerList.size() - 1; i >= 0; i--) {
				((ListSelectionListener)this.listenerList.get(i)).valueChanged(event);
			}
		}
	}

	/*
	 /  javax.swing.ListSelectionModel interface methods

	*/
	public void addSelectionInterval(int index0, int index1) {
		anchorSelectionIndex = index0;
		leadSelectionIndex = index1;
		// Only index0 becomes the selection; index1 is kept solely as the lead.
		fireSelectionChanged(index0);
	}

	public void clearSelection() {
		setSelectionIndex(-1);
	}

	public int getAnchorSelectionIndex() {
		return anchorSelectionIndex;
	}

	public int getLeadSelectionIndex() {
		return leadSelectionIndex;
	}

	/**
	 * @return current index
	 */
	public int getMaxSelectionIndex() {
		return currentIndex;
	}

	/**
	 * @return current index
	 */
	public int getMinSelectionIndex() {
		return currentIndex;
	}

	/**
	 * @return SINGLE_SELECTION
	 */
	public int getSelectionMode() {
		return SINGLE_SELECTION;
	}

	/**
	 * @return false
	 */
	public boolean getValueIsAdjusting() {
		return false;
	}

	/**
	 * Shifts the current selection by the inserted length if it lies at
	 * or behind the insertion point.
	 */
	public void insertIndexInterval(int index, int length, boolean before) {
		// With before=false the insertion lands after index, so a selection at index itself stays
		// put; e.g. index 3, length 2, current 3 stays 3, current 4 moves to 6.
		int newIndex = before ? index : index + 1;
		if (currentIndex >= newIndex) fireSelectionChanged(currentIndex + length);
	}

	public boolean isSelectedIndex(int index) {
		return currentIndex == index;
	}

	public boolean isSelectionEmpty() {
		return currentIndex == -1;
	}

	public void removeIndexInterval(int index0, int index1) {
		int min = Math.min(index0, index1);
		int max = Math.max(index0, index1);
		int n = (max - min + 1);
		// A selection inside the removed range is cleared; one past it moves back by the removed
		// count, e.g. removing 2..4 moves 7 to 4.
		if (currentIndex >= min) {
			if (currentIndex <= max) fireSelectionChanged(-1);
			else fireSelectionChanged(currentIndex - n);
		}
	}

	public void removeSelectionInterval(int index0, int index1) {
		anchorSelectionIndex = index0;
		leadSelectionIndex = index1;
		int min = Math.min(index0, index1);
		int max = Math.max(index0, index1);
		// Anchor and lead are updated even when the current selection lies outside the range and
		// nothing fires.
		if (currentIndex >= min && currentIndex <= max) fireSelectionChanged(-1);
	}

	/** Set index of a selection anchor point - anchor attribute.
		* Calls fireSelectionChanged.
		*/
	public void setAnchorSelectionIndex(int anchorIndex) {
		anchorSelectionIndex = anchorIndex;
		fireSelectionChanged(anchorIndex);
	}

	/** Set index of a selection lead point - lead attribute.
		* Calls fireSelectionChanged.
		*/
	public void setLeadSelectionIndex(int leadIndex) {
		leadSelectionIndex = leadIndex;
		fireSelectionChanged(leadIndex);
	}

	public void setSelectionInterval(int index0, int index1) {
		anchorSelectionIndex = index0;
		leadSelectionIndex = index1;
		fireSelectionChanged(index0);
	}

	/** Register a listener for list selection events.
		*/
	public void addListSelectionListener(ListSelectionListener l) {
		listenerList.add(l);
	}

	/** Remove a listener from this model.
		*/
	public void removeListSelectionListener(ListSelectionListener l) {
		listenerList.remove(l);
	}

	/**
	 * Adds a VetoableChangeListener to the model. This allows listeners to
	 * prevent or allow selection changes programmatically (rather than
	 * just supervising them). Changes to a selection are announced
	 * as the property change "selectionIndex" and if the listener
	 * doesn't veto the action it will occur.
	 */
	public void addVetoableChangeListener(VetoableChangeListener l) {
		// The support object is created lazily, so selection changes skip the veto step until a
		// vetoable listener exists.
		if (vetoableSupport == null)
			vetoableSupport = new VetoableChangeSupport(this);
		vetoableSupport.addVetoableChangeListener(l);
	}

	public void removeVetoableChangeListener(VetoableChangeListener l) {
		if (vetoableSupport == null) return;
		vetoableSupport.removeVetoableChangeListener(l);
	}

	public void setValueIsAdjusting(boolean b) {
	}

	/**
	 * Returns true if reselection is enabled.
	 */
	public boolean isAllowReselection() {
		return allowReselection;
	}

	/**
	 * Sets whether the currently selected item may be selected again.
	 * Reselection is disabled by default.
	 */
	public void setAllowReselection(boolean allow) {
		allowReselection = allow;
	}

	/**
	 * Enables or disables reselection for RESELECTION_ENABLED or
	 * RESELECTION_DISABLED; other modes are ignored.
	 */
	public void setSelectionMode(int selectionMode) {
		// Only the two reselection constants have an effect; the ListSelectionModel mode constants
		// are ignored.
		if (selectionMode == RESELECTION_ENABLED) {
			allowReselection = true;
		} else if (selectionMode == RESELECTION_DISABLED) {
			allowReselection = false;
		}
	}

	/**
	 * Selects the current index again, notifying the listeners, and
	 * disables reselection afterwards.
	 */
	public void reselect() {
		// Reselection is switched off afterwards whatever it was before, so a previously enabled
		// setting is lost.
		allowReselection = true;
		fireSelectionChanged(currentIndex);
		allowReselection = false;
	}
}
