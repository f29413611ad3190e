package at.ac.tuwien.asgaard.delta.gui.actions.macros;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.swing.selectable.RadioButtonAbstractAction;

import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.event.ChangeEvent;

public class MacrosSwitchToSearchInsertableAction extends RadioButtonAbstractAction {

    public MacrosSwitchToSearchInsertableAction() {
        super("Insertable View", MainImages.MACROS_INSERTABLE_VIEW_ICON);
        putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_I));
        putValue(Action.SHORT_DESCRIPTION, "Switch to insertable view");
        putValue("DescriptionHover", "Switch to insertable view.");
        putValue(Action.LONG_DESCRIPTION, "Switching to insertable view ...");
        enabled = false;
    }


    /**
     * The event is not read; each state change it receives calls the frame's switch method
     * directly.
     */
    public void stateChanged(ChangeEvent e) {
        MainController.mainFrame.switchToMacrosInsertableView();
    }

}
