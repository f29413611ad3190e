/*
 * Action that shows the preferences dialog and then passes the properties the dialog reports as
 * changed to MainController.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.options;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.actions.SimpleAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.delta.gui.misc.PreferencesDialog;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 *	 opens preference dialog.
 */
public class OptionsPreferencesShowDialogAction extends SimpleAction
{
	/**
	 * Created on first use and reused by every later call.
	 */
	private PreferencesDialog dialog;

	public OptionsPreferencesShowDialogAction()
	{
		super("Preferences...", MainImages.PREFERENCES_ICON, 'P',
			  "DELT/A Preferences",
			  "Configure DELT/A preferences.",
			  "Configure DELT/A preferences ...");
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_P, ActionEvent.CTRL_MASK | ActionEvent.SHIFT_MASK));
	} // end constructor

	protected void simpleActionPerformed()
	{
        // Built from the main frame and preferences fields this action inherits from SimpleAction.
        if(dialog == null) dialog = new PreferencesDialog(mainFrame, preferences);
		dialog.showDialog();
		// Runs after every showDialog call, however the dialog was closed; what gets applied
		// depends only on getChangedProperties.
		MainController.preferencesChanged(dialog.getChangedProperties());
	} // end simpleActionPerformed

} // end class OptionsPreferencesShowDialogAction
