/*
 * Searches the active side's XML view downward for the next place where the macros view's macro
 * element could be inserted, then enables find next and find previous.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.macros;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.actions.SimpleAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;

public class MacrosSearchForInsertLocationDownAction extends SimpleAction {

    public MacrosSearchForInsertLocationDownAction() {
        super("Search Down",
                MainImages.SEARCH_DOWN_ICON,
                'D',
                "Search Down", "Search Downwards for next possible insert-location in current XML file", false);
    }

    protected void simpleActionPerformed() {
        // The last argument picks the direction, true here for downward, and is the only
        // difference from the upward search action; the middle false is the same in both.
        MainController.getActiveSide().xmlView.searchForNextMacroInsertionPosition(
                mainFrame.macrosView.getMacroXMLElement(),
                false, true);
        // Both find actions are turned on after a search so the user can step on through further
        // matches.
        MainController.aEditFindNext.setEnabled(true);
        MainController.aEditFindPrevious.setEnabled(true);
    }

}
