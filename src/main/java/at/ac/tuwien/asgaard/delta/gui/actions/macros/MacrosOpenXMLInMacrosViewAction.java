/*
 * Loads the active side's current XML file into the macros view through the macros open action.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.macros;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.actions.SimpleAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;

public class MacrosOpenXMLInMacrosViewAction extends SimpleAction {

    public MacrosOpenXMLInMacrosViewAction() {
        super("Open XML in Macros View",
                MainImages.IMPORT_ICON,
                'V',
                "Open current XML file of active side in Macros View", false);
    }

    protected void simpleActionPerformed() {
        // This goes through the public doOpenFile(File), so when the side has no file or its file
        // is a directory, the chooser dialog opens instead of a direct load.
        MainController.aMacrosOpen.doOpenFile(MainController.getActiveSide().deltaView.getFile());
    }

}
