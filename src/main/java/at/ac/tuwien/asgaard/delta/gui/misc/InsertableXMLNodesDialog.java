package at.ac.tuwien.asgaard.delta.gui.misc;

import at.ac.tuwien.asgaard.delta.gui.DeltaSideController;
import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.MainFrame;
import at.ac.tuwien.asgaard.delta.gui.actions.SimpleAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.delta.gui.misc.undo.MacroInsertUndoableEdit;
import at.ac.tuwien.asgaard.delta.gui.misc.undo.SideCompoundEdit;
import at.ac.tuwien.asgaard.delta.util.GlobalObjects;
import at.ac.tuwien.asgaard.delta.util.Preferences;
import at.ac.tuwien.asgaard.swing.ExtendedList;
import at.ac.tuwien.asgaard.swing.SwingUtils;
import at.ac.tuwien.asgaard.util.xml.dtd.DTDHelper;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.util.Set;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;

/**
 * Non-modal dialog with one tab per insertion mode, each listing node names taken from the current
 * DTDHelper. Tab position, list array slot, dirty flag and title all share the same index
 * constants, so tabs must be added in index order 0 to 5.
 */
public class InsertableXMLNodesDialog extends JDialog {
    // Top container
    private final JTabbedPane tabs;
    /**
     * Kept from the last refresh so showAgain() and lazy tab refreshes can rebuild lists without a
     * new helper.
     */
    private DTDHelper dtdHelper;
    // List fields
    private final boolean[] listNeedsRefresh;
    private final ExtendedList insertableIntoList;
    private final ExtendedList insertableBeforeList;
    private final ExtendedList insertableAfterList;
    private final ExtendedList insertableReplaceList;
    private final ExtendedList insertableConvertList;
    private final ExtendedList insertableWrapList;
    private final Action insertAction;
    /**
     * Index of the tab shown before the latest tab change. The change listener reads it before
     * overwriting it, to carry the selection across.
     */
    private int tabIndex = 0;
    private JList[] lists;
    /**
     * Set only by hideTemporary() and cleared whenever the dialog is shown.
     */
    private boolean shouldShowAgain;
    private Preferences preferences;

    /**
     * Also the minimum size enforced by the resize listener below.
     */
    private static final int INIT_WIDTH = 331;
    private static final int INIT_HEIGHT = 249;

    // Show the item count on the tabs?
    private static boolean prefShowCountOnTabs = true;

    // List indexes
    private static final int INSERT_INTO_LIST_INDEX = 0;
    /**
     * AFTER is 1 and BEFORE is 2, matching the order the tabs are added in, not the order of the
     * list fields.
     */
    private static final int INSERT_AFTER_LIST_INDEX = 1;
    private static final int INSERT_BEFORE_LIST_INDEX = 2;
    private static final int INSERT_REPLACE_LIST_INDEX = 3;
    private static final int INSERT_CONVERT_LIST_INDEX = 4;
    private static final int INSERT_WRAP_LIST_INDEX = 5;

    // List titles
    private static final String[] TAB_TITLES = {
        "As Child", "After", "Before", "Replace", "Convert", "Wrap"
    };

    public InsertableXMLNodesDialog(Preferences prefs) {
        super(MainController.mainFrame, "Insertable Nodes", false);
        preferences = prefs;
        // Static, so the last value read is shared by every instance. refreshLists() re-reads it
        // each time.
        prefShowCountOnTabs = prefs.getBoolean("xml.show.insertable_count");
        // For refreshing the lists
        listNeedsRefresh = new boolean[6];
        // Set the layout
        JPanel contentPanel = new JPanel(new BorderLayout());
        contentPanel.setBorder(GlobalObjects.EMPTY_BORDER_2);
        contentPanel.setLayout(SwingUtils.createTableLayout(new double[][]{{0.5, 0.5},
            {TableLayout.FILL, TableLayout.PREFERRED}}, 0, 5));
        // Two equal columns for the Insert and Close buttons. The tab pane spans both columns in
        // the filling first row.
        rootPane.setContentPane(contentPanel);

        // Create the lists
        insertableIntoList = new ExtendedList();
        insertableBeforeList = new ExtendedList();
        insertableAfterList = new ExtendedList();
        insertableReplaceList = new ExtendedList();
        insertableConvertList = new ExtendedList();
        insertableWrapList = new ExtendedList();
        // Add to array
        lists = new JList[6];
        lists[INSERT_INTO_LIST_INDEX] = insertableIntoList;
        lists[INSERT_BEFORE_LIST_INDEX] = insertableBeforeList;
        lists[INSERT_AFTER_LIST_INDEX] = insertableAfterList;
        lists[INSERT_REPLACE_LIST_INDEX] = insertableReplaceList;
        lists[INSERT_CONVERT_LIST_INDEX] = insertableConvertList;
        lists[INSERT_WRAP_LIST_INDEX] = insertableWrapList;

        // Create the tabs
        tabs = new JTabbedPane(JTabbedPane.TOP, JTabbedPane.WRAP_TAB_LAYOUT);
        // Tabs are added strictly by ascending index so that tab position equals list index.
        // setMnemonicAt and setTitleAt depend on this.
        tabs.addTab(TAB_TITLES[INSERT_INTO_LIST_INDEX], MainImages.XML_INSERT_INTO_ICON,
                    new BorderPanel(new JScrollPane(insertableIntoList)), null);
        tabs.addTab(TAB_TITLES[INSERT_AFTER_LIST_INDEX], MainImages.XML_INSERT_AFTER_ICON,
                    new BorderPanel(new JScrollPane(insertableAfterList)), null);
        tabs.addTab(TAB_TITLES[INSERT_BEFORE_LIST_INDEX], MainImages.XML_INSERT_BEFORE_ICON,
                    new BorderPanel(new JScrollPane(insertableBeforeList)), null);
        tabs.addTab(TAB_TITLES[INSERT_REPLACE_LIST_INDEX], MainImages.XML_INSERT_REPLACE_ICON,
                    new BorderPanel(new JScrollPane(insertableReplaceList)), null);
        tabs.addTab(TAB_TITLES[INSERT_CONVERT_LIST_INDEX], MainImages.XML_INSERT_REPLACE_ICON,
                    new BorderPanel(new JScrollPane(insertableConvertList)), null);
        tabs.addTab(TAB_TITLES[INSERT_WRAP_LIST_INDEX], MainImages.XML_INSERT_REPLACE_ICON,
                    new BorderPanel(new JScrollPane(insertableWrapList)), null);

        // Set mnemonics
        tabs.setMnemonicAt(INSERT_INTO_LIST_INDEX, KeyEvent.VK_C);
        tabs.setMnemonicAt(INSERT_BEFORE_LIST_INDEX, KeyEvent.VK_B);
        tabs.setMnemonicAt(INSERT_AFTER_LIST_INDEX, KeyEvent.VK_A);
        tabs.setMnemonicAt(INSERT_REPLACE_LIST_INDEX, KeyEvent.VK_R);
        tabs.setMnemonicAt(INSERT_CONVERT_LIST_INDEX, KeyEvent.VK_V);
        tabs.setMnemonicAt(INSERT_WRAP_LIST_INDEX, KeyEvent.VK_W);

        // Add a listener for refreshing the active list and the insert action
        tabs.addChangeListener(new ChangeListener() {
                @Override
                public void stateChanged(ChangeEvent evt) {
                    // With counts shown, every list was already refreshed in refreshLists(), so
                    // only the Insert action needs updating. Otherwise the newly shown list is
                    // built lazily here, and the Insert action is updated after it.
                    if (prefShowCountOnTabs) {
                        insertAction.setEnabled(lists[tabs.getSelectedIndex()].getModel().getSize() != 0);
                    } else {
                        refreshCurrentList();
                        insertAction.setEnabled(lists[tabs.getSelectedIndex()].getModel().getSize() != 0);
                    }
                    // Must read the old tab's selection before tabIndex is moved to the new tab.
                    Object selectedObject = lists[tabIndex].getSelectedValue();
                    tabIndex = tabs.getSelectedIndex();
                    int index = lists[tabIndex].getSelectedIndex();
                    // Tries to select the same node name in the new list. If the name is not
                    // there, selection becomes -1, and the new list's own earlier selection is
                    // restored instead.
                    lists[tabIndex].setSelectedValue(selectedObject, true);
                    if (lists[tabIndex].getSelectedIndex() == -1) {
                        lists[tabIndex].setSelectedIndex(index);
                    }
                }
            });

        insertAction = new SimpleAction("Insert", MainImages.MACRO_INSERT_ICON, 'I') {
                @Override
                protected void simpleActionPerformed() {
                    int selectedTabIndex = tabs.getSelectedIndex();
                    // Does nothing if no value is selected in the active list. The tab index
                    // decides the insertion mode.
                    Object selectedValue = lists[selectedTabIndex].getSelectedValue();
                    if (selectedValue != null) {
                        insertNode(selectedValue.toString(), selectedTabIndex);
                    }
                }
            };

        SimpleAction closeAction = new SimpleAction("Close", 'E') {
                @Override
                protected void simpleActionPerformed() {
                    setVisible(false);
                }
            };

        // Trigger insertion from the lists
        insertableIntoList.addActionListener(insertAction);
        insertableBeforeList.addActionListener(insertAction);
        insertableAfterList.addActionListener(insertAction);
        insertableReplaceList.addActionListener(insertAction);
        insertableConvertList.addActionListener(insertAction);
        insertableWrapList.addActionListener(insertAction);

        // Add to the content
        contentPanel.add(tabs, new TableLayoutConstraints(0, 0, 1, 0, TableLayoutConstraints.FULL, TableLayoutConstraints.FULL));
        contentPanel.add(new JButton(insertAction), new TableLayoutConstraints(0, 1, 0, 1, TableLayoutConstraints.LEFT, TableLayoutConstraints.FULL));
        contentPanel.add(new JButton(closeAction), new TableLayoutConstraints(1, 1, 1, 1, TableLayoutConstraints.RIGHT, TableLayoutConstraints.FULL));

        // Close window action and size
        rootPane.getActionMap().put("closeAction", closeAction);
        // Escape closes the dialog from anywhere within the window.
        rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "closeAction");

        // Set the dialog's bounds        
        Rectangle maximumBounds = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
        // Places the dialog in the bottom-right corner of the usable screen area. For example,
        // bounds of 1920x1040 give x=1589, y=791.
        setBounds(maximumBounds.width - INIT_WIDTH, maximumBounds.height - INIT_HEIGHT,
                  INIT_WIDTH, INIT_HEIGHT);
        // Do not allow resizing below a minimum
        addComponentListener(new ComponentAdapter() {
                @Override
                public void componentResized(ComponentEvent evt) {
                    // Each dimension is clamped independently. A resize to 200x400 becomes
                    // 331x400.
                    if (evt.getID() == ComponentEvent.COMPONENT_RESIZED) {
                        int width = getWidth();
                        int height = getHeight();
                        if (width < INIT_WIDTH && height < INIT_HEIGHT) {
                            setSize(INIT_WIDTH, INIT_HEIGHT);
                        } else if (width < INIT_WIDTH) {
                            setSize(INIT_WIDTH, height);
                        } else if (height < INIT_HEIGHT) {
                            setSize(width, INIT_HEIGHT);
                        }
                    }
                }
            });
    }

    /**
     * Make the dialog visible.
     * @param dtdHelper
     */
    public void showDialog(DTDHelper dtdHelper) {
        // Lists are refreshed before showing, so the dialog never appears with stale content.
        refreshLists(dtdHelper);
        setVisible(true);
        shouldShowAgain = false;
    }

    /**
     * Shows the dialog again if it has been hidden temporarily.
     * @return <code>false</code> if the dialog has been shown again, <code>true</code> otherwise
     */
    public boolean showAgain() {
        // The return value is inverted: false means the dialog was reshown, true means it was not
        // hidden by hideTemporary().
        if (shouldShowAgain) {
            refreshLists(dtdHelper);
            setVisible(true);
            shouldShowAgain = false;
            return false;
        } else {
            return true;
        }
    }

    /**
     * Hides the dialog without disposing it. A subsequent call to {@link #showAgain()}
     * will refresh the lists and show it again.
     */
    public void hideTemporary() {
        // Only a visible dialog is marked for reshowing. Hiding an already hidden dialog leaves
        // the flag unchanged.
        if (isVisible()) {
            shouldShowAgain = true;
            setVisible(false);
        }
    }

    /**
     * Refresh the insertable node lists
     * @param dtdHelper
     */
    public void refreshLists(DTDHelper dtdHelper) {
        // Stored before any refresh, because refreshList() reads the field rather than the
        // parameter.
        this.dtdHelper = dtdHelper;
        // Do we show the count ?
        prefShowCountOnTabs = preferences.getBoolean("xml.show.insertable_count");
        // Set all flags to dirty
        listNeedsRefresh[INSERT_INTO_LIST_INDEX] = listNeedsRefresh[INSERT_AFTER_LIST_INDEX] =
                listNeedsRefresh[INSERT_BEFORE_LIST_INDEX] = listNeedsRefresh[INSERT_REPLACE_LIST_INDEX] =
                listNeedsRefresh[INSERT_CONVERT_LIST_INDEX] = listNeedsRefresh[INSERT_WRAP_LIST_INDEX] =
                true;
        // Refresh current shown list or all lists
        if (prefShowCountOnTabs) {
            // With counts shown, every tab title needs its size, so all six lists are rebuilt now.
            // Otherwise the other lists stay dirty until their tab is selected.
            for (int i = 0; i < 6; i++) {
                refreshList(i);
            }
        } else {
            refreshCurrentList();
        }
        // Disable the insert button if the list length = 0
        insertAction.setEnabled(lists[tabs.getSelectedIndex()].getModel().getSize() != 0);
    }

    /**
     * Refresh the current insertable nodes list
     */
    private void refreshCurrentList() {
        refreshList(tabs.getSelectedIndex());
    }

    /**
     * Refreshes a list given by the index.
     * @param index
     */
    private void refreshList(final int index) {
        // Do a refresh when it has been marked as dirty
        switch (index) {
            case INSERT_INTO_LIST_INDEX:
                if (listNeedsRefresh[index]) {
                    // The returned set is modified in place by the removals below.
                    Set<String> set = dtdHelper.getInsertableIntoElementSet();
                    // Don't offer delta-link and gmt-link nodes as insertable
                    set.remove("delta-link");
                    set.remove("gmt-link");
                    // Titles are updated after init so the count reflects the filtered set.
                    insertableIntoList.init(set);
                    listNeedsRefresh[index] = false;
                }
                // Show the count in the tab title ?
                if (prefShowCountOnTabs) {
                    tabs.setTitleAt(index, TAB_TITLES[index] + " (" + insertableIntoList.getModel().getSize() + ")");
                }
                break;

            case INSERT_AFTER_LIST_INDEX:
                if (listNeedsRefresh[index]) {
                    Set<String> set = dtdHelper.getInsertableAfterElementSet();
                    // Don't offer delta-link and gmt-link nodes as insertable
                    set.remove("delta-link");
                    set.remove("gmt-link");
                    insertableAfterList.init(set);
                    listNeedsRefresh[index] = false;
                }
                // Show the count in the tab title ?
                if (prefShowCountOnTabs) {
                    tabs.setTitleAt(index, TAB_TITLES[index] + " (" + insertableAfterList.getModel().getSize() + ")");
                }
                break;

            case INSERT_BEFORE_LIST_INDEX:
                if (listNeedsRefresh[index]) {
                    Set<String> set = dtdHelper.getInsertableBeforeElementSet();
                    // Don't offer delta-link and gmt-link nodes as insertable
                    set.remove("delta-link");
                    set.remove("gmt-link");
                    insertableBeforeList.init(set);
                    listNeedsRefresh[index] = false;
                }
                // Show the count in the tab title ?
                if (prefShowCountOnTabs) {
                    tabs.setTitleAt(index, TAB_TITLES[index] + " (" + insertableBeforeList.getModel().getSize() + ")");
                }
                break;

            case INSERT_REPLACE_LIST_INDEX:
                if (listNeedsRefresh[index]) {
                    Set<String> set = dtdHelper.getInsertableReplaceElementSet();
                    // Don't offer delta-link and gmt-link nodes as insertable
                    set.remove("delta-link");
                    set.remove("gmt-link");
                    insertableReplaceList.init(set);
                    listNeedsRefresh[index] = false;
                }
                // Show the count in the tab title ?
                if (prefShowCountOnTabs) {
                    tabs.setTitleAt(index, TAB_TITLES[index] + " (" + insertableReplaceList.getModel().getSize() + ")");
                }
                break;

            case INSERT_CONVERT_LIST_INDEX:
                if (listNeedsRefresh[index]) {
                    // Convert and wrap sets are passed through without removing delta-link or
                    // gmt-link.
                    insertableConvertList.init(dtdHelper.getInsertableConvertElementSet());
                    listNeedsRefresh[index] = false;
                }
                // Show the count in the tab title ?
                if (prefShowCountOnTabs) {
                    tabs.setTitleAt(index, TAB_TITLES[index] + " (" + insertableConvertList.getModel().getSize() + ")");
                }
                break;

            case INSERT_WRAP_LIST_INDEX:
                if (listNeedsRefresh[index]) {
                    insertableWrapList.init(dtdHelper.getInsertableWrapElementSet());
                    listNeedsRefresh[index] = false;
                }
                // Show the count in the tab title ?
                if (prefShowCountOnTabs) {
                    tabs.setTitleAt(index, TAB_TITLES[index] + " (" + insertableWrapList.getModel().getSize() + ")");
                }
                break;
        }
    }

    /**
     * Inserts the node relative to the selected node of the active side. Depending on the index,
     * it will be inserted as a child, after, before, as a replacement, as a conversion or as a wrapper.
     */
    public static void insertNode(String selectedNode, int selectedTabIndex) {
        // Static, so it acts on whichever side MainController reports as active, not on the state
        // of this dialog.
        switch (selectedTabIndex) { // Depending on the current active tab, the node will be inserted
            case INSERT_INTO_LIST_INDEX: // As child
                MainController.getActiveSide().xmlView.insertNodeInto(selectedNode);
                break;

            case INSERT_BEFORE_LIST_INDEX: // Before
                MainController.getActiveSide().xmlView.insertNodeBefore(selectedNode);
                break;

            case INSERT_AFTER_LIST_INDEX:  // After
                MainController.getActiveSide().xmlView.insertNodeAfter(selectedNode);
                break;

            case INSERT_REPLACE_LIST_INDEX:  // Replace
                // The undoable edit
                CompoundEdit replaceEdit = new NodeInsertWrapperUndoableEdit(selectedNode);
                // Fire the undoable edit
                DeltaSideController activeSideController = MainController.getActiveSideController();
                // The compound edit is fired before the replace runs and ended afterwards. Edits
                // produced by the replace and the link removals can thus be collected into this
                // single undo step.
                activeSideController.fireDirectUndoableEditHappened(replaceEdit);
                DeltaSideController passiveSideController = activeSideController.otherSideController;
                // Do the replace operation
                MainFrame.DeltaSide thisSide = activeSideController.thisSide;
                MainFrame.DeltaSide thatSide = passiveSideController.thisSide;
                // Replace the selected node. It will return all removed ids
                Set<Integer> myRemovedIDs = thisSide.xmlView.insertNodeReplace(selectedNode);
                // If DELTA links have been removed from this document, remove the other dead links
                // Removed IDs will be filtered in this method and only really invalid IDs will be returned
                if (!myRemovedIDs.isEmpty()) {
                    // Now the other side is an actual DELTA side
                    if (thatSide.deltaView.isLoaded()) {
                        // Remove DELTA links
                        thisSide.deltaView.removeDELTALinksFromCollection(myRemovedIDs, true);
                        // This call may shrink the set, so the isEmpty check is repeated
                        // afterwards.
                        thatSide.deltaView.removeDELTALinksFromCollection(myRemovedIDs, false);
                        if (!myRemovedIDs.isEmpty()) {
                            boolean removeOtherDeadLinks = true;
                            // Check what to do with dead links
                            switch (MainController.removeDeadLinks) {
                                case 0:
                                    removeOtherDeadLinks = true;
                                    break;
                                case 1:
                                    // Any answer other than No counts as Yes, including closing
                                    // the dialog. IDs are listed only when there are 10 or fewer.
                                    removeOtherDeadLinks = JOptionPane.showConfirmDialog(MainController.mainFrame, "Do you want to remove " + myRemovedIDs.size()
                                            + " corresponding dead link(s) " + (myRemovedIDs.size() > 10 ? ""
                                            : "(IDs=" + myRemovedIDs.toString() + ") ") + "in the opposite file?", "Remove dead links",
                                            JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.NO_OPTION;
                                    break;
                                default:
                                    removeOtherDeadLinks = false;
                                    break;
                            }
                            if (removeOtherDeadLinks) {
                                // The passive side's actions and view are disabled while its links
                                // are removed, and re-enabled afterwards.
                                passiveSideController.disableActions(true);
                                // Do the remove
                                thatSide.deltaView.setEnabled(false);
                                thatSide.deltaView.removeDELTALinks(myRemovedIDs);
                                thatSide.deltaView.setEnabled(true);
                                // Now update
                                passiveSideController.enableActions();
                            }
                        }
                    }
                }
                // Ends the compound edit even when nothing was removed, so later edits are not
                // merged into it.
                replaceEdit.end();
                // Update undo actions
                MainController.updateUndoActions();
                break;

            case INSERT_CONVERT_LIST_INDEX: // Convert
                MainController.getActiveSide().xmlView.insertNodeConvert(selectedNode);
                break;

            case INSERT_WRAP_LIST_INDEX: // Wrap
                MainController.getActiveSide().xmlView.insertNodeWrap(selectedNode);
                break;
        }
    }

    /**
     * A JPanel with some border.
     */
    private static final class BorderPanel extends JPanel {

        BorderPanel(JComponent component) {
            super(new BorderLayout());
            // Adds padding around the scrolled list inside each tab.
            setBorder(GlobalObjects.EMPTY_BORDER_5);
            add(component);
        }
    }

    /**
     * A compound edit for a node replace operation.
     */
    private final static class NodeInsertWrapperUndoableEdit extends SideCompoundEdit {

        public NodeInsertWrapperUndoableEdit(String nodeName) {
            // Sets undo and redo captions containing the replaced node name.
            super(false);
            undoPresentationName = "Undo - \"" + nodeName + "\" node replace";
            redoPresentationName = "Redo - \"" + nodeName + "\" node replace";
        }

        /**
         * Only accept macro insert edits
         */
        @Override
        public boolean addEdit(UndoableEdit edit) {
            // Any other edit is rejected with false, so it is not absorbed into this replace step.
            if (edit instanceof MacroInsertUndoableEdit) {
                return super.addEdit(edit);
            }
            return false;
        }
    }
}
