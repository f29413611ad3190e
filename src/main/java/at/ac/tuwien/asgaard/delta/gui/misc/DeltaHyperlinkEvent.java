package at.ac.tuwien.asgaard.delta.gui.misc;

import java.awt.Point;
import java.util.SortedSet;

import javax.swing.event.HyperlinkEvent;

/**
 * A hyperlink event for DELTA (and GMT) links, which have no URL. It carries either a single
 * link ID or, for an anchor belonging to several links, the set of IDs and the location that was
 * clicked (so that listeners can offer a choice).
 */
public class DeltaHyperlinkEvent extends HyperlinkEvent {

    /**
     * The link ID; for a set of IDs, the first one.
     */
    public int deltaLinkID;

    /**
     * The sorted set of Integer link IDs, or null for a single ID.
     */
    public SortedSet deltaLinkIDs;

    /**
     * Where the link was clicked (only for a set of IDs), else null.
     */
    public Point clickedLocation;

    /**
     * The number prefix of a GMT link (selects a sibling file on the other side), 0 if none.
     */
    public int gmtLinkPrefix;

    public DeltaHyperlinkEvent(Object source, EventType type, int deltaLinkID) {
        this(source, type, deltaLinkID, 0);
    }

    public DeltaHyperlinkEvent(Object source, EventType type, int deltaLinkID, int gmtLinkPrefix) {
        // There is no URL. The description is the ID as text, e.g. "42". A gmtLinkPrefix of 0
        // means none.
        super(source, type, null, String.valueOf(deltaLinkID));
        this.deltaLinkID = deltaLinkID;
        this.gmtLinkPrefix = gmtLinkPrefix;
    }

    public DeltaHyperlinkEvent(Object source, EventType type, SortedSet deltaLinkIDs, Point clickedLocation) {
        // The description is the set's text, e.g. "[3, 7]". The set must hold Integers because
        // first() is cast. For a null or empty set, deltaLinkID stays 0.
        super(source, type, null, String.valueOf(deltaLinkIDs));
        this.deltaLinkIDs = deltaLinkIDs;
        this.clickedLocation = clickedLocation;
        if (deltaLinkIDs != null && !deltaLinkIDs.isEmpty()) {
            this.deltaLinkID = ((Integer) deltaLinkIDs.first()).intValue();
        }
    }
}
