package at.ac.tuwien.asgaard.delta.gui.actions.xhtml;

import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.util.BrowserControl;
import at.ac.tuwien.asgaard.util.FileUtils;
import at.ac.tuwien.asgaard.util.Log;

import java.awt.event.KeyEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import javax.swing.JOptionPane;

/**
 * Action to display the HTML output in a separate Browser window.
 *
 */
public class XHTMLShowHTMLSourceInBrowserAction extends SimpleBothSidesAction 
{
	/**
	 * Creates a new Action to display the HTML output in a separate Browser window.
	 * 
	 * @param sideIndex	the side (index) on which this action applies
	 */
    public XHTMLShowHTMLSourceInBrowserAction(int sideIndex) 
    {
        super(sideIndex, "Show in Browser", MainImages.WWW_ICON);
        putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_B));
        putValue(SHORT_DESCRIPTION, "Show source in browser");
        putValue("DescriptionHover", "Show in system-default browser.");
        enabled = false;
    }

    
    protected void simpleActionPerformed() 
    {
        try {
            // create a temporary HTML file to show in a web browser
            File htmlTmpFile = File.createTempFile("temp", ".html", FileUtils.currentDirFile);
            // The temp file lands in FileUtils.currentDirFile, not the system temp directory.
            Writer out = new BufferedWriter(new FileWriter(htmlTmpFile));
            thisSide.htmlOutput.write(out);
            out.flush();
            // The writer is closed before the browser opens the file, so the file is complete when
            // it is read.
            out.close();
            // try to display the temp HTML file in a web browser
            BrowserControl.displayURL(htmlTmpFile.getAbsolutePath());
            //delete file on exit
            htmlTmpFile.deleteOnExit();
        }
        catch (IOException e) {
        	// Only IOException is caught; other exceptions from htmlOutput.write or BrowserControl
        	// propagate to the caller.
        	Log.error("Couldn't open temp file in Browser: " + e.toString());
            JOptionPane.showMessageDialog(thisSide, 
    				                      "Couldn't open temp file in Browser: " + e.toString(), 
    				                      "I/O Error", JOptionPane.ERROR_MESSAGE);
        }
    }
}
