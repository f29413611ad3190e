package at.ac.tuwien.asgaard.util;

import java.awt.Desktop;
import java.io.File;
import java.net.URI;

/**
 * Shows a URL or a local file path in the system's default web browser.
 */
public final class BrowserControl {

    private BrowserControl() {
    }

    /**
     * Displays the given URL or file path in the default browser. Failures are reported on
     * standard error, nothing is thrown.
     */
    public static void displayURL(String url) {
        try {
            // Names isURL rejects, including drive-letter paths like "C:\x", are opened as files.
            // A malformed URL throws and is logged below.
            final URI uri = FileUtils.isURL(url) ? new URI(url) : new File(url).toURI();
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(uri);
            } else {
                Log.error("Couldn't display \"" + url + "\": no browser available.");
            }
        } catch (Exception e) {
            // Every failure, including a browser that refuses the URI, is only logged, so callers
            // get no signal.
            Log.error("Couldn't display \"" + url + "\": " + e);
        }
    }
}
