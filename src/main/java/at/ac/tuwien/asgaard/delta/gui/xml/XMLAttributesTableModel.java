package at.ac.tuwien.asgaard.delta.gui.xml;

import at.ac.tuwien.asgaard.delta.gui.MainFrame;
import at.ac.tuwien.asgaard.delta.gui.misc.undo.SideAbstractUndoableEdit;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.LinkedAttribute;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.LinkedAttributes;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.XmlLanguage;
import at.ac.tuwien.asgaard.util.Log;
import at.ac.tuwien.asgaard.util.xml.XMLUtils;

import com.ibm.xml.parser.AttDef;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoableEdit;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

// ----------------------------------------------------------------------
public final class XMLAttributesTableModel extends AbstractAttributesTableModel
  implements Comparator {

  private Element xmlElement;

  private NamedNodeMap attributes;

  private XMLAttributesTable xmlAttributesTable;

  private String lastChangedAttributeName;

  // ----------------------------------------------------------------------
  // --- Constructor
  // ----------------------------------------------------------------------

  /**
   * Constructor for XMLAttributesTableModel objects.
   */
  XMLAttributesTableModel() {

    super(new ArrayList<>(2),
            new String[] { "  Attribute  ", "Value" });

  }

  // ----------------------------------------------------------------------
  // --- Getters
  // ----------------------------------------------------------------------

  /**
   * Returns the Element.
   *
   * @return the Element.
   */
  Element getXMLElement() {
    return xmlElement;
  }

  // ----------------------------------------------------------------------
  // --- Setters
  // ----------------------------------------------------------------------

  /**
   * Sets the Element.
   *
   * @param pXMLElement
   *         the Element.
   */
  void setXMLElement(final Element pXMLElement) {

    boolean vMustBeRefreshed;

    // A refresh is needed if either the old or the new element has attributes; moving between two
    // attribute-less elements, or from null to null, leaves the already empty table alone.
    vMustBeRefreshed = ((xmlElement != null) && xmlElement.hasAttributes()) ||
                       ((pXMLElement != null) && (pXMLElement.hasAttributes()));

    xmlElement = pXMLElement;

    if (vMustBeRefreshed) {
      refresh();
    }

  }

  // ----------------------------------------------------------------------
  // --- Methods
  // ----------------------------------------------------------------------

  /**
   * Reloads the table data from the attributes of the current element.
   */
  void refresh() {

    Attr vAttribute;

    tableData.clear();

    if (xmlElement != null) {
      attributes = xmlElement.getAttributes();

      for (int vIndex = 0; vIndex < attributes.getLength(); ++vIndex) {
        vAttribute = (Attr) attributes.item(vIndex);
        tableData.add(new Object[] { vAttribute.getName(),
                      vAttribute.getValue() });
      }

      // Rows are ordered by compare(): attributes whose DTD default type is 2 come first, those of
      // type 1 come last, and the rest sit in between, each group sorted by name ignoring case.
      Collections.sort(tableData, this);
    } else {
      attributes = null;
    }

    // On an empty table the event covers rows 0 to -1 and still tells listeners that the rows were
    // rebuilt.
    fireTableChanged(new TableModelEvent(this, 0, tableData.size() - 1, 0,
                     TableModelEvent.INSERT));
  }

  // ----------------------------------------------------------------------
  /**
   * Adds a row to the tableData of this table model.
   *
   * @param pAttributeName
   * @param pAttributeValue
   * @param pCalledFromUndoManager if true we won't fire an undoable history
   *        edit!
   * @return the row the attribute was added to.
   */
  int addRow(final String pAttributeName, final String pAttributeValue,
             final boolean pCalledFromUndoManager) {

    lastChangedAttributeName = pAttributeName;

    // The attribute must already exist on the element, since the undoable edit looks it up by
    // name; a name missing from the element gives a null Attr and the edit's constructor fails on
    // getName().
    attributes = xmlElement.getAttributes();

    // add undoable edit
    if (!pCalledFromUndoManager) {
      fireUndoableEditHappened(new AttributeAddedUndoableEdit(
                               xmlAttributesTable.xmlTreeNode,
                               xmlElement,
                               (Attr) attributes.getNamedItem(pAttributeName)));
    }

    // Returns the row index chosen by the inherited addRow, which the undo edits then scroll to
    // and select.
    return addRow(new Object[] { pAttributeName, pAttributeValue });
  }

  // ----------------------------------------------------------------------
  /**
   * @param pAttributeRowIndex
   * @param pCalledFromUndoManager if true we won't fire an undoable history
   *        edit!
   * @return boolean true if the row was removed from the table,
   *         false if the row was kept and its value refreshed
   */
  boolean removeAttribute(final int pAttributeRowIndex,
                          final boolean pCalledFromUndoManager) {

    String vAttributeName;
    Attr vAttribute;

    // The row index is in table order, which is sorted, not in the order of the node map, so the
    // attribute is looked up by name.
    vAttributeName = (String) ((Object[]) tableData.get(pAttributeRowIndex))[0];
    vAttribute = xmlElement.getAttributeNode(vAttributeName);
    lastChangedAttributeName = vAttributeName;

    if (!pCalledFromUndoManager) {
      xmlElement.removeAttribute(vAttributeName);
    }

    // After removal the DOM and the table disagree on the count only if the attribute is really
    // gone. If the counts still match, the element kept the attribute (for example a DTD default
    // came back), so the row stays and only its value is refreshed.
    if (attributes.getLength() != tableData.size()) {
      removeRow(pAttributeRowIndex);
      attributes = xmlElement.getAttributes();

    } else {
      super.setValueAt(xmlElement.getAttribute(vAttributeName), pAttributeRowIndex, 1);

      // Clearing the name makes the method return false, meaning the row was kept.
      lastChangedAttributeName = null;
    }

    // add undoable edit
    if (!pCalledFromUndoManager) {
      fireUndoableEditHappened(new AttributeRemovedUndoableEdit(
                               xmlAttributesTable.xmlTreeNode,
                               xmlElement,
                               vAttribute));
    }

    return lastChangedAttributeName != null;
  }

  // ----------------------------------------------------------------------
  /**
   * Overriding setValueAt() to record an undoable history edit for each
   * attribute change.
   *
   * @param pValue
   * @param pRowIndex
   * @param pColumnIndex
   */
  @Override
  public void setValueAt(Object pValue, int pRowIndex, int pColumnIndex) {
    setValueAt(pValue,
               pRowIndex,
               pColumnIndex,
               true // record undoable history edit
              );
  }

  // ----------------------------------------------------------------------
  /**
   * Sets the Value at.
   *
   * @param pValue
   *         the value.
   * @param pRowIndex
   *         the row index.
   * @param pColumnIndex
   *         the column index.
   */
  protected void setValueAt(Object pValue, int pRowIndex, int pColumnIndex,
                            final boolean pUndoable) {

    final Object[] vAttributeRow = (Object[]) tableData.get(pRowIndex);
    final Attr vAttribute = (Attr) attributes.getNamedItem((String) vAttributeRow[0]);
    final Object vOldAttributeValue = vAttributeRow[1];

    // An unchanged value causes no DOM write, no table event and no undo entry.
    if (!vOldAttributeValue.equals(pValue)) {
      final String vValueString = pValue.toString();
      String vIntermediateValue = vValueString;

      // Integer values go into the DOM as they are; every other value is passed through
      // XMLUtils.escapeCharacters first. The table row keeps the raw value.
      if (!(pValue instanceof Integer)) {
        vIntermediateValue = XMLUtils.escapeCharacters(vValueString);
      }

      vAttributeRow[pColumnIndex] = pValue;
      vAttribute.setValue(vIntermediateValue);

      // fire document change event
      fireTableChanged(new TableModelEvent(this, pRowIndex, pRowIndex, pColumnIndex,
                       TableModelEvent.UPDATE));

      // add undoable edit
      if (pUndoable) {
        final AttributeChangedUndoableEdit vUndoableEdit = new AttributeChangedUndoableEdit(
                                 xmlAttributesTable,
                                 vAttribute,
                                 vOldAttributeValue.toString(),
                                 vIntermediateValue,
                                 pRowIndex);
        vUndoableEdit.tableNewValue = pValue;
        fireUndoableEditHappened(vUndoableEdit);
      }
    }
  }

  // ----------------------------------------------------------------------
  /**
   * @param pRow =
   *         A row in the space of the tableData not the
   *         attributes organized as the nodemap.
   * @return Attr
   */
  Attr getAttribute(int pRow) {
    // The lookup goes through the cached node map, so it depends on attributes having been set by
    // refresh(), addRow() or removeAttribute().
    return (Attr) attributes.getNamedItem((String) ((Object[]) tableData.get(pRow))[0]);
  }

  // ----------------------------------------------------------------------
  String getElementName(int pRow) {
    return xmlElement.getNodeName();
  }

  // ----------------------------------------------------------------------
  private int getRowIndex(final String pAttributeName) {
    for (int vIndex = 0; vIndex < tableData.size(); ++vIndex) {
      if (pAttributeName.equals(((Object[]) tableData.get(vIndex))[0])) {
        return vIndex;
      }
    }
    return -1;
  }

  // ----------------------------------------------------------------------
  // undoableEditListenerList
  // ----------------------------------------------------------------------
  void addUndoableEditListener(UndoableEditListener pUndoableEditListener) {
    // The listener type key is loaded on first use and then cached in the static field.
    listenerList.add((undoableEditListenerClass == null ? (undoableEditListenerClass = loadClass("javax.swing.event.UndoableEditListener")) : undoableEditListenerClass),
                     pUndoableEditListener);
  }

  // ----------------------------------------------------------------------
  void removeUndoableEditListener(UndoableEditListener pUndoableEditListener) {
    listenerList.remove((undoableEditListenerClass == null ? (undoableEditListenerClass = loadClass("javax.swing.event.UndoableEditListener")) : undoableEditListenerClass),
                        pUndoableEditListener);
  }

  // ----------------------------------------------------------------------
  private void fireUndoableEditHappened(UndoableEdit pUndoableEdit) {
    UndoableEditEvent vEvent = new UndoableEditEvent(this, pUndoableEdit);
    Object[] vListeners = listenerList.getListenerList();

    // Swing's listener list stores pairs of (type, listener), so the loop steps by two from the
    // end and calls the most recently added listeners first.
    for (int vFirstIndex = vListeners.length - 2; 0 <= vFirstIndex; vFirstIndex -= 2) {
      if (vListeners[vFirstIndex] == (undoableEditListenerClass == null ? (undoableEditListenerClass = loadClass("javax.swing.event.UndoableEditListener")) : undoableEditListenerClass)) {
        ((UndoableEditListener) vListeners[(1 + vFirstIndex)]).undoableEditHappened(vEvent);
      }
    }
  }

  // ----------------------------------------------------------------------
  void postInit(XMLAttributesTable pXMLAttributesTable) {
    xmlAttributesTable = pXMLAttributesTable;
  }

  // ----------------------------------------------------------------------
  public String getLastChangedAttributeName() {
    return lastChangedAttributeName;
  }

  // ----------------------------------------------------------------------
  /**
   * We <b>changed</b> an attributes name, so we remove the old name row and add a new one (containing the old value)!
   * @param pRowToBeChanged
   * @param pNewAttributeName
   */
  void changeAttributeName(int pRowToBeChanged, String pNewAttributeName) {

    Object[] vAttributeRow;

    vAttributeRow = (Object[]) tableData.get(pRowToBeChanged);
    lastChangedAttributeName = pNewAttributeName;

    // Only the row's name is replaced. The row keeps its old value, is removed and is put back at
    // the same index, so it is not sorted again.
    vAttributeRow[0] = pNewAttributeName;

    removeRow(pRowToBeChanged);
    addRow(vAttributeRow, pRowToBeChanged);
  }

  // ----------------------------------------------------------------------
  /**
   * Compares its two arguments for order.  Returns a negative integer, zero,
   * or a positive integer as the first argument is less than, equal to, or
   * greater than the second.
   * <p>
   * The implementor must ensure that <tt>sgn(compare(x, y)) ==
   * -sgn(compare(y, x))</tt> for all <tt>x</tt> and <tt>y</tt>.  (This
   * implies that <tt>compare(x, y)</tt> must throw an exception if and only
   * if <tt>compare(y, x)</tt> throws an exception.)<p>
   * <p>
   * The implementor must also ensure that the relation is transitive:
   * <tt>((compare(x, y)&gt;0) && (compare(y, z)&gt;0))</tt> implies
   * <tt>compare(x, z)&gt;0</tt>.<p>
   * <p>
   * Finally, the implementer must ensure that <tt>compare(x,
   * y)==0</tt> implies that <tt>sgn(compare(x, z))==sgn(compare(y,
   * z))</tt> for all <tt>z</tt>.<p>
   * <p>
   * It is generally the case, but <i>not</i> strictly required that
   * <tt>(compare(x, y)==0) == (x.equals(y))</tt>.  Generally speaking,
   * any comparator that violates this condition should clearly indicate
   * this fact.  The recommended language is "Note: this comparator
   * imposes orderings that are inconsistent with equals."
   *
   * @param pFirstObject the first object to be compared.
   * @param pSecondObject the second object to be compared.
   * @return a negative integer, zero, or a positive integer as the
   *	       first argument is less than, equal to, or greater than the
   *	       second.
   * @throws ClassCastException if the arguments' types prevent them from
   *	       being compared by this Comparator.
   */
  public int compare(Object pFirstObject, Object pSecondObject) {

    Object[] vFirstAttributeDetails = (Object[]) pFirstObject;
    Object[] vSecondAttributeDetails = (Object[]) pSecondObject;

    String vFirstAttributeName = (String) vFirstAttributeDetails[0];
    String vSecondAttributeName = (String) vSecondAttributeDetails[0];

    // compare() reads xmlElement and the table's dtdHelper, so postInit() must have run before any
    // sort.
    int vFirstAttributeTypeLevel = xmlAttributesTable.dtdHelper.getAttributeDefaultType(xmlElement, vFirstAttributeName);
    int vSecondAttributeTypeLevel = xmlAttributesTable.dtdHelper.getAttributeDefaultType(xmlElement, vSecondAttributeName);

    if (vFirstAttributeTypeLevel != vSecondAttributeTypeLevel) {
      // required attributes come first, fixed ones last
      if (vFirstAttributeTypeLevel == AttDef.REQUIRED) {
        return -1;

      } else {
        if (vSecondAttributeTypeLevel == AttDef.REQUIRED) {
          return 1;
        }
      }

      if (vFirstAttributeTypeLevel == AttDef.FIXED) {
        return 1;

      } else if (vSecondAttributeTypeLevel == AttDef.FIXED) {
        return -1;
      }

    }

    // in the same attribute type level hierarchy or we don't know it
    // -> compare attribute names

    return vFirstAttributeName.compareToIgnoreCase(vSecondAttributeName);
  }
  // ----------------------------------------------------------------------
  private class AttributeRemovedUndoableEdit extends SideAbstractUndoableEdit {
    // ----------------------------------------------------------------------
    // ----- Attributes
    // ----------------------------------------------------------------------

    private XMLTreeNode xmlTreeNode;

    private Element element;

    private Attr attribute;

    // ----------------------------------------------------------------------
    // --- Constructor
    // ----------------------------------------------------------------------

    /**
     * Constructor for the AttributeRemovedUndoableEdit object
     */
    AttributeRemovedUndoableEdit(
            XMLTreeNode pXMLTreeNode,
            Element pElement,
            Attr pAttribute) {
      // Both the table row and the DOM node are kept, so undo and redo reuse the same Attr
      // instance.
      super(false);

      xmlTreeNode = pXMLTreeNode;
      attribute = pAttribute;
      element = pElement;

      undoPresentationName = "Undo - recover removed attribute \"" + pAttribute.getName() + "\"";
      redoPresentationName = "Redo - remove attribute \"" + pAttribute.getName() + "\" again";
    }

    // ----------------------------------------------------------------------
    // --- Implementation of inherited abstract methods
    // ----------------------------------------------------------------------

    public void undo()
    throws CannotUndoException {

      super.undo();

      // add removed attribute
      element.setAttributeNode(attribute);

      // select our xmlTreeNode
      xmlAttributesTable.xmlView.centerAndSelectTreeNode(xmlTreeNode);

      // add attribute to our old place in our table
      final int vAddedRow = addRow(attribute.getName(), attribute.getValue(), true);

      // select the newly added row
      xmlAttributesTable.scrollToAndSelectRow(vAddedRow);

      // force update
      xmlAttributesTable.xmlView.xmlTreeNodeChanged(xmlTreeNode);
    }

    // ----------------------------------------------------------------------
    public void redo()
    throws CannotRedoException {

      super.redo();

      // remove attribute
      element.removeAttributeNode(attribute);

      // select our xmlTreeNode
      xmlAttributesTable.xmlView.centerAndSelectTreeNode(xmlTreeNode);

      // remove the row of the attribute, unless selecting the node rebuilt the table without it
      int vAttributeRowIndex = getRowIndex(attribute.getName());
      final boolean vAttributeWasRemovedFromTable = vAttributeRowIndex >= 0 && removeAttribute(vAttributeRowIndex, true);

      // If the row was kept, or the table is now empty, nothing is selected. Otherwise the index
      // is clamped, so removing the last of 3 rows (index 2) selects row 1.
      if (vAttributeWasRemovedFromTable && !isEmpty()) {
        // adapt row index if removed attribute was the last in table
        vAttributeRowIndex = Math.min(vAttributeRowIndex, getRowCount() - 1);
        // select the newly refreshed row
        xmlAttributesTable.scrollToAndSelectRow(vAttributeRowIndex);
      }

      // force update
      xmlAttributesTable.xmlView.xmlTreeNodeChanged(xmlTreeNode);
    }

    // ----------------------------------------------------------------------
    public void die() {

      super.die();

      Log.trace("enter: AttributeRemovedUndoableEdit.die()");

      xmlTreeNode = null;
      element = null;
      attribute = null;
    }
  }
  // ----------------------------------------------------------------------
  private class AttributeAddedUndoableEdit extends SideAbstractUndoableEdit {
    // ----------------------------------------------------------------------
    // ----- Attributes
    // ----------------------------------------------------------------------

    private XMLTreeNode xmlTreeNode;

    private Element element;

    private Attr attribute;

    // ----------------------------------------------------------------------
    // --- Constructor
    // ----------------------------------------------------------------------

    /**
     * Constructor for the AttributeAddedUndoableEdit object
     */
    AttributeAddedUndoableEdit(
            XMLTreeNode pXMLTreeNode,
            Element pElement,
            Attr pAttribute) {
      super(false);

      xmlTreeNode = pXMLTreeNode;
      attribute = pAttribute;
      element = pElement;

      undoPresentationName = "Undo - remove previously added attribute \"" + pAttribute.getName() + "\"";
      redoPresentationName = "Redo - recover attribute \"" + pAttribute.getName() + "\"";
    }

    // ----------------------------------------------------------------------
    // --- Implementation of inherited abstract methods
    // ----------------------------------------------------------------------

    public void undo()
    throws CannotUndoException {

      super.undo();

      // remove added attribute
      element.removeAttributeNode(attribute);

      // select our xmlTreeNode
      xmlAttributesTable.xmlView.centerAndSelectTreeNode(xmlTreeNode);

      // remove the row of the attribute, unless selecting the node rebuilt the table without it
      int vAttributeRowIndex = getRowIndex(attribute.getName());
      final boolean vAttributeWasRemovedFromTable = vAttributeRowIndex >= 0 && removeAttribute(vAttributeRowIndex, true);

      if (vAttributeWasRemovedFromTable && !isEmpty()) {
        // adapt row index if removed attribute was the last in table
        vAttributeRowIndex = Math.min(vAttributeRowIndex, getRowCount() - 1);
        // select the newly refreshed row
        xmlAttributesTable.scrollToAndSelectRow(vAttributeRowIndex);
      }

      // force update
      xmlAttributesTable.xmlView.xmlTreeNodeChanged(xmlTreeNode);
    }

    // ----------------------------------------------------------------------
    public void redo()
    throws CannotRedoException {

      super.redo();

      // add removed attribute
      element.setAttributeNode(attribute);

      // select our xmlTreeNode
      xmlAttributesTable.xmlView.centerAndSelectTreeNode(xmlTreeNode);

      // add attribute to our old place in our table
      final int vAddedRow = addRow(attribute.getName(), attribute.getValue(), true);

      // select the newly added row
      xmlAttributesTable.scrollToAndSelectRow(vAddedRow);

      // force update
      xmlAttributesTable.xmlView.xmlTreeNodeChanged(xmlTreeNode);
    }

    // ----------------------------------------------------------------------
    public void die() {

      super.die();

      Log.trace("enter: AttributeAddedUndoableEdit.die()");

      xmlTreeNode = null;
      element = null;
      attribute = null;
    }
  }
  // ----------------------------------------------------------------------
  public static class AttributeChangedUndoableEdit extends SideAbstractUndoableEdit {
    // ----------------------------------------------------------------------
    // ----- Attributes
    // ----------------------------------------------------------------------

    public String oldValue;

    public String newValue;

    private Object tableNewValue;

    public final int rowIndex;

    public Attr attribute;

    public XMLTreeNode xmlTreeNode;

    private XMLAttributesTable xmlAttributesTable;

    private final XmlLanguage currentXMLLanguage;

    // ----------------------------------------------------------------------
    // --- Constructor
    // ----------------------------------------------------------------------

    /**
     * Constructor for AttributeChangedUndoableEdit objects.
     *
     * @param pXMLAttributesTable
     * @param pAttribute
     * @param pOldAttributeValue
     * @param pNewAttributeValue
     * @param pAttributeRowIndex
     */
    AttributeChangedUndoableEdit(XMLAttributesTable pXMLAttributesTable,
            Attr pAttribute, String pOldAttributeValue,
            String pNewAttributeValue, int pAttributeRowIndex) {
      super(false);

      xmlAttributesTable = pXMLAttributesTable;

      // remember the xmlTreeNode of the corresponding element as well
      xmlTreeNode = pXMLAttributesTable.xmlTreeNode;

      // remember the attribute and the change
      attribute = pAttribute;
      newValue = pNewAttributeValue;
      oldValue = pOldAttributeValue;
      rowIndex = pAttributeRowIndex;

      // walk up to the enclosing DeltaSide to get its current XML language
      Component vParentComponent = pXMLAttributesTable;
      // This assumes the table sits inside a MainFrame.DeltaSide; if there is none, getParent()
      // eventually returns null and the loop throws.
      while (!(vParentComponent instanceof MainFrame.DeltaSide)) {
        vParentComponent = vParentComponent.getParent();
      }

      currentXMLLanguage = ((MainFrame.DeltaSide) vParentComponent).sideController.currentXMLLanguage;

      undoPresentationName = "Undo - Attribute value change";
      redoPresentationName = "Redo - Attribute value change";

      // Building the edit already pushes the new value to linked attributes, which is why redo
      // repeats the same call and undo reverses it.
      updateLinkedAttributes(false); // force connected attributes
    }

    // ----------------------------------------------------------------------
    // --- Implementation of inherited abstract methods
    // ----------------------------------------------------------------------

    @Override
    public void undo()
    throws CannotUndoException {

      super.undo();

      // just recover the old attribute value
      attribute.setValue(oldValue);

      // force update for attrbute and linked attributes
      updateLinkedAttributes(true); // undo force connected attributes

      // select our xmlTreeNode
      xmlAttributesTable.xmlView.centerAndSelectTreeNode(xmlTreeNode);

      // pUndoable is false, so restoring the value records no new undo entry.
      xmlAttributesTable.xmlAttributesTableModel.setValueAt(oldValue,
              rowIndex,
              1,
              false /*undoable*/);

      // select the changed row
      xmlAttributesTable.scrollToAndSelectRow(rowIndex);

      // force update for node
      xmlAttributesTable.xmlView.xmlTreeNodeChanged(xmlTreeNode);
    }

    // ----------------------------------------------------------------------
    @Override
    public void redo()
    throws CannotRedoException {

      super.redo();

      // just recover the new attribute value
      attribute.setValue(newValue);

      // force update for attribute and linked attributes
      updateLinkedAttributes(false);

      // select our xmlTreeNode
      xmlAttributesTable.xmlView.centerAndSelectTreeNode(xmlTreeNode);

      xmlAttributesTable.xmlAttributesTableModel.setValueAt(tableNewValue,
              rowIndex,
              1,
              false /*undoable*/);

      // select the changed row
      xmlAttributesTable.scrollToAndSelectRow(rowIndex);

      // force update
      xmlAttributesTable.xmlView.xmlTreeNodeChanged(xmlTreeNode);
    }

    // ----------------------------------------------------------------------
    public void die() {

      super.die();

      oldValue = null;
      newValue = null;
      attribute = null;
      xmlTreeNode = null;
    }

    // ----------------------------------------------------------------------
    private void updateLinkedAttributes(boolean pUndo) {

      if (currentXMLLanguage == null) {
        return;
      }

      final LinkedAttributes vLinkedAttributes = currentXMLLanguage.getLinkedAttributes();

      if (vLinkedAttributes == null) {
        return;
      }

      final List<LinkedAttribute> vLinkedAttributeList = vLinkedAttributes.getLinkedAttributeList();
      final Document vDocument = attribute.getOwnerDocument();
      Iterator<LinkedAttribute> vLinkedAttributeIterator = vLinkedAttributeList.iterator();

      while (vLinkedAttributeIterator.hasNext()) {
        final LinkedAttribute vLinkedAttribute = vLinkedAttributeIterator.next();

        // first check the node matches
        if (!XMLUtils.matchNodeWithXPath(attribute, vLinkedAttribute.getSourceXPath())) {
          continue; // no match? -> attribute cannot be in linked attributes list!
        }

        // get connected attributes
        final List vXPathResult = XMLUtils.evaluateXPathSilently(vLinkedAttribute.getTargetAttributeXPath(), vDocument);
        Iterator vXPathResultIterator = vXPathResult.iterator();

        while (vXPathResultIterator.hasNext()) {
          final Object vXPathResultNext = vXPathResultIterator.next();

          if (vXPathResultNext instanceof Attr) {
            final Attr vLinkedAttr = (Attr) vXPathResultNext;
            final String vLinkedAttributeValue = vLinkedAttr.getValue();
            // A linked attribute is rewritten only if it still holds the value being replaced, so
            // linked attributes that were edited separately are left unchanged.
            final String vOldValue = pUndo ? newValue : oldValue;

            // only modify if value was changed exactly like root attribute
            if (vLinkedAttributeValue.equals(vOldValue)) {
              final String vNewValue = pUndo ? oldValue : newValue;

              vLinkedAttr.setValue(vNewValue);

              // mark tree node as changed
              final Element vLinkedElement = vLinkedAttr.getOwnerElement();
              final XMLTreeNode vLinkedXMLTreeNode = xmlAttributesTable.xmlView.
                      getTreeNode4XMLNode(vLinkedElement);
              xmlAttributesTable.xmlView.xmlTreeNodeChanged(vLinkedXMLTreeNode);
            }

          }

        }

      }

    }
  }

  // ----------------------------------------------------------------------

  // cached class object used as the listener type key for undoable edit listeners
  static Class undoableEditListenerClass;

  static Class loadClass(String pClassName) {
    try {
      return Class.forName(pClassName);
    } catch (ClassNotFoundException vException) {
      // A missing Swing class is reported as an Error, keeping the cause, because callers cannot
      // recover from it.
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(vException);
    }
  }

}
