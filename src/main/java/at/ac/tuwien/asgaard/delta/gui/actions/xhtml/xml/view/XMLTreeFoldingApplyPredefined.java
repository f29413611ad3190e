/*
 * Applies one predefined folding definition from the current XML language by expanding or
 * collapsing the tree nodes its XPath selects. The constructor resolves the definition's icon next
 * to the language file, with the default folding icon as fallback, stores it on the definition,
 * and builds the numbered name, mnemonic and tooltips. When run, the XPath is evaluated from the
 * selected tree node and the matching XML nodes are mapped to tree nodes. Those tree nodes are
 * expanded or collapsed according to the definition's type. Empty results are reported in a way
 * that separates no match from matches hidden by filters.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.view;

import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.SimpleBothSidesAction;
import at.ac.tuwien.asgaard.delta.gui.misc.XMLLanguageDialog;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.FoldingDef;
import at.ac.tuwien.asgaard.util.FileUtils;
import at.ac.tuwien.asgaard.util.xml.XMLUtils;

import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class XMLTreeFoldingApplyPredefined extends SimpleBothSidesAction 
{
  private final FoldingDef foldingDef;

  public XMLTreeFoldingApplyPredefined(int side, FoldingDef foldingDef, int index)
  {
    // The inherited thisSideController is read below to resolve the icon, after this super call.
    super(side);
    this.foldingDef = foldingDef;
    String description = foldingDef.getLabel();
    
    // The "" prefix makes this concatenation; index 1 with label "Sections" gives "2 Sections",
    // and the mnemonic below becomes key 2.
    putValue(Action.NAME, "" + (index + 1) + ' ' + description);
    putValue(Action.LONG_DESCRIPTION, "Applying Folding definition ...");
    String iconName = foldingDef.getIconFileName();
    Icon icon = XMLLanguageDialog.DEFAULT_FOLDING_ICON;
    URL url = FileUtils.toURL(iconName, thisSideController.currentXMLLanguage.getFile());
    if (url != null)
    {
      icon = new ImageIcon(url);
      // A failed image load reports width -1, so broken and very narrow images both fall back to
      // the default icon.
      if (icon.getIconWidth() < 10) icon = XMLLanguageDialog.DEFAULT_FOLDING_ICON;
    }
    foldingDef.setIcon(icon);

    putValue(Action.SMALL_ICON, icon);
    putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_1 + index));
    String hover = "Apply Folding definition \"" + description + '"';
    putValue("DescriptionHover", hover);

    description = foldingDef.getDescription();
    // A blank description keeps the plain hover text as tooltip; otherwise it is added as an
    // indented second HTML line.
    if ((description == null) || (description.trim().length() == 0))
    {
      putValue(Action.SHORT_DESCRIPTION, hover);
    } else
    {
      putValue(Action.SHORT_DESCRIPTION, "<html>" + hover + ":<br>&nbsp;&nbsp;" + description);
    }
  }

  protected void simpleActionPerformed()
  {
    // set correct mode
    thisSideController.aSwitchToViewer.setSelected(true);
    String xpath = foldingDef.getXPathExpr();
    try
    {
      List matchingNodes = XMLUtils.evaluateXPath(xpath, thisSide.xmlView.getSelectedTreeNode().getXMLNode());
      // Only nodes the view can map to tree nodes are kept, which lets the branch below tell "no
      // match" from "hidden by active filters".
      List matchingTreeNodes = thisSide.xmlView.convertXMLNodeListToTreeNodeList(matchingNodes);
      if (matchingTreeNodes.isEmpty())
      {
        if (!matchingNodes.isEmpty())
        {
          JOptionPane.showMessageDialog(mainFrame,
              "Matching nodes for XPath-Expression \n\"" + xpath
                  + "\" are currently not displayd due to active filters",
              "No visible result", JOptionPane.INFORMATION_MESSAGE);
        } else
        {
          JOptionPane.showMessageDialog(mainFrame,
              "No matching nodes found for XPath-Expression \n\"" + xpath
                  + "\"", "No result", JOptionPane.INFORMATION_MESSAGE);
        }
      } else
      {
        // Only "expand" in any case expands; any other type collapses.
        if (foldingDef.getType().equalsIgnoreCase("expand"))
        {
          thisSide.xmlView.expandTreeNodes(matchingTreeNodes);
        } else
        {
          thisSide.xmlView.collapseTreeNodes(matchingTreeNodes);
        }
      }
    } catch (Exception ex)
    {
      // Evaluation or folding errors are reported with the expression and message; the tree is
      // left as it was.
      JOptionPane.showMessageDialog(
          mainFrame,
          "Couldn't evaluate XPath-Expression:\n\n"
          + xpath + "\n\n" + ex.getMessage(), "XPath Error",
          JOptionPane.ERROR_MESSAGE);
    }
  }
}
