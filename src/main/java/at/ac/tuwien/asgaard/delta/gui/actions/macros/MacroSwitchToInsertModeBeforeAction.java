/*
 * Radio action for the macro insert modes. When its state changes, it sets the active side's DTD
 * helper to insert before the selected element and selects the matching entry in the insert mode
 * combo box.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.macros;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.swing.selectable.RadioButtonAbstractAction;
import at.ac.tuwien.asgaard.util.xml.dtd.DTDHelper;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;

public class MacroSwitchToInsertModeBeforeAction
										extends RadioButtonAbstractAction {
	
	public MacroSwitchToInsertModeBeforeAction() {
		super("Insert Before", MainImages.XML_INSERT_BEFORE_ICON, 'B',
				"\"Insert Macro\"-Action will insert current macro before selected Element");
		// Ctrl+Alt+M selects this mode. The action starts disabled until something enables it.
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_M, KeyEvent.ALT_MASK | KeyEvent.CTRL_MASK));
		this.enabled = false;
	}
	
	public void stateChanged(ChangeEvent e) {
		// Only the active side's DTD helper changes; the other side keeps its own insert mode.
		MainController.getActiveSideController().dtdHelper.setInsertMode(DTDHelper.INSERT_MODE_BEFORE);
		// The before mode is combo index 3; the two numberings are independent.
		MainController.mainFrame.macroInsertModeComboBox.setSelectedIndex(3);
	}

}
