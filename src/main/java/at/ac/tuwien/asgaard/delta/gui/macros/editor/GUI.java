/*
 * Builds and runs a Swing editor for macro files. The left side shows a macro-group tree, the
 * selected group's content list, the selected macro's element tree and an attribute table. The
 * right side shows a group tree, the selected group's content list and a second attribute table.
 * Selection listeners copy the current selection into the cursor fields (currentMGTN,
 * currentMacroListIndex, currentElementTN, currentGroupTN, currentListIndex), rebuild the
 * dependent view through Parser and enable or disable the toolbar buttons. Each Action hands those
 * cursors to Parser, which was given this panel when it was built. Nothing is usable until
 * createMacroFile or loadMacroFile calls unfreezeEditor, and a changed flag decides whether to
 * prompt for saving before the file is replaced or the window is closed.
 */
package at.ac.tuwien.asgaard.delta.gui.macros.editor;

import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.delta.gui.misc.DeltaFileChooser;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.XmlLanguage;
import at.ac.tuwien.asgaard.swing.SwingUtils;
import at.ac.tuwien.asgaard.util.BrowserControl;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Collection;
import java.util.Enumeration;
import java.util.TreeSet;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.Box;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * this class does almost everything with the help of other methods in
 * Parser.java
 **/
class GUI extends javax.swing.JPanel {
    // top panel
    private JSplitPane jSplitSplitPainPanelMain;
    /**
     * The split panes are nested. Left separates LeftTop from the macro attribute table, and
     * LeftTop separates the macro-group panel from LeftBottom, which splits the macro list from
     * the element tree. Right separates RightTop, which holds the group tree and the group content
     * list, from the group attribute table. The Main pane joins Left and Right side by side.
     */
    private JSplitPane jSplitSplitPainPanelLeft;
    private JSplitPane jSplitSplitPainPanelLeftTop;
    private JSplitPane jSplitSplitPainPanelLeftBottom;
    private JSplitPane jSplitSplitPainPanelRight;
    private JSplitPane jSplitSplitPainPanelRightTop;
    /**
     * Scratch reference that getButtonElement, getButtonStructure, getMGButton and getGroupButton
     * overwrite with each button they create. Only the named button fields below keep a lasting
     * reference to a particular button.
     */
    private JButton button;

    /**
     * These macro-list toolbar buttons are created by getButtonMacro, which picks the field to
     * fill by matching the name string passed to it. Each starts disabled, and the selection
     * listeners switch them on and off.
     */
    private JButton button_macro_up;
    private JButton button_macro_down;
    private JButton button_macro_copy;
    private JButton button_macro_cut;
    private JButton button_macro_paste;
    private JButton button_macro_delete;
    // ToolBar elements
    private JButton button_elementref;
    /**
     * These element and structure toolbar buttons are assigned inside getButtonElement and
     * getButtonStructure. They start disabled and are enabled by the jTreeElement and jListGC
     * selection listeners according to the selected row.
     */
    private JButton button_gmtlink;
    private JButton button_attributeref;
    private JButton button_element_up;
    private JButton button_element_down;
    private JButton button_element_copy;
    private JButton button_element_cut;
    private JButton button_element_paste;
    private JButton button_element_delete;
    private JButton button_structure_up;
    private JButton button_structure_down;
    private JButton button_structure_copy;
    private JButton button_structure_cut;
    private JButton button_structure_paste;
    private JButton button_structure_delete;
    /**
     * These group-tree and macro-group-tree buttons are filled by getGroupButton and getMGButton.
     * Up, down and delete are re-evaluated on every added selection path in their trees.
     */
    private JButton button_group_group;
    private JButton button_group_up;
    private JButton button_group_down;
    private JButton button_group_delete;
    private JButton button_mg_up;
    private JButton button_mg_down;
    private JButton button_mg_delete;

    /**
     * These four "add" buttons and the checkBox toggle are the controls that unfreezeEditor
     * switches on. checkBox is a JToggleButton bound to showAllMacrosAction, so its selected state
     * is what that action tests.
     */
    private JButton button_structure_group;
    private JButton button_structure_macroref;
    private JButton button_macro_macro;
    private JButton button_mg;
    private JToggleButton checkBox;

    /**
     * getMGToolbar, getMGContentToolbar and getGroupToolbar each overwrite these with fresh
     * instances. After initGUI they therefore refer to the group toolbar's panel and bar.
     */
    private JPanel jPanel;
    private JToolBar toolBar;
    /**
     * These menu items are kept so their enabled state can be changed later. In frame mode
     * jMenuItemSave wraps Save; in dialog mode it wraps Close with Save. jMenuItemSaveAs and
     * jMenuItemChangeLang exist only in frame mode, which is why unfreezeEditor touches them only
     * when frame is non-null.
     */
    private JMenuItem jMenuItemSave;
    private JMenuItem jMenuItemSaveAs;
    private JMenuItem jMenuItemImport;
    private JMenuItem jMenuItemChangeLang;

    /**
     * The three trees are package-visible so that code outside this class in the package can reach
     * them. Their models are replaced by unfreezeEditor and their roots are reset on every load.
     */
    JTree jTreeMG;
    JTree jTreeElement;
    JTree jTreeGroup;

    /**
     * jListGC shows the content of the selected group and jListMacro the content of the selected
     * macro group, or every macro while the show-all toggle is on.
     */
    JList jListGC;
    JList jListMacro;

    private JLabel jLabelChangedFlag;
    /**
     * The macro table edits attributes of whatever the left-side selection last sent through
     * showProperties. The group table edits attributes of the selected group or of the selected
     * group-content row.
     */
    private JTable jTableMacroContentProperties;
    private JTable jTableGroupContentProperties;
    private DefaultTableModel tableModelMacroContentProperties;
    private DefaultTableModel tableModelGroupContentProperties;

    /**
     * dtmMG and dtmGroup start with a null root and are replaced in unfreezeEditor by models
     * rooted at rootMG and rootGroup. dtmElement keeps its instance; only its root changes.
     */
    DefaultTreeModel dtmMG;
    DefaultTreeModel dtmElement;
    DefaultTreeModel dtmGroup;

    /**
     * Holds the element-tree and group-tree popups most recently built by SyntaxHelper.
     */
    private JPopupMenu jPopupMenu;
    private JLabel jLabelInfo;
    private JLabel jLabelDTDInfo;

    /**
     * Created on first use by showDialogWithList and then reused, with its content pane rebuilt on
     * each call.
     */
    private JDialog dialogWithList;

    /**
     * Created during field initialisation, before either constructor body runs, so parser already
     * exists when initGUI and the Action fields use it.
     */
    Parser parser = new Parser(this);
    private DefaultMutableTreeNode rootMG;
    private DefaultMutableTreeNode rootGroup;
    /**
     * Shared scratch that holds the attribute rows last fetched by any of the four show-properties
     * methods. Each row is read as a name in slot 0 and a value in slot 1.
     */
    private Object[][] props;

    static final byte ALL_VIEWS = 0;
    static final byte ELEMENTS_AND_TABLE = 1;
    static final byte TABLE = 2;

    /**
     * Written by refreshMGTree(String) and refreshElementTree(String) to hold the selection path
     * current at the time of the rename.
     */
    private javax.swing.tree.TreePath selectionPath;

    /**
     * Set by the jTreeMG selection listener to the node most recently added to the selection.
     * Every macro-group action works on this node.
     */
    DefaultMutableTreeNode currentMGTN;
    // current Element TreeNode
    DefaultMutableTreeNode currentElementTN;
    // current Group TreeNode
    DefaultMutableTreeNode currentGroupTN;

    /**
     * currentListIndex is the selected row of jListGC and is reset to -1 whenever a new group is
     * selected. currentMacroListIndex is the selected row of jListMacro and is -1 when nothing is
     * selected. Boxed as an Integer, it is the key into parser.macro_hash.
     */
    int currentListIndex;
    int currentMacroListIndex = -1;
    /**
     * Exactly one of frame and dialog is set, depending on which constructor ran. Menus, titles,
     * closing and exiting all branch on which one it is.
     */
    JFrame frame;
    private JDialog dialog;
    /**
     * Stays null for a file made with createMacroFile until saveAs gives it a name. While it is
     * null, setChangedFlag leaves the Save item disabled.
     */
    private java.io.File currentMacroFile = null;
    /**
     * True after any edit that calls setChangedFlag; cleared by resetChangedFlag after a
     * successful save, a load, a new file, or a "No" answer in dialog mode.
     */
    private boolean changedFlag = false;
    /**
     * dlm backs jListGC and dlmMacro backs jListMacro; the parser's build methods receive these
     * models and fill them.
     */
    DefaultListModel dlm;
    DefaultListModel dlmMacro;
    /**
     * Both paths are relative to the process working directory, so the properties file and the
     * help pages are looked up wherever the program was started.
     */
    private static final File CURRENT_DIR = new File(".");
    private static final File PROPERTY_FILE =
            new File(CURRENT_DIR, "me.properties");

    /**
     * setFileFilters makes both names refer to one chooser. Any filter change made in
     * openImportFile therefore also affects the next save dialog unless it is undone.
     */
    private javax.swing.JFileChooser fc_open;
    private javax.swing.JFileChooser fc_save;

    /**
     * Clipboard state for the three views. A paste clears the cut flag but keeps the copy flag, so
     * a copied item can be pasted again and a cut item only once. loadMacroFile and
     * createMacroFile reset all six flags.
     */
    private boolean elementCopied = false;
    private boolean elementCut = false;
    private boolean macroCopied = false;
    private boolean macroCut = false;
    private boolean structureElementCopied = false;
    private boolean structureElementCut = false;

    /**
     * properties falls back to defaultProperties for any key the user file does not define.
     * initGUI fills both.
     */
    private java.util.Properties properties;
    private java.util.Properties defaultProperties;
    /**
     * allMacrosShown mirrors the show-all toggle and changes the meaning of jListMacro rows.
     * confirmBeforeRemove controls whether showConfirmDialog asks at all; it starts true and is
     * re-read from the properties on each load.
     */
    private boolean allMacrosShown = false;
    private boolean confirmBeforeRemove = true;
    /**
     * When this is set, the element tree listener ignores one selection event that arrives while a
     * macro-table edit is being stopped. The listener then clears the flag again.
     */
    boolean macroNameChanged = false;
    int test = 0;

    /**
     * Scratch references that setKeyboardActions points at each component's maps in turn.
     */
    private ActionMap actionMap;
    private InputMap inputMap;

    /**
     * Starts disabled and is enabled by unfreezeEditor. One instance is placed in the File menu in
     * both frame and dialog mode, so a single setEnabled call updates every menu item built from
     * it.
     */
    Action importAction = new AbstractAction("Import Macros") {
        {
            putValue(AbstractAction.SHORT_DESCRIPTION,
                     "Imports selected macros from another macro file");
            putValue(AbstractAction.MNEMONIC_KEY, new Integer(KeyEvent.VK_I));
            putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(
                    KeyEvent.VK_I, InputEvent.CTRL_MASK));
            putValue(AbstractAction.SMALL_ICON, MainImages.IMPORT_ICON);
            setEnabled(false);
        }
        public void actionPerformed(ActionEvent evt) {
            parser.importMacros();
        }
    };

    /**
     * Passes the selected macro-group node to parser.addMG, then returns focus to the tree so
     * keyboard shortcuts keep working there.
     */
    Action addMGAction = new AbstractAction("Add Macro-Group") {
        public void actionPerformed(ActionEvent evt) {
            parser.addMG(currentMGTN);
            jTreeMG.requestFocusInWindow();
        }
    };

    /**
     * Asks first through showConfirmDialog. Focus goes back to the tree whether the user confirms
     * or declines.
     */
    Action removeMGAction = new AbstractAction("Remove") {
        public void actionPerformed(ActionEvent evt) {
            if (showConfirmDialog("Are you sure you want to remove this element?")) {
                parser.removeMG(currentMGTN);
            }
            jTreeMG.requestFocusInWindow();
        }
    };

    /**
     * Behaves the same as addMGAction but carries a label and an icon, so it can appear as a
     * labelled entry.
     */
    Action addMGToMGContentAction = new AbstractAction("Macro-Group",
            Icons.MACROSGROUP_ICON) {
        public void actionPerformed(ActionEvent evt) {
            parser.addMG(currentMGTN);
            jTreeMG.requestFocusInWindow();
        }
    };

    /**
     * Removes the macro-list row at currentMacroListIndex and then reselects. If that row was the
     * last one in dlmMacro, it selects the row above; otherwise it reselects the same index, which
     * now holds the next entry. refreshMacroList clamps the index either way.
     */
    Action removeMGFromMGContentAction = new AbstractAction("Remove") {
        public void actionPerformed(ActionEvent evt) {
            if (showConfirmDialog("Are you sure you want to remove this element?")) {
                parser.removeFromMGContent(currentMacroListIndex);
                if (currentMacroListIndex == dlmMacro.getSize() - 1) {
                    refreshMacroList(currentMacroListIndex - 1);
                } else {
                    refreshMacroList();
                }
                setChangedFlag();
            }
        }
    };

    /**
     * Removes the selected macro-list row. In show-all mode the flat list is not rebuilt; the
     * entry is removed from dlmMacro directly and the selection moves to the same index, or one
     * above when the last row went. For example, with 5 rows, removing index 4 selects 3, and
     * removing index 2 selects 2, the former index 3. Otherwise the list is rebuilt through
     * refreshMacroList.
     */
    Action removeMacroAction = new AbstractAction("Remove") {
        public void actionPerformed(ActionEvent evt) {
            if (showConfirmDialog("Are you sure you want to remove this element?")) {
                parser.removeFromMGContent(currentMacroListIndex);
                // tempIndex and listSize are read before dlmMacro.remove, so the "was it the last
                // row" test compares against the size before the removal.
                int tempIndex = currentMacroListIndex;
                int listSize = dlmMacro.getSize() - 1;
                if (allMacrosShown) {
                    dlmMacro.remove(currentMacroListIndex);
                    if (tempIndex == listSize) {
                        jListMacro.setSelectedIndex(tempIndex - 1);
                    } else {
                        jListMacro.setSelectedIndex(tempIndex);
                    }
                } else {

                    if (currentMacroListIndex == dlmMacro.getSize() - 1) {
                        refreshMacroList(currentMacroListIndex - 1);
                    } else {
                        refreshMacroList();
                    }
                }
                // Re-runs the group-content listing for the current group and reselects the same
                // content row, so the right side is redrawn after the removal.
                refreshGCListAndSelectRow(currentListIndex);
                setChangedFlag();
            }
            jListMacro.requestFocusInWindow();
        }
    };

    /**
     * Adds a macro under the selected macro group through the parser and moves focus to the macro
     * list.
     */
    Action addMacroAction = new AbstractAction("Macro", Icons.MACRO_ICON) {
        public void actionPerformed(ActionEvent evt) {
            parser.addMacro(currentMGTN);
            jListMacro.requestFocusInWindow();
        }
    };

    /**
     * The four move actions pass the current macro-group node, or the macro-list index, to the
     * matching parser method. Only the macro-group moves return focus to the tree afterwards.
     */
    Action al_moveUpMG = new AbstractAction() {
        public void actionPerformed(ActionEvent evt) {
            parser.moveUpMG(currentMGTN);
            jTreeMG.requestFocusInWindow();
        }
    };

    Action al_moveDownMG = new AbstractAction() {
        public void actionPerformed(ActionEvent evt) {
            parser.moveDownMG(currentMGTN);
            jTreeMG.requestFocusInWindow();
        }
    };

    Action al_moveUpMacro = new AbstractAction() {
        public void actionPerformed(ActionEvent evt) {
            parser.moveUpMacro(currentMacroListIndex);
        }
    };

    Action al_moveDownMacro = new AbstractAction() {
        public void actionPerformed(ActionEvent evt) {
            parser.moveDownMacro(currentMacroListIndex);
        }
    };

    /**
     * Switches jListMacro between the selected group's content and a flat list of all macros.
     * Turning the toggle on disables the macro-group tree and the ordering and clipboard controls,
     * hides the group panel by moving the divider to 0, and selects the first macro. Turning it
     * off restores those controls and the divider.
     */
    Action showAllMacrosAction = new AbstractAction("Show all Macros") {
        public void actionPerformed(ActionEvent evt) {
            if (checkBox.isSelected()) {
                clearTable1();
                jTreeMG.setEnabled(false);
                button_mg.setEnabled(false);
                button_mg_delete.setEnabled(false);
                button_mg_up.setEnabled(false);
                button_mg_down.setEnabled(false);
                button_macro_up.setEnabled(false);
                al_moveUpMacro.setEnabled(false);
                button_macro_down.setEnabled(false);
                al_moveDownMacro.setEnabled(false);
                button_macro_macro.setEnabled(false);
                al_copyMacro.setEnabled(false);
                al_cutMacro.setEnabled(false);
                al_pasteMacro.setEnabled(false);
                setAllMacrosShown(true);
                parser.buildAllMacrosList(dlmMacro);
                // A divider location of 0 collapses the macro-group panel, leaving the flat list
                // the whole upper area.
                jSplitSplitPainPanelLeftTop.setDividerLocation(0);
                jListMacro.setSelectedIndex(0);
            } else {
                button_macro_macro.setEnabled(true);
                button_mg.setEnabled(true);
                button_macro_up.setEnabled(true);
                al_moveUpMacro.setEnabled(true);
                button_macro_down.setEnabled(true);
                al_moveDownMacro.setEnabled(true);
                al_copyMacro.setEnabled(true);
                al_cutMacro.setEnabled(true);
                al_pasteMacro.setEnabled(true);
                jTreeMG.setEnabled(true);
                setAllMacrosShown(false);
                // The path is removed before it is set again because JTree sends no selection
                // event when the same path is selected again. The round trip makes the listener
                // rebuild dlmMacro for currentMGTN, replacing the flat list.
                jTreeMG.removeSelectionPath(new TreePath(currentMGTN.getPath()));
                jTreeMG.setSelectionPath(new TreePath(currentMGTN.getPath()));
                // getLastDividerLocation returns where the divider was before it was moved to 0,
                // so the panel reopens at its earlier height.
                jSplitSplitPainPanelLeftTop.setDividerLocation(jSplitSplitPainPanelLeftTop.getLastDividerLocation());
            }
        }
    };

    /**
     * Marks the macro clipboard as holding a copy and enables Paste. If the parser throws, the
     * flags stay as they were and the info label reports the failure.
     */
    Action al_copyMacro = new AbstractAction() {
        public void actionPerformed(ActionEvent evt) {
            try {
                parser.copyMacro(currentMacroListIndex);
                button_macro_paste.setEnabled(true);
                macroCopied = true;
                jLabelInfo.setText("Info");
            } catch (Exception e) {
                jLabelInfo.setText("Copy failed");
            }
            jListMacro.requestFocusInWindow();
        }
    };

    /**
     * Cut follows the same path as copy but sets macroCut, which the paste action clears after one
     * paste.
     */
    Action al_cutMacro = new AbstractAction() {
        public void actionPerformed(ActionEvent evt) {
            try {
                parser.cutMacro(currentMacroListIndex);
                button_macro_paste.setEnabled(true);
                macroCut = true;
                jLabelInfo.setText("Info");
            } catch (Exception e) {
                jLabelInfo.setText("Copy failed");
            }
            jListMacro.requestFocusInWindow();
        }
    };

    /**
     * Pastes into the selected macro group. A cut is consumed by this paste, while a copy stays
     * available. For example, after copy then paste, macroCopied is still true and Paste stays
     * enabled; after cut only, both flags are false and Paste is disabled. If the parser throws,
     * nothing changes except the info text.
     */
    Action al_pasteMacro = new AbstractAction() {
        public void actionPerformed(ActionEvent evt) {
            try {
                parser.pasteMGContentElement(currentMGTN);
                jLabelInfo.setText("Info");
                // The cut flag is cleared only on a paste that returned normally.
                if (macroCut) {
                    macroCut = false;
                }
                if (!macroCut && !macroCopied) {
                    button_macro_paste.setEnabled(false);
                }
            } catch (Exception e) {
                jLabelInfo.setText("Local ClipBoard is empty");
            }
            jListMacro.requestFocusInWindow();
        }
    };

    /**
     * Copies the selected element. The node is then deselected and reselected so the element tree
     * listener runs again and decides, through parser.allowedToInsertElement, whether Paste should
     * be enabled for the node now selected.
     */
    Action copyElementAction = new AbstractAction(null, Icons.COPY) {
        public void actionPerformed(ActionEvent evt) {
            try {
                parser.copyElement(currentElementTN);
                elementCopied = true;
                // Selecting the same path twice would not notify the listener, so the path is
                // removed first.
                jTreeElement.removeSelectionPath(new TreePath(currentElementTN.getPath()));
                jTreeElement.setSelectionPath(new TreePath(currentElementTN.getPath()));
                jLabelInfo.setText("Info");
            } catch (Exception e) {
                jLabelInfo.setText("Copy failed");
            }
            jTreeElement.requestFocusInWindow();
        }
    };

    /**
     * Cut works like copy, with the same reselect round trip, but sets elementCut so that only one
     * paste is allowed.
     */
    Action al_cutElement = new AbstractAction() {
        public void actionPerformed(ActionEvent evt) {
            try {
                parser.cutElement(currentElementTN);
                elementCut = true;
                jTreeElement.removeSelectionPath(new TreePath(currentElementTN.getPath()));
                jTreeElement.setSelectionPath(new TreePath(currentElementTN.getPath()));
                jLabelInfo.setText("Info");
            } catch (Exception e) {
                jLabelInfo.setText("Copy failed");
            }
            jTreeElement.requestFocusInWindow();
        }
    };

    /**
     * Removes the selected element directly, without the parser's helper methods. It detaches the
     * DOM node from its parent, drops the node's mapping from element_hash, removes the tree node
     * through the model so the JTree is notified, and then selects the former parent.
     */
    Action removeElementAction = new AbstractAction() {
        public void actionPerformed(ActionEvent evt) {
            if (showConfirmDialog("Are you sure you want to remove this element?")) {
                // The DOM node is found through element_hash. The root row has no entry there, and
                // the listener disables this action for row 0.
                Node node = (Node) parser.element_hash.get(currentElementTN);
                node.getParentNode().removeChild(node);
                parser.element_hash.remove(currentElementTN);
                // The parent path is built before the removal because removeNodeFromParent sets
                // the node's parent to null.
                TreePath tempTP = new TreePath(dtmElement.getPathToRoot(
                        (DefaultMutableTreeNode) currentElementTN.getParent()));
                dtmElement.removeNodeFromParent(currentElementTN);
                jTreeElement.setSelectionPath(tempTP);
                setChangedFlag();
            }
            jTreeElement.requestFocusInWindow();
        }
    };

    /**
     * Pastes into the selected element. A cut is consumed and a copy stays available, the same
     * rule the macro paste follows; if the parser throws, the flags are untouched.
     */
    Action al_pasteElement = new AbstractAction() {
        public void actionPerformed(ActionEvent evt) {
            try {
                parser.pasteElement(currentElementTN);
                jLabelInfo.setText("Info");
                if (elementCut) {
                    elementCut = false;
                }
                if (!elementCut && !elementCopied) {
                    button_element_paste.setEnabled(false);
                }
            } catch (Exception e) {
                jLabelInfo.setText("Local ClipBoard is empty");
            }
            jTreeElement.requestFocusInWindow();
        }
    };

    Action al_moveUpElement = new AbstractAction() {
        public void actionPerformed(ActionEvent evt) {
            parser.moveUpElement(currentElementTN);
            jTreeElement.requestFocusInWindow();
        }
    };

    Action al_moveDownElement = new AbstractAction() {
        public void actionPerformed(ActionEvent evt) {
            parser.moveDownElement(currentElementTN);
            jTreeElement.requestFocusInWindow();
        }
    };

    /**
     * The structure-element actions work on currentListIndex, the selected row of the group
     * content list, and return focus to that list.
     */
    Action al_moveUpStructureElement = new AbstractAction() {
        public void actionPerformed(ActionEvent evt) {
            parser.moveUpStructureElement(currentListIndex);
            jListGC.requestFocusInWindow();
        }
    };

    Action al_moveDownStructureElement = new AbstractAction() {
        public void actionPerformed(ActionEvent evt) {
            parser.moveDownStructureElement(currentListIndex);
            jListGC.requestFocusInWindow();
        }
    };

    Action al_copyStructureElement = new AbstractAction() {
        public void actionPerformed(ActionEvent evt) {
            try {
                parser.copyStructureElement(currentListIndex);
                button_structure_paste.setEnabled(true);
                structureElementCopied = true;
                jLabelInfo.setText("Info");
            } catch (Exception e) {
                jLabelInfo.setText("Copy failed");
            }
            jListGC.requestFocusInWindow();
        }
    };

    Action al_cutStructureElement = new AbstractAction() {
        public void actionPerformed(ActionEvent evt) {
            try {
                parser.cutStructureElement(currentListIndex);
                button_structure_paste.setEnabled(true);
                structureElementCut = true;
                jLabelInfo.setText("Info");
            } catch (Exception e) {
                jLabelInfo.setText("Copy failed");
            }
            jListGC.requestFocusInWindow();
        }
    };

    Action removeStructureElementAction = new AbstractAction() {
        public void actionPerformed(ActionEvent evt) {
            if (showConfirmDialog("Are you sure you want to remove this element?")) {
                parser.removeStructureElement(currentListIndex);
            }
            jListGC.requestFocusInWindow();
        }
    };

    /**
     * Pastes into the selected group rather than at a list row, and consumes a cut the same way as
     * the other paste actions.
     */
    Action al_pasteStructureElement = new AbstractAction() {
        public void actionPerformed(ActionEvent evt) {
            try {
                parser.pasteStructureElement(currentGroupTN);
                jLabelInfo.setText("Info");
                if (structureElementCut) {
                    structureElementCut = false;
                }
                if (!structureElementCut && !structureElementCopied) {
                    button_structure_paste.setEnabled(false);
                }
            } catch (Exception e) {
                jLabelInfo.setText("Local ClipBoard is empty");
            }
            jListGC.requestFocusInWindow();
        }
    };

    /**
     * Used by both the group toolbar and the group-content toolbar; either way it adds a "group"
     * structure element under currentGroupTN. addGroupAction2 does the same under a plain text
     * label.
     */
    Action addGroupAction = new AbstractAction("group", Icons.getIcon("group")) {
        public void actionPerformed(ActionEvent evt) {
            parser.addStructureElement(currentGroupTN, "group");
        }
    };

    Action addGroupAction2 = new AbstractAction("Add Group") {
        public void actionPerformed(ActionEvent evt) {
            parser.addStructureElement(currentGroupTN, "group");
        }
    };

    /**
     * Removes the selected group after confirmation and returns focus to the group tree, which is
     * where its Delete key binding lives.
     */
    Action removeGroupAction = new AbstractAction("Remove") {
        public void actionPerformed(ActionEvent evt) {
            if (showConfirmDialog("Are you sure you want to remove this element?")) {
                parser.removeGroup(currentGroupTN);
            }
            jTreeGroup.requestFocusInWindow();
        }
    };

    Action al_moveUpGroup = new AbstractAction() {
        public void actionPerformed(ActionEvent evt) {
            parser.moveUpGroup(currentGroupTN);
            jTreeGroup.requestFocusInWindow();
        }
    };

    Action al_moveDownGroup = new AbstractAction() {
        public void actionPerformed(ActionEvent evt) {
            parser.moveDownGroup(currentGroupTN);
            jTreeGroup.requestFocusInWindow();
        }
    };

    /**
     * The target is the DOM node of the selected element. If element_hash has no entry for that
     * tree node, as for the tree's root row, the action falls back to the macro node stored in
     * macro_hash under currentMacroListIndex. All seven macro-element add actions below use this
     * same lookup.
     */
    Action addElementrefAction = new AbstractAction("element-ref",
            Icons.getIcon("element-ref")) {
        public void actionPerformed(ActionEvent evt) {
            Node node = (Node) parser.element_hash.get(currentElementTN);
            if (node == null) {
                node = (Node) parser.macro_hash.get(new Integer(currentMacroListIndex));
            }
            parser.addMacroElement(node, "element-ref");
            jTreeElement.requestFocusInWindow();

        }
    };

    /**
     * Uses the same target lookup as addElementrefAction. Unlike the element-ref, attribute-ref
     * and link actions, this one and the other kinds without a toolbar button leave focus where it
     * is.
     */
    Action addConstantdefAction = new AbstractAction("constant-def",
            Icons.getIcon("constant-def")) {
        public void actionPerformed(ActionEvent evt) {
            Node node = (Node) parser.element_hash.get(currentElementTN);
            if (node == null) {
                node = (Node) parser.macro_hash.get(new Integer(currentMacroListIndex));
            }
            parser.addMacroElement(node, "constant-def");

        }
    };

    Action addCommentnodeAction = new AbstractAction("comment-node",
            Icons.getIcon("comment-node")) {
        public void actionPerformed(ActionEvent evt) {
            Node node = (Node) parser.element_hash.get(currentElementTN);
            if (node == null) {
                node = (Node) parser.macro_hash.get(new Integer(currentMacroListIndex));
            }
            parser.addMacroElement(node, "comment-node");
        }
    };

    Action addGmtlinkAction = new AbstractAction("DELTA-LINK",
            Icons.getIcon("DELTA-LINK")) {
        public void actionPerformed(ActionEvent evt) {
            Node node = (Node) parser.element_hash.get(currentElementTN);
            if (node == null) {
                node = (Node) parser.macro_hash.get(new Integer(currentMacroListIndex));
            }
            parser.addMacroElement(node, "DELTA-LINK");
            jTreeElement.requestFocusInWindow();

        }
    };

    Action addGmtlinkextAction = new AbstractAction("DELTA-LINK_EXT",
            Icons.getIcon("DELTA-LINK_EXT")) {
        public void actionPerformed(ActionEvent evt) {
            Node node = (Node) parser.element_hash.get(currentElementTN);
            if (node == null) {
                node = (Node) parser.macro_hash.get(new Integer(currentMacroListIndex));
            }
            parser.addMacroElement(node, "DELTA-LINK_EXT");

        }
    };

    Action addMacroincludeAction = new AbstractAction("macro-include",
            Icons.getIcon("macro-include")) {
        public void actionPerformed(ActionEvent evt) {
            Node node = (Node) parser.element_hash.get(currentElementTN);
            if (node == null) {
                node = (Node) parser.macro_hash.get(new Integer(currentMacroListIndex));
            }
            parser.addMacroElement(node, "macro-include");

        }
    };

    Action addTextnodeAction = new AbstractAction("text-node",
            Icons.getIcon("text-node")) {
        public void actionPerformed(ActionEvent evt) {
            Node node = (Node) parser.element_hash.get(currentElementTN);
            if (node == null) {
                node = (Node) parser.macro_hash.get(new Integer(currentMacroListIndex));
            }
            parser.addMacroElement(node, "text-node");

        }
    };

    Action addAttributerefAction = new AbstractAction("attribute-ref",
            Icons.getIcon("attribute-ref")) {
        public void actionPerformed(ActionEvent evt) {
            Node node = (Node) parser.element_hash.get(currentElementTN);
            if (node == null) {
                node = (Node) parser.macro_hash.get(new Integer(currentMacroListIndex));
            }
            parser.addMacroElement(node, "attribute-ref");
            jTreeElement.requestFocusInWindow();
        }
    };

    // structure content
    Action addMacrorefAction = new AbstractAction("macro-ref",
            Icons.getIcon("macro-ref")) {
        // Adds a structure element of the named kind to currentGroupTN. Only this one moves focus
        // to the content list.
        public void actionPerformed(ActionEvent evt) {
            parser.addStructureElement(currentGroupTN, "macro-ref");
            jListGC.requestFocusInWindow();

        }
    };

    /**
     * group-link, group-include, label, separator and single-element-ref are all added through
     * parser.addStructureElement with the current group and their kind name.
     */
    Action addGrouplinkAction = new AbstractAction("group-link",
            Icons.getIcon("group-link")) {
        public void actionPerformed(ActionEvent evt) {
            parser.addStructureElement(currentGroupTN, "group-link");
        }
    };

    Action addGroupincludeAction = new AbstractAction("group-include",
            Icons.getIcon("group-include")) {
        public void actionPerformed(ActionEvent evt) {
            parser.addStructureElement(currentGroupTN, "group-include");
        }
    };
    Action addLabelAction = new AbstractAction("label",
            Icons.getIcon("label")) {
        public void actionPerformed(ActionEvent evt) {
            parser.addStructureElement(currentGroupTN, "label");

        }
    };
    Action addSeparatorAction = new AbstractAction("separator",
            Icons.getIcon("separator")) {
        public void actionPerformed(ActionEvent evt) {
            parser.addStructureElement(currentGroupTN, "separator");

        }
    };
    Action addSingleelementrefAction = new AbstractAction("single-element-ref",
            Icons.getIcon("single-element-ref")) {
        public void actionPerformed(ActionEvent evt) {
            parser.addStructureElement(currentGroupTN, "single-element-ref");
        }
    };
    /**
     * parser.showMacro returns either null or a pair: the macro-group tree node and the boxed
     * macro-list index. The tree is selected first because its listener rebuilds dlmMacro;
     * selecting the list row afterwards then refers to the rebuilt list. A null result shows a
     * message instead.
     */
    Action showMacroAction = new AbstractAction("Show Macro") {
        public void actionPerformed(ActionEvent evt) {
            Object[] oArray = parser.showMacro(currentListIndex);
            if (oArray != null) {
                jTreeMG.setSelectionPath(new TreePath(((DefaultMutableTreeNode) oArray[0]).getPath()));
                jListMacro.setSelectedIndex(((Integer) oArray[1]).intValue());
                jListMacro.ensureIndexIsVisible(((Integer) oArray[1]).intValue());
            } else {
                JOptionPane.showMessageDialog(frame, "Referenced Macro not found");
            }
        }
    };

    /**
     * Runs when the window is being closed. If there are unsaved changes and askForSave returns
     * false, because of Cancel or a failed save, this handler stops before exiting or hiding. A
     * frame ends the whole JVM, while a dialog is only hidden.
     */
    WindowAdapter windowListener = new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
            if (fileHasBeenChanged() && !askForSave()) {
                return;
            }
            if (frame != null) {
                System.exit(0);
            } else {
                window.setVisible(false);
            }
        }
    };

    /**
     * Holds the frame or the dialog, whichever constructor ran.
     */
    private Window window;

    /**
     * initGUI needs frame to be set, so the assignment comes first. Dividers are placed when the
     * window opens because proportional divider locations are computed from the panes' current
     * sizes, which are zero before the window is shown.
     */
    public GUI(JFrame frame) {
        this.frame = frame;
        window = frame;
        initGUI();
        frame.addWindowListener(new WindowAdapter() {
            public void windowOpened(WindowEvent evt) {
                adjustSplitPanes();
            }
        });
    }

    /**
     * The dialog variant follows the same order as the frame constructor, but its menu and close
     * handling come from the dialog branches of setupMenuBar and windowListener.
     */
    public GUI(JDialog dialog) {
        this.dialog = dialog;
        window = dialog;
        initGUI();
        dialog.addWindowListener(new WindowAdapter() {
            public void windowOpened(WindowEvent evt) {
                adjustSplitPanes();
            }
        });
    }

    /**
     * Builds every component, model, toolbar, split pane, menu and listener, leaving the views
     * disabled until a file exists. Properties are loaded first because the toolbar colours and
     * the layout mode read them.
     */
    public void initGUI() {
        try {
            defaultProperties = new java.util.Properties();
            // The defaults come from the me.properties resource next to this class on the
            // classpath. The user file in the working directory is then layered over them.
            defaultProperties.load(GUI.class.getResourceAsStream("me.properties"));
            properties = new java.util.Properties(defaultProperties);
            properties.load(new java.io.FileInputStream(PROPERTY_FILE));
        } catch (Exception e) {
            // Any failure while loading, such as a missing user file, writes the bundled defaults
            // out to the user file so they can be edited.
            try {
                defaultProperties.store(new java.io.FileOutputStream(PROPERTY_FILE),
                                        "Macro-Editor properties");
            } catch (java.io.IOException e2) {
                System.err.println("Properties write error:" + e2);
            }
        }
        // A missing key gives false, because Boolean.valueOf(null) is false. The same value is
        // also passed to every split pane as its continuous-layout setting.
        boolean dynamicLayout = Boolean.valueOf(properties.getProperty("dynamicLayout")).
                booleanValue();
        java.awt.Toolkit.getDefaultToolkit().setDynamicLayout(dynamicLayout);

        setFileFilters();

        // Frame mode only: sets the icon, maximises the frame and installs the save-before-close
        // handler. Dialog mode installs only the handler.
        if (frame != null) {
            frame.setIconImage(Icons.EDITOR.getImage());
            frame.setExtendedState(javax.swing.JFrame.MAXIMIZED_BOTH);
            frame.addWindowListener(windowListener);
        }
        if (dialog != null) {
            dialog.addWindowListener(windowListener);
        }

        setLayout(new BorderLayout());

        // All views are created before the models so the tables and trees can be configured right
        // after.
        jTreeMG = new JTree();
        jListMacro = new JList();
        jTreeElement = new JTree();

        jTableMacroContentProperties = new MacroContentPropertiesTable(this);
        jTableMacroContentProperties.putClientProperty("terminateEditOnFocusLost",
                                                       Boolean.TRUE);
        // stop editing a cell as soon as the table loses the focus
        jTreeGroup = new JTree();
        jListGC = new JList();
        // The group attribute table gives column 0 no editor at all. Column 1 gets a double-click
        // combo box when parser.comboBoxList_structure holds an attribute name for that row and
        // SyntaxHelper can supply a combo for it; otherwise it gets the default editor.
        jTableGroupContentProperties = new JTable() {
            String comboAttr;

            public TableCellEditor getCellEditor(int rowIndex, int colIndex) {
                if (colIndex == 1) {
                    comboAttr = (String) parser.comboBoxList_structure.get(
                            rowIndex);
                    // A null entry means the row has no fixed set of values, so a free-text editor
                    // is used.
                    if (comboAttr != null) {
                        javax.swing.JComboBox comboBox =
                                getComboBox(parser.currentNode2, comboAttr);
                        if (comboBox != null) {
                            DefaultCellEditor dce = new DefaultCellEditor(comboBox);
                            // Requiring two clicks keeps a single click for selecting the row.
                            dce.setClickCountToStart(2);
                            return dce;
                        } else {
                            return super.getCellEditor(rowIndex, colIndex);
                        }
                    } else {
                        return super.getCellEditor(rowIndex, colIndex);
                    }
                } else {
                    return null;
                }
            }
        };
        jTableGroupContentProperties.putClientProperty("terminateEditOnFocusLost",
                                                       Boolean.TRUE);
        // stop editing a cell as soon as the table loses the focus

        dtmMG = new DefaultTreeModel(null);
        // Each view gets its own model; the parser's build methods fill them later.
        dlmMacro = new DefaultListModel();
        dtmElement = new DefaultTreeModel(null);
        dtmGroup = new DefaultTreeModel(null);
        dlm = new DefaultListModel();
        jTreeMG.setModel(dtmMG);
        jListMacro.setModel(dlmMacro);
        jListMacro.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jTreeElement.setModel(dtmElement);
        jTreeGroup.setModel(dtmGroup);
        jListGC.setModel(dlm);
        jListGC.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Column headers shared by both attribute tables.
        String[] str = {
                "Attribute", "Value"
        };

        // Only column 1, the value, can be edited. setValueAt drops nulls and values equal to what
        // is already there, so no UPDATE event fires for them and
        // TableModelMacroContentPropertiesListener never writes an unchanged value back.
        tableModelMacroContentProperties = new DefaultTableModel(str, 0) {
            public boolean isCellEditable(int rowIndex, int colIndex) {
                if (colIndex == 0) {
                    return false;
                } else {
                    return true;
                }
            }

            public void setValueAt(Object value, int row, int col) {
                if (value == null) {
                    return;
                }
                if (!value.equals(getValueAt(row, col))) {
                    super.setValueAt(value, row, col);
                }
            }

        };

        // UPDATE events from this model reach the parser through setAttribute1.
        tableModelMacroContentProperties.addTableModelListener(new
                TableModelMacroContentPropertiesListener());
        jTableMacroContentProperties.setModel(tableModelMacroContentProperties);
        jTableMacroContentProperties.setSelectionMode(ListSelectionModel.
                SINGLE_SELECTION);
        jTableMacroContentProperties.setRowHeight(20);

        // Same editability rule as the macro table. An equal value is dropped here too, so only a
        // real change produces an UPDATE event for setAttribute2.
        tableModelGroupContentProperties = new DefaultTableModel(str, 0) {
            public boolean isCellEditable(int rowIndex, int colIndex) {
                if (colIndex == 0) {
                    return false;
                } else {
                    return true;
                }
            }

            public void setValueAt(Object value, int row, int col) {
                if (!value.equals(getValueAt(row, col))) {
                    super.setValueAt(value, row, col);
                }
            }
        };

        tableModelGroupContentProperties.addTableModelListener(new
                TableModelGroupContentPropertiesListener());
        jTableGroupContentProperties.setModel(tableModelGroupContentProperties);
        jTableGroupContentProperties.setSelectionMode(ListSelectionModel.
                SINGLE_SELECTION);
        jTableGroupContentProperties.setRowHeight(20);

        // left side
        JPanel panel1 = new JPanel(new BorderLayout());
        // Each panel puts a coloured header toolbar in the north and the scrolled view in the
        // centre. Panels 1 to 3 make up the left side and panels 4 and 5 the right side.
        panel1.add(getMGToolbar(), BorderLayout.NORTH);
        panel1.add(new JScrollPane(jTreeMG), BorderLayout.CENTER);

        JPanel panel2 = new JPanel(new BorderLayout());
        panel2.add(getMGContentToolbar(), BorderLayout.NORTH);
        panel2.add(new JScrollPane(jListMacro), BorderLayout.CENTER);

        JPanel panel3 = new JPanel(new BorderLayout());
        panel3.add(getElementToolbar(), BorderLayout.NORTH);
        panel3.add(new JScrollPane(jTreeElement), BorderLayout.CENTER);

        // right side
        JPanel panel4 = new JPanel(new BorderLayout());
        panel4.add(getGroupToolbar(), BorderLayout.NORTH);
        panel4.add(new JScrollPane(jTreeGroup), BorderLayout.CENTER);

        JPanel panel5 = new JPanel(new BorderLayout());
        panel5.add(getStructureToolbar(), BorderLayout.NORTH);
        panel5.add(new JScrollPane(jListGC), BorderLayout.CENTER);

        // Everything stays disabled until unfreezeEditor installs real roots and the handlers that
        // depend on them.
        jTreeMG.setEnabled(false);
        jListMacro.setEnabled(false);
        jTreeElement.setEnabled(false);
        jTableMacroContentProperties.setEnabled(false);
        jTreeGroup.setEnabled(false);
        jListGC.setEnabled(false);
        jTableGroupContentProperties.setEnabled(false);

        // The panes are built bottom-up because each outer pane needs its inner panes as children.
        jSplitSplitPainPanelLeftBottom = new JSplitPane(
                JSplitPane.VERTICAL_SPLIT, dynamicLayout, panel2, panel3);

        jSplitSplitPainPanelLeftTop = new JSplitPane(
                JSplitPane.VERTICAL_SPLIT, dynamicLayout, panel1,
                jSplitSplitPainPanelLeftBottom);

        jSplitSplitPainPanelLeft = new JSplitPane(
                JSplitPane.VERTICAL_SPLIT, dynamicLayout, jSplitSplitPainPanelLeftTop,
                new JScrollPane(jTableMacroContentProperties));

        jSplitSplitPainPanelRightTop = new JSplitPane(
                JSplitPane.VERTICAL_SPLIT, dynamicLayout, panel4, panel5);
        jSplitSplitPainPanelRight = new JSplitPane(
                JSplitPane.VERTICAL_SPLIT, dynamicLayout, jSplitSplitPainPanelRightTop,
                new JScrollPane(jTableGroupContentProperties));

        //Left side and right side container

        //Create a split pane with the two panels in it.
        jSplitSplitPainPanelMain = new JSplitPane(
                JSplitPane.HORIZONTAL_SPLIT, dynamicLayout, jSplitSplitPainPanelLeft,
                jSplitSplitPainPanelRight);

        // Resize weights set the share of extra space given to the first child. Main splits it
        // evenly, Left and Right give 85 percent to the upper part over the tables, and the two
        // Top panes give 30 percent to the tree panels.
        jSplitSplitPainPanelMain.setOneTouchExpandable(true);
        jSplitSplitPainPanelLeft.setOneTouchExpandable(true);
        jSplitSplitPainPanelLeftBottom.setOneTouchExpandable(true);
        jSplitSplitPainPanelLeftTop.setOneTouchExpandable(true);
        jSplitSplitPainPanelRight.setOneTouchExpandable(true);
        jSplitSplitPainPanelRightTop.setOneTouchExpandable(true);

        jSplitSplitPainPanelMain.setResizeWeight(0.5);
        jSplitSplitPainPanelLeft.setResizeWeight(0.85);
        jSplitSplitPainPanelRight.setResizeWeight(0.85);
        jSplitSplitPainPanelRightTop.setResizeWeight(0.3);
        jSplitSplitPainPanelLeftTop.setResizeWeight(0.3);
        jSplitSplitPainPanelLeftBottom.setResizeWeight(0.5);

        // JLABEL SECTION ************************************************

        // info label **********************************
        javax.swing.JComponent jPanelLabel = new JPanel(new BorderLayout());
        // The info label sits at the bottom, with setInfo and the action handlers writing status
        // text into it.
        jLabelInfo = new JLabel(" Info ");
        jLabelInfo.setHorizontalAlignment(JLabel.LEFT);
        jLabelInfo.setBorder(new BevelBorder(BevelBorder.LOWERED));
        jPanelLabel.add(jLabelInfo, BorderLayout.CENTER);

        // flag label **********************************
        javax.swing.JComponent flagPanel = new JPanel(new BorderLayout());
        // The language label (setDTDInfo) and the changed-flag label sit side by side at the right
        // end of the status bar, at fixed widths.
        jLabelDTDInfo = new JLabel();
        jLabelDTDInfo.setHorizontalAlignment(JLabel.LEFT);
        jLabelDTDInfo.setBorder(new BevelBorder(BevelBorder.LOWERED));
        jLabelDTDInfo.setPreferredSize(new Dimension(100, 20));
        flagPanel.add(jLabelDTDInfo, BorderLayout.WEST);

        jLabelChangedFlag = new JLabel();
        jLabelChangedFlag.setHorizontalAlignment(JLabel.LEFT);
        jLabelChangedFlag.setBorder(new BevelBorder(BevelBorder.LOWERED));
        jLabelChangedFlag.setPreferredSize(new Dimension(80, 20));
        flagPanel.add(jLabelChangedFlag, BorderLayout.EAST);

        jPanelLabel.add(flagPanel, BorderLayout.EAST);

        // The split panes take the centre and the status bar the south.
        add(jSplitSplitPainPanelMain, BorderLayout.CENTER);
        add(jPanelLabel, BorderLayout.SOUTH);
        // The order matters. setupMenuBar creates jMenuItemSave, which resetChangedFlag disables
        // right after, and the listeners added last refer to buttons the toolbar builders have
        // already created.
        addTreeWillExpandListener();
        setupMenuBar();
        resetChangedFlag();
        setCellRenderers();

        addSelectionListeners();
    }

    /**
     * Delegates to SyntaxHelper, passing this panel and the parser, for the combo box used when
     * editing a value cell.
     */
    final JComboBox getComboBox(Node node, String attribute) {
        return SyntaxHelper.getJComboBox(node, attribute, this, parser);
    }

    /**
     * Runs on every new or loaded file. It enables the file-level controls, installs the mouse
     * handlers and key bindings, and replaces the macro-group and group models with models rooted
     * at fresh nodes. Those nodes become rootMG and rootGroup, which loadMacroFile and
     * createMacroFile then hand to the parser's tree builders.
     */
    private void unfreezeEditor() {
        if (frame != null) {
            jMenuItemSaveAs.setEnabled(true);
            jMenuItemChangeLang.setEnabled(true);
        }

        importAction.setEnabled(true);
        button_mg.setEnabled(true);
        button_macro_macro.setEnabled(true);
        checkBox.setEnabled(true);
        button_structure_macroref.setEnabled(true);
        button_structure_group.setEnabled(true);
        button_group_group.setEnabled(true);
        // These listeners and key bindings depend on the tree roots and parser data that exist
        // only once a file is open.
        addMouseAdapters();
        setKeyboardActions();

        // Fresh roots are created here; the previous ones are left with the old models.
        rootMG = new DefaultMutableTreeNode("root");
        rootGroup = new DefaultMutableTreeNode("structure");
        dtmMG = new DefaultTreeModel(rootMG);
        dtmGroup = new DefaultTreeModel(rootGroup);
        jTreeMG.setModel(dtmMG);
        jTreeGroup.setModel(dtmGroup);
        jTreeMG.setEnabled(true);
        jListMacro.setEnabled(true);
        jTreeElement.setEnabled(true);
        jTableMacroContentProperties.setEnabled(true);
        jTreeGroup.setEnabled(true);
        jListGC.setEnabled(true);
        jTableGroupContentProperties.setEnabled(true);
    }

    /**
     * Blocks collapsing in all three trees for any node without a parent, so the root row cannot
     * be folded away. Expanding is always allowed.
     */
    private void addTreeWillExpandListener() {
        jTreeMG.addTreeWillExpandListener(new javax.swing.event.TreeWillExpandListener() {
            public void treeWillExpand(javax.swing.event.TreeExpansionEvent evt) throws javax.swing.tree.ExpandVetoException {
            }

            public void treeWillCollapse(javax.swing.event.TreeExpansionEvent evt) throws javax.swing.tree.ExpandVetoException {
                TreeNode node = (TreeNode) evt.getPath().getLastPathComponent();
                // Throwing ExpandVetoException from treeWillCollapse makes JTree cancel the
                // collapse.
                if (node.getParent() == null) {
                    throw new javax.swing.tree.ExpandVetoException(evt);
                }
            }
        });
        jTreeElement.addTreeWillExpandListener(new javax.swing.event.TreeWillExpandListener() {
            public void treeWillExpand(javax.swing.event.TreeExpansionEvent evt) throws javax.swing.tree.ExpandVetoException {
            }

            public void treeWillCollapse(javax.swing.event.TreeExpansionEvent evt) throws javax.swing.tree.ExpandVetoException {
                TreeNode node = (TreeNode) evt.getPath().getLastPathComponent();
                if (node.getParent() == null) {
                    throw new javax.swing.tree.ExpandVetoException(evt);
                }
            }
        });
        jTreeGroup.addTreeWillExpandListener(new javax.swing.event.TreeWillExpandListener() {
            public void treeWillExpand(javax.swing.event.TreeExpansionEvent evt) throws javax.swing.tree.ExpandVetoException {
            }

            public void treeWillCollapse(javax.swing.event.TreeExpansionEvent evt) throws javax.swing.tree.ExpandVetoException {
                TreeNode node = (TreeNode) evt.getPath().getLastPathComponent();
                if (node.getParent() == null) {
                    throw new javax.swing.tree.ExpandVetoException(evt);
                }
            }
        });
    }

    /**
     * Creates the help and language actions shared by both modes, then builds either the frame
     * menus (File, Edit, Help) or the dialog menus (File with import and two close variants, plus
     * Help). The menu bar is attached to whichever window exists.
     */
    private void setupMenuBar() {

        // Starts disabled and becomes usable through jMenuItemChangeLang in unfreezeEditor. Its
        // mnemonic is C but its accelerator is Ctrl+L.
        AbstractAction changeLangAction =
                new AbstractAction("Change XML-Language") {
            {
                putValue(AbstractAction.SHORT_DESCRIPTION,
                         "Change the XML-language for the current Macro file");
                putValue(AbstractAction.MNEMONIC_KEY,
                         new Integer(KeyEvent.VK_C));
                putValue(AbstractAction.ACCELERATOR_KEY,
                         KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.CTRL_MASK));
                putValue(AbstractAction.SMALL_ICON, MainImages.XML_LANGUAGE_ICON);
                setEnabled(false);
            }

            public void actionPerformed(ActionEvent evt) {
                changeDTD();
            }
        };
        // Bound to Ctrl+F1, while the quick help uses plain F1.
        AbstractAction dtdHelpAction =
                new AbstractAction("Macro-DTD Overview") {
            {
                putValue(AbstractAction.SHORT_DESCRIPTION,
                         "Show an HTML overview of the Macros-DTD in the default browser");
                putValue(AbstractAction.MNEMONIC_KEY,
                         new Integer(KeyEvent.VK_D));
                putValue(AbstractAction.ACCELERATOR_KEY,
                         KeyStroke.getKeyStroke(KeyEvent.VK_F1, InputEvent.CTRL_MASK));
                putValue(AbstractAction.SMALL_ICON, MainImages.WWW_HELP_ICON);
            }

            public void actionPerformed(ActionEvent evt) {
                showDTDHelp();
            }
        };


        // Opens a local help page through BrowserControl via showMacroEditorQuickHelp.
        AbstractAction quickHelpAction =
                new AbstractAction("Macro-Editor Quick Help") {
            {
                putValue(AbstractAction.SHORT_DESCRIPTION,
                         "Show a short help file of the Macro-Editor in the default browser");
                putValue(AbstractAction.MNEMONIC_KEY,
                         new Integer(KeyEvent.VK_H));
                putValue(AbstractAction.ACCELERATOR_KEY,
                         KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
                putValue(AbstractAction.SMALL_ICON, MainImages.WWW_HELP_ICON);
            }

            public void actionPerformed(ActionEvent evt) {
                showMacroEditorQuickHelp();
            }
        };


        // One bar is built and attached to either the frame or the dialog.
        JMenuBar menuBar = new javax.swing.JMenuBar();

        // Frame mode supports New, Open, Save, Save As, Import, Quit and Change language.
        if (frame != null) {
            AbstractAction newAction = new AbstractAction("New") {
                {
                    putValue(AbstractAction.SHORT_DESCRIPTION,
                             "Create a new Macro file for a chosen XML-language");
                    putValue(AbstractAction.MNEMONIC_KEY,
                             new Integer(KeyEvent.VK_N));
                    putValue(AbstractAction.ACCELERATOR_KEY,
                             KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK));
                    putValue(AbstractAction.SMALL_ICON, MainImages.NEW_ICON);
                }

                public void actionPerformed(ActionEvent evt) {
                    createMacroFile();
                }
            };
            AbstractAction openAction = new AbstractAction("Open") {
                {
                    putValue(AbstractAction.SHORT_DESCRIPTION,
                             "Open a new Macro file");
                    putValue(AbstractAction.MNEMONIC_KEY,
                             new Integer(KeyEvent.VK_O));
                    putValue(AbstractAction.ACCELERATOR_KEY,
                             KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK));
                    putValue(AbstractAction.SMALL_ICON, MainImages.OPEN_ICON);
                }

                public void actionPerformed(ActionEvent evt) {
                    openFile();
                }
            };


            AbstractAction saveAction = new AbstractAction("Save") {
                {
                    putValue(AbstractAction.SHORT_DESCRIPTION,
                             "Save the current Macro file");
                    putValue(AbstractAction.MNEMONIC_KEY,
                             new Integer(KeyEvent.VK_S));
                    putValue(AbstractAction.ACCELERATOR_KEY,
                             KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
                    putValue(AbstractAction.SMALL_ICON, MainImages.SAVE_ICON);
                    // Save starts disabled. setChangedFlag enables it only once the file has a
                    // name, and resetChangedFlag disables it again.
                    setEnabled(false);
                }

                public void actionPerformed(ActionEvent evt) {
                    // The changed flag is cleared only when the save succeeded, so a failed save
                    // keeps the Changed marker.
                    if (saveFile()) {
                        resetChangedFlag();
                    }
                }
            };
            // Ctrl+Shift+S. Save As starts disabled, is enabled by unfreezeEditor, and on success
            // also switches currentMacroFile to the chosen file.
            AbstractAction saveAsAction = new AbstractAction("Save As...") {
                {
                    putValue(AbstractAction.SHORT_DESCRIPTION,
                             "Save the current Macro file using a new file name");
                    putValue(AbstractAction.MNEMONIC_KEY,
                             new Integer(KeyEvent.VK_A));
                    putValue(AbstractAction.ACCELERATOR_KEY,
                             KeyStroke.getKeyStroke(KeyEvent.VK_S,
                                                    InputEvent.CTRL_MASK +
                                                    InputEvent.SHIFT_MASK));
                    putValue(AbstractAction.SMALL_ICON, MainImages.SAVE_AS_ICON);
                    setEnabled(false);
                }

                public void actionPerformed(ActionEvent evt) {
                    if (saveAs()) {
                        resetChangedFlag();
                    }
                }
            };
            // Quit goes through exitEditor, which asks about unsaved changes before ending the
            // JVM.
            AbstractAction quitAction = new AbstractAction("Quit") {
                {
                    putValue(AbstractAction.SHORT_DESCRIPTION, "Quit Macro-Editor");
                    putValue(AbstractAction.MNEMONIC_KEY,
                             new Integer(KeyEvent.VK_Q));
                    putValue(AbstractAction.ACCELERATOR_KEY,
                             KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK));
                    putValue(AbstractAction.SMALL_ICON, MainImages.EXIT_ICON);
                }

                public void actionPerformed(ActionEvent evt) {
                    exitEditor();
                }
            };

            // The same menu variable is reused for each of the three menus.
            JMenu m = new javax.swing.JMenu("File");
            m.add(newAction);
            m.addSeparator();
            m.add(openAction);
            m.addSeparator();
            jMenuItemSave = new JMenuItem(saveAction);
            m.add(jMenuItemSave);
            jMenuItemSaveAs = new JMenuItem(saveAsAction);
            m.add(jMenuItemSaveAs);
            m.addSeparator();
            m.add(importAction);
            m.addSeparator();
            m.add(new JMenuItem(quitAction));
            menuBar.add(m);


            m = new javax.swing.JMenu("Edit");
            jMenuItemChangeLang = new JMenuItem(changeLangAction);
            m.add(jMenuItemChangeLang);
            menuBar.add(m);

            m = new javax.swing.JMenu("Help");
            m.add(quickHelpAction);
            m.add(dtdHelpAction);
            menuBar.add(m);

            frame.setJMenuBar(menuBar);

        } else if (dialog != null) {
            // Dialog mode: saves to currentMacroFile and hides the dialog. A failed save keeps it
            // open. The item starts disabled and follows the changed flag through jMenuItemSave.
            AbstractAction closeWithSaveAction = new AbstractAction(
                    "Close with Save") {
                {
                    putValue(AbstractAction.SHORT_DESCRIPTION,
                             "Close Macro-Editor and Save current file");
                    putValue(AbstractAction.MNEMONIC_KEY,
                             new Integer(KeyEvent.VK_S));
                    putValue(AbstractAction.ACCELERATOR_KEY,
                             KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
                    putValue(AbstractAction.SMALL_ICON, MainImages.EXIT_ICON);
                    // Enabled later by setChangedFlag, and only when currentMacroFile is set.
                    setEnabled(false);
                }

                public void actionPerformed(ActionEvent evt) {
                    closeEditor(true);
                }
            };
            // Clears the changed flag before hiding the dialog, so the close handler does not ask
            // again.
            AbstractAction closeWithoutSaveAction =
                    new AbstractAction("Close without Save") {
                {
                    putValue(AbstractAction.SHORT_DESCRIPTION,
                             "Close Macro-Editor without saving current file");
                    putValue(AbstractAction.MNEMONIC_KEY,
                             new Integer(KeyEvent.VK_W));
                    putValue(AbstractAction.ACCELERATOR_KEY,
                             KeyStroke.getKeyStroke(KeyEvent.VK_S,
                                                    InputEvent.CTRL_MASK +
                                                    InputEvent.SHIFT_MASK));
                    putValue(AbstractAction.SMALL_ICON, MainImages.EXIT_ICON);
                }

                public void actionPerformed(ActionEvent evt) {
                    closeEditor(false);
                }
            };


            // The dialog File menu has no New, Open or Save As; the file it edits is fixed by
            // whoever opens the dialog.
            JMenu m = new javax.swing.JMenu("File");
            m.add(importAction);
            m.addSeparator();
            jMenuItemSave = new JMenuItem(closeWithSaveAction);
            m.add(jMenuItemSave);
            m.add(new JMenuItem(closeWithoutSaveAction));
            menuBar.add(m);

            m = new javax.swing.JMenu("Help");
            m.add(quickHelpAction);
            m.add(dtdHelpAction);
            menuBar.add(m);

            dialog.setJMenuBar(menuBar);
        }
    }

    /**
     * Binds keyboard shortcuts that work while the component has focus: Ctrl+C/X/V for the
     * clipboard, Delete for removal, and Ctrl+Up/Down for moving. Each Action is its own key in
     * the ActionMap. The macro-group and group trees get only move and delete bindings.
     */
    private void setKeyboardActions() {
        actionMap = jTreeElement.getActionMap();
        // WHEN_FOCUSED means the bindings fire only in the focused component, which is why the
        // actions return focus to their view afterwards.
        inputMap = jTreeElement.getInputMap(JComponent.WHEN_FOCUSED);

        actionMap.put(copyElementAction, copyElementAction);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK), copyElementAction);
        actionMap.put(al_cutElement, al_cutElement);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK), al_cutElement);
        actionMap.put(al_pasteElement, al_pasteElement);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK), al_pasteElement);
        actionMap.put(removeElementAction, removeElementAction);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), removeElementAction);
        actionMap.put(al_moveUpElement, al_moveUpElement);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.CTRL_MASK), al_moveUpElement);
        actionMap.put(al_moveDownElement, al_moveDownElement);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.CTRL_MASK), al_moveDownElement);

        // The macro list gets the same six bindings as the element tree, routed to the macro
        // actions.
        actionMap = jListMacro.getActionMap();
        inputMap = jListMacro.getInputMap(JComponent.WHEN_FOCUSED);
        actionMap.put(al_copyMacro, al_copyMacro);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK), al_copyMacro);
        actionMap.put(al_cutMacro, al_cutMacro);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK), al_cutMacro);
        actionMap.put(al_pasteMacro, al_pasteMacro);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK), al_pasteMacro);
        actionMap.put(removeMacroAction, removeMacroAction);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), removeMacroAction);
        actionMap.put(al_moveUpMacro, al_moveUpMacro);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.CTRL_MASK), al_moveUpMacro);
        actionMap.put(al_moveDownMacro, al_moveDownMacro);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.CTRL_MASK), al_moveDownMacro);

        // The macro-group tree has no clipboard, so only moves and Delete are bound.
        actionMap = jTreeMG.getActionMap();
        inputMap = jTreeMG.getInputMap(JComponent.WHEN_FOCUSED);
        actionMap.put(al_moveUpMG, al_moveUpMG);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.CTRL_MASK), al_moveUpMG);
        actionMap.put(al_moveDownMG, al_moveDownMG);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.CTRL_MASK), al_moveDownMG);
        actionMap.put(removeMGAction, removeMGAction);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), removeMGAction);

        // The group tree gets the same three bindings as the macro-group tree.
        actionMap = jTreeGroup.getActionMap();
        inputMap = jTreeGroup.getInputMap(JComponent.WHEN_FOCUSED);
        actionMap.put(al_moveUpGroup, al_moveUpGroup);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.CTRL_MASK), al_moveUpGroup);
        actionMap.put(al_moveDownGroup, al_moveDownGroup);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.CTRL_MASK), al_moveDownGroup);
        actionMap.put(removeGroupAction, removeGroupAction);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), removeGroupAction);

        // The group content list gets clipboard, Delete and move bindings. Its cut binding is
        // registered through SwingUtils.addShortCut.
        actionMap = jListGC.getActionMap();
        inputMap = jListGC.getInputMap(JComponent.WHEN_FOCUSED);
        actionMap.put(al_copyStructureElement, al_copyStructureElement);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK), al_copyStructureElement);
        actionMap.put(al_pasteStructureElement, al_pasteStructureElement);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK), al_pasteStructureElement);
        SwingUtils.addShortCut(actionMap, inputMap, al_cutStructureElement,
                               KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK));
        actionMap.put(removeStructureElementAction, removeStructureElementAction);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), removeStructureElementAction);
        actionMap.put(al_moveUpStructureElement, al_moveUpStructureElement);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.CTRL_MASK), al_moveUpStructureElement);
        actionMap.put(al_moveDownStructureElement, al_moveDownStructureElement);
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.CTRL_MASK), al_moveDownStructureElement);
    }

    /**
     * A single DeltaFileChooser serves both open and save, starting with the macros filter.
     */
    private void setFileFilters() {
        fc_open = new DeltaFileChooser();
        // Aliasing means a filter or directory chosen in one dialog carries over to the other.
        fc_save = fc_open;
        fc_open.setFileFilter(DeltaFileChooser.MACROS_FILE_FILTER);
    }

    /**
     * Creates a disabled icon button with a tooltip and listener, and stores it in the field whose
     * name matches the name string. An unmatched name leaves every field alone but still returns
     * the button. Unlike the other factories it uses a local variable, so the shared button field
     * is not touched.
     */
    private JButton getButtonMacro(String name, Icon icon, ActionListener al,
                                   String toolTip) {
        javax.swing.JButton button = new javax.swing.JButton(icon);
        button.setToolTipText(toolTip);
        button.addActionListener(al);
        button.setEnabled(false);
        // The string must match the field name exactly; a typo leaves the field null and its later
        // setEnabled calls fail.
        if (name.equals("button_macro_macro")) {
            button_macro_macro = button;
        } else if (name.equals("button_mg")) {
            button_mg = button;
        } else if (name.equals("button_macro_copy")) {
            button_macro_copy = button;
        } else if (name.equals("button_macro_cut")) {
            button_macro_cut = button;
        } else if (name.equals("button_macro_paste")) {
            button_macro_paste = button;
        } else if (name.equals("button_macro_delete")) {
            button_macro_delete = button;
        } else if (name.equals("button_macro_up")) {
            button_macro_up = button;
        } else if (name.equals("button_macro_down")) {
            button_macro_down = button;
        }
        return button;
    }

    /**
     * Follows the same pattern as getButtonMacro for the element toolbar, but also leaves the new
     * button in the shared button field.
     */
    private JButton getButtonElement(String name, Icon icon,
                                     ActionListener al, String toolTip) {
        button = new javax.swing.JButton(icon);
        button.setToolTipText(toolTip);
        button.addActionListener(al);
        button.setEnabled(false);
        if (name.equals("button_elementref")) {
            button_elementref = button;
        } else if (name.equals("button_attributeref")) {
            button_attributeref = button;
        } else if (name.equals("button_gmtlink")) {
            button_gmtlink = button;
        } else if (name.equals("button_element_copy")) {
            button_element_copy = button;
        } else if (name.equals("button_element_cut")) {
            button_element_cut = button;
        } else if (name.equals("button_element_paste")) {
            button_element_paste = button;
        } else if (name.equals("button_element_delete")) {
            button_element_delete = button;
        } else if (name.equals("button_element_up")) {
            button_element_up = button;
        } else if (name.equals("button_element_down")) {
            button_element_down = button;
        }
        return button;
    }

    /**
     * Follows the same pattern for the group-content toolbar.
     */
    private JButton getButtonStructure(String name, Icon icon,
                                       ActionListener al, String toolTip) {
        button = new javax.swing.JButton(icon);
        button.setToolTipText(toolTip);
        button.addActionListener(al);
        button.setEnabled(false);
        if (name.equals("button_structure_macroref")) {
            button_structure_macroref = button;
        } else if (name.equals("button_structure_group")) {
            button_structure_group = button;
        } else if (name.equals("button_structure_copy")) {
            button_structure_copy = button;
        } else if (name.equals("button_structure_cut")) {
            button_structure_cut = button;
        } else if (name.equals("button_structure_paste")) {
            button_structure_paste = button;
        } else if (name.equals("button_structure_delete")) {
            button_structure_delete = button;
        } else if (name.equals("button_structure_up")) {
            button_structure_up = button;
        } else if (name.equals("button_structure_down")) {
            button_structure_down = button;
        }
        return button;
    }

    /**
     * Covers only the macro-group tree's delete and move buttons; its add button is created
     * through getButtonMacro.
     */
    private JButton getMGButton(String name, Icon icon, ActionListener al,
                                String toolTip) {
        button = new javax.swing.JButton(icon);
        button.setToolTipText(toolTip);
        button.addActionListener(al);
        button.setEnabled(false);

        if (name.equals("button_mg_delete")) {
            button_mg_delete = button;
        } else if (name.equals("button_mg_up")) {
            button_mg_up = button;
        } else if (name.equals("button_mg_down")) {
            button_mg_down = button;
        }
        return button;
    }

    /**
     * Builds the header for the macro-group tree: a label plus a toolbar on the right, coloured
     * from the macrosDef_* properties.
     */
    private JComponent getMGToolbar() {

        jPanel = new JPanel(new BorderLayout());
        toolBar = new javax.swing.JToolBar();

        JLabel jLabel = new javax.swing.JLabel("Macro Groups");

        // A missing key makes parseInt throw, and a component outside 0 to 255 makes Color throw;
        // both land in the catch. For example, if the three background keys parse but the
        // foreground red key is missing, the background is applied and the label keeps its default
        // colour.
        try {
            int color1 = Integer.parseInt(properties.getProperty("macrosDef_bg-color_r"));
            int color2 = Integer.parseInt(properties.getProperty("macrosDef_bg-color_g"));
            int color3 = Integer.parseInt(properties.getProperty("macrosDef_bg-color_b"));
            Color finalColor = new Color(color1, color2, color3);
            jPanel.setBackground(finalColor);
            toolBar.setBackground(finalColor);
            // get font color
            color1 = Integer.parseInt(properties.getProperty("macrosDef_fg-color_r"));
            color2 = Integer.parseInt(properties.getProperty("macrosDef_fg-color_g"));
            color3 = Integer.parseInt(properties.getProperty("macrosDef_fg-color_b"));
            jLabel.setForeground(new Color(color1, color2, color3));
        } catch (Exception e) {
            System.err.println("Problems with PreferencesFile");
        }
        toolBar.add(getButtonMacro("button_mg", Icons.MACROSGROUP_ICON, addMGAction,
                                   "Add MacroGroup"));
        toolBar.addSeparator();
        toolBar.add(getMGButton("button_mg_delete", Icons.DELETE, removeMGAction, "Delete"));
        toolBar.addSeparator();
        toolBar.add(getMGButton("button_mg_up", Icons.UP, al_moveUpMG, "Move Up"));
        toolBar.add(getMGButton("button_mg_down", Icons.DOWN, al_moveDownMG, "Move Down"));
        toolBar.setFloatable(false);
        jPanel.add(jLabel, BorderLayout.CENTER);
        jPanel.add(toolBar, BorderLayout.EAST);
        return jPanel;
    }

    /**
     * Header for the macro list, with the same colour keys as the macro-group header. It also
     * creates the show-all toggle.
     */
    private JComponent getMGContentToolbar() {

        jPanel = new JPanel(new BorderLayout());
        toolBar = new javax.swing.JToolBar();

        JLabel jLabel2 = new javax.swing.JLabel("Macro-Group Content");

        try {
            int color1 = Integer.parseInt(properties.getProperty("macrosDef_bg-color_r"));
            int color2 = Integer.parseInt(properties.getProperty("macrosDef_bg-color_g"));
            int color3 = Integer.parseInt(properties.getProperty("macrosDef_bg-color_b"));
            Color finalColor = new Color(color1, color2, color3);
            jPanel.setBackground(finalColor);
            toolBar.setBackground(finalColor);
            // get font color
            color1 = Integer.parseInt(properties.getProperty("macrosDef_fg-color_r"));
            color2 = Integer.parseInt(properties.getProperty("macrosDef_fg-color_g"));
            color3 = Integer.parseInt(properties.getProperty("macrosDef_fg-color_b"));
            jLabel2.setForeground(new Color(color1, color2, color3));
        } catch (Exception e) {
            System.err.println("Problems with PreferencesFile");
        }
        // The toggle is created here, so showAllMacrosAction can read checkBox only after this
        // method has run.
        checkBox = new JToggleButton(showAllMacrosAction);
        checkBox.setSelected(false);
        checkBox.setEnabled(false);
        toolBar.add(checkBox);

        toolBar.addSeparator();
        toolBar.add(getButtonMacro("button_macro_macro", Icons.MACRO_ICON, addMacroAction,
                                   "Add Macro"));
        toolBar.addSeparator();
        toolBar.add(getButtonMacro("button_macro_copy", Icons.COPY, al_copyMacro, "Copy"));
        toolBar.add(getButtonMacro("button_macro_cut", Icons.CUT, al_cutMacro, "Cut"));
        toolBar.add(getButtonMacro("button_macro_paste", Icons.PASTE, al_pasteMacro, "Paste"));
        toolBar.addSeparator();
        toolBar.add(getButtonMacro("button_macro_delete", Icons.DELETE, removeMacroAction, "Remove"));
        toolBar.addSeparator();
        toolBar.add(getButtonMacro("button_macro_up", Icons.UP, al_moveUpMacro, "Move Up"));
        toolBar.add(getButtonMacro("button_macro_down", Icons.DOWN, al_moveDownMacro, "Move Down"));
        toolBar.setFloatable(false);
        jPanel.add(jLabel2, BorderLayout.CENTER);
        jPanel.add(toolBar, BorderLayout.EAST);
        return jPanel;
    }

    /**
     * Header for the element tree. It uses local panel and bar variables, so jPanel and toolBar
     * are not overwritten here.
     */
    private JComponent getElementToolbar() {
        JPanel panel = new JPanel(new BorderLayout());
        JToolBar bar = new javax.swing.JToolBar();
        bar.setBorderPainted(false);

        JLabel jLabel3 = new javax.swing.JLabel("Macro Content");
        try {
            int color1 = Integer.parseInt(properties.getProperty("macrosDef_bg-color_r"));
            int color2 = Integer.parseInt(properties.getProperty("macrosDef_bg-color_g"));
            int color3 = Integer.parseInt(properties.getProperty("macrosDef_bg-color_b"));
            Color finalColor = new Color(color1, color2, color3);
            panel.setBackground(finalColor);
            bar.setBackground(finalColor);
            // get font color
            color1 = Integer.parseInt(properties.getProperty("macrosDef_fg-color_r"));
            color2 = Integer.parseInt(properties.getProperty("macrosDef_fg-color_g"));
            color3 = Integer.parseInt(properties.getProperty("macrosDef_fg-color_b"));
            jLabel3.setForeground(new Color(color1, color2, color3));
        } catch (Exception e) {
            System.err.println("Problems with PreferencesFile");
        }
        bar.add(getButtonElement("button_elementref", Icons.ELEMENT_ICON, addElementrefAction,
                                 "Add ElementRef"));
        bar.add(getButtonElement("button_attributeref", Icons.ATTRIBUTE_ICON,
                                 addAttributerefAction, "Add AttributeRef"));
        bar.add(getButtonElement("button_gmtlink", Icons.GMTLINK_ICON, addGmtlinkAction,
                                 "Add Delta-Link"));
        bar.addSeparator();
        bar.add(getButtonElement("button_element_copy", Icons.COPY, copyElementAction,
                                 "Copy"));
        bar.add(getButtonElement("button_element_cut", Icons.CUT, al_cutElement, "Cut"));
        bar.add(getButtonElement("button_element_paste", Icons.PASTE, al_pasteElement,
                                 "Paste"));
        bar.addSeparator();
        bar.add(getButtonElement("button_element_delete", Icons.DELETE,
                                 removeElementAction, "Delete"));
        bar.addSeparator();
        bar.add(getButtonElement("button_element_up", Icons.UP, al_moveUpElement,
                                 "Move Up"));
        bar.add(getButtonElement("button_element_down", Icons.DOWN, al_moveDownElement,
                                 "Move Down"));
        bar.setFloatable(false);
        panel.add(jLabel3, BorderLayout.CENTER);
        panel.add(bar, BorderLayout.EAST);

        return panel;
    }

    /**
     * The group-content header is a single toolbar with the label inside it. The glue pushes the
     * buttons to the right, and only the background takes a structureDef_* colour.
     */
    private JComponent getStructureToolbar() {
        JToolBar bar = new javax.swing.JToolBar();
        try {
            Integer in1 = new Integer(properties.getProperty("structureDef_bg-color_r"));
            Integer in2 = new Integer(properties.getProperty("structureDef_bg-color_g"));
            Integer in3 = new Integer(properties.getProperty("structureDef_bg-color_b"));
            Color finalColor = new Color(in1.intValue(), in2.intValue(),
                                         in3.intValue());
            bar.setBackground(finalColor);
        } catch (Exception e) {
            System.err.println("Problems with PreferencesFile");
        }
        // The label sits inside the toolbar itself because this header has no surrounding panel.
        bar.add(new javax.swing.JLabel("Group Content"));
        bar.add(Box.createHorizontalGlue());
        bar.add(getButtonStructure("button_structure_macroref", Icons.MACROREF_ICON,
                                   addMacrorefAction, "Add MacroRef"));
        bar.add(getButtonStructure("button_structure_group", Icons.GROUP_ICON,
                                   addGroupAction, "Add Group"));
        bar.addSeparator();
        bar.add(getButtonStructure("button_structure_copy", Icons.COPY, al_copyStructureElement,
                                   "Copy"));
        bar.add(getButtonStructure("button_structure_cut", Icons.CUT, al_cutStructureElement,
                                   "Cut"));
        bar.add(getButtonStructure("button_structure_paste", Icons.PASTE, al_pasteStructureElement,
                                   "Paste"));
        bar.addSeparator();
        bar.add(getButtonStructure("button_structure_delete", Icons.DELETE,
                                   removeStructureElementAction, "Delete"));
        bar.addSeparator();
        bar.add(getButtonStructure("button_structure_up", Icons.UP,
                                   al_moveUpStructureElement, "Move Up"));
        bar.add(getButtonStructure("button_structure_down", Icons.DOWN,
                                   al_moveDownStructureElement, "Move Down"));
        bar.setFloatable(false);
        return bar;
    }

    /**
     * Follows the same pattern as getButtonMacro for the group tree's buttons.
     */
    private JButton getGroupButton(String name, Icon icon, ActionListener al,
                                   String toolTip) {
        button = new javax.swing.JButton(icon);
        button.setToolTipText(toolTip);
        button.addActionListener(al);
        button.setEnabled(false);

        if (name.equals("button_group_group")) {
            button_group_group = button;
        } else if (name.equals("button_group_delete")) {
            button_group_delete = button;
        } else if (name.equals("button_group_up")) {
            button_group_up = button;
        } else if (name.equals("button_group_down")) {
            button_group_down = button;
        }
        return button;
    }

    /**
     * Header for the group tree, with a structureDef_* background. Its panel and toolbar are the
     * last ones assigned to jPanel and toolBar.
     */
    private JComponent getGroupToolbar() {

        jPanel = new JPanel(new BorderLayout());
        toolBar = new javax.swing.JToolBar();

        try {
            Integer in1 = new Integer(properties.getProperty("structureDef_bg-color_r"));
            Integer in2 = new Integer(properties.getProperty("structureDef_bg-color_g"));
            Integer in3 = new Integer(properties.getProperty("structureDef_bg-color_b"));
            Color finalColor = new Color(in1.intValue(), in2.intValue(),
                                         in3.intValue());
            jPanel.setBackground(finalColor);
            toolBar.setBackground(finalColor);
        } catch (Exception e) {
            System.err.println("Problems with PreferencesFile");
        }

        toolBar.add(getGroupButton("button_group_group", Icons.GROUP_ICON,
                                   addGroupAction,
                                   "Add Group"));
        toolBar.addSeparator();
        toolBar.add(getGroupButton("button_group_delete", Icons.DELETE,
                                   removeGroupAction,
                                   "Delete"));
        toolBar.addSeparator();
        toolBar.add(getGroupButton("button_group_up", Icons.UP, al_moveUpGroup,
                                   "Move Up"));
        toolBar.add(getGroupButton("button_group_down", Icons.DOWN, al_moveDownGroup,
                                   "Move Down"));
        toolBar.setFloatable(false);

        jPanel.add(new javax.swing.JLabel("Groups"), BorderLayout.CENTER);
        jPanel.add(toolBar, BorderLayout.EAST);
        return jPanel;
    }

    /**
     * Installs one mouse handler per view. Each first ends any edit in the matching attribute
     * table so the typed value is committed before the selection moves. A single press with any
     * button other than the primary opens a popup built for the current selection. The macro list
     * and group content list also react to a primary double-click.
     */
    private void addMouseAdapters() {
        MouseAdapter mouseAdapter_jTreeMG = new MouseAdapter() {

            public void mousePressed(MouseEvent evt) {
                // stopCellEditing pushes the edited value into the model, which then reaches the
                // parser through the table listener.
                if (jTableMacroContentProperties.isEditing()) {
                    jTableMacroContentProperties.getCellEditor().stopCellEditing();
                }
                if (evt.getClickCount() == 1) {
                    if (evt.getButton() != MouseEvent.BUTTON1) {
                        showMGTreePopup(evt);
                    }
                }
            }
        };

        MouseAdapter mouseAdapter_jListMacro = new MouseAdapter() {

            public void mousePressed(MouseEvent evt) {
                if (jTableMacroContentProperties.isEditing()) {
                    jTableMacroContentProperties.getCellEditor().stopCellEditing();
                }
                // A primary double-click on the macro list looks the clicked row up in
                // parser.mgMappingHash. If a tree node is found, it is selected and scrolled into
                // view in jTreeMG.
                if (evt.getClickCount() == 2) {
                    if (evt.getButton() == MouseEvent.BUTTON1) {
                        // locationToIndex returns the nearest row, so clicking below the last row
                        // still gives the last index.
                        currentMacroListIndex = jListMacro.locationToIndex(
                                evt.getPoint());
                        DefaultMutableTreeNode temp = (DefaultMutableTreeNode)
                                                      parser.
                                                      mgMappingHash.get(new
                                Integer(currentMacroListIndex));

                        if (temp != null) {
                            jTreeMG.setSelectionPath(new TreePath(temp.getPath()));
                            jTreeMG.scrollPathToVisible(new TreePath(temp.getPath()));
                        }
                    }

                }
                // The popup differs when the flat all-macros list is showing.
                if (evt.getClickCount() == 1) {
                    if (evt.getButton() != MouseEvent.BUTTON1) {
                        if (allMacrosShown()) {
                            showAllMacrosShownPopup(evt);
                        } else {
                            showMacroListPopup(evt);
                        }
                    }
                }
            }
        };

        MouseAdapter mouseAdapter_jTreeElement = new MouseAdapter() {

            public void mousePressed(MouseEvent evt) {
                if (jTableMacroContentProperties.isEditing()) {
                    jTableMacroContentProperties.getCellEditor().stopCellEditing();
                }
                if (evt.getClickCount() == 1) {
                    if (evt.getButton() != MouseEvent.BUTTON1) {
                        showElementTreePopup(evt);
                    }
                }
            }
        };

        MouseAdapter mouseAdapter_jTreeGroup = new MouseAdapter() {

            public void mousePressed(MouseEvent evt) {
                if (jTableGroupContentProperties.isEditing()) {
                    jTableGroupContentProperties.getCellEditor().stopCellEditing();
                }
                if (evt.getClickCount() == 1) {
                    if (evt.getButton() != MouseEvent.BUTTON1) {
                        showGroupTreePopup(evt);
                    }
                }
            }
        };

        MouseAdapter mouseAdapter_jListGC = new MouseAdapter() {

            public void mousePressed(MouseEvent evt) {

                if (jTableGroupContentProperties.isEditing()) {
                    jTableGroupContentProperties.getCellEditor().stopCellEditing();
                }
                // A primary double-click on a content row selects the group tree node mapped to
                // that row in parser.groupMappingHash. For a group-link row it then jumps to the
                // group named by the link's name attribute, and that selection replaces the first
                // one.
                if (evt.getClickCount() == 2) {
                    if (evt.getButton() == MouseEvent.BUTTON1) {
                        currentListIndex = jListGC.locationToIndex(evt.getPoint());

                        DefaultMutableTreeNode temp =
                                (DefaultMutableTreeNode) parser.groupMappingHash.
                                get(new Integer(
                                        currentListIndex));

                        if (temp != null) {
                            jTreeGroup.setSelectionPath(new TreePath(temp.getPath()));
                            jTreeGroup.scrollPathToVisible(new TreePath(temp.getPath()));
                        }

                        // move to the group referred to by a "group-link"
                        Element element = (Element) parser.gc_hash.get(new Integer(
                                currentListIndex));
                        // gc_hash is keyed by boxed row index, like the other list mappings.
                        if (element != null) {
                            if (element.getNodeName().equals("group-link")) {
                                DefaultMutableTreeNode optionNode =
                                        parser.getGroup(element.getAttribute("name"));
                                if (optionNode != null) {
                                    jTreeGroup.setSelectionPath(new TreePath(
                                            optionNode.getPath()));
                                    jTreeGroup.scrollPathToVisible(new TreePath(optionNode.
                                            getPath()));
                                }
                            }
                        }
                    }
                }
                // The right-button popup is built from the row in currentListIndex, not the row
                // under the pointer.
                if (evt.getClickCount() == 1) {
                    if (evt.getButton() != MouseEvent.BUTTON1) {
                        showGroupContentPopup(evt);
                    }
                }
            }
        };

        jTreeMG.addMouseListener(mouseAdapter_jTreeMG);
        jListMacro.addMouseListener(mouseAdapter_jListMacro);
        jTreeElement.addMouseListener(mouseAdapter_jTreeElement);
        jTreeGroup.addMouseListener(mouseAdapter_jTreeGroup);
        jListGC.addMouseListener(mouseAdapter_jListGC);
    }

    /**
     * Builds the macro-group popup for the DOM node behind currentMGTN and shows it at the
     * pointer.
     */
    private void showMGTreePopup(MouseEvent evt) {
        SyntaxHelper.getMGTreePopup((Node) parser.mg_hash.get(currentMGTN),
                                    this).show(
                evt.getComponent(), evt.getX(),
                evt.getY());
    }

    private void showAllMacrosShownPopup(MouseEvent evt) {
        SyntaxHelper.getAllMacrosShownPopup((Node) parser.macro_hash.get(new
                Integer(currentMacroListIndex)), this).
                show(evt.getComponent(), evt.getX(), evt.getY());
    }

    private void showMacroListPopup(MouseEvent evt) {
        SyntaxHelper.getMacroListPopup((Node) parser.macro_hash.get(new Integer(
                currentMacroListIndex)), this).show(
                evt.getComponent(), evt.getX(),
                evt.getY());
    }

    /**
     * Uses the same element-or-macro fallback as the add actions. Nothing is shown when
     * SyntaxHelper returns null.
     */
    void showElementTreePopup(MouseEvent evt) {
        Node node = (Node) parser.element_hash.get(currentElementTN);
        if (node == null) {
            node = (Node) parser.macro_hash.get(new Integer(currentMacroListIndex));
        }
        jPopupMenu = SyntaxHelper.getElementTreePopup(node, this);
        if (jPopupMenu != null) {
            jPopupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
        }
    }

    /**
     * Builds the group-tree popup for the DOM node mapped to currentGroupTN.
     */
    private void showGroupTreePopup(MouseEvent evt) {
        jPopupMenu = SyntaxHelper.getGroupTreePopup((Node) parser.group_hash.get(
                currentGroupTN), this);
        jPopupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
    }

    /**
     * Shows the content popup only while a group row is selected. The first argument to
     * getGCListPopup is true when that row is row 0, the top of the group tree.
     */
    void showGroupContentPopup(MouseEvent evt) {
        Node tempNode = (Node) parser.gc_hash.get(new Integer(currentListIndex));
        int[] tempArray = jTreeGroup.getSelectionRows();
        if (tempArray != null) {
            if (tempArray.length != 0) {
                javax.swing.JPopupMenu popup;
                if (tempArray[0] == 0) {
                    popup = SyntaxHelper.getGCListPopup(true, this, tempNode,
                                                        allMacrosShown());
                } else {
                    popup = SyntaxHelper.getGCListPopup(false, this, tempNode,
                                                        allMacrosShown());
                }
                popup.show(evt.getComponent(), evt.getX(), evt.getY());
            }
        }

    }

    /**
     * Shows a modal chooser listing the set's values in its sort order and blocks until it is
     * hidden. It returns the selected values after OK, and an empty array after Cancel or a close.
     * The dialog is reused between calls, but its content, list and buttons are rebuilt each time.
     */
    Object[] showDialogWithList(TreeSet tSet) {
        // The dialog is parented to frame; in dialog mode frame is null and it gets no owner.
        if (dialogWithList == null) {
            dialogWithList = new JDialog(frame, true);
        }
        JList list = new JList(tSet.toArray());
        // A one-element array is used so the anonymous OK listener can record the choice; a plain
        // local would have to be final and could not be assigned.
        final boolean[] accepted = new boolean[1];

        ActionListener okListener = new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                accepted[0] = true;
                dialogWithList.setVisible(false);
            }
        };
        JButton button = new javax.swing.JButton("OK");
        button.addActionListener(okListener);
        JPanel jPanelButton = new javax.swing.JPanel();
        jPanelButton.add(button);
        jPanelButton.add(new javax.swing.JButton(new AbstractAction("Cancel") {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dialogWithList.setVisible(false);
            }
        }));

        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.add(new JScrollPane(list), BorderLayout.CENTER);
        panel.add(jPanelButton, BorderLayout.SOUTH);

        dialogWithList.setTitle("Import Macros");
        dialogWithList.setContentPane(panel);
        dialogWithList.pack();
        Toolkit t;
        if (frame != null) {
            t = frame.getToolkit();
        } else {
            t = dialog.getToolkit();
        }
        // Centres the dialog on the screen. For example, a 1280 by 1024 screen and a 300 by 200
        // dialog give the position (490, 412).
        dialogWithList.setLocation((int) (t.getScreenSize().getWidth() / 2 -
                                          dialogWithList.getSize().getWidth() / 2),
                                   (int) (t.getScreenSize().getHeight() / 2 -
                                          dialogWithList.getSize().getHeight() / 2));

        // Because the dialog is modal, this call returns only after OK, Cancel or the window is
        // closed.
        dialogWithList.setVisible(true);
        // Cancel or closing the dialog imports nothing, whatever was selected.
        return accepted[0] ? list.getSelectedValues() : new Object[0];
    }

    /**
     * Loads a macro file and resets the whole editor to it. The parser loads first, so a failure
     * leaves the views as they were and shows an error dialog. Afterwards the editor is unfrozen,
     * the show-all mode and clipboard flags are cleared, both trees are rebuilt from the new roots
     * and fully expanded, and row 0 is selected in each.
     */
    void loadMacroFile(File file) {
        try {
            parser.loadMacroFile(file);
            // Creates new tree roots, so the build calls below must come after it.
            unfreezeEditor();
            // JToggleButton.setSelected fires no action event, so the mode flag and the tree's
            // enabled state are restored here by hand.
            if (checkBox.isSelected()) {
                setAllMacrosShown(false);
                checkBox.setSelected(false);
                jTreeMG.setEnabled(true);
            }
            // Clipboard contents from the previous file are no longer offered for pasting.
            elementCopied = false;
            elementCut = false;
            macroCopied = false;
            macroCut = false;
            structureElementCut = false;
            structureElementCopied = false;
            DefaultMutableTreeNode rootNode = parser.buildMGTree(rootMG);
            DefaultMutableTreeNode rootNodeGroup = parser.buildGroupTree(rootGroup);
            dtmMG.setRoot(rootNode);
            dtmMG.reload();
            dtmGroup.setRoot(rootNodeGroup);
            dtmGroup.reload();
            expandTree(jTreeMG, rootNode);
            expandTree(jTreeGroup, rootNodeGroup);
            // Selecting row 0 fires the tree listeners, which fill dlmMacro and dlm for the new
            // file.
            jTreeMG.setSelectionRow(0);
            jTreeGroup.setSelectionRow(0);
            currentMacroListIndex = -1;
            currentMacroFile = file;
            setTitle(currentMacroFile.getName());
            resetChangedFlag();
            adjustSplitPanes();

            // new Boolean(String) is true only for "true", ignoring case. A missing key turns
            // removal confirmation off.
            confirmBeforeRemove =
                    new Boolean(properties.getProperty("confirmBeforeRemove")).
                    booleanValue();
        } catch (Exception e) {
            // Any failure after parser.loadMacroFile is reported the same way, possibly leaving
            // the views half rebuilt.
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, e.getMessage(),
                                          "Error while loading " + file, JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Read by the popups and mouse handlers to choose between the flat-list and group-list
     * behaviour.
     */
    boolean allMacrosShown() {
        return allMacrosShown;
    }

    private void setAllMacrosShown(boolean b) {
        allMacrosShown = b;
    }

    /**
     * The leading space keeps the text off the label's bevelled border.
     */
    void setInfo(String str) {
        jLabelInfo.setText(" " + str);
    }

    void setDTDInfo(String str) {
        jLabelDTDInfo.setText(" " + str);
    }

    /**
     * Titles the frame or the dialog, whichever exists, using slightly different prefixes.
     */
    private void setTitle(String str) {
        if (frame != null) {
            frame.setTitle("Macro Editor - " + str);
        }
        if (dialog != null) {
            dialog.setTitle("Macros Editor - " + str);
        }
    }

    /**
     * Wires the cascade that keeps the views in step. A macro-group selection rebuilds the macro
     * list, a macro selection rebuilds the element tree, and an element selection fills the
     * attribute table. Likewise a group selection rebuilds the content list and a content
     * selection fills the group table. Each listener first commits any open table edit.
     */
    private void addSelectionListeners() {
        jTreeMG.addTreeSelectionListener(new javax.swing.event.TreeSelectionListener() {
            public void valueChanged(javax.swing.event.TreeSelectionEvent evt) {
                if (jTableMacroContentProperties.isEditing()) {
                    jTableMacroContentProperties.getCellEditor().stopCellEditing();
                }
                // Only added paths are handled, so the removal half of a deselect-and-reselect
                // round trip is ignored.
                if (evt.isAddedPath()) {
                    button_element_copy.setEnabled(false);
                    button_element_cut.setEnabled(false);
                    button_element_paste.setEnabled(false);
                    button_element_delete.setEnabled(false);
                    button_element_up.setEnabled(false);
                    button_element_down.setEnabled(false);

                    button_elementref.setEnabled(false);
                    button_attributeref.setEnabled(false);
                    button_gmtlink.setEnabled(false);

                    // The element buttons were all disabled above because the element tree is
                    // cleared below until a macro is picked.
                    currentMGTN = (DefaultMutableTreeNode) evt.getPath().getLastPathComponent();
                    jTreeMG.scrollPathToVisible(new TreePath(currentMGTN.getPath()));
                    DefaultMutableTreeNode tempNode = (DefaultMutableTreeNode)
                            currentMGTN.getParent();
                    if (tempNode != null) {
                        // Up and Down follow the node's place among its siblings. With three
                        // children, index 0 disables Up only, index 2 disables Down only, and
                        // index 1 enables both.
                        if (tempNode.getIndex(currentMGTN) == 0) {
                            button_mg_up.setEnabled(false);
                        } else {
                            button_mg_up.setEnabled(true);
                        }
                        if (tempNode.getIndex(currentMGTN) == tempNode.
                            getChildCount() - 1) {
                            button_mg_down.setEnabled(false);
                        } else {
                            button_mg_down.setEnabled(true);
                        }
                    }
                    // No macro row stays selected after the list is rebuilt.
                    currentMacroListIndex = -1;
                    parser.buildMacroList(currentMGTN, dlmMacro);
                    dtmElement.setRoot(null);
                    clearTable1();
                    // Row 0 is the top of the tree. It cannot be removed or moved and shows no
                    // attributes. Any other row enables removal and fills the macro table.
                    if (jTreeMG.getSelectionRows()[0] == 0) {
                        button_mg_delete.setEnabled(false);
                        button_mg_up.setEnabled(false);
                        button_mg_down.setEnabled(false);
                        removeMGAction.setEnabled(false);

                    } else {
                        removeMGAction.setEnabled(true);
                        button_mg_delete.setEnabled(true);
                        showProperties(currentMGTN);
                    }
                }
            }
        });

        // Handles every selection change in the macro list. The element tree is rebuilt whenever a
        // row is selected, and selecting its row 0 triggers the element listener.
        jListMacro.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                if (jTableMacroContentProperties.isEditing()) {
                    jTableMacroContentProperties.getCellEditor().stopCellEditing();
                }
                // getSelectedIndex is -1 when the selection was cleared, and the branch below
                // handles that.
                currentMacroListIndex = jListMacro.getSelectedIndex();
                Node macroNode = (Node) parser.macro_hash.get(new Integer(
                        currentMacroListIndex));
                // A macros-group entry has no element content, so every element button is turned
                // off.
                if (macroNode != null) {
                    if (macroNode.getNodeName().equals("macros-group")) {
                        button_element_copy.setEnabled(false);
                        button_element_cut.setEnabled(false);
                        button_element_paste.setEnabled(false);
                        button_element_delete.setEnabled(false);
                        button_element_up.setEnabled(false);
                        button_element_down.setEnabled(false);

                        button_elementref.setEnabled(false);
                        button_attributeref.setEnabled(false);
                        button_gmtlink.setEnabled(false);
                    }
                }
                // With no row selected, every macro button that needs a target is disabled.
                if (currentMacroListIndex < 0) {
                    button_macro_copy.setEnabled(false);
                    button_macro_cut.setEnabled(false);
                    button_macro_delete.setEnabled(false);
                    button_macro_up.setEnabled(false);
                    button_macro_down.setEnabled(false);
                } else {
                    // In show-all mode copy, cut and the moves stay disabled, since the flat list
                    // has no group order. Delete is still allowed.
                    if (!allMacrosShown) {
                        button_macro_copy.setEnabled(true);
                        button_macro_cut.setEnabled(true);
                        if (currentMacroListIndex == 0) {
                            button_macro_up.setEnabled(false);
                        } else {
                            button_macro_up.setEnabled(true);
                        }

                        if (currentMacroListIndex == dlmMacro.size() - 1) {
                            button_macro_down.setEnabled(false);
                        } else {
                            button_macro_down.setEnabled(true);
                        }
                    }
                    button_macro_delete.setEnabled(true);

                    // The element tree is built from the macro at this list index, and the macro
                    // table then shows the macro's own attributes.
                    DefaultMutableTreeNode rootNode = parser.buildElementTree(currentMacroListIndex);

                    dtmElement.setRoot(rootNode);
                    dtmElement.reload();
                    expandTree(jTreeElement, rootNode);
                    jTreeElement.setSelectionRow(0);

                    showProperties(currentMacroListIndex);
                }
            }
        });
        // Sets the element buttons from the selected node. Row 0 may take element-ref and link
        // children but cannot be copied, moved or deleted. Other rows can be copied, cut, deleted
        // and moved within their siblings. Only element-ref rows also accept new child elements.
        // Paste is re-evaluated only while something is copied or cut.
        jTreeElement.addTreeSelectionListener(new javax.swing.event.TreeSelectionListener() {
            public void valueChanged(javax.swing.event.TreeSelectionEvent evt) {

                if (jTableMacroContentProperties.isEditing()) {
                    jTableMacroContentProperties.getCellEditor().stopCellEditing();
                    // hier wird verhindert das beim editieren eines Macro-
                    // Namens ein zusaetzlicher Event ausgeloest wird.
                    if (macroNameChanged) {
                        // The flag is cleared as soon as it is used, so only one event is ignored.
                        macroNameChanged = false;
                        return;
                    }
                }
                // showProperties runs before the button logic, so the table is refreshed even
                // where the buttons then stay off.
                if (evt.isAddedPath()) {
                    currentElementTN = (DefaultMutableTreeNode) evt.getPath().
                                       getLastPathComponent();
                    showProperties(currentElementTN);
                    if (jTreeElement.isSelectionEmpty()) {
                        button_elementref.setEnabled(false);
                        button_attributeref.setEnabled(false);
                        button_gmtlink.setEnabled(false);
                        button_element_copy.setEnabled(false);
                        button_element_cut.setEnabled(false);
                        button_element_delete.setEnabled(false);
                        button_element_up.setEnabled(false);
                        button_element_down.setEnabled(false);

                    } else if (jTreeElement.getSelectionRows()[0] == 0) {
                        // At row 0 attribute-ref stays off, while element-ref and the link are
                        // allowed.
                        button_elementref.setEnabled(true);
                        button_attributeref.setEnabled(false);
                        button_gmtlink.setEnabled(true);
                        button_element_copy.setEnabled(false);
                        button_element_cut.setEnabled(false);
                        button_element_delete.setEnabled(false);
                        removeElementAction.setEnabled(false);
                        button_element_up.setEnabled(false);
                        button_element_down.setEnabled(false);

                        // Paste depends on parser.allowedToInsertElement for this target and
                        // macro. With empty clipboard flags the Paste button is left unchanged,
                        // and the macro-group listener turns it off when a group changes.
                        if (elementCopied || elementCut) {
                            if (parser.allowedToInsertElement(currentElementTN, currentMacroListIndex)) {
                                button_element_paste.setEnabled(true);
                            } else {
                                button_element_paste.setEnabled(false);
                            }
                        }

                    } else {
                        // IF THE ELEMENT IS "element-ref"
                        Node tempNode = (Node) parser.element_hash.get(
                                currentElementTN);
                        // element_hash is expected to hold every non-root row; a missing entry
                        // would make tempNode null here.
                        if (tempNode.getNodeName().equals("element-ref")) {
                            button_elementref.setEnabled(true);
                            button_attributeref.setEnabled(true);
                            button_gmtlink.setEnabled(true);
                        } else {
                            button_elementref.setEnabled(false);
                            button_attributeref.setEnabled(false);
                            button_gmtlink.setEnabled(false);
                        }

                        button_element_copy.setEnabled(true);
                        button_element_cut.setEnabled(true);
                        button_element_delete.setEnabled(true);
                        removeElementAction.setEnabled(true);

                        // Up and Down are set from the node's position among its siblings, as in
                        // the macro-group tree.
                        DefaultMutableTreeNode tempNode2 = (DefaultMutableTreeNode)
                                                           currentElementTN.
                                getParent();
                        if (tempNode2 != null) {
                            if (tempNode2.getIndex(currentElementTN) == 0) {
                                button_element_up.setEnabled(false);
                            } else {
                                button_element_up.setEnabled(true);
                            }
                            if (tempNode2.getIndex(currentElementTN) ==
                                tempNode2.getChildCount() - 1) {
                                button_element_down.setEnabled(false);
                            } else {
                                button_element_down.setEnabled(true);
                            }
                        }
                        // The same paste check applies to non-root rows.
                        if (elementCopied || elementCut) {
                            if (parser.allowedToInsertElement(currentElementTN, currentMacroListIndex)) {
                                button_element_paste.setEnabled(true);
                            } else {
                                button_element_paste.setEnabled(false);
                            }
                        }
                    }
                }
            }
        });

        // Row 0 of the group tree cannot be removed or moved. For any other row the buttons follow
        // its position among its siblings. Each added selection then rebuilds dlm from
        // currentGroupTN, clears currentListIndex and fills the group table with the group's
        // attributes.
        jTreeGroup.addTreeSelectionListener(new javax.swing.event.TreeSelectionListener() {
            public void valueChanged(javax.swing.event.TreeSelectionEvent evt) {
                if (jTableGroupContentProperties.isEditing()) {
                    jTableGroupContentProperties.getCellEditor().stopCellEditing();
                }
                if (evt.isAddedPath()) {
                    currentGroupTN = (DefaultMutableTreeNode) evt.getPath().
                                     getLastPathComponent();
                    // getSelectionRows()[0] assumes exactly one selected row.
                    if (jTreeGroup.getSelectionRows()[0] == 0) {
                        button_group_delete.setEnabled(false);
                        removeGroupAction.setEnabled(false);
                        button_group_up.setEnabled(false);
                        button_group_down.setEnabled(false);
                    } else {
                        button_group_delete.setEnabled(true);
                        removeGroupAction.setEnabled(true);
                        DefaultMutableTreeNode tempNode = (DefaultMutableTreeNode)
                                currentGroupTN.getParent();
                        if (tempNode != null) {
                            if (tempNode.getIndex(currentGroupTN) == 0) {
                                button_group_up.setEnabled(false);
                            } else {
                                button_group_up.setEnabled(true);
                            }

                            if (tempNode.getIndex(currentGroupTN) ==
                                tempNode.getChildCount() - 1) {
                                button_group_down.setEnabled(false);
                            } else {
                                button_group_down.setEnabled(true);
                            }
                        }
                    }

                    // The list rebuild may clear its selection, firing the jListGC listener, which
                    // is why currentListIndex is set to -1 afterwards.
                    parser.buildGCList(currentGroupTN, dlm);
                    currentListIndex = -1;
                    showGroupProperties();
                }
            }
        });

        // Sets the content buttons from the selected row: Up is off at row 0 and Down at the last
        // row. It also switches the group table to the row's attributes. With no selection every
        // row-dependent button is disabled, and the table keeps what it showed.
        jListGC.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                if (jTableGroupContentProperties.isEditing()) {
                    jTableGroupContentProperties.getCellEditor().stopCellEditing();
                }
                currentListIndex = jListGC.getSelectedIndex();
                // Any selected row, including a single row, can be copied, cut and deleted.
                if (currentListIndex > -1) {

                    if (currentListIndex == 0) {
                        button_structure_up.setEnabled(false);
                    } else {
                        button_structure_up.setEnabled(true);
                    }

                    if (currentListIndex == dlm.size() - 1) {
                        button_structure_down.setEnabled(false);
                    } else {
                        button_structure_down.setEnabled(true);
                    }
                    // Update All Buttons **********************
                    button_structure_copy.setEnabled(true);
                    button_structure_cut.setEnabled(true);
                    button_structure_delete.setEnabled(true);
                    // *****************************************

                    showProperties2();
                } else {
                    // Paste is not touched here because it depends on the clipboard flags, not on
                    // a row being selected.
                    button_structure_up.setEnabled(false);
                    button_structure_down.setEnabled(false);
                    // Update All Buttons **********************
                    button_structure_copy.setEnabled(false);
                    button_structure_cut.setEnabled(false);
                    button_structure_delete.setEnabled(false);
                    // *****************************************
                }
            }
        });
    }

    /**
     * Chooses icons by looking each tree node or list row up in the parser's mappings and using
     * the DOM node's name as the icon key. A node without a mapping falls back to the icon for the
     * root kind of its view.
     */
    private void setCellRenderers() {
        jTreeElement.setCellRenderer(new javax.swing.tree.DefaultTreeCellRenderer() {

            public java.awt.Component getTreeCellRendererComponent(javax.swing.JTree tree,
                    Object value, boolean sel, boolean expanded, boolean leaf, int row,
                    boolean hasFocus) {
                super.getTreeCellRendererComponent(tree, value, sel,
                                                   expanded, leaf, row, hasFocus);
                // The element tree root has no entry in element_hash, so it is drawn with the
                // "macro" icon.
                Node node = (Node) parser.element_hash.get(value);
                if (node != null) {
                    setIcon(Icons.getIcon(node.getNodeName()));
                } else {
                    setIcon(Icons.getIcon("macro"));
                }
                return this;
            }
        });

        // Nodes in mg_hash are macro groups; any other node, such as the root, gets the macros-def
        // icon.
        jTreeMG.setCellRenderer(new javax.swing.tree.DefaultTreeCellRenderer() {
            public java.awt.Component getTreeCellRendererComponent(javax.swing.JTree tree,
                    Object value, boolean sel, boolean expanded, boolean leaf, int row,
                    boolean hasFocus) {

                super.getTreeCellRendererComponent(tree, value, sel,
                                                   expanded, leaf, row, hasFocus);

                // The cast to Node only checks the lookup result for null.
                if ((Node) parser.mg_hash.get(value) != null) {
                    setIcon(Icons.getIcon("macros-group"));
                } else {
                    setIcon(Icons.getIcon("macros-def"));
                }
                return this;
            }
        });

        // A null family name selects the default font. Both lists use 12-point plain text rather
        // than the renderer's default.
        final Font plainFont = new Font(null, Font.PLAIN, 12);

        // List rows are mapped by boxed index in macro_hash. A row without a mapping keeps the
        // icon left by the superclass call.
        jListMacro.setCellRenderer(new javax.swing.DefaultListCellRenderer() {

            public java.awt.Component getListCellRendererComponent(javax.swing.JList list,
                    Object value, int index, boolean isSelected, boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index,
                                                   isSelected, cellHasFocus);
                Node node = (Node) parser.macro_hash.get(new Integer(index));
                if (node != null) {
                    setIcon(Icons.getIcon(node.getNodeName()));
                }
                setFont(plainFont);
                return this;
            }
        });

        // Follows the same pattern as the macro-group tree, with group and structure-def icons.
        jTreeGroup.setCellRenderer(new javax.swing.tree.DefaultTreeCellRenderer() {

            public java.awt.Component getTreeCellRendererComponent(javax.swing.JTree tree,
                    Object value, boolean sel, boolean expanded, boolean leaf, int row,
                    boolean hasFocus) {

                super.getTreeCellRendererComponent(tree, value, sel,
                                                   expanded, leaf, row, hasFocus);

                if ((Node) parser.group_hash.get(value) != null) {
                    setIcon(Icons.getIcon("group"));
                } else {
                    setIcon(Icons.getIcon("structure-def"));
                }
                return this;
            }
        });

        // Follows the same pattern as the macro list, keyed by row index in gc_hash.
        jListGC.setCellRenderer(new javax.swing.DefaultListCellRenderer() {

            public java.awt.Component getListCellRendererComponent(javax.swing.JList list,
                    Object value, int index, boolean isSelected, boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index,
                                                   isSelected, cellHasFocus);
                Node node = (Node) parser.gc_hash.get(new Integer(index));
                if (node != null) {
                    setIcon(Icons.getIcon(node.getNodeName()));
                }
                setFont(plainFont);
                return this;
            }
        });
    }

    /**
     * Offers a choice from a collection sorted case-insensitively and returns the chosen string,
     * or null on cancel. No dialog appears for a null or empty collection, which also returns
     * null.
     */
    String getNewNodesNameWithPossibilities(String name, Collection possibilities,
                                            String selected) {
        if (possibilities == null) {
            return null;
        }
        if (possibilities.size() == 0) {
            return null;
        }
        // With a case-insensitive comparator, entries that differ only in case count as equal, so
        // "Name" and "name" appear once, as whichever was added first.
        TreeSet sorted = new TreeSet(String.CASE_INSENSITIVE_ORDER);
        sorted.addAll(possibilities);
        // selected is preselected only if it matches one of the offered values.
        return (String) JOptionPane.showInputDialog(frame,
                "Choose from the list below", name, JOptionPane.QUESTION_MESSAGE,
                null, sorted.toArray(), selected);
    }

    /**
     * Free-text prompt; returns null when the user cancels.
     */
    public String getNewNodesName(String title) {
        return JOptionPane.showInputDialog(frame, "Please enter a name!",
                title, JOptionPane.QUESTION_MESSAGE);
    }

    /**
     * Free-text prompt for a value; returns null on cancel.
     */
    String getNewNodesValue(String title) {
        return JOptionPane.showInputDialog(frame, "Please set the value!",
                title, JOptionPane.QUESTION_MESSAGE);
    }

    /**
     * Always removes row 0, the number of times the table had rows when the call began. The count
     * is read first because removing rows lowers getRowCount during the loop.
     */
    private void clearTable1() {
        int tempInt = tableModelMacroContentProperties.getRowCount();
        for (int i = 0; i < tempInt; i++) {
            tableModelMacroContentProperties.removeRow(0);
        }
    }

    /**
     * Refills the macro table with the attributes the parser reports for a tree node. A null
     * result leaves the table empty.
     */
    void showProperties(DefaultMutableTreeNode tn) {
        props = parser.getProperties(tn);
        clearTable1();
        if (props != null) {
            for (int i = 0; i < props.length; i++) {
                Object[] obj = new Object[] {
                        props[i][0], props[i][1]
                };
                tableModelMacroContentProperties.insertRow(i, obj);
            }
        }
    }

    /**
     * Follows the same pattern for a macro-list row. The parser's index variant supplies the rows,
     * and the clearing is done inline.
     */
    void showProperties(int index) {
        props = parser.getProperties(index);
        int tempInt =
                tableModelMacroContentProperties.getRowCount();
        for (int i = 0; i < tempInt; i++) {
            tableModelMacroContentProperties.removeRow(0);
        }

        if (props != null) {
            for (int i = 0; i < props.length; i++) {
                Object[] obj = new Object[] {
                        props[i][0], props[i][1]
                };
                tableModelMacroContentProperties.insertRow(i, obj);
            }
        }
    }

    /**
     * Fills the group table with the attributes of the selected content row.
     */
    private void showProperties2() {
        props = parser.getProperties2(currentListIndex);
        int tempInt =
                tableModelGroupContentProperties.getRowCount();
        for (int i = 0; i < tempInt; i++) {
            tableModelGroupContentProperties.removeRow(0);
        }
        if (props != null) {
            for (int i = 0; i < props.length; i++) {
                Object[] obj = new Object[] {
                        props[i][0], props[i][1]
                };
                tableModelGroupContentProperties.insertRow(i, obj);
            }
        }
    }

    /**
     * Fills the group table with the attributes of the selected group itself.
     */
    private void showGroupProperties() {
        props = parser.getGroupProperties(currentGroupTN);
        int tempInt =
                tableModelGroupContentProperties.getRowCount();
        for (int i = 0; i < tempInt; i++) {
            tableModelGroupContentProperties.removeRow(0);
        }
        if (props != null) {
            for (int i = 0; i < props.length; i++) {
                Object[] obj = new Object[] {
                        props[i][0], props[i][1]
                };
                tableModelGroupContentProperties.insertRow(i, obj);
            }
        }
    }

    /**
     * Places every divider at its intended share. Each inner pane is given by hand the size the
     * outer divider implies, because proportional setDividerLocation is computed from a pane's
     * current size and that size is not updated until the next layout. For example, a main width
     * of 1000 gives Left about 500 wide, and Left's divider then sits at 85 percent of its height.
     */
    void adjustSplitPanes() {
        jSplitSplitPainPanelMain.setDividerLocation(.5);
        // The left pane takes the width up to the main divider and the right pane the rest.
        jSplitSplitPainPanelLeft.setSize(jSplitSplitPainPanelMain.getDividerLocation(),
                                         jSplitSplitPainPanelMain.getHeight());
        jSplitSplitPainPanelLeft.setDividerLocation(.85);

        jSplitSplitPainPanelRight.setSize(jSplitSplitPainPanelMain.getWidth() -
                                          jSplitSplitPainPanelMain.getDividerLocation(),
                                          jSplitSplitPainPanelMain.getHeight());
        jSplitSplitPainPanelRight.setDividerLocation(.85);

        // LeftTop's height is the left divider location, and LeftBottom gets what remains under
        // LeftTop's divider.
        jSplitSplitPainPanelLeftTop.setSize(jSplitSplitPainPanelLeft.getWidth(),
                                            jSplitSplitPainPanelLeft.getDividerLocation());
        jSplitSplitPainPanelLeftTop.setDividerLocation(.3);

        // LeftTop's own height was set two steps earlier, so this subtraction uses the value just
        // assigned.
        jSplitSplitPainPanelLeftBottom.setSize(jSplitSplitPainPanelLeft.getWidth(),
                                               jSplitSplitPainPanelLeftTop.getHeight() -
                                               jSplitSplitPainPanelLeftTop.getDividerLocation());
        jSplitSplitPainPanelLeftBottom.setDividerLocation(.5);

        jSplitSplitPainPanelRightTop.setSize(jSplitSplitPainPanelRight.getWidth(),
                                             jSplitSplitPainPanelRight.getDividerLocation());
        jSplitSplitPainPanelRightTop.setDividerLocation(.3);
    }

    /**
     * Deselects the current macro group and selects its parent, firing the tree listener for the
     * parent.
     */
    void selectMGParent() {
        jTreeMG.removeSelectionPath(new TreePath(currentMGTN.getPath()));
        DefaultMutableTreeNode parent = (DefaultMutableTreeNode) currentMGTN.
                                        getParent();
        jTreeMG.setSelectionPath(new TreePath(parent.getPath()));
    }

    /**
     * Renames the current macro-group node and has the model repaint it. The node is taken from
     * the selection path, which matches currentMGTN while the two are in step.
     */
    public void refreshMGTree(String str) {
        currentMGTN.setUserObject(str);
        selectionPath = jTreeMG.getSelectionPath();
        dtmMG.nodeChanged((TreeNode) selectionPath.getLastPathComponent());
    }

    /**
     * Rebuilds the macro list and selects a row. Deselecting and reselecting currentMGTN makes the
     * tree listener refill dlmMacro. The index is then clamped to the list. For example, -1
     * becomes 0, and 5 in a two-row list becomes 1. On an empty list the index ends at -1.
     */
    void refreshMacroList(int index) {
        jTreeMG.removeSelectionPath(new TreePath(currentMGTN.getPath()));
        jTreeMG.setSelectionPath(new TreePath(currentMGTN.getPath()));
        if (index < 0) {
            index = 0;
        }
        int max = jListMacro.getModel().getSize() - 1;
        if (index > max) {
            index = max;
        }
        jListMacro.setSelectedIndex(index);

        jListMacro.ensureIndexIsVisible(index);
    }

    /**
     * Reselects the row that was current before the rebuild, clamped to the new size.
     */
    void refreshMacroList() {
        refreshMacroList(currentMacroListIndex);
    }

    /**
     * Used after something is added at the end of the list.
     */
    void refreshMacroListAndSelectLastRow() {
        refreshMacroList(dlmMacro.getSize() - 1);
    }

    /**
     * Renames the current element node. nodeStructureChanged also refreshes its subtree.
     */
    public void refreshElementTree(String str) {
        currentElementTN.setUserObject(str);
        selectionPath = jTreeElement.getSelectionPath();
        dtmElement.nodeStructureChanged(currentElementTN);
    }

    /**
     * Rebuilds the flat all-macros list and reselects the same index.
     */
    void refreshAllMacrosList() {
        int temp = currentMacroListIndex;
        parser.buildAllMacrosList(dlmMacro);
        jListMacro.setSelectedIndex(temp);
    }

    /**
     * Rebuilds the element tree and keeps the selection by row number, not by node, because the
     * rebuilt tree consists of new node objects. tn is selected first only to learn the row it
     * occupies.
     */
    void refreshElementTree(DefaultMutableTreeNode tn) {
        jTreeElement.setSelectionPath(new TreePath(tn.getPath()));
        int temp = jTreeElement.getSelectionRows()[0];
        DefaultMutableTreeNode rootNode = parser.buildElementTree(currentMacroListIndex);
        dtmElement.setRoot(rootNode);
        dtmElement.reload();
        expandTree(jTreeElement, rootNode);
        jTreeElement.setSelectionRow(temp);
    }

    /**
     * Rebuilds the macro-group tree while keeping both the tree row and the list row. The tree row
     * is restored first because its listener rebuilds dlmMacro; the list index is restored only
     * after that.
     */
    void rebuildMGTree() {
        int temp = jTreeMG.getSelectionRows()[0];
        int tempIndex = jListMacro.getSelectedIndex();
        DefaultMutableTreeNode rootNode = parser.buildMGTree(rootMG);
        dtmMG.setRoot(rootNode);
        dtmMG.reload();
        expandTree(jTreeMG, rootNode);
        jTreeMG.setSelectionRow(temp);
        jListMacro.setSelectedIndex(tempIndex);
    }

    /**
     * Same as rebuildMGTree, but also restores the element tree row. The element tree is refilled
     * when the list row is reselected.
     */
    void rebuildLeftSide() {
        int temp = jTreeMG.getSelectionRows()[0];
        int tempIndex = jListMacro.getSelectedIndex();
        int tempElement = jTreeElement.getSelectionRows()[0];

        DefaultMutableTreeNode rootNode = parser.buildMGTree(rootMG);
        dtmMG.setRoot(rootNode);
        dtmMG.reload();
        expandTree(jTreeMG, rootNode);
        jTreeMG.setSelectionRow(temp);
        jListMacro.setSelectedIndex(tempIndex);
        jTreeElement.setSelectionRow(tempElement);
    }

    /**
     * Same as rebuildMGTree, but selects and reveals a caller-chosen macro row.
     */
    void rebuildMGTree(int i) {
        int temp = jTreeMG.getSelectionRows()[0];
        DefaultMutableTreeNode rootNode = parser.buildMGTree(rootMG);
        dtmMG.setRoot(rootNode);
        dtmMG.reload();
        expandTree(jTreeMG, rootNode);
        jTreeMG.setSelectionRow(temp);
        jListMacro.setSelectedIndex(i);
        jListMacro.ensureIndexIsVisible(i);
    }

    /**
     * Rebuilds the group tree from rootGroup and reselects the same row, so the content list is
     * refilled by the listener.
     */
    void rebuildGroupTree() {
        int temp = jTreeGroup.getSelectionRows()[0];
        DefaultMutableTreeNode rootNode = parser.buildGroupTree(rootGroup);
        dtmGroup.setRoot(rootNode);
        dtmGroup.reload();
        expandTree(jTreeGroup, rootNode);
        jTreeGroup.setSelectionRow(temp);
    }

    /**
     * With no content row selected it renames the current group itself; otherwise it renames child
     * i of the current group. The list is then rebuilt so it shows the new name.
     */
    void renameNodeInGroupTree(String str, int i) {
        DefaultMutableTreeNode temp;
        if (currentListIndex == -1) {
            temp = currentGroupTN;
        } else {
            temp = (DefaultMutableTreeNode) currentGroupTN.getChildAt(i);
        }
        temp.setUserObject(str);
        dtmGroup.nodeChanged(temp);
        parser.buildGCList(currentGroupTN, dlm);
    }

    /**
     * Deselects and reselects currentGroupTN so the listener rebuilds dlm, clears currentListIndex
     * and shows the group's attributes.
     */
    void refreshGCList() {
        jTreeGroup.removeSelectionPath(new TreePath(currentGroupTN.getPath()));
        jTreeGroup.setSelectionPath(new TreePath(currentGroupTN.getPath()));
    }

    /**
     * Rebuilds the content list, then selects p_index clamped to the list range. On an empty list
     * the index ends at -1.
     */
    void refreshGCListAndSelectRow(int p_index) {
        refreshGCList();
        int index = p_index;
        if (index < 0) {
            index = 0;
        }
        int max = jListGC.getModel().getSize() - 1;
        if (index > max) {
            index = max;
        }
        jListGC.setSelectedIndex(index);
        jListGC.ensureIndexIsVisible(index);
    }

    /**
     * Rebuilds the content list and selects its last row.
     */
    void refreshGCListAndSelectLastRow() {
        refreshGCList();
        jListGC.setSelectedIndex(jListGC.getModel().getSize() - 1);
        jListGC.ensureIndexIsVisible(jListGC.getModel().getSize() - 1);
    }

    /**
     * Drops child i of the current group from the tree and tells the model. nodeStructureChanged
     * collapses the subtree, so the whole tree is expanded again before the group is reselected to
     * rebuild its list.
     */
    void refreshGroupTreeAfterRemoving(int i) {
        currentGroupTN.remove(i);
        dtmGroup.nodeStructureChanged(currentGroupTN);
        expandTree(jTreeGroup, (DefaultMutableTreeNode)
                   jTreeGroup.getModel().getRoot());
        jTreeGroup.removeSelectionPath(new TreePath(currentGroupTN.getPath()));
        jTreeGroup.setSelectionPath(new TreePath(currentGroupTN.getPath()));
    }

    /**
     * Does the same for the macro-group tree and currentMGTN, ending with a deselect and reselect
     * that refills dlmMacro.
     */
    void refreshMGTreeAfterRemoving(int i) {
        currentMGTN.remove(i);
        dtmMG.nodeStructureChanged(currentMGTN);
        expandTree(jTreeMG, (DefaultMutableTreeNode) jTreeMG.getModel().getRoot());
        jTreeMG.removeSelectionPath(new TreePath(currentMGTN.getPath()));
        jTreeMG.setSelectionPath(new TreePath(currentMGTN.getPath()));
    }

    /**
     * Notifies the model of a changed structure under currentGroupTN, re-expands every branch and
     * selects the group again.
     */
    void refreshGroupTree() {
        dtmGroup.nodeStructureChanged(currentGroupTN);
        expandTree(jTreeGroup, (DefaultMutableTreeNode) jTreeGroup.getModel().getRoot());
        jTreeGroup.setSelectionPath(new TreePath(currentGroupTN.getPath()));
    }

    /**
     * Does the same for the macro-group tree and currentMGTN.
     */
    void refreshMGTree() {
        dtmMG.nodeStructureChanged(currentMGTN);
        expandTree(jTreeMG, (DefaultMutableTreeNode) jTreeMG.getModel().getRoot());
        jTreeMG.setSelectionPath(new TreePath(currentMGTN.getPath()));
    }

    /**
     * Expands every non-leaf node below start, depth first. start itself is not expanded here, but
     * expanding any child path also expands its ancestors. A null start does nothing.
     */
    static void expandTree(JTree tree, DefaultMutableTreeNode start) {
        if (start == null) {
            return;
        }
        DefaultMutableTreeNode currentNode;
        Enumeration e = start.children();
        while (e.hasMoreElements()) {
            currentNode = (DefaultMutableTreeNode) e.nextElement();
            if (!currentNode.isLeaf()) {
                tree.expandPath(new TreePath(currentNode.getPath()));
                expandTree(tree, currentNode);
            }
        }
    }

    /**
     * Marks the file as unchanged and disables Save, or Close with Save in dialog mode.
     */
    void resetChangedFlag() {
        changedFlag = false;
        jLabelChangedFlag.setText(" Status ");
        jMenuItemSave.setEnabled(false);
    }

    /**
     * Marks the file as changed. Save is enabled only when a current file exists; an unnamed file
     * must go through Save As.
     */
    void setChangedFlag() {
        changedFlag = true;
        jLabelChangedFlag.setText(" Changed ");
        if (currentMacroFile != null) {
            jMenuItemSave.setEnabled(true);
        }
    }

    /**
     * Reports whether setChangedFlag has run since the last reset.
     */
    boolean fileHasBeenChanged() {
        if (changedFlag) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true when the caller may go ahead. Yes saves to the current file, or through Save As
     * when the file has none, and proceeds only if the save worked. No proceeds without saving,
     * and in dialog mode also clears the flag. Cancel, or closing the prompt, returns false.
     */
    private boolean askForSave() {
        switch (JOptionPane.showConfirmDialog(frame,
                "File changed. Do you want to save?", "Don't forget to save!",
                JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE)) {
        case JOptionPane.YES_OPTION:
            if (currentMacroFile != null) {
                return saveFile();
            } else {
                return saveAs();
            }
        case JOptionPane.NO_OPTION: {
            if (frame == null) {
                resetChangedFlag();
            }

            return true;
        }
        default: // cancel
            return false;
        }
    }

    /**
     * Starts a new, unnamed macro file after the save prompt. With language definitions present
     * the user must pick one, and cancelling returns before anything changes. Without them the
     * parser gets null and the status shows "No DTD". The views are then reset in the same way as
     * after a load.
     */
    void createMacroFile() {
        if (fileHasBeenChanged()) {
            if (!askForSave()) {
                return;
            }
        }

        try {
            XmlLanguage lang = null;
            if ((Parser.xmlLanguages == null) ||
                Parser.xmlLanguages.isEmpty()) {
                // avoid null point exception ...
                setDTDInfo("No DTD");
                parser.createMacroFile(null);
            } else {
                lang = (XmlLanguage) JOptionPane.showInputDialog(frame,
                        "Available XML-Languages:", "Change XML-Language",
                        JOptionPane.QUESTION_MESSAGE, null,
                        Parser.xmlLanguages.toArray(), null);
                // Returning here leaves the current file and views untouched.
                if (lang == null) {
                    return;
                }
                parser.createMacroFile(lang);
            }

            // The steps from here match loadMacroFile, apart from the title and the null file.
            unfreezeEditor();
            if (checkBox.isSelected()) {
                setAllMacrosShown(false);
                checkBox.setSelected(false);
                jTreeMG.setEnabled(true);
            }
            elementCopied = false;
            elementCut = false;
            macroCopied = false;
            macroCut = false;
            structureElementCut = false;
            structureElementCopied = false;
            DefaultMutableTreeNode rootNode = parser.buildMGTree(rootMG);
            DefaultMutableTreeNode rootNodeGroup = parser.buildGroupTree(rootGroup);
            dtmMG.setRoot(rootNode);
            dtmMG.reload();
            dtmGroup.setRoot(rootNodeGroup);
            dtmGroup.reload();
            expandTree(jTreeMG, rootNode);
            expandTree(jTreeGroup, rootNodeGroup);
            jTreeMG.setSelectionRow(0);
            jTreeGroup.setSelectionRow(0);
            adjustSplitPanes();
            setTitle("New File");
            resetChangedFlag();
            setInfo("");
            // A null file keeps Save disabled until Save As gives the document a name.
            currentMacroFile = null;
            currentMacroListIndex = -1;

        } catch (Exception e) {
            // Failures are only printed; the editor may be left partly reset.
            e.printStackTrace();
        }
    }

    /**
     * Asks about unsaved changes, then shows the open dialog and loads the chosen file. Cancelling
     * the dialog keeps the current file.
     */
    void openFile() {
        if (fileHasBeenChanged()) {
            if (!askForSave()) {
                return;
            }
        }
        try {
            int returnVal = fc_open.showOpenDialog(frame);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                java.io.File file = fc_open.getSelectedFile();
                if (file != null) {
                    loadMacroFile(file);
                }
            }
        } catch (Exception e) {
            System.err.println(e);
        }
    }

    /**
     * Shows an open dialog for an import source and returns the chosen file, or null on cancel. A
     * non-empty description adds a description-specific filter as the active one, and the chooser
     * is restored to the plain macros filter afterwards. Because the open and save chooser are the
     * same object, this restore also governs later saves.
     */
    File openImportFile(String description) {
        fc_open.resetChoosableFileFilters();
        // An empty description means only the standard macros filter is offered.
        if (!description.equals("")) {
            fc_open.addChoosableFileFilter(DeltaFileChooser.MACROS_FILE_FILTER);
            fc_open.setFileFilter(new DeltaFileChooser.MacroFileFilter(
                    description));
        } else {
            fc_open.setFileFilter(DeltaFileChooser.MACROS_FILE_FILTER);
        }
        int t = fc_open.showOpenDialog(frame);
        if (!description.equals("")) {
            fc_open.resetChoosableFileFilters();
            fc_open.setFileFilter(DeltaFileChooser.MACROS_FILE_FILTER);
        }
        if (t == JFileChooser.APPROVE_OPTION) {
            return fc_open.getSelectedFile();
        } else {
            return null;
        }
    }

    /**
     * Writes the DOM to currentMacroFile and returns whether the parser finished without an
     * IOException. Other exception types are not caught here.
     */
    boolean saveFile() {
        try {
            parser.saveDOMTree(currentMacroFile);
            return true;
        } catch (java.io.IOException e) {
            System.err.println(e);
        }
        return false;
    }

    /**
     * Asks for a target file and saves to it. On success it becomes the current file and the title
     * changes. It returns false on cancel or on any exception, and leaves clearing the changed
     * flag to the caller.
     */
    boolean saveAs() {
        try {
            int returnVal = fc_save.showSaveDialog(frame);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                java.io.File file = fc_save.getSelectedFile();
                if (file != null) {
                    parser.saveDOMTree(file);
                    currentMacroFile = file;
                    setTitle(file.getName());
                    return true;
                }
            }
        } catch (Exception e) {
            System.err.println(e);
        }
        return false;
    }

    /**
     * Dialog mode only, since it hides dialog. A failed save keeps the editor open; closing
     * without saving clears the flag first.
     */
    private void closeEditor(boolean saveFile) {
        if (saveFile) {
            if (!saveFile()) {
                return;
            }
        } else {
            resetChangedFlag();
        }
        dialog.setVisible(false);
    }

    /**
     * Ends the JVM unless the save prompt was cancelled or its save failed.
     */
    private void exitEditor() {
        if (fileHasBeenChanged()) {
            if (!askForSave()) {
                return;
            }
        }
        System.exit(0);
    }

    /**
     * Parented to frame, so in dialog mode the message has no owner window.
     */
    void showMessageDialog(String str) {
        JOptionPane.showMessageDialog(frame, str);
    }

    /**
     * Offers the languages in Parser.xmlLanguages and hands the choice to parser.setDTD.
     * Cancelling changes nothing, and a null language list produces only a message.
     */
    private void changeDTD() {

        if (Parser.xmlLanguages != null) {
            XmlLanguage lang = (XmlLanguage) JOptionPane.showInputDialog(frame,
                    "Available XML-Languages:", "Change XML-Language",
                    JOptionPane.QUESTION_MESSAGE, null, Parser.xmlLanguages.toArray(),
                    null);
            if (lang != null) {
                parser.setDTD(lang);
            }
        } else {
            showMessageDialog("No XML-Language definitions found!");
        }
    }


    /**
     * Both help pages are resolved against the working directory and opened by absolute path
     * through BrowserControl.
     */
    void showMacroEditorQuickHelp() {
        BrowserControl.displayURL(new File(CURRENT_DIR, "doc/macro-editor/index.html").getAbsolutePath());
    }


    void showDTDHelp() {
        BrowserControl.displayURL(new File(CURRENT_DIR,
                                           "doc/dtd/macros-commented_dtd-doc_parts.html").getAbsolutePath());
    }

    /**
     * Writes edited values back to the parser. Only UPDATE events are handled. The insertRow and
     * removeRow calls the show methods make produce INSERT and DELETE events, so refilling the
     * table never writes anything back. The attribute name comes from column 0 of the changed row.
     */
    private class TableModelMacroContentPropertiesListener
            implements TableModelListener {

        public void tableChanged(TableModelEvent e) {
            int row = e.getFirstRow();
            int type = e.getType();
            // The model's setValueAt drops unchanged values, so an UPDATE here means a real edit.
            if (type == TableModelEvent.UPDATE) {
                String text1 = (String)
                               tableModelMacroContentProperties.getValueAt(row, 0);
                String text2 = (String)
                               tableModelMacroContentProperties.getValueAt(row, 1);
                parser.setAttribute1(text1, text2);
            }
        }

    }

    /**
     * The same write-back for the group table, through parser.setAttribute2.
     */
    private class TableModelGroupContentPropertiesListener
            implements TableModelListener {

        public void tableChanged(TableModelEvent e) {
            int row = e.getFirstRow();
            int type = e.getType();
            if (type == TableModelEvent.UPDATE) {
                String text1 = (String)
                               tableModelGroupContentProperties.getValueAt(row, 0);
                String text2 = (String)
                               tableModelGroupContentProperties.getValueAt(row, 1);
                parser.setAttribute2(text1, text2);
            }
        }

    }

    /**
     * Returns true without asking when confirmBeforeRemove is off. Otherwise only an explicit Yes
     * returns true, and closing the prompt counts as No.
     */
    boolean showConfirmDialog(String text) {
        if (confirmBeforeRemove) {
            if (JOptionPane.showConfirmDialog(frame, text, "Confirm?",
                                              JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                return true;
            }
            return false;
        } else {
            return true;
        }
    }
}
