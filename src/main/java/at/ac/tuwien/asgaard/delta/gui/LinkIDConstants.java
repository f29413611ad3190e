package at.ac.tuwien.asgaard.delta.gui;

/**
 * Special link IDs. Real DELTA link IDs start at 1, so both values stay below 1.
 */
public final class LinkIDConstants {

    /**
     * The node or anchor is not a link.
     */
    public static final int _NO_LINK = -1;

    /**
     * The node or anchor is a link, but its ID is missing or invalid.
     */
    public static final int _BAD_LINK = -2;

    /**
     * Callers test for a real link with "ID < 1", so any new special ID must also stay at 0 or
     * below.
     */
    private LinkIDConstants() { /* constants only */ }
}
