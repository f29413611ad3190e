/*
 * A check-box action that shows or hides comment nodes in the XML tree view. Its starting check
 * state comes from the per-side preference. Each state change pushes the new selection to the view
 * of whichever side is active at that moment, refreshes that side's filter indicator, and disables
 * its back and forward navigation.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.view;

import at.ac.tuwien.asgaard.delta.gui.DeltaSideController;
import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.xml.images.XMLImages;
import at.ac.tuwien.asgaard.delta.util.Preferences;
import at.ac.tuwien.asgaard.swing.selectable.CheckBoxAbstractAction;

import java.awt.event.KeyEvent;

import javax.swing.event.ChangeEvent;

public class XMLTreeShowCommentNodes extends CheckBoxAbstractAction {

	public XMLTreeShowCommentNodes (int sideIndex) {
		// sideIndex is used only to pick this side's preference entry, so it must be a valid index
		// into KEY_XML_FILTER_COMMENT_NODES.
		super (MainController.preferences.getBoolean (Preferences.KEY_XML_FILTER_COMMENT_NODES [sideIndex]));

		putValue (SMALL_ICON, XMLImages.COMMENT_NODE_ICON);
		putValue (MNEMONIC_KEY, new Integer (KeyEvent.VK_C));
		putValue (NAME, "Show comment nodes");
		putValue (SHORT_DESCRIPTION, "Show/Hide comment nodes");
		putValue ("DescriptionHover", "Show/Hide comment nodes.");
		putValue (LONG_DESCRIPTION, "Showing/Hiding comment nodes ...");

		// initially disabled
		enabled = false;
	}

	public void stateChanged (ChangeEvent e) {
		// The side is looked up again on every change rather than taken from the constructor's
		// sideIndex.
		DeltaSideController deltaSideController =
				MainController.getActiveSideController ();

		// selected is the new check state, so true shows comment nodes and false hides them.
		deltaSideController.thisSide.xmlView.setShowCommentNodes (selected);

		// show the filter state and disable history navigation
		deltaSideController.thisSide.visualizeFilterState (true, ! selected);
		deltaSideController.aGoBack.setEnabled (false);
		deltaSideController.aGoForward.setEnabled (false);
	}

}
