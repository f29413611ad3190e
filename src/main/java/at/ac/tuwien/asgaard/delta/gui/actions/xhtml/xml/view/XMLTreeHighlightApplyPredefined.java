/*
 * Applies one predefined highlight definition: its stored XPath expression is evaluated and shown
 * through the inherited evaluation helper. The constructor turns the definition into a numbered
 * menu entry with an icon, a digit mnemonic and a tooltip. It also writes the resolved icon back
 * onto the definition. Each invocation switches this side to the viewer before evaluating.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.view;

import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.XMLEvaluateXPathExpressionAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.delta.gui.misc.XMLLanguageDialog;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.HighlightDef;
import at.ac.tuwien.asgaard.util.FileUtils;

import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * XMLTreeHighlightApplyPredefined.
 */
public class XMLTreeHighlightApplyPredefined extends XMLEvaluateXPathExpressionAction {

	/** Reference to highlight object. */
	private final HighlightDef highlightDef;

	/**
	 * Creates a new <code>XMLTreeHighlightApplyPredefined</code> instance.
	 * @param   pos  the position of the action; helpful for a set of actions
	 * @param   highlightDef  the highlight definition which stores the expression to evaluate
	 * @param   ind  an index of the current highlight definition
	 */
	public XMLTreeHighlightApplyPredefined(int pos, HighlightDef highlightDef, int ind) {
		super(pos, "Highlight result of XPath ...", MainImages.EDIT_ICON);
		this.highlightDef = highlightDef;
		String label = highlightDef.getLabel();
		// The index is shown one-based, so ind 0 with label "Headings" gives the name "1
		// Headings".
		putValue(AbstractAction.NAME, "" + (ind + 1) + ' ' + label);
		Icon icon = XMLLanguageDialog.DEFAULT_HIGHLIGHT_ICON;
		// The icon file name is resolved against the current XML language's file; a null URL keeps
		// the default highlight icon.
		URL url = FileUtils.toURL(highlightDef.getIconFileName(), thisSideController.currentXMLLanguage.getFile());
		if (url != null) {
			icon = new ImageIcon(url);
			// Any image narrower than 10 pixels, including one that failed to load and so reports
			// a negative width, falls back to the default icon.
			if (icon.getIconWidth() < 10) {
				icon = XMLLanguageDialog.DEFAULT_HIGHLIGHT_ICON;
			}
		}
		// The definition keeps whichever icon was chosen, default or loaded.
		highlightDef.setIcon(icon);
		putValue(AbstractAction.SMALL_ICON, icon);
		// The digit key follows the index: ind 0 maps to VK_1 and ind 2 maps to VK_3.
		putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_1 + ind));
		String hover = "Apply Highlight definition \"" + label + '"';
		putValue("DescriptionHover", hover);
		String description = highlightDef.getDescription();
		// A null or blank description gives the plain hover text as tooltip; otherwise an HTML
		// tooltip adds the description on an indented second line.
		if (description == null || description.trim().length() == 0) {
			putValue(Action.SHORT_DESCRIPTION, hover);
		} else {
			putValue(Action.SHORT_DESCRIPTION, "<html>" + hover + ":<br>&nbsp;&nbsp;" + description);
		}
		putValue(Action.LONG_DESCRIPTION, "Highlighting result of predefined XPath-Expression...");
	}

	@Override
	protected void simpleActionPerformed() {
		thisSideController.aSwitchToViewer.setSelected(true);
		// Focus moves to the tree view only when the helper returns false.
		boolean goToXmlView = !evaluateAndVisualizeXPathExpression(highlightDef.getXPathExpr());
		if (goToXmlView) {
			thisSide.xmlView.requestFocusInWindow();
		}
	}

}
