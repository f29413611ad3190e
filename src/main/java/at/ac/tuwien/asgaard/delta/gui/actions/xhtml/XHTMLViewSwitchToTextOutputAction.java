/*
 * Radio-button action that shows a side's plain-source view when its state changes and disables
 * that side's back and forward actions while it is shown.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml;

import at.ac.tuwien.asgaard.delta.gui.DeltaSideController;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.swing.selectable.RadioButtonAbstractAction;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;

/**
 * This class will switch to the Text-Output.
 *
 */
public class XHTMLViewSwitchToTextOutputAction extends RadioButtonAbstractAction
{
    /**
     * Controller of the side whose view is switched and whose navigation actions are changed.
     */
    protected final DeltaSideController thisSideController;
    
    /**
     * Creates a new Action to switch to the Text-Output.
     * 
     * @param thisSideController	the {@link at.ac.tuwien.asgaard.delta.gui.DeltaSideController 
     * 														DeltaSideController} of this side
     */
    public XHTMLViewSwitchToTextOutputAction (DeltaSideController thisSideController) 
    {
        super("Text Output", MainImages.TEXT_VIEW_ICON);
        this.thisSideController = thisSideController;
        putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_T));
        putValue("LocalAcceleratorKey", KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0));
        putValue(SHORT_DESCRIPTION, "Switch to plain text view");
        putValue("DescriptionHover", "Switch to plain text view.");
        // Starts disabled until enabled from elsewhere.
        enabled = false;
    }
    

    public void stateChanged(ChangeEvent e) 
    { 
    	// Unlike the HTML-output switch, no scroll or caret position is set here.
    	thisSideController.thisSide.switchToPlainSourceView();
    	thisSideController.aGoBack.setEnabled(false);
    	thisSideController.aGoForward.setEnabled(false);
    }
}
