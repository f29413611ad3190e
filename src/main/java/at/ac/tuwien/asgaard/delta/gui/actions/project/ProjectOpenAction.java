/*
 * Opens either a project file or a transformation process file and installs it in MainController.
 * simpleActionPerformed prepares the shared chooser, starting in the folder of the current project
 * or else the current process, and hands the selection to doOpenProjectFile, which can also be
 * called directly with a file or a directory. Files accepted by the project filter are loaded as
 * projects; any other file is read as a process. Load failures are logged and shown in an error
 * dialog without calling the setter.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.project;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.actions.SimpleAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.delta.gui.misc.DeltaFileChooser;
import at.ac.tuwien.asgaard.delta.xmlBeans.Project;
import at.ac.tuwien.asgaard.delta.xmlBeans.processProject.Process;
import at.ac.tuwien.asgaard.util.FileUtils;
import at.ac.tuwien.asgaard.util.Log;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import org.xml.sax.SAXException;

public final class ProjectOpenAction
extends SimpleAction
{
	/**
	 * Created by initFileChooser on first need and shared by both entry points, so it keeps the
	 * last directory between calls.
	 */
	private JFileChooser fileChooser;

	public ProjectOpenAction()
	{
		super("Open...", MainImages.PROJECT_OPEN_ICON, 'O');
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK | ActionEvent.SHIFT_MASK));
		putValue(SHORT_DESCRIPTION, "Open Project");
		putValue("DescriptionHover", "Open project/process.");
		putValue(LONG_DESCRIPTION, "Open project/process...");
	} // end constructor

	public void simpleActionPerformed()
	{
		initFileChooser();
		// Start in the current project's folder, else the current process's folder; with neither,
		// the chooser keeps its previous directory.
		if(MainController.currentProject != null)
		{
			fileChooser.setCurrentDirectory(MainController.currentProject.getProjectFile().getParentFile());
		} // end if
		else if(MainController.currentProcess != null)
		{
			fileChooser.setCurrentDirectory(MainController.currentProcess.getFile().getParentFile());
		} // end if
		if(fileChooser.showOpenDialog(MainController.mainFrame) == JFileChooser.APPROVE_OPTION)
		{
			doOpenProjectFile(fileChooser.getSelectedFile());
		} // end if

	} // end simpleActionPerformed

	private void initFileChooser()
	{
		// Guarded so repeated calls keep one chooser; the combined project-and-process filter is
		// the one selected first.
		if(fileChooser == null)
		{
			fileChooser = new DeltaFileChooser(FileUtils.currentDirFile, "Open Project/Process ...");
			fileChooser.addChoosableFileFilter(DeltaFileChooser.PROJECT_FILE_FILTER);
			fileChooser.addChoosableFileFilter(DeltaFileChooser.PROCESS_FILE_FILTER);
			fileChooser.setFileFilter(DeltaFileChooser.PROJECT_AND_PROCESS_FILE_FILTER);
		} // end if
	} // end initFileChooser

	/**
	 * Accepts a file or a directory; a directory opens the chooser there and continues with the
	 * chosen file, or returns if the user does not approve.
	 */
	public void doOpenProjectFile(File file)
	{
		if(file.isDirectory())
		{
			initFileChooser();
			fileChooser.setCurrentDirectory(file);
			if(fileChooser.showOpenDialog(MainController.mainFrame) != JFileChooser.APPROVE_OPTION)
			{
				return;
			} // end if
			file = fileChooser.getSelectedFile();

		} // end if

		// The project filter decides the file type; every file it rejects is read as a process,
		// whatever its extension.
		if(DeltaFileChooser.PROJECT_FILE_FILTER.accept(file))
		{
			try
			{
				// Read and parse failures are logged and shown in a dialog naming the absolute
				// path, and setDELTAProject is not called.
				Project project = Project.load(file);
				MainController.setDELTAProject(project, true, false);
			} // end try
			catch(IOException e)
			{
				Log.error("I/O-Error while loading DELT/A-Project XML-File \"" + file.getAbsolutePath() + "\": " + e.getMessage());
				JOptionPane.showMessageDialog(MainController.mainFrame, "I/O-Error while loading DELT/A-Project XML-File \"" + file.getAbsolutePath() + "\":\n\n" +
											  e.getMessage(), "I/O Error", JOptionPane.ERROR_MESSAGE);
			} // end catch
			catch(SAXException e)
			{
				Log.error("Couldn't parse DELT/A-Project XML-File \"" + file.getAbsolutePath() + "\": " + e.getMessage());
				JOptionPane.showMessageDialog(MainController.mainFrame, "Couldn't parse DELT/A-Project XML-File \"" + file.getAbsolutePath() + "\":\n\n" +
											  e.getMessage(), "Parse Error", JOptionPane.ERROR_MESSAGE);
			} // end catch
		} // end if
		else
		{
			try
			{
				// file should be a DELT/A transformation process:
				Process process = Process.unmarshal(file, true);
				MainController.setDELTAProcess(process, true);
			} // end try
			catch(IOException e)
			{
				Log.error("I/O-Error while loading DELT/A-Process XML-File \"" + file.getAbsolutePath() + "\": " + e.getMessage());
				JOptionPane.showMessageDialog(MainController.mainFrame, "I/O-Error while loading DELT/A-Process XML-File \"" + file.getAbsolutePath() + "\":\n\n" +
											  e.getMessage(), "I/O Error", JOptionPane.ERROR_MESSAGE);
			} // end catch
		} // end else

	} // end doOpenProjectFile

} // end class ProjectOpenAction
