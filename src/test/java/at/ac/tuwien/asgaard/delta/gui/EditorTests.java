package at.ac.tuwien.asgaard.delta.gui;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * What the document editor's window tests share: running an action as its menu item does, waiting on
 * the event thread for a condition or a window, answering file choosers and messages, reading a private
 * field of a dialog, closing the editor, and files.
 */
public final class EditorTests {

    /**
     * Evaluated on the event thread; may throw.
     */
    public interface Condition { boolean holds() throws Exception; }

    private EditorTests() {
    }

    /** Runs the action as its menu item does (on the event thread; at once when called there). */
    public static void perform(final Action action) {
        final Runnable run = () -> action.actionPerformed(new ActionEvent(MainController.mainFrame, 0, null));
        // invokeAndWait throws when called from the event thread itself, so the action is run
        // directly there.
        if (SwingUtilities.isEventDispatchThread()) {
            run.run();
        } else {
            try {
                SwingUtilities.invokeAndWait(run);
            } catch (Exception e) {
                // This also wraps what the action throws, which invokeAndWait reports as
                // InvocationTargetException.
                throw new RuntimeException(e);
            }
        }
    }

    public static void waitFor(Condition condition) throws Exception {
        // The limit is 20 seconds; the condition is checked at least once and then every 100 ms.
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
            // This fails only after a check that did not hold past the limit.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(100);
        }
    }

    /** Waits until the side shows its file and the opening, reload or save has ended on the event thread. */
    public static void waitUntilLoaded(final int side) throws Exception {
        // The Close action being enabled again shows the side's work has ended on the event
        // thread.
        waitFor(() -> MainController.deltaSides[side].deltaView.isLoaded()
                && !MainController.deltaSides[side].deltaView.isLoading()
                && MainController.deltaSideController[side].aClose.isEnabled());
    }

    /** The named field of o or of one of its superclasses. */
    public static Object get(Object o, String name) {
        // Subclass fields come first, so a field shadowing one of a superclass wins.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                final Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (ReflectiveOperationException e) {
                // look in the superclass
            }
        }
        // No class in the chain declares the field.
        throw new IllegalArgumentException(name);
    }

    public static void later(Runnable runnable) {
        SwingUtilities.invokeLater(runnable);
    }

    /** Presses the OK button of a dialog (its okAction). */
    public static void ok(Object dialog) {
        final Action ok = (Action) get(dialog, "okAction");
        // Run later, since the OK action may block on a modal dialog.
        later(() -> ok.actionPerformed(null));
    }

    /** The first component of the type in c or below it. */
    public static <T> T find(Component c, Class<T> type) {
        // The search is depth-first and checks c itself before its children.
        if (type.isInstance(c)) {
            return type.cast(c);
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                final T t = find(child, type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The showing window whose class name ends with the name given. */
    public static Window waitForWindow(final String className) throws Exception {
        final Window[] found = new Window[1];
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                // If several windows match, the last one in getWindows() order is taken.
                if (w.isShowing() && w.getClass().getName().endsWith(className)) found[0] = w;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Chooses the file in the file chooser that is shown next. */
    public static void choose(final File file) throws Exception {
        final JFileChooser[] chooser = new JFileChooser[1];
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog) chooser[0] = find(w, JFileChooser.class);
                if (chooser[0] != null) return true;
            }
            return false;
        });
        SwingUtilities.invokeAndWait(() -> {
            chooser[0].setSelectedFile(file);
            chooser[0].approveSelection();
        });
        // This returns only after the chooser has closed.
        waitFor(() -> !chooser[0].isShowing());
    }

    /** The message shown next. */
    public static JOptionPane waitForMessage() throws Exception {
        final JOptionPane[] found = new JOptionPane[1];
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog
                        && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
                    // If several messages show, the last one found is taken.
                    found[0] = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Closes the message shown next, which must tell the text. */
    public static void closeMessage(String text) throws Exception {
        final JOptionPane message = waitForMessage();
        assertTrue(String.valueOf(message.getMessage()), String.valueOf(message.getMessage()).contains(text));
        // Setting the option pane's value closes the dialog that shows it.
        SwingUtilities.invokeAndWait(() -> message.setValue(JOptionPane.OK_OPTION));
        waitFor(() -> !message.isShowing());
    }

    /** Closes the editor's window, and drops the languages folder if the test made it. */
    public static void closeEditor(boolean createdLanguagesDir) throws Exception {
        if (MainController.mainFrame != null) {
            SwingUtilities.invokeAndWait(() -> MainController.mainFrame.dispose());
        }
        if (createdLanguagesDir) {
            // File.delete removes a folder only when it is empty.
            MainController.XML_LANGUAGES_BASE_DIR.delete();
        }
    }

    public static String path(File file) {
        return file.getPath().replace('\\', '/');
    }

    public static File write(File file, String content) throws IOException {
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        // The canonical file is returned, and its path is the one written into the state file.
        return file.getCanonicalFile();
    }

    public static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
