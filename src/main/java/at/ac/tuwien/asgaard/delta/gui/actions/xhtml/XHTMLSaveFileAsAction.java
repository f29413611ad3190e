/*
 * Saves the document shown on one side under a name the user picks in a save dialog. The dialog's
 * title, filter and start folder depend on the side's type and on whether an XML language is set.
 * The write runs on a SwingWorker thread while the side's actions are disabled. Back on the Swing
 * thread, finished() either updates labels, recent-file and recent-dir menus or shows the error,
 * and in both cases re-enables actions and clears the status message.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.delta.gui.misc.DeltaFileChooser;
import at.ac.tuwien.asgaard.swing.SwingWorker;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * Action to save the current file under a different file name.
 *
 */
public class XHTMLSaveFileAsAction extends BothSidesAction 
{
    /**
     * Creates a new Action to save the current file under a different file name.
     * 
     * @param sideIndex the side (index) on which this action applies
     */
    public XHTMLSaveFileAsAction(int sideIndex) 
    {
    	super(sideIndex, "Save As...", MainImages.SAVE_AS_ICON);
    	putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_A));
    	// Ctrl+Shift+S; the two masks are separate bits, so adding them gives the same value as
    	// OR-ing them.
    	putValue("LocalAcceleratorKey", KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK + ActionEvent.SHIFT_MASK));
    	putValue(SHORT_DESCRIPTION, "Save file as ");
        putValue("DescriptionHover", "Save the currently open file under a new name.");
        putValue(LONG_DESCRIPTION, "Saving file ...");
        // Starts disabled.
        enabled = false;
    }

    
    protected void actionPerformed()
    {
    	doSaveFileAs();
    }
    
    
    /**
     * Opens a file choosing dialog and saves the current file under the user
     * selected name.
     * 
     *
     */
    private void doSaveFileAs() 
    {
    	// update GUI
        mainFrame.setStatusBarActiveMessage(this, true);
        // Brings the main viewer to the front first, so the dialog opens over the view being
        // saved.
        thisSideController.aSwitchToViewer.setSelected(true);

        // show FileChoosingDialog
        thisSide.fileChooser.resetChoosableFileFilters();	
        // Type 1 takes the HTML dialog setup; every other type takes one of the XML setups below.
        if (thisSideController.getType() == 1)
        {
	        thisSide.fileChooser.setDialogTitle("Save HTML File as ...");
	        thisSide.fileChooser.setFileFilter(DeltaFileChooser.HTML_FILE_FILTER);
	        // Starts in the folder of the open file, so deltaView must already hold a file here.
	        thisSide.fileChooser.setCurrentDirectory(thisSide.deltaView.getFile().getParentFile());
        }
        else
        {
	        // With no XML language chosen, generic XML filters are used; otherwise the language
	        // supplies title, folder and filter.
	        if (thisSideController.currentXMLLanguage == null)
	        {
	            thisSide.fileChooser.setDialogTitle("Save XML File as ...");
	        	thisSide.fileChooser.setFileFilter(DeltaFileChooser.ANY_XML_FILE_FILTER);
            	// This second call leaves the XML filter as the current one.
            	thisSide.fileChooser.setFileFilter(DeltaFileChooser.XML_FILE_FILTER);
            	thisSide.fileChooser.setCurrentDirectory(thisSide.deltaView.getFile().getParentFile());
	        }
            else 
            {
            	thisSide.fileChooser.setDialogTitle("Save \"" + thisSideController.currentXMLLanguage.getName() + "\" XML File as ...");
            	// Starts in the folder of the language's own file, not the folder of the open
            	// document.
            	thisSide.fileChooser.setCurrentDirectory(thisSideController.currentXMLLanguage.getFile().getParentFile());
	        	thisSide.fileChooser.setFileFilter(thisSideController.currentXMLLanguage.getFileFilter());
            }
        }

        // Show a FileChooserDialog and wait for user input
        if (thisSide.fileChooser.showSaveDialog(mainFrame) == JFileChooser.APPROVE_OPTION) {
            // after that user has selected a file, save it in a new thread and
            // disable actions
        	thisSideController.disableActions(true);
        	// Read before saveAs runs, so the error text and the recent-files entry name the file
        	// that was open when the dialog closed.
        	final File oldFile = thisSide.deltaView.getFile();	
        	// These are final so the anonymous worker can capture them.
        	final File file = thisSide.fileChooser.getSelectedFile();
        	final String xmlFilePath = file.getAbsolutePath();
            new SwingWorker() {
                public Object construct() {
                    try {
                        thisSide.deltaView.saveAs(file);
                        return null;
                    }
                    catch (Throwable e) {
                        // Catching Throwable turns any failure into a returned message, so
                        // finished() always runs its cleanup.
                        System.err.println("\nCouldn't save file \"" 
                                            + oldFile + "\" to \"" + xmlFilePath + "\": ");
                        e.printStackTrace(System.err);
                        // A non-null result marks failure, and finished() shows this text in the
                        // error dialog.
                        return "Couldn't save file \"" 
	                        				+ oldFile + "\" to \"" + xmlFilePath + "\"!\n\n"
	                        				+ e.getMessage();
                    }
                }

                // on Swing Thread after file has been saved
                public void finished() {
                    // get() returns construct()'s result: null on success, or the error string.
                    final Object o = get();
                    if (o == null) {
                        // File saved
                        thisSide.setFileNameLabel(file);
                        // The file that was open before the save goes into the recent XHTML list,
                        // and both sides' menus are then rebuilt.
                        MainController.addRecentFile(MainController.recentXHTMLFiles, oldFile);
                        thisSideController.buildRecentFilesMenus();
                        otherSideController.buildRecentFilesMenus();
                        // The directory menus are rebuilt only when addRecentFile reports true.
                        if (MainController.addRecentFile(MainController.recentDirs,
                        			                         file.getParentFile()))
                            MainController.buildRecentDirsMenus();
                        MainController.fileChanged(thisSideController.thisSideIndex);
                    } else {
                        // Exception occurred while saving the new file
                        JOptionPane.showMessageDialog(mainFrame, o.toString(), "Error", 
                                                      JOptionPane.ERROR_MESSAGE);
                    }
                    // Runs on both outcomes to undo the disableActions call made before the worker
                    // started.
                    thisSideController.enableActions();
                    // Inside the anonymous worker, plain this would be the worker, so the action
                    // is named explicitly to match the earlier setStatusBarActiveMessage call.
                    mainFrame.setStatusBarActiveMessage(XHTMLSaveFileAsAction.this, false);
                    thisSide.deltaView.requestFocusInWindow();
                }
            }.start();
        }
        else {
	        // user cancelled the dialog
        	mainFrame.setStatusBarActiveMessage(this, false);
        	// On cancel nothing was disabled, so only the status message and focus are restored.
        	thisSide.deltaView.requestFocusInWindow();
        }
    }

}
