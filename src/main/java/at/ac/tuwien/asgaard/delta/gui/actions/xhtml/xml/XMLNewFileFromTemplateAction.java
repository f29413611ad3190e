/*
 * Menu action that creates a new XML document on one side by copying a template file of a given
 * XML language and rewriting its DOCTYPE system id. The constructor derives a numbered label,
 * digit mnemonic, icon and tooltips from the template and its index. actionPerformed makes the
 * language current, lets the controller save pending changes and asks for a target file. It then
 * copies and loads the template on a SwingWorker thread. The finished callback records the file in
 * the recent menus on success or shows the error text, and then always resets undo history and
 * tree actions and re-enables the side's actions.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.BothSidesAction;
import at.ac.tuwien.asgaard.delta.gui.misc.XMLLanguageDialog;
import at.ac.tuwien.asgaard.delta.gui.xml.XMLView;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.Template;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.XmlLanguage;
import at.ac.tuwien.asgaard.swing.SwingWorker;
import at.ac.tuwien.asgaard.util.FileUtils;

import java.awt.event.KeyEvent;
import java.io.File;
import java.net.URL;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import net.socialchange.doctype.Doctype;
import net.socialchange.doctype.DoctypeChangerReader;
import net.socialchange.doctype.DoctypeGenerator;

public class XMLNewFileFromTemplateAction extends BothSidesAction
{
	private final Template template;
	private final XmlLanguage xmlLanguage;
	
	public XMLNewFileFromTemplateAction(final int thisSideIndex, final XmlLanguage xmlLanguage, final Template template, final int templateIndex)
	{
		super(thisSideIndex);
		
		this.xmlLanguage = xmlLanguage;
		this.template = template;
		
		final String label = template.getLabel();
		
		// The label is one-based: templateIndex 0 with label "Report" gives "1 Report".
		putValue(NAME, "" + (templateIndex + 1) + ' ' + label);
		
		putValue(LONG_DESCRIPTION, "Creating new '" + xmlLanguage.getName() + "' XML file...");
		
		Icon icon = XMLLanguageDialog.DEFAULT_TEMPLATE_ICON;
		// The icon file name is resolved relative to the language definition file; a null URL
		// keeps the default template icon.
		final URL url = FileUtils.toURL(template.getIconFileName(), xmlLanguage.getFile());
		if (url != null)
		{
			icon = new ImageIcon(url);
			// An image narrower than 10 pixels falls back to the default icon; this includes an
			// image that failed to load, which reports a width of -1.
			if (icon.getIconWidth() < 10) icon = XMLLanguageDialog.DEFAULT_TEMPLATE_ICON;
		}
		// The chosen icon is stored on the template itself as well as on this action.
		template.setIcon(icon);
		putValue(SMALL_ICON, icon);
		
		// The mnemonic follows the index: index 0 gets key 1 and index 8 gets key 9.
		putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_1 + templateIndex));
		
		final String hoverDescription = "Create new '" + xmlLanguage.getName() + "' XML file base on Template \"" + label + '"';
		putValue("DescriptionHover", hoverDescription);
		
		final String description = template.getDescription();
		// With a null or blank description, the tooltip is the hover text alone; otherwise the
		// description follows it on an indented new line.
		if (description == null || description.trim().length() == 0)
		{
			putValue(SHORT_DESCRIPTION, hoverDescription);	
		}
		else
		{
			putValue(SHORT_DESCRIPTION, hoverDescription + ":\n  " + description);
		}
	}
	
	@Override
	protected void actionPerformed()
	{
		// Unlike the empty-file action, the language is always made current here, because every
		// template belongs to a given language.
		thisSideController.setCurrentXMLLanguage(xmlLanguage, false, true);
		
		mainFrame.statusBar.unsetHoverMessageFrom(this);
		mainFrame.setStatusBarActiveMessage(this, true);
		
		if (thisSideController.saveIfChanged(true))
		{
			// The side is switched to XML before the dialog, so this happens even if the user then
			// cancels the dialog.
			thisSideController.setTypeXML();
			thisSide.fileChooser.setCurrentDirectory(xmlLanguage.getFile().getParentFile());
			thisSide.fileChooser.resetChoosableFileFilters();
			
			final String langName = xmlLanguage.getName();
			
			thisSide.fileChooser.setFileFilter(xmlLanguage.getFileFilter());
			thisSide.fileChooser.setDialogTitle("Create new \"" + langName + "\" XML File as ...");
			if (thisSide.fileChooser.showSaveDialog(mainFrame) == JFileChooser.APPROVE_OPTION)
			{
				thisSideController.disableActions(true);
				
				thisSideController.aSwitchToViewer.setSelected(true);
				
				final File file = thisSide.fileChooser.getSelectedFile();
				// The file shown in the side's delta view is used only in the error text.
				final File fromFile = thisSide.deltaView.getFile();
				final String toFileName = file.getAbsolutePath();
				
				// Keeps a reference to the action for finished, where this refers to the anonymous
				// worker.
				final Action action = this;
				
				// Computed on the event thread before the worker starts: the DTD's new-file name
				// is resolved against the language file and made relative to the chosen target.
				final String systemId = FileUtils.toRelativeFile(FileUtils.toAbsoluteFile(xmlLanguage.getDtd().getNewFileName(), xmlLanguage.getFile()), file);
				
				final SwingWorker worker = new SwingWorker()
				{
					public Object construct()
					{
						try
						{
							// The template name is resolved against the language file's directory;
							// a null result means it does not exist and returns an error before
							// anything is copied.
							final File templateFile = FileUtils.toExistingAbsoluteFile(template.getFileName(), xmlLanguage.getFile().getParentFile());
							
							if (templateFile == null)
							{
								return "Template \"" + template.getFileName() + "\" not found!";
							}
							
							// The template is copied first, so the reader below reads and loads
							// the copy, never the template itself.
							FileUtils.copyFileToFile(templateFile, file);
							
							// The reader replaces the DOCTYPE's system id with the one computed
							// above while the copy is read.
							final DoctypeChangerReader reader = new DoctypeChangerReader(file, new DoctypeGenerator()
							{
								public Doctype generate(final Doctype doctype)
								{
									doctype.setSystemId(systemId);
									return doctype;
								}
							});
							
							thisSide.xmlView.load(file, reader, langName + " document created by " +
								MainController.getCurrentUserName() + " using DELT/A on " + XMLView.DATE_STRING);

							// When the reader really changed the DOCTYPE, the content is flagged
							// as changed, so the rewritten system id counts as an unsaved edit.
							if (reader.isDoctypeChanged()) thisSide.xmlView.contentHasChanged(true);
							otherSide.deltaView.setExternalMaxDELTALinkID(0);
						}
						catch (final Throwable t)
						{
							System.err.println("\nCouldn't save file \"" + fromFile + "\" to \"" + toFileName + "\": ");
							t.printStackTrace(System.err);
							return "Couldn't save file \"" + fromFile + "\" to \"" + toFileName + "\"!\n\n" + t.getMessage();
						}
						return null;
					}
					
					public void finished()
					{
						// A null result means success; anything else is the error text returned by
						// construct.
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
						// These steps run after both outcomes, so undo history and tree actions
						// are reset even after a failed copy.
						MainController.resetUndoManager(thisSideController.thisSideIndex);
						thisSideController.resetXMLTreeActions();
						thisSideController.enableActions();
						mainFrame.setStatusBarActiveMessage(action, false);
					}
				};
				
				worker.start();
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
}
