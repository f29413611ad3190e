/*
 * Shows a non-modal dialog listing the element names the current DTD helper reports, minus
 * "delta-link" and "gmt-link", and lets the user search for, highlight, jump to the definition of,
 * or insert the selected element. Changing the selection runs refresh, which asks the stored
 * DTDHelper which of six insert modes apply to that element, enables the matching combo box
 * actions and the insert action, and may switch the mode automatically. showDialog must run first,
 * since it stores the XMLView and DTDHelper that the actions and refresh depend on. hideTemporary
 * and showAgain work as a pair to hide the dialog and restore it later.
 */
package at.ac.tuwien.asgaard.delta.gui.misc;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.MainFrame;
import at.ac.tuwien.asgaard.delta.gui.actions.SimpleAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.delta.gui.xml.XMLView;
import at.ac.tuwien.asgaard.delta.util.GlobalObjects;
import at.ac.tuwien.asgaard.swing.BlockComboBox;
import at.ac.tuwien.asgaard.swing.ExtendedList;
import at.ac.tuwien.asgaard.swing.SimpleListCellRenderer;
import at.ac.tuwien.asgaard.swing.models.SingleListSelectionModel;
import at.ac.tuwien.asgaard.swing.selectable.RadioButtonAbstractAction;
import at.ac.tuwien.asgaard.swing.selectable.SelectableAction;
import at.ac.tuwien.asgaard.util.MiscUtils;
import at.ac.tuwien.asgaard.util.xml.dtd.DTDHelper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.util.Set;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class AllElementsDialog extends JDialog {

    /**
     * Its renderer shows unselected names in italics and strikes through the selected name
     * whenever the insert action is disabled, so the user sees that the element cannot be inserted
     * in the current mode.
     */
    private final ExtendedList elementsList = new ExtendedList(new SimpleListCellRenderer() {
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                boolean cellHasFocus) {
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            // Selected cells keep the default font; the strike-through uses HTML text, so "title"
            // becomes "<html><s>title</s>".
            if (isSelected == false) {
                setFont(NOT_SELECTED_FONT);
            } else {
                if (insertAction.isEnabled() == false) {
                    setText("<html><s>" + value + "</s>");
                }
            }
            return this;
        }
    });

    /**
     * View searched by the toolbar actions; replaced on each showDialog call.
     */
    private XMLView xmlView;

    /**
     * DTD URL whose elements are currently listed; showDialog compares against it to skip
     * rebuilding the list when the language has not changed.
     */
    private String lastDTDURLString;

    private final BlockComboBox elementInsertModeComboBox;

    /**
     * Answers which insert modes fit the selected element; replaced by showDialog and
     * targetElementChanged and read by refresh and by every mode action.
     */
    private DTDHelper dtdHelper;

    private final Action insertAction;

    private final SelectableAction insertModeInto;
    private final SelectableAction insertModeBefore;
    private final SelectableAction insertModeAfter;
    private final SelectableAction insertModeReplace;
    private final SelectableAction insertModeConvert;
    private final SelectableAction insertModeWrap;

    /**
     * Italic variant of the default font, used only for unselected names.
     */
    private static final Font NOT_SELECTED_FONT = GlobalObjects.DEFAULT_FONT.deriveFont(Font.ITALIC);

    /**
     * Set by hideTemporary when it hides a visible dialog, and cleared once the dialog is shown
     * again.
     */
    private boolean shouldShowAgain;

    /**
     * Has to be set to true if the list of all elements should be refreshed before
     * showing again. If this flag is set to false elements will only be refreshed
     * if a different XML-Language has been selected.
     */
    public static final boolean REFRESH_ALL_ELEMENTS = false;

    public AllElementsDialog() {
        // Owned by the main frame and non-modal, so showDialog returns right after making the
        // dialog visible and the main window stays usable.
        super(MainController.mainFrame, "All Elements of current XML-Language", false);

        // With vertical wrap and a visible row count of -1, names fill columns top to bottom and
        // wrap into as many columns as the viewport width allows.
        elementsList.setLayoutOrientation(JList.VERTICAL_WRAP);
        elementsList.setVisibleRowCount(-1);
        elementsList.setSelectionModel(new SingleListSelectionModel());
        // Every selection change scrolls the new item into view and re-evaluates the insert modes
        // for it through refresh.
        elementsList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent event) {
                elementsList.ensureIndexIsVisible(elementsList.getSelectedIndex());
                refresh();
            }
        });

        JToolBar elementsToolBar = new MainFrame.SmallToolBar("Elements");

        // Both search actions pass the selected name and a direction flag (false upwards, true
        // downwards) to the view, then enable the main Find Next and Find Previous actions so the
        // search can continue from there. They need a selected element.
        SimpleAction searchUpAction = new SimpleAction("Search Up", MainImages.SEARCH_UP_ICON, 'U',
                "Search upwards for insertable position in current XML file for selected node") {
            protected void simpleActionPerformed() {
                xmlView.searchForNextNodeInsertionPosition(elementsList.getSelectedValue().toString(), false, false);
                MainController.aEditFindNext.setEnabled(true);
                MainController.aEditFindPrevious.setEnabled(true);
            }
        };

        SimpleAction searchDownAction = new SimpleAction("Search Down", MainImages.SEARCH_DOWN_ICON, 'D',
                "Search downwards for insertable position in current XML file for selected node") {
            protected void simpleActionPerformed() {
                xmlView.searchForNextNodeInsertionPosition(elementsList.getSelectedValue().toString(), false, true);
                MainController.aEditFindNext.setEnabled(true);
                MainController.aEditFindPrevious.setEnabled(true);
            }
        };

        SimpleAction closeAction = new SimpleAction("Close", 'C') {
            protected void simpleActionPerformed() {
                setVisible(false);
            }
        };

        SimpleAction highlightAction = new SimpleAction("Highlight Occurrences", MainImages.HIGHLIGHT_SEARCH_ICON, 'H',
                "Highlight all occurrences of selected element in current XML file") {
            protected void simpleActionPerformed() {
                // Builds an XPath expression matching that element anywhere in the document, so
                // "book" gives "//book".
                MainController.getActiveSideController().aXMLEvaluateXPathExpression
                        .evaluateAndVisualizeXPathExpression("//" + elementsList.getSelectedValue().toString());
            }
        };

        SimpleAction goToDefinitionAction = new SimpleAction("Go to definition", MainImages.GO_TO_DEFINITION_ICON,
                'D', "Go to definition of selected element") {
            protected void simpleActionPerformed() {
                MainController.getActiveSideController().aXMLGoToElementDefinitionInDTDReport
                        .jumpToDefinition(elementsList.getSelectedValue().toString());
            }
        };

        insertAction = new SimpleAction(MainImages.MACRO_INSERT_ICON,
                "Inserts selected element using selected Insert-Mode") {
            protected void simpleActionPerformed() {
                // The combo box's trimmed index identifies the insert mode handed to the insertion
                // helper.
                int selectedIndex = elementInsertModeComboBox.getSelectedIndexTrimmed();
                InsertableXMLNodesDialog.insertNode(elementsList.getSelectedValue().toString(), selectedIndex);
            }
        };

        // Each mode action recomputes, when its state changes, whether the selected element can be
        // inserted in that mode, and repaints the list so the strike-through follows. Only this
        // action receives the trailing true.
        insertModeInto = new RadioButtonAbstractAction("Insert Into", MainImages.XML_INSERT_INTO_ICON, 'I',
                "\"Insert Element\"-Action will insert current element as child of selected Element", true) {
            public void stateChanged(ChangeEvent e) {
                insertAction.setEnabled(dtdHelper.isNodeInsertableInto(elementsList.getSelectedValue().toString()));
                elementsList.repaint();
            }
        };

        insertModeBefore = new RadioButtonAbstractAction("Insert Before", MainImages.XML_INSERT_BEFORE_ICON, 'B',
                "\"Insert Element\"-Action will insert current element before selected Element") {
            public void stateChanged(ChangeEvent e) {
                insertAction.setEnabled(dtdHelper.isNodeInsertableBefore(elementsList.getSelectedValue().toString()));
                elementsList.repaint();
            }
        };

        insertModeAfter = new RadioButtonAbstractAction("Insert After", MainImages.XML_INSERT_AFTER_ICON, 'A',
                "\"Insert Element\"-Action will insert current element after selected Element") {
            public void stateChanged(ChangeEvent e) {
                insertAction.setEnabled(dtdHelper.isNodeInsertableAfter(elementsList.getSelectedValue().toString()));
                elementsList.repaint();
            }
        };

        insertModeReplace = new RadioButtonAbstractAction("Replace", MainImages.XML_INSERT_REPLACE_ICON, 'R',
                "\"Insert Element\"-Action will replace selected Element") {
            public void stateChanged(ChangeEvent e) {
                insertAction.setEnabled(dtdHelper.canBeReplacedByNode(elementsList.getSelectedValue().toString()));
                elementsList.repaint();
            }
        };

        insertModeConvert = new RadioButtonAbstractAction("Convert", MainImages.XML_INSERT_REPLACE_ICON, 'C',
                "\"Insert Element\"-Action will convert selected Element") {
            public void stateChanged(ChangeEvent e) {
                insertAction
                        .setEnabled(dtdHelper.canBeConvertedToElement(elementsList.getSelectedValue().toString()));
                elementsList.repaint();
            }
        };

        insertModeWrap = new RadioButtonAbstractAction("Wrap", MainImages.XML_INSERT_REPLACE_ICON, 'W',
                "\"Insert Element\"-Action will wrap selected Element") {
            public void stateChanged(ChangeEvent e) {
                insertAction.setEnabled(dtdHelper.canBeWrappedByElement(elementsList.getSelectedValue().toString()));
                elementsList.repaint();
            }
        };

        // Registers insertAction with the list as well, so insertion can be triggered from the
        // list and not only from the toolbar button.
        elementsList.addActionListener(insertAction);
        elementsToolBar.add(searchDownAction);
        elementsToolBar.add(searchUpAction);
        elementsToolBar.add(Box.createGlue());
        elementsToolBar.add(highlightAction);
        elementsToolBar.add(Box.createHorizontalStrut(10));
        elementsToolBar.add(goToDefinitionAction);
        elementsToolBar.add(Box.createGlue());

        // Item order fixes the indices refresh selects by number: 0 Into, 1 separator, 2 After, 3
        // Before, 4 separator, 5 Replace, 6 Convert, 7 Wrap. Reordering these items requires
        // changing those indices.
        elementInsertModeComboBox = new BlockComboBox(new Object[] { insertModeInto, "SEPARATOR", insertModeAfter,
                insertModeBefore, "SEPARATOR", insertModeReplace, insertModeConvert, insertModeWrap });
        elementInsertModeComboBox.setMaximumSize(new Dimension(80, 22));
        elementsToolBar.add(elementInsertModeComboBox);
        elementsToolBar.add(insertAction);

        MainController.mainFrame.statusBar.attachToToolBar(elementsToolBar);

        JPanel contentPanel = new JPanel(new BorderLayout());
        contentPanel.setBorder(new CompoundBorder(GlobalObjects.EMPTY_BORDER_2, new BevelBorder(BevelBorder.LOWERED,
                Color.LIGHT_GRAY, Color.DARK_GRAY)));
        contentPanel.add(new JScrollPane(elementsList));

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.setBorder(GlobalObjects.EMPTY_BORDER_2);
        buttonPanel.add(new JButton(closeAction));

        JPanel panel = new JPanel(new BorderLayout());
        panel.add(contentPanel);
        panel.add(elementsToolBar, BorderLayout.NORTH);

        getContentPane().add(panel);
        setSize(400, 300);

        // Binds Escape to the close action for the whole dialog window, so it hides the dialog
        // just like the Close button.
        getRootPane().getActionMap().put("closeAction", closeAction);
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                "closeAction");

    }

    /**
     * Stores the view and helper before selecting index 0, because the selection listener calls
     * refresh, which reads dtdHelper.
     */
    public void showDialog(Component parentComponent, DTDHelper dtdHelperParam, XMLView xmlView) {
        setLocationRelativeTo(parentComponent);
        this.xmlView = xmlView;
        dtdHelper = dtdHelperParam;

        String dtdURLString = xmlView.getDTDURLString();
        // The list is rebuilt only when the DTD URL differs from the last one loaded, since
        // REFRESH_ALL_ELEMENTS is false; reopening the dialog for the same language keeps the
        // earlier list.
        if (!MiscUtils.equals(lastDTDURLString, dtdURLString)
                || REFRESH_ALL_ELEMENTS) {
            lastDTDURLString = dtdURLString;

            Set allElementsSet = dtdHelperParam.getAllElementsSet();
            // These two names are never offered; they are removed from the set returned by the
            // helper before it is copied into an array.
            allElementsSet.remove("delta-link");
            allElementsSet.remove("gmt-link");
            String[] allElementsArray = new String[allElementsSet.size()];
            allElementsSet.toArray(allElementsArray);

            elementsList.setListData(allElementsArray);
        }

        // Resets the selection to the first name on every show; when this changes the selection,
        // the listener runs refresh.
        elementsList.setSelectedIndex(0);

        setVisible(true);
        // Cleared after showing, so a later showAgain re-shows the dialog only if hideTemporary
        // has hidden it since.
        shouldShowAgain = false;
    }

    /**
     * @return true if dialog should be disposed.
     */
    public boolean showAgain() {
        // Example: hideTemporary hid the visible dialog, so this selects the first name again,
        // shows the dialog and returns false; otherwise nothing is pending and the caller is told
        // to dispose it.
        if (shouldShowAgain) {
            elementsList.setSelectedIndex(0);
            setVisible(true);
            shouldShowAgain = false;
            return false;
        }
        return true;
    }

    public void hideTemporary() {
        // Only a visible dialog is marked for re-showing; calling this on a hidden one leaves the
        // flag unchanged.
        if (isVisible()) {
            shouldShowAgain = true;
            setVisible(false);
        }
    }

    /**
     * Reloads the names from the given helper every time, bypassing the DTD URL check, and leaves
     * lastDTDURLString and the stored dtdHelper as they were.
     */
    public void refreshList(DTDHelper dtdHelper) {
        Set allElementsSet = dtdHelper.getAllElementsSet();
        allElementsSet.remove("delta-link");
        allElementsSet.remove("gmt-link");
        String[] allElementsArray = new String[allElementsSet.size()];
        allElementsSet.toArray(allElementsArray);
        elementsList.setListData(allElementsArray);
        elementsList.setSelectedIndex(0);
    }

    public void targetElementChanged(DTDHelper dtdHelper) {
        // Swaps in the helper for the new target element and re-evaluates the modes for the
        // current selection without changing it.
        this.dtdHelper = dtdHelper;
        refresh();
    }

    private void refresh() {
        Object selectedValueObject = elementsList.getSelectedValue();
        // With an empty list or no selection there is nothing to evaluate, and the mode and insert
        // actions keep their previous enabled state.
        if (selectedValueObject == null) {
            return;
        }
        String elementName = selectedValueObject.toString();
        // For Into, Before and After the helper returns a position, and -1 means the element
        // cannot go there; the other three modes come back as booleans.
        int insertIntoIndex = dtdHelper.getLastInsertIntoIndex(elementName);
        insertModeInto.setEnabled(insertIntoIndex != -1);
        int insertBeforeIndex = dtdHelper.getInsertBeforeIndex(elementName);
        insertModeBefore.setEnabled(insertBeforeIndex != -1);
        int insertAfterIndex = dtdHelper.getInsertAfterIndex(elementName);
        insertModeAfter.setEnabled(insertAfterIndex != -1);
        insertModeReplace.setEnabled(dtdHelper.canBeReplacedByNode(elementName));
        insertModeConvert.setEnabled(dtdHelper.canBeConvertedToElement(elementName));
        insertModeWrap.setEnabled(dtdHelper.canBeWrappedByElement(elementName));

        // The cast assumes the selected combo item is one of the mode actions and never a
        // "SEPARATOR" string; the insert action then mirrors whether that mode is possible.
        boolean actionEnabled = ((Action) elementInsertModeComboBox.getSelectedItem()).isEnabled();

        insertAction.setEnabled(actionEnabled);

        // Repaints so the renderer's strike-through matches the new insert action state.
        elementsList.repaint();

        // Example: the current mode is disabled, Into is not possible but Before is, so index 3 is
        // chosen. If the current mode is enabled, the mode only changes when
        // alwaysChangeInsertModeToDefault asks to go back to Into.
        if (MainController.autoChangeInsertMode) {
            if (actionEnabled) {
                if (MainController.alwaysChangeInsertModeToDefault && insertModeInto.isEnabled()) {
                    elementInsertModeComboBox.setSelectedIndex(0);
                }
            } else {
                // Falls back to the first possible mode in the order Into, Before, After, Replace,
                // Convert, Wrap, which differs from the combo order where After comes before
                // Before. If none is possible, Into is chosen only when
                // alwaysChangeInsertModeToDefault is set.
                if (insertModeInto.isEnabled()) {
                    elementInsertModeComboBox.setSelectedIndex(0);
                } else if (insertModeBefore.isEnabled()) {
                    elementInsertModeComboBox.setSelectedIndex(3);
                } else if (insertModeAfter.isEnabled()) {
                    elementInsertModeComboBox.setSelectedIndex(2);
                } else if (insertModeReplace.isEnabled()) {
                    elementInsertModeComboBox.setSelectedIndex(5);
                } else if (insertModeConvert.isEnabled()) {
                    elementInsertModeComboBox.setSelectedIndex(6);
                } else if (insertModeWrap.isEnabled()) {
                    elementInsertModeComboBox.setSelectedIndex(7);
                } else if (MainController.alwaysChangeInsertModeToDefault) {
                    elementInsertModeComboBox.setSelectedIndex(0);
                }
            }
        }

        elementInsertModeComboBox.repaint();
    }

}
