/*
 * A check-box action that shows or hides processing instruction nodes in the XML tree. Its initial
 * state comes from the per-side preference. On each change it applies the selection to the active
 * side's view, updates that side's filter indicator, and disables its back and forward navigation.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.view;

import at.ac.tuwien.asgaard.delta.gui.DeltaSideController;
import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.xml.images.XMLImages;
import at.ac.tuwien.asgaard.delta.util.Preferences;
import at.ac.tuwien.asgaard.swing.selectable.CheckBoxAbstractAction;

import java.awt.event.KeyEvent;

import javax.swing.event.ChangeEvent;

public class XMLTreeShowPINodes extends CheckBoxAbstractAction {

	public XMLTreeShowPINodes (int sideIndex) {
		// sideIndex only selects the preference entry and must be a valid index into
		// KEY_XML_FILTER_PI_NODES.
		super (MainController.preferences.getBoolean (Preferences.KEY_XML_FILTER_PI_NODES [sideIndex]));

		putValue (SMALL_ICON, XMLImages.PI_NODE_ICON);
		putValue (MNEMONIC_KEY, new Integer (KeyEvent.VK_P));
		putValue (NAME, "Show PI nodes");
		putValue (SHORT_DESCRIPTION, "Show/Hide Processing Instruction nodes");
		putValue ("DescriptionHover", "Show/Hide Processing Instruction nodes.");

		// initially disabled
		enabled = false;
	}

	public void stateChanged (ChangeEvent e) {
		DeltaSideController deltaSideController =
				MainController.getActiveSideController ();

		// The target side is resolved at call time, so the action affects whichever side is active
		// when it fires.
		deltaSideController.thisSide.xmlView.setShowPINodes (selected);

		// show the filter state and disable history navigation
		deltaSideController.thisSide.visualizeFilterState (true, ! selected);
		deltaSideController.aGoBack.setEnabled (false);
		deltaSideController.aGoForward.setEnabled (false);
	}

}
