/*
 * Shows a TreePath as a breadcrumb row of slash labels and buttons inside a scrollable panel.
 * setTreePath rebuilds the row into the toolbar made by createContentComponent, so that method
 * must have run first. Clicking a button cuts the stored path back to that element. Choosing an
 * entry from an element's right-click menu of children replaces the path with that node's own
 * path. Both update the shared treePath field before firing an action event, so listeners read the
 * new path through getTreePath.
 */
package at.ac.tuwien.asgaard.swing;

import at.ac.tuwien.asgaard.delta.gui.xml.XMLTreeNode;
import at.ac.tuwien.asgaard.delta.gui.xml.XMLView;
import at.ac.tuwien.asgaard.delta.util.GlobalObjects;
import at.ac.tuwien.asgaard.swing.models.SimpleMutableTreeNode;
import at.ac.tuwien.asgaard.util.MiscUtils;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.TreePath;

public class TreePathBar extends ButtonScrollPanel {

    private TreePath treePath;
    private JToolBar contentPanel;
    /**
     * Two points larger than the bold fixed font, so the separators stand out from the button
     * labels.
     */
    private static final Font SLASH_FONT = GlobalObjects.BOLD_FIXED_FONT.deriveFont(
                    GlobalObjects.BOLD_FIXED_FONT.getSize2D()+2f);


    public TreePathBar() {
        super(null);
    }

    public JComponent createContentComponent() {
        contentPanel = new JToolBar();
        contentPanel.setMargin(GlobalObjects.INSETS_ZERO);
        contentPanel.setBorder(GlobalObjects.EMPTY_BORDER_0);
        contentPanel.setFloatable(false);
        // Swing client property that gives the toolbar's buttons the rollover look.
        contentPanel.putClientProperty("JToolBar.isRollover", Boolean.TRUE);
        setToolTipText("Treepath Bar ...");
        contentPanel.setToolTipText("Treepath Bar ...");
        return contentPanel;
    }

    public TreePath getTreePath() {
        return treePath;
    }

    public void setTreePath(TreePath treePath) {
        // A null path is ignored, so the previous path and its buttons stay in place.
        if (treePath==null) return;
        this.treePath = treePath;
        contentPanel.removeAll();
        Object[] pathElements = treePath.getPath();
        // Each button is preceded by a slash label, and the loop stops before the last element.
        // For a path root/a/b of length 3, this gives "/root /a".
        for (int i=0; i<pathElements.length-1; i++) {
            JLabel l= new JLabel("/");
            l.setFont(SLASH_FONT);
            contentPanel.add(l);
            // Elements must be SimpleMutableTreeNode and their children XMLTreeNode, or the casts
            // here and in the menu builders throw. The button's action keeps its index and the
            // path length so that it can trim the path later.
            contentPanel.add(new TreePathBarButton(new TreePathBarButtonAction(pathElements[i], i, pathElements.length))).addMouseListener(
                new PopupMenuHandler(createPopupMenu((SimpleMutableTreeNode)pathElements[i],i))
            );
        }
        contentPanel.revalidate();
        contentPanel.repaint();
        revalidate();
        repaint();
        // Runs after revalidation so the scroll buttons reflect the new width of the content.
        resetScrollButtons();
    }

    /**
     * Leaf children become plain items and children with children become submenus. The child that
     * continues the current path at depth index+1 is shown in bold.
     */
    private JPopupMenu createPopupMenu(SimpleMutableTreeNode node, int index) {
        final JPopupMenu currentMenu = new JPopupMenu();
        int childCount = node.getChildCount();
        for (int i=0; i<childCount; i++) {
            JMenuItem itemToAdd;
            final XMLTreeNode childNode = (XMLTreeNode)node.getChildAt(i);
            if (childNode.getChildCount()==0) {
                itemToAdd = currentMenu.add(new PopupMenuItemAction(childNode));
            }
            else {
                final JMenu menu = new JMenu(new PopupMenuItemAction(childNode));
                currentMenu.add(menu);
                itemToAdd = menu;

                menu.addMouseListener(new MouseAdapter() {
                    public void mouseClicked(MouseEvent e) {
                        // Clicking a submenu's own label closes the popup and runs its action with
                        // a null event, so the node is chosen like a leaf.
                        currentMenu.setVisible(false);
                        menu.getAction().actionPerformed(null);
                    }
                });
                // submenus are filled lazily when first opened
                menu.addChangeListener(new ChangeListener() {
                    public void stateChanged(ChangeEvent e) {
                        // An empty submenu means it has not been filled yet, so each submenu is
                        // built only once.
                        if ((childNode.getChildCount()>0) && menu.getMenuComponentCount()==0) {
                            fillPopupMenu(childNode, menu, index+1);
                        }
                    }
                });
            }
            // Past the end of the path nothing can match, so every item is plain. With 3 path
            // elements and index 1, items are compared with element 2.
            if (index+1 >= treePath.getPathCount())
                itemToAdd.setFont(GlobalObjects.PLAIN_FIXED_FONT);
            else
                itemToAdd.setFont((childNode==treePath.getPathComponent(index+1))?GlobalObjects.BOLD_FIXED_FONT:GlobalObjects.PLAIN_FIXED_FONT);
        }
        return currentMenu;
    }

    /**
     * Does the same work as createPopupMenu, but adds entries to an existing submenu. Each nested
     * level raises index by one, so bolding follows the path downward.
     */
    private void fillPopupMenu(SimpleMutableTreeNode node, JMenu currentMenu, int index) {
        int childCount = node.getChildCount();
        for (int i=0; i<childCount; i++) {
            JMenuItem itemToAdd;
            final XMLTreeNode childNode = (XMLTreeNode)node.getChildAt(i);
            if (childNode.getChildCount()==0) {
                itemToAdd = currentMenu.add(new PopupMenuItemAction(childNode));
            }
            else {
                final JMenu menu = new JMenu(new PopupMenuItemAction(childNode));
                currentMenu.add(menu);
                itemToAdd = menu;

                menu.addMouseListener(new MouseAdapter() {
                    public void mouseClicked(MouseEvent e) {
                        // Here currentMenu is the enclosing JMenu, not the top-level popup.
                        currentMenu.setVisible(false);
                        menu.getAction().actionPerformed(null);
                    }
                });
                menu.addChangeListener(new ChangeListener() {
                    public void stateChanged(ChangeEvent e) {
                        if ((childNode.getChildCount()>0) && menu.getMenuComponentCount()==0) {
                            fillPopupMenu(childNode, menu, index+1);
                        }
                    }
                });
            }
            if (index+1 >= treePath.getPathCount())
                itemToAdd.setFont(GlobalObjects.PLAIN_FIXED_FONT);
            else
                itemToAdd.setFont((childNode==treePath.getPathComponent(index+1))?GlobalObjects.BOLD_FIXED_FONT:GlobalObjects.PLAIN_FIXED_FONT);
        }
    }


    /**
     * Button for one element of the tree path
     */
    private static class TreePathBarButton extends JButton {
        public TreePathBarButton(Action action) {
            super(action);
            setMargin(GlobalObjects.INSETS_ZERO);
            setFocusable(false);
            setRolloverEnabled(true);
        }

        public Dimension getPreferredSize() {
            // Keeps the natural width but fixes the height at 21 pixels, so all buttons line up.
            return new Dimension(super.getPreferredSize().width, 21);
        }
    }

    private class PopupMenuItemAction extends AbstractAction {
        private final SimpleMutableTreeNode node;

        public PopupMenuItemAction(XMLTreeNode childNode) {
            // The label is a truncated form of the node text, and the tooltip carries the full
            // detail from XMLView.
            super(MiscUtils.truncateSring(childNode.toString(),20,5));
            node = childNode;
            putValue(SHORT_DESCRIPTION, XMLView.getToolTipTextForTreeNode(childNode, true, true));
        }

        public void actionPerformed(ActionEvent e) {
            // Replaces the whole path with the chosen node's own path, which may leave the bar's
            // current branch.
            treePath = node.getTreePath();
            SwingUtils.fireActionEvent(listenerList, TreePathBar.this);
        }
    }

    private class TreePathBarButtonAction extends AbstractAction {
        private final int index;
        private final int pathCount;

        public TreePathBarButtonAction(Object pathElement, int index, int length) {
            super(pathElement.toString());
            this.index = index;
            this.pathCount = length;
            putValue(SHORT_DESCRIPTION, new StringBuffer().append(
                    "<html>Jumps to treenode <i>").append(pathElement.toString()).append("</i>" +
                    "<br>... use right mouse-button to show list of children")
            .toString());
        }

        public void actionPerformed(ActionEvent e) {
            // Removes pathCount-index-1 trailing elements. With pathCount 4 and index 1, diff goes
            // 4→3→2, so getParentPath is called twice and the path ends at element 1.
            int diff = pathCount;
            while (diff>index+1) {
                treePath = treePath.getParentPath();
                diff--;
            }
            SwingUtils.fireActionEvent(listenerList, TreePathBar.this);
        }
    }

    // lazily resolved listener type
    static Class actionListenerClass;
    public void addActionListener(ActionListener l)
                                throws Throwable {
        // Listeners are stored under the ActionListener class, which is loaded on the first call
        // and cached in the static field.
        listenerList.add(actionListenerClass == null ? (actionListenerClass =
                loadClass("java.awt.event.ActionListener")) : actionListenerClass, l);
    }
    /**
     * A missing class is rethrown as NoClassDefFoundError, with the ClassNotFoundException as its
     * cause.
     */
    static Class loadClass(String type) throws Throwable {
        try { return Class.forName(type); }
        catch (ClassNotFoundException e) { throw new NoClassDefFoundError().initCause(e); }
    }
}
