package at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.MainFrame;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.delta.gui.xml.XMLView;
import at.ac.tuwien.asgaard.swing.selectable.CheckBoxAbstractAction;

import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.event.ChangeEvent;

/**
 * Checkbox action that shows DELT/A-Links together with their descendants; it is exclusive with
 * the ancestors variant.
 */
public class XMLDELTALinksVisualizationDownAction
    extends CheckBoxAbstractAction {

    // //////////////////////////////////////////////////////////////////////////
    // XMLDELTALinksVisualizationDownAction() - Constructor

    public XMLDELTALinksVisualizationDownAction() {
        super("DELT/A-Links and descendants", MainImages.LINKS_VIS_DOWN_ICON);
        putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_D));
        putValue(Action.SHORT_DESCRIPTION, "Visualize DELT/A-Links");
        putValue("DescriptionHover",
            "Visualize DELT/A-Links and its descendants.");
        putValue(Action.LONG_DESCRIPTION, "Visualizing DELT/A-Links ...");
        enabled = false;
    }

    // //////////////////////////////////////////////////////////////////////////
    // XMLDELTALinksVisualizationDownAction - Methods

    /**
     * Overrides CheckBoxAbstractAction's method to set dlinks visualization
     * in XMLTree of current DeltaSide
     */
    @Override
    public void stateChanged(ChangeEvent e) {
        // The status message is set before and cleared after the work, so it stays only while the
        // visualization is being switched.
        MainController.mainFrame.statusBar.setActiveMessageFrom(this);
        MainFrame.DeltaSide side = MainController.getActiveSide();
        side.sideController.aSwitchToViewer.setSelected(true);
        // Selecting this action deselects the ancestors action, so at most one of the two modes is
        // active.
        if (selected) {
            // unselect other dlinks visualization action
            side.sideController.aXMLDELTALinksVisualizationUp.setSelected(false);
            // 1: visualize links and descendants
            side.xmlView.setDELTALinksVisualization(XMLView.LINK_VISUALIZATION_DOWN);
        } else {
            // 0: visualization off
            side.xmlView.setDELTALinksVisualization(XMLView.NO_VISUALIZATION);
        }
        MainController.mainFrame.statusBar.unsetActiveMessageFrom(this);
    }
}
