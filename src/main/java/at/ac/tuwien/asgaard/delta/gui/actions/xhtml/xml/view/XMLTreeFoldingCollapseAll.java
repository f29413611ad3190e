/*
 * Collapses every node of one side's XML tree view after switching that side to viewer mode; the
 * action starts disabled.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.view;

import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.BothSidesAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;

import java.awt.event.KeyEvent;

import javax.swing.Action;

public class XMLTreeFoldingCollapseAll extends BothSidesAction 
{

  public XMLTreeFoldingCollapseAll(int side)
  {
    super(side);
    putValue(Action.NAME, "Collapse All");
    putValue(Action.SMALL_ICON, MainImages.TREE_COLLAPSE_ICON);
    putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_C));
    putValue(Action.SHORT_DESCRIPTION, "Collapse all");
    putValue("DescriptionHover", "Collapse all treenodes.");
    enabled = false;
  }

  protected void actionPerformed()
  {
    // Viewer mode is selected before folding, as in the other tree actions.
    thisSideController.aSwitchToViewer.setSelected(true);
    thisSide.xmlView.collapseAll();
  }
}
