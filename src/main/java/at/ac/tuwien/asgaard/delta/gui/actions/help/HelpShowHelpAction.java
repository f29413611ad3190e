/*
 * Opens the JavaHelp home page when the help libraries are present, and otherwise tells the user
 * which jar is missing.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.help;

import at.ac.tuwien.asgaard.delta.gui.actions.SimpleAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.delta.util.EnvironmentProperties;
import at.ac.tuwien.asgaard.util.JHelpUtils;

import java.awt.event.KeyEvent;

import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public final class HelpShowHelpAction extends SimpleAction {
  public HelpShowHelpAction() {
    super("Help", MainImages.HELP_ICON, 'H');
    this.putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
    this.putValue(SHORT_DESCRIPTION, "Help Topics");
    this.putValue("DescriptionHover", "Show the DELT/A-"
                  + "Manual in default browser.");
    this.putValue(LONG_DESCRIPTION, "Showing the DELT/A-"
                  + "Manual ...");
  }

  public void simpleActionPerformed() {
    // The availability flag is checked first, so JHelpUtils.getHelpBroker is reached only when the
    // flag reports JavaHelp present. A null broker is then reported as delta-help.jar missing.
    if (!EnvironmentProperties.isIsJhelpAvailable()) {
      JOptionPane.showMessageDialog(mainFrame, "jhelp.jar is missing!\n\nDownload DELT/A-Help "
            + "package or use user manual instead.", "DELT/A Help", JOptionPane.INFORMATION_MESSAGE);
    } else if (JHelpUtils.getHelpBroker() == null) {
      // A null broker is the only signal used for the second jar, and no other cause is
      // distinguished.
      JOptionPane.showMessageDialog(mainFrame, "delta-help.jar is missing!\n\nDownload DELT/A-Help "
            + "package or use user manual instead.", "DELT/A Help", JOptionPane.INFORMATION_MESSAGE);
    } else {
      JHelpUtils.showHelpHome();
    }
  }
}
