/*
 * Toggles the XPath bar on one side's pane as a check-box action. The constructor reads the
 * starting checked state from the stored state properties for that side and keeps that side's
 * controller. Each later state change shows or hides the bar. When the bar is shown, it is filled
 * with the XPath of the node currently selected in the XML view.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml;

import at.ac.tuwien.asgaard.delta.gui.DeltaSideController;
import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.MainFrame;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.delta.util.Preferences;
import at.ac.tuwien.asgaard.swing.selectable.CheckBoxAbstractAction;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;

public class XMLShowXPathBarAction extends CheckBoxAbstractAction {

	private final DeltaSideController thisSideController;
	
	public XMLShowXPathBarAction(int sideIndex) {
		// The starting selection comes from the per-side key in KEY_XML_SHOW_XPATH_BAR, so each
		// side index reads its own stored flag.
		super(MainController.stateProperties.getBoolean(Preferences.KEY_XML_SHOW_XPATH_BAR[sideIndex]));
		
		// the side's controller, not its index: a swap of the sides moves the index to the other pane
		thisSideController = MainController.deltaSideController[sideIndex];
		putValue(SMALL_ICON, MainImages.XML_ICON);
		putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_X));
		putValue("LocalAcceleratorKey", KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK)); //$NON-NLS-1$
		putValue(NAME, "Show XPath-Bar"); //$NON-NLS-1$
		putValue(SHORT_DESCRIPTION, "Show/Hide XPath-Bar"); //$NON-NLS-1$
		putValue("DescriptionHover", "Show/Hide XPath-Bar."); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Runs on every toggle. It looks up the side through the controller at call time, so it acts
	 * on whatever pane that controller currently owns.
	 */
	public void stateChanged(ChangeEvent e) {
		MainFrame.DeltaSide thisSide = thisSideController.thisSide;
		
		thisSide.showXPathBar(selected);
		
		// The XPath is refreshed only when the bar is being shown, so the bar opens in step with
		// the tree's current selection. Hiding it leaves the old text in place.
		if (selected)
			thisSide.setXPathText(thisSide.xmlView.getSelectedTreeNode().getXPath());
	}

}
