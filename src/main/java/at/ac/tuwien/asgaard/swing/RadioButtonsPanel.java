/*
 * Lays out radio buttons right-aligned in a row, keeps them mutually exclusive through a
 * ButtonGroup, and tracks the selected button as an index in add order. Each add creates a button
 * whose item listener stores that button's position in selected and fires a change event to
 * listeners registered with addChangeListener. setSelected changes the selection from code. When
 * that actually changes a button's state, the item listener runs as well, so the change event
 * fires for both user and programmatic selection.
 */
package at.ac.tuwien.asgaard.swing;

import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * A panel that shows one or more JRadioButtons.
 */
public final class RadioButtonsPanel extends JPanel
{
   private final ArrayList buttons;
   private final EventListenerList listenerList;
   private ButtonGroup buttonGroup;
   /**
    * -1 until a button is selected; after that, the position of the selected button in buttons.
    */
   private int selected;
   static Class changeListenerClass;

   public RadioButtonsPanel()
   {
      // A right-aligned row with no gaps between the buttons.
      super(new FlowLayout(FlowLayout.RIGHT, 0, 0));
      this.selected = -1;
      this.buttons = new ArrayList();
      this.buttonGroup = new ButtonGroup();
      this.listenerList = new EventListenerList();
   }

   public JRadioButton add(String pCaption)
   {
      final JRadioButton tmpJRadioButton = new JRadioButton(pCaption);
      this.add(tmpJRadioButton);
      // The position is captured before the button is appended, so the first button gets 0. It
      // stays valid because this class never removes entries from buttons.
      final int nr = this.buttons.size();
      this.buttons.add(tmpJRadioButton);
      this.buttonGroup.add(tmpJRadioButton);
      tmpJRadioButton.addItemListener(new ItemListener()
      {
         public void itemStateChanged(ItemEvent e)
         {
            // Deselection events are ignored; only the newly selected button's event updates
            // selected.
            if (e.getStateChange() == ItemEvent.SELECTED)
            {
               selected = nr;
               SwingUtils.fireChangeEvent(listenerList, RadioButtonsPanel.this);
            }
         }

      });
      return tmpJRadioButton;
   }

   public JRadioButton add(String pCaption, int pMnemonicNumber)
   {
      final JRadioButton tmpJRadioButton = this.add(pCaption);
      tmpJRadioButton.setMnemonic(pMnemonicNumber);
      return tmpJRadioButton;
   }

   public JRadioButton add(String pCaption, char pMnemonicChar)
   {
      final JRadioButton tmpJRadioButton = this.add(pCaption);
      tmpJRadioButton.setMnemonic(pMnemonicChar);
      return tmpJRadioButton;
   }

   public void setSelected(int p)
   {
      // The previous button is deselected before the new one is selected; p must be a valid
      // position in buttons.
      if (this.selected != -1)
      {
         ((AbstractButton) this.buttons.get(this.selected)).setSelected(false);
      }
      this.selected = p;
      ((AbstractButton) this.buttons.get(this.selected)).setSelected(true);
   }

   public int getSelected()
   {
      return this.selected;
   }

   public void addChangeListener(ChangeListener l)
   {
      // The ChangeListener class is looked up once and cached in the static field.
      listenerList.add(changeListenerClass == null ? (changeListenerClass = classForName("javax.swing.event.ChangeListener")) : changeListenerClass, l);
   }

   static Class classForName(String className)
   {
      try
      {
         return Class.forName(className);
      }
      catch (ClassNotFoundException e)
      {
         throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
      }
   }
}
