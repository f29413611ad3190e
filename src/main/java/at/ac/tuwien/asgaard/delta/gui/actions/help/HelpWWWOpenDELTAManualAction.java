/*
 * Defines an action that opens the online manual in the default browser through BrowserControl. It
 * keeps no state and shows no dialog.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.help;

import at.ac.tuwien.asgaard.delta.gui.actions.SimpleAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.util.BrowserControl;

public final class HelpWWWOpenDELTAManualAction extends SimpleAction {
  public HelpWWWOpenDELTAManualAction() {
    super("DELT/A Online Manual", MainImages.WWW_HELP_ICON, 'M');
    this.putValue(SHORT_DESCRIPTION, "DELT/A Online Manual");
    this.putValue("DescriptionHover", "Open DELT/A Online Manual (in default browser).");
    this.putValue(LONG_DESCRIPTION, "Opening DELT/A Online Manual ...");
  }

  public void simpleActionPerformed() {
    // The manual address sits under the same site root used by the version check and the site
    // action.
    BrowserControl.displayURL("http://www.delta-site.example/DELTA/manual/");
  }
}
