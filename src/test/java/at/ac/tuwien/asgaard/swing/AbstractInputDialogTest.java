/*
 * Sends a window-closing event to an input dialog twice and checks that the dialog hides only
 * after its onCancel answer turns true. The whole exchange runs inside invokeAndWait, on the Swing
 * event thread.
 */
package at.ac.tuwien.asgaard.swing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.awt.event.WindowEvent;

import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

/**
 * Closing an input dialog through its window frame. Needs a display (xvfb-run).
 */
public class AbstractInputDialogTest {

    /**
     * A minimal subclass whose cancel answer the test flips through cancelAllowed. The field
     * starts false, so the first close must be refused.
     */
    private static final class Dialog extends AbstractInputDialog {
        boolean cancelAllowed;

        Dialog() {
            super(null, "Input", false, false, 200, 100, -1, -1, -1, -1);
        }

        @Override
        protected boolean onCancel() {
            return cancelAllowed;
        }
    }

    @Test
    public void closingThroughTheFrameHidesOnlyWhenCancelIsAllowed() throws Exception {
        // On a headless JVM the test is skipped rather than failed, because creating a window
        // there throws HeadlessException.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        SwingUtilities.invokeAndWait(() -> {
            final Dialog dialog = new Dialog();
            // not modal, so that showing it does not wait here
            dialog.setModal(false);
            dialog.setVisible(true);
            dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
            assertTrue(dialog.isVisible());
            dialog.cancelAllowed = true;
            // This second close is sent after cancelAllowed is set, so now the dialog is expected
            // to hide.
            dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
            assertFalse(dialog.isVisible());
            // Hiding does not release the window's native resources, so the dialog is disposed
            // explicitly.
            dialog.dispose();
        });
    }
}
