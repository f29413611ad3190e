package at.ac.tuwien.asgaard.swing;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A <code>DocumentListener</code> that routes every kind of change (insert, remove, attribute
 * change) to {@link #documentChange(DocumentEvent)}.
 */
public abstract class DocumentChangeAdapter implements DocumentListener {

    /**
     * Subclasses that must tell the kinds apart can check event.getType(); all three callbacks
     * pass the event on unchanged.
     */
    public abstract void documentChange(DocumentEvent event);

    public void insertUpdate(DocumentEvent event) {
        documentChange(event);
    }

    public void removeUpdate(DocumentEvent event) {
        documentChange(event);
    }

    public void changedUpdate(DocumentEvent event) {
        documentChange(event);
    }
}
