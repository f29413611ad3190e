package at.ac.tuwien.asgaard.swing.models;

import javax.swing.AbstractListModel;

/**
 * List model without any elements.
 */
public final class EmptyListModel extends AbstractListModel {

    /** Shared instance of this list model. */
    public static final EmptyListModel sharedInstance = new EmptyListModel();

    /**
     * The size is always zero, so views never request an element from this model.
     */
    public int getSize() {
        return 0;
    }

    /**
     * Never reached through a view, since the size is zero; any index returns null.
     */
    public Object getElementAt(int index) {
        return null;
    }
}
