/*
 * Removes the attribute in the selected row of one side's XML attribute table. Whether a yes/no
 * confirmation is shown first depends on MainController.askBeforeRemoveXMLAttributes. The action
 * starts disabled and uses Delete as its accelerator.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.SimpleBothSidesAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;

import java.awt.event.KeyEvent;

import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public class XMLRemoveAttributeAction extends SimpleBothSidesAction
{
	public XMLRemoveAttributeAction(final int thisSideIndex)
	{
		super(thisSideIndex, "Remove Attribute", MainImages.XML_ATTR_REMOVE_ICON);
		
		putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_R));
		putValue("LocalAcceleratorKey", KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
		putValue(SHORT_DESCRIPTION, "Remove XML attribute");
		putValue("DescriptionHover", "Remove selected XML attribute.");
		putValue(LONG_DESCRIPTION, "Removing attribute ...");
		
		enabled = false;
	}
	
	public void simpleActionPerformed()
	{
		thisSideController.aSwitchToViewer.setSelected(true);
		
		// The row is read once, before any dialog, and is used both for the question text (column
		// 0 gives the attribute name) and for the removal.
		final int row = thisSide.xmlAttributesTable.getSelectedRow();
		if (MainController.askBeforeRemoveXMLAttributes)
		{
			// Any answer other than Yes, including closing the dialog, leaves the attribute in
			// place.
			if (JOptionPane.showConfirmDialog(mainFrame,
											  "Do you really want to remove the attribute '" +
												  thisSide.xmlAttributesTable.getValueAt(row, 0) + "' from Element '" +
												  thisSide.xmlAttributesTable.getElementName() + "'?",
											  "Remove Attribute", JOptionPane.YES_NO_OPTION,
											  JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION)
			{
				thisSide.xmlAttributesTable.removeAttribute(row);
			}
		}
		else
		{
			thisSide.xmlAttributesTable.removeAttribute(row);
		}
	}
}
