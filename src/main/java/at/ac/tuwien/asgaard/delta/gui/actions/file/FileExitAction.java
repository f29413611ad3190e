/*
 * Quits the application once changed files have been handled, saving preferences before the JVM
 * exits. Ctrl+Q and the action share quit(), while savePreferencesAndQuit exits without checking
 * for changes.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.file;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.actions.SimpleAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * Exits the application.
 */
public class FileExitAction extends SimpleAction {

    public FileExitAction() {
        super("Exit", MainImages.EXIT_ICON, 'X',
                "Quit the application",
                "Close all open files and quit the application.",
                "Closing the application ...");
        putValue(ACCELERATOR_KEY,
                KeyStroke.getKeyStroke(KeyEvent.VK_Q, KeyEvent.CTRL_MASK));
    }

    protected void simpleActionPerformed() {
        quit();
    }

    public void quit() {
        // Quit only if changed files were handled successfully
        if (MainController.saveChangedFiles(true)) {
            savePreferencesAndQuit();
        }
    }

    /**
     * Saves preferences and ends the JVM with status 0, without checking for unsaved files; quit()
     * calls it only after that check succeeds.
     */
    public void savePreferencesAndQuit() {
        MainController.savePreferences();
        System.exit(0);
    }
}
