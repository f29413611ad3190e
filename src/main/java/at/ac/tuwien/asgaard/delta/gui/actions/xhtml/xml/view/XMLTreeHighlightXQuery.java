/*
 * Prompts for an XQuery, runs it with Saxon against this side's whole XML document, highlights or
 * selects the resulting tree nodes, and reports any non-node values in a message. The text dialog
 * and the Saxon Configuration are created on first use and reused by later runs. A fresh static
 * and dynamic context is built for each query, with the document as context item. The result list
 * is split into DOM nodes and other values, and the message depends on how many of each came back
 * and how many nodes map to tree nodes. Blank input clears highlights instead of running a query.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.view;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.SimpleBothSidesAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.swing.TextEditDialog;

import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.tree.TreeNode;
import javax.xml.transform.TransformerException;
import javax.xml.transform.dom.DOMSource;

import net.sf.saxon.Configuration;
import net.sf.saxon.query.DynamicQueryContext;
import net.sf.saxon.query.StaticQueryContext;
import net.sf.saxon.query.XQueryExpression;
import net.sf.saxon.trans.XPathException;

import org.w3c.dom.Node;

/**
 * XMLTreeHighlightXQuery.
 */
public class XMLTreeHighlightXQuery extends SimpleBothSidesAction {

	/** Reference to XQuery edit dialog. */
	private TextEditDialog dialog;
	/** Reference to XQuery configuration. */
	private Configuration config;

	/**
	 * Creates a new <code>XMLTreeHighlightXQuery</code> instance.
	 * @param   pos  the position of the action; helpful for a set of actions
	 */
	public XMLTreeHighlightXQuery(int pos) {
		super(pos, "Highlight result of XQuery...", MainImages.HIGHLIGHT_ICON);
		putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_E));
		putValue("LocalAcceleratorKey", KeyStroke.getKeyStroke(KeyEvent.VK_Q, KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK));
		putValue(Action.SHORT_DESCRIPTION, "Highlight result of XQuery");
		putValue("DescriptionHover", "Evaluate XQuery and highlight resulting tree nodes.");
		putValue(Action.LONG_DESCRIPTION, "Highlighting result of XQuery...");
		enabled = false;
	}

	@Override
	protected void simpleActionPerformed() {
		thisSideController.aSwitchToViewer.setSelected(true);
		if (dialog == null) {
			dialog = new TextEditDialog(MainController.mainFrame, "Highlight Treenodes using XQuery ...");
		}
		// A null return does nothing.
		String query = dialog.showEditDialog();
		if (query != null) {
			query = query.trim();
			if (query.equals("")) {
				// Empty input removes existing highlights
				thisSide.xmlView.removeHighlights();
			} else {
				try {
					// Create a Configuration, the top level container for all
					// the various settings for XQuery.
					if (config == null) {
						config = new Configuration();
						// Set once together with the configuration, so every later query reuses
						// this setting.
						config.setHostLanguage(11);
					}
					// Create a StaticQueryContext, a container for information needed
					// while compiling a query
					StaticQueryContext staticContext = new StaticQueryContext(config);
					// The document node is the source, not the selected tree node, so queries
					// always see the full document whatever is selected.
					DOMSource source = new DOMSource(thisSide.xmlView.getDocumentNode());
					// Create a dynamic context. This is used to supply information such
					// as the context node and the values of variables at run-time
					DynamicQueryContext dynamicContext = new DynamicQueryContext(config);

					// Prepare and execute the query
					XQueryExpression expression = staticContext.compileQuery(query);
					// buildDocument turns the DOM source into Saxon's own tree, which becomes the
					// context item, so leading paths in the query start at that document.
					dynamicContext.setContextItem(staticContext.buildDocument(source));
					List resultList = expression.evaluate(dynamicContext);
					// Stays null unless at least one non-node value is found below.
					String numericResult = null;
					List selectedList = thisSide.xmlView.convertXMLNodeListToTreeNodeList(resultList);
					// Number of nodes in the result, visible or not
					int nodeCount = resultList.size();
					int nominal = 0;
					// The list is scanned only when the sizes differ; equal sizes leave nominal at
					// 0 and nodeCount at the full result size.
					if (resultList.size() != selectedList.size()) {
						StringBuffer buf = new StringBuffer();
						for (int i = 0, n = resultList.size(); i < n; i++) {
							Object obj = resultList.get(i);
							// Each non-Node item is appended, comma-separated, to the value text
							// and moved from the node count to the value count.
							if (!(obj instanceof Node)) {
								if (buf.length() > 0) {
									buf.append(", ");
								}
								buf.append(obj);
								nominal += 1;
								nodeCount -= 1;
							}
						}
						if (nominal > 0) {
							// Several values are wrapped in parentheses: values 4 and 7 give "(4,
							// 7)", while a single value 4 gives "4".
							if (nominal > 1) {
								buf.insert(0, '(');
								buf.append(')');
							}
							numericResult = buf.toString();
						}
					}
					// Example: five items, three Nodes of which two have tree nodes, plus the
					// values 4 and 7. The sizes 5 and 2 differ, so nominal is 2, nodeCount is 3
					// and numericResult is "(4, 7)". selectedList is not empty and nodeCount is
					// not 1, so the two tree nodes are highlighted and a "Mixed result" message is
					// shown.
					if (selectedList.isEmpty()) {
						if (!resultList.isEmpty()) {
							// Some DOM nodes came back, but none has a displayed tree node.
							if (nodeCount > 0) {
								if (nominal > 0) {
									JOptionPane.showMessageDialog(mainFrame, "XQuery-Expression evaluates to ...\n" +
										"  " + nodeCount + " Node(s) (hidden due to active filters)" +
										"\n    " + nominal + " Value(s): " + numericResult, "Mixed result", JOptionPane.INFORMATION_MESSAGE);
								} else {
									JOptionPane.showMessageDialog(mainFrame, "XQuery-Expression evaluates to ...\n" +
										"    " + nodeCount + " Node(s) (hidden due to active filters)", "No visible result", JOptionPane.INFORMATION_MESSAGE);
								}
							} else {
								// Only values came back, no nodes.
								JOptionPane.showMessageDialog(mainFrame, "XQuery-Expression evaluates to ...\n" +
									"    " + nominal + " Value(s): " + numericResult, "Value(s) as result", JOptionPane.INFORMATION_MESSAGE);
							}
						} else {
							JOptionPane.showMessageDialog(mainFrame, "XQuery-Expression \n" +
								'"' + query + "\" evaluates to no result.", "No result", JOptionPane.INFORMATION_MESSAGE);
						}
					} else {
						// nodeCount counts DOM nodes in the result, not displayed tree nodes; with
						// exactly one, that node is centred and selected instead of highlighted.
						if (nodeCount == 1) {
							// Traverse to the only one in a comfortable way
							thisSide.xmlView.centerAndSelectTreeNode((TreeNode) selectedList.get(0));
							if (nominal > 0) {
								JOptionPane.showMessageDialog(mainFrame, "XQuery-Expression evaluates to ...\n" +
									"    1 Node\n  " + nominal + " Value(s): " + numericResult,
									"Mixed result", JOptionPane.INFORMATION_MESSAGE);
							} else {
								JOptionPane.showMessageDialog(mainFrame, "XQuery-Expression evaluates to ...\n" +
									"    1 Node", "Node as result", JOptionPane.INFORMATION_MESSAGE);
							}
						} else {
							thisSide.xmlView.highlightTreeNodes(selectedList);
							if (nominal > 0) {
								JOptionPane.showMessageDialog(mainFrame, "XQuery-Expression evaluates to ...\n" +
									"    " + nodeCount + " Node(s)\n  " + nominal + " Value(s): " + numericResult,
									"Mixed result", JOptionPane.INFORMATION_MESSAGE);
							} else {
								JOptionPane.showMessageDialog(mainFrame, "XQuery-Expression evaluates to ...\n" +
									"    " + nodeCount + " Node(s)", "Node(s) as result", JOptionPane.INFORMATION_MESSAGE);
							}
						}
					}
				} catch (XPathException ex) {
					// -1 stands for an unknown line and remains when the exception carries no
					// locator.
					int lineNo = -1;
					if (ex.getLocator() != null) {
						lineNo = ex.getLocator().getLineNumber();
					}
					if (lineNo == -1) {
						System.err.println("Failed to compile xquery: " + ex.getMessage());
					} else {
						System.err.println("Static error at line " + lineNo + ':');
						System.err.println(ex.getMessage());
					}
					// The dialog shows only the query text; the error details went to standard
					// error just above.
					JOptionPane.showMessageDialog(mainFrame, "Couldn't compile XQuery-Expression:\n\n" +
						query, "XQuery Error", JOptionPane.ERROR_MESSAGE);
				} catch (TransformerException ex) {
					// Saxon's XPathException is a subclass of TransformerException, so the more
					// specific handler must stay first; this one receives the remaining
					// transformer failures.
					JOptionPane.showMessageDialog(mainFrame, "Couldn't evaluate XQuery-Expression:\n\n" +
						query, "XQuery Error", JOptionPane.ERROR_MESSAGE);
				}
			}
		}
	}

}
