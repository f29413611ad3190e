/*
 * Moves the selection in this side's XML tree view to the next sibling node by delegating to the
 * view. The constructor only sets the label, icon, Ctrl+Down accelerator, N mnemonic and tooltips,
 * and it starts the action disabled.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.view;

import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.BothSidesAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;

import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * XMLTreeGotoNextSibling.
 */
public class XMLTreeGotoNextSibling extends BothSidesAction {

	/**
	 * Creates a new <code>XMLTreeGotoNextSibling</code> instance.
	 *
	 * @param   pos  position
	 */
	public XMLTreeGotoNextSibling(int pos) {
		super(pos, "Goto Next Sibling Node", MainImages.TREE_GOTO_NEXT_SIBLING_ICON);
		putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, KeyEvent.CTRL_MASK));
		putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_N));
		putValue(Action.SHORT_DESCRIPTION, "Goto Next Sibling Node");
		putValue("DescriptionHover", "Goto Next Sibling Node.");
		enabled = false;
	}

	@Override
	protected void actionPerformed() {
		thisSide.xmlView.gotoNextSiblingAction();
	}

}
