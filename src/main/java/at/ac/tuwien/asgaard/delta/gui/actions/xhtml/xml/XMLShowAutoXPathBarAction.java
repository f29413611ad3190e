/*
 * Check-box action that shows or hides the AutoXPath bar of one side, starting from the side's
 * saved preference. Selecting it first deselects the same side's TreePath-bar action, which does
 * the same in return, so selecting either one turns the other off. On showing, the bar is
 * refreshed from the current XML language's AutoXPath definitions and the node selected in the XML
 * view.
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

public class XMLShowAutoXPathBarAction extends CheckBoxAbstractAction
{
	private final DeltaSideController deltaSideController;
	
	public XMLShowAutoXPathBarAction(final int thisSideIndex)
	{
		super(MainController.stateProperties.getBoolean(Preferences.KEY_XML_SHOW_AUTOXPATH_BAR[thisSideIndex]));
		// the side's controller, not its index: a swap of the sides moves the index to the other pane
		this.deltaSideController = MainController.deltaSideController[thisSideIndex];
		
		putValue(Action.SMALL_ICON, MainImages.TREE_VIEW_ICON);
		putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_A));
		putValue("LocalAcceleratorKey", KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK));
		putValue(Action.NAME, "Show AutoXPath-Bar");
		putValue(Action.SHORT_DESCRIPTION, "Show/Hide AutoXPath-Bar -- WORK IN PROGRESS");
		putValue("DescriptionHover", "Show/Hide AutoXPath-Bar -- WORK IN PROGRESS.");
	}
	
	public void stateChanged(final ChangeEvent e)
	{
		final MainFrame.DeltaSide thisSide = deltaSideController.thisSide;
		
		if (selected)
		{
			// The TreePath bar is turned off before this bar is shown, so the two bars are never
			// requested together from this action.
			deltaSideController.aXMLShowTreePathBar.setSelected(false);
			thisSide.showAutoXPathBar(true);
			// Refreshed right after it becomes visible, so it reflects the language and the
			// selected node as they are when the bar is shown, not when it was last hidden.
			thisSide.getAutoXPathBar().refresh(
				deltaSideController.currentXMLLanguage.getAutoXPathDefs(),
				thisSide.xmlView.getSelectedNode());
		}
		else
		{
			// Hiding leaves the bar's content untouched; it is refreshed again the next time it is
			// selected.
			thisSide.showAutoXPathBar(false);
		}
	}
}
