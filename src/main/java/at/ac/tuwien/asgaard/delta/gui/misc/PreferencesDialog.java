/*
 * Edits the user preferences in a tabbed dialog. The constructor creates one PreferenceField per
 * preference key and lays each out as a row of a two-column TableLayout. showDialog reloads every
 * field from the Preferences before showing. onOK writes back only the values whose string form
 * differs from the stored one and collects their keys, and the Restore Defaults button resets
 * everything. Values travel as strings, and each field kind converts between its component and the
 * typed getters of Preferences. Callers read the changed keys through getChangedProperties; any
 * change causes the preferences to be saved.
 */
package at.ac.tuwien.asgaard.delta.gui.misc;

import at.ac.tuwien.asgaard.delta.gui.MainFrame;
import at.ac.tuwien.asgaard.delta.util.GlobalObjects;
import at.ac.tuwien.asgaard.delta.util.Preferences;
import at.ac.tuwien.asgaard.swing.AbstractInputDialog;
import at.ac.tuwien.asgaard.swing.SwingUtils;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

/**
 * Dialog to edit the user preferences (the keys defined in {@link Preferences}). On OK the
 * changed values are stored and saved; their keys are returned by {@link #getChangedProperties()}.
 */
public class PreferencesDialog extends AbstractInputDialog {

    /**
     * Shared with the caller, so setProperty and restoreDefaults change the caller's object
     * directly, before any save.
     */
    private final Preferences preferences;

    /** all fields of the dialog, each bound to one preference key */
    private final List<PreferenceField> fields = new ArrayList<PreferenceField>();

    /** keys changed since the dialog was last shown */
    private final Set<String> changedProperties = new HashSet<String>();

    /**
     * Not a PreferenceField, so it has no stored value. It is unchecked on every showing, and it
     * only adds KEY_CLEAR_RECENT_FILES to the changed keys; this dialog clears no list itself.
     */
    private final JCheckBox clearRecentFilesCheckBox = new JCheckBox("Clear lists of recent files");

    public PreferencesDialog(MainFrame owner, Preferences preferences) {
        super(owner, "DELT/A Preferences", false, true, false, 540, 480, -1, -1, 0, 0, null);
        this.preferences = preferences;

        JTabbedPane tabbedPane = new JTabbedPane();

        JPanel panel = createTab(tabbedPane, "General");
        // The order of the add calls sets the row order. panel is reassigned per tab, so each call
        // fills the tab created most recently.
        add(panel, new CheckBoxField(Preferences.KEY_ADVANCED_MODE, "Advanced mode (takes effect after restart)"));
        add(panel, new CheckBoxField(Preferences.KEY_OPEN_LAST_FILES, "Reopen last files on start"));
        add(panel, new CheckBoxField(Preferences.KEY_OPEN_LAST_PROJECT, "Reopen last project on start"));
        add(panel, new NumberField(Preferences.KEY_RECENT_FILES_MAX_COUNT, "Number of recent files", 0, 50));
        // Added through addRow rather than add, so the field loops in showDialog, onOK and
        // restoreDefaults skip it.
        addRow(panel, null, clearRecentFilesCheckBox);
        // A ChoiceField stores the index of the chosen option, so this array's order defines the
        // values 0, 1 and 2 of KEY_AUTO_SAVE. Reordering the strings changes what stored numbers
        // mean.
        add(panel, new ChoiceField(Preferences.KEY_AUTO_SAVE, "Changed files",
                new String[] {"save without asking", "ask before saving", "don't save"}));
        add(panel, new CheckBoxField(Preferences.KEY_BACKUP_ON_SAVE, "Keep a backup (.bak) when saving"));
        add(panel, new ChoiceField(Preferences.KEY_REMOVE_DEAD_LINKS, "Dead links",
                new String[] {"remove without asking", "ask before removing", "keep"}));
        // Five options map to the stored values 0 to 4 in this order.
        add(panel, new ChoiceField(Preferences.KEY_PROJECT_ON_CHANGE, "File of project changed",
                new String[] {"drop the project", "close the project files", "adjust the project",
                    "save as new project", "ask"}));
        add(panel, new StringField(Preferences.KEY_PATH_TO_PDF_VIEWER, "PDF viewer"));

        panel = createTab(tabbedPane, "Confirmations");
        add(panel, new CheckBoxField(Preferences.KEY_ASK_BEFORE_REMOVE_HTML_LINKS, "Confirm removing links in HTML"));
        add(panel, new CheckBoxField(Preferences.KEY_ASK_BEFORE_REMOVE_XML_LINKS, "Confirm removing links in XML"));
        add(panel, new CheckBoxField(Preferences.KEY_ASK_BEFORE_REMOVE_XML_NODES, "Confirm removing XML nodes"));
        add(panel, new CheckBoxField(Preferences.KEY_ASK_BEFORE_REMOVE_XML_SUBTREE, "Confirm removing XML sub-trees"));
        add(panel, new CheckBoxField(Preferences.KEY_ASK_BEFORE_REMOVE_XML_ATTRIBUTES,
                "Confirm removing XML attributes"));
        add(panel, new ChoiceField(Preferences.KEY_XML_AUTO_CHANGE_DOCTYPE, "Change DOCTYPE to the language's DTD",
                new String[] {"without asking", "ask", "never"}));

        panel = createTab(tabbedPane, "XML");
        // The DTD modes are stored as 0 to 3, following this order.
        add(panel, new ChoiceField(Preferences.KEY_XML_DTD_STATE, "DTD",
                new String[] {"ignore the DTD", "show DTD information", "edit as the DTD allows",
                    "keep documents valid (valid mode)"}));
        add(panel, new CheckBoxField(Preferences.KEY_XML_LINK_SINGLECLICK, "Single click on a link shows its text"));
        add(panel, new ChoiceField(Preferences.KEY_XML_ASK_ATTR_FOR_EACH, "Ask attribute values",
                new String[] {"for each attribute", "for each element", "for each macro"}));
        add(panel, new CheckBoxField(Preferences.KEY_XML_INSERT_EMPTY_ATTR, "Insert empty attributes"));
        add(panel, new CheckBoxField(Preferences.KEY_XML_TABLE_EDIT_BUTTON, "Attribute table: edit buttons"));
        add(panel, new CheckBoxField(Preferences.KEY_XML_TABLE_SHOW_LINKED_ATTRIBUTES_BUTTON,
                "Attribute table: linked attribute buttons"));
        add(panel, new CheckBoxField(Preferences.KEY_XML_SHOW_INSERTABLE_COUNT, "Show number of insertable elements"));
        add(panel, new CheckBoxField(Preferences.KEY_XML_TREE_DRAGNDROP, "Tree: drag and drop"));
        add(panel, new CheckBoxField(Preferences.KEY_XML_TREE_EXPAND_ALL_ON_LOAD, "Tree: expand all nodes on load"));
        add(panel, new CheckBoxField(Preferences.KEY_XML_SHOW_CHILD_COUNT, "Tree: show number of children"));
        add(panel, new CheckBoxField(Preferences.KEY_XML_SHOW_ATTRIBUTES, "Tree: show attributes"));
        add(panel, new CheckBoxField(Preferences.KEY_XML_SELECT_ON_HIGHLIGHT, "Tree: select highlighted nodes"));
        add(panel, new CheckBoxField(Preferences.KEY_XML_AUTO_COLLAPSE_ON_EXPAND,
                "Tree: collapse other nodes on expand"));
        add(panel, new CheckBoxField(Preferences.KEY_XML_AUTO_COLLAPSE_ON_SELECT,
                "Tree: collapse other nodes on select"));
        add(panel, new CheckBoxField(Preferences.KEY_XML_AUTO_SELECT_ON_FOLDING,
                "Tree: select folded node of hidden selection"));
        add(panel, new CheckBoxField(Preferences.KEY_XML_AUTO_EXPAND_ON_SELECT, "Tree: expand nodes on select"));

        panel = createTab(tabbedPane, "HTML");
        add(panel, new ChoiceField(Preferences.KEY_HTML_CHECK_LINKS, "Check links",
                new String[] {"never", "on activation", "on hover", "on load"}));
        add(panel, new CheckBoxField(Preferences.KEY_HTML_REMOVE_DELTA_LINKS_ON_SAVE, "Remove DELT/A links on save"));
        add(panel, new CheckBoxField(Preferences.KEY_HTML_USE_LINK_SEPARATOR, "Mark link boundaries"));
        add(panel, new StringField(Preferences.KEY_HTML_LINK_SEPARATOR1, "Link start character"));
        add(panel, new StringField(Preferences.KEY_HTML_LINK_SEPARATOR2, "Link end character"));

        panel = createTab(tabbedPane, "Appearance");
        add(panel, new ColorField(Preferences.KEY_COLOR_LINK_ACTIVATED_BG, "Current link (background)"));
        add(panel, new ColorField(Preferences.KEY_COLOR_LINK_FG, "Links"));
        add(panel, new ColorField(Preferences.KEY_COLOR_HTML_LINK_FG, "Links in HTML"));
        add(panel, new ColorField(Preferences.KEY_COLOR_LINK_HTML_OVERLAPPING_FG, "Overlapping links in HTML"));
        add(panel, new ColorField(Preferences.KEY_COLOR_LINK_HTML_DELIM, "Link boundaries in HTML"));
        add(panel, new ColorField(Preferences.KEY_COLOR_SELECTION, "Selection (background)"));
        add(panel, new ColorField(Preferences.KEY_COLOR_XML_INVALID_NODES_ON_VALIDATE,
                "Nodes invalid on validation (background)"));
        add(panel, new ColorField(Preferences.KEY_COLOR_XML_INVALID_NODES_ON_LOAD, "Nodes invalid on load"));
        add(panel, new ColorField(Preferences.KEY_COLOR_XML_SUMMARIZE, "Extracted nodes"));
        add(panel, new ColorField(Preferences.KEY_COLOR_SEARCH_RESULT, "Search results (background)"));
        add(panel, new ColorField(Preferences.KEY_COLOR_SIDE_BORDER_ACTIVE, "Border of active side"));
        add(panel, new ColorField(Preferences.KEY_COLOR_SIDE_BORDER_INACTIVE, "Border of inactive side"));
        add(panel, new CheckBoxField(Preferences.KEY_APPEARANCE_ROLLOVER_XML, "Tree: highlight nodes under the mouse"));
        add(panel, new CheckBoxField(Preferences.KEY_APPEARANCE_XML_FISHEYE_VIEW, "Tree: fish eye view"));
        add(panel, new CheckBoxField(Preferences.KEY_APPEARANCE_DYNAMIC_LAYOUT, "Dynamic layout while resizing"));
        add(panel, new CheckBoxField(Preferences.KEY_APPEARANCE_CONTINUOUS_LAYOUT, "Continuous layout of dividers"));
        add(panel, new CheckBoxField(Preferences.KEY_APPEARANCE_TOOLBARS_FLOATABLE, "Floatable tool bars"));
        add(panel, new CheckBoxField(Preferences.KEY_APPEARANCE_TOOLBARS_ROLLOVER, "Rollover tool bar buttons"));
        add(panel, new CheckBoxField(Preferences.KEY_LAYOUT_RESTORE, "Restore window layout on start"));

        panel = createTab(tabbedPane, "Macros");
        add(panel, new CheckBoxField(Preferences.KEY_MACROS_INSERT_MODE_AUTO_SWITCH,
                "Switch insert mode when performing a macro"));
        add(panel, new CheckBoxField(Preferences.KEY_MACROS_INSERT_MODE_SWITCH_BACK,
                "Switch back to the default insert mode afterwards"));
        // Spinner range 0 to 2000. A stored value outside the range is clamped in
        // NumberField.show.
        add(panel, new NumberField(Preferences.KEY_MACROS_MIN_LIST_WIDTH, "Minimum list width", 0, 2000));
        add(panel, new NumberField(Preferences.KEY_MACROS_MIN_LIST_HEIGHT, "Minimum list height", 0, 2000));

        JPanel defaultsPanel = new JPanel(new BorderLayout());
        defaultsPanel.add(new JButton(new AbstractAction("Restore Defaults") {
            public void actionPerformed(ActionEvent e) {
                restoreDefaults();
            }
        }), BorderLayout.EAST);

        contentPane.add(tabbedPane, BorderLayout.CENTER);
        contentPane.add(defaultsPanel, BorderLayout.NORTH);
    }

    /**
     * Shows the dialog with the current preferences.
     *
     * @return true if closed with OK
     */
    public boolean showDialog() {
        // The set is emptied at the start of each showing, so it reports only this showing. Keys
        // added by Restore Defaults stay even if the dialog is then cancelled, because restoring
        // has already saved.
        changedProperties.clear();
        clearRecentFilesCheckBox.setSelected(false);
        for (PreferenceField field : fields) {
            // Reloading from the preferences drops edits left over from an earlier cancelled
            // showing.
            field.show(field.read());
        }
        return super.showDialog();
    }

    /**
     * Returns the keys of the preferences changed when the dialog was last shown; empty if
     * nothing was changed.
     */
    public Set<String> getChangedProperties() {
        // Returns a copy, so the next showDialog clearing the set does not alter a set a caller
        // already holds.
        return new HashSet<String>(changedProperties);
    }

    protected boolean onOK() {
        for (PreferenceField field : fields) {
            String value = field.get();
            // Comparison is on string forms. For example, a check box left checked gives "true"
            // against stored "true", so nothing is written and the key is not reported.
            if (!value.equals(field.read())) {
                preferences.setProperty(field.key, value);
                changedProperties.add(field.key);
            }
        }
        // A pseudo-key that tells callers the user asked for the recent-file lists to be cleared.
        if (clearRecentFilesCheckBox.isSelected()) {
            changedProperties.add(Preferences.KEY_CLEAR_RECENT_FILES);
        }
        // The file is saved only when something changed. onOK returns true whether or not saving
        // succeeded.
        if (!changedProperties.isEmpty()) {
            save();
        }
        return true;
    }

    /**
     * Overwrites all preferences with the defaults, after asking.
     */
    private void restoreDefaults() {
        if (JOptionPane.showConfirmDialog(this, "Restore the default values of all preferences?",
                "Restore Defaults", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return;
        }
        // Every field key is reported as changed, even where the default equals the old value.
        // Unsaved edits in the fields are overwritten by the reloaded defaults, but the
        // clear-recent-files box keeps its state.
        preferences.restoreDefaults();
        for (PreferenceField field : fields) {
            changedProperties.add(field.key);
            field.show(field.read());
        }
        // Saves at once, independent of OK or Cancel.
        save();
    }

    private void save() {
        try {
            // On failure the error goes to stderr and a message box, and nothing propagates. The
            // new values stay in the in-memory preferences.
            preferences.save();
        } catch (IOException e) {
            System.err.println("Couldn't save preferences:\n  " + e.getMessage());
            JOptionPane.showMessageDialog(this, "Couldn't save preferences!\n\n" + e.getMessage(),
                    "I/O Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    // ************************************************************************
    // * layout
    // ************************************************************************

    private JPanel createTab(JTabbedPane tabbedPane, String title) {
        // Column 0 takes its preferred width for labels, and column 1 fills the rest for
        // components. The row list starts empty; addRow inserts one row each time.
        TableLayout layout = new TableLayout(new double[][] {{TableLayout.PREFERRED, TableLayout.FILL}, {}});
        layout.setHGap(10);
        layout.setVGap(4);
        JPanel panel = new JPanel(layout);
        panel.setBorder(GlobalObjects.EMPTY_BORDER_5);
        // Placing the table at NORTH gives it its preferred height at the top of the tab. The
        // scroll pane takes over when a tab is taller than the dialog.
        JPanel northPanel = new JPanel(new BorderLayout());
        northPanel.add(panel, BorderLayout.NORTH);
        tabbedPane.addTab(title, new JScrollPane(northPanel));
        return panel;
    }

    private void add(JPanel panel, PreferenceField field) {
        // Registering here is what makes showDialog, onOK and restoreDefaults cover the field.
        fields.add(field);
        addRow(panel, field.label, field.component);
    }

    /**
     * Adds a row; a component without label (a check box) spans both columns.
     */
    private void addRow(JPanel panel, String label, JComponent component) {
        TableLayout layout = (TableLayout) panel.getLayout();
        // The current row count is the index of the new row, so each row is appended below the
        // last one.
        int row = layout.getNumRow();
        layout.insertRow(row, TableLayout.PREFERRED);
        if (label == null) {
            // The constraints (0, row, 1, row) span both columns. Check boxes take this path
            // because they carry their own text.
            panel.add(component, new TableLayoutConstraints(0, row, 1, row));
        } else {
            panel.add(new JLabel(label + ":"), new TableLayoutConstraints(0, row));
            panel.add(component, new TableLayoutConstraints(1, row));
        }
    }

    // ************************************************************************
    // * fields
    // ************************************************************************

    /**
     * A component bound to one preference key; values are compared and stored in the string form
     * the typed getters and putters of Preferences use.
     */
    private abstract class PreferenceField {

        final String key;
        /**
         * Null for CheckBoxField, which makes addRow span the row.
         */
        final String label;
        final JComponent component;

        PreferenceField(String key, String label, JComponent component) {
            this.key = key;
            this.label = label;
            this.component = component;
        }

        /** the current value in the preferences */
        abstract String read();

        /** shows the value in the component */
        abstract void show(String value);

        /** the value entered in the component */
        abstract String get();
    }

    private class CheckBoxField extends PreferenceField {

        CheckBoxField(String key, String text) {
            super(key, null, new JCheckBox(text));
        }

        String read() {
            // Yields "true" or "false", the same form get produces, so equal states compare equal
            // in onOK.
            return String.valueOf(preferences.getBoolean(key));
        }

        void show(String value) {
            ((JCheckBox) component).setSelected(Boolean.valueOf(value).booleanValue());
        }

        String get() {
            return String.valueOf(((JCheckBox) component).isSelected());
        }
    }

    /**
     * Integer preference whose values 0, 1, 2, ... are chosen by name.
     */
    private class ChoiceField extends PreferenceField {

        ChoiceField(String key, String label, String[] choices) {
            super(key, label, new JComboBox(choices));
        }

        String read() {
            return String.valueOf(preferences.getInt(key));
        }

        void show(String value) {
            int index = Integer.parseInt(value);
            JComboBox comboBox = (JComboBox) component;
            // An out-of-range index clears the selection. get then returns read(), so an unknown
            // stored value, such as 7 for a five-option field, survives OK unchanged.
            comboBox.setSelectedIndex(index >= 0 && index < comboBox.getItemCount() ? index : -1);
        }

        String get() {
            int index = ((JComboBox) component).getSelectedIndex();
            // nothing selected keeps the stored value
            return index == -1 ? read() : String.valueOf(index);
        }
    }

    private class NumberField extends PreferenceField {

        NumberField(String key, String label, int min, int max) {
            // The spinner starts at min; show replaces that value before the dialog appears.
            super(key, label, new JSpinner(new SpinnerNumberModel(min, min, max, 1)));
        }

        String read() {
            return String.valueOf(preferences.getInt(key));
        }

        void show(String value) {
            SpinnerNumberModel model = (SpinnerNumberModel) ((JSpinner) component).getModel();
            int number = Integer.parseInt(value);
            // Clamps the stored value into the spinner range. With the range 0 to 2000, a stored
            // 3000 shows as 2000; get then returns "2000", which differs from "3000", so OK writes
            // it and reports the key even if the user touched nothing.
            number = Math.max(((Integer) model.getMinimum()).intValue(),
                    Math.min(((Integer) model.getMaximum()).intValue(), number));
            model.setValue(new Integer(number));
        }

        String get() {
            // The model holds an Integer, so its string form, such as "12", matches read()'s form.
            return String.valueOf(((JSpinner) component).getValue());
        }
    }

    private class StringField extends PreferenceField {

        StringField(String key, String label) {
            super(key, label, new JTextField());
        }

        String read() {
            String value = preferences.getProperty(key);
            // A missing value reads as "". An empty field then equals it, and onOK writes nothing.
            return value == null ? "" : value;
        }

        void show(String value) {
            ((JTextField) component).setText(value);
        }

        String get() {
            return ((JTextField) component).getText();
        }
    }

    /**
     * Color preference, chosen with a color chooser from a button that shows the color.
     */
    private class ColorField extends PreferenceField {

        /**
         * The color currently shown. get reads it rather than the button, so it must be set by
         * show before get is called.
         */
        private Color color;

        ColorField(final String key, final String label) {
            super(key, label, new JButton(" "));
            ((JButton) component).addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // The chooser opens on the current color. Cancelling returns null, which
                    // leaves the field unchanged.
                    Color newColor = JColorChooser.showDialog(component, label, color);
                    if (newColor != null) {
                        // The choice goes through show, so color, button background and text all
                        // change together, and get returns the new color.
                        show(SwingUtils.colorToHex(newColor));
                    }
                }
            });
        }

        String read() {
            // Colors are compared in the string form of SwingUtils.colorToHex, the same form get
            // returns.
            return SwingUtils.colorToHex(preferences.getColor(key));
        }

        void show(String value) {
            // Parses the string back into the color that get converts again and the button
            // displays.
            color = SwingUtils.stringToColor(value);
            component.setBackground(color);
            ((JButton) component).setText(value);
        }

        String get() {
            return SwingUtils.colorToHex(color);
        }
    }
}
