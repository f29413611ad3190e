/*
 * Edits a table cell through a panel that holds a text field with an icon button to its right.
 * Pressing Enter in the field commits through stopCellEditing, and Escape discards the typed text
 * through cancelCellEditing. The button opens a lazily created TextEditDialog with the current
 * text. A non-null result is written to the field and committed; a null result cancels the edit.
 * After each of these paths, focus goes back to the component passed as table. The field is the
 * single source of the value: it is loaded when editing starts and read back by
 * getCellEditorValue.
 */
package at.ac.tuwien.asgaard.delta.gui.xml;

import at.ac.tuwien.asgaard.swing.TextEditDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractCellEditor;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.Border;
import javax.swing.table.TableCellEditor;

public class TableCellEditorWithEditButton extends AbstractCellEditor implements TableCellEditor
{

  private final JPanel editorComponent;
  private final CellTextField textField;
  /**
   * Created on first use and reused afterwards, so the owner and title from the first call stay in
   * effect.
   */
  private TextEditDialog editDialog;

  public TableCellEditorWithEditButton(Icon icon, String tooltip,
                                       final Component table,
                                       Border textFieldBorder)
  {

    editorComponent = new JPanel(new BorderLayout());
    textField = new CellTextField();
    // Cleared first; it is replaced at the end only when a non-null textFieldBorder is given.
    textField.setBorder(null);

    // A JTextField fires its action on Enter.
    textField.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        stopCellEditing();
        table.requestFocusInWindow();
      }
    });


    textField.addKeyListener(new KeyAdapter(){
      public void keyReleased(KeyEvent event){
        // Handled on key release; cancelling leaves the model value unchanged.
        if(event.getKeyCode() == KeyEvent.VK_ESCAPE){
          cancelCellEditing();
          table.requestFocusInWindow();
        }
      }
    });


    JButton editButton = new JButton(icon);

    // Zero margins keep the button close to its icon size.
    editButton.setMargin(new Insets(0,0,0,0));
    editButton.setSize(25,20);
    editButton.setToolTipText(tooltip);
    editButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String newValue = showEditDialog("Edit attribute value...", textField.getText());
        // The dialog's null result is treated as a cancel, so the cell keeps its old value.
        if (newValue != null) {
          textField.setText(newValue);
          stopCellEditing();
        } else {
          cancelCellEditing();
        }
        table.requestFocusInWindow();
      }
    });


    editorComponent.add(textField, BorderLayout.CENTER);
    editorComponent.add(editButton, BorderLayout.EAST);

    if (textFieldBorder != null) {
      textField.setBorder(textFieldBorder);
    }
  }


  public Component getTableCellEditorComponent(
      JTable table, Object value, boolean isSelected, int row, int column)
  {
    // The cell value is cast to String; a value of another type throws ClassCastException.
    textField.setText((String) value);
    textField.requestFocusInWindow();
    return editorComponent;
  }


  public Object getCellEditorValue()
  {
    return textField.getText();
  }

  protected String showEditDialog(String title, String value)
  {
    // Passes no owner component to the dialog.
    return getTextEditDialog(null, title).showEditDialog(value);
  }

  protected TextEditDialog getTextEditDialog(Component owner, String title)
  {
    if (editDialog == null) {
      editDialog = new TextEditDialog(owner, title);
    }
    return editDialog;
  }

  private static final class CellTextField extends JTextField
  {
    public boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed)
    {
      return super.processKeyBinding(ks, e, condition, pressed);
    }
  }
}
