/*
 * Action that creates a new one-step transformation process from a process template. It opens or
 * creates the source file on side 0, the target file of the first step template on side 1 and an
 * optional macro file, then asks where to save the process and writes it with paths relative to
 * that file. A missing language, cancelled chooser or failed write stops the flow, leaving files
 * already opened in place.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.project;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.actions.SimpleAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.delta.gui.misc.DeltaFileChooser;
import at.ac.tuwien.asgaard.delta.xmlBeans.processProject.Process;
import at.ac.tuwien.asgaard.delta.xmlBeans.processProject.Step;
import at.ac.tuwien.asgaard.delta.xmlBeans.processProject.Steps;
import at.ac.tuwien.asgaard.delta.xmlBeans.processTemplates.ProcessTemplate;
import at.ac.tuwien.asgaard.delta.xmlBeans.processTemplates.StepTemplate;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.XmlLanguage;
import at.ac.tuwien.asgaard.util.FileUtils;

import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class ProjectNewProcessBasedOnTemplateAction
extends SimpleAction
{
	/**
	 * Template whose source language and first step drive the new process.
	 */
	private final ProcessTemplate processTemplate;
	/**
	 * Base against which a relative macro-file path from the template is resolved.
	 */
	private final File baseFile;
	/**
	 * Save chooser for the process file, created on first use and reused, so it keeps its last
	 * directory.
	 */
	private JFileChooser processFileChooser;

	public ProjectNewProcessBasedOnTemplateAction(ProcessTemplate processTemplate, int index, File baseFile)
	{
		super();
		this.processTemplate = processTemplate;
		this.baseFile = baseFile;

		String templName = processTemplate.getName();
		// index is zero-based: index 0 gives the label "1 name" and, as VK_1 to VK_9 are
		// consecutive, the mnemonic key 1.
		putValue(NAME, "" + (index+1) + ' ' + templName);
		putValue(LONG_DESCRIPTION, "Creating new process based on '" + templName + "' ...");
		putValue(SMALL_ICON, MainImages.TEMPLATE_ICON);
		putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_1 + index));
		String description_hover = "Create new process based on Template \"" + templName + '"';
		putValue("DescriptionHover", description_hover);
		String description = processTemplate.getDescription();
		if(description == null || description.trim().length() == 0)
		{
			putValue(SHORT_DESCRIPTION, description_hover);
		} // end if
		else
		{
			putValue(SHORT_DESCRIPTION, description_hover + ":\n  " + description);
		} // end else

	} // end constructor

	protected void simpleActionPerformed()
	{
		// The flag is set and cleared around the whole flow, so every early return inside
		// createNewProcess still reaches the reset.
		MainController.setCreatingNewProcess(true);
		createNewProcess();
		MainController.setCreatingNewProcess(false);
	} // end simpleActionPerformed

	private void createNewProcess()
	{
		// load source file:
		String sourceLanguageStr = processTemplate.getSourceLanguage();
		// HTML, in any case, switches side 0 to HTML; any other name must match a defined XML
		// language or the flow stops before a file is opened.
		if(sourceLanguageStr.equalsIgnoreCase("HTML")) MainController.deltaSideController[0].setTypeHTML();
		else
		{
			XmlLanguage xmlLanguage = MainController.getXmlLanguageByName(sourceLanguageStr);
			if(xmlLanguage == null)
			{
				JOptionPane.showMessageDialog(mainFrame, "XML-Language for source file not defined: '" +
											  sourceLanguageStr + "'!");
				return;
			} // end if
			MainController.deltaSideController[0].setCurrentXMLLanguage(xmlLanguage, false, true);
		} // end else

		File sourceFile = MainController.deltaSideController[0].aOpen.doOpenFile(null, false, true, false, true,
			"Open '" + sourceLanguageStr + "' File (source of 1. step) ...");
		if(sourceFile == null) return;

		// load first target file:
		StepTemplate stepTemplate = processTemplate.getStepTemplate(0);
		File targetFile;
		String targetLanguageStr = stepTemplate.getTargetLanguage();
		// An HTML target must be an existing file opened on side 1, whereas an XML target may also
		// be a new file named in a save dialog.
		if(targetLanguageStr.equalsIgnoreCase("HTML"))
		{
			MainController.deltaSideController[1].setTypeHTML();
			targetFile = MainController.deltaSideController[1].aOpen.doOpenFile(null, false, true, false, true,
				"Open '" + targetLanguageStr + "' File (target of 1. step) ...");
			if(targetFile == null) return;
		} // end if
		else
		{
			// create new target file through jFileChooser:
			XmlLanguage xmlLanguage = MainController.getXmlLanguageByName(targetLanguageStr);
			if(xmlLanguage == null)
			{
				JOptionPane.showMessageDialog(mainFrame, "XML-Language for first step not defined: '" +
											  targetLanguageStr + "'!");
				return;
			} // end if
			MainController.deltaSideController[1].setCurrentXMLLanguage(xmlLanguage, false, true);
			JFileChooser jfc = new DeltaFileChooser("Choose existing or enter new '" + targetLanguageStr +
				"' File (target of 1. step) ... ", false);
			jfc.setAcceptAllFileFilterUsed(true);
			jfc.addChoosableFileFilter(DeltaFileChooser.XML_FILE_FILTER);
			jfc.addChoosableFileFilter(DeltaFileChooser.ANY_XML_FILE_FILTER);
			jfc.setFileFilter(xmlLanguage.getFileFilter());
			if(jfc.showSaveDialog(mainFrame) == JFileChooser.CANCEL_OPTION) return;
			else
			{
				targetFile = jfc.getSelectedFile();
				// An existing file accepted by the language's filter is opened; a new name, or an
				// existing file the filter rejects, gets an empty XML file created at that path.
				if(targetFile.exists() && xmlLanguage.getFileFilter().accept(targetFile))
				{
					MainController.deltaSideController[1].aOpen.doOpenFile(targetFile, false, false, false);
				} // end if
				else
				{
					MainController.deltaSideController[1].aXMLNewEmptyFile.createNewEmptyXMLFile(targetFile);
				} // end else
			} // end else

		} // end else

		// open macro-file:
		String macroFileStr = stepTemplate.getMacroFile();
		File macroFile = null;
		// The macro file is optional: null or blank means none, and a path that cannot be resolved
		// only shows a warning, after which the process is saved without it.
		if(macroFileStr != null)
		{
			macroFileStr = macroFileStr.trim();
			if(macroFileStr.length() > 0)
			{
				macroFile = FileUtils.toExistingAbsoluteFile(macroFileStr, baseFile);
				if(macroFile == null)
				{
					JOptionPane.showMessageDialog(mainFrame, "Macro-File for first step does not exist:\n  '" + macroFileStr + "'!");
				} // end if
				else
				{
					MainController.aMacrosOpen.doOpenFile(macroFile);
				} // end else
			} // end if
		} // end if

		if(processFileChooser == null)
		{
			processFileChooser = new DeltaFileChooser("Save transformation process ... ");
			processFileChooser.setFileFilter(DeltaFileChooser.PROCESS_FILE_FILTER);
		} // end if
		// Cancelling here writes no process file, but the source, target and macro files stay
		// open.
		if(processFileChooser.showSaveDialog(mainFrame) == JFileChooser.CANCEL_OPTION)
		{
			System.out.println("process file not saved!");
			return;
		} // end if

		// save process:
		File processFile = processFileChooser.getSelectedFile();
		Process process = Process.newInstance();
		process.setName(processTemplate.getName());
		process.setTemplate(processTemplate.getName());
		// Paths are stored relative to the process file, so they depend on where the process is
		// saved.
		process.setSourceFile(FileUtils.toRelativeFile(sourceFile, processFile));
		// The highest link ID is the larger of both sides' maxima, e.g. 12 on the source side and
		// 7 on the target side store "12".
		int highestLinkID = MainController.deltaSides[0].deltaView.getMaxDELTALinkID();
		highestLinkID = Math.max(highestLinkID, MainController.deltaSides[1].deltaView.getMaxDELTALinkID());
		process.setHighestLinkID(String.valueOf(highestLinkID));
		Step step = Step.newInstance();
		step.setName(sourceLanguageStr + " -> " + targetLanguageStr);
		step.setTargetFile(FileUtils.toRelativeFile(targetFile, processFile));
		if(macroFile != null) step.setMacroFile(FileUtils.toRelativeFile(macroFile, processFile));
		Steps steps = Steps.newInstance();
		// The active step is stored as the string "1", the one-based number of the only step.
		steps.setActiveStep("1");
		steps.addStep(step);
		process.setSteps(steps);
		try
		{
			// The process is handed to MainController only after it was written; on an IOException
			// it is reported on stderr and in an error dialog and not installed.
			process.marshal(processFile);
			MainController.setDELTAProcess(process, false);
		} // end try
		catch(IOException e)
		{
			System.err.println("Could not write process file '" + processFile + "':\n  " +
							   e.getMessage());
			JOptionPane.showMessageDialog(mainFrame, "Could not write process file '" + processFile + "':\n  " +
										  e.getMessage(), "I/O Error", JOptionPane.ERROR_MESSAGE);
		} // end catch

	} // end createNewProcess

} // end class ProjectNewProcessBasedOnTemplateAction
