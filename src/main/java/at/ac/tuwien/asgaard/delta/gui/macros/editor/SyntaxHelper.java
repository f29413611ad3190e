package at.ac.tuwien.asgaard.delta.gui.macros.editor;

import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

class SyntaxHelper {
    /** GMT-macros root-tag */
    public static final String GMTMACROS = "gmt-macros";

    /** macros-def root-tag */
    public static final String MACROSDEF = "macros-def";

    /** macro-tag */
    public static final String MACRO = "macro";

    /** macros-group-tag */
    public static final String MACROSGROUP = "macros-group";

    /** attribute-ref-tag */
    public static final String ATTRIBUTEREF = "attribute-ref";

    /** comment-node-tag */
    public static final String COMMENTNODE = "comment-node";

    /** text-node-tag */
    public static final String TEXTNODE = "text-node";

    /** macro-include-tag */
    public static final String MACROINCLUDE = "macro-include";

    /** element-ref-tag */
    public static final String ELEMENTREF = "element-ref";

    /** constant-def-tag */
    public static final String CONSTANTDEF = "constant-def";

    /** gmtlink-tag */
    public static final String GMTLINK = "DELTA-LINK";

    /** gmtlinext-tag */
    public static final String GMTLINKEXT = "DELTA-LINK_EXT";

    /** structure-def-tag */
    public static final String STRUCTUREDEF = "structure-def";

    /** group-tag */
    public static final String GROUP = "group";

    /** group-include-tag */
    public static final String GROUPINCLUDE = "group-include";

    /** group-link-tag */
    public static final String GROUPLINK = "group-link";

    /** label-tag */
    public static final String LABEL = "label";

    /** macro-ref-tag */
    public static final String MACROREF = "macro-ref";

    /** separator-tag */
    public static final String SEPARATOR = "separator";

    /** single-element-ref-tag */
    public static final String SINGLEELEMENTREF = "single-element-ref";

    /**
     * Creates a JComboBox with appropriate options for the given attribute in
     * the given node.
     *
     * @param _node the node
     * @param _attr an attribute defined in the node
     * @param _gui the gui object
     * @param _parser the parser object
     *
     * @return the created JComboBox
     */
    public static JComboBox getJComboBox(Node _node, String _attr, GUI _gui,
        Parser _parser) {
        // The box built here is always replaced or discarded below; only the instance made from
        // _list is ever returned.
        JComboBox _comboBox = new JComboBox();
        Object[] _list = null;

        String _nodeName = _node.getNodeName();

        // Macro-ref offers every macro name, including the current one, sorted alphabetically.
        if (_nodeName.equals(MACROREF) && _attr.equals("name")) {
            _list = Parser.macroNames.toArray();
            Arrays.sort(_list);
        } else if (_nodeName.equals(MACROINCLUDE) && _attr.equals("name")) {
            // Include all macros except the macro itself
            final ArrayList _namesList = new ArrayList(Parser.macroNames);
            Element _curMacro = (Element) _parser.macro_hash.get(
                new Integer(_gui.currentMacroListIndex));

            // The current macro is looked up by its list index and its descriptive value removed,
            // so a macro cannot include itself; if no other macro exists the method returns null
            // instead of an empty box.
            _namesList.remove(getDescriptiveValue(_curMacro));

            _list = _namesList.toArray();
            Arrays.sort(_list);

            // The emptiness check comes after sorting, so an empty name list still costs the copy
            // and sort before null is returned; callers must treat null as "no choices offered".
            if (_namesList.isEmpty()) {
                return null;
            }
        } else if (_nodeName.equals(GROUPINCLUDE) && _attr.equals("name")) {
            // Include all groups except the group itself
            final ArrayList _namesList = new ArrayList(Parser.groupNames);
            // The current group is looked up by its tree node; its descriptive value is removed so
            // a group cannot include itself. With only one group defined the list becomes empty
            // and null is returned.
            Element _curGroup = (Element) _parser.group_hash.get(_gui.currentGroupTN);

            _namesList.remove(getDescriptiveValue(_curGroup));

            _list = _namesList.toArray();
            Arrays.sort(_list);

            if (_namesList.isEmpty()) {
                return null;
            }
        } else if (_nodeName.equals(GROUPLINK) && _attr.equals("name")) {
            // Include all groups except:
            // - The group itself
            final ArrayList _namesList = new ArrayList(Parser.groupNames);
            // Same rule as group-include: the group being edited is removed from the candidates,
            // and null is returned when no other group remains.
            Element _curGroup = (Element) _parser.group_hash.get(_gui.currentGroupTN);

            _namesList.remove(getDescriptiveValue(_curGroup));

            _list = _namesList.toArray();
            Arrays.sort(_list);

            if (_namesList.isEmpty()) {
                return null;
            }
        } else if (_nodeName.equals(ELEMENTREF) && _attr.equals("name")) {
            // Without loaded DTD elements the list stays null and no combo box is built, so the
            // attribute is left as free text.
            if (Parser.dtdElementsMap != null) {
                _list = Parser.dtdElementsMap.keySet().toArray();
                Arrays.sort(_list);
            }
        } else if (_nodeName.equals(ATTRIBUTEREF) && _attr.equals("name")) {
            if (Parser.dtdElementsMap != null) {
                // Attribute choices depend on the parent element, so the parent node is passed,
                // not the attribute-ref node itself.
                _list = Parser.getValidAttributeNames(_node.getParentNode())
                            .toArray();
                Arrays.sort(_list);
            }
        } else if (_nodeName.equals(SINGLEELEMENTREF) && _attr.equals("name")) {
            if (Parser.dtdElementsMap != null) {
                _list = Parser.dtdElementsMap.keySet().toArray();
                Arrays.sort(_list);
            }
        } else if (_attr.equals("standalone")) {
            _list = new Object[] { "yes", "no" };
        }

        // Null is returned whenever no rule matched, for example an unknown attribute or missing
        // DTD data; a non-null result always holds at least one entry except in the DTD-based
        // branches.
        if (_list != null) {
            _comboBox = new JComboBox(_list);
        } else {
            _comboBox = null;
        }

        return _comboBox;
    }

    /**
     * Returns a list of the allowed attribute definitions in the given element.
     *
     * @param _nodeName the node name of the element
     *
     * @return the attribute definitions
     */
    public static ArrayList getAttributes(String _nodeName) {
        ArrayList _attrs = new ArrayList();
        // The name is lower-cased before matching, so "MACRO" and "macro" yield the same
        // attributes; the DELTA-LINK tags are upper case and therefore never match here and get an
        // empty list.
        _nodeName = _nodeName.toLowerCase();

        if (_nodeName.equals(MACROSGROUP)) {
            _attrs.add(new GMTAttr("name", "cdata", "optional"));
            _attrs.add(new GMTAttr("description", "cdata", "optional"));
        } else if (_nodeName.equals(MACRO)) {
            _attrs.add(new GMTAttr("name", "id", "required"));
            _attrs.add(new GMTAttr("description", "cdata", "optional"));
            // The trailing true marks attributes whose value comes from a combo box in
            // getJComboBox, such as standalone and the various name references.
            _attrs.add(new GMTAttr("standalone", "boolean", "optional", true));
        } else if (_nodeName.equals(ATTRIBUTEREF)) {
            _attrs.add(new GMTAttr("name", "nmtoken", "required", true));
            // The hint text lists the placeholder forms the value may contain; it is shown to the
            // user, not parsed here.
            _attrs.add(new GMTAttr("value", "cdata", "required", false,
                    "Options: %INPUT% %TEXT% %DATE% %TIME% %USER% %LINKID% $CONST_NAME$ #COUNTERNAME#"));
            _attrs.add(new GMTAttr("default-value", "cdata", "optional"));
        } else if (_nodeName.equals(COMMENTNODE)) {
            _attrs.add(new GMTAttr("value", "cdata", "required"));
            _attrs.add(new GMTAttr("default-value", "cdata", "optional"));
        } else if (_nodeName.equals(CONSTANTDEF)) {
            _attrs.add(new GMTAttr("name", "cdata", "required"));
            _attrs.add(new GMTAttr("value", "cdata", "required"));
        } else if (_nodeName.equals(ELEMENTREF)) {
            _attrs.add(new GMTAttr("name", "cdata", "required", true));
        } else if (_nodeName.equals(MACROINCLUDE)) {
            _attrs.add(new GMTAttr("name", "idref", "required", true));
        } else if (_nodeName.equals(TEXTNODE)) {
            _attrs.add(new GMTAttr("value", "cdata", "required"));
            _attrs.add(new GMTAttr("default-value", "cdata", "optional"));
        } else if (_nodeName.equals(GROUP)) {
            _attrs.add(new GMTAttr("name", "cdata", "required"));
            _attrs.add(new GMTAttr("description", "cdata", "optional"));
        } else if (_nodeName.equals(GROUPINCLUDE)) {
            _attrs.add(new GMTAttr("name", "cdata", "required", true));
            _attrs.add(new GMTAttr("label", "cdata", "optional"));
        } else if (_nodeName.equals(GROUPLINK)) {
            _attrs.add(new GMTAttr("name", "cdata", "required", true));
            _attrs.add(new GMTAttr("label", "cdata", "optional"));
            _attrs.add(new GMTAttr("description", "cdata", "optional"));
        } else if (_nodeName.equals(LABEL)) {
            _attrs.add(new GMTAttr("text", "cdata", "required"));
            _attrs.add(new GMTAttr("description", "cdata", "optional"));
        } else if (_nodeName.equals(MACROREF)) {
            _attrs.add(new GMTAttr("name", "idref", "required", true));
            _attrs.add(new GMTAttr("label", "cdata", "optional"));
        } else if (_nodeName.equals(SINGLEELEMENTREF)) {
            _attrs.add(new GMTAttr("name", "nmtoken", "required", true));
            _attrs.add(new GMTAttr("description", "cdata", "optional"));
            _attrs.add(new GMTAttr("standalone", "boolean", "optional", true));
        }

        // Unknown element names give an empty list, never null.
        return _attrs;
    }

    /**
     * Creates the popup menu for the MG tree.
     *
     * @param _node the node of the selected element
     * @param _gui the gui object
     *
     * @return the popup menu
     */
    public static JPopupMenu getMGTreePopup(Node _node, GUI _gui) {
        JPopupMenu _popup = new JPopupMenu();

        // Adding is always offered; Remove appears only when a node is selected.
        _popup.add(_gui.addMGAction);

        if (_node != null) {
            _popup.addSeparator();
            _popup.add(_gui.removeMGAction);
        }

        return _popup;
    }

    /**
     * Creates the popup menu for the macro list.
     *
     * @param _node the node of the selected element
     * @param _gui the gui object
     *
     * @return the popup menu
     */
    static JPopupMenu getMacroListPopup(Node _node, GUI _gui) {
        JPopupMenu _popup = new JPopupMenu();

        JMenu _addMenu = new JMenu("Add");
        _addMenu.add(_gui.addMGToMGContentAction);
        _addMenu.add(_gui.addMacroAction);
        _popup.add(_addMenu);

        // Remove depends on the selected kind: a macro or a macros-group; other nodes get only the
        // separator.
        if (_node != null) {
            _popup.addSeparator();

            if (_node.getNodeName().equals(MACRO)) {
                _popup.add(_gui.removeMacroAction);
            } else if (_node.getNodeName().equals(MACROSGROUP)) {
                _popup.add(_gui.removeMGFromMGContentAction);
            }
        }

        return _popup;
    }

    /**
     * Creates the popup menu for the list of all shown macros.
     *
     * @param _node the node of the selected element
     * @param _gui the gui object
     *
     * @return the popup menu
     */
    static JPopupMenu getAllMacrosShownPopup(Node _node, GUI _gui) {
        JPopupMenu _popup = new JPopupMenu();

        // Only macro nodes get a Remove entry; for anything else the popup is empty.
        if ((_node != null) && _node.getNodeName().equals(MACRO)) {
            _popup.add(_gui.removeMacroAction);
        }

        return _popup;
    }

    /**
     * Creates the popup menu for the element tree.
     *
     * @param _node the node of the selected element
     * @param _gui the gui object
     *
     * @return the popup menu
     */
    static JPopupMenu getElementTreePopup(Node _node, GUI _gui) {
        // With nothing selected no menu is shown at all, so callers must handle a null result.
        if (_node != null) {
            JPopupMenu _popup = new JPopupMenu();
            String _elementTag = _node.getNodeName();

            JMenu _addMenu = new JMenu("Add");

            // Macros and element-refs share most child actions; element-ref adds attribute-ref,
            // macro adds constant-def, matching getPossibleChildren.
            if (_elementTag.equals(MACRO)) {
                _addMenu.add(_gui.addConstantdefAction);
                _addMenu.add(_gui.addCommentnodeAction);
                _addMenu.add(_gui.addElementrefAction);
                _addMenu.add(_gui.addGmtlinkAction);
                _addMenu.add(_gui.addGmtlinkextAction);
                _addMenu.add(_gui.addMacroincludeAction);
                _addMenu.add(_gui.addTextnodeAction);
            } else if (_elementTag.equals(ELEMENTREF)) {
                _addMenu.add(_gui.addAttributerefAction);
                _addMenu.add(_gui.addCommentnodeAction);
                _addMenu.add(_gui.addElementrefAction);
                _addMenu.add(_gui.addGmtlinkAction);
                _addMenu.add(_gui.addGmtlinkextAction);
                _addMenu.add(_gui.addMacroincludeAction);
                _addMenu.add(_gui.addTextnodeAction);
            }

            if (_addMenu.getItemCount() > 0) {
                _popup.add(_addMenu);

                // A macro gets no Remove item here, so the separator is added only when Remove
                // will follow it.
                if (!_elementTag.equals(SyntaxHelper.MACRO)) {
                    _popup.addSeparator();
                }
            }

            // Macros are removed from the macro list popup instead, so this tree offers Remove
            // only for their content elements.
            if (!_elementTag.equals(SyntaxHelper.MACRO)) {
                JMenuItem _deleteItem = new JMenuItem("Remove");
                _deleteItem.addActionListener(_gui.removeElementAction);
                _popup.add(_deleteItem);
            }

            return _popup;
        }

        return null;
    }

    /**
     * Creates the popup menu for the group tree.
     *
     * @param _node the node of the selected element
     * @param _gui the gui object
     *
     * @return the popup menu
     */
    static JPopupMenu getGroupTreePopup(Node _node, GUI _gui) {
        JPopupMenu _popup = new JPopupMenu();

        // Adding a group is always offered; Remove appears only when a node is selected.
        _popup.add(_gui.addGroupAction2);

        if (_node != null) {
            _popup.addSeparator();
            _popup.add(_gui.removeGroupAction);
        }

        return _popup;
    }

    /**
     * Creates the popup menu for the group contents list.
     *
     * @param _isRoot root node is selected?
     * @param _gui the gui object
     * @param _node the node of the selected element
     * @param _allMGASShown whether all macros are shown; disables "Show Macro"
     *
     * @return the popup menu
     */
    static JPopupMenu getGCListPopup(boolean _isRoot, GUI _gui,
        Node _node, boolean _allMGASShown) {
        JPopupMenu _popup = new JPopupMenu();
        JMenuItem _menuItem;

        JMenu _addMenu;

        // Show Macro appears only for macro-ref entries and is disabled when all macros are
        // already shown.
        if ((_node != null) && _node.getNodeName().equals(MACROREF)) {
            _menuItem = new JMenuItem("Show Macro");
            _menuItem.addActionListener(_gui.showMacroAction);

            if (_allMGASShown) {
                _menuItem.setEnabled(false);
            }

            _popup.add(_menuItem);
        }

        _addMenu = new JMenu("Add");

        if (_isRoot) {
            _addMenu.add(_gui.addGroupAction);
            _addMenu.add(_gui.addGroupincludeAction);
            _addMenu.add(_gui.addGrouplinkAction);
            _addMenu.add(_gui.addLabelAction);
            _addMenu.add(_gui.addMacrorefAction);
            _addMenu.add(_gui.addSeparatorAction);
            _addMenu.add(_gui.addSingleelementrefAction);
        } else {
            _addMenu.add(_gui.addGroupAction);
            _addMenu.add(_gui.addGroupincludeAction);
            _addMenu.add(_gui.addGrouplinkAction);
            _addMenu.add(_gui.addLabelAction);
            _addMenu.add(_gui.addMacrorefAction);
            _addMenu.add(_gui.addSeparatorAction);
            _addMenu.add(_gui.addSingleelementrefAction);
        }

        _popup.add(_addMenu);

        _popup.addSeparator();

        _menuItem = new JMenuItem("Remove");

        // Remove is always present so the menu layout stays fixed, but it is disabled when nothing
        // is selected.
        if (_node == null) {
            _menuItem.setEnabled(false);
        }

        _menuItem.addActionListener(_gui.removeStructureElementAction);
        _popup.add(_menuItem);

        return _popup;
    }

    /**
     * Returns the value of the descriptive attribute in the passed element.
     *
     * @param _element the element node
     *
     * @return the descriptive value
     */
    public static String getDescriptiveValue(Element _element) {
        // Labels are the only element described by their text attribute; every other element is
        // described by name.
        String _nodeName = _element.getNodeName();

        if (_nodeName.equals(LABEL)) {
            return _element.getAttribute("text");
        }
        String _value = _element.getAttribute("name").trim();

        // For macros-groups where the name attribute doesn't exist, the
        // description needs to be taken as value.
        if ((_value.length() == 0) && _nodeName.equals(MACROSGROUP)) {
            // A macros-group may be anonymous, so its description stands in for the name; for
            // example name="" and description=" Misc " yields "Misc".
            _value = _element.getAttribute("description").trim();
        }

        // Both getAttribute results are trimmed, so whitespace-only values count as empty and ""
        // is returned rather than null.
        if (_value.length() == 0) {
            // This way we don't have to return null, since null values
            // may cause NullPointerException at some places.
            return "";
        }

        return _value;
    }

    /**
     * Returns the name of the attribute to a specific element needed for
     * returning a descriptive value of that node.
     *
     * @param _elementName the element name
     *
     * @return the descriptive attribute
     *
     * @see SyntaxHelper#getDescriptiveValue(Element _element)
     */
    public static String getDescriptiveAttribute(String _elementName) {
        // This mapping must match getDescriptiveValue and getAttributes: the returned attribute is
        // the one shown as the node's label. Labels use text, comment and text nodes use value,
        // the rest use name.
        if (_elementName.equals(MACROSGROUP)) {
            return "name";
        }

        if (_elementName.equals(MACRO)) {
            return "name";
        }

        if (_elementName.equals(ATTRIBUTEREF)) {
            return "name";
        }

        if (_elementName.equals(COMMENTNODE)) {
            return "value";
        }

        if (_elementName.equals(CONSTANTDEF)) {
            return "name";
        }

        if (_elementName.equals(ELEMENTREF)) {
            return "name";
        }

        if (_elementName.equals(MACROINCLUDE)) {
            return "name";
        }

        if (_elementName.equals(TEXTNODE)) {
            return "value";
        }

        if (_elementName.equals(GROUP)) {
            return "name";
        }

        if (_elementName.equals(GROUPINCLUDE)) {
            return "name";
        }

        if (_elementName.equals(GROUPLINK)) {
            return "name";
        }

        if (_elementName.equals(LABEL)) {
            return "text";
        }

        if (_elementName.equals(MACROREF)) {
            return "name";
        }

        if (_elementName.equals(SINGLEELEMENTREF)) {
            return "name";
        }

        // Null for any other tag, including separator and the DELTA-LINK tags, which carry no
        // descriptive attribute.
        return null;
    }

    /**
     * Returns the names of all elements that could appear inside a macro
     * definition.
     *
     * @return the macro elements
     */
    public static ArrayList getElements() {
        // Every call returns a fresh list, so callers may change it without affecting later calls.
        final ArrayList _elements = new ArrayList();

        _elements.add(ATTRIBUTEREF);
        _elements.add(COMMENTNODE);
        _elements.add(CONSTANTDEF);
        _elements.add(ELEMENTREF);
        _elements.add(SyntaxHelper.GMTLINK);
        _elements.add(SyntaxHelper.GMTLINKEXT);
        _elements.add(MACROINCLUDE);
        _elements.add(TEXTNODE);

        return _elements;
    }

    /**
     * Returns the names of all elements that could appear inside a structure
     * definition.
     *
     * @return the structure elements
     */
    public static ArrayList getStructureElements() {
        final ArrayList _structElements = new ArrayList();

        _structElements.add(GROUP);
        _structElements.add(GROUPINCLUDE);
        _structElements.add(GROUPLINK);
        _structElements.add(LABEL);
        _structElements.add(MACROREF);
        _structElements.add(SEPARATOR);
        _structElements.add(SINGLEELEMENTREF);

        return _structElements;
    }

    /**
     * Returns the names of all children that may appear as child of a certain
     * given element.
     *
     * @param _nodeName the name of the parent node
     *
     * @return the child element names
     */
    public static ArrayList getPossibleChildren(String _nodeName) {
        // Only macro and element-ref may have children; any other name gives an empty list.
        // Attribute-ref is allowed only under element-ref, constant-def only directly under a
        // macro.
        ArrayList _children = new ArrayList();

        if (_nodeName.equals(MACRO)) {
            _children.add(CONSTANTDEF);
            _children.add(ELEMENTREF);
            _children.add(COMMENTNODE);
            _children.add(GMTLINK);
            _children.add(GMTLINKEXT);
            _children.add(MACROINCLUDE);
            _children.add(TEXTNODE);
        } else if (_nodeName.equals(ELEMENTREF)) {
            _children.add(ATTRIBUTEREF);
            _children.add(COMMENTNODE);
            _children.add(ELEMENTREF);
            _children.add(GMTLINK);
            _children.add(GMTLINKEXT);
            _children.add(MACROINCLUDE);
            _children.add(TEXTNODE);
        }

        return _children;
    }
}
