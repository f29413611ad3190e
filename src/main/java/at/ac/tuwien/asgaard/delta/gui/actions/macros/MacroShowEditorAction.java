/*
 * Opens the external macro editor dialog for the macros file currently shown and keeps the macros
 * view in step by reloading after edits. The first call registers one change listener with the
 * editor. That listener reloads only if the view still shows the file last handed to the editor.
 * If the editor classes are missing, the user is told to install the add-on; any other exception
 * is reported as an error dialog.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.macros;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.actions.SimpleAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.delta.gui.macros.editor.MacroEditor;
import at.ac.tuwien.asgaard.delta.util.GlobalConstants;

import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MacroShowEditorAction extends SimpleAction {
	
	/**
	 * Holds the file most recently passed to the editor. It is set on every call before
	 * showDialog, because the listener compares against it.
	 */
	private File editedFile;
	/**
	 * Guards registration so that repeated opens do not add duplicate listeners, which would
	 * reload the file several times per change.
	 */
	private boolean firstTime = true;
	
	public MacroShowEditorAction() {
		super("Edit Macro File...", MainImages.MACRO_EDITOR_ICON, 'E',
				"Show Macro-Editor",
				"Show Macro-Editor for the current macro file.",
				"Editing current macro file ...", false);
	}

	public void simpleActionPerformed() {
		try {
			if (firstTime) {
				// reload the macros file whenever the editor changes it
				MacroEditor.addChangeListener(new ChangeListener() {
					public void stateChanged(ChangeEvent e) {
						try {
							System.out.println("Macros file has been changed. Reloading it.");
							// Compares File instances by identity, so a reload happens only while
							// the view still holds that same object.
							if (editedFile == mainFrame.macrosView.getFile()) {
								MainController.aMacrosReload.actionPerformed(null);
							}
						}
						catch (Exception ex) {
							ex.printStackTrace();
							JOptionPane.showMessageDialog(mainFrame,
									"Couldn't reload Macros file",
									"File Error!",
									JOptionPane.ERROR_MESSAGE);
						}
					}
				});
				firstTime = false;
			}
			editedFile = mainFrame.macrosView.getFile();
			MacroEditor.showDialog(
					editedFile, mainFrame, MainController.xmlLanguages);
		}
		catch(NoClassDefFoundError e) {
			if (GlobalConstants.DEBUG) {
				e.printStackTrace();
			}
			JOptionPane.showMessageDialog(mainFrame,
					"Macro-Editor not found. Download Macro-Editor add-on\n"
					+ "from DELT/A download site and place it in './lib' "
					+ "directory.",
					"Extension package missing!",
					JOptionPane.INFORMATION_MESSAGE);
		}
		catch(Exception e) {
			if (GlobalConstants.DEBUG) {
				e.printStackTrace();
			}
			JOptionPane.showMessageDialog(mainFrame,
					"Exception occured in Macro-Editor: " + e,
					"Exception in Macro-Editor!",
					JOptionPane.ERROR_MESSAGE);
		}
	}

}
