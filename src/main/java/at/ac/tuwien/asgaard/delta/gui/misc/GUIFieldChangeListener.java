package at.ac.tuwien.asgaard.delta.gui.misc;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Remembers whether any of the input fields it listens to (text fields through their documents,
 * combo boxes and check boxes through item events) was changed since the last reset.
 */
public class GUIFieldChangeListener implements DocumentListener, ItemListener {

    private boolean fieldsChanged;

    public GUIFieldChangeListener() {
        fieldsChanged = false;
    }

    /**
     * True if a field changed since creation or the last {@link #reset()}.
     */
    public boolean fieldsHaveChanged() {
        return fieldsChanged;
    }

    /**
     * Marks the fields as changed (for changes made other than by typing).
     */
    public void setFieldsChanged() {
        fieldsChanged = true;
    }

    /**
     * Marks the fields as unchanged, e.g. after saving or after filling them programmatically.
     */
    public void reset() {
        fieldsChanged = false;
    }

    /**
     * Programmatic setText fires these events as well, hence reset() after filling the fields.
     */
    public void insertUpdate(DocumentEvent e) {
        fieldsChanged = true;
    }

    public void removeUpdate(DocumentEvent e) {
        fieldsChanged = true;
    }

    /**
     * Fired for attribute changes, so a style change also counts as a change.
     */
    public void changedUpdate(DocumentEvent e) {
        fieldsChanged = true;
    }

    /**
     * Called for both the deselected and the selected item, so one combo box change may arrive
     * twice. Setting the flag again does no harm.
     */
    public void itemStateChanged(ItemEvent e) {
        fieldsChanged = true;
    }
}
