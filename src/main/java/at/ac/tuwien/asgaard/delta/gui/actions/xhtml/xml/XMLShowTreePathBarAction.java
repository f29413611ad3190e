/*
 * Check-box action that shows or hides the TreePath bar of one side, starting from the side's
 * saved preference. Selecting it first deselects the same side's AutoXPath-bar action, which does
 * the same in return, so selecting either one turns the other off. On showing, the bar is filled
 * with the tree path of the node selected in the side's XML view.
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

import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;

public class XMLShowTreePathBarAction extends CheckBoxAbstractAction
{
	private final DeltaSideController deltaSideController;
	
	public XMLShowTreePathBarAction(final int thisSideIndex)
	{
		super(MainController.stateProperties.getBoolean(Preferences.KEY_XML_SHOW_TREEPATH_BAR[thisSideIndex]));
		// the side's controller, not its index: a swap of the sides moves the index to the other pane
		this.deltaSideController = MainController.deltaSideController[thisSideIndex];
		
		putValue(Action.SMALL_ICON, MainImages.TREE_VIEW_ICON);
		putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_T));
		putValue("LocalAcceleratorKey", KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK));
		putValue(Action.NAME, "Show TreePath-Bar");
		putValue(Action.SHORT_DESCRIPTION, "Show/Hide TreePath-Bar");
		putValue("DescriptionHover", "Show/Hide TreePath-Bar.");
	}
	
	public void stateChanged(final ChangeEvent e)
	{
		final MainFrame.DeltaSide thisSide = deltaSideController.thisSide;
		
		if (selected)
		{
			// The AutoXPath bar is turned off before this bar is shown, mirroring what the
			// AutoXPath action does to this one.
			deltaSideController.aXMLShowAutoXPathBar.setSelected(false);
			thisSide.showTreePathBar(true);
			// The path comes from the selected tree node at the moment the bar is shown.
			thisSide.getTreePathBar().setTreePath(thisSide.xmlView.getSelectedTreeNode().getTreePath());
		}
		else
		{
			// Hiding leaves the path as it is; it is set again the next time the bar is selected.
			thisSide.showTreePathBar(false);
		}
	}
}
