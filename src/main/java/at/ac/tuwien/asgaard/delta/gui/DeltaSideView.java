/*
 * Declares one side of the main window, adding to DeltaView's file operations the side's document
 * state and listeners, numbered DELTA links, highlighting and search, and a few component calls.
 * Link IDs are plain ints; real IDs start at 1 and the special values are in LinkIDConstants.
 * Links pair parts of this side's document with parts of the other side's.
 */
package at.ac.tuwien.asgaard.delta.gui;

import java.awt.Color;
import java.util.Collection;
import java.util.Set;

import javax.swing.event.ChangeListener;
import javax.swing.event.UndoableEditListener;

import org.w3c.dom.Node;

/**
 * A view of one side of the main window (XML tree or HTML): a document whose parts can be
 * linked with the document on the other side by numbered DELTA links.
 */
public interface DeltaSideView extends DeltaView {

    // --- state of the document ---

    boolean contentHasChanged();

    void contentHasChanged(boolean contentHasChanged);

    String getSourceHTML();

    String getSourcePlain();

    String getDTDURLString();

    Node getSelectedNode();

    String getSelectedText();

    void addChangeListener(ChangeListener l);

    void removeChangeListener(ChangeListener l);

    void addUndoableEditListener(UndoableEditListener l);

    void removeUndoableEditListener(UndoableEditListener l);

    /**
     * Takes a set of preference keys, the same type PreferencesDialog.getChangedProperties()
     * returns.
     */
    void refetchProperties(Set<String> changedProperties);

    void storeProperties();

    // --- DELTA links ---

    boolean getLinkMode();

    void setLinkMode(boolean linkMode);

    boolean acceptsNewDELTALink(boolean first, boolean second);

    void insertNewDELTALink(int linkID);

    int getCurrentDELTALinkID(boolean flag);

    boolean containsDELTALink(int linkID);

    int getDELTALinkCount(int linkID);

    String getDELTALinkContext(int linkID);

    /**
     * Unlike getSelectedLinkIDs, this returns a raw Set, so callers must cast its elements
     * themselves.
     */
    Set getAllLinkIDs();

    Set<Integer> getSelectedLinkIDs();

    int getMaxDELTALinkID();

    void setExternalMaxDELTALinkID(int externalMaxLinkID);

    Set<Integer> synchronizeSelectedDELTALinks(int linkID);

    void jumpToDELTALink(int linkID);

    boolean removeDELTALink(int linkID);

    void removeDELTALinks(Set<Integer> linkIDs);

    void removeDELTALinksFromCollection(Collection<Integer> linkIDs, boolean flag);

    // --- highlighting and searching ---

    void highlightDELTALinks(Collection<Integer> linkIDs);

    void highlightAllDELTALinks();

    void highlightSameDELTALinks();

    void highlightDeadDELTALinks(Collection<Integer> linkIDs);

    void removeHighlights();

    void jumpToNextHighlight();

    void jumpToPreviousHighlight();

    void findNext();

    void findPrevious();

    boolean canSearchAgain();

    void searchAgain(boolean flag);

    // --- the component ---

    void setEnabled(boolean enabled);

    boolean requestFocusInWindow();

    void setBackground(Color color);

    void repaint();

}
