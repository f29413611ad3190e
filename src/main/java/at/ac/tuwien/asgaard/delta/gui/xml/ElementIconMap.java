/*
 * Finds and caches GIF icons for element names within a selectable icon directory. setIconBaseDir
 * fixes "<dir>/icons" as the default set, setIconSet switches to another directory, and getIcon
 * looks up "<name>.gif" in whichever directory is current. The cache is cleared each time the
 * current directory changes, so icons from different sets never mix; the base directory must be
 * set before the other methods can return icons.
 */
package at.ac.tuwien.asgaard.delta.gui.xml;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ElementIconMap {

    /**
     * Maps a file name without extension to the ImageIcon loaded for it from currentIconDir.
     */
    private Map map;
    private File iconBaseDir;
    /**
     * The directory getIcon reads from; null disables all lookups.
     */
    private File currentIconDir;

    public ElementIconMap() {
        super();
        map = new HashMap();
    }

    public void setIconBaseDir(String iconBaseDir) {
        // A null argument resets both directories and the cache, after which getIcon always
        // returns null.
        if (iconBaseDir == null) {
            this.iconBaseDir = null;
            currentIconDir = null;
            map.clear();
        } else {
            this.iconBaseDir = new File(iconBaseDir, "icons");
            if (!this.iconBaseDir.exists()) {
                // mkdir creates only the last path level, and its result is not checked.
                this.iconBaseDir.mkdir();
            } // else
            // Setting the same base directory again keeps the cache, since its icons are still
            // valid.
            if (!this.iconBaseDir.equals(currentIconDir)) {
                map.clear();
            } // else -> same dir anyway
            this.currentIconDir = this.iconBaseDir;
        }
    }

    public File getIconBaseDir() {
        return iconBaseDir;
    }

    public void setIconSet(File iconSetDir) {
        if (iconSetDir == null) {
            // Null falls back to the base directory, which must then have been set non-null, or
            // the equals call below throws NullPointerException.
            iconSetDir = iconBaseDir;
        } // else
        if (!iconSetDir.equals(currentIconDir)) {
            map.clear();
        }
        this.currentIconDir = iconSetDir;
        if (!currentIconDir.exists()) {
            currentIconDir.mkdir();
        }
    }

    public Icon getIcon(String fileName, boolean isEmptyElement, boolean isLinkElement) {
        // With no directory chosen there is nothing to load from.
        if (currentIconDir == null) {
            return null;
        } // else
        ImageIcon icon = (ImageIcon) map.get(fileName);
        if (icon != null) {
            return icon;
        } // else
        // For example, the name "para" with current directory "x/icons" reads "x/icons/para.gif".
        File iconFile = new File(currentIconDir, fileName + ".gif");
        if ((iconFile.exists()) && (iconFile.isFile()) && (iconFile.canRead())) {
            icon = new ImageIcon(iconFile.getAbsolutePath());
            // Only icons with a loaded image go into the cache; misses and failed loads are not
            // remembered, so they hit the file system again on the next call.
            if (icon.getImage() == null) {
                return null;
            } else {
                map.put(fileName, icon);
                return icon;
            }
        } else {
            return null;
        }
    }

}
