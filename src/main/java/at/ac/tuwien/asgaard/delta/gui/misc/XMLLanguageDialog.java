/*
 * Edits the set of XML-language definitions. Each language has a name, an extension, an icon, a
 * DTD and six kinds of definitions, and it is saved to its own definition file. The outer dialog
 * lists the shared languages. It opens one reusable LanguagePropertiesDialog, which has a General
 * tab plus one tab per definition kind. Each tab opens a DefinitionPropertiesDialog for a single
 * definition bean. Definition beans are read and written by reflection, driven by the property
 * names in KIND_PROPERTIES. When a language is confirmed, saveXMLLanguage writes its file,
 * re-sorts the shared list and rebuilds the file chooser's extension-to-language map.
 */
package at.ac.tuwien.asgaard.delta.gui.misc;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.MainFrame;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.delta.util.GlobalObjects;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.Applicables;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.Dtd;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.FilterDef;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.FilterDefs;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.FoldingDef;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.FoldingDefs;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.HighlightDef;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.HighlightDefs;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.Stylesheet;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.Stylesheets;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.SummarizeDef;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.SummarizeDefs;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.Template;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.Templates;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.XmlLanguage;
import at.ac.tuwien.asgaard.swing.AbstractInputDialog;
import at.ac.tuwien.asgaard.swing.models.SimpleListModel;
import at.ac.tuwien.asgaard.swing.models.SingleListSelectionModel;
import at.ac.tuwien.asgaard.util.FileUtils;
import at.ac.tuwien.asgaard.util.xml.DocTypeFileFilter;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Editor of the XML-language definitions: the list of all languages, and for each language its
 * name, extension, icon, DTD and its templates, filter, highlight, folding, extraction (summarize)
 * and stylesheet definitions. A language is written to its ".lang" file when its properties are
 * confirmed.
 */
public class XMLLanguageDialog extends AbstractInputDialog {

    /**
     * The language icon is also the fallback when a language's own icon file gives no usable image
     * in saveXMLLanguage.
     */
    public static final Icon DEFAULT_LANGUAGE_ICON = MainImages.XML_LANGUAGE_ICON;
    public static final Icon DEFAULT_TEMPLATE_ICON = MainImages.TEMPLATE_ICON;
    public static final Icon DEFAULT_FILTER_ICON = MainImages.FILTER_ICON;
    public static final Icon DEFAULT_HIGHLIGHT_ICON = MainImages.HIGHLIGHT_ICON;
    public static final Icon DEFAULT_FOLDING_ICON = MainImages.TREE_COLLAPSE_ICON;
    public static final Icon DEFAULT_SUMMARIZE_ICON = MainImages.SUMMARIZE_ICON;

    // kinds of definitions; the tab of a kind in the properties dialog is kind + 1
    private static final int TEMPLATE = 0;
    /**
     * The kind constants are used as indexes into KIND_NAMES, KIND_PROPERTIES and the per-kind
     * arrays of LanguagePropertiesDialog. They must stay consecutive from 0 to 5 in this order.
     */
    private static final int FILTER_DEF = 1;
    private static final int HIGHLIGHT_DEF = 2;
    private static final int FOLDING_DEF = 3;
    private static final int SUMMARIZE_DEF = 4;
    private static final int STYLESHEET_DEF = 5;

    /**
     * Display names per kind, with the same order as the kind constants. Tab titles and list
     * labels strip "-Def." and add an 's'; for example "Filter-Def." becomes the tab "Filters" and
     * the label "Filter definitions:".
     */
    private static final String[] KIND_NAMES = {
        "Template", "Filter-Def.", "Highlight-Def.", "Folding-Def.", "Extraction-Def.", "Stylesheet-Def."
    };

    /**
     * Bean properties edited for each kind, named as their getters and setters without
     * "get"/"set"; the fields of the definition dialog are built from them.
     */
    private static final String[][] KIND_PROPERTIES = {
        {"Label", "Description", "IconFileName", "FileName"},
        {"Label", "Description", "IconFileName", "XPathExpr", "Type"},
        {"Label", "Description", "IconFileName", "XPathExpr"},
        {"Label", "Description", "IconFileName", "XPathExpr", "Type"},
        {"Label", "Description", "IconFileName", "XslFileName"},
        {"Label", "Description", "IconFileName", "FileName", "OutputType", "OutputIn"}
    };

    /** the list of all languages, shared with MainController */
    private final List<XmlLanguage> xmlLanguages;

    /**
     * Holds the rows shown in the language list; it is re-initialised from xmlLanguages whenever
     * that list changes.
     */
    private final SimpleListModel languageListModel;
    private final SingleListSelectionModel languageListSelectionModel;
    /**
     * Created once in the constructor and reused for every language. Its fields are refilled from
     * the language on each call to edit.
     */
    private final LanguagePropertiesDialog languagePropertiesDialog;

    /** set when a language was added, removed or changed while the dialog was shown */
    private boolean languagesChanged;

    /**
     * Builds the language list with its add, remove and edit buttons. Remove and edit are enabled
     * only while a row is selected.
     */
    public XMLLanguageDialog(MainFrame owner, List<XmlLanguage> xmlLanguages) {
        super(owner, "XML Language Definitions", false, false, false, 300, 300, -1, -1, 0, 0, "Close");
        this.xmlLanguages = xmlLanguages;

        // The model starts with the list passed in; showDialog and every change re-initialise it
        // from xmlLanguages so the rows follow the shared list.
        languageListModel = new SimpleListModel(xmlLanguages);
        languageListSelectionModel = new SingleListSelectionModel();
        final JList languageList = new JList(languageListModel);
        languageList.setSelectionModel(languageListSelectionModel);
        // Each row shows the language's name as text and its icon, instead of the bean's toString.
        languageList.setCellRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList list, Object value, int index,
                    boolean isSelected, boolean cellHasFocus) {
                XmlLanguage language = (XmlLanguage) value;
                super.getListCellRendererComponent(list, language.getName(), index, isSelected, cellHasFocus);
                setIcon(language.getIcon());
                return this;
            }
        });

        // Buttons carry only an icon, so the tooltip set in the initialiser block is their only
        // text.
        final Action actionLanguageAdd = new AbstractAction("", MainImages.ADD_ICON) {
            {
                putValue(SHORT_DESCRIPTION, "Add new XML-Language ...");
            }

            public void actionPerformed(ActionEvent e) {
                int index = createNewXMLLanguage();
                // -1 means the new language was cancelled or not saved, so the selection is left
                // as it was.
                if (index != -1) {
                    languageListSelectionModel.setSelectionIndex(index);
                }
            }
        };
        final Action actionLanguageRemove = new AbstractAction("", MainImages.REMOVE_ICON) {
            {
                putValue(SHORT_DESCRIPTION, "Remove selected XML-Language");
            }

            public void actionPerformed(ActionEvent e) {
                // getCurrentIndex is -1 without a selection. The check also guards the case where
                // the action is fired while it is enabled but nothing is selected.
                int index = languageListSelectionModel.getCurrentIndex();
                if (index >= 0) {
                    removeXMLLanguage((XmlLanguage) languageListModel.getElementAt(index));
                }
            }
        };
        final Action actionLanguageEdit = new AbstractAction("", MainImages.EDIT_ICON) {
            {
                putValue(SHORT_DESCRIPTION, "Edit selected XML-Language ...");
            }

            public void actionPerformed(ActionEvent e) {
                int index = languageListSelectionModel.getCurrentIndex();
                if (index >= 0) {
                    showDialog((XmlLanguage) languageListModel.getElementAt(index));
                }
            }
        };
        // Keeps remove and edit enabled only while a row is selected; clearing the selection after
        // a removal disables both again.
        languageListSelectionModel.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                int index = languageListSelectionModel.getCurrentIndex();
                actionLanguageRemove.setEnabled(index != -1);
                actionLanguageEdit.setEnabled(index != -1);
            }
        });
        // Nothing is selected when the dialog is built, so both selection-dependent buttons start
        // disabled.
        actionLanguageRemove.setEnabled(false);
        actionLanguageEdit.setEnabled(false);

        // Four columns: the label fills the width and each button takes its preferred width. Two
        // rows: the header, then the list filling the rest.
        JPanel mainPanel = new JPanel(createTableLayout(new double[][] {
            {TableLayout.FILL, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED},
            {TableLayout.PREFERRED, TableLayout.FILL}
        }));
        mainPanel.setBorder(GlobalObjects.EMPTY_BORDER_2);
        mainPanel.add(new JLabel("XML-Languages:"), new TableLayoutConstraints(0, 0));
        mainPanel.add(new SmallButton(actionLanguageAdd), new TableLayoutConstraints(1, 0));
        mainPanel.add(new SmallButton(actionLanguageRemove), new TableLayoutConstraints(2, 0));
        mainPanel.add(new SmallButton(actionLanguageEdit), new TableLayoutConstraints(3, 0));
        // The scroll pane spans columns 0 to 3 of row 1, so the list runs under the label and all
        // three buttons.
        mainPanel.add(new JScrollPane(languageList), new TableLayoutConstraints(0, 1, 3, 1));
        contentPane.add(mainPanel, BorderLayout.CENTER);

        // Created last because its constructor receives this dialog as owner.
        languagePropertiesDialog = new LanguagePropertiesDialog(this);
    }

    /**
     * Shows the list of all XML languages.
     *
     * @return true if a language was added, removed or changed
     */
    public boolean showDialog() {
        // The flag is reset per showing, so the result reports only changes made while this
        // showing was open.
        languagesChanged = false;
        // The model is re-read because the shared list may have changed since the last showing;
        // the first language is then preselected when the list is not empty.
        languageListModel.init(xmlLanguages);
        if (languageListModel.getSize() > 0) {
            languageListSelectionModel.setSelectionIndex(0);
        }
        // The result is read after super.showDialog() returns; saveXMLLanguage and
        // removeXMLLanguage set the flag while it runs.
        super.showDialog();
        return languagesChanged;
    }

    /**
     * Shows the properties of the given language.
     *
     * @return true if the changes were confirmed (and saved)
     */
    public boolean showDialog(XmlLanguage xmlLanguage) {
        // Kind -1 opens the General tab and does not start a new definition.
        return languagePropertiesDialog.edit(xmlLanguage, -1);
    }

    /**
     * Asks for the properties of a new language, saves and adds it.
     *
     * @return index of the new language in the language list, or -1 if none was created
     */
    public int createNewXMLLanguage() {
        // A fresh bean has no file, so edit titles it "New XML-Language", and onOK later gives it
        // a file under the languages base directory.
        XmlLanguage xmlLanguage = XmlLanguage.newInstance();
        if (!languagePropertiesDialog.edit(xmlLanguage, -1)) {
            return -1;
        }
        // onOK has already added and sorted the language by the time edit returns true, so this is
        // its sorted position. Example: a new language sorted between two others gets index 1.
        return xmlLanguages.indexOf(xmlLanguage);
    }

    /**
     * Like the other new... methods, this opens the language's properties on the tab of its kind
     * and at once asks for a new definition of that kind. The result is true only if the whole
     * language is then confirmed and saved, not just the definition.
     */
    public boolean newTemplate(XmlLanguage xmlLanguage) {
        return languagePropertiesDialog.edit(xmlLanguage, TEMPLATE);
    }

    public boolean newFilterDef(XmlLanguage xmlLanguage) {
        return languagePropertiesDialog.edit(xmlLanguage, FILTER_DEF);
    }

    public boolean newHighlightDef(XmlLanguage xmlLanguage) {
        return languagePropertiesDialog.edit(xmlLanguage, HIGHLIGHT_DEF);
    }

    public boolean newFoldingDef(XmlLanguage xmlLanguage) {
        return languagePropertiesDialog.edit(xmlLanguage, FOLDING_DEF);
    }

    public boolean newSummarizeDef(XmlLanguage xmlLanguage) {
        return languagePropertiesDialog.edit(xmlLanguage, SUMMARIZE_DEF);
    }

    public boolean newStylesheetDef(XmlLanguage xmlLanguage) {
        return languagePropertiesDialog.edit(xmlLanguage, STYLESHEET_DEF);
    }

    /**
     * Removes the language from the list and deletes its definition file, after asking.
     */
    private void removeXMLLanguage(XmlLanguage xmlLanguage) {
        // Only an explicit Yes continues; No or closing the confirmation leaves the language and
        // its file untouched.
        if (JOptionPane.showConfirmDialog(this,
                "Really remove XML-Language \"" + xmlLanguage.getName() + "\"?\n\n" +
                "Its definition file \"" + xmlLanguage.getFile() + "\" will be deleted.",
                "Remove XML-Language ...", JOptionPane.YES_NO_OPTION,
                JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION) {
            return;
        }
        // Deletion is attempted only for an existing file. If it fails, the method returns before
        // touching the list, so the list keeps the language whose file is still on disk.
        if (xmlLanguage.getFile() != null && xmlLanguage.getFile().exists() && !xmlLanguage.getFile().delete()) {
            JOptionPane.showMessageDialog(this, "Couldn't delete \"" + xmlLanguage.getFile() + "\"!",
                    "I/O Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Removal is by object from the shared list, then the model is rebuilt from it.
        xmlLanguages.remove(xmlLanguage);
        languageListModel.init(xmlLanguages);
        // Clearing the selection fires the listener, which disables the remove and edit buttons.
        languageListSelectionModel.clearSelection();
        languagesChanged = true;
    }

    /**
     * Saves the language to its file, (re)sets its icon and file filter and keeps the language
     * list sorted.
     *
     * @return false if the file couldn't be written
     */
    private boolean saveXMLLanguage(XmlLanguage xmlLanguage, Component parent) {
        try {
            // Creates the language's directory first; a new language's file lies in a directory
            // named after it, which may not exist yet.
            xmlLanguage.getFile().getAbsoluteFile().getParentFile().mkdirs();
            // On an IOException nothing below runs: icon, file filter, list membership and sort
            // order stay unchanged and false is returned.
            xmlLanguage.marshal(xmlLanguage.getFile());
        } catch (IOException e) {
            System.err.println("Couldn't save XML-Language file:\n  " + e.getMessage());
            JOptionPane.showMessageDialog(parent, "Couldn't save XML-Language file \"" + xmlLanguage.getFile()
                    + "\"!\n\n" + e.getMessage(), "I/O Error", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        // The icon file name is resolved against the language file. If this gives no URL, the
        // default icon is kept.
        Icon icon = DEFAULT_LANGUAGE_ICON;
        URL iconURL = FileUtils.toURL(xmlLanguage.getIconFileName(), xmlLanguage.getFile());
        if (iconURL != null) {
            icon = new ImageIcon(iconURL);
            // An image that failed to load reports a negative width, and very small images are
            // also replaced by the default icon; for example a width of -1 or 8 falls back.
            if (icon.getIconWidth() < 10) {
                icon = DEFAULT_LANGUAGE_ICON;
            }
        }
        xmlLanguage.setIcon(icon);
        xmlLanguage.setFileFilter(new DocTypeFileFilter(xmlLanguage));

        // A new language is added here, on its first successful save; an edited one is already in
        // the list and is not added twice.
        if (!xmlLanguages.contains(xmlLanguage)) {
            xmlLanguages.add(xmlLanguage);
        }
        // Sorting runs after every save because a renamed language may need to move.
        Collections.sort(xmlLanguages, MainController.XML_LANGUAGE_COMPARATOR);
        // The extension map is cleared and rebuilt from every language, so a changed extension or
        // a newly added language is reflected and no old entry stays behind.
        DeltaFileChooser.FILE_VIEW.getExtensionToLanguagesMap().clear();
        for (XmlLanguage language : xmlLanguages) {
            DeltaFileChooser.FILE_VIEW.getExtensionToLanguagesMap().add(language.getExt(), language);
        }
        // Refreshing the model after the sort keeps the list in the order that
        // createNewXMLLanguage's indexOf relies on.
        languageListModel.init(xmlLanguages);
        languagesChanged = true;
        return true;
    }

    // ************************************************************************
    // * helpers
    // ************************************************************************

    private static TableLayout createTableLayout(double[][] size) {
        // Shared by all panels here: 2 pixels between columns and 5 between rows.
        TableLayout layout = new TableLayout(size);
        layout.setHGap(2);
        layout.setVGap(5);
        return layout;
    }

    /**
     * Reads a string property of a definition bean through its getter.
     */
    private static String getProperty(Object bean, String property) {
        try {
            // Calls the public no-argument getter "get" + property; for example "XPathExpr" calls
            // getXPathExpr(). The cast requires a String-typed getter.
            return (String) bean.getClass().getMethod("get" + property).invoke(bean);
        } catch (Exception e) {
            throw new RuntimeException("Couldn't read " + property + " of " + bean.getClass().getName(), e);
        }
    }

    /**
     * Sets a string property of a definition bean through its setter. An empty value is only set
     * if the property had a value before, so unset attributes stay unwritten.
     */
    private static void setProperty(Object bean, String property, String value) {
        // Example: a blank description is skipped while the bean's description is still null, but
        // it is set to "" if the description had a value before. An empty value thus never creates
        // the property, yet it can clear it.
        if (value.length() == 0 && getProperty(bean, property) == null) {
            return;
        }
        try {
            // The setter is looked up with a single String parameter; a missing setter or a
            // failing call surfaces as a RuntimeException naming the property and bean class.
            bean.getClass().getMethod("set" + property, String.class).invoke(bean, value);
        } catch (Exception e) {
            throw new RuntimeException("Couldn't set " + property + " of " + bean.getClass().getName(), e);
        }
    }

    /**
     * The values a property may take, or null for free text.
     */
    private static String[] getChoices(int kind, String property) {
        // Only the filter and folding kinds list "Type". Filters get show/hide; every other kind,
        // which here means folding, gets collapse/expand.
        if (property.equals("Type")) {
            return kind == FILTER_DEF ? new String[] {"show", "hide"} : new String[] {"collapse", "expand"};
        }
        if (property.equals("OutputType")) {
            return new String[] {"html", "text", "pdf", "ps", "svg", "xmlDoc", "xmlNodes"};
        }
        if (property.equals("OutputIn")) {
            return new String[] {"sameSide", "otherSide", "extraWindow", "defaultApp", "newFile"};
        }
        return null;
    }

    /**
     * Creates an empty bean of the kind's class; it becomes part of a language only if its dialog
     * is confirmed.
     */
    private static Object newDefinition(int kind) {
        switch (kind) {
            case TEMPLATE:
                return Template.newInstance();
            case FILTER_DEF:
                return FilterDef.newInstance();
            case HIGHLIGHT_DEF:
                return HighlightDef.newInstance();
            case FOLDING_DEF:
                return FoldingDef.newInstance();
            case SUMMARIZE_DEF:
                return SummarizeDef.newInstance();
            default:
                // STYLESHEET_DEF and any other value end up here.
                return Stylesheet.newInstance();
        }
    }

    /**
     * Returns null when the language lacks the container of that kind, for example a language with
     * no Applicables. edit turns null into an empty list.
     */
    private static List getDefinitionList(XmlLanguage xmlLanguage, int kind) {
        if (kind == TEMPLATE) {
            // Templates are held directly on the language; the other five kinds are held in the
            // language's Applicables.
            return xmlLanguage.getTemplates() == null ? null : xmlLanguage.getTemplates().getTemplateList();
        }
        // For the five non-template kinds, a missing Applicables means none of them have a list.
        Applicables applicables = xmlLanguage.getApplicables();
        if (applicables == null) {
            return null;
        }
        switch (kind) {
            case FILTER_DEF:
                return applicables.getFilterDefs() == null ? null : applicables.getFilterDefs().getFilterDefList();
            case HIGHLIGHT_DEF:
                return applicables.getHighlightDefs() == null ? null
                        : applicables.getHighlightDefs().getHighlightDefList();
            case FOLDING_DEF:
                return applicables.getFoldingDefs() == null ? null : applicables.getFoldingDefs().getFoldingDefList();
            case SUMMARIZE_DEF:
                return applicables.getSummarizeDefs() == null ? null
                        : applicables.getSummarizeDefs().getSummarizeDefList();
            default:
                return applicables.getStylesheets() == null ? null : applicables.getStylesheets().getStylesheetList();
        }
    }

    /**
     * Sets the list of definitions, creating the containers that are missing; the side menus
     * offer their "Add/Edit" entries only when a container exists.
     */
    private static void setDefinitionList(XmlLanguage xmlLanguage, int kind, List list) {
        // Both top-level containers are created whatever the kind. Since onOK calls this for all
        // six kinds, a saved language has every container, even with empty lists.
        if (xmlLanguage.getTemplates() == null) {
            xmlLanguage.setTemplates(Templates.newInstance());
        }
        if (xmlLanguage.getApplicables() == null) {
            xmlLanguage.setApplicables(Applicables.newInstance());
        }
        Applicables applicables = xmlLanguage.getApplicables();
        // For each kind, the container is created when missing before its list is replaced.
        switch (kind) {
            case TEMPLATE:
                xmlLanguage.getTemplates().setTemplateList(list);
                break;
            case FILTER_DEF:
                if (applicables.getFilterDefs() == null) {
                    applicables.setFilterDefs(FilterDefs.newInstance());
                }
                applicables.getFilterDefs().setFilterDefList(list);
                break;
            case HIGHLIGHT_DEF:
                if (applicables.getHighlightDefs() == null) {
                    applicables.setHighlightDefs(HighlightDefs.newInstance());
                }
                applicables.getHighlightDefs().setHighlightDefList(list);
                break;
            case FOLDING_DEF:
                if (applicables.getFoldingDefs() == null) {
                    applicables.setFoldingDefs(FoldingDefs.newInstance());
                }
                applicables.getFoldingDefs().setFoldingDefList(list);
                break;
            case SUMMARIZE_DEF:
                if (applicables.getSummarizeDefs() == null) {
                    applicables.setSummarizeDefs(SummarizeDefs.newInstance());
                }
                applicables.getSummarizeDefs().setSummarizeDefList(list);
                break;
            default:
                if (applicables.getStylesheets() == null) {
                    applicables.setStylesheets(Stylesheets.newInstance());
                }
                applicables.getStylesheets().setStylesheetList(list);
        }
    }

    /**
     * Text field with a button to choose a file; the chosen file is entered relative to the
     * language file if that is known, else as absolute path.
     */
    private static JComponent createFileField(final JTextField field, final String title,
            final LanguagePropertiesDialog languageDialog) {
        // The text field fills the row, and the "..." button sits at its right edge with a 2-pixel
        // gap.
        JPanel panel = new JPanel(new BorderLayout(2, 0));
        panel.add(field, BorderLayout.CENTER);
        panel.add(new SmallButton(new AbstractAction("...") {
            {
                putValue(SHORT_DESCRIPTION, title);
            }

            public void actionPerformed(ActionEvent e) {
                // The language is read when the button is clicked, not when the field is built, so
                // the current language of the reused dialog is used.
                File languageFile = languageDialog.xmlLanguage.getFile();
                JFileChooser fileChooser = new JFileChooser(languageFile != null
                        ? languageFile.getAbsoluteFile().getParentFile() : MainController.XML_LANGUAGES_BASE_DIR);
                fileChooser.setDialogTitle(title);
                if (fileChooser.showDialog(field, "Select") == JFileChooser.APPROVE_OPTION) {
                    File file = fileChooser.getSelectedFile();
                    // A new language has no file yet, so an absolute path is entered; onOK's
                    // relative() converts it once the file is assigned.
                    field.setText(languageFile != null ? FileUtils.toRelativeFile(file, languageFile)
                            : file.getAbsolutePath());
                }
            }
        }), BorderLayout.EAST);
        return panel;
    }

    /**
     * Panel of labelled rows.
     */
    private static JPanel createFormPanel(String[] labels, JComponent[] fields) {
        // One row per label, each with its preferred height; labels and fields must be of equal
        // length.
        double[] rows = new double[labels.length];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = TableLayout.PREFERRED;
        }
        // Two columns: labels at their preferred width, fields filling the rest.
        JPanel panel = new JPanel(createTableLayout(new double[][] {{TableLayout.PREFERRED, TableLayout.FILL}, rows}));
        panel.setBorder(GlobalObjects.EMPTY_BORDER_5);
        for (int i = 0; i < labels.length; i++) {
            panel.add(new JLabel(labels[i] + ":"), new TableLayoutConstraints(0, i));
            panel.add(fields[i], new TableLayoutConstraints(1, i));
        }
        return panel;
    }

    // ************************************************************************
    // * dialogs
    // ************************************************************************

    /**
     * Dialog to edit all properties of one XML language.
     */
    private class LanguagePropertiesDialog extends AbstractInputDialog {

        /**
         * The language being edited, set by edit; createFileField and relative() read it.
         */
        private XmlLanguage xmlLanguage;
        private final JTabbedPane tabbedPane;
        private final JTextField fieldName = new JTextField();
        private final JTextField fieldExt = new JTextField();
        private final JTextField fieldIconFileName = new JTextField();
        private final JTextField fieldDescription = new JTextField();
        private final JTextField fieldDTDFileName = new JTextField();
        private final JTextField fieldOldDTDFileName = new JTextField();
        private final JTextField fieldRootElement = new JTextField();
        /**
         * Per-kind arrays indexed by the kind constants. createDefinitionPanel fills them during
         * the constructor, before edit uses them.
         */
        private final SimpleListModel[] definitionListModels = new SimpleListModel[KIND_NAMES.length];
        private final SingleListSelectionModel[] definitionSelectionModels =
                new SingleListSelectionModel[KIND_NAMES.length];
        /**
         * Kept per kind so edit can fire the add action of the kind asked for.
         */
        private final Action[] addActions = new Action[KIND_NAMES.length];

        private LanguagePropertiesDialog(Window owner) {
            // The dialog starts at 560 by 420 pixels.
            super(owner, "XML-Language Properties", false, true, false, 560, 420, -1, -1, 0, 0, null);

            tabbedPane = new JTabbedPane();
            // The General tab is added first, so it is tab 0 and each kind's tab is kind + 1.
            tabbedPane.addTab("General", createFormPanel(
                    new String[] {"Name", "File extension", "Icon file", "Description", "DTD file",
                        "Old DTD file", "Root element"},
                    new JComponent[] {fieldName, fieldExt,
                        createFileField(fieldIconFileName, "Select icon file", this), fieldDescription,
                        createFileField(fieldDTDFileName, "Select DTD file", this),
                        createFileField(fieldOldDTDFileName, "Select old DTD file", this), fieldRootElement}));
            for (int kind = 0; kind < KIND_NAMES.length; kind++) {
                // Example: "Highlight-Def." gives the tab "Highlights" and "Template" gives
                // "Templates".
                tabbedPane.addTab(KIND_NAMES[kind].replace("-Def.", "") + 's', createDefinitionPanel(kind));
            }
            contentPane.add(tabbedPane, BorderLayout.CENTER);
        }

        /**
         * Shows the properties of the language, a new one if it has no file yet.
         *
         * @param kind kind of definition whose tab is shown and for which a new definition is
         *            asked at once, or -1 for the general properties
         * @return true if confirmed and saved
         */
        private boolean edit(XmlLanguage xmlLanguage, final int kind) {
            // All fields and list models are refilled below. Without that, values left over from
            // the language shown before would appear.
            this.xmlLanguage = xmlLanguage;
            // A missing file marks a language that was never saved, which is why the title says
            // new.
            setTitle(xmlLanguage.getFile() == null ? "New XML-Language" :
                    "XML-Language \"" + xmlLanguage.getName() + "\"");
            fieldName.setText(text(xmlLanguage.getName()));
            fieldExt.setText(text(xmlLanguage.getExt()));
            fieldIconFileName.setText(text(xmlLanguage.getIconFileName()));
            fieldDescription.setText(text(xmlLanguage.getDescription()));
            // Without a Dtd, all three DTD fields are shown empty.
            Dtd dtd = xmlLanguage.getDtd();
            fieldDTDFileName.setText(dtd == null ? "" : text(dtd.getNewFileName()));
            fieldOldDTDFileName.setText(dtd == null ? "" : text(dtd.getOldFileName()));
            fieldRootElement.setText(dtd == null ? "" : text(dtd.getRootElement()));
            // Each kind's model gets the language's list or an empty one, and its selection is
            // cleared, which disables its remove and edit buttons.
            for (int i = 0; i < KIND_NAMES.length; i++) {
                List list = getDefinitionList(xmlLanguage, i);
                definitionListModels[i].init(list == null ? Collections.EMPTY_LIST : list);
                definitionSelectionModels[i].clearSelection();
            }
            // Example: kind -1 selects tab 0 (General); FOLDING_DEF, which is 3, selects tab 4
            // (Foldings).
            tabbedPane.setSelectedIndex(kind + 1);
            if (kind != -1) {
                // runs in the event loop of the modal dialog, once it is shown
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        addActions[kind].actionPerformed(null);
                    }
                });
            }
            // Blocks until the dialog is closed, and returns its result.
            return showDialog();
        }

        /**
         * Validates the input, then writes the General fields and all definition lists into the
         * language and saves it. It returns false after a warning or a failed save.
         */
        protected boolean onOK() {
            String name = fieldName.getText().trim();
            String ext = fieldExt.getText().trim();
            String dtdFileName = fieldDTDFileName.getText().trim();
            String rootElement = fieldRootElement.getText().trim();
            // Compared after trimming, so an entry of only spaces counts as missing.
            if (name.length() == 0 || ext.length() == 0 || dtdFileName.length() == 0 || rootElement.length() == 0) {
                JOptionPane.showMessageDialog(this, "Name, file extension, DTD file and root element are required!",
                        "XML-Language", JOptionPane.WARNING_MESSAGE);
                return false;
            }
            // The names of other languages are compared case-insensitively, for example "SVG"
            // against "svg". The language being edited is skipped, so it may keep its own name or
            // change its case.
            for (XmlLanguage other : xmlLanguages) {
                if (other != xmlLanguage && other.getName().equalsIgnoreCase(name)) {
                    JOptionPane.showMessageDialog(this, "An XML-Language named \"" + name + "\" exists already!",
                            "XML-Language", JOptionPane.WARNING_MESSAGE);
                    return false;
                }
            }
            // A new language's file is BASE/name/name.lang; for example "SVG" gives SVG/SVG.lang.
            // It is set before any relative() call below, which needs it.
            if (xmlLanguage.getFile() == null) {
                xmlLanguage.setFile(new File(new File(MainController.XML_LANGUAGES_BASE_DIR, name), name + ".lang"));
            }
            xmlLanguage.setName(name);
            // Example: "xml" is stored as ".xml", and ".xml" is stored unchanged.
            xmlLanguage.setExt(ext.charAt(0) == '.' ? ext : "." + ext);
            // The same rule as setProperty: an empty entry is written only if the property already
            // had a value, so an unset icon or description stays unset.
            if (fieldIconFileName.getText().trim().length() > 0 || xmlLanguage.getIconFileName() != null) {
                xmlLanguage.setIconFileName(relative(fieldIconFileName.getText().trim()));
            }
            if (fieldDescription.getText().trim().length() > 0 || xmlLanguage.getDescription() != null) {
                xmlLanguage.setDescription(fieldDescription.getText().trim());
            }
            // A language that has no DTD yet receives one, since the DTD file and root element are
            // required.
            if (xmlLanguage.getDtd() == null) {
                xmlLanguage.setDtd(Dtd.newInstance());
            }
            // An absolute path chosen with the file button is stored relative to the language
            // file.
            xmlLanguage.getDtd().setNewFileName(relative(dtdFileName));
            // without an older DTD, documents that still name the current one are meant
            String oldDTDFileName = fieldOldDTDFileName.getText().trim();
            xmlLanguage.getDtd().setOldFileName(relative(oldDTDFileName.length() > 0 ? oldDTDFileName : dtdFileName));
            xmlLanguage.getDtd().setRootElement(rootElement);
            // For each kind the model's contents are copied into a new list, file-name properties
            // are made relative, and the list replaces the language's list of that kind.
            for (int i = 0; i < KIND_NAMES.length; i++) {
                List definitions = new LinkedList(definitionListModels[i].getList());
                for (Object definition : definitions) {
                    for (String property : KIND_PROPERTIES[i]) {
                        String value = getProperty(definition, property);
                        // Only properties ending in "FileName" that have a value are converted:
                        // IconFileName, FileName and XslFileName.
                        if (property.endsWith("FileName") && value != null) {
                            setProperty(definition, property, relative(value));
                        }
                    }
                }
                setDefinitionList(xmlLanguage, i, definitions);
            }
            // Saving also adds, sorts and marks the change, so a save error returns false after
            // the language bean has already been updated.
            return saveXMLLanguage(xmlLanguage, this);
        }

        /**
         * File names in a language file are relative to its directory (the DTD file name is
         * resolved against it); an absolute path, as chosen for a new language, is made relative.
         */
        private String relative(String fileName) {
            // An empty name, a URL or a relative path is returned as is; only an absolute local
            // path is converted.
            if (fileName.length() == 0 || FileUtils.isURL(fileName) || !new File(fileName).isAbsolute()) {
                return fileName;
            }
            // Requires the language file to be set, which onOK does before it calls this method.
            return FileUtils.toRelativeFile(new File(fileName), xmlLanguage.getFile());
        }

        /**
         * Maps a missing property to an empty field.
         */
        private String text(String value) {
            return value == null ? "" : value;
        }

        /**
         * Tab with the list of the definitions of one kind and buttons to add, remove and edit
         * them.
         */
        private JComponent createDefinitionPanel(final int kind) {
            // Builds the tab for one kind and registers its model, selection model and add action
            // in the per-kind arrays under that kind's index.
            final SimpleListModel listModel = new SimpleListModel();
            final SingleListSelectionModel selectionModel = new SingleListSelectionModel();
            definitionListModels[kind] = listModel;
            definitionSelectionModels[kind] = selectionModel;
            JList list = new JList(listModel);
            list.setSelectionModel(selectionModel);
            list.setCellRenderer(new DefaultListCellRenderer() {
                public Component getListCellRendererComponent(JList list, Object value, int index,
                        boolean isSelected, boolean cellHasFocus) {
                    // Rows show the definition's Label property, which every kind has.
                    return super.getListCellRendererComponent(list, getProperty(value, "Label"), index,
                            isSelected, cellHasFocus);
                }
            });

            // The add action is stored in addActions so edit can trigger it directly, with a null
            // event.
            addActions[kind] = new AbstractAction("", MainImages.ADD_ICON) {
                {
                    putValue(SHORT_DESCRIPTION, "Add new " + KIND_NAMES[kind] + " ...");
                }

                public void actionPerformed(ActionEvent e) {
                    Object definition = newDefinition(kind);
                    if (new DefinitionPropertiesDialog(LanguagePropertiesDialog.this, kind, definition).showDialog()) {
                        // Only a confirmed dialog adds the bean, appended at the end and then
                        // selected; a cancelled new definition is dropped.
                        listModel.add(definition);
                        selectionModel.setSelectionIndex(listModel.getSize() - 1);
                    }
                }
            };
            // Removes the selected definition from the tab's model only. The language itself is
            // updated from the models when the properties dialog is confirmed.
            final Action removeAction = new AbstractAction("", MainImages.REMOVE_ICON) {
                {
                    putValue(SHORT_DESCRIPTION, "Remove selected " + KIND_NAMES[kind]);
                }

                public void actionPerformed(ActionEvent e) {
                    int index = selectionModel.getCurrentIndex();
                    if (index >= 0) {
                        // Clearing the selection after removing disables this tab's remove and
                        // edit buttons.
                        listModel.remove(index);
                        selectionModel.clearSelection();
                    }
                }
            };
            final Action editAction = new AbstractAction("", MainImages.EDIT_ICON) {
                {
                    putValue(SHORT_DESCRIPTION, "Edit selected " + KIND_NAMES[kind] + " ...");
                }

                public void actionPerformed(ActionEvent e) {
                    int index = selectionModel.getCurrentIndex();
                    if (index >= 0) {
                        Object definition = listModel.getElementAt(index);
                        if (new DefinitionPropertiesDialog(LanguagePropertiesDialog.this, kind, definition)
                                .showDialog()) {
                            // re-added so the list shows a changed label
                            listModel.remove(index);
                            listModel.add(index, definition);
                            selectionModel.setSelectionIndex(index);
                        }
                    }
                }
            };
            // Keeps remove and edit usable only while a definition of this tab is selected.
            selectionModel.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    int index = selectionModel.getCurrentIndex();
                    removeAction.setEnabled(index != -1);
                    editAction.setEnabled(index != -1);
                }
            });
            // Both start disabled because edit clears every selection.
            removeAction.setEnabled(false);
            editAction.setEnabled(false);

            // Same grid as the language list: a label that fills the row plus three buttons, above
            // a list spanning all four columns.
            JPanel panel = new JPanel(createTableLayout(new double[][] {
                {TableLayout.FILL, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED},
                {TableLayout.PREFERRED, TableLayout.FILL}
            }));
            panel.setBorder(GlobalObjects.EMPTY_BORDER_5);
            panel.add(new JLabel(KIND_NAMES[kind].replace("-Def.", "") + " definitions:"),
                    new TableLayoutConstraints(0, 0));
            panel.add(new SmallButton(addActions[kind]), new TableLayoutConstraints(1, 0));
            panel.add(new SmallButton(removeAction), new TableLayoutConstraints(2, 0));
            panel.add(new SmallButton(editAction), new TableLayoutConstraints(3, 0));
            panel.add(new JScrollPane(list), new TableLayoutConstraints(0, 1, 3, 1));
            return panel;
        }
    }

    /**
     * Dialog to edit the properties of one definition (template, filter, ...); the changes are
     * written into the definition on OK.
     */
    private class DefinitionPropertiesDialog extends AbstractInputDialog {

        /**
         * The kind selects the property row from KIND_PROPERTIES, the labels, the choices and the
         * title.
         */
        private final int kind;
        private final Object definition;
        /**
         * Holds the component that carries each value, a text field or combo box, in property
         * order. The laid-out component may instead be a file-field panel wrapping it.
         */
        private final JComponent[] fields;

        private DefinitionPropertiesDialog(LanguagePropertiesDialog owner, int kind, Object definition) {
            // The height grows with the number of properties: 4 properties give 180 pixels and 6
            // give 240.
            super(owner, KIND_NAMES[kind], false, true, false, 460, 60 + 30 * KIND_PROPERTIES[kind].length,
                    -1, -1, 0, 0, null);
            this.kind = kind;
            this.definition = definition;

            String[] properties = KIND_PROPERTIES[kind];
            String[] labels = new String[properties.length];
            fields = new JComponent[properties.length];
            JComponent[] components = new JComponent[properties.length];
            for (int i = 0; i < properties.length; i++) {
                String property = properties[i];
                // Spaces are put between a lowercase and an uppercase letter, then "File Name" is
                // shortened. Example: "IconFileName" becomes "Icon File", "FileName" becomes
                // "File" and "OutputType" becomes "Output Type".
                labels[i] = property.equals("XPathExpr") ? "XPath" : property.equals("XslFileName") ? "XSL file"
                        : property.replaceAll("([a-z])([A-Z])", "$1 $2").replace("File Name", "File");
                String value = getProperty(definition, property);
                String[] choices = getChoices(kind, property);
                // A property with choices gets a combo box. If the stored value is null or not
                // among the choices, the combo keeps its first choice, and that choice is written
                // on OK.
                if (choices != null) {
                    JComboBox comboBox = new JComboBox(choices);
                    if (value != null) {
                        comboBox.setSelectedItem(value);
                    }
                    fields[i] = components[i] = comboBox;
                } else {
                    JTextField textField = new JTextField(value == null ? "" : value);
                    // The text field itself is what onOK reads, even when it is wrapped in a
                    // file-field panel for the layout.
                    fields[i] = textField;
                    // The file button resolves paths against the language of the owning
                    // LanguagePropertiesDialog.
                    components[i] = property.endsWith("FileName")
                            ? createFileField(textField, "Select " + labels[i], owner) : textField;
                }
            }
            contentPane.add(createFormPanel(labels, components), BorderLayout.CENTER);
        }

        protected boolean onOK() {
            String[] properties = KIND_PROPERTIES[kind];
            // The cast holds because every row of KIND_PROPERTIES starts with "Label", which has
            // no choices and so always gets a text field.
            if (((JTextField) fields[0]).getText().trim().length() == 0) {
                JOptionPane.showMessageDialog(this, "A label is required!", KIND_NAMES[kind],
                        JOptionPane.WARNING_MESSAGE);
                return false;
            }
            for (int i = 0; i < properties.length; i++) {
                // Combo values are always one of the choices and never empty, so setProperty
                // always writes them; text values are trimmed first.
                String value = fields[i] instanceof JComboBox ? (String) ((JComboBox) fields[i]).getSelectedItem()
                        : ((JTextField) fields[i]).getText().trim();
                // Values are written straight into the bean on OK, in property order, through
                // setProperty's empty-value rule.
                setProperty(definition, properties[i], value);
            }
            // Returning true makes the callers add the new bean to the tab's list or re-add the
            // edited one.
            return true;
        }
    }
}
