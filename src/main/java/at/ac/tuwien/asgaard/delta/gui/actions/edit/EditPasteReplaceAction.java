/*
 * Replaces the selected node on one side with a deep copy of the clipboard node, then deals with
 * the links that the replacement broke. The set of link elements removed by the replacement is
 * first filtered through the delta views of both sides. If entries remain, the removeDeadLinks
 * setting decides whether they are also deleted from the opposite file.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.edit;

import at.ac.tuwien.asgaard.delta.gui.DeltaSideController;
import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.MainFrame;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;

import java.awt.event.KeyEvent;
import java.util.Set;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public final class EditPasteReplaceAction extends EditPasteIntoAction {

    /**
     * Paste clipboard content instead of the current node
     */
    public EditPasteReplaceAction() {
        // Mnemonic 'R' and the local Shift+Alt+V accelerator set this apart from the other paste
        // variants.
        super("Replace", MainImages.XML_INSERT_REPLACE_ICON, 'R');
        putValue("LocalAcceleratorKey",
                KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.SHIFT_MASK | KeyEvent.ALT_MASK));
        putValue(Action.SHORT_DESCRIPTION,
                "Paste clipboard content instead current element");
        putValue("DescriptionHover",
                "Paste clipboard content instead current element.");
        putValue(Action.LONG_DESCRIPTION,
                "Pasting from clipboard ...");
    }

    /**
     * The index ii selects the side receiving the paste (0 or 1), so 1 - ii is the opposite side;
     * for example, ii = 1 gives controller 0.
     */
    protected void paste(final int ii) {
        final DeltaSideController dscii = MainController.deltaSideController[1 - ii]; // dscii: side o/s
        final MainFrame.DeltaSide dsi = MainController.deltaSides[ii], dsii = dscii.thisSide;

        // A deep clone is inserted so the clipboard node stays intact and can be pasted again.
        final Set removedLinkElements = dsi.xmlView.insertNodeReplace(
                MainController.xmlClipBoard.xmlNode.cloneNode(true));
        // A null set, or an opposite side with no loaded delta view, leaves no links to reconcile.
        if ((removedLinkElements == null) ||
                !dsii.deltaView.isLoaded()) {
            return;
        }
        dsi.deltaView.removeDELTALinksFromCollection(removedLinkElements, true);
        dsii.deltaView.removeDELTALinksFromCollection(removedLinkElements, false);
        // Both filtering calls act on the same set, which may now be empty; then there is nothing
        // to ask about.
        if (removedLinkElements.isEmpty()) {
            return;
        }

        boolean removeLinks = false;
        switch (MainController.removeDeadLinks) {
            case 1: // ask the user; only an explicit "No" keeps the links
                // With more than 10 links the IDs are left out of the message, so 12 links show
                // only the count.
                removeLinks = JOptionPane.showConfirmDialog(mainFrame,
                        "Do you want to remove " + removedLinkElements.size() + " corresponding dead link(s) " +
                                (removedLinkElements.size() > 10 ? ""
                                        : "(IDs=" + removedLinkElements.toString() + ") ") +
                                "in the opposite file?",
                        "Remove dead links", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE)
                        != JOptionPane.NO_OPTION;
                break;
            case 0: // always remove
                removeLinks = true;
                break;
            // Any other setting value keeps the dead links without asking.
            default:
                break;
        }

        // The opposite side's actions and delta view are disabled only while its links are
        // removed, then re-enabled.
        if (removeLinks) {
            dscii.disableActions(true);
            dsii.deltaView.setEnabled(false);
            dsii.deltaView.removeDELTALinks(removedLinkElements);
            dsii.deltaView.setEnabled(true);
            dscii.enableActions();
        }
    }
}
