/*
 * Builds and lays out the main window: two document sides split left and right above a macros
 * area, with a footer holding the status bar, a valid-mode toggle, a clipboard label and a project
 * label. The constructor reads appearance preferences and builds the component tree.
 * installActions must run afterwards to fill the toolbars, popups and menu bar with the
 * controller's actions. applyLayout restores or resets the split dividers and window bounds from
 * the state properties, and storeLayout writes them back under the same keys. The nested DeltaSide
 * panel holds one document's XML, HTML and source views in a card panel, and swapSides exchanges
 * the two sides together with their file menus.
 */
package at.ac.tuwien.asgaard.delta.gui;

import at.ac.tuwien.asgaard.delta.gui.actions.EmptyAction;
import at.ac.tuwien.asgaard.delta.gui.actions.SimpleAction;
import at.ac.tuwien.asgaard.delta.gui.actions.file.FilePrintAction;
import at.ac.tuwien.asgaard.delta.gui.actions.file.FilePrintPreviewAction;
import at.ac.tuwien.asgaard.delta.gui.html.HTMLView;
import at.ac.tuwien.asgaard.delta.gui.html.SimpleHTMLView;
import at.ac.tuwien.asgaard.delta.gui.images.LazyResourceLoader;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.delta.gui.macros.MacrosInsertableView;
import at.ac.tuwien.asgaard.delta.gui.macros.MacrosSearchView;
import at.ac.tuwien.asgaard.delta.gui.macros.MacrosView;
import at.ac.tuwien.asgaard.delta.gui.misc.AutoXPathBar;
import at.ac.tuwien.asgaard.delta.gui.misc.DeltaFileChooser;
import at.ac.tuwien.asgaard.delta.gui.misc.XPathExpressionEditDialog;
import at.ac.tuwien.asgaard.delta.gui.misc.images.MiscImages;
import at.ac.tuwien.asgaard.delta.gui.xml.SimpleXMLTree;
import at.ac.tuwien.asgaard.delta.gui.xml.XMLAttributesTable;
import at.ac.tuwien.asgaard.delta.gui.xml.XMLView;
import at.ac.tuwien.asgaard.delta.gui.xml.images.XMLImages;
import at.ac.tuwien.asgaard.delta.util.GlobalObjects;
import at.ac.tuwien.asgaard.delta.util.Preferences;
import at.ac.tuwien.asgaard.swing.AbstractInputDialog;
import at.ac.tuwien.asgaard.swing.BlockComboBox;
import at.ac.tuwien.asgaard.swing.CardPanel;
import at.ac.tuwien.asgaard.swing.ExtendedButtonGroup;
import at.ac.tuwien.asgaard.swing.PopupMenuHandler;
import at.ac.tuwien.asgaard.swing.StatusBar;
import at.ac.tuwien.asgaard.swing.SwingUtils;
import at.ac.tuwien.asgaard.swing.TreePathBar;
import at.ac.tuwien.asgaard.swing.autoComplete.AutoCompleteComboBox;
import at.ac.tuwien.asgaard.swing.models.SimpleComboBoxModel;
import at.ac.tuwien.asgaard.swing.selectable.SelectableCheckBoxMenuItem;
import at.ac.tuwien.asgaard.swing.selectable.SelectableRadioButtonMenuItem;
import at.ac.tuwien.asgaard.swing.selectable.SelectableToggleButton;
import at.ac.tuwien.asgaard.util.FileUtils;
import at.ac.tuwien.asgaard.util.Log;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;

/**
 * The frame is filled in two stages: the constructor creates panels, split panes and the two
 * sides, and installActions later adds the MainController actions to toolbars, popups and menus.
 * Fields created in the second stage stay null until installActions has run.
 */
public final class MainFrame
    extends JFrame
    implements
        GUIConstants {

    /** the 2 document windows */
    public final DeltaSide[] deltaSides;

    /** the single main statusbar in the bottom of the mainframe */
    public StatusBar statusBar;

    /**
     * jSplitMain splits vertically, with the sides above and the macros part below. jSplitSides
     * holds the left and right DeltaSide. jSplitMacros holds the macro list panel and the macro
     * preview. All three are saved by storeLayout, restored by applyLayout and moved by the show,
     * hide, maximize and restore methods of this class and of DeltaSide.
     */
    private JSplitPane jSplitMain,
        jSplitSides,
        jSplitMacros;

    /**
     * Created in fillMacrosToolBarsAndPopupMenus, so it stays null until installActions has run;
     * it shows the macro file name in the SAVED_FILENAME_FONT.
     */
    public JLabel jLabelMacrosFileName;

    /**
     * Toolbar button for the macros reopen action. Its icon is replaced by a small down arrow and
     * its size by DOWN_BUTTON_SIZE when it is added to the left macros toolbar.
     */
    JButton jButtonMacrosReopen;

    /**
     * Created in createMacrosPart during construction. The macro preview cards take their source
     * text from it in switchToMacroSourceView and switchToMacroTextView, and its canGoBack and
     * canGoForward decide the navigation buttons in the structure view.
     */
    public MacrosView macrosView;

    JLabel jLabelMacroPreview;

    /**
     * cardPanelMacros switches between the structure, search and insertable macro lists;
     * cardPanelMacroInfo switches between the tree, HTML-source and plain-text previews of the
     * selected macro. Card names are the CARD_* constants below.
     */
    private CardPanel cardPanelMacros, cardPanelMacroInfo;

    /**
     * Tree card of the macro preview; switchToMacroTreeView gives it the focus, and it shares one
     * popup handler with the two source cards.
     */
    SimpleXMLTree macroInfoTree;

    /**
     * HTML-source card of the macro preview. It is refilled only when
     * MainController.macroSourceViewNeedsUpdate is set at the moment the card is shown.
     */
    private SimpleHTMLView jEditorPaneMacroSource;

    /**
     * Plain-text card of the macro preview, read-only and refilled only when
     * MainController.macroTextViewNeedsUpdate is set at the moment the card is shown.
     */
    private JTextArea jTextAreaMacroSource;

    /**
     * Menus created by createProjectMenu and createMacrosMenu during installActions. They stay
     * null before that. jMenuProjectSteps starts disabled.
     */
    JMenu jMenuMacrosReopen,
        jMenuOpenMacrosInDir,
        jMenuProjectReopen,
        jMenuOpenProjectInDir,
        jMenuProject, jMenuProjectSteps,
        jMenuProjectProcessTemplates;

    /**
     * Popup for the macros reopen button. It is created empty at the end of
     * fillMacrosToolBarsAndPopupMenus.
     */
    JPopupMenu jPopupMenuMacrosReopen;

    /**
     * One action shared as the model of the Paste submenu in the Edit menu and in each side's
     * popup Edit menu. It is created in buildGUI before the sides so that every menu built later
     * can use the same instance.
     */
    public Action
        pasteSubMenuAction;

    /**
     * Created empty in createMacrosPart as SmallToolBar instances and filled in
     * fillMacrosToolBarsAndPopupMenus.
     */
    private JToolBar
        macrosToolBarLeft,
        macrosToolBarRight;

    /**
     * preferences holds user settings such as colours, toolbar flags and the restore-layout
     * switch. stateProperties holds the saved window bounds and divider locations that applyLayout
     * reads.
     */
    private final Preferences preferences, stateProperties;

    /**
     * Footer label in the widest column (150 px). It starts as "-" with a no-project tooltip.
     */
    public JLabel projectNameLabel;

    /**
     * Footer label in the 40 px column. It starts as "-" in italics with CLIPBOARD_LABEL_TOOLTIP.
     */
    public JLabel clipBoardLabel;

    /**
     * Icon-only toggle in the footer. Its initial state and icon come from the "xml.dtd.state"
     * preference when the GUI is built.
     */
    JToggleButton validModeCheckBox;

    public static final String CLIPBOARD_LABEL_TOOLTIP = "<html>Last (XML-)clipboard action: COPY or CUT";

    /**
     * BlockComboBox of the four insert-mode actions. It is created in
     * fillMacrosToolBarsAndPopupMenus and stays null before installActions.
     */
    public JComboBox macroInsertModeComboBox;

    public ExtendedButtonGroup macroInsertModeButtonGroup;

    /**
     * Static because the static nested SmallToolBar reads them in its constructor. fetchProperties
     * sets them, so it must run before any SmallToolBar is created. A second MainFrame would
     * overwrite the values for both frames.
     */
    private static boolean
        toolbarsFloatable,
        toolbarsRollover,
        splitpanesContinuous;

    /**
     * Shared by both sides. refetchProperties compares a side's border to sideBorderActive by
     * identity, so fetchProperties only replaces these objects when their colour changes.
     */
    private LineBorder
        sideBorderActive,
        sideBorderInactive;

    /**
     * Card names shared by several card panels. CARD_XML, CARD_SIMPLE_HTML and CARD_SOURCE_PLAIN
     * are used both in each side's mainPanel and in the macro preview, and CARD_HTML only in the
     * sides. The three CARD_MACROS_* names select the macro list views.
     */
    public static final String
        CARD_XML = "xml",
            CARD_HTML = "html",
            CARD_SIMPLE_HTML = "source-html",
            CARD_SOURCE_PLAIN = "source-text",
            CARD_MACROS_STRUCTURE = "macros-structure",
            CARD_MACROS_SEARCH = "macros-search",
            CARD_MACROS_INSERTABLE = "macros-insertable";

    /**
     * Card names of each side's xmlInfoPanel: the attributes table with its toolbar, or the
     * wrapped node info text.
     */
    public static final String
        CARD_XML_ATTRS = "table",
            CARD_XML_INFO = "text";

    /**
     * Saved names use the default font; UNSAVED_FILENAME_FONT is the italic variant and is also
     * used for the filter-state label of each side.
     */
    public static final Font
        SAVED_FILENAME_FONT = GlobalObjects.DEFAULT_FONT,
            UNSAVED_FILENAME_FONT = SAVED_FILENAME_FONT.deriveFont(Font.ITALIC);

    /**
     * Narrow size given to the down-arrow buttons that sit next to reopen and template buttons.
     */
    private static final Dimension DOWN_BUTTON_SIZE = new Dimension(16, 22);
    /**
     * Line width in pixels of both side borders built in fetchProperties.
     */
    private static final int SIDE_BORDER_THICKNESS = 2;

    /**
     * indenting border applied to menu entries<br> note: variable has package scope because it is also
     * used by the menus of the DeltaSides
     */
    static final Border INTENTED_BORDER = new EmptyBorder(2, 12, 2, 2);

 //----------------------------------------------------------------------------------------------------------

    MainFrame(Preferences preferences, Preferences stateProperties) {
        // The title gains a suffix when MainController.ADVANCED_MODE is set. The same flag decides
        // which extra menu entries, popups and toolbar buttons are built throughout this class.
        super("Document Exploration and Linking Tool (with Addons) v2.7.3"
                + (MainController.ADVANCED_MODE ? " (Advanced Mode)" : ""));
        Log.trace("enter: MainFrame.MainFrame()");

        this.preferences = preferences;
        this.stateProperties = stateProperties;

        // The icon image is looked up relative to a class by LazyResourceLoader.
        setIconImage(LazyResourceLoader.getImageRelativeToClass("deltaIcon.gif"));

        // Must run before buildGUI: the SmallToolBar constructors read the static toolbar flags,
        // and the DeltaSide constructor sets sideBorderInactive as its border, which would
        // otherwise still be null.
        fetchProperties();

        // The array is allocated here, and buildGUI fills both slots.
        deltaSides = new DeltaSide[2];

        buildGUI();

        // The frame does not close or hide itself when the close button is pressed, so closing has
        // to be handled through a window listener.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        Log.trace("exit:  MainFrame.MainFrame()");
    }

 //----------------------------------------------------------------------------------------------------------

    private void fetchProperties() {
        // These static flags are read later by every SmallToolBar and every JSplitPane built in
        // buildGUI; changing them afterwards does not alter components that already exist.
        toolbarsRollover = preferences.getBoolean("appearance.toolbars.rollover");
        toolbarsFloatable = preferences.getBoolean("appearance.toolbars.floatable");
        splitpanesContinuous = preferences.getBoolean("appearance.splitpane.continuous_layout");

        Color lineColor;

        lineColor = preferences.getColor("appearance.color.side_border.active");
        // A new border is built only when none exists or its colour differs from the preference.
        // Keeping the same object otherwise lets refetchProperties recognise the active side by
        // reference.
        if (sideBorderActive == null || !sideBorderActive.getLineColor().equals(lineColor)) {
            sideBorderActive = new LineBorder(lineColor, SIDE_BORDER_THICKNESS, false);
        }

        // The same rule as for the active border: the object is kept unless the inactive colour
        // preference has changed.
        lineColor = preferences.getColor("appearance.color.side_border.inactive");
        if (sideBorderInactive == null || !sideBorderInactive.getLineColor().equals(lineColor)) {
            sideBorderInactive = new LineBorder(lineColor, SIDE_BORDER_THICKNESS, false);
        }

        // The selection colour is written into the UIManager defaults on every call, not only on
        // change. Swing components read these defaults when their UI delegate is installed, so
        // existing components may keep the old colour until their UI is updated.
        lineColor = preferences.getColor("appearance.color.selection.bg");

        /* set selection background colors ALWAYS */
        UIManager.put("MenuItem.selectionBackground", lineColor);
        UIManager.put("Menu.selectionBackground", lineColor);
        UIManager.put("RadioButtonMenuItem.selectionBackground", lineColor);
        UIManager.put("ComboBox.selectionBackground", lineColor);
        UIManager.put("TextField.selectionBackground", lineColor);
        UIManager.put("TextArea.selectionBackground", lineColor);
        UIManager.put("TextPane.selectionBackground", lineColor);
        UIManager.put("EditorPane.selectionBackground", lineColor);
        UIManager.put("Spinner.selectionBackground", lineColor);
        UIManager.put("List.selectionBackground", lineColor);
        UIManager.put("Table.selectionBackground", lineColor);
    }

    /**
     * Re-reads the appearance preferences and re-applies the side borders. Border objects may be
     * replaced by fetchProperties, so the state of each side has to be captured first.
     */
    void refetchProperties() {
        // Each side's active flag is recorded by identity against the current active border before
        // fetchProperties can replace that object. Afterwards the comparison would no longer
        // match.
        boolean[] borderActive = new boolean[2];
        borderActive[0] = deltaSides[0].getBorder() == sideBorderActive;
        borderActive[1] = deltaSides[1].getBorder() == sideBorderActive;

        fetchProperties();

        // Each side gets the active or inactive border object that fetchProperties now holds, so a
        // changed colour becomes visible.
        if (borderActive[0]) {
            deltaSides[0].setBorder(sideBorderActive);
        } else {
            deltaSides[0].setBorder(sideBorderInactive);
        }

        if (borderActive[1]) {
            deltaSides[1].setBorder(sideBorderActive);
        } else {
            deltaSides[1].setBorder(sideBorderInactive);
        }
    }

 //----------------------------------------------------------------------------------------------------------

    void installActions() {
        // Must run after construction: it needs the toolbars, status bar and the rootPane menu bar
        // that buildGUI created. The macros toolbars are filled first, then both sides, then the
        // menu bar, whose side menus come from DeltaSide.createMenu.
        fillMacrosToolBarsAndPopupMenus();

        deltaSides[0].fillToolBarsAndPopupMenus();
        deltaSides[1].fillToolBarsAndPopupMenus();

        // initMenuBar appends menus to the empty JMenuBar set in buildGUI, in an order that
        // swapSides relies on.
        initMenuBar();

        // manually bind Ctrl-F2 to the resize action of all splitpanes
        jSplitMain.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).getParent()
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_F2, InputEvent.CTRL_MASK), "startResize");
        // The key goes into the parent of each pane's ancestor input map, which is the map
        // installed by the look and feel. Split panes sharing that map receive the binding
        // together, and it maps to the look and feel's "startResize" action beside its default
        // keys.
        deltaSides[0].xmlSplit.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).getParent()
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_F2, InputEvent.CTRL_MASK), "startResize");
        deltaSides[1].xmlSplit.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).getParent()
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_F2, InputEvent.CTRL_MASK), "startResize");
        jSplitSides.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).getParent()
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_F2, InputEvent.CTRL_MASK), "startResize");
        jSplitMacros.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).getParent()
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_F2, InputEvent.CTRL_MASK), "startResize");
    }

 //----------------------------------------------------------------------------------------------------------

    private void buildGUI() {
        Log.trace("enter: MainFrame.buildGUI()");

        // The status bar is created first because createMacrosPart passes it to MacrosSearchView.
        statusBar = new StatusBar();
        statusBar.setFont(GlobalObjects.BOLD_FIXED_FONT);

        // Created before the sides and before any menu so that the Edit menu and the side popups
        // all use this one action as their Paste submenu model.
        pasteSubMenuAction = new EmptyAction("Paste (XML)", MainImages.PASTE_ICON, 'P', false);

        // DeltaSide is an inner class; its constructor reads preferences, statusBar-independent
        // fields and sideBorderInactive from this frame, which are set by now.
        deltaSides[0] = new DeltaSide(0);
        deltaSides[1] = new DeltaSide(1);

        // Build the Frame

        Container contentPane = rootPane.getContentPane();

        // A resize weight of 0.5 gives both sides equal shares of any added or removed width.
        jSplitSides = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, splitpanesContinuous,
                deltaSides[0], deltaSides[1]);
        jSplitSides.setOneTouchExpandable(true);
        jSplitSides.setResizeWeight(0.5d);

        // A resize weight of 0.75 gives three quarters of any height change to the sides and one
        // quarter to the macros part. For example, growing the window by 100 px adds 75 px above
        // and 25 px below.
        jSplitMain = new JSplitPane(JSplitPane.VERTICAL_SPLIT, splitpanesContinuous, jSplitSides,
                createMacrosPart());
        jSplitMain.setOneTouchExpandable(true);
        jSplitMain.setResizeWeight(0.75d);

        // Footer columns: a FILL column for the status bar, a preferred-width column for the
        // valid-mode footer, 40 px for the clipboard label and 150 px for the project name, all in
        // one 20 px row.
        JPanel bottomPanel = new JPanel(new TableLayout(new double[][] {
            {TableLayoutConstraints.FILL, -2d, 40d, 150d}, {20d}}));
        bottomPanel.setBorder(new CompoundBorder(BorderFactory.createLoweredBevelBorder(), new EmptyBorder(
                1, 0, 1, 0)));

        // Values above 1 turn valid mode on. For example 2 starts the toggle selected with
        // VALID_MODE_ON_ICON, while 0 or 1 start it off.
        boolean validModeOn = preferences.getInt("xml.dtd.state") > 1;
        validModeCheckBox = new JToggleButton(
                validModeOn ? MainImages.VALID_MODE_ON_ICON : MainImages.VALID_MODE_OFF_ICON,
                validModeOn);
        validModeCheckBox.setToolTipText("Valid Mode: " + (validModeOn ? "\"On\"" : "\"Off\""));
        // The toggle cannot take the focus, so clicking it does not pull keyboard focus away from
        // the document views.
        validModeCheckBox.setFocusPainted(false);
        validModeCheckBox.setFocusable(false);
        validModeCheckBox.setMargin(GlobalObjects.INSETS_ZERO);
        validModeCheckBox.setPreferredSize(new Dimension(16, 14));

        JPanel validModeFooter = new JPanel(new BorderLayout());
        validModeFooter.setBorder(new CompoundBorder(new MatteBorder(0, 1, 0, 0, Color.GRAY),
                new EmptyBorder(1, 4, 1, 4)));
        validModeFooter.add(new JLabel("Valid Mode: "), BorderLayout.WEST);
        validModeFooter.add(validModeCheckBox);
        // Column 1, row 0 is the preferred-width column.
        bottomPanel.add(validModeFooter, new TableLayoutConstraints(1, 0));

        clipBoardLabel = new JLabel("-");
        clipBoardLabel.setHorizontalAlignment(SwingConstants.CENTER);
        clipBoardLabel.setBorder(new MatteBorder(0, 1, 0, 1, Color.GRAY));
        clipBoardLabel.setFont(clipBoardLabel.getFont().deriveFont(Font.ITALIC));
        clipBoardLabel.setToolTipText(CLIPBOARD_LABEL_TOOLTIP);

        projectNameLabel = new JLabel("-");
        projectNameLabel.setHorizontalAlignment(SwingConstants.CENTER);
        projectNameLabel.setToolTipText("No active project/process.");

        // Default constraints place the status bar at cell (0,0), the FILL column, so it absorbs
        // any extra footer width.
        bottomPanel.add(statusBar, new TableLayoutConstraints());
        bottomPanel.add(clipBoardLabel, new TableLayoutConstraints(2, 0));
        bottomPanel.add(projectNameLabel, new TableLayoutConstraints(3, 0));

        contentPane.add(jSplitMain, BorderLayout.CENTER);
        contentPane.add(bottomPanel, BorderLayout.SOUTH);

        // An empty menu bar is installed now; initMenuBar fills it during installActions.
        setJMenuBar(new JMenuBar());

        Log.trace("exit:  MainFrame.buildGUI()");
    }

 //----------------------------------------------------------------------------------------------------------

    /**
     * initialize the macros structure view and fill the contained graphical components.<br> this contains the
     * view of the macro library structure and displays info of a selected macro.
     */
    private Component createMacrosPart() {
        // Left panel: macros toolbar on top and the card panel of macro lists below.
        JPanel leftMacroPanel = new JPanel(new BorderLayout());
        macrosToolBarLeft = new SmallToolBar("Macros View");
        leftMacroPanel.add(macrosToolBarLeft, BorderLayout.NORTH);

        // We created two more view panels of the macro structure, one with search facility and one
        // containing all macros that are insertable into the clipboard. We fill the card panel with
        // all three views
        MacrosSearchView searchView = new MacrosSearchView(preferences, statusBar);
        // MacrosView is given the search and insertable views. It is the only list wrapped in a
        // scroll pane here; the other two views are added directly.
        MacrosInsertableView insertableView = new MacrosInsertableView();
        macrosView = new MacrosView(preferences, searchView, insertableView);
        cardPanelMacros = new CardPanel();
        cardPanelMacros.add(new JScrollPane(macrosView), CARD_MACROS_STRUCTURE);
        cardPanelMacros.add(searchView, CARD_MACROS_SEARCH);
        cardPanelMacros.add(insertableView, CARD_MACROS_INSERTABLE);
        leftMacroPanel.add(cardPanelMacros, BorderLayout.CENTER);

        // Preview cards: an XML tree, an HTML-formatted source and a plain-text source of the
        // selected macro.
        macroInfoTree = new SimpleXMLTree(preferences);

        jEditorPaneMacroSource = new SimpleHTMLView();

        // read-only text view of the macro source
        jTextAreaMacroSource = new JTextArea();
        jTextAreaMacroSource.setBackground(GlobalObjects.DEFAULT_BACKGROUND);
        jTextAreaMacroSource.setEditable(false);

        // Cards use the same CARD_XML, CARD_SIMPLE_HTML and CARD_SOURCE_PLAIN names as each side's
        // mainPanel, switched by the switchToMacro* methods.
        cardPanelMacroInfo = new CardPanel();
        cardPanelMacroInfo.add(new JScrollPane(macroInfoTree), CARD_XML);
        cardPanelMacroInfo.add(new JScrollPane(jEditorPaneMacroSource), CARD_SIMPLE_HTML);
        cardPanelMacroInfo.add(new JScrollPane(jTextAreaMacroSource), CARD_SOURCE_PLAIN);

        macrosToolBarRight = new SmallToolBar("Macro Preview");

        JPanel rightMacroPanel = new JPanel(new BorderLayout());
        rightMacroPanel.add(macrosToolBarRight, BorderLayout.NORTH);
        rightMacroPanel.add(cardPanelMacroInfo, BorderLayout.CENTER);

        // A resize weight of 0.75 gives most of any width change to the macro list and the rest to
        // the preview.
        jSplitMacros = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, splitpanesContinuous, leftMacroPanel,
                rightMacroPanel);
        jSplitMacros.setOneTouchExpandable(true);
        jSplitMacros.setResizeWeight(0.75d);

        return jSplitMacros;
    }

    /**
     * Fills the two macros toolbars and the preview popup with MainController actions; called once
     * from installActions. The left toolbar holds file actions, navigation and the view toggles,
     * and the right holds insert actions and the insert-mode combo box.
     */
    private void fillMacrosToolBarsAndPopupMenus() {
        // left toolbar: macros view related actions
        JLabel myLabel = new JLabel("Macros View");
        myLabel.setIcon(MainImages.MACRO_ICON);
        macrosToolBarLeft.add(myLabel);
        macrosToolBarLeft.add(Box.createHorizontalStrut(15));

        jLabelMacrosFileName = new JLabel();
        jLabelMacrosFileName.setFont(SAVED_FILENAME_FONT);
        macrosToolBarLeft.add(jLabelMacrosFileName);
        macrosToolBarLeft.add(Box.createGlue());
        macrosToolBarLeft.add(MainController.aMacrosOpen);
        // The toolbar returns the button it created for the action, which is kept so its icon and
        // size can be changed to a narrow drop-down arrow.
        jButtonMacrosReopen = macrosToolBarLeft.add(MainController.aMacrosReopen);
        jButtonMacrosReopen.setIcon(MainImages.DOWN_ICON);
        jButtonMacrosReopen.setPreferredSize(DOWN_BUTTON_SIZE);
        macrosToolBarLeft.add(Box.createHorizontalStrut(2));
        macrosToolBarLeft.add(MainController.aMacrosReload);
        // Advanced mode adds the open-as-XML actions here, and the editor action further on.
        if (MainController.ADVANCED_MODE) {
            macrosToolBarLeft.add(Box.createHorizontalStrut(8));
            macrosToolBarLeft.add(MainController.aMacrosOpenAsXML);
            macrosToolBarLeft.add(MainController.aMacrosOpenXMLInMacrosView);
        }
        macrosToolBarLeft.add(Box.createHorizontalStrut(15));
        macrosToolBarLeft.add(MainController.aMacrosGoBack);
        macrosToolBarLeft.add(MainController.aMacrosGoForward);
        if (MainController.ADVANCED_MODE) {
            macrosToolBarLeft.add(Box.createHorizontalStrut(30));
            macrosToolBarLeft.add(MainController.aMacrosShowEditor);
        }

        macrosToolBarLeft.add(Box.createHorizontalStrut(30));
        // A nested toolbar with an X_AXIS BoxLayout and no border keeps the three view toggles
        // together as one block inside the left toolbar.
        JComponent macrosViewToolBar = new JToolBar();
        macrosViewToolBar.setLayout(new BoxLayout(macrosViewToolBar, BoxLayout.X_AXIS));
        macrosViewToolBar.setBorder(GlobalObjects.EMPTY_BORDER_0);

        // toggle buttons to switch between the macros views
        ButtonGroup group = new ButtonGroup();

        // Each toggle wraps a view-switch action. Its text is cleared so only the icon shows, and
        // it joins one ButtonGroup so exactly one view appears selected.
        SelectableToggleButton myButton;
        myButton = new SelectableToggleButton(MainController.aMacrosSwitchToStructureView);
        myButton.setText("");
        myButton.setMargin(GlobalObjects.INSETS_ZERO);
        macrosViewToolBar.add(myButton);
        macrosViewToolBar.add(Box.createHorizontalStrut(2));
        group.add(myButton);
        myButton = new SelectableToggleButton(MainController.aMacrosSwitchToSearchView);
        myButton.setText("");
        myButton.setMargin(GlobalObjects.INSETS_ZERO);
        macrosViewToolBar.add(myButton);
        macrosViewToolBar.add(Box.createHorizontalStrut(2));
        group.add(myButton);
        myButton = new SelectableToggleButton(MainController.aMacrosSwitchToInsertableView);
        myButton.setText("");
        myButton.setMargin(GlobalObjects.INSETS_ZERO);
        macrosViewToolBar.add(myButton);
        group.add(myButton);
        macrosToolBarLeft.add(macrosViewToolBar);

        // The status bar is attached after the toolbar is complete, so it sees every button added
        // above.
        statusBar.attachToToolBar(macrosToolBarLeft);

        // right toolbar: macro preview related actions
        jLabelMacroPreview = new JLabel("Macro Preview ");
        macrosToolBarRight.add(jLabelMacroPreview);
        macrosToolBarRight.add(Box.createGlue());
        macrosToolBarRight.add(MainController.aMacroSearchInsertDown);
        macrosToolBarRight.add(MainController.aMacroSearchInsertUp);
        macrosToolBarRight.add(Box.createGlue());
        // The plain "SEPARATOR" strings sit between the insert-mode actions, in the same grouping
        // as the separators of the Macro Insert Mode menu.
        macroInsertModeComboBox = new BlockComboBox(new Object[] {MainController.aMacroInsertModeInto,
            "SEPARATOR", MainController.aMacroInsertModeAfter, MainController.aMacroInsertModeBefore,
            "SEPARATOR", MainController.aMacroInsertModeReplace});
        // The maximum size stops the combo box from stretching across the toolbar.
        macroInsertModeComboBox.setMaximumSize(new Dimension(80, 22));
        macrosToolBarRight.add(macroInsertModeComboBox);
        macrosToolBarRight.add(MainController.aMacroInsert);

        statusBar.attachToToolBar(macrosToolBarRight);

        // popup menu for the macro preview
        JPopupMenu leftMacroPopup = new JPopupMenu("Macro Preview");

        JMenu viewSubMenu = new JMenu("View");
        viewSubMenu.setIcon(MainImages.VIEW_ICON);
        viewSubMenu.setMnemonic(KeyEvent.VK_V);
        // The three preview-view radio items form their own group, separate from the one in the
        // Macro File menu.
        ButtonGroup group2 = new ButtonGroup();
        group2.add(viewSubMenu.add(new SelectableRadioButtonMenuItem(MainController.aMacroSwitchToTreeView)));
        group2.add(viewSubMenu.add(new SelectableRadioButtonMenuItem(MainController.aMacroSwitchToSourceView)));
        group2.add(viewSubMenu.add(new SelectableRadioButtonMenuItem(MainController.aMacroSwitchToTextView)));
        leftMacroPopup.add(viewSubMenu);
        leftMacroPopup.addSeparator();

        leftMacroPopup.add(MainController.aMacroInsert);

        statusBar.attachToMenuElement(leftMacroPopup);
        // One handler opens the same popup on the tree and on both source cards of the preview.
        PopupMenuHandler popMacroInfoHandler = new PopupMenuHandler(leftMacroPopup);
        macroInfoTree.addMouseListener(popMacroInfoHandler);

        jEditorPaneMacroSource.addMouseListener(popMacroInfoHandler);

        jTextAreaMacroSource.addMouseListener(popMacroInfoHandler);

        jPopupMenuMacrosReopen = new JPopupMenu();
    }

 //----------------------------------------------------------------------------------------------------------
    /**
     *  initialise the top menu bar with its menus and attach the statusbar to it
     */
    private void initMenuBar() {

        // Menus are appended in a fixed order: File, Edit and Project at indexes 0 to 2, the left
        // and right side menus at 3 and 4, then Macro File, Options and Help. swapSides relies on
        // the side menus being at indexes 3 and 4.
        JMenuBar jMenuBar = rootPane.getJMenuBar();
        jMenuBar.add(createFileMenu());
        jMenuBar.add(createEditMenu());

        // project menu
        jMenuBar.add(createProjectMenu());

        jMenuBar.add(deltaSides[0].createMenu());
        jMenuBar.add(deltaSides[1].createMenu());

        // create macro menu within JMenuBar
        jMenuBar.add(createMacrosMenu());

        jMenuBar.add(createOptionsMenu());

        jMenuBar.add(createHelpMenu());

        statusBar.attachToMenuBar(jMenuBar);

    }

    /**
     * Builds the Project menu and keeps the reopen, open-in-directory, templates and steps
     * submenus in fields so their entries can be refilled later.
     */
    private JMenu createProjectMenu() {
        jMenuProject = new JMenu("Project");
        jMenuProject.setMnemonic(KeyEvent.VK_P);

        jMenuProject.add(MainController.aProjectNew);

        jMenuProjectProcessTemplates = new JMenu(MainController.aMenuProjectProcessTemplates);
        jMenuProject.add(jMenuProjectProcessTemplates);

        jMenuProject.add(MainController.aProjectOpen);
        jMenuProjectReopen = new JMenu(MainController.aMenuProjectReopen);
        jMenuProject.add(jMenuProjectReopen);
        jMenuOpenProjectInDir = new JMenu(MainController.aOpenInMenu);
        jMenuProject.add(jMenuOpenProjectInDir);

        jMenuProject.add(MainController.aProjectClose);

        jMenuProject.addSeparator();
        jMenuProject.add(MainController.aProjectShowPropertiesDialog);

        jMenuProject.addSeparator();
        jMenuProjectSteps = new JMenu(MainController.aMenuProjectSteps);
        jMenuProject.add(jMenuProjectSteps);
        // The steps submenu starts disabled.
        jMenuProjectSteps.setEnabled(false);

        return jMenuProject;
    }

 //----------------------------------------------------------------------------------------------------------

    private JMenu createEditMenu() {
        // The Edit menu uses the MainController edit actions shared with the side popups; advanced
        // mode adds two element dialogs at the end.
        JMenu menuEdit = new JMenu("Edit");
        menuEdit.setMnemonic(KeyEvent.VK_E);
        menuEdit.add(new JMenuItem(MainController.aEditUndo));
        menuEdit.add(new JMenuItem(MainController.aEditRedo));
        menuEdit.addSeparator();
        menuEdit.add(new JMenuItem(MainController.aEditCut));
        menuEdit.add(new JMenuItem(MainController.aEditCopy));

        // The Paste submenu takes its model from the shared pasteSubMenuAction, while its own icon
        // and mnemonic are set directly.
        JMenu subMenu = new JMenu(pasteSubMenuAction);
        subMenu.setIcon(MainImages.PASTE_ICON);
        subMenu.setMnemonic(KeyEvent.VK_P);
        subMenu.add(MainController.aEditPasteInto);
        subMenu.addSeparator();
        subMenu.add(MainController.aEditPasteBefore);
        subMenu.add(MainController.aEditPasteAfter);
        subMenu.addSeparator();
        subMenu.add(MainController.aEditPasteReplace);

        // The submenu starts disabled.
        subMenu.setEnabled(false);
        menuEdit.add(subMenu);

        menuEdit.addSeparator();
        menuEdit.add(new JMenuItem(MainController.aEditFind));
        menuEdit.add(new JMenuItem(MainController.aEditFindNext));
        menuEdit.add(new JMenuItem(MainController.aEditFindPrevious));
        menuEdit.add(new JMenuItem(MainController.aEditHighlightSearchResults));

        if (MainController.ADVANCED_MODE) {
            menuEdit.addSeparator();
            menuEdit.add(MainController.aEditShowInsertableElementsDialog);
            menuEdit.add(MainController.aEditShowAllElementsDialog);
        }
        return menuEdit;
    }

 //----------------------------------------------------------------------------------------------------------

    /**
     *  creates the file menu: save all, close all, swap sides, printing and exit
     */
    private JMenu createFileMenu() {

        JMenu menuFile = new JMenu("File");
        menuFile.setMnemonic(KeyEvent.VK_F);
        menuFile.add(new JMenuItem(MainController.aFileSaveAll));
        menuFile.add(new JMenuItem(MainController.aFileCloseAll));
        menuFile.add(new JMenuItem(MainController.aFileSwapSides));

        menuFile.addSeparator();
        // The print actions are new instances created here, not static MainController fields.
        menuFile.add(new JMenuItem(new FilePrintPreviewAction()));
        menuFile.add(new JMenuItem(new FilePrintAction()));

        menuFile.addSeparator();
        menuFile.add(new JMenuItem(MainController.aFileExit));

        return menuFile;
    }

 //----------------------------------------------------------------------------------------------------------

    private JMenu createMacrosMenu() {
        // Builds the Macro File menu, with file actions, a View submenu for both macro list and
        // preview cards, and an insert-mode submenu. The reopen and open-in-directory submenus are
        // kept in fields.
        JMenu menuMacrosFile = new JMenu("Macro File");
        menuMacrosFile.setMnemonic(KeyEvent.VK_M);

        menuMacrosFile.add(MainController.aMacrosOpen);

        jMenuMacrosReopen = new JMenu(MainController.aMacrosReopen);
        menuMacrosFile.add(jMenuMacrosReopen);

        jMenuOpenMacrosInDir = new JMenu(MainController.aOpenInMenu);
        menuMacrosFile.add(jMenuOpenMacrosInDir);

        menuMacrosFile.add(MainController.aMacrosReload);
        menuMacrosFile.add(MainController.aMacrosClose);

        if (MainController.ADVANCED_MODE) {
            menuMacrosFile.addSeparator();
            menuMacrosFile.add(MainController.aMacrosOpenAsXML);
            menuMacrosFile.add(MainController.aMacrosOpenXMLInMacrosView);
            menuMacrosFile.addSeparator();
            menuMacrosFile.add(MainController.aMacrosShowEditor);
        }
        menuMacrosFile.addSeparator();

        ButtonGroup group;

        //now build the next sub menu to change macros views
        JMenu viewSubMenu = new JMenu("View");
        viewSubMenu.setIcon(MainImages.VIEW_ICON);
        viewSubMenu.setMnemonic(KeyEvent.VK_V);

        //add a submenu for the preview card layout views
        JMenu previewSubMenu = new JMenu("Macro Preview");
        previewSubMenu.setIcon(MainImages.VIEW_ICON);
        previewSubMenu.setBorder(INTENTED_BORDER);
        previewSubMenu.setMnemonic(KeyEvent.VK_P);

        // preview of a macro in card layout
        group = new ButtonGroup();
        // The preview radio items mirror the View submenu of the preview popup built in
        // fillMacrosToolBarsAndPopupMenus.
        group.add(previewSubMenu.add(new SelectableRadioButtonMenuItem(MainController.aMacroSwitchToTreeView)));
        group.add(previewSubMenu.add(new SelectableRadioButtonMenuItem(MainController.aMacroSwitchToSourceView)));
        group.add(previewSubMenu.add(new SelectableRadioButtonMenuItem(MainController.aMacroSwitchToTextView)));

        // add as submenu to actual menu
        viewSubMenu.add(previewSubMenu);

        viewSubMenu.addSeparator();

        // macro structure view in card layout
        group = new ButtonGroup();
        // A separate ButtonGroup for the list views, so a preview choice and a list choice can be
        // selected at the same time.
        group.add(viewSubMenu.add(new SelectableRadioButtonMenuItem(MainController.aMacrosSwitchToStructureView)));

        group.add(viewSubMenu.add(new SelectableRadioButtonMenuItem(MainController.aMacrosSwitchToSearchView)));

        group.add(viewSubMenu.add(new SelectableRadioButtonMenuItem(MainController.aMacrosSwitchToInsertableView)));

        // and finally add submenu to macros file menu
        menuMacrosFile.add(viewSubMenu);

        // add a separator
        menuMacrosFile.addSeparator();

        menuMacrosFile.add(MainController.aMacroInsert);

        // again a subsection: manage macro insertion modes via button groups
        JMenu macroInputside = new JMenu("Macro Insert Mode");
        macroInputside.setIcon(MainImages.PREFERENCES_ICON);
        macroInputside.setMnemonic(KeyEvent.VK_I);
        // insert into, after, before and replace
        group = new ButtonGroup();
        // A ButtonGroup makes the four insert modes exclusive, in the same order and grouping as
        // the toolbar combo box.
        group.add(macroInputside.add(new SelectableRadioButtonMenuItem(MainController.aMacroInsertModeInto)));
        macroInputside.addSeparator();
        group.add(macroInputside.add(new SelectableRadioButtonMenuItem(MainController.aMacroInsertModeAfter)));
        group.add(macroInputside.add(new SelectableRadioButtonMenuItem(MainController.aMacroInsertModeBefore)));
        macroInputside.addSeparator();
        group.add(macroInputside.add(new SelectableRadioButtonMenuItem(MainController.aMacroInsertModeReplace)));

        menuMacrosFile.add(macroInputside);

        return menuMacrosFile;
    }

 //----------------------------------------------------------------------------------------------------------

    private JMenu createOptionsMenu() {
        // Three option dialogs, each separated from the next.
        JMenu menuUserSettings = new JMenu("Options");
        menuUserSettings.setMnemonic(KeyEvent.VK_O);
        menuUserSettings.add(MainController.aOptionsLanguageShowPropertiesDialog);

        menuUserSettings.addSeparator();
        menuUserSettings.add(MainController.aOptionsShowProcessTemplatesDialog);

        menuUserSettings.addSeparator();
        menuUserSettings.add(MainController.aOptionsShowPreferencesDialog);
        return menuUserSettings;
    }

 //----------------------------------------------------------------------------------------------------------

    private JMenu createHelpMenu() {
        // Help entries come from MainController, with the three web resource actions in their own
        // submenu.
        JMenu menuHelp = new JMenu("Help");
        menuHelp.setMnemonic(KeyEvent.VK_H);
        menuHelp.add(MainController.aHelpShowHelp);
        // sub menu
        JMenu subMenuHelp = new JMenu("WWW Resources");
        subMenuHelp.setIcon(MainImages.WWW_ICON);
        subMenuHelp.setMnemonic(KeyEvent.VK_W);

        subMenuHelp.add(MainController.aHelpWWWOpenDELTASite);
        subMenuHelp.add(MainController.aHelpWWWOpenDELTAManual);
        subMenuHelp.add(MainController.aHelpWWWOpenAsgaardSite);
        menuHelp.add(subMenuHelp);
        menuHelp.addSeparator();

        menuHelp.add(MainController.aHelpCheckVersion);
        menuHelp.add(MainController.aHelpRefreshGUI);
        menuHelp.add(MainController.aHelpResetLayout);
        menuHelp.addSeparator();
        menuHelp.add(MainController.aHelpShowAbout);

        return menuHelp;
    }

 //----------------------------------------------------------------------------------------------------------

    /**
     * resets all resized panels to the default values.
     *
     * @see    #applyLayout(boolean)
     */
    public void resetLayout() {
        // Reset keeps the window where it is and resizes only the dividers, using the frame's
        // current width and height.
        applyLayout(false);
    }

 //----------------------------------------------------------------------------------------------------------

    /**
     * restores all resized panels to the saved values.
     *
     * @see    #applyLayout(boolean)
     */
    void initLayout() {
        // At startup the "appearance.layout.restore" preference decides between saved positions
        // and defaults.
        applyLayout(preferences.getBoolean("appearance.layout.restore"));
    }

 //----------------------------------------------------------------------------------------------------------

    /**
     * @param  restore  specifies if the layout should be restored with the saved values or be reset to the
     *      default values
     */
    private void applyLayout(boolean restore) {
        // Sizes each split pane explicitly before setting its divider. setDividerLocation(double)
        // computes pixels from the pane's current size, which is still unset before the frame is
        // first laid out. Stored values of -1 mean no saved value, and the proportional default is
        // used instead.
        int width, height, divider, lastDivider;


        if (restore) {
            // Defaults are 95 percent of the usable screen area. For example, 1920 by 1040 bounds
            // give 1824 by 988.
            Rectangle maxBounds = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();

            width = stateProperties.getInt("layout.window.size.width", (int)(maxBounds.getWidth() * 0.95),
                    true);
            height = stateProperties
                    .getInt("layout.window.size.height", (int)(maxBounds.getHeight() * 0.95), true);

            // A missing position centres the window. With the numbers above, x = (1920 - 1824) >>
            // 1 = 48 and y = (1040 - 988) >> 1 = 26.
            setBounds(
                    stateProperties.getInt("layout.window.position.x", (maxBounds.width - width) >> 1, true),
                    stateProperties.getInt("layout.window.position.y", (maxBounds.height - height) >> 1, true),
                    width, height
            );
            invalidate();

        } else {
            // Without restore, the frame keeps its bounds and its current size is the basis for
            // the defaults.
            width = getWidth();
            height = getHeight();
        }

        // The main split gets the window height minus the menu bar and status bar heights, an
        // estimate of its area before real layout.
        jSplitMain.setSize(width, height - rootPane.getJMenuBar().getHeight()
                - statusBar.getHeight());

        if (restore) {
            // -1 is the "not stored" value; any other stored pixel position is used as is.
            if ((divider = stateProperties.getInt("layout.split.main.divider.location", -1)) != -1) {
                jSplitMain.setDividerLocation(divider);
            } else {
                jSplitMain.setDividerLocation(0.75d);
            }
            // The last divider location is the value that restoreViewSize and the ensure-visible
            // methods fall back to, so it is restored as well.
            if ((lastDivider = stateProperties.getInt("layout.split.main.divider.location.last", -1)) != -1) {
                jSplitMain.setLastDividerLocation(lastDivider);
            }

        } else {
            jSplitMain.setDividerLocation(0.75d);
        }
        jSplitMain.invalidate();

        // The sides pane is as tall as the space above the main divider.
        jSplitSides.setSize(width, jSplitMain.getDividerLocation());
        if (restore) {
            if ((divider = stateProperties.getInt("layout.split.sides.divider.location", -1)) != -1) {
                jSplitSides.setDividerLocation(divider);
            } else {
                jSplitSides.setDividerLocation(0.5d);
            }
            if ((lastDivider = stateProperties.getInt("layout.split.sides.divider.location.last", -1)) != -1) {
                jSplitSides.setLastDividerLocation(lastDivider);
            }
        } else {
            jSplitSides.setDividerLocation(0.5d);
        }
        jSplitSides.revalidate();

        // The left XML split is as wide as the space left of the sides divider and as tall as the
        // sides area.
        deltaSides[0].xmlSplit.setSize(jSplitSides.getDividerLocation(),
                jSplitMain.getDividerLocation());
        if (restore) {
            if ((divider = stateProperties.getInt("layout.split.left.divider.location", -1)) != -1) {
                deltaSides[0].xmlSplit.setDividerLocation(divider);
            } else {
                deltaSides[0].xmlSplit.setDividerLocation(0.75d);
            }
            if ((lastDivider = stateProperties.getInt("layout.split.left.divider.location.last", -1)) != -1) {
                deltaSides[0].xmlSplit.setLastDividerLocation(lastDivider);
            }
        } else {
            deltaSides[0].xmlSplit.setDividerLocation(0.75d);
        }
        deltaSides[0].xmlSplit.invalidate();

        // The right XML split gets the remaining width. For example, a width of 1824 and a divider
        // at 900 leave 924 px.
        deltaSides[1].xmlSplit.setSize(width - jSplitSides.getDividerLocation(),
                jSplitMain.getDividerLocation());
        if (restore) {
            if ((divider = stateProperties.getInt("layout.split.right.divider.location", -1)) != -1) {
                deltaSides[1].xmlSplit.setDividerLocation(divider);
            } else {
                deltaSides[1].xmlSplit.setDividerLocation(0.75d);
            }

            if ((lastDivider = stateProperties.getInt("layout.split.right.divider.location.last", -1)) != -1) {
                deltaSides[1].xmlSplit.setLastDividerLocation(lastDivider);
            }
        } else {
            deltaSides[1].xmlSplit.setDividerLocation(0.75d);
        }
        deltaSides[1].xmlSplit.invalidate();

        // The macros split gets the main split's height below its divider.
        jSplitMacros.setSize(width, jSplitMain.getHeight() - jSplitMain.getDividerLocation());
        if (restore) {
            if ((divider = stateProperties.getInt("layout.split.macros.divider.location", -1)) != -1) {
                jSplitMacros.setDividerLocation(divider);
            } else {
                jSplitMacros.setDividerLocation(0.75d);
            }
            if ((lastDivider = stateProperties.getInt("layout.split.macros.divider.location.last", -1)) != -1) {
                jSplitMacros.setLastDividerLocation(lastDivider);
            }
        } else {
            jSplitMacros.setDividerLocation(0.75d);
        }
    }

 //----------------------------------------------------------------------------------------------------------

    void storeLayout(Preferences p) {
        // Writes the window bounds and every divider's current and last location under the keys
        // that applyLayout reads.
        p.putInt("layout.window.position.x", getX());
        p.putInt("layout.window.position.y", getY());
        p.putInt("layout.window.size.width", getWidth());
        p.putInt("layout.window.size.height", getHeight());

        p.putInt("layout.split.main.divider.location", jSplitMain.getDividerLocation());
        p.putInt("layout.split.main.divider.location.last", jSplitMain.getLastDividerLocation());
        p.putInt("layout.split.sides.divider.location", jSplitSides.getDividerLocation());
        p.putInt("layout.split.sides.divider.location.last", jSplitSides.getLastDividerLocation());
        p.putInt("layout.split.left.divider.location",
                deltaSides[0].xmlSplit.getDividerLocation());
        p.putInt("layout.split.left.divider.location.last",
                deltaSides[0].xmlSplit.getLastDividerLocation());
        p.putInt("layout.split.right.divider.location",
                deltaSides[1].xmlSplit.getDividerLocation());
        p.putInt("layout.split.right.divider.location.last",
                deltaSides[1].xmlSplit.getLastDividerLocation());
        p.putInt("layout.split.macros.divider.location", jSplitMacros.getDividerLocation());
        p.putInt("layout.split.macros.divider.location.last", jSplitMacros.getLastDividerLocation());
    }

 //----------------------------------------------------------------------------------------------------------

    /**
     * sets the position of the main divider between the multi-view splitpane and the macros part to the best
     * visible position. The best visible location is given by the previous location. If the previous is
     * invalid, because it is the maximum location, the best visible location is set to the 3rd quarter.
     */
    public void ensureMacrosPartIsVisible() {
        // Deferred with invokeLater so it runs after pending events, where the split panes may
        // already have a valid size.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // A main divider at or beyond its maximum means the macros part is collapsed. It
                // returns to the last location unless that is also at the maximum, in which case
                // it goes to three quarters, e.g. 600 px in an 800 px pane.
                if (jSplitMain.getDividerLocation() >= jSplitMain.getMaximumDividerLocation()) {
                    if (jSplitMain.getLastDividerLocation() >= jSplitMain.getMaximumDividerLocation()) {
                        jSplitMain.setDividerLocation(0.75d);
                    } else {
                        jSplitMain.setDividerLocation(jSplitMain.getLastDividerLocation());
                    }
                }
                // The macros split is only touched when its divider is at either end.
                if (jSplitMacros.getDividerLocation() <= jSplitMacros.getMinimumDividerLocation()
                        || jSplitMacros.getDividerLocation() >= jSplitMacros.getMaximumDividerLocation()) {
                    if (jSplitMacros.getDividerLocation() > jSplitMacros.getMinimumDividerLocation()
                            && jSplitMacros.getDividerLocation() < jSplitMacros.getMaximumDividerLocation()
                    ) {
                        jSplitMacros.setDividerLocation(jSplitMacros.getLastDividerLocation());
                    } else {
                        jSplitMacros.setDividerLocation(0.75d);
                    }
                }
            }
        });
    }

 //----------------------------------------------------------------------------------------------------------

    /**
     * hides the macros part, by setting the divider location to its maximum location.
     */
    public void hideMacrosPart() {
        // 1.0 puts the divider at the bottom end. The location before the call becomes the last
        // location, which ensureMacrosPartIsVisible can restore.
        jSplitMain.setDividerLocation(1d);
        jSplitMain.revalidate();
    }

 //----------------------------------------------------------------------------------------------------------

    public void switchToMacrosStructureView() {
        // Only the structure view has a back and forward history, so the two actions follow the
        // view's current state.
        cardPanelMacros.switchToCard(CARD_MACROS_STRUCTURE);
        // evaluate back and forward
        MainController.aMacrosGoBack.setEnabled(macrosView.canGoBack());
        MainController.aMacrosGoForward.setEnabled(macrosView.canGoForward());
    }

 //----------------------------------------------------------------------------------------------------------

    public void switchToMacrosSearchView() {
        // The search view has no history, so navigation is disabled while it is shown.
        cardPanelMacros.switchToCard(CARD_MACROS_SEARCH);
        // no back and forward in this view
        MainController.aMacrosGoBack.setEnabled(false);
        MainController.aMacrosGoForward.setEnabled(false);
    }

 //----------------------------------------------------------------------------------------------------------

    public void switchToMacrosInsertableView() {
        // The insertable view has no history either.
        cardPanelMacros.switchToCard(CARD_MACROS_INSERTABLE);
        // no back and forward in this view
        MainController.aMacrosGoBack.setEnabled(false);
        MainController.aMacrosGoForward.setEnabled(false);
    }

 //----------------------------------------------------------------------------------------------------------

    public void switchToMacroTreeView() {
        // Focus moves to the tree so keyboard navigation works right away.
        cardPanelMacroInfo.switchToCard(CARD_XML);
        macroInfoTree.requestFocusInWindow();
    }

 //----------------------------------------------------------------------------------------------------------

    public void switchToMacroSourceView() {
        cardPanelMacroInfo.switchToCard(CARD_SIMPLE_HTML);

        // The source is regenerated only when the flag is set, and the flag is cleared afterwards.
        // Repeated switches without a new selection reuse the shown text, and the caret reset
        // scrolls the text back to the top.
        if (MainController.macroSourceViewNeedsUpdate) {
            jEditorPaneMacroSource.setText(macrosView.getMacroSource());
            jEditorPaneMacroSource.setCaretPosition(0);
            MainController.macroSourceViewNeedsUpdate = false;
        }
    }

 //----------------------------------------------------------------------------------------------------------

    public void switchToMacroTextView() {
        cardPanelMacroInfo.switchToCard(CARD_SOURCE_PLAIN);

        // The same lazy update as the source card, driven by its own flag, so each card is
        // regenerated independently.
        if (MainController.macroTextViewNeedsUpdate) {
            jTextAreaMacroSource.setText(macrosView.getMacroSourcePlain());
            jTextAreaMacroSource.setCaretPosition(0);
            MainController.macroTextViewNeedsUpdate = false;
        }
    }

 //----------------------------------------------------------------------------------------------------------

    /**
     * delegate the activation/deactivation of an action message to the main frame statusbar
     */
    public void setStatusBarActiveMessage(Action a, boolean set) {
        // set = true sets the action's message as active, and false removes it again.
        if (set) {
            statusBar.setActiveMessageFrom(a);
        } else {
            statusBar.unsetActiveMessageFrom(a);
        }
    }

 //----------------------------------------------------------------------------------------------------------

    /**
     * makes the whole frame invalid, so GUI components have a chance to resize and repaint themselves
     */
    public void refreshGUI() {
        // Re-validates the content pane and reloads both XML view models. The finally block clears
        // the status bar even when a reload throws.
        try {
            rootPane.getContentPane().invalidate();
            rootPane.getContentPane().validate();
            rootPane.getContentPane().repaint();
            deltaSides[1].xmlView.reloadModel();
            deltaSides[1].xmlView.revalidate();
            deltaSides[1].xmlView.repaint();
            deltaSides[0].xmlView.reloadModel();
            deltaSides[0].xmlView.revalidate();
            deltaSides[0].xmlView.repaint();
        } finally {
            statusBar.clearAll();
        }
    }

 //----------------------------------------------------------------------------------------------------------

    /**
     * swaps the content of the two DeltaSides, thus the former right becomes the left and the former left
     * becomes the right side
     */
    public void swapSides() {
        // The array positions follow the screen: index 0 is always the left panel. After the swap
        // each panel's sideIndex is flipped so it matches its new slot, e.g. the former right
        // panel goes from 1 to 0.
        DeltaSide d = deltaSides[0];
        deltaSides[0] = deltaSides[1];
        deltaSides[1] = d;

        deltaSides[0].sideIndex = 1 - deltaSides[0].sideIndex;
        deltaSides[1].sideIndex = 1 - deltaSides[1].sideIndex;

        // The old divider is read before the components move so it can be mirrored.
        int divider = jSplitSides.getDividerLocation();
        Component left = jSplitSides.getLeftComponent();
        Component right = jSplitSides.getRightComponent();
        // The left slot is emptied first, so each panel is installed in only one slot while the
        // two are exchanged.
        jSplitSides.setLeftComponent(null);
        jSplitSides.setRightComponent(left);
        jSplitSides.setLeftComponent(right);
        // The divider is mirrored so each panel keeps its width. For example, a 1000 px pane with
        // the divider at 300 becomes 700.
        jSplitSides.setDividerLocation(jSplitSides.getWidth() - divider);

        // The side file menus (after File, Edit and Project) go with their sides and are named
        // after the place they move to.
        JMenuBar jMenuBar = rootPane.getJMenuBar();
        // The menu at index 3 is re-added at index 4. Container.add removes it first, so it lands
        // after the other side menu and the two swap places.
        jMenuBar.add(jMenuBar.getMenu(3), 4);
        for (int i = 0; i < 2; i++) {
            // Both side menus are renamed after their new position. The mnemonic is the first
            // letter of the side name.
            jMenuBar.getMenu(3 + i).setText(SIDE_NAMES[i] + " File");
            jMenuBar.getMenu(3 + i).setMnemonic(SIDE_NAMES[i].charAt(0));
        }
        jMenuBar.revalidate();

        jSplitSides.revalidate();
    }

 //----------------------------------------------------------------------------------------------------------

    static final class MenuLabel
        extends JLabel {

        private final Color COLOR = new Color(0xff666699);

        /**
         * The label is indented by an empty icon that is `pixels` wide and as tall as the label;
         * paintIcon draws nothing, and the text is drawn in COLOR.
         */
        MenuLabel(String name, final int pixels) {
            super(name);
            // empty icon used as indentation
            setIcon(
                new Icon() {
                    public int getIconHeight() {
                        return getHeight();
                    }

                    public int getIconWidth() {
                        return pixels;
                    }

                    public void paintIcon(Component c, Graphics g, int x, int y) {}
                }
            );
            setForeground(COLOR);
        }

    }

    /**
     * Toolbar whose floatable and rollover settings come from the static preference flags, so
     * fetchProperties must have run before one is created.
     */
    public static final class SmallToolBar
        extends JToolBar {

        /**
         * Creates a toolbar with the specified name.
         *
         * @param name the name of the toolbar
         */
        public SmallToolBar(String name) {
            this(name, false);
        }


        /**
         * Creates a toolbar with the specified name.
         *
         * @param name the name of the toolbar
         * @param showName whether the name is shown as a label in the toolbar
         */
        public SmallToolBar(String name, boolean showName) {
            super(name);

            // The values are copied at construction; later preference changes do not reach
            // existing toolbars.
            setFloatable(toolbarsFloatable);
            setRollover(toolbarsRollover);

            if (showName) {
                super.add(new JLabel(name));
            }
        }

        /**
         * Buttons that JToolBar.add(Action) creates also pass through this method. Each gets zero
         * margins, and toggle buttons lose their text so they show only their icon. Other
         * components are added unchanged.
         */
        public Component add(Component c) {
            if (c instanceof AbstractButton) {
                AbstractButton button = (AbstractButton)c;

                if (button instanceof JToggleButton) {
                    button.setText("");
                }

                button.setMargin(GlobalObjects.INSETS_ZERO);
            }
            return super.add(c);
        }
    }

 //----------------------------------------------------------------------------------------------------------

    /**
     * a "view-containing" side of the MainFrame, so one of the seperate windows for browsing/editing a HTML
     * or XML file or its source code plus its menus, toolbars and popup menus, accompanied by a toolbar
     * showing the filename
     */
    public final class DeltaSide
        extends JPanel {

        /**
         * Shows the current node in the XML-node toolbar. It is created in
         * fillToolBarsAndPopupMenus and null before that.
         */
        JLabel xmlNodeLabel;

//--------------------------------------------------------------------------------------------------------

        public final DeltaSideController sideController;

        /**
         * The view currently in front: xmlView or htmlView. The switch methods update it, and
         * focus and background changes go to it.
         */
        public DeltaSideView deltaView;

        /* the different views */
        public final HTMLView htmlView;

        public final XMLView xmlView;

        public final XMLAttributesTable xmlAttributesTable;

        public final JTextArea textOutput;

        public final JTextArea xmlNodeInfoText;

        public final SimpleHTMLView htmlOutput;

        public final JLabel fileNameLabel;

        public final JLabel langNameLabel, filterStateLabel;

        /**
         * Vertical split between the XML tree panel and the node info panel. applyLayout,
         * storeLayout, maximizeView and restoreViewSize reach it directly from the frame.
         */
        final JSplitPane xmlSplit;

        /**
         * mainPanel holds the plain source, HTML source, XML split and HTML view cards.
         * xmlInfoPanel holds the attributes and node info cards.
         */
        final CardPanel mainPanel, xmlInfoPanel;

        /**
         * Starts disabled and empty; its model is the public SimpleComboBoxModel below.
         */
        public final JComboBox newAttributesComboBox;

        public final SimpleComboBoxModel newAttributesComboBoxModel;

        /* the GUI-components */
        public final JFileChooser fileChooser;

        /**
         * Submenus of this side's file menu, created in createMenu.
         */
        JMenu jMenuReopen, jMenuOpenInDir, jMenuTemplates, jMenuNewFromOtherLang;

        JPopupMenu jPopupMenuReopen, jPopupMenuNewFromTemplateOrOtherLang;

        /* codes that this is the Left or Right DeltaSide/-View */
        public int sideIndex;

        /* popups */
        JPopupMenu
            popupMenuXMLNodeTextArea;

        /**
         * Holds the scrolled XML view in its centre, the XPath bar in the south and a tree-path or
         * auto-XPath bar in the north when shown.
         */
        final JPanel xmlPanel;

        private final JToolBar
            toolBarMain,
            toolBarAttr,
            toolBarXMLNode;

        /**
         * Editable combo box whose suggestions come from MainController.getSharedXPathList(), so
         * both sides draw on one list. New values are added, unlisted values are allowed and
         * matching is case-sensitive.
         */
        public final AutoCompleteComboBox xpathBarText;

        /**
         * treePathPanel and autoXPathPanel are built on first use by their show methods. xpathBar
         * is built in the constructor but only enters the layout through showXPathBar.
         */
        private JComponent xpathBar, treePathPanel, autoXPathPanel;

        private TreePathBar treePathBar;
        private AutoXPathBar autoXPathBar;

        /**
         * Kept so their icons and sizes can be changed after the toolbar has created them.
         */
        public JButton jButtonReopen, jButtonNewFromTemplateOrOtherLang;

        // sub menus for the XML-language pre-defined entries
        public JMenu
            subMenuLangHighlight = new JMenu(),
            subMenuLangFilter = new JMenu(),
            subMenuLangFolding = new JMenu(),
            subMenuLangSummarize = new JMenu(),
            subMenuLangIconSets = new JMenu(),
            subMenuLangStylesheet = new JMenu();

        // additional special submenus only for popup
        public JMenu
            popupSubMenuLangHighlight,
            popupSubMenuLangFilter,
            popupSubMenuLangFolding,
            popupSubMenuLangSummarize,
            popupSubMenuLangIconSets,
            popupSubMenuLangStylesheet;

        /**
         * Kept so switchToHTML can put the default tooltip back after other code changes it.
         */
        public final String langNameLabelDefaultToolTip;

        // popup menus for the source views
        private JPopupMenu
            popupMenuXMLSource,
            popupMenuHTMLSource;

        /**
         * The Change Attribute submenu of the attributes popup, created empty in
         * fillToolBarsAndPopupMenus.
         */
        JMenu menuXMLAttributeChangeTo;

        /**
         * Created lazily the first time the XPath edit action runs, then reused.
         */
        public XPathExpressionEditDialog xpathEditDialog;

//--------------------------------------------------------------------------------------------------------

        /**
         * creates a new DeltaSide at the left (0) or right (1) side determined by the corresponding parameter.
         */
        public DeltaSide(int side) {
            // side selects the controller and the side name: 0 for left, 1 for right.
            super(new BorderLayout());

            this.sideIndex = side;

            // The controller is fixed at construction and is not exchanged by swapSides, which
            // only flips sideIndex.
            sideController = MainController.deltaSideController[side];

            final String title = SIDE_NAMES[side] + " View";

            toolBarMain = new SmallToolBar(title);

            langNameLabel = new JLabel("");
            langNameLabel.setHorizontalAlignment(SwingConstants.LEFT);
            langNameLabelDefaultToolTip = "<html>Current XML Language of <i>" + SIDE_NAMES[side]
                    + "</i> side";
            langNameLabel.setToolTipText(langNameLabelDefaultToolTip);
            toolBarMain.add(langNameLabel);

            toolBarMain.add(Box.createHorizontalStrut(10));

            fileNameLabel = new JLabel();
            fileNameLabel.setFont(SAVED_FILENAME_FONT);
            toolBarMain.add(fileNameLabel);
            filterStateLabel = new JLabel();
            filterStateLabel.setFont(UNSAVED_FILENAME_FONT);
            toolBarMain.add(Box.createHorizontalStrut(5));
            toolBarMain.add(filterStateLabel);
            toolBarMain.add(Box.createGlue());

            add(toolBarMain, BorderLayout.NORTH);

            // The attributes table and the XML view need each other: the table is built first,
            // passed to the view, and then given the view through setXmlView.
            xmlAttributesTable = new XMLAttributesTable(preferences, sideController.dtdHelper, true);

            xmlView = new XMLView(side, preferences, xmlAttributesTable, sideController.dtdHelper);
            xmlAttributesTable.setXmlView(xmlView);

            // The XML view is in front initially.
            deltaView = xmlView;

            xpathBarText = new AutoCompleteComboBox(MainController.getSharedXPathList());
            xpathBarText.setAutoAddValue(true);
            xpathBarText.setRestrictValues(false);
            xpathBarText.setIgnoreCase(false);
            xpathBarText.setToolTipText("XPath expression pointing to the current XML node");
            // Only the height of 22 px matters here. The width is read before any layout has
            // happened.
            xpathBarText.setPreferredSize(new Dimension(xpathBarText.getWidth(), 22));

            // true puts the "XPath: " name as a label at the start of the bar.
            xpathBar = new SmallToolBar("XPath: ", true);

            xpathBar.add(xpathBarText);

            xpathBarText.setFont(SAVED_FILENAME_FONT);

            JPanel xmlAttrsPanel = new JPanel(new BorderLayout());
            xmlAttrsPanel.setBackground(GlobalObjects.DEFAULT_BACKGROUND);

            toolBarAttr = new SmallToolBar("XML-Attributes");

            newAttributesComboBoxModel = new SimpleComboBoxModel();
            newAttributesComboBox = new JComboBox<>(newAttributesComboBoxModel);
            newAttributesComboBox.setEnabled(false);
            newAttributesComboBox.setToolTipText("Choose new attribute to add ...");
            newAttributesComboBox.setPreferredSize(new Dimension(31, 16));

            xmlAttrsPanel.add(toolBarAttr, BorderLayout.SOUTH);

            JScrollPane attrs = new JScrollPane(xmlAttributesTable);
            attrs.setBackground(GlobalObjects.DEFAULT_BACKGROUND);

            xmlAttrsPanel.add(attrs, BorderLayout.CENTER);

            xmlNodeInfoText = new JTextArea();
            xmlNodeInfoText.setEditable(false);
            xmlNodeInfoText.setLineWrap(true);
            xmlNodeInfoText.setWrapStyleWord(true);
            xmlNodeInfoText.setBackground(GlobalObjects.DEFAULT_BACKGROUND);

            // The node info text and the attributes panel share one area as cards.
            xmlInfoPanel = new CardPanel();
            xmlInfoPanel.add(new JScrollPane(xmlNodeInfoText), CARD_XML_INFO);
            xmlInfoPanel.add(xmlAttrsPanel, CARD_XML_ATTRS);

            // toolbar here for XML-node edit
            JPanel xmlInfoPanelWrapper = new JPanel(new BorderLayout());
            toolBarXMLNode = new SmallToolBar("XML Node");
            xmlInfoPanelWrapper.add(toolBarXMLNode, BorderLayout.NORTH);
            xmlInfoPanelWrapper.add(xmlInfoPanel, BorderLayout.CENTER);

            xmlPanel = new JPanel(new BorderLayout());
            JScrollPane scroll = new JScrollPane(xmlView);
            scroll.setBorder(null);
            xmlPanel.add(scroll, BorderLayout.CENTER);

            // A resize weight of 0.75 gives most of a height change to the XML tree.
            xmlSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT, splitpanesContinuous, xmlPanel,
                        xmlInfoPanelWrapper);
            xmlSplit.setOneTouchExpandable(true);
            xmlSplit.setResizeWeight(0.75d);

            // build the views ...
            htmlOutput = new SimpleHTMLView();

            textOutput = new JTextArea();
            textOutput.setBackground(GlobalObjects.DEFAULT_BACKGROUND);
            textOutput.setEditable(false);

            htmlView = new HTMLView(preferences);

            // build main panel with a cardlayout for all views
            mainPanel = new CardPanel();
            // Plain source, HTML source, XML split and HTML view are the four cards; the plain
            // source card is added first.
            mainPanel.add(new JScrollPane(textOutput), CARD_SOURCE_PLAIN);
            mainPanel.add(new JScrollPane(htmlOutput), CARD_SIMPLE_HTML);
            mainPanel.add(xmlSplit, CARD_XML);
            scroll = new JScrollPane(htmlView);
            scroll.setBorder(null);
            mainPanel.add(scroll, CARD_HTML);
            add(mainPanel, BorderLayout.CENTER);

            // The chooser starts in FileUtils.currentDirFile.
            fileChooser = new DeltaFileChooser(FileUtils.currentDirFile);

            // Each side starts inactive; visualizeActiveState switches the border later.
            setBorder(sideBorderInactive);
        }

//--------------------------------------------------------------------------------------------------------

        @SuppressWarnings("unchecked")
        void fillToolBarsAndPopupMenus() {
            // modify XPath toolbar here
            SimpleAction editXPathAction;

            // Evaluate, edit, clear and remove buttons go at the end of the XPath bar.
            xpathBar.add(new AbstractInputDialog.SmallButton(sideController.aXMLEvaluateXPathExpression));
            // F2 opens the XPath dialog with the field's current text. A null result leaves the
            // field unchanged, and the focus returns to the field either way.
            editXPathAction = new SimpleAction(MainImages.EDIT_ICON, "Show XPath edit dialog", KeyStroke
                    .getKeyStroke(KeyEvent.VK_F2, 0))
            {
                protected void simpleActionPerformed() {
                    // The dialog is built once per side, then only re-initialised with the current
                    // DTD helper on every use.
                    if (xpathEditDialog == null)
                        xpathEditDialog = new XPathExpressionEditDialog(DeltaSide.this);
                    xpathEditDialog.init(sideController.dtdHelper);
                    String xpathExpression = xpathEditDialog.showEditDialog(xpathBarText
                            .getText());
                    if (xpathExpression != null)
                        xpathBarText.setText(xpathExpression);
                    xpathBarText.requestFocus();
                }
            };
            xpathBar.add(new AbstractInputDialog.SmallButton(editXPathAction));

            // Escape empties the field and keeps the focus in it.
            final SimpleAction clearXPathAction = new SimpleAction(MainImages.CLEAR_ICON, "Clear XPath field"
                    , KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0))
            {
                protected void simpleActionPerformed() {
                    xpathBarText.setText("");
                    xpathBarText.requestFocusInWindow();
                }
            };
            xpathBar.add(new AbstractInputDialog.SmallButton(clearXPathAction));

            // Ctrl+Shift+X unselects the show-XPath-bar action of this side's controller instead
            // of removing the bar directly.
            final SimpleAction removeXPathBarAction = new SimpleAction(MainImages.CLOSE_ICON,
                    "Remove XPath bar",
                    KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK)) {
                protected void simpleActionPerformed() {
                    sideController.aXMLShowXPathBar.setSelected(false);
                }
            };
            xpathBar.add(new AbstractInputDialog.SmallButton(removeXPathBarAction));


            // Actions fired by the combo box, for example on Enter in its editor, evaluate the
            // expression.
            xpathBarText.addActionListener(sideController.aXMLEvaluateXPathExpression);

            // The three shortcuts are registered in the field's ancestor-of-focused map, so they
            // work while the focus is inside the combo box.
            ActionMap am = xpathBarText.getActionMap();
            InputMap im = xpathBarText.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
            SwingUtils.addShortCut(am, im, editXPathAction);
            SwingUtils.addShortCut(am, im, clearXPathAction);
            SwingUtils.addShortCut(am, im, removeXPathBarAction);

            statusBar.attachToToolBar(xpathBar);

            // fill the main toolbar

            // add new XML
            toolBarMain.add(sideController.aXMLNewEmptyFile);
            // The template button starts disabled and is narrowed to a drop-down arrow.
            jButtonNewFromTemplateOrOtherLang = toolBarMain.add(MainController.aTemplates);
            jButtonNewFromTemplateOrOtherLang.setEnabled(false);
            jButtonNewFromTemplateOrOtherLang.setIcon(MainImages.DOWN_ICON);
            jButtonNewFromTemplateOrOtherLang.setPreferredSize(DOWN_BUTTON_SIZE);
            toolBarMain.add(Box.createHorizontalStrut(4));

            // add open and reopen
            toolBarMain.add(sideController.aOpen);
            // The reopen button is narrowed to a drop-down arrow like the macros reopen button.
            jButtonReopen = toolBarMain.add(sideController.aReopen);
            jButtonReopen.setIcon(MainImages.DOWN_ICON);
            jButtonReopen.setPreferredSize(DOWN_BUTTON_SIZE);
            toolBarMain.add(Box.createHorizontalStrut(2));

            // add reload
            toolBarMain.add(sideController.aReload);
            toolBarMain.add(Box.createHorizontalStrut(2));

            // add save and save as
            toolBarMain.add(sideController.aSave);
            toolBarMain.add(Box.createHorizontalStrut(2));
            toolBarMain.add(sideController.aSaveAs);
            toolBarMain.add(Box.createHorizontalStrut(4));

            // add the two navigation functions
            toolBarMain.add(sideController.aGoBack);
            toolBarMain.add(sideController.aGoForward);

            statusBar.attachToToolBar(toolBarMain);

            // attributes toolbar
            toolBarAttr.add(new JLabel("Attribute: Insert "));
            // The combo box, add and remove actions form the attributes toolbar below the table.
            toolBarAttr.add(newAttributesComboBox);
            toolBarAttr.add(sideController.aXMLAttributeAdd);
            toolBarAttr.add(Box.createHorizontalStrut(20));
            toolBarAttr.add(sideController.aXMLAttributeRemove);

            statusBar.attachToToolBar(toolBarAttr);

            //also add XML node info panel
            toolBarXMLNode.add(new JLabel("XML Node: "));
            // The node label uses a bold italic fixed-width font; the remove-node action sits at
            // the far right after the glue.
            xmlNodeLabel = new JLabel();
            xmlNodeLabel.setFont(GlobalObjects.BOLD_ITALIC_FIXED_FONT);
            toolBarXMLNode.add(xmlNodeLabel);
            toolBarXMLNode.add(Box.createGlue());
            toolBarXMLNode.add(sideController.aXMLRemoveNode);

            statusBar.attachToToolBar(toolBarXMLNode);



            // Now add the toplevel popup menu
            JPopupMenu sidePopup = new JPopupMenu(SIDE_NAMES[sideIndex] + " side");
            // The side popup is built as Edit, Navigation and View submenus. In advanced mode an
            // Applicable "Views" submenu follows, then node and link actions.
            JMenu menu;

            // first level edit
            menu = new JMenu("Edit");
            menu.setIcon(MainImages.EDIT_ICON);
            menu.setMnemonic(KeyEvent.VK_E);
            menu.add(MainController.aEditUndo);
            menu.add(MainController.aEditRedo);
            menu.addSeparator();
            menu.add(MainController.aEditCut);
            menu.add(MainController.aEditCopy);

            // The same shared paste action as the frame's Edit menu, so both submenus follow one
            // enabled state.
            JMenu subMenu = new JMenu(pasteSubMenuAction);
            subMenu.add(MainController.aEditPasteInto);
            subMenu.addSeparator();
            subMenu.add(MainController.aEditPasteBefore);
            subMenu.add(MainController.aEditPasteAfter);
            subMenu.addSeparator();
            subMenu.add(MainController.aEditPasteReplace);
            menu.add(subMenu);

            sidePopup.add(menu);

            // navigation menu
            menu = new JMenu("Navigation");
            menu.setIcon(MainImages.TREE_VIEW_ICON);
            menu.setMnemonic(KeyEvent.VK_N);
            menu.add(sideController.aGoBack);
            menu.add(sideController.aGoForward);
            menu.addSeparator();

            menu.add(sideController.aXMLTreeGotoParent);

            menu.addSeparator();
            menu.add(sideController.aXMLTreeGotoNextSibling);
            menu.add(sideController.aXMLTreeGotoPreviousSibling);
            menu.addSeparator();

            menu.add(sideController.aXMLJumpToLineNumber);
            sidePopup.add(menu);

            JMenu shortViewsMenu;

            // view menu
            menu = new JMenu("View");
            menu.setIcon(MainImages.VIEW_ICON);
            menu.setMnemonic(KeyEvent.VK_W);

            shortViewsMenu = new JMenu("Change View");
            shortViewsMenu.setIcon(MainImages.VIEW_ICON);
            shortViewsMenu.setBorder(INTENTED_BORDER);
            shortViewsMenu.setMnemonic(KeyEvent.VK_C);
            // The three view radio items are exclusive; the maximize and restore items after them
            // are plain entries.
            ButtonGroup group = new ButtonGroup();
            group.add(shortViewsMenu.add(new SelectableRadioButtonMenuItem(sideController.aSwitchToViewer)));

            group
                    .add(shortViewsMenu.add(new SelectableRadioButtonMenuItem(
                            sideController.aSwitchToHTMLOutput)));
            group
                    .add(shortViewsMenu.add(new SelectableRadioButtonMenuItem(
                            sideController.aSwitchToTextOutput)));
            shortViewsMenu.addSeparator();
            shortViewsMenu.add(sideController.aMaximzeViewSize).setBorder(INTENTED_BORDER);
            shortViewsMenu.add(sideController.aRestoreViewSize).setBorder(INTENTED_BORDER);
            menu.add(shortViewsMenu);
            menu.addSeparator();

            // sub menu
            shortViewsMenu = new JMenu("DELT/A-Links Visualization");
            shortViewsMenu.setIcon(MainImages.LINKS_VIS_ICON);
            shortViewsMenu.setBorder(INTENTED_BORDER);
            shortViewsMenu.setMnemonic(KeyEvent.VK_V);

            shortViewsMenu.add(new SelectableCheckBoxMenuItem(sideController.aXMLDELTALinksVisualizationUp));
            shortViewsMenu.add(new SelectableCheckBoxMenuItem(
                            sideController.aXMLDELTALinksVisualizationDown));
            menu.add(shortViewsMenu);
            menu.addSeparator();

            menu.add(sideController.aShowFormattedSource).setBorder(INTENTED_BORDER);
            menu.add(sideController.aShowPlainSource).setBorder(INTENTED_BORDER);
            menu.addSeparator();

            menu.add(sideController.aXMLShowFormattedDTDSource).setBorder(INTENTED_BORDER);
            menu.add(sideController.aXMLShowPlainDTDSource).setBorder(INTENTED_BORDER);
            menu.add(sideController.aXMLShowDTDReport).setBorder(INTENTED_BORDER);
            if (MainController.ADVANCED_MODE) {
                menu.addSeparator();
                menu.add(sideController.aXMLSetRootTreeNode).setBorder(INTENTED_BORDER);
            }
            menu.addSeparator();
            menu.add(new SelectableCheckBoxMenuItem(sideController.aXMLShowTreePathBar));
            if (MainController.ADVANCED_MODE) {
                menu.add(new SelectableCheckBoxMenuItem(sideController.aXMLShowXPathBar));
                menu.add(new SelectableCheckBoxMenuItem(sideController.aXMLShowAutoXPathBar));
            }

            sidePopup.add(menu);

            // Exactly one handler opens sidePopup on the XML view: this plain one, or the
            // modifier-aware one built in advanced mode below.
            if (!MainController.ADVANCED_MODE) {
                // in advanced mode the handler is attached below
                xmlView.addMouseListener(new PopupMenuHandler(sidePopup));
            }

            // The popupSubMenuLang* fields are only assigned in this branch and stay null outside
            // advanced mode. They all start disabled except the icon-sets menu.
            if (MainController.ADVANCED_MODE) {
                // short highlight menu
                JMenu shortHighlightMenu = new JMenu("Applicable \"Views\"");
                shortHighlightMenu.setIcon(MainImages.APPLICABLES_ICON);
                shortHighlightMenu.setMnemonic(KeyEvent.VK_A);

                shortViewsMenu = new JMenu("Highlight");
                shortViewsMenu.setIcon(MainImages.HIGHLIGHT_ICON);
                shortViewsMenu.setBorder(INTENTED_BORDER);
                shortViewsMenu.setMnemonic(KeyEvent.VK_H);
                shortViewsMenu.add(sideController.aHighlightAllLinks);
                shortViewsMenu.add(sideController.aHighlightDeadLinks);
                shortViewsMenu.add(sideController.aHighlightSameLinks);
                shortViewsMenu.addSeparator();
                shortViewsMenu.add(sideController.aXMLHighlightXPath);
                shortViewsMenu.add(sideController.aXMLHighlightXQuery);
                shortViewsMenu.addSeparator();
                popupSubMenuLangHighlight = new JMenu("XML-Language pre-defined");
                popupSubMenuLangHighlight.setIcon(MainImages.XML_LANGUAGE_ICON);
                popupSubMenuLangHighlight.setMnemonic(KeyEvent.VK_X);
                popupSubMenuLangHighlight.setEnabled(false);

                shortViewsMenu.add(popupSubMenuLangHighlight);

                shortHighlightMenu.add(shortViewsMenu);

                // short filter menu
                shortViewsMenu = new JMenu("Filter");
                shortViewsMenu.setIcon(MainImages.FILTER_ICON);
                shortViewsMenu.setBorder(INTENTED_BORDER);
                shortViewsMenu.setMnemonic(KeyEvent.VK_F);
                shortViewsMenu.add(new SelectableCheckBoxMenuItem(sideController.aXMLTreeShowDocumentNode));
                shortViewsMenu.add(new SelectableCheckBoxMenuItem(
                                sideController.aXMLTreeShowCommentNodes));
                shortViewsMenu.add(new SelectableCheckBoxMenuItem(sideController.aXMLTreeShowTextNodes));
                shortViewsMenu
                        .add(new SelectableCheckBoxMenuItem(sideController.aXMLTreeShowCDATANodes));
                shortViewsMenu.add(new SelectableCheckBoxMenuItem(sideController.aXMLTreeShowPINodes));
                shortViewsMenu.addSeparator();
                shortViewsMenu.add(sideController.aXMLTreeShowXPath).setBorder(INTENTED_BORDER);
                shortViewsMenu.add(sideController.aXMLTreeHideXPath).setBorder(INTENTED_BORDER);
                shortViewsMenu.addSeparator();
                shortViewsMenu.add(sideController.aXMLTreeShowAllTreeNodes).setBorder(INTENTED_BORDER);
                shortViewsMenu.addSeparator();
                popupSubMenuLangFilter = new JMenu("XML-Language pre-defined");
                popupSubMenuLangFilter.setIcon(MainImages.XML_LANGUAGE_ICON);
                popupSubMenuLangFilter.setBorder(INTENTED_BORDER);
                popupSubMenuLangFilter.setMnemonic(KeyEvent.VK_X);
                popupSubMenuLangFilter.setEnabled(false);
                shortViewsMenu.add(popupSubMenuLangFilter);

                shortHighlightMenu.add(shortViewsMenu);

                // short folding menu
                shortViewsMenu = new JMenu("Folding");
                shortViewsMenu.setIcon(XMLImages.OPENED_ROOT_NODE_ICON);
                shortViewsMenu.setBorder(INTENTED_BORDER);
                shortViewsMenu.setMnemonic(KeyEvent.VK_O);
                shortViewsMenu.add(sideController.aXMLTreeExpandAll);
                shortViewsMenu.add(sideController.aXMLTreeCollapseAll);
                shortViewsMenu.addSeparator();
                shortViewsMenu.add(sideController.aXMLTreeExpandAllDescendants);
                shortViewsMenu.add(sideController.aXMLTreeCollapseAllDescendants);
                shortViewsMenu.addSeparator();
                shortViewsMenu.add(sideController.aXMLTreeExpandAllXPath);
                shortViewsMenu.add(sideController.aXMLTreeCollapseAllXPath);
                shortViewsMenu.addSeparator();
                popupSubMenuLangFolding = new JMenu("XML-Language pre-defined");
                popupSubMenuLangFolding.setIcon(MainImages.XML_LANGUAGE_ICON);
                popupSubMenuLangFolding.setMnemonic(KeyEvent.VK_X);
                popupSubMenuLangFolding.setEnabled(false);
                shortViewsMenu.add(popupSubMenuLangFolding);

                shortHighlightMenu.add(shortViewsMenu);

                // short summarize menu
                shortViewsMenu = new JMenu("Summarize");
                shortViewsMenu.setIcon(MainImages.VIEW_ICON);
                shortViewsMenu.setBorder(INTENTED_BORDER);
                shortViewsMenu.setMnemonic(KeyEvent.VK_E);
                shortViewsMenu.add(sideController.aXMLTreeApplySummarizeXSL);
                shortViewsMenu.add(sideController.aXMLTreeUnloadSummarizeXSL);
                shortViewsMenu.addSeparator();
                popupSubMenuLangSummarize = new JMenu("XML-Language pre-defined");
                popupSubMenuLangSummarize.setIcon(MainImages.XML_LANGUAGE_ICON);
                popupSubMenuLangSummarize.setMnemonic(KeyEvent.VK_X);
                popupSubMenuLangSummarize.setEnabled(false);
                shortViewsMenu.add(popupSubMenuLangSummarize);
                shortHighlightMenu.add(shortViewsMenu);

                popupSubMenuLangStylesheet = new JMenu("Apply Transformation");
                popupSubMenuLangStylesheet.setToolTipText("XML-Language pre-defined XSLT Stylesheets");
                popupSubMenuLangStylesheet.setIcon(MiscImages.XSL_FILE_ICON);
                popupSubMenuLangStylesheet.setBorder(INTENTED_BORDER);
                popupSubMenuLangStylesheet.setMnemonic(KeyEvent.VK_S);
                popupSubMenuLangStylesheet.setEnabled(false);
                shortHighlightMenu.add(popupSubMenuLangStylesheet);

                popupSubMenuLangIconSets = new JMenu("Icon-Sets");
                popupSubMenuLangIconSets.setIcon(MiscImages.ICON_FILE_ICON);
                popupSubMenuLangIconSets.setBorder(INTENTED_BORDER);
                popupSubMenuLangIconSets.setMnemonic(KeyEvent.VK_I);
                shortHighlightMenu.add(popupSubMenuLangIconSets);

                sidePopup.add(shortHighlightMenu);

                // extra handler for all pre-defined sub menus
                PopupMenuHandler iconHandler;
                // This handler opens sidePopup normally and a language submenu directly when a
                // modifier is held: Ctrl for highlight, Alt for filter, Shift for folding,
                // Shift+Ctrl for summarize and Ctrl+Alt for stylesheets.
                iconHandler = new PopupMenuHandler(sidePopup);

                // add the child menus which are opened directly with a modifier combination
                iconHandler.addPopupMenu(popupSubMenuLangHighlight.getPopupMenu(),
                        InputEvent.CTRL_DOWN_MASK);
                iconHandler.addPopupMenu(popupSubMenuLangFilter.getPopupMenu(), InputEvent.ALT_DOWN_MASK);
                iconHandler.addPopupMenu(popupSubMenuLangFolding.getPopupMenu(), InputEvent.SHIFT_DOWN_MASK);
                iconHandler.addPopupMenu(popupSubMenuLangSummarize.getPopupMenu(),
                        InputEvent.SHIFT_DOWN_MASK | InputEvent.CTRL_DOWN_MASK);
                iconHandler.addPopupMenu(popupSubMenuLangStylesheet.getPopupMenu(),
                        InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK);

                // and attach to popup
                xmlView.addMouseListener(iconHandler);
            }

            sidePopup.addSeparator();

            // Node actions, link actions and, in advanced mode, comment, validate and DTD jumps
            // complete the popup.
            sidePopup.add(sideController.aXMLRemoveNode);
            sidePopup.add(sideController.aXMLDuplicateNode);
            if (MainController.ADVANCED_MODE) {
                sidePopup.add(sideController.aXMLAddRequiredContent);
                sidePopup.add(sideController.aXMLChangeTextValue);
            }

            sidePopup.addSeparator();

            sidePopup.add(sideController.aInsertNewDELTALink);
            if (MainController.ADVANCED_MODE) {
                sidePopup.add(sideController.aSynchronizeLinks);
            }
            sidePopup.add(sideController.aActivateLinks);


            if (MainController.ADVANCED_MODE) {
                sidePopup.addSeparator();
                sidePopup.add(sideController.aXMLCommentElement);
                sidePopup.add(sideController.aXMLValidateSubTree);

                sidePopup.addSeparator();

                sidePopup.add(sideController.aXMLGoToElementDefinitionInDTDReport);
                sidePopup.add(sideController.aXMLGoToElementDefinitionInDTDSource);
            }

            statusBar.attachToMenuElement(sidePopup);

            // ... for the text node
            popupMenuXMLNodeTextArea = new JPopupMenu("XML-Node");
            // The node text popup holds only the change-text action and starts disabled.
            popupMenuXMLNodeTextArea.add(sideController.aXMLChangeTextValue);
            popupMenuXMLNodeTextArea.setEnabled(false);

            statusBar.attachToMenuElement(popupMenuXMLNodeTextArea);

            xmlNodeInfoText.addMouseListener(new PopupMenuHandler(popupMenuXMLNodeTextArea));

            // ... for the attributes window
            JPopupMenu popupMenuAttrPanel = new JPopupMenu("XML-Attributes");
            popupMenuAttrPanel.add(sideController.aXMLAttributeAdd);
            popupMenuAttrPanel.add(sideController.aXMLAttributeRemove);

            // The submenu is created empty here.
            menuXMLAttributeChangeTo = new JMenu("Change Attribute to ...");
            menuXMLAttributeChangeTo.setIcon(MainImages.CONVERT_ICON);
            menuXMLAttributeChangeTo.setMnemonic(KeyEvent.VK_C);
            popupMenuAttrPanel.add(menuXMLAttributeChangeTo);

            statusBar.attachToMenuElement(popupMenuAttrPanel);

            xmlAttributesTable.addMouseListener(new PopupMenuHandler(popupMenuAttrPanel));

            // popup menu for the html view
            final JPopupMenu htmlPopup = new JPopupMenu(SIDE_NAMES[sideIndex] + " side");

            // In advanced mode the HTML popup starts with a View submenu like the one in the side
            // popup.
            if (MainController.ADVANCED_MODE) {
                JMenu
                    subMenuView;

                subMenuView = new JMenu("View");
                subMenuView.setIcon(MainImages.VIEW_ICON);
                subMenuView.setMnemonic(KeyEvent.VK_V);
                group = new ButtonGroup();
                group
                        .add(subMenuView.add(new SelectableRadioButtonMenuItem(
                                sideController.aSwitchToViewer)));

                group
                        .add(subMenuView.add(new SelectableRadioButtonMenuItem(
                                sideController.aSwitchToHTMLOutput)));

                group.add(subMenuView.add(new SelectableRadioButtonMenuItem(
                        sideController.aSwitchToTextOutput)));
                subMenuView.addSeparator();

                subMenuView.add(sideController.aShowFormattedSource).setBorder(INTENTED_BORDER);
                subMenuView.add(sideController.aShowPlainSource).setBorder(INTENTED_BORDER);

                subMenuView.addSeparator();

                subMenuView.add(sideController.aMaximzeViewSize).setBorder(INTENTED_BORDER);
                subMenuView.add(sideController.aRestoreViewSize).setBorder(INTENTED_BORDER);
                htmlPopup.add(subMenuView);
                htmlPopup.addSeparator();
            }

            // The link actions of the HTML popup are added in every mode.
            htmlPopup.add(sideController.aInsertNewDELTALink);

            htmlPopup.add(sideController.aSynchronizeLinks);
            htmlPopup.add(sideController.aHTMLRemoveLinks);
            htmlPopup.addSeparator();
            htmlPopup.add(sideController.aActivateLinks);
            htmlPopup.add(sideController.aHighlightAllLinks);
            htmlPopup.add(sideController.aHighlightDeadLinks);
            htmlPopup.add(sideController.aHighlightSameLinks);

            htmlPopup.addSeparator();
            htmlPopup.add(sideController.aHTMLShowInBrowser);

            statusBar.attachToMenuElement(htmlPopup);
            htmlView.addMouseListener(new PopupMenuHandler(htmlPopup));

            // The two source popups exist only in advanced mode, so switchToXML and switchToHTML
            // check the same flag before touching them.
            if (MainController.ADVANCED_MODE) {
                // popup menu for the XML source view
                popupMenuXMLSource = new JPopupMenu(SIDE_NAMES[sideIndex] + " side");
                group = new ButtonGroup();
                group
                        .add(popupMenuXMLSource.add(new SelectableRadioButtonMenuItem(
                                sideController.aSwitchToViewer)));
                group.add(popupMenuXMLSource.add(new SelectableRadioButtonMenuItem(
                        sideController.aSwitchToHTMLOutput)));

                group.add(popupMenuXMLSource.add(new SelectableRadioButtonMenuItem(
                        sideController.aSwitchToTextOutput)));
                popupMenuXMLSource.addSeparator();

                popupMenuXMLSource.add(sideController.aSourceToBrowser).setBorder(INTENTED_BORDER);
                popupMenuXMLSource.add(sideController.aSourceExport).setBorder(INTENTED_BORDER);
                popupMenuXMLSource.addSeparator();

                popupMenuXMLSource.add(sideController.aMaximzeViewSize).setBorder(INTENTED_BORDER);
                popupMenuXMLSource.add(sideController.aRestoreViewSize).setBorder(INTENTED_BORDER);

                // popup menu for the HTML source view
                popupMenuHTMLSource = new JPopupMenu(SIDE_NAMES[sideIndex] + " side");
                group = new ButtonGroup();
                group
                        .add(popupMenuHTMLSource.add(new SelectableRadioButtonMenuItem(
                                sideController.aSwitchToViewer)));
                group.add(popupMenuHTMLSource.add(new SelectableRadioButtonMenuItem(
                        sideController.aSwitchToHTMLOutput)));

                group.add(popupMenuHTMLSource.add(new SelectableRadioButtonMenuItem(
                        sideController.aSwitchToTextOutput)));
                popupMenuHTMLSource.addSeparator();
                popupMenuHTMLSource.add(sideController.aSourceToBrowser).setBorder(INTENTED_BORDER);
                popupMenuHTMLSource.add(sideController.aSourceExport).setBorder(INTENTED_BORDER);

                popupMenuHTMLSource.addSeparator();
                popupMenuHTMLSource.add(sideController.aMaximzeViewSize).setBorder(INTENTED_BORDER);
                popupMenuHTMLSource.add(sideController.aRestoreViewSize).setBorder(INTENTED_BORDER);

                statusBar.attachToMenuElement(popupMenuXMLSource);

                // Both handlers are attached to both source views. switchToXML and switchToHTML
                // flip which popup is enabled, and both start disabled here.
                PopupMenuHandler mouseHandler = new PopupMenuHandler(popupMenuXMLSource);
                textOutput.addMouseListener(mouseHandler);
                htmlOutput.addMouseListener(mouseHandler);

                statusBar.attachToMenuElement(popupMenuHTMLSource);

                mouseHandler = new PopupMenuHandler(popupMenuHTMLSource);
                textOutput.addMouseListener(mouseHandler);
                htmlOutput.addMouseListener(mouseHandler);

                popupMenuHTMLSource.setEnabled(false);
                popupMenuXMLSource.setEnabled(false);

            }

            // Both popups are created empty.
            jPopupMenuReopen = new JPopupMenu();
            jPopupMenuNewFromTemplateOrOtherLang = new JPopupMenu();

            langNameLabel.addMouseListener(sideController.focusChangeMouseListener);
            // Runs last so the controller's mouse listener reaches every component added so far.
            // Bars and panels added into the side later are not covered by this call.
            addFocusChangeMouseListener(this);
        }

        /**
         * Walks the whole component tree depth first and adds the listener to every child at every
         * level. The container itself is not given the listener.
         */
        private void addFocusChangeMouseListener(Container c) {
            Component[] comps = c.getComponents();

            for (int i = 0; i < comps.length; i++) {
                Component comp = comps[i];
                comp.addMouseListener(sideController.focusChangeMouseListener);
                if (comp instanceof Container) {
                    addFocusChangeMouseListener((Container)comp);
                }
            }
        }

        /**
         * Menu entries live in the menu's popup rather than as ordinary children, so
         * getMenuComponents is used and only nested JMenus are descended.
         */
        private void addFocusChangeMouseListener(JMenu menu) {
            Component[] comps = menu.getMenuComponents();

            for (int i = 0; i < comps.length; i++) {
                Component comp = comps[i];
                comp.addMouseListener(sideController.focusChangeMouseListener);
                if (comp instanceof JMenu) {
                    addFocusChangeMouseListener((JMenu)comp);
                }
            }
        }

 //----------------------------------------------------------------------------------------------------------

        JMenu createMenu() {
            // The menu is named "<side> File" and takes its mnemonic from the first letter of the
            // controller's side name; swapSides later renames it by position.
            JMenu menuFile = new JMenu(sideController.sideName + " File");
            menuFile.setMnemonic(sideController.sideName.charAt(0));

            menuFile.add(sideController.aXMLNewEmptyFile);
            jMenuTemplates = new JMenu(MainController.aTemplates);
            jMenuTemplates.setEnabled(false);
            menuFile.add(jMenuTemplates);
            jMenuNewFromOtherLang = new JMenu(MainController.aNewFromOtherLang);
            menuFile.add(jMenuNewFromOtherLang);

            menuFile.addSeparator();

            menuFile.add(sideController.aOpen);
            jMenuReopen = new JMenu(sideController.aReopen);
            menuFile.add(jMenuReopen);
            jMenuOpenInDir = new JMenu(MainController.aOpenInMenu);
            menuFile.add(jMenuOpenInDir);
            menuFile.add(sideController.aReload);
            menuFile.add(sideController.aRevert);
            menuFile.add(sideController.aClose);

            menuFile.addSeparator();

            menuFile.add(sideController.aSave);
            // Underlines the character at index 5 of the Save As item's text.
            menuFile.add(sideController.aSaveAs).setDisplayedMnemonicIndex(5);

            // Added last so every entry, including the submenus' contents, gets the controller's
            // mouse listener.
            addFocusChangeMouseListener(menuFile);
            return menuFile;
        }

 //----------------------------------------------------------------------------------------------------------

        /**
         * switches the view of the current DeltaSide to its corresponding viewer according to its type.
         */
        public void switchToViewer() {
            // XML documents get the XML card; any other type falls back to the HTML view.
            if (sideController.isTypeXML()) {
                switchToXML();
            } else {
                switchToHTML();
            }
        }

 //----------------------------------------------------------------------------------------------------------

        void switchToXML() {
            // deltaView is switched first so focus and background changes afterwards go to the XML
            // view.
            deltaView = xmlView;
            mainPanel.switchToCard(CARD_XML);
            xmlView.requestFocusInWindow();
            if (MainController.ADVANCED_MODE) {
                popupMenuXMLSource.setEnabled(true);
                popupMenuHTMLSource.setEnabled(false);
            }
            // The filter label shows the "no filter" state for XML, since filters apply there.
            visualizeFilterState(true, false);
        }

 //----------------------------------------------------------------------------------------------------------

        void switchToHTML() {
            // HTML has no filter state, so the filter label is blanked, and the language label is
            // reset to HTML with the default tooltip.
            deltaView = htmlView;
            mainPanel.switchToCard(CARD_HTML);
            htmlView.requestFocusInWindow();
            if (MainController.ADVANCED_MODE) {
                popupMenuXMLSource.setEnabled(false);
                popupMenuHTMLSource.setEnabled(true);
            }
            visualizeFilterState(false, false);
            langNameLabel.setText("HTML");
            langNameLabel.setIcon(MainImages.HTML_ICON);
            langNameLabel.setToolTipText(langNameLabelDefaultToolTip);
        }

 //----------------------------------------------------------------------------------------------------------

        /**
         * switch the content panel to show the simple html output and possibly enable/disable the menu entries
         * accordingly
         */
        public void switchToSimpleHTMLView() {
            // The formatted source card allows browser display and export, so both actions are
            // enabled.
            mainPanel.switchToCard(CARD_SIMPLE_HTML);
            htmlOutput.requestFocusInWindow();
            sideController.aSourceToBrowser.setEnabled(true);
            sideController.aSourceExport.setEnabled(true);
        }

 //----------------------------------------------------------------------------------------------------------

        /**
         * switch the content panel to show the output textview and possibly enable/disable the menu entries
         * accordingly
         */
        public void switchToPlainSourceView() {
            // The plain source card disables browser display and export.
            mainPanel.switchToCard(CARD_SOURCE_PLAIN);
            textOutput.requestFocusInWindow();
            sideController.aSourceToBrowser.setEnabled(false);
            sideController.aSourceExport.setEnabled(false);

        }

 //----------------------------------------------------------------------------------------------------------

        public void clearViews() {
            // Both source views are emptied and the plain card is shown; the filter label is
            // blanked.
            htmlOutput.setText("");
            textOutput.setText("");
            mainPanel.switchToCard(CARD_SOURCE_PLAIN);
            visualizeFilterState(false, false);
        }

        void applyProperties() {
        }

        /**
         * Marks this side as active or inactive through its border and the background of the front
         * view. The active side also asks for keyboard focus in its front view.
         */
        void visualizeActiveState(boolean active) {
            if (active) {
                // apply only to the corresponding side that becomes active
                setBorder(sideBorderActive);
                deltaView.setBackground(Color.WHITE);
                if (deltaView != null) {
                    deltaView.requestFocusInWindow();
                } else if (htmlOutput.isShowing()) {
                    htmlOutput.requestFocusInWindow();
                } else if (textOutput.isShowing()) {
                    textOutput.requestFocusInWindow();
                }
            } else {
                // The inactive side gets the inactive border and the background colour from
                // GlobalObjects.INACTIVE_SIDE_BACKGROUND, then repaints.
                setBorder(sideBorderInactive);
                deltaView.setBackground(GlobalObjects.INACTIVE_SIDE_BACKGROUND);
                deltaView.repaint();
            }
        }

        /**
         * Three states: not applicable shows no icon and no tooltip, applicable but off shows "No
         * filter set", and applicable and on shows the filter icon.
         */
        public void visualizeFilterState(boolean applicable, boolean activated) {
            if (applicable) {
                if (activated) {
                    filterStateLabel.setIcon(MainImages.FILTER_ICON);
                    filterStateLabel.setToolTipText("Filter set!");
                } else {
                    filterStateLabel.setIcon(null);
                    filterStateLabel.setToolTipText("No filter set");
                }
            } else {
                filterStateLabel.setIcon(null);
                filterStateLabel.setToolTipText("");
            }
        }

 //----------------------------------------------------------------------------------------------------------

        public void ensureSideIsVisible() {
            // Deferred with invokeLater so it runs after pending events. Each divider that hides
            // this side is moved back to its last location, or to a default when the last location
            // would hide it too.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // A main divider at its minimum collapses the sides area. The fallback of 0.75
                    // puts it at three quarters of the pane.
                    if (jSplitMain.getDividerLocation() <= jSplitMain.getMinimumDividerLocation()) {
                        if (jSplitMain.getLastDividerLocation() <= jSplitMain.getMinimumDividerLocation()) {
                            jSplitMain.setDividerLocation(0.75d);
                        } else {
                            jSplitMain.setDividerLocation(jSplitMain.getLastDividerLocation());
                        }
                    }
                    // The left side is hidden by a divider at the minimum and the right side by
                    // one at the maximum, so each checks its own end and falls back to the middle.
                    if (sideIndex == 0) {
                        if (jSplitSides.getDividerLocation() <= jSplitSides.getMinimumDividerLocation()) {
                            if (jSplitSides.getLastDividerLocation() <= jSplitSides.getMinimumDividerLocation()) {
                                jSplitSides.setDividerLocation(0.5d);
                            } else {
                                jSplitSides.setDividerLocation(jSplitSides.getLastDividerLocation());
                            }
                        }
                    } else {
                        if (jSplitSides.getDividerLocation() >= jSplitSides.getMaximumDividerLocation()) {
                            if (jSplitSides.getLastDividerLocation() >= jSplitSides.getMaximumDividerLocation()) {
                                jSplitSides.setDividerLocation(0.5d);
                            } else {
                                jSplitSides.setDividerLocation(jSplitSides.getLastDividerLocation());
                            }
                        }
                    }
                    // The XML split is only checked for XML documents, and only when its divider
                    // is at either end.
                    if (sideController.isTypeXML()) {
                        if (xmlSplit.getDividerLocation() <= xmlSplit.getMinimumDividerLocation()
                                || xmlSplit.getDividerLocation() >= xmlSplit.getMaximumDividerLocation()
                        ) {
                            if (xmlSplit.getDividerLocation() > xmlSplit.getMinimumDividerLocation()
                                    && xmlSplit.getDividerLocation() < xmlSplit.getMaximumDividerLocation()) {
                                xmlSplit.setDividerLocation(xmlSplit.getLastDividerLocation());
                            } else {
                                xmlSplit.setDividerLocation(0.75d);
                            }
                        }
                    }
                }
            });
        }

 //----------------------------------------------------------------------------------------------------------

        /**
         * hides this deltaside by moving the divider of the sides splitpane to the border: to the left for
         * the left side, to the right for the right side.
         */
        public void hideSide() {
            // 0.0 pushes the divider to the left edge and 1.0 to the right edge, so the other side
            // fills the pane.
            jSplitSides.setDividerLocation(sideIndex == 0 ? 0d : 1d);
            jSplitSides.revalidate();
        }

 //----------------------------------------------------------------------------------------------------------

        /**
         * maximizes the view size, depending on its kind. It is either the vertical or horizontal divider of
         * its main splitpanes. If one is already at its border, the next outer one is made to maximize to its
         * border.
         */
        public void maximizeView() {
            // Works outward one divider per call: the XML split first, then the sides split, then
            // the main split. A divider already at its border passes the call to the next outer
            // one. The UI's divider location is compared with the far edge, e.g. a 600 px pane
            // with a 10 px divider and 2 px bottom inset has max 588.
            Insets insets = xmlSplit.getInsets();
            int loc = xmlSplit.getUI().getDividerLocation(xmlSplit),
                max = xmlSplit.getHeight() - xmlSplit.getDividerSize() - insets.bottom;

            // The XML split is only maximized while the XML view is visible and not already at its
            // maximum; the old location is kept as the last location for restoreViewSize.
            if (xmlView.isVisible() && loc != max) {
                // move the divider to its maximum and remember the old location
                xmlSplit.setDividerLocation(max);
                xmlSplit.setLastDividerLocation(loc);
            } else {
                // otherwise we process with the next outer divider
                insets = jSplitSides.getInsets();
                // For the sides split, the far edge is the right border for the left side and the
                // left inset for the right side.
                loc = jSplitSides.getUI().getDividerLocation(jSplitSides);
                max = jSplitSides.getWidth() - jSplitSides.getDividerSize() - insets.right;
                if (sideIndex == 0 && loc != max) {
                    // left side: snap the divider to the right border
                    jSplitSides.setDividerLocation(max);
                    jSplitSides.setLastDividerLocation(loc);
                } else if (sideIndex == 1 && loc != insets.left) {
                    // right side: snap the divider to the left border
                    jSplitSides.setDividerLocation(insets.left);
                    jSplitSides.setLastDividerLocation(loc);
                } else {
                    // finally the outer divider of the main splitpane
                    insets = jSplitMain.getInsets();
                    // The main split is the last step; if it is already at its maximum nothing
                    // changes.
                    loc = jSplitMain.getUI().getDividerLocation(jSplitMain);
                    max = jSplitMain.getHeight() - jSplitMain.getDividerSize() - insets.bottom;
                    if (loc != max) {
                        jSplitMain.setDividerLocation(max);
                        jSplitMain.setLastDividerLocation(loc);
                    }
                }
            }
        }

 //----------------------------------------------------------------------------------------------------------

        /**
         * restores the outermost maximized divider to its last location
         */
        public void restoreViewSize() {
            // Undoes maximizeView in reverse order: the outermost divider found at its maximized
            // position goes back to its last location, and only that one changes per call.
            if (jSplitMain.getUI().getDividerLocation(jSplitMain) == (jSplitMain.getHeight()
                    - jSplitMain.getDividerSize() - jSplitMain.getInsets().bottom)) {
                jSplitMain.setDividerLocation(jSplitMain.getLastDividerLocation());

            } else if (sideIndex == 0 && jSplitSides.getUI()
                    .getDividerLocation(jSplitSides) == ((jSplitSides.getWidth() - jSplitSides.getDividerSize()) - jSplitSides.getInsets().right)) {
                // The left side was maximized by pushing the sides divider to the right edge, the
                // right side by pushing it to the left inset.
                jSplitSides.setDividerLocation(jSplitSides.getLastDividerLocation());

            } else if (sideIndex == 1 && jSplitSides.getUI()
                    .getDividerLocation(jSplitSides) == (jSplitSides.getInsets().left)) {
                jSplitSides.setDividerLocation(jSplitSides.getLastDividerLocation());

            } else if (deltaView == xmlView && xmlSplit.getUI().getDividerLocation(xmlSplit)
                    == (xmlSplit.getHeight() - xmlSplit.getDividerSize() - xmlSplit.getInsets().bottom)) {
                // The XML split is restored only while the XML view is in front.
                xmlSplit.setDividerLocation(xmlSplit.getLastDividerLocation());
            }
        }

        /**
         * shows the XPath bar below the XML view
         */
        public void showXPathBar(boolean show) {
            // The bar goes into the south slot of xmlPanel and takes the focus. Hiding it returns
            // the focus to the front view, and revalidate updates the layout.
            if (show) {
                xmlPanel.add(xpathBar, BorderLayout.SOUTH);
                xpathBarText.requestFocus();
            } else {
                xmlPanel.remove(xpathBar);
                deltaView.requestFocusInWindow();
            }
            xmlPanel.revalidate();
        }

 //----------------------------------------------------------------------------------------------------------

        /**
         * shows the treepath bar, which shows the tree path to the current node at the top of the current
         * xmlView.
         */
        public void showTreePathBar(boolean show) {

            // Built once on first use: a label, the lazily created TreePathBar and a close button
            // bound to the controller's "LocalAcceleratorKey" value of the show action.
            if (treePathPanel == null) {
                treePathPanel = new JPanel(new BorderLayout(2, 0));
                JLabel label = new JLabel(" Path to Node: ");
                label.setFont(SAVED_FILENAME_FONT);
                treePathPanel.add(label, BorderLayout.WEST);
                treePathPanel.add(getTreePathBar());
                // The close button unselects the controller's show action instead of removing the
                // panel directly.
                SimpleAction treePathCloseAction = new SimpleAction(MainImages.CLOSE_ICON,
                        "Remove tree-path bar",
                        (KeyStroke)sideController.aXMLShowTreePathBar.getValue("LocalAcceleratorKey")) {
                    protected void simpleActionPerformed() {
                        sideController.aXMLShowTreePathBar.setSelected(false);
                    }
                };
                treePathPanel.add(new AbstractInputDialog.SmallButton(treePathCloseAction), BorderLayout.EAST);
            }

            // The panel goes into the north slot of xmlPanel, the same slot the auto-XPath panel
            // uses. BorderLayout lays out only the component most recently added to a region.
            if (show) {
                xmlPanel.add(treePathPanel, BorderLayout.NORTH);
                treePathPanel.revalidate();
                treePathPanel.repaint();
            } else {
                xmlPanel.remove(treePathPanel);
            }
            xmlPanel.validate();
            deltaView.requestFocusInWindow();
        }

 //----------------------------------------------------------------------------------------------------------

        public TreePathBar getTreePathBar() {
            // Created on first request and reused after that.
            if (treePathBar == null) {
                treePathBar = new TreePathBar();
            }
            return treePathBar;
        }

 //----------------------------------------------------------------------------------------------------------

        public AutoXPathBar getAutoXPathBar() {
            // Created on first request and reused after that.
            if (autoXPathBar == null) {
                autoXPathBar = new AutoXPathBar();
            }
            return autoXPathBar;
        }

 //----------------------------------------------------------------------------------------------------------

        /**
         * shows the auto-XPath bar at the top of the XML view
         */
        public void showAutoXPathBar(boolean show) {
            // Built once on first use, like the tree-path panel, with a close button that
            // unselects the controller's auto-XPath action.
            if (autoXPathPanel == null) {
                autoXPathPanel = new JPanel(new BorderLayout(2, 0));
                JLabel label = new JLabel(" Auto-XPath: ");
                label.setFont(SAVED_FILENAME_FONT);
                autoXPathPanel.add(label, BorderLayout.WEST);
                autoXPathPanel.add(getAutoXPathBar());
                SimpleAction autoXPathCloseAction = new SimpleAction(MainImages.CLOSE_ICON,
                        "Remove auto-XPath bar",
                        (KeyStroke)sideController.aXMLShowAutoXPathBar
                        .getValue("LocalAcceleratorKey")) {
                    protected void simpleActionPerformed() {
                        sideController.aXMLShowAutoXPathBar.setSelected(false);
                    }
                };
                autoXPathPanel.add(new AbstractInputDialog.SmallButton(autoXPathCloseAction), BorderLayout.EAST);
            }
            // Adds to or removes from the north slot of xmlPanel, shared with the tree-path panel,
            // then validates and returns the focus to the front view.
            if (show) {
                xmlPanel.add(autoXPathPanel, BorderLayout.NORTH);
                autoXPathPanel.revalidate();
                autoXPathPanel.repaint();
            } else {
                xmlPanel.remove(autoXPathPanel);
            }
            xmlPanel.validate();
            deltaView.requestFocusInWindow();
        }

 //----------------------------------------------------------------------------------------------------------

        public void setXPathText(String xpath) {
            xpathBarText.setText(xpath);
        }

 //----------------------------------------------------------------------------------------------------------

        public String getXPathExpression() {
            // The combo box is asked to store the typed input before its text is read and
            // returned.
            xpathBarText.storeInput();
            return xpathBarText.getText();
        }

 //----------------------------------------------------------------------------------------------------------

        public void setFileNameLabel(File file) {
            // The label shows the file name, and its tooltip shows the absolute path.
            setFileNameLabel(file.getName(), file.getAbsolutePath());
        }

 //----------------------------------------------------------------------------------------------------------

        public void setFileNameLabel(String name, String path) {
            // A name gets one space on each side as padding. A null name stays null and is passed
            // on as is.
            if (name != null) {
                name = " "+name+" ";
            }

            fileNameLabel.setText(name);
            fileNameLabel.setToolTipText(path);
            // The parent toolbar is validated because the label's width changes with the new text.
            fileNameLabel.getParent().validate();
        }
    }
}
