/*
 * Shows a side's HTML output pane and scrolls it to the anchor named after an element inside an
 * HTML report built from the document's DTD. The report is regenerated on a background SwingWorker
 * only while the controller's sourceViewNeedsUpdateDTDReport flag is set; otherwise the method
 * just scrolls. The flags shared with the DTD-source action and the XHTML source view record which
 * content the single HTML pane currently holds.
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

public class XMLJumpToElementDefinitionInDTDReportAction extends BothSidesAction {

    public XMLJumpToElementDefinitionInDTDReportAction(int side) {
        super(side, "Go to Definition (Report)", MainImages.GO_TO_DEFINITION_ICON);
        putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_G));
        putValue("LocalAcceleratorKey",KeyStroke.getKeyStroke(KeyEvent.VK_G,
            InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
        putValue(Action.SHORT_DESCRIPTION, "Go to Definition in DTD - HTML Report");
        putValue("DescriptionHover",
            "Switch to DTD-Report view and go to definition of current element.");
        putValue(Action.LONG_DESCRIPTION, "Switching to DTD-Report view ...");
        enabled = false;
    }

    @Override // BothSidesAction
    protected void actionPerformed() {
        // The name of the node selected in the XML view is the anchor to scroll to.
        // jumpToDefinition is public, so other code can pass any element name.
        jumpToDefinition(thisSide.xmlView.getSelectedNode().getNodeName());
    }

    public void jumpToDefinition(final String elementName) {
        mainFrame.statusBar.setActiveMessageFrom(this);
        // The HTML output view is enabled and selected before anything is written into it.
        thisSideController.aSwitchToHTMLOutput.setEnabled(true);
        thisSideController.aSwitchToHTMLOutput.setSelected(true);
        // True when the pane does not currently hold the report, for example after the DTD source
        // was shown there.
        if (thisSideController.sourceViewNeedsUpdateDTDReport) {
            // generate report in the background
            thisSide.htmlOutput.setBackground(Color.WHITE);
            thisSide.htmlOutput.
                setText("Showing HTML report of large or remote DTD file may take a while ...");
            new SwingWorker() {
                {
                    // This instance initializer runs on the creating thread when the worker is
                    // built. It sets that thread's context class loader to this action's loader
                    // before start().
                    ClassLoader loader =
                        XMLJumpToElementDefinitionInDTDReportAction.this.getClass().getClassLoader();
                    Thread.currentThread().setContextClassLoader(loader);
                }
                @Override
                public Object construct() {
                    URL dtdurl = thisSide.xmlView.getDTDURL();
                    // Without a usable DTD URL, this message string takes the report's place in
                    // the pane.
                    if (dtdurl == null) return "No or bad DTD entry in DOCTYPE statement!";
                    return XMLUtils.transformDTD2Report(dtdurl);
                }
                @Override
                public void finished() {
                    // get() yields construct()'s result: the generated report or the missing-DTD
                    // message.
                    thisSide.htmlOutput.setText((String)get());
                    // scroll up to avoid blank page ...
                    thisSide.htmlOutput.setCaretPosition(0);
                    // The pane now holds the report, so the next call only scrolls. The DTD source
                    // and XHTML source are marked stale because the shared pane no longer shows
                    // them.
                    thisSideController.sourceViewNeedsUpdateDTDReport = false;
                    thisSideController.sourceViewNeedsUpdateDTDSource = true;
                    thisSideController.sourceViewNeedsUpdateXHTMLSource = true;
                    // Scrolling waits until the new text is in place, after the caret is reset to
                    // the top.
                    thisSide.htmlOutput.scrollToReference(elementName);
                    mainFrame.statusBar.
                    unsetActiveMessageFrom(XMLJumpToElementDefinitionInDTDReportAction.this);
                }
            }.start();
        } else {
            // The report is already shown, so the method scrolls at once and clears the status
            // message here instead of in a worker.
            thisSide.htmlOutput.scrollToReference(elementName);
            mainFrame.statusBar.unsetActiveMessageFrom(this);
        }
    }
}
