/*
 * Defines an action, fired by Ctrl+Alt+R, that hands the whole job to the main frame's refreshGUI.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.help;

import at.ac.tuwien.asgaard.delta.gui.actions.SimpleAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public final class HelpRefreshGUIAction extends SimpleAction {
  public HelpRefreshGUIAction() {
    super("Refresh GUI", MainImages.REFRESH_GUI_ICON, 'R');
    // The layout reset action uses this same key plus Shift, so changing either shortcut must keep
    // the two distinct.
    this.putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyEvent.CTRL_MASK
        | KeyEvent.ALT_MASK));
    this.putValue(SHORT_DESCRIPTION, "Refresh the user interface");
    this.putValue("DescriptionHover", "Try this, if the user interface does not look as it "
        + "should look.");
    this.putValue(LONG_DESCRIPTION, "Refreshing the user interface ...");
  }

  public void simpleActionPerformed() {
    mainFrame.refreshGUI();
  }
}
