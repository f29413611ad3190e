/*
 * Applies one predefined filter definition from the current XML language to one side's XML tree
 * view when this radio-button action changes state. The constructor finds the definition's icon
 * next to the language file, falls back to the default filter icon, and writes the chosen icon
 * back onto the definition. It also builds the numbered name, mnemonic and tooltips. On a state
 * change the side switches to viewer mode and the definition's XPath is evaluated from the
 * selected tree node. The result goes to the view as a show or hide filter.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.view;

import at.ac.tuwien.asgaard.delta.gui.DeltaSideController;
import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.misc.XMLLanguageDialog;
import at.ac.tuwien.asgaard.delta.gui.xml.XMLView;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.FilterDef;
import at.ac.tuwien.asgaard.swing.selectable.RadioButtonAbstractAction;
import at.ac.tuwien.asgaard.util.FileUtils;
import at.ac.tuwien.asgaard.util.xml.XMLUtils;

import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;

public class XMLTreeFilterApplyPredefined extends RadioButtonAbstractAction
{
  private final FilterDef filterDef;
  private final DeltaSideController thisSideController;

  public XMLTreeFilterApplyPredefined(int side, FilterDef filterDef, int index)
  {
    this.filterDef = filterDef;
    this.thisSideController = MainController.deltaSideController[side];
    String iconName = filterDef.getIconFileName();
    Icon icon = XMLLanguageDialog.DEFAULT_FILTER_ICON;
    // The icon file name is resolved relative to the current XML language's file; a null URL keeps
    // the default icon.
    URL url = FileUtils.toURL(iconName, thisSideController.currentXMLLanguage.getFile());
    if (url != null)
    {
      icon = new ImageIcon(url);
      // An ImageIcon whose image failed to load reports width -1, so this also replaces broken
      // images, not only ones narrower than 10 pixels.
      if (icon.getIconWidth() < 10) icon = XMLLanguageDialog.DEFAULT_FILTER_ICON;
    }
    filterDef.setIcon(icon);

    String description = filterDef.getLabel();

    // The leading "" forces string concatenation; index 0 with label "Tables" gives "1 Tables",
    // matching the mnemonic key 1 set below.
    putValue(Action.NAME, "" + (index + 1) + ' ' + description);
    putValue(Action.SMALL_ICON, icon);
    putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_1 + index));
    putValue(Action.LONG_DESCRIPTION, "Applying Filter definition ...");
    String hover = "Apply Filter definition \"" + description + '"';
    putValue("DescriptionHover", hover);

    description = filterDef.getDescription();
    // A blank description gives a plain tooltip; otherwise an HTML tooltip puts the description on
    // a second, indented line.
    if ((description == null) || (description.trim().length() == 0))
    {
      putValue(Action.SHORT_DESCRIPTION, hover);
    } else
    {
      putValue(Action.SHORT_DESCRIPTION, "<html>" + hover + ":<br>&nbsp;&nbsp;" + description);
    }
  }

  public void stateChanged(ChangeEvent e)
  {
    // Clears any status-bar hover text this action left there before the filter work starts.
    MainController.mainFrame.statusBar.unsetHoverMessageFrom(this);

    // set correct mode
    thisSideController.aSwitchToViewer.setSelected(true);
    XMLView xmlView = thisSideController.thisSide.xmlView;
    
    try
    {
      // A type equal to "show" in any case passes true; every other type passes false.
      xmlView.activateFilter(XMLUtils.evaluateXPath(filterDef.getXPathExpr(), 
          xmlView.getSelectedTreeNode().getXMLNode()),
          filterDef.getType().equalsIgnoreCase("show"));
      thisSideController.thisSide.visualizeFilterState(true, true);
      // Back and forward navigation are switched off once a filter is applied.
      thisSideController.aGoBack.setEnabled(false);
      thisSideController.aGoForward.setEnabled(false);
    } catch (Exception ex)
    {
      // On any exception the filter state display is left unchanged; only the expression and the
      // error message are reported.
      JOptionPane.showMessageDialog(MainController.mainFrame,
          "Couldn't evaluate XPath-Expression:\n\n" + filterDef.getXPathExpr() + "\n\n" + ex.getMessage(),
          "XPath Error", JOptionPane.ERROR_MESSAGE);
    }
  }
}
