package at.ac.tuwien.asgaard.util;

import at.ac.tuwien.asgaard.delta.util.GlobalConstants;

/**
 * Minimal logging: trace messages are printed to standard out only when debugging is switched on
 * (<code>-Ddebug=true</code>); errors always go to standard error.
 */
public final class Log {

    private Log() {
    }

    /**
     * The caller builds the message even when debugging is off.
     */
    public static void trace(String message) {
        if (GlobalConstants.DEBUG) {
            System.out.println(message);
        }
    }

    public static void error(String message) {
        System.err.println(message);
    }
}
