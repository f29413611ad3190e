/*
 * Action, bound to Ctrl+Alt+T, that opens the shared process templates dialog and rebuilds the
 * process templates menu when the dialog returns true.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.options;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.actions.SimpleAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.delta.gui.misc.ProcessTemplatesDialog;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public class OptionsProcessTemplatesShowDialogAction
extends SimpleAction
{
	public OptionsProcessTemplatesShowDialogAction()
	{
		super("Process Templates...", MainImages.PROJECT_PROPERTIES_ICON, 'T');
		// The texts are set here with putValue rather than through the longer SimpleAction
		// constructor; "DescriptionHover" is a custom key, not one of the standard Action keys.
		putValue(SHORT_DESCRIPTION, "Show Process Templates");
		putValue("DescriptionHover", "Configure process templates.");
		putValue(LONG_DESCRIPTION, "Configure process templates ...");
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_T, ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK));
	} // end constructor

	protected void simpleActionPerformed()
	{
		// The one shared dialog instance is fetched on each call instead of a new dialog being
		// built.
		ProcessTemplatesDialog ptd = ProcessTemplatesDialog.getSharedInstance();
		if(ptd.showDialog())
		{
			// update process templates menu entries:
			MainController.buildProcessTemplatesMenu();
		} // end if
	} // end simpleActionPerformed

} // end class OptionsProcessTemplatesShowDialogAction
