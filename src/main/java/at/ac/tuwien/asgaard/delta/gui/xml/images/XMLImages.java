/*
 * Supplies the icons for XML tree node types as shared constants. Some reuse icons from MainImages
 * and MiscImages, and the rest load GIF files that sit beside this class, once, when the class is
 * first initialized.
 */
package at.ac.tuwien.asgaard.delta.gui.xml.images;

import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.delta.gui.misc.images.MiscImages;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/** Collection of XML node type's icons.
 */
public final class XMLImages {
  
  /**
   * Private so the class cannot be instantiated; it only holds constants.
   */
  private XMLImages() {
  }

  public static final Icon DOC_NODE_ICON = MainImages.XML_ICON;

  /**
   * getResource resolves the file name relative to this class's package directory.
   */
  public static final Icon DOCTYPE_NODE_ICON = new ImageIcon(XMLImages.class.getResource("docTypeNode.gif"));

  public static final Icon LINK_ELEMENT_ICON = MainImages.LINK_ICON;
  
  public static final Icon ELEMENT_ICON = new ImageIcon(XMLImages.class.getResource("elementNode.gif"));

  public static final Icon TEXT_NODE_ICON = new ImageIcon(XMLImages.class.getResource("textNode.gif"));

  public static final Icon CDATA_NODE_ICON = new ImageIcon(XMLImages.class.getResource("cdataNode.gif"));
  
  public static final Icon COMMENT_NODE_ICON = new ImageIcon(XMLImages.class.getResource("commentNode.gif"));

  public static final Icon PI_NODE_ICON = new ImageIcon(XMLImages.class.getResource("piNode.gif"));

  /**
   * Reused where a document root is shown expanded.
   */
  public static final Icon OPENED_ROOT_NODE_ICON = new ImageIcon(XMLImages.class.getResource("openedRootNode.gif"));

  public static final Icon ERROR_ELEMENT_ICON = new ImageIcon(XMLImages.class.getResource("elementError.gif"));

  public static final Icon WARNING_ELEMENT_ICON = new ImageIcon(XMLImages.class.getResource("elementWarning.gif"));

  /**
   * Reuses the shared dots icon rather than loading its own image.
   */
  public static final Icon CELL_EDITOR_ICON = MiscImages.DOTS_ICON;
}
