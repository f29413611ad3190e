/*
 * Radio action for the macros pane that switches the macros view to syntax-highlighted source
 * display whenever its state changes. It then pops the top status bar message. It starts disabled.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.macros;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.swing.selectable.RadioButtonAbstractAction;

import java.awt.event.KeyEvent;

import javax.swing.event.ChangeEvent;

/**
 * Action associated with "Switch to Source View" for Macros file
 */
public class MacroSwitchToSourceViewAction extends RadioButtonAbstractAction {
	
	public MacroSwitchToSourceViewAction() {
		super("\"HTML\" Source", MainImages.SOURCE_VIEW_ICON);
		putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_S));
		putValue(SHORT_DESCRIPTION, "Switch to \"HTML\" source view");
		// DescriptionHover is a custom key stored beside the standard Action keys.
		putValue("DescriptionHover", "Switch to syntax-highlighted source view.");
		putValue(LONG_DESCRIPTION, "Switching source view ...");
		enabled = false;
	}
	
	public void stateChanged(ChangeEvent e) {
		MainController.mainFrame.switchToMacroSourceView();
		// Pops the message only after the view switch has finished.
		MainController.mainFrame.statusBar.popMessage();
	}
	
}
