/*
 * Asks for a keyword in an auto-complete dialog that is reused across runs, then searches the
 * active side. It uses the XML view when that side holds XML and the HTML view otherwise. Once a
 * keyword has been given, Find Next and Find Previous are enabled; they repeat the search through
 * the side's delta view.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.edit;

import at.ac.tuwien.asgaard.delta.gui.DeltaSideController;
import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.actions.SimpleAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.swing.autoComplete.AutoCompleteComboBoxEditDialog;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public final class EditFindAction extends SimpleAction {

    /**
     * Created on first use and kept, so the dialog and its combo box persist between searches.
     */
    private AutoCompleteComboBoxEditDialog dialog;

    public EditFindAction() {
        super("Find", MainImages.SEARCH_ICON, 'F');
        putValue(LOCAL_ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.CTRL_MASK));
        putValue(SHORT_DESCRIPTION, "Find a keyword in active file");
        putValue("DescriptionHover", "Find a keyword in active file.");
        putValue(LONG_DESCRIPTION, "Finding a keyword in active file ...");
        enabled = false;
    }

    protected void simpleActionPerformed() {
        if (dialog == null) {
            // The suggestion list comes from the "combobox.find" state property and is read only
            // when the dialog is first built.
            dialog = new AutoCompleteComboBoxEditDialog(MainController.mainFrame, "Find... -- WORK IN PROGRESS", "Keyword: ", MainController.stateProperties.getStringList("combobox.find"));
        }
        DeltaSideController controller = MainController.getActiveSideController();
        String keyword = dialog.showEditDialog(null);

        // With no keyword returned nothing is searched, and Find Next and Find Previous keep their
        // current state.
        if (keyword == null) {
            return;
        }
        if (controller.isTypeXML()) {
            controller.thisSide.xmlView.search(keyword, 12417, false, true, false, false, false);
        } else {
            controller.thisSide.htmlView.search(keyword, false, false, false, false, true);
        }
        MainController.aEditFindNext.setEnabled(true);
        MainController.aEditFindPrevious.setEnabled(true);
    }
}
