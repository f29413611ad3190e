/*
 * Radio action for the macros pane that switches the macros view to the tree display on a state
 * change and pops the top status bar message afterwards.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.macros;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.swing.selectable.RadioButtonAbstractAction;

import java.awt.event.KeyEvent;

import javax.swing.event.ChangeEvent;

/**
 * Action associated with "Switch to Tree View" for Macros file
 */
public class MacroSwitchToTreeViewAction extends RadioButtonAbstractAction {
	
	public MacroSwitchToTreeViewAction() {
		super("Tree View", MainImages.TREE_VIEW_ICON);
		putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_T));
		putValue(SHORT_DESCRIPTION, "Switch to tree view");
		putValue("DescriptionHover", "Switch to tree view.");
		putValue(LONG_DESCRIPTION, "Switching to tree view ...");
		enabled = false;
		// Starting selected makes the tree display the initial choice among the three macro view
		// radio actions.
		selected = true;
	}
	
	public void stateChanged(ChangeEvent e) {
		MainController.mainFrame.switchToMacroTreeView();
		MainController.mainFrame.statusBar.popMessage();
	}
	
}
