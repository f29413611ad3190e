package at.ac.tuwien.asgaard.swing.autoComplete;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;
import java.awt.event.MouseEvent;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * A table cell editor offering a set of values in an {@link AutoCompleteComboBox}; call
 * {@link #init(String[], Object)} with the values and the current value before the cell is
 * edited.
 */
public class AutoCompleteComboBoxCellEditor extends AbstractCellEditor implements TableCellEditor {

    protected final AutoCompleteComboBox comboBox;

    public AutoCompleteComboBoxCellEditor() {
        comboBox = new AutoCompleteComboBox();
        comboBox.setBorder(null);
        // ENTER in the editor ends editing
        comboBox.getEditor().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                stopCellEditing();
            }
        });
    }

    /** Sets the values offered and the value shown. */
    public void init(String[] values, Object value) {
        // Null values give an empty list, so nothing is completed.
        comboBox.setValues(values == null ? new String[0] : values);
        comboBox.setText(value == null ? "" : value.toString());
    }

    public void setRestrictValues(boolean restrictValues) {
        comboBox.setRestrictValues(restrictValues);
    }

    public void setIgnoreCase(boolean ignoreCase) {
        comboBox.setIgnoreCase(ignoreCase);
    }

    /** Returns the component editing (the combo box). */
    public Component getComponent() {
        return comboBox;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // Only the text is set here; the offered values remain those given to init.
        comboBox.setText(value == null ? "" : value.toString());
        return getComponent();
    }

    public Object getCellEditorValue() {
        // The typed text is returned, not the selected item, so values outside the list come back
        // unless values are restricted.
        return comboBox.getText();
    }

    /** Editing starts with a double click (or any other event, such as typing). */
    public boolean isCellEditable(EventObject e) {
        // A null event (editing started from code) is not a MouseEvent, so it starts editing.
        return !(e instanceof MouseEvent) || ((MouseEvent) e).getClickCount() >= 2;
    }

    public boolean stopCellEditing() {
        if (comboBox.isRestrictValues()) {
            final String text = comboBox.getText();
            // Empty text is accepted. contains compares with equals, so the check is
            // case-sensitive even when case is ignored for completion.
            if (text.length() > 0 && !comboBox.getValues().contains(text)) {
                // only a value of the list may be entered
                comboBox.getToolkit().beep();
                // Returning false leaves the editor open.
                return false;
            }
        }
        return super.stopCellEditing();
    }
}
