/*
 * Coordinates the main window of a two-pane editor with a macros pane, using only static state and
 * static methods. init reads preferences, loads XML language definitions and process templates,
 * creates both side controllers and the frame, and builds the actions, listeners and recent-file
 * menus. It then restores the last project, process or files, so it must finish before startApp or
 * any other method runs. Afterwards a project (three fixed files) or a process (a source file plus
 * 1-based steps) decides what loadFiles shows on each pane. fileChanged reconciles files opened by
 * hand with that project or process, and setActiveSideIndex and the reset helpers keep action
 * states in line with the active pane.
 */
package at.ac.tuwien.asgaard.delta.gui;

import at.ac.tuwien.asgaard.asbru.framework.helpers.DefaultSAXErrorHandler;
import at.ac.tuwien.asgaard.delta.gui.actions.EmptyAction;
import at.ac.tuwien.asgaard.delta.gui.actions.edit.EditCopyAction;
import at.ac.tuwien.asgaard.delta.gui.actions.edit.EditCutAction;
import at.ac.tuwien.asgaard.delta.gui.actions.edit.EditFindAction;
import at.ac.tuwien.asgaard.delta.gui.actions.edit.EditFindNextAction;
import at.ac.tuwien.asgaard.delta.gui.actions.edit.EditFindPreviousAction;
import at.ac.tuwien.asgaard.delta.gui.actions.edit.EditHighlightSearchResultsAction;
import at.ac.tuwien.asgaard.delta.gui.actions.edit.EditPasteAfterAction;
import at.ac.tuwien.asgaard.delta.gui.actions.edit.EditPasteBeforeAction;
import at.ac.tuwien.asgaard.delta.gui.actions.edit.EditPasteIntoAction;
import at.ac.tuwien.asgaard.delta.gui.actions.edit.EditPasteReplaceAction;
import at.ac.tuwien.asgaard.delta.gui.actions.edit.EditRedoAction;
import at.ac.tuwien.asgaard.delta.gui.actions.edit.EditShowAllElementsDialogAction;
import at.ac.tuwien.asgaard.delta.gui.actions.edit.EditShowInsertableElementsDialogAction;
import at.ac.tuwien.asgaard.delta.gui.actions.edit.EditUndoAction;
import at.ac.tuwien.asgaard.delta.gui.actions.file.FileCloseAllAction;
import at.ac.tuwien.asgaard.delta.gui.actions.file.FileExitAction;
import at.ac.tuwien.asgaard.delta.gui.actions.file.FileSaveAllAction;
import at.ac.tuwien.asgaard.delta.gui.actions.file.FileSwapSidesAction;
import at.ac.tuwien.asgaard.delta.gui.actions.help.HelpCheckVersionAction;
import at.ac.tuwien.asgaard.delta.gui.actions.help.HelpRefreshGUIAction;
import at.ac.tuwien.asgaard.delta.gui.actions.help.HelpResetLayoutAction;
import at.ac.tuwien.asgaard.delta.gui.actions.help.HelpShowAboutAction;
import at.ac.tuwien.asgaard.delta.gui.actions.help.HelpShowHelpAction;
import at.ac.tuwien.asgaard.delta.gui.actions.help.HelpWWWOpenAsgaardSiteAction;
import at.ac.tuwien.asgaard.delta.gui.actions.help.HelpWWWOpenDELTAManualAction;
import at.ac.tuwien.asgaard.delta.gui.actions.help.HelpWWWOpenDELTASiteAction;
import at.ac.tuwien.asgaard.delta.gui.actions.macros.MacroInsertAction;
import at.ac.tuwien.asgaard.delta.gui.actions.macros.MacroShowEditorAction;
import at.ac.tuwien.asgaard.delta.gui.actions.macros.MacroSwitchToInsertModeAfterAction;
import at.ac.tuwien.asgaard.delta.gui.actions.macros.MacroSwitchToInsertModeBeforeAction;
import at.ac.tuwien.asgaard.delta.gui.actions.macros.MacroSwitchToInsertModeIntoAction;
import at.ac.tuwien.asgaard.delta.gui.actions.macros.MacroSwitchToInsertModeReplaceAction;
import at.ac.tuwien.asgaard.delta.gui.actions.macros.MacroSwitchToSourceViewAction;
import at.ac.tuwien.asgaard.delta.gui.actions.macros.MacroSwitchToTextViewAction;
import at.ac.tuwien.asgaard.delta.gui.actions.macros.MacroSwitchToTreeViewAction;
import at.ac.tuwien.asgaard.delta.gui.actions.macros.MacrosCloseAction;
import at.ac.tuwien.asgaard.delta.gui.actions.macros.MacrosGoBackAction;
import at.ac.tuwien.asgaard.delta.gui.actions.macros.MacrosGoForwardAction;
import at.ac.tuwien.asgaard.delta.gui.actions.macros.MacrosOpenAction;
import at.ac.tuwien.asgaard.delta.gui.actions.macros.MacrosOpenAsXMLAction;
import at.ac.tuwien.asgaard.delta.gui.actions.macros.MacrosOpenXMLInMacrosViewAction;
import at.ac.tuwien.asgaard.delta.gui.actions.macros.MacrosReloadAction;
import at.ac.tuwien.asgaard.delta.gui.actions.macros.MacrosSearchForInsertLocationDownAction;
import at.ac.tuwien.asgaard.delta.gui.actions.macros.MacrosSearchForInsertLocationUpAction;
import at.ac.tuwien.asgaard.delta.gui.actions.macros.MacrosSwitchToSearchInsertableAction;
import at.ac.tuwien.asgaard.delta.gui.actions.macros.MacrosSwitchToSearchViewAction;
import at.ac.tuwien.asgaard.delta.gui.actions.macros.MacrosSwitchToStructureViewAction;
import at.ac.tuwien.asgaard.delta.gui.actions.options.OptionsLanguageShowPropertiesDialogAction;
import at.ac.tuwien.asgaard.delta.gui.actions.options.OptionsPreferencesShowDialogAction;
import at.ac.tuwien.asgaard.delta.gui.actions.options.OptionsProcessTemplatesShowDialogAction;
import at.ac.tuwien.asgaard.delta.gui.actions.project.ProjectChangeProcessStepAction;
import at.ac.tuwien.asgaard.delta.gui.actions.project.ProjectChangeProcessViewAction;
import at.ac.tuwien.asgaard.delta.gui.actions.project.ProjectCloseAction;
import at.ac.tuwien.asgaard.delta.gui.actions.project.ProjectNewAction;
import at.ac.tuwien.asgaard.delta.gui.actions.project.ProjectNewProcessBasedOnTemplateAction;
import at.ac.tuwien.asgaard.delta.gui.actions.project.ProjectOpenAction;
import at.ac.tuwien.asgaard.delta.gui.actions.project.ProjectShowPropertiesDialogAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.delta.gui.misc.AllElementsDialog;
import at.ac.tuwien.asgaard.delta.gui.misc.DeltaFileChooser;
import at.ac.tuwien.asgaard.delta.gui.misc.InsertableXMLNodesDialog;
import at.ac.tuwien.asgaard.delta.gui.misc.ProjectPropertiesDialog;
import at.ac.tuwien.asgaard.delta.gui.misc.XMLLanguageDialog;
import at.ac.tuwien.asgaard.delta.gui.misc.undo.SideAwareUndoManager;
import at.ac.tuwien.asgaard.delta.gui.misc.undo.SideUndoableEdit;
import at.ac.tuwien.asgaard.delta.gui.xml.StyleInfo;
import at.ac.tuwien.asgaard.delta.gui.xml.XMLTreeNode;
import at.ac.tuwien.asgaard.delta.util.GlobalObjects;
import at.ac.tuwien.asgaard.delta.util.Preferences;
import at.ac.tuwien.asgaard.delta.xmlBeans.Project;
import at.ac.tuwien.asgaard.delta.xmlBeans.processProject.Process;
import at.ac.tuwien.asgaard.delta.xmlBeans.processProject.Step;
import at.ac.tuwien.asgaard.delta.xmlBeans.processTemplates.ProcessTemplate;
import at.ac.tuwien.asgaard.delta.xmlBeans.processTemplates.ProcessTemplates;
import at.ac.tuwien.asgaard.delta.xmlBeans.processTemplates.StepTemplate;
import at.ac.tuwien.asgaard.delta.xmlBeans.processTemplates.View;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.XmlLanguage;
import at.ac.tuwien.asgaard.swing.ButtonPopupMenuHandler;
import at.ac.tuwien.asgaard.swing.PopupMenuHandler;
import at.ac.tuwien.asgaard.swing.selectable.SelectableAction;
import at.ac.tuwien.asgaard.swing.selectable.SelectableRadioButtonMenuItem;
import at.ac.tuwien.asgaard.util.FileUtils;
import at.ac.tuwien.asgaard.util.Log;
import at.ac.tuwien.asgaard.util.MiscUtils;
import at.ac.tuwien.asgaard.util.xml.DocTypeFileFilter;
import at.ac.tuwien.asgaard.util.xml.dtd.DTDHelperXML4J;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoableEdit;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * The <code>MainFrame</code> controller.
 */
@SuppressWarnings("ALL")
public final class MainController implements GUIConstants {

    /**
     * Parallel two-element arrays indexed by pane, 0 left and 1 right. deltaSides comes from the
     * frame in init. swapSides reorders only the controller array and flips each controller's
     * thisSideIndex, so after a swap the controller at index k is the one whose thisSideIndex is
     * k.
     */
    public static MainFrame.DeltaSide[] deltaSides;
    public static DeltaSideController[] deltaSideController;
    /**
     * Language definitions sorted by name ignoring case, one entry per name, built by
     * loadXMLLanguages; getXmlLanguageByName searches it linearly.
     */
    public static List<XmlLanguage> xmlLanguages;
    /**
     * Parsed from PROCESS_TEMPLATES_FILE; when parsing fails with an IOException an empty instance
     * takes its place, and the templates menu then stays disabled.
     */
    public static ProcessTemplates processTemplates;

    /**
     * Created in init after the side controllers and before the actions; nearly every method
     * dereferences it, so none may run before init.
     */
    public static MainFrame mainFrame;

    /**
     * The active project. setDELTAProcess clears it and setDELTAProject clears currentProcess on
     * every call, so these setters leave at most one of the two set.
     */
    public static Project currentProject;

    /**
     * The active process; its step entries hold file paths relative to the process's own file,
     * which every lookup resolves against.
     */
    public static Process currentProcess;

    /**
     * Template whose name equals the process's template name, ignoring case. While it is null the
     * steps menu is disabled, and buildProcessStepMenu lists only steps already in the process.
     */
    public static ProcessTemplate currentProcessTemplate;

    // 1-based index of the active process step
    public static int currentProcessStep = 0;

    /**
     * Null while a step is shown; setDELTAProcessView sets it and setDELTAProcessStep clears it.
     * fileChanged uses it to decide whether a pane is compared with the step's files or with the
     * view's left and right step indexes.
     */
    private static View currentProcessView;

    /**
     * Cap for every recent list and menu, read by fetchProperties. addRecentFile trims the lists
     * to it, and the menu builders show at most this many entries.
     */
    private static int maxRecentFiles;  // recent files menu
    /**
     * Public copies of preference values, refreshed together with the confirmation flags below by
     * fetchProperties, both at start and whenever preferences change.
     */
    public static int removeDeadLinks;

    public static int changeDocType;

    // confirm dialogs in preferences:
    public static boolean askBeforeRemoveHTMLLinks;
    public static boolean askBeforeRemoveXMLNodes;
    public static boolean askBeforeRemoveXMLLinks;
    public static boolean askBeforeRemoveXMLSubtree;
    public static boolean askBeforeRemoveXMLAttributes;

    /**
     * Records whether the last accepted setActiveSideIndex call refreshed. A repeated request for
     * the same side returns early only after a refreshing call. So (1,false) followed by (1,true)
     * runs both times, while (1,true) followed by (1,true) runs once.
     */
    private static boolean refreshedLastTime;

    // Macros View:
    static boolean macroSourceViewNeedsUpdate = true;
    /**
     * Both flags are set again whenever resetMacroInsertStates finds a selected macro, which marks
     * the source and text renderings of that macro as stale.
     */
    static boolean macroTextViewNeedsUpdate = true;

    /**
     * Most-recent-first lists of absolute files, read from state properties in init and written
     * back by savePreferences. addRecentFile keeps them to maxRecentFiles, and any change shows
     * only after the matching menu is rebuilt.
     */
    public static List<File> recentXHTMLFiles;
    public static List<File> recentDirs;
    public static List<File> recentMacrosFiles;
    public static List<File> recentProjectFiles;

    // Actions:
    public static Action aOpenInMenu;
    public static Action aFileSaveAll;
    public static Action aFileCloseAll;
    public static Action aFileSwapSides;

    public static Action aProjectNew;
    public static Action aProjectClose;
    public static Action aProjectShowPropertiesDialog;

    public static Action aMenuProjectReopen;
    public static Action aMenuProjectProcessTemplates;
    public static Action aMenuProjectSteps;
    /**
     * Typed as ProjectOpenAction because the recent-project listener calls its doOpenProjectFile
     * directly with the path taken from a menu item.
     */
    public static ProjectOpenAction aProjectOpen;

    public static Action aOptionsShowPreferencesDialog;
    public static Action aOptionsShowProcessTemplatesDialog;
    public static OptionsLanguageShowPropertiesDialogAction aOptionsLanguageShowPropertiesDialog;

    /**
     * Kept as FileExitAction so the main window listener can call quit() when the frame is
     * closing.
     */
    public static FileExitAction aFileExit;

    /**
     * The concrete types expose updateAction, which resetUndoManager, updateUndoActions and
     * UndoHandler call after the undo history changes.
     */
    public static EditUndoAction aEditUndo;
    public static EditRedoAction aEditRedo;
    public static Action aEditCut;
    public static Action aEditCopy;
    public static Action aEditPasteInto;
    public static Action aEditPasteBefore;
    public static Action aEditPasteAfter;
    public static Action aEditPasteReplace;
    public static Action aEditFind;
    public static Action aEditFindNext;
    public static Action aEditFindPrevious;
    public static Action aEditHighlightSearchResults;

    /**
     * Concrete macro action types, so loadFiles, fileChanged and setDELTAProject can call
     * doOpenFile, doOpenFileOnStartUp and doCloseFile directly.
     */
    public static MacrosOpenAction aMacrosOpen;
    public static MacrosCloseAction aMacrosClose;
    public static Action aMacrosReload;
    public static Action aMacrosOpenAsXML;
    public static Action aMacrosOpenXMLInMacrosView;

    public static Action aMacrosGoBack;
    public static Action aMacrosGoForward;
    public static Action aMacrosReopen;

    public static Action aMacroInsert;
    public static Action aMacrosShowEditor;
    /**
     * Selectable view switches. loadFiles and the macros change listener call setSelected(true) on
     * them to redraw the macros pane even when the loaded file did not change.
     */
    public static SelectableAction aMacrosSwitchToStructureView;
    public static SelectableAction aMacrosSwitchToSearchView;
    public static SelectableAction aMacrosSwitchToInsertableView;

    public static SelectableAction aMacroSwitchToTreeView;
    public static SelectableAction aMacroSwitchToSourceView;
    public static SelectableAction aMacroSwitchToTextView;

    public static Action aHelpShowHelp;
    public static Action aHelpWWWOpenDELTASite;
    public static Action aHelpWWWOpenDELTAManual;
    public static Action aHelpWWWOpenAsgaardSite;
    public static Action aHelpCheckVersion;
    public static Action aHelpRefreshGUI;
    public static Action aHelpResetLayout;
    public static Action aHelpShowAbout;

    public static Action aXMLLanguagesSubmenu;
    public static Action aTemplates;
    public static Action aNewFromOtherLang;

    /**
     * Base folder of the language definitions, resolved from FileUtils.currentDirFile.
     * loadXMLLanguages creates it when it is absent and reads one level of subfolders.
     */
    public static final File XML_LANGUAGES_BASE_DIR =
            new File(FileUtils.currentDirFile, "xmlLanguages");

    /**
     * Created on the first getXMLLanguageDialog call and reused afterwards.
     */
    private static XMLLanguageDialog xmlLanguageDialog;

    /**
     * Null until something is copied or cut; while it is null, resetPasteActions turns every paste
     * action off.
     */
    public static XMLClipBoard xmlClipBoard;

    public static Preferences preferences;  // DELT/A properties
    public static Preferences stateProperties; // internal properties

    /**
     * Both dialogs may still be null; every use in this class checks for null before refreshing or
     * hiding them.
     */
    public static InsertableXMLNodesDialog insertableElementsDialog;

    public static Action aEditShowInsertableElementsDialog;

    public static AllElementsDialog allElementsDialog;

    public static Action aEditShowAllElementsDialog;

    /**
     * Both listeners are created in installListeners and captured by the recent-file and
     * recent-directory menu builders, which therefore must run after it. Each listener opens new
     * File(actionCommand).
     */
    static ActionListener recentMacrosOpenActionListener;

    static ActionListener recentProjectOpenActionListener;

    /**
     * Insert-mode actions, created when the class loads. resetMacroInsertModes enables each one
     * from the DTD helper, and pairs them with combo indexes 0 (Into), 2 (After), 3 (Before) and 5
     * (Replace) when it switches the mode.
     */
    public static final SelectableAction aMacroInsertModeInto =
            new MacroSwitchToInsertModeIntoAction();

    public static final SelectableAction aMacroInsertModeBefore =
            new MacroSwitchToInsertModeBeforeAction();

    public static final SelectableAction aMacroInsertModeAfter =
            new MacroSwitchToInsertModeAfterAction();

    public static final SelectableAction aMacroInsertModeReplace =
            new MacroSwitchToInsertModeReplaceAction();

    public static Action aMacroSearchInsertUp;
    public static Action aMacroSearchInsertDown;

    /**
     * One undo history shared by both panes. UndoHandler tags each edit with its pane, and
     * resetUndoManager discards the edits of a single pane.
     */
    public static SideAwareUndoManager undoManager;

    public static final boolean AUTO_SAVE_AFTER_DOCTYPE_ADAPTION = true;

    /**
     * Read once in init. Only when it is true does installListeners wire the valid-mode check box,
     * and only then does preferencesChanged update that box.
     */
    public static boolean ADVANCED_MODE;

    public static final String PROCESS_TEMPLATES_XML_FILE
            = "processTemplates.xml";

    /**
     * Templates file below FileUtils.currentDirFile; the macros paths of template steps in
     * setDELTAProcessStep resolve against this file.
     */
    public static final File PROCESS_TEMPLATES_FILE =
            new File(FileUtils.currentDirFile, PROCESS_TEMPLATES_XML_FILE);

    /**
     * 0 or 1 for the pane that accepts edits, and 3 when the chosen pane is a viewer or no pane
     * was chosen yet. The getters below map 3 to pane 0 for both the active and inactive side, so
     * callers never index an array with 3.
     */
    private static int activeSideIndex = 3;

    /**
     * A single placeholder instance, added to every recent or template menu that would otherwise
     * be empty.
     */
    private static final Action EMPTY_MENU_ACTION = new EmptyAction(
            "empty", "empty list", "empty list", false);

    /**
     * Insert-mode switching flags, refreshed in preferencesChanged from the macros.insert_mode
     * keys; resetMacroInsertModes reads both.
     */
    public static boolean alwaysChangeInsertModeToDefault = false;

    public static boolean autoChangeInsertMode = true;

    /**
     * Lazy caches of string lists from state properties, filled on the first call to their
     * getters; every caller then gets the same list instance.
     */
    private static List sharedXPathList;
    private static List sharedTextValueList;

    // while set, fileChanged() does not check the files against the active process
    private static boolean doNotCheckProcessWhenFileChanged;

    /**
     * Orders languages by name ignoring case. The TreeSet in loadXMLLanguages also uses it for
     * equality, so two names that differ only in case count as duplicates.
     */
    public static final Comparator<XmlLanguage> XML_LANGUAGE_COMPARATOR =
            new Comparator<XmlLanguage>() {
                public int compare(XmlLanguage l1, XmlLanguage l2) {
                    return l1.getName().compareToIgnoreCase(l2.getName());
                }
            };

    /**
     * No instances are created; every member is static.
     */
    private MainController() {/*empty*/}

    /**
     * The steps run in a fixed order. Preferences are stored first, since fetchProperties and the
     * loaders read them, and the look-and-feel overrides come before any component exists.
     * Controllers, frame and actions are built before the controllers' init and the frame's
     * installActions, and listeners come before the menus that capture them. loadLastFiles runs
     * last. Any Throwable, for example one from installListeners, propagates to the caller.
     */
    public static void init(
            final Preferences props,
            final Preferences internalProperties, final String startFile)
            throws Throwable {

        preferences = props;
        stateProperties = internalProperties;

        // No pane is active until setActiveSideIndex picks an editing pane.
        activeSideIndex = 3;

        ADVANCED_MODE = props.getBoolean("general.advanced_mode");

        // create GUI:
        System.setProperty("swing.aatext", "true");
        // UI delegate class names are registered before the frame is built, so the menu items,
        // trees and tooltips created afterwards use them.
        UIManager.put("MenuItemUI",
                "at.ac.tuwien.asgaard.swing.plaf.LocalAcceleratorMenuItemUI");
        UIManager.put("CheckBoxMenuItemUI",
                "at.ac.tuwien.asgaard.swing.plaf.LocalAcceleratorCheckBoxMenuItemUI");
        UIManager.put("RadioButtonMenuItemUI",
                "at.ac.tuwien.asgaard.swing.plaf.LocalAcceleratorRadioButtonMenuItemUI");
        UIManager.put("TreeUI",
                "at.ac.tuwien.asgaard.swing.plaf.NoToggleSelectionTreeUI");
        UIManager.put("ToolTipUI",
                "at.ac.tuwien.asgaard.swing.plaf.ExtendedToolTipUI");
        UIManager.put("ToolTip.background", GlobalObjects.INACTIVE_SIDE_BACKGROUND);
        // Gives a 750 ms window in which moving to another component shows its tooltip without the
        // initial delay.
        ToolTipManager.sharedInstance().setReshowDelay(750);

        // Live resizing follows the preference; preferencesChanged applies it again when that key
        // changes.
        java.awt.Toolkit.getDefaultToolkit().setDynamicLayout(
                props.getBoolean("appearance.dynamic_layout"));

        // Must come before the recent lists and menus, because maxRecentFiles caps them.
        fetchProperties();

        recentXHTMLFiles =
                internalProperties.getFileList("general.recentFiles.xhtml");

        recentMacrosFiles =
                internalProperties.getFileList("general.recentFiles.macros");

        recentProjectFiles =
                internalProperties.getFileList("general.recentFiles.project");

        recentDirs =
                internalProperties.getFileList("general.recentDirs");

        undoManager = new SideAwareUndoManager();

        // Languages and templates are loaded before any controller or menu. loadProcessTemplates
        // also configures Process parsing, which loadLastFiles relies on when it reopens a
        // .process file.
        xmlLanguages = loadXMLLanguages();

        processTemplates = loadProcessTemplates();

        // One controller per pane, constructed with its index; their init waits until the actions
        // exist.
        deltaSideController = new DeltaSideController[]
                        {
                            new DeltaSideController(0),
                            new DeltaSideController(1)
                        };

        mainFrame = new MainFrame(props, internalProperties);
        deltaSides = mainFrame.deltaSides;

        initActions();

        deltaSideController[0].init();
        deltaSideController[1].init();

        mainFrame.installActions();
        // Must come before the recent menu builders below, because installListeners creates the
        // listeners those menus capture; built earlier, the menus would capture null.
        installListeners();       //  install listeners ...

        deltaSideController[0].postInit();
        deltaSideController[1].postInit();

        buildRecentMacrosFilesMenus();
        buildRecentProjectFilesMenu();
        buildRecentDirsMenus();

        buildProcessTemplatesMenu();

        // Runs last, so the project, process or files opened here find every action and menu
        // already in place.
        loadLastFiles(startFile);
    }

    /**
     * Adds one action per template, giving each its list index and the templates file, or adds the
     * placeholder and disables the menu when there are no templates. With an active process it
     * also matches the process's template by name again and rebuilds the step menu without firing
     * events. When no template matches, it shows a message and disables the steps menu instead.
     */
    public static void buildProcessTemplatesMenu() {
        mainFrame.jMenuProjectProcessTemplates.removeAll();

        if (processTemplates.getProcessTemplateList().isEmpty()) {
            mainFrame.jMenuProjectProcessTemplates.add(EMPTY_MENU_ACTION);
        } else {
            for (int i = 0; i < processTemplates.getProcessTemplateList().size();
                    i++) {
                ProcessTemplate processTemplate =
                        processTemplates.getProcessTemplate(i);

                ProjectNewProcessBasedOnTemplateAction aProcess =
                        new ProjectNewProcessBasedOnTemplateAction(
                                processTemplate, i, PROCESS_TEMPLATES_FILE);

                mainFrame.jMenuProjectProcessTemplates.add(aProcess);
            }
        }

        mainFrame.statusBar.attachToMenuElement(mainFrame.jMenuProjectProcessTemplates);
        mainFrame.jMenuProjectProcessTemplates.setEnabled(
                !processTemplates.getProcessTemplateList().isEmpty());

        if (currentProcess != null) {
            String currentTemplateName = currentProcess.getTemplate();
            for (int i = 0; i < processTemplates.getProcessTemplateList().size(); i++) {
                ProcessTemplate temp = processTemplates.getProcessTemplate(i);
                if (temp.getName().equalsIgnoreCase(currentTemplateName)) {
                    currentProcessTemplate = temp;
                    break;
                }
            }
            if (currentProcessTemplate == null) {
                mainFrame.jMenuProjectSteps.setEnabled(false);

                JOptionPane.showMessageDialog(mainFrame,
                        "Process template \"" + currentTemplateName + "\"" +
                                " of current process not found!");
                return;
            } else {
                mainFrame.jMenuProjectSteps.setEnabled(true);
                // rebuild process step menu
                buildProcessStepMenu(currentProcessStep, currentProcessView, false);
            }
        }
    }

    /**
     * Copies preference values into static fields and lets StyleInfo read its own; called at init
     * and from preferencesChanged whenever any key changed.
     */
    private static void fetchProperties() {
        maxRecentFiles = preferences.getInt("general.recentFiles");

        removeDeadLinks = preferences.getInt("general.remove.dead.links");

        askBeforeRemoveHTMLLinks = preferences.getBoolean(
                "general.confirm.remove.html.links");

        askBeforeRemoveXMLNodes = preferences.getBoolean(
                "general.confirm.remove.xml.nodes");

        askBeforeRemoveXMLLinks = preferences.getBoolean(
                "general.confirm.remove.xml.links");

        askBeforeRemoveXMLSubtree = preferences.getBoolean(
                "general.confirm.remove.xml.subtree");

        askBeforeRemoveXMLAttributes = preferences.getBoolean(
                "general.confirm.remove.xml.attribute");

        changeDocType =
                preferences.getInt("xml.change.docType");

        StyleInfo.fetchProperties(preferences);
    }

    /**
     * Creates a fresh instance of every action. Called once from init, after the frame exists and
     * before the controllers' init and the frame's installActions.
     */
    private static void initActions() {
        aFileSaveAll = new FileSaveAllAction();
        aFileCloseAll = new FileCloseAllAction();
        aFileSwapSides = new FileSwapSidesAction();
        aFileExit = new FileExitAction();

        aProjectNew = new ProjectNewAction();
        aProjectOpen = new ProjectOpenAction();

        aMenuProjectReopen = new EmptyAction("Reopen",
                MainImages.REOPEN_ICON,
                'R', "Reopen Project",
                "List of previously opened projects.");

        aMenuProjectProcessTemplates = new EmptyAction(
                "New Process based on Template",
                MainImages.PROCESS_ICON, 'T', "New Transformation Process",
                "List of defined transformation process templates.");

        aMenuProjectSteps = new EmptyAction(
                "Process Steps/Views",
                MainImages.APPLICABLES_ICON, 'S', "Change process step/view",
                "Change current process step/view.");

        aOpenInMenu = new EmptyAction("Open in", MainImages.OPENED_FOLDER_ICON,
                'I', "Open File in recent directory",
                "Open File in recent directory.");

        aProjectClose = new ProjectCloseAction();
        aProjectShowPropertiesDialog = new ProjectShowPropertiesDialogAction();

        aOptionsLanguageShowPropertiesDialog =
                new OptionsLanguageShowPropertiesDialogAction();

        aOptionsShowPreferencesDialog =
                new OptionsPreferencesShowDialogAction();

        aOptionsShowProcessTemplatesDialog =
                new OptionsProcessTemplatesShowDialogAction();

        aEditUndo = new EditUndoAction();
        aEditRedo = new EditRedoAction();
        aEditCut = new EditCutAction();
        aEditCopy = new EditCopyAction();
        aEditPasteInto = new EditPasteIntoAction();
        aEditPasteBefore = new EditPasteBeforeAction();
        aEditPasteAfter = new EditPasteAfterAction();
        aEditPasteReplace = new EditPasteReplaceAction();
        aEditFind = new EditFindAction();
        aEditFindNext = new EditFindNextAction();
        aEditFindPrevious = new EditFindPreviousAction();
        aEditHighlightSearchResults = new EditHighlightSearchResultsAction();

        aEditShowInsertableElementsDialog =
                new EditShowInsertableElementsDialogAction();
        aEditShowAllElementsDialog = new EditShowAllElementsDialogAction();

        aMacrosOpen = new MacrosOpenAction();
        aMacrosReopen = new EmptyAction("Reopen", MainImages.REOPEN_ICON,
                'E', "Reopen Macros file",
                "List of previously opened Macros files.");

        aMacrosReload = new MacrosReloadAction();
        aMacrosOpenAsXML = new MacrosOpenAsXMLAction();
        aMacrosOpenXMLInMacrosView = new MacrosOpenXMLInMacrosViewAction();
        aMacrosClose = new MacrosCloseAction();

        aMacrosGoBack = new MacrosGoBackAction();
        aMacrosGoForward = new MacrosGoForwardAction();

        aMacroInsert = new MacroInsertAction();

        aMacrosShowEditor = new MacroShowEditorAction();
        aMacrosSwitchToStructureView = new MacrosSwitchToStructureViewAction();
        aMacrosSwitchToSearchView = new MacrosSwitchToSearchViewAction();
        aMacrosSwitchToInsertableView =
                new MacrosSwitchToSearchInsertableAction();
        aMacroSwitchToTreeView = new MacroSwitchToTreeViewAction();
        aMacroSwitchToSourceView = new MacroSwitchToSourceViewAction();
        aMacroSwitchToTextView = new MacroSwitchToTextViewAction();

        aMacroSearchInsertUp =
                new MacrosSearchForInsertLocationUpAction();
        aMacroSearchInsertDown =
                new MacrosSearchForInsertLocationDownAction();

        aHelpShowHelp = new HelpShowHelpAction();
        aHelpWWWOpenDELTASite = new HelpWWWOpenDELTASiteAction();
        aHelpWWWOpenDELTAManual = new HelpWWWOpenDELTAManualAction();
        aHelpWWWOpenAsgaardSite = new HelpWWWOpenAsgaardSiteAction();
        aHelpCheckVersion = new HelpCheckVersionAction();
        aHelpRefreshGUI = new HelpRefreshGUIAction();
        aHelpResetLayout = new HelpResetLayoutAction();
        aHelpShowAbout = new HelpShowAboutAction();

        aTemplates = new EmptyAction("New based on Template",
                MainImages.NEW_FROM_TEMPLATE_ICON,
                'T', "Create new XML file based on Template",
                "Create new XML file based on Template " +
                        "of current XML language or from any other XML language");

        aNewFromOtherLang = new EmptyAction("New from other XML-Lang.",
                MainImages.XML_LANGUAGE_ICON,
                'O', "Create new XML file from other XML-Language",
                "Create new empty XML file or new XML file based on Template from other XML-Language");
    }

    /**
     * Shows the frame on the event dispatch thread and lays it out only after that; call it after
     * init.
     */
    public static void startApp() {
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                mainFrame.setVisible(true);
                mainFrame.initLayout();
            }
        });
    }

    /**
     * Chooses what to reopen. With no start file and general.openLast.project set, the last
     * project path from state properties is used. A path ending in .process is parsed as a
     * process. Any other path gets .project appended if needed and is loaded silently, and a null
     * result does nothing. Only when there is still no start file and general.openLast.files is
     * set are the last left, right and macros files reopened. For example, "work/demo" becomes
     * "work/demo.project".
     */
    private static void loadLastFiles(String startFile) {
        if (startFile == null && preferences.getBoolean("general.openLast.project")) {
            startFile = stateProperties.getFilePath("general.last.project");
        }
        if (startFile != null) {
            if (startFile.endsWith(".process")) {
                File processFile = FileUtils.toExistingAbsoluteFile(
                        startFile, FileUtils.currentDirFile);
                try {
                    final Process project =
                            Process.unmarshal(processFile, true);
                    setDELTAProcess(project, true);
                } catch (IOException ioe) {
                    Log.error("I/O-Error while loading DELT/A-Process XML-File \"" +
                            processFile.getAbsolutePath() + "\": " + ioe.getMessage());
                }
            } else {
                if (!startFile.endsWith(".project")) {
                    startFile = startFile + ".project";
                }
                final Project project = Project.loadSilent(FileUtils.toAbsoluteFile(startFile));
                if (project != null) {
                    setDELTAProject(project, true, true);
                }
            }
        } else if (preferences.getBoolean("general.openLast.files")) {
            loadFiles(
                    stateProperties.getFile("general.last.leftFile"),
                    stateProperties.getFile("general.last.rightFile"),
                    stateProperties.getFile("general.last.macrosFile"),
                    true);
        }
    }

    /**
     * Puts the given files on the panes. Modified panes whose file will change are saved first,
     * synchronously; the actual open or close is deferred with invokeLater so it runs after the
     * current event. For each pane, a different non-null file is opened and a null file closes the
     * pane and unsets its language. The same file only selects the viewer again (for macros, the
     * structure and tree views) to refresh the display.
     */
    private static void loadFiles(
            final File leftFile,
            final File rightFile,
            final File macrosFile, final boolean onStartUp) {

        System.out.println("load multiple files:");
        System.out.println("  leftFile:  " + leftFile);
        System.out.println("  rightFile: " + rightFile);
        System.out.println("  macroFile: " + macrosFile);

        if (!MiscUtils.equals(leftFile, deltaSides[0].deltaView.getFile())) {
            deltaSideController[0].saveIfChanged(false);
        }

        if (!MiscUtils.equals(rightFile, deltaSides[1].deltaView.getFile())) {
            deltaSideController[1].saveIfChanged(false);
        }

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {

                if (!MiscUtils.equals(leftFile, deltaSides[0].deltaView.getFile())) {
                    if (leftFile == null) {
                        deltaSideController[0].aClose.doCloseFile(false, false);
                        deltaSideController[0].unsetCurrentXMLLanguage();
                    } else {
                        deltaSideController[0].aOpen.doOpenFile(leftFile, onStartUp, false);
                    }
                } else {
                    // forces refresh of views
                    deltaSideController[0].aSwitchToViewer.setSelected(true);
                }

                if (!MiscUtils.equals(rightFile, deltaSides[1].deltaView.getFile())) {
                    if (rightFile == null) {
                        deltaSideController[1].aClose.doCloseFile(false, false);
                        deltaSideController[1].unsetCurrentXMLLanguage();
                    } else {
                        deltaSideController[1].aOpen.doOpenFile(rightFile, onStartUp, false);
                    }
                } else {
                    // forces refresh of views
                    deltaSideController[1].aSwitchToViewer.setSelected(true);
                }

                if (!MiscUtils.equals(macrosFile, mainFrame.macrosView.getFile())) {
                    if (macrosFile == null) {
                        aMacrosClose.doCloseFile(false);
                    } else {
                        aMacrosOpen.doOpenFileOnStartUp(macrosFile);
                    }
                } else {
                    // forces refresh of views
                    aMacrosSwitchToStructureView.setSelected(true);
                    aMacroSwitchToTreeView.setSelected(true);
                }
            }
        });
    }

    /**
     * Makes the process active. The files of any previous process and project go to the recent
     * lists first, and the directory menus are rebuilt only when addRecentFile reports a change.
     * The active step is parsed with default 1 and range 1 to the step count, so a 3-step process
     * with activeStep "7" or "x" starts at step 1. The template is then matched by name and the
     * step menu rebuilt, firing selection events only when fireEvents is true.
     */
    public static void setDELTAProcess(final Process process,
                                       final boolean fireEvents) {

        if (currentProcess != null) {
            MainController.addRecentFile(
                    MainController.recentProjectFiles, currentProcess.getFile());
            MainController.buildRecentProjectFilesMenu();
            if (MainController.addRecentFile(
                    MainController.recentDirs, currentProcess.getFile().getParentFile())) {
                MainController.buildRecentDirsMenus();
            }
        }

        if (currentProject != null) {
            MainController.addRecentFile(
                    MainController.recentProjectFiles, currentProject.getProjectFile());
            MainController.buildRecentProjectFilesMenu();
            if (MainController.addRecentFile(
                    MainController.recentDirs, currentProject.getProjectFile().getParentFile())) {
                MainController.buildRecentDirsMenus();
            }
        }

        // A process replaces any project, so the two are never active together.
        currentProject = null;

        aProjectShowPropertiesDialog.setEnabled(true);
        aProjectClose.setEnabled(true);

        int activeProcessStep = convertStringToInt(
                process.getSteps().getActiveStep(), 1, 1,
                process.getSteps().getStepList().size());
        String processName = process.getName();
        mainFrame.projectNameLabel.setText(
                processName + " (" + activeProcessStep + ")");
        mainFrame.projectNameLabel.setIcon(MainImages.PROCESS_ICON);
        // getStep takes a 0-based index, hence activeProcessStep - 1.
        String tooltip =
                "<html>Active Process: <b>" + processName +
                        "</b><br>Active step: #" + activeProcessStep + " - " +
                        process.getSteps().getStep(activeProcessStep - 1).getName();
        String description = process.getDescription();
        if (description != null) {
            tooltip += "<br>&nbsp;&nbsp;" + description;
        }
        mainFrame.projectNameLabel.setToolTipText(tooltip);

        currentProcess = process;
        // Reset before matching, so a missing template leaves it null and the steps menu is
        // disabled below.
        currentProcessTemplate = null;
        String templateName = currentProcess.getTemplate();
        for (int i = 0; i < processTemplates.getProcessTemplateList().size(); i++) {
            ProcessTemplate temp = processTemplates.getProcessTemplate(i);
            if (temp.getName().equalsIgnoreCase(templateName)) {
                currentProcessTemplate = temp;
                break;
            }
        }
        currentProcessStep = activeProcessStep;
        // activeProcessStep:  1 ..
        // currentProcessStep: 1 ..

        if (currentProcessTemplate == null) {
            mainFrame.jMenuProjectSteps.setEnabled(false);

            JOptionPane.showMessageDialog(mainFrame,
                    "Process template \"" + templateName + "\"" +
                            " of current process not found!");
        } else {
            mainFrame.jMenuProjectSteps.setEnabled(true);
            // rebuild process step menu
            buildProcessStepMenu(currentProcessStep, currentProcessView, fireEvents);
        }
    }

    /**
     * Lists the existing steps and, when a template exists, one extra step to create. A 2-step
     * process with a 4-step template lists 3 items, the third flagged as new (i > 2 and 2 < 4);
     * with 4 of 4 steps nothing is flagged, and without a template only existing steps appear.
     * Views follow after a separator, and all items share one ButtonGroup. The currentProcessView
     * parameter shadows the field; callers pass the field itself.
     */
    private static void buildProcessStepMenu(int activeProcessStep, View currentProcessView,
                                             boolean fireEvents) {

        mainFrame.jMenuProjectSteps.removeAll();

        int numberOfSteps = currentProcess.getSteps().getStepList().size();
        int totalNumberOfSteps;
        int numberOfListedSteps;
        if (currentProcessTemplate == null) {
            numberOfListedSteps = numberOfSteps;
            totalNumberOfSteps = numberOfSteps;
        } else {
            totalNumberOfSteps = currentProcessTemplate.getStepTemplateList().size();
            numberOfListedSteps = Math.min(numberOfSteps + 1, totalNumberOfSteps);
        }

        ButtonGroup group = new ButtonGroup();
        SelectableAction aProcess;

        for (int i = 1; i <= numberOfListedSteps; i++) {
            aProcess = new ProjectChangeProcessStepAction(
                    i, currentProcess, currentProcessTemplate, i > numberOfSteps && numberOfSteps < totalNumberOfSteps);

            // A step item is marked only when no view is active. setSelected is used when
            // fireEvents is true and setSelectedState otherwise; setDELTAProcessStep passes false
            // after it has loaded the step itself.
            if (currentProcessView == null && i == activeProcessStep) {
                if (fireEvents) {
                    aProcess.setSelected(true);
                } else {
                    aProcess.setSelectedState(true);
                }
            }

            group.add(mainFrame.jMenuProjectSteps.add(new SelectableRadioButtonMenuItem(aProcess)));
        }

        // add views
        if (currentProcessTemplate != null &&
                currentProcessTemplate.getViewList().size() > 0) {

            // A view is listed only when both of its step indexes parse to values between 0 and
            // the current step count, with -1 marking anything else. A view that points at step 3
            // of a 2-step process therefore stays hidden until that step exists.
            int activeProcessSteps =
                    currentProcess.getSteps().getStepList().size();

            List stepViews = new LinkedList<>();

            for (int i = 0; i < currentProcessTemplate.getViewList().size(); i++) {
                View vTemplate = currentProcessTemplate.getView(i);
                int startStep = convertStringToInt(vTemplate.getLeftFile().getStepIndex(), -1,
                        0, activeProcessSteps);
                int endStep = convertStringToInt(vTemplate.getRightFile().getStepIndex(), -1,
                        0, activeProcessSteps);
                if (startStep != -1 && endStep != -1) {
                    stepViews.add(vTemplate);
                }
            }

            if (!stepViews.isEmpty()) {
                mainFrame.jMenuProjectSteps.addSeparator();
                for (Iterator it = stepViews.iterator(); it.hasNext(); ) {
                    View v = (View) it.next();
                    aProcess = new ProjectChangeProcessViewAction(v);
                    // Identity comparison: only the exact View object stored by
                    // setDELTAProcessView is marked selected.
                    if (v == currentProcessView) {
                        if (fireEvents) {
                            aProcess.setSelected(true);
                        } else {
                            aProcess.setSelectedState(true);
                        }
                    }
                    group.add(mainFrame.jMenuProjectSteps.add(new SelectableRadioButtonMenuItem(aProcess)));
                }
            }
        }

        mainFrame.statusBar.attachToMenuElement(mainFrame.jMenuProjectSteps);
    }

    /**
     * Returns defaultValue for text that is not an integer (Integer.parseInt also throws
     * NumberFormatException for null) and for values outside min..max inclusive. For example,
     * ("5", -1, 0, 3) gives -1, ("2", -1, 0, 3) gives 2, and ("x", 1, 1, 4) gives 1.
     */
    private static int convertStringToInt(String integer, int defaultValue,
                                          int min, int max) {
        int i;
        try {
            i = Integer.parseInt(integer);
            if (i > max || i < min) {
                i = defaultValue;
            }
        } catch (NumberFormatException ex) {
            i = defaultValue;
        }
        return i;
    }

    // adds a step made from its template to the current process, with files relative to the process file
    private static void addProcessStep(StepTemplate stepTemplate, File target, File targetMacros) {
        // Appended at the end. setDELTAProcessStep only creates step n when the process has n - 1
        // steps, so the new entry lands at index n - 1. Paths are stored relative to the process
        // file, and a null macros file leaves the entry without one.
        Step newStep = Step.newInstance();
        newStep.setName(stepTemplate.getName());
        newStep.setTargetFile(FileUtils.toRelativeFile(
                target, currentProcess.getFile()));
        if (targetMacros != null) {
            newStep.setMacroFile(FileUtils.toRelativeFile(
                    targetMacros, currentProcess.getFile()));
        }

        currentProcess.getSteps().addStep(newStep);
    }

    // changes the process step to that one specified as argument
    public static void setDELTAProcessStep(int processStep) {
        // Shows step processStep, counted from 1. Left gets the process source for step 1 and
        // otherwise the previous step's target; right gets this step's target, so step 3 shows
        // step 2's target (index 1) against step 3's (index 2). A step one past the end is created
        // from its template: the user picks a target, the step is appended and the menu is
        // rebuilt. Finally the files load, and a changed step number is written back to the
        // process file.
        currentProcessView = null;
        // source is left file:
        File source, target, targetMacros;

        if (processStep == 1) {
            source = FileUtils.toExistingAbsoluteFile(
                    currentProcess.getSourceFile(),
                    currentProcess.getFile());
        } else {
            source = FileUtils.toExistingAbsoluteFile(
                    currentProcess.getSteps().getStep(
                            processStep - 2).getTargetFile(),
                    currentProcess.getFile());
        }

        // An existing step supplies its own target and macros file, both relative to the process
        // file.
        if (processStep <= currentProcess.getSteps().getStepList().size()) {
            target = FileUtils.toExistingAbsoluteFile(
                    currentProcess.getSteps().getStep(
                            processStep - 1).getTargetFile(),
                    currentProcess.getFile());
            targetMacros = FileUtils.toExistingAbsoluteFile(
                    currentProcess.getSteps().getStep(
                            processStep - 1).getMacroFile(),
                    currentProcess.getFile());
        } else {
            // For a new step the macros file comes from the template step and resolves against the
            // templates file, not the process file.
            targetMacros = FileUtils.toExistingAbsoluteFile(
                    currentProcessTemplate.getStepTemplate(
                            processStep - 1).getMacroFile(),
                    PROCESS_TEMPLATES_FILE);

            StepTemplate stepTemplate = currentProcessTemplate.getStepTemplate(
                    processStep - 1);
            String targetLanguage = stepTemplate.getTargetLanguage();
            // An HTML target switches the right pane to HTML and lets that pane pick the file; a
            // null result returns before anything is added to the process.
            if (targetLanguage.equalsIgnoreCase("HTML")) {
                deltaSideController[1].setTypeHTML();
                target = deltaSideController[1].aOpen.doOpenFile(
                        null, false, true, false, true,
                        "Open '" + targetLanguage + "' File (target) ...");
                if (target == null) {
                    return;
                }

                addProcessStep(stepTemplate, target, targetMacros);
            } else {
                final XmlLanguage newXMLLanguage =
                        getXmlLanguageByName(targetLanguage);

                // An undefined language aborts before the process is touched.
                if (newXMLLanguage == null) {
                    JOptionPane.showMessageDialog(mainFrame,
                            "XML-Language for first step not defined: '" +
                                    targetLanguage + "'!");
                    return;
                }

                // The language switch on the right pane can report a file change. With the flag
                // set, fileChanged skips its process comparison, which would otherwise measure
                // against a step that is not yet appended.
                doNotCheckProcessWhenFileChanged = true;
                deltaSideController[1].setCurrentXMLLanguage(
                        newXMLLanguage, false, false);
                doNotCheckProcessWhenFileChanged = false;

                // A save dialog, so the user can name a file that does not exist yet as the new
                // target.
                JFileChooser fc = new DeltaFileChooser(
                        "Choose existing or enter new '" + targetLanguage +
                                "' File (target of " + processStep + ". step) ... ",
                        false);
                fc.setAcceptAllFileFilterUsed(true);
                fc.addChoosableFileFilter(DeltaFileChooser.XML_FILE_FILTER);
                fc.addChoosableFileFilter(DeltaFileChooser.ANY_XML_FILE_FILTER);
                fc.setFileFilter(newXMLLanguage.getFileFilter());

                // Returning here leaves the process unchanged, since the step is only appended
                // below.
                if (fc.showSaveDialog(mainFrame) == JFileChooser.CANCEL_OPTION) {
                    return;
                }

                target = fc.getSelectedFile();

                addProcessStep(stepTemplate, target, targetMacros);
                // When the chosen file does not exist or the language's filter rejects it, a new
                // empty document of that language is created at the target path.
                if (!target.exists() ||
                        !newXMLLanguage.getFileFilter().accept(target)) {
                    deltaSideController[1].aXMLNewEmptyFile.createNewEmptyXMLFile(
                            target);
                }
            }

            // Rebuilt with the new step active and without events, so the selection does not
            // trigger another step change.
            buildProcessStepMenu(processStep, currentProcessView, false);
        }

        // The label and tooltip look the step up in the process, which by now includes any newly
        // appended step.
        String processName = currentProcess.getName();
        mainFrame.projectNameLabel.setText(
                processName + " (" + processStep + ")");
        String tooltip =
                "<html>Active Process: <b>" + processName + "</b><br>Active step: #" +
                        processStep + " - " +
                        currentProcess.getSteps().getStep(processStep - 1).getName();

        String description = currentProcess.getDescription();
        if (description != null) {
            tooltip += "<br>&nbsp;&nbsp;" + description;
        }
        mainFrame.projectNameLabel.setToolTipText(tooltip);

        loadFiles(source, target, targetMacros, false);

        // Written only when the step number changes. A failed write is reported, but the in-memory
        // step stays changed.
        if (currentProcessStep != processStep) {
            currentProcessStep = processStep;
            currentProcess.getSteps().setActiveStep(String.valueOf(currentProcessStep));
            try {
                currentProcess.marshal(currentProcess.getFile());
            } catch (IOException e) {
                System.err.println("Could not write current process step to process file '" +
                        currentProcess.getFile() + "'!");
                e.printStackTrace();
                JOptionPane.showMessageDialog(mainFrame,
                        "Could not write current process step to process file '" +
                                currentProcess.getFile() + "':" + "\n" +
                                "  " + e.getMessage(),
                        "I/O error", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Shows a view. Each side's step index selects the process source for 0 and that step's target
     * otherwise; text that does not parse or exceeds the step count also falls back to 0, the
     * source. Left "1" and right "3" on a 3-step process compare step 1's target with step 3's.
     * Macros are passed as null, so loadFiles closes any macros file, and currentProcessStep keeps
     * its value.
     */
    public static void setDELTAProcessView(View processView) {
        String processName = currentProcess.getName();
        mainFrame.projectNameLabel.setText(processName + " (view)");
        String tooltip =
                "<html>Active Process: <b>" + processName + "</b><br>Active view: " +
                        processView.getName();
        String description = currentProcess.getDescription();
        if (description != null) {
            tooltip += "<br>&nbsp;&nbsp;" + description;
        }
        mainFrame.projectNameLabel.setToolTipText(tooltip);
        currentProcessView = processView;

        int activeProcessSteps =
                currentProcess.getSteps().getStepList().size();

        int startStep = convertStringToInt(
                processView.getLeftFile().getStepIndex(), 0,
                0, activeProcessSteps);
        int endStep = convertStringToInt(
                processView.getRightFile().getStepIndex(), 0,
                0, activeProcessSteps);
        String beginFile;
        String endFile;

        if (startStep == 0) {
            beginFile = currentProcess.getSourceFile();
        } else {
            beginFile = currentProcess.getSteps().getStep(startStep - 1).getTargetFile();
        }
        if (endStep == 0) {
            endFile = currentProcess.getSourceFile();
        } else {
            endFile = currentProcess.getSteps().getStep(endStep - 1).getTargetFile();
        }

        loadFiles(
                FileUtils.toExistingAbsoluteFile(
                        beginFile,
                        currentProcess.getFile()),
                FileUtils.toExistingAbsoluteFile(
                        endFile,
                        currentProcess.getFile()),
                null,
                false);
    }

    /**
     * Switches to newProject, or with null closes the active project or process. The previous file
     * goes to the recent lists, and an active process's steps menu is emptied and disabled. The
     * new project is accepted when load is false, when nothing would be lost, or when
     * saveChangedFiles agrees; after a refusal the old project stays. currentProcess is cleared at
     * the end in every case.
     */
    public static void setDELTAProject(final Project newProject,
                                       final boolean load, boolean onStartUp) {

        Log.trace("set new Project: " + newProject);
        mainFrame.resetLayout();
        if (currentProject != null) {
            addRecentFile(
                    recentProjectFiles, currentProject.getProjectFile());
            buildRecentProjectFilesMenu();
            if (addRecentFile(
                    recentDirs, currentProject.getProjectFile().getParentFile())) {
                buildRecentDirsMenus();
            }
        }
        if (currentProcess != null) {
            addRecentFile(
                    recentProjectFiles, currentProcess.getFile());
            buildRecentProjectFilesMenu();
            if (addRecentFile(
                    recentDirs, currentProcess.getFile().getParentFile())) {
                buildRecentDirsMenus();
            }
            mainFrame.jMenuProjectSteps.removeAll();
            mainFrame.jMenuProjectSteps.setEnabled(false);  // since
            // a process is necessary to access this menu...
        }

        boolean fileHasChanged;
        if (newProject != null) {

            // A project with no macros file hides the macros part of the frame.
            if (newProject.getMacrosFile() == null) {
                mainFrame.hideMacrosPart();
            }

            // Because && binds tighter than ||, this is true when a pane would get a different
            // file while holding unsaved changes, or when the macros file differs at all. A left
            // file that differs but is unmodified, with right and macros unchanged, gives false.
            fileHasChanged = !MiscUtils.equals(newProject.getLeftSideFile(),
                    deltaSides[0].deltaView.getFile()) &&
                    deltaSides[0].deltaView.contentHasChanged() ||
                    !MiscUtils.equals(newProject.getRightSideFile(),
                            deltaSides[1].deltaView.getFile()) &&
                            deltaSides[1].deltaView.contentHasChanged() ||
                    !MiscUtils.equals(newProject.getMacrosFile(),
                            mainFrame.macrosView.getFile());

            // Short-circuit order keeps the save dialog away unless the project is loaded and
            // something would be lost.
            if (!load || !fileHasChanged ||
                    saveChangedFiles(true)) {

                currentProject = newProject;
                aProjectShowPropertiesDialog.setEnabled(true);
                aProjectClose.setEnabled(true);

                if (load) {
                    loadFiles(
                            currentProject.getLeftSideFile(),
                            currentProject.getRightSideFile(),
                            currentProject.getMacrosFile(), onStartUp);
                }

                String projectName = currentProject.getName();
                mainFrame.projectNameLabel.setText(projectName);
                mainFrame.projectNameLabel.setIcon(MainImages.PROJECT_ICON);
                String tooltip =
                        "<html>Active Project: <b>" + projectName + "</b>";
                String description = currentProject.getDescription();
                if (description != null) {
                    tooltip += "<br>&nbsp;&nbsp;" + description;
                }
                mainFrame.projectNameLabel.setToolTipText(tooltip);
            }
        } else if (currentProject != null || currentProcess != null) {
            // Closing goes ahead only after changes are saved or declined; Cancel keeps everything
            // open.
            if (saveChangedFiles(true)) {
                aProjectShowPropertiesDialog.setEnabled(false);
                aProjectClose.setEnabled(false);
                mainFrame.projectNameLabel.setText("-");
                mainFrame.projectNameLabel.setIcon(null);
                mainFrame.projectNameLabel.setToolTipText(
                        "No active project/process.");
                aMacrosClose.doCloseFile(false);
                currentProject = null;
                currentProcess = null;
                deltaSideController[0].aClose.doCloseFile(false, true);
                deltaSideController[1].aClose.doCloseFile(false, true);
            }
        }

        // Runs in every case, including when the user refused the switch above.
        currentProcess = null;
    }

    /**
     * Acts on general.autosave. Value 0 saves every modified pane and returns true. Value 1 asks:
     * Yes saves and falls into default, No saves nothing, and both return true, while Cancel or
     * closing the dialog returns false. Any other value, or no modified pane, saves nothing and
     * returns true. projectChange adds the Cancel button.
     */
    public static boolean saveChangedFiles(boolean projectChange) {
        if (deltaSides[0].deltaView.contentHasChanged() ||
                deltaSides[1].deltaView.contentHasChanged()) {
            switch (preferences.getInt("general.autosave")) {
                case 0: // save without prompt
                    if (deltaSides[0].deltaView.contentHasChanged()) {
                        deltaSideController[0].aSave.doSaveFileInSameThread();
                    }
                    if (deltaSides[1].deltaView.contentHasChanged()) {
                        deltaSideController[1].aSave.doSaveFileInSameThread();
                    }
                    return true;
                case 1: // prompt before saving
                    // The message names each modified pane with its path, for example the left
                    // file and the right file joined by " and ", then " has been changed."
                    String msg = "The content of ";
                    if (deltaSides[0].deltaView.contentHasChanged()) {
                        msg += "the left file\n\"" +
                                deltaSides[0].deltaView.getFilePath() + "\"\n";
                    }
                    if (deltaSides[1].deltaView.contentHasChanged()) {
                        if (deltaSides[0].deltaView.contentHasChanged()) {
                            msg += " and ";
                        }
                        msg += "the right file\n\"" +
                                deltaSides[1].deltaView.getFilePath() + "\"\n";
                    }
                    msg += " has been changed.";
                    switch (JOptionPane.showConfirmDialog(
                            mainFrame, msg + "\n\nDo you want to save the changes ?",
                            "Save changed files?",
                            projectChange ?
                                    JOptionPane.YES_NO_CANCEL_OPTION :
                                    JOptionPane.YES_NO_OPTION,
                            JOptionPane.WARNING_MESSAGE)) {

                        case JOptionPane.CANCEL_OPTION:
                        case JOptionPane.CLOSED_OPTION:
                            return false;
                        case JOptionPane.YES_OPTION:
                            if (deltaSides[0].deltaView.contentHasChanged()) {
                                deltaSideController[0].aSave.doSaveFileInSameThread();
                            }
                            if (deltaSides[1].deltaView.contentHasChanged()) {
                                deltaSideController[1].aSave.doSaveFileInSameThread();
                            }
                        default:
                            break;  // do not save
                    }
                    break;
            }
        }
        return true;
    }

    /**
     * Configures parsing for Process and ProcessTemplates (prototype with its doc type, shared SAX
     * error handler and DTD resolver), then parses the templates file. Because it also configures
     * Process, it must run before any process file is read.
     */
    private static ProcessTemplates loadProcessTemplates() {
        Process.setPrototype(new Process() {
            {
                this.setDocType("process",
                        "-//Asgaard//DTD DELT/A Process//EN",
                        "http://delta.example/dtd/transformationProcessProject.dtd");
            }
        });
        Process.setErrorHandler(DefaultSAXErrorHandler.SINGLETON);
        // Answers every entity request with the DTD stored as a class resource next to the bean
        // class, whatever identifier is asked for. The declared system identifier is therefore
        // never fetched, and the class is looked up once and cached.
        Process.setEntityResolver(new EntityResolver() {
            public InputSource resolveEntity(String publicId, String systemId) {
                return new InputSource(new java.io.BufferedReader(
                        new InputStreamReader((processClass == null
                                ? processClass = classForName("at.ac.tuwien.asgaard.delta.xmlBeans.processProject.Process") :
                                processClass).getResourceAsStream("transformationProcessProject.dtd"))));
            }
        });

        ProcessTemplates.setPrototype(new ProcessTemplates() {
            {
                this.setDocType("process-templates",
                        "-//Asgaard//DTD DELT/A Process-Templates//EN",
                        "http://delta.example/dtd/transformationProcessTemplates.dtd");
            }
        });
        ProcessTemplates.setErrorHandler(DefaultSAXErrorHandler.SINGLETON);
        ProcessTemplates.setEntityResolver(new EntityResolver() {
            public InputSource resolveEntity(String publicId, String systemId) {
                return new InputSource(new java.io.BufferedReader(
                        new InputStreamReader((processTemplatesClass == null
                                ? processTemplatesClass = classForName("at.ac.tuwien.asgaard.delta.xmlBeans.processTemplates.ProcessTemplates") :
                                processTemplatesClass).getResourceAsStream("transformationProcessTemplates.dtd"))));
            }
        });

        try {
            // An IOException falls back to an empty template set, with the error written to
            // stderr.
            ProcessTemplates temp =
                    ProcessTemplates.unmarshal(PROCESS_TEMPLATES_FILE, true);

            // touch it to force the parsing:
            temp.getProcessTemplateList();

            return temp;
        } catch (IOException ioe) {
            System.err.println("Couldn't parse \"" + PROCESS_TEMPLATES_XML_FILE + "\":\n  " +
                    ioe.getMessage());
        }
        return ProcessTemplates.newInstance();
    }

    /**
     * Reads each file whose path ends in "lang" (both "a.lang" and "alang" match) from every
     * direct subfolder, and returns the definitions sorted by name. Parsing hooks are installed
     * before the loop. A file that fails, including one with an empty extension, where charAt(0)
     * throws, is reported and skipped. Throws RuntimeException when the base folder cannot be
     * created or is a file or hidden.
     */
    public static List<XmlLanguage> loadXMLLanguages() {
        Set languageSet = new TreeSet(XML_LANGUAGE_COMPARATOR);
        if (!XML_LANGUAGES_BASE_DIR.exists()) {
            if (!XML_LANGUAGES_BASE_DIR.mkdir())
                throw new RuntimeException("Could not create XML languages directory: " +
                        XML_LANGUAGES_BASE_DIR);
            Log.trace(XML_LANGUAGES_BASE_DIR.getAbsolutePath() + " was created ...");
        } else if (XML_LANGUAGES_BASE_DIR.isFile() ||
                XML_LANGUAGES_BASE_DIR.isHidden()) {
            throw new RuntimeException("\"" +
                    XML_LANGUAGES_BASE_DIR.toString() +
                    "\" exists, but is not a directory!");
        }

        File[] xmlLanguageDirs = XML_LANGUAGES_BASE_DIR.listFiles(
                new FileFilter() {
                    public boolean accept(File file) {
                        return file.isDirectory();
                    }
                });

        XmlLanguage.setEntityResolver(new EntityResolver() {
            public InputSource resolveEntity(String publicId, String systemId) {
                return new InputSource(new java.io.BufferedReader(
                        new InputStreamReader((xmlLanguageClass == null
                                ? xmlLanguageClass = classForName(
                                "at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.XmlLanguage") :
                                xmlLanguageClass).getResourceAsStream("xmlLanguage.dtd"))));
            }
        });

        XmlLanguage.setPrototype(new XmlLanguage() {
            {
                this.setDocType("xmlLanguage",
                        "-//Asgaard//DTD DELT/A XML-Languages//EN",
                        "http://delta.example/dtd/xmlLanguage3.dtd");
            }

            public String toString() {
                return this.getName();
            }
        });
        XmlLanguage.setErrorHandler(DefaultSAXErrorHandler.SINGLETON);

        for (int i = 0; i < xmlLanguageDirs.length; i++) {
            File[] langFiles = xmlLanguageDirs[i].listFiles(new FileFilter() {
                public boolean accept(File file) {
                    return file.getPath().endsWith("lang");
                }
            });

            for (int j = 0; j < langFiles.length; j++) {
                try {
                    XmlLanguage langInstance =
                            XmlLanguage.unmarshal(langFiles[j], true);
                    URL iconURL = FileUtils.toURL(langInstance.getIconFileName(),
                            langFiles[j]);
                    if (iconURL != null) {
                        Icon langIcon = new ImageIcon(iconURL);
                        // An image that does not load reports width -1, so it is replaced by the
                        // default icon, like any icon narrower than 10 pixels.
                        if (langIcon.getIconWidth() < 10) {
                            langIcon = XMLLanguageDialog.DEFAULT_LANGUAGE_ICON;
                        }
                        langInstance.setIcon(langIcon);
                    } else {
                        langInstance.setIcon(XMLLanguageDialog.DEFAULT_LANGUAGE_ICON);
                    }
                    // Normalises the extension to start with a dot, so "xml" becomes ".xml"; the
                    // ".macros" comparisons in this class depend on that form.
                    if (langInstance.getExt().charAt(0) != '.') {
                        langInstance.setExt("." + langInstance.getExt());
                    }
                    langInstance.setFileFilter(new DocTypeFileFilter(langInstance));

                    // Registered before the duplicate check, so every parsed file adds its
                    // extension mapping even when its name is a duplicate.
                    DeltaFileChooser.FILE_VIEW.getExtensionToLanguagesMap().
                            add(langInstance.getExt(), langInstance);

                    // TreeSet.add returns false when the comparator finds an equal name, and it
                    // then leaves the set unchanged.
                    if (languageSet.add(langInstance)) {
                        System.out.println("Found definition for XML-Language \"" +
                                langInstance.getName() + "\" ...");
                    } else {
                        System.out.println("Found double definition for XML-Language \"" +
                                langInstance.getName() + "\" ...\n  " +
                                "take last one: " + langFiles[j].getAbsolutePath());
                    }
                } catch (Exception ioe) {
                    System.err.println("Couldn't parse \"" + langFiles[j].getAbsolutePath() + "\":\n  " +
                            ioe.getMessage());
                }
            }
        }
        return new ArrayList<>(languageSet);
    }

    /**
     * Case-insensitive linear search; returns null when no language has that name.
     */
    public static XmlLanguage getXmlLanguageByName(String newLang) {
        for (XmlLanguage lang : xmlLanguages) {
            if (lang.getName().equalsIgnoreCase(newLang)) {
                return lang;
            }
        }
        return null;
    }

    public static boolean setActiveSideIndex(int j) {
        return setActiveSideIndex(j, true);
    }

    /**
     * Returns false and changes nothing for 3, for any index other than 0 or 1, or for a repeat of
     * the current side after a refreshing call. For a viewer pane (type 3) the index becomes 3 and
     * edit, paste and macro-insert actions are disabled. Otherwise the pane becomes active and,
     * when refresh is true, the macros DTD, insert states, copy and cut, element dialogs, search
     * and paste are recomputed from it. The macro preview repaints in either case.
     */
    public static boolean setActiveSideIndex(int i, boolean refresh) {
        if (i == 3) {
            return false;
        }
        if (refreshedLastTime && activeSideIndex == i) {
            return false;
        }
        if (i != 0 && i != 1) {
            System.err.println("Bad side index: " + i);
            return false;
        }
        refreshedLastTime = refresh;

        // Runs before the viewer check, so the other pane becomes inactive even when the chosen
        // one turns out to be a viewer.
        deltaSideController[1 - i].setInactive();

        // type 3: viewer
        if (deltaSideController[i].type != 3) {
            activeSideIndex = i;
            DeltaSideController activeSide = deltaSideController[activeSideIndex];
            DeltaSideController inactiveSide = deltaSideController[1 - activeSideIndex];

            activeSide.setActive();

            // Opening the active XML document in the macros view is offered only when its language
            // extension is ".macros" and a macros file is loaded.
            if (activeSide.currentXMLLanguage != null && activeSide.currentXMLLanguage.getExt().equals(
                    ".macros")) {
                aMacrosOpenXMLInMacrosView.setEnabled(mainFrame.macrosView.isLoaded());
            } else {
                aMacrosOpenXMLInMacrosView.setEnabled(false);
            }

            if (refresh) {
                // type 0: XML
                mainFrame.macrosView.setDTDHelper(activeSide.type == 0 ? activeSide.dtdHelper : inactiveSide.dtdHelper);

                resetMacroInsertStates();

                if (activeSide.isTypeXML()) {
                    XMLTreeNode activeTreeNode = activeSide.thisSide.xmlView.getSelectedTreeNode();

                    if (activeTreeNode != null) {
                        Node activeNode = activeTreeNode.getXMLNode();
                        // Copy is allowed for any selected node except document and doctype nodes;
                        // cut is left to the DTD helper.
                        aEditCopy.setEnabled(activeNode.getNodeType() != Node.DOCUMENT_NODE &&
                                activeNode.getNodeType() != Node.DOCUMENT_TYPE_NODE);
                        aEditCut.setEnabled(activeSide.dtdHelper.isNodeRemoveable());
                    } else {
                        // if there is no active treeNode then copy and cut
                        // should be always disabled:
                        aEditCopy.setEnabled(false);
                        aEditCut.setEnabled(false);
                    }
                } else {
                    aEditCopy.setEnabled(false);
                    aEditCut.setEnabled(false);
                }
                if (activeSide.dtdHelper.isLoaded()) {

                    aEditShowInsertableElementsDialog.setEnabled(true);
                    // Open dialogs are refreshed for the newly active DTD only when they report
                    // that they should show again.
                    if (insertableElementsDialog != null && insertableElementsDialog.showAgain()) {
                        insertableElementsDialog.refreshLists(activeSide.dtdHelper);
                    }
                    aEditShowAllElementsDialog.setEnabled(true);
                    if (allElementsDialog != null && allElementsDialog.showAgain()) {
                        allElementsDialog.refreshList(activeSide.dtdHelper);
                    }
                    aMacroSearchInsertDown.setEnabled(mainFrame.macrosView.isMacroSelected());

                    aMacroSearchInsertUp.setEnabled(mainFrame.macrosView.isMacroSelected());
                    resetPasteActions();
                } else {
                    aEditShowInsertableElementsDialog.setEnabled(false);
                    if (insertableElementsDialog != null) {
                        insertableElementsDialog.hideTemporary();
                    }
                    aEditShowAllElementsDialog.setEnabled(false);
                    if (allElementsDialog != null) {
                        allElementsDialog.hideTemporary();
                    }
                    aMacroSearchInsertDown.setEnabled(false);

                    aMacroSearchInsertUp.setEnabled(false);
                    aEditPasteInto.setEnabled(false);
                    aEditPasteBefore.setEnabled(false);
                    aEditPasteAfter.setEnabled(false);
                    aEditPasteReplace.setEnabled(false);
                }
            }
        } else {
            activeSideIndex = 3;  // both viewers ..

            aEditFindNext.setEnabled(false);
            aEditFindPrevious.setEnabled(false);

            mainFrame.macrosView.setDTDHelper(null);

            aMacroInsert.setEnabled(false);
            aMacroSearchInsertDown.setEnabled(false);
            aMacroSearchInsertUp.setEnabled(false);
            aEditShowInsertableElementsDialog.setEnabled(false);
            aEditShowAllElementsDialog.setEnabled(false);
            aEditPasteInto.setEnabled(false);
            aEditPasteBefore.setEnabled(false);
            aEditPasteAfter.setEnabled(false);
            aEditPasteReplace.setEnabled(false);
        }

        if (mainFrame.macrosView.isLoaded()) {
            mainFrame.macroInfoTree.repaint();
            mainFrame.jLabelMacroPreview.setIcon(
                    mainFrame.macrosView.getCurrentItemIcon());
        }

        return true;
    }

    /**
     * May return 3; the other getters translate that value to pane 0.
     */
    public static int getActiveSideIndex() {
        return activeSideIndex;
    }

    /**
     * With index 3, both this method and getInactiveSide return pane 0.
     */
    public static MainFrame.DeltaSide getActiveSide() {
        return activeSideIndex == 3
                ? deltaSides[0]
                : deltaSides[activeSideIndex];
    }

    public static MainFrame.DeltaSide getInactiveSide() {
        return activeSideIndex == 3
                ? deltaSides[0]
                : deltaSides[1 - activeSideIndex];
    }

    /**
     * Same mapping as the pane getters: index 3 yields controller 0 for both the active and
     * inactive variant.
     */
    public static DeltaSideController getActiveSideController() {
        return activeSideIndex == 3
                ? deltaSideController[0]
                : deltaSideController[activeSideIndex];
    }

    public static DeltaSideController getInactiveSideController() {
        return activeSideIndex == 3
                ? deltaSideController[0]
                : deltaSideController[1 - activeSideIndex];
    }

    /**
     * Recomputes the paste actions from the clipboard and the active pane's selection. Paste-into
     * needs the DTD to accept the clipboard node inside the selection, plus either a copy or a
     * selection that does not report the cut node as its ancestor, so a cut node cannot move into
     * itself. Before, after and replace depend only on the DTD helper. With no clipboard or no
     * selection, all four are off.
     */
    public static void resetPasteActions() {
        DeltaSideController activeSideController = getActiveSideController();
        XMLTreeNode selectedTreeNode =
                activeSideController.thisSide.xmlView.getSelectedTreeNode();
        if (xmlClipBoard != null && selectedTreeNode != null) {

            aEditPasteInto.setEnabled(
                    (xmlClipBoard.clipBoardMode == XMLClipBoard.ClipBoardMode.COPY ||
                            !selectedTreeNode.isNodeAncestor(xmlClipBoard.treeNode)) &&
                            activeSideController.dtdHelper.isNodeInsertableInto(
                                    xmlClipBoard.xmlNode));

            aEditPasteBefore.setEnabled(
                    activeSideController.dtdHelper.isNodeInsertableBefore(
                            xmlClipBoard.xmlNode));

            aEditPasteAfter.setEnabled(
                    activeSideController.dtdHelper.isNodeInsertableAfter(
                            xmlClipBoard.xmlNode));

            aEditPasteReplace.setEnabled(
                    activeSideController.dtdHelper.canBeReplacedByNode(
                            xmlClipBoard.xmlNode));
        } else {
            aEditPasteInto.setEnabled(false);
            aEditPasteBefore.setEnabled(false);
            aEditPasteAfter.setEnabled(false);
            aEditPasteReplace.setEnabled(false);
        }
    }

    /**
     * Wires the frame to the controller logic, reading action fields, so it runs after
     * initActions. The valid-mode listener is installed only when ADVANCED_MODE was true at init.
     */
    private static void installListeners() throws Throwable {
        mainFrame.addWindowListener(createMainWindowListener());

        mainFrame.macrosView.addActionListener(aMacroInsert);
        mainFrame.macrosView.addChangeListener(new MacrosChangeListener());

        deltaSideController[0].installListeners();
        deltaSideController[1].installListeners();

        // A new insert mode changes which macros can be inserted, so the list items and preview
        // are rebuilt and aMacroInsert is recomputed; a link macro also needs the inactive pane to
        // accept a new link.
        mainFrame.macroInsertModeComboBox.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        if (mainFrame.macrosView.isLoaded()) {
                            mainFrame.macrosView.resetMacroListItems();
                            mainFrame.macroInfoTree.repaint();
                            mainFrame.jLabelMacroPreview.setIcon(
                                    mainFrame.macrosView.getCurrentItemIcon());

                            aMacroInsert.setEnabled(
                                    (!mainFrame.macrosView.isMacroLink() ||
                                            getInactiveSide().deltaView.acceptsNewDELTALink(true, false)) &&
                                            mainFrame.macrosView.isMacroInsertable());
                        }
                    }
                });

        mainFrame.jButtonMacrosReopen.addMouseListener(
                new ButtonPopupMenuHandler(mainFrame.jButtonMacrosReopen,
                        mainFrame.jPopupMenuMacrosReopen));

        // The steps menu's popup is attached to the project label through PopupMenuHandler; a
        // double click on the label opens the properties dialog.
        mainFrame.projectNameLabel.addMouseListener(
                new PopupMenuHandler(mainFrame.jMenuProjectSteps.getPopupMenu()));

        mainFrame.projectNameLabel.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    aProjectShowPropertiesDialog.actionPerformed(null);
                }
            }
        });

        // A double click jumps to the clipboard node on the pane it came from; origin indexes
        // deltaSides.
        mainFrame.clipBoardLabel.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (xmlClipBoard != null) {
                    if (e.getClickCount() == 2) {
                        deltaSides[xmlClipBoard.origin].xmlView.
                                centerAndSelectTreeNode(xmlClipBoard.treeNode);
                    }
                }
            }
        });

        // Menu items carry the absolute path as action command, and these listeners turn it back
        // into a File.
        recentMacrosOpenActionListener = new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                MainController.aMacrosOpen.doOpenFile(
                        new File(evt.getActionCommand()));
            }
        };

        recentProjectOpenActionListener = new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                MainController.aProjectOpen.doOpenProjectFile(
                        new File(evt.getActionCommand()));
            }
        };

        if (ADVANCED_MODE) {
            mainFrame.validModeCheckBox.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent evt) {
                    boolean selected = mainFrame.validModeCheckBox.isSelected();
                    mainFrame.validModeCheckBox.setIcon(selected ?
                            MainImages.VALID_MODE_ON_ICON : MainImages.VALID_MODE_OFF_ICON);
                    mainFrame.validModeCheckBox.setToolTipText("Valid Mode: " +
                            (selected ? "\"On\"" : "\"Off\""));
                    // Valid mode stores 3 when on and 1 when off; preferencesChanged treats any
                    // value above 1 as on.
                    int state = (selected ? 3 : 1);
                    preferences.putInt("xml.dtd.state", state);

                    deltaSideController[0].dtdHelper.setState(state);
                    deltaSideController[1].dtdHelper.setState(state);

                    // Saved so that the same side can be set again after the tree nodes are
                    // selected anew.
                    int activeSideIndex = getActiveSideIndex();

                    deltaSides[0].xmlView.reselectCurrentTreeNode();
                    deltaSides[1].xmlView.reselectCurrentTreeNode();

                    // Turning valid mode on validates both documents; each pane with invalid nodes
                    // gets them highlighted and shows its own error dialog.
                    if (selected) {
                        List nodes = deltaSideController[0].dtdHelper.getAllInvalidNodes(
                                deltaSides[0].xmlView.getDocumentNode());
                        if (!nodes.isEmpty()) {
                            deltaSides[0].xmlView.highlightTreeNodes(
                                    deltaSides[0].xmlView.convertXMLNodeListToTreeNodeList(
                                            nodes), preferences.getColor(
                                    "appearance.color.xml.invalid_nodes.on_validate.bg"));
                            JOptionPane.showMessageDialog(mainFrame,
                                    "Document is NOT valid according to its DTD!\n\n" +
                                            "Invalid Nodes - either due to missing or bad attributes\n" +
                                            "or due to content model violation - are highlighted.",
                                    "Validation", JOptionPane.ERROR_MESSAGE);
                        }
                        nodes = deltaSideController[1].dtdHelper.getAllInvalidNodes(
                                deltaSides[1].xmlView.getDocumentNode());
                        if (!nodes.isEmpty()) {
                            deltaSides[1].xmlView.highlightTreeNodes(
                                    deltaSides[1].xmlView.convertXMLNodeListToTreeNodeList(
                                            nodes), preferences.getColor(
                                    "appearance.color.xml.invalid_nodes.on_validate.bg"));
                            JOptionPane.showMessageDialog(mainFrame,
                                    "Document is NOT valid according to its DTD!\n\n" +
                                            "Invalid Nodes - either due to missing or bad attributes\n" +
                                            "or due to content model violation - are highlighted.",
                                    "Validation", JOptionPane.ERROR_MESSAGE);
                        }
                    }

                    setActiveSideIndex(activeSideIndex);
                }
            });
        }
    }

    /**
     * Stores the last left, right and macros files and the active project or process, removing
     * each key that has no file, updates the recent lists and saves both property sets. Recent
     * folders are added in the order left, right, macros, project, so the project's folder ends up
     * first. Save errors are printed, not thrown.
     */
    public static void savePreferences() {
        File f = deltaSides[0].deltaView.getFile();
        if (f != null) {
            stateProperties.putFile("general.last.leftFile", f, true);
            addRecentFile(recentXHTMLFiles, f);
            addRecentFile(recentDirs, f.getParentFile());
        } else {
            stateProperties.remove("general.last.leftFile");
        }
        f = deltaSides[1].deltaView.getFile();
        if (f != null) {
            stateProperties.putFile("general.last.rightFile", f, true);
            addRecentFile(recentXHTMLFiles, f);
            addRecentFile(recentDirs, f.getParentFile());
        } else {
            stateProperties.remove("general.last.rightFile");
        }
        f = mainFrame.macrosView.getFile();
        if (f != null) {
            stateProperties.putFile("general.last.macrosFile", f, true);
            addRecentFile(recentMacrosFiles, f);
            addRecentFile(recentDirs, f.getParentFile());
        } else {
            stateProperties.remove("general.last.macrosFile");
        }
        if (currentProject != null || currentProcess != null) {
            File lastProject;
            if (currentProject != null) {
                lastProject = currentProject.getProjectFile();
            } else {
                lastProject = currentProcess.getFile();
            }
            stateProperties.putFile("general.last.project", lastProject, true);
            addRecentFile(recentProjectFiles, lastProject);
            addRecentFile(recentDirs, lastProject.getParentFile());
        } else {
            stateProperties.remove("general.last.project");
        }
        stateProperties.putFileList("general.recentFiles.xhtml",
                recentXHTMLFiles, true);
        stateProperties.putFileList("general.recentFiles.macros",
                recentMacrosFiles, true);
        stateProperties.putFileList("general.recentFiles.project",
                recentProjectFiles, true);
        stateProperties.putFileList("general.recentDirs",
                recentDirs, true);

        // May be 3 when a viewer was chosen.
        stateProperties.putInt("general.last.activeside", activeSideIndex);

        deltaSideController[0].storeProperties();
        deltaSideController[1].storeProperties();

        mainFrame.macrosView.storeProperties();

        // The layout is stored only when it is to be restored at start.
        if (preferences.getBoolean("appearance.layout.restore")) {
            mainFrame.storeLayout(stateProperties);
        }

        try {
            preferences.save();
            stateProperties.save();
        } catch (Throwable e) {
            System.err.println("Couldn't save Prefernces!");
            e.printStackTrace(System.err);
        }
    }

    /**
     * Sets the macro actions from whether a macros file is loaded. Opening in the macros view
     * changes only when the active language is ".macros"; otherwise it keeps its state. Insert
     * needs an XML inactive pane plus the link and insertability checks, and search-insert needs
     * an XML active pane with a selected macro. The close-all, templates and steps menus are
     * refreshed here as well.
     */
    public static void enableMacrosActions() {
        aMacrosOpen.setEnabled(true);
        aMacrosReopen.setEnabled(true);
        boolean loaded = mainFrame.macrosView.getFile() != null;
        aMacrosReload.setEnabled(loaded);

        aMacrosOpenAsXML.setEnabled(loaded);
        XmlLanguage l =
                MainController.getActiveSideController().currentXMLLanguage;
        if (l != null && l.getExt().equals(".macros")) {
            aMacrosOpenXMLInMacrosView.setEnabled(loaded);
        }
        aMacrosClose.setEnabled(loaded);
        aMacrosShowEditor.setEnabled(loaded);
        if (getInactiveSideController().isTypeXML()) {
            aMacroInsert.setEnabled(
                    (!mainFrame.macrosView.isMacroLink() ||
                            getInactiveSide().deltaView.acceptsNewDELTALink(true, false)) &&
                            mainFrame.macrosView.isMacroInsertable());
        } else {
            aMacroInsert.setEnabled(false);
        }
        aMacrosGoBack.setEnabled(mainFrame.macrosView.canGoBack());
        aMacrosGoForward.setEnabled(mainFrame.macrosView.canGoForward());
        aMacrosSwitchToSearchView.setEnabled(loaded);
        aMacrosSwitchToInsertableView.setEnabled(loaded);

        aMacroSwitchToTreeView.setEnabled(loaded);
        aMacroSwitchToSourceView.setEnabled(loaded);
        aMacroSwitchToTextView.setEnabled(loaded);

        aMacroSearchInsertDown.setEnabled(getActiveSideController().isTypeXML() &&
                mainFrame.macrosView.isMacroSelected());

        aMacroSearchInsertUp.setEnabled(getActiveSideController().isTypeXML() &&
                mainFrame.macrosView.isMacroSelected());

        aFileCloseAll.setEnabled(deltaSides[0].deltaView.isLoaded() ||
                deltaSides[1].deltaView.isLoaded() ||
                mainFrame.macrosView.isLoaded());

        mainFrame.jMenuProjectProcessTemplates.setEnabled(
                !processTemplates.getProcessTemplateList().isEmpty());

        mainFrame.jMenuProjectSteps.setEnabled(
                currentProcess != null);
    }

    /**
     * Counterpart that turns every macro action, close-all and both process menus off, whatever
     * the current state.
     */
    public static void disableMacrosActions() {
        aMacrosOpen.setEnabled(false);
        aMacrosReopen.setEnabled(false);
        aMacrosReload.setEnabled(false);
        aMacrosOpenAsXML.setEnabled(false);
        aMacrosOpenXMLInMacrosView.setEnabled(false);
        aMacrosClose.setEnabled(false);
        aMacroInsert.setEnabled(false);
        aMacrosGoBack.setEnabled(false);
        aMacrosGoForward.setEnabled(false);
        aMacrosShowEditor.setEnabled(false);
        aMacrosSwitchToSearchView.setEnabled(false);
        aMacrosSwitchToInsertableView.setEnabled(false);

        aMacroSwitchToTreeView.setEnabled(false);
        aMacroSwitchToSourceView.setEnabled(false);
        aMacroSwitchToTextView.setEnabled(false);

        aMacroSearchInsertDown.setEnabled(false);

        aMacroSearchInsertUp.setEnabled(false);

        aFileCloseAll.setEnabled(false);

        mainFrame.jMenuProjectProcessTemplates.setEnabled(false);
        mainFrame.jMenuProjectSteps.setEnabled(false);
    }

    // side: 0 = left, 1 = right, 2 = macros
    public static void fileChanged(int side) {
        // Reconciles pane side (0 left, 1 right, 2 macros) with the active project or process. A
        // file that differs from the project's entry is handled per general.project.change: ask
        // (Yes adjusts, No drops), drop, close the other panes and drop, adjust and save, or save
        // as a new project. With a process, unless one is being created, a differing file prompts
        // to adjust or drop the process, and a matching pane file syncs link IDs.
        aFileSwapSides.setEnabled(deltaSides[0].deltaView.isLoaded() &&
                deltaSides[1].deltaView.isLoaded());
        // Labelled block: "break checkProjectOrProcess" leaves it and skips the drop code after
        // the inner switch, so the project stays active.
        checkProjectOrProcess:
        if (currentProject != null) {
            File projectFile;
            File newFile;

            if (side == 2) {
                projectFile = currentProject.getMacrosFile();
                newFile = mainFrame.macrosView.getFile();
            } else {
                if (side == 0) {
                    projectFile = currentProject.getLeftSideFile();
                } else {
                    projectFile = currentProject.getRightSideFile();
                }
                newFile = deltaSides[side].deltaView.getFile();
            }

            if (!MiscUtils.equals(projectFile, newFile)) {
                Log.trace(SIDE_NAMES[side] + " file of project changed: " + projectFile + " -> " + newFile);

                int projectChange = preferences.getInt("general.project.change");
                if (projectChange == Preferences.PROJECT_CHANGE_ASK) {  // ask the user
                    projectChange = JOptionPane.showConfirmDialog(
                            mainFrame,
                            "The name of the " + SIDE_NAMES[side] + " file changed, " +
                                    "compared to the active project.\nAdjust and keep the project?",
                            "Project change",
                            JOptionPane.YES_NO_OPTION,
                            JOptionPane.QUESTION_MESSAGE) ==
                            JOptionPane.YES_OPTION ?
                            Preferences.PROJECT_CHANGE_ADJUST :
                            Preferences.PROJECT_CHANGE_UNSET;
                }

                // UNSET and CLOSE leave the switch into the drop code below; every other case
                // breaks out of the labelled block.
                switch (projectChange) {
                    case Preferences.PROJECT_CHANGE_UNSET:  // drop the project only
                        break;
                    case Preferences.PROJECT_CHANGE_CLOSE:  // close the other files and drop the project
                        Log.trace("project close ...");
                        if (side != 0) {
                            deltaSideController[0].aClose.doCloseFile(false, false);
                        }
                        if (side != 1) {
                            deltaSideController[1].aClose.doCloseFile(false, false);
                        }
                        if (side != 2) {
                            aMacrosClose.doCloseFile(false);
                        }
                        // the project is dropped below
                        break;
                    case Preferences.PROJECT_CHANGE_ADJUST:  // adjust the project
                        Log.trace("project adjust ...");
                        switch (side) {
                            case 0:
                                currentProject.setLeftSideFile(newFile);
                                break;
                            case 1:
                                currentProject.setRightSideFile(newFile);
                                break;
                            case 2:
                                currentProject.setMacrosFile(newFile);
                                break;
                        }
                        try {
                            currentProject.save();
                            // Even when saving fails, the adjusted project stays active and only
                            // an error dialog is shown.
                            break checkProjectOrProcess;  // project is still valid ...
                        } catch (IOException ioe) {
                            ioe.printStackTrace();
                            JOptionPane.showMessageDialog(mainFrame,
                                    "Couldn't save DELT/A-Project File!" +
                                            "\n\n" + ioe.getMessage(),
                                    "I/O Error", JOptionPane.ERROR_MESSAGE);
                            break checkProjectOrProcess;
                        }
                    case Preferences.PROJECT_CHANGE_SAVEAS:  // save as a new project
                        Log.trace("project save as ...");
                        // The copy holds the changed file. Only after saveProjectAs succeeds does
                        // it become the active project and load; otherwise the current project
                        // stays.
                        Project project = new Project(currentProject);
                        switch (side) {
                            case 0:
                                project.setLeftSideFile(newFile);
                                break;
                            case 1:
                                project.setRightSideFile(newFile);
                                break;
                            case 2:
                                project.setMacrosFile(newFile);
                                break;
                        }
                        if (ProjectPropertiesDialog.saveProjectAs(project, mainFrame)) {
                            setDELTAProject(project, true, false);
                        }
                        break checkProjectOrProcess;
                    default:
                        break checkProjectOrProcess;
                }

                aProjectShowPropertiesDialog.setEnabled(false);
                aProjectClose.setEnabled(false);
                mainFrame.projectNameLabel.setText("-");
                mainFrame.projectNameLabel.setIcon(null);
                mainFrame.projectNameLabel.setToolTipText(
                        "No active project/process.");
                addRecentFile(recentProjectFiles, currentProject.getProjectFile());
                buildRecentProjectFilesMenu();
                if (addRecentFile(
                        recentDirs, currentProject.getProjectFile().getParentFile())) {
                    buildRecentDirsMenus();
                }
                currentProject = null;
            }
        } else if (currentProcess != null && !doNotCheckProcessWhenFileChanged) {
            File processFile;
            File newFile;

            // The expected macros file is the current step's entry, resolved against the process
            // file.
            if (side == 2) {
                processFile = FileUtils.toAbsoluteFile(
                        currentProcess.getSteps().getStep(currentProcessStep - 1).getMacroFile(),
                        currentProcess.getFile());
                newFile = mainFrame.macrosView.getFile();
            } else {
                String tempFile;
                if (side == 0) {
                    // The left pane expects the step's source: the process source for step 1,
                    // otherwise the previous step's target. With a view it expects the file of the
                    // view's left step index, where 0 or an unparseable index means the process
                    // source. Step 2 thus expects step 1's target.
                    if (currentProcessView == null) {
                        if (currentProcessStep == 1) {
                            tempFile = currentProcess.getSourceFile();
                        } else {
                            tempFile = currentProcess.getSteps().getStep(
                                    currentProcessStep - 2).getTargetFile();
                        }
                    } else {
                        int stepNumber = convertStringToInt(
                                currentProcessView.getLeftFile().getStepIndex(), 0,
                                0, currentProcess.getSteps().getStepList().size());
                        if (stepNumber == 0) {
                            tempFile = currentProcess.getSourceFile();
                        } else {
                            tempFile = currentProcess.getSteps().getStep(stepNumber - 1).getTargetFile();
                        }
                    }
                    processFile = FileUtils.toAbsoluteFile(
                            tempFile, currentProcess.getFile());
                } else {
                    // The right pane expects the current step's target, or with a view the file of
                    // its right step index.
                    if (currentProcessView == null) {
                        tempFile = currentProcess.getSteps().getStep(
                                currentProcessStep - 1).getTargetFile();
                    } else {
                        int stepNumber = convertStringToInt(
                                currentProcessView.getRightFile().getStepIndex(), 0,
                                0, currentProcess.getSteps().getStepList().size());
                        if (stepNumber == 0) {
                            tempFile = currentProcess.getSourceFile();
                        } else {
                            tempFile = currentProcess.getSteps().getStep(stepNumber - 1).getTargetFile();
                        }
                    }
                    processFile = FileUtils.toAbsoluteFile(
                            tempFile, currentProcess.getFile());
                }
                newFile = deltaSides[side].deltaView.getFile();
            }

            if (!MiscUtils.equals(processFile, newFile)) {
                if (JOptionPane.showConfirmDialog(
                        mainFrame,
                        "The name of the " + SIDE_NAMES[side] + " file changed, " +
                                "compared to the active process.\nAdjust and keep the project?",
                        "Process change",
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE) ==
                        JOptionPane.YES_OPTION) {

                    // The new path is stored relative to the process file, where the current step
                    // keeps that pane's file: the source or previous target for left, this step's
                    // target for right, and this step's macros file for macros.
                    String relativeNewFile = FileUtils.toRelativeFile(
                            newFile,
                            currentProcess.getFile());
                    Log.trace("adjust process with" + relativeNewFile);

                    switch (side) {
                        case 0:
                            if (currentProcessStep == 1) {
                                currentProcess.setSourceFile(relativeNewFile);
                            } else {
                                currentProcess.getSteps().getStep(currentProcessStep - 2).
                                        setTargetFile(relativeNewFile);
                            }
                            break;
                        case 1:
                            currentProcess.getSteps().getStep(currentProcessStep - 1).
                                    setTargetFile(relativeNewFile);
                            break;
                        case 2:
                            currentProcess.getSteps().getStep(currentProcessStep - 1).
                                    setMacroFile(relativeNewFile);
                            break;
                    }

                    try {
                        currentProcess.marshal(currentProcess.getFile());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        JOptionPane.showMessageDialog(mainFrame,
                                "Couldn't save DELT/A-Process File!" +
                                        "\n\n" + ex.getMessage(),
                                "I/O Error", JOptionPane.ERROR_MESSAGE);
                    }
                } else {
                    // Dropping the process disables its menus, records its file as recent and
                    // leaves the step at -1 with no template or view.
                    mainFrame.jMenuProjectSteps.setEnabled(false);
                    aProjectShowPropertiesDialog.setEnabled(false);
                    aProjectClose.setEnabled(false);
                    mainFrame.projectNameLabel.setText("-");
                    mainFrame.projectNameLabel.setIcon(null);
                    mainFrame.projectNameLabel.setToolTipText(
                            "No active project/process.");
                    addRecentFile(recentProjectFiles, currentProcess.getFile());
                    buildRecentProjectFilesMenu();
                    if (addRecentFile(
                            recentDirs, currentProcess.getFile().getParentFile())) {
                        buildRecentDirsMenus();
                    }
                    currentProcess = null;
                    currentProcessTemplate = null;
                    currentProcessStep = -1;
                    currentProcessView = null;
                }
            } else {
                // The files match, so the pane and the process are brought to the same highest
                // link ID.
                if (side != 2) {
                    updateHighestLinkIDofProcess(side);
                }
            }
        }

        // For a left or right pane change, the DTD-dependent actions follow the active pane's DTD
        // helper; a macros change leaves them as they are.
        if (side != 2) {
            if (getActiveSideController().dtdHelper.isLoaded()) {

                aEditShowInsertableElementsDialog.setEnabled(true);
                aEditShowAllElementsDialog.setEnabled(true);
                aMacroSearchInsertDown.setEnabled(mainFrame.macrosView.isMacroSelected());
                aMacroSearchInsertUp.setEnabled(mainFrame.macrosView.isMacroSelected());
            } else {
                aEditShowInsertableElementsDialog.setEnabled(false);
                if (insertableElementsDialog != null) {
                    insertableElementsDialog.hideTemporary();
                }
                aEditShowAllElementsDialog.setEnabled(false);
                if (allElementsDialog != null) {
                    allElementsDialog.hideTemporary();
                }
                aMacroSearchInsertDown.setEnabled(false);
                aMacroSearchInsertUp.setEnabled(false);
            }
        }
    }

    /**
     * Highest link ID stored in the process, or -1 when there is no process or the stored text is
     * not an integer.
     */
    public static int getProcessMaxLinkID() {
        if (currentProcess != null) {
            try {
                return Integer.parseInt(
                        currentProcess.getHighestLinkID());
            } catch (NumberFormatException e) {
                // not a number: fall through to -1
            }
        }
        return -1;
    }

    /**
     * Brings one pane and the process to the same highest link ID. With a stored "12", a pane at
     * 15 writes "15" to the process file, a pane at 9 is given 12 as its external maximum, and
     * equal values change nothing. A non-integer stored value only prints a message. Needs a
     * current process; fileChanged calls it only while one is set.
     */
    public static void updateHighestLinkIDofProcess(int side) {
        try {
            int processID =
                    Integer.parseInt(currentProcess.getHighestLinkID());

            int sideMaxLinkID =
                    deltaSides[side].deltaView.getMaxDELTALinkID();

            if (sideMaxLinkID > processID) {
                currentProcess.setHighestLinkID(String.valueOf(sideMaxLinkID));

                try {
                    currentProcess.marshal(currentProcess.getFile());
                    System.out.println("new highst link-ID " + sideMaxLinkID +
                            " written to process file.");
                } catch (IOException e) {
                    System.err.println("Could not write current highest link-ID to process file '" +
                            currentProcess.getFile() + "'!");
                    e.printStackTrace();
                }
            } else if (sideMaxLinkID < processID) {
                deltaSides[side].deltaView.setExternalMaxDELTALinkID(processID);
            }
        } catch (NumberFormatException e) {
            System.err.println("highest link-ID of process not a valid number!");
        }
    }

    /**
     * Closing the window is routed to the exit action's quit, which decides whether the
     * application ends.
     */
    private static WindowListener createMainWindowListener() {
        return new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                aFileExit.quit();
            }
        };
    }

    /**
     * Puts file first as an absolute file and reports whether the list changed. Null, or an entry
     * already first, returns false. An entry further down moves to the front, and a new entry is
     * inserted, dropping the one at index maxRecentFiles if that exceeds the cap. With cap 4,
     * [a,b,c,d] plus e gives [e,a,b,c], and then c gives [c,e,a,b].
     */
    public static boolean addRecentFile(java.util.List<File> list, File file) {
        if (file == null) return false;
        file = FileUtils.getAbsoluteFile(file);
        int i = list.indexOf(file);
        if (i == -1) {
            list.add(0, file);
            if (list.size() > maxRecentFiles) {
                list.remove(maxRecentFiles);
            }
        } else {
            if (i == 0) {
                return false;
            }
            list.remove(i);
            list.add(0, file);
        }
        return true;
    }

    /**
     * Rebuilds the reopen-project menu with up to maxRecentFiles numbered items, or the
     * placeholder when empty. Each item gets a process or project icon by extension and carries
     * the absolute path as action command. It clears its status-bar hover text, then delegates to
     * the recent-project listener. Mnemonics are VK_0 + i, so items 1 to 9 get digit keys.
     */
    private static void buildRecentProjectFilesMenu() {
        mainFrame.jMenuProjectReopen.removeAll();
        int max = Math.min(recentProjectFiles.size(), maxRecentFiles);
        if (max == 0) {
            mainFrame.jMenuProjectReopen.add(EMPTY_MENU_ACTION);
        } else {
            for (int i = 1; i <= max; i++) {
                final File file = recentProjectFiles.get(i - 1);
                final String fileName = file.getName();
                final String filePath = file.getAbsolutePath();
                Action aFile = new AbstractAction("" + i + ' ' + fileName) {
                    {
                        if (fileName.endsWith(".process")) {
                            this.putValue(SMALL_ICON,
                                    MainImages.PROCESS_ICON);
                        } else {
                            this.putValue(SMALL_ICON,
                                    MainImages.PROJECT_ICON);
                        }
                        this.putValue(SHORT_DESCRIPTION,
                                "Reopen project file \"" + fileName + '"');
                        this.putValue("DescriptionHover",
                                "Open previously opened project file \"" + filePath + '"');
                    }

                    public void actionPerformed(ActionEvent evt) {
                        mainFrame.statusBar.unsetHoverMessageFrom(this);
                        recentProjectOpenActionListener.actionPerformed(evt);
                    }
                };
                aFile.putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_0 + i));
                mainFrame.jMenuProjectReopen.add(aFile).setActionCommand(filePath);
            }
            mainFrame.statusBar.attachToMenuElement(mainFrame.jMenuProjectReopen);
        }
    }

    public static void buildRecentMacrosFilesMenus() {
        _buildRecentFilesMenus(
                mainFrame.jMenuMacrosReopen,
                mainFrame.jPopupMenuMacrosReopen,
                recentMacrosFiles,
                recentMacrosOpenActionListener);
    }

    /**
     * Fills a menu and a popup with the same numbered actions for the first maxRecentFiles entries
     * of list, or the placeholder in both when empty. A click clears the hover text and passes the
     * event, whose action command is the file's absolute path, to menuActionListener.
     */
    static void _buildRecentFilesMenus(
            JMenu menu, JPopupMenu pMenu,
            java.util.List list, final ActionListener menuActionListener) {
        menu.removeAll();
        pMenu.removeAll();
        int max = Math.min(list.size(), maxRecentFiles);
        if (max == 0) {
            menu.add(EMPTY_MENU_ACTION);
            pMenu.add(EMPTY_MENU_ACTION);
        } else {
            for (int i = 1; i <= max; i++) {
                final File file = (File) list.get(i - 1);
                final String fileName = file.getName();
                final String filePath = file.getAbsolutePath();
                Action aFile = new AbstractAction("" + i + ' ' + fileName) {
                    {
                        this.putValue(SHORT_DESCRIPTION,
                                "Reopen \"" + fileName + '"');
                        this.putValue("DescriptionHover",
                                "Open previously opened file \"" + filePath + '"');
                    }

                    public void actionPerformed(ActionEvent evt) {
                        mainFrame.statusBar.unsetHoverMessageFrom(this);
                        menuActionListener.actionPerformed(evt);
                    }
                };
                aFile.putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_0 + i));
                menu.add(aFile).setActionCommand(filePath);
                pMenu.add(aFile).setActionCommand(filePath);
            }
            mainFrame.statusBar.attachToMenuElement(pMenu);
            mainFrame.statusBar.attachToMenuElement(menu);
        }
    }

    /**
     * Each controller builds its own recent-directory menu. The macros and project variants reuse
     * the recent-open listeners, which receive the directory path as action command.
     */
    public static void buildRecentDirsMenus() {
        deltaSideController[0].buildRecentDirsMenu();
        deltaSideController[1].buildRecentDirsMenu();

        _buildRecentDirsMenus(mainFrame.jMenuOpenMacrosInDir,
                recentMacrosOpenActionListener);
        _buildRecentDirsMenus(mainFrame.jMenuOpenProjectInDir,
                recentProjectOpenActionListener);
    }

    /**
     * Directory items set ACTION_COMMAND_KEY on the action itself, while the file menus set the
     * command on the menu item.
     */
    static void _buildRecentDirsMenus(JMenu menu,
                                      final ActionListener menuActionListener) {
        menu.removeAll();
        int max = Math.min(recentDirs.size(), maxRecentFiles);
        if (max == 0) {
            menu.add(EMPTY_MENU_ACTION);
        } else {
            for (int i = 1; i <= max; i++) {
                File dir = recentDirs.get(i - 1);
                final String dirName = dir.getName();
                final String dirPath = FileUtils.getAbsolutePath(dir);
                Action aDir = new AbstractAction("" + i + ' ' + dirName) {
                    {
                        this.putValue(Action.ACTION_COMMAND_KEY, dirPath);
                        this.putValue(Action.SHORT_DESCRIPTION,
                                "Open in directory \"" + dirName + '"');
                        this.putValue("DescriptionHover",
                                "Open file in directory \"" + dirPath + '"');
                    }

                    public void actionPerformed(ActionEvent evt) {
                        mainFrame.statusBar.unsetHoverMessageFrom(this);
                        menuActionListener.actionPerformed(evt);
                    }
                };
                aDir.putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_0 + i));
                menu.add(aDir);
            }
            mainFrame.statusBar.attachToMenuElement(menu);
        }
    }

    /**
     * Applies changed preferences; an empty key set does nothing. Any change refetches values into
     * both panes, the macros pane and the DTD helpers. "clearRecentFiles" empties all recent
     * lists, and either it or "general.recentFiles" rebuilds the recent menus, since the cap may
     * have changed. The valid-mode box, dynamic layout, active-side state, frame and insert-mode
     * settings follow.
     */
    public static void preferencesChanged(Set<String> preferencesKeys) {
        if (!preferencesKeys.isEmpty()) {
            fetchProperties();
            deltaSides[0].htmlView.refetchProperties(preferencesKeys);
            deltaSides[0].xmlView.refetchProperties(preferencesKeys);
            deltaSides[0].xmlAttributesTable.refetchProperties();
            int dtdState = preferences.getInt("xml.dtd.state");
            deltaSideController[0].dtdHelper.setState(dtdState);
            deltaSides[1].htmlView.refetchProperties(preferencesKeys);
            deltaSides[1].xmlView.refetchProperties(preferencesKeys);
            deltaSides[1].xmlAttributesTable.refetchProperties();
            deltaSideController[1].dtdHelper.setState(dtdState);
            mainFrame.macrosView.refetchProperties(preferencesKeys);
            mainFrame.macroInfoTree.refetchProperties(preferencesKeys);

            boolean resetRecentFiles = preferencesKeys.contains("clearRecentFiles");

            if (resetRecentFiles || preferencesKeys.contains("general.recentFiles")) {
                if (resetRecentFiles) {
                    recentXHTMLFiles.clear();
                    recentMacrosFiles.clear();
                    recentProjectFiles.clear();
                    recentDirs.clear();
                }
                deltaSideController[0].buildRecentFilesMenus();
                deltaSideController[1].buildRecentFilesMenus();
                buildRecentProjectFilesMenu();
                buildRecentMacrosFilesMenus();
                buildRecentDirsMenus();
            }

            if (ADVANCED_MODE) {
                mainFrame.validModeCheckBox.setSelected(
                        preferences.getInt("xml.dtd.state") > 1);
            }

            if (preferencesKeys.contains("appearance.dynamic_layout")) {
                java.awt.Toolkit.getDefaultToolkit().setDynamicLayout(
                        preferences.getBoolean("appearance.dynamic_layout"));
            }

            // The active side is saved before the tree nodes are selected anew and set again
            // afterwards, so the actions follow the new settings.
            int i = activeSideIndex;
            deltaSides[0].xmlView.reselectCurrentTreeNode();
            deltaSides[1].xmlView.reselectCurrentTreeNode();
            setActiveSideIndex(i);

            mainFrame.refetchProperties();
            autoChangeInsertMode = preferences.getBoolean("macros.insert_mode.auto_switch");
            alwaysChangeInsertModeToDefault = preferences.getBoolean("macros.insert_mode.switch.back");
            resetMacroInsertModes(getActiveSideController().dtdHelper);
        }
    }

    /**
     * Built on the first call from the language list loaded at init, then reused.
     */
    public static XMLLanguageDialog getXMLLanguageDialog() {
        if (xmlLanguageDialog == null) {
            xmlLanguageDialog = new XMLLanguageDialog(mainFrame, xmlLanguages);
        }
        return xmlLanguageDialog;
    }

    /**
     * Subfolders that contain at least one .gif file; a missing or unreadable folder yields an
     * empty array rather than null.
     */
    public static File[] getIconDirs(File iconsDir) {
        File[] dirs = iconsDir.listFiles(new FileFilter() {
            public boolean accept(File file) {
                return isIconDir(file);
            }
        });
        if (dirs == null) dirs = new File[0];
        return dirs;
    }

    /**
     * True only for a directory whose listing contains a path ending in ".gif".
     */
    public static boolean isIconDir(File file) {
        if (file.isDirectory()) {
            File[] iconFiles = file.listFiles(new FileFilter() {
                public boolean accept(File file) {
                    return file.getPath().endsWith(".gif");
                }
            });
            return iconFiles != null && iconFiles.length > 0;
        }
        return false;
    }

    /**
     * Discards one pane's edits from the shared history, then refreshes undo and redo.
     */
    public static void resetUndoManager(int sideIndex) {
        undoManager.discardEdits(sideIndex);
        aEditUndo.updateAction();
        aEditRedo.updateAction();
    }

    /**
     * Does nothing unless macros are loaded. Each insert mode is enabled by asking the DTD helper
     * about the selected macro element, and all are off when none is selected. With auto-switching
     * on, an enabled mode is kept unless defaulting is required and Into is available. A disabled
     * one is replaced by the first enabled of Into, After, Before and Replace, or by Into when
     * defaulting. With Into off and After on, a disabled current mode selects index 2.
     */
    public static void resetMacroInsertModes(DTDHelperXML4J dtdHelper) {
        if (mainFrame.macrosView.isLoaded()) {
            Element macroElement = mainFrame.macrosView.getMacroXMLElement();
            if (macroElement != null) {
                aMacroInsertModeInto.setEnabled(
                        dtdHelper.getLastInsertIntoIndexForMacro(macroElement) != -1);

                aMacroInsertModeBefore.setEnabled(
                        dtdHelper.getInsertBeforeIndexForMacro(macroElement) != -1);

                aMacroInsertModeAfter.setEnabled(
                        dtdHelper.getInsertAfterIndexForMacro(macroElement) != -1);

                aMacroInsertModeReplace.setEnabled(
                        dtdHelper.canBeReplacedByMacro(macroElement));
            } else {
                aMacroInsertModeInto.setEnabled(false);
                aMacroInsertModeBefore.setEnabled(false);
                aMacroInsertModeAfter.setEnabled(false);
                aMacroInsertModeReplace.setEnabled(false);
            }

            if (autoChangeInsertMode) {
                if (((Action) mainFrame.macroInsertModeComboBox.getSelectedItem()).isEnabled()) {
                    if (alwaysChangeInsertModeToDefault &&
                            aMacroInsertModeInto.isEnabled()) {
                        mainFrame.macroInsertModeComboBox.setSelectedIndex(0);
                    }
                } else {
                    if (aMacroInsertModeInto.isEnabled()) {
                        mainFrame.macroInsertModeComboBox.setSelectedIndex(0);
                    } else if (aMacroInsertModeAfter.isEnabled()) {
                        mainFrame.macroInsertModeComboBox.setSelectedIndex(2);
                    } else if (aMacroInsertModeBefore.isEnabled()) {
                        mainFrame.macroInsertModeComboBox.setSelectedIndex(3);
                    } else if (aMacroInsertModeReplace.isEnabled()) {
                        mainFrame.macroInsertModeComboBox.setSelectedIndex(5);
                    } else if (alwaysChangeInsertModeToDefault) {
                        mainFrame.macroInsertModeComboBox.setSelectedIndex(0);
                    }
                }
            }
            mainFrame.macroInsertModeComboBox.repaint();
        }
    }

    /**
     * Refreshes the insert state for the selected macro and returns whether one is selected.
     * Insert modes come from the active controller, or from its other side when the active type is
     * 1. Insert needs the current mode enabled and, for a link macro, panes not both linked plus
     * another pane that accepts a new link. A selection also loads the info tree and marks the
     * renderings stale; no selection clears them.
     */
    private static boolean resetMacroInsertStates() {
        DeltaSideController c = getActiveSideController();
        if (c.type == 1) {
            c = c.otherSideController;
        }
        DeltaSideController otherSide = c.otherSideController;
        resetMacroInsertModes(c.dtdHelper);
        boolean isMacroSelected = mainFrame.macrosView.isMacroSelected();
        if (isMacroSelected) {
            // Written as a ternary that negates its test: it is true only when both current link
            // IDs are 1 or more.
            boolean areBothSidesAreLinked =
                    c.thisSide.deltaView.getCurrentDELTALinkID(true) < 1 ||
                            otherSide.thisSide.deltaView.getCurrentDELTALinkID(true) < 1 ?
                            false : true;

            aMacroInsert.setEnabled(
                    ((Action) mainFrame.macroInsertModeComboBox.getSelectedItem()).isEnabled() &&
                            (!mainFrame.macrosView.isMacroLink() ||
                                    (!areBothSidesAreLinked &&
                                            otherSide.thisSide.deltaView.acceptsNewDELTALink(false, false))));
            aMacroSearchInsertDown.setEnabled(
                    getActiveSideController().dtdHelper.isLoaded());
            aMacroSearchInsertUp.setEnabled(
                    getActiveSideController().dtdHelper.isLoaded());
            mainFrame.macroInfoTree.load(mainFrame.macrosView.getCurrentItem());
            mainFrame.jLabelMacroPreview.setToolTipText(
                    mainFrame.macrosView.getCurrentItem().getToolTipTextVerbose());
            macroTextViewNeedsUpdate = true;
            macroSourceViewNeedsUpdate = true;
        } else {
            aMacroInsert.setEnabled(false);
            aMacroSearchInsertDown.setEnabled(false);
            aMacroSearchInsertUp.setEnabled(false);
            mainFrame.macroInfoTree.clear();
            mainFrame.jLabelMacroPreview.setToolTipText("");
        }
        return isMacroSelected;
    }

    public static void updateUndoActions() {
        aEditUndo.updateAction();
        aEditRedo.updateAction();
    }

    /**
     * Uses the user.name preference first, then the system property, then a fixed default.
     */
    public static String getCurrentUserName() {
        String user = preferences.getString("user.name");
        if (user == null) {
            user = System.getProperty("user.name", "DELT/A-User");
        }
        return user;
    }

    /**
     * Loaded once; every caller gets the same list, so changes made through it reach all users.
     */
    public static List getSharedXPathList() {
        if (sharedXPathList == null) {
            sharedXPathList = stateProperties.getStringList("combobox.xml.xpath");
        }
        return sharedXPathList;
    }

    public static List getSharedTextValueList() {
        if (sharedTextValueList == null) {
            sharedTextValueList = stateProperties.getStringList("combobox.xml.edit.text");
        }
        return sharedTextValueList;
    }

    /**
     * Swaps the two controllers in the array, flips each one's thisSideIndex and recomputes
     * otherSideIndex so each points at its partner. The old left controller now sits at index 1
     * with thisSideIndex 1 and otherSideIndex 0. The deltaSides array and any process are left
     * untouched.
     */
    public static void swapSides() {
        DeltaSideController c = deltaSideController[0];
        deltaSideController[0] = deltaSideController[1];
        deltaSideController[1] = c;
        deltaSideController[0].thisSideIndex =
                1 - deltaSideController[0].thisSideIndex;
        deltaSideController[1].thisSideIndex =
                1 - deltaSideController[1].thisSideIndex;
        deltaSideController[0].otherSideIndex = deltaSideController[1].thisSideIndex;
        deltaSideController[1].otherSideIndex = deltaSideController[0].thisSideIndex;
        // the edits made so far belong to the sides their panes are on now
        undoManager.swapSides();
        // the project names the files on the sides they are shown on now
        if (currentProject != null) {
            File left = currentProject.getLeftSideFile();
            currentProject.setLeftSideFile(currentProject.getRightSideFile());
            currentProject.setRightSideFile(left);
        }
    }

    /**
     * True suppresses fileChanged's process check while a new process is being set up; callers
     * must set it back to false.
     */
    public static void setCreatingNewProcess(boolean doOrDoNot) {
        doNotCheckProcessWhenFileChanged = doOrDoNot;
    }

    /**
     * Reacts to macros view changes by refreshing navigation, insert state and the preview icon.
     * The view switches are enabled only for a selected macro and reset to the tree view, and
     * search-insert also needs an XML active pane.
     */
    private static class MacrosChangeListener implements ChangeListener {
        public void stateChanged(ChangeEvent evt) {
            aMacrosGoBack.setEnabled(mainFrame.macrosView.canGoBack());
            aMacrosGoForward.setEnabled(mainFrame.macrosView.canGoForward());
            boolean isMacroSelected = resetMacroInsertStates();
            mainFrame.jLabelMacroPreview.setIcon(
                    mainFrame.macrosView.getCurrentItemIcon());
            aMacroSwitchToTreeView.setEnabled(isMacroSelected);
            aMacroSwitchToSourceView.setEnabled(isMacroSelected);
            aMacroSwitchToTextView.setEnabled(isMacroSelected);
            aMacroSwitchToTreeView.setSelected(true);

            aMacroSearchInsertDown.setEnabled(
                    getActiveSideController().isTypeXML() && isMacroSelected);

            aMacroSearchInsertUp.setEnabled(
                    getActiveSideController().isTypeXML() && isMacroSelected);
        }
    }

    /**
     * Holds the node last copied or cut: its tree node, the live DOM node, the index of the pane
     * it came from, and the mode. The constructor marks the tree node with that mode.
     */
    public static final class XMLClipBoard {
        public XMLTreeNode treeNode;

        public Node xmlNode;        // origin, not a copy!
        public int origin;
        public ClipBoardMode clipBoardMode;

        public XMLClipBoard(XMLTreeNode treeNode, int origin, ClipBoardMode clipBoardMode) {
            this.treeNode = treeNode;
            this.xmlNode = treeNode.getXMLNode();
            this.origin = origin;
            this.clipBoardMode = clipBoardMode;
            treeNode.setClipBoardMode(clipBoardMode);
        }

        /**
         * Two instances compared by identity; the private constructor keeps the set closed.
         */
        public static final class ClipBoardMode {
            public static final ClipBoardMode COPY = new ClipBoardMode(),
                    CUT = new ClipBoardMode();

            private ClipBoardMode() { /* empty */ }
        }
    }

    /**
     * Per-controller listener that feeds every edit into the shared undo manager and then
     * refreshes undo and redo.
     */
    static class UndoHandler implements UndoableEditListener {
        private final DeltaSideController controller;

        public UndoHandler(DeltaSideController controller) {
            this.controller = controller;
        }

        public void undoableEditHappened(UndoableEditEvent evt) {
            // the side the controller's pane is on now (a swap of the sides turns it)
            final int sideIndex = controller.thisSideIndex;
            UndoableEdit edit = evt.getEdit();
            Log.trace(SIDE_NAMES[sideIndex] + " undoableEditHappened: " + edit);
            // Only SideUndoableEdit instances carry a side; other edits are added without a tag.
            if (edit instanceof SideUndoableEdit) {
                ((SideUndoableEdit) edit).setOriginSideIndex(sideIndex);
            }
            undoManager.addEdit(edit);
            updateUndoActions();
        }
    }

    // lazily loaded classes used to look up the bundled DTD resources
    static Class processClass;
    static Class processTemplatesClass;
    static Class xmlLanguageClass;

    /**
     * Turns a missing class into a NoClassDefFoundError with the original exception as its cause,
     * so the DTD resolvers need no checked exception.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

}
