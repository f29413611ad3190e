/*
 * Shows the attributes wrapped in a list of XMLView.AttributeInputWrapper entries in an editable
 * table and returns the edited values. showDialog builds one row per entry. It adds an element
 * column only when the entries refer to more than one element, and numbers elements that share a
 * name. It installs a model whose rows map back to list indexes and a selection listener that
 * mirrors the chosen row into the XMLView tree and into the external attributes table. The
 * listener is attached only while the dialog is showing. On a true dialog result, the value column
 * is returned in row order; otherwise the result is null.
 */
package at.ac.tuwien.asgaard.delta.gui.xml;

import at.ac.tuwien.asgaard.delta.util.Preferences;
import at.ac.tuwien.asgaard.swing.AbstractInputDialog;
import at.ac.tuwien.asgaard.util.xml.dtd.DTDHelper;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;

final class XMLAttributesInputDialog extends AbstractInputDialog
{
  final XMLView xmlTree;
  /**
   * table is this dialog's own editing table; xmlAttributesTable is the outside table that row
   * selection is mirrored into.
   */
  final XMLAttributesTable table, xmlAttributesTable;


  XMLAttributesInputDialog(Preferences properties, DTDHelper helper,
      XMLView xmlTree, XMLAttributesTable xmlAttributesTable)
  {
    super(xmlTree, null, false, true, 420, 300, 300, 120, 0,0);

    table = new XMLAttributesTable(properties, helper, false);
    table.setXmlView(xmlTree);

    contentPane.add(new JScrollPane(table), BorderLayout.CENTER);

    this.xmlTree = xmlTree;
    this.xmlAttributesTable = xmlAttributesTable;
  }

  /**
   * The table is added straight to contentPane in the constructor instead.
   */
  protected Component createMainComponent()
  {
    return null;
  }

  /**
   * Each entry in nodeList must be an XMLView.AttributeInputWrapper; a null or empty list or a
   * null title returns null without showing anything.
   */
  public List<String> showDialog(
      final List nodeList, String title, boolean _showElementColumn)
  {
    if (nodeList == null || nodeList.isEmpty() || title == null) {
      return null;
    }
    final boolean showElementColumn;
    Map elementIndexes = null;

    final int size = nodeList.size();
    if (_showElementColumn) {
      // number the distinct elements sharing a node name
      elementIndexes = new HashMap();
      Element prevElement = null;
      boolean onlyOneElement = true;
      Element element;
      Map map;
      for (int i = 0; i < size; i++) {
        element = ((XMLView.AttributeInputWrapper) nodeList.get(i)).element;
        // Elements are compared by identity; onlyOneElement stays true only if every entry refers
        // to the same element.
        if (prevElement != null && element != prevElement) {
          onlyOneElement = false;
        }
        prevElement = element;
        String elemName = element.getNodeName();
        if ((map = (HashMap) elementIndexes.get(elemName)) == null) {
          elementIndexes.put(elemName, (map = new HashMap()));
        }
        if (!map.containsKey(element)) {
          // Numbers are assigned per node name in order of first appearance. The first distinct
          // "item" element gets 1 and the second gets 2; repeated entries for the same element
          // keep their number.
          map.put(element, new Integer(map.size() + 1));
        }
      }
      // If all entries share a single element, the element column is dropped even though it was
      // requested.
      _showElementColumn = !onlyOneElement;
    }
    // A final copy is needed because the anonymous model below reads it.
    showElementColumn = _showElementColumn;


    Attr attribute;
    Object[] rows;
    ArrayList tempList = new ArrayList(size);
    XMLView.AttributeInputWrapper wrapper;

    for (int i = 0; i < size; i++) {
      wrapper = (XMLView.AttributeInputWrapper) nodeList.get(i);
      attribute = wrapper.attribute;
      if (_showElementColumn) {
        Element element = wrapper.element;
        String eleName = element.getNodeName();

        HashMap elementMap = (HashMap) elementIndexes.get(eleName);
        // A number is added only when several distinct elements share the name. Two "item"
        // elements become "item (1)" and "item (2)", while a lone "entry" stays "entry".
        if (elementMap.size() > 1) {
          Integer index = (Integer) elementMap.get(element);
          eleName += " (" + index + ")";
        }
        rows = new Object[]{
            eleName, attribute.getName(), attribute.getValue()
        };
      } else {
        rows = new Object[]{attribute.getName(), attribute.getValue()};
      }
      tempList.add(rows);
    }

    // Without the element column, every row reports the name of the first entry's element.
    final String elementName = showElementColumn ? null :
        ((XMLView.AttributeInputWrapper) nodeList.get(0)).element.getNodeName();

    AbstractAttributesTableModel tableModel = new AbstractAttributesTableModel(
        tempList, _showElementColumn ? new String[]{
            "  Element  ", "  Attribute  ", "Value"
        }
            :
            new String[]{
                "Name", "Value"
            }) {
      // Row i maps directly to nodeList index i, so rows keep list order.
      Attr getAttribute(int i)
      {
        return ((XMLView.AttributeInputWrapper) nodeList.get(i)).attribute;
      }

      String getElementName(int row)
      {
        return showElementColumn ?
            ((XMLView.AttributeInputWrapper) nodeList.get(row)).element.getNodeName()
            : elementName;
      }
    };
    table.setModel(tableModel);

    final ListSelectionListener selectionListener = new ListSelectionListener() {
      // Centres the tree on the attribute's element when a tree path is known, and scrolls the
      // outer table to the attribute's index.
      public void valueChanged(ListSelectionEvent e)
      {
        XMLView.AttributeInputWrapper aim =
            (XMLView.AttributeInputWrapper) nodeList.get(table.getSelectedRow());
        if (aim.treePath != null) {
          xmlTree.centerAndSelectTreePath(aim.treePath);
        }
        xmlAttributesTable.scrollToAndSelectRow(aim.attributeIndex);
      }
    };
    table.addSelectionListener(selectionListener);

    // Selects the first row and opens its value cell for editing, so typing starts on the first
    // value.
    table.setSelectedRow(0);
    table.getColumnModel().getSelectionModel().setLeadSelectionIndex(_showElementColumn ? 2 : 1);
    table.editCellAt(0,_showElementColumn ? 2 : 1);

    setTitle(title);
    boolean dialogResult = showDialog();

    // Removed after the dialog closes, so repeated calls do not stack listeners on the shared
    // table.
    table.removeSelectionListener(selectionListener);

    if (dialogResult) {
      List values = new LinkedList();
      // Index of the value column: 2 with the element column, 1 without.
      int columnIndex = (_showElementColumn ? 2 : 1);
      int rowCount = tableModel.getRowCount();
      for (int i = 0; i < rowCount; i++) {
        values.add((String) tableModel.getValueAt(i, columnIndex));
      }
      return values;
    }
    return null;
  }

  public void resetProperties()
  {
    table.refetchProperties();
  }
}
