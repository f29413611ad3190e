/*
 * Moves the selection in this side's XML tree view to the previous sibling node by delegating to
 * the view. The constructor sets the label, icon, Ctrl+Up accelerator, N mnemonic and tooltips,
 * and it starts the action disabled.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.view;

import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.BothSidesAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;

import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * XMLTreeGotoPreviousSibling.
 */
public class XMLTreeGotoPreviousSibling extends BothSidesAction {

	/**
	 * Creates a new <code>XMLTreeGotoPreviousSibling</code> instance.
	 *
	 * @param   pos  position
	 */
	public XMLTreeGotoPreviousSibling(int pos) {
		super(pos, "Goto Previous Sibling Node", MainImages.TREE_GOTO_PREVIOUS_SIBLING_ICON);
		putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_UP, KeyEvent.CTRL_MASK));
		putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_N));
		putValue(Action.SHORT_DESCRIPTION, "Goto Previous Sibling Node");
		putValue("DescriptionHover", "Goto Previous Sibling Node.");
		enabled = false;
	}

	@Override
	protected void actionPerformed() {
		thisSide.xmlView.gotoPreviousSiblingAction();
	}

}
