package at.ac.tuwien.asgaard.delta.gui.actions.macros;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.swing.selectable.RadioButtonAbstractAction;
import at.ac.tuwien.asgaard.util.xml.dtd.DTDHelper;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;

/**
 * Radio action choosing insert mode 2, which places the macro after the selected element.
 */
public class MacroSwitchToInsertModeAfterAction
										extends RadioButtonAbstractAction {
	
	public MacroSwitchToInsertModeAfterAction() {
		super("Insert After", MainImages.XML_INSERT_AFTER_ICON, 'A',
				"\"Insert Macro\"-Action will insert current macro after"
				+ " selected Element");
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_M, KeyEvent.ALT_MASK | KeyEvent.SHIFT_MASK));
		this.enabled = false;
	}
	
	public void stateChanged(ChangeEvent e) {
		MainController.getActiveSideController().dtdHelper.setInsertMode(DTDHelper.INSERT_MODE_AFTER);
		// The combo indexes are a numbering of their own, not the insert modes; both mappings must
		// stay in step with the combo entries.
		MainController.mainFrame.macroInsertModeComboBox.setSelectedIndex(2);
	}

}
