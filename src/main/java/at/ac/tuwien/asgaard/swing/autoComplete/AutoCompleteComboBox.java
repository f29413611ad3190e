package at.ac.tuwien.asgaard.swing.autoComplete;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

/**
 * An editable combo box that completes the typed text with the first matching value of its list.
 * <p/>
 * The list given to the constructor is used as it is (it may be shared by several boxes and
 * stored in the preferences): {@link #storeInput()} puts the current text in front of it when
 * values are added automatically. With restricted values only text that begins a value of the
 * list can be typed.
 */
public class AutoCompleteComboBox extends JComboBox {

    private final List values;
    private boolean autoAddValue;
    private boolean restrictValues;
    private boolean ignoreCase = true;

    /** Set while the document is changed by the completion itself. */
    private boolean completing;

    public AutoCompleteComboBox() {
        this(new ArrayList());
    }

    public AutoCompleteComboBox(List values) {
        super(new DefaultComboBoxModel());
        // A null list is replaced by a new private one, which no other box shares.
        this.values = values == null ? new ArrayList() : values;
        setEditable(true);
        reloadModel();
        // The completing document is installed after the model is filled; the selection is then
        // cleared so the editor starts empty.
        getEditorComponent().setDocument(new AutoCompleteDocument());
        setSelectedItem(null);

        // the list may have been changed by another box sharing it
        addPopupMenuListener(new PopupMenuListener() {
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                // The text is saved because emptying the model can change the editor; it is put
                // back after the reload.
                final String text = getText();
                reloadModel();
                setText(text);
            }

            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
            }

            public void popupMenuCanceled(PopupMenuEvent e) {
            }
        });
    }

    private JTextComponent getEditorComponent() {
        return (JTextComponent) getEditor().getEditorComponent();
    }

    private void reloadModel() {
        // Set so that filling the model neither fires action events nor triggers completion.
        completing = true;
        try {
            final DefaultComboBoxModel model = (DefaultComboBoxModel) getModel();
            model.removeAllElements();
            for (Object o : values) {
                model.addElement(o);
            }
        } finally {
            completing = false;
        }
    }

    /**
     * Changes made by the box itself (reloading the list, setting the text) are no user action, so
     * its listeners are not told of them.
     */
    protected void fireActionEvent() {
        if (!completing) {
            super.fireActionEvent();
        }
    }

    /** Sets the values the box offers (replacing those of the list). */
    public void setValues(Object[] newValues) {
        // The list is cleared in place, so other boxes sharing it see the new values the next time
        // their popup opens. newValues must not be null.
        values.clear();
        for (Object o : newValues) {
            values.add(o);
        }
        reloadModel();
    }

    /** Returns the list of values (the one given to the constructor). */
    public List getValues() {
        return values;
    }

    public void setAutoAddValue(boolean autoAddValue) {
        this.autoAddValue = autoAddValue;
    }

    public void setRestrictValues(boolean restrictValues) {
        this.restrictValues = restrictValues;
    }

    public boolean isRestrictValues() {
        return restrictValues;
    }

    public void setIgnoreCase(boolean ignoreCase) {
        this.ignoreCase = ignoreCase;
    }

    /** Returns the text in the editor. */
    public String getText() {
        return getEditorComponent().getText();
    }

    /** Sets the text of the editor without completing it. */
    public void setText(String text) {
        // Set so the text is taken as it is, without completion and without an action event.
        completing = true;
        try {
            getEditorComponent().setText(text);
            getEditor().setItem(text);
        } finally {
            completing = false;
        }
    }

    /**
     * Puts the current text in front of the list of values (removing it from further back) if
     * values are added automatically.
     */
    public void storeInput() {
        final String text = getText();
        if (!autoAddValue || text == null || text.length() == 0) {
            return;
        }
        // Removing by equals first moves an existing entry instead of duplicating it: with [a, b],
        // storing "b" gives [b, a].
        values.remove(text);
        values.add(0, text);
        reloadModel();
        setText(text);
    }

    /** Returns the first value that begins with the text, or null. */
    protected String findCompletion(String text) {
        // Empty text never completes, so clearing the field is not blocked even with restricted
        // values.
        if (text.length() == 0) {
            return null;
        }
        for (Object o : values) {
            final String v = String.valueOf(o);
            // Prefix match in list order, so the most recently stored value wins. With case
            // ignored, "ja" matches "Java"; a value shorter than the text never matches.
            if (v.regionMatches(ignoreCase, 0, text, 0, text.length())) {
                return v;
            }
        }
        return null;
    }

    /** Completes typed text with the rest of the first matching value, selected. */
    private final class AutoCompleteDocument extends PlainDocument {

        public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
            // Inserts made by the box itself, and null strings, pass through without completion.
            if (completing || str == null) {
                super.insertString(offs, str, a);
                return;
            }
            // typing replaces the selected completion
            final JTextComponent editor = getEditorComponent();
            final int selStart = editor.getSelectionStart();
            final int selEnd = editor.getSelectionEnd();
            // The selected tail is dropped only when the insert is at its start, which is where
            // the caret sits after a completion.
            if (selEnd > selStart && offs == selStart) {
                super.remove(selStart, selEnd - selStart);
            }
            // Document text with str put in at offs, e.g. "Ja" plus "v" at 2 gives "Jav".
            final String typed = getText(0, getLength()).substring(0, offs) + str
                + getText(0, getLength()).substring(offs);
            final String completion = findCompletion(typed);
            if (completion == null) {
                if (restrictValues) {
                    editor.getToolkit().beep();
                    return;
                }
                super.insertString(offs, str, a);
                return;
            }
            completing = true;
            try {
                // The whole text is replaced by the value, so with case ignored the value's case
                // replaces what was typed.
                super.remove(0, getLength());
                super.insertString(0, completion, a);
            } finally {
                completing = false;
            }
            // The completed tail is selected: for "Jav" completed to "Java", the caret goes to 4
            // and the selection back to 3, so the next key replaces "a".
            final int caret = typed.length();
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    // The document may have become shorter by the time this runs.
                    if (caret <= getLength()) {
                        editor.setCaretPosition(getLength());
                        editor.moveCaretPosition(caret);
                    }
                }
            });
            // An open popup follows the completion; the flag keeps this from firing an action
            // event.
            if (isPopupVisible()) {
                completing = true;
                try {
                    setSelectedItem(completion);
                } finally {
                    completing = false;
                }
            }
        }

        public void remove(int offs, int len) throws BadLocationException {
            // Removals from offset 0 and removals that empty the field are always allowed.
            if (!completing && restrictValues && offs > 0) {
                // keep what is left a beginning of some value
                final String rest = getText(0, getLength()).substring(0, offs)
                    + getText(0, getLength()).substring(offs + len);
                if (rest.length() > 0 && findCompletion(rest) == null) {
                    return;
                }
            }
            super.remove(offs, len);
        }
    }
}
