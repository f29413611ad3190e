package at.ac.tuwien.asgaard.delta.gui.macros;

import at.ac.tuwien.asgaard.util.xml.dtd.DTDHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractListModel;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Model for the list in the MacroWindow, implementing a tree structure.
 */
final class MacrosListModel extends AbstractListModel {
    // ----------------------------------------------------------------
    // Stores all items of this list.
    private final List<MacrosListItem> listData;
    // The "packed" items of the {@link #listData} at any time.
    private MacrosListItem[] items;
    // Stores, if this is an outer list (0), a first-level group list (1)
    // or any further nested group list (> 1).
    private final int level;
    // The current count of items in the list.
    private int itemCount;
    // Is true iff this list contains Groups.
    private boolean hasGroup;

    // ----------------------------------------------------------------

    private MacrosListModel(int level) {
        // This constructor is used only for the top level and for group children. A model's level
        // never changes after construction.
        this.level = level;
        this.listData = new ArrayList<MacrosListItem>();
        this.itemCount = 0;
        this.hasGroup = false;
    }

    /** Creates a new top-level list model for the macros GUI, then initializes nesting. */
    MacrosListModel(DTDHelper dtdHelper, Node rootNode, Map<String, Element> macros,
                    Collection<String> macroRefsNotFound) {
        this(0);
        // Group names act as keys here, so if two groups share a name, the later one in document
        // order wins for every link.
        Map<String, MacrosListItem> groups = new HashMap<String, MacrosListItem>();
        List groupLinks = new LinkedList<MacrosListItem>();
        // The top-level list has no parent group, which is why items at level 0 return null from
        // getParent().
        traverseStructureXMLNodes(dtdHelper, rootNode, macros, null, groups, groupLinks, level, macroRefsNotFound);
        // associate group links with groups
        for (MacrosListItem.GroupLink gl : (List<MacrosListItem.GroupLink>) groupLinks) {
            gl.setLinkToGroup((MacrosListItem.Group) groups.get(gl.getLinkToGroupName()));
        }
    }

    /**
     * Recursively traverse the given root node and attached children,
     * and store all found groups, elements, and macros in the underlying
     * {@link #listData} object, so that it describes all groups and their
     * contents.
     * @param dtdHelper the DTD helper, to determine insert positions
     * @param rootNode the node whose children make up the current list
     * @param macros the map from names to XML element definitions for macros
     * @param parent the parent group of this list
     * @param groups an empty map which will be filled with all groups encountered in the given root node
     * @param groupLinks an empty list which will be filled with all group links encountered in the given root node
     * @param level the level of the current list, 0 for the top level
     * @param macroRefsNotFound an empty collection which will be filled with macro references
     *                          which were not found in the given macros dictionary
     */
    private void traverseStructureXMLNodes(DTDHelper dtdHelper, Node rootNode, Map<String, Element> macros,
                                           MacrosListItem.Group parent,
                                           Map<String, MacrosListItem> groups, List<MacrosListItem> groupLinks,
                                           int level, Collection<String> macroRefsNotFound) {
        if (rootNode == null) return;

        // Each model fills its own list once. Re-running this method discards the earlier items.
        listData.clear();  // drop any old items
        for (Node childNode = rootNode.getFirstChild(); childNode != null; childNode = childNode.getNextSibling()) {
            if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                Element element = (Element) childNode;
                String nodeName = element.getTagName();
                if (nodeName.equals("separator")) {
                    listData.add(MacrosListItem.SEPARATOR);
                } else if (nodeName.equals("label")) {
                    String labelText = element.getAttribute("text");
                    if (labelText.equals("")) continue; // LABEL needs a text
                    listData.add(new MacrosListItem.Label(element, labelText));
                }
                String name = element.getAttribute("name");
                // A name that is absent or empty skips groups, elements, macro refs and group
                // links without any notice.
                if (name.equals("")) continue; // the remaining item types need a name

                if (nodeName.equals("group")) {
                    // The child model is one level deeper than this one and is filled recursively
                    // before the loop continues. The groups map and groupLinks list are shared
                    // across all depths.
                    MacrosListModel mlm = new MacrosListModel(level + 1);
                    MacrosListItem.Group group = new MacrosListItem.Group(name, element, mlm, parent);
                    listData.add(group);
                    // this list contains at least one group
                    hasGroup = true;
                    groups.put(group.getName(), group);
                    mlm.traverseStructureXMLNodes(dtdHelper, element, macros, group, groups, groupLinks, mlm.level, macroRefsNotFound);
                } else if (nodeName.equals("element")) {
                    int insertPos = -1;
                    // Without an initialized DTD helper, every element starts as not insertable
                    // (-1). resetMacroListItems can update the positions later.
                    if (dtdHelper.isElementInitialized()) {
                        try {
                            // The insert position is computed from the element definition's first
                            // child node, which must be the node to insert.
                            insertPos = dtdHelper.getInsertIndexForNode(element.getFirstChild());
                        } catch (Exception ex) {
                            // the element stays not insertable
                        }
                    }
                    listData.add(new MacrosListItem.Element(name, element, insertPos, parent));
                } else if (nodeName.equals("macro-ref")) {
                    Element macroRef = macros.get(name);
                    if (macroRef != null) {
                        int insertPos = -1;
                        if (dtdHelper.isElementInitialized()) {
                            try {
                                insertPos = dtdHelper.getInsertIndexForMacro(macroRef);
                            } catch (Exception ex) {
                                // the macro stays not insertable
                            }
                        }
                        // get "label" attribute from the macro reference, if it exists
                        String labelName = element.getAttribute("label").trim();
                        if (!labelName.equals("")) {
                            name = labelName;
                        }
                        // Each reference builds a new Macro from the shared definition. Its
                        // constructor strips constant defs from that definition, as noted in
                        // Macro.
                        listData.add(new MacrosListItem.Macro(name, macroRef, insertPos, parent));
                    } else {
                        System.out.println("Macro \"" + name + "\" referenced in group \"" + parent
                                + "\", but not found!");
                        // Missing macros are reported to the caller and skipped. No placeholder
                        // item is added.
                        macroRefsNotFound.add(name);
                    }
                } else if (nodeName.equals("group-link")) {
                    // add this list item with a reference to group "name" to the current list
                    MacrosListItem.GroupLink groupLink = new MacrosListItem.GroupLink(name, element, parent);
                    listData.add(groupLink);
                    // save in the given list which will be later attributed
                    // with references to the according groups
                    groupLinks.add(groupLink);
                }
            }
        }

        // populate the items array used later for display
        items = new MacrosListItem[listData.size()];
        listData.toArray(items);

        // count the items in this group
        itemCount = items.length;

        // For an empty list this fires the interval 0 to -1.
        fireIntervalAdded(this, 0, items.length - 1);
    }

    /**
     * Resets the macro list item's insert positions
     * after the <tt>structure.xml</tt> file has been cleaned,
     * or after any other changes to it.
     * If the insert index for an element changes, the element's insert
     * index is set to the new value.<br>
     * <b>Note:</b> the given helper should be well initialized, which
     * means it contains the <tt>DTDStructureTree</tt> and the current
     * <tt>Document</tt> (so that method calls to <tt>getInsertIndexFor...()</tt>
     * will be successful).
     *
     * @param dtdHelper the DTD helper data access, used to determine insertablePositions
     */
    void resetMacroListItems(DTDHelper dtdHelper) {
        boolean changed = false;
        // The walk recurses into every child group, so one call on the top model updates the whole
        // tree.
        for (int i = 0; i < itemCount; i++) {
            MacrosListItem item = items[i];
            if (item.isGroup()) {
                MacrosListModel childListModel = ((MacrosListItem.Group) item).getMacrosListModel();
                childListModel.resetMacroListItems(dtdHelper);
            } else if (item instanceof MacrosListItem.Element) {
                int newInsertPos = -1;
                // A null or uninitialized helper resets every element and macro to not insertable
                // (-1). Unlike the traversal, exceptions from the helper are not caught here.
                if (dtdHelper != null && dtdHelper.isElementInitialized()) {
                    // isElement() is true only for TYPE_ELEMENT, so Macro, which is also an
                    // Element subclass, takes the macro branch.
                    if (item.isElement()) {  // (this is not a Macro)
                        newInsertPos = dtdHelper.getInsertIndexForNode(item.getXMLElement().getFirstChild());
                    } else {
                        newInsertPos = dtdHelper.getInsertIndexForMacro(item.getXMLElement());
                    }
                }
                if (newInsertPos != ((MacrosListItem.Element) item).getInsertablePosition()) {
                    changed = true;
                    ((MacrosListItem.Element) item).setInsertablePosition(newInsertPos);
                }
            }
        }
        // Only one change event is fired per list, covering all rows. Nested groups fire on their
        // own models.
        if (changed)
            fireContentsChanged(this, 0, itemCount - 1);
    }

    /**
     * Returns the index of the given macros list item in this list,
     * or <code>-1</code> if the given object is not a macros list item
     * contained in this list.
     *
     * @param o a macros list item
     * @return the given item's position in this list
     */
    int indexOf(Object o) {
        // Lookup uses MacrosListItem.equals, so it returns the first item with the same type, name
        // and parent, not necessarily the same instance.
        return o instanceof MacrosListItem ? listData.indexOf(o) : -1;
    }

    /** Returns {@link #level} */
    int getLevel() {
        return level;
    }

    /** Returns item number <code>index</code> from {@link #items}. */
    MacrosListItem getItemAt(int index) {
        return items[index];
    }

    /** Returns {@link #hasGroup}. */
    boolean hasGroup() {
        return hasGroup;
    }

    // ----------------------------------------------
    // AbstractListModel implementations

    public int getSize() {
        return itemCount;
    }

    public Object getElementAt(int index) {
        return items[index];
    }
}
