package at.ac.tuwien.asgaard.delta.gui.macros.editor;

import java.awt.event.MouseEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The properties table of the macro content: the value column gets a combo box for the
 * attributes Parser listed in comboBoxList_macro, and attribute-ref rows show the syntax hint as
 * tool tip. Twin of the group content properties table in GUI.
 */
class MacroContentPropertiesTable extends JTable {
    private final GUI gui;
    String comboAttr;

    MacroContentPropertiesTable(GUI gui) {
        this.gui = gui;
    }

    /**
     * Only the value column, index 1, gets an editor, and column 0 gets null. comboAttr is the
     * attribute name Parser listed for this row. Such rows get a combo box that starts editing on
     * a double click.
     */
    public TableCellEditor getCellEditor(int rowIndex, int colIndex) {
        if (colIndex == 1) {
            comboAttr = (String) gui.parser.comboBoxList_macro.get(rowIndex);
            if (comboAttr != null) {
                JComboBox comboBox = gui.getComboBox(gui.parser.currentNode1, comboAttr);
                if (comboBox != null) {
                    DefaultCellEditor dce = new DefaultCellEditor(comboBox);
                    dce.setClickCountToStart(2);
                    return dce;
                } else {
                    return super.getCellEditor(rowIndex, colIndex);
                }
            } else {
                return super.getCellEditor(rowIndex, colIndex);
            }
        } else {
            return null;
        }
    }

    public String getToolTipText(MouseEvent evt) {
        int row = rowAtPoint(evt.getPoint());
        // rowAtPoint returns -1 outside the rows, and such a point gets no tool tip.
        if (row < 0) {
            return null;
        }
        return gui.parser.getTable1ToolTipText(
                (DefaultMutableTreeNode) gui.jTreeElement.getLastSelectedPathComponent(), row);
    }
}
