package at.ac.tuwien.asgaard.delta.gui.actions.xhtml.html;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.swing.selectable.RadioButtonAbstractAction;

import javax.swing.event.ChangeEvent;

/**
 * Radio action that switches the link creation of its side to providing a link ID for the other side.
 */
public class HTMLProvideLinkIDForOtherSideMode extends RadioButtonAbstractAction
{
    private int thisSide;

    public HTMLProvideLinkIDForOtherSideMode (int thisSide) {
        super ("... provide link ID for other side", 'P');
        this.thisSide = thisSide;
    }

    public void stateChanged (ChangeEvent cEvent) {
        // True selects providing a link ID for the other side; the overlapping-links action passes
        // false to the same setter.
        MainController.deltaSides[thisSide].deltaView.setLinkMode(true);
    }
}
