/*
 * Shows an HTML report of the DTD referenced by the current XML document in this side's HTML
 * output pane. It switches the side to HTML output and enables back/forward. It rebuilds the
 * report only when the controller's sourceViewNeedsUpdateDTDReport flag is set; otherwise it just
 * clears its status message. A SwingWorker does the slow part in construct: it writes the report
 * to a file in FileUtils.currentDirFile unless that file already exists. Then finished loads
 * either the file or an error string into the pane. Finally it clears its own flag and marks the
 * DTD source and XHTML source views as stale.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.MainFrame;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.BothSidesAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.swing.SwingWorker;
import at.ac.tuwien.asgaard.util.FileUtils;
import at.ac.tuwien.asgaard.util.Log;
import at.ac.tuwien.asgaard.util.xml.XMLUtils;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;

import javax.swing.KeyStroke;

public class XMLViewShowDTDReportAction extends BothSidesAction {
	
	public XMLViewShowDTDReportAction(int sideIndex) {
		super(sideIndex, "DTD - Show Report", MainImages.HTML_VIEW_ICON); //$NON-NLS-1$

		putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_T));
		putValue("LocalAcceleratorKey", KeyStroke.getKeyStroke(KeyEvent.VK_F9, InputEvent.ALT_MASK)); //$NON-NLS-1$
		putValue(SHORT_DESCRIPTION, "Show DTD report view"); //$NON-NLS-1$
		putValue("DescriptionHover", "Show DTD-Report view."); //$NON-NLS-1$ //$NON-NLS-2$
		putValue(LONG_DESCRIPTION, "Showing DTD-Report view ..."); //$NON-NLS-1$
		enabled = false;
	}

	protected void actionPerformed() {
		final MainFrame thisMainFrame = MainController.mainFrame;
		// This status message is cleared in finished, or in the final else when no rebuild is
		// needed, so both paths remove it.
		thisMainFrame.statusBar.setActiveMessageFrom(this);
		
	    thisSideController.aSwitchToHTMLOutput.setEnabled(true);
	    thisSideController.aSwitchToHTMLOutput.setSelected(true);
	    thisSideController.aGoBack.setEnabled(true);
	    thisSideController.aGoForward.setEnabled(true);
	    
	    // When this flag is false, nothing is rebuilt and the pane keeps its content. The other
	    // DTD views set the flag to true after they replace the pane's content.
	    if (thisSideController.sourceViewNeedsUpdateDTDReport) {
			thisSide.htmlOutput.setBackground(Color.WHITE);
			thisSide.htmlOutput.setText("Showing HTML report of large or remote DTD files may take a while ..."); //$NON-NLS-1$
			
	        new SwingWorker() {
	    	    {
	    	        // Runs when the worker object is created, on the calling thread. It sets that
	    	        // thread's context class loader to the loader of this action, so
	    	        // class-loader-based lookups made later from that thread use it.
	    	        ClassLoader cl = XMLViewShowDTDReportAction.this.getClass().getClassLoader();
	    	        Thread.currentThread().setContextClassLoader(cl);
	    	    }
	    	    
	            public Object construct() {
	            	Log.trace("Constructing DTD-Report HTML file ..."); //$NON-NLS-1$

	                // A null URL means there is no usable DTD reference in the DOCTYPE. The
	                // returned String is shown as-is by finished.
	                URL dtdurl = thisSide.xmlView.getDTDURL();
	                
	                if (dtdurl == null) 
	                	return "No or bad DTD entry in DOCTYPE statement!"; //$NON-NLS-1$

	                // The file name is derived from the URL's path only, plus "-Report_tmp.html".
	                // DTDs whose paths give the same file name therefore share one report file.
	                File reportFile = new File(FileUtils.currentDirFile, FileUtils.getFileName(dtdurl.getPath()) + "-Report_tmp.html"); //$NON-NLS-1$

	                // if report file doesn't exist, create it
	                if (!reportFile.exists()) {
	                	// mark file as "delete on exit"
	                	reportFile.deleteOnExit();
	                	
		                // The writer is declared outside the try so the catch can close it before
		                // deleting the partly written file.
		                BufferedWriter writer = null;
		                try {
		                	writer = new BufferedWriter(new FileWriter(reportFile));
		                	XMLUtils.transformDTD2Report(dtdurl, writer);
						} catch (Exception e) {	// we could get a lot of exceptions here ...
							e.printStackTrace();
							if (writer != null) {
								try {
									writer.close();
								} catch (IOException ioe) {
									// ignored
								}
							}
							// The partial report is removed so the next run finds no file and
							// regenerates it, instead of reusing broken output.
							reportFile.delete();
		    	            // Returned as a String, so finished shows it with setText rather than
		    	            // loading it as a page.
		    	            return "<html><body>" + "Couldn't transform source code to HTML!" + "</body></html>"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						}
	                }
	                
	                // A file that already existed is returned without transforming again.
	                // deleteOnExit is registered only when the file is created in this run.
	                return reportFile;
	            }

	            public void finished() {
	            	Log.trace("Showing DTD-Report HTML file ..."); //$NON-NLS-1$
		            // The result is either a String (a message or error HTML) or the report File.
		            // Its type decides how it is displayed.
		            Object report = get();
		            if (report instanceof String)
		            	thisSide.htmlOutput.setText((String) report);
	            	else {
	            		try {
			            	// Loads the report through a file URL. An IOException here is
			            	// swallowed, and no error text is set.
			            	thisSide.htmlOutput.setPage(((File) report).toURI().toURL());
	            		} catch (IOException e) {
	            			// ignored
	            		}
	            	}
		            thisSide.htmlOutput.setCaretPosition(0);
		            
		            thisSideController.sourceViewNeedsUpdateDTDReport = false;
		            // A chained assignment that sets both flags to true, because the pane no
		            // longer holds those views.
		            thisSideController.sourceViewNeedsUpdateDTDSource = thisSideController.sourceViewNeedsUpdateXHTMLSource = true;
		            
		    		thisMainFrame.statusBar.unsetActiveMessageFrom(XMLViewShowDTDReportAction.this);
		            Log.trace("Finished Constructing & Showing DTD-Report HTML file."); //$NON-NLS-1$
	            }
	        }.start();
	    }
	    else
	    	thisMainFrame.statusBar.unsetActiveMessageFrom(this);
	}
}
