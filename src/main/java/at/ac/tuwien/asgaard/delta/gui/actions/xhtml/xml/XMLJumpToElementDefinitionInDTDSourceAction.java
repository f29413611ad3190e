/*
 * Shows a side's HTML output pane as a colored HTML rendering of the document's DTD source and
 * scrolls to the selected element's definition. The rendering is rebuilt on a background
 * SwingWorker only while sourceViewNeedsUpdateDTDSource is set; otherwise it only scrolls. The
 * same pane and its flags are shared with the DTD report and XHTML source views, so each
 * regeneration marks the others stale.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml;

import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.BothSidesAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.swing.SwingWorker;
import at.ac.tuwien.asgaard.util.xml.XMLUtils;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.Action;
import javax.swing.KeyStroke;

public class XMLJumpToElementDefinitionInDTDSourceAction extends BothSidesAction {

    public XMLJumpToElementDefinitionInDTDSourceAction(int side) {
        super(side, "Go to Definition (Source)", MainImages.GO_TO_DEFINITION_ICON);
        putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_S));
        // Uses the same Ctrl+Shift+G keystroke as the DTD report action, with mnemonic S.
        putValue("LocalAcceleratorKey",KeyStroke.getKeyStroke(KeyEvent.VK_G,
            InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
        putValue(Action.SHORT_DESCRIPTION, "Go to Definition in DTD - HTML Source");
        putValue("DescriptionHover",
            "Switch to DTD-Source view and go to definition of current element.");
        putValue(Action.LONG_DESCRIPTION, "Switching to DTD-Source view ...");
        // Unlike the report action, this one starts enabled.
        enabled = true;
    }

    @Override // BothSidesAction
    protected void actionPerformed() {
        mainFrame.statusBar.setActiveMessageFrom(this);
        thisSideController.aSwitchToHTMLOutput.setEnabled(true);
        thisSideController.aSwitchToHTMLOutput.setSelected(true);
        // True when the pane does not currently hold the DTD source, for example after the report
        // was shown.
        if (thisSideController.sourceViewNeedsUpdateDTDSource) {
            // generate source in the background
            thisSide.htmlOutput.setBackground(Color.WHITE);
            thisSide.htmlOutput.
                setText("Showing colored HTML source of large or remote DTD file may take a while ...");
            new SwingWorker() {
                {
                    // Runs on the creating thread when the worker is built, setting that thread's
                    // context class loader to this action's loader.
                    ClassLoader loader =
                        XMLJumpToElementDefinitionInDTDSourceAction.this.getClass().getClassLoader();
                    Thread.currentThread().setContextClassLoader(loader);
                }
                @Override
                public Object construct() {
                    URL dtdurl = thisSide.xmlView.getDTDURL();
                    if (dtdurl == null) return "No or bad DTD entry in DOCTYPE statement!";
                    // Without a DTD URL, the message above is shown instead of transformed source.
                    return XMLUtils.transformDTD2Src(dtdurl);
                }
                @Override
                public void finished() {
                    thisSide.htmlOutput.setText((String)get());
                    // scroll up to avoid blank page ...
                    thisSide.htmlOutput.setCaretPosition(0);
                    // The pane now holds the DTD source, so the report and XHTML source must be
                    // rebuilt the next time they are requested.
                    thisSideController.sourceViewNeedsUpdateDTDSource = false;
                    thisSideController.sourceViewNeedsUpdateDTDReport = true;
                    thisSideController.sourceViewNeedsUpdateXHTMLSource = true;
                    // The selected node's name is read here, after the background work finishes.
                    // It therefore follows whatever node is selected at that moment, not at the
                    // click.
                    thisSide.htmlOutput.scrollToReference(thisSide.xmlView.getSelectedNode().getNodeName());
                    mainFrame.statusBar.
                    unsetActiveMessageFrom(XMLJumpToElementDefinitionInDTDSourceAction.this);
                }
            }.start();
        } else {
            // The source is already shown, so the method scrolls immediately and clears the status
            // message on this thread.
            thisSide.htmlOutput.scrollToReference(thisSide.xmlView.getSelectedNode().getNodeName());
            mainFrame.statusBar.unsetActiveMessageFrom(this);
        }
    }
}
