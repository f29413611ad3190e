/*
 * Asks the user for a line number and makes the XML view on this side jump to the element at that
 * line. Input is parsed as a plain integer, and bad input produces an error dialog.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml;

import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.BothSidesAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * Action used to jump to an element on a specified line number
 */
public class XMLJumpToElementOnLineNumberAction extends BothSidesAction {

    // //////////////////////////////////////////////////////////////////////////
    // XMLJumpToElementOnLineNumberAction - Constructors

    public XMLJumpToElementOnLineNumberAction(int side) {
        super(side, "Go to Line ...", MainImages.FORWARD_ICON);
        putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_L));
        // Ctrl+G, without Shift, is stored under the custom LocalAcceleratorKey.
        putValue("LocalAcceleratorKey",KeyStroke.getKeyStroke(KeyEvent.VK_G,
            InputEvent.CTRL_MASK));
        putValue(Action.SHORT_DESCRIPTION, "Go to element on line");
        putValue("DescriptionHover",
                "Go to element on specified line number.");
        putValue(Action.LONG_DESCRIPTION, "");
        enabled = false;
    }

    @Override // BothSidesAction
    protected void actionPerformed() {
        mainFrame.statusBar.setActiveMessageFrom(this);
        thisSideController.aSwitchToViewer.setSelected(true);
        // Returns null when the dialog is cancelled or closed.
        String input = JOptionPane.showInputDialog(
            mainFrame,
            "Line number: ",
            "Go to Element",
            JOptionPane.QUESTION_MESSAGE
            );
        // A cancelled dialog leaves the view unchanged.
        if (input != null) {
            try {
                // parseInt accepts optional signs but no surrounding spaces. "42" gives 42, while
                // " 42" or "4x" throws NumberFormatException.
                int lineNumber = Integer.parseInt(input);
                thisSide.xmlView.jumpToLineNumber(lineNumber);
            } catch (NumberFormatException e) {
                // Non-numeric input only produces an error dialog; the XML view is not asked to
                // jump.
                JOptionPane.showMessageDialog(
                        mainFrame,
                        "No valid integer!",
                        "Bad line number",
                        JOptionPane.ERROR_MESSAGE);
            }
        }
    }
}
