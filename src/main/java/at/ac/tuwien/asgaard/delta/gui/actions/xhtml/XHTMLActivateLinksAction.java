/*
 * Takes the link IDs selected in this side's view and highlights the matching links in the
 * opposite side's view, then makes this side active again.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;

import java.awt.event.KeyEvent;
import java.util.Set;

import javax.swing.Action;

public class XHTMLActivateLinksAction extends BothSidesAction {

    public XHTMLActivateLinksAction(final int sideIndex) {
        super(sideIndex, "Activate Links", MainImages.ACTIVATE_LINKS_ICON);
        putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_A));
        putValue(Action.SHORT_DESCRIPTION, "Activate selected links");
        putValue("DescriptionHover", "Activate all links in selection.");
        enabled = false;
    }

    protected void actionPerformed() {
        final Set set = thisSide.deltaView.getSelectedLinkIDs();
        otherSide.deltaView.highlightDELTALinks(set);
        // The inherited actionPerformed(ActionEvent) has already set this side active before this
        // method runs; it is set once more after the other view changes.
        MainController.setActiveSideIndex(thisSideController.thisSideIndex);
    }
}
