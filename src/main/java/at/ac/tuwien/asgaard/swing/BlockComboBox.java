/*
 * Shows a combo box in which SEPARATOR entries are drawn as horizontal lines and cannot be chosen,
 * and in which choosing an item can also trigger it. setSelectedIndex selects through the model,
 * toggles the selected flag of SelectableAction items or runs ActionListener items, and then fires
 * one action event. contentsChanged skips its own action event while selectingItem is set, so a
 * change made there is not reported twice. getSelectedIndexTrimmed gives an item's position
 * counted without separators.
 */
package at.ac.tuwien.asgaard.swing;

import at.ac.tuwien.asgaard.swing.models.FixedComboBoxModel;
import at.ac.tuwien.asgaard.swing.selectable.SelectableAction;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.Action;
import javax.swing.ComboBoxModel;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JSeparator;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListDataEvent;

/**
 * A combo box whose separator entries ({@link #SEPARATOR}) are shown as lines and cannot be selected.
 */
public class BlockComboBox extends JComboBox {

    /**
     * Matched by reference, not by equals, so only this constant instance marks a separator; a
     * String with the same text built at run time is treated as ordinary text.
     */
    public static final String SEPARATOR = "SEPARATOR";

    /**
     * True while setSelectedIndex is changing the model, so contentsChanged leaves the action
     * event to setSelectedIndex.
     */
    private boolean selectingItem = false;


    public BlockComboBox(final Object[] items) {
        this(new FixedComboBoxModel(items));
    }


    public BlockComboBox(final List list) {
        this(new FixedComboBoxModel(list.toArray()));
    }


    public BlockComboBox(final ComboBoxModel model) {
        super(model);
        this.setRenderer(new ComboBoxRenderer());
    }


    @Override
    public void setSelectedIndex(final int anIndex) {
        // -1 clears the selection; any other index outside 0 to size-1 throws.
        if (anIndex == -1) {
            this.setSelectedItem(null);
        }
        else if (anIndex < -1 || anIndex >= this.dataModel.getSize()) {
            throw new IllegalArgumentException("setSelectedIndex: " +
                    anIndex + " out of bounds");
        }
        else {
            final Object newValue = this.dataModel.getElementAt(anIndex);
            final Object oldValue = this.selectedItemReminder;
            // Reselecting the item already selected does nothing and fires no event.
            if (newValue != oldValue) {
                this.selectingItem = true;

                if (SEPARATOR == newValue) {
                    // a separator cannot be selected, keep the previous item
                    this.dataModel.setSelectedItem(oldValue);
                }
                else {
                    this.dataModel.setSelectedItem(newValue);
                    // Selecting a SelectableAction clears the flag of a previously selected
                    // SelectableAction and sets its own. A plain ActionListener is run once with a
                    // null event, so such listeners must accept null.
                    if (newValue instanceof SelectableAction) {
                        if (oldValue instanceof SelectableAction) {
                            ((SelectableAction) oldValue)
                                    .setSelected(false);
                        }
                        ((SelectableAction) newValue).setSelected(true);
                    }
                    else if (newValue instanceof ActionListener) {
                        ((ActionListener) newValue)
                                .actionPerformed(null);
                    }
                }

                this.selectingItem = false;

                // Fired after selectingItem is cleared, and also when a separator was picked and
                // the selection stayed the same.
                this.fireActionEvent();
            }
        }
    }


    /**
     * Model listener callback. When the model's selection differs from the last known item,
     * selectedItemChanged updates that item and fires item events, and an action event follows
     * unless setSelectedIndex is running.
     */
    @Override
    public void contentsChanged(final ListDataEvent e) {
        final Object oldSelectedItem = this.selectedItemReminder;
        final Object newSelectedItem = this.dataModel.getSelectedItem();
        if (newSelectedItem != oldSelectedItem) {
            this.selectedItemChanged();
            if (!this.selectingItem) {
                this.fireActionEvent();
            }
        }
    }


    /**
     * Example: items [A, SEPARATOR, B] with B selected give 1, not the raw index 2. Items are
     * compared by reference, and the result is -1 when no listed item is the selected one.
     */
    public int getSelectedIndexTrimmed() {
        final Object selectedItem = this.dataModel.getSelectedItem();
        int index = -1;
        final int size = this.dataModel.getSize();
        for (int i = 0; i < size; i++) {
            final Object item = this.dataModel.getElementAt(i);
            if (item == SEPARATOR) {
                continue;
            }
            ++index;
            if (item == selectedItem) {
                return index;
            }
        }
        return -1;
    }

    // --- ComboBoxRenderer ---


    private static class ComboBoxRenderer extends JLabel implements ListCellRenderer {

        /**
         * One static separator component is shared by every renderer and every list.
         */
        private static final JSeparator separator = new JSeparator(SwingConstants.HORIZONTAL);


        ComboBoxRenderer() {
            this.setOpaque(true);
            this.setBorder(new EmptyBorder(1, 1, 1, 1));
        }


        public Component getListCellRendererComponent(final JList list, final Object value, final int index,
                final boolean isSelected,
                final boolean cellHasFocus) {
            if (SEPARATOR == value) {
                return separator;
            }
            if (isSelected) {
                this.setBackground(list.getSelectionBackground());
                this.setForeground(list.getSelectionForeground());
            }
            else {
                this.setBackground(list.getBackground());
                this.setForeground(list.getForeground());
            }
            this.setFont(list.getFont());

            // Action items are shown with their name, tooltip, small icon and enabled state. Both
            // the name and the short description must be set, because both are converted with
            // toString.
            if (value instanceof Action) {
                final Action action = (Action) value;
                this.setText(action.getValue(Action.NAME).toString());
                this.setToolTipText(action.getValue(Action.SHORT_DESCRIPTION).toString());
                this.setIcon((Icon) action.getValue(Action.SMALL_ICON));
                this.setEnabled(action.isEnabled());
            }
            else {
                // A null value is shown as empty text.
                this.setText(value == null ? "" : value.toString());
                this.setEnabled(true);
            }
            return this;
        }
    }
}
