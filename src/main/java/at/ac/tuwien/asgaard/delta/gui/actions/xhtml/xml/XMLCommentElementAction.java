/*
 * Toggles the XML tree node selected on one side between an element and a comment that holds it,
 * recorded as a single undoable step. actionPerformed wraps the view's comment or uncomment call
 * in a compound edit that accepts only macro-insert edits. setEnabled keeps the action usable only
 * when the selected node can be converted in the matching direction.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.BothSidesAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.delta.gui.misc.undo.MacroInsertUndoableEdit;
import at.ac.tuwien.asgaard.delta.gui.misc.undo.SideCompoundEdit;
import at.ac.tuwien.asgaard.delta.gui.xml.XMLTreeNode;
import at.ac.tuwien.asgaard.util.xml.XMLUtils;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.undo.UndoableEdit;

import org.w3c.dom.Comment;
import org.w3c.dom.Node;

/**
 * Action used to comment or uncomment current element in xml view.
 */
public class XMLCommentElementAction extends BothSidesAction {

    // //////////////////////////////////////////////////////////////////////////
    // XMLCommentElementAction - Constructors

    public XMLCommentElementAction(int side) {
        super(side, "Comment/Uncomment Element", MainImages.COMMENT_EDIT_ICON);
        putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_C));
        // Ctrl+Shift+C is stored under the custom LocalAcceleratorKey, not Action.ACCELERATOR_KEY.
        putValue("LocalAcceleratorKey",KeyStroke.getKeyStroke(KeyEvent.VK_C,
                InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
        putValue(Action.SHORT_DESCRIPTION, "Comment/Uncomment current element");
        putValue("DescriptionHover",
                "Comment/Uncomment current element.");
        // Starts disabled; setEnabled(XMLTreeNode) switches it on when it is given a convertible
        // node.
        enabled = false;
    }

    // //////////////////////////////////////////////////////////////////////////
    // BothSidesAction - Methods

    protected void actionPerformed() {
        thisSideController.aSwitchToViewer.setSelected(true);
        Node xmlNode = thisSide.xmlView.getSelectedTreeNode().getXMLNode();
        // The undo label uses the selected node's name. For a comment node, DOM reports that name
        // as "#comment".
        SideCompoundEdit edit =
                new ElementCommentWrapperUndoableEdit(xmlNode.getNodeName());
        // The compound edit is handed to the controller before the view changes and closed by
        // end() afterwards. The edits made in between are grouped under it and undone together.
        thisSideController.fireDirectUndoableEditHappened(edit);
        // Repeats the DTD removability test from setEnabled. If neither branch applies, the
        // compound is still fired and ended with nothing added.
        if (xmlNode.getNodeType() == Node.ELEMENT_NODE &&
                thisSideController.dtdHelper.isNodeRemoveable()) {
            thisSide.xmlView.commentCurrentElement();
        } else if (xmlNode.getNodeType() == Node.COMMENT_NODE) {
            thisSide.xmlView.unCommentCurrentElement();
        }
        edit.end();
        // Refreshes the global undo and redo actions so they reflect the new edit.
        MainController.updateUndoActions();
    }

    @Override // BothSidesAction
    public void setEnabled(XMLTreeNode node) {
        Node xmlNode = node.getXMLNode();
        // Enabling depends on the node type, mirroring the two branches of actionPerformed.
        switch (xmlNode.getNodeType()) {
        case Node.COMMENT_NODE:
            // A comment can be uncommented only when XMLUtils.stringToElement builds an element
            // from its text.
            setEnabled(
                    XMLUtils.stringToElement(((Comment)xmlNode).getData()) != null);
            break;
        case Node.ELEMENT_NODE:
            // An element can be commented only when the DTD helper reports it as removable.
            setEnabled(thisSideController.dtdHelper.isNodeRemoveable());
            break;
        // Text nodes, processing instructions and every other node type disable the action.
        default: setEnabled(false);
        }
    }

    // //////////////////////////////////////////////////////////////////////////
    // XMLCommentElementAction - Inner Classes

    /**
     * SideCompoundEdit that overrides the addEdit method to accept only
     * MacroInsertUndoableEdits.
     */
    private static final class ElementCommentWrapperUndoableEdit
        extends SideCompoundEdit {

        public ElementCommentWrapperUndoableEdit(String nodeName) {
            super(false);
            // For a node named "p" the labels read Undo - comment "p" and Redo - comment "p",
            // whichever direction the toggle went.
            undoPresentationName = "Undo - comment \"" + nodeName + "\"";
            redoPresentationName = "Redo - comment \"" + nodeName + "\"";
        }

        /**
         * Overrides the <code>addEdit</code> method in compound edit only
         * allowing instances of @link{MacroInsertUndoableEdit} to be
         * added.
         *
         * @param edit
         *            an undoableEdit to be added.
         * @return true if the edit was added, so it's an instance of
         *         @link{MacroInsertUndoableEdit}, else false.
         */
        @Override
        // SideCompoundEdit
        public boolean addEdit(UndoableEdit edit) {
            // Any other edit type is refused with false, so only macro inserts end up grouped in
            // this compound.
            if (edit instanceof MacroInsertUndoableEdit) {
                return super.addEdit(edit);
            }
            return false;
        }
    }
}
