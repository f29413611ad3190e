/*
 * Holds the icons of the macros views as shared constants, created once when the class is
 * initialized. Some are loaded from GIF resources in this class's package, and the rest reuse the
 * same Icon objects from MainImages and XMLImages, so both places show identical images.
 */
package at.ac.tuwien.asgaard.delta.gui.macros.images;

import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.delta.gui.xml.images.XMLImages;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class MacrosImages {

    /**
     * Resource names such as "start.gif" resolve relative to this class's package, not the
     * classpath root.
     */
    public static final Icon START_SEARCH_ICON = new ImageIcon(MacrosImages.class.getResource("start.gif"));

    public static final Icon CLEAR_SEARCH_ICON = new ImageIcon(MacrosImages.class.getResource("stop.gif"));

    public static final Icon MACRO_ICON = MainImages.MACRO_ICON;

    public static final Icon ELEMENT_ICON = XMLImages.ELEMENT_ICON;

    public static final Icon MACRO_LINK_ICON = new ImageIcon(MacrosImages.class.getResource("macroLink.gif"));

    public static final Icon OPENED_GROUP_ICON = MainImages.OPENED_FOLDER_ICON;

    public static final Icon CLOSED_GROUP_ICON = MainImages.CLOSED_FOLDER_ICON;

    public static final Icon GROUP_LINK_ICON = MainImages.BOOKMARK_ICON;

    public static final Icon ELEMENT_NOT_INSERTABLE_ICON = new ImageIcon(MacrosImages.class
            .getResource("elementNotInsertable.gif"));

    public static final Icon MACRO_NOT_INSERTABLE_ICON = new ImageIcon(MacrosImages.class
            .getResource("macroNotInsertable.gif"));

    public static final Icon MACRO_LINK_NOT_INSERTABLE_ICON = new ImageIcon(MacrosImages.class
            .getResource("macroLinkNotInsertable.gif"));

    /**
     * Private because the class only holds constants and is never instantiated.
     */
    private MacrosImages() {
        // private Constructor
    }

}
