package at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml;

import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.SimpleBothSidesAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.delta.gui.xml.XMLTreeNode;
import at.ac.tuwien.asgaard.util.MiscUtils;
import at.ac.tuwien.asgaard.util.xml.XMLUtils;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.tree.TreeNode;

import org.w3c.dom.Attr;
import org.w3c.dom.Node;

/**
 * Action to evaluate an XPath expression when pressing button in xpath bar
 * of the according DeltaSide.
 */
public class XMLEvaluateXPathExpressionAction
        extends SimpleBothSidesAction {

    // //////////////////////////////////////////////////////////////////////////
    // XMLEvaluateXPathExpressionAction - Constructors

    public XMLEvaluateXPathExpressionAction(int side) {
        // The icon comes before the title here, unlike in the protected constructor, so two
        // different superclass constructors are used.
        super(side, MainImages.EXECUTE_ICON, "Evaluate XPath expression");
    }

    protected XMLEvaluateXPathExpressionAction(int side, String title,
            Icon icon) {
        super(side,title,icon);
    }

    // //////////////////////////////////////////////////////////////////////////
    // XMLEvaluateXPathExpressionAction - Methods

    /**
     * Implementation of abstract method in SimpleBothSidesAction.
     * Gets text from current xpath bar and calls
     * evaluateAndVisualizeXPathExpression with the trimmed String.
     *
     * @see at.ac.tuwien.asgaard.delta.gui
     *      .actions.xhtml.SimpleBothSidesAction#simpleActionPerformed()
     */
    protected void simpleActionPerformed() {

        String xPathExpression = thisSide.getXPathExpression();
        // Null or blank input is ignored without a message; the expression is trimmed before it is
        // evaluated.
        if (xPathExpression == null) return;
        xPathExpression = xPathExpression.trim();
        if (xPathExpression.equals("")) return;
        // After a failed evaluation, focus goes back to the XPath bar so the expression can be
        // corrected.
        if (!evaluateAndVisualizeXPathExpression(xPathExpression))
            thisSide.xpathBarText.requestFocus();
    }

    /**
     * Evaluates the XPath expression passed as parameter against the
     * selected node of current action's DeltaSide and visualizes the result.
     * 
     * @param xPathExpression
     *            XPath expression to be evaluated and visualized.
     * @return A @link{boolean} that is true if evaluation to XPathExpression
     *         was done without error and false otherwise.
     */
    public boolean evaluateAndVisualizeXPathExpression(String xPathExpression) {
        System.out.println(
                "Evaluating XPath-Expression: " + xPathExpression);
        thisSideController.aSwitchToViewer.setSelected(true);
        try {
            // The expression is evaluated relative to the selected node, so relative paths depend
            // on the current selection.
            List result = XMLUtils.evaluateXPath(xPathExpression,
                    thisSide.xmlView.getSelectedTreeNode().getXMLNode());
            String values = null;
            List nodes = new ArrayList();
            int valueCount = 0;
            int nodeCount = 0;
            StringBuffer valuesBuffer = new StringBuffer();
            int size = result.size();
            for (int i = 0; i < size; i++) {
                Object o = result.get(i);

                // this section deals with specific information "Values"
                // which are not nodes
                // appends a String to values
                if (o instanceof Attr) {
                    if (valuesBuffer.length() > 0) valuesBuffer.append(", ");
                    // use nodeValue to avoid trailing xmlns:*="..." stuff
                    valuesBuffer.append(((Attr)o).getNodeValue());
                    valueCount++;
                } else if (!(o instanceof Node)) {
                    // no node, must be something like "Boolean" or "Double"
                    if (valuesBuffer.length() > 0) valuesBuffer.append(", ");
                    valuesBuffer.append(o);
                    valueCount++;
                } else {
                    // this section deals with real Nodes
                    
                    Node n = (Node)o;
                    // Every node result is counted, but only nodes that have a tree node in the
                    // view are collected, so nodeCount may be larger than nodes.size().
                    nodeCount++;
                    XMLTreeNode tn =
                            thisSide.xmlView.getTreeNode4XMLNode(n);
                    if (tn != null) nodes.add(tn);
                }
            }
            if (valueCount > 0) {
                // Parentheses are added only for more than one value; the text is then wrapped by
                // the helper using the arguments 60 and 5.
                if (valueCount > 1)
                    valuesBuffer.insert(0, '(').append(')');
                values = MiscUtils.wrapString(valuesBuffer.toString(),
                        "\n", 60, 5);
            }
            // now examine collected result
            if (nodes.isEmpty()) {
                // no visible nodes
                if (!result.isEmpty())
                    if (nodeCount > 0) {
                        // Reached when every node result is hidden by filters; the dialog title
                        // depends on whether any values were also found.
                        if (valueCount > 0)
                            JOptionPane.showMessageDialog(mainFrame,
                                "XPath-Expression evaluates to ..." +
                                "\n  " + nodeCount + " Node(s) (hidden due to active filters)" +
                                "\n    " + valueCount + " Value(s): " + values,
                                "Mixed result",
                                JOptionPane.INFORMATION_MESSAGE);
                        else
                            JOptionPane.showMessageDialog(mainFrame,
                                "XPath-Expression evaluates to ..." +
                                "\n    " + nodeCount + " Node(s) (hidden due to active filters)",
                                "No visible result",
                                JOptionPane.INFORMATION_MESSAGE);
                    } else {
                        JOptionPane.showMessageDialog(mainFrame,
                            "XPath-Expression evaluates to ..." +
                            "\n    " + valueCount + " Value(s): " + values,
                            "Value(s) as result",
                            JOptionPane.INFORMATION_MESSAGE);
                    }
                else JOptionPane.showMessageDialog(mainFrame,
                            "XPath-Expression evaluates to no result.",
                            "No result",
                            JOptionPane.INFORMATION_MESSAGE);
            } else if (nodeCount == 1) {
                // visualize found node by selecting it
                thisSide.xmlView.centerAndSelectTreeNode((TreeNode)nodes.get(0));
                // A single node result is selected, and a dialog appears only if values were mixed
                // in.
                if (valueCount > 0)
                    JOptionPane.showMessageDialog(mainFrame,
                                "XPath-Expression evaluates to ..." +
                                "\n    1 Node" +
                                "\n  " + valueCount + " Value(s): " + values,
                                "Mixed result",
                                JOptionPane.INFORMATION_MESSAGE);
            } else {
                // visualize found nodes by highlighting them
                thisSide.xmlView.highlightTreeNodes(nodes);
                // Several visible nodes are highlighted rather than selected, and a count dialog
                // is always shown.
                if (valueCount > 0)
                    JOptionPane.showMessageDialog(mainFrame,
                                "XPath-Expression evaluates to ..." +
                                "\n    " + nodeCount + " Node(s)" +
                                "\n  " + valueCount + " Value(s): " + values,
                                "Mixed result",
                                JOptionPane.INFORMATION_MESSAGE);
                else JOptionPane.showMessageDialog(mainFrame,
                            "XPath-Expression evaluates to ..." +
                            "\n    " + nodeCount + " Node(s)",
                            "Node(s) as result",
                            JOptionPane.INFORMATION_MESSAGE);
            }
            // Any exception thrown during evaluation or display is shown to the user and reported
            // as false instead of being thrown.
            return true;
        } catch (Exception e) {
            String exceptionMsg = e.getMessage();
            JOptionPane.showMessageDialog(mainFrame,
                "Couldn't evaluate XPath-Expression:" +
                "\n\n" + xPathExpression + "\n\n" + exceptionMsg,
                "XPath Error",
                JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }
}
