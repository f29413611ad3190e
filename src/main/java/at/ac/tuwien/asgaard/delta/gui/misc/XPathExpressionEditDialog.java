/*
 * Edits an XPath expression: the inherited text editor sits left of a list of DTD element names, a
 * double click on a name inserts it into the text, and OK is refused while non-empty text fails
 * validation. init fills the list through elementsModel, which only createMainComponent creates,
 * so the main component must exist before init is called.
 */
package at.ac.tuwien.asgaard.delta.gui.misc;

import at.ac.tuwien.asgaard.swing.TextEditDialog;
import at.ac.tuwien.asgaard.util.xml.XMLUtils;
import at.ac.tuwien.asgaard.util.xml.dtd.DTDHelper;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;

/**
 * Edits an XPath expression. Beside the text, the elements of the current DTD are listed; a
 * double click inserts the element's name at the caret. On OK the expression is checked.
 */
public class XPathExpressionEditDialog extends TextEditDialog {

    private DefaultListModel elementsModel;

    public XPathExpressionEditDialog(Component comp) {
        this(comp, null);
    }

    public XPathExpressionEditDialog(Component comp, String title) {
        // A null title falls back to the default title.
        super(comp, title == null ? "Edit XPath expression ..." : title, false, false,
                500, 300, 300, 200, 0, 0);
    }

    protected Component createMainComponent() {
        final Component textComponent = super.createMainComponent();

        elementsModel = new DefaultListModel();
        final JList elementsList = new JList(elementsModel);
        elementsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        elementsList.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // The selection check skips double clicks made while no name is selected.
                // replaceSelection overwrites any selected text, or inserts at the caret, and
                // focus goes back to the text so typing can go on.
                if (e.getClickCount() == 2 && elementsList.getSelectedValue() != null) {
                    textField.replaceSelection((String) elementsList.getSelectedValue());
                    textField.requestFocusInWindow();
                }
            }
        });

        final JPanel elementsPanel = new JPanel(new BorderLayout(0, 2));
        elementsPanel.add(new JLabel("Elements:"), BorderLayout.NORTH);
        final JScrollPane elementsScrollPane = new JScrollPane(elementsList);
        elementsScrollPane.setPreferredSize(new Dimension(140, 100));
        elementsPanel.add(elementsScrollPane, BorderLayout.CENTER);

        final JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, textComponent, elementsPanel);
        // A resize weight of 1.0 gives all extra width to the text side, so the list keeps its
        // preferred 140 pixel width.
        splitPane.setResizeWeight(1.0);
        return splitPane;
    }

    /**
     * Lists the elements declared by the DTD of the given helper.
     */
    public void init(DTDHelper dtdHelper) {
        // Clearing first makes a second call replace the names rather than append to them. A null
        // helper or a null array leaves the list empty.
        elementsModel.clear();
        if (dtdHelper != null) {
            final String[] elements = dtdHelper.getAllElements();
            for (int i = 0; elements != null && i < elements.length; i++) {
                elementsModel.addElement(elements[i]);
            }
        }
    }

    /**
     * Keeps the dialog open while the expression is not a valid XPath expression.
     */
    protected boolean onOK() {
        final String xPath = getText().trim();
        // Text that trims to nothing, such as "  ", is accepted without validation. Returning
        // false keeps the dialog open for correction.
        if (xPath.length() == 0 || XMLUtils.isValidXPathExpression(xPath)) {
            return true;
        }
        JOptionPane.showMessageDialog(this, "\"" + xPath + "\" is not a valid XPath expression.",
                getTitle(), JOptionPane.ERROR_MESSAGE);
        return false;
    }
}
