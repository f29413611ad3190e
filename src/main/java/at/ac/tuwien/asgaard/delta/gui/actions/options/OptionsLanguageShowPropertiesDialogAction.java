/*
 * Swing action that shows the shared XML language dialog and, when the dialog reports true, makes
 * both side controllers reload their XML language lists. newXMLLanguage instead has the dialog
 * create one language and selects it on the active side.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.options;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.actions.SimpleAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public class OptionsLanguageShowPropertiesDialogAction
extends SimpleAction
{
	public OptionsLanguageShowPropertiesDialogAction()
	{
		super("XML Language Definitions...", MainImages.XML_LANGUAGE_ICON, 'D',
			  "Language Properties",
			  "Configure XML language properties.",
			  "Configure language properties ...");
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_L, ActionEvent.CTRL_MASK));
	} // end constructor

	protected void simpleActionPerformed()
	{
		// Only a true result from showDialog leads to a refresh; on false the language menus are
		// left as they are.
		if(MainController.getXMLLanguageDialog().showDialog())
		{
			// update XML-Languages in menus:
			MainController.deltaSideController[0].refreshXMLLanguages();
			MainController.deltaSideController[1].refreshXMLLanguages();
		} // end if
	} // end simpleActionPerformed

	/** Asks user for properties of new language and creates it.
	 */
	public void newXMLLanguage()
	{
		int index = MainController.getXMLLanguageDialog().createNewXMLLanguage();
		// An index of -1 is taken to mean that no language was created, so nothing is changed.
		if(index != -1)
		{
			// The active side switches to the new language, while the inactive side only reloads
			// its list.
			MainController.getActiveSideController().setCurrentXMLLanguage(index);
			MainController.getInactiveSideController().refreshXMLLanguages();
		} // end if
	} // end newXMLLanguage

} // end class OptionsLanguageShowPropertiesDialogAction
