/*
 * Steps the macros view forward in its history and disables this action when goForward reports no
 * later location. It always re-enables the back action, because a step forward leaves a location
 * behind.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.macros;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.actions.SimpleAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;

public class MacrosGoForwardAction extends SimpleAction {
	
	public MacrosGoForwardAction() {
		super("Go Forward", MainImages.FORWARD_ICON, 'F',
				"Go forward",
				"Go forward to the next history location.",
				"Going forward ...", false);
	}
	
	public void simpleActionPerformed() {
		setEnabled(mainFrame.macrosView.goForward());
		MainController.aMacrosGoBack.setEnabled(true);
	}

}
