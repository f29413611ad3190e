/*
 * Edits a process bean's general properties and its ordered list of steps in one shared dialog,
 * and writes them back to the bean and to the bean's file only on OK. setDeltaProcess loads the
 * bean through setGUIFields, which fills the step list with copies of the steps. The list
 * selection listener writes the shown step's fields back into currentStep and then loads the newly
 * selected step, deriving its source file and languages from the step before it. Two change
 * listeners record edits to process fields and to step fields; step edits are folded into the
 * process flag on each selection change, and onOK and onCancel check both flags. The file actions
 * store paths relative to the process file.
 */
package at.ac.tuwien.asgaard.delta.gui.misc;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.delta.gui.misc.images.MiscImages;
import at.ac.tuwien.asgaard.delta.util.GlobalObjects;
import at.ac.tuwien.asgaard.delta.xmlBeans.processProject.Process;
import at.ac.tuwien.asgaard.delta.xmlBeans.processProject.Step;
import at.ac.tuwien.asgaard.delta.xmlBeans.processProject.Steps;
import at.ac.tuwien.asgaard.delta.xmlBeans.processTemplates.ProcessTemplate;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.XmlLanguage;
import at.ac.tuwien.asgaard.swing.AbstractInputDialog;
import at.ac.tuwien.asgaard.swing.SimpleListCellRenderer;
import at.ac.tuwien.asgaard.swing.SwingUtils;
import at.ac.tuwien.asgaard.swing.TextEditDialog;
import at.ac.tuwien.asgaard.swing.models.SimpleComboBoxModel;
import at.ac.tuwien.asgaard.swing.models.SimpleListModel;
import at.ac.tuwien.asgaard.swing.models.SingleListSelectionModel;
import at.ac.tuwien.asgaard.util.FileUtils;

import info.clearthought.layout.SingleFiledLayout;
import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** *** ProcessPropertiesDialog **********************************************************************************
 *
 *  <PRE>
 *  Description:
 *     This class represents a Dialog for DELT/A-Process-properties.
 *  </PRE>
 ******************************************************************************************************************/

public class ProcessPropertiesDialog extends AbstractInputDialog {

  /**
   * Created on first use by getSharedInstance; every caller gets the same dialog, so
   * setDeltaProcess has to point it at a process before it is shown.
   */
  private static ProcessPropertiesDialog sharedInstance = null;

  /**
   * The bean being edited. Its fields are written only in onOK, so until then it keeps the values
   * loaded last. The file actions resolve paths against its file, so it must be set before the
   * dialog is used.
   */
  private  Process    deltaProcess;
  /**
   * The step shown in the step fields. The selection listener writes the fields back into it
   * before switching, and the move actions reinsert it, so it has to be the selected list element.
   * It is set to null before a removal so that nothing is written into the removed step.
   */
  private  Step       currentStep;

  /**
   * Set by edits to the process-level fields, and also set from the step flag whenever the step
   * selection changes.
   */
  private  final      GUIFieldChangeListener  processChangeListener;
  /**
   * Set by edits to the shown step's fields and by changes to the step list; it is reset each time
   * a step is loaded.
   */
  private  final      GUIFieldChangeListener  stepChangeListener;

  private  JTextField   fieldProcessName;
  private  JTextField   fieldProcessDescription;
  private  JComboBox    fieldProcessTemplate;
  private  JLabel       fieldHighestLinkID;
  private  JLabel       fieldActiveStep;
  private  JTextField   fieldProcessSourceFile;
  private  JTextField   fieldProcessFile;
  /**
   * Holds the copies of the process's steps made by setGUIFields; on OK the bean's step list is
   * set from it.
   */
  private  SimpleListModel          stepListModel;
  private  SingleListSelectionModel stepListSelectionModel;
  private  JTextField   fieldStepName;
  /**
   * A label rather than a text field because a step's source is derived: the process source file
   * for the first step, otherwise the previous step's target file.
   */
  private  JLabel       fieldStepSourceFile;
  private  JLabel       fieldStepSourceLanguage;
  private  JLabel       fieldStepTargetLanguage;
  private  JTextField   fieldStepTargetFile;
  private  JTextField   fieldStepMacroFile;
  private  JTextField   fieldStepDescription;

  private  Action   actionShowTemplateDialog;
  private  Action   actionEditDescription;
  private  Action   actionChangeProcessSourceFile;
  private  Action   actionChangeStepTargetFile;
  private  Action   actionChangeStepMacroFile;
  private  Action   actionEditStepDescription;
  private  Action   actionStepAdd;
  private  Action   actionStepRemove;
  private  Action   actionStepMoveUp;
  private  Action   actionStepMoveDown;

  /**
   * Static and shared by the source-file and target-file actions, so each use sets its title and
   * resets its filters; the macro action keeps its own chooser.
   */
  private static DeltaFileChooser fileChooser;
  /**
   * Kept so that the selection listener can retitle the step panel with the selected step's
   * number.
   */
  private TitledBorder stepsPanelTitleBorder;
  private JPanel stepPanel;
  /**
   * Holds the template names as strings; the bean's template is selected and stored by that name.
   */
  private SimpleComboBoxModel processTemplateComboBoxModel;


  /* Singleton */
  public static ProcessPropertiesDialog getSharedInstance() {
    // Created on the first call with the main frame as owner and reused after that.
    if(sharedInstance == null) sharedInstance = new ProcessPropertiesDialog(MainController.mainFrame);
    return sharedInstance;
  }


  /** -- Constructors ---------------------------------------------------------------------------------------------
   **/
  private ProcessPropertiesDialog(Frame frame) {
    // The fields are used right after this call, so the superclass constructor must already have
    // built them through createMainComponent.
    super(frame, "Process Properties", false, true,
          580, 480,
          500, -1,
           0,  0);
    helpAction.putValue("HelpLinkKey", "ProcessPropertiesDialog");

    // this class holds global objects that might be changed and listens to the fields and detects a change
    processChangeListener   = new GUIFieldChangeListener();
    // The read-only source file field is watched as well, because the change-source-file action
    // sets its text.
    fieldProcessName.getDocument().addDocumentListener(processChangeListener);
    fieldProcessSourceFile.getDocument().addDocumentListener(processChangeListener);
    fieldProcessDescription.getDocument().addDocumentListener(processChangeListener);
    // The template combo box reports changes through item events, not through a document.
    fieldProcessTemplate.addItemListener(processChangeListener);

    stepChangeListener   = new GUIFieldChangeListener();
    fieldStepName.getDocument().addDocumentListener(stepChangeListener);
    // The target and macro fields are read-only, but their documents are watched so that a file
    // picked through their actions counts as an edit.
    fieldStepTargetFile.getDocument().addDocumentListener(stepChangeListener);
    fieldStepMacroFile.getDocument().addDocumentListener(stepChangeListener);
    fieldStepDescription.getDocument().addDocumentListener(stepChangeListener);
  } // ProcessPropertiesDialog


  @Override
  protected Component createMainComponent() {
    JPanel mainPanel = new JPanel(new BorderLayout(5,5));
    mainPanel.add(createGeneralPanel(), BorderLayout.NORTH);
    mainPanel.add(createStepsPanel(), BorderLayout.CENTER);
    return mainPanel;
  } // createMainComponent


  /** ----- Components -------------------------------------------------------------------------------------------
   **/
  private JComponent createGeneralPanel() {

    // create an empty Panel with Border & TableLayout
    final double[] COLS = {TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED};
    // There are six rows: name, process file, template, source file, highest link ID and
    // description. The middle column fills the width and the last column holds the small buttons.
    // The panels pass the action fields to SmallButton, so createActions has to have run before
    // these buttons are built for them to get their actions.
    final double[] ROWS = {TableLayout.PREFERRED, TableLayout.PREFERRED,  TableLayout.PREFERRED,
                           TableLayout.PREFERRED, TableLayout.PREFERRED,  TableLayout.PREFERRED};
    final double[][] SIZE = {COLS, ROWS};
    JPanel panel =  new JPanel(SwingUtils.createTableLayout(SIZE, 2, 5));
    panel.setBorder(new CompoundBorder(new TitledBorder(" General "), new EmptyBorder(0,2,2,2)));

    // Field Process-Name
    JLabel label = new JLabel("Process-Name: ");
    fieldProcessName = new JTextField();
    label.setDisplayedMnemonic(KeyEvent.VK_N);
    label.setLabelFor(fieldProcessName);
    panel.add(label, new TableLayoutConstraints(0, 0));
    // Rows without a button let their field span columns 1 to 2.
    panel.add(fieldProcessName, new TableLayoutConstraints(1, 0, 2, 0));

    // Field Process-File (read only)
    label = new JLabel("Process-File: ");
    fieldProcessFile = new JTextField();
    // Shows the absolute path of the bean's file; it is never written back.
    fieldProcessFile.setEditable(false); // read only
    label.setDisplayedMnemonic(KeyEvent.VK_P);
    label.setLabelFor(fieldProcessFile);
    panel.add(label, new TableLayoutConstraints(0, 1));
    panel.add(fieldProcessFile, new TableLayoutConstraints(1, 1, 2, 1));

    // Field Process-Template
    label = new JLabel("Based on Template: ");
    // Filled with the template names when the dialog is built; it is refilled only after the
    // template dialog reports changes.
    processTemplateComboBoxModel = new SimpleComboBoxModel(templatesToNames());
    fieldProcessTemplate = new JComboBox(processTemplateComboBoxModel);
    fieldProcessTemplate.setEditable(false); // read only
    label.setDisplayedMnemonic(KeyEvent.VK_T);
    label.setLabelFor(fieldProcessTemplate);
    panel.add(label, new TableLayoutConstraints(0, 2));
    panel.add(fieldProcessTemplate, new TableLayoutConstraints(1, 2));
    panel.add(new SmallButton(actionShowTemplateDialog),new TableLayoutConstraints(2, 2));


    // Field Process-SourceFile (read only)
    label = new JLabel("Process Source-File: ");
    fieldProcessSourceFile = new JTextField();
    fieldProcessSourceFile.setToolTipText("<html><b>source</b> file of the process (i.e. the source of the first step)");
    // Read-only: the source file changes only through the button next to it, which stores a path
    // relative to the process file.
    fieldProcessSourceFile.setEditable(false); // read only
    label.setDisplayedMnemonic(KeyEvent.VK_S);
    label.setLabelFor(fieldProcessSourceFile);
    panel.add(label, new TableLayoutConstraints(0,3));
    panel.add(fieldProcessSourceFile, new TableLayoutConstraints(1,3));
    panel.add(new SmallButton(actionChangeProcessSourceFile),new TableLayoutConstraints(2, 3));

    // Field Highest Link-ID
    label = new JLabel("Highest Link-ID: ");
    fieldHighestLinkID = new JLabel();
    // Given the text field font so that the value looks like the other fields.
    fieldHighestLinkID.setFont(fieldProcessName.getFont());
    label.setDisplayedMnemonic(KeyEvent.VK_L);
    label.setLabelFor(fieldHighestLinkID);
    panel.add(label, new TableLayoutConstraints(0, 4));
    panel.add(fieldHighestLinkID, new TableLayoutConstraints(1, 4, 2, 4));

    // Field Description
    label = new JLabel("Description: ");
    fieldProcessDescription = new JTextField();
    label.setDisplayedMnemonic(KeyEvent.VK_D);
    label.setLabelFor(fieldProcessDescription);
    panel.add(label, new TableLayoutConstraints(0, 5));
    panel.add(fieldProcessDescription, new TableLayoutConstraints(1, 5));
    panel.add(new SmallButton(actionEditDescription),new TableLayoutConstraints(2, 5));

    return panel;
  } // createGeneralPanel


  /**
   * Returns the toString of each template in list order, so a list of two templates gives an array
   * of their two names and an empty list gives an empty array.
   */
  private Object[] templatesToNames() {
    List processTemplateList = MainController.processTemplates.getProcessTemplateList();
    final Object[] names = new Object[processTemplateList.size()];
    int i = 0;
    for (Object processTemplateObject : processTemplateList) {
      names[i++] = processTemplateObject.toString();
    }
    return names;
  }


  private JPanel createStepsPanel() {

    final JPanel panel = new JPanel(new BorderLayout(5,5));
    panel.setBorder(new CompoundBorder(new TitledBorder(" Process-Steps "), new EmptyBorder(0,2,2,2)));

    // Header
    final double[] headerCols = {TableLayout.PREFERRED, TableLayout.FILL};
    final double[] headerRows = {TableLayout.PREFERRED};
    final double[][] headerSize = {headerCols, headerRows};
    final JPanel headerPanel = new JPanel(SwingUtils.createTableLayout(headerSize,2,5));

    JLabel label = new JLabel("Active-Step #: ");
    fieldActiveStep = new JLabel();
    fieldActiveStep.setFont(fieldProcessName.getFont());
    label.setDisplayedMnemonic(KeyEvent.VK_L);
    label.setLabelFor(fieldActiveStep);
    headerPanel.add(label, new TableLayoutConstraints(0, 0));
    headerPanel.add(fieldActiveStep, new TableLayoutConstraints(1, 0));

    // List of Steps and Buttons (-> div. Layouts and Panels)
    // --- left side: List of Steps and buttons for editing
    stepListModel          = new SimpleListModel();
    JList  stepList        = new JList(stepListModel);
    stepListSelectionModel = new SingleListSelectionModel();
    // The actions read the selected index from this model, not from the JList.
    stepList.setSelectionModel(stepListSelectionModel);
    stepList.addListSelectionListener(createStepListSelectionListener());
    // Numbers the steps from one, matching the step panel title: index 0 with a value whose
    // toString is "Parse" renders as "1: Parse".
    stepList.setCellRenderer(new SimpleListCellRenderer() {
      protected String getLabel(int index, Object value) {
        return (index+1) +": " + value.toString();
      }
    });

    // panel with the buttons above the step list
    final double buttonCols[] = {TableLayout.FILL, TableLayout.PREFERRED, TableLayout.PREFERRED,
                                 5,
                                 TableLayout.PREFERRED, TableLayout.PREFERRED};
    // Column 0 fills the width and pushes the buttons to the right. The fixed 5-wide column 3
    // separates add and remove from move up and move down, and the list in row 1 spans all six
    // columns.
    final double buttonRows[] = {TableLayout.PREFERRED, TableLayout.FILL};
    final double buttonSize[][] = {buttonCols, buttonRows};
    final JPanel buttonPanel = new JPanel(SwingUtils.createTableLayout(buttonSize,2,5));
    buttonPanel.setBorder(GlobalObjects.EMPTY_BORDER_2);

    buttonPanel.add(new SmallButton(actionStepAdd),          new TableLayoutConstraints(1, 0));
    buttonPanel.add(new SmallButton(actionStepRemove),       new TableLayoutConstraints(2, 0));
    buttonPanel.add(new SmallButton(actionStepMoveUp),       new TableLayoutConstraints(4, 0));
    buttonPanel.add(new SmallButton(actionStepMoveDown),     new TableLayoutConstraints(5, 0));
    buttonPanel.add(new JScrollPane(stepList),   new TableLayoutConstraints(0, 1, 5, 1));


    // right side: edit Step properties
    final double[] stepPanelCols = {100, TableLayout.FILL, TableLayout.PREFERRED};
    final double[] stepPanelRows = {TableLayout.PREFERRED, TableLayout.PREFERRED,  TableLayout.PREFERRED,
                                    TableLayout.PREFERRED, TableLayout.PREFERRED,  TableLayout.PREFERRED};
    final double[][] stepPanelSize = {stepPanelCols, stepPanelRows};
    stepPanel =  new JPanel(SwingUtils.createTableLayout(stepPanelSize, 2, 5));
    stepsPanelTitleBorder = new TitledBorder(" Process-Step ");
    stepPanel.setBorder(new CompoundBorder(stepsPanelTitleBorder, new EmptyBorder(0,2,2,2)));

    // Field Step-Name
    label = new JLabel("Step-Name: ");
    fieldStepName = new JTextField();
    label.setDisplayedMnemonic(KeyEvent.VK_N);
    label.setLabelFor(fieldStepName);
    stepPanel.add(label, new TableLayoutConstraints(0, 0));
    stepPanel.add(fieldStepName, new TableLayoutConstraints(1, 0, 2, 0));

    // Fields Source- and Target-Language
    JPanel smallPanel = new JPanel(new SingleFiledLayout(SingleFiledLayout.ROW));

    // The two language labels are filled by the selection listener from the current template, not
    // from the step bean.
    fieldStepSourceLanguage = new JLabel();
    fieldStepSourceLanguage.setFont(fieldStepName.getFont());
    fieldStepSourceLanguage.setToolTipText("XML-Language of Source file");

    fieldStepTargetLanguage = new JLabel();
    fieldStepTargetLanguage.setFont(fieldStepName.getFont());
    fieldStepTargetLanguage.setToolTipText("XML-Language of Target file");

    smallPanel.add(fieldStepSourceLanguage);
    smallPanel.add(new JLabel(new ImageIcon(ArrowImage.DEFAULT_ARROW_IMAGE_RIGHT)));
    smallPanel.add(fieldStepTargetLanguage);

    label = new JLabel("Transformation:");
    stepPanel.add(label,                 new TableLayoutConstraints(0,1));
    stepPanel.add(smallPanel,    new TableLayoutConstraints(1,1,2,1));

    // Field Step Source-File (read only)
    label = new JLabel("Source-File: ");
    fieldStepSourceFile = new JLabel();
    fieldStepSourceFile.setFont(fieldStepName.getFont());
    fieldStepSourceFile.setToolTipText("<html><b>source</b> file of this step,<br>will be shown in the <b>left</b> side pane");
    stepPanel.add(label, new TableLayoutConstraints(0,2));
    stepPanel.add(fieldStepSourceFile, new TableLayoutConstraints(1,2,2,2));

    // Field Target-File
    label = new JLabel("Target-File: ");
    fieldStepTargetFile = new JTextField();
    fieldStepTargetFile.setToolTipText("<html><b>target</b> file of this step,<br>will be shown in the <b>right</b> side pane");
    // Read-only: the target file changes only through the button next to it.
    fieldStepTargetFile.setEditable(false); // read only
    label.setDisplayedMnemonic(KeyEvent.VK_T);
    label.setLabelFor(fieldStepTargetFile);
    stepPanel.add(label, new TableLayoutConstraints(0, 3));
    stepPanel.add(fieldStepTargetFile, new TableLayoutConstraints(1, 3));
    stepPanel.add(new SmallButton(actionChangeStepTargetFile),new TableLayoutConstraints(2, 3));

    // Field Macro-File
    label = new JLabel("Macro-File: ");
    fieldStepMacroFile = new JTextField();
    // Read-only: the macro file changes only through the button next to it.
    fieldStepMacroFile.setEditable(false); // read only
    label.setDisplayedMnemonic(KeyEvent.VK_M);
    label.setLabelFor(fieldStepMacroFile);
    stepPanel.add(label, new TableLayoutConstraints(0, 4));
    stepPanel.add(fieldStepMacroFile, new TableLayoutConstraints(1, 4));
    stepPanel.add(new SmallButton(actionChangeStepMacroFile),new TableLayoutConstraints(2, 4));

    // Field Description
    label = new JLabel("Description: ");
    fieldStepDescription = new JTextField();
    label.setDisplayedMnemonic(KeyEvent.VK_D);
    label.setLabelFor(fieldStepDescription);
    stepPanel.add(label, new TableLayoutConstraints(0, 5));
    stepPanel.add(fieldStepDescription, new TableLayoutConstraints(1, 5));
    stepPanel.add(new SmallButton(actionEditStepDescription),new TableLayoutConstraints(2, 5));

    // Create a SplitPane (left leftComponent, right JPanel)
    JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
                                          true,
                                          buttonPanel,
                                          stepPanel);
    splitPane.setOneTouchExpandable(true);

    // add subpanels
    panel.add(headerPanel, BorderLayout.NORTH);
    panel.add(splitPane, BorderLayout.CENTER);

    splitPane.setBorder(null);
    return panel;
  } // createStepsPanel


  /** --------------------------------------------------------------------------------------------------------------
   **/
  protected void createActions() {
    // The inherited actions are created first; the constructor uses helpAction from them.
    super.createActions();

    actionShowTemplateDialog = new AbstractAction("", MainImages.VIEW_ICON) {
      {
        this.putValue(Action.SHORT_DESCRIPTION, "View Process Template ...");
    }

      public void actionPerformed(ActionEvent event) {

        // The selection is taken before the template dialog opens so that it can be restored once
        // the combo box model is refilled with names that may have changed.
        final Object selectedItem = processTemplateComboBoxModel.getSelectedItem();
        // open dialog for selected template
        if(ProcessTemplatesDialog.getSharedInstance().showDialog(
            fieldProcessTemplate.getSelectedItem().toString())) {
          // Only a true result from the template dialog reloads the names and rebuilds the
          // templates menu.
          processTemplateComboBoxModel.init(templatesToNames(), selectedItem);
          MainController.buildProcessTemplatesMenu(); // Update templates menu
        }
      } // actionPerformed
    };

    actionEditDescription = new AbstractAction("", MainImages.EDIT_ICON){
      // Created on first use and reused for later edits.
      private TextEditDialog editDialog;
      {
        this.putValue(Action.SHORT_DESCRIPTION, "Edit Process Description...");
      }
      public void actionPerformed(ActionEvent event) {
        if(editDialog == null)
          editDialog = new TextEditDialog(ProcessPropertiesDialog.this, "Edit Process Description...");
        // A null result leaves the description as it was. Setting the text marks the process as
        // changed through the field's document listener.
        String newDescription = editDialog.showEditDialog(fieldProcessDescription.getText());
        if(newDescription != null) {
          fieldProcessDescription.setText(newDescription);
          fieldProcessDescription.requestFocusInWindow();
        }
      } // actionPerformed
    };

    actionChangeProcessSourceFile = new AbstractAction("", MiscImages.DOTS_ICON){
      {
        this.putValue(Action.SHORT_DESCRIPTION, "Change Process Source File ...");
      }
      public void actionPerformed(ActionEvent event) {
        // The source language comes from the global current template, not from the template
        // selected in the combo box.
        ProcessTemplate currentTemplate = MainController.currentProcessTemplate;
        if(currentTemplate == null) {
          JOptionPane.showMessageDialog(ProcessPropertiesDialog.this, "Process template is not defined!");
          return;
        }
        String   sourceLanguage    = currentTemplate.getSourceLanguage();
        XmlLanguage xmlLanguage    = MainController.getXmlLanguageByName(sourceLanguage);

        // The current file's defined relative to the process directory
        if(fileChooser == null) {
          fileChooser = new DeltaFileChooser("Change '" + sourceLanguage + "' file (source) ...");
        } else {
          fileChooser.setDialogTitle("Change '" + sourceLanguage + "' file (source) ...");
          // Clears filters left behind by the previous use of the shared chooser. A language that
          // is neither HTML nor a known XmlLanguage leaves only the accept-all filter.
          fileChooser.resetChoosableFileFilters();
        }
        // HTML is matched in any letter case.
        if(sourceLanguage.equalsIgnoreCase("HTML")) {
          fileChooser.setFileFilter(DeltaFileChooser.HTML_FILE_FILTER);
        } else if(xmlLanguage != null) {
          fileChooser.setFileFilter(xmlLanguage.getFileFilter());
        }
        // The field text is resolved against the process file to preset the chooser's selection.
        File preset = FileUtils.toExistingAbsoluteFile(fieldProcessSourceFile.getText(), deltaProcess.getFile());
        fileChooser.setSelectedFile(preset);

        if(fileChooser.showOpenDialog(ProcessPropertiesDialog.this) == JFileChooser.APPROVE_OPTION) {
          // Stored relative to the process file, so the path written into the bean on OK is
          // relative.
          fieldProcessSourceFile.setText(
              FileUtils.toRelativeFile(fileChooser.getSelectedFile(), deltaProcess.getFile()));
        }
      } // actionPerformed
    };

    actionChangeStepTargetFile = new AbstractAction("", MiscImages.DOTS_ICON){
      {
        this.putValue(Action.SHORT_DESCRIPTION, "Change Step Target File ...");
      }
      public void actionPerformed(ActionEvent event) {
        // Read from the label the selection listener filled last, so it is the target language of
        // the shown step.
        String targetLanguageName = fieldStepTargetLanguage.getText();
        XmlLanguage xmlLanguage   = MainController.getXmlLanguageByName(targetLanguageName);

        if(fileChooser == null) {
          fileChooser = new DeltaFileChooser("Change '" + targetLanguageName + "' file (target) ...");
        } else {
          fileChooser.setDialogTitle("Change '" + targetLanguageName + "' file (target) ...");
          fileChooser.resetChoosableFileFilters();
        }
        // As in the source action, HTML is matched in any case and other languages use their own
        // filter when known.
        if(targetLanguageName.equalsIgnoreCase("HTML"))
          fileChooser.setFileFilter(DeltaFileChooser.HTML_FILE_FILTER);
        else if(xmlLanguage != null)
          fileChooser.setFileFilter(xmlLanguage.getFileFilter());

        File preset = FileUtils.toExistingAbsoluteFile(fieldStepTargetFile.getText(), deltaProcess.getFile());
        fileChooser.setSelectedFile(preset);
        if(fileChooser.showOpenDialog(ProcessPropertiesDialog.this) == JFileChooser.APPROVE_OPTION) {
          fieldStepTargetFile.setText(
              FileUtils.toRelativeFile(fileChooser.getSelectedFile(), deltaProcess.getFile()));
        }
      } // actionPerformed
    };

    actionChangeStepMacroFile = new AbstractAction("", MiscImages.DOTS_ICON){

      // This field hides the shared static chooser, so macro choices keep their own chooser,
      // created once together with the action.
      private DeltaFileChooser fileChooser;
      {
        this.putValue(Action.SHORT_DESCRIPTION, "Change Step Macro File ...");
        fileChooser = new DeltaFileChooser("Choose Macro file");
      }
      public void actionPerformed(ActionEvent event) {
        String targetLanguage = fieldStepTargetLanguage.getText();
        // For a target language of exactly "HTML" the action does nothing. Other languages get a
        // macro filter built from the language name.
        if(!targetLanguage.equals("HTML")) {
          fileChooser.setDialogTitle("Choose '" + targetLanguage + "' Macro file");
          fileChooser.setFileFilter(new DeltaFileChooser.MacroFileFilter(targetLanguage));
          File preset = FileUtils.toExistingAbsoluteFile(fieldStepMacroFile.getText(), deltaProcess.getFile());
          fileChooser.setSelectedFile(preset);
          if(fileChooser.showOpenDialog(ProcessPropertiesDialog.this) == JFileChooser.APPROVE_OPTION) {
            fieldStepMacroFile.setText(
                FileUtils.toRelativeFile(fileChooser.getSelectedFile(), deltaProcess.getFile()));
          }
        }
      } // actionPerformed
    };


    actionStepAdd = new AbstractAction("", MainImages.ADD_ICON) { // Aktion Hinzufügen
      {
        this.putValue(Action.SHORT_DESCRIPTION, "Add new Process step with current values");
      }
      public void actionPerformed(ActionEvent e) {
        // copy properties of current element to it's bean
        currentStep = Step.newInstance();
        setStepBeanFields();
        stepListModel.add(currentStep);
        // Selecting the new last element runs the selection listener, which loads the step and
        // resets the step flag. The flag is therefore set again afterwards so that the addition
        // counts as a change.
        stepListSelectionModel.setSelectionIndex(stepListModel.getSize()-1);
        stepChangeListener.setFieldsChanged();
      }
    };

    actionStepRemove = new AbstractAction("", MainImages.REMOVE_ICON) { // Aktion entfernen
      {
        this.putValue(Action.SHORT_DESCRIPTION, "Remove selected Process Step");
      }
      public void actionPerformed(ActionEvent e) {
        // The index is -1 when nothing is selected, and the action then does nothing.
        int index = stepListSelectionModel.getCurrentIndex();
        if(index >= 0) {
          // Spezialbehandlung für Steps
          if((stepChangeListener.fieldsHaveChanged()) &&
              JOptionPane.showConfirmDialog(ProcessPropertiesDialog.this,
                                            "Changes of current Step will be lost. Really remove?",
                                            "Remove Step ...",
                                            JOptionPane.YES_NO_OPTION,
                                            JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION) return;
          // Cleared before removing so that the selection listener, run by the new selection, does
          // not write the fields into the removed step.
          currentStep = null;
          stepListModel.remove(index);
          // An emptied list clears the selection; the listener then sees -1 and leaves the step
          // fields as they are.
          if (stepListModel.getSize() == 0) {
            stepListSelectionModel.clearSelection();
          } else {
            // adjust index
            if (index < stepListModel.getSize()) {
              stepListSelectionModel.setSelectionIndex(index) ;
            } else {
              stepListSelectionModel.setSelectionIndex(index-1);
            }
          }
          // Set after the selection change, because the selection listener resets the step flag.
          stepChangeListener.setFieldsChanged();
        } // if(index >= 0)
      } // actionPerformed
    };

    actionStepMoveUp = new AbstractAction("", MainImages.SEARCH_UP_ICON) { // Aktion aufwärts
      {
        this.putValue(Action.SHORT_DESCRIPTION, "Move selected Process Step up");
      }
      public void actionPerformed(ActionEvent e) {
        int index = stepListSelectionModel.getCurrentIndex();
        // The first step cannot move up. Moving index 2 puts the step at index 1, and the
        // selection follows it, so the listener reloads it and recomputes its source file from its
        // new predecessor.
        if(index > 0) {
          stepListModel.remove(index);
          // Relies on currentStep being the selected element, which the selection listener keeps
          // true.
          stepListModel.add(index-1, currentStep);
          stepListSelectionModel.setSelectionIndex(index-1);
          stepChangeListener.setFieldsChanged();
        }
      } // actionPerformed
    };

    actionStepMoveDown = new AbstractAction("", MainImages.SEARCH_DOWN_ICON) { // Aktion abwärts
      {
        this.putValue(Action.SHORT_DESCRIPTION, "Move selected Process Step down");
      }
      public void actionPerformed(ActionEvent e) {
        int index = stepListSelectionModel.getCurrentIndex();
        // The last step cannot move down; with three steps, index 1 moves to index 2.
        if(index < stepListModel.getSize()-1) {
          stepListModel.remove(index);
          stepListModel.add(index+1, currentStep);
          stepListSelectionModel.setSelectionIndex(index+1);
          stepChangeListener.setFieldsChanged();
        }
      } // actionPerformed
    };

    actionEditStepDescription = new AbstractAction("", MainImages.EDIT_ICON) { // Aktion Beschreibung bearbeiten
      // Its own dialog, separate from the one for the process description, created on first use.
      private TextEditDialog editDialog;

      {
        this.putValue(Action.SHORT_DESCRIPTION, "Edit Step Description...");
      }
      public void actionPerformed(ActionEvent e) {
        if(editDialog == null)
          editDialog = new TextEditDialog(ProcessPropertiesDialog.this,"Edit Step Description...");
        // A null result leaves the step description as it was.
        String newDescription =editDialog.showEditDialog(fieldStepDescription.getText());
        if(newDescription != null) {
          fieldStepDescription.setText(newDescription);
          fieldStepDescription.requestFocusInWindow();
        }
      } // actionPerformed
    };
  } //  createActions


  private ListSelectionListener createStepListSelectionListener() {
    return  new ListSelectionListener() {

      public void valueChanged(ListSelectionEvent e) {

        // Before switching, the fields are written back into the step shown so far, so edits
        // survive moving between steps.
        if(currentStep != null) setStepBeanFields();
        // They stay a change of the process, as the step's flag is reset below.
        if(stepChangeListener.fieldsHaveChanged()) processChangeListener.setFieldsChanged();

        int index = stepListSelectionModel.getCurrentIndex();
        // after removing the last step the list selection event is fired with index = -1
        if(index >= 0) {
          // Numbered from one: index 0 gives " Process-Step #1 ".
          stepsPanelTitleBorder.setTitle(" Process-Step #"+(index+1)+" ");
          // The border title is changed in place, so the panel is repainted to show the new title.
          stepPanel.repaint();

          // The step is read from the list model by the list index, so removals and moves shown in
          // the list are followed.
          currentStep = (Step) stepListModel.getElementAt(index);
          fieldStepName.setText(currentStep.getName());
          // Source chain: index 0 takes the bean's process source file, not the possibly edited
          // field text, and index 2 takes the target file of the step at index 1.
          if(index == 0) {
            fieldStepSourceFile.setText(deltaProcess.getSourceFile());
          } else {
            fieldStepSourceFile.setText(((Step) stepListModel.getElementAt(index-1)).getTargetFile());
          }
          fieldStepTargetFile.setText(currentStep.getTargetFile());
          fieldStepMacroFile.setText(currentStep.getMacroFile());
          fieldStepDescription.setText(currentStep.getDescription());

          // Languages
          ProcessTemplate currentTemplate = MainController.currentProcessTemplate;
          // Languages follow the same chain, using the template's step templates at the same
          // indices as the process steps. Without a current template, or for an added step beyond
          // its step templates, the labels keep their previous text.
          if(currentTemplate != null && index < currentTemplate.getStepTemplateList().size()) {
            String sourceLanguage, targetLanguage;
            if(index == 0) sourceLanguage = currentTemplate.getSourceLanguage();
            else sourceLanguage = currentTemplate.getStepTemplate(index-1).getTargetLanguage();
            // With index 1, the source language is the target language of step template 0, and the
            // target language is that of step template 1.
            targetLanguage = currentTemplate.getStepTemplate(index).getTargetLanguage();
            fieldStepSourceLanguage.setText(sourceLanguage);
            fieldStepTargetLanguage.setText(targetLanguage);
          }

          // Loading the fields above fires their document listeners, so the step flag is cleared
          // only after loading; edits made before this were already carried into the process flag.
          stepChangeListener.reset();

          // en/disable actions
          actionStepMoveUp.setEnabled(index > 0);
          actionStepMoveDown.setEnabled(index < stepListModel.getSize()-1);
        }
      } // valueChanged
    };
  } // createStepListSelectionListener


  /**
   * Copies the editable step fields into currentStep, so callers must make sure it is not null.
   * The source file is not stored because it is derived from the previous step.
   */
  private void setStepBeanFields() {
    currentStep.setName(fieldStepName.getText());
    // Hinweis: SourceFile unter normalen Umständen nicht änderbar!
    currentStep.setTargetFile(fieldStepTargetFile.getText());
    currentStep.setMacroFile(fieldStepMacroFile.getText());
    currentStep.setDescription(fieldStepDescription.getText());
  } //  setStepBeanFields


  /** ----- Callback Methods -------------------------------------------------------------------------------------
   **/

  /**
   * Called when clicked on OK-Button, return false to prevent the dialog disappears.
   */
  protected boolean onOK() {
    // Nothing is written or saved unless a field of either kind was edited.
    if (processChangeListener.fieldsHaveChanged() ||
        stepChangeListener.fieldsHaveChanged())
    {
      // copy dialog properties into process bean
      deltaProcess.setName(fieldProcessName.getText());
      deltaProcess.setSourceFile(fieldProcessSourceFile.getText());
      // The template is stored by the name shown in the combo box.
      deltaProcess.setTemplate(fieldProcessTemplate.getSelectedItem().toString());
      deltaProcess.setDescription(fieldProcessDescription.getText());
      // Takes in edits to the shown step, which no selection change has written back yet.
      if(currentStep != null) setStepBeanFields();
      // The bean's step list is set from the model's list, which holds the copies edited here.
      deltaProcess.getSteps().setStepList(stepListModel.getList());
      // The dialog goes on with copies of the steps it has handed over.
      setGUIFields();

      // Write process file
      try {
        // Written to the process's own file.
        deltaProcess.marshal(deltaProcess.getFile());
      } catch (IOException e) {
        System.err.println("Couldn't save DELT/A-Process file:\n  " + e.getMessage());
        JOptionPane.showMessageDialog(ProcessPropertiesDialog.this,
                                      "Couldn't save DELT/A-Process file!\n\n" + e.getMessage(),
                                      "I/O Error",
                                      JOptionPane.ERROR_MESSAGE);
      }
    }
    // true --> close dialog
    return true;
  } // onOK


  /**
   * Called when clicked on Cancel-Button, return false to prevent the dialog disappears.
   */
  protected boolean onCancel() {
    // With no edits, cancel simply closes the dialog.
    if (processChangeListener.fieldsHaveChanged() ||
        stepChangeListener.fieldsHaveChanged()) {
      // Answering No keeps the dialog open. On Yes the fields are reloaded from the bean; edits
      // reach the bean only in onOK, so the reload discards them, and the step list becomes fresh
      // copies again.
      if (JOptionPane.showConfirmDialog(this,
                                        "Changes of current Process will be lost. Really cancel?",
                                        "Template changed ...",
                                        JOptionPane.YES_NO_OPTION,
                                        JOptionPane.WARNING_MESSAGE) != JOptionPane.YES_OPTION) {   return false;   }
      // reset to old values
      setGUIFields();
    }
    return true;
  } // onCancel


  /** ----- Methoden fuer den Dialog -----------------------------------------------------------------------------
   **/
  public Process getDeltaProcess() {
    // Returns the bean last passed to setDeltaProcess.
    return deltaProcess;
  } // getDeltaProcess


  // Sets the Dialog-Fields from the process bean
  public void setDeltaProcess(Process deltaProcess) {

    // An identity check: a different process reloads every field, while the same one keeps the
    // current field contents and refreshes only the link ID and the active step.
    if(this.deltaProcess != deltaProcess) {
      this.deltaProcess = deltaProcess;
      setGUIFields();
    } else {
      // same Process: only refresh the values that may have changed
      fieldHighestLinkID.setText(deltaProcess.getHighestLinkID());
      fieldActiveStep.setText(deltaProcess.getSteps().getActiveStep());
    }
    fieldProcessName.requestFocusInWindow();
    // The flags are reset last, after all field text has been set, so loading does not count as an
    // edit.
    processChangeListener.reset();
    stepChangeListener.reset();
  } // setDeltaProcess


  private void setGUIFields() {
    fieldProcessName.setText(deltaProcess.getName());
    fieldProcessTemplate.setSelectedItem(deltaProcess.getTemplate());
    // Shown as an absolute path; the file chooser actions resolve relative paths against this
    // file.
    fieldProcessFile.setText(deltaProcess.getFile().getAbsolutePath());
    fieldProcessDescription.setText(deltaProcess.getDescription());
    fieldHighestLinkID.setText(deltaProcess.getHighestLinkID());
    fieldProcessSourceFile.setText(deltaProcess.getSourceFile());

    Steps stepBean = deltaProcess.getSteps();
    fieldActiveStep.setText(stepBean.getActiveStep());
    // The list holds copies of the steps, so edited and added steps reach the process only on OK.
    final List steps = new ArrayList();
    // Each step is copied into a new instance so that edits and reordering in the dialog leave the
    // bean's own steps untouched until OK.
    for (Object o : stepBean.getStepList()) {
      final Step step = (Step) o, copy = Step.newInstance();
      // Only a non-null name, target file or macro file is copied, so a missing value keeps the
      // new instance's default; the description is copied as it is.
      if (step.getName() != null) copy.setName(step.getName());
      if (step.getTargetFile() != null) copy.setTargetFile(step.getTargetFile());
      if (step.getMacroFile() != null) copy.setMacroFile(step.getMacroFile());
      copy.setDescription(step.getDescription());
      steps.add(copy);
    }
    stepListModel.init(steps);
    // Selecting the first step makes the selection listener load it into the step fields, the
    // languages and the panel title.
    stepListSelectionModel.setSelectionIndex(0);
  } // setGUIFields
} // ProcessPropertiesDialog
