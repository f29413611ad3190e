package at.ac.tuwien.asgaard.delta.gui.actions.xhtml;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.delta.gui.misc.undo.LinkIDChangedUndoableEdit;
import at.ac.tuwien.asgaard.delta.gui.misc.undo.LinksRemovedUndoableEdit;
import at.ac.tuwien.asgaard.delta.gui.misc.undo.SideCompoundEdit;

import java.awt.event.KeyEvent;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.undo.UndoableEdit;

/**
 * Action to synchronize the Link ID of selected link(s).
 *
 */
public class XHTMLSynchronizeLinksAction extends SimpleBothSidesAction 
{
    public XHTMLSynchronizeLinksAction(int sideIndex) 
    {
        super(sideIndex, "Synchronize DELT/A link(s)", MainImages.SYNCHRONIZE_LINKS_ICON);
        putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_S));
        putValue(SHORT_DESCRIPTION, "Synchronize selected DELT/A link(s)");
        putValue("DescriptionHover", "Replace the Link ID of the selected DELT/A link(s) with the "
                				    + "Link ID of the selected link from the opposite file.");
        putValue(LONG_DESCRIPTION, "Replacing the Link ID of the selected DELT/A link(s) "
        		+ "with the Link ID of the selected link from the opposite file ...");
        enabled = false;
    }

    public void simpleActionPerformed() 
    {
        // show corresponding viewer
    	thisSideController.aSwitchToViewer.setSelected(true);
        
    	// remove highlights from all deltaViews
    	thisSide.deltaView.removeHighlights();
    	otherSide.deltaView.removeHighlights();
    	
        // The wrapper is fired before the edits happen so that the following link edits can join
        // it; wue.end() closes it.
        SynchronizeLinksWrapperUndoableEdit wue = new SynchronizeLinksWrapperUndoableEdit();
        thisSideController.fireDirectUndoableEditHappened(wue);
        // Returns null when the other file had no link with the old ID; a non-null set holds the
        // IDs that became dead.
        Set removedLinks = thisSide.deltaView.synchronizeSelectedDELTALinks(otherSide.deltaView.getCurrentDELTALinkID(true));
        // if the set is null, no link with the old link id 
        // existed in the other file, so there is nothing to do here.
        if (removedLinks != null) {
            // if the set is empty, all removed links in the current file 
            // also existed in the other file and have 
            // another link id, so there is nothing to do here.
            thisSide.deltaView.removeDELTALinksFromCollection(removedLinks, true);
            // The boolean differs per side; its meaning is defined by
            // removeDELTALinksFromCollection.
            otherSide.deltaView.removeDELTALinksFromCollection(removedLinks, false);
            if (!removedLinks.isEmpty()) {
                // if neither is true, delete the dead links in the other file
                switch (MainController.removeDeadLinks) {
                    // Setting 0 removes the dead links silently, 1 asks the user, and any other
                    // value keeps them.
                    case 0:
                        otherSide.deltaView.removeDELTALinks(removedLinks);
                        break;
                    case 1: // ask the user
                        // The ID list is left out of the prompt for more than 10 links, so the
                        // dialog stays readable.
                        int ret = JOptionPane.showConfirmDialog(mainFrame, "Do you want to remove " + removedLinks.size() + " corresponding "
                                + "dead link(s) " + ((removedLinks.size() > 10) ? 
                                ""
                                : "(IDs=" + removedLinks.toString() + ") ") + "in the opposite file?", "Remove dead links", JOptionPane.YES_NO_OPTION, 
                                JOptionPane.QUESTION_MESSAGE);
                        // Anything other than an explicit No, including closing the dialog, counts
                        // as yes.
                        if (ret != JOptionPane.NO_OPTION)
                            otherSide.deltaView.removeDELTALinks(removedLinks);
                        break;
                    default:
                        break;
                }
            }
        }
        // Ends the compound edit on every path, including null or empty results, so a single undo
        // entry is recorded.
        wue.end();
        MainController.updateUndoActions();
    }
    
    // wrapper class to wrap numerous edits in one edit
    private final class SynchronizeLinksWrapperUndoableEdit extends SideCompoundEdit
    {
        public SynchronizeLinksWrapperUndoableEdit() 
        {
            super(true);
            undoPresentationName = "Undo - Link(s) Synchronization";
            redoPresentationName = "Redo - Link(s) Synchronization";
        }

        /* (non-Javadoc)
         * @see at.ac.tuwien.asgaard.delta.gui.misc.undo.SideCompoundEdit#addEdit(javax.swing.undo.UndoableEdit)
         */
        public boolean addEdit(UndoableEdit anEdit) 
        {
            // Only link-removal and link-ID edits join this wrapper; others are refused and
            // recorded separately.
            if (!(anEdit instanceof LinksRemovedUndoableEdit || anEdit instanceof LinkIDChangedUndoableEdit))
                return false;
            else
                return super.addEdit(anEdit);
        }
    }
}
