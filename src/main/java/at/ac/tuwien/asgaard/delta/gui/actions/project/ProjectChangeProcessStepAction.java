/*
 * Radio-button action for one step of a transformation process, numbered from 1. Its label, hover
 * text and tooltip come either from a process template, where a step's source language is the
 * previous step's target, or from the step stored in the process. A state change asks
 * MainController to switch to that step.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.project;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.delta.xmlBeans.processProject.Process;
import at.ac.tuwien.asgaard.delta.xmlBeans.processTemplates.ProcessTemplate;
import at.ac.tuwien.asgaard.swing.selectable.RadioButtonAbstractAction;

import java.awt.event.KeyEvent;

import javax.swing.event.ChangeEvent;

public class ProjectChangeProcessStepAction
extends RadioButtonAbstractAction
{
	/**
	 * One-based step number; it is shifted down by one to index the zero-based step lists.
	 */
	private final int processStepIndex;

	public ProjectChangeProcessStepAction(int processStepIndex,
										  Process process,
										  ProcessTemplate procTemp,
										  boolean processSettingFromTemplate)
	{
		this.processStepIndex = processStepIndex;
		String name;

		String stepDescription = null;
		if(processSettingFromTemplate)
		{
			String langSource = "";
			// Step 1 starts from the template's source language; step n starts from the target of
			// template step n-2, e.g. step 3 reads its source from getStepTemplate(1) and its
			// target from getStepTemplate(2).
			if(processStepIndex == 1) langSource += procTemp.getSourceLanguage();
			else								langSource += procTemp.getStepTemplate(processStepIndex-2).getTargetLanguage();
			String langTarget = procTemp.getStepTemplate(processStepIndex-1).getTargetLanguage();
			name = langSource + " -> " + langTarget;
			// The HTML label shows the number plain and the language pair in italics, e.g. "2 A ->
			// B" with the pair italicised.
			putValue(NAME, "<html>" + (processStepIndex) + " <i>" + name + "</i>");
		} // end if
		else
		{
			name = process.getSteps().getStep(processStepIndex-1).getName();
			putValue(NAME, "" + processStepIndex + ' ' + name);
		} // end else

		String action = (processSettingFromTemplate ? "Create " : "Change to ");
		putValue(LONG_DESCRIPTION, action + processStepIndex + ". process step '" + name + "' ...");
		putValue(SMALL_ICON, MainImages.TEMPLATE_ICON);
		// VK_0 to VK_9 are consecutive key codes, so steps 1 to 9 get their own digit as mnemonic.
		putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_0 + processStepIndex));
		String description_hover = action + processStepIndex + ". process step \"" + name + '"';
		putValue("DescriptionHover", description_hover);

		if(processSettingFromTemplate)
		{
			stepDescription = procTemp.getStepTemplate(processStepIndex-1).getDescription();
		} // end if
		else
		{
			stepDescription = process.getSteps().getStep(processStepIndex-1).getDescription();
		} // end else

		// A null or blank description leaves the tooltip as just the hover text; otherwise the
		// description is appended after a colon and a new line.
		if(stepDescription == null || stepDescription.trim().length() == 0)
		{
			putValue(SHORT_DESCRIPTION, description_hover);
		} // end if
		else
		{
			putValue(SHORT_DESCRIPTION, description_hover + ":\n  " + stepDescription);
		} // end else

	} // end constructor

	public void stateChanged(ChangeEvent ce)
	{
		System.out.println("change to process step: " + processStepIndex);
		// Each state change sets the controller's process step to this action's one-based number.
		MainController.setDELTAProcessStep(processStepIndex);
	} // end stateChanged

} // end class ProjectChangeProcessStepAction
