/*
 * Starts the editor by initialising the main controller with a default Preferences, a state
 * Preferences, and the first argument as the file to open if one is given; startApp then runs it.
 */
package at.ac.tuwien.asgaard.delta;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.util.Preferences;

/**
 * Starts the document editor: java at.ac.tuwien.asgaard.delta.Delta [file]
 */
public final class Delta {

    public static void main(String[] args) throws Throwable {
        MainController.init(new Preferences(),
                new Preferences(Preferences.STATE_PROPERTIES_FILE, false, true),
                args.length > 0 ? args[0] : null);
        MainController.startApp();
    }
}
