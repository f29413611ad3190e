/*
 * Renders the XMLTreeNode rows of a SimpleXMLTree as one reused label stamp.
 * getTreeCellRendererComponent stores the node, row, selection and focus state in fields and picks
 * the text, colours and icon; paint, getPreferredSize and getFontSize then read those fields, so
 * their results match only the row configured last. Nodes that carry StyleInfo runs are drawn run
 * by run in a font that shrinks with distance from the focused row; other nodes fall back to
 * normal JLabel painting. Invalidation, repaints and most property-change events are suppressed,
 * because the stamp is never laid out live.
 */
package at.ac.tuwien.asgaard.delta.gui.xml;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.macros.MacrosListItem;
import at.ac.tuwien.asgaard.delta.gui.xml.images.XMLImages;
import at.ac.tuwien.asgaard.delta.util.GlobalObjects;
import at.ac.tuwien.asgaard.swing.SwingUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.tree.TreeCellRenderer;

import org.w3c.dom.Node;

/**
 * Displays the XMLTreeNodes of a SimpleXMLTree via styled text and icons.
 */
class SimpleXMLTreeCellRenderer extends JLabel implements TreeCellRenderer {

    /**
     * Both flags filter StyleInfo runs in paint and getPreferredSize; showChildCount also controls
     * the " (n)" suffix on plain labels.
     */
    protected boolean showAttributes;
    protected boolean showChildCount;

    protected Color rolloverColor;
    protected static final Color DEFAULT_SELECTION_BACKGROUND;

    static {
        // Read once when the class loads, so a later look-and-feel switch does not change it for
        // new renderers.
        DEFAULT_SELECTION_BACKGROUND = UIManager.getColor("Tree.selectionBackground");
    }

    /**
     * Chosen on each configure call and filled by paint itself, instead of the JLabel background.
     */
    protected Color backgroundColor;
    protected static final Font DEFAULT_FONT;

    static {
        // Reapplied at the start of each configure call, so a comment font set for one row does
        // not carry over to the next.
        DEFAULT_FONT = GlobalObjects.PLAIN_FIXED_FONT;
    }

    /**
     * The node of the row configured last; paint and getPreferredSize read its style infos and
     * clipboard mode.
     */
    protected XMLTreeNode xmlTreeNode;
    /**
     * A value of -1 means no row has focus, and getFontSize then returns the normal bold size.
     */
    protected int rowOfFocusedTreeNode;
    protected int rowOfCurrentPaintedTreeNode;

    private static final float MAX_FONT_SIZE;
    private static final float MIN_FONT_SIZE;

    static {
        MAX_FONT_SIZE = GlobalObjects.BOLD_FIXED_FONT.getSize2D();
        // The floor for the shrinking font is half the bold size; for a 12-point font that gives 6
        // points.
        MIN_FONT_SIZE = GlobalObjects.BOLD_FIXED_FONT.getSize2D() * 0.5f;
    }

    /**
     * Per-renderer object whose height is fixed at construction from the bold font height and
     * whose width getPreferredSize rewrites on each call.
     */
    private Dimension DIMENSION = new Dimension(0, StyleInfo.getBoldFontHeight());
    protected SimpleXMLTree tree;

    protected boolean selected;
    protected boolean hasFocus;
    /**
     * When true, the focus border starts at x 0 and also encloses the icon strip.
     */
    protected final boolean drawsFocusBorderAroundIcon;
    protected final Color textSelectionColor;
    protected final Color textNonSelectionColor;
    protected Color backgroundSelectionColor;
    protected Color backgroundNonSelectionColor;
    protected final Color borderSelectionColor;

    /**
     * Simple XMLTree cell renderer.
     */
    protected SimpleXMLTreeCellRenderer() {
        super();
        showAttributes = true;
        showChildCount = true;

        this.textSelectionColor = UIManager.getColor("Tree.selectionForeground");
        this.textNonSelectionColor = UIManager.getColor("Tree.textForeground");
        this.backgroundSelectionColor = DEFAULT_SELECTION_BACKGROUND;
        this.borderSelectionColor = Color.BLACK;

        Object value = UIManager.get("Tree.drawsFocusBorderAroundIcon");
        // A missing key gives false; a value that is not a Boolean would throw ClassCastException.
        this.drawsFocusBorderAroundIcon = (value != null && ((Boolean) value).booleanValue());
        rolloverColor = new Color(200, 188, 212);

        rowOfFocusedTreeNode = -1;
    }

    protected final Color getSelectionColor() {
        return backgroundSelectionColor;
    }

    protected final void setSelectionColor(Color newColor) {
        backgroundSelectionColor = newColor;
    }

    /**
     * Returns if the attributes being shown.
     */
    protected final boolean isShowAttributes() {
        return showAttributes;
    }

    /**
     * Sets if the renderer should show the attribute nodes.
     */
    protected final void setShowAttributes(boolean showAttributes) {
        this.showAttributes = showAttributes;
    }

    /**
     * Returns true if the count of child nodes is appended.
     */
    protected final boolean isShowChildCount() {
        return showChildCount;
    }

    /**
     * Sets if the renderer should show the child count.
     */
    protected final void setShowChildCount(boolean showChildCount) {
        this.showChildCount = showChildCount;
    }

    /**
     * Returns the color of the row the mouse has rolled over.
     */
    protected final Color getRolloverColor() {
        return rolloverColor;
    }

    /**
     * Sets the color of the row the mouse has rolled over.
     */
    protected final void setRolloverColor(Color rolloverColor) {
        this.rolloverColor = rolloverColor;
    }

    /**
     * Configures the renderer for the given XMLTreeNode.
     * Text and colors depend on the selection state, the icon on the type of the XML node.
     */
    public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                  boolean selected, boolean expanded, boolean leaf, int row,
                                                  boolean hasFocus) {
        // The tree must be a SimpleXMLTree, because paint reads its rollover and hovered-node
        // fields.
        this.tree = (SimpleXMLTree) tree;

        this.hasFocus = hasFocus;
        this.selected = selected;
        this.rowOfCurrentPaintedTreeNode = row;

        // Reset first, so only the comment case below changes the font for this row.
        setFont(DEFAULT_FONT);
        if (selected) {
            setForeground(this.textSelectionColor);
            backgroundColor = backgroundSelectionColor;
        } else {
            setForeground(this.textNonSelectionColor);
            // Unselected rows take the tree's background, so they blend into it.
            backgroundColor = tree.getBackground();
        }
        setEnabled(tree.isEnabled());

        xmlTreeNode = (XMLTreeNode) value;
        if (xmlTreeNode.getClipBoardMode() != null) {
            // Nodes held in the clipboard get their background shifted by -20 through
            // SwingUtils.changeColor so they stand apart from other rows.
            backgroundColor = SwingUtils.changeColor(backgroundColor, -20);
        }
        // A null user object means the node shows XML content; otherwise it holds a macros list
        // item.
        if (xmlTreeNode.getUserObject() == null) {
            if (xmlTreeNode.getStyleInfos() == null) {
                // There are no styleInfos, so take the default label.
                int kidCount;
                // For example, a node labelled "item" with 3 children shows "item (3)"; with 0
                // children or the flag off it shows just "item".
                if (showChildCount && ((kidCount = xmlTreeNode.getChildCount()) > 0)) {
                    setText(xmlTreeNode.getLabel() + " (" + kidCount + ")");
                } else {
                    setText(xmlTreeNode.getLabel());
                }
            } else {
                // There are styleInfos, so the label shall be null.
                setText(null);
            }

            // Tree nodes without an XML node get no icon.
            setIcon(null);
            // The icon follows the DOM node type; a tree node without an XML node keeps no icon.
            if (xmlTreeNode.getXMLNode() != null) {
                switch (xmlTreeNode.getXMLNode().getNodeType()) {
                    case Node.ELEMENT_NODE:
                        // The document element is checked first, so the root gets the root icon
                        // whatever its link ID; other elements with a non-zero link ID get the
                        // link icon.
                        if (xmlTreeNode.isDocumentElement()) {
                            setIcon(XMLImages.OPENED_ROOT_NODE_ICON);
                        } else if (xmlTreeNode.getDELTALinkID() == 0) {
                            setIcon(XMLImages.ELEMENT_ICON);
                        } else {
                            setIcon(XMLImages.LINK_ELEMENT_ICON);
                        }
                        break;
                    case Node.TEXT_NODE:
                        setIcon(XMLImages.TEXT_NODE_ICON);
                        break;
                    case Node.CDATA_SECTION_NODE:
                        setIcon(XMLImages.CDATA_NODE_ICON);
                        // Set after the selection colours, so the gray also wins on selected rows;
                        // the processing-instruction and comment cases below do the same.
                        setForeground(Color.gray);
                        break;
                    case Node.PROCESSING_INSTRUCTION_NODE:
                        setIcon(XMLImages.PI_NODE_ICON);
                        setForeground(Color.gray);
                        break;
                    case Node.COMMENT_NODE:
                        setIcon(XMLImages.COMMENT_NODE_ICON);
                        setForeground(Color.gray);
                        setFont(StyleInfo.COMMENT_FONT);
                        break;
                    case Node.DOCUMENT_NODE:
                        setIcon(XMLImages.DOC_NODE_ICON);
                        break;
                    case Node.DOCUMENT_TYPE_NODE:
                        setIcon(XMLImages.DOCTYPE_NODE_ICON);
                        break;
                    // Other node types, such as attribute or entity reference nodes, keep no icon.
                    default:
                        break;
                }
            }
        } else {
            MacrosListItem macrosListItem =
                    (MacrosListItem) xmlTreeNode.getUserObject();
            // The "<html>" prefix makes JLabel render the description as HTML.
            setText("<html>" +
                    macrosListItem.getShortHTMLDescription());
            setToolTipText(macrosListItem.getToolTipText());
            setIcon(XMLImages.OPENED_ROOT_NODE_ICON);
        }

        // The same instance is returned for every row, which is why the state above lives in
        // fields.
        return this;
    }

    public void paint(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;
        // Text antialiasing is enabled on the passed Graphics for both paint paths, including the
        // JLabel fallback.
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        final Dimension size = getPreferredSize();

        // The left 19 pixels are the icon strip; the background fill starts after it.
        final int linkX = 19;

        Color bgColor = backgroundColor;
        // While rollover is on, the hovered row's background is shifted by -15 through
        // SwingUtils.changeColor.
        if (tree.rollover && xmlTreeNode == tree.currentlyHoveredXMLTreeNode) {
            bgColor = SwingUtils.changeColor(bgColor, -15);
        }
        g.setColor(bgColor);
        // Fills only the text area, from x 19 to the preferred width minus one pixel.
        g.fillRect(linkX, 0, size.width - 1 - linkX, size.height);

        int ofs = linkX;
        // The focus border normally starts at x 19, or at 0 when the look and feel asks for the
        // icon to be enclosed.
        if (hasFocus) {
            if (drawsFocusBorderAroundIcon) {
                ofs = 0;
            }
            if (borderSelectionColor != null) {
                g.setColor(borderSelectionColor);
                g.drawRect(ofs, 0, size.width - 1 - ofs, size.height - 1);
            }
        }

        // The styled path runs only when configure left the text null because style infos exist;
        // every other case uses JLabel painting.
        if (getText() == null && xmlTreeNode.getStyleInfos() != null) {
            // Node has styleInfos, so draw them instead of the text.

            Graphics g2 = g.create();

            try {
                // Drawing goes into a copy of the Graphics, so font and colour changes stay off g.
                StyleInfo[] styleInfos = xmlTreeNode.getStyleInfos();

                // Draw
                final Icon icon = isEnabled() ? getIcon() : getDisabledIcon();
                if (icon != null) {
                    icon.paintIcon(this, g2, 0, 0);
                }
                // The baseline is the font size cut to an int, so a size of 10.5 puts the text at
                // y 10.
                float fontSize = getFontSize();
                int lnH = (int) fontSize;
                // Runs start at x 22; getPreferredSize adds 24 pixels, which leaves a 2-pixel
                // margin at the right.
                int posX = 22; // leave some room for icon
                for (int i = 0; i < styleInfos.length; i++) {
                    StyleInfo styleInfo;
                    if ((styleInfo = styleInfos[i]) != null) {
                        // Null runs, hidden child-count runs and hidden attribute runs are skipped
                        // with the same tests getPreferredSize uses, so the widths agree.
                        if (showChildCount || !styleInfo.isChildCount()) {
                            if (showAttributes || !styleInfo.isAttribute()) {
                                Font font = styleInfo.getFont().deriveFont(fontSize);
                                g2.setFont(font);
                                g2.setColor(styleInfo.getForeground(selected));
                                g2.drawString(styleInfo.getText(), posX, lnH);
                                // Each run starts where the previous one ended, measured in the
                                // same derived font.
                                posX += getFontMetrics(font).stringWidth(styleInfo.getText());
                            }
                        }
                    }
                }
            } finally {
                // In finally, so the copy is released even if a run fails to draw.
                g2.dispose();
            }

            if (xmlTreeNode.getClipBoardMode() != null) {
                // Cut nodes get a horizontal line through the middle of the row.
                if (xmlTreeNode.getClipBoardMode() == MainController.XMLClipBoard.ClipBoardMode.CUT) {
                    g.setColor(Color.BLACK);
                    g.drawLine(ofs, getHeight() / 2, size.width, size.height / 2);
                }
            }
        } else {
            // Plain rows and macro items paint as an ordinary JLabel.
            super.paint(g);
        }
    }

    private float getFontSize() {
        // Rows shrink by one point for every three rows of distance from the focused row, down to
        // MIN_FONT_SIZE; with a 12-point bold font, focused row 5 and painted row 11 give 12 - 6/3
        // = 10, and rows 18 or more away stay at 6.
        return rowOfFocusedTreeNode < 0 ? GlobalObjects.BOLD_FIXED_FONT.getSize() : Math.max(MIN_FONT_SIZE, MAX_FONT_SIZE - ((float) Math.abs(rowOfFocusedTreeNode - rowOfCurrentPaintedTreeNode)) / 3f);
    }

    public final Dimension getPreferredSize() {
        StyleInfo[] styleInfos = xmlTreeNode.getStyleInfos();
        // Without style infos the JLabel size is used, widened by 3 pixels.
        if (styleInfos == null) {
            final Dimension size = super.getPreferredSize();
            if (size != null) {
                size.width += 3;
            }
            return size;
        }
        // else
        float fontSize = getFontSize();
        // Starts at 24 pixels for the icon and gap; run widths are then added with the same
        // filters and font size as paint.
        DIMENSION.width = 24;
        for (int i = 0; i < styleInfos.length; i++) {
            if (styleInfos[i] != null) {
                if (showChildCount || !styleInfos[i].isChildCount()) {
                    if (showAttributes || !styleInfos[i].isAttribute()) {

                        Font font = styleInfos[i].getFont().deriveFont(fontSize);
                        DIMENSION.width += getFontMetrics(font).stringWidth(styleInfos[i].getText());

                    }
                }
            }
        }
        // The same Dimension instance comes back on every call, so its width is only valid until
        // the next call.
        return DIMENSION;
    }

    public Dimension getMinimumSize() {
        // Minimum and maximum both equal the preferred size, so layouts give each row exactly its
        // measured size.
        return getPreferredSize();
    }

    public Dimension getMaximumSize() {
        return getPreferredSize();
    }

    public final void setFont(Font font) {
        if (font instanceof FontUIResource) {
            // Look-and-feel fonts are dropped, so getFont falls back to the tree's font; fonts set
            // directly, such as DEFAULT_FONT, are kept.
            font = null;
        }
        super.setFont(font);
    }

    public final Font getFont() {
        Font font = super.getFont();

        // The tree is known only after the first configure call; before that the result can be
        // null.
        if (font == null && tree != null) {
            // Fall back to the tree's font.
            font = this.tree.getFont();
        }
        return font;
    }

    public final void setBackground(Color color) {
        // Look-and-feel colours are dropped in the same way as fonts, leaving the background
        // unset.
        if (color instanceof ColorUIResource) {
            color = null;
        }
        super.setBackground(color);
    }

    /**
     * Empty because the stamp is never part of a live layout; the repaint overloads below are
     * empty for the same reason.
     */
    public final void validate() {
    }

    public final void revalidate() {
    }

    public final void repaint(long tm, int x, int y, int width, int height) {
    }

    public final void repaint(Rectangle r) {
    }

    protected final void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        // Only "text" events are passed on, so the label UI can rebuild the HTML view used for the
        // "<html>" macro text.
        if (propertyName.equals("text")) {
            super.firePropertyChange(propertyName, oldValue, newValue);
        }
    }

    /**
     * The primitive-typed overloads drop every event.
     */
    public final void firePropertyChange(String propertyName, byte oldValue, byte newValue) {
    }

    public final void firePropertyChange(String propertyName, char oldValue, char newValue) {
    }

    public final void firePropertyChange(String propertyName, short oldValue, short newValue) {
    }

    public final void firePropertyChange(String propertyName, int oldValue, int newValue) {
    }

    public final void firePropertyChange(String propertyName, long oldValue, long newValue) {
    }

    public final void firePropertyChange(String propertyName, float oldValue, float newValue) {
    }

    public final void firePropertyChange(String propertyName, double oldValue, double newValue) {
    }

    public final void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
    }

    public int getRowOfFocusedTreeNode() {
        return rowOfFocusedTreeNode;
    }

    /**
     * Changing the focused row changes the font size, and so the width, of every row painted
     * afterwards.
     */
    public void setRowOfFocusedTreeNode(int currentFocusedTreeRow) {
        this.rowOfFocusedTreeNode = currentFocusedTreeRow;
    }

}
