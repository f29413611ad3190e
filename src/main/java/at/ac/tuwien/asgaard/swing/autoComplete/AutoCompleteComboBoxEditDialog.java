package at.ac.tuwien.asgaard.swing.autoComplete;

import at.ac.tuwien.asgaard.swing.AbstractInputDialog;
import at.ac.tuwien.asgaard.swing.TextEditDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A dialog asking for one value in an {@link AutoCompleteComboBox}: the values entered before are
 * offered (and the new one is put in front of them). The "..." button opens a larger editor for
 * the value, which subclasses may replace through {@link #getTextEditDialog(Component, String)}.
 */
public class AutoCompleteComboBoxEditDialog extends AbstractInputDialog {

    /** Set up by createMainComponent, which runs in the super constructor. */
    private JPanel mainPanel;
    private JLabel promptLabel;
    private AutoCompleteComboBox comboBox;

    public AutoCompleteComboBoxEditDialog(Frame owner, String title, String prompt, List values) {
        // The super constructor calls createMainComponent, so mainPanel and promptLabel exist from
        // here on; comboBox is still null while that runs.
        super(owner, title, false, true, false, 420, 110, 250, 110, 1200, 110, null);
        comboBox = new AutoCompleteComboBox(values);
        // Values accepted with OK are put in front of the caller's list.
        comboBox.setAutoAddValue(true);
        promptLabel.setText(prompt);

        final SmallButton editButton = new SmallButton(new AbstractAction("...") {
            public void actionPerformed(ActionEvent e) {
                final TextEditDialog dialog = getTextEditDialog(AutoCompleteComboBoxEditDialog.this, getTitle());
                final String text = dialog.showEditDialog(comboBox.getText());
                // A null result from the larger editor leaves the text as it was.
                if (text != null) {
                    comboBox.setText(text);
                }
                comboBox.requestFocusInWindow();
            }
        });
        editButton.setToolTipText("Edit the value in a larger editor");

        final JPanel row = new JPanel(new BorderLayout(2, 0));
        row.add(comboBox, BorderLayout.CENTER);
        row.add(editButton, BorderLayout.EAST);
        // The combo box row goes in the centre, below the prompt in the north.
        mainPanel.add(row, BorderLayout.CENTER);
    }

    protected Component createMainComponent() {
        mainPanel = new JPanel(new BorderLayout(0, 3));
        promptLabel = new JLabel();
        mainPanel.add(promptLabel, BorderLayout.NORTH);
        return mainPanel;
    }

    /** Returns the editor the "..." button opens. */
    protected TextEditDialog getTextEditDialog(Component parentFrame, String title) {
        return new TextEditDialog(parentFrame, title);
    }

    public void setIgnoreCase(boolean ignoreCase) {
        comboBox.setIgnoreCase(ignoreCase);
    }

    public void setRestrictValues(boolean restrictValues) {
        comboBox.setRestrictValues(restrictValues);
    }

    /** Returns the values offered (the list given to the constructor, with the entered ones). */
    public List getElements() {
        return comboBox.getValues();
    }

    /**
     * Shows the dialog with the value; returns the value entered, or null if the dialog was
     * cancelled.
     */
    public String showEditDialog(String value) {
        comboBox.setText(value == null ? "" : value);
        // The list is changed only when showDialog reports true.
        if (!showDialog()) {
            return null;
        }
        // storeInput runs before the text is read and sets the same text back, so the returned
        // value is unchanged.
        comboBox.storeInput();
        return comboBox.getText();
    }

    public String showEditDialog(String title, String prompt, String value) {
        setTitle(title);
        promptLabel.setText(prompt);
        return showEditDialog(value);
    }

    protected boolean onOK() {
        if (comboBox.isRestrictValues()) {
            final String text = comboBox.getText();
            // Empty text passes; contains uses equals, so the check is case-sensitive.
            if (text.length() > 0 && !comboBox.getValues().contains(text)) {
                // only one of the values may be chosen
                getToolkit().beep();
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for a value out of the given ones (or any value, if not restricted); returns the value
     * entered, or "" if the dialog was cancelled.
     */
    public static String showEditDialog(String prompt, String title, Object[] values, String value,
            boolean restrictValues) {
        final AutoCompleteComboBoxEditDialog dialog = new AutoCompleteComboBoxEditDialog(null, title, prompt,
            new ArrayList(values == null ? new ArrayList() : Arrays.asList(values)));
        // Overrides the constructor's setting, so the given values are never reordered.
        dialog.comboBox.setAutoAddValue(false);
        dialog.setRestrictValues(restrictValues);
        final String result = dialog.showEditDialog(value);
        dialog.dispose();
        // A cancel and an empty entry both give "".
        return result == null ? "" : result;
    }
}
