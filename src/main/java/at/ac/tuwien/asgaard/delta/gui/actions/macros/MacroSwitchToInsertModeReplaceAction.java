/*
 * Radio action that sets the active side's DTD helper to replace mode and selects the matching
 * combo entry.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.macros;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.swing.selectable.RadioButtonAbstractAction;
import at.ac.tuwien.asgaard.util.xml.dtd.DTDHelper;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;

public class MacroSwitchToInsertModeReplaceAction
										extends RadioButtonAbstractAction {
	
	public MacroSwitchToInsertModeReplaceAction() {
		super("Replace", MainImages.XML_INSERT_REPLACE_ICON, 'R',
				"\"Insert Macro\"-Action will replace selected Element with"
				+ " current macro");
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_M,
				KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK | KeyEvent.SHIFT_MASK));
		// Starts disabled, like the other insert mode actions, until enabled elsewhere.
		this.enabled = false;
	}
	
	public void stateChanged(ChangeEvent e) {
		// In this mode, MacroInsertAction first removes the selected node and its links. It then
		// inserts the macro into the parent at that node's index.
		MainController.getActiveSideController().dtdHelper.setInsertMode(DTDHelper.INSERT_MODE_REPLACE);
		// The replace mode is combo index 5; the combo order does not follow the insert modes.
		MainController.mainFrame.macroInsertModeComboBox.setSelectedIndex(5);
	}

}
