/*
 * Repeats the last search backwards in the active side's delta view. It starts disabled until
 * EditFindAction enables it, and Shift+F3 is stored under the standard accelerator key, unlike the
 * local key most edit actions use.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.edit;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.actions.SimpleAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public final class EditFindPreviousAction extends SimpleAction {

    public EditFindPreviousAction() {
        super("Find Previous", MainImages.SEARCH_NEXT_ICON, 'N');
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F3, KeyEvent.SHIFT_MASK));
        putValue(SHORT_DESCRIPTION, "Find the previous occurence of a keyword in active file");
        putValue("DescriptionHover", "Repeat the last find/replace action with opposite direction.");
        putValue(LONG_DESCRIPTION, "Finding the previous occurence of a keyword in active file ...");
        enabled = false;
    }

    protected void simpleActionPerformed() {
        MainController.getActiveSide().deltaView.findPrevious();
    }
}
