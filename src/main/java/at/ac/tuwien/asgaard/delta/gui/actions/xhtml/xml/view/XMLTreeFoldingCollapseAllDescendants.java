/*
 * Collapses all descendants in one side's XML tree view after selecting viewer mode, reachable
 * through mnemonic C or Ctrl+Alt+C. It starts disabled until enabled elsewhere.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.view;

import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.BothSidesAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

public class XMLTreeFoldingCollapseAllDescendants extends BothSidesAction 
{

  public XMLTreeFoldingCollapseAllDescendants(int side)
  {
    super(side);
    putValue(Action.NAME, "Collapse All descendants");
    putValue(Action.SMALL_ICON, MainImages.TREE_COLLAPSE_ICON);
    // Ctrl+Alt+C separates this from the plain Collapse All action, which only has the C mnemonic.
    putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
    putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_C));
    putValue(Action.SHORT_DESCRIPTION, "Collapse all descendants");
    putValue("DescriptionHover", "Collapse all descendants.");
    enabled = false;
  }

  protected void actionPerformed()
  {
    // Switches the side to viewer mode before collapsing.
    thisSideController.aSwitchToViewer.setSelected(true);
    thisSide.xmlView.collapseAllDescendants();
  }
}
