/*
 * Shows objects in a list that uses its own FixedListModel and a SingleListSelectionModel, and
 * fires action events on a double-click or on Enter, so callers can treat it like picking from a
 * drop-down. init replaces the contents, selects the first entry if there is one, and requests
 * focus. Action listeners go into the listenerList inherited from JComponent, which
 * SwingUtils.fireActionEvent is given when firing.
 */
package at.ac.tuwien.asgaard.swing;

import at.ac.tuwien.asgaard.swing.models.FixedListModel;
import at.ac.tuwien.asgaard.swing.models.SingleListSelectionModel;

import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collection;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * A list for strings that functions like a drop down list.
 */
public final class ExtendedList extends JList
{
   private FixedListModel listModel = new FixedListModel();
   /**
    * The ActionListener class object, resolved on first use and shared by all instances.
    */
   static Class actionListenerClass;

   public ExtendedList()
   {
      this(new SimpleListCellRenderer());
   }

   public ExtendedList(ListCellRenderer cellRenderer)
   {
      super();
      this.setModel(this.listModel);
      this.setSelectionModel(new SingleListSelectionModel());
      this.setCellRenderer(cellRenderer);
      this.addMouseListener(new MouseAdapter()
      {
         public void mousePressed(MouseEvent e)
         {
            // Checked on press, so the event fires on the second press of a double-click.
            if (e.getClickCount() == 2)
            {
               SwingUtils.fireActionEvent(ExtendedList.this.listenerList, ExtendedList.this);
            }
         }
      });
      this.addKeyListener(new KeyAdapter()
      {
         public void keyPressed(KeyEvent e)
         {
            if (e.getKeyCode() == KeyEvent.VK_ENTER)
            {
               SwingUtils.fireActionEvent(ExtendedList.this.listenerList, ExtendedList.this);
               // Consuming the key keeps other handlers from acting on the same Enter press.
               e.consume();
            }
         }

      });
   }

   public void init(Collection pCol)
   {
      // The collection is copied to an array in its iteration order.
      this.init(pCol.toArray());
   }

   public void init(Object[] pObjs)
   {
      this.listModel.init(pObjs);
      if (pObjs.length > 0)
      {
         // With at least one item, the first one is selected and scrolled into view; an empty
         // array clears the selection instead.
         this.setSelectedIndex(0);
         this.ensureIndexIsVisible(0);
         this.repaint();
      }
      else
      {
         this.clearSelection();
      }
      this.requestFocusInWindow();
   }

   public void addActionListener(ActionListener l)
   {
      // The class is looked up only once and cached in the static field; later calls reuse it.
      listenerList.add(actionListenerClass == null ? (actionListenerClass = classForName("java.awt.event.ActionListener")) : actionListenerClass, l);
   }

   public void removeActionListener(ActionListener l)
   {
      listenerList.remove(actionListenerClass == null ? (actionListenerClass = classForName("java.awt.event.ActionListener")) : actionListenerClass, l);
   }

   static Class classForName(String className)
   {
      try
      {
         return Class.forName(className);
      }
      catch (ClassNotFoundException e)
      {
         // A missing class is rethrown as an error that carries the original exception as its
         // cause.
         throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
      }
   }
}
