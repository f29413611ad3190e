/*
 * Expands all descendants in one side's XML tree view after selecting viewer mode, reachable
 * through mnemonic E or Ctrl+Alt+E. It starts disabled until enabled elsewhere.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.view;

import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.BothSidesAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

public class XMLTreeFoldingExpandAllDescendants extends BothSidesAction 
{

  public XMLTreeFoldingExpandAllDescendants(int side)
  {
    super(side);
    
    putValue(Action.NAME, "Expand All descendants");
    putValue(Action.SMALL_ICON, MainImages.TREE_EXPAND_ICON);
    // Ctrl+Alt+E separates this from the plain Expand All action, which only has the E mnemonic.
    putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_MASK | InputEvent.ALT_MASK));
    putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_E));
    putValue(Action.SHORT_DESCRIPTION, "Expand all descendants");
    putValue("DescriptionHover", "Expand all descendants.");
    enabled = false;
  }

  protected void actionPerformed()
  {
    // Switches the side to viewer mode before expanding.
    thisSideController.aSwitchToViewer.setSelected(true);
    thisSide.xmlView.expandAllDescendants();
  }
}
