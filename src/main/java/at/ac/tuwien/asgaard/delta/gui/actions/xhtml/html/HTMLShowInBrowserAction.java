/*
 * Action that opens the HTML file of its side in the system's default browser by passing the HTML
 * view's file path to BrowserControl.displayURL.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml.html;

import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.SimpleBothSidesAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.util.BrowserControl;

import java.awt.event.KeyEvent;

import javax.swing.Action;

@SuppressWarnings("serial")
public class HTMLShowInBrowserAction extends SimpleBothSidesAction
{
    public HTMLShowInBrowserAction (int side) {
        super(side, "Show in Browser", MainImages.WWW_ICON);

        putValue (Action.MNEMONIC_KEY, new Integer (KeyEvent.VK_B));
        putValue (Action.SHORT_DESCRIPTION, "Show HTML file in browser");
        putValue ("DescriptionHover", "Show current HTML file in system-default browser.");

        // Starts disabled; enabling is left to code outside this class.
        enabled = false;
    }

    protected void simpleActionPerformed () {
        BrowserControl.displayURL(thisSide.htmlView.getFilePath());
    }
}
