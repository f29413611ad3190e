/*
 * Puts the node selected in the active side's XML view on the shared clipboard in COPY mode,
 * replacing any earlier entry. The old clipboard node loses its mark first. The new node is then
 * redrawn so its mark shows, and the paste submenu, clipboard label and tooltip are updated before
 * the paste actions are reset. The action starts disabled, with Ctrl+C under the local accelerator
 * key.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.edit;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.actions.SimpleAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.delta.gui.xml.XMLView;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Copies the selected XML node of the active side to the internal clipboard.
 */
public final class EditCopyAction extends SimpleAction {

    public EditCopyAction() {
        super("Copy (XML)", MainImages.COPY_ICON, 'C');
        putValue(LOCAL_ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK));
        putValue(SHORT_DESCRIPTION, "Copy XML node to clipboard");
        putValue("DescriptionHover", "Copy current XML node to (internal) clipboard.");
        putValue(LONG_DESCRIPTION, "Copying to clipboard ...");
        enabled = false;
    }

    protected void simpleActionPerformed() {
        int origin = MainController.getActiveSideIndex();
        XMLView view = MainController.deltaSides[origin].xmlView;
        // Without this, the node copied or cut earlier would keep its clipboard marking after
        // being replaced.
        if (MainController.xmlClipBoard != null) {
            MainController.xmlClipBoard.treeNode.setClipBoardMode(null);
        }
        MainController.xmlClipBoard = new MainController.XMLClipBoard(
                view.getSelectedTreeNode(),
                origin, MainController.XMLClipBoard.ClipBoardMode.COPY);
        view.nodeChanged(MainController.xmlClipBoard.treeNode);
        view.revalidate();
        view.repaint();
        mainFrame.pasteSubMenuAction.setEnabled(true);
        MainController.mainFrame.clipBoardLabel.setText("COPY");
        // The tooltip names the copied element; for an <item> node it reads Element "item".
        MainController.mainFrame.clipBoardLabel.setToolTipText("<html>Last (XML-)clipboard action: COPY or CUT"
                + "<br>Clipboard content: Element \"" + MainController.xmlClipBoard.xmlNode.getNodeName() + '"');
        MainController.resetPasteActions();
    }
}
