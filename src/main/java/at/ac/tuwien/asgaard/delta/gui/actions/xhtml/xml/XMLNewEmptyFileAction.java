/*
 * Creates a new, empty XML document on one side of the two-pane editor. It can be started from the
 * menu, which shows a save dialog, or called directly with a target file. Both entry points first
 * let the side controller save pending changes, then hand off to one private routine. That routine
 * disables the side's actions, switches to the XML viewer and builds the document on a SwingWorker
 * thread. The worker's finished callback updates the file label and recent menus on success or
 * shows an error dialog, then always resets undo history and tree actions, re-enables the actions
 * and clears the status message set at the start.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.BothSidesAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.Dtd;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.XmlLanguage;
import at.ac.tuwien.asgaard.swing.SwingWorker;
import at.ac.tuwien.asgaard.util.FileUtils;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public class XMLNewEmptyFileAction extends BothSidesAction
{
	/**
	 * Language fixed at construction; when it is null, getXMLLanguage falls back to whatever
	 * language the side controller currently holds.
	 */
	private final XmlLanguage xmlLanguage;
	
	public XMLNewEmptyFileAction(final int thisSideIndex, final XmlLanguage xmlLanguage)
	{
		super(thisSideIndex, "New empty XML-File...", MainImages.NEW_ICON);
		
		this.xmlLanguage = xmlLanguage;
		
		// Enabled only when a language was given; with null, the mnemonic, accelerator and
		// descriptions are never set.
		enabled = xmlLanguage != null;
		if (enabled)
		{
			putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_N));
			putValue("LocalAcceleratorKey", KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK));
			
			putValue(SHORT_DESCRIPTION, "Create new empty XML file");
			putValue("DescriptionHover", "Create new empty XML file of " + (enabled ? "'" + xmlLanguage.getName() + "'" : "current") + " XML language.");
			putValue(LONG_DESCRIPTION, "Creating new empty XML file ...");
		}
	}
	
	private XmlLanguage getXMLLanguage()
	{
		return xmlLanguage == null ? thisSideController.currentXMLLanguage : xmlLanguage;
	}
	
	@Override
	protected void actionPerformed()
	{
		// A fixed language is made the side's current language first, so the side and every later
		// getXMLLanguage call agree on the same language.
		if (xmlLanguage != null) thisSideController.setCurrentXMLLanguage(xmlLanguage, false, true);
		
		mainFrame.setStatusBarActiveMessage(this, true);
		thisSide.ensureSideIsVisible();
		// When saveIfChanged returns false, no dialog is shown, nothing is created and the status
		// message set above is cleared again.
		if (thisSideController.saveIfChanged(true))
		{
			// The chooser opens in the directory of the language definition file and offers only
			// that language's file filter.
			thisSide.fileChooser.setCurrentDirectory(getXMLLanguage().getFile().getParentFile());
			thisSide.fileChooser.resetChoosableFileFilters();
			thisSide.fileChooser.setFileFilter(getXMLLanguage().getFileFilter());
			thisSide.fileChooser.setDialogTitle("Create new \"" + getXMLLanguage().getName() + "\" XML File as ...");
			if (thisSide.fileChooser.showSaveDialog(mainFrame) == JFileChooser.APPROVE_OPTION)
			{
				_createNewEmptyXMLFile(thisSide.fileChooser.getSelectedFile());
			}
			else
			{
				mainFrame.setStatusBarActiveMessage(this, false);
			}
		}
		else
		{
			mainFrame.setStatusBarActiveMessage(this, false);
		}
	}
	
	/**
	 * Entry point for callers that already know the target file: no chooser is shown, and
	 * saveIfChanged gets false where the menu path passes true.
	 */
	public void createNewEmptyXMLFile(final File file)
	{
		mainFrame.setStatusBarActiveMessage(this, true);
		if (thisSideController.saveIfChanged(false))
		{
			_createNewEmptyXMLFile(file);
		}
		else
		{
			mainFrame.setStatusBarActiveMessage(this, false);
		}
	}
	
	/**
	 * Expects the status message to be active and pending changes to be handled already. Actions
	 * stay disabled until finished runs, which re-enables them after both success and failure.
	 */
	private void _createNewEmptyXMLFile(final File file)
	{
		thisSideController.disableActions(true);
		
		thisSide.ensureSideIsVisible();
		
		thisSideController.setTypeXML();
		thisSideController.aSwitchToViewer.setSelected(true);
		
		final Dtd dtd = getXMLLanguage().getDtd();
		
		final SwingWorker worker = new SwingWorker()
		{
			public Object construct()
			{
				try
				{
					// The DTD's new-file name is resolved against the language definition file,
					// then made relative to the new file, so the system id locates the DTD from
					// the new document's own position.
					final String systemId = FileUtils.toRelativeFile(FileUtils.toAbsoluteFile(dtd.getNewFileName(), getXMLLanguage().getFile()), file);
					thisSide.xmlView.createNewEmptyXMLFile(file, systemId, dtd.getRootElement(), getXMLLanguage().getName(), MainController.getCurrentUserName());
					otherSide.deltaView.setExternalMaxDELTALinkID(0);
				}
				catch (final Throwable t)
				{
					final String newFileName = file.getAbsolutePath();
					System.err.println("\nCouldn't create XML file \"" + newFileName + "\": ");
					t.printStackTrace(System.err);
					return "Couldn't create file \"" + newFileName + "\"!\n\n" + t.getMessage();
				}
				return null;
			}
			
			public void finished()
			{
				final Object o = get();
				if (o == null)
				{
					thisSide.setFileNameLabel(file);
					
					MainController.addRecentFile(MainController.recentXHTMLFiles, file);
					thisSideController.buildRecentFilesMenus();
					otherSideController.buildRecentFilesMenus();
					if (MainController.addRecentFile(MainController.recentDirs, file.getParentFile())) MainController.buildRecentDirsMenus();
					
					MainController.fileChanged(thisSideController.thisSideIndex);
				}
				else
				{
					JOptionPane.showMessageDialog(mainFrame, o.toString(), "Error", JOptionPane.ERROR_MESSAGE);
				}
				// These steps run after both outcomes, so undo history and tree actions are reset
				// even when creation failed.
				MainController.resetUndoManager(thisSideController.thisSideIndex);
				thisSideController.resetXMLTreeActions();
				thisSideController.enableActions();
				mainFrame.setStatusBarActiveMessage(XMLNewEmptyFileAction.this, false);
			}
		};
		
		worker.start();
	}
}
