/*
 * Steps the macros view back in its history and disables this action when goBack reports no
 * earlier location. It always re-enables the forward action, since a step back leaves a location
 * to return to.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.macros;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.actions.SimpleAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;

public class MacrosGoBackAction extends SimpleAction {
	
	public MacrosGoBackAction() {
		super("Go Back", MainImages.BACK_ICON, 'B',
				"Go back",
				"Go back to the previous history location.",
				"Going back ...", false);
	}
	
	public void simpleActionPerformed() {
		setEnabled(mainFrame.macrosView.goBack());
		MainController.aMacrosGoForward.setEnabled(true);
	}

}
