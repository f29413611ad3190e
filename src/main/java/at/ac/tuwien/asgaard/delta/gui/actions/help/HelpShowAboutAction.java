/*
 * Shows an About dialog made of a logo image with four centred text lines painted over it,
 * followed by an author and contact label. The action creates the dialog on first use and reuses
 * that instance afterwards. Because of that reuse, the line positions cached during its first
 * paint persist across showings. Each line is centred by measuring its width in the font it will
 * be drawn with.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.help;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.actions.SimpleAction;
import at.ac.tuwien.asgaard.delta.gui.images.LazyResourceLoader;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.swing.AbstractInputDialog;

import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

public final class HelpShowAboutAction extends SimpleAction {
  private static class AboutDialog extends AbstractInputDialog {
    public AboutDialog() {
      super(MainController.mainFrame, "About DELT/A", false, false, false,
          380, 330, 380, 330, 380, 330, "Close");
    }

    // x offsets of the centred text lines, computed on the first paint
    private int xLine1 = -1;
    private int xLine2 = -1;
    private int xLine3 = -1;
    private int xLine4 = -1;

    protected Component createMainComponent() {
      final JPanel panel = new JPanel();
      panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
      final JLabel label = new JLabel(LazyResourceLoader.getIcon("at/ac/tuwien/asgaard/delta/"
            + "gui/misc/images/SplashWindow.gif")) {
        public void paint(final Graphics g) {
          // The logo is painted first so the text lands on top of it, and the antialiasing hint is
          // set afterwards so it applies only to the overlaid strings.
          super.paint(g);

          ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
            RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

          final Font origFont = g.getFont();

          if (xLine1 == -1) {
            xLine1 = (int) (
                (380.0 - g.getFontMetrics().getStringBounds(
                    "DELT/A v2.7.3 #452 (27.04.2006)", g).getWidth())
                / 2.0
            );
          }
          // The y values 18, 162, 178 and 198 are text baselines within the label.
          g.drawString("DELT/A v2.7.3 #452 (27.04.2006)", xLine1, 18);

          // The font is switched before measuring, so the cached offset matches the bold glyphs
          // actually drawn.
          g.setFont(origFont.deriveFont(Font.BOLD));

          if (xLine2 == -1) {
            xLine2 = (int) (
                (380.0 - g.getFontMetrics().getStringBounds(
                    "- Document Exploration and Linking Tool (with Addons) -", g).getWidth())
                / 2.0
            );
          }
          g.drawString("- Document Exploration and Linking Tool (with Addons) -",
                       xLine2, 162);

          g.setFont(origFont.deriveFont(Font.ITALIC));

          if (xLine3 == -1) {
            xLine3 = (int) (
                (380.0 - g.getFontMetrics().getStringBounds(
                    "formerly known as \"Guideline Markup Tool (GMT)\"", g).getWidth())
                / 2.0
            );
          }
          g.drawString("formerly known as \"Guideline Markup Tool (GMT)\"", xLine3, 178);

          // The last line uses the original font again, which also leaves the Graphics with the
          // font it arrived with.
          g.setFont(origFont);

          if (xLine4 == -1) {
            xLine4 = (int) (
                (380.0 - g.getFontMetrics().getStringBounds("Sample Research Lab, "
                    + "Sample University", g).getWidth())
                / 2.0
            );
          }
          g.drawString("Sample Research Lab, Sample University", xLine4, 198);
        }
      };
      label.setToolTipText("Logo created by John D.");
      panel.add(label);
      panel.add(new JLabel("<html>by <i>Jane Doe</i><br>"
              + "www: <i>http://www.delta-site.example/DELTA/</i><br>"
              + "email: <i>author@delta-site.example</i>"));
      return panel;
    }
  }

  private AboutDialog aboutDialog;

  public HelpShowAboutAction() {
    super("About", MainImages.ABOUT_ICON, 'A');
    this.putValue(SHORT_DESCRIPTION, "About DELT/A");
    this.putValue("DescriptionHover", "Shows information about "
        + "Document Exploration and Linking Tool (with Addons).");
    this.putValue(LONG_DESCRIPTION, "Information about "
        + "Document Exploration and Linking Tool (with Addons) ...");
  }

  public void simpleActionPerformed() {
    if (aboutDialog == null) {
      aboutDialog = new AboutDialog();
    }
    aboutDialog.showDialog();
  }
}
