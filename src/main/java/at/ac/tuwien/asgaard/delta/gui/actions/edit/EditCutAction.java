/*
 * Marks the node selected in the active side's XML view as the clipboard entry in CUT mode. The
 * node stays where it is until a paste removes it from its origin side. Any earlier clipboard node
 * loses its mark, the new one is redrawn, and the paste submenu, the "CUT" label and the tooltip
 * are refreshed before the paste actions are reset. The action starts disabled, with Ctrl+X as its
 * local accelerator.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.edit;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.actions.SimpleAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.delta.gui.xml.XMLView;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Cuts the selected XML node of the active side to the internal clipboard.
 */
public final class EditCutAction extends SimpleAction {

    public EditCutAction() {
        super("Cut (XML)", MainImages.CUT_ICON, 'T');
        putValue(LOCAL_ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_X, KeyEvent.CTRL_MASK));
        putValue(SHORT_DESCRIPTION, "Cut XML node to clipboard");
        putValue("DescriptionHover", "Cut current XML node to (internal) clipboard.");
        putValue(LONG_DESCRIPTION, "Cutting to clipboard ...");
        enabled = false;
    }

    protected void simpleActionPerformed() {
        int origin = MainController.getActiveSideIndex();
        XMLView view = MainController.deltaSides[origin].xmlView;
        if (MainController.xmlClipBoard != null) {
            MainController.xmlClipBoard.treeNode.setClipBoardMode(null);
        }
        // origin records the side index, so a later paste knows which view the cut node must be
        // removed from.
        MainController.xmlClipBoard = new MainController.XMLClipBoard(
                view.getSelectedTreeNode(),
                origin, MainController.XMLClipBoard.ClipBoardMode.CUT);
        view.nodeChanged(MainController.xmlClipBoard.treeNode);
        view.revalidate();
        view.repaint();
        mainFrame.pasteSubMenuAction.setEnabled(true);
        MainController.mainFrame.clipBoardLabel.setText("CUT");
        MainController.mainFrame.clipBoardLabel.setToolTipText("<html>Last (XML-)clipboard action: COPY or CUT"
                + "<br>Clipboard content: Element \"" + MainController.xmlClipBoard.xmlNode.getNodeName() + '"');
        MainController.resetPasteActions();
    }
}
