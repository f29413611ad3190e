/*
 * Opens the properties dialog for the current project, or for the current process when no project
 * is set, and does nothing when neither is set. The project branch is tested first, so when both
 * are set only the project's dialog appears. Each branch loads the object into a shared dialog and
 * shows it. Only when showDialog returns true is the same object passed back to MainController
 * through its setter.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.project;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.actions.SimpleAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.delta.gui.misc.ProcessPropertiesDialog;
import at.ac.tuwien.asgaard.delta.gui.misc.ProjectPropertiesDialog;

import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

public final class ProjectShowPropertiesDialogAction extends SimpleAction {

    public ProjectShowPropertiesDialogAction() {
        super("Project/Process Properties...", MainImages.PROJECT_PROPERTIES_ICON, 'P');
        putValue(Action.SHORT_DESCRIPTION, "Show Project/Process Properties");
        putValue("DescriptionHover", "Show current project/process properties.");
        putValue(Action.LONG_DESCRIPTION, "Showing current project/process properties ...");
        // Ctrl+Alt+P is the accelerator; the action starts disabled, so it does not fire until
        // something enables it.
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK));
        enabled = false;
    }

    protected void simpleActionPerformed() {
        if (MainController.currentProject != null) {
            // The dialog instance is shared, so the current project is loaded into it before every
            // showing.
            ProjectPropertiesDialog propDialog = ProjectPropertiesDialog.getSharedInstance();
            propDialog.setDELTAProject(MainController.currentProject);
            if (propDialog.showDialog()) {
                MainController.setDELTAProject(MainController.currentProject, true, false);
            }
        } else if (MainController.currentProcess != null) {
            ProcessPropertiesDialog propDialog = ProcessPropertiesDialog.getSharedInstance();
            propDialog.setDeltaProcess(MainController.currentProcess);
            if (propDialog.showDialog()) {
                MainController.setDELTAProcess(MainController.currentProcess, true);
            }
        }
    }
}
