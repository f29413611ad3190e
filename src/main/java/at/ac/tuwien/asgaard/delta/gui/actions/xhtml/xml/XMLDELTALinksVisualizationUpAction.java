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
 * Checkbox action that shows DELT/A-Links together with their ancestors; it is exclusive with the
 * descendants variant.
 */
public class XMLDELTALinksVisualizationUpAction
    extends CheckBoxAbstractAction {

    // //////////////////////////////////////////////////////////////////////////
    // XMLDELTALinksVisualizationUpAction() - Constructor

    public XMLDELTALinksVisualizationUpAction() {
        super("DELT/A-Links and ancestors", MainImages.LINKS_VIS_UP_ICON);
        putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_A));
        putValue(Action.SHORT_DESCRIPTION, "Visualize DELT/A-Links");
        putValue("DescriptionHover", "Visualize DELT/A-Links and its ancestors.");
        putValue(Action.LONG_DESCRIPTION, "Visualizing DELT/A-Links ...");
        enabled = false;
    }

    // //////////////////////////////////////////////////////////////////////////
    // XMLDELTALinksVisualizationUpAction - Methods

    /**
     * Overrides CheckBoxAbstractAction's method to set dlinks visualization
     * in XMLTree of current DeltaSide
     */
    @Override
    public void stateChanged(ChangeEvent e) {
        MainController.mainFrame.statusBar.setActiveMessageFrom(this);
        MainFrame.DeltaSide side = MainController.getActiveSide();
        side.sideController.aSwitchToViewer.setSelected(true);
        // Selecting this action deselects the descendants action. Deselecting either action turns
        // the visualization off completely.
        if (selected) {
            // unselect other dlinks visualization action
            side.sideController.aXMLDELTALinksVisualizationDown.setSelected(false);
            // 2: visualize links and ancestors
            side.xmlView.setDELTALinksVisualization(XMLView.LINK_VISUALIZATION_UP);
        } else {
            // 0: visualization off
            side.xmlView.setDELTALinksVisualization(XMLView.NO_VISUALIZATION);
        }
        MainController.mainFrame.statusBar.unsetActiveMessageFrom(this);
    }
}
