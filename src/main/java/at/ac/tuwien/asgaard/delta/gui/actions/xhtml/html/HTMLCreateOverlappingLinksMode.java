/*
 * Radio-button action that, on a state change, puts the delta view of the side given by thisSide
 * into overlapping-link mode by calling setLinkMode with false; it starts selected, so this is the
 * default mode.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml.html;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.swing.selectable.RadioButtonAbstractAction;

import javax.swing.event.ChangeEvent;

/**
 * Radio action that switches the link creation of its side to overlapping links.
 */
public class HTMLCreateOverlappingLinksMode extends RadioButtonAbstractAction
{
    private int thisSide;

    public HTMLCreateOverlappingLinksMode (int thisSide) {
        super ("... create overlapping link", 'O');
        this.thisSide = thisSide;
        selected = true;
    }

    public void stateChanged (ChangeEvent cEvent) {
        MainController.deltaSides[thisSide].deltaView.setLinkMode (false);
    }
}
