package at.ac.tuwien.asgaard.swing.models;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/**
 * SimpleTableModel
 *
 * representation of table model which is backed
 * by list, wher each element in list represents
 * row of table. Each row is represenetd as
 * object array with size {@code num of columns}.
 */
public class SimpleTableModel extends AbstractTableModel{

    /** List of table data. */
    protected List tableData;
    /** Names of columns. */
    protected String[] columnNames;
    /** Number of columns. */
    protected int columnCount;
    /** true if can be edited, false otherwise. */
    protected boolean editable;

    /**
     * Creates a new table using the given table data and
     * column names.
     *
     * @param tableData list containing table data
     * @param columnNames array of column names
     */
    public SimpleTableModel(List tableData, String[] columnNames) {
        // Only the first row's width is checked against the column count; the other rows are not
        // inspected.
        if (tableData == null || columnNames == null || columnNames.length == 0 ||
                (!tableData.isEmpty() && ((Object[])tableData.get(0)).length != columnNames.length)) {
            throw new IllegalArgumentException("Bad table data!");
        } else {
            // The caller's list is kept by reference, so changes to it outside the model fire no
            // events.
            this.tableData = tableData;
            this.columnNames = columnNames;
            columnCount = columnNames.length;
            editable = true;
        }
    }

    /**
     * Creates a new table with given columns and no table data.
     *
     * @param columnNames array of column names
     */
    public SimpleTableModel(String[] columnNames) {
        this(new ArrayList(), columnNames);
    }

    /**
     * Creates a new table with no table data but
     * specified initial capacity. Capacity represents
     * number of rows.
     *
     * @param columnNames names of columns
     * @param rows initial capacity (number of rows)
     */
    public SimpleTableModel(String[] columnNames, int rows) {
        // rows only sets the list's initial capacity; the table still starts with no rows.
        this(new ArrayList(rows), columnNames);
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getRowCount() {
        return tableData == null ? 0 : tableData.size();
    }

    /**
     * Returns true if table model is empty, false otherwise.
     *
     * @return true if table model is empty, false otherwise
     */
    public boolean isEmpty() {
        return tableData == null ? true : tableData.size() == 0;
    }

    public Object getValueAt(int row, int column) {
        return ((Object[])tableData.get(row))[column];
    }

    public void setValueAt(Object value, int row, int column) {
        Object[] o = (Object[])tableData.get(row);
        // Compares with equals, so setting an equal value fires no event. A null value is
        // compared by reference.
        if (value == null ? o[column] != null : !value.equals(o[column])) {
            o[column] = value;
            // The update event covers only this single cell.
            fireTableChanged(new TableModelEvent(this, row, row, column, TableModelEvent.UPDATE));
        }
    }

    public String getColumnName(int column) {
        return columnNames[column];
    }

    public Class getColumnClass(int column) {
        if (getRowCount() > 0) {
            // The column class is taken from row 0's runtime value; a null in that cell gives Object.
            Object v = getValueAt(0, column);
            return v == null ? Object.class : v.getClass();
        } else {
            return Object.class;
        }
    }

    public boolean isCellEditable(int row, int column) {
        return editable;
    }

    /**
     * Adds row at the end of the table.
     *
     * @param rowData row table data
     * @return row position, -1 for error
     */
    public int addRow(Object[] rowData) {
        // Rows of the wrong width are refused with -1 instead of an exception, which keeps every
        // row as wide as columnCount.
        if (rowData == null || rowData.length != columnCount) {
            return -1;
        } else {
            tableData.add(rowData);
            // The new row index is the last one, read after the add.
            int row = tableData.size() - 1;
            fireTableChanged(new TableModelEvent(this, row, row, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
            return row;
        }
    }

    /**
     * Adds row with specified table data at specified position.
     *
     * @param rowData row table data
     * @param pos position
     * @return row position, -1 for error
     */
    public int addRow(Object[] rowData, int pos) {
        if (rowData == null || rowData.length != columnCount) {
            return -1;
        } else {
            // The list throws for a position outside 0..size.
            tableData.add(pos, rowData);
            fireTableChanged(new TableModelEvent(this, pos, pos, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
            return pos;
        }
    }

    /**
     * Inserts row at specified position.
     *
     * @param pos position
     * @param rowData row table data
     */
    public void insertRow(int pos, Object[] rowData) {
        addRow(rowData, pos);
    }

    /**
     * removes row at specified position.
     * @param pos position
     */
    public void removeRow(int pos) {
        tableData.remove(pos);
        fireTableChanged(new TableModelEvent(this, pos, pos, TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE));
    }

    /**
     * Clears this table model.
     */
    public void clear() {
        tableData.clear();
        // Fires a full data change instead of a delete range.
        fireTableDataChanged();
    }

    /**
     * Returns true if is cell editable, false otherwise.
     *
     * @return true if is cell editable
     */
    public boolean isEditable() {
        return editable;
    }

    /**
     * Sets if table cell is editable or not.
     *
     * @param b if table cell is editable or not
     */
    public void setEditable(boolean b) {
        // This flag applies to every cell; no event is fired.
        editable = b;
    }
}
