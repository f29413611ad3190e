package at.ac.tuwien.asgaard.delta.gui.actions.xhtml;

import at.ac.tuwien.asgaard.delta.gui.DeltaSideController;
import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.MainFrame;
import at.ac.tuwien.asgaard.delta.gui.actions.BaseAction;
import at.ac.tuwien.asgaard.delta.gui.xml.XMLTreeNode;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;

/**
 * Base for actions that come in a pair, one per side, and need both the acting side and the
 * opposite side.
 */
public abstract class BothSidesAction extends BaseAction {
    protected final MainFrame.DeltaSide thisSide;
    protected final MainFrame.DeltaSide otherSide;
    protected final DeltaSideController thisSideController;
    protected final DeltaSideController otherSideController;

    protected BothSidesAction(final int sideIndex) {
        // The side index must be 0 or 1; the other side is its complement, so sideIndex 0 gives 1
        // and 1 gives 0. It names the side only until the sides are swapped: the index the side
        // has now is its controller's thisSideIndex.
        final int thisSideIndex = sideIndex;
        final int otherSideIndex = 1 - sideIndex;
        // MainController.deltaSides and deltaSideController must already be filled when an action
        // is built, because they are read once here and kept.
        this.thisSide = MainController.deltaSides[thisSideIndex];
        this.otherSide = MainController.deltaSides[otherSideIndex];
        this.thisSideController = MainController.deltaSideController[thisSideIndex];
        this.otherSideController = MainController.deltaSideController[otherSideIndex];
    }

    protected BothSidesAction(final int sideIndex, final String name, final Icon icon) {
        this(sideIndex);
        putValue(Action.NAME, name);
        putValue(Action.SMALL_ICON, icon);
    }

    protected BothSidesAction(final int sideIndex, final Icon icon, final String description) {
        // The one description is used both as the tooltip and as the hover text.
        this(sideIndex, icon, description, description);
    }

    protected BothSidesAction(final int sideIndex, final Icon icon, final String shortDescription,
                              final String hoverDescription) {
        this(sideIndex);
        putValue(Action.SMALL_ICON, icon);
        putValue(Action.SHORT_DESCRIPTION, shortDescription);
        putValue("DescriptionHover", hoverDescription);
    }

    protected BothSidesAction(final int sideIndex, final String name, final Icon icon, final char mnemonic,
                              final String description) {
        this(sideIndex, name, icon, mnemonic, description, description);
    }

    protected BothSidesAction(final int sideIndex, final String name, final Icon icon, final char mnemonic,
                              final String shortDescription, final String hoverDescription) {
        this(sideIndex, name, icon);
        // The char is boxed by its code point, so the mnemonic must be given as an upper-case
        // letter to match the KeyEvent.VK_ codes.
        putValue(Action.MNEMONIC_KEY, new Integer(mnemonic));
        putValue(Action.SHORT_DESCRIPTION, shortDescription);
        putValue("DescriptionHover", hoverDescription);
    }

    /**
     * Final so every subclass makes its own side the active one before its work runs; a disabled
     * action ignores the event.
     */
    public final void actionPerformed(final ActionEvent e) {
        if (enabled) {
            MainController.setActiveSideIndex(thisSideController.thisSideIndex);
            actionPerformed();
        }
    }

    protected abstract void actionPerformed();

    /**
     * Enables the action for the given (selected) tree node; by default whenever there is one.
     * Actions that depend on the kind of node override this.
     */
    public void setEnabled(final XMLTreeNode node) {
        setEnabled(node != null);
    }
}
