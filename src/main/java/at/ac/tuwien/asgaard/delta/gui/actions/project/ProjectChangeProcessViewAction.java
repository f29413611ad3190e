/*
 * Radio-button action for one view of a process template, labelled with the view's name; a state
 * change hands that view to MainController as the current process view.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.project;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.delta.xmlBeans.processTemplates.View;
import at.ac.tuwien.asgaard.swing.selectable.RadioButtonAbstractAction;

import javax.swing.event.ChangeEvent;

public class ProjectChangeProcessViewAction
extends RadioButtonAbstractAction
{
	/**
	 * The view passed to MainController on each state change.
	 */
	private final View view;

	public ProjectChangeProcessViewAction(View view)
	{
		this.view = view;
		String name = view.getName();
		putValue(NAME, name);
		putValue(LONG_DESCRIPTION, "Switch to view '" + name + "' ...");
		putValue(SMALL_ICON, MainImages.VIEW_ICON);

		String description_hover = "Switch to view \"" + name + '"';
		putValue("DescriptionHover", description_hover);

		String description = view.getDescription();
		// A null or blank view description leaves the tooltip as the hover text alone; otherwise
		// the description follows a colon and a new line.
		if(description == null || description.trim().length() == 0)
		{
			putValue(SHORT_DESCRIPTION, description_hover);
		} // end if
		else
		{
			putValue(SHORT_DESCRIPTION, description_hover + ":\n  " + description);
		} // end else

	} // end constructor

	public void stateChanged(ChangeEvent ce)
	{
		MainController.setDELTAProcessView(view);
	} // end stateChanged

} // end class ProjectChangeProcessViewAction
