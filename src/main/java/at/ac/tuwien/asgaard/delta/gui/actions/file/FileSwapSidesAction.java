/*
 * Swaps the two sides, first in MainController and then in the main frame, while both sides'
 * actions are disabled. Afterwards the same document stays active, now at the other index, and the
 * Undo/Redo labels are refreshed for it.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.file;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.actions.SimpleAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;

import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

public final class FileSwapSidesAction extends SimpleAction {

    public FileSwapSidesAction() {
        super("Swap sides", MainImages.SYNCHRONIZE_LINKS_ICON, 'S');
        putValue(ACCELERATOR_KEY,
                KeyStroke.getKeyStroke(KeyEvent.VK_S,
                        KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK));
        putValue(Action.SHORT_DESCRIPTION,
                "Swap sides");
        putValue("DescriptionHover",
                "Swap sides.");
        putValue(Action.LONG_DESCRIPTION,
                "Swap sides ...");
        // Starts disabled until other code enables it.
        enabled = false;
    }

    public void simpleActionPerformed() {
        int aSide = MainController.getActiveSideIndex();
        // 3: no single side is active
        if (aSide == 3) {
            return;
        }
        // Both sides' actions are disabled around the swap so none can run against sides that are
        // half-swapped.
        MainController.deltaSideController[0].disableActions(true);
        MainController.deltaSideController[1].disableActions(true);
        // The controller data is swapped first and the frame second, then actions are re-enabled
        // for the new layout.
        MainController.swapSides();
        mainFrame.swapSides();
        MainController.deltaSideController[0].enableActions();
        MainController.deltaSideController[1].enableActions();

        // For example, if side 0 was active, index 1 becomes active, because its document has
        // moved there.
        MainController.setActiveSideIndex(1 - aSide); // The other side is now the active side
        // the Undo/Redo names follow the side that is active now
        MainController.updateUndoActions();

    }
}
