/*
 * Shows a wide component in a strip without scrollbars, with arrow buttons at both sides that move
 * the view by SCROLL_X pixels. Each scroll action enables the other one as the view moves and
 * disables itself at its end. After every resize, resetScrollButtons recomputes this state and
 * shows the right end of the content when it does not fit.
 */
package at.ac.tuwien.asgaard.swing;

import at.ac.tuwien.asgaard.delta.gui.actions.SimpleAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.delta.util.GlobalObjects;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

public class ButtonScrollPanel extends JPanel {

    /**
     * Step in pixels for each button press.
     */
    protected static final int SCROLL_X = 50;


    protected final JScrollPane scrollPane;
    protected final Action scrollLeft;
    protected final Action scrollRight;
    protected JComponent contentComponent;


    public ButtonScrollPanel(final JComponent comp) {
        super(new BorderLayout(2, 0));

        // A null argument makes the constructor ask createContentComponent for the content.
        this.contentComponent = comp != null ? comp : this.createContentComponent();
        this.setBorder(GlobalObjects.EMPTY_BORDER_0);

        this.scrollLeft = new SimpleAction(MainImages.BACK_ICON, "Scroll left") {

            protected void simpleActionPerformed() {
                final JViewport viewport = ButtonScrollPanel.this.scrollPane.getViewport();
                Point p = viewport.getViewPosition();
                p.x -= SCROLL_X;
                // A position that would be less than one step from the start snaps to 0. Example:
                // from x 80 the view would move to 30, which is below 50, so it goes to 0 and
                // Scroll left is disabled.
                if (p.x < SCROLL_X) { // reached beginning
                    p.x = 0;
                    ButtonScrollPanel.this.scrollLeft.setEnabled(false);
                }
                ButtonScrollPanel.this.scrollRight.setEnabled(true);
                viewport.setViewPosition(p);
            }
        };
        this.add(this.createButton(this.scrollLeft), BorderLayout.WEST);

        this.scrollPane = new JScrollPane(this.contentComponent,
                ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        this.add(this.scrollPane, BorderLayout.CENTER);

        this.scrollRight = new SimpleAction(MainImages.FORWARD_ICON, "Scroll right") {

            protected void simpleActionPerformed() {
                final JViewport viewport = ButtonScrollPanel.this.scrollPane.getViewport();
                final Point p = viewport.getViewPosition();
                p.x += SCROLL_X;
                // endX is the largest view position that still fills the viewport. Example:
                // content 500 wide in a 300-wide viewport gives endX 200; from x 100 the view
                // moves to 150, and from 150 the next step lands on 200 and disables Scroll right.
                int endX = ButtonScrollPanel.this.contentComponent.getWidth() - viewport.getWidth();
                if (p.x > endX - SCROLL_X) { // reached end
                    p.x = endX;
                    ButtonScrollPanel.this.scrollRight.setEnabled(false);
                }
                ButtonScrollPanel.this.scrollLeft.setEnabled(true);
                viewport.setViewPosition(p);
            }
        };
        this.add(this.createButton(this.scrollRight), BorderLayout.EAST);

        // Asks for unlimited width at a fixed height of 28 pixels, so the parent's layout decides
        // the actual width.
        this.setPreferredSize(new Dimension(Integer.MAX_VALUE, 28));

        this.addComponentListener(new ComponentAdapter() {

            public void componentResized(final ComponentEvent event) {
                ButtonScrollPanel.this.resetScrollButtons();
            }
        });
    }


    /**
     * Called by the constructor when no content component is passed in.
     * 
     * @return the content component to show in the scroll pane
     */
    public JComponent createContentComponent() {
        // The base version returns the field itself, which is still unset when the constructor
        // calls this method; passing null therefore needs an override that builds the content.
        return this.contentComponent;
    }


    protected void resetScrollButtons() {
        // Deferred with invokeLater, so the widths are read only after pending events, such as the
        // layout that follows the resize, have run.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                final JViewport port = ButtonScrollPanel.this.scrollPane.getViewport();
                final int tw = ButtonScrollPanel.this.contentComponent.getWidth();
                final int pw = port.getWidth();
                // Content that fits disables both buttons. Wider content jumps to its right end,
                // leaving only Scroll left enabled.
                if (tw <= pw) {
                    ButtonScrollPanel.this.scrollLeft.setEnabled(false);
                    ButtonScrollPanel.this.scrollRight.setEnabled(false);
                }
                else {
                    port.setViewPosition(new Point(tw - pw, 0));
                    ButtonScrollPanel.this.scrollLeft.setEnabled(true);
                    ButtonScrollPanel.this.scrollRight.setEnabled(false);
                }
            }
        });
    }


    /**
     * The buttons are zero-margin, non-focusable SmallButtons with rollover feedback added.
     */
    protected JButton createButton(final Action action) {
        final JButton button = new AbstractInputDialog.SmallButton(action);
        button.setRolloverEnabled(true);
        return button;
    }
}
