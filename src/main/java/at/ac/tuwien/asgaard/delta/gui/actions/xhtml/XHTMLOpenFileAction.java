/*
 * Loads an HTML or XML file into one side of the window. The six-argument doOpenFile lets the side
 * controller save pending changes and, when no file or only a directory is given, fits the shared
 * chooser's filters to the open language or HTML type and shows it. The three-argument doOpenFile
 * then sets the side's type and loads in a SwingWorker. construct does the loading and returns
 * null or an error text. finished then updates recent menus and stale-view flags, or reopens the
 * previous file or closes the side, and re-enables the actions that were disabled before loading
 * began.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.delta.gui.misc.DeltaFileChooser;
import at.ac.tuwien.asgaard.delta.util.Preferences;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.XmlLanguage;
import at.ac.tuwien.asgaard.swing.SwingWorker;
import at.ac.tuwien.asgaard.util.FileUtils;
import at.ac.tuwien.asgaard.util.Log;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import net.socialchange.doctype.Doctype;
import net.socialchange.doctype.DoctypeChangerReader;
import net.socialchange.doctype.DoctypeGenerator;

public final class XHTMLOpenFileAction extends BothSidesAction {

	public XHTMLOpenFileAction(int sideIndex) {
		super(sideIndex, "Open", MainImages.OPEN_ICON);

		putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_O));
		putValue("LocalAcceleratorKey",
		        KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK));
		putValue(SHORT_DESCRIPTION, "Open HTML/XML file");
		putValue("DescriptionHover", "Open HTML/XML file.");
		putValue(LONG_DESCRIPTION, "Opening HTML/XML file ...");
	}

	@Override
    protected void actionPerformed() {
		// A null file always leads to the chooser, and the last true lets saveIfChanged ask about
		// unsaved changes first.
		doOpenFile(null, false, true, true);
	}

	public void doOpenFile(File file, final boolean fileIsFromStartUpArgs,
	        final boolean reloadOnError, final boolean askForSavingmFile) {
		doOpenFile(file, fileIsFromStartUpArgs, reloadOnError, askForSavingmFile, false, "Open HTML/XML File ...");
	}
	
	/**
	 * Returns the chosen file, or null when saving was refused or the dialog was cancelled. A
	 * returned file is only queued for loading, which may still fail later in the worker.
	 * languageOnly narrows the filters to the open language or HTML filter when one of them
	 * applies.
	 */
	public File doOpenFile(File file, final boolean fileIsFromStartUpArgs,
	        final boolean reloadOnError, final boolean askForSavingmFile, boolean languageOnly, String dialogTitle) {
		Log.trace("enter: XHTMLOpenFileAction.doOpenFile() file=" + file);
		
		// Each early return clears this status message again; on the loading path it is cleared in
		// finished.
		mainFrame.setStatusBarActiveMessage(this, true);

		// A false result stops the open, and the side keeps its current file.
		if (thisSideController.saveIfChanged(askForSavingmFile)) {

			if (file == null || file.isDirectory()) {
				// The dialog starts in FileUtils.currentDirFile unless the loaded file's folder or
				// a given directory replaces it.
				File dir = FileUtils.currentDirFile;
				if (file == null) {
					// open dialog in last path, or current dir
					if (thisSide.deltaView.isLoaded()) {
						dir = thisSide.deltaView.getFile().getParentFile();
					}
				} else {
					// open dialog in the given directory
					dir = file;
				}
				thisSide.fileChooser.setCurrentDirectory(dir);

				thisSide.fileChooser.setDialogTitle(dialogTitle);

				// The chooser belongs to the side and is reused, so filters from earlier calls are
				// cleared before new ones are added.
				thisSide.fileChooser.resetChoosableFileFilters();
				// The side counts as HTML when its language label shows exactly the HTML icon
				// object.
				boolean isHTMLFile = (thisSide.langNameLabel.getIcon() == MainImages.HTML_ICON);
				if (thisSideController.currentXMLLanguage != null) {
					// If a language is open it is the favored file type for
					// opening a new file. The next most likely is of type HTML.
					thisSide.fileChooser.addChoosableFileFilter(thisSideController.currentXMLLanguage
					        .getFileFilter());
				} else if (isHTMLFile) {
					thisSide.fileChooser.addChoosableFileFilter(DeltaFileChooser.HTML_FILE_FILTER);
				}

				// Examples: with languageOnly and an open language, only that language's filter is
				// offered; with languageOnly and the HTML icon, only the HTML filter; with
				// neither, the full list is added.
				if (!languageOnly || (thisSideController.currentXMLLanguage == null && !isHTMLFile)) {

					for (XmlLanguage lang : MainController.xmlLanguages) {
						// The current language was already added first, so it is skipped here to
						// avoid a duplicate.
						if (lang != thisSideController.currentXMLLanguage) {
							thisSide.fileChooser.addChoosableFileFilter(lang.getFileFilter());
						}
					}
					if (!isHTMLFile) {
						thisSide.fileChooser.addChoosableFileFilter(DeltaFileChooser.HTML_FILE_FILTER);
					}
					thisSide.fileChooser.addChoosableFileFilter(DeltaFileChooser.XML_FILE_FILTER);
					thisSide.fileChooser.addChoosableFileFilter(DeltaFileChooser.ANY_XML_FILE_FILTER);
					thisSide.fileChooser.addChoosableFileFilter(DeltaFileChooser.XML_HTML_FILE_FILTER);
				}

				// Preselects the favoured filter added above; otherwise the chooser keeps its own
				// default.
				if (thisSideController.currentXMLLanguage != null) {
					thisSide.fileChooser.setFileFilter(thisSideController.currentXMLLanguage
					        .getFileFilter());
				} else if (isHTMLFile) {
					thisSide.fileChooser.setFileFilter(DeltaFileChooser.HTML_FILE_FILTER);
				}

				int option = thisSide.fileChooser.showOpenDialog(mainFrame);

				// Only CANCEL_OPTION aborts; every other result reads the selected file.
				switch (option) {
				case JFileChooser.CANCEL_OPTION:
					mainFrame.setStatusBarActiveMessage(this, false);
					return null;
				default:
					file = thisSide.fileChooser.getSelectedFile();
				}
			}

			// Passing closeIfError true means a failed load reopens the previous file.
			doOpenFile(file, false, true);

			return file;

		} else {
			mainFrame.setStatusBarActiveMessage(this, false);
			return null;
		}
	}

	/**
	 * file must not be null, because its absolute path is read at once. Loading runs
	 * asynchronously, and all outcome handling happens in finished.
	 */
	public void doOpenFile(File file, final boolean fileIsFromStartUpArgs, final boolean closeIfError) {
		thisSideController.disableActions(true);
		thisSideController.aSwitchToViewer.setSelected(true);

		// Captured before the load replaces the side's content, so the failure path can reopen it.
		final File oldFile = thisSide.deltaView.getFile();
		final File file1 = file;
		final String path = file.getAbsolutePath();

		// The type is set before the worker starts because construct picks the HTML or XML view
		// through getType().
		if (DeltaFileChooser.HTML_FILE_FILTER.accept(file)) {
			thisSideController.setTypeHTML();
		} else {
			thisSideController.setTypeXML();
		}
		thisSide.ensureSideIsVisible();

		SwingWorker worker = new SwingWorker() {
			@Override
            public Object construct() {
				try {
					// type 1 is HTML
					if (thisSideController.getType() == 1) {
						thisSide.htmlView.load(file1);
					} else {
						// The reader passes the document's doctype, which may be null, to
						// generate. Here it selects the XML language, falling back to the DTD
						// named by the system id resolved against the file. Returning it unchanged
						// keeps the doctype as written.
						DoctypeChangerReader reader=new DoctypeChangerReader(file1, new DoctypeGenerator() {
							@Override
							public Doctype generate(Doctype doctype) {
								if (!thisSideController.setCurrentXMLLanguageFromDocType(doctype, file1, true)) {
									// did not work - load dtd
									thisSideController.dtdHelper.loadDTDFile(FileUtils.toAbsoluteFilePath(doctype != null ? doctype.getSystemId() : null, file1));
								}
								// should not change doc type for xml files
								return doctype;
							}
						});
						thisSide.xmlView.load(file1, reader);
						// A changed doctype is saved at once, synchronously inside this worker.
						if (reader.isDoctypeChanged()) {
							thisSideController.aSave.doSaveFileInSameThread();
						}
					}
					// The other side learns the highest link ID in use, taking the process maximum
					// when a process is open.
					int highestDELTALinkID = thisSide.deltaView.getMaxDELTALinkID();
					if (MainController.currentProcess != null) {
						highestDELTALinkID = Math.max(highestDELTALinkID, MainController
						        .getProcessMaxLinkID());
					}
					otherSide.deltaView.setExternalMaxDELTALinkID(highestDELTALinkID);
				} catch (Throwable e) {
					// Any Throwable becomes an error text for finished instead of ending the
					// worker silently.
					System.err.println("\nCouldn't load file \"" + path + "\"!\n\n" + e.getMessage());
					e.printStackTrace();

					return "Couldn't load file \"" + path + "\"!\n\n" + e.getMessage();
				}

				return null;
			}

			@Override
            public void finished() {
				// null means success, and anything else is the error text returned by construct.
				Object result = get();

				if (result == null) {
					MainController.addRecentFile(MainController.recentXHTMLFiles, file1);
					thisSideController.buildRecentFilesMenus();
					otherSideController.buildRecentFilesMenus();

					// The directory menus are rebuilt only when addRecentFile returns true.
					if (MainController.addRecentFile(MainController.recentDirs, file1
					        .getParentFile()))
						MainController.buildRecentDirsMenus();

					thisSide.setFileNameLabel(file1);

					// Marks the DTD and XHTML source, text and report views for rebuilding from
					// the new content.
					thisSideController.textViewNeedsUpdateDTDSource = thisSideController.sourceViewNeedsUpdateDTDSource = thisSideController.sourceViewNeedsUpdateXHTMLSource = thisSideController.textViewNeedsUpdateXHTMLSource = thisSideController.sourceViewNeedsUpdateDTDReport = true;
					MainController.fileChanged(thisSideController.thisSideIndex);
				} else {

					// The failing file leaves the recent list, and menus are rebuilt only if it
					// was listed.
					if (MainController.recentXHTMLFiles.remove(file1)) {
						thisSideController.buildRecentFilesMenus();
						otherSideController.buildRecentFilesMenus();
					}

					// Clears this side's stored last file when it is the one that failed to load.
					if (path.equals(MainController.stateProperties
					        .getString(Preferences.KEY_LAST_FILE[thisSideController.thisSideIndex])))
						MainController.stateProperties
						        .putString(Preferences.KEY_LAST_FILE[thisSideController.thisSideIndex], "");

					// Files opened from start-up arguments fail without an error dialog.
					if (!fileIsFromStartUpArgs) {
						JOptionPane.showMessageDialog(mainFrame, result.toString(), "Error",
						        JOptionPane.ERROR_MESSAGE);
					}

					// Reopens the old file with no dialog and closeIfError false, so a second
					// failure closes the side instead of recursing again.
					if (closeIfError && oldFile != null) {
						doOpenFile(oldFile, true, false);
					} else {
						thisSideController.aClose.doCloseFile(false, false);
						thisSideController.unsetCurrentXMLLanguage();
					}
				}

				MainController.resetUndoManager(thisSideController.thisSideIndex);

				thisSideController.enableActions();

				// After a start-up open, the active side is restored from
				// "general.last.activeside", defaulting to 0.
				if (fileIsFromStartUpArgs) {
					MainController.setActiveSideIndex(MainController.stateProperties
					        .getInt("general.last.activeside", 0));
				} else {
					thisSideController.resetXMLTreeActions();
				}
				thisSide.deltaView.requestFocusInWindow();

				// Uses the outer action as the key, because plain this here would be the worker,
				// not the object that set the message.
				mainFrame.setStatusBarActiveMessage(XHTMLOpenFileAction.this, false);
				Log.trace("XHTMLOpenFileAction: finished loading " + file1);
			}
		};
		worker.start();
	}
}
