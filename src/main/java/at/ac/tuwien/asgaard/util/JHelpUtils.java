package at.ac.tuwien.asgaard.util;

import java.awt.Component;
import java.net.URL;

import javax.help.DefaultHelpBroker;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.SwingUtilities;

/**
 * Access to the JavaHelp help set ("delta.hs", shipped in delta-help.jar). Without a help set on
 * the class path there is no help broker.
 */
public final class JHelpUtils {

    /** The name of the help set searched on the class path. */
    public static final String HELP_SET_NAME = "delta.hs";

    private static HelpBroker helpBroker;
    /**
     * Set before loading, so a missing or failing help set is looked up only once. Later calls
     * just return null.
     */
    private static boolean initialized;

    private JHelpUtils() {
    }

    /**
     * Returns the help broker, or <code>null</code> if no help set can be found.
     */
    public static synchronized HelpBroker getHelpBroker() {
        if (!initialized) {
            initialized = true;
            try {
                final ClassLoader cl = JHelpUtils.class.getClassLoader();
                final URL url = HelpSet.findHelpSet(cl, HELP_SET_NAME);
                if (url != null) {
                    helpBroker = new HelpSet(cl, url).createHelpBroker();
                }
            } catch (Throwable t) {
                Log.error("Couldn't load help set: " + t);
                helpBroker = null;
            }
        }
        return helpBroker;
    }

    /** Shows the home page of the help. */
    public static void showHelpHome() {
        final HelpBroker hb = getHelpBroker();
        if (hb != null) {
            hb.setDisplayed(true);
        }
    }

    /**
     * Shows the help topic with the given id from within a modal dialog.
     */
    public static void showHelpOutOfModalDialog(String id, Component owner) {
        final HelpBroker hb = getHelpBroker();
        if (hb == null) {
            return;
        }
        try {
            if (id != null) {
                hb.setCurrentID(id);
            }
        } catch (Exception e) {
            // An unknown id is only logged. The help still opens at its current topic.
            Log.error("Unknown help id \"" + id + "\": " + e);
        }
        // a help window opened from a modal dialog must be a child of that dialog, or it stays
        // blocked behind it
        if (hb instanceof DefaultHelpBroker && owner != null) {
            ((DefaultHelpBroker) hb).setActivationWindow(SwingUtilities.getWindowAncestor(owner));
        }
        hb.setDisplayed(true);
    }
}
