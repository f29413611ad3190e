/*
 * Passes the complete set of link IDs from the opposite side's view to this side's view, which
 * does the highlighting. Both sides are read, but only this side's view is changed.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml;

import at.ac.tuwien.asgaard.delta.gui.images.MainImages;

import java.awt.event.KeyEvent;

import javax.swing.Action;

public class XHTMLHighlightDeadLinksAction extends BothSidesAction {

    public XHTMLHighlightDeadLinksAction(final int sideIndex) {
        super(sideIndex);
        putValue(Action.NAME, "Highlight dead Links");
        putValue(Action.SMALL_ICON, MainImages.LINKS_ICON);
        putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_D));
        putValue(Action.SHORT_DESCRIPTION, "Highlight dead Links");
        putValue("DescriptionHover", "Highlight all dead Links.");
        enabled = false;
    }

    protected void actionPerformed() {
        // highlight all in this file where the other file does not contain the link-ID
        thisSide.deltaView.highlightDeadDELTALinks(otherSide.deltaView.getAllLinkIDs());
    }
}
