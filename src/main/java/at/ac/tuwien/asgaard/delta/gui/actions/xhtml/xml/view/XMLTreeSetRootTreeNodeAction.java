/*
 * Makes the node currently selected in this side's XML view the root of the displayed tree, then
 * selects the tree-path-bar toggle on the side controller. The constructor binds Shift+Alt+R and
 * the S mnemonic, and it starts the action disabled.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.view;

import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.BothSidesAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;

import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * XMLTreeSetRootTreeNodeAction.
 */
public class XMLTreeSetRootTreeNodeAction extends BothSidesAction {

	/**
	 * Creates a new <code>XMLTreeSetRootTreeNodeAction</code> instance.
	 *
	 * @param   pos  position
	 */
	public XMLTreeSetRootTreeNodeAction(int pos) {
		super(pos, "Set Root-Treenode", MainImages.TREE_VIEW_ICON);
		putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyEvent.SHIFT_MASK | KeyEvent.ALT_MASK));
		putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_S));
		putValue(Action.SHORT_DESCRIPTION, "Set new Root-Treenode");
		putValue("DescriptionHover", "Set current Treenode as new Root-Treenode.");
		enabled = false;
	}

	@Override
	protected void actionPerformed() {
		thisSide.xmlView.setCurrentNodeAsRootTreeNode();
		// The path bar toggle is set only after re-rooting, and it ends up selected even if it was
		// off before.
		thisSideController.aXMLShowTreePathBar.setSelected(true);
	}

}
