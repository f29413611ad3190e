/*
 * Implements a non-modal Swing editor for the process templates held in
 * MainController.processTemplates, organised as three levels of nested dialogs. The outer
 * singleton lists the templates. TemplatePropertiesDialog edits one template's name, source
 * language, description, and its ordered step and view lists. StepPropertiesDialog and
 * ViewPropertiesDialog edit a single step or view, and each one's onOK writes straight into the
 * object it was given. The outer onOK stores the template list back and marshals it to
 * PROCESS_TEMPLATES_FILE; the combo-box models on the outer class are shared state that the nested
 * dialogs read.
 */
package at.ac.tuwien.asgaard.delta.gui.misc;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.delta.gui.misc.images.MiscImages;
import at.ac.tuwien.asgaard.delta.util.GlobalObjects;
import at.ac.tuwien.asgaard.delta.xmlBeans.processTemplates.LeftFile;
import at.ac.tuwien.asgaard.delta.xmlBeans.processTemplates.ProcessTemplate;
import at.ac.tuwien.asgaard.delta.xmlBeans.processTemplates.RightFile;
import at.ac.tuwien.asgaard.delta.xmlBeans.processTemplates.StepTemplate;
import at.ac.tuwien.asgaard.delta.xmlBeans.processTemplates.View;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.XmlLanguage;
import at.ac.tuwien.asgaard.swing.AbstractInputDialog;
import at.ac.tuwien.asgaard.swing.SimpleListCellRenderer;
import at.ac.tuwien.asgaard.swing.SwingUtils;
import at.ac.tuwien.asgaard.swing.TextEditDialog;
import at.ac.tuwien.asgaard.swing.models.SimpleComboBoxModel;
import at.ac.tuwien.asgaard.swing.models.SimpleListModel;
import at.ac.tuwien.asgaard.swing.models.SingleListSelectionModel;
import at.ac.tuwien.asgaard.util.FileUtils;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Delta-Process Template System
 * Dialog to edit Delta Process-Templates.
 */
public class ProcessTemplatesDialog extends AbstractInputDialog {

    /**
     * Created on the first getSharedInstance call and kept for the rest of the run, so list models
     * and selections persist between showings.
     */
    private static ProcessTemplatesDialog sharedInstance; // singleton instance

    /**
     * Return shared ProcessTemplatesDialog object.
     *
     * @return shared ProcessTemplatesDialog object.
     */
    public static ProcessTemplatesDialog getSharedInstance() {
        // Built lazily, so MainController.mainFrame must already be set before the first call,
        // because it becomes the owner of every nested dialog.
        if (sharedInstance == null) {
            sharedInstance = new ProcessTemplatesDialog(MainController.mainFrame);
        }
        return sharedInstance;
    }

    /**
     * Created on the first add or edit of a template and then reused; setProcessTemplate reloads
     * its fields each time.
     */
    private TemplatePropertiesDialog templatePropertiesDialog; // dialog to edit process template details

    // Template Panel
    private SimpleListModel templateListModel; // list model for template list component
    /**
     * Its current index is -1 when nothing is selected; the enable logic and the remove/edit
     * actions depend on that value.
     */
    private SingleListSelectionModel templateListSelectionModel; // selection model for template list component
    private Action actionTemplateAdd;
    private Action actionTemplateRemove;
    private Action actionTemplateEdit;

    // GUI related fields (used by inner dialog classes)
    private SimpleComboBoxModel xmlLanguagesSourceModel;
    /**
     * The source and target models get the same entries from the constructor but are separate
     * instances, so the template source combo and the step target combo keep independent
     * selections.
     */
    private SimpleComboBoxModel xmlLanguagesTargetModel;
    /**
     * Created by the TemplatePropertiesDialog constructor and refilled by
     * ViewPropertiesDialog.setView with the step numbers of the template being edited.
     */
    private SimpleComboBoxModel viewLeftSideModel;
    private SimpleComboBoxModel viewRightSideModel;

    /**
     * Constructor.
     *
     * @param owner owner frame
     */
    private ProcessTemplatesDialog(Frame owner) {
        // After this call returns, templateListModel, templateListSelectionModel and the three
        // template actions are used below, although only createMainComponent and createActions
        // assign them, so they must already be built by this point.
        super(owner, "Process Templates", false, true, 180, 250, -1, -1, 0, 0);

        // build xml-languages list model (additional "HTML" as first element)
        List list = new ArrayList(MainController.xmlLanguages.size() + 1);
        // "HTML" is always entry 0, followed by each entry of MainController.xmlLanguages in
        // iteration order; with two languages the combo shows three entries.
        list.add("HTML");
        for (Iterator iterator = MainController.xmlLanguages.iterator(); iterator.hasNext();) {
            XmlLanguage language = (XmlLanguage)iterator.next();
            list.add(language.getName());
        }
        xmlLanguagesSourceModel = new SimpleComboBoxModel();
        xmlLanguagesTargetModel = new SimpleComboBoxModel();
        // Both models take the same list, so a template source language and a step target language
        // are chosen from the same set of names.
        xmlLanguagesSourceModel.init(list);
        xmlLanguagesTargetModel.init(list);
        // add action to list selection model to update enabled states
        templateListSelectionModel.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Edit and remove need a selected template, so both are disabled exactly when the
                // index is -1.
                int idx = templateListSelectionModel.getCurrentIndex();
                actionTemplateEdit.setEnabled(idx != -1);
                actionTemplateRemove.setEnabled(idx != -1);
            }
        });
        // The selection is set after the listener is attached, so the listener runs and updates
        // the action states for the first template.
        if (templateListModel.getSize() > 0) {
            templateListSelectionModel.setSelectionIndex(0);
        }
    }

    /**
     * Shows dialog with given selected Process-Template name.
     *
     * @param selectedTemplateName Name of selected Template (may be <code>null</code>)
     * @return true for OK button, false for Cancel button
     */
    public boolean showDialog(String selectedTemplateName) {
        // On an empty list nothing is selected. Otherwise, a null name or one that matches no
        // entry leaves the selection on index 0.
        if (templateListModel.getSize() > 0) {
            int idx = 0;
            if (selectedTemplateName != null) {
                for (int i = 0; i < templateListModel.getSize(); i++) {
                    // Compares each template's toString with the given name, ignoring case, and
                    // stops at the first match; for example "main" matches a template shown as
                    // "Main".
                    if (templateListModel.getElementAt(i).toString().equalsIgnoreCase(selectedTemplateName)) {
                        idx = i;
                        break;
                    }
                }
            }
            templateListSelectionModel.setSelectionIndex(idx);
        }
        // Pre-selection is done before the dialog opens, so the requested template is already
        // highlighted when it appears.
        return super.showDialog();
    }

    /**
     * Builds the list of templates over MainController.processTemplates plus a button row; the
     * selection model is the one the constructor's listener and the actions read.
     */
    protected Component createMainComponent() {
        // template list
        templateListModel = new SimpleListModel(MainController.processTemplates.getProcessTemplateList());
        JList templateList = new JList(templateListModel);
        // A SingleListSelectionModel replaces the JList default so that getCurrentIndex and
        // setSelectionIndex are available to the actions.
        templateListSelectionModel = new SingleListSelectionModel();
        templateList.setSelectionModel(templateListSelectionModel);

        // assemble components
        double[][] size = {
            {TableLayout.FILL, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED},
            {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL}
        };
        // Three rows: a label row, a button row, and a FILL row for the list. Column 0 is FILL,
        // which pushes the three PREFERRED button columns to the right edge.
        JPanel mainPanel = new JPanel(SwingUtils.createTableLayout(size, 2, 5));
        mainPanel.setBorder(GlobalObjects.EMPTY_BORDER_2);

        // The label spans columns 0 to 1 of row 0, while each button sits alone in its own column
        // of row 1.
        mainPanel.add(new JLabel("Templates:"), new TableLayoutConstraints(0, 0, 1, 0));
        mainPanel.add(new SmallButton(actionTemplateAdd), new TableLayoutConstraints(1, 1));
        mainPanel.add(new SmallButton(actionTemplateRemove), new TableLayoutConstraints(2, 1));
        mainPanel.add(new SmallButton(actionTemplateEdit), new TableLayoutConstraints(3, 1));
        // The scroll pane spans all four columns of the FILL row, so only the list grows when the
        // dialog is resized.
        mainPanel.add(new JScrollPane(templateList), new TableLayoutConstraints(0, 2, 3, 2));

        return mainPanel;
    }

    /**
     * Pushes the model's list back into processTemplates and then writes the file. It returns true
     * even when saving fails, because saveAsXML reports the error itself and the in-memory list is
     * already updated.
     */
    protected boolean onOK() {
        /**
         * On Ok the main dialog does just update meta data.
         * All other changes have been already submitted in the TemplateDialogs for each Template.
         */
        MainController.processTemplates.setProcessTemplateList(templateListModel.getList());
        // Must run after setProcessTemplateList so that the marshalled file contains the
        // additions, removals and order from this session.
        saveAsXML();
        return true;
    }

    /**
     * Reloads the list from processTemplates, which undoes only additions and removals made here.
     * TemplatePropertiesDialog.onOK has already written name, language, description, steps and
     * views into the template objects themselves.
     */
    protected boolean onCancel() {
        // revert to initial model
        int idx = templateListSelectionModel.getCurrentIndex();
        templateListModel.init(MainController.processTemplates.getProcessTemplateList());
        // Keeps the previous index when it still exists. For example, index 4 with five reloaded
        // templates stays at 4, but with three templates it falls back to 0.
        if (idx < templateListModel.getSize()) {
            templateListSelectionModel.setSelectionIndex(idx);
        }
        else if (templateListModel.getSize() > 0) {
            templateListSelectionModel.setSelectionIndex(0);
        }
        return true;
    }

    /**
     * Save current Process-Templates as xml file.
     */
    private void saveAsXML() {
        try {
            // processTemplates writes itself as XML to PROCESS_TEMPLATES_FILE; an IOException is
            // caught below and does not escape from onOK.
            MainController.processTemplates.marshal(MainController.PROCESS_TEMPLATES_FILE);
        }
        catch (IOException e) {
            // print error and show message
            System.err.println("Couldn't save Process-Templates file:\n  " + e.getMessage());
            // The error goes both to stderr and to a modal message, and the message includes the
            // target file name and the exception text.
            JOptionPane.showMessageDialog(
                ProcessTemplatesDialog.this, "Couldn't save Process-Templates file '" + MainController.PROCESS_TEMPLATES_FILE
                + "'!\n\n" + e.getMessage(), "I/O Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * The superclass actions are created first; these three actions are then created for the
     * button row built in createMainComponent.
     */
    protected void createActions() {
        super.createActions();
        // create actions ...
        actionTemplateAdd = new AbstractAction("", MainImages.ADD_ICON) {
            {
                putValue(SHORT_DESCRIPTION, "Add new Process Template with current values");
            }

            public void actionPerformed(ActionEvent e) {
                // get new template name
                String name = JOptionPane.showInputDialog(ProcessTemplatesDialog.this,
                    "Enter name of new template: ", "Add Template", JOptionPane.QUESTION_MESSAGE);
                // A null result means the input dialog was dismissed; a name made only of spaces
                // also trims to empty below and adds nothing.
                if (name == null)
                    return;
                name = name.trim();
                if (name.length() == 0)
                    return;
                // create new ProcessTemplate instance and edit
                ProcessTemplate pt = ProcessTemplate.newInstance();
                // The trimmed name is set before the properties dialog opens, so its name field
                // starts with it.
                pt.setName(name);
                // Lazily creates the one properties dialog that both add and edit share.
                if (templatePropertiesDialog == null)
                    templatePropertiesDialog = new TemplatePropertiesDialog(ProcessTemplatesDialog.this);
                templatePropertiesDialog.setProcessTemplate(pt);
                // The new template reaches the list only when the properties dialog returns true
                // on OK; on cancel it is dropped.
                if (templatePropertiesDialog.showDialog()) {
                    templateListModel.add(pt);
                    // The new template is appended at the end, so index size-1 is exactly the
                    // entry just added.
                    templateListSelectionModel.setSelectionIndex(templateListModel.getSize() - 1);
                }
            }
        };
        actionTemplateRemove = new AbstractAction("", MainImages.REMOVE_ICON) {
            {
                putValue(SHORT_DESCRIPTION, "Remove selected Process Template");
            }

            public void actionPerformed(ActionEvent e) {
                // Does nothing with no selection; otherwise a confirmation is required before
                // anything is removed.
                int idx = templateListSelectionModel.getCurrentIndex();
                if (idx >= 0) {
                    if (JOptionPane.showConfirmDialog(ProcessTemplatesDialog.this,
                        "Really remove selected template?", "Remove template ...",
                        JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION)
                        return;
                    templateListModel.remove(idx);
                    // Keeps the selection near the removed entry. For example, removing index 2 of
                    // three templates leaves two, and because 2 is not below 2 the selection moves
                    // to index 1.
                    if (templateListModel.getSize() == 0)
                        templateListSelectionModel.clearSelection();
                    else if (idx < templateListModel.getSize())
                        templateListSelectionModel.setSelectionIndex(idx);
                    else
                        templateListSelectionModel.setSelectionIndex(idx - 1);

                }
            }
        };
        actionTemplateEdit = new AbstractAction("", MainImages.EDIT_ICON) {
            {
                putValue(SHORT_DESCRIPTION, "Edit selected Template ...");
            }

            public void actionPerformed(ActionEvent e) {
                if (templatePropertiesDialog == null)
                    templatePropertiesDialog = new TemplatePropertiesDialog(ProcessTemplatesDialog.this);
                // The selected ProcessTemplate itself is passed, so on OK the properties dialog
                // changes it in place and the list needs no update.
                templatePropertiesDialog.setProcessTemplate((ProcessTemplate)templateListModel.getElementAt(templateListSelectionModel.getCurrentIndex()));
                templatePropertiesDialog.showDialog();
            }
        };
    }


    /**
     * Dialog to edit/display all properties of a ProcessTemplate instance.
     */
    private class TemplatePropertiesDialog extends AbstractInputDialog {
        /**
         * Set by setProcessTemplate; onOK writes the validated field values into this object and
         * onCancel reloads the list models from it.
         */
        private ProcessTemplate currentProcessTemplate; // current Process-Template instance, which is edited
        /**
         * Tracks whether the name, source language or description changed since the last reset,
         * which lets onCancel decide whether to ask before discarding.
         */
        private final GUIFieldChangeListener templateChangeListener; // listener to listen on field changes
        /**
         * Created on the first add or edit of a step and then reused for every step of every
         * template.
         */
        private StepPropertiesDialog stepPropertiesDialog; // dialog to edit step properties
        private ViewPropertiesDialog viewPropertiesDialog; // dialog to edit view properties

        // Template Fields
        private JTextField fieldTemplateName;
        private JComboBox fieldSourceLanguage;
        private JTextField fieldTemplateDescription;

        // Step Panel (Tab)
        private SimpleListModel stepListModel; // list model for steps list component
        private SingleListSelectionModel stepListSelectionModel; // selection model for steps list component

        // View Panel (Tab)
        private SimpleListModel viewListModel; // list model for views list component
        private SingleListSelectionModel viewListSelectionModel; // selection model for views list component

        // Actions
        private Action actionEditTemplateDescription;
        private Action actionStepAdd;
        private Action actionStepRemove;
        private Action actionStepEdit;
        private Action actionStepMoveUp;
        private Action actionStepMoveDown;
        private Action actionViewAdd;
        private Action actionViewRemove;
        private Action actionViewEdit;
        private Action actionViewMoveUp;
        private Action actionViewMoveDown;

        private JPanel stepPanel; // Step panel (for borders)
        private TitledBorder stepsPanelTitleBorder; // border for steps panel

        /**
         * Runs after the superclass has built the fields and actions, which it must have done,
         * because the listeners are attached to them right away.
         */
        private TemplatePropertiesDialog(Window owner) {
            super(owner, "Template Properties", false, true, 500, 250, -1, -1, 0, 0);
            templateChangeListener = new GUIFieldChangeListener();
            // Registering only after the components exist means the listener watches user edits to
            // these three fields, not to the step or view lists.
            fieldTemplateName.getDocument().addDocumentListener(templateChangeListener);
            fieldSourceLanguage.addItemListener(templateChangeListener);
            fieldTemplateDescription.getDocument().addDocumentListener(templateChangeListener);
            // create models for combo boxes in views panel
            viewLeftSideModel = new SimpleComboBoxModel();
            // Both view side models are created here, before any ViewPropertiesDialog is built,
            // because that dialog's combo boxes are constructed around them.
            viewRightSideModel = new SimpleComboBoxModel();
            // add actions to list selection models to update enabled states
            stepListSelectionModel.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    int idx = stepListSelectionModel.getCurrentIndex();
                    actionStepEdit.setEnabled(idx != -1);
                    actionStepRemove.setEnabled(idx != -1);
                    // Move down is enabled while the index is below size-1 and move up while it is
                    // above 0. For example, index 0 in a list of three enables move down only.
                    actionStepMoveDown.setEnabled(idx < stepListModel.getSize() - 1);
                    actionStepMoveUp.setEnabled(idx > 0);
                }
            });
            viewListSelectionModel.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    int idx = viewListSelectionModel.getCurrentIndex();
                    actionViewEdit.setEnabled(idx != -1);
                    actionViewRemove.setEnabled(idx != -1);
                    actionViewMoveDown.setEnabled(idx < viewListModel.getSize() - 1);
                    actionViewMoveUp.setEnabled(idx > 0);
                }
            });
        }

        /**
         * The whole content is the tabbed pane built by createTemplatePanel.
         */
        protected Component createMainComponent() {
            // Template data
            return createTemplatePanel();
        }

        private Component createTemplatePanel() {
            // Template Panel
            // create components
            double[][] size = {
                {TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED},
                {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}
            };
            // Three rows of label plus field; the PREFERRED third column is used only by the
            // description edit button, so the name and language fields span columns 1 to 2.
            JPanel templatePanel = new JPanel(SwingUtils.createTableLayout(size, 2, 5));
            templatePanel.setBorder(GlobalObjects.EMPTY_BORDER_2);

            // template name
            JLabel labelTemplateName = new JLabel("Template-Name: ");
            fieldTemplateName = new JTextField();
            labelTemplateName.setDisplayedMnemonic(KeyEvent.VK_N);
            labelTemplateName.setLabelFor(fieldTemplateName);
            templatePanel.add(labelTemplateName, new TableLayoutConstraints(0, 0));
            templatePanel.add(fieldTemplateName, new TableLayoutConstraints(1, 0, 2, 0));
            // process source-language
            JLabel labelSourceLanguage = new JLabel("Process Source-Language: ");
            // Uses the outer xmlLanguagesSourceModel, so the choices are "HTML" plus every XML
            // language name.
            fieldSourceLanguage = new JComboBox(xmlLanguagesSourceModel);
            labelSourceLanguage.setDisplayedMnemonic(KeyEvent.VK_L);
            labelSourceLanguage.setLabelFor(fieldSourceLanguage);
            templatePanel.add(labelSourceLanguage, new TableLayoutConstraints(0, 1));
            templatePanel.add(fieldSourceLanguage, new TableLayoutConstraints(1, 1, 2, 1));
            // description, edit button
            JLabel labelTemplateDescription = new JLabel("Description: ");
            fieldTemplateDescription = new JTextField();
            labelTemplateDescription.setDisplayedMnemonic(KeyEvent.VK_D);
            labelTemplateDescription.setLabelFor(fieldTemplateDescription);
            templatePanel.add(labelTemplateDescription, new TableLayoutConstraints(0, 2));
            templatePanel.add(fieldTemplateDescription, new TableLayoutConstraints(1, 2));
            // The button opens a TextEditDialog for the description and writes the result back
            // into the one-line field.
            templatePanel.add(new SmallButton(actionEditTemplateDescription), new TableLayoutConstraints(2, 2));

            // create Tabbed Pane
            JTabbedPane tabbedPane = new JTabbedPane();
            // Template Panel
            tabbedPane.addTab("Template", templatePanel);
            // Steps Panel
            tabbedPane.addTab("Steps", createStepsTabPanel());
            // Views Panel
            tabbedPane.addTab("Views", createViewsTabPanel());

            // The tab order is Template, Steps, Views; the steps and views panels also create the
            // list models that setProcessTemplate fills.
            return tabbedPane;
        }

        private Component createStepsTabPanel() {
            // step list
            stepListModel = new SimpleListModel();
            JList stepList = new JList(stepListModel);
            stepListSelectionModel = new SingleListSelectionModel();
            stepList.setSelectionModel(stepListSelectionModel);
            // The renderer prefixes each step with its 1-based position, so the step at index 0 is
            // shown as "1: " followed by its name.
            stepList.setCellRenderer(new SimpleListCellRenderer() {
                protected String getLabel(int idx, Object elementAt) {
                    return (idx + 1) + ": " + ((StepTemplate)elementAt).getName();
                }
            });

            // create components
            double[][] size = {
                {TableLayout.FILL, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, TableLayout.PREFERRED},
                {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL}
            };
            // Column 4 is a fixed 5-pixel spacer, which separates add/remove/edit (columns 1 to 3)
            // from move up/down (columns 5 and 6).
            JPanel stepsPanel = new JPanel(SwingUtils.createTableLayout(size, 2, 5));
            stepsPanel.setBorder(GlobalObjects.EMPTY_BORDER_2);

            stepsPanel.add(new SmallButton(actionStepAdd), new TableLayoutConstraints(1, 1));
            stepsPanel.add(new SmallButton(actionStepRemove), new TableLayoutConstraints(2, 1));
            stepsPanel.add(new SmallButton(actionStepEdit), new TableLayoutConstraints(3, 1));
            stepsPanel.add(new SmallButton(actionStepMoveUp), new TableLayoutConstraints(5, 1));
            stepsPanel.add(new SmallButton(actionStepMoveDown), new TableLayoutConstraints(6, 1));
            stepsPanel.add(new JScrollPane(stepList), new TableLayoutConstraints(0, 2, 6, 2));

            return stepsPanel;
        }

        private Component createViewsTabPanel() {
            // view list
            viewListModel = new SimpleListModel();
            JList viewList = new JList(viewListModel);
            viewListSelectionModel = new SingleListSelectionModel();
            viewList.setSelectionModel(viewListSelectionModel);
            // Views use a plain SimpleListCellRenderer with no numbering, unlike the steps list.
            viewList.setCellRenderer(new SimpleListCellRenderer());

            // create components
            double[][] size = {
                {TableLayout.FILL, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, 5, TableLayout.PREFERRED, TableLayout.PREFERRED},
                {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL}
            };
            JPanel viewsPanel = new JPanel(SwingUtils.createTableLayout(size, 2, 5));
            viewsPanel.setBorder(GlobalObjects.EMPTY_BORDER_2);

            viewsPanel.add(new SmallButton(actionViewAdd), new TableLayoutConstraints(1, 1));
            viewsPanel.add(new SmallButton(actionViewRemove), new TableLayoutConstraints(2, 1));
            viewsPanel.add(new SmallButton(actionViewEdit), new TableLayoutConstraints(3, 1));
            viewsPanel.add(new SmallButton(actionViewMoveUp), new TableLayoutConstraints(5, 1));
            viewsPanel.add(new SmallButton(actionViewMoveDown), new TableLayoutConstraints(6, 1));
            viewsPanel.add(new JScrollPane(viewList), new TableLayoutConstraints(0, 2, 6, 2));

            return viewsPanel;
        }

        public ProcessTemplate getCurrentProcessTemplate() {
            return currentProcessTemplate;
        }

        /**
         * Loads every field and both lists from the template and selects the first step and view
         * if there are any. It ends by resetting the change listener, so the setText calls made
         * here do not count as user changes.
         */
        public void setProcessTemplate(ProcessTemplate pt) {
            currentProcessTemplate = pt;
            // template fields
            fieldTemplateName.setText(pt.getName());
            fieldTemplateDescription.setText(pt.getDescription());
            // The template's source language string is selected in the combo; if it is not among
            // the entries, what the combo then shows is up to SimpleComboBoxModel.
            fieldSourceLanguage.setSelectedItem(pt.getSourceLanguage());
            // steps list
            stepListModel.init(pt.getStepTemplateList());
            // Selecting the first entry also fires the selection listener, so the step action
            // states match the newly loaded list.
            if (stepListModel.getSize() > 0) {
                stepListSelectionModel.setSelectionIndex(0);
            }
            // views list
            viewListModel.init(pt.getViewList());
            if (viewListModel.getSize() > 0) {
                viewListSelectionModel.setSelectionIndex(0);
            }
            // reset field change listener
            templateChangeListener.reset();
        }

        /**
         * Validates the name first and writes nothing if it fails. Only after it passes are all
         * five properties written into currentProcessTemplate, so a rejected OK leaves the
         * template untouched.
         */
        protected boolean onOK() {
            // get Name
            String name = fieldTemplateName.getText().trim();
            // A name that is empty after trimming keeps the dialog open, because returning false
            // rejects the OK.
            if (name.length() == 0) {
                JOptionPane.showMessageDialog(templatePropertiesDialog, "Template name has not been set!", "Invalid Fields", JOptionPane.ERROR_MESSAGE);
                return false;
            }
            // get/update fields
            currentProcessTemplate.setName(name);
            currentProcessTemplate.setSourceLanguage((String)fieldSourceLanguage.getSelectedItem());
            currentProcessTemplate.setDescription(fieldTemplateDescription.getText());
            // Steps and views added, removed or reordered here exist only in the list models until
            // this line stores them in the template.
            currentProcessTemplate.setStepTemplateList(stepListModel.getList());
            currentProcessTemplate.setViewList(viewListModel.getList());
            return true;
        }

        /**
         * Asks before discarding only when the listener saw a change to name, language or
         * description; list edits alone do not trigger the question.
         */
        protected boolean onCancel() {
            if (templateChangeListener.fieldsHaveChanged()) {
                if (JOptionPane.showConfirmDialog(
                    templatePropertiesDialog, "Changes of current Template will be lost. Really cancel?",
                    "Template changed ...", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION) {
                    return false;
                }
            }
            // reset internal models
            stepListModel.init(currentProcessTemplate.getStepTemplateList());
            // The step and view models are reloaded from the template so that additions, removals
            // and moves in this session are undone before the next opening.
            if (stepListModel.getSize() > 0) {
                stepListSelectionModel.setSelectionIndex(0);
            }
            viewListModel.init(currentProcessTemplate.getViewList());
            if (viewListModel.getSize() > 0) {
                viewListSelectionModel.setSelectionIndex(0);
            }
            return true;
        }

        protected void createActions() {
            super.createActions();
            // create actions ...
            actionEditTemplateDescription = new AbstractAction("", MainImages.EDIT_ICON) {
                {
                    putValue(SHORT_DESCRIPTION, "Edit Template Description...");
                }

                // Created on the first click and reused afterwards.
                private TextEditDialog editDialog;

                public void actionPerformed(ActionEvent e) {
                    if (editDialog == null)
                        editDialog = new TextEditDialog(templatePropertiesDialog ,"Edit Template Description...");
                    // The editor starts with the current field text; a null result leaves the
                    // field untouched.
                    String newText = editDialog.showEditDialog(fieldTemplateDescription.getText());
                    if (newText != null) {
                        fieldTemplateDescription.setText(newText);
                        // Focus returns to the field, so the updated one-line text is visible and
                        // can be edited further.
                        fieldTemplateDescription.requestFocusInWindow();
                    }
                }
            };
            actionStepAdd = new AbstractAction("", MainImages.ADD_ICON) {
                {
                    putValue(SHORT_DESCRIPTION, "Add new Process step");
                }

                // Asks for a name, discards null or blank input, and opens the step dialog for a
                // new StepTemplate. The step is appended only if that dialog is confirmed with OK.
                public void actionPerformed(ActionEvent e) {
                    // get new step name
                    String name = JOptionPane.showInputDialog(
                            templatePropertiesDialog, "Enter name of new step: ", "Add Step", JOptionPane.QUESTION_MESSAGE);
                    if (name == null)
                        return;
                    name = name.trim();
                    if (name.length() == 0)
                        return;
                    // create new StepTemplate instance and edit
                    StepTemplate st = StepTemplate.newInstance();
                    st.setName(name);
                    if (stepPropertiesDialog == null)
                        stepPropertiesDialog = new StepPropertiesDialog(templatePropertiesDialog);
                    // get last target-language
                    int idx = stepListModel.getSize();
                    String sourceLanguage;
                    // Steps form a chain: the first step starts from the template's selected
                    // source language, and later ones start from the previous step's target. With
                    // two steps, a new third step's source is the target language of the step at
                    // index 1.
                    if (idx == 0)
                        sourceLanguage = (String)fieldSourceLanguage.getSelectedItem();
                    else
                        sourceLanguage = ((StepTemplate)stepListModel.getElementAt(idx - 1)).getTargetLanguage();
                    // The source language is passed only for display; the StepTemplate has no
                    // source field written by onOK.
                    stepPropertiesDialog.setStepTemplate(st, sourceLanguage);
                    // Appended only when the step dialog returns true, and then selected as the
                    // last entry.
                    if (stepPropertiesDialog.showDialog()) {
                        stepListModel.add(st);
                        stepListSelectionModel.setSelectionIndex(stepListModel.getSize() - 1);
                    }
                }
            };
            actionStepRemove = new AbstractAction("", MainImages.REMOVE_ICON) {
                {
                    putValue(SHORT_DESCRIPTION, "Remove selected Process Step");
                }

                public void actionPerformed(ActionEvent e) {
                    // A removed step may have been the source of the next step's chain; its source
                    // label is recomputed the next time that step is edited.
                    int idx = stepListSelectionModel.getCurrentIndex();
                    if (idx >= 0) {
                        if (JOptionPane.showConfirmDialog(templatePropertiesDialog,
                            "Really remove selected step?",
                            "Remove Step ...", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION)
                            return;
                        stepListModel.remove(idx);
                        if (stepListModel.getSize() == 0)
                            stepListSelectionModel.clearSelection();
                        else if (idx < stepListModel.getSize())
                            stepListSelectionModel.setSelectionIndex(idx);
                        else
                            stepListSelectionModel.setSelectionIndex(idx - 1);
                    }
                }
            };
            actionStepMoveUp = new AbstractAction("", MainImages.SEARCH_UP_ICON) {
                {
                    putValue(SHORT_DESCRIPTION, "Move selected Process Step up");
                }

                public void actionPerformed(ActionEvent e) {
                    // Moves the step one place up by removing it and inserting it again. For
                    // example, the step at index 2 goes to index 1, and the selection follows it.
                    int idx = stepListSelectionModel.getCurrentIndex();
                    if (idx > 0) {
                        Object step = stepListModel.getElementAt(idx);
                        stepListModel.remove(idx);
                        stepListModel.add(idx - 1, step);
                        stepListSelectionModel.setSelectionIndex(idx - 1);
                    }
                }
            };
            actionStepMoveDown = new AbstractAction("", MainImages.SEARCH_DOWN_ICON) {
                {
                    putValue(SHORT_DESCRIPTION, "Move selected Process Step down");
                }

                public void actionPerformed(ActionEvent e) {
                    int idx = stepListSelectionModel.getCurrentIndex();
                    // Removing the step and inserting it at idx+1 moves it down one place; the
                    // guard keeps the last step where it is.
                    if (idx < stepListModel.getSize() - 1) {
                        Object step = stepListModel.getElementAt(idx);
                        stepListModel.remove(idx);
                        stepListModel.add(idx + 1, step);
                        stepListSelectionModel.setSelectionIndex(idx + 1);
                    }
                }
            };
            actionStepEdit = new AbstractAction("", MainImages.EDIT_ICON) {
                {
                    putValue(SHORT_DESCRIPTION, "Edit selected step");
                }

                public void actionPerformed(ActionEvent e) {
                    if (stepPropertiesDialog == null)
                        stepPropertiesDialog = new StepPropertiesDialog(templatePropertiesDialog);
                    // The source language is derived the same way as in add, from the template
                    // language or from the previous step's target, so after a reorder it reflects
                    // the new neighbour.
                    int idx = stepListSelectionModel.getCurrentIndex();
                    StepTemplate st = (StepTemplate)stepListModel.getElementAt(idx);
                    String sourceLanguage;
                    if (idx == 0)
                        sourceLanguage = (String)fieldSourceLanguage.getSelectedItem();
                    else
                        sourceLanguage = ((StepTemplate)stepListModel.getElementAt(idx - 1)).getTargetLanguage();
                    // The selected StepTemplate itself is passed, so OK in the step dialog changes
                    // it in place and the list only needs to repaint.
                    stepPropertiesDialog.setStepTemplate(st, sourceLanguage);
                    stepPropertiesDialog.showDialog();
                }
            };
            // Views Actions
            actionViewAdd = new AbstractAction("", MainImages.ADD_ICON) {
                {
                    putValue(SHORT_DESCRIPTION, "Add new View (with current values)");
                }

                public void actionPerformed(ActionEvent e) {
                    // get new view name
                    String name = JOptionPane.showInputDialog(
                            templatePropertiesDialog, "Enter name of new view: ", "Add View", JOptionPane.QUESTION_MESSAGE);
                    if (name == null)
                        return;
                    name = name.trim();
                    if (name.length() == 0)
                        return;
                    // create new View instance and edit
                    View view = View.newInstance();
                    view.setName(name);
                    // A new view starts with both sides on step number 0, the template's source
                    // language, so setView always finds both file entries present.
                    view.setLeftFile(LeftFile.newInstance());
                    view.getLeftFile().setStepIndex("0");
                    view.setRightFile(RightFile.newInstance());
                    view.getRightFile().setStepIndex("0");
                    if (viewPropertiesDialog == null)
                        viewPropertiesDialog = new ViewPropertiesDialog(templatePropertiesDialog);
                    viewPropertiesDialog.setView(view);
                    // The view enters the list only when the view dialog is confirmed with OK.
                    if (viewPropertiesDialog.showDialog()) {
                        viewListModel.add(view);
                        viewListSelectionModel.setSelectionIndex(viewListModel.getSize() - 1);
                    }
                }
            };
            actionViewEdit = new AbstractAction("", MainImages.EDIT_ICON) {
                {
                    putValue(SHORT_DESCRIPTION, "Edit selected step");
                }

                public void actionPerformed(ActionEvent e) {
                    if (viewPropertiesDialog == null)
                        viewPropertiesDialog = new ViewPropertiesDialog(templatePropertiesDialog);
                    // The selected View object is edited in place, as with steps.
                    int idx = viewListSelectionModel.getCurrentIndex();
                    viewPropertiesDialog.setView((View)viewListModel.getElementAt(idx));
                    viewPropertiesDialog.showDialog();
                }
            };
            actionViewRemove = new AbstractAction("", MainImages.REMOVE_ICON) {
                {
                    putValue(SHORT_DESCRIPTION, "Remove selected View");
                }

                public void actionPerformed(ActionEvent e) {
                    // Follows the same confirm-then-reselect rule as step removal; for example,
                    // removing the only view clears the selection.
                    int idx = viewListSelectionModel.getCurrentIndex();
                    if (idx >= 0) {
                        if (JOptionPane.showConfirmDialog(templatePropertiesDialog,
                            "Really remove selected view?",
                            "Remove View ...", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION)
                            return;
                        viewListModel.remove(idx);
                        if (viewListModel.getSize() == 0)
                            viewListSelectionModel.clearSelection();
                        else if (idx < viewListModel.getSize())
                            viewListSelectionModel.setSelectionIndex(idx);
                        else
                            viewListSelectionModel.setSelectionIndex(idx - 1);
                    }
                }
            };
            actionViewMoveUp = new AbstractAction("", MainImages.SEARCH_UP_ICON) {
                {
                    putValue(SHORT_DESCRIPTION, "Move selected View up");
                }

                public void actionPerformed(ActionEvent e) {
                    // Swaps the selected view with the one above it and keeps the selection on the
                    // moved view.
                    int idx = viewListSelectionModel.getCurrentIndex();
                    if (idx > 0) {
                        Object view = viewListModel.getElementAt(idx);
                        viewListModel.remove(idx);
                        viewListModel.add(idx - 1, view);
                        viewListSelectionModel.setSelectionIndex(idx - 1);
                    }
                }
            };
            actionViewMoveDown = new AbstractAction("", MainImages.SEARCH_DOWN_ICON) {
                {
                    putValue(SHORT_DESCRIPTION, "Move selected View down");
                }

                public void actionPerformed(ActionEvent e) {
                    // Moves the selected view one place down; the guard leaves the last view where
                    // it is.
                    int idx = viewListSelectionModel.getCurrentIndex();
                    if (idx < viewListModel.getSize() - 1) {
                        Object view = viewListModel.getElementAt(idx);
                        viewListModel.remove(idx);
                        viewListModel.add(idx + 1, view);
                        viewListSelectionModel.setSelectionIndex(idx + 1);
                    }
                }
            };
        }


        /**
         * Dialog to edit/display all properties of a StepTemplate instance.
         */
        private class StepPropertiesDialog extends AbstractInputDialog {
            /**
             * Set by setStepTemplate; onOK writes the validated fields into it.
             */
            private StepTemplate currentStepTemplate;  // current instance of StepTemplate, which is edited
            /**
             * Watches the name, description, macro file and target language fields so that
             * onCancel can warn about unsaved changes.
             */
            private final GUIFieldChangeListener stepChangeListener;
            /**
             * While false, the rename prompt is suppressed; setStepTemplate clears it around its
             * own programmatic selection of the target language.
             */
            private boolean checkTargetLanguageChange = true;

            // Step Fields
            private JTextField fieldStepName;
            private JTextField fieldStepMacroFile;
            private JTextField fieldStepDescription;
            private JLabel fieldStepSourceLanguage;
            private JComboBox fieldStepTargetLanguage;

            // Actions
            private Action actionChangeStepMacroFile;
            private Action actionEditStepDescription;

            private StepPropertiesDialog(Window owner) {
                super(owner, "Step Properties", false, true, 500, 250, -1, -1, 0, 0);
                stepChangeListener = new GUIFieldChangeListener();
                fieldStepName.getDocument().addDocumentListener(stepChangeListener);
                fieldStepDescription.getDocument().addDocumentListener(stepChangeListener);
                fieldStepMacroFile.getDocument().addDocumentListener(stepChangeListener);
                // Two item listeners are attached: one marks the step as changed, and the other
                // offers a new step name.
                fieldStepTargetLanguage.addItemListener(stepChangeListener);
                // add special item listener to fetch new name on target-language changes
                fieldStepTargetLanguage.addItemListener(new ItemListener() {
                    public void itemStateChanged(final ItemEvent e) {
                        // Only user-driven changes reach the prompt, because setStepTemplate sets
                        // the flag to false while it selects the stored target.
                        if (checkTargetLanguageChange) {
                            switch(e.getStateChange()) {
                                // A selection change fires a DESELECTED event and then a SELECTED
                                // event; handling only SELECTED gives one prompt per change.
                                case (ItemEvent.SELECTED) : {
                                    // The suggested name is built as source + " -> " + target; for
                                    // source "HTML" and target T it is "HTML -> T", and it is
                                    // applied only after a Yes answer.
                                    final String newStepName = fieldStepSourceLanguage.getText() + " -> " + fieldStepTargetLanguage.getSelectedItem();
                                    if (JOptionPane.showConfirmDialog(stepPropertiesDialog,
                                        "Update step name to \"" + newStepName  + "\"?",
                                        "Target Language changed ...", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.YES_OPTION)
                                        fieldStepName.setText(newStepName);
                                    break;
                                }
                            }
                        }
                    }
                });
            }

            protected Component createMainComponent() {
                // Step Data
                return createStepPanel();
            }

            /**
             * Five label-plus-field rows, with the third column holding the macro file chooser
             * button and the description edit button.
             */
            private Component createStepPanel() {
                // Step Panel
                // create components
                double[][] size = {
                    {TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED},
                    {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}
                };
                // The panel and its titled border are stored in fields of the enclosing
                // TemplatePropertiesDialog, not in this dialog.
                stepPanel = new JPanel(SwingUtils.createTableLayout(size, 2, 5));
                stepsPanelTitleBorder = new TitledBorder(" Process-Step ");
                stepPanel.setBorder(new CompoundBorder(stepsPanelTitleBorder, new EmptyBorder(0, 2, 2, 2)));

                // step name
                JLabel labelStepName = new JLabel("Step-Name: ");
                fieldStepName = new JTextField();
                labelStepName.setDisplayedMnemonic(KeyEvent.VK_N);
                labelStepName.setLabelFor(fieldStepName);
                stepPanel.add(labelStepName, new TableLayoutConstraints(0, 0));
                stepPanel.add(fieldStepName, new TableLayoutConstraints(1, 0, 2, 0));
                // step source-language
                JLabel labelStepSourceLanguage = new JLabel("Source-Language: ");
                // The source language is shown as a label in the text field's font, so it can be
                // read but not edited; it comes only from setStepTemplate.
                fieldStepSourceLanguage = new JLabel();
                fieldStepSourceLanguage.setFont(fieldStepName.getFont());
                fieldStepSourceLanguage.setToolTipText("<html><b>source</b> language of this step," +
                        "<br>document based on this language will be shown in the <b>left</b> side pane");
                stepPanel.add(labelStepSourceLanguage, new TableLayoutConstraints(0, 1));
                stepPanel.add(fieldStepSourceLanguage, new TableLayoutConstraints(1, 1, 2, 1));
                // step target-language
                JLabel labelStepTargetLanguage = new JLabel("Target-Language: ");
                // Shares xmlLanguagesTargetModel, so the target choices are "HTML" plus every XML
                // language name.
                fieldStepTargetLanguage = new JComboBox(xmlLanguagesTargetModel);
                fieldStepTargetLanguage.setToolTipText("<html><b>target</b> language of this step," +
                        "<br>document based on this language will be shown in the <b>right</b> side pane");
                labelStepTargetLanguage.setDisplayedMnemonic(KeyEvent.VK_T);
                labelStepTargetLanguage.setLabelFor(fieldStepTargetLanguage);
                stepPanel.add(labelStepTargetLanguage, new TableLayoutConstraints(0, 2));
                stepPanel.add(fieldStepTargetLanguage, new TableLayoutConstraints(1, 2, 2, 2));
                // step macro file, chooser button
                JLabel labelStepMacroFile = new JLabel("Macro-File: ");
                fieldStepMacroFile = new JTextField();
                // Not editable, so the macro path changes only through the chooser action, which
                // stores a path relative to the templates file.
                fieldStepMacroFile.setEditable(false);
                labelStepMacroFile.setDisplayedMnemonic(KeyEvent.VK_M);
                labelStepMacroFile.setLabelFor(fieldStepMacroFile);
                stepPanel.add(labelStepMacroFile, new TableLayoutConstraints(0, 3));
                stepPanel.add(fieldStepMacroFile, new TableLayoutConstraints(1, 3));
                stepPanel.add(new SmallButton(actionChangeStepMacroFile), new TableLayoutConstraints(2, 3));
                // step description, edit button
                JLabel labelStepDescription = new JLabel("Description: ");
                fieldStepDescription = new JTextField();
                labelStepDescription.setDisplayedMnemonic(KeyEvent.VK_D);
                labelStepDescription.setLabelFor(fieldStepDescription);
                stepPanel.add(labelStepDescription, new TableLayoutConstraints(0, 4));
                stepPanel.add(fieldStepDescription, new TableLayoutConstraints(1, 4));
                stepPanel.add(new SmallButton(actionEditStepDescription), new TableLayoutConstraints(2, 4));

                return stepPanel;
            }

            public StepTemplate getCurrentStepTemplate() {
                return currentStepTemplate;
            }

            /**
             * Sets the supplied StepTemplate instance and the sourceLanguage.
             *
             * @param st StepTemplate to edit/display
             * @param sourceLanguage sourceLanguage of this step. May be just used for display reasons.
             */
            public void setStepTemplate(StepTemplate st, String sourceLanguage) {
                // Loads the step into the fields, with the source language taken from the caller.
                // The target is selected while checkTargetLanguageChange is false so that no
                // rename prompt appears, and the change listener is reset last so that loading
                // does not count as an edit.
                currentStepTemplate = st;
                fieldStepName.setText(st.getName());
                fieldStepSourceLanguage.setText(sourceLanguage);
                checkTargetLanguageChange = false;
                fieldStepTargetLanguage.setSelectedItem(st.getTargetLanguage());
                checkTargetLanguageChange = true;
                fieldStepMacroFile.setText(st.getMacroFile());
                fieldStepDescription.setText(st.getDescription());
                stepChangeListener.reset();
            }

            /**
             * The target language is checked before the name, so a dialog with both missing
             * reports the target first; nothing is written until both checks pass.
             */
            protected boolean onOK() {
                // retrieve and update fields
                if (fieldStepTargetLanguage.getSelectedItem() == null) {
                    JOptionPane.showMessageDialog(stepPropertiesDialog, "Target language has not been set!", "Invalid Fields", JOptionPane.ERROR_MESSAGE);
                    return false;
                }
                final String stepName = fieldStepName.getText().trim();
                if (stepName.length() == 0) {
                    JOptionPane.showMessageDialog(stepPropertiesDialog, "Step name has not been set!", "Invalid Fields", JOptionPane.ERROR_MESSAGE);
                    return false;
                }
                currentStepTemplate.setName(stepName);
                // The selected item's toString is stored, which for these models is the language
                // name, "HTML" included.
                currentStepTemplate.setTargetLanguage(fieldStepTargetLanguage.getSelectedItem().toString());
                currentStepTemplate.setMacroFile(fieldStepMacroFile.getText());
                currentStepTemplate.setDescription(fieldStepDescription.getText());
                return true;
            }

            /**
             * Asks before closing only if a watched field changed; because onOK has not run, the
             * StepTemplate itself is untouched.
             */
            protected boolean onCancel() {
                if (stepChangeListener.fieldsHaveChanged()) {
                    if (JOptionPane.showConfirmDialog(
                        stepPropertiesDialog, "Changes of current Step will be lost. Really cancel?",
                        "Step changed ...", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION)
                        return false;
                }
                return true;
            }

            protected void createActions() {
                super.createActions();
                // create actions ...
                actionChangeStepMacroFile = new AbstractAction("", MiscImages.DOTS_ICON) {
                    {
                        putValue(SHORT_DESCRIPTION, "Change Step Macro File ...");
                        // The chooser is created once per action in the initializer block; the
                        // later field declaration has no initializer, so this value is kept.
                        fileChooser = new DeltaFileChooser("Choose Macro file");
                    }

                    // Reused across clicks, so its title and filter are reset on every use.
                    private DeltaFileChooser fileChooser;

                    public void actionPerformed(ActionEvent e) {
                        // Without a target language there is no macro filter to apply, so the
                        // click is ignored.
                        if (fieldStepTargetLanguage.getSelectedItem() == null)
                            return; // no target language chosen yet
                        final String targetLanguage = fieldStepTargetLanguage.getSelectedItem().toString();
                        // The action is ignored for an "HTML" target, so HTML steps are never
                        // given a macro file through this chooser.
                        if (targetLanguage.equals("HTML"))
                            return; // if target language is HTML, ignore request
                        fileChooser.setDialogTitle("Choose '" + targetLanguage + "' Macro file");
                        fileChooser.setFileFilter(new DeltaFileChooser.MacroFileFilter(targetLanguage));
                        // The current field text is resolved against the process-templates file to
                        // preselect an existing file in the chooser.
                        File preSelect = FileUtils.toExistingAbsoluteFile(fieldStepMacroFile.getText(), MainController.processTemplates.getFile());
                        fileChooser.setSelectedFile(preSelect);
                        // Only an approved choice is stored, converted to a path relative to the
                        // process-templates file.
                        if (fileChooser.showOpenDialog(stepPropertiesDialog) == JFileChooser.APPROVE_OPTION)
                            fieldStepMacroFile.setText(FileUtils.toRelativeFile(fileChooser.getSelectedFile(), MainController.processTemplates.getFile()));
                    }
                };
                actionEditStepDescription = new AbstractAction("", MainImages.EDIT_ICON) {
                    {
                        putValue(SHORT_DESCRIPTION, "Edit Step Description...");
                    }

                    private TextEditDialog editDialog;

                    public void actionPerformed(ActionEvent e) {
                        if (editDialog == null)
                            editDialog = new TextEditDialog(stepPropertiesDialog,"Edit Step Description...");
                        String newText = editDialog.showEditDialog(fieldStepDescription.getText());
                        if (newText != null) {
                            fieldStepDescription.setText(newText);
                            fieldStepDescription.requestFocusInWindow();
                        }
                    }
                };
            }
        }


        /**
         * Dialog to edit/display all properties of a View instance.
         */
        private class ViewPropertiesDialog extends AbstractInputDialog {
            /**
             * Set by setView; onOK writes the name, both step indexes and the description into it.
             */
            private View currentView;  // current instance of View, which is edited
            /**
             * Unlike the other two dialogs, this listener is a field initializer; it runs after
             * super returns and before the constructor body attaches it.
             */
            private final GUIFieldChangeListener viewChangeListener = new GUIFieldChangeListener();

            // View Fields
            private JTextField fieldViewName;
            private JComboBox fieldViewLeftSide;
            private JComboBox fieldViewRightSide;
            private JTextField fieldViewDescription;

            // Actions
            private Action actionEditViewDescription;

            /**
             * The combo boxes built during super already use viewLeftSideModel and
             * viewRightSideModel, which the enclosing dialog's constructor created.
             */
            private ViewPropertiesDialog(Window owner) {
                super(owner, "View Properties", false, true, 500, 200, -1, -1, 0, 0);
                fieldViewName.getDocument().addDocumentListener(viewChangeListener);
                fieldViewDescription.getDocument().addDocumentListener(viewChangeListener);
                fieldViewLeftSide.addItemListener(viewChangeListener);
                fieldViewRightSide.addItemListener(viewChangeListener);
            }

            protected Component createMainComponent() {
                // View Data
                return createViewPanel();
            }

            private Component createViewPanel() {
                // View Panel
                // create components
                double[][] size = {
                    {TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED},
                    {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}
                };
                // Four rows: name, left side, right side, and description with an edit button in
                // the third column.
                final JPanel viewPanel = new JPanel(SwingUtils.createTableLayout(size, 2, 5));
                viewPanel.setBorder(GlobalObjects.EMPTY_BORDER_2);

                // view name
                JLabel labelViewName = new JLabel("View-Name: ");
                fieldViewName = new JTextField();
                labelViewName.setDisplayedMnemonic(KeyEvent.VK_N);
                labelViewName.setLabelFor(fieldViewName);
                viewPanel.add(labelViewName, new TableLayoutConstraints(0, 0));
                viewPanel.add(fieldViewName, new TableLayoutConstraints(1, 0, 2, 0));
                // left-side
                JLabel labelViewSource = new JLabel("Left Side: ");
                // The combo holds Integer step numbers, and the custom renderer turns each one
                // into a readable label.
                fieldViewLeftSide = new JComboBox(viewLeftSideModel);
                fieldViewLeftSide.setRenderer(createViewListCellRenderer());
                labelViewSource.setDisplayedMnemonic(KeyEvent.VK_L);
                labelViewSource.setLabelFor(fieldViewLeftSide);
                viewPanel.add(labelViewSource, new TableLayoutConstraints(0, 1));
                viewPanel.add(fieldViewLeftSide, new TableLayoutConstraints(1, 1, 2, 1));
                // right-side
                JLabel labelViewTarget = new JLabel("Right Side: ");
                fieldViewRightSide = new JComboBox(viewRightSideModel);
                fieldViewRightSide.setRenderer(createViewListCellRenderer());
                labelViewTarget.setDisplayedMnemonic(KeyEvent.VK_L);
                labelViewTarget.setLabelFor(fieldViewRightSide);
                viewPanel.add(labelViewTarget, new TableLayoutConstraints(0, 2));
                viewPanel.add(fieldViewRightSide, new TableLayoutConstraints(1, 2, 2, 2));
                // description, edit button
                JLabel labelViewDescription = new JLabel("Description: ");
                fieldViewDescription = new JTextField();
                labelViewDescription.setDisplayedMnemonic(KeyEvent.VK_D);
                labelViewDescription.setLabelFor(fieldViewDescription);
                viewPanel.add(labelViewDescription, new TableLayoutConstraints(0, 3));
                viewPanel.add(fieldViewDescription, new TableLayoutConstraints(1, 3));
                viewPanel.add(new SmallButton(actionEditViewDescription), new TableLayoutConstraints(2, 3));

                return viewPanel;
            }

            /**
             * Maps a step number to a label: 0 is the template's selected source language, and k ≥
             * 1 is the target of the step at list index k-1. With two steps, 2 is shown as "Step
             * #2: " plus the target of the step at index 1.
             */
            private ListCellRenderer createViewListCellRenderer() {
                return new SimpleListCellRenderer() {
                    protected String getLabel(int idx, Object elementAt) {
                        if (elementAt == null)
                            return "";
                        // Items are Integer values from buildStepNameList; any other type would
                        // fail this cast.
                        Integer stepNo = ((Integer)elementAt);
                        if (stepNo.intValue() == 0)
                            return "Step #0: " + (fieldSourceLanguage.getSelectedItem() == null ? "" : fieldSourceLanguage.getSelectedItem().toString());
                        // The step is looked up in the current step list model, so labels follow
                        // unsaved reordering in the enclosing dialog.
                        StepTemplate st = (StepTemplate)stepListModel.getElementAt(stepNo.intValue() - 1);
                        return "Step #" + stepNo + ": " + st.getTargetLanguage();
                    }
                };
            }

            /**
             * Builds list of all stepNo in range <code>(0...stepListModel.getSize())</code>.
             *
             * @return list of all stepNo
             */
            private List buildStepNameList() {
                // For a template with three steps this returns [0, 1, 2, 3]; 0 stands for the
                // document before any step, and n for the result of step n.
                List l = new LinkedList();
                l.add(new Integer(0));
                for (int i = 0; i < stepListModel.getSize(); i++) {
                    l.add(new Integer(i + 1));
                }
                return l;
            }

            public View getCurrentView() {
                return currentView;
            }

            /**
             * Rebuilds the side models from the current step count, makes sure both file entries
             * exist with step 0 as the default, and selects the stored indexes. It resets the
             * change listener last so that loading is not counted as an edit.
             */
            public void setView(View view) {
                currentView = view;
                // set view left/right models
                List list = buildStepNameList();
                // The previous selection is passed into init along with the new list of step
                // numbers.
                viewLeftSideModel.init(list, viewLeftSideModel.getSelectedItem());
                viewRightSideModel.init(list, viewRightSideModel.getSelectedItem());
                // make sure left/right file entries exist (default: step 0)
                if (view.getLeftFile() == null) {
                    view.setLeftFile(LeftFile.newInstance());
                    view.getLeftFile().setStepIndex("0");
                }
                // Views loaded without a side entry get one pointing at step 0, so the parseInt
                // calls below always have a value.
                if (view.getRightFile() == null) {
                    view.setRightFile(RightFile.newInstance());
                    view.getRightFile().setStepIndex("0");
                }
                fieldViewName.setText(view.getName());
                // Step indexes are stored as decimal strings and parsed into Integer items that
                // match the model entries; a non-numeric string makes parseInt throw a
                // NumberFormatException.
                fieldViewLeftSide.setSelectedItem(new Integer(Integer.parseInt(view.getLeftFile().getStepIndex())));
                fieldViewRightSide.setSelectedItem(new Integer(Integer.parseInt(view.getRightFile().getStepIndex())));
                fieldViewDescription.setText(view.getDescription());
                // Reset after all the setText and setSelectedItem calls, so only later user edits
                // count as changes.
                viewChangeListener.reset();
            }

            /**
             * Checks the name, then the left side, then the right side, and writes nothing until
             * all three pass.
             */
            protected boolean onOK() {
                // retrieve and update fields
                String viewName = fieldViewName.getText().trim();
                if (viewName.length() == 0) {
                    JOptionPane.showMessageDialog(viewPropertiesDialog, "View name has not been set!", "Invalid Fields", JOptionPane.ERROR_MESSAGE);
                    return false;
                }
                if (fieldViewLeftSide.getSelectedItem() == null) {
                    JOptionPane.showMessageDialog(viewPropertiesDialog, "Left side step has not been set!", "Invalid Fields", JOptionPane.ERROR_MESSAGE);
                    return false;
                }
                if (fieldViewRightSide.getSelectedItem() == null) {
                    JOptionPane.showMessageDialog(viewPropertiesDialog, "Right side step has not been set!", "Invalid Fields", JOptionPane.ERROR_MESSAGE);
                    return false;
                }
                currentView.setName(viewName);
                // The Integer's toString gives the decimal form, so step 2 is stored as "2" and
                // setView parses it back.
                currentView.getLeftFile().setStepIndex(fieldViewLeftSide.getSelectedItem().toString());
                currentView.getRightFile().setStepIndex(fieldViewRightSide.getSelectedItem().toString());
                currentView.setDescription(fieldViewDescription.getText());
                return true;
            }

            /**
             * Asks before closing only if a watched field changed; the View object is not modified
             * until onOK runs.
             */
            protected boolean onCancel() {
                if (viewChangeListener.fieldsHaveChanged()) {
                    if (JOptionPane.showConfirmDialog(
                        viewPropertiesDialog, "Changes of current View will be lost. Really cancel?",
                        "View changed ...", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION)
                        return false;
                }
                return true;
            }

            protected void createActions() {
                super.createActions();
                // create actions ...
                actionEditViewDescription = new AbstractAction("", MainImages.EDIT_ICON) {
                    {
                        putValue(SHORT_DESCRIPTION, "Edit View Description...");
                    }

                    private TextEditDialog editDialog;

                    // Opens one TextEditDialog, created on first use, with the current
                    // description; a non-null result replaces the field text.
                    public void actionPerformed(ActionEvent e) {
                        if (editDialog == null)
                            editDialog = new TextEditDialog(viewPropertiesDialog,"Edit View Description...");
                        String newText = editDialog.showEditDialog(fieldViewDescription.getText());
                        if (newText != null) {
                            fieldViewDescription.setText(newText);
                            fieldViewDescription.requestFocusInWindow();
                        }
                    }
                };
            }
        }
    }
}
