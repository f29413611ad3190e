/*
 * Reloads this side's file from disk. When asked, it first handles unsaved changes according to
 * the autosave preference. A SwingWorker then reloads the view, passes the highest link ID to the
 * other side and reloads the DTD. finished clears navigation and the other side's highlights and
 * marks views stale on success, or shows the error, then resets undo and re-enables actions.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.swing.SwingWorker;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public class XHTMLReloadFileAction extends BothSidesAction {

	public XHTMLReloadFileAction(int sideIndex) {
		super(sideIndex, "Reload", MainImages.RELOAD_ICON);

		putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_R));
		putValue("LocalAcceleratorKey",
		        KeyStroke.getKeyStroke(KeyEvent.VK_R, ActionEvent.CTRL_MASK
		                | ActionEvent.SHIFT_MASK));
		putValue(SHORT_DESCRIPTION, "Reload current file");
		putValue("DescriptionHover", "Reload currently open file.");
		putValue(LONG_DESCRIPTION, "Reloading current file ...");

		enabled = false;
	}

	@Override
    protected void actionPerformed() {
		// true means unsaved changes are handled by the autosave preference; revert passes false
		// instead.
		doReload(true);
	}

	/**
	 * Reloads the current file from disk; with askForSavingFile false, changes are neither
	 * saved nor asked about.
	 */
	public void doReload(boolean askForSavingFile) {
		mainFrame.setStatusBarActiveMessage(this, true);

		if (askForSavingFile && thisSide.deltaView.contentHasChanged()) {
			// autosave 0 saves without asking, 1 asks the user, and any other
			// value drops the changes.
			switch (preferences.getInt("general.autosave")) {
			case 0:
				thisSideController.aSave.doSaveFileInSameThread();
				break;
			case 1:
				switch (JOptionPane.showConfirmDialog(mainFrame, "The content of \""
				        + thisSide.deltaView.getFilePath()
				        + "\" has been changed.\n\nDo you want to save it ?", "Save",
				        JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE)) {
				// The synchronous save finishes before the reload reads the file, as in case 0.
				// NO falls through and reloads without
				// saving.
				case JOptionPane.YES_OPTION:
					thisSideController.aSave.doSaveFileInSameThread();
					break;
				case JOptionPane.CANCEL_OPTION:
				case JOptionPane.CLOSED_OPTION:
					mainFrame.setStatusBarActiveMessage(this, false);
					return;
				}
			}
		}

		// Actions stay disabled from here until finished re-enables them after the reload.
		thisSideController.disableActions(true);
		thisSideController.aSwitchToViewer.setSelected(true);
		thisSideController.resetXMLTreeActions();

		SwingWorker worker = new SwingWorker() {
			@Override
            public Object construct() {
				// Stays null on success; otherwise it carries the exception's message to finished.
				String errorMessage = null;

				try {
					thisSide.deltaView.reload();
					int highestDELTALinkID = thisSide.deltaView.getMaxDELTALinkID();
					if (MainController.currentProcess != null) {
						highestDELTALinkID = Math.max(highestDELTALinkID, MainController
						        .getProcessMaxLinkID());
					}
					otherSide.deltaView.setExternalMaxDELTALinkID(highestDELTALinkID);
					// The DTD is reloaded from the URL of the reloaded document.
					thisSideController.dtdHelper.loadDTDFile(thisSide.deltaView.getDTDURLString(),
					        true);
				} catch (Exception e) {
					System.err.println("\nCouldn't reload file \""
					        + thisSide.deltaView.getFilePath() + "\": ");
					e.printStackTrace();
					errorMessage = e.getMessage();
				}

				return errorMessage;
			}

			@Override
            public void finished() {
				Object errorMessage = get();

				if (errorMessage == null) {
					// After a successful reload the back and forward buttons are disabled and the
					// other side's highlights are removed.
					thisSideController.aGoBack.setEnabled(false);
					thisSideController.aGoForward.setEnabled(false);

					otherSide.deltaView.removeHighlights();

					thisSideController.textViewNeedsUpdateDTDSource =
					thisSideController.textViewNeedsUpdateXHTMLSource =
					thisSideController.sourceViewNeedsUpdateDTDSource =
					thisSideController.sourceViewNeedsUpdateXHTMLSource = 
					thisSideController.sourceViewNeedsUpdateDTDReport = true;
				} else {
					JOptionPane.showMessageDialog(mainFrame, errorMessage.toString(), "Error",
					        JOptionPane.ERROR_MESSAGE);
				}

				// Undo history is reset whether or not the reload succeeded.
				MainController.resetUndoManager(thisSideController.thisSideIndex);

				thisSideController.enableActions();

				mainFrame.setStatusBarActiveMessage(XHTMLReloadFileAction.this, false);

				thisSide.deltaView.requestFocusInWindow();
			}

		};
		worker.start();
	}
}
