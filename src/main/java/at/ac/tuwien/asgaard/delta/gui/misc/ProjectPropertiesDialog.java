/*
 * Edits a Project's name, description, project file and its left, right and macros file references
 * in one dialog, reached through a shared instance. setDELTAProject copies a project into the text
 * fields. The chooser actions and document listeners then change the fields and raise
 * fieldsHaveBeenChanged. onOK validates the fields, writes them back into the Project and saves it
 * to projectFile. The chooser actions store file references relative to projectFile, so choosing a
 * new project file rebases them. One static file chooser is shared by every action and by the
 * static saveProjectAs, so each use resets its title and filters before showing it.
 */
package at.ac.tuwien.asgaard.delta.gui.misc;

import at.ac.tuwien.asgaard.delta.gui.DeltaSideController;
import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.delta.gui.misc.images.MiscImages;
import at.ac.tuwien.asgaard.delta.xmlBeans.Project;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.XmlLanguage;
import at.ac.tuwien.asgaard.swing.AbstractInputDialog;
import at.ac.tuwien.asgaard.swing.DocumentChangeAdapter;
import at.ac.tuwien.asgaard.swing.SwingUtils;
import at.ac.tuwien.asgaard.swing.TextEditDialog;
import at.ac.tuwien.asgaard.util.FileUtils;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;

/**
 * This dialog is used for editing the properties of a DELT/A project.
 */

final public class ProjectPropertiesDialog extends AbstractInputDialog {

  // ******************************************
  //      project data
  // ******************************************
  
  /**
   * The projekt for this dialog, to which all changes are 
   * executed on and saved.
   */
  private Project project;

  // ******************************************
  //              Actions
  // ******************************************

  /**
   * Action for changing the project file.
   */
  private Action changeProjectFile;

  /**
   * Action for editing the description of the project.
   *
   * @see TextEditDialog
   */
  private Action editDescription;

  /**
   * Action to change the Left-File.
   */
  private Action changeLeftAction;

  /**
   * Action to change the Right-File.
   */
  private Action changeRightAction;

  /**
   * Action to change the Macros-File.
   */
  private Action changeMacrosFileAction;

  /**
   * Filechooser used for file-selection.
   */
  private static DeltaFileChooser fileChooser;

  // ******************************************
  //            private fields
  // ******************************************

  /**
   * File in which the project is stored.
   */
  private File projectFile;

  /**
   * Flag for managing changes.
   */
  private boolean fieldsHaveBeenChanged;

  /**
   * The String which is set as the tooltip, if the file does 
   * not exist.
   */
  public static final String MISSING_FILE_MSG = "File does not exist!";

  /**
   * The border choosen by a textfield.  
   */
  private static Border TEXTFIELD_BORDER;

  /**
   * This is the shared dialog instance, which is the only one
   * used in DELT/A.
   */
  private static ProjectPropertiesDialog sharedInstance;

  // ******************************************
  //              GUI fields
  // ******************************************
  
  /**
   * Text field to enter the name. This textfield is the controlling
   * one, that means, if the name is changed, the project file name
   * will be updated according to this name.
   */
  private JTextField jTextFieldName;

  /**
   * Text field for editing the description.
   */
  private JTextField jTextFieldDescription;
  
  /**
   * Text field for displaying the file name of the LHS.
   */
  private JTextField jTextFieldLeft;

  /**
   * Text field for displaying the file name of the RHS.
   */
  private JTextField jTextFieldRight;

  /**
   * Text field for displaying the project file.
   */
  private JTextField jTextFieldProjectFile;

  /**
   * Textfield for displaying the macros file.
   */
  private JTextField jTextFieldMacros;

  // ******************************************
  //            Construction
  // ******************************************

  /**
   * This method returns the shared instance of this class.
   */
  public static ProjectPropertiesDialog getSharedInstance() {
    // The dialog is created on the first call and reused after that, so its owner stays whatever
    // MainController.mainFrame was at that first call.
    if (sharedInstance == null) {
      sharedInstance = new ProjectPropertiesDialog(MainController.mainFrame);
    }
    return sharedInstance;
  }

  /**
   * This method creates a new dialog with the given owner. 
   */
  private ProjectPropertiesDialog(Frame frame) {
    super(frame, "Project Properties", false, true, 500, 280, 350, -1, 0, -1);
    // This uses the helpAction inherited from AbstractInputDialog, so the superclass constructor
    // must already have created it.
    helpAction.putValue("HelpLinkKey", "ProjectPropertiesDialog");
  }

  // ******************************************
  //                Getter/Setter
  // ******************************************
  
  /**
   * Returns the DELT/A project this dialog is managing.
   */
  public Project getDELTAProject() {
    return project;
  }

  /**
   * Sets the project this dialog is managing.
   */
  public void setDELTAProject(Project project) {
    // The text fields are used directly, so createMainComponent must have built them before this
    // runs. The project must return a non-null project file, because getAbsolutePath is called on
    // it.
    this.project = project;
    projectFile = project.getProjectFile();
    // Setting the name text can trigger the name field's document listener, which may replace
    // projectFile with a file derived from the name. That is why the project file field is filled
    // only after this line.
    jTextFieldName.setText(project.getName());
    jTextFieldProjectFile.setText(projectFile.getAbsolutePath());
    jTextFieldDescription.setText(project.getDescription());

    jTextFieldLeft.setText(project.getLeftSideFileName());
    // Each file field takes one of three states. It gets a black line when no name is stored. It
    // gets a red line and the missing-file tooltip when a name is stored but the matching file
    // getter returns null. Otherwise it gets the default border captured in createMainComponent.
    if (project.getLeftSideFileName() == null) {
      jTextFieldLeft.setBorder(
        new LineBorder(Color.BLACK));
    }
    else if (project.getLeftSideFile() == null) {
      jTextFieldLeft.setBorder(new LineBorder(Color.RED));
      jTextFieldLeft.setToolTipText(MISSING_FILE_MSG);
    }
    else {
      jTextFieldLeft.setBorder(TEXTFIELD_BORDER);
    }
    
    // The right field follows the same three-state border rule as the left field.
    jTextFieldRight.setText(project.getRightSideFileName());
    if (project.getRightSideFileName() == null) {
      jTextFieldRight.setBorder(
        new LineBorder(Color.BLACK));
    }
    else if (project.getRightSideFile() == null) {
      jTextFieldRight.setBorder(new LineBorder(Color.RED));
      jTextFieldRight.setToolTipText(MISSING_FILE_MSG);
    }
    else {
      jTextFieldRight.setBorder(TEXTFIELD_BORDER);
    }

    
    // The macros field follows the same three-state border rule as the left field.
    jTextFieldMacros.setText(project.getMacrosFileName());
    if (project.getMacrosFileName() == null) {
      jTextFieldMacros.setBorder(
        new LineBorder(Color.BLACK));
    }
    else if (project.getMacrosFile() == null) {
      jTextFieldMacros.setBorder(new LineBorder(Color.RED));
      jTextFieldMacros.setToolTipText(MISSING_FILE_MSG);
    }
    else {
      jTextFieldMacros.setBorder(TEXTFIELD_BORDER);
    }

    jTextFieldName.requestFocusInWindow();
    // The flag is cleared last because the setText calls above may fire the document listeners,
    // which set it to true.
    fieldsHaveBeenChanged = false;
  }

  // ******************************************
  //                Behavior
  // ******************************************
  
  /**
   * This method is called when the OK-Button is pressed. It validates
   * the fields and saves the project.
   *
   * @return If the dialog may be closed, true is returned.
   * @see AbstractInputDialog#onOK
   */
  protected boolean onOK() {
    // The description is taken as typed, while the name and the file names are trimmed, so a name
    // of only spaces counts as empty.
    String name        = jTextFieldName.getText().trim();
    String description = jTextFieldDescription.getText();
    String leftName    = jTextFieldLeft.getText().trim();
    String rightName    = jTextFieldRight.getText().trim();
    String macrosName    = jTextFieldMacros.getText().trim();

    File leftFile = null;
    File macrosFile = null;
    File rightFile = null;

    // Returning false keeps the dialog open with focus on the field that needs fixing.
    if (name.equals("")) {
      JOptionPane.showMessageDialog(
        this, "Enter a project name!", 
        "Input Error", JOptionPane.ERROR_MESSAGE);
      jTextFieldName.requestFocusInWindow();
      return false;
    }

    // An empty left name is allowed and leaves leftFile null, so setLeftSideFile(null) below
    // clears the left reference.
    if (leftName.equals("")) {
      // Nothing to do here ...
    }
    else {
      // The name is resolved against projectFile, so relative names stored by the chooser actions
      // work. A null result is treated as a file that does not exist.
      leftFile = FileUtils.toExistingAbsoluteFile(
                                            leftName, 
                                            projectFile);
      if (leftFile == null) {
        JOptionPane.showMessageDialog(
          this, "Enter an existing file for the left side!", 
          "Input Error", JOptionPane.ERROR_MESSAGE);
        jTextFieldLeft.requestFocusInWindow();
        return false;
      }
    }

    if (rightName.equals("")) {
      // Nothing to do here ...
    }
    else {
      // The right name is resolved and checked exactly like the left one.
      rightFile = FileUtils.toExistingAbsoluteFile(
                                            rightName, 
                                            projectFile);
      if (rightFile == null) {
        JOptionPane.showMessageDialog(
          this, "Enter an existing file for the right side!", 
          "Input Error", JOptionPane.ERROR_MESSAGE);
        jTextFieldRight.requestFocusInWindow();
        return false;
      }
    }
    
    if (macrosName.equals("")) {
      // Nothing to do here ...
    }
    else {
      // The macros name is resolved and checked exactly like the left one.
      macrosFile = FileUtils.toExistingAbsoluteFile(
                                            macrosName, 
                                            projectFile);
      if (macrosFile == null) {
        JOptionPane.showMessageDialog(
          this, "Enter an existing macros file!", 
          "Input Error", JOptionPane.ERROR_MESSAGE);
        jTextFieldMacros.requestFocusInWindow();
        return false;
      }
    }

    // The setters run only after every check has passed, so rejected input never changes the
    // Project.
    project.setName(name);
    project.setLeftSideFile(leftFile);
    project.setRightSideFile(rightFile);
    project.setMacrosFile(macrosFile);
    project.setDescription(description);
    try {
      // The project is saved to projectFile, which may already differ from the Project's own file
      // after a name edit or a project-file change.
      project.saveAs(projectFile);
    }
    catch (IOException e) {
        // An I/O failure is printed and shown to the user, but the method still returns true, so
        // the dialog closes.
        System.err.println(
          "Couldn't save DELT/A-Project File:\n  " + e.getMessage());
        JOptionPane.showMessageDialog(
          this, "Couldn't save DELT/A-Project File!\n\n" + e.getMessage(), 
          "I/O Error", JOptionPane.ERROR_MESSAGE);
    }
    return true;
  }

  /**
   * This method is called when the Cancel-Button is pressed. If some
   * fields have been changed, the user is asked to confirm discarding
   * the changes.
   *
   * @return If the dialog may be closed, true is returned.
   * @see AbstractInputDialog#onCancel
   */
  protected boolean onCancel() {
    // The flag is set by the document listeners and by the chooser actions, and it is cleared by
    // setDELTAProject.
    if (fieldsHaveBeenChanged) {
        // Only a Yes answer allows closing. No, or closing the confirm box, keeps the dialog open.
        return JOptionPane.showConfirmDialog(
                  this, 
                  "Fields have been changed!\n" +
                  "Do you really want to discard changes?",
                  "Confirm Cancel",
                  JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
    }
    else {
      return true;
    }
  }
  
  /**
   * This method opens a file-chooser and if approved, saves the project
   * to the selected file. Therefore the name of the project has to be
   * updated also. 
   *
   * @return True, if the project was approved (and saved), otherwise
   * false.
   */
  public static boolean saveProjectAs(Project project, 
                                      Component component) {
    // The chooser is shared with the dialog's actions. It is created here with the project's
    // directory only if no action has created it yet. Otherwise it opens wherever it was last
    // left.
    if (fileChooser == null) {
      fileChooser = new DeltaFileChooser(
                  project.getProjectFile().getParentFile(), 
                  "Save Project File as ...");
    } else {
      fileChooser.setDialogTitle("Save Project File as ...");
    }
    // This removes filters added by the side-file actions so that only the project filter is
    // offered.
    fileChooser.resetChoosableFileFilters();
    fileChooser.setFileFilter(DeltaFileChooser.PROJECT_FILE_FILTER);

    if (fileChooser.showSaveDialog(component) == JFileChooser.APPROVE_OPTION) {
      File selectedFile = fileChooser.getSelectedFile();
      try {
        // The project name is taken from the chosen file through FileUtils.getFileName before
        // saving, so the stored name follows the new file.
        project.setName(FileUtils.getFileName(selectedFile));
        project.saveAs(selectedFile);
        return true;
      }
      catch (IOException e) {
        // On failure nothing is reported as saved and false is returned. The name set above stays
        // on the Project.
        e.printStackTrace();
        JOptionPane.showMessageDialog(
          component, 
          "Couldn't save DELT/A-Project File under \""
          + selectedFile.getAbsolutePath()
          + "\"!", 
          "I/O Error", JOptionPane.ERROR_MESSAGE);
        return false;
      }
    } else {
      return false;
    }
  }  

  // ******************************************
  //              GUI creation
  // ******************************************

  /**
   * This method sets up the actions of this dialog.
   */
  protected void createActions() {
    // The superclass actions are created first, so the inherited actions exist alongside the ones
    // built here.
    super.createActions();

    // This action chooses a new location for the project file and rebases the three file
    // references onto it.
    changeProjectFile = new AbstractAction("", MiscImages.DOTS_ICON) {
      { putValue(Action.SHORT_DESCRIPTION, "Change Project File..."); }
      public void actionPerformed(ActionEvent event) {
        if (fileChooser == null) {
          fileChooser = new DeltaFileChooser(
                              project.getProjectFile().getParentFile(), 
                              "Choose Project File ...");
        }
        else {
          fileChooser.setDialogTitle("Choose Project File ...");
        }
        fileChooser.resetChoosableFileFilters();
        fileChooser.setFileFilter(DeltaFileChooser.PROJECT_FILE_FILTER);
        // The directory and selection are reset on each use because the shared chooser may still
        // point at a side file from another action.
        fileChooser.setCurrentDirectory(projectFile.getParentFile());
        fileChooser.setApproveButtonText("Select");
        fileChooser.setSelectedFile(projectFile);
        
        if (fileChooser.showSaveDialog(ProjectPropertiesDialog.this) ==
            JFileChooser.APPROVE_OPTION) {
          // The old file is kept because the stored file names are relative to it and must be
          // resolved against it before rebasing.
          File oldProjectFile = projectFile;
          projectFile = fileChooser.getSelectedFile();
          jTextFieldProjectFile.setText(projectFile.getAbsolutePath());
          // Setting the name can trigger the name listener, which may again replace projectFile
          // with a name-derived file in the chosen directory. The rebasing below then uses that
          // file.
          jTextFieldName.setText(FileUtils.getFileName(projectFile));

          System.out.println("... oldProjectFile: "+oldProjectFile);
          System.out.println("... projectFile: "+projectFile);

          // Each reference is made absolute against the old project file and then re-expressed
          // relative to the new one. For example, "a.xml" next to /p/old.project becomes /p/a.xml,
          // which is then written relative to the new project file.
          jTextFieldLeft.setText(
            FileUtils.toRelativeFile(
              FileUtils.toAbsoluteFile(
                jTextFieldLeft.getText(), 
                oldProjectFile), 
              projectFile)
          );

          jTextFieldRight.setText(
            FileUtils.toRelativeFile(
              FileUtils.toAbsoluteFile(
                jTextFieldRight.getText(), 
                oldProjectFile), 
              projectFile)
          );

          jTextFieldMacros.setText(
            FileUtils.toRelativeFile(
              FileUtils.toAbsoluteFile(
                jTextFieldMacros.getText(), 
                oldProjectFile), 
              projectFile)
          );

          // The flag is set even if the rebased texts come out unchanged, so Cancel will ask for
          // confirmation.
          fieldsHaveBeenChanged = true;
        }
      }
    };
    
    editDescription = new AbstractAction("", MainImages.EDIT_ICON) {
      // The edit dialog is created on the first click and reused for every later edit through this
      // action.
      private TextEditDialog editDialog;

      { putValue(Action.SHORT_DESCRIPTION, "Edit Project Description..."); }
      public void actionPerformed(ActionEvent event) {
        if (editDialog == null) {
          editDialog = new TextEditDialog(
                             ProjectPropertiesDialog.this, 
                             "Edit Project Description...");
        }

        String description = editDialog.showEditDialog(
                                jTextFieldDescription.getText());
        // A null result is treated as a cancelled edit and leaves the description field unchanged.
        // Any change made here also reaches fieldsHaveBeenChanged through the description
        // listener.
        if (description != null) {
          jTextFieldDescription.setText(description);
          jTextFieldDescription.requestFocusInWindow();
        }
      }
    };

    // action for manual choosing of DELT/A Left File
    changeLeftAction = new AbstractAction("", MiscImages.DOTS_ICON) {
      { putValue(Action.SHORT_DESCRIPTION, "Change Left File ..."); }
      public void actionPerformed(ActionEvent event) {
        // The chooser starts at the stored left file if there is one, and otherwise at the
        // project's directory.
        File file = project.getLeftSideFile();

        // create DELT/A file chooser if necessary
        if (fileChooser == null) {
          fileChooser = new DeltaFileChooser("Choose Left file ...");
        }
        else {
          fileChooser.setDialogTitle("Choose Left file ...");
        }
        
        if (file == null) {
          fileChooser.setCurrentDirectory(projectFile.getParentFile());
        }
        else {
          fileChooser.setSelectedFile(file);
        }

        // set choosable file filters (only needed XML filters)
        fileChooser.resetChoosableFileFilters();
        
        // Index 0 is the controller used for the left side. The right action uses index 1.
        DeltaSideController controller = 
          MainController.deltaSideController[0];

        // A filter is added for every known language except the side's current one. That
        // language's filter is made the active filter below.
        for (XmlLanguage xmlLanguage : MainController.xmlLanguages) {
          if (xmlLanguage != controller.currentXMLLanguage) {
            fileChooser.addChoosableFileFilter(
                          xmlLanguage.getFileFilter());
          }
        }
        fileChooser.addChoosableFileFilter(DeltaFileChooser.HTML_FILE_FILTER);
        fileChooser.addChoosableFileFilter(DeltaFileChooser.ANY_XML_FILE_FILTER);
        fileChooser.addChoosableFileFilter(DeltaFileChooser.XML_FILE_FILTER);

        // preselect the filter matching the current type of the side
        if (controller.isTypeHTML()) {
          // the file-filter HTML has been set before this if
          fileChooser.setFileFilter(DeltaFileChooser.HTML_FILE_FILTER);
        }
        else {
          // A side with no current XML language gets no preselected filter here.
          if (controller.currentXMLLanguage != null) {
            fileChooser.setFileFilter(
                          controller.currentXMLLanguage.getFileFilter());
          }
        }
        
        // show dialog
        if (fileChooser.showDialog(ProjectPropertiesDialog.this, "Select")
            == JFileChooser.APPROVE_OPTION) {
          // The chosen file is stored relative to projectFile. The border and tooltip are reset
          // because the pick replaces any missing-file marking.
          jTextFieldLeft.setText(
            FileUtils.toRelativeFile(fileChooser.getSelectedFile(), projectFile)
          );
          jTextFieldLeft.setBorder(TEXTFIELD_BORDER);
          jTextFieldLeft.setToolTipText(null);
          fieldsHaveBeenChanged = true;
        }
      }
    };

    // action for manual choosing of DELT/A Right File
    changeRightAction = new AbstractAction("", MiscImages.DOTS_ICON) {
      { putValue(Action.SHORT_DESCRIPTION, "Change Right File ..."); }
      public void actionPerformed(ActionEvent event) {
        // The chooser starts at the stored right file if there is one, and otherwise at the
        // project's directory.
        File file = project.getRightSideFile();

        // create DELT/A file chooser if necessary
        if (fileChooser == null) {
          fileChooser = new DeltaFileChooser("Choose Right file ...");
        } else {
          fileChooser.setDialogTitle("Choose Right file ...");
        }
        if (file == null) {
          fileChooser.setCurrentDirectory(projectFile.getParentFile());
        }
        else {
          fileChooser.setSelectedFile(file);
        }

        // set choosable file filters (only needed XML filters)
        fileChooser.resetChoosableFileFilters();
        fileChooser.addChoosableFileFilter(DeltaFileChooser.HTML_FILE_FILTER);
        fileChooser.addChoosableFileFilter(DeltaFileChooser.ANY_XML_FILE_FILTER);
        fileChooser.addChoosableFileFilter(DeltaFileChooser.XML_FILE_FILTER);

        // Index 1 is the controller used for the right side.
        DeltaSideController controller = 
          MainController.deltaSideController[1];

        // The same language filter rule as the left action applies here.
        for (XmlLanguage xmlLanguage : MainController.xmlLanguages) {
          if (xmlLanguage != controller.currentXMLLanguage) {
            fileChooser.addChoosableFileFilter(
                          xmlLanguage.getFileFilter());
          }
        }
        fileChooser.addChoosableFileFilter(DeltaFileChooser.HTML_FILE_FILTER);
        fileChooser.addChoosableFileFilter(DeltaFileChooser.ANY_XML_FILE_FILTER);
        fileChooser.addChoosableFileFilter(DeltaFileChooser.XML_FILE_FILTER);

        // preselect the filter matching the current type of the side
        if (controller.isTypeHTML()) {
          // the file-filter HTML has been set before this if
          fileChooser.setFileFilter(DeltaFileChooser.HTML_FILE_FILTER);
        }
        else {
          // A side with no current XML language gets no preselected filter here.
          if (controller.currentXMLLanguage != null) {
            fileChooser.setFileFilter(
                          controller.currentXMLLanguage.getFileFilter());
          }
        }
        
        // show dialog
        if (fileChooser.showDialog(ProjectPropertiesDialog.this, "Select")
            == JFileChooser.APPROVE_OPTION) {
          // The chosen file is stored relative to projectFile, and any missing-file marking is
          // cleared.
          jTextFieldRight.setText(
            FileUtils.toRelativeFile(fileChooser.getSelectedFile(), projectFile)
          );
          jTextFieldRight.setBorder(TEXTFIELD_BORDER);
          jTextFieldRight.setToolTipText(null);
          fieldsHaveBeenChanged = true;
        }
      }
    };

    // Macros file
    changeMacrosFileAction = new AbstractAction("", MiscImages.DOTS_ICON) {
      { putValue(Action.SHORT_DESCRIPTION, "Change Macros File..."); }
      public void actionPerformed(ActionEvent event) {
        // The chooser starts at the stored macros file if there is one, and otherwise at the
        // project's directory.
        File file = project.getMacrosFile();

        // create DELT/A file chooser if necessary
        if (fileChooser == null) {
          fileChooser = new DeltaFileChooser("Choose Macros file ...");
        }
        else {
          fileChooser.setDialogTitle("Choose Macros file ...");
        }
        if (file == null) {
          fileChooser.setCurrentDirectory(projectFile.getParentFile());
        }
        else {
          fileChooser.setSelectedFile(file);
        }

        // set choosable file filters (only needed macros filter)
        fileChooser.resetChoosableFileFilters();
        // Only the macros filter is offered, replacing whatever filters the last use of the shared
        // chooser left behind.
        fileChooser.setFileFilter(DeltaFileChooser.MACROS_FILE_FILTER);
        
        // show dialog
        if (fileChooser.showDialog(ProjectPropertiesDialog.this, "Select")
            == JFileChooser.APPROVE_OPTION) {
          // The chosen file is stored relative to projectFile, and any missing-file marking is
          // cleared.
          jTextFieldMacros.setText(
            FileUtils.toRelativeFile(fileChooser.getSelectedFile(), projectFile)
          );
          jTextFieldMacros.setBorder(TEXTFIELD_BORDER);
          jTextFieldMacros.setToolTipText(null);
          fieldsHaveBeenChanged = true;
        }
      }
    };
  }

  /**
   * This method sets up the GUI and returns it in a JPanel delivered into
   * the ContentPane of the dialog.
   */
  protected Component createMainComponent()  {
    // The columns hold the labels at a fixed 80 pixels, then the fields filling the remaining
    // width, then the small buttons at their preferred size.
    JPanel generalPanel = new JPanel(SwingUtils.createTableLayout(new double[][] {
      { 80, TableLayout.FILL, TableLayout.PREFERRED },
      { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED }
    }, 2,5));
    generalPanel.setBorder(
      new CompoundBorder(new TitledBorder(" General "), new EmptyBorder(0,2,2,2))
    );

    JLabel jLabelName = new JLabel("Name: ");
    jTextFieldName = new JTextField();
    // setLabelFor makes the label's mnemonic move focus to the matching field.
    jLabelName.setDisplayedMnemonic(KeyEvent.VK_N);
    jLabelName.setLabelFor(jTextFieldName);
    
    generalPanel.add(jLabelName,  new TableLayoutConstraints());
    // The name field spans columns 1 to 2 because it has no button next to it.
    generalPanel.add(jTextFieldName,  new TableLayoutConstraints(1,0,2,0));


    JLabel jLabelProject = new JLabel("Project-File: ");
    jTextFieldProjectFile = new JTextField();
    // The project file field is read-only. It changes only through the name listener or the
    // change-project-file action.
    jTextFieldProjectFile.setEditable(false);
    jLabelProject.setDisplayedMnemonic(KeyEvent.VK_P);
    jLabelProject.setLabelFor(jTextFieldProjectFile);
    
    generalPanel.add(jLabelProject,  new TableLayoutConstraints(0,1));
    generalPanel.add(jTextFieldProjectFile,  new TableLayoutConstraints(1,1));
    generalPanel.add(new SmallButton(changeProjectFile),  new TableLayoutConstraints(2,1));


    JLabel jLabelDescription = new JLabel("Description: ");
    jTextFieldDescription = new JTextField();
    jLabelDescription.setDisplayedMnemonic(KeyEvent.VK_D);
    jLabelDescription.setLabelFor(jTextFieldDescription);
    
    generalPanel.add(jLabelDescription,  new TableLayoutConstraints(0,2));
    generalPanel.add(jTextFieldDescription,  new TableLayoutConstraints(1,2));
    generalPanel.add(new SmallButton(editDescription),  
                     new TableLayoutConstraints(2,2));


    // This panel has five rows. The last one is empty and fills any extra height, keeping the
    // three file rows at the top.
    JPanel fileSelectPanel = new JPanel(SwingUtils.createTableLayout(new double[][] {
      { 80, TableLayout.FILL, TableLayout.PREFERRED },
      { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED,
        TableLayout.PREFERRED, TableLayout.FILL }
    }, 2,5));
    fileSelectPanel.setBorder(
      new CompoundBorder(new TitledBorder(" Files "), new EmptyBorder(0,2,0,2))
    );

    // left
    JLabel jLabelLeft = new JLabel("Left: ");
    jTextFieldLeft = new JTextField();
    // The default border is captured here for restoring later. setDELTAProject and the chooser
    // actions depend on it, so this must run before they do.
    TEXTFIELD_BORDER = jTextFieldLeft.getBorder();
    // The left, right and macros fields are read-only, so their text changes only through
    // setDELTAProject and the chooser actions.
    jTextFieldLeft.setEditable(false);
    jLabelLeft.setDisplayedMnemonic(KeyEvent.VK_L);
    jLabelLeft.setLabelFor(jTextFieldLeft);
    
    fileSelectPanel.add(jLabelLeft,  new TableLayoutConstraints());
    fileSelectPanel.add(jTextFieldLeft,  new TableLayoutConstraints(1,0));
    fileSelectPanel.add(
      new SmallButton(changeLeftAction), 
      new TableLayoutConstraints(2,0)
    );
    
    // right
    JLabel jLabelRight = new JLabel("Right: ");
    jTextFieldRight = new JTextField();
    jTextFieldRight.setEditable(false);
    jLabelRight.setDisplayedMnemonic(KeyEvent.VK_R);
    jLabelRight.setLabelFor(jTextFieldRight);
    
    fileSelectPanel.add(jLabelRight,  new TableLayoutConstraints(0,1));
    fileSelectPanel.add(jTextFieldRight,  new TableLayoutConstraints(1,1));
    fileSelectPanel.add(
      new SmallButton(changeRightAction), 
      new TableLayoutConstraints(2,1)
    );

    // macros
    JLabel jLabelMacros = new JLabel("Macros: ");
    jTextFieldMacros = new JTextField();
    jTextFieldMacros.setEditable(false);
    jLabelMacros.setDisplayedMnemonic(KeyEvent.VK_M);
    jLabelMacros.setLabelFor(jTextFieldMacros);
    
    fileSelectPanel.add(jLabelMacros,  new TableLayoutConstraints(0,2));
    fileSelectPanel.add(jTextFieldMacros,  new TableLayoutConstraints(1,2));
    fileSelectPanel.add(
      new SmallButton(changeMacrosFileAction), 
      new TableLayoutConstraints(2,2)
    );


    JPanel mainPanel = new JPanel(new BorderLayout());

    mainPanel.add(generalPanel, BorderLayout.NORTH);
    mainPanel.add(fileSelectPanel, BorderLayout.CENTER);

    // Every change to the name marks the dialog as changed and renames projectFile to match the
    // name, keeping its directory.
    jTextFieldName.getDocument().addDocumentListener(
        new DocumentChangeAdapter() {
          public void documentChange(DocumentEvent event) {
            fieldsHaveBeenChanged = true;
            String name = jTextFieldName.getText();
            // Characters outside the kept class are removed before the extension is added. For
            // example, "My Project" becomes "MyProject.project".
            String projectFileName = name.replaceAll("[^\\p{Alnum}-_]", "");
            projectFileName = projectFileName + ".project";

            if (!projectFileName.equals("")) {
              // Only the file name changes. The parent directory of the current projectFile is
              // kept.
              projectFile = new File(projectFile.getParent(), projectFileName);
              jTextFieldProjectFile.setText(projectFile.getAbsolutePath());
            }
          }
        }
      );

    // Description edits only mark the dialog as changed. The text is read from the field in onOK.
    jTextFieldDescription.getDocument().addDocumentListener(
        new DocumentChangeAdapter() {
            public void documentChange(DocumentEvent event) {
                fieldsHaveBeenChanged = true;
            }
        }
    );
    
    return mainPanel;
  }
}
