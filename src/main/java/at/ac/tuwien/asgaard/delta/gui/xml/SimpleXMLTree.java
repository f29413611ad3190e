package at.ac.tuwien.asgaard.delta.gui.xml;

import at.ac.tuwien.asgaard.delta.gui.macros.MacrosListItem;
import at.ac.tuwien.asgaard.delta.util.Preferences;
import at.ac.tuwien.asgaard.swing.models.SimpleTreeModel;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * <p><strong>Title</strong>:<br/>
 * A read-only tree of XML nodes.</p>
 * <p><strong>Description</strong>:<br/>
 * Wraps the nodes of a DOM (sub)tree as {@link XMLTreeNode}s and shows them with a
 * {@link SimpleXMLTreeCellRenderer}: centering, selecting, expanding and collapsing tree nodes,
 * rollover of the hovered node and the preview of a single macro. {@link XMLView} extends it
 * by editing, links and files.
 * </p>
 */
public class SimpleXMLTree extends JTree
{
    //==========================================================================
    //
    //    Members
    //
    //==========================================================================

    /** The properties the appearance of this tree is read from. */
    protected Preferences properties;

    /** The model holding the XMLTreeNodes. */
    protected SimpleTreeModel simpleTreeModel;

    /** The tree node shown as root. */
    protected XMLTreeNode rootXMLTreeNode;

    /** Maps each XML node shown in the tree to its tree node. */
    protected Map<Node, XMLTreeNode> xmlNode2TreeNodeMap;

    /** Whether nothing is shown. */
    protected boolean empty;

    /** The path expanded when a document is shown. */
    protected TreePath expandedTreePath;

    /** The tree node under the mouse, null if none. */
    protected XMLTreeNode currentlyHoveredXMLTreeNode;

    /** The tree node that was under the mouse before the current one. */
    protected XMLTreeNode lastXMLTreeNode;

    /** Whether expanding a node collapses its expanded siblings. */
    protected boolean modeAutoCollapse;

    /** Whether the hovered tree node is painted in a different background. */
    protected boolean rollover;

    /** The renderer of the tree nodes. */
    protected SimpleXMLTreeCellRenderer simpleXMLTreeCellRenderer;

    /** Whether the fonts shrink with the distance to the selected row. */
    private boolean fisheyeView;

    /** Whether selecting a node expands it. */
    private boolean autoExpandOnSelect;

    //==========================================================================
    //
    //    Constructors
    //
    //==========================================================================

    /**
     * Creates an empty tree.
     *
     * @param   properties  the properties the appearance is read from
     */
    public SimpleXMLTree(final Preferences properties)
    {
        // The cast at the next statement relies on this model staying the tree's model.
        super(new SimpleTreeModel());

        this.properties = properties;
        this.simpleTreeModel = (SimpleTreeModel) getModel();
        this.xmlNode2TreeNodeMap = new HashMap<Node, XMLTreeNode>();
        this.empty = true;

        setRootVisible(true);
        setShowsRootHandles(true);
        // A large model needs a fixed row height, set just below.
        setLargeModel(true);
        setRowHeight(18);
        // double clicks are handled by handleDoubleClickOnTreeNode()
        setToggleClickCount(0);
        getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        // Calls an overridable method during construction, so a subclass's version runs before
        // that subclass's own fields are initialized.
        setCellRenderer(createXMLTreeCellRenderer());
        // JTree shows tool tips only once it is registered with the ToolTipManager.
        ToolTipManager.sharedInstance().registerComponent(this);

        addMouseMotionListener(new MouseMotionAdapter()
        {
            public void mouseMoved(final MouseEvent e)
            {
                final TreePath path = getPathForLocation(e.getX(), e.getY());
                // Assumes every row holds an XMLTreeNode.
                final XMLTreeNode hovered = (path == null) ? null : (XMLTreeNode) path.getLastPathComponent();
                // Fires only when the hovered node changes, not on every mouse move within the
                // same row.
                if (hovered != currentlyHoveredXMLTreeNode)
                {
                    lastXMLTreeNode = currentlyHoveredXMLTreeNode;
                    currentlyHoveredXMLTreeNode = hovered;
                    hoveredTreeNodeChanged();
                }
            }
        });

        addMouseListener(new MouseAdapter()
        {
            public void mouseExited(final MouseEvent e)
            {
                // Leaving the tree clears the hover so a rollover highlight does not remain.
                if (currentlyHoveredXMLTreeNode != null)
                {
                    lastXMLTreeNode = currentlyHoveredXMLTreeNode;
                    currentlyHoveredXMLTreeNode = null;
                    hoveredTreeNodeChanged();
                }
            }

            public void mouseClicked(final MouseEvent e)
            {
                if (SwingUtilities.isMiddleMouseButton(e))
                {
                    handleMiddleMouseButtonClicked(e);
                }
                else if (SwingUtilities.isLeftMouseButton(e))
                {
                    handleLeftMouseButtonClick(e);
                    // The node under the mouse is toggled, not the clicked path.
                    // handleLeftMouseButtonClick runs first.
                    if (e.getClickCount() == 2 && currentlyHoveredXMLTreeNode != null)
                    {
                        handleDoubleClickOnTreeNode();
                    }
                }
            }
        });

        addTreeExpansionListener(new TreeExpansionListener()
        {
            public void treeExpanded(final TreeExpansionEvent event)
            {
                // Also fires for programmatic expandPath calls, which is why expandAllDescendants
                // switches this mode off.
                if (modeAutoCollapse)
                {
                    collapseSiblings(event.getPath());
                }
            }

            public void treeCollapsed(final TreeExpansionEvent event)
                { }
        });

        installKeyboardActions();

        // Runs last so the renderer and the listeners exist. Passing false skips the reload, since
        // no model is loaded yet.
        setProperties(false);
    }

    //==========================================================================
    //
    //    Building the model
    //
    //==========================================================================

    /**
     * Creates the renderer of this tree; subclasses return their own.
     */
    protected TreeCellRenderer createXMLTreeCellRenderer()
    {
        // Kept so setProperties and the tool tips can query it. A subclass returning another
        // renderer leaves it null unless it sets it, which the null checks allow for.
        simpleXMLTreeCellRenderer = new SimpleXMLTreeCellRenderer();
        return simpleXMLTreeCellRenderer;
    }

    /**
     * Creates the tree node for an XML node together with the tree nodes of all
     * its descendants that are to be shown.
     *
     * @param   xmlNode the XML node (a document, an element or any other node)
     * @return  the new tree node
     */
    protected XMLTreeNode createTreeNode(final Node xmlNode)
    {
        final XMLTreeNode treeNode = new XMLTreeNode(xmlNode, false);
        // Mapped before the children are built. A node met twice would replace its earlier entry.
        xmlNode2TreeNodeMap.put(xmlNode, treeNode);
        // The hook sees the node before it has any children.
        processTreeNodeOnCreation(treeNode);

        buildTreeModel(treeNode, xmlNode);

        // the style infos show the child count, so they are made after the children
        treeNode.initStyleInfos();

        return treeNode;
    }

    /**
     * Appends tree nodes for all children of the given XML node that are to be shown
     * to the given tree node.
     */
    protected void buildTreeModel(final XMLTreeNode parentTreeNode, final Node xmlNode)
    {
        // Recursion depth equals the depth of the XML subtree.
        for (Node child = xmlNode.getFirstChild(); child != null; child = child.getNextSibling())
        {
            if (shouldInsertIntoTreeModel(child))
            {
                parentTreeNode.add(createTreeNode(child));
            }
        }
    }

    /**
     * Whether the given XML node gets a tree node. Whitespace-only text is left out.
     */
    protected boolean shouldInsertIntoTreeModel(final Node node)
    {
        switch (node.getNodeType())
        {
            case Node.TEXT_NODE:
                // Whitespace-only text, such as the indentation between elements, gets no tree
                // node.
                return node.getNodeValue().trim().length() > 0;
            case Node.ENTITY_NODE:
            case Node.NOTATION_NODE:
                return false;
            default:
                return true;
        }
    }

    /**
     * Called for each new tree node before its children are added.
     */
    protected void processTreeNodeOnCreation(final XMLTreeNode treeNode)
        { }

    /**
     * Shows the content of a macro: the root shows the item, its children are
     * the nodes inside the macro element.
     */
    public void load(final MacrosListItem macrosListItem)
    {
        clear();

        // The root's user object becomes the macro item. The root is neither put into
        // xmlNode2TreeNodeMap nor given style infos; only its descendants are, through
        // createTreeNode.
        final Element macroElement = macrosListItem.getXMLElement();
        if (macroElement == null)
        {
            // A macro without an element leaves the tree cleared and empty.
            return;
        }

        final XMLTreeNode rootTreeNode = new XMLTreeNode(macroElement, false);
        rootTreeNode.setUserObject(macrosListItem);
        buildTreeModel(rootTreeNode, macroElement);

        rootXMLTreeNode = rootTreeNode;
        simpleTreeModel.setRoot(rootTreeNode);
        empty = false;

        // Auto-collapse is suspended while everything is expanded.
        expandAllDescendants(rootTreeNode);
        setSelectionPath(new TreePath(rootTreeNode));
    }

    /**
     * Empties the tree.
     */
    public void clear()
    {
        xmlNode2TreeNodeMap.clear();
        rootXMLTreeNode = null;
        currentlyHoveredXMLTreeNode = null;
        lastXMLTreeNode = null;
        expandedTreePath = null;
        // The selection is cleared before the root goes, so selection listeners never see a path
        // into a removed model.
        clearSelection();
        simpleTreeModel.setRoot(null);
        empty = true;
    }

    /**
     * Reloads the model keeping the expanded paths and the selection.
     */
    public void reloadModel()
    {
        if (rootXMLTreeNode == null)
        {
            return;
        }

        final TreePath rootPath = new TreePath(rootXMLTreeNode);
        // Collected before the reload so it can be restored afterwards. It is null when the root
        // is not expanded.
        final Enumeration<TreePath> expanded = getExpandedDescendants(rootPath);
        final TreePath selPath = getSelectionPath();

        simpleTreeModel.reload();

        while (expanded != null && expanded.hasMoreElements())
        {
            expandPath(expanded.nextElement());
        }
        if (selPath != null)
        {
            setSelectionPath(selPath);
        }
    }

    /**
     * Repaints the given tree node after its XML node changed.
     */
    public void nodeChanged(final TreeNode treeNode)
    {
        if (treeNode != null)
        {
            simpleTreeModel.nodeChanged(treeNode);
        }
    }

    //==========================================================================
    //
    //    Selection and navigation
    //
    //==========================================================================

    /**
     * The selected tree node, null if none.
     */
    public XMLTreeNode getSelectedTreeNode()
    {
        final TreePath path = getSelectionPath();
        return (path == null) ? null : (XMLTreeNode) path.getLastPathComponent();
    }

    /**
     * Selects the given tree node.
     */
    public void setSelectedTreeNode(final MutableTreeNode treeNode)
    {
        setSelectionPath(simpleTreeModel.getTreePath(treeNode));
    }

    /**
     * The tree node of the given XML node, null if it isn't shown.
     */
    public XMLTreeNode getTreeNode4XMLNode(final Node xmlNode)
    {
        return xmlNode2TreeNodeMap.get(xmlNode);
    }

    /**
     * Scrolls the tree so that the given path stands in the vertical middle of the
     * visible area (as far as possible).
     */
    public void centerTreePath(final TreePath treePath)
    {
        if (treePath == null)
        {
            return;
        }

        // Expands the ancestors first; otherwise getPathBounds returns null for a hidden row.
        makeVisible(treePath);
        final Rectangle bounds = getPathBounds(treePath);
        if (bounds == null)
        {
            return;
        }

        final Rectangle visible = getVisibleRect();
        // Example: a row at y=500 with height 18 in a 300 pixel view gives 500 + 9 - 150 = 359.
        // Near the top a negative value is clamped to 0.
        final int y = bounds.y + bounds.height / 2 - visible.height / 2;
        scrollRectToVisible(new Rectangle(visible.x, Math.max(0, y), visible.width, visible.height));
    }

    /**
     * Centers and selects the given path.
     */
    public void centerAndSelectTreePath(final TreePath treePath)
    {
        if (treePath == null)
        {
            return;
        }

        // Centered before selection, so selection listeners see the row already in view.
        centerTreePath(treePath);
        setSelectionPath(treePath);
    }

    /**
     * Centers and selects the given tree node.
     */
    public void centerAndSelectTreeNode(final TreeNode treeNode)
    {
        if (treeNode != null)
        {
            centerAndSelectTreePath(simpleTreeModel.getTreePath(treeNode));
        }
    }

    /**
     * Makes the given tree node visible, scrolling as little as possible.
     */
    public void scrollToTreeNode(final XMLTreeNode treeNode)
    {
        if (treeNode != null)
        {
            scrollPathToVisible(simpleTreeModel.getTreePath(treeNode));
        }
    }

    /**
     * Selects the parent of the selected tree node.
     */
    public void gotoParentNode()
    {
        final TreePath path = getSelectionPath();
        if (path != null && path.getParentPath() != null)
        {
            centerAndSelectTreePath(path.getParentPath());
        }
    }

    /**
     * Selects the next sibling of the selected tree node.
     */
    public void gotoNextSiblingAction()
    {
        gotoSibling(1);
    }

    /**
     * Selects the previous sibling of the selected tree node.
     */
    public void gotoPreviousSiblingAction()
    {
        gotoSibling(-1);
    }

    private void gotoSibling(final int offset)
    {
        final TreePath path = getSelectionPath();
        if (path == null || path.getParentPath() == null)
        {
            return;
        }

        final TreeNode node = (TreeNode) path.getLastPathComponent();
        final TreeNode parent = (TreeNode) path.getParentPath().getLastPathComponent();
        // The offset is +1 or -1. At the first or last sibling the index falls outside the range
        // and nothing happens.
        final int index = parent.getIndex(node) + offset;
        if (index >= 0 && index < parent.getChildCount())
        {
            centerAndSelectTreePath(path.getParentPath().pathByAddingChild(parent.getChildAt(index)));
        }
    }

    //==========================================================================
    //
    //    Expanding and collapsing
    //
    //==========================================================================

    /**
     * Expands all descendants of the selected tree node.
     */
    public void expandAllDescendants()
    {
        final TreePath path = getSelectionPath();
        if (path != null)
        {
            expandAllDescendants(path);
        }
    }

    /**
     * Expands all descendants of the given tree node.
     */
    public void expandAllDescendants(final XMLTreeNode treeNode)
    {
        expandAllDescendants(treeNode, simpleTreeModel.getTreePath(treeNode));
    }

    /**
     * Expands all descendants of the last node of the given path.
     */
    public void expandAllDescendants(final TreePath treePath)
    {
        expandAllDescendants((TreeNode) treePath.getLastPathComponent(), treePath);
    }

    /**
     * Expands all descendants of the given tree node, whose path is given.
     */
    public void expandAllDescendants(final TreeNode treeNode, final TreePath treePath)
    {
        if (treeNode == null || treePath == null)
        {
            return;
        }

        // Saved and restored in finally, so auto-collapse does not fold earlier siblings while the
        // subtree is expanded, even if an exception occurs.
        final boolean autoCollapse = modeAutoCollapse;
        modeAutoCollapse = false;
        try
        {
            expandDescendants(treeNode, treePath);
        }
        finally
        {
            modeAutoCollapse = autoCollapse;
        }
    }

    private void expandDescendants(final TreeNode treeNode, final TreePath treePath)
    {
        // Leaves are never expanded, which also ends the recursion.
        if (treeNode.isLeaf())
        {
            return;
        }

        // The parent is expanded before its children, so each child's path is viewable when it is
        // expanded.
        expandPath(treePath);
        for (int i = 0, n = treeNode.getChildCount(); i < n; i++)
        {
            final TreeNode child = treeNode.getChildAt(i);
            if (!child.isLeaf())
            {
                expandDescendants(child, treePath.pathByAddingChild(child));
            }
        }
    }

    /**
     * Collapses everything below the root.
     */
    public void collapseAll()
    {
        if (rootXMLTreeNode == null)
        {
            return;
        }

        final TreePath rootPath = new TreePath(rootXMLTreeNode);
        collapseDescendants(rootXMLTreeNode, rootPath);
        // Re-expanded so the top level stays visible.
        expandPath(rootPath);
    }

    /**
     * Collapses all descendants of the selected tree node (and the node itself).
     */
    public void collapseAllDescendants()
    {
        final TreePath path = getSelectionPath();
        if (path != null)
        {
            collapseDescendants((TreeNode) path.getLastPathComponent(), path);
        }
    }

    private void collapseDescendants(final TreeNode treeNode, final TreePath treePath)
    {
        // Deepest nodes are collapsed first, then this node. JTree remembers the expanded state of
        // descendants, so collapsing only the parent would reopen them later.
        for (int i = 0, n = treeNode.getChildCount(); i < n; i++)
        {
            final TreeNode child = treeNode.getChildAt(i);
            if (!child.isLeaf())
            {
                collapseDescendants(child, treePath.pathByAddingChild(child));
            }
        }
        collapsePath(treePath);
    }

    private void collapseSiblings(final TreePath treePath)
    {
        final TreePath parentPath = treePath.getParentPath();
        if (parentPath == null)
        {
            return;
        }

        final TreeNode parent = (TreeNode) parentPath.getLastPathComponent();
        final Object expandedNode = treePath.getLastPathComponent();
        for (int i = 0, n = parent.getChildCount(); i < n; i++)
        {
            final TreeNode sibling = parent.getChildAt(i);
            // Compared by identity; only the node just expanded keeps its state.
            if (sibling != expandedNode)
            {
                final TreePath siblingPath = parentPath.pathByAddingChild(sibling);
                // Collapses only expanded siblings, so no needless collapse events fire.
                if (isExpanded(siblingPath))
                {
                    collapsePath(siblingPath);
                }
            }
        }
    }

    //==========================================================================
    //
    //    Mouse and keyboard
    //
    //==========================================================================

    /**
     * Called for each click with the left mouse button.
     */
    protected void handleLeftMouseButtonClick(final MouseEvent me)
        { }

    /**
     * Called for each click with the middle mouse button: centers the selection.
     */
    protected void handleMiddleMouseButtonClicked(final MouseEvent me)
    {
        centerTreePath(getSelectionPath());
    }

    /**
     * Called on double clicks on a tree node: expands or collapses it.
     */
    protected void handleDoubleClickOnTreeNode()
    {
        // Leaves have nothing to toggle.
        if (currentlyHoveredXMLTreeNode == null || currentlyHoveredXMLTreeNode.isLeaf())
        {
            return;
        }

        final TreePath path = simpleTreeModel.getTreePath(currentlyHoveredXMLTreeNode);
        if (isExpanded(path))
        {
            collapsePath(path);
        }
        else
        {
            expandPath(path);
        }
    }

    /**
     * Called when the mouse moved onto another tree node (or off the tree);
     * lastXMLTreeNode is the node left, currentlyHoveredXMLTreeNode the one entered.
     */
    protected void hoveredTreeNodeChanged()
    {
        if (rollover)
        {
            // Repaints the whole tree, and only when rollover painting is on.
            repaint();
        }
    }

    /**
     * Installs the keys of the tree: Ctrl-Space centers the selection.
     */
    protected void installKeyboardActions()
    {
        // Uses the default input map, so the key works only while the tree has the focus.
        getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, KeyEvent.CTRL_DOWN_MASK), "centerSelection");
        getActionMap().put("centerSelection", new AbstractAction()
        {
            public void actionPerformed(final ActionEvent e)
            {
                centerTreePath(getSelectionPath());
            }
        });
    }

    /**
     * Updates the focused row of the renderer (fisheye view) and expands a selected node
     * if wished.
     */
    protected void fireValueChanged(final TreeSelectionEvent event)
    {
        final TreePath path = event.getNewLeadSelectionPath();

        if (simpleXMLTreeCellRenderer != null)
        {
            // -1 means no focused row. It is set before listeners run so the repaint uses the new
            // row.
            simpleXMLTreeCellRenderer.setRowOfFocusedTreeNode(
                (fisheyeView && path != null) ? getRowForPath(path) : -1);
        }
        if (autoExpandOnSelect && path != null)
        {
            // Expanding here triggers auto-collapse of the siblings when that mode is on.
            expandPath(path);
        }

        super.fireValueChanged(event);

        if (fisheyeView)
        {
            // The whole tree is repainted because every row's font depends on its distance to the
            // selected row.
            repaint();
        }
    }

    //==========================================================================
    //
    //    Tool tips
    //
    //==========================================================================

    public String getToolTipText(final MouseEvent event)
    {
        final TreePath path = getPathForLocation(event.getX(), event.getY());
        if (path == null)
        {
            return null;
        }

        final XMLTreeNode treeNode = (XMLTreeNode) path.getLastPathComponent();
        // The root of a loaded macro shows the macro item's own tool tip.
        if (treeNode.getUserObject() instanceof MacrosListItem)
        {
            return ((MacrosListItem) treeNode.getUserObject()).getToolTipText();
        }

        // Attributes are listed only when the renderer does not show them or shows them truncated.
        return getToolTipTextForTreeNode(treeNode,
            simpleXMLTreeCellRenderer == null || !simpleXMLTreeCellRenderer.isShowAttributes()
                || treeNode.getAttributesTextTruncated(),
            true);
    }

    /**
     * The HTML tool tip of a tree node: its name, optionally its (untruncated) attributes and
     * its info text.
     *
     * @param   treeNode        the tree node
     * @param   withAttributes  whether the attributes are listed
     * @param   withInfoText    whether the info text of the node is added
     * @return  the tool tip, null if there is nothing to show
     */
    public static String getToolTipTextForTreeNode(final XMLTreeNode treeNode,
        final boolean withAttributes, final boolean withInfoText)
    {
        final Node xmlNode = treeNode.getXMLNode();
        if (xmlNode == null)
        {
            return null;
        }

        // HTML tool tip. Names and values are escaped so that markup characters in them show as
        // text.
        final StringBuffer sb = new StringBuffer("<html><b>");
        sb.append(escape(treeNode.getNodeName())).append("</b>");

        if (withAttributes && xmlNode.getNodeType() == Node.ELEMENT_NODE)
        {
            final NamedNodeMap attrs = xmlNode.getAttributes();
            // Attributes are non-null for element nodes, the only case handled here.
            for (int i = 0, n = attrs.getLength(); i < n; i++)
            {
                final Node attr = attrs.item(i);
                sb.append("<br>").append(escape(attr.getNodeName())).append("=\"")
                  .append(escape(attr.getNodeValue())).append('"');
            }
        }

        final String infoText = treeNode.getInfoText();
        if (withInfoText && infoText != null && infoText.length() > 0)
        {
            sb.append("<br><i>").append(escape(infoText)).append("</i>");
        }

        return sb.append("</html>").toString();
    }

    private static String escape(final String s)
    {
        if (s == null)
        {
            return "";
        }
        // "&" is replaced first so the entities produced afterwards are not escaped again. For
        // example "a<b" becomes "a&lt;b".
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    //==========================================================================
    //
    //    Properties
    //
    //==========================================================================

    /**
     * Reads the appearance of the tree from the properties.
     *
     * @param   update  false when called from the constructor, true on later changes
     */
    protected void setProperties(final boolean update)
    {
        if (properties == null)
        {
            // Without properties every switch keeps its default of false.
            return;
        }

        rollover = properties.getBoolean(Preferences.KEY_APPEARANCE_ROLLOVER_XML);
        modeAutoCollapse = properties.getBoolean(Preferences.KEY_XML_AUTO_COLLAPSE_ON_EXPAND);
        autoExpandOnSelect = properties.getBoolean(Preferences.KEY_XML_AUTO_EXPAND_ON_SELECT);
        fisheyeView = properties.getBoolean(Preferences.KEY_APPEARANCE_XML_FISHEYE_VIEW);

        if (simpleXMLTreeCellRenderer != null)
        {
            simpleXMLTreeCellRenderer.setShowAttributes(
                properties.getBoolean(Preferences.KEY_XML_SHOW_ATTRIBUTES));
            simpleXMLTreeCellRenderer.setShowChildCount(
                properties.getBoolean(Preferences.KEY_XML_SHOW_CHILD_COUNT));
            final Color selectionColor = properties.getColor(Preferences.KEY_COLOR_SELECTION);
            if (selectionColor != null)
            {
                simpleXMLTreeCellRenderer.setSelectionColor(selectionColor);
            }
            if (!fisheyeView)
            {
                // Switching the fisheye view off resets the focused row so fonts return to normal.
                simpleXMLTreeCellRenderer.setRowOfFocusedTreeNode(-1);
            }
        }

        if (update)
        {
            // row sizes depend on the renderer's settings
            reloadModel();
        }
    }

    /**
     * Reads the properties again after some of them changed.
     *
     * @param   changedProperties   the keys of the changed properties
     */
    public void refetchProperties(final Set<String> changedProperties)
    {
        // The changed keys are ignored; every property is read again.
        setProperties(true);
        repaint();
    }
}
