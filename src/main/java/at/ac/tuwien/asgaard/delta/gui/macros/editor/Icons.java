/*
 * Holds the icons for the macro editor's tree view and actions and maps a tree node's name to its
 * icon. Some constants reuse icon objects from other image classes, and the rest are loaded here
 * from gif files. All fields are set once, when the class is initialized, so every caller shares
 * the same Icon instances. getIcon compares the name against a fixed list of strings and returns
 * the editor icon for any name it does not know.
 */
package at.ac.tuwien.asgaard.delta.gui.macros.editor;

import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.delta.gui.macros.images.MacrosImages;
import at.ac.tuwien.asgaard.delta.gui.xml.images.XMLImages;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * This class contains the icons that are displayed in the MacroEditor's treeview.
 */
class Icons {

    /**
     * Icons assigned from other image classes are shared references to those objects, not new
     * copies.
     */
    public static final Icon COMMENT_ICON = XMLImages.COMMENT_NODE_ICON;
    public static final Icon ELEMENT_ICON = MacrosImages.ELEMENT_ICON;
    /**
     * Class.getResource resolves a relative path against this class's package, so the gif files
     * must sit in an icons folder under that same package path.
     */
    public static final Icon ATTRIBUTE_ICON = new ImageIcon(Icons.class.getResource("icons/attribute-ref.gif"));
    public static final Icon MACRO_ICON = MacrosImages.MACRO_ICON;
    public static final Icon MACROSGROUP_ICON = new ImageIcon(Icons.class.getResource("icons/macros-group.gif"));
    public static final Icon MACROINCLUDE_ICON = new ImageIcon(Icons.class.getResource("icons/macro-include.gif"));
    public static final Icon GMTLINK_ICON = MainImages.LINK_ICON;
    public static final Icon GMTLINKEXT_ICON = MainImages.LINKS_ICON;
    public static final Icon GROUP_ICON = MainImages.OPENED_FOLDER_ICON;
    public static final Icon GROUPLINK_ICON = MainImages.BOOKMARK_ICON;
    public static final Icon GROUPINCLUDE_ICON = new ImageIcon(Icons.class.getResource("icons/group-include.gif"));
    public static final Icon ROOT_ICON = XMLImages.OPENED_ROOT_NODE_ICON;
    /**
     * SINGLE_ICON is the same object as ELEMENT_ICON, so single and ordinary element references
     * look alike in the tree.
     */
    public static final Icon SINGLE_ICON = MacrosImages.ELEMENT_ICON;
    public static final Icon TEXTNODE_ICON = new ImageIcon(Icons.class.getResource("icons/text-node.gif"));
    public static final Icon MACROREF_ICON = MacrosImages.MACRO_LINK_ICON;
    public static final Icon SEPARATOR_ICON = new ImageIcon(Icons.class.getResource("icons/separator.gif"));
    public static final Icon LABEL_ICON = new ImageIcon(Icons.class.getResource("icons/label.gif"));
    public static final Icon CONSTANTDEF_ICON = new ImageIcon(Icons.class.getResource("icons/constant-def.gif"));
    public static final Icon UP = new ImageIcon(Icons.class.getResource("icons/up16.gif"));
    /**
     * The lookup uses the file name exactly as written, "Down16.gif" with a capital D, unlike
     * "up16.gif".
     */
    public static final Icon DOWN = new ImageIcon(Icons.class.getResource("icons/Down16.gif"));

    public static final Icon COPY = MainImages.COPY_ICON;
    public static final Icon PASTE = MainImages.PASTE_ICON;
    public static final Icon CUT = MainImages.CUT_ICON;
    public static final Icon DELETE = MainImages.REMOVE_ICON;
    /**
     * Declared as ImageIcon rather than Icon, so its Image can be reached through getImage;
     * getIcon also returns it for unknown node names.
     */
    public static final ImageIcon EDITOR = new ImageIcon(Icons.class.getResource("icons/MacroEditor.gif"));



    /**
     * Constructor. Nothing must be done.
     */
    Icons() {
    }


    /**
     * Returns the icon of the specified node.
     *
     * @param nodeName the name of the node.
     * @return the icon of the specified node.
     */
    static final Icon getIcon(String nodeName) {
        // Matching uses String.equals, so it is exact and case-sensitive, and a null name throws
        // NullPointerException here; for example "Macro" does not match "macro" and falls through
        // to EDITOR.
        if (nodeName.equals("attribute-ref")) {
            return ATTRIBUTE_ICON;
        }
        else if (nodeName.equals("comment-node")) {
            return COMMENT_ICON;
        }
        else if (nodeName.equals("element-ref")) {
            return ELEMENT_ICON;
        }
        else if (nodeName.equals("macro")) {
            return MACRO_ICON;
        }
        else if (nodeName.equals("macro-include")) {
            return MACROINCLUDE_ICON;
        }
        else if (nodeName.equals("DELTA-LINK")) {
            // Both link node names are written in upper case, unlike every other node name in this
            // chain.
            return GMTLINK_ICON;
        }
        else if (nodeName.equals("DELTA-LINK_EXT")) {
            return GMTLINKEXT_ICON;
        }
        else if (nodeName.equals("group")) {
            return GROUP_ICON;
        }
        else if (nodeName.equals("group-link")) {
            return GROUPLINK_ICON;
        }
        else if (nodeName.equals("macros-def")) {
            return ROOT_ICON;
        }
        else if (nodeName.equals("macros-group")) {
            return MACROSGROUP_ICON;
        }
        else if (nodeName.equals("single-element-ref")) {
            return SINGLE_ICON;
        }
        else if (nodeName.equals("structure-def")) {
            // Same icon as "macros-def", so both kinds of root node look alike.
            return ROOT_ICON;
        }
        else if (nodeName.equals("text-node")) {
            return TEXTNODE_ICON;
        }
        else if (nodeName.equals("macro-ref")) {
            return MACROREF_ICON;
        }
        else if (nodeName.equals("separator")) {
            return SEPARATOR_ICON;
        }
        else if (nodeName.equals("label")) {
            return LABEL_ICON;
        }
        else if (nodeName.equals("constant-def")) {
            return CONSTANTDEF_ICON;
        }
        else {
            // Any name not listed above gets the editor icon rather than null.
            return EDITOR;
        }
    }

}
