/*
 * Shows the attributes of an XML element as a Swing table and picks the display and editing
 * behaviour of each row from the DTD and from the current XML language's linked-attribute
 * definitions. Rendering, editor choice and the double-click jump all follow the same lookup. The
 * attribute's target XPath is evaluated against its document; if the attribute is in the result,
 * the source XPath is evaluated against its owner element. Both XPath results are cached per
 * LinkedAttribute in two maps, which are cleared on every table model change and on every element
 * switch. IDREF and IDREFS attributes without a linked definition fall back to the document's
 * identifier table.
 */
package at.ac.tuwien.asgaard.delta.gui.xml;

import at.ac.tuwien.asgaard.delta.gui.DeltaSideController;
import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.MainFrame;
import at.ac.tuwien.asgaard.delta.gui.actions.EmptyAction;
import at.ac.tuwien.asgaard.delta.gui.actions.SimpleAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.delta.gui.misc.images.MiscImages;
import at.ac.tuwien.asgaard.delta.util.GlobalObjects;
import at.ac.tuwien.asgaard.delta.util.Preferences;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.LinkedAttribute;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.LinkedAttributes;
import at.ac.tuwien.asgaard.swing.SwingUtils;
import at.ac.tuwien.asgaard.swing.autoComplete.AutoCompleteComboBoxCellEditor;
import at.ac.tuwien.asgaard.swing.models.SingleListSelectionModel;
import at.ac.tuwien.asgaard.util.Log;
import at.ac.tuwien.asgaard.util.MiscUtils;
import at.ac.tuwien.asgaard.util.xml.XMLUtils;
import at.ac.tuwien.asgaard.util.xml.dtd.DTDHelper;

import com.ibm.xml.parser.AttDef;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.AbstractAction;
import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.event.UndoableEditListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import org.apache.xerces.dom.CoreDocumentImpl;
import org.apache.xerces.util.XMLChar;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * JTable bound to an AbstractAttributesTableModel whose last column holds attribute values and
 * whose second-to-last column holds attribute names. Fonts, tooltips, cell editors and the
 * optional jump button are chosen per row from the DTD type of that row's attribute.
 */
public final class XMLAttributesTable extends JTable {
	private final Preferences properties;

	final private boolean inMainWindow;

	XMLView xmlView;

	DTDHelper dtdHelper;

	XMLTreeNode xmlTreeNode;

	/**
	 * Model seen through its abstract type; set in setModel for any model, so row lookups work for
	 * every attributes model.
	 */
	private AbstractAttributesTableModel attributesTableModel;

	/**
	 * Same object as attributesTableModel when the model's class is exactly
	 * XMLAttributesTableModel, otherwise null; element, add, remove and undo operations go through
	 * it.
	 */
	protected XMLAttributesTableModel xmlAttributesTableModel;

	private boolean showEditButton;

	/**
	 * Editors below are created on first use and then reused for every later row that needs the
	 * same kind of editor.
	 */
	private TableCellEditor defaultCellEditor;

	private TableCellEditor bigStringCellEditor;

	private AutoCompleteComboBoxCellEditor enumCellEditor;

	private AutoCompleteComboBoxCellEditor linkedAttrCellEditor;

	private SpecialAttributeCellEditor specialAttributeValueTypeCellEditor;

	private TableCellRenderer tableCellRenderer;

	/**
	 * Cache of target XPath results, each evaluated against the owner document of the attribute
	 * being looked up.
	 */
	private final Map<LinkedAttribute, List> linkedAttributeTarget2XPathResultsMap;

	/**
	 * Cache of source XPath results, each evaluated against the owner element of the attribute
	 * that matched the target list.
	 */
	private final Map<LinkedAttribute, List> linkedAttributeSource2XPathResultsMap;

	/**
	 * columnCount and the two index fields are derived in setModel; with three columns the value
	 * column is 2 and the name column is 1.
	 */
	private int columnCount;

	private int attrNameColumnIndex;

	private int attrValueColumnIndex;

	private Color selectionColor;
	
	/**
	 * Italic marks values the element does not specify itself (DOM getSpecified false), bold marks
	 * required attribute names, and bold italic marks fixed ones.
	 */
	private final Font DEFAULT_VALUE_FONT;
	private final Font REQUIRED_ATTR_FONT;
	private final Font FIXED_ATTR_FONT;

	// =========================================================================
	// *** Constructors ******************************************************
	// =========================================================================

	public XMLAttributesTable(Preferences properties, DTDHelper dtdHelper, boolean inMain) {
		// JTable's constructor calls the overridden setModel here, so the model fields and column
		// indexes are already set before the rest of this constructor runs.
		super(new XMLAttributesTableModel(), null, new SingleListSelectionModel());

		Log.trace("enter: XMLAttributesTable()");
		this.properties = properties;
		this.dtdHelper = dtdHelper;
		inMainWindow = inMain;

		// create the linked attribute xpath caches
		linkedAttributeTarget2XPathResultsMap = new HashMap<LinkedAttribute, List>();
		// Both caches start empty; each lookup fills only the entries for the LinkedAttribute
		// definitions it visits.
		linkedAttributeSource2XPathResultsMap = new HashMap<LinkedAttribute, List>();

		// tell the model to delete the xpath caches if the contents of the table is beeing
		// altered
		dataModel.addTableModelListener(new TableModelListener() {
			@Override
			public void tableChanged(TableModelEvent e) {
				// Any model change can add, remove or rename attributes, so every cached XPath
				// result is dropped and evaluated again on the next lookup.
				linkedAttributeTarget2XPathResultsMap.clear();
				linkedAttributeSource2XPathResultsMap.clear();
			}
		});

		// allow selecting a single column only
		columnModel.setSelectionModel(new SingleListSelectionModel());

		// Read once here; refetchProperties reads it again when the preferences change.
		showEditButton = this.properties.getBoolean("xml.table.show.edit_button");
		setRowHeight(20);

		// A right press first moves the selection to the row under the pointer, so actions run on
		// the clicked row. A left double-click runs the jump for the currently selected row.
		addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				if (SwingUtilities.isRightMouseButton(e)) {
					int selectedRow = rowAtPoint(e.getPoint());
					setSelectedRow(selectedRow);
				}
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				if (SwingUtilities.isLeftMouseButton(e)) {
					if (e.getClickCount() == 2) {
						jumpToLinkedElement();
					}
				}
			}
		});
		// Editing ends when the table loses focus, and typing into a selected cell starts editing
		// it and hands the keystroke to the editor component.
		putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		setSurrendersFocusOnKeystroke(true);
		putClientProperty("JTable.autoStartsEdit", Boolean.TRUE);

		// Bound to Enter below. With no active editor it only starts editing when the selected
		// column is the value column, because name columns are never editable.
		getActionMap().put("editCellAction", new AbstractAction() {
			/**
			 * Stops the current editing, or starts editing the selected value cell.
			 */
			@Override
			public void actionPerformed(ActionEvent ignored) {
				if (cellEditor != null) {
					cellEditor.stopCellEditing();
				} else {
					int modColumn = getSelectedColumn();
					if (modColumn == attrValueColumnIndex) {
						editCellAt(selectionModel.getMinSelectionIndex(), modColumn, null);
					}
				}
			}
		});

		// this enables the JTable to "auto edit" a selected cell
		getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
				"editCellAction");

		// The header shows no tooltips; each cell gets its own from the renderer instead.
		ToolTipManager.sharedInstance().unregisterComponent(tableHeader);

		// Derived from the table font as it is at construction time; a later setFont on the table
		// does not change these three.
		DEFAULT_VALUE_FONT = getFont().deriveFont(Font.ITALIC);
		REQUIRED_ATTR_FONT = getFont().deriveFont(Font.BOLD);
		FIXED_ATTR_FONT = REQUIRED_ATTR_FONT.deriveFont(Font.ITALIC);
				
		selectionColor = properties.getColor("appearance.color.selection.bg");
		
		setBackground(GlobalObjects.DEFAULT_BACKGROUND);

		// Tab and Shift-Tab are not used for focus traversal here, so they reach the table's own
		// key handling.
		setFocusTraversalKeysEnabled(false);

		Log.trace("exit: XMLAttributesTable()");
	}

	/**
	 * Runs on a double-click or from the editor's jump button, always for the selected row.
	 * Linked-attribute definitions are checked first. The first definition whose target list
	 * contains the attribute decides the result, and its source list is searched for an Attr whose
	 * value equals this attribute's value. If no definition applies and the attribute type is
	 * IDREF or IDREFS, the element with that ID is looked up instead.
	 */
	private void jumpToLinkedElement() {
		boolean isAValidLinkedAttr = false;
		Object targetAttrValueMatch = null;

		// No row check is made, so a row must be selected when this is called.
		int row = getSelectedRow();
		Attr attr = attributesTableModel.getAttribute(row);
		String attrValue = attr.getValue();
		int attrType = dtdHelper.getAttributeValueType(attr);

		// get a handle to the current language
		if (MainController.getActiveSideController().currentXMLLanguage != null) {
			// Uses the active side controller's language, not the one the renderer reads from the
			// enclosing DeltaSide.
			LinkedAttributes linkedAttrs = MainController.getActiveSideController().currentXMLLanguage
					.getLinkedAttributes();
			if (linkedAttrs != null) {
				// iterate over all linked attributes
				for (Iterator it = linkedAttrs.getLinkedAttributeList().iterator(); it.hasNext();) {
					LinkedAttribute linkAttr = (LinkedAttribute) it.next();
					// get target xpath result
					List targetList = linkedAttributeTarget2XPathResultsMap.get(linkAttr);
					// On a cache miss the target XPath is evaluated once for this definition and
					// stored for later renders and edits.
					if (targetList == null) {
						targetList = XMLUtils.evaluateXPathSilently(linkAttr.getTargetAttributeXPath(), attr.getOwnerDocument());
						linkedAttributeTarget2XPathResultsMap.put(linkAttr, targetList);
					}
					// contains uses the DOM node's equals, so the check matches the attribute node
					// itself, not just an attribute with the same name.
					if (targetList.contains(attr)) {
						// we found the current attr as a target to a link attribute
						isAValidLinkedAttr = true;
						List sourceList = linkedAttributeSource2XPathResultsMap.get(linkAttr);
						if (sourceList == null) {
							// Evaluated relative to the attribute's owner element, so the source
							// XPath may be relative to that element.
							sourceList = XMLUtils.evaluateXPathSilently(linkAttr.getSourceXPath(), attr.getOwnerElement());
							linkedAttributeSource2XPathResultsMap.put(linkAttr, sourceList);
						}
						// search the result for a "matching" element/attribute
						for (Object o : sourceList) {
							// An Attr match wins at once: the tree jumps to its owner element, and
							// the break stops the search. For example, with a value of "a1" and
							// the source list ["a1", Attr x="a1"], the string is recorded first,
							// and then the Attr replaces it and triggers the jump.
							if (o instanceof Attr) {
								Attr tmpAttr = (Attr) o;
								if (tmpAttr.getNodeValue().equals(attrValue)) {
									targetAttrValueMatch = tmpAttr;
									XMLTreeNode xmlTreeNode = xmlView.getTreeNode4XMLNode(tmpAttr.getOwnerElement());
									// A null tree node means the element exists in the DOM but has
									// no visible node in the view, so the user is told instead.
									if (xmlTreeNode == null) {
										JOptionPane.showMessageDialog(this, "Corresponding element is currently hidden.",
												"Jump to corresponding element", JOptionPane.INFORMATION_MESSAGE);
									} else {
										xmlView.centerAndSelectTreeNode(xmlTreeNode);
									}
									break;
								}
							} else {
								// a plain value match; keep searching for a matching attribute
								if (attrValue.equals(o)) {
									// A plain string match is only recorded; the loop keeps going
									// in case a later Attr in the list has the same value.
									targetAttrValueMatch = o;
								}
							}
						}
						// Once a definition has produced any match, later definitions are not
						// checked. With no match, the next definition whose target list holds the
						// attribute can still set isAValidLinkedAttr and search again.
						if (targetAttrValueMatch != null) {
							break;
						}
					}
				}
			}
		} // to have linked attributes or not

		// The ID fallback runs only when no linked definition claimed the attribute. For IDREFS
		// the whole value string is passed to getIdentifier as one identifier.
		if (!isAValidLinkedAttr && (attrType == AttDef.IDREF || attrType == AttDef.IDREFS)) {
			// not a valid linked attribute, but id/idref
			CoreDocumentImpl doc = (CoreDocumentImpl) attr.getOwnerDocument();
			// The document's identifier table is read directly, which needs the Xerces
			// CoreDocumentImpl cast to succeed.
			Element element = doc.getIdentifier(attrValue);
			if (element == null) {
				JOptionPane.showMessageDialog(this, "Element with matching ID attribute was not found!",
						"Cannot jump to corresponding element", JOptionPane.WARNING_MESSAGE);
			} else {
				XMLTreeNode xmlTreeNode = xmlView.getTreeNode4XMLNode(element);
				if (xmlTreeNode == null) {
					JOptionPane.showMessageDialog(this, "Element with matching ID attribute is currently hidden.",
							"Jump to corresponding element", JOptionPane.INFORMATION_MESSAGE);
				} else {
					xmlView.centerAndSelectTreeNode(xmlTreeNode);
				}
			}
		} else {
			// The first case covers both "not linked and not an IDREF" (nothing to do) and "Attr
			// matched" (jump already done). The other two cases are linked attributes that had no
			// match or only a string match.
			if (!isAValidLinkedAttr || targetAttrValueMatch instanceof Attr) {
				// do nothing
			} else if (targetAttrValueMatch == null) {
				JOptionPane.showMessageDialog(this, "Corresponding element was not found.",
						"Cannot jump to corresponding element", JOptionPane.INFORMATION_MESSAGE);
			} else {
				JOptionPane.showMessageDialog(this,
						"Attribute value was found in list of pre-defined values.",
						"Cannot jump to corresponding element", JOptionPane.INFORMATION_MESSAGE);
			}
		}
	}

	/**
	 * Also called from JTable's constructor. The model must be an AbstractAttributesTableModel, or
	 * the cast throws ClassCastException.
	 */
	@Override
	public void setModel(TableModel tableModel) {
		super.setModel(tableModel);
		attributesTableModel = (AbstractAttributesTableModel) tableModel;
		// The test compares exact classes, so a subclass of XMLAttributesTableModel leaves
		// xmlAttributesTableModel null and skips postInit.
		if (tableModel.getClass() == XMLAttributesTableModel.class) {
			xmlAttributesTableModel = (XMLAttributesTableModel) tableModel;
			xmlAttributesTableModel.postInit(this);
		} else {
			xmlAttributesTableModel = null;
		}

		// The value column is the last one and the name column sits just before it. A two-column
		// model gives name 0 and value 1; a three-column model gives name 1 and value 2.
		columnCount = tableModel.getColumnCount();
		attrValueColumnIndex = columnCount - 1;
		attrNameColumnIndex = attrValueColumnIndex - 1;

	}

	/**
	 * One renderer instance is shared by every cell. It is created on first paint, after
	 * construction, when the fonts and preferences are set.
	 */
	@Override
	public TableCellRenderer getCellRenderer(int row, int modColumn) {
		// cache table cell renderer
		if (tableCellRenderer == null) {
			tableCellRenderer = new XMLAttributesTableCellRenderer();
		}
		return tableCellRenderer;
	}

	/**
	 * Reconfigures the shared DefaultTableCellRenderer for each cell. Background, tooltip and font
	 * are set on every call, because the same component is reused for the next cell.
	 */
	private class XMLAttributesTableCellRenderer extends DefaultTableCellRenderer {		
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int modColumn) {
			// The superclass call resets the font to the table font and sets the text, so a bold
			// or italic font from the previous cell does not carry over.
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, modColumn);

			// The selection colour from the preferences overrides the look-and-feel colour that
			// the superclass just set.
			if (isSelected) {
				setBackground(selectionColor);
			}
			else {
				setBackground(table.getBackground());
			}
			
			// In a three-column model, column 0 gets only the plain rendering, without DTD-based
			// fonts or tooltips.
			if (columnCount == 3 && modColumn == 0) {
				return this;
			}
			
			// Rendering the name column uses the cell value itself; any other column reads the
			// name from the same row's name column.
			String attrName = (String) (modColumn == attrNameColumnIndex
					? value
					: dataModel.getValueAt(row, attrNameColumnIndex));
			// The element name is taken per row from the model, and both DTD lookups use that
			// element.
			String elementName = attributesTableModel.getElementName(row);
			int defaultType = dtdHelper.getAttributeDefaultType(elementName, attrName);
			int attrType = dtdHelper.getAttributeValueType(elementName, attrName);			
			
			// The tooltip and font come from the DTD default type. A default type outside these
			// four cases leaves the tooltip from the previously rendered cell.
			switch (defaultType) {
			case AttDef.REQUIRED: {
				// required
				if (modColumn == attrNameColumnIndex) {
					setFont(REQUIRED_ATTR_FONT);
				}
				// A non-zero enum size means the DTD lists allowed values, so the tooltip names an
				// enumeration instead of the value type.
				int len = dtdHelper.getEnumValuesSize(elementName, attrName);
				if (len == 0) {
					setToolTipText("required attribute (" + DTDHelper.ATTRIBUTE_VALUE_TYPES[attrType] + ")");
				}
				else {
					setToolTipText("required attribute / enumeration");
				}
				
				break;
			}
			case AttDef.FIXED: {
				// fixed
				setToolTipText("fixed attribute value (" + DTDHelper.ATTRIBUTE_VALUE_TYPES[attrType] + ")");
				// Fixed attributes get a darker background in every column; isCellEditable also
				// refuses to edit them.
				setBackground(getBackground().darker());
				if (modColumn == attrNameColumnIndex) {
					setFont(FIXED_ATTR_FONT);
				}
				break;
			}
			case AttDef.IMPLIED: {
				// implied
				setToolTipText("optional attribute (" + DTDHelper.ATTRIBUTE_VALUE_TYPES[attrType] + ")");
				break;
			}
			case AttDef.NOFIXED: {
				setToolTipText("optional attribute / enumeration");
				break;
			}
			}
			
			// An attribute that the element does not specify itself is marked as a default value
			// in the value column, and " - default value" is appended to whatever tooltip was set
			// above.
			Attr attr = attributesTableModel.getAttribute(row);
			
			if (modColumn == attrValueColumnIndex && attr != null && attr.getSpecified() == false) {
				setFont(DEFAULT_VALUE_FONT);
				setToolTipText(getToolTipText() + " - default value");
			}
			
			// The linked-element button is drawn only in the main window and only when the
			// preference is on. The preference is read on every paint, so a change shows on the
			// next repaint.
			if (inMainWindow
					&& properties.getBoolean("xml.table.show.linked_attrs_button")) {
				// Climbs the component parents until a MainFrame.DeltaSide is found, so this
				// branch needs the table to sit inside one.
				Component parent = XMLAttributesTable.this;
				while (!(parent instanceof MainFrame.DeltaSide)) {
					parent = parent.getParent();
				}
				DeltaSideController sideController =
						((MainFrame.DeltaSide) parent).sideController;
				
				// The button is decided only for column 1, which is the value column of a
				// two-column model and the name column of a three-column model.
				if (modColumn == 1 && sideController.currentXMLLanguage != null) {
					// is this attribute part of a linked-attributes-setup or of an id/idref type? 
					boolean isLinked = false;
					LinkedAttributes linkedAttrs =
							sideController.currentXMLLanguage.getLinkedAttributes();
					if (linkedAttrs != null) {
						List<LinkedAttribute> list = linkedAttrs.getLinkedAttributeList();
						for (int i = 0, s = list.size(); i < s; i++) {
							LinkedAttribute tmp = list.get(i);
							// 1. get attribute xpath result
							List resultList = linkedAttributeTarget2XPathResultsMap.get(tmp);
							// The same two caches and the same target-then-source evaluation as
							// jumpToLinkedElement. Here, though, a non-empty source list is enough
							// to mark the row as linked, whatever the values are.
							if (resultList == null) {
								resultList = XMLUtils.evaluateXPathSilently(tmp.getTargetAttributeXPath(), attr.getOwnerDocument());
								linkedAttributeTarget2XPathResultsMap.put(tmp, resultList);
							}
							// 2. check for current attribute in result
							if (resultList.contains(attr)) {
								// 3. compile source list and search for attribute in list
								List sourceList = linkedAttributeSource2XPathResultsMap.get(tmp);
								if (sourceList == null) {
									sourceList = XMLUtils.evaluateXPathSilently(tmp.getSourceXPath(), attr.getOwnerElement());
									linkedAttributeSource2XPathResultsMap.put(tmp, sourceList);
								}
								if (!sourceList.isEmpty()) {
									isLinked = true;
									break;
								}
							}
						}
					}
	
					// An IDREF or IDREFS attribute counts as linked as soon as the document holds
					// at least one ID, even if none matches this value.
					if (!isLinked && (attrType == AttDef.IDREF || attrType == AttDef.IDREFS)) {
						// id/idref attribute: linked if the document has any IDs
						CoreDocumentImpl doc = (CoreDocumentImpl) attr.getOwnerDocument();
						// Only the first element of the enumeration is checked, to find out
						// whether it is empty.
						Enumeration enu = doc.getIdentifiers();
						if (enu.hasMoreElements()) {
							isLinked = true;
						}
					}
	
					if (isLinked) {
						// show the linked element button
						JPanel pane = new JPanel(new BorderLayout(2, 0));
						// A new panel and button are built on every paint of a linked cell. The
						// button is only painted, as renderers are; clicks reach the table, where
						// a double-click runs the jump.
						JButton button = new JButton(new EmptyAction(MainImages.BOOKMARK_ICON, "Jump to \"linked\" element"));
						button.setMargin(new Insets(0, 0, 0, 0));
						button.setSize(25, 20);
						// Adding the shared renderer to this panel makes the panel its parent
						// until the next linked cell is painted.
						pane.add(this, BorderLayout.CENTER);
						pane.add(button, BorderLayout.EAST);
						// return here
						return pane;
					}
				}
			}
			// Cells without a button return the reconfigured renderer itself.
			return this;
		}
	}

	// =========================================================================
	// *** Methods ***********************************************************
	// =========================================================================
	/**
	 * @return a cell editor fitting the type of the attribute in the given row
	 */
	@Override
	public TableCellEditor getCellEditor(int row, int modColumn) {
		// Editors are picked in this order: linked-attribute combo box, IDREF combo box of
		// existing IDs, DTD enumeration combo box, validating editor for other non-CDATA types,
		// and finally a plain text editor, with or without an edit button.
		String elementName = attributesTableModel.getElementName(row);
		Attr attr = attributesTableModel.getAttribute(row);
		String attrName = attr.getName();
		// A type of 0 and the CDATA type both skip the validating editor further down.
		int attrType = dtdHelper.getAttributeValueType(elementName, attrName);

		// get a handle to the current language
		if (MainController.getActiveSideController().currentXMLLanguage != null) {
			// are there any linked attributes defined?
			LinkedAttributes linkedAttrs = MainController.getActiveSideController().currentXMLLanguage
					.getLinkedAttributes();
			if (linkedAttrs != null) {
				List linkedAttrList = linkedAttrs.getLinkedAttributeList();
				for (int i = 0, size = linkedAttrList.size(); i < size; i++) {
					LinkedAttribute linkAttr = (LinkedAttribute) linkedAttrList.get(i);
					// 1. get attribute xpath result *for target*
					List targetList = linkedAttributeTarget2XPathResultsMap.get(linkAttr);
					if (targetList == null) {
						// The same cached target-then-source evaluation as in jumpToLinkedElement;
						// the first definition whose target list holds the attribute supplies the
						// combo-box values.
						targetList = XMLUtils.evaluateXPathSilently(linkAttr.getTargetAttributeXPath(), attr.getOwnerDocument());
						linkedAttributeTarget2XPathResultsMap.put(linkAttr, targetList);
					}
					if (targetList.contains(attr)) {
						// 2. found valid linked attr -> get all possible combo-box values from
						// source-xpath
						List sourceList = linkedAttributeSource2XPathResultsMap.get(linkAttr);
						if (sourceList == null) {
							sourceList = XMLUtils.evaluateXPathSilently(linkAttr.getSourceXPath(), attr.getOwnerElement());
							linkedAttributeSource2XPathResultsMap.put(linkAttr, sourceList);
						}
						// 3. we have list of nodes/strings -> build string[]
						Set tmp = new TreeSet(String.CASE_INSENSITIVE_ORDER);
						// The case-insensitive TreeSet sorts the choices and keeps only one of
						// several values that differ only in case; for example, "b", "A", "a"
						// become two entries.
						XMLUtils.convertXPathResultListToCollection(sourceList, tmp);
						String[] possibleValues = (String[]) tmp.toArray(new String[tmp.size()]);
						// 4. finally ...
						if (linkedAttrCellEditor == null) {
							// In the main window the combo box is wrapped with a jump button;
							// elsewhere a bare auto-complete combo box is used. Both kinds are
							// kept in the same field.
							linkedAttrCellEditor = inMainWindow
									? new LinkedAttributesComboBoxCellEditor()
									: new AutoCompleteComboBoxCellEditor();
						}
						// The editor is filled with the choices and the row's current model value
						// each time it is handed out.
						linkedAttrCellEditor.init(possibleValues, dataModel.getValueAt(row, attrValueColumnIndex));
						// This branch sets the restriction on every use: only the exact string
						// "yes" limits input to the listed values, and any other value allows free
						// text.
						linkedAttrCellEditor.setRestrictValues(linkAttr.getRestrictValues()
								.equals("yes"));
						return linkedAttrCellEditor;
					}
				}
			}
		} // to have linked attributes or not

		// if we still haven't found anything: check for an id/idref attribute
		if (attrType == AttDef.IDREF || attrType == AttDef.IDREFS) {
			// Reached when no linked definition matched the attribute; the document's identifier
			// table provides the choices.
			CoreDocumentImpl doc = (CoreDocumentImpl) attr.getOwnerDocument();
			Set tmp = MiscUtils.enumerationToSortedSet(doc.getIdentifiers());
			// With no IDs in the document this branch is skipped, and the attribute falls through
			// to the enumeration and type checks below.
			if (!tmp.isEmpty()) {
				// build string[]
				String[] possibleValues = (String[]) tmp.toArray(new String[tmp.size()]);
				// finally ...
				if (linkedAttrCellEditor == null) {
					linkedAttrCellEditor = inMainWindow
							? new LinkedAttributesComboBoxCellEditor()
							: new AutoCompleteComboBoxCellEditor();
					// In this branch the restriction is set only when the shared editor is created
					// here; the linked branch above sets it again on each of its uses.
					linkedAttrCellEditor.setRestrictValues(true);
				}
				linkedAttrCellEditor.init(possibleValues, dataModel.getValueAt(row, attrValueColumnIndex));
				return linkedAttrCellEditor;
			}
		}

		// if we still haven't found anything: there might be an enumeration defined in
		// the DTD
		String[] enumValues = dtdHelper.getEnumValues(elementName, attrName);
		// A null result means the DTD defines no enumeration for this attribute; an enumeration
		// editor always restricts input to the listed values.
		if (enumValues != null) {
			if (enumCellEditor == null) {
				enumCellEditor = new AutoCompleteComboBoxCellEditor();
				enumCellEditor.setRestrictValues(true);
			}
			enumCellEditor.init(enumValues, dataModel.getValueAt(row, attrValueColumnIndex));
			return enumCellEditor;
		}

		// if we still haven't found anything: check for other attr type here
		if (attrType != AttDef.CDATA && attrType != 0) {
			// Used for the remaining typed attributes; its stopCellEditing validates ID and
			// NMTOKEN values before accepting them.
			if (specialAttributeValueTypeCellEditor == null) {
				specialAttributeValueTypeCellEditor = new SpecialAttributeCellEditor();
			}
			// The type is set before each edit because one editor instance serves every typed
			// attribute.
			specialAttributeValueTypeCellEditor.setAttributeType(attrType);
			return specialAttributeValueTypeCellEditor;
		}

		// showEditButton is read on each call, but each of the two editors, once created, stays
		// cached.
		if (showEditButton) {
			if (bigStringCellEditor == null) {
				bigStringCellEditor = new TableCellEditorWithEditButton(MiscImages.DOTS_ICON,
						"Edit this attribute value in an extra dialog.",
						this, GlobalObjects.CELLEDITOR_BORDER);
			}
			return bigStringCellEditor;
		} else {
			if (defaultCellEditor == null) {
				defaultCellEditor = new StringCellEditor();
			}
			return defaultCellEditor;
		}
	}

	/**
	 * Only the value column can ever be edited; name columns and any column before them return
	 * false here.
	 */
	@Override
	public boolean isCellEditable(int row, int modColumn) {
		if (modColumn < attrValueColumnIndex) {
			return false;
		}
		// we cannot edit any link-id attribute
		if (xmlTreeNode != null && xmlTreeNode.isDELTALinkElement()) {
			// For a DELTA link element every value except "link-id" is editable, and the FIXED
			// check below is skipped for that element.
			return !dataModel.getValueAt(row, attrNameColumnIndex).equals("link-id");
		}
		// fixed attributes cannot be edited
		return dtdHelper.getAttributeDefaultType(attributesTableModel.getElementName(row),
				(String) dataModel.getValueAt(row, attrNameColumnIndex)) != AttDef.FIXED;
	}

	/**
	 * Every column is reported as String, so JTable's class-based default renderers and editors
	 * are never chosen by type.
	 */
	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return String.class;
	}

	/**
	 * Repopulates the table content, in case of some related element node has been
	 * updated.
	 */
	public void refresh() {
		// The selection is cleared before the model reloads so stale row indexes are not kept. It
		// is then reset to row 0 if the reloaded table has rows.
		clearSelection();
		// Works only with an XMLAttributesTableModel, since it calls xmlAttributesTableModel
		// directly.
		xmlAttributesTableModel.refresh();
		if (xmlAttributesTableModel.getRowCount() > 0) {
			selectionModel.setAnchorSelectionIndex(0);
			selectionModel.setLeadSelectionIndex(0);
		}
	}

	/**
	 * @param newXMLTreeNode
	 *          the node to work on; if <code>null</code> the attributes table is
	 *          cleared
	 */
	public void setXMLTreeNode(XMLTreeNode newXMLTreeNode) {
		// Passing the node already shown does nothing, so neither the rows nor the caches are
		// reloaded; refresh is the way to reload the same node.
		if (xmlTreeNode == newXMLTreeNode) {
			return;
		}

		// A running edit is stopped before the model switches elements, so the typed value is
		// applied to the row it was started in.
		if (cellEditor != null) {
			cellEditor.stopCellEditing();
		}

		clearSelection();

		xmlTreeNode = newXMLTreeNode;
		if (newXMLTreeNode != null) {
			Node node = newXMLTreeNode.getXMLNode();
			// The tree node's DOM node is cast to Element, so only element nodes can be shown.
			xmlAttributesTableModel.setXMLElement((Element) node);
			if (xmlAttributesTableModel.getRowCount() > 0) {
				selectionModel.setAnchorSelectionIndex(0);
			}
		} else {
			xmlAttributesTableModel.setXMLElement(null);
		}
		
		// An empty table gets its column widths reset, using the value column index. Otherwise the
		// leading columns are packed to their content, with the name column packed too when it is
		// column 1.
		if (xmlAttributesTableModel.getRowCount() == 0) {
			SwingUtils.resetTableColumnWidths(this, attrValueColumnIndex);
		}
		else {
			SwingUtils.packTableColumn(this, 0, 5);
			if (attrNameColumnIndex == 1) {
				SwingUtils.packTableColumn(this, 1, 5);
			}
		}
		
		// The cached XPath results were computed for the previous element, so they are dropped
		// here as well as on model events.
		linkedAttributeTarget2XPathResultsMap.clear();
		linkedAttributeSource2XPathResultsMap.clear();
	}

	/**
	 * @return the current tree node
	 */
	public XMLTreeNode getXMLTreeNode() {
		return xmlTreeNode;
	}

	/**
	 * @return the name of the <i>currently selected</i> element
	 */
	public String getElementName() {
		// Needs a current tree node; with none set this throws NullPointerException.
		return xmlTreeNode.getNodeName();
	}

	/**
	 * @return whether the current attribute of the <code>selectedElement</code> is
	 *         deletable, according to the DTD
	 */
	public boolean isCurrentAttributeRemoveable() {
		// With no selection the minimum selection index is -1, which the range check below turns
		// into false.
		return isAttributeRemoveable(selectionModel.getMinSelectionIndex());
	}

	/**
	 * @return whether the <code>index</code>th attribute of the <code>selectedElement</code>
	 *         is deletable, according to the DTD.
	 */
	public boolean isAttributeRemoveable(int index) {
		// Out-of-range indexes and a missing tree node give false without asking the DTD.
		if (xmlTreeNode != null && index >= 0 && index < dataModel.getRowCount()) {
			return dtdHelper.isAttributeRemovable(xmlAttributesTableModel.getXMLElement(), (String) dataModel
					.getValueAt(index, attrNameColumnIndex));
		}

		return false;
	}

	public void addAttribute(String attrName, String attrValue) {
		// The dialog may change the proposed value; a null result means no attribute is added.
		String retvalValue = xmlView.askForOneAttribute(xmlAttributesTableModel.getXMLElement(),
				attrName, attrValue, dtdHelper, true);
		if (retvalValue != null) {
			// now add/replace this attribute with the returned value
			int index = xmlAttributesTableModel.addRow(attrName, retvalValue, false);
			scrollToAndSelectRow(index);
		}
		// Focus goes back to the table whether or not the attribute was added.
		requestFocusInWindow();
	}

	public void removeAttribute(int index) {
		// After a removal the same index stays selected, or the new last row if the last row was
		// removed. For example, with five rows, removing index 4 leaves four rows and selects
		// min(4, 3) = 3.
		if (xmlAttributesTableModel.removeAttribute(index, false) && !xmlAttributesTableModel.isEmpty()) {
			scrollToAndSelectRow(Math.min(index, xmlAttributesTableModel.getRowCount() - 1));
		}
		requestFocusInWindow();
	}

	/**
	 * Renames the selected attribute while keeping its value. Returns false and changes nothing
	 * when the DTD rejects the new name with that value.
	 */
	public boolean changeCurrentAttribute(String attrName) {
		boolean success = false;
		Element node = xmlAttributesTableModel.getXMLElement();
		int row = getSelectedRow();
		Attr attr = xmlAttributesTableModel.getAttribute(row);
		String attrValue = attr.getValue();

		if (dtdHelper.isValidAttribute(node, attrName, attrValue)) {
			// The DOM has no rename for attributes, so the old attribute is removed and a new one
			// set with the same value. The model row is then renamed to match.
			node.removeAttribute(attr.getName());
			node.setAttribute(attrName, attrValue);
			xmlAttributesTableModel.changeAttributeName(row, attrName);
			setSelectedRow(row);
			success = true;
		}
		requestFocusInWindow();
		return success;
	}

	/**
	 * Scrolls the row with the given index into view and selects the row.
	 */
	public void scrollToAndSelectRow(int row) {
		// Selection goes through the anchor index of the single-selection model, as setSelectedRow
		// does.
		scrollRowToVisible(row);
		selectionModel.setAnchorSelectionIndex(row);
	}

	public void setSelectedRow(int row) {
		selectionModel.setAnchorSelectionIndex(row);
	}

	/**
	 * Scrolls so that the given row is visible
	 */
	public void scrollRowToVisible(int row) {
		// Out-of-range rows, including -1, are ignored, so callers may pass an index without
		// checking it first.
		if (row >= 0 && row < dataModel.getRowCount()) {
			scrollRectToVisible(getCellRect(row, 0, true));
		}
	}

	/**
	 * Escaped characters stored in the model are unescaped for display and editing. setValueAt
	 * passes values to the model unchanged.
	 */
	@Override
	public Object getValueAt(int row, int modColumn) {
		return XMLUtils.unescapeCharacters(dataModel.getValueAt(row, modColumn).toString());
	}

	@Override
	public void setValueAt(Object aValue, int row, int modColumn) {
		dataModel.setValueAt(aValue, row, modColumn);
	}

	public int getRowCount() {
		return dataModel.getRowCount();
	}

	/**
	 * Re-reads the properties relevant to this class.
	 */
	public void refetchProperties() {
		// The new selection colour shows at the next repaint, because the renderer reads the field
		// on every paint.
		showEditButton = properties.getBoolean("xml.table.show.edit_button");
		selectionColor = properties.getColor("appearance.color.selection.bg");
	}

	/**
	 * @see XMLAttributesTable#xmlView
	 */
	public void setXmlView(XMLView xmlView) {
		this.xmlView = xmlView;
	}

	// =========================================================================
	// *** Delegate methods **************************************************
	// =========================================================================

	public void addTableModelListener(TableModelListener listener) {
		// Listeners go straight to the model, so they receive the same events that clear the XPath
		// caches.
		dataModel.addTableModelListener(listener);
	}

	public void removeTableModelListener(TableModelListener listener) {
		dataModel.removeTableModelListener(listener);
	}
	
	public void addSelectionListener(ListSelectionListener listener) {
		selectionModel.addListSelectionListener(listener);
	}
	
	public void removeSelectionListener(ListSelectionListener listener) {
		selectionModel.removeListSelectionListener(listener);
	}

	/**
	 * Undo listeners are registered with the XML model, so these two methods need an
	 * XMLAttributesTableModel.
	 */
	public void addUndoableEditListener(UndoableEditListener listener) {
		xmlAttributesTableModel.addUndoableEditListener(listener);
	}

	public void removeUndoableEditListener(UndoableEditListener listener) {
		xmlAttributesTableModel.removeUndoableEditListener(listener);
	}

	// =========================================================================
	// *** Inner class ***********************************************************
	// =========================================================================

	/**
	 * CELL EDITOR: STRING EDITOR
	 * =======================================================================
	 * The StringCellEditor is used per default.
	 */
	private static class StringCellEditor extends AbstractCellEditor
			implements TableCellEditor {
		// =========================================================================
		// *** Instance attributes ***********************************************
		// =========================================================================

		protected final JTextField textField;

		// =========================================================================
		// *** Constructors ******************************************************
		// =========================================================================

		StringCellEditor() {
			// One text field is reused for every edit; its text is replaced each time editing
			// starts.
			textField = new JTextField();
			// Pressing Enter in the field commits the edit through stopCellEditing, which
			// subclasses may override to reject the value.
			textField.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent ignored) {
					stopCellEditing();
				}
			});
			textField.setBorder(GlobalObjects.CELLEDITOR_BORDER);
		}

		// =========================================================================
		// *** TableCellEditor interface *****************************************
		// =========================================================================

		@Override
		public Object getCellEditorValue() {
			return textField.getText();
		}

		@Override
		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int row, int modColumn) {
			// value must be non-null; the table passes the unescaped string from getValueAt.
			textField.setText(value.toString());
			return textField;
		}
	}

	/**
	 * CELL EDITOR: COMBO BOX CELL EDITOR
	 * =======================================================================
	 */
	private final class LinkedAttributesComboBoxCellEditor extends AutoCompleteComboBoxCellEditor {
		// =========================================================================
		// *** Instance attributes ***********************************************
		// =========================================================================

		private final JPanel panel;

		// =========================================================================
		// *** Constructors ******************************************************
		// =========================================================================

		LinkedAttributesComboBoxCellEditor() {
			// Adds a jump button next to the inherited combo box; the button runs the same jump as
			// a double-click, for the table's selected row.
			super();

			panel = new JPanel(new BorderLayout(2, 0));
			// Built once per editor instance, so every edit shows the same button.
			JButton button = new JButton(new SimpleAction(MainImages.BOOKMARK_ICON,
					"Jump to \"linked\" element") {
				@Override
				protected void simpleActionPerformed() {
					jumpToLinkedElement();
				}
			});
			button.setMargin(new Insets(0, 0, 0, 0));
			button.setSize(25, 20);

			// The combo box from the superclass is placed in this panel instead of being returned
			// alone.
			panel.add(comboBox, BorderLayout.CENTER);
			panel.add(button, BorderLayout.EAST);
		}

		// =========================================================================
		// *** TableCellEditor interface *****************************************
		// =========================================================================

		@Override
		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int row, int modColumn) {
			// The superclass call fills the combo box with the row's value; the panel around it is
			// what the table shows.
			super.getTableCellEditorComponent(table, value, isSelected, row, modColumn);
			return panel;
		}

		// =========================================================================
		// *** Delegate methods **************************************************
		// =========================================================================

		@Override
		public Component getComponent() {
			// Returning the panel here keeps the component reported by getComponent the same as
			// the one placed in the cell.
			return panel;
		}
	}

	/**
	 * CELL EDITOR: SPECIAL ATTRIBUTE EDITOR
	 * =======================================================================
	 */
	private static class SpecialAttributeCellEditor extends StringCellEditor {
		// =========================================================================
		// *** Instance attributes ***********************************************
		// =========================================================================

		private String value;

		/**
		 * oldValue is the text at the start of the edit; the duplicate-ID check ignores an
		 * unchanged value. value stays null until validation passes.
		 */
		private String oldValue;

		/**
		 * Set by the table before each edit. It selects which checks stopCellEditing runs; types
		 * without a case are accepted unchecked.
		 */
		private int attributeType;

		/**
		 * The edited attribute's owner element; its document supplies the existing IDs.
		 */
		private Node node;

		// =========================================================================
		// *** TableCellEditor interface *****************************************
		// =========================================================================

		@Override
		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int row, int modColumn) {
			// Resetting value means an edit that is never committed reports null from
			// getCellEditorValue.
			this.value = null;
			oldValue = value.toString();

			// The normal border is restored because a failed validation in an earlier edit left it
			// red.
			textField.setBorder(GlobalObjects.CELLEDITOR_BORDER);
			textField.setText(this.oldValue);
			AbstractAttributesTableModel model = (AbstractAttributesTableModel) table
					.getModel();
			Attr attr = model.getAttribute(row);
			node = attr.getOwnerElement();

			return textField;
		}

		// =========================================================================
		// *** Methods ***********************************************************
		// =========================================================================

		public void setAttributeType(int attributeType) {
			this.attributeType = attributeType;
		}

		/**
		 * Validates the text by attribute type. On success it stores the value, fires
		 * editing-stopped and returns true. On failure it marks the field red, sets an explanatory
		 * tooltip and returns false, so editing goes on.
		 */
		@Override
		public boolean stopCellEditing() {
			boolean b = false;
			String strValue = textField.getText();

			String toolTip = null;

			switch (attributeType) {
			case AttDef.ID: {
				// this is ID:
				//document doesn't check for duplicate xml:id (or similar) => check here
				CoreDocumentImpl doc = (CoreDocumentImpl) node.getOwnerDocument();
				// The document's current IDs also include this attribute's own old value, which is
				// why an unchanged value skips the duplicate check.
				Set ids = MiscUtils.enumerationToSet(doc.getIdentifiers());
				// This reads as (changed and already used) or not a valid XML Name. For example,
				// changing "x1" to an ID another element already has fails, while keeping "x1"
				// passes as long as it is a valid Name.
				if (!strValue.equals(oldValue) && ids.contains(strValue) || !XMLChar.isValidName(strValue)) {
					toolTip = "New value is not a valid, unique ID!";
				}
				// falls through to the NMTOKEN check
			}
			// ID values also get this check. A value that is not a valid NMTOKEN replaces the ID
			// message with the NMTOKEN one.
			case AttDef.NMTOKEN:
			case AttDef.NMTOKENS: {
				// check for valid NMTOKEN
				if (!XMLChar.isValidNmtoken(strValue)) {
					toolTip = "New value is not a valid NMTOKEN!";
				}
				break;
			}
			}

			// Clears the tooltip on success and shows the reason on failure.
			textField.setToolTipText(toolTip);
			if (toolTip == null) {
				b = true;
				value = strValue;
				fireEditingStopped();
			} else {
				// No editing-stopped event is fired, so the table keeps the editor open with the
				// rejected text.
				textField.setBorder(new LineBorder(Color.red));
			}

			return b;
		}

		/**
		 * Returns the value stored by the last successful stopCellEditing, or null if this edit
		 * was never accepted.
		 */
		@Override
		public Object getCellEditorValue() {
			return value;
		}
	}
}
