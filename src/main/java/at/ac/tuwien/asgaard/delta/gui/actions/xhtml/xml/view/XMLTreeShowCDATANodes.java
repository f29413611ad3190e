/*
 * Check-box action that shows or hides CDATA nodes in the XML tree view. Its initial check state
 * is read from the preferences, with pos as the index into an array of per-position keys. Each
 * state change is applied to whichever side controller is active at that moment. That change
 * updates the view and the filter indicator and disables back/forward navigation.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.view;

import at.ac.tuwien.asgaard.delta.gui.DeltaSideController;
import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.xml.images.XMLImages;
import at.ac.tuwien.asgaard.delta.util.Preferences;
import at.ac.tuwien.asgaard.swing.selectable.CheckBoxAbstractAction;

import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.event.ChangeEvent;

/**
 * XMLTreeShowCDATANodes.
 */
public class XMLTreeShowCDATANodes extends CheckBoxAbstractAction {

	/**
	 * Creates a new <code>XMLTreeShowCDATANodes</code> instance.
	 *
	 * @param   pos  position
	 */
	public XMLTreeShowCDATANodes(int pos) {
		// pos must be a valid index into the key array; for example, pos 0 reads
		// KEY_XML_FILTER_CDATA_NODES[0].
		super(MainController.preferences.getBoolean(Preferences.KEY_XML_FILTER_CDATA_NODES[pos]));
		putValue(Action.SMALL_ICON, XMLImages.CDATA_NODE_ICON);
		putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_A));
		putValue(Action.NAME, "Show CDATA nodes");
		putValue(Action.SHORT_DESCRIPTION, "Show/Hide CDATA nodes");
		putValue("DescriptionHover", "Show/Hide CDATA nodes.");
		putValue(Action.LONG_DESCRIPTION, "Showing/Hiding CDATA nodes ...");
		enabled = false;
	}

	@Override
	public void stateChanged(ChangeEvent evt) {
		// The active side is used, not necessarily the side whose pos supplied the initial state.
		DeltaSideController controller = MainController.getActiveSideController();
		controller.thisSide.xmlView.setShowCDATANodes(selected);
		// The second flag is true exactly when the box is unchecked, that is, when CDATA nodes are
		// hidden.
		controller.thisSide.visualizeFilterState(true, !selected);
		// As in the show-all action, both history actions are disabled after the filter changes.
		controller.aGoBack.setEnabled(false);
		controller.aGoForward.setEnabled(false);
	}

}
