/*
 * Inserts a deep copy of the clipboard node into the selected element of the active side and
 * records the work as one undoable step. The overridable paste hook decides where the copy goes,
 * so subclasses change only the placement. For a CUT entry the original node is then removed from
 * its origin side. When that side differs from the pasting one, the delta links broken by the
 * removal are handled according to MainController.removeDeadLinks. Finally the clipboard is
 * pointed at the node now selected on the pasting side.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.edit;

import at.ac.tuwien.asgaard.delta.gui.DeltaSideController;
import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.MainFrame;
import at.ac.tuwien.asgaard.delta.gui.actions.SimpleAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.delta.gui.misc.undo.MacroInsertUndoableEdit;
import at.ac.tuwien.asgaard.delta.gui.misc.undo.SideCompoundEdit;
import at.ac.tuwien.asgaard.delta.gui.xml.XMLTreeNode;
import at.ac.tuwien.asgaard.delta.gui.xml.XMLView;
import at.ac.tuwien.asgaard.util.Log;

import java.awt.event.KeyEvent;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.tree.TreePath;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;

public class EditPasteIntoAction extends SimpleAction {

    /**
     * Shared with the Before and After subclasses. It sets only title, icon and mnemonic and
     * starts the action disabled, leaving descriptions and accelerator to the caller.
     */
    protected EditPasteIntoAction(String title, Icon icon, char mnemonic) {
        super(title, icon);
        putValue(MNEMONIC_KEY, new Integer(mnemonic));
        enabled = false;
    }

    public EditPasteIntoAction() {
        this("Paste Into", MainImages.XML_INSERT_INTO_ICON, 'P');
        putValue(LOCAL_ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_MASK));
        putValue(SHORT_DESCRIPTION, "Paste Into from clipboard");
        putValue("DescriptionHover", "Paste clipboard content into current element.");
        putValue(LONG_DESCRIPTION, "Pasting from clipboard ...");
    }

    protected void simpleActionPerformed() {
        Log.trace("enter: EditPasteAction.simpleActionPerformed()");
        int activeSide = MainController.getActiveSideIndex();
        boolean cut = MainController.xmlClipBoard.clipBoardMode == MainController.XMLClipBoard.ClipBoardMode.CUT;
        // The wrapper is fired to the active side's controller before anything changes and stays
        // in progress until end() at the bottom, so MacroInsertUndoableEdits offered to it in
        // between can join it.
        CompoundEdit pasteEdit = new PasteWrapperUndoableEdit(cut);

        MainController.deltaSideController[activeSide].fireDirectUndoableEditHappened(pasteEdit);
        // Clears the clipboard mark and redraws the node in its origin view, which may be the
        // other side.
        MainController.xmlClipBoard.treeNode.setClipBoardMode(null);

        MainController.deltaSides[MainController.xmlClipBoard.origin].xmlView.nodeChanged(MainController.xmlClipBoard.treeNode);
        paste(activeSide);
        if (cut) {
            MainController.mainFrame.clipBoardLabel.setText("COPY");
            // 1 - origin picks the opposite side of two sides indexed 0 and 1; for origin 0 it is
            // side 1.
            DeltaSideController controller = MainController.deltaSideController[1 - MainController.xmlClipBoard.origin];
            MainFrame.DeltaSide sourceSide = MainController.deltaSides[MainController.xmlClipBoard.origin];
            MainFrame.DeltaSide targetSide = controller.thisSide;
            XMLView sourceView = sourceSide.xmlView;
            // The selection is captured before the removal, so a same-side paste can restore it
            // afterwards.
            TreePath selectionPath = sourceView.getSelectionPath();
            // The returned set holds the links left dead by the removal; if it is null, no link
            // cleanup happens.
            Set deadLinks = sourceView.removeTreeNode(MainController.xmlClipBoard.treeNode);

            if (activeSide != MainController.xmlClipBoard.origin) {
                if (deadLinks != null) {
                    if (targetSide.deltaView.isLoaded()) {
                        // Both delta views update their link collections before the set is checked
                        // for emptiness.
                        sourceSide.deltaView.removeDELTALinksFromCollection(deadLinks, true);
                        targetSide.deltaView.removeDELTALinksFromCollection(deadLinks, false);
                        if (!deadLinks.isEmpty()) {
                            // The value 0 removes the links without asking, 1 asks, and any other
                            // value keeps them. With the ask setting and 3 dead links, the prompt
                            // lists their IDs; with 11 or more it gives only the count.
                            switch (MainController.removeDeadLinks) {
                                case 0: // always
                                    targetSide.deltaView.removeDELTALinks(deadLinks);
                                    break;
                                case 1: { // ask
                                    int choice = JOptionPane.showConfirmDialog(mainFrame,
                                            "Do you want to remove " + deadLinks.size() + " corresponding dead link(s) "
                                            + (deadLinks.size() > 10 ? "" : "(IDs=" + deadLinks.toString() + ") ")
                                            + "in the opposite file?",
                                            "Remove dead links",
                                            JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                                    // Only an explicit No keeps the links; Yes and closing the
                                    // dialog (CLOSED_OPTION) both remove them.
                                    if (choice != JOptionPane.NO_OPTION) {
                                        targetSide.deltaView.removeDELTALinks(deadLinks);
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                        // Sets the pasting side as active again once link handling, which may have
                        // shown a dialog, is done.
                        MainController.setActiveSideIndex(activeSide);
                    }
                }
            } else {
                // For a same-side cut, restores the selection captured before the node was
                // removed.
                sourceView.centerAndSelectTreePath(selectionPath);
            }
            // The clipboard's origin and tree node move to the pasting side, using whatever node
            // that view now has selected, so a further paste starts from there.
            MainController.xmlClipBoard.origin = activeSide;
            TreePath selectionPath2 = MainController.deltaSides[MainController.xmlClipBoard.origin].xmlView.getSelectionPath();
            MainController.xmlClipBoard.treeNode = (XMLTreeNode) selectionPath2.getLastPathComponent();
        }
        // Closes the compound edit so it stops accepting edits, then refreshes the undo and redo
        // actions.
        pasteEdit.end();
        MainController.updateUndoActions();
    }

    /**
     * Default placement puts a deep clone inside the selected element, leaving the clipboard node
     * unchanged for further pastes.
     */
    protected void paste(int origin) {
        MainController.deltaSides[origin].xmlView.insertNodeInto(MainController.xmlClipBoard.xmlNode.cloneNode(true));
    }

    /**
     * A compound undo step named after the clipboard mode, for example "Undo - cut & paste". It
     * accepts only MacroInsertUndoableEdit instances and refuses any other edit by returning
     * false, which leaves that edit to whoever offered it.
     */
    private final class PasteWrapperUndoableEdit extends SideCompoundEdit {

        public PasteWrapperUndoableEdit(boolean cut) {
            super(false);
            super.undoPresentationName = "Undo - " + (cut ? "cut" : "copy") + " & paste";
            super.redoPresentationName = "Redo - " + (cut ? "cut" : "copy") + " & paste";
        }

        public boolean addEdit(UndoableEdit anEdit) {
            if (anEdit instanceof MacroInsertUndoableEdit) {
                return super.addEdit(anEdit);
            } else {
                return false;
            }
        }
    }
}
