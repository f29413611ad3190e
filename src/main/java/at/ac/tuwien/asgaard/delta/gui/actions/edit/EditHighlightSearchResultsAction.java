/*
 * Opens a keyword dialog and highlights every match in the active side's XML view, passing
 * XMLView.SEARCH_ALL. The action starts disabled, with Ctrl+H as its local accelerator.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.edit;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.actions.SimpleAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.delta.gui.misc.FindAllDialog;
import at.ac.tuwien.asgaard.delta.gui.xml.XMLView;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public final class EditHighlightSearchResultsAction extends SimpleAction {

    /**
     * Built lazily on the first run and reused afterwards.
     */
    private FindAllDialog dialog;

    public EditHighlightSearchResultsAction() {
        super("Highlight search results", MainImages.HIGHLIGHT_SEARCH_ICON, 'H');
        putValue(LOCAL_ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_H, KeyEvent.CTRL_MASK));
        putValue(SHORT_DESCRIPTION, "Highlight all occurences of a keyword in active file -- WORK IN PROGRESS");
        putValue("DescriptionHover", "Highlight all occurences of a keyword in active file. -- WORK IN PROGRESS");
        putValue(LONG_DESCRIPTION, "Highlighting all occurences of a keyword in active file ... -- WORK IN PROGRESS");
        enabled = false;
    }

    protected void simpleActionPerformed() {
        if (dialog == null) {
            dialog = new FindAllDialog(mainFrame);
        }
        String keyword;

        // If showDialog returns false the search is skipped, so the keyword is read only after the
        // dialog is confirmed. The XML view is searched whatever the side's document type.
        if (dialog.showDialog()) {
            keyword = dialog.getKeyword();
            MainController.getActiveSide().xmlView.searchHighlightResults(keyword, XMLView.SEARCH_ALL, false, false, false, false);
        }
    }
}
