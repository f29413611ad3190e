/*
 * Searches the active side's XML view upward for the next place where the macros view's macro
 * element could be inserted, then enables find next and find previous.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.macros;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.actions.SimpleAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;

public class MacrosSearchForInsertLocationUpAction extends SimpleAction {

    public MacrosSearchForInsertLocationUpAction() {
        super("Search Up",
                MainImages.SEARCH_UP_ICON,
                'U',
                "Search Up", "Search Upwards for next possible insert-location in current XML file", false);
    }

    protected void simpleActionPerformed() {
        // The last argument picks the direction, false here for upward, and is the only difference
        // from the downward search action; the middle false is the same in both.
        MainController.getActiveSide().xmlView.searchForNextMacroInsertionPosition(
                mainFrame.macrosView.getMacroXMLElement(),
                false, false);
        // Both find actions are turned on after a search so the user can step on through further
        // matches.
        MainController.aEditFindNext.setEnabled(true);
        MainController.aEditFindPrevious.setEnabled(true);
    }

}
