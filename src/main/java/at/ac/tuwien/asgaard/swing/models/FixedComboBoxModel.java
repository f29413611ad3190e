package at.ac.tuwien.asgaard.swing.models;

import java.util.Collection;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * Combo box model backed by an array.
 */
public class FixedComboBoxModel extends AbstractListModel implements ComboBoxModel {

    /** Model data. */
    private Object[] data;
    /** the selectedObject data object. */
    private Object selectedObject;

    /**
     * Starts with an empty array, so nothing is selected and the size is zero.
     */
    public FixedComboBoxModel() {
        this(new Object[0]);
    }

    /**
     * Constructs a FixedComboBoxModel which selects first
     * element (if provided array is not empty).
     *
     * @param data array containing data
     */
    public FixedComboBoxModel(Object data[]) {
        // Selects the first element by default; an empty or null array leaves the selection null.
        this(data, true);
    }

    /**
     * Constructs a FixedComboBoxModel which selects first
     * element if parameter {@code is true} (if provided array
     * is not empty).
     *
     * @param data array containing data
     * @param selectFirst if {@code true} first element is selected
     */
    public FixedComboBoxModel(Object data[], boolean selectFirst) {
        this.data = data;
        // getSize() treats a null array as empty, so data[0] is read only when at least one
        // element exists.
        selectedObject = getSize() > 0 && selectFirst ? data[0] : null;
    }

    /**
     * Constructs a FixedComboBoxModel which selects given
     * selectedItem object.
     *
     * @param data array containing data
     * @param selectedItem selectedObject object
     */
    public FixedComboBoxModel(Object data[], Object selectedItem) {
        // The selection is stored as given and is not checked against the data.
        this.data = data;
        selectedObject = selectedItem;
    }

    /**
     * Initializes model with given array of objects. No item
     * will be selected (selected object will be null).
     *
     * @param data data
     *
     * @see #init(Object[], boolean)
     * @see #init(Object[], Object)
     * @see #init(Collection)
     * @see #init(Collection, boolean)
     * @see #init(Collection, Object) 
     */
    public void init(Object data[]) {
        // Unlike the constructors, this overload leaves the selection empty.
        init(data, false);
    }

    /**
     * Initializes model with given array of objects.
     * If selectFirst is true selected object
     * is first element in given array, otherwise
     * selectedObject object is null. First element in
     * array will be selectedObject only if array is not
     * empty ({@code data.length > 0}).
     *
     * @param data data
     * @param selectFirst if true selection is set to first element
     *
     * @see #init(Object[])
     * @see #init(Object[], Object)
     * @see #init(Collection)
     * @see #init(Collection, boolean)
     * @see #init(Collection, Object)
     */
    public void init(Object data[], boolean selectFirst) {
        // The array is kept by reference, not copied, so later changes to it show in the model
        // without an event.
        this.data = data;
        selectedObject = getSize() > 0 && selectFirst ? data[0] : null;
        // The range -1..-1 reports a change to the selection and contents, not to specific rows.
        fireContentsChanged(this, -1, -1);
    }

    /**
     * Initializes model with given data and initial selection.
     * Please note that this object must be present in
     * provided data array.
     *
     * @param data data
     * @param selectedItem initial selection
     *
     * @see #init(Object[])
     * @see #init(Object[], boolean)
     * @see #init(Collection)
     * @see #init(Collection, boolean)
     * @see #init(Collection, Object)
     */
    public void init(Object data[], Object selectedItem) {
        // The item is stored as given; this method does not check that it appears in the data.
        this.data = data;
        selectedObject = selectedItem;
        fireContentsChanged(this, -1, -1);
    }

    /**
     * Initializes model with given data. No item will
     * be selected (selected object will be null).
     *
     * @param collection collection of objects
     *
     * @see #init(Object[])
     * @see #init(Object[], boolean)
     * @see #init(Object[], Object)
     * @see #init(Collection, boolean)
     * @see #init(Collection, Object)
     */
    public void init(Collection collection) {
        // toArray() takes a snapshot, so later changes to the collection do not reach the model.
        init(collection.toArray());
    }

    /**
     * Initializes model with given data. If selectFirst is
     * true selection is first element in given collection.
     * First element in set will be selected only if collection
     * is not empty.
     *
     * @param collection collection of objects
     * @param selectFirst if {@code true} first element is selected
     *
     * @see #init(Object[])
     * @see #init(Object[], boolean)
     * @see #init(Object[], Object)
     * @see #init(Collection)
     * @see #init(Collection, Object)
     */
    public void init(Collection collection, boolean selectFirst) {
        init(collection.toArray(), selectFirst);
    }

    /**
     * Initializes model with given data and initial selection.
     * Please note that this object must be present in
     * provided collection.
     *
     * @param collection collection of objects
     * @param selectedItem initial selection
     *
     * @see #init(Object[])
     * @see #init(Object[], boolean)
     * @see #init(Object[], Object)
     * @see #init(Collection)
     * @see #init(Collection, boolean)
     */
    public void init(Collection collection, Object selectedItem) {
        init(collection.toArray(), selectedItem);
    }

    /**
     * Set the value of the selected item. The selected item may be null.
     * <p/>
     *
     * @param anItem The combo box value or null for no selection.
     */
    public void setSelectedItem(Object anItem) {
        // Compares by identity, so an equal but distinct object still replaces the selection and
        // fires an event. Passing the current object or null twice fires nothing.
        if ((selectedObject != null && selectedObject != anItem) ||
            (selectedObject == null && anItem != null)) {
            selectedObject = anItem;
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
        // A null array counts as an empty model.
        return data == null ? 0 : data.length;
    }

    /**
     * Returns element with specified index.
     *
     * @param index index of element which is to be returned
     *
     * @return element
     */
    public Object getElementAt(int index) {
        // With a null array every index gives null; otherwise an index outside the array throws.
        return data == null ? null : data[index];
    }
}
