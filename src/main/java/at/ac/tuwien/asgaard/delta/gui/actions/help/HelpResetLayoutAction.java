/*
 * Defines an action, fired by Ctrl+Alt+Shift+R and sharing the refresh icon, that hands the whole
 * job to the main frame's resetLayout.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.help;

import at.ac.tuwien.asgaard.delta.gui.actions.SimpleAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public final class HelpResetLayoutAction extends SimpleAction {
  public HelpResetLayoutAction() {
    super("Reset Layout", MainImages.REFRESH_GUI_ICON, 'L');
    // These are the refresh action's letter and modifiers plus Shift; dropping Shift would make
    // the two shortcuts collide.
    this.putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyEvent.CTRL_MASK
        | KeyEvent.ALT_MASK | KeyEvent.SHIFT_MASK));
    this.putValue(SHORT_DESCRIPTION, "Resets the GUI layout");
    this.putValue("DescriptionHover", "Resets the window size/position and splitpane "
        + "divider locations.");
    this.putValue(LONG_DESCRIPTION, "Resetting layout ...");
  }

  public void simpleActionPerformed() {
    mainFrame.resetLayout();
  }
}
