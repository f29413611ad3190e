/*
 * Pastes a deep copy of the clipboard node after the selected element of the pasting side. It
 * reuses the undo grouping, cut handling and link cleanup of EditPasteIntoAction and overrides
 * only the insert step.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.edit;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public final class EditPasteAfterAction extends EditPasteIntoAction {

    public EditPasteAfterAction() {
        super("Paste After", MainImages.XML_INSERT_AFTER_ICON, 'A');
        // The two masks are distinct bits, so adding them is the same as OR-ing them; the result
        // is Ctrl+Alt+V.
        putValue(LOCAL_ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.ALT_MASK + KeyEvent.CTRL_MASK));
        putValue(SHORT_DESCRIPTION, "Paste clipboard content after current element");
        putValue("DescriptionHover", "Paste clipboard content after current element.");
        putValue(LONG_DESCRIPTION, "Pasting from clipboard ...");
    }

    protected void paste(int origin) {
        MainController.deltaSides[origin].xmlView.insertNodeAfter(MainController.xmlClipBoard.xmlNode.cloneNode(true));
    }
}
