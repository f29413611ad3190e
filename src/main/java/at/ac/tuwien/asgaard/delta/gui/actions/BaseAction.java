package at.ac.tuwien.asgaard.delta.gui.actions;

import at.ac.tuwien.asgaard.delta.gui.GUIConstants;
import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.MainFrame;
import at.ac.tuwien.asgaard.delta.util.Preferences;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * BaseAction is a super class for actions used in the GUI. It gets
 * MainFrame and Preferences instances from the controller.
 */
public abstract class BaseAction extends AbstractAction implements GUIConstants {

    /**
     * Key under which an accelerator is stored when it should not be bound by the menu through
     * ACCELERATOR_KEY.
     */
    public static final String LOCAL_ACCELERATOR_KEY = "LocalAcceleratorKey";
    /**
     * These fields are read from MainController when the action is constructed, so actions must be
     * created only after MainController has set mainFrame and preferences; later reassignments are
     * not seen.
     */
    protected final MainFrame mainFrame = MainController.mainFrame;
    protected final Preferences preferences = MainController.preferences;

    protected BaseAction() {
        super();
    }

    protected BaseAction(String name) {
        super(name);
    }

    protected BaseAction(String name, Icon icon) {
        super(name, icon);
    }
}
