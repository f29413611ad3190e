package at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.view;

import at.ac.tuwien.asgaard.delta.gui.DeltaSideController;
import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.misc.XMLLanguageDialog;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.SummarizeDef;
import at.ac.tuwien.asgaard.swing.selectable.RadioButtonAbstractAction;
import at.ac.tuwien.asgaard.util.FileUtils;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;

/**
 * An Action class used to change the current view of this side (thisSide)
 * to the view defined within the Summarize Language (summarizeDef, index).
 */
public class XMLTreeSummarizeApplyPredefinedAction
		extends RadioButtonAbstractAction {

	// the summarize definition for the view this action should trigger
	final private SummarizeDef summarizeDef;

	// the DeltaSideController associated with this side
	final private DeltaSideController thisSideController;

	/**
	 * XMLTreeSummarizeApplyPredefinedAction constructor.
	 */
	public XMLTreeSummarizeApplyPredefinedAction (
			int sideIndex, SummarizeDef summarizeDef, int number) {
		super ();

		this.summarizeDef = summarizeDef;
		// The controller is bound here for the given side, so later calls use this side even if
		// another side is active.
		this.thisSideController = MainController.deltaSideController [sideIndex];

		// default icon in case of emergency
		Icon icon = XMLLanguageDialog.DEFAULT_SUMMARIZE_ICON;
		// get URL of possible icon, relative to the XML language file
		URL iconURLNow = FileUtils.toURL (summarizeDef.getIconFileName (),
						  thisSideController.currentXMLLanguage.getFile ());

		// A null URL keeps the default icon.
		if (iconURLNow != null) {
			icon = new ImageIcon (iconURLNow);

			// An image that failed to load reports a width below 10, so this also replaces very
			// small icons with the default.
			if (icon.getIconWidth () < 10) {
				// a width less than ten indicates an error!
				// use default icon then
				icon = XMLLanguageDialog.DEFAULT_SUMMARIZE_ICON;
			}
		}
		// store icon so it can be used elsewhere
		summarizeDef.setIcon (icon);

		String labelNow = summarizeDef.getLabel ();

		// the menu label
		// is of the form  (number + 1) + " " + <label>
		putValue (Action.NAME, "" + (number + 1) + ' ' + labelNow);

		// the menu icon
		putValue (Action.SMALL_ICON, icon);

		// the hotkey: '1' for number 0, '2' for number 1, ...
		putValue (Action.MNEMONIC_KEY, new Integer (KeyEvent.VK_1 + number));

		String msg = "Apply Summarize definition \"" + labelNow + '"';

		putValue ("DescriptionHover", msg);

		String descString = summarizeDef.getDescription ();

		// A null or blank description leaves the plain message as the tooltip.
		if ((descString == null) || (descString.trim ().length () == 0)) {
			// no description
			putValue (Action.SHORT_DESCRIPTION, msg);
		} else {
			// <description>
			putValue (Action.SHORT_DESCRIPTION, "<html>" + msg + ":<br>&nbsp;&nbsp;"
							  + descString);
		}

	}

	/**
	 * Invoked when the associated menu item is selected.
	 *
	 * @param e java.awt.event.ActionEvent
	 */
	public void actionPerformed (ActionEvent e) {
		// The superclass runs first so the radio selection is updated before the view is switched.
		super.actionPerformed (e);

		// Clears this action's hover text from the status bar once it has run.
		MainController.mainFrame.statusBar.unsetHoverMessageFrom (this);

		// switch to the XML viewer
		thisSideController.aSwitchToViewer.setSelected (true);

		// apply the xsl file
		File xslFile = FileUtils.toAbsoluteFile (summarizeDef.getXslFileName (),
				thisSideController.currentXMLLanguage.getFile ());

		try {
			thisSideController.thisSide.xmlView.applySummarizeXSLFile (xslFile);
		} catch (IOException ie) {
			ie.printStackTrace ();

			JOptionPane.showMessageDialog (MainController.mainFrame,
						"Couldn't load XSL-File \"" + xslFile.getAbsolutePath ()
						+ "\":\n\n" + ie.getMessage (), "IO Error",
						JOptionPane.ERROR_MESSAGE);
		}

	}

	/**
	 * This listener does nothing.
	 *
	 * @param event javax.swing.event.ChangeEvent
	 */
	public void stateChanged (ChangeEvent event) {
	}

}
