/*
 * Defines an action that opens the project's web site in the default browser through
 * BrowserControl, with no state and no dialog.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.help;

import at.ac.tuwien.asgaard.delta.gui.actions.SimpleAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.util.BrowserControl;

public final class HelpWWWOpenDELTASiteAction extends SimpleAction {
  public HelpWWWOpenDELTASiteAction() {
    super("DELT/A Web-Site", MainImages.WWW_ICON, 'W');
    this.putValue(SHORT_DESCRIPTION, "DELT/A site");
    this.putValue("DescriptionHover", "Open {appNameShortLong} site in (default browser).");
    this.putValue(LONG_DESCRIPTION, "Opening DELT/A site ...");
  }

  public void simpleActionPerformed() {
    // This root address also appears in the version check's error message, so moving the site
    // means updating both.
    BrowserControl.displayURL("http://www.delta-site.example/DELTA/");
  }
}
