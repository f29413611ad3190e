package at.ac.tuwien.asgaard.delta.gui.actions.xhtml;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.MainFrame;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/**
 * Action to show a plain source view of the current file.
 *
 */
public class XHTMLViewShowPlainSourceAction extends BothSidesAction 
{
	/**
	 * Creates a new Action to show a plain source view of the current file.
	 * 
	 * @param sideIndex	the side (index) on which this action applies
	 */
    public XHTMLViewShowPlainSourceAction(int sideIndex) 
    {
        super(sideIndex, "Show Plain Source", MainImages.TEXT_VIEW_ICON);
        putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_S));
        putValue("LocalAcceleratorKey", KeyStroke.getKeyStroke(KeyEvent.VK_F8, ActionEvent.SHIFT_MASK));
        putValue(SHORT_DESCRIPTION, "Show plain source view");
        putValue("DescriptionHover", "Show plain-text source view.");
        putValue(LONG_DESCRIPTION, "Showing plain-text source view ...");
        enabled = false;
    }
    

    protected void actionPerformed() 
    {
        MainFrame mainFrame = MainController.mainFrame;
        mainFrame.statusBar.setActiveMessageFrom(this);
        
    	// enable the Plain Source radio button which was probably
        // disabled until the file's content could be loaded
    	thisSideController.aSwitchToTextOutput.setEnabled(true);
    	thisSideController.aSwitchToTextOutput.setSelected(true);
    	
        // disable GoBack/GoForward menu items
    	thisSideController.aGoBack.setEnabled(false);
    	thisSideController.aGoForward.setEnabled(false);
    	
    	// update plain source view in the EDT
        SwingUtilities.invokeLater(new Runnable()
                                   {     
                 						public void run()
                 						{
                                            thisSide.textOutput.setText(thisSide.deltaView.getSourcePlain());
                                            thisSide.textOutput.setCaretPosition(0);

                                            // update variable(s) for efficiency
                                            thisSideController.textViewNeedsUpdateXHTMLSource = false;
                                        
                                            // update variable(s) to prevent a change in the DTD source view 
                		                	// which wouldn't be reflected in the XML source view 
                		                	// (only if Plain Source view is displayed)
                		                	thisSideController.textViewNeedsUpdateDTDSource = true;
                                    
                                            // Clears the status message from the start only after
                                            // the text is in place.
                                            mainFrame.statusBar.unsetActiveMessageFrom(
                                            										XHTMLViewShowPlainSourceAction.this);
                 						}
                 					});
        //program flow continues in above block
    }
}
