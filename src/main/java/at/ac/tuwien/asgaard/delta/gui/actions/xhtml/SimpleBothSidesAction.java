/*
 * Wraps the work of a both-sides action in status-bar handling and a catch-all error handler.
 * Subclasses put their work in simpleActionPerformed. actionPerformed clears this action's hover
 * message, marks the action as active, runs that work, and removes the active mark in a finally
 * block.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml;

import at.ac.tuwien.asgaard.util.Log;

import javax.swing.Icon;
import javax.swing.JOptionPane;

public abstract class SimpleBothSidesAction extends BothSidesAction {

    protected SimpleBothSidesAction(final int sideIndex, final String name, final Icon icon) {
        super(sideIndex, name, icon);
    }

    protected SimpleBothSidesAction(final int sideIndex) {
        super(sideIndex);
    }

    protected SimpleBothSidesAction(final int sideIndex, final Icon icon, final String description) {
        super(sideIndex, icon, description);
    }

    protected void actionPerformed() {
        mainFrame.statusBar.unsetHoverMessageFrom(this);
        mainFrame.setStatusBarActiveMessage(this, true);
        try {
            simpleActionPerformed();
        } catch (Throwable t) {
            Log.error("Error in action: " + getValue(NAME));
            t.printStackTrace();
            JOptionPane.showMessageDialog(mainFrame,
                    "Strange Error occurred during following action: \""
                            + getValue(NAME) + "\"", "ERROR", JOptionPane.ERROR_MESSAGE);

        } finally {
            mainFrame.setStatusBarActiveMessage(this, false);
        }
    }

    protected abstract void simpleActionPerformed();
}
