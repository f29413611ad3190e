/*
 * Shows every node of this side's XML tree again. The controller's XML tree actions are reset
 * first, then the viewer is selected, all nodes are shown, the filter indicator is updated, and
 * back/forward navigation is disabled. The constructor sets the S mnemonic and tooltips, and it
 * starts the action disabled.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.view;

import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.BothSidesAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;

import java.awt.event.KeyEvent;

import javax.swing.Action;

/**
 * XMLTreeShowAllTreeNodes.
 */
public class XMLTreeShowAllTreeNodes extends BothSidesAction {

	/**
	 * Creates a new <code>XMLTreeShowAllTreeNodes</code> instance.
	 * @param   pos  the position of the action; helpful for a set of actions
	 */
	public XMLTreeShowAllTreeNodes(int pos) {
		super(pos, "Show all tree nodes ...", MainImages.TREE_VIEW_ICON);
		putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_S));
		putValue(Action.SHORT_DESCRIPTION, "Show all tree nodes");
		putValue("DescriptionHover", "Show all tree nodes.");
		enabled = false;
	}

	@Override
	protected void actionPerformed() {
		thisSideController.resetXMLTreeActions();
		thisSideController.aSwitchToViewer.setSelected(true);
		thisSide.xmlView.showAllTreeNodes();
		// The second flag is false here; the CDATA action passes it as true only when CDATA nodes
		// are hidden.
		thisSideController.thisSide.visualizeFilterState(true, false);
		// Both history actions are disabled together after the view change.
		thisSideController.aGoBack.setEnabled(false);
		thisSideController.aGoForward.setEnabled(false);
	}

}
