package at.ac.tuwien.asgaard.delta.gui.macros;

import at.ac.tuwien.asgaard.delta.gui.macros.images.MacrosImages;
import at.ac.tuwien.asgaard.util.MiscUtils;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;

import org.w3c.dom.NodeList;

/**
 * Base class representing an "item" in a list in the macros GUI window.
 * Subclasses either represent an <em>element in the target schema</em>,
 * a <em>macro</em> to be inserted into the file,
 * a <em>group</em> of either elements or macros,
 * a <em>group link</em> in order to
 *  use a group in multiple places of the GUI tree, or
 * a <em>label</em> or <em>separator</em>, which are no real features,
 * but just displayed in the GUI.
 */
public class MacrosListItem {
    /**
     * The type codes are ordered on purpose: isLabel() treats every value from TYPE_LABEL upward
     * as a label or separator, and equals() and the comparator's type sort rely on numeric order.
     * Keep TYPE_LABEL and TYPE_SEPARATOR as the two highest values, and append any new type before
     * them.
     */
    public static final int TYPE_ELEMENT = 0;
    public static final int TYPE_MACRO = 1;
    public static final int TYPE_ATTR_MACRO = 2;
    public static final int TYPE_GROUP = 3;
    public static final int TYPE_GROUP_LINK = 4;
    public static final int TYPE_LABEL = 5;
    public static final int TYPE_SEPARATOR = 6;
    /**
     * Column width passed to MiscUtils.wrapString for every tool tip description in this file.
     */
    private static final int MAX_TOOLTIP_LINE_WIDTH = 75;

    // ----------------------------------------------
    // strings for this item

    /** The name to be displayed in the GUI. */
    protected String name;

    /**
     * The description of this macro item,
     * taken from the <em>description</em> attribute.
     */
    protected final String description;

    /**
     * The Tool Tip text to show when hovering over this
     * macro list item in the GUI. Created from the
     * <em>description</em> attribute.
     *
     * @see #toolTipTextVerbose
     */
    protected String toolTipText;

    /**
     * Contains the same text as {@link #toolTipText},
     * plus additional messages describing if this macro is currently insertable,
     * and why (or why not). Shown only on request.
     *
     * @see #toolTipText
     */
    protected String toolTipTextVerbose;

    // ----------------------------------------------

    /** The XML element specifying this macro list item. */
    protected final org.w3c.dom.Element xmlElement;

    // ----------------------------------------------

    /** The type of this node, see the TYPE_* constants in this class. */
    protected final int type;

    // ----------------------------------------------

    /** This list items' hierarchical parent, the enclosing group. */
    protected final Group parent;

    /** The hierarchy level, 0 for the top. */
    protected final int level;

    // ----------------------------------------------
    // static constants

    /** The only instance of the separator list item. */
    public static final MacrosListItem SEPARATOR = new MacrosListItem(TYPE_SEPARATOR, null, null, null);

    // ----------------------------------------------

    /**
     * Creates a new macros list item.
     * Should only be used internally,
     * available objects should be found in the subclasses.
     * @param type the type of this list item, see <code>TYPE_*</code> constants
     * @param name this items' name, to be shown in the GUI
     * @param element the associated XML definition, used
     *  for the description
     * @param parent this list items' hierarchical parent, the enclosing group
     */
    protected MacrosListItem(int type, String name, org.w3c.dom.Element element, Group parent) {
        // The separator singleton is built with a null name, element and parent, so every field
        // set here must tolerate nulls for TYPE_SEPARATOR.
        this.type = type;
        this.name = name;
        this.xmlElement = element;
        this.parent = parent;
        // Items without an XML element get a null description, not an empty one. Subclasses that
        // call description.length() therefore always need a non-null element.
        this.description = xmlElement == null ? null : xmlElement.getAttribute("description").trim();
        // The level comes from the parent group's child list model, which is created with the
        // enclosing model's level plus one. A top-level item is 0, and an item inside a
        // first-level group is 1.
        this.level = (parent == null) ? 0 : parent.macrosListModel.getLevel();
    }

    /** @return the name of this list item to be displayed in the GUI */
    public final String getName() {
        return name;
    }

    /** @return the type of this list item, see the <code>TYPE_*</code> constants */
    public final int getType() {
        return type;
    }

    /** @return the XML element specifying this macro list item */
    public final org.w3c.dom.Element getXMLElement() {
        return xmlElement;
    }

    /** @return this macro list items' description */
    public final String getDescription() {
        return description;
    }

    /**
     * @return the Tool Tip text to be shown in the GUI,
     * or <code>null</code> if no Tool Tip should be shown
     * @see #getToolTipTextVerbose()
     */
    public String getToolTipText() {
        return toolTipText;
    }

    /**
     * @return the verbose Tool Tip text to be shown in the GUI,
     * or <code>null</code> if no Tool Tip should be shown
     * @see #getToolTipText()
     */
    public String getToolTipTextVerbose() {
        return toolTipTextVerbose;
    }

    /** Returns a short text description for this macro to show in the text description panel in the macro window. */
    public String getShortDescription() {
        return "";
    }

    /** Returns a short HTML text description for this macro to show in the text description panel in the macro window. */
    public String getShortHTMLDescription() {
        return "";
    }

    /** Returns the icon to show in the macros list in the macro window. */
    public Icon getIcon() {
        return null;
    }

    /** @return whether this macro list item is an element */
    public final boolean isElement() {
        return type == TYPE_ELEMENT;
    }

    /** @return whether this macro list item is a macro */
    public final boolean isMacro() {
        return type == TYPE_MACRO;
    }

    /** @return whether this macro list item is a group */
    public final boolean isGroup() {
        return type == TYPE_GROUP;
    }

    /** @return whether this macro list item is a label or a separator */
    public final boolean isLabel() {
        // This is true for both TYPE_LABEL and TYPE_SEPARATOR, because they are the highest type
        // codes.
        return type >= TYPE_LABEL;
    }

    /**
     * Returns if this macro list item is insertable
     *
     * @return <code>true</code> if and only if the given macro list item points to
     * a macro, or an element, which may be inserted into the <tt>structure.xml</tt>
     * file. For instance, you can't have a standalone <tt>&lt;address&gt;</tt>
     * element inserted into a <tt>&lt;PersName&gt;</tt> node.<br>
     * For convenience, this method returns always <code>false</code>
     * for groups and separators, even when some of their children apply
     * for the <code>true</code> state.
     */
    public boolean isInsertable() {
        return false;
    }

    /**
     * Returns the hierarchical <em>parent</em> of this menu item,
     * which is the <em>enclosing group</em>
     *
     * @return the enclosing group, or <code>null</code> if this item resides on the top level
     */
    public final Group getParent() {
        return parent;
    }

    /** Overrides {#link Object.toString() toString()}() to return just {@link #name}. */
    public final String toString() {
        return name;
    }

    /**
     * Overrides {#link Object.equals(Object) equals(Object)}().
     * Macro list items assembled from an identical XML definition shall be equal.
     */
    public final boolean equals(Object o) {
        // Instances of different subclasses may compare equal here, because only type, name and
        // parent decide equality.
        if (o == null) return false;
        if (!(o instanceof MacrosListItem)) return false;
        final MacrosListItem m = (MacrosListItem) o;
        if (type != m.type) return false;
        // Separators are equal by type alone, since their name and parent are null. Labels compare
        // by name only, because their parent is always null. All other types also compare their
        // parent chain recursively.
        if (type < TYPE_SEPARATOR) {
            // The name must be non-null for every type below TYPE_SEPARATOR, or this line throws
            // NullPointerException.
            if (!name.equals(m.name)) return false;
            if (type < TYPE_LABEL) {
                if (parent == null && m.parent != null
                        || parent != null && m.parent == null) return false;
                if (parent == null) return true;
                return parent.equals(m.parent);
            }
        }
        return true;
        // do not compare description and tooltip texts,
        // since they could be changed by the user later on
    }

    /**
     * Overrides {#link Object.hashCode() hashCode()}().
     * Macro list items assembled from an identical XML definition
     * shall have the same hash code.
     */
    public final int hashCode() {
        // The hash covers name, description, tool tip, type, XML element and parent, but equals()
        // compares only type, name and parent. Keep both methods in mind before changing either.
        // Calling this on SEPARATOR throws, because its name and XML element are null.
        return 29 * (29 * (29 * (29 * (29 * name.hashCode()
            + (description != null ? description.hashCode() : 0))
            + (toolTipText != null ? toolTipText.hashCode() : 0))
            + type)
            + xmlElement.hashCode())
            + (parent != null ? parent.hashCode() : 0);
    }

    // ====================================================================
    // ====================================================================
    // subclasses

    /** A text label shown at the top of a group. Labels are not inserted into the XML, just displayed in the GUI. */
    public static class Label extends MacrosListItem {
        /**
         * Creates a new label item.
         * @param element the XML element specifying this element,
         *  sets {@link #xmlElement}
         * @param text the text of this element,
         *  sets {@link #name}
         */
        public Label(org.w3c.dom.Element element, String text) {
            // Labels are always created without a parent, so their level is 0 and equals()
            // compares them by text only.
            super(TYPE_LABEL, text, element, null);
            // When the label has no description, toolTipText stays null and no tool tip is shown.
            if (description.length() != 0)
                toolTipText = MiscUtils.wrapString(description, "<br>&nbsp;&nbsp;&nbsp;", MAX_TOOLTIP_LINE_WIDTH, 13);
        }
    }

    // ====================================================================
    // ====================================================================

    /**
     * Item to link to a group.
     * Groups are referenced by their names, so a {@link GroupLink}
     * may be created before the {@link Group} it is pointing to.
     */
    public final static class GroupLink extends MacrosListItem {
        /**
         * The group this item links to,
         * or <code>null</code> if there is no such group.
         * Gets set when the top-level {@link MacrosListModel} is built.
         */
        private Group linkToGroup;

        /**
         * Name of the group to link to.
         * Groups are referenced by their names, so a {@link GroupLink}
         * may be created before the {@link Group} it is pointing to.
         */
        private final String linkToGroupName;

        /**
         * Creates a new macro group link item.
         * @param groupName the name of the group to reference by this element,
         *  also set for {@link #name}
         * @param element the XML element specifying this group link
         * @param parent the enclosing group for this item
         */
        public GroupLink(String groupName, org.w3c.dom.Element element, Group parent) {
            super(TYPE_GROUP_LINK, groupName, element, parent);
            // With no description, the plain tool tip is suppressed, and only the verbose text
            // names the linked group.
            if (description.length() == 0) {
                toolTipText = null;
                toolTipTextVerbose = "<html>&nbsp;<b>Link</b> to Group \"<i>" + groupName + "</i>\"";
            } else {
                toolTipText = toolTipTextVerbose = "<html>&nbsp;<b>Link</b> to Group \"<i>" + groupName + "</i>\"" +
                        "<br>&nbsp;<b>Description:</b> " +
                        MiscUtils.wrapString(description, "<br>&nbsp;&nbsp;&nbsp;", MAX_TOOLTIP_LINE_WIDTH, 13);
            }
            // The group name is kept separately because the displayed name may be replaced by the
            // label below. Resolution in MacrosListModel looks up groups by this original name.
            this.linkToGroupName = groupName;
            // getAttribute returns an empty string, not null, when the attribute is absent, so the
            // comparison below is enough.
            String labelName = element.getAttribute("label");
            if (!labelName.equals("")) {
                name = labelName;
            }
        }

        /** Returns {@link #linkToGroupName} */
        String getLinkToGroupName() {
            return linkToGroupName;
        }

        /** Sets {@link #linkToGroup} */
        void setLinkToGroup(Group linkToGroup) {
            // This is called once after the whole tree has been traversed, so links to groups
            // defined later in the file still resolve. If no group has the name, the link stays
            // null.
            this.linkToGroup = linkToGroup;
        }

        /**
         * Returns {@link #linkToGroup}, the group this item links to,
         * or <code>null</code> if there is no such group
         */
        public Group getLinkToGroup() {
            return linkToGroup;
        }

        /**
         * @return the icon to display in the macros list for this group link item.
         */
        public Icon getIcon() {
            return MacrosImages.GROUP_LINK_ICON;
        }
    }

    // ====================================================================
    // ====================================================================

    /** Macro group containing macros specifying child nodes. */
    public final static class Group extends MacrosListItem {
        /** The macro list of child macros and groups. */
        final MacrosListModel macrosListModel;

        /**
         * Is <code>true</code> if and only if the
         * element referenced by this macro group list item has
         * a <em>ref</em> attribute.
         */
        private final boolean groupRef;

        /**
         * Creates a new macro group item.
         * @param groupName the name of this macro group to display in the GUI
         * @param element the XML element specifying this macro group
         * @param parent the enclosing group for this item
         */
        public Group(String groupName, org.w3c.dom.Element element, MacrosListModel macrosListModel, Group parent) {
            super(TYPE_GROUP, groupName, element, parent);
            // The child model is passed in already created, because this item's own level is read
            // from the enclosing group's model in the super constructor.
            this.macrosListModel = macrosListModel;
            // xmlElement is required here. A null element would already have failed on description
            // in the super constructor.
            groupRef = xmlElement.hasAttribute("ref");
            if (description.length() == 0) {
                toolTipText = null;
                toolTipTextVerbose = "<html>&nbsp;<b>Group:</b> <i>" + groupName + "</i>";
            } else {
                toolTipText = toolTipTextVerbose = "<html>&nbsp;<b>Group:</b> <i>" + groupName + "</i>" +
                        "<br>&nbsp;<b>Description:</b> " +
                        MiscUtils.wrapString(description, "<br>&nbsp;&nbsp;&nbsp;", MAX_TOOLTIP_LINE_WIDTH, 13);
            }
        }

        /** @return {@link #macrosListModel} */
        public MacrosListModel getMacrosListModel() {
            return macrosListModel;
        }

        /** @return {@link #groupRef}, whether the group's XML element has a <em>ref</em> attribute */
        public boolean isGroupRef() {
            return groupRef;
        }

        /**
         * @return the icon to display in the macros list for this group item.
         */
        public Icon getIcon() {
            return MacrosImages.OPENED_GROUP_ICON;
        }
    }

    // ====================================================================
    // ====================================================================

    /** An element of the target schema, shown in the macros list. */
    public static class Element extends MacrosListItem {
        /**
         * Position in the structure.xml file,
         * to determine if this macro (or element) can be inserted
         * at the text position, or not,
         * e.g. TextNode can't be inserted into <code>&lt;root&gt;</code> node.
         * Set to <code>-1</code> if not insertable.
         */
        protected int insertablePosition;

        /**
         * Is <code>true</code> if this macro (or element)
         * is standalone (not needing a parent node or other supporting nodes)
         */
        protected final boolean standalone;

        /**
         * Creates a new macro item.
         * @param name the displayed name of this element
         * @param element the XML element specifying this macro
         * @param insertablePosition the insertion position in structure.xml, or <code>-1</code>
         * @param parent the enclosing group for this item
         */
        public Element(String name, org.w3c.dom.Element element, int insertablePosition, Group parent) {
            // Plain elements use TYPE_ELEMENT. Macro reuses the protected constructor with
            // TYPE_MACRO.
            this(name, TYPE_ELEMENT, element, insertablePosition, parent);
        }

        /**
         * Creates a new macro item, used by subclasses like Macro.
         * @param name the displayed name of this macro
         * @param type the type of this element, used by subclasses
         * @param element the XML element specifying this macro
         * @param insertablePosition the insertion position in structure.xml, or <code>-1</code>
         * @param parent the enclosing group for this item
         */
        protected Element(String name, int type, org.w3c.dom.Element element, int insertablePosition, Group parent) {
            super(type, name, element, parent);
            this.insertablePosition = insertablePosition;
            // Boolean.valueOf(String) is true only for "true" in any letter case. An absent
            // attribute yields "" and therefore false.
            standalone = Boolean.valueOf(element.getAttribute("standalone"));
            if (description.length() == 0) {
                toolTipText = null;
                // The verbose text deliberately ends after "is insertable:".
                // getToolTipTextVerbose() appends "yes" or "no" when it is requested, so the
                // answer follows changes to insertablePosition.
                toolTipTextVerbose = "<html>&nbsp;<b>Element:</b> <i>" + name + "</i>" +
                        "<br>&nbsp;<b>is standalone:</b> " +
                        (standalone ? "yes" : "<u>no</u> (needs additional elements/attributes)") +
                        "<br>&nbsp;<b>is insertable:</b> ";
            } else {
                toolTipText = "<html>&nbsp;<b>Element:</b> <i>" + name + "</i>" +
                        "<br>&nbsp;<b>Description:</b> " +
                        MiscUtils.wrapString(description, "<br>&nbsp;&nbsp;&nbsp;", MAX_TOOLTIP_LINE_WIDTH, 13);
                toolTipTextVerbose = toolTipText +
                        "<br>&nbsp;<b>is standalone:</b> " +
                        (standalone ? "yes" : "<u>no</u> (needs additional elements/attributes)") +
                        "<br>&nbsp;<b>is insertable:</b> ";
            }
        }

        /** Returns <code>true</code> if this element is insertable in the file at the given position */
        public final boolean isInsertable() {
            // Any negative position counts as not insertable, while getShortHTMLDescription
            // strikes through only on exactly -1. Keep setters within -1 or non-negative values.
            return insertablePosition >= 0;
        }

        /** Returns {@link #insertablePosition} */
        public final int getInsertablePosition() {
            return insertablePosition;
        }

        /** Sets {@link #insertablePosition} */
        final void setInsertablePosition(int insertablePosition) {
            this.insertablePosition = insertablePosition;
        }

        /**
         * @return the verbose Tool Tip text to be shown in the GUI,
         * or <code>null</code> if no Tool Tip should be shown
         */
        public String getToolTipTextVerbose() {
            // This appends the live insertable state to the prefix prepared in the constructor.
            // See the note there.
            return toolTipTextVerbose + (isInsertable() ? "yes" : "no");
        }

        /** Returns whether the macro is standalone. */
        public final boolean isStandalone() {
            return standalone;
        }

        /** Returns a short text describing the element. */
        public String getShortDescription() {
            return "Element: " + name;
        }

        /** Returns a short HTML text describing the element. */
        public String getShortHTMLDescription() {
            if (insertablePosition == -1)
                return "<b>Element: <s><i>" + name + "</i></s></b>";
            else
                return "<b>Element: <i>" + name + "</i></b>";
        }

        /**
         * @return the icon to display in the macros list for this macro item.
         */
        public Icon getIcon() {
            return insertablePosition >= 0 ? MacrosImages.ELEMENT_ICON : MacrosImages.ELEMENT_NOT_INSERTABLE_ICON;
        }
    }

    // ====================================================================
    // ====================================================================

    /** Implements a Macro to be included in the group tree, with an optional LINK node. */
    public final static class Macro extends Element {
        /**
         * Is <code>true</code> if this macro contains a link
         * (the <em>hasLink</em> attribute).
         * @see #takesSelection
         */
        private final boolean hasLink;

        /**
         * Is <code>true</code> if this macro takes an existing text selection
         * (the <em>takesSelection</em> attribute);
         * always <code>true</code> if {@link #hasLink} is set.
         */
        private final boolean takesSelection;

        /** Is <code>true</code> if this macro needs the user to give some text as input. */
        private final boolean inputRequired;

        /**
         * Name/value pairs of the <code>DELTA_constant-def</code> elements
         * found in this macro's XML definition, or <code>null</code> if there are none.
         */
        private Map<String, String> constantDefMap;

        /**
         * Creates a new macro item.
         * @param name the displayed name of this macro
         * @param element the XML element specifying this macro
         * @param insertablePosition the insertion position in structure.xml, or <code>-1</code>
         * @param parent the enclosing group for this item
         */
        public Macro(String name, org.w3c.dom.Element element, int insertablePosition, Group parent) {
            super(name, TYPE_MACRO, element, insertablePosition, parent);
            hasLink = Boolean.valueOf(element.getAttribute("hasLink"));
            // A link implies taking the selection, whatever the takesSelection attribute says.
            takesSelection = hasLink || Boolean.valueOf(element.getAttribute("takesSelection"));
            inputRequired = Boolean.valueOf(element.getAttribute("inputRequired"));
            // These strings repeat the Element tool tip with extra macro lines. They overwrite
            // what the super constructor just built, so the final "is insertable:" suffix must
            // stay for getToolTipTextVerbose().
            if (description.length() == 0) {
                toolTipText = null;
                toolTipTextVerbose = "<html>&nbsp;<b>Element:</b> <i>" + name + "</i>" +
                        "<br>&nbsp;<b>is standalone:</b> " +
                        (standalone ? "yes" : "<u>no</u> (needs additional elements/attributes)") +
                        "<br>&nbsp;<b>has link:</b> " + (hasLink ? "yes" : "no") +
                        "<br>&nbsp;<b>takes selection:</b> " + (takesSelection ? "yes" : "no") +
                        "<br>&nbsp;<b>needs input:</b> " + (inputRequired ? "yes" : "no") +
                        "<br>&nbsp;<b>is insertable:</b> ";
            } else {
                toolTipText = "<html>&nbsp;<b>Element:</b> <i>" + name + "</i>" +
                        "<br>&nbsp;<b>Description:</b> " +
                        MiscUtils.wrapString(description, "<br>&nbsp;&nbsp;&nbsp;", MAX_TOOLTIP_LINE_WIDTH, 13);
                toolTipTextVerbose = toolTipText +
                        "<br>&nbsp;<b>is standalone:</b> " +
                        (standalone ? "yes" : "<u>no</u> (needs additional elements/attributes)") +
                        "<br>&nbsp;<b>contains link:</b> " + (hasLink ? "yes" : "no") +
                        "<br>&nbsp;<b>takes selection:</b> " + (takesSelection ? "yes" : "no") +
                        "<br>&nbsp;<b>needs input:</b> " + (inputRequired ? "yes" : "no") +
                        "<br>&nbsp;<b>is insertable:</b> ";
            }

            // parse global constant defs
            final NodeList constantDefs = element.getElementsByTagName("DELTA_constant-def");
            final int cdeLen = constantDefs.getLength();
            if (cdeLen > 0) {
                // The map stays null when there are no defs, so callers of getConstantDefMap must
                // handle null. For duplicate names, the last def read wins.
                constantDefMap = new HashMap<String, String>(cdeLen);
                for (int i = 0; i < cdeLen; i++) {
                    org.w3c.dom.Element constantDefElement = (org.w3c.dom.Element) constantDefs.item(0);
                    constantDefMap.put(
                        constantDefElement.getAttribute("name"),
                        constantDefElement.getAttribute("value"));
                    // Side effect: removing the def shrinks the live NodeList,
                    // so the next def is always found at index 0
                    constantDefElement.getParentNode().removeChild(constantDefElement);
                }
            }
        }

        /** @return whether this macro {@link #hasLink contains a link} */
        public boolean hasLink() {
            return hasLink;
        }

        /** @return whether this macro {@link #takesSelection takes a text selection} */
        public boolean isTakesSelection() {
            return takesSelection;
        }

        /** @return {@link #inputRequired} */
        public boolean isInputRequired() {
            return inputRequired;
        }

        /** Returns a short text description for this macro to show in the text description panel in the macro window. */
        public String getShortDescription() {
            return "Macro: " + name;
        }

        /** Returns a short HTML text description for this macro to show in the text description panel in the macro window. */
        public String getShortHTMLDescription() {
            if (isInsertable())
                return "<b>Macro: <i>" + name + "</i></b>";
            else
                return "<b>Macro: <s><i>" + name + "</i></s></b>";
        }

        /**
         * @return the icon to display in the macros list for this macro item.
         */
        public Icon getIcon() {
            // Four icons come from two flags. For example, an insertable macro with a link shows
            // MACRO_LINK_ICON, and a non-insertable one without a link shows
            // MACRO_NOT_INSERTABLE_ICON.
            return insertablePosition >= 0 ? hasLink ? MacrosImages.MACRO_LINK_ICON : MacrosImages.MACRO_ICON
                : hasLink ? MacrosImages.MACRO_LINK_NOT_INSERTABLE_ICON : MacrosImages.MACRO_NOT_INSERTABLE_ICON;
        }

        /**
         * @return {@link #constantDefMap}
         */
        public Map<String, String> getConstantDefMap() {
            return constantDefMap;
        }
    }

    // ====================================================================
    // ====================================================================

    /**
     * A comparator used for sorting the list items,
     * optionally by type first, then by the list items' name.
     */
    final static class ListItemComparator implements Comparator {
        private final boolean sortByType;
        private final boolean ascending;
        private final boolean ignoreCase;

        ListItemComparator(boolean sortByType, boolean ascending, boolean ignoreCase) {
            this.sortByType = sortByType;
            this.ascending = ascending;
            this.ignoreCase = ignoreCase;
        }

        /**
         * The comparator casts both arguments to MacrosListItem, so any other object throws
         * ClassCastException.
         */
        public int compare(Object o1, Object o2) {
            if (o1 == o2) return 0;

            MacrosListItem c1 = (MacrosListItem) o1;
            MacrosListItem c2 = (MacrosListItem) o2;

            String n1 = c1.getName();
            String n2 = c2.getName();
            int comp = 0;
            if (sortByType) {
                int t1 = c1.getType();
                int t2 = c2.getType();
                // Subtracting the type codes cannot overflow, because all codes lie between 0 and
                // 6. A smaller code sorts first, so elements come before macros and groups come
                // before labels.
                comp = t1 - t2;
            }
            if (comp == 0) {
                if (ignoreCase) {
                    // Item names must be non-null, so SEPARATOR cannot be sorted with this
                    // comparator.
                    comp = n1.compareToIgnoreCase(n2);
                } else {
                    comp = n1.compareTo(n2);
                }
            }
            // Two distinct items with equal keys never compare as 0. The first argument is
            // reported as smaller, so ties are not symmetric. Code that relies on compare()==0,
            // such as TreeSet or TreeMap, will not treat them as duplicates.
            if (comp == 0) comp = -1;
            // Descending order is produced by negating the result. Because of the step above, a
            // comparison is never 0 at this point, so the negation cannot yield 0 either.
            return (ascending ? 1 : -1) * comp;
        }
    }
}
