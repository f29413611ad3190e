/*
 * Validates the subtree under the XML node selected on this side against the document's DTD, using
 * the side controller's DTD helper to collect the invalid nodes. If the result is empty, a success
 * message is shown. Otherwise the invalid XML nodes are mapped to tree nodes and highlighted with
 * a background colour from preferences, and an error dialog points the user to them.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml;

import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.BothSidesAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;

import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public class XMLValidateSubTreeAction extends BothSidesAction {
	
	public XMLValidateSubTreeAction(int sideIndex) {
		super(sideIndex, "Validate", MainImages.VALIDATE_ICON); //$NON-NLS-1$

		putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_V));
		// F4 with no modifier keys.
		putValue("LocalAcceleratorKey", KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0)); //$NON-NLS-1$
		putValue(SHORT_DESCRIPTION, "Validate sub-tree"); //$NON-NLS-1$
		putValue("DescriptionHover", "Validate current sub-tree against DTD and mark all invalid nodes."); //$NON-NLS-1$ //$NON-NLS-2$
		putValue(LONG_DESCRIPTION, "Validating current XML sub-tree ..."); //$NON-NLS-1$
		enabled = false;
	}
	
	protected void actionPerformed() {
		// Holds XML nodes, not tree nodes, from the subtree rooted at the selection; they are
		// converted to tree nodes before highlighting.
		List invalidNodes = thisSideController.dtdHelper.getAllInvalidNodes(thisSide.xmlView.getSelectedTreeNode().getXMLNode());
		
		if (invalidNodes.isEmpty())
			JOptionPane.showMessageDialog(mainFrame, "Sub-Tree has been successfully validated against DTD.", "Validation", JOptionPane.INFORMATION_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
		else {
			// Highlighting comes before the modal message dialog, so the marks are already visible
			// while the dialog blocks.
			thisSide.xmlView.highlightTreeNodes(thisSide.xmlView.convertXMLNodeListToTreeNodeList(invalidNodes), preferences.getColor("appearance.color.xml.invalid_nodes.on_validate.bg")); //$NON-NLS-1$
			JOptionPane.showMessageDialog(mainFrame, "Sub-Tree is NOT valid according to DTD!\n\nInvalid Nodes - either due to missing or bad attributes\nor due to content model violation - are highlighted.", "Validation", JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
}
