/*
 * Replaces the current file with its backup and reloads it. Unsaved changes need confirmation
 * unless the autosave preference is 2. The status message is cleared on every path.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml;

import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.util.FileUtils;

import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JOptionPane;

public class XHTMLRevertFileAction extends BothSidesAction {

	public XHTMLRevertFileAction(int sideIndex) {
		super(sideIndex);

		putValue(NAME, "Revert");
		putValue(SMALL_ICON, MainImages.REVERT_ICON);
		putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_T));
		putValue(SHORT_DESCRIPTION, "Revert to backup");
		putValue("DescriptionHover",
		        "Replace the current file with the previously saved backup.");
		putValue(LONG_DESCRIPTION,
		        "Replaceing the current file with the previously saved backup ...");

		enabled = false;
	}

	@Override
    protected void actionPerformed() {
		mainFrame.setStatusBarActiveMessage(this, true);

		File thisFile = thisSide.deltaView.getFile();

		// Autosave 2 drops changes anyway, so no confirmation is asked; for example, autosave 1
		// with edits shows the dialog.
		if (thisSide.deltaView.contentHasChanged()
		        && preferences.getInt("general.autosave") != 2) {
			if (JOptionPane.showConfirmDialog(mainFrame, "The content of \""
			        + thisFile.getName()
			        + "\" has been changed.\nThe changes will be lost if you revert to the backup now!\n\n"
			        + "Do you really want to continue?", "Revert", JOptionPane.YES_NO_OPTION,
			        JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION) {
				mainFrame.setStatusBarActiveMessage(this, false);
				return;
			}
		}

		if (FileUtils.revertToBackup(thisFile)) {
			// false keeps doReload from saving, which would write the edited content over the
			// backup just restored.
			thisSideController.aReload.doReload(false);
		} else {
			JOptionPane.showMessageDialog(mainFrame, "Couldn't revert to backup of XML file!",
			        "Error", JOptionPane.ERROR_MESSAGE);
		}

		mainFrame.setStatusBarActiveMessage(this, false);
	}
}
