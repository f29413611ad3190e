/*
 * Removes the selected DELT/A links from one side's HTML view as one undoable step, then deals
 * with the matching links on the other side, which are now dead. Depending on
 * askBeforeRemoveHTMLLinks, the user may be asked first. The IDs returned by the HTML view drive
 * every later step. Both delta views drop those IDs from their collections, and removeDeadLinks
 * decides whether the other side's links are removed outright, removed after a question, or kept.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml.html;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.SimpleBothSidesAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.delta.gui.misc.undo.MacroInsertUndoableEdit;
import at.ac.tuwien.asgaard.delta.gui.misc.undo.SideCompoundEdit;

import java.awt.event.KeyEvent;
import java.util.Set;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.undo.UndoableEdit;

@SuppressWarnings("serial")
public class HTMLRemoveLinksAction extends SimpleBothSidesAction
{
    public HTMLRemoveLinksAction (int side) {
        super(side, "Remove DELT/A link(s)", MainImages.REMOVE_HTML_LINK_ICON);

        putValue (Action.MNEMONIC_KEY, new Integer (KeyEvent.VK_R));
        putValue (Action.SHORT_DESCRIPTION, "Remove selected DELT/A links");
        putValue ("DescriptionHover", "Remove selected DELT/A link(s).");
        putValue (Action.LONG_DESCRIPTION, "Removing selected DELT/A link(s) ...");

        // Starts disabled; nothing in this class enables it.
        enabled = false;
    }

    public void simpleActionPerformed () {
        thisSideController.aSwitchToViewer.setSelected(true);

        thisSide.deltaView.removeHighlights ();
        otherSide.deltaView.removeHighlights ();

        // Only an explicit No aborts; closing the dialog goes on with the removal.
        if (MainController.askBeforeRemoveHTMLLinks) {
            int result = JOptionPane.showConfirmDialog (mainFrame,
                                                        "Do you really want to remove the selected DELT/A-Links in the HTML file?",
                                                        "Remove DELT/A-Links",
                                                        JOptionPane.YES_NO_OPTION,
                                                        JOptionPane.QUESTION_MESSAGE);
            if (result == JOptionPane.NO_OPTION)
                return; // user chose to abort
        }

        // The wrapper is announced before any removal and closed with end() after the last one, so
        // the edits added in between form one undo step named "Links Removal".
        RemoveLinksWrapperUndoableEdit uEdit = new RemoveLinksWrapperUndoableEdit ();
        thisSideController.fireDirectUndoableEditHappened (uEdit);

        // The same set of removed IDs is passed to both sides' collections, with true for this
        // side and false for the other.
        Set removedIDs = thisSide.htmlView.removeSelectedDELTALinks ();
        thisSide.deltaView.removeDELTALinksFromCollection (removedIDs, true);
        otherSide.deltaView.removeDELTALinksFromCollection (removedIDs, false);

        if (! removedIDs.isEmpty ()) {
            // Value 0 removes the dead links silently, 1 asks first, and any other value leaves
            // them in place.
            switch (MainController.removeDeadLinks) {
                case (0) :
                    // Remove links without asking
                    otherSide.deltaView.removeDELTALinks (removedIDs);

                    break;

                case (1) :
                    // Ask before removing
                    if (JOptionPane.showConfirmDialog (mainFrame,
                                                       "Do you want to remove " + removedIDs.size () +
                                                       " corresponding dead link(s) " +
                                                       (removedIDs.size () > 10
                                                                ? ""
                                                                : "(IDs=" + removedIDs.toString () + ") ") +
                                                       "in the opposite file?",
                                                       "Remove dead links",
                                                       JOptionPane.YES_NO_OPTION,
                                                       JOptionPane.QUESTION_MESSAGE) !=
                        JOptionPane.NO_OPTION) {
                        otherSide.deltaView.removeDELTALinks (removedIDs);
                    }

                    break;
            }
        }

        uEdit.end ();
        MainController.updateUndoActions ();
    }

    private final class RemoveLinksWrapperUndoableEdit extends SideCompoundEdit
    {
        public RemoveLinksWrapperUndoableEdit () {
            super (true);
            this.undoPresentationName = "Undo - Links Removal";
            this.redoPresentationName = "Redo - Links Removal";
        }

        /**
         * Only MacroInsertUndoableEdit instances are merged into this compound edit; every other
         * edit is refused with false and so is not part of the removal step.
         */
        public boolean addEdit (UndoableEdit anEdit){
            if (anEdit instanceof MacroInsertUndoableEdit)
                return super.addEdit (anEdit);
            else
                return false;
        }
    }
}
