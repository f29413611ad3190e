/*
 * Radio-button action that switches the main frame's macros panel to the structure view when its
 * selection state changes; it starts disabled and uses T as its mnemonic.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.macros;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.swing.selectable.RadioButtonAbstractAction;

import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.event.ChangeEvent;

public class MacrosSwitchToStructureViewAction extends RadioButtonAbstractAction {

    public MacrosSwitchToStructureViewAction() {
        super("Structure View", MainImages.MACROS_STRUCTURE_VIEW_ICON);
        putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_T));
        putValue(Action.SHORT_DESCRIPTION, "Switch to structure view");
        putValue("DescriptionHover", "Switch to structure view.");
        putValue(Action.LONG_DESCRIPTION, "Switching to structure view ...");
        enabled = false;
        // Unlike the search and insertable switches, this one starts selected, so structure is the
        // default view.
        selected = true;
    }


    /**
     * The event is not read; each state change it receives calls the frame's switch method
     * directly.
     */
    public void stateChanged(ChangeEvent e) {
        MainController.mainFrame.switchToMacrosStructureView();
    }

}
