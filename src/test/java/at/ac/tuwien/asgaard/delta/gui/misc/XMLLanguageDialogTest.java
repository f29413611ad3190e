/*
 * Checks that the XML-language dialog refuses to save a language that has only a name and an
 * extension and no DTD: showDialog returns false and no file is written. showDialog does not
 * return until the dialog closes, so a separate thread drives the UI. That thread waits for the
 * properties window and fills its fields through the EditorTests helpers. It then presses OK,
 * disposes the warning and closes the dialog. The test is skipped on headless machines.
 */
package at.ac.tuwien.asgaard.delta.gui.misc;

import static at.ac.tuwien.asgaard.delta.gui.EditorTests.*;

import static org.junit.Assert.assertFalse;

import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.XmlLanguage;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The XML-language dialog: incomplete input is refused.
 */
public class XMLLanguageDialogTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void languageWithoutDtdIsNotSaved() throws Exception {
        // Skips the test where no display exists, since the dialog needs real windows.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        final XmlLanguage language = XmlLanguage.newInstance();
        language.setFile(new File(tmp.getRoot(), "x.lang"));
        final XMLLanguageDialog dialog = new XMLLanguageDialog(null, new ArrayList<XmlLanguage>());
        new Thread() {
            public void run() {
                try {
                    // The driver thread starts before showDialog, so it has to wait for the window
                    // to appear by name.
                    final Window languageDialog = waitForWindow("LanguagePropertiesDialog");
                    setText(languageDialog, "fieldName", "X");
                    setText(languageDialog, "fieldExt", ".x");
                    ok(languageDialog);
                    // The pause gives the refusal warning time to show before the open windows are
                    // swept.
                    Thread.sleep(500);
                    // refused: the warning is shown and the dialog stays; close both
                    for (Window w : Window.getWindows()) {
                        if (w.isShowing() && w != languageDialog) w.dispose();
                    }
                    // The close event is posted on the event thread, so the dialog handles it like
                    // a user closing the window, and showDialog can return.
                    SwingUtilities.invokeLater(() -> languageDialog.dispatchEvent(
                            new WindowEvent(languageDialog, WindowEvent.WINDOW_CLOSING)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
        // Array, so the anonymous Runnable can hand its result back to the test thread.
        final boolean[] saved = new boolean[1];
        // invokeAndWait runs showDialog on the event thread and blocks the test thread until it
        // returns.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                saved[0] = dialog.showDialog(language);
            }
        });
        assertFalse(saved[0]);
        // No file at the language's path shows that nothing was written.
        assertFalse(language.getFile().exists());
    }

    /**
     * Looks up the named text field on the dialog object and replaces its text.
     */
    private static void setText(Object dialog, String field, String text) throws Exception {
        ((JTextField) get(dialog, field)).setText(text);
    }
}
