package at.ac.tuwien.asgaard.delta.gui.actions.xhtml;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.MainFrame;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.swing.SwingWorker;
import at.ac.tuwien.asgaard.util.Log;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Action to show a formatted view of the current file.
 * A formatted view includes an XHTML rendering (if possible, depending on the document type) or
 * an XML source view with syntax highlighting.
 *
 */
public class XHTMLViewShowFormattedSourceAction extends BothSidesAction 
{
	/**
	 * Creates a new Action to show a formatted view of the current file.
	 * 
	 * @param sideIndex	the side (index) on which this action applies
	 */
    public XHTMLViewShowFormattedSourceAction(int sideIndex) 
    {
        super(sideIndex, "Show Formatted Source", MainImages.HTML_VIEW_ICON);
        putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_F));
        putValue("LocalAcceleratorKey", KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0));
        putValue(SHORT_DESCRIPTION, "Show formatted source view");
        putValue("DescriptionHover", "Show syntax-highlighted source view.");
        putValue(LONG_DESCRIPTION, "Showing formatted source view ...");
        enabled = false;
    }
    

    protected void actionPerformed() 
    {
        MainFrame mainFrame = MainController.mainFrame;  
    	mainFrame.statusBar.setActiveMessageFrom(this);
        
        // enable the Formatted Source radio button which was probably
        // disabled until the file's content could be loaded
    	thisSideController.aSwitchToHTMLOutput.setEnabled(true);
    	thisSideController.aSwitchToHTMLOutput.setSelected(true);	
    	
    	// disable GoBack/GoForward menu items
    	thisSideController.aGoBack.setEnabled(false);
    	thisSideController.aGoForward.setEnabled(false);
    	
    	// update formatted source view in a new thread
    	Log.trace("before displaying syntax-highlighted source code");

        // placeholder text while the source is being generated
        thisSide.htmlOutput.setText("Showing the syntax-highlighted source of large XML/HTML " +
                                    "files may take a while ...");

        
        // create and start a new Thread to construct the file view
        new SwingWorker() 
        {
        	{
            	// set this class's ClassLoader as context ClassLoader of the thread
            	// creating the worker
	        	ClassLoader cl = XHTMLViewShowFormattedSourceAction.this.getClass().getClassLoader();
	        	// The initializer runs in the creating thread, normally the EDT, so it sets that
	        	// thread's context class loader, not the worker's.
	        	Thread.currentThread().setContextClassLoader(cl); 
            }
        	
        	public Object construct()
            {// code to be executed outside the EventDispatchThread
        		// Building highlighted source can be slow for large files, so this runs off the
        		// EDT behind the placeholder text.
        		thisSide.htmlOutput.setText(thisSide.deltaView.getSourceHTML());
        		return null;
            }
        
            // code to be executed inside the EventDispatchThread after the work is done
			// on a worker Thread
            public void finished()
            {
            	Log.trace("after displaying syntax-highlighted XML source");
            	
            	// Assumes the XML tree has a selected node; a null selection would throw here.
            	if (thisSideController.isTypeXML())
	            	thisSide.htmlOutput.scrollToReference(thisSide.xmlView.getSelectedTreeNode().getXPath());                
            	else
            		// move cursor to the top of the file
            		thisSide.htmlOutput.setCaretPosition(0);
            	
            	// update variables for efficiency
            	thisSideController.sourceViewNeedsUpdateXHTMLSource = false;
                
            	// update variable(s) to prevent a change in the DTD source view 
            	// which wouldn't be reflected in the XML source view
            	thisSideController.sourceViewNeedsUpdateDTDReport = true;
            	thisSideController.sourceViewNeedsUpdateDTDSource = true;
            	
            	// Clears the status message set at the start only after rendering, so it stays
            	// visible during the work.
            	mainFrame.statusBar.unsetActiveMessageFrom(XHTMLViewShowFormattedSourceAction.this);
            }
        }.start(); 
    }
}
