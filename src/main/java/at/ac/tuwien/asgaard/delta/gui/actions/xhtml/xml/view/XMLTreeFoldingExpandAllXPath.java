/*
 * Prompts for an XPath expression and expands only the tree nodes it selects, with the node
 * currently selected in this side's XML view as the evaluation context. The prompt is an
 * auto-complete combo dialog that is built on first use and kept for later calls. Its edit button
 * opens a second dialog, also built once, which is re-initialised with the side's DTD helper each
 * time it is requested. The dialog's entries are saved to the state properties only after an
 * evaluation that throws nothing. A dismissed prompt, blank input or failed evaluation leaves the
 * saved history unchanged.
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

import javax.swing.Action;
import javax.swing.JOptionPane;

/**
 * XMLTreeFoldingExpandAllXPath.
 */
public class XMLTreeFoldingExpandAllXPath extends BothSidesAction {

	/** Reference to xPath auto complete dialog. */
	private AutoCompleteComboBoxEditDialog dialog;
	/** Reference to dialog for editing xPath expressions. */
	private XPathExpressionEditDialog xPathExpressionEditDialog;

	/**
	 * Creates a new <code>XMLTreeFoldingExpandAllXPath</code> instance.
	 *
	 * @param   pos  position
	 */
	public XMLTreeFoldingExpandAllXPath(int pos) {
		super(pos, "Expand only result of XPath ...", MainImages.TREE_EXPAND_ICON);
		putValue(Action.SHORT_DESCRIPTION, "Expand only result of XPath-Expression");
		putValue("DescriptionHover", "Evaluate XPath-Expression and expand only resulting tree nodes.");
		enabled = false;
	}

	@Override
	protected void actionPerformed() {
		// Viewer mode is selected before any dialog opens, so the expansion happens in the view
		// shown afterwards.
		thisSideController.aSwitchToViewer.setSelected(true);
		if (dialog == null) {
			// Suggestions come from the shared XPath list, the same list the highlight-by-XPath
			// action passes to its own dialog.
			dialog = new AutoCompleteComboBoxEditDialog(MainController.mainFrame, "Expand Treenodes...", "XPath-Expression: ", MainController.getSharedXPathList()) {
				@Override
				protected TextEditDialog getTextEditDialog(Component parentFrame, String title) {
					// Create edit dialog on first use
					if (xPathExpressionEditDialog == null) {
						xPathExpressionEditDialog = new XPathExpressionEditDialog(parentFrame, null);
					}
					// Runs on every request, not only on creation, so the edit dialog uses the
					// side's current DTD helper.
					xPathExpressionEditDialog.init(thisSideController.dtdHelper);
					return xPathExpressionEditDialog;
				}
			};
			// Auto-completion is case-sensitive here.
			dialog.setIgnoreCase(false);
		}
		XMLTreeNode rootNode = thisSide.xmlView.getSelectedTreeNode();
		// The prompt is prefilled with the selected node's simple XPath, or with "/" when that is
		// null.
		String defaultValue = rootNode.getSimpleXPath();
		if (defaultValue == null) {
			defaultValue = "/";
		}
		// A null return skips the rest, and so does an entry that is blank after trimming.
		String xPath = dialog.showEditDialog(defaultValue);
		if (xPath != null) {
			xPath = xPath.trim();
			if (!xPath.equals("")) {
				try {
					List nodeList = XMLUtils.evaluateXPath(xPath, rootNode.getXMLNode());
					List selectedList = thisSide.xmlView.convertXMLNodeListToTreeNodeList(nodeList);
					// An empty tree-node list with a non-empty XML result means matches exist but
					// have no displayed tree node, and the message puts that down to the active
					// filters.
					if (selectedList.isEmpty()) {
						if (!nodeList.isEmpty()) {
							JOptionPane.showMessageDialog(mainFrame, "Matching nodes for XPath-Expression \n" +
								'"' + xPath + "\" are currently not displayd due to active filters", "No visible result", JOptionPane.INFORMATION_MESSAGE);
						} else {
							JOptionPane.showMessageDialog(mainFrame, "No matching nodes found for XPath-Expression \n" +
								'"' + xPath + '"', "No result", JOptionPane.INFORMATION_MESSAGE);
						}
					} else {
						thisSide.xmlView.expandTreeNodes(selectedList);
					}
					MainController.stateProperties.putStringList("combobox.xml.xpath", dialog.getElements());
				} catch (Exception ex) {
					// Any exception from evaluation, conversion or expansion ends here and is
					// shown with its message; the history is then not saved.
					JOptionPane.showMessageDialog(mainFrame, "Couldn't evaluate XPath-Expression:\n\n" +
						xPath + "\n\n" + ex.getMessage(), "XPath Error", JOptionPane.ERROR_MESSAGE);
				}
			}
		}
	}

}
