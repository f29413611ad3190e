/*
 * Radio action for the macros pane that switches the macros view to plain-text source display on a
 * state change and then pops the top status bar message. It starts disabled.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.macros;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.swing.selectable.RadioButtonAbstractAction;

import java.awt.event.KeyEvent;

import javax.swing.event.ChangeEvent;

/**
 * Action associated with "Switch to Plain Text View" for Macros file
 */
public class MacroSwitchToTextViewAction extends RadioButtonAbstractAction {
	
	public MacroSwitchToTextViewAction() {
		super("Plain Source", MainImages.TEXT_VIEW_ICON);
		// Uses the T mnemonic, which the tree view action also uses.
		putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_T));
		putValue(SHORT_DESCRIPTION, "Switch to plain source view");
		putValue("DescriptionHover", "Switch to plain-text source view.");
		putValue(LONG_DESCRIPTION, "Switching to plain-text source view ...");
		enabled = false;
	}
	
	public void stateChanged(ChangeEvent e) {
		// The view is switched first; the status message is popped afterwards.
		MainController.mainFrame.switchToMacroTextView();
		MainController.mainFrame.statusBar.popMessage();
	}
	
}
