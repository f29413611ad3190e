/*
 * Highlights every link in this side's view. It uses only this side, unlike the dead-link variant,
 * and it starts disabled with mnemonic H.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml;

import at.ac.tuwien.asgaard.delta.gui.images.MainImages;

import java.awt.event.KeyEvent;

import javax.swing.Action;

public class XHTMLHighlightAllLinksAction extends BothSidesAction {

    public XHTMLHighlightAllLinksAction(final int sideIndex) {
        super(sideIndex);
        putValue(Action.NAME, "Highlight all Links");
        putValue(Action.SMALL_ICON, MainImages.LINKS_ICON);
        putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_H));
        putValue(Action.SHORT_DESCRIPTION, "Highlight all Links");
        putValue("DescriptionHover", "Highlight all Links.");
        enabled = false;
    }

    protected void actionPerformed() {
        thisSide.deltaView.highlightAllDELTALinks();
    }
}
