/*
 * Asks for an XPath expression and collapses the visible tree nodes it selects in one side's XML
 * view. A lazily created auto-complete dialog over the shared XPath history collects the
 * expression. Its editor is an XPath edit dialog bound to this side's DTD helper. When the
 * selected node has no simple XPath, the dialog suggests a random element from the DTD. Results
 * are mapped to tree nodes before collapsing, so matches hidden by filters are reported
 * separately. The history is saved whenever evaluation succeeds.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.view;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.BothSidesAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.delta.gui.misc.XPathExpressionEditDialog;
import at.ac.tuwien.asgaard.delta.gui.xml.XMLTreeNode;
import at.ac.tuwien.asgaard.swing.TextEditDialog;
import at.ac.tuwien.asgaard.swing.autoComplete.AutoCompleteComboBoxEditDialog;
import at.ac.tuwien.asgaard.util.xml.XMLUtils;

import java.awt.Component;
import java.util.List;
import java.util.Random;

import javax.swing.Action;
import javax.swing.JOptionPane;

public class XMLTreeFoldingCollapseAllXPath extends BothSidesAction 
{
  /**
   * Created on first use and reused, so its history persists across calls.
   */
  private AutoCompleteComboBoxEditDialog dialog;
  private XPathExpressionEditDialog xPathExpressionEditDialog;

  public XMLTreeFoldingCollapseAllXPath(int side)
  {
    super(side, "Collapse result of XPath ...", MainImages.TREE_COLLAPSE_ICON);
    putValue(Action.SHORT_DESCRIPTION, "Collapse result of XPath-Expression");
    putValue("DescriptionHover", "Evaluate XPath-Expression and collapse resulting tree nodes.");
    enabled = false;
  }

  protected void actionPerformed()
  {
    // set correct mode
    thisSideController.aSwitchToViewer.setSelected(true);
    if (dialog == null)
    {
      dialog = new AutoCompleteComboBoxEditDialog(MainController.mainFrame,
          "Collapse Treenodes...", "XPath-Expression: ",
          MainController.getSharedXPathList()) {
        protected TextEditDialog getTextEditDialog(Component component, String initalValue) {
          if (xPathExpressionEditDialog == null)
            xPathExpressionEditDialog = new XPathExpressionEditDialog(component, null);
          // Re-initialised each time so the editor reflects this side's current DTD helper.
          xPathExpressionEditDialog.init(thisSideController.dtdHelper);
          return xPathExpressionEditDialog;
        }

      };
      dialog.setIgnoreCase(false);
    }
    XMLTreeNode selectedNode = thisSide.xmlView.getSelectedTreeNode();
    String initalValue = selectedNode.getSimpleXPath();
    if (initalValue == null)
    {
      // suggest a random element of the DTD
      String[] elements = thisSideController.dtdHelper.getAllElements();
      // An empty DTD element list gives "/" as the suggestion.
      if (elements.length == 0)
      {
        initalValue = "/";
      } else
      {
        // nextInt(n) returns 0 to n-1; with elements {"a","b","c"} a draw of 1 gives "//b".
        initalValue = "//" + elements[new Random().nextInt(elements.length)];
      }
    }
    String newValue = dialog.showEditDialog(initalValue);
    if (newValue != null)
    {
      newValue = newValue.trim();
      // Unlike the filter actions, a blank or cancelled entry changes nothing here.
      if (!newValue.equals(""))
      {
        try
        {
          List matchingNodes = XMLUtils.evaluateXPath(newValue, selectedNode.getXMLNode());
          // XML nodes hidden by active filters have no tree node, so an empty list here may still
          // mean the XPath matched.
          List matchingTreeNodes = thisSide.xmlView.convertXMLNodeListToTreeNodeList(matchingNodes);
          if (matchingTreeNodes.isEmpty())
          {
            if (!matchingNodes.isEmpty())
            {
              JOptionPane.showMessageDialog(mainFrame,
                  "Matching nodes for XPath-Expression \n\"" + newValue
                      + "\" are currently not displayd due to active filters",
                  "No visible result", JOptionPane.INFORMATION_MESSAGE);
            } else
            {
              JOptionPane.showMessageDialog(mainFrame,
                  "No matching nodes found for XPath-Expression \n\"" + newValue
                      + "\"", "No result", JOptionPane.INFORMATION_MESSAGE);
            }
          } else
          {
            thisSide.xmlView.collapseTreeNodes(matchingTreeNodes);
          }
          // Stored even when nothing matched; only an exception skips saving.
          MainController.stateProperties.putStringList("combobox.xml.xpath", dialog.getElements());
        } catch (Exception ex)
        {
          JOptionPane.showMessageDialog(mainFrame,
              "Couldn't evaluate XPath-Expression:\n\n" + newValue + "\n\n"
                  + ex.getMessage(), "XPath Error",
              JOptionPane.ERROR_MESSAGE);
        }
      }
    }
  }

}
