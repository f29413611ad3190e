/*
 * Action that applies one predefined stylesheet definition to this side's XML document and sends
 * the result where the definition's output type and target say. PDF output is produced on the
 * calling thread and goes to a preview window, an external viewer or a chosen file. Text and HTML
 * output are produced by a SwingWorker in the background. They are then shown on this side or the
 * other, and the status bar message is cleared once the result is placed.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml;

import at.ac.tuwien.asgaard.delta.gui.DeltaSideController;
import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.BothSidesAction;
import at.ac.tuwien.asgaard.delta.gui.misc.DeltaFileChooser;
import at.ac.tuwien.asgaard.delta.gui.misc.images.MiscImages;
import at.ac.tuwien.asgaard.delta.util.EnvironmentProperties;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.Stylesheet;
import at.ac.tuwien.asgaard.swing.SwingWorker;
import at.ac.tuwien.asgaard.util.FileUtils;
import at.ac.tuwien.asgaard.util.xml.XMLUtils;

import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.xml.transform.TransformerException;

import org.apache.fop.apps.FOPException;

/**
 * Action to apply Stylesheets Action.
 */
@SuppressWarnings("serial")
public class XMLApplyPredefinedStylesheet extends BothSidesAction
{
    /**
     * The definition this action applies; the constructor also stores the chosen icon back into
     * it.
     */
    private Stylesheet stylesheetDef;

    public XMLApplyPredefinedStylesheet (final int side, final Stylesheet stylesheetDef, final int index) {
        super(side);
        this.stylesheetDef = stylesheetDef;

        final String label = stylesheetDef.getLabel ();

        // Label :
        putValue(Action.NAME, "" + (index + 1) + ' ' + label);

        putValue (Action.LONG_DESCRIPTION, "Applying Stylesheet definition ...");

        // Icon :
        Icon icon = MiscImages.XSL_FILE_ICON;
        // The icon file name is resolved against the current XML language file; a null URL keeps
        // the default XSL icon.
        URL iconURL = FileUtils.toExistingURL(stylesheetDef.getIconFileName(), thisSideController.currentXMLLanguage.getFile());
        if (iconURL != null) {
            icon = new ImageIcon(iconURL);
            // ImageIcon does not throw when an image cannot be loaded, so a width below 10 pixels
            // is taken as a failed load and the default icon is used.
            if (icon.getIconWidth() < 10) // good enough condition to detect if icon loading failed
                icon = MiscImages.XSL_FILE_ICON;
        }

        stylesheetDef.setIcon(icon);
        putValue(Action.SMALL_ICON, icon);

        // Mnemonic key (ALT-1..9)
        putValue (Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_1 + index));

        final String hoverText = "Apply Stylesheet definition \"" + label + '"';
        putValue("DescriptionHover", hoverText);

        final String description = stylesheetDef.getDescription();
        // A null or blank description leaves the tooltip equal to the hover text; otherwise an
        // HTML tooltip puts the description on a second line, indented by two non-breaking spaces.
        if (description == null || description.trim().length() == 0) {
            putValue(Action.SHORT_DESCRIPTION, hoverText);
        }
        else {
            putValue(Action.SHORT_DESCRIPTION, "<html>" + hoverText + ":<br>&nbsp;&nbsp;" + description);
        }
    }

    protected void actionPerformed() {
        mainFrame.statusBar.setActiveMessageFrom (this);

        // Interning both strings lets the == checks below match the string literals, which are
        // interned as well.
        final String outputType = stylesheetDef.getOutputType().intern();
        final String outputIn = stylesheetDef.getOutputIn().intern();

        // Relative stylesheet file names are resolved against the current XML language file.
        final File xslFile = FileUtils.toAbsoluteFile(stylesheetDef.getFileName(), thisSideController.currentXMLLanguage.getFile());

        if (outputType == "pdf") {
            // Without FOP available, the action stops here and clears its status message.
            if (! EnvironmentProperties.isIsFopAvailable ()) {
                JOptionPane.showMessageDialog (mainFrame, "fop.jar and batik.jar are missing!");
                mainFrame.statusBar.unsetActiveMessageFrom (this);
                return;
            }

            if (outputIn == "extraWindow") {
                try {
                    // The FO file is temporary and marked with deleteOnExit, so it stays on disk
                    // until the JVM exits and the deferred rendering can still read it.
                    final File foFile = File.createTempFile ("Result", ".fo");
                    XMLUtils.FOPUtils.transformDOM2FO (thisSide.xmlView.getDocumentNode (), xslFile, foFile);
                    // The dialog is made visible in one event and rendered in a later, separately
                    // queued one, so it appears before FO rendering starts.
                    SwingUtilities.invokeLater (new Runnable () {
                        public void run () {
                            try {
                                XMLUtils.FOPUtils.getFOPreviewDialog ().setVisible (true);
                                XMLUtils.FOPUtils.getFOPreviewDialog ().invalidate ();
                                SwingUtilities.invokeLater (new Runnable () {
                                    public void run () {
                                        try {
                                            XMLUtils.FOPUtils.renderFO2PreviewDialog (foFile);
                                        } catch (IOException e) {
                                            e.printStackTrace ();
                                        } catch (FOPException fopExcept) {
                                            fopExcept.printStackTrace ();
                                        }
                                    }
                                });
                            } catch (IOException ioExcept) {
                                ioExcept.printStackTrace ();
                            }
                        }
                    });
                    foFile.deleteOnExit ();
                } catch (IOException e) {
                    e.printStackTrace ();
                } catch (TransformerException transformExcept) {
                    transformExcept.printStackTrace ();
                }
            } else if (outputIn == "defaultApp") {
                // A missing "path.pdf.viewer" preference only shows a message; no PDF is produced.
                final String pdfViewerPath = MainController.preferences.getFilePath ("path.pdf.viewer");
                if (pdfViewerPath == null) {
                    JOptionPane.showMessageDialog (mainFrame, "Path to PDF viewer not defined!");
                } else {
                    try {
                        final File pdfFile = File.createTempFile ("Result", ".pdf");
                        XMLUtils.FOPUtils.transformDOM2PDF (thisSide.xmlView.getDocumentNode (), xslFile, pdfFile);
                        SwingUtilities.invokeLater (new Runnable () {
                            public void run () {
                                try {
                                    // The viewer path and the PDF path are passed as separate
                                    // array elements, so spaces in either are not split by exec.
                                    Runtime.getRuntime().exec(new String[]{pdfViewerPath, pdfFile.getAbsolutePath()});
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    JOptionPane.showMessageDialog(mainFrame, "Couldn't view pdf file!");
                                }
                            }
                        });
                        pdfFile.deleteOnExit();
                    } catch (IOException ioExcept) {
                        ioExcept.printStackTrace();
                    } catch (TransformerException transformExcept) {
                        transformExcept.printStackTrace();
                    }
                }
            } else if (outputIn == "newFile") {
                // A null result means the user cancelled the chooser, and nothing is written.
                final File pdfFile = DeltaFileChooser.showSaveFileChooser (mainFrame, "Choose PDF Result file", null, "pdf");
                if (pdfFile != null) {
                    try {
                        XMLUtils.FOPUtils.transformDOM2PDF (thisSide.xmlView.getDocumentNode (), xslFile, pdfFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (TransformerException e) {
                        e.printStackTrace();
                    }
                }
            }
            
            // Every PDF path past the FOP check ends here, so the status message is cleared even
            // after a caught exception or a cancelled chooser.
            mainFrame.statusBar.unsetActiveMessageFrom(this);
            return;
        }

        // construct runs off the event thread and returns either the transformed string or the
        // exception it caught. finished then decides by type, so any non-String result is reported
        // as a transformation error.
        new SwingWorker() {
            public Object construct () {
                try {
                    return XMLUtils.transformDOM2String(thisSide.xmlView.getDocumentNode(), xslFile);
                } catch (final Exception e) {
                    e.printStackTrace();
                    return e;
                }
            }

            public void finished () {
                final Object result = get ();
                if (! (result instanceof String)) { // error
                    JOptionPane.showMessageDialog(thisSide, "Could not apply stylesheet!\n   -> " + result, "Transformation Error", JOptionPane.ERROR_MESSAGE);

                } else {
                    final String resultString = (String) result;

                    if (outputType == "text") {
                        // output type = text file
                        if (outputIn == "sameSide") {
                            SwingUtilities.invokeLater(new Runnable() {
                                public void run () {
                                    setTextContent(thisSideController, resultString);
                                    // Records which side's stylesheet produced the output; here it
                                    // is this side itself.
                                    thisSideController.styleSheetSourceSideController = thisSideController;
                                    mainFrame.statusBar.unsetActiveMessageFrom(XMLApplyPredefinedStylesheet.this);
                                }
                            });
                        } else if (outputIn == "otherSide") {
                            SwingUtilities.invokeLater(new Runnable () {
                                public void run () {
                                    // Set text in other side :
                                    setTextContent (otherSideController, resultString);
                                    // The other side records this side as the source of its
                                    // output.
                                    otherSideController.styleSheetSourceSideController = thisSideController;
                                    
                                    mainFrame.statusBar.unsetActiveMessageFrom(XMLApplyPredefinedStylesheet.this);
                                }
                            });
                        }

                    } else if (outputType == "html") {
                        // output type = html file
                        if (outputIn == "sameSide") {
                            SwingUtilities.invokeLater(new Runnable() {
                                public void run () {
                                    setHTMLContent(thisSideController, resultString);
                                    thisSideController.styleSheetSourceSideController = thisSideController;
                                    mainFrame.statusBar.unsetActiveMessageFrom(XMLApplyPredefinedStylesheet.this);
                                }
                            });
                        } else if (outputIn == "otherSide") {
                            SwingUtilities.invokeLater(new Runnable () {
                                public void run () {
                                    setHTMLContent(otherSideController, resultString);
                                    otherSideController.styleSheetSourceSideController = thisSideController;
                                    mainFrame.statusBar.unsetActiveMessageFrom(XMLApplyPredefinedStylesheet.this);
                                }
                            });
                        }
                    }
                }
            }

        }.start();
    }

    /**
     * Puts an HTML result into a side's HTML output pane and moves the caret to the start so the
     * top is shown. It then marks the XHTML source, DTD source and DTD report views as needing an
     * update, and enables and selects the switch to HTML output.
     */
    private static void setHTMLContent(final DeltaSideController controller, final String s) {
        controller.thisSide.htmlOutput.setText(s);
        controller.thisSide.htmlOutput.setCaretPosition(0);
        controller.sourceViewNeedsUpdateXHTMLSource = true;
        controller.sourceViewNeedsUpdateDTDSource = true;
        controller.sourceViewNeedsUpdateDTDReport = true;
        controller.aSwitchToHTMLOutput.setEnabled(true);
        controller.aSwitchToHTMLOutput.setSelected (true);
    }

    /**
     * Follows the same steps as setHTMLContent for the text output pane, but sets only the XHTML
     * source and DTD source flags of the text view.
     */
    private static void setTextContent(final DeltaSideController controller, final String s) {
        controller.thisSide.textOutput.setText(s);
        controller.thisSide.textOutput.setCaretPosition(0);
        controller.textViewNeedsUpdateXHTMLSource = true;
        controller.textViewNeedsUpdateDTDSource = true;
        controller.aSwitchToTextOutput.setEnabled(true);
        controller.aSwitchToTextOutput.setSelected (true);
    }
}
