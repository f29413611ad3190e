/*
 * Checks, in a real window, that a menu item whose action has a keystroke under
 * LocalAcceleratorMenuItemUI.LOCAL_ACCELERATOR_KEY is laid out wider than the same item without
 * one, while the item's own accelerator stays unset. All Swing work runs on the event dispatch
 * thread through invokeAndWait, and any failure is carried back to the test thread.
 */
package at.ac.tuwien.asgaard.swing.plaf;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

public class LocalAcceleratorMenuItemUITest {

    /**
     * Builds an action with an empty body whose only extra value is the local accelerator; null
     * gives the baseline item for the width comparison.
     */
    private static Action action(String name, KeyStroke localAccelerator) {
        final Action action = new AbstractAction(name) {
            public void actionPerformed(ActionEvent e) { }
        };
        action.putValue(LocalAcceleratorMenuItemUI.LOCAL_ACCELERATOR_KEY, localAccelerator);
        return action;
    }

    @Test
    public void popupWithLocalAcceleratorsShowsThemWithoutBindingThem() throws Exception {
        // A frame and a popup need a display, so on a headless machine the test is skipped rather
        // than failed.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // Holds a throwable caught on the event dispatch thread so it can be rethrown as an
        // AssertionError on the test thread.
        final Throwable[] failure = new Throwable[1];
        SwingUtilities.invokeAndWait(() -> {
            final JFrame frame = new JFrame();
            try {
                final JPopupMenu popup = new JPopupMenu();
                final JMenuItem plain = popup.add(action("Open", null));
                final JMenuItem local = popup.add(action("Open", KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK)));
                // Both items get the same UI and the text "Open", so the width difference can come
                // only from the local accelerator.
                plain.setUI(new LocalAcceleratorMenuItemUI());
                local.setUI(new LocalAcceleratorMenuItemUI());
                frame.setSize(200, 200);
                frame.setVisible(true);
                // measuring and showing the popup lays it out with the local accelerator
                popup.show(frame.getContentPane(), 0, 0);
                assertTrue(popup.isVisible());
                assertTrue(local.getUI().getPreferredSize(local).width > plain.getUI().getPreferredSize(plain).width);
                // The keystroke is shown but never set as the item's accelerator, so Swing does
                // not register it as a shortcut.
                assertNull(local.getAccelerator());
                popup.setVisible(false);
            } catch (Throwable t) {
                failure[0] = t;
            } finally {
                // Disposed in finally so the window closes even when an assertion fails.
                frame.dispose();
            }
        });
        if (failure[0] != null) {
            throw new AssertionError(failure[0]);
        }
    }
}
