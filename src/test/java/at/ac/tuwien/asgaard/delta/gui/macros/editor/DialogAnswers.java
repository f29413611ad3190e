/*
 * Runs as a daemon thread that every 50 ms scans the open windows for a showing modal JDialog,
 * while queued answers remain. For each such dialog it takes the next answer, records the
 * selection values the dialog's option pane offers, and answers the dialog on the event dispatch
 * thread. It then waits until that dialog closes before scanning again. Tests queue answers with
 * add before the action that opens the dialogs, then check allUsed and offered; offered is written
 * by this thread and read by the test thread.
 */
package at.ac.tuwien.asgaard.delta.gui.macros.editor;

import static at.ac.tuwien.asgaard.delta.gui.EditorTests.find;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Answers the editor's modal dialogs in tests, in the order given: a String or other object is
 * the input of an input dialog, an Integer the option of a confirm dialog, a File the choice of a
 * file chooser, a String[] the rows to pick in the import list, {@link #pickThenCancel} rows to
 * pick there before pressing Cancel, null cancels.
 */
final class DialogAnswers extends Thread {
    /**
     * Stands for null in the queue, because ConcurrentLinkedQueue rejects null elements; answer
     * treats it as a cancel.
     */
    private static final Object CANCEL = new Object();
    private final ConcurrentLinkedQueue<Object> answers = new ConcurrentLinkedQueue<Object>();
    /** The choices each input dialog offered, in order (null for a free text input). */
    final List<List<Object>> offered = new ArrayList<List<Object>>();

    /**
     * Polling starts at once. Daemon status keeps a thread that is never interrupted from holding
     * the JVM open.
     */
    DialogAnswers() {
        setDaemon(true);
        start();
    }

    /** Picks these rows in the import list, then presses Cancel. */
    static Object pickThenCancel(String... rows) {
        // A one-element List marks this answer apart from a plain String[]: answer picks the rows
        // and then presses Cancel instead of OK.
        return java.util.Collections.singletonList(rows);
    }

    DialogAnswers add(Object... answer) {
        for (Object a : answer) {
            // Answers from several add calls join one queue and are used one per modal dialog, in
            // the order added.
            answers.add(a == null ? CANCEL : a);
        }
        return this;
    }

    /**
     * True once every queued answer has been handed to a dialog, so no dialog that a test expected
     * was left out.
     */
    boolean allUsed() {
        return answers.isEmpty();
    }

    public void run() {
        try {
            while (true) {
                Thread.sleep(50);
                // Non-modal and hidden windows are skipped, and a modal dialog is left open when
                // no answer is queued.
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && ((JDialog) w).isModal() && w.isShowing()
                            && !answers.isEmpty()) {
                        final JDialog d = (JDialog) w;
                        // The answer is taken here rather than in the EDT task, so a later poll
                        // cannot hand the same answer to another dialog.
                        final Object a = answers.poll();
                        JOptionPane pane = find(d, JOptionPane.class);
                        Object[] values = pane == null ? null : pane.getSelectionValues();
                        // The entry is added before the dialog is answered, so index n of offered
                        // belongs to the n-th answered dialog. A null entry means a free text
                        // input, a message, a file chooser or the import list.
                        offered.add(values == null ? null : java.util.Arrays.asList(values));
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                answer(d, a);
                            }
                        });
                        // Waits for this dialog to close so a later poll does not answer it twice.
                        // A dialog that never closes keeps the loop here until the thread is
                        // interrupted.
                        while (d.isShowing()) {
                            Thread.sleep(20);
                        }
                    }
                }
            }
        } catch (InterruptedException e) {
            // test over
        }
    }

    /**
     * Runs on the event dispatch thread and tries an option pane first, then a file chooser, and
     * otherwise treats the dialog as a list dialog with OK and Cancel buttons.
     */
    private static void answer(JDialog d, Object a) {
        JOptionPane pane = find(d, JOptionPane.class);
        JFileChooser chooser = find(d, JFileChooser.class);
        if (pane != null) {
            if (a == CANCEL) {
                // Setting the pane's value closes a dialog built by a JOptionPane show method;
                // here it returns the closed option, as closing the window would.
                pane.setValue(JOptionPane.CLOSED_OPTION);
            } else if (a instanceof Integer) {
                // For example, YES_OPTION (0) becomes the value a confirm dialog returns.
                pane.setValue(a);
            } else {
                // Any other object, such as a String or an XmlLanguage, becomes the input value,
                // and OK makes the input dialog return it.
                pane.setInputValue(a);
                pane.setValue(JOptionPane.OK_OPTION);
            }
        } else if (chooser != null) {
            if (a == CANCEL) {
                chooser.cancelSelection();
            } else {
                // An answer that is not a File fails here with ClassCastException.
                chooser.setSelectedFile((File) a);
                chooser.approveSelection();
            }
        } else {
            JList list = find(d, JList.class);
            // pickThenCancel yields its String[], a cancel picks nothing, and any other answer
            // must be a String[].
            String[] pick = a instanceof List ? (String[]) ((List<?>) a).get(0)
                    : a == CANCEL ? null : (String[]) a;
            if (pick != null && list != null) {
                List<Integer> rows = new ArrayList<Integer>();
                // Each name selects every row whose element equals it, in the order of pick;
                // unknown names are ignored. Example: pick {"flour","sugar"} on a list [sugar,
                // flour] gives rows [1, 0].
                for (String s : pick) {
                    for (int i = 0; i < list.getModel().getSize(); i++) {
                        if (s.equals(list.getModel().getElementAt(i))) {
                            rows.add(i);
                        }
                    }
                }
                int[] r = new int[rows.size()];
                for (int i = 0; i < r.length; i++) {
                    r[i] = rows.get(i);
                }
                list.setSelectedIndices(r);
            }
            // Cancel is pressed for null and pickThenCancel answers, OK for all others. Without
            // such a button the dialog is just hidden.
            AbstractButton ok = findButton(d, a == CANCEL || a instanceof List ? "Cancel" : "OK");
            if (ok != null) {
                ok.doClick();
            } else {
                d.setVisible(false);
            }
        }
    }

    /**
     * Depth-first search for the first button whose text equals text exactly; returns null if none
     * matches.
     */
    private static AbstractButton findButton(Component c, String text) {
        if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
            return (AbstractButton) c;
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                AbstractButton b = findButton(child, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
