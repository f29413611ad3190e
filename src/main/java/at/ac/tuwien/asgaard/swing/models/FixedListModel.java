package at.ac.tuwien.asgaard.swing.models;

import javax.swing.AbstractListModel;

/**
 * List model backed by an array.
 */
public class FixedListModel extends AbstractListModel {

    /** Data. */
    private Object[] data;

    /**
     * Constructs new empty list model.
     */
    public FixedListModel() {
    }

    /**
     * Constructs new instance using given data.
     *
     * @param data data
     */
    public FixedListModel(Object[] data) {
        // The array is held by reference; a null array counts as an empty list.
        this.data = data;
    }

    /**
     * Returns data.
     *
     * @return data
     */
    public Object[] getData() {
        return data;
    }

    /**
     * Initializes model.
     *
     * @param data data
     */
    public void init(Object[] data) {
        if (data != null) {
            this.data = data;
            // Fires one change over the whole new range. Views learn of size differences only
            // through this change event.
            fireContentsChanged(this, 0, data.length - 1);
        } else {
            // The old size must be read before data is cleared, since getSize() then returns 0.
            int prevSize = getSize();
            this.data = data;
            fireIntervalRemoved(this, 0, prevSize - 1);
        }
    }

    /**
     * Returns element which is on specified position.
     *
     * @param index index
     *
     * @return element on given index
     */
    public Object getElementAt(int index) {
        // Unlike getSize(), this does not guard against a null array.
        return data[index];
    }

    /**
     * Returns number of elements in list.
     *
     * @return size of list
     */
    public int getSize() {
        return data == null ? 0 : data.length;
    }
}
