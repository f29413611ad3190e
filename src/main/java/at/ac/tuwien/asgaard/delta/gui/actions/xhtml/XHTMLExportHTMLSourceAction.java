/*
 * Writes the content of this side's HTML output view to a file the user picks in a save dialog.
 * Its work runs inside the SimpleBothSidesAction wrapper, so the status bar is handled there.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml;

import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.delta.gui.misc.DeltaFileChooser;
import at.ac.tuwien.asgaard.util.Log;

import java.awt.event.KeyEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class XHTMLExportHTMLSourceAction extends SimpleBothSidesAction {
    /**
     * Built on first use and then kept, so later exports reuse the same chooser with its HTML
     * filter and the directory it was last left in.
     */
    private JFileChooser fileChooser;


    public XHTMLExportHTMLSourceAction(final int sideIndex) {
        super(sideIndex, "Export HTML source to File...", MainImages.SAVE_AS_ICON);
        putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_E));
        putValue(Action.SHORT_DESCRIPTION, "Export HTML source content to file");
        putValue("DescriptionHover",
                "Export content of HTML source view to file.");
        enabled = false;
    }

    protected void simpleActionPerformed() {
        if (fileChooser == null) {
            fileChooser = new DeltaFileChooser("Save HTML source...");
            fileChooser.setFileFilter(DeltaFileChooser.HTML_FILE_FILTER);
        }
        final int returnVal = fileChooser.showSaveDialog(thisSide);
        // Cancelling, or any result other than APPROVE_OPTION, writes nothing.
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            final File saveFile = fileChooser.getSelectedFile();
            Writer writer;
            try {
                // FileWriter replaces any existing file at that path and encodes with the platform
                // default charset.
                writer = new BufferedWriter(new FileWriter(saveFile));
                thisSide.htmlOutput.write(writer);
                writer.flush();
                writer.close();
            } catch (final IOException ioe) {
                Log.error("Couldn't save HTML source to \"" + saveFile + "\": " + ioe.toString());
                JOptionPane.showMessageDialog(thisSide,
                        "Couldn't save HTML source to \"" + saveFile + "\": " + ioe.toString(),
                        "I/O Error",
                        JOptionPane.ERROR_MESSAGE);
            }
        }
    }
}
