package at.ac.tuwien.asgaard.delta.gui;

import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.lang.reflect.Field;

import javax.swing.Action;
import javax.swing.SwingUtilities;

/**
 * What the document editor's window tests share: running an action as its menu item does, waiting on
 * the event thread for a condition, and reading a private field of a dialog.
 */
public final class EditorTests {

    public interface Condition { boolean holds() throws Exception; }

    private EditorTests() {
    }

    /** Runs the action as its menu item does (on the event thread; at once when called there). */
    public static void perform(final Action action) {
        final Runnable run = () -> action.actionPerformed(new ActionEvent(MainController.mainFrame, 0, null));
        if (SwingUtilities.isEventDispatchThread()) {
            run.run();
        } else {
            try {
                SwingUtilities.invokeAndWait(run);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static void waitFor(Condition condition) throws Exception {
        final long end = System.currentTimeMillis() + 20000;
        while (true) {
            final boolean[] holds = new boolean[1];
            SwingUtilities.invokeAndWait(() -> {
                try {
                    holds[0] = condition.holds();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            if (holds[0]) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(100);
        }
    }

    public static void waitUntilLoaded(final int side) throws Exception {
        waitFor(() -> MainController.deltaSides[side].deltaView.isLoaded()
                && !MainController.deltaSides[side].deltaView.isLoading());
    }

    /** The named field of o or of one of its superclasses. */
    public static Object get(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                final Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (ReflectiveOperationException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException(name);
    }
}
