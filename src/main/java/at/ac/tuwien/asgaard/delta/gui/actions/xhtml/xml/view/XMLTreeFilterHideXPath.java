/*
 * Asks for an XPath expression and hides the tree nodes it selects in one side's XML view. On
 * first use this creates an auto-complete combo box dialog and reuses it afterwards. The dialog
 * offers the XPath history shared through MainController, and its editor opens an XPath edit
 * dialog tied to this side's DTD helper. The expression is evaluated relative to the selected tree
 * node, while an empty entry shows all nodes again. A successful evaluation marks the filter as
 * active, disables back and forward, and rebuilds the filter menus. It also saves the history
 * under "combobox.xml.xpath".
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
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.Action;
import javax.swing.JOptionPane;

public class XMLTreeFilterHideXPath extends BothSidesAction 
{
  /**
   * Built lazily in actionPerformed and kept, so its history list persists across invocations of
   * this action.
   */
  private AutoCompleteComboBoxEditDialog dialog;
  private XPathExpressionEditDialog xPathExpressionEditDialog;
  
  public XMLTreeFilterHideXPath(int side)
  {
    super(side, "Hide result of XPath ...", MainImages.EDIT_ICON);
    putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_H));
    putValue(Action.SHORT_DESCRIPTION, "Hide result of XPath-Expression");
    putValue("DescriptionHover", "Evaluate XPath-Expression and hide resulting tree nodes.");
    enabled = false;
  }

  protected void actionPerformed()
  {
    // set correct mode
    thisSideController.aSwitchToViewer.setSelected(true);
    if (dialog == null)
    {
      dialog = new AutoCompleteComboBoxEditDialog(MainController.mainFrame,
          "Filter Treenodes...", "XPath-Expression: ",
          MainController.getSharedXPathList()) {
        protected TextEditDialog getTextEditDialog(Component component, String initalValue) {
          if (xPathExpressionEditDialog == null)
            xPathExpressionEditDialog = new XPathExpressionEditDialog(component, null);
          // Re-initialised on every request so it uses the DTD helper the side controller holds at
          // that moment.
          xPathExpressionEditDialog.init(thisSideController.dtdHelper);
          return xPathExpressionEditDialog;
        }

      };
      dialog.setIgnoreCase(false);
    }
    XMLTreeNode selectedNode = thisSide.xmlView.getSelectedTreeNode();
    String initalValue = selectedNode.getSimpleXPath();
    // A node without a simple XPath starts the dialog at the document root.
    if (initalValue == null) initalValue = "/";
    String newValue = dialog.showEditDialog(initalValue);
    // A null result from the dialog leaves the view unchanged.
    if (newValue != null)
    {
      newValue = newValue.trim();
      if (newValue.equals(""))
      {
        // Submitting a blank expression removes filtering instead of evaluating anything.
        thisSide.xmlView.showAllTreeNodes();
      } else
      {
        try
        {
          List nodes = XMLUtils.evaluateXPath(newValue, selectedNode.getXMLNode());
          if (nodes.isEmpty())
          {
            JOptionPane.showMessageDialog(mainFrame,
                "No matching nodes found for XPath-Expression \n\"" + newValue
                + "\"", "No result", JOptionPane.INFORMATION_MESSAGE);
          } else
          {
            thisSide.xmlView.activateFilter(nodes, false);
          }
          // These steps run even when no node matched, right after the message above.
          thisSideController.thisSide.visualizeFilterState(true, true);
          thisSideController.aGoBack.setEnabled(false);
          thisSideController.aGoForward.setEnabled(false);
          thisSideController.buildFilterMenus("<html>hide result of XPath:<br>  " + newValue);
          // The history is stored only after evaluation succeeds; an exception skips this line.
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
