/*
 * Tests SideAwareUndoManager with edits tagged by the side they came from (0 or 1) or marked as
 * affecting both sides. A shared log records each undo and redo in order, so a test can see which
 * edit a plain undo reverted. The first test shows that canUndo(side) counts only edits not yet
 * undone. The second shows that discarding side 0 removes that side's edits and the both-sides
 * edit, including one already undone, while the side-1 edit stays undoable.
 */
package at.ac.tuwien.asgaard.delta.gui.misc.undo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.undo.AbstractUndoableEdit;

import org.junit.Test;

public class SideAwareUndoManagerTest {

    /**
     * JUnit creates a new test instance for each test method, so each test's log starts empty at
     * index 0.
     */
    private final List<String> log = new ArrayList<String>();

    /** An edit of one side (or of both) that logs its undo and redo. */
    private final class Edit extends AbstractUndoableEdit implements SideUndoableEdit {
        private final String name;
        /**
         * Not final, because the manager may reassign the origin side through setOriginSideIndex.
         */
        private int side;
        private final boolean both;

        Edit(String name, int side, boolean both) {
            this.name = name;
            this.side = side;
            this.both = both;
        }

        public void undo() {
            super.undo();
            log.add("undo " + name);
        }

        public void redo() {
            super.redo();
            log.add("redo " + name);
        }

        public int getOriginSideIndex() { return side; }
        public void setOriginSideIndex(int originSideIndex) { side = originSideIndex; }
        public boolean affectsBothSides() { return both; }
        /**
         * An edit counts for a side when it was made there or when it affects both sides.
         */
        public boolean sideAffected(int sideIndex) { return both || side == sideIndex; }
    }

    @Test
    public void canUndoAsksOnlyForTheEditsNotUndoneYet() {
        final SideAwareUndoManager manager = new SideAwareUndoManager();
        manager.addEdit(new Edit("left", 0, false));
        manager.addEdit(new Edit("right", 1, false));
        assertTrue(manager.canUndo(0));
        assertTrue(manager.canUndo(1));

        // A plain undo reverts the newest edit, whatever its side.
        manager.undo();
        assertEquals("undo right", log.get(0));
        assertTrue(manager.canUndo(0));
        // The side-1 edit is still held but now redoable, so it no longer counts for canUndo(1).
        assertFalse(manager.canUndo(1));
    }

    @Test
    public void discardingOneSideKeepsTheOtherSidesHistoryInPlace() {
        final SideAwareUndoManager manager = new SideAwareUndoManager();
        manager.addEdit(new Edit("left1", 0, false));
        manager.addEdit(new Edit("right", 1, false));
        // Its origin is side 0 but it affects both sides; discarding side 0 still removes it.
        manager.addEdit(new Edit("both", 0, true));
        manager.addEdit(new Edit("left2", 0, false));
        manager.undo(); // left2 is now redoable

        manager.discardEdits(0);

        // left1, both and left2 are gone, the right edit can still be undone
        assertFalse(manager.canUndo(0));
        assertTrue(manager.canUndo(1));
        // The redoable left2 was removed along with the rest of side 0.
        assertFalse(manager.canRedo());
        manager.undo();
        // Index 1, because index 0 holds the earlier undo of left2.
        assertEquals("undo right", log.get(1));
        assertTrue(manager.canRedo());
    }
}
