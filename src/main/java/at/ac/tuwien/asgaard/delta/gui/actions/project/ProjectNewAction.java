/*
 * Action that builds a project from the files currently open in both side views and the macros
 * view, lets the user edit it in the shared project properties dialog, and installs it only if
 * that dialog returns true.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.project;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.actions.SimpleAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.delta.gui.misc.ProjectPropertiesDialog;
import at.ac.tuwien.asgaard.delta.xmlBeans.Project;
import at.ac.tuwien.asgaard.util.FileUtils;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.KeyStroke;

public final class ProjectNewAction
extends SimpleAction
{
    /**
	 *  Create new project.
	 */
	public ProjectNewAction()
	{
		super("New...", MainImages.NEW_ICON, 'N');
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK | ActionEvent.SHIFT_MASK));
		putValue(SHORT_DESCRIPTION, "Create new Project");
		putValue("DescriptionHover", "Create new project using currently opened files.");
		putValue(LONG_DESCRIPTION, "Creating new project...");
	} // end constructor

	public void simpleActionPerformed()
	{
		// A temporary file named from "newProject" and ".project" in the current directory gives
		// the new project a file and name to start with.
		File projectFile = FileUtils.getTemporaryFile(FileUtils.currentDir, "newProject", ".project");
		Project project = new Project(projectFile, FileUtils.getFileName(projectFile),
			MainController.deltaSides[0].deltaView.getFile(),
			MainController.deltaSides[1].deltaView.getFile(),
			MainController.mainFrame.macrosView.getFile());
		ProjectPropertiesDialog ppd = ProjectPropertiesDialog.getSharedInstance();
		ppd.setDELTAProject(project);
		// On false the built project is dropped and the current project stays as it was.
		if(ppd.showDialog())
		{
			MainController.setDELTAProject(project, true, false);
		} // end if
	} // end simpleActionPerformed
	
} // end class ProjectNewAction
