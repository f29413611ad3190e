/*
 * Saves this side's file in two ways: doSaveFile runs in a SwingWorker, while
 * doSaveFileInSameThread blocks its caller until done. Open and reload call the blocking form when
 * a save must finish before they go on. Both create a backup first when "general.backup.on.save"
 * is set; a failed backup is only logged, and saving still proceeds. After a successful save, Save
 * All stays enabled only while the other side has changes.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.swing.SwingWorker;
import at.ac.tuwien.asgaard.util.FileUtils;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public class XHTMLSaveFileAction extends BothSidesAction {

	public XHTMLSaveFileAction(int sideIndex) {
		super(sideIndex, "Save", MainImages.SAVE_ICON);

		putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_S));
		putValue("LocalAcceleratorKey",
		        KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK));
		putValue(SHORT_DESCRIPTION, "Save file");
		putValue("DescriptionHover", "Save the currently open file.");
		putValue(LONG_DESCRIPTION, "Saving file ...");

		enabled = false;
	}

	@Override
    protected void actionPerformed() {
		doSaveFile();
	}

	/**
	 * Actions disabled here are re-enabled in finished, whether the save succeeded or not.
	 */
	public void doSaveFile() {
		mainFrame.setStatusBarActiveMessage(this, true);

		thisSideController.disableActions(true);
		thisSideController.aSwitchToViewer.setSelected(true);

		final File file = thisSide.deltaView.getFile();

		SwingWorker worker = new SwingWorker() {
			@Override
            public Object construct() {
				if (preferences.getBoolean("general.backup.on.save")) {
					try {
						FileUtils.createBackup(file);
					} catch (Exception e) {
						System.err.println("Couldn't backup up file \""
						        + file.getAbsolutePath() + "\": ");
						e.printStackTrace();
					}
				}

				try {
					thisSide.deltaView.save();
				} catch (Throwable e) {
					System.err.println("\nCouldn't save XML file \""
					        + file.getAbsolutePath() + "\": ");
					e.printStackTrace(System.err);
					return ("Couldn't save XML file \""
					        + file.getAbsolutePath() + "\"!\n\n"
					        + e.getMessage());
				}

				return null;
			}

			@Override
            public void finished() {
				Object errorMessage = get();

				if (errorMessage != null) {
					JOptionPane.showMessageDialog(mainFrame, errorMessage.toString(), "Error",
					        JOptionPane.ERROR_MESSAGE);
				} else {
					// This side was just saved, so only the other side's changes decide whether
					// Save All stays enabled.
					MainController.aFileSaveAll.setEnabled(otherSide.deltaView.contentHasChanged());
				}

				thisSideController.enableActions();

				mainFrame.setStatusBarActiveMessage(XHTMLSaveFileAction.this, false);

				thisSide.deltaView.requestFocusInWindow();
			}

		};
		worker.start();
	}

	/**
	 * Runs entirely on the caller's thread. Open calls it from inside its worker, and reload calls
	 * it before starting its own worker, so the file is written before it is read again.
	 */
	public void doSaveFileInSameThread() {
		mainFrame.setStatusBarActiveMessage(this, true);
		thisSideController.disableActions(true);
		thisSideController.aSwitchToViewer.setSelected(true);

		final File file = thisSide.deltaView.getFile();

		if (preferences.getBoolean("general.backup.on.save")) {
			try {
				FileUtils.createBackup(file);
			} catch (Exception e) {
				System.err.println("Couldn't backup up file \"" + file.getAbsolutePath() + "\": ");
				e.printStackTrace();
			}
		}

		try {
			thisSide.deltaView.save();
			MainController.aFileSaveAll.setEnabled(otherSide.deltaView.contentHasChanged());
		} catch (Throwable e) {
			System.err.println("\nCouldn't save XML file \"" + file.getAbsolutePath() + "\": ");
			e.printStackTrace(System.err);
			JOptionPane.showMessageDialog(mainFrame, "Couldn't save XML file \""
			        + file.getAbsolutePath() + "\"!\n\n" + e.getMessage(), "Error",
			        JOptionPane.ERROR_MESSAGE);

		}
		// Runs even when the save failed; only a process records the highest link ID.
		if (MainController.currentProcess != null)
			MainController.updateHighestLinkIDofProcess(thisSideController.thisSideIndex);

		// Actions are re-enabled even after a failed save, matching the asynchronous path.
		thisSideController.enableActions();

		mainFrame.setStatusBarActiveMessage(XHTMLSaveFileAction.this, false);
		thisSide.deltaView.requestFocusInWindow();
	}
}
