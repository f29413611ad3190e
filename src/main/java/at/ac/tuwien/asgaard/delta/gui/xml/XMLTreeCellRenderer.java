/*
 * Renders XML tree cells: after the superclass configures the label, it swaps in an error, warning
 * or per-element icon and picks a background color. The color comes either from an explicit list
 * of highlighted nodes or from a link visualization mode; the two setters keep these mutually
 * exclusive. paint then hides attributes for nodes with summarize text set and outlines selected
 * cells whose background was overridden.
 */
package at.ac.tuwien.asgaard.delta.gui.xml;

import at.ac.tuwien.asgaard.delta.gui.xml.images.XMLImages;
import at.ac.tuwien.asgaard.swing.SwingUtils;
import at.ac.tuwien.asgaard.util.xml.xerces.ErrorWrapper;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JTree;

// ----------------------------------------------------------------------
final class XMLTreeCellRenderer extends SimpleXMLTreeCellRenderer {
  // ----------------------------------------------------------------------
  // --- Attributes
  // ----------------------------------------------------------------------

  /**
   * a list of tree nodes that are rendered highlighted
   */
  private List<XMLTreeNode> highlightedTreeNodes;

  /**
   * color of a highlighted tree cell
   */
  private Color highLightColor;

  private final Color linkParentColor;
  private final Color linkSubtreeColor;
  private final Color noLinkSubtreeColor;
  private final Color noElementNodeColor;

  /**
   * Link visualization mode. Whenever it is not NO_VISUALIZATION, highlightedTreeNodes is null,
   * because each setter clears the other.
   */
  private int linksVisualization;

  private ElementIconMap elementIconMap;

  // ----------------------------------------------------------------------
  // --- Constructor
  // ----------------------------------------------------------------------
  /**
   * Constructor for XMLTreeCellRenderer objects.
   */
  XMLTreeCellRenderer(ElementIconMap pElementIconMap) {
    elementIconMap = pElementIconMap;

    // The subtree color is cyan shifted by -10 through SwingUtils.changeColor. The two grays are
    // lightGray shifted by 45 and 55, so non-element nodes differ slightly from unlinked elements.
    linkParentColor = Color.cyan;
    linkSubtreeColor = SwingUtils.changeColor(linkParentColor, -10);
    noLinkSubtreeColor = SwingUtils.changeColor(Color.lightGray, 45);
    noElementNodeColor = SwingUtils.changeColor(Color.lightGray, 55);

    linksVisualization = XMLView.NO_VISUALIZATION;
  }

  // ----------------------------------------------------------------------
  // --- Getters and setters
  // ----------------------------------------------------------------------

  /**
   * Gets the highlightedTreeNodes.
   *
   * @return the highlightedTreeNodes.
   */
  List getHighlightedTreeNodes() {
    return highlightedTreeNodes;
  }

  /**
   * Sets a list of TreeNodes to highlight
   *
   * @param pHighlightedTreeNodes
   *         a list of TreeNode
   */
  void setHighlightedTreeNodes(List<XMLTreeNode> pHighlightedTreeNodes) {
    highlightedTreeNodes = pHighlightedTreeNodes;

    // Only a non-null list turns link visualization off; passing null leaves the current mode as
    // it was.
    if (pHighlightedTreeNodes != null) {
      // disable link visualization
      linksVisualization = XMLView.NO_VISUALIZATION;
    }
  }

  /**
   * Gets the highLightColor.
   *
   * @return the highLightColor.
   */
  Color getHighLightColor() {
    return highLightColor;
  }

  /**
   * Sets the highLightColor.
   *
   * @param pHighLightColor
   *         the highLightColor.
   */
  void setHighLightColor(Color pHighLightColor) {
    highLightColor = pHighLightColor;
  }

  // ----------------------------------------------------------------------
  int getLinksVisualization() {
    return linksVisualization;
  }

  // ----------------------------------------------------------------------
  void setLinksVisualization(int pLinksVisualization) {
    linksVisualization = pLinksVisualization;

    // Turning on any link mode discards the highlight list, so link coloring is never mixed with
    // list highlighting.
    if (pLinksVisualization != XMLView.NO_VISUALIZATION) {
      // disable list of HighlightTreeNodes
      highlightedTreeNodes = null;
    }
  }

  // ----------------------------------------------------------------------
  // --- Methods
  // ----------------------------------------------------------------------

  @Override
  public Component getTreeCellRendererComponent(final JTree pTree, final Object pNode,
          final boolean pSelectedNode, final boolean pExpandedNode,
          final boolean pLeaf, final int pRow, final boolean pIsNodeFocused) {

    // The super call must run first: the code below reads the superclass's xmlTreeNode and
    // overrides the icon and background it set up.
    super.getTreeCellRendererComponent(pTree, pNode, pSelectedNode,
            pExpandedNode, pLeaf, pRow,
            pIsNodeFocused);

    // highlight tree leafs with ErrorWrappers
    final ErrorWrapper vErrorWrapper = xmlTreeNode.getErrorWrapper();

    // An error or warning icon takes precedence over any custom element icon.
    if (vErrorWrapper != null) {
      if (vErrorWrapper.error) {
        setIcon(XMLImages.ERROR_ELEMENT_ICON);
      } else {
        setIcon(XMLImages.WARNING_ELEMENT_ICON);
      }

    } else if (xmlTreeNode.isElement()) {
      // now get the custom icon
      final Icon vElementIcon = elementIconMap.getIcon(
              xmlTreeNode.getXMLNode().getNodeName(),
              pExpandedNode,
              pLeaf);

      // When the map has no icon for this element name, the icon set by the superclass stays.
      if (vElementIcon != null) {
        setIcon(vElementIcon);
      }

    }


    // draw highlighted background tree nodes
    if (highlightedTreeNodes != null && highlightedTreeNodes.contains(pNode)) {
      // The highlight list is checked before link modes. If no highlight color was ever set, this
      // assigns null.
      backgroundColor = highLightColor;

    } else {
      // Cases are checked in this order: non-element gray, DELTA link element in the highlight
      // color, an element carrying a link in cyan, otherwise the subtree test. With neither a list
      // nor a mode, the background stays as the superclass left it.
      if (linksVisualization != XMLView.NO_VISUALIZATION) {
        if (!xmlTreeNode.isElement()) {
          backgroundColor = noElementNodeColor;

        } else if (xmlTreeNode.isDELTALinkElement()) {
          backgroundColor = highLightColor;

        } else if (xmlTreeNode.hasDELTALink()) {
          backgroundColor = linkParentColor;

        } else {
          // mode 1 looks at ancestors, every other mode at descendants
          final boolean vIsSubTree = linksVisualization == XMLView.LINK_VISUALIZATION_DOWN
                  ? xmlTreeNode.hasDELTALinkAncestor()
                  : xmlTreeNode.hasDELTALinkDescendant();

          // In DOWN mode an element gets the subtree color if some ancestor has a link; in any
          // other mode, if some descendant has one.
          backgroundColor = vIsSubTree
                  ? linkSubtreeColor
                  : noLinkSubtreeColor;
        }

      }

    }

    // Returns the renderer itself, so the same component is reconfigured and painted for every
    // cell.
    return this;
  }
  // ----------------------------------------------------------------------
  @Override
  public void paint(Graphics pGraphics) {

    // showAttributes is shared renderer state. Saving and restoring it confines the
    // summarized-text override to this single paint call.
    boolean vCurrentShowAttributes = showAttributes;

    showAttributes = !xmlTreeNode.isSummarizeTextSet();

    super.paint(pGraphics);

    showAttributes = vCurrentShowAttributes;

    // mark selection
    if (selected && (backgroundColor != backgroundSelectionColor)) {
      // When the focus border is not drawn around the icon, the rectangle starts 19 pixels in and
      // is narrowed by the same amount.
      int vShiftOffset = drawsFocusBorderAroundIcon ? 0 : 19;

      // mark tag name
      pGraphics.setColor(borderSelectionColor);
      // Subtracting 1 from width and height keeps the outline inside the component's bounds.
      pGraphics.drawRect(vShiftOffset, 0, getWidth() - 1 - vShiftOffset, getHeight() - 1);
    }

  }
}
