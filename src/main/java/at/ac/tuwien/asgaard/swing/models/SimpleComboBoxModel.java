package at.ac.tuwien.asgaard.swing.models;

import at.ac.tuwien.asgaard.util.MiscUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.MutableComboBoxModel;

/**
 * Like ComboBoxModel, but with additional methods:
 * init, addElement, removeElement, clear.
 */
public class SimpleComboBoxModel extends AbstractListModel implements MutableComboBoxModel {

    /** Memory for objects. */
    private List objects;
    /** the selectedObject object. */
    private Object selectedObject;

    /**
     * Starts empty with no selection.
     */
    public SimpleComboBoxModel() {
        objects = new ArrayList();
    }

    /**
     * Constructs a SimpleComboBoxModel which selects first
     * element (if provided array is not empty).
     *
     * @param data array containing data
     */
    public SimpleComboBoxModel(Object[] data) {
        this(data, true);
    }

    /**
     * Constructs a SimpleComboBoxModel which selects first
     * element if parameter {@code is true} (if provided array
     * is not empty).
     *
     * @param data array containing data
     * @param selectFirst if {@code true} first element is selected
     */
    public SimpleComboBoxModel(Object[] data, boolean selectFirst) {
        // A null array gives an empty model.
        if (data == null) {
            objects = new ArrayList();
        } else {
            // The elements are copied, so later changes to the caller's array do not affect the
            // model.
            objects = new ArrayList(data.length);
            for (int i = 0, len = data.length; i < len; i++) {
                objects.add(data[i]);
            }
            if (selectFirst && data.length > 0) {
                selectedObject = objects.get(0);
            }
        }
    }

    /**
     * Constructs a SimpleComboBoxModel which selects first
     * element (if provided collection is not empty).
     *
     * @param data collection containing data
     */
    public SimpleComboBoxModel(Collection data) {
        this(data, true);
    }

    /**
     * Constructs a SimpleComboBoxModel which selects first
     * element if parameter {@code is true} (if provided collection
     * is not empty).
     *
     * @param data collection containing data
     * @param selectFirst if {@code true} first element is selected
     */
    public SimpleComboBoxModel(Collection data, boolean selectFirst) {
        if (data == null) {
            objects = new ArrayList();
        } else {
            // The elements are copied into a new list, keeping the collection's iteration order.
            objects = new ArrayList(data);
        }
        if (selectFirst && !objects.isEmpty()) {
            selectedObject = objects.get(0);
        }
    }

    /**
     * Initializes model. This method will remove all
     * currently present objects.
     *
     * @param coll collection with object
     *
     * @see #init(Collection, boolean)
     * @see #init(Collection, Object)
     * @see #init(Object[])
     * @see #init(Object[], boolean)
     * @see #init(Object[], Object) 
     */
    public void init(Collection coll) {
        // This overload selects the first element, unlike FixedComboBoxModel.init(Object[]).
        init(coll, true);
    }

    /**
     * Initializes model. If {@code initialSelection} is
     * {@code true} selection is first object in given collection.
     * <p/>
     * This method will remove all currently present objects.
     *
     * @param coll collection with object
     * @param initialSelection should set selection to first element
     *
     * @see #init(Collection)
     * @see #init(Collection, Object)
     * @see #init(Object[])
     * @see #init(Object[], boolean)
     * @see #init(Object[], Object)
     */
    public void init(Collection coll, boolean initialSelection) {
        if (coll == null) {
            objects = new ArrayList();
        } else {
            objects = new ArrayList(coll);
        }
        // An empty collection always clears the selection, whatever the flag says.
        if (objects.size() > 0) {
            selectedObject = initialSelection ? objects.get(0) : null;
        } else {
            selectedObject = null;
        }
        // The range -1..-1 reports that both the contents and the selection changed.
        fireContentsChanged(this, -1, -1);
    }

    /**
     * Initializes model with initial selection. If selection is not
     * present in collection, it will be set to {@code null}.
     * <p/>
     * This method will remove all currently present objects.
     *
     * @param coll collection with object
     * @param initialSelection initial selection
     *
     * @see #init(Collection)
     * @see #init(Collection, boolean)
     * @see #init(Object[])
     * @see #init(Object[], boolean)
     * @see #init(Object[], Object)
     */
    public void init(Collection coll, Object initialSelection) {
        if (coll == null) {
            objects = new ArrayList();
        } else {
            objects = new ArrayList(coll);
        }
        // contains uses equals, so an equal object that is not the same instance is accepted as
        // the selection. A null selection is kept only if the data holds null.
        if (objects.contains(initialSelection)) {
            selectedObject = initialSelection;
        } else {
            selectedObject = null;
        }
        fireContentsChanged(this, -1, -1);
    }

    /**
     * Initializes model. This method will remove all
     * currently present objects.
     *
     * @param data array with objects
     *
     * @see #init(Object[], boolean)
     * @see #init(Object[], Object)
     * @see #init(Collection, boolean)
     * @see #init(Collection, Object)
     * @see #init(Collection)
     */
    public void init(Object[] data) {
        init(data, true);
    }

    /**
     * Initializes model. If {@code initialSelection} is
     * {@code true} selection is first object in given array.
     * <p/>
     * This method will remove all currently present objects.
     *
     * @param data array with objects
     * @param initialSelection should set selection to first element
     *
     * @see #init(Object[])
     * @see #init(Object[], Object)
     * @see #init(Collection, boolean)
     * @see #init(Collection, Object)
     * @see #init(Collection)
     */
    public void init(Object[] data, boolean initialSelection) {
        if (data == null) {
            objects = new ArrayList();
        } else {
            objects = new ArrayList(data.length);
            for (int i = 0, len = data.length; i < len; i++) {
                objects.add(data[i]);
            }
        }
        // An empty array always clears the selection.
        if (objects.size() > 0) {
            selectedObject = initialSelection ? objects.get(0) : null;
        } else {
            selectedObject = null;
        }
        fireContentsChanged(this, -1, -1);
    }

    /**
     * Initializes model with initial selection. If selection is not
     * present in array, it will be set to {@code null}.
     * <p/>
     * This method will remove all currently present objects.
     *
     * @param data array with objects
     * @param initialSelection initial selection
     *
     * @see #init(Object[])
     * @see #init(Object[], boolean)
     * @see #init(Collection, boolean)
     * @see #init(Collection, Object)
     * @see #init(Collection)
     */
    public void init(Object[] data, Object initialSelection) {
        if (data == null) {
            objects = new ArrayList();
        } else {
            objects = new ArrayList(data.length);
            for (int i = 0, len = data.length; i < len; i++) {
                objects.add(data[i]);
            }
        }
        // The selection is kept only if an equal element is present; otherwise it becomes null.
        if (objects.contains(initialSelection)) {
            selectedObject = initialSelection;
        } else {
            selectedObject = null;
        }
        fireContentsChanged(this, -1, -1);
    }

    /**
     * Set the value of the selected item. The selected item may be null.
     * <p/>
     *
     * @param anObject The combo box value or null for no selection.
     */
    public void setSelectedItem(Object anObject) {
        // Compares with MiscUtils.equals, so an equal but distinct object fires no event.
        // FixedComboBoxModel compares by identity instead.
        if (!MiscUtils.equals(selectedObject, anObject)) {
            //not the same
            selectedObject = anObject;
            fireContentsChanged(this, -1, -1);
        }
    }

    /**
     * Returns selection from model or null if
     * nothing is selected.
     *
     * @return selection or null
     */
    public Object getSelectedItem() {
        return selectedObject;
    }

    /**
     * Returns size of model (0 if there are no elements
     * in model).
     *
     * @return size of model
     */
    public int getSize() {
        return objects.size();
    }

    /**
     * Returns element with specified index.
     *
     * @param i index of element which is to be returned
     *
     * @return element, or null if index is out of range
     */
    public Object getElementAt(int i) {
        // An out-of-range index returns null instead of throwing, unlike the other models.
        if (i < 0 || i >= objects.size()) {
            return null;
        } else {
            return objects.get(i);
        }
    }

    /**
     * Returns the index-position of the specified object in the list.
     *
     * @param obj  the object to find
     * @return an int representing the index position, where 0 is
     * the first position
     */
    public int getIndexOf(Object obj) {
        return objects.indexOf(obj);
    }

    /**
     * Adds an item at the end of the model. The new
     * item becomes selected item.
     *
     * @param anObject The object to add to the model.
     */
    public void addElement(Object anObject) {
        objects.add(anObject);
        // The add event is fired before the selection changes, so listeners see the new row before
        // it is selected.
        fireIntervalAdded(this, objects.size() - 1, objects.size() - 1);
        setSelectedItem(anObject);
    }

    /**
     * Adds an item at the specified index. The new
     * item becomes selected item.
     *
     * @param anObject The object to add to the model.
     * @param index The index where the item is added.
     */
    public void insertElementAt(Object anObject, int index) {
        // The list throws for an index outside 0..size.
        objects.add(index, anObject);
        fireIntervalAdded(this, index, index);
        setSelectedItem(anObject);
    }

    /**
     * Removes the element at <code>index</code>.
     * If the selected item is removed the selection
     * moves to the previous item, or to the next one
     * if the first item was removed, or to
     * <code>null</code> if no item is left.
     *
     * @param index The location of the item to remove.
     */
    public void removeElementAt(int index) {
        if (index >= 0 && index < objects.size()) {
            // Checks by identity. An equal but distinct copy of the selected object leaves the
            // selection unchanged.
            if (objects.get(index) == selectedObject) {
                // The selection moves while the element is still in the list, so index 1 is the
                // next element. For a single element it becomes null.
                if (index == 0) {
                    //if it was first object
                    setSelectedItem(objects.size() == 1 ? null : objects.get(1));
                } else {
                    setSelectedItem(objects.get(index - 1));
                }
            }
            // The removal and its event come after the selection change, so listeners see the new
            // selection first.
            objects.remove(index);
            fireIntervalRemoved(this, index, index);
        }
    }

    /**
     * Removes the item from the model.
     * Selection is handled as in {@link #removeElementAt(int)}.
     *
     * @param obj  The object to remove from the model.
     */
    public void removeElement(Object obj) {
        int index = objects.indexOf(obj);
        // Only the first equal element is removed.
        if (index != -1) {
            removeElementAt(index);
        }
    }

    /**
     * Empties the list.
     */
    public void clear() {
        if (objects.size() > 0) {
            // The last index is taken before clearing, since the list size is 0 afterwards.
            int size = objects.size() - 1;
            objects.clear();
            selectedObject = null;
            fireIntervalRemoved(this, 0, size);
        }
    }

    /**
     * Returns list of elements.
     *
     * @return list of elements
     */
    public List getElements() {
        // Returns the live list. Changes made through it fire no events.
        return objects;
    }
}
