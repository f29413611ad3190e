/*
 * Gives GUI actions a shared run wrapper: actionPerformed is final and, only while the enabled
 * flag is set, calls the subclass hook simpleActionPerformed between status-bar updates. Anything
 * the hook throws, errors included, is logged with the action's NAME, printed and shown in an
 * error dialog, so it never reaches the Swing event thread. Whenever the wrapper runs, the finally
 * block clears this action's active status-bar message, whether the hook succeeds or fails. The
 * many constructors chain together, each storing name, icon, mnemonic, descriptions, accelerator
 * or enabled state as action properties.
 */
package at.ac.tuwien.asgaard.delta.gui.actions;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.util.Log;

import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * SimpleAction is an abstract implementation of actions in the delta GUI
 * which only run when enabled. It catches anything thrown during the
 * action, logs it and displays it in a message dialog.
 */
public abstract class SimpleAction extends BaseAction {

    protected SimpleAction() {
        super();
    }

    /**
     * The mnemonic char is stored as its boxed int code, which is the form MNEMONIC_KEY expects;
     * 'C' becomes 67.
     */
    protected SimpleAction(String name, char mnemonic) {
        super(name);
        putValue(MNEMONIC_KEY, new Integer(mnemonic));
    }

    protected SimpleAction(String name, Icon icon) {
        super(name, icon);
    }

    protected SimpleAction(String name, Icon icon, char mnemonic) {
        super(name, icon);
        putValue(MNEMONIC_KEY, new Integer(mnemonic));
    }

    /**
     * Passes descr twice, so the hover text is the same as the tooltip.
     */
    protected SimpleAction(String name, Icon icon, char mnemonic, String descr) {
        this(name, icon, mnemonic, descr, descr);
    }

    protected SimpleAction(String name, char mnemonic, String descr) {
        this(name, mnemonic);
        putValue(SHORT_DESCRIPTION, descr);
    }

    protected SimpleAction(String name, String descr) {
        super(name);
        putValue(SHORT_DESCRIPTION, descr);
    }

    protected SimpleAction(String name, String descr, String longDescr) {
        super(name);
        putValue(SHORT_DESCRIPTION, descr);
        putValue("DescriptionHover", longDescr);
    }

    protected SimpleAction(String name, Icon icon, char mnemonic, String descr, String longDescr) {
        this(name, icon, mnemonic);
        putValue(SHORT_DESCRIPTION, descr);
        putValue("DescriptionHover", longDescr);
    }

    protected SimpleAction(String name, Icon icon, char mnemonic, String descr, boolean enabled) {
        this(name, icon, mnemonic, descr);
        this.enabled = enabled;
    }

    protected SimpleAction(String name, Icon icon, char mnemonic, String descr, String longDescr, boolean enabled) {
        this(name, icon, mnemonic, descr, longDescr);
        this.enabled = enabled;
    }

    protected SimpleAction(Icon icon) {
        putValue(SMALL_ICON, icon);
    }

    protected SimpleAction(Icon icon, String descr) {
        putValue(SMALL_ICON, icon);
        putValue(SHORT_DESCRIPTION, descr);
    }

    protected SimpleAction(Icon icon, String descr, boolean enabled) {
        putValue(SMALL_ICON, icon);
        putValue(SHORT_DESCRIPTION, descr);
        this.enabled = enabled;
    }

    /**
     * The key stroke is stored under LOCAL_ACCELERATOR_KEY, not Swing's ACCELERATOR_KEY, so menu
     * items built from this action do not take it as their accelerator.
     */
    protected SimpleAction(Icon icon, String descr, KeyStroke accel) {
        this(icon, descr, descr, accel);
    }

    protected SimpleAction(Icon icon, String descr, String longDescr, KeyStroke accel) {
        this(icon, descr);
        putValue("DescriptionHover", longDescr);
        putValue(LOCAL_ACCELERATOR_KEY, accel);
    }

    protected SimpleAction(String name, Icon icon, char mnemonic, String descr, String longDescr, String detailedDescr) {
        this(name, icon, mnemonic);
        putValue(SHORT_DESCRIPTION, descr);
        putValue("DescriptionHover", longDescr);
        putValue(LONG_DESCRIPTION, detailedDescr);
    }

    protected SimpleAction(String name, Icon icon, char mnemonic, String descr, String longDescr, String detailedDescr, boolean enabled) {
        this(name, icon, mnemonic, descr, longDescr, detailedDescr);
        this.enabled = enabled;
}

    public final void actionPerformed(ActionEvent e) {

        // The flag is checked here as well, so a key binding or direct call on a disabled action
        // does nothing, not even a status-bar update.
        if (this.enabled) {

            try {
                // The hover message is cleared first so the status bar shows this action's active
                // message, which the finally block removes again.
                MainController.mainFrame.statusBar.unsetHoverMessageFrom(this);
                MainController.mainFrame.statusBar.setActiveMessageFrom(this);
                simpleActionPerformed();
            } catch (Throwable t) {
                // output error on console (or log, if logging)
                Log.error("Error in action: " + this.getValue(NAME));
                // Throwable, not Exception, is caught, so errors thrown in the hook are also
                // logged and shown to the user.
                t.printStackTrace();
                // output error as dialog, so that user knows about.
                JOptionPane.showMessageDialog(null,
                        t.toString(), "Unexpected error occurred",
                        JOptionPane.ERROR_MESSAGE);
            } finally {
                MainController.mainFrame.statusBar.unsetActiveMessageFrom(this);
            }
        }
    }

    /**
     * Subclass work. It runs only while the action is enabled, and actionPerformed reports its
     * failures, so implementations need not catch exceptions just to display them.
     */
    protected abstract void simpleActionPerformed();
}
