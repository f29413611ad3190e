/*
 * Closes the macros file. It hides the macros pane, records the file and its parent directory in
 * the recent lists, resets the structure view selection and closes the view. It then clears the
 * file label and disables the macros actions. When no file is loaded, only the pane is hidden. The
 * fireEvent flag decides whether MainController is told that the file changed.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.macros;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.actions.SimpleAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.util.Log;

import java.awt.event.KeyEvent;
import java.io.File;

/**
 * Action for closing the Macros file
 */
public class MacrosCloseAction extends SimpleAction {
	
	public MacrosCloseAction() {
		super("Close", MainImages.CLOSE_ICON);
		putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_C));
		putValue(SHORT_DESCRIPTION, "Close Macros file");
		putValue("DescriptionHover", "Close the currently open Macros file.");
		putValue(LONG_DESCRIPTION, "Closing Macros file ...");
		enabled = false;
	}
	
	protected void simpleActionPerformed() {
		doCloseFile(true);
	}
	
	public void doCloseFile(boolean fireEvent) {
		mainFrame.hideMacrosPart();
		// The pane is hidden even when nothing is loaded; the rest needs an open file.
		if (!mainFrame.macrosView.isLoaded()) {
			return;
		}
		Log.trace("enter: MacrosCloseAction.doCloseFile()");
		
		// Read before close() so the path is still available for the recent files and directories
		// lists.
		File file = mainFrame.macrosView.getFile();
		MainController.addRecentFile(MainController.recentMacrosFiles,file);
		MainController.buildRecentMacrosFilesMenus();
		// The directory menus are rebuilt only when addRecentFile reports true.
		if (MainController.addRecentFile(MainController.recentDirs,
				file.getParentFile())){
			MainController.buildRecentDirsMenus();
		}
		
		MainController.aMacrosSwitchToStructureView.setSelected(true);
			// resets checkbox selection
		mainFrame.macrosView.close();
		
		mainFrame.jLabelMacrosFileName.setText(null);
		mainFrame.jLabelMacrosFileName.setToolTipText(null);
		
		MainController.aMacrosReload.setEnabled(false);
		MainController.aMacrosOpenAsXML.setEnabled(false);
		MainController.aMacrosShowEditor.setEnabled(false);
		
		MainController.aMacrosSwitchToSearchView.setEnabled(false);
		MainController.aMacrosSwitchToStructureView.setEnabled(false);
		MainController.aMacrosSwitchToInsertableView.setEnabled(false);

		// Close All stays enabled while either document side or the macros view still reports a
		// loaded file.
		MainController.aFileCloseAll.setEnabled(
					MainController.deltaSides[0].deltaView.isLoaded()
					|| MainController.deltaSides[1].deltaView.isLoaded()
					|| MainController.mainFrame.macrosView.isLoaded());
		// Passing false closes without the change notification.
		if (fireEvent) {
			MainController.fileChanged(2);
		}
		Log.trace("exit:  MacrosCloseAction.doCloseFile()");
	}
	
}
