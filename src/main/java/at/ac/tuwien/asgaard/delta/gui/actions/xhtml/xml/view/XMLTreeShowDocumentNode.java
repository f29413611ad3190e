/*
 * A check-box action that shows or hides the document node in the XML tree of the currently active
 * side. Its initial state is read from the per-side root-element preference. Unlike the comment,
 * PI and text node filters, a change here only updates the view and leaves the filter indicator
 * and history navigation alone.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.view;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.xml.images.XMLImages;
import at.ac.tuwien.asgaard.delta.util.Preferences;
import at.ac.tuwien.asgaard.swing.selectable.CheckBoxAbstractAction;

import java.awt.event.KeyEvent;

import javax.swing.event.ChangeEvent;

public class XMLTreeShowDocumentNode extends CheckBoxAbstractAction {

	public XMLTreeShowDocumentNode (int sideIndex) {
		// The document node uses the root-element filter key at sideIndex.
		super (MainController.preferences.getBoolean (Preferences.KEY_XML_FILTER_ROOT_ELEMENT [sideIndex]));

		putValue (NAME, "Show document node");
		putValue (SMALL_ICON, XMLImages.DOC_NODE_ICON);
		putValue (MNEMONIC_KEY, new Integer (KeyEvent.VK_D));
		putValue (SHORT_DESCRIPTION, "Show/Hide document node");
		putValue ("DescriptionHover", "Show the document node.");

		// initially disabled
		enabled = false;
	}

	public void stateChanged (ChangeEvent e) {
		MainController.getActiveSide ().xmlView.setShowDocumentNode (selected);
	}

}
