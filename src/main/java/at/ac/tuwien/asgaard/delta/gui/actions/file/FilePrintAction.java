/*
 * Prints the document of whichever side is active when the action fires, by delegating to that
 * side's delta view.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.file;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.MainFrame;
import at.ac.tuwien.asgaard.delta.gui.actions.SimpleAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;

import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * Print current file
 */
public class FilePrintAction extends SimpleAction {

    /**
     * Unlike most actions here, this one is not disabled at construction.
     */
    public FilePrintAction() {
        super("Print...", MainImages.PRINT_ICON, 'P');
        putValue(Action.SHORT_DESCRIPTION,
                "Print current document -- WORK IN PROGRESS");
        putValue("DescriptionHover",
                "Print current document. -- WORK IN PROGRESS");
        putValue(Action.LONG_DESCRIPTION,
                "Printing current document ... -- WORK IN PROGRESS");
        putValue(ACCELERATOR_KEY,
                KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.CTRL_MASK));
    }

    protected void simpleActionPerformed() {
        // The side is looked up on each call, so printing follows the currently active side.
        MainFrame.DeltaSide dsi = MainController.getActiveSide();
        dsi.deltaView.print();
    }
}
