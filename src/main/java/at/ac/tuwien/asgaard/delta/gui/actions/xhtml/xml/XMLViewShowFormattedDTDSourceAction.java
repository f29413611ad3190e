/*
 * Shows the DTD referenced by the current XML document as syntax-highlighted HTML in this side's
 * HTML output pane. It returns at once unless the side holds XML. It then switches to HTML output
 * with back/forward disabled and puts a waiting message in the pane. A SwingWorker gets the DTD
 * URL and converts the source with XMLUtils.transformDTD2Src; finished shows the resulting string
 * and updates the view flags. Unlike the report action, it rebuilds the output on every run.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.MainFrame;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.BothSidesAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.swing.SwingWorker;
import at.ac.tuwien.asgaard.util.xml.XMLUtils;

import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.KeyStroke;

public class XMLViewShowFormattedDTDSourceAction extends BothSidesAction {
	
	public XMLViewShowFormattedDTDSourceAction(int sideIndex) {
		super(sideIndex, "DTD - Show Formatted Source", MainImages.HTML_VIEW_ICON); //$NON-NLS-1$

		putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_T));
		putValue("LocalAcceleratorKey", KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0)); //$NON-NLS-1$
		putValue(SHORT_DESCRIPTION, "Show formatted DTD source"); //$NON-NLS-1$
		putValue("DescriptionHover", "Show syntax-highlighted DTD source."); //$NON-NLS-1$ //$NON-NLS-2$
		putValue(LONG_DESCRIPTION, "Showing syntax-highlighted DTD source ..."); //$NON-NLS-1$
		enabled = false;
	}

	protected void actionPerformed() {
		// The guard returns before the status bar is touched, so no status message is left set for
		// non-XML sides.
		if (!thisSideController.isTypeXML())
			return;
			
		final MainFrame thisMainFrame = MainController.mainFrame;
		
		thisMainFrame.statusBar.setActiveMessageFrom(this);
		
	    thisSideController.aSwitchToHTMLOutput.setEnabled(true);
	    thisSideController.aSwitchToHTMLOutput.setSelected(true);
	    // Back and forward are disabled here, while the report view, which loads a page, enables
	    // them.
	    thisSideController.aGoBack.setEnabled(false);
	    thisSideController.aGoForward.setEnabled(false);
	    
		thisSide.htmlOutput.setText("Showing syntax-highlighted source (HTML) of large or remote DTD files may take a while ..."); //$NON-NLS-1$
		
        new SwingWorker() {
    	    {
    	        // The same context-class-loader setup as in the report action, done when the
    	        // worker object is created.
    	        ClassLoader cl = XMLViewShowFormattedDTDSourceAction.this.getClass().getClassLoader();
    	        Thread.currentThread().setContextClassLoader(cl);
    	    }
    	    
            public Object construct() {
            	URL dtdurl = thisSide.xmlView.getDTDURL();

	            if (dtdurl == null) 
	            	return "No or bad DTD entry in DOCTYPE statement!"; //$NON-NLS-1$
                
                // Must return a String, because finished casts get() to String.
                return XMLUtils.transformDTD2Src(dtdurl);
            }

            public void finished() {
            	// Both the null-URL message and the converted source arrive here as Strings.
            	thisSide.htmlOutput.setText((String) get());
	            thisSide.htmlOutput.setCaretPosition(0);
	            
	            thisSideController.sourceViewNeedsUpdateDTDSource = false;
	            // A chained assignment: the HTML pane now holds the formatted source, so the
	            // report and XHTML source views are marked as needing a rebuild.
	            thisSideController.sourceViewNeedsUpdateDTDReport = thisSideController.sourceViewNeedsUpdateXHTMLSource = true;
	    			    
				thisMainFrame.statusBar.unsetActiveMessageFrom(XMLViewShowFormattedDTDSourceAction.this);
            }
        }.start();
	}
}
