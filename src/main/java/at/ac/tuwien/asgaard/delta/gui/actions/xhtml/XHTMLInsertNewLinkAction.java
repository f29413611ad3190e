/*
 * Creates a DELT/A link across the two sides. It reuses a link ID already selected on either side,
 * or otherwise picks a fresh one, and inserts the link into each view that lacks it. All
 * insertions go into one compound undo edit, so a single undo reverses them together.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml;

import at.ac.tuwien.asgaard.delta.gui.DeltaSideView;
import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.delta.gui.misc.undo.LinkInsertedUndoableEdit;
import at.ac.tuwien.asgaard.delta.gui.misc.undo.SideCompoundEdit;

import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.undo.UndoableEdit;

public class XHTMLInsertNewLinkAction extends SimpleBothSidesAction {

    public XHTMLInsertNewLinkAction(final int sideIndex) {
        super(sideIndex, "Create new DELT/A link", MainImages.LINK_ICON);
        putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_N));
        putValue(Action.SHORT_DESCRIPTION, "Create a new DELT/A link");
        putValue("DescriptionHover",
                "Create a new DELT/A link with either a new link ID or the Link ID of the selected DELT/A link" +
                        " from opposite file.");
        putValue(Action.LONG_DESCRIPTION, "Creating a new DELT/A link ...");
        enabled = false;
    }

    public void simpleActionPerformed() {
        // Both sides are switched to the viewer first because the link is inserted through the
        // delta views, not the HTML output.
        thisSideController.aSwitchToViewer.setSelected(true);
        otherSideController.aSwitchToViewer.setSelected(true);

        final DeltaSideView thisView = thisSide.deltaView;
        final DeltaSideView otherView = otherSide.deltaView;

        // first: remove all link highlights
        thisView.removeHighlights();
        otherView.removeHighlights();

        // second: check for existing link id
        final int thisActive = thisView.getCurrentDELTALinkID(true);
        final int otherActive = otherView.getCurrentDELTALinkID(true);
        final boolean thisExists = (thisActive >= 1);
        final boolean otherExists = (otherActive >= 1);

        // third: if no link ID could be found, create a new one
        int linkID;
        // This side's ID wins when both sides have one. For example, with thisActive 3 and
        // otherActive 5, linkID is 3, and nothing is inserted on either side.
        if (thisExists) {
            linkID = thisActive;
        } else if (otherExists) {
            linkID = otherActive;
        } else {
            // The fresh ID is one more than the highest ID in either view or in the process. For
            // view maxima 4 and 7 and a process maximum of 9, it is 10.
            linkID =
                    Math.max(Math.max(thisView.getMaxDELTALinkID(), otherView.getMaxDELTALinkID()),
                            MainController.getProcessMaxLinkID()) + 1;
        }

        // insert DELT/A link non-atomic with undo compound edit
        final int activeSide = MainController.getActiveSideIndex();
        // The compound edit is announced before the insertions, so the LinkInsertedUndoableEdits
        // they produce can be absorbed into it until end() is called.
        final InsertLinksWrapperUndoableEdit undoEdit = new InsertLinksWrapperUndoableEdit();
        thisSideController.fireDirectUndoableEditHappened(undoEdit);

        if (!thisExists) {
            // insert newly in this view
            thisView.insertNewDELTALink(linkID);
        }

        if (!otherExists) {
            // insert newly in other view
            otherView.insertNewDELTALink(linkID);
        }
        // Closing the compound edit stops further absorption. Only after that are the undo actions
        // refreshed, so they reflect the finished edit.
        undoEdit.end();
        MainController.updateUndoActions();

        // After a link has been inserted in the other view, the side that was active before the
        // insertions is made active again.
        if (!otherExists) {
            MainController.setActiveSideIndex(activeSide);
        }
    }

    /**
     * A compound edit that groups the insertions from both sides under one undo and redo name.
     */
    private final class InsertLinksWrapperUndoableEdit extends SideCompoundEdit {

        public InsertLinksWrapperUndoableEdit() {
            super(true);
            undoPresentationName = "Undo - Links Insertion";
            redoPresentationName = "Redo - Links Insertion";
        }

        /**
         * Only link-insertion edits are absorbed. Returning false for any other edit, as Swing's
         * addEdit contract allows, leaves that edit outside the group.
         */
        public boolean addEdit(final UndoableEdit anEdit) {
            if (anEdit instanceof LinkInsertedUndoableEdit) {
                return super.addEdit(anEdit);
            }
            return false;
        }
    }
}
