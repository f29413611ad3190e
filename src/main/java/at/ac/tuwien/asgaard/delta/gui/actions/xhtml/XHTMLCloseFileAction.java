/*
 * Closes the file on one side. The menu action calls doCloseFile with both flags true, and the
 * parameters let a call skip the save check or the tree update. The view, labels and side type are
 * cleared only after saveIfChanged agrees.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.xhtml;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.util.Log;

import java.awt.event.KeyEvent;

import javax.swing.Action;

public class XHTMLCloseFileAction extends BothSidesAction {

    public XHTMLCloseFileAction(final int sideIndex) {
        super(sideIndex, "Close", MainImages.CLOSE_ICON);
        putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_C));
        putValue(Action.SHORT_DESCRIPTION, "Close file");
        putValue("DescriptionHover", "Close the currently open file.");
        putValue(Action.LONG_DESCRIPTION, "Closing file ...");
        enabled = false;
    }

    protected void actionPerformed() {
        doCloseFile(true, true);
    }

    public void doCloseFile(final boolean checkSave, final boolean updateTree) {
        Log.trace("enter: XHTMLCloseFileAction.doCloseFile()");
        mainFrame.setStatusBarActiveMessage(this, true);
        // When saveIfChanged returns false nothing is closed, but the active status message is
        // still reset below.
        if (thisSideController.saveIfChanged(checkSave)) {
            thisSide.deltaView.close();
            thisSide.clearViews();
            thisSide.setFileNameLabel(null, null);
            thisSideController.setTypeEmpty();

            // With this side now empty, Close All stays enabled only while the other side or the
            // macros view still has something loaded.
            MainController.aFileCloseAll.setEnabled(otherSide.deltaView.isLoaded() || MainController.mainFrame.macrosView.isLoaded());
            if (updateTree) {
                MainController.fileChanged(thisSideController.thisSideIndex);
            }
        }
        mainFrame.setStatusBarActiveMessage(this, false);
        Log.trace("exit:  XHTMLCloseFileAction.doCloseFile()");
    }
}
