/*
 * An action that lets the user pick any XSL file and applies it as a summarize stylesheet to this
 * side's XML view. The file chooser is created on first use and then reused across calls. After a
 * successful load, both the menu and popup groups of predefined summarize buttons are unselected.
 * On an I/O failure the stack trace is printed and an error dialog names the file.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.view;

import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.BothSidesAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.delta.gui.misc.DeltaFileChooser;

import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class XMLTreeSummarizeApplyXSL extends BothSidesAction {

	// file chooser, created on demand
	private JFileChooser jFileChooser = null;

	/**
	 * XMLTreeSummarizeApplyXSL constructor.
	 */
	public XMLTreeSummarizeApplyXSL (int sideIndex) {
		// thisSide, thisSideController and mainFrame used below are inherited from the superclass,
		// which receives sideIndex here.
		super (sideIndex, "Apply XSL-File ...", MainImages.EDIT_ICON);

		putValue (MNEMONIC_KEY, new Integer (KeyEvent.VK_A));
		putValue (SHORT_DESCRIPTION, "Apply summarize XSL-File");
		putValue ("DescriptionHover", "Apply summarize XSL-File.");

		// initially disabled
		enabled = false;
	}

	protected void actionPerformed () {

		// lazy loading of the file chooser
		if (jFileChooser == null) {
			jFileChooser = new DeltaFileChooser ("Select XSL-File ...");
			jFileChooser.setFileFilter (DeltaFileChooser.XSL_FILE_FILTER);
		}

		// Cancelling or closing the dialog leaves the view and both button groups unchanged.
		if (jFileChooser.showOpenDialog (mainFrame)
				== JFileChooser.APPROVE_OPTION) {
			// user selected a file, apply it
			File xslFile = jFileChooser.getSelectedFile ();

			try {
				// If this throws, the unSelect calls below are skipped, so a failed load keeps the
				// previous predefined selection.
				thisSide.xmlView.applySummarizeXSLFile (xslFile);

				// unselect summarize definition buttons
				thisSideController.summarizeDefListButtonGroup.unSelect ();

				// unselect summarize definition popup buttons
				thisSideController.summarizeDefListPopupButtonGroup.unSelect ();

			} catch (IOException e) {
				e.printStackTrace ();

				JOptionPane.showMessageDialog (mainFrame,
							"Couldn't load XSL-File \"" + xslFile.getAbsolutePath ()
							+ "\":\n\n" + e.getMessage (), "IO Error",
							JOptionPane.ERROR_MESSAGE);
			}
		}
	}

}
