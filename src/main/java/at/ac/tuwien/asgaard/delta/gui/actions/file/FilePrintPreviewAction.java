/*
 * Defines a Print Preview menu entry whose descriptions mark it as work in progress; it is
 * disabled when created.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.file;

import at.ac.tuwien.asgaard.delta.gui.actions.SimpleAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;

import javax.swing.Action;

/**
 * Print Preview for current file
 */
public class FilePrintPreviewAction extends SimpleAction {

    public FilePrintPreviewAction() {
        super("Print Preview...", MainImages.PRINT_PREVIEW_ICON, 'V');
        putValue(Action.SHORT_DESCRIPTION,
                "Show Print Preview dialog -- WORK IN PROGRESS");
        putValue("DescriptionHover",
                "Show Print Preview dialog for active file. -- WORK IN PROGRESS");
        putValue(Action.LONG_DESCRIPTION,
                "Showing Print Preview dialog ... -- WORK IN PROGRESS");
        // Stays disabled unless other code enables it.
        enabled = false;
    }

    protected void simpleActionPerformed() {
    }
}
