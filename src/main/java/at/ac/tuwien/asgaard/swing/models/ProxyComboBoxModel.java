/*
 * Wraps another combo box model and forwards every call to it unchanged, selection and listener
 * registration included; the proxy keeps no state of its own beyond the delegate reference.
 */
package at.ac.tuwien.asgaard.swing.models;

import javax.swing.ComboBoxModel;
import javax.swing.ListModel;
import javax.swing.event.ListDataListener;

/**
 * Proxy that delegates invocations to given
 * combo box model.
 */
public class ProxyComboBoxModel implements ComboBoxModel, ListModel {

    /** Delegate. */
    private final ComboBoxModel delegate;

    public ProxyComboBoxModel(ComboBoxModel delegate) {
        this.delegate = delegate;
    }

    public int getSize() {
        return delegate.getSize();
    }

    public Object getElementAt(int index) {
        return delegate.getElementAt(index);
    }

    /**
     * Listeners are registered on the delegate, so the events they receive are fired by the
     * delegate, not by this proxy.
     */
    public void addListDataListener(ListDataListener l) {
        delegate.addListDataListener(l);
    }

    public void removeListDataListener(ListDataListener l) {
        delegate.removeListDataListener(l);
    }

    public void setSelectedItem(Object anItem) {
        delegate.setSelectedItem(anItem);
    }

    public Object getSelectedItem() {
        return delegate.getSelectedItem();
    }
}
