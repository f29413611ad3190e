/*
 * Radio action that sets the active side's DTD helper to insert the macro as a child of the
 * selected element and selects the matching combo entry. It is the mode selected at start.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.macros;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.swing.selectable.RadioButtonAbstractAction;
import at.ac.tuwien.asgaard.util.xml.dtd.DTDHelper;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;

public class MacroSwitchToInsertModeIntoAction extends RadioButtonAbstractAction {
	
	public MacroSwitchToInsertModeIntoAction() {
		super("Insert Into", MainImages.XML_INSERT_INTO_ICON, 'I',
				"\"Insert Macro\"-Action will insert current macro as child"
				+ " of selected Element");
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_M,
				KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK));
		// Starting selected makes insert-into the default mode among the insert mode radio
		// actions.
		this.selected = true;
		this.enabled = false;
	}
	
	public void stateChanged(ChangeEvent e) {
		// Only the active side's helper is changed, so each side keeps its own mode.
		MainController.getActiveSideController().dtdHelper.setInsertMode(DTDHelper.INSERT_MODE_INTO);
		// The into mode and combo index 0 happen to match in value, unlike the other insert modes.
		MainController.mainFrame.macroInsertModeComboBox.setSelectedIndex(0);
	}

}
