/*
 * Radio-button action that brings a side's main viewer to the front when its state changes. It
 * also re-enables that side's back and forward actions, which the output-view actions turn off.
 * The setType methods relabel it as tree view, HTML browser or generic main view to suit the
 * loaded document.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml;

import at.ac.tuwien.asgaard.delta.gui.DeltaSideController;
import at.ac.tuwien.asgaard.delta.gui.GUIConstants;
import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.swing.selectable.RadioButtonAbstractAction;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;

/**
 * Action to switch to the main view.
 *
 */
public class XHTMLSwitchToViewerAction extends RadioButtonAbstractAction 
									   implements GUIConstants
{
    /**
     * The side's controller, which supplies the back/forward actions and the side panel that is
     * switched.
     */
    protected final DeltaSideController thisSideController;
    
    /**
     * Creates a new Action to switch to the main view.
     * 
     * @param thisSideController	the {@link at.ac.tuwien.asgaard.delta.gui.DeltaSideController 
     * 														DeltaSideController} of this side
     */
    public XHTMLSwitchToViewerAction (DeltaSideController thisSideController) 
    {
        super("Main View", MainImages.VIEW_ICON);
        this.thisSideController = thisSideController;
        putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_V));
        // F5 with no modifier keys.
        putValue("LocalAcceleratorKey", KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
        putValue(SHORT_DESCRIPTION, "Switch to main view");
        putValue("DescriptionHover", "Switch to main view.");
        // Starts selected, so the main view is the initial choice among the side's view radio
        // actions.
        selected = true;
    }


    /* (non-Javadoc)
     * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
     */
    public void stateChanged(ChangeEvent e) 
    {
    	// The output-view switches disable back and forward; returning to the viewer turns both on
    	// again.
    	thisSideController.aGoBack.setEnabled(true);
    	thisSideController.aGoForward.setEnabled(true);
    	thisSideController.thisSide.switchToViewer();
        // Each switch pops one status-bar message.
        MainController.mainFrame.statusBar.popMessage(); //remove the waiting message
    }

    public void setTypeXML() 
    {
        // Renames the action and swaps icon, mnemonic and texts for XML documents.
        putValue(NAME, "XML Editor");
        putValue(SMALL_ICON, MainImages.TREE_VIEW_ICON);
        putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_X));
		putValue(SHORT_DESCRIPTION, "Switch to tree view");
        putValue("DescriptionHover", "Switch to tree view.");
        putValue(LONG_DESCRIPTION, "Switching to tree view ...");
    }

    /**
     * Same as setTypeXML, but for the HTML browser view.
     */
    public void setTypeHTML() 
    {
        putValue(NAME, "HTML Browser");
        putValue(SMALL_ICON, MainImages.HTML_VIEW_ICON);
        putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_H));
        putValue(SHORT_DESCRIPTION, "Switch to browser view");
        putValue("DescriptionHover", "Switch to HTML browser view.");
        putValue(LONG_DESCRIPTION, "Switching to HTML browser view ...");
    }

    /**
     * Restores the constructor's labels; LONG_DESCRIPTION is left as the last setType call set it.
     */
    public void setTypeEmpty()
    {
        putValue(NAME, "Main View");
        putValue(SMALL_ICON, MainImages.VIEW_ICON);
        putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_V));
        putValue(SHORT_DESCRIPTION, "Switch to main view");
        putValue("DescriptionHover", "Switch to main view.");
    }
}
