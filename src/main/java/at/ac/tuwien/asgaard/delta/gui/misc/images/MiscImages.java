/*
 * Holds shared icons for file types and other small GUI elements as constants. Some are loaded
 * from GIF resources found next to this class through getResource; the others reuse icons already
 * defined by MainImages, MacrosImages and XMLImages, so callers can find an icon for every listed
 * file type in one place.
 */
package at.ac.tuwien.asgaard.delta.gui.misc.images;

import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.delta.gui.macros.images.MacrosImages;
import at.ac.tuwien.asgaard.delta.gui.xml.images.XMLImages;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class MiscImages {

    public static final Icon DOTS_ICON = new ImageIcon(MiscImages.class.getResource("dots.gif"));
    public static final Icon HTML_FILE_ICON = MainImages.HTML_ICON;
    public static final Icon XML_FILE_ICON = MainImages.XML_ICON;
    public static final Icon XSL_FILE_ICON = new ImageIcon(MiscImages.class.getResource("xslFile.gif"));
    public static final Icon MACROS_FILE_ICON = MacrosImages.MACRO_ICON;
    public static final Icon LANG_FILE_ICON = new ImageIcon(MiscImages.class.getResource("langFile.gif"));
    public static final Icon DTD_FILE_ICON = XMLImages.DOCTYPE_NODE_ICON;
    public static final Icon ICON_FILE_ICON = new ImageIcon(MiscImages.class.getResource("iconFile.gif"));

    /**
     * The private constructor keeps the class from being instantiated, since it only serves
     * constants.
     */
    private MiscImages() {
        super();
    }

}
