package at.ac.tuwien.asgaard.delta.gui.actions.xhtml;

import at.ac.tuwien.asgaard.delta.gui.DeltaSideController;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.swing.selectable.RadioButtonAbstractAction;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;

/**
 * This class will switch to the HTML-Output.
 *
 */
public class XHTMLViewSwitchToHTMLOutputAction extends RadioButtonAbstractAction
{
    protected final DeltaSideController thisSideController;
    
    /**
     * Creates a new Action to switch to the HTML-Output.
     * 
     * @param thisSideController	the {@link at.ac.tuwien.asgaard.delta.gui.DeltaSideController 
     * 														DeltaSideController} of this side
     */
    public XHTMLViewSwitchToHTMLOutputAction (DeltaSideController thisSideController) 
    {
        super("HTML Output", MainImages.HTML_VIEW_ICON);
        this.thisSideController = thisSideController;
        putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_H));
        putValue("LocalAcceleratorKey", KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0));
        putValue(SHORT_DESCRIPTION, "Switch to HTML output");
        putValue("DescriptionHover", "Switch to HTML output.");
        // Stays disabled until the formatted-source action enables it after loading content.
        enabled = false;
    }
    

    public void stateChanged(ChangeEvent e) 
    { 
    	thisSideController.thisSide.switchToSimpleHTMLView();
		// Scrolling happens only if the content is already current; stale content is about to be
		// regenerated.
		if (!thisSideController.sourceViewNeedsUpdateXHTMLSource) 
		{
			// an XML source scrolls to the selected element, any other source gets the top position
            if (thisSideController.isTypeXML())
                thisSideController.thisSide.htmlOutput.scrollToReference(
                        										thisSideController.thisSide.xmlView
                        											.getSelectedTreeNode().getXPath());
            else
            	thisSideController.thisSide.htmlOutput.setCaretPosition(0);
		}    
        // History navigation applies only to the main view.
        thisSideController.aGoBack.setEnabled(false);
        thisSideController.aGoForward.setEnabled(false);
    }
}
