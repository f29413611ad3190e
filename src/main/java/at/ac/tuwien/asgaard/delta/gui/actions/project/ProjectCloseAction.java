/*
 * Action that closes the current project by clearing it in MainController, then updates the Close
 * All action to match what is still loaded.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.project;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.actions.SimpleAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;

/**
 *  Close the current project.
 */
public class ProjectCloseAction
extends SimpleAction
{
	public ProjectCloseAction()
	{
		super("Close Project", MainImages.PROJECT_CLOSE_ICON, 'C');
		putValue(SHORT_DESCRIPTION, "Close current Project");
		putValue("DescriptionHover", "Close current Project Files.");
		putValue(LONG_DESCRIPTION, "Closing current Project Files ...");
		// Starts disabled, so the entry cannot be used until something enables it.
		enabled = false;
	} // end constructor

	public final void simpleActionPerformed()
	{
		MainController.setDELTAProject(null, true, false);
		// Close All stays enabled only while at least one of the two side views or the macros view
		// still has a file loaded.
		MainController.aFileCloseAll.setEnabled(MainController.deltaSides[0].deltaView.isLoaded() ||
												MainController.deltaSides[1].deltaView.isLoaded() ||
												MainController.mainFrame.macrosView.isLoaded());
	} // end simpleActionPerformed

} // end class ProjectCloseAction
