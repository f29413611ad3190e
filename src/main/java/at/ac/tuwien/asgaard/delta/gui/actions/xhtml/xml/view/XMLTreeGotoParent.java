/*
 * Moves the selection in this side's XML tree view to the parent node by delegating to the view.
 * The constructor sets the label, icon, Alt+Up accelerator, P mnemonic and tooltips, and it starts
 * the action disabled.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.view;

import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.BothSidesAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;

import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * XMLTreeGotoParent.
 */
public class XMLTreeGotoParent extends BothSidesAction {

	/**
	 * Creates a new <code>XMLTreeGotoParent</code> instance.
	 *
	 * @param   pos  position
	 */
	public XMLTreeGotoParent(int pos) {
		super(pos, "Goto Parent Node", MainImages.TREE_GOTO_PARENT_ICON);
		putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_UP, KeyEvent.ALT_MASK));
		putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_P));
		putValue(Action.SHORT_DESCRIPTION, "Goto Parent Node");
		putValue("DescriptionHover", "Goto Parent Node.");
		enabled = false;
	}

	@Override
	protected void actionPerformed() {
		thisSide.xmlView.gotoParentNode();
	}

}
