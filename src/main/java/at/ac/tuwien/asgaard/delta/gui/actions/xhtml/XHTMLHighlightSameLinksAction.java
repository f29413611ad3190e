/*
 * Asks this side's view to highlight link endpoints that share a link ID within the same file. The
 * other side is not consulted, and the action starts disabled with mnemonic S.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml;

import at.ac.tuwien.asgaard.delta.gui.images.MainImages;

import java.awt.event.KeyEvent;

import javax.swing.Action;

public class XHTMLHighlightSameLinksAction extends BothSidesAction {

    public XHTMLHighlightSameLinksAction(final int sideIndex) {
        super(sideIndex);
        putValue(Action.NAME, "Highlight same Links");
        putValue(Action.SMALL_ICON, MainImages.LINKS_ICON);
        putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_S));
        putValue(Action.SHORT_DESCRIPTION, "Highlight same Links");
        putValue("DescriptionHover", "Highlight all Link endpoints with the same link-ID in the current file.");
        enabled = false;
    }

    protected void actionPerformed() {
        thisSide.deltaView.highlightSameDELTALinks();
    }
}
