/*
 * Keeps one button selected at a time like ButtonGroup, and also records each button's position so
 * the selection can be set and read by index. add appends to the inherited buttons vector and maps
 * the button's model to its index. remove rebuilds the whole map so the indices stay contiguous.
 * setSelected(ButtonModel, boolean) is where a new selection is recorded and the previous one
 * deselected. unSelect clears the selection directly.
 */
package at.ac.tuwien.asgaard.swing;

import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;

public final class ExtendedButtonGroup extends ButtonGroup
{
   /**
    * Maps each model to its position in buttons. It must follow the vector's order, which is why
    * remove renumbers every entry.
    */
   private final Map<ButtonModel, Integer> buttonModelMap;
   private ButtonModel selectedButtonModel = null;

   public ExtendedButtonGroup()
   {
      this.buttonModelMap = new HashMap<ButtonModel, Integer>();
   }

   public void setSelected(int i)
   {
      // Goes through the model-based setSelected so the previous selection is deselected first; i
      // must be a valid index into buttons.
      setSelected(this.buttons.get(i).getModel(), true);
   }

   public int getSelected()
   {
      return this.buttonModelMap.get(this.selectedButtonModel);
   }

   public void unSelect()
   {
      if (this.selectedButtonModel != null)
      {
         // The field is cleared before the button is deselected, so queries made during the
         // resulting events already see no selection.
         int i = this.buttonModelMap.get(this.selectedButtonModel);
         this.selectedButtonModel = null;
         this.buttons.get(i).setSelected(false);
      }
   }

   public void add(AbstractButton pAbstractButton)
   {
      if (pAbstractButton == null)
      {
         return;
      }
      this.buttons.addElement(pAbstractButton);
      if (pAbstractButton.isSelected())
      {
         // Only the first pre-selected button keeps its state; any later pre-selected button is
         // deselected.
         if (this.selectedButtonModel == null)
         {
            this.selectedButtonModel = pAbstractButton.getModel();
         }
         else
         {
            pAbstractButton.setSelected(false);
         }
      }
      pAbstractButton.getModel().setGroup(this);
      // The new index equals the current map size, e.g. the third added button gets 2. This works
      // because the indices stay 0..n-1 after every add and remove.
      this.buttonModelMap.put(pAbstractButton.getModel(), new Integer(this.buttonModelMap.size()));
   }

   public ButtonModel getSelection()
   {
      return this.selectedButtonModel;
   }

   public boolean isSelected(ButtonModel pButtonModel)
   {
      return pButtonModel == this.selectedButtonModel;
   }

   public void remove(AbstractButton pAbstractButton)
   {
      if (pAbstractButton == null)
      {
         return;
      }
      this.buttons.removeElement(pAbstractButton);
      // Renumbering from scratch: removing index 1 of three buttons moves the former index 2 to 1.
      this.buttonModelMap.clear();
      for (int i = 0; i < this.buttons.size(); i++)
      {
         this.buttonModelMap.put(this.buttons.get(i).getModel(), new Integer(i));
      }
      if (pAbstractButton.getModel() == this.selectedButtonModel)
      {
         this.selectedButtonModel = null;
      }
      pAbstractButton.getModel().setGroup(null);
   }

   public void setSelected(ButtonModel pButtonModel, boolean pIsSelected)
   {
      // Only selecting a different, non-null model has any effect. Passing false is ignored, so a
      // button cannot be deselected through this call.
      if (pIsSelected && pButtonModel != null && pButtonModel != this.selectedButtonModel)
      {
         // The new model is recorded before the old one is deselected, so change events from the
         // old model already see the new selection.
         ButtonModel tmpButtonModel = this.selectedButtonModel;
         this.selectedButtonModel = pButtonModel;
         if (tmpButtonModel != null)
         {
            tmpButtonModel.setSelected(false);
         }
         this.selectedButtonModel.setSelected(true);
      }
   }

   public void removeAll()
   {
      this.buttons.removeAllElements();
      this.buttonModelMap.clear();
      this.selectedButtonModel = null;
   }
}
