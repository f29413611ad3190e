/*
 * Defines an action that opens the research lab's home page in the default browser through
 * BrowserControl. It keeps no state and shows no dialog of its own.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.help;

import at.ac.tuwien.asgaard.delta.gui.actions.SimpleAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.util.BrowserControl;

public final class HelpWWWOpenAsgaardSiteAction extends SimpleAction {
  public HelpWWWOpenAsgaardSiteAction() {
    super("Home", MainImages.WWW_ASGAARD_ICON, 'H');
    this.putValue(SHORT_DESCRIPTION, "SRL site");
    this.putValue("DescriptionHover", "Open site of Sample Research Lab "
        + "(in default browser).");
    this.putValue(LONG_DESCRIPTION, "Opening Sample Research Lab site ...");
  }

  public void simpleActionPerformed() {
    // The address is fixed here, and no result from displayURL is checked.
    BrowserControl.displayURL("http://www.sample-lab.example/");
  }
}
