package at.ac.tuwien.asgaard.delta.gui.misc;

import at.ac.tuwien.asgaard.delta.util.GlobalObjects;
import at.ac.tuwien.asgaard.swing.AbstractInputDialog;
import at.ac.tuwien.asgaard.util.xml.XMLUtils;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.w3c.dom.Node;

/**
 * Shows the result of an XSL transformation of a subtree and asks whether to insert it.
 */
public class XSLTransformPreviewDialog extends AbstractInputDialog {

    private JTextArea previewArea;

    public XSLTransformPreviewDialog(Frame frame) {
        super(frame, "XSL Transformation - Preview", false, true, false, 500, 400, 300, 200, 0, 0, "Insert");
    }

    protected Component createMainComponent() {
        previewArea = new JTextArea();
        previewArea.setEditable(false);
        // A fixed-width font keeps the indentation of the serialized XML aligned.
        previewArea.setFont(GlobalObjects.PLAIN_FIXED_FONT);
        return new JScrollPane(previewArea);
    }

    /**
     * Sets the result of the transformation shown as indented XML source.
     */
    public void setRootNode(Node rootNode) {
        // A null node shows an empty preview.
        previewArea.setText(rootNode == null ? "" : XMLUtils.serializeNode(rootNode, true));
        // Moves the caret to the start so the view opens at the top of the text, not at its end.
        previewArea.setCaretPosition(0);
    }
}
