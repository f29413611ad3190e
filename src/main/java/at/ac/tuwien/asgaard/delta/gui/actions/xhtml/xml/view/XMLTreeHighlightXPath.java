/*
 * Prompts for an XPath expression and highlights the matching nodes of this side's XML tree
 * through the inherited evaluation helper. Blank input clears existing highlights instead. As in
 * the expand-by-XPath action, the auto-complete dialog and its edit dialog are each built on first
 * use and kept. The edit dialog is re-initialised with the side's DTD helper on every request.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.view;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.XMLEvaluateXPathExpressionAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.delta.gui.misc.XPathExpressionEditDialog;
import at.ac.tuwien.asgaard.delta.gui.xml.XMLTreeNode;
import at.ac.tuwien.asgaard.swing.TextEditDialog;
import at.ac.tuwien.asgaard.swing.autoComplete.AutoCompleteComboBoxEditDialog;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * XMLTreeHighlightXPath.
 */
public class XMLTreeHighlightXPath extends XMLEvaluateXPathExpressionAction {

	/** Reference to xPath auto complete dialog. */
	private AutoCompleteComboBoxEditDialog dialog;
	/** Reference to dialog for editing xPath expressions. */
	private XPathExpressionEditDialog xPathExpressionEditDialog;

	/**
	 * Creates a new <code>XMLTreeHighlightXPath</code> instance.
	 * @param   pos  the position of the action; helpful for a set of actions
	 */
	public XMLTreeHighlightXPath(int pos) {
		super(pos, "Highlight result of XPath...", MainImages.HIGHLIGHT_ICON);
		putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_E));
		// Stored under a custom key rather than ACCELERATOR_KEY; the stroke is Ctrl+Shift+Alt+P.
		putValue("LocalAcceleratorKey", KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK));
		putValue(Action.SHORT_DESCRIPTION, "Highlight result of XPath-Expression");
		putValue("DescriptionHover", "Evaluate XPath-Expression and highlight resulting tree nodes.");
		putValue(Action.LONG_DESCRIPTION, "Highlighting result of XPath-Expression...");
		enabled = false;
	}

	@Override
	protected void simpleActionPerformed() {
		thisSideController.aSwitchToViewer.setSelected(true);
		if (dialog == null) {
			dialog = new AutoCompleteComboBoxEditDialog(MainController.mainFrame, "Highlight Treenodes...", "XPath-Expression: ", MainController.getSharedXPathList()) {
				@Override
				protected TextEditDialog getTextEditDialog(Component parentFrame, String title) {
					// Create edit dialog on first use
					if (xPathExpressionEditDialog == null) {
						xPathExpressionEditDialog = new XPathExpressionEditDialog(parentFrame, null);
					}
					// Runs on every request so the edit dialog follows the side's current DTD
					// helper.
					xPathExpressionEditDialog.init(thisSideController.dtdHelper);
					return xPathExpressionEditDialog;
				}
			};
			dialog.setIgnoreCase(false);
		}
		XMLTreeNode rootNode = thisSide.xmlView.getSelectedTreeNode();
		// The prompt is prefilled with the selected node's simple XPath, or with "/" when that is
		// null.
		String defaultValue = rootNode.getSimpleXPath();
		if (defaultValue == null) {
			defaultValue = "/";
		}
		// A null return leaves the view untouched.
		String xPath = dialog.showEditDialog(defaultValue);
		if (xPath != null) {
			xPath = xPath.trim();
			// Input that is blank after trimming clears the highlights rather than evaluating
			// anything.
			if (xPath.equals("")) {
				thisSide.xmlView.removeHighlights();
			} else {
				// Focus goes to the tree view only when the helper returns false.
				boolean goToXmlView = !evaluateAndVisualizeXPathExpression(xPath);
				if (goToXmlView) {
					thisSide.xmlView.requestFocusInWindow();
				}
			}
		}
	}

}
