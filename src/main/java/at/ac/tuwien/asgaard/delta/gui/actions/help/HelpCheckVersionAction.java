/*
 * Checks whether a newer release exists by reading the first line of a remote version file and
 * comparing it with a version string fixed in this class. A match shows an information dialog. A
 * mismatch asks whether to open the download page through BrowserControl. All dialogs are parented
 * on the inherited mainFrame, and any failure during the check ends in one error dialog instead of
 * propagating.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.help;

import at.ac.tuwien.asgaard.delta.gui.actions.SimpleAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.util.BrowserControl;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import javax.swing.JOptionPane;

public final class HelpCheckVersionAction extends SimpleAction {
  public HelpCheckVersionAction() {
    super("Check for new DELT/A Version", MainImages.CHECK_FOR_NEW_VERSION_ICON, 'C');
    this.putValue(SHORT_DESCRIPTION, "Check for new Version of the DELT/A");
    this.putValue("DescriptionHover", "Check for new Version of the Document Exploration and "
        + "Linking Tool (with Addons).");
    this.putValue(LONG_DESCRIPTION, "Checking for new Version of the Document Exploration "
        + "and Linking Tool (with Addons) ...");
  }

  public void simpleActionPerformed() {
    try {
      final BufferedReader reader =
        new BufferedReader(new InputStreamReader(new URL(
            "http://www.delta-site.example/DELTA/delta.version").openStream()));
      // Only the first line is read, and nothing is trimmed, so stray spaces around the published
      // version make the strings differ.
      final String latestVersion = reader.readLine();

      System.out.println("Latest available version:  " + latestVersion);

      reader.close();

      // This must stay identical to what the remote file publishes for this release, because the
      // comparison below is exact string equality.
      final String currentVersion = "2.7.3.#452";
      if (currentVersion.equals(latestVersion)) {
        JOptionPane.showMessageDialog(mainFrame, "<html>Current version: <i>" + currentVersion
                + "</i>"
                + "<br>Latest available version: <i>" + latestVersion + "</i><hr>"
                + "You are currently using the most recent version.", "Check Version",
            JOptionPane.INFORMATION_MESSAGE);
      } else {
        // Any difference lands here, whether the remote line is newer, older or absent, since no
        // ordering of versions is computed.
        if (JOptionPane.showConfirmDialog(mainFrame, "<html>Current version: <i>" + currentVersion
                + "</i>" + "<br>Latest available version: <i>" + latestVersion + "</i><hr>"
                + "New version available!<p>Would you like to go to the "
                + "<b><i>DELT/A</i> download page</b>?",
            "Check Version", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE)
            == JOptionPane.YES_OPTION) {
          BrowserControl.displayURL("http://www.delta-site.example/DELTA/download/");
        }
      }
    } catch (final Throwable t) {
      // Throwable is caught, so network, URL, dialog and browser errors alike are logged to
      // standard error and reported in a single dialog.
      System.err.println("Couldn't check version:");
      t.printStackTrace(System.err);

      JOptionPane.showMessageDialog(mainFrame, "Couldn't retrieve latest available version from "
          + "\"http://www.delta-site.example/DELTA/\"!",
        "Check Version", JOptionPane.ERROR_MESSAGE);
    }
  }
}
