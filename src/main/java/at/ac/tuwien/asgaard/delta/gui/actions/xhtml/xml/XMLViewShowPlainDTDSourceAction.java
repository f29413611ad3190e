/*
 * Shows the raw text of the DTD referenced by the current XML document in this side's plain text
 * pane. After checking that the side holds XML, it switches to text output, disables back/forward
 * and shows a waiting message. A SwingWorker then reads the whole DTD from its URL into a
 * StringWriter, and finished puts the text into the pane. It uses the text-view flags,
 * textViewNeedsUpdateDTDSource and textViewNeedsUpdateXHTMLSource, which are separate from the
 * HTML pane's flags used by the other DTD actions.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.MainFrame;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.BothSidesAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.swing.SwingWorker;
import at.ac.tuwien.asgaard.util.FileUtils;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.URL;

import javax.swing.KeyStroke;

public class XMLViewShowPlainDTDSourceAction extends BothSidesAction {
	
	public XMLViewShowPlainDTDSourceAction(int sideIndex) {
		super(sideIndex, "DTD - Show Plain Source", MainImages.TEXT_VIEW_ICON); //$NON-NLS-1$

		putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_S));
		putValue("LocalAcceleratorKey", KeyStroke.getKeyStroke(KeyEvent.VK_F9, InputEvent.SHIFT_MASK)); //$NON-NLS-1$
		putValue(SHORT_DESCRIPTION, "Show DTD text source view"); //$NON-NLS-1$
		putValue("DescriptionHover", "Show plain text DTD source view."); //$NON-NLS-1$ //$NON-NLS-2$
		putValue(LONG_DESCRIPTION, "Showing plain text DTD source view ..."); //$NON-NLS-1$
		enabled = false;
	}

	protected void actionPerformed() {
		// On non-XML sides nothing happens and no status message is set.
		if (!thisSideController.isTypeXML())
			return;

		final MainFrame thisMainFrame = MainController.mainFrame;
		
		thisMainFrame.statusBar.setActiveMessageFrom(this);
		
	    thisSideController.aGoBack.setEnabled(false);
	    thisSideController.aGoForward.setEnabled(false);
	    thisSideController.aSwitchToTextOutput.setEnabled(true);
	    thisSideController.aSwitchToTextOutput.setSelected(true);
	    
		thisSide.textOutput.setText("Showing source of large or remote DTD files may take a while ..."); //$NON-NLS-1$
		
		// Unlike the HTML DTD actions, this worker does not set a context class loader; it only
		// reads from a URL stream.
		new SwingWorker() {
			public Object construct() {
				// Collects the whole DTD text in memory; it is returned only if reading finishes
				// without error.
				StringWriter sw = new StringWriter();
		        
		        try {
		        	URL dtdurl = thisSide.xmlView.getDTDURL();

		            // A null URL returns this message, so the pane shows it in place of the
		            // source.
		            if (dtdurl == null) 
		            	return "No or bad DTD entry in DOCTYPE statement!"; //$NON-NLS-1$
	                
                    InputStream is = dtdurl.openStream();
                    // The InputStreamReader is built without a charset, so the bytes are decoded
                    // with the platform default charset.
                    FileUtils.pipeReaderToWriter(new BufferedReader(new InputStreamReader(is)), sw);
                    is.close();
		        } catch (IOException e) {
		        	e.printStackTrace();
		        	// if something goes wrong ... we will return the following text
		        	return "Couldn't show source of associated DTD!"; //$NON-NLS-1$
		        }
		        
				return sw.toString();
		    }

			public void finished() {
				// Every value construct returns is a String, so this cast holds on all paths.
				thisSide.textOutput.setText((String) get());
				thisSide.textOutput.setCaretPosition(0);
				
	            thisSideController.textViewNeedsUpdateDTDSource = false;
	            // Only the XHTML text view is marked stale, because the text pane now holds the
	            // DTD source.
	            thisSideController.textViewNeedsUpdateXHTMLSource = true;
	            
				thisMainFrame.statusBar.unsetActiveMessageFrom(XMLViewShowPlainDTDSourceAction.this);
		    }
		}.start();
	}
}
