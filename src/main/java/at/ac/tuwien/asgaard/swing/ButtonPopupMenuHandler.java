/*
 * Mouse listener that lets a component such as a button open a popup menu on left click. Each
 * left-button release on an enabled invoker shows the menu at the point from
 * PopupMenuHandler.getSuitableLocation, or hides it when it is already visible.
 */
package at.ac.tuwien.asgaard.swing;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

public class ButtonPopupMenuHandler extends MouseAdapter {

    private final Component invoker;
    private final JPopupMenu popupMenu;


    public ButtonPopupMenuHandler(final Component invoker, final JPopupMenu popupMenu) {
        this.invoker = invoker;
        this.popupMenu = popupMenu;
    }


    @Override
    public void mouseReleased(final MouseEvent e) {
        // Right and middle clicks, and any click on a disabled invoker, are ignored.
        if (SwingUtilities.isLeftMouseButton(e) && this.invoker.isEnabled()) {
            if (this.popupMenu.isVisible()) {
                this.popupMenu.setVisible(false);
            }
            else {
                final Point p = PopupMenuHandler.getSuitableLocation(e.getPoint(),
                        this.popupMenu.getPreferredSize(),
                        this.invoker);
                this.popupMenu.show(this.invoker, p.x, p.y);
            }
        }
    }
}
