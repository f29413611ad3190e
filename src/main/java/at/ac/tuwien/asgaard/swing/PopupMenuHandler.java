/*
 * Listens for mouse presses and releases on a component. When the platform reports a popup
 * trigger, it shows one of several popup menus, chosen by the modifier keys held down. Menus added
 * with addPopupMenu are tried in insertion order, and the first enabled one whose mask equals the
 * event's extended modifiers is shown; if none matches, the default menu is shown when it is
 * enabled. getSuitableLocation shifts the menu so it stays inside the enclosing frame or dialog
 * and the usable screen area. For menus whose invoker is a JMenu, a listener restores that invoker
 * after the menu hides, because show replaces it with the clicked component.
 */
package at.ac.tuwien.asgaard.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * A class for handling more than one popup menu for a component.
 */
public class PopupMenuHandler extends MouseAdapter
{

   /**
    * Extended modifier masks for keyMask; they can be OR-ed, e.g. SHIFT_MASK | CTRL_MASK for both
    * keys held together.
    */
   public static final int SHIFT_MASK = InputEvent.SHIFT_DOWN_MASK;
   public static final int CTRL_MASK = InputEvent.CTRL_DOWN_MASK;
   public static final int META_MASK = InputEvent.META_DOWN_MASK;
   public static final int ALT_MASK = InputEvent.ALT_DOWN_MASK;
   public static final int ALT_GRAPH_MASK = InputEvent.ALT_GRAPH_DOWN_MASK;

   /**
    * Checked front to back, so the earlier of two menus with the same mask always wins.
    */
   protected List<Wrapper> wrappers;
   protected JPopupMenu defaultPopupMenu;

   public PopupMenuHandler(JPopupMenu defaultPopupMenu)
   {
      this.wrappers = new LinkedList<Wrapper>();
      this.defaultPopupMenu = defaultPopupMenu;
      setPopupMenuInvoker(defaultPopupMenu);
   }

   /**
    * Adds a {@link JPopupMenu popupMenu} to the handler that
    * will appear if the {@link MouseEvent#getModifiersEx() modifiers}
    * match the given <code>keyMask</code>.
    */
   public void addPopupMenu(JPopupMenu popupMenu, int keyMask)
   {
      setPopupMenuInvoker(popupMenu);

      this.wrappers.add(new Wrapper(popupMenu, keyMask));
   }

   private static void setPopupMenuInvoker(final JPopupMenu popupMenu)
   {
      // Only a menu whose invoker is a JMenu at registration time is handled. That JMenu is
      // captured now and put back every time the menu hides.
      if (popupMenu != null &&
            popupMenu.getInvoker() instanceof JMenu)
      {

         final JMenu popupMenuInvoker = (JMenu) popupMenu.getInvoker();
         popupMenu.addPopupMenuListener(new PopupMenuListener()
         {
            public void popupMenuWillBecomeVisible(PopupMenuEvent ev)
            {
            }

            public void popupMenuWillBecomeInvisible(PopupMenuEvent ev)
            {
               // show() made the clicked component the invoker; this puts back the JMenu captured
               // at registration once the popup closes.
               popupMenu.setInvoker(popupMenuInvoker);
            }

            public void popupMenuCanceled(PopupMenuEvent ev)
            {
            }

         });
      }

   }

   /**
    * Both press and release are checked because platforms differ in which of the two reports
    * isPopupTrigger.
    */
   public void mousePressed(MouseEvent ev)
   {
      maybeShowPopup(ev);
   }

   public void mouseReleased(MouseEvent ev)
   {
      maybeShowPopup(ev);
   }

   private void maybeShowPopup(MouseEvent ev)
   {
      if (ev.isPopupTrigger())
      {
         for (Iterator it = this.wrappers.iterator(); it.hasNext();)
         {
            Wrapper wrapper = (Wrapper) it.next();
            // Matching is exact: with mask SHIFT_MASK, holding Shift plus Ctrl does not match.
            if (wrapper.popupMenu.isEnabled() &&
                  wrapper.isMatchingEvent(ev.getModifiersEx()))
            {
               // show the first menu that matches the current
               // state of the mouse event
               showPopupMenu(ev, wrapper.popupMenu);
               return;
            }
         }
         // Reached only when no added menu matched; a disabled default menu means nothing is
         // shown.
         if (this.defaultPopupMenu.isEnabled())
         {
            showPopupMenu(ev, this.defaultPopupMenu);
         }
      }
   }

   private static void showPopupMenu(MouseEvent ev, JPopupMenu popupMenu)
   {
      Point p = getSuitableLocation(ev.getPoint(), popupMenu.getPreferredSize(), ev.getComponent());
      // A menu whose invoker is disabled is not shown; a menu without an invoker is.
      if (popupMenu.getInvoker() == null || popupMenu.getInvoker().isEnabled())
      {
         popupMenu.show(ev.getComponent(), p.x, p.y);
      }

   }

   /**
    * Tries to put the popup menu such that it is completely visible.
    */
   public static Point getSuitableLocation(Point mousePosition, Dimension popupMenuSize, Component invoker)
   {
      // A button gets the menu at its bottom-left corner, whatever the click position was.
      if (invoker instanceof JButton)
      {
         mousePosition.x = 0;
         mousePosition.y = invoker.getHeight();
      }

      // Walks up to the first JFrame or JDialog ancestor, whose bounds limit where the menu may
      // go.
      Component widgetContainer = invoker;
      while (widgetContainer != null && !(widgetContainer instanceof JFrame) && !(widgetContainer instanceof JDialog))
      {
         widgetContainer = widgetContainer.getParent();
      }

      Rectangle maxWindowBounds =
            GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();

      Rectangle containerBounds = widgetContainer.getBounds();

      // The passed point is changed in place: converted to screen coordinates for the comparisons
      // and back to invoker coordinates before it is returned.
      SwingUtilities.convertPointToScreen(mousePosition, invoker);
      // Be careful if the container is not screen sized: Make sure that
      // the location of the popup menu is fully visible.
      int containerX2 = Math.min(containerBounds.x + containerBounds.width, maxWindowBounds.width);
      int containerY2 = Math.min(containerBounds.y + containerBounds.height, maxWindowBounds.height);

      // Example: right limit 1000, menu width 200, mouse x 900 gives 900 + 200 > 1000, so x
      // becomes 800.
      int x = (mousePosition.x + popupMenuSize.width > containerX2)
            ? containerX2 - popupMenuSize.width
            : mousePosition.x;
      int y = (mousePosition.y + popupMenuSize.height > containerY2)
            ? containerY2 - popupMenuSize.height
            : mousePosition.y;

      // If either shifted coordinate would be negative, e.g. a menu taller than the space above
      // the limit, the unshifted mouse point is kept for both axes.
      if (x >= 0 && y >= 0)
      {
         mousePosition.x = x;
         mousePosition.y = y;
      }

      SwingUtilities.convertPointFromScreen(mousePosition, invoker);
      return mousePosition;

   }

   private static class Wrapper
   {
      private int keyMask;
      JPopupMenu popupMenu;

      Wrapper(JPopupMenu popupMenu, int keyMask)
      {
         this.keyMask = keyMask;
         this.popupMenu = popupMenu;
      }

      boolean isMatchingEvent(int modifiersEx)
      {
         // An equality test, not a subset test.
         return modifiersEx == this.keyMask;
      }
   }

}
