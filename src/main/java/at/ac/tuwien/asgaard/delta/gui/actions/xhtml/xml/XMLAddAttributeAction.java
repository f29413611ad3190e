/*
 * One-click attribute insertion: the attribute name comes from this side's new-attributes combo
 * box, the value is the text selected in the other side's delta view, and both are handed to this
 * side's attributes table.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml;

import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.SimpleBothSidesAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;

import java.awt.event.KeyEvent;

import javax.swing.Action;

/**
 * Action for one click adding attributes.
 */
@SuppressWarnings("serial")
public final class XMLAddAttributeAction extends SimpleBothSidesAction
{
    public XMLAddAttributeAction (int side) {
        super(side);

        putValue (Action.NAME, "Add Attribute");
        putValue (Action.SMALL_ICON, MainImages.XML_ATTR_ADD_ICON);
        putValue (Action.MNEMONIC_KEY, new Integer (KeyEvent.VK_A));
        putValue (Action.SHORT_DESCRIPTION, "Add new attribute");
        putValue ("DescriptionHover", "Add selected attribute into selected XML Node.");
        putValue (Action.LONG_DESCRIPTION, "Adding attribute ...");
        enabled = false;
    }

    public void simpleActionPerformed() {
        // Rechecks enabled so that a direct call while the action is disabled does nothing.
        if (enabled) { // perform addition of new attribute only if enabled
            // The side is switched to the viewer before the attributes table is changed.
            thisSideController.aSwitchToViewer.setSelected (true);
            String attributeName = (String) thisSide.newAttributesComboBoxModel.getSelectedItem();
            thisSide.xmlAttributesTable.addAttribute(attributeName, otherSide.deltaView.getSelectedText ());
        }
    }
}
