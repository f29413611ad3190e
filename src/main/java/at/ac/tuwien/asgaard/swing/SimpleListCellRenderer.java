/*
 * Renders each list item as a label. The text comes from getLabel; selected cells get bold text
 * and the list's selection colors, others the default font and list colors, and the focused cell
 * gets a one-pixel black line. A single label instance is stamped onto every cell, so validate,
 * revalidate, two repaint variants and the primitive-typed property-change methods are overridden
 * as no-ops, and the Object variant passes on only "text" changes. The preferred size has a fixed
 * height and a width measured from the most recently rendered text.
 */
package at.ac.tuwien.asgaard.swing;

import at.ac.tuwien.asgaard.delta.util.GlobalObjects;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * A simple <code>ListCellRenderer</code>.
 * WORKING WELL ONLY WHEN NO ICONS ARE USED.
 * To set an icon for an item, use <code>setIcon(Icon)</code>.
 *
 * @see ListCellRenderer
 */
public class SimpleListCellRenderer extends JLabel implements ListCellRenderer
{
   /**
    * Has the same one-pixel insets as the focus border's line, so focusing a cell does not shift
    * its text.
    */
   private static final Border NO_FOCUS_BORDER = new EmptyBorder(1, 1, 1, 1);
   private static final Border FOCUS_BORDER = new LineBorder(Color.BLACK, 1);
   /**
    * The text of the cell rendered last; getPreferredSize measures it.
    */
   protected String text;
   /**
    * Static and mutated in getPreferredSize, so all instances return the same Dimension object;
    * its height stays 18.
    */
   private static final Dimension preferredSize = new Dimension(60, 18);

   public SimpleListCellRenderer()
   {
      super();
      // Opaque so that the background colors set per cell are actually painted.
      setOpaque(true);
   }

   public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
   {
      text = getLabel(index, value);

      if (isSelected)
      {
         setBackground(list.getSelectionBackground());
         setForeground(list.getSelectionForeground());
         setFont(GlobalObjects.BOLD_FONT);
      }
      else
      {
         setBackground(list.getBackground());
         setForeground(list.getForeground());
         setFont(GlobalObjects.DEFAULT_FONT);
      }
      setText(text);

      setBorder((cellHasFocus) ? FOCUS_BORDER : NO_FOCUS_BORDER);
      return this;
   }

   /**
    * May be overwritten to set the text for the cell renderer's {@link JLabel}.
    * Per default, <code>value.toString()</code> is returned.
    */
   protected String getLabel(int index, Object value)
   {
      return value.toString();
   }

   public final Dimension getPreferredSize()
   {
      // preferredSize MUST NOT be created here because
      // this method is called VERY often.

      if (text != null)
      {
         // Always measured with the bold font, so a cell's width does not change when it becomes
         // selected. Example: text 50 pixels wide gives 50 + 1 + 18 + 4 = 73.
         preferredSize.width = this.getFontMetrics(GlobalObjects.BOLD_FONT).
               stringWidth(text) + 1 + 18 + 4;
      }
      // else use old width

      return preferredSize;
   }

   /**
    * No-ops because the label is only stamped onto the list and is never laid out as a real child.
    */
   public final void validate()
   {
   }

   public final void revalidate()
   {
   }

   public final void repaint(long tm, int x, int y, int width, int height)
   {
   }

   public final void repaint(Rectangle r)
   {
   }

   /**
    * Only changes of the text property reach the superclass; notifications for every other
    * property are dropped.
    */
   protected final void firePropertyChange(String propertyName, Object oldValue, Object newValue)
   {
      // Strings get interned...
      if (propertyName == "text")
      {
         super.firePropertyChange(propertyName, oldValue, newValue);
      }
   }

   /**
    * Primitive-valued notifications are dropped entirely, like those in the overloads below.
    */
   public final void firePropertyChange(String propertyName, byte oldValue, byte newValue)
   {
   }

   public final void firePropertyChange(String propertyName, char oldValue, char newValue)
   {
   }

   public final void firePropertyChange(String propertyName, short oldValue, short newValue)
   {
   }

   public final void firePropertyChange(String propertyName, int oldValue, int newValue)
   {
   }

   public final void firePropertyChange(String propertyName, long oldValue, long newValue)
   {
   }

   public final void firePropertyChange(String propertyName, float oldValue, float newValue)
   {
   }

   public final void firePropertyChange(String propertyName, double oldValue, double newValue)
   {
   }

   public final void firePropertyChange(String propertyName, boolean oldValue, boolean newValue)
   {
   }
}
