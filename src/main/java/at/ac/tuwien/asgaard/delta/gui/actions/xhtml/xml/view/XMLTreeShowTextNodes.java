/*
 * A check-box action that shows or hides text nodes in the XML tree. Its starting state is read
 * from the per-side preference. Each state change sets the active side's view to match, refreshes
 * the filter indicator, and turns off that side's back and forward navigation.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.view;

import at.ac.tuwien.asgaard.delta.gui.DeltaSideController;
import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.xml.images.XMLImages;
import at.ac.tuwien.asgaard.delta.util.Preferences;
import at.ac.tuwien.asgaard.swing.selectable.CheckBoxAbstractAction;

import java.awt.event.KeyEvent;

import javax.swing.event.ChangeEvent;

public class XMLTreeShowTextNodes extends CheckBoxAbstractAction {

	public XMLTreeShowTextNodes (int sideIndex) {
		// sideIndex is used only for the preference lookup and must index
		// KEY_XML_FILTER_TEXT_NODES.
		super (MainController.preferences.getBoolean (Preferences.KEY_XML_FILTER_TEXT_NODES [sideIndex]));

		putValue (SMALL_ICON, XMLImages.TEXT_NODE_ICON);
		putValue (MNEMONIC_KEY, new Integer (KeyEvent.VK_T));
		putValue (NAME, "Show Text nodes");
		putValue (SHORT_DESCRIPTION, "Show/Hide Text nodes");
		putValue ("DescriptionHover", "Show/Hide Text nodes.");
		putValue (LONG_DESCRIPTION, "Showing/Hiding Text nodes ...");

		// initially disabled
		enabled = false;
	}

	public void stateChanged (ChangeEvent e) {
		DeltaSideController deltaSideController =
				MainController.getActiveSideController ();

		// true shows text nodes and false hides them, taken from the check state that has just
		// changed.
		deltaSideController.thisSide.xmlView.setShowTextNodes (selected);

		// show the filter state and disable history navigation
		deltaSideController.thisSide.visualizeFilterState (true, ! selected);
		deltaSideController.aGoBack.setEnabled (false);
		deltaSideController.aGoForward.setEnabled (false);
	}
}
