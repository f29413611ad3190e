package at.ac.tuwien.asgaard.swing.models;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.AbstractListModel;

/**
 * List model backed by a list.
 */
public final class SimpleListModel extends AbstractListModel {

    /** List. */
    private List list;

    /**
     * Constructs new list model with empty list as model.
     */
    public SimpleListModel() {
        this.list = new ArrayList();
    }

    /**
     * Constructs new list model containing given elements.
     * @param coll collection containing elements
     */
    public SimpleListModel(Collection coll) {
        // The collection is copied; a null collection throws.
        this.list = new ArrayList(coll);
    }

    /**
     * Inits list model.
     * @param coll collection containing elements
     */
    public void init(Collection coll) {
        // Removal is reported while the old list is still in place, so listeners see sizes that
        // match the events.
        if (getSize() > 0) {
            fireIntervalRemoved(this, 0, getSize() - 1);
        }
        // The copy happens between the two events; a null collection throws here after the removal
        // event.
        list = new ArrayList(coll);
        if (getSize() > 0) {
            fireIntervalAdded(this, 0, getSize() - 1);
        }
    }

    /**
     * Returns copy of the list.
     *
     * @return list
     */
    public List getList() {
        // A copy is returned so callers cannot change the model without events.
        return new ArrayList(list);
    }

    /**
     * Returns the element.
     * @param index index
     * @return the element
     */
    public Object getElementAt(int index) {
        return list.get(index);
    }

    /**
     * Returns the list size.
     * @return the list size
     */
    public int getSize() {
        return list == null ? 0 : list.size();
    }

    /**
     * Adds new element at the end of list model.
     *
     * @param elem element
     */
    public void add(Object elem) {
        if (list == null) {
            list = new ArrayList();
        }
        list.add(elem);
        // The size is read after the add, so the event covers the new last index.
        fireIntervalAdded(this, getSize() - 1, getSize() - 1);
    }

    /**
     * Adds new element at specified index.
     * 
     * @param index index in list
     * @param elem element
     */
    public void add(int index, Object elem) {
        if (list == null) {
            list = new ArrayList();
        }
        list.add(index, elem);
        fireIntervalAdded(this, index, index);
    }

    public boolean isEmpty() {
        return getSize() == 0;
    }

    /**
     * Removes element at index.
     *
     * @param i index of element to remove
     */
    public void remove(int i) {
        // The list throws for an invalid index before any event is fired.
        list.remove(i);
        fireIntervalRemoved(this, i, i);
    }

    /**
     * Clears list.
     */
    public void clear() {
        // The size is read before clearing, since the event needs the old last index.
        int size = getSize();
        if (size > 0) {
            list.clear();
            fireIntervalRemoved(this, 0, size - 1);
        }
    }

    public int indexOf(Object obj) {
        if (isEmpty()) {
            return -1;
        } else {
            return list.indexOf(obj);
        }
    }
}
