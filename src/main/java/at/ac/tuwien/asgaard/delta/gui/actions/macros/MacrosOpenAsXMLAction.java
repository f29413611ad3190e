/*
 * Opens the file currently shown in the macros view with the active side's open action, so that
 * same file can be edited as XML on that side.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.macros;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.actions.SimpleAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;

public class MacrosOpenAsXMLAction extends SimpleAction {

    public MacrosOpenAsXMLAction() {
        super("Open as XML",
                MainImages.EXPORT_ICON,
                'X',
                "Open current Macro file in XML editor of current side", false);
    }

    protected void simpleActionPerformed() {
        // The three flags are passed through to the side's open action as they stand, and a null
        // file from the macros view goes there unchanged.
        MainController.getActiveSideController().aOpen.doOpenFile(mainFrame.macrosView.getFile(), false, true, true);
    }

}
