/*
 * Applies a user-chosen XSL stylesheet to the XML node selected on this side and previews the
 * resulting DOM in a dialog. The file chooser and the preview dialog are created on first use and
 * kept in fields, so later runs reuse the same instances. Any failure while loading the stylesheet
 * or running the transform is caught and shown in an error dialog that names the stylesheet's
 * absolute path.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml;

import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.SimpleBothSidesAction;
import at.ac.tuwien.asgaard.delta.gui.misc.DeltaFileChooser;
import at.ac.tuwien.asgaard.delta.gui.misc.XSLTransformPreviewDialog;
import at.ac.tuwien.asgaard.delta.gui.misc.images.MiscImages;
import at.ac.tuwien.asgaard.util.xml.XMLUtils;

import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.xml.transform.Transformer;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;

public class XMLTransformSubtreeAction extends SimpleBothSidesAction {

	/**
	 * Created lazily in simpleActionPerformed and then kept, so the chooser keeps its current
	 * directory between runs.
	 */
	private JFileChooser jFileChooser;
	/**
	 * Created lazily and reused; each successful transform replaces its root node before it is
	 * shown again.
	 */
	private XSLTransformPreviewDialog dialog;

	public XMLTransformSubtreeAction(int sideIndex) {
		super(sideIndex, "XSL Transform", MiscImages.XSL_FILE_ICON); //$NON-NLS-1$

		putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_X));
		putValue(SHORT_DESCRIPTION, "Transform current XML node -- WORK IN PROGRESS"); //$NON-NLS-1$
		putValue("DescriptionHover", "Transform current XML node and insert result into other side. -- WORK IN PROGRESS"); //$NON-NLS-1$ //$NON-NLS-2$
		enabled = false;
	}
	
	// enabling is ignored, the action stays disabled
	public void setEnabled(boolean newValue) {
	}

	public void simpleActionPerformed() {
		// Built only on first use and restricted to XSL files through
		// DeltaFileChooser.XSL_FILE_FILTER.
		if (jFileChooser == null) {
			jFileChooser = new DeltaFileChooser("Select XSL-File ..."); //$NON-NLS-1$
			jFileChooser.setFileFilter(DeltaFileChooser.XSL_FILE_FILTER);
		}

		// If the user cancels or closes the chooser, nothing further happens.
		if (jFileChooser.showOpenDialog(mainFrame) == JFileChooser.APPROVE_OPTION) {
			File xslFile = jFileChooser.getSelectedFile();
			try {
				Transformer transformer = XMLUtils.getTransformerFactory().newTransformer(new StreamSource(xslFile));
				// No target node is given, so the transformer builds a new DOM node for the
				// output, which is read back below with getNode().
				DOMResult targetFile = new DOMResult();
				// Only the subtree under the selected tree node is used as the source, not the
				// whole document.
				transformer.transform(new DOMSource(thisSide.xmlView.getSelectedTreeNode().getXMLNode()), targetFile);

				if (dialog == null)
					dialog = new XSLTransformPreviewDialog(mainFrame);
				dialog.setRootNode(targetFile.getNode());
				if (dialog.showDialog()) {
					System.out.println("insert");
				}
			} catch (Exception e) {
				e.printStackTrace();
				// The catch is for Exception as a whole, so stylesheet parse errors, transform
				// errors and runtime failures all reach this dialog with their message.
				JOptionPane.showMessageDialog(mainFrame, "Couldn't transform using XSL-File \"" + xslFile.getAbsolutePath() + "\":\n\n" + e.getMessage(), "Transform Error", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

}
