/*
 * Repeats the last search forward in the active side's delta view. It starts disabled until
 * EditFindAction enables it, and F3 is stored under Swing's standard accelerator key rather than
 * the local one.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.edit;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.actions.SimpleAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public final class EditFindNextAction extends SimpleAction {

    public EditFindNextAction() {
        super("Find Next", MainImages.SEARCH_NEXT_ICON, 'N');
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0));
        putValue(SHORT_DESCRIPTION, "Find the next occurence of a keyword in active file");
        putValue("DescriptionHover", "Repeat the last find/replace action.");
        putValue(LONG_DESCRIPTION, "Finding the next occurence of a keyword in active file ...");
        enabled = false;
    }

    protected void simpleActionPerformed() {
        MainController.getActiveSide().deltaView.findNext();
    }
}
