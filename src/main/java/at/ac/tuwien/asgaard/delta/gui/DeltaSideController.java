/*
 * Coordinates one of the two editor sides: it owns that side's actions, keyboard bindings,
 * language-dependent menus and listeners, and keeps their enabled state in step with what the side
 * shows. The constructor only sets flags and creates listeners. init() must run once both
 * controllers and both MainFrame.DeltaSide panels exist, because it looks up this and the opposite
 * side by index. postInit() then builds the menus, and installListeners() attaches the inner
 * listener classes to the views. The type field (XML, HTML or empty) and currentXMLLanguage drive
 * enableActions, disableActions and the menu builders. Many handlers also set actions on
 * otherSideController, so linking, synchronizing and inserting stay consistent across both sides.
 */
package at.ac.tuwien.asgaard.delta.gui;

import at.ac.tuwien.asgaard.delta.gui.actions.EmptyAction;
import at.ac.tuwien.asgaard.delta.gui.actions.SimpleAction;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.BothSidesAction;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.XHTMLActivateLinksAction;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.XHTMLCloseFileAction;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.XHTMLExportHTMLSourceAction;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.XHTMLGoBackAction;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.XHTMLGoForwardAction;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.XHTMLHighlightAllLinksAction;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.XHTMLHighlightDeadLinksAction;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.XHTMLHighlightSameLinksAction;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.XHTMLInsertNewLinkAction;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.XHTMLMaximizeViewAction;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.XHTMLOpenFileAction;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.XHTMLReloadFileAction;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.XHTMLRestoreViewSizeAction;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.XHTMLRevertFileAction;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.XHTMLSaveFileAction;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.XHTMLSaveFileAsAction;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.XHTMLShowHTMLSourceInBrowserAction;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.XHTMLSwitchToViewerAction;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.XHTMLSynchronizeLinksAction;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.XHTMLViewShowFormattedSourceAction;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.XHTMLViewShowPlainSourceAction;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.XHTMLViewSwitchToHTMLOutputAction;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.XHTMLViewSwitchToTextOutputAction;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.html.HTMLCreateOverlappingLinksMode;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.html.HTMLProvideLinkIDForOtherSideMode;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.html.HTMLRemoveLinksAction;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.html.HTMLShowInBrowserAction;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.XMLAddAttributeAction;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.XMLAddRequiredContentAction;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.XMLAddTemplateAction;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.XMLApplyPredefinedStylesheet;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.XMLChangeTextValueAction;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.XMLCommentElementAction;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.XMLDELTALinksVisualizationDownAction;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.XMLDELTALinksVisualizationUpAction;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.XMLDuplicateNodeAction;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.XMLEvaluateXPathExpressionAction;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.XMLJumpToElementDefinitionInDTDReportAction;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.XMLJumpToElementDefinitionInDTDSourceAction;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.XMLJumpToElementOnLineNumberAction;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.XMLNewEmptyFileAction;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.XMLNewFileFromTemplateAction;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.XMLRemoveAttributeAction;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.XMLRemoveNodeAction;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.XMLShowAutoXPathBarAction;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.XMLShowTreePathBarAction;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.XMLShowXPathBarAction;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.XMLTransformSubtreeAction;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.XMLValidateSubTreeAction;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.XMLViewShowDTDReportAction;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.XMLViewShowFormattedDTDSourceAction;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.XMLViewShowPlainDTDSourceAction;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.view.XMLTreeFilterApplyPredefined;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.view.XMLTreeFilterHideXPath;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.view.XMLTreeFilterShowXPath;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.view.XMLTreeFoldingApplyPredefined;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.view.XMLTreeFoldingCollapseAll;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.view.XMLTreeFoldingCollapseAllDescendants;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.view.XMLTreeFoldingCollapseAllXPath;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.view.XMLTreeFoldingExpandAll;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.view.XMLTreeFoldingExpandAllDescendants;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.view.XMLTreeFoldingExpandAllXPath;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.view.XMLTreeGotoNextSibling;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.view.XMLTreeGotoParent;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.view.XMLTreeGotoPreviousSibling;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.view.XMLTreeHighlightApplyPredefined;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.view.XMLTreeHighlightXPath;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.view.XMLTreeHighlightXQuery;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.view.XMLTreeSetRootTreeNodeAction;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.view.XMLTreeShowAllTreeNodes;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.view.XMLTreeShowCDATANodes;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.view.XMLTreeShowCommentNodes;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.view.XMLTreeShowDocumentNode;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.view.XMLTreeShowPINodes;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.view.XMLTreeShowTextNodes;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.view.XMLTreeSummarizeApplyPredefinedAction;
import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.view.XMLTreeSummarizeApplyXSL;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.delta.gui.misc.DeltaFileChooser;
import at.ac.tuwien.asgaard.delta.gui.misc.DeltaHyperlinkEvent;
import at.ac.tuwien.asgaard.delta.gui.xml.XMLAttributesTableModel;
import at.ac.tuwien.asgaard.delta.gui.xml.XMLTreeNode;
import at.ac.tuwien.asgaard.delta.util.EnvironmentProperties;
import at.ac.tuwien.asgaard.delta.util.GlobalObjects;
import at.ac.tuwien.asgaard.delta.util.Preferences;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.Dtd;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.FilterDef;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.FoldingDef;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.HighlightDef;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.Stylesheet;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.SummarizeDef;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.Template;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.XmlLanguage;
import at.ac.tuwien.asgaard.swing.ButtonPopupMenuHandler;
import at.ac.tuwien.asgaard.swing.CombinedURLFileChooserDialog;
import at.ac.tuwien.asgaard.swing.ExtendedButtonGroup;
import at.ac.tuwien.asgaard.swing.PopupMenuHandler;
import at.ac.tuwien.asgaard.swing.SwingUtils;
import at.ac.tuwien.asgaard.swing.selectable.RadioButtonAbstractAction;
import at.ac.tuwien.asgaard.swing.selectable.SelectableAction;
import at.ac.tuwien.asgaard.swing.selectable.SelectableRadioButtonMenuItem;
import at.ac.tuwien.asgaard.util.FileUtils;
import at.ac.tuwien.asgaard.util.Log;
import at.ac.tuwien.asgaard.util.MiscUtils;
import at.ac.tuwien.asgaard.util.WLD;
import at.ac.tuwien.asgaard.util.xml.dtd.DTDHelperXML4J;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.ButtonGroup;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoableEdit;

import net.socialchange.doctype.Doctype;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Controls one DELT/A side.
 */
public final class DeltaSideController {

    /**
     * Finds the first run of digits that ends in a non-zero digit. Greedy backtracking keeps
     * leading zeros but drops trailing zeros: in "chap03.xml" it matches "03", while in
     * "page10.xml" it matches only "1". DeltaViewHyperlinkListener uses the match to renumber the
     * opposite side's file name.
     */
    private static final Pattern PATTERN_NUMBERED_FILENAME = Pattern.compile("([0-9]*[1-9])");

    /**
     * Display name of this side, taken from GUIConstants.SIDE_NAMES by side index; used in trace
     * messages.
     */
    public final String sideName;
    /**
     * This side's panel and the opposite one. Both stay null until init() reads them from
     * MainController.deltaSides, so nothing that touches them may run earlier.
     */
    public MainFrame.DeltaSide thisSide;
    public MainFrame.DeltaSide otherSide;
    /**
     * Controller of the opposite side. Several listeners here enable or disable its link and
     * synchronize actions directly, and the language-definition actions rebuild its menus when
     * both sides share a language.
     */
    public DeltaSideController otherSideController;
    /**
     * DTD helper for this side, created with the saved "xml.dtd.state" preference.
     * setCurrentXMLLanguage loads the language's DTD into it and setTypeHTML clears it. The tree
     * selection handler points it at the selected node before asking which nodes may be removed,
     * duplicated or given attributes.
     */
    public final DTDHelperXML4J dtdHelper;
    /**
     * Index of this side, either 0 or 1, since the constructor derives the opposite index as 1
     * minus this one. It selects the per-side preference keys and array entries in MainController.
     */
    public int thisSideIndex;
    int otherSideIndex;
    /**
     * Only the values 0, 1 and 3 are assigned here: setTypeXML, setTypeHTML and setTypeEmpty (the
     * constructor also starts at 3). isTypeXML and isTypeHTML read them, and enableActions gates
     * the XML-only actions on 0.
     */
    int type; // 0 = XML, 1 = HTML, 3 = empty

    /**
     * Guarded by setActive and setInactive, which return at once when the state would not change.
     */
    private boolean active;

    /**
     * Dirty flags for the source and text views. The constructor sets them all to true, and
     * DeltaViewChangeListener sets both XHTML-source flags whenever the content changes.
     */
    public boolean sourceViewNeedsUpdateXHTMLSource;
    public boolean sourceViewNeedsUpdateDTDSource;
    public boolean sourceViewNeedsUpdateDTDReport;

    public boolean textViewNeedsUpdateXHTMLSource;
    public boolean textViewNeedsUpdateDTDSource;


    // ----------- Listeners
    final MouseListener focusChangeMouseListener;
    /**
     * A single listener instance that serves both xmlView and htmlView; it reads the side type at
     * event time to choose which view gets the cursor changes.
     */
    private final HyperlinkListener gmtViewHyperlinkListener;
    /**
     * Shared by htmlView and xmlView. It updates the file-name font and the save and revert
     * actions each time the content-changed state flips.
     */
    private final ChangeListener gmtViewChangeListener;
    /**
     * Opens the file whose path arrives as the action command. It stays null until
     * installListeners() runs, so recent-file menus built before then get a null listener.
     */
    private ActionListener recentFileOpenActionListener;
    /**
     * Undo handler shared by xmlView, the attribute table and htmlView;
     * fireDirectUndoableEditHappened feeds it as well.
     */
    private final UndoableEditListener undoHandler;
    // ----------- Listeners

    public XHTMLOpenFileAction aOpen;
    /**
     * File actions bound to this side's index. enableActions turns reload, save and close on only
     * when the view has a file.
     */
    public XHTMLReloadFileAction aReload;
    public XHTMLSaveFileAction aSave;
    public XHTMLCloseFileAction aClose;

    /**
     * Package-visible actions. aReopen is a plain EmptyAction that only labels the recent-files
     * menu and button.
     */
    Action aReopen, aRevert, aSaveAs, aSynchronizeLinks, aInsertNewDELTALink, aActivateLinks;

    /**
     * Creates an empty file in the current XML language. It is enabled exactly when a language is
     * set, in enableActions, setCurrentXMLLanguage and unsetCurrentXMLLanguage.
     */
    public XMLNewEmptyFileAction aXMLNewEmptyFile;

    //
    // Menu View
    public Action aGoBack, aGoForward;
    /**
     * Switches the side back to its viewer. setTypeXML, setTypeHTML and setTypeEmpty tell it the
     * side type, and several link-jump handlers select it on the opposite side before jumping.
     */
    public XHTMLSwitchToViewerAction aSwitchToViewer;
    /**
     * Selectable view toggles. The htmlOutput link handler re-selects aSwitchToHTMLOutput when an
     * XPath link could not be evaluated.
     */
    public SelectableAction aSwitchToHTMLOutput, aSwitchToTextOutput;
    /**
     * Link-visualization toggles. Every jump to a link on the opposite side deselects both of them
     * there.
     */
    public SelectableAction aXMLDELTALinksVisualizationDown;
    public SelectableAction aXMLDELTALinksVisualizationUp;
    /**
     * Which path bar is shown. The state of each is saved by storeProperties and restored in init
     * under per-side keys. The tree selection handler fills the XPath bar on its own, and fills
     * either the tree-path bar or the auto-XPath bar, in that order of preference.
     */
    public SelectableAction aXMLShowXPathBar;
    public SelectableAction aXMLShowTreePathBar;
    public SelectableAction aXMLShowAutoXPathBar;
    //
    // Menu Actions
    Action aXMLValidateSubTree, aXMLRemoveNode, aXMLDuplicateNode, aXMLSetRootTreeNode, aXMLAttributeAdd,
            aXMLAttributeRemove, aXMLChangeTextValue, aXMLAddRequiredContent, aHTMLRemoveLinks;
    /**
     * Jump to the selected element's definition in the DTD source or the DTD report. The tree
     * selection handler enables these only for element nodes.
     */
    Action aXMLGoToElementDefinitionInDTDSource;
    Action aHTMLShowInBrowser;
    /**
     * Public actions for XPath evaluation and jumping to the DTD report. The htmlOutput link
     * handler calls evaluateAndVisualizeXPathExpression on the XPath action of
     * styleSheetSourceSideController.
     */
    public XMLJumpToElementDefinitionInDTDReportAction aXMLGoToElementDefinitionInDTDReport;
    public XMLEvaluateXPathExpressionAction aXMLEvaluateXPathExpression;
    /**
     * Enabled by the tree selection handler through an overload that takes the selected
     * XMLTreeNode, and switched off when the selection is cleared.
     */
    XMLCommentElementAction aXMLCommentElement;
    /**
     * Link highlighting. All three follow the loaded state in enableActions. The selection and
     * caret handlers also enable the same-links action only while a link ID is current.
     */
    Action aHighlightAllLinks, aHighlightDeadLinks, aHighlightSameLinks;
    Action aXMLHighlightXPath, aXMLHighlightXQuery;
    /**
     * Summarize actions for the XML tree. The unload action, built in initActions, also clears
     * both summarize button groups.
     */
    Action aXMLTreeApplySummarizeXSL;
    /**
     * Folding actions. All of them are enabled only when a file is loaded and the side is XML.
     */
    Action aXMLTreeExpandAll, aXMLTreeCollapseAll;
    Action aXMLTreeExpandAllDescendants, aXMLTreeCollapseAllDescendants;
    Action aXMLTreeExpandAllXPath, aXMLTreeCollapseAllXPath;
    Action aXMLTreeShowXPath, aXMLTreeHideXPath;
    Action aXMLTreeShowAllTreeNodes;
    /**
     * Node-kind visibility toggles for the tree. resetXMLTreeActions turns all of them back on.
     */
    SelectableAction aXMLTreeShowDocumentNode;
    SelectableAction aXMLTreeShowCommentNodes;
    SelectableAction aXMLTreeShowTextNodes;
    SelectableAction aXMLTreeShowCDATANodes;
    SelectableAction aXMLTreeShowPINodes;
    Action aXMLTreeUnloadSummarizeXSL;
    Action aXMLXSLTransform;
    Action aXMLJumpToLineNumber;
    //
    // Menu Options
    SelectableAction XML_SHOW_ALL_ACTION, BASE_ICONSET_ACTION;
    /**
     * HTML link modes for this side, created in initActions with the side index.
     */
    SelectableAction aHTMLCreateOverlappingLinksMode, aHTMLProvideLinkIDForOtherSideMode;
    //
    // XML language definition menus
    private Action ADD_FILTER_DEF_ACTION, ADD_SUMMARIZE_DEF_ACTION, ADD_HIGHLIGHT_DEF_ACTION, ADD_FOLDING_DEF_ACTION, ADD_STYLESHEET_DEF_ACTION;
    //
    private static Action NEW_XML_LANGUAGE_MENU_ACTION = new SimpleAction("Create new XML Language ...",
            MainImages.NEW_ICON, 'c', "Create a new XML Language") {
        // A single static action shared by both sides and added to the main and popup "other
        // languages" menus of each. It opens the language dialog held by MainController to create
        // a new language.
        protected void simpleActionPerformed() {
            MainController.aOptionsLanguageShowPropertiesDialog.newXMLLanguage();
        }
    };

    /**
     * The language in effect for this side, or null. Other code compares it by reference with the
     * opposite side's language to decide whether that side's menus must also be rebuilt after a
     * definition changes.
     */
    public XmlLanguage currentXMLLanguage;
    /**
     * The doctype last passed to setCurrentXMLLanguageFromDocType, which may be null.
     * refreshXMLLanguages reruns language detection with it after the language list has changed.
     */
    private Doctype currentDocType;
    /**
     * Separate groups for the main summarize submenu and its popup copy, because a Swing button
     * can belong to only one group. buildSummarizeMenus refills both, and several paths call
     * unSelect on both.
     */
    public ExtendedButtonGroup summarizeDefListButtonGroup, summarizeDefListPopupButtonGroup;

    /**
     * Sets only per-side state. Panels, actions and menus are built later in init() and
     * postInit(), so the constructor may not touch thisSide.
     */
    DeltaSideController(int sideIndex) {
        thisSideIndex = sideIndex;
        // The opposite index follows from the two-side layout: 0 gives 1 and 1 gives 0.
        otherSideIndex = 1 - thisSideIndex;

        // init these variables to trigger initial view update
        textViewNeedsUpdateDTDSource = true;
        // Every view starts out stale, so the first time each view is shown it is built from
        // scratch.
        textViewNeedsUpdateXHTMLSource = true;
        sourceViewNeedsUpdateDTDReport = true;
        sourceViewNeedsUpdateDTDSource = true;
        sourceViewNeedsUpdateXHTMLSource = true;

        // The helper's initial state comes from the integer preference "xml.dtd.state".
        dtdHelper = new DTDHelperXML4J(MainController.preferences.getInt("xml.dtd.state"));

        sideName = GUIConstants.SIDE_NAMES[sideIndex];
        // Every side starts empty (type 3). Because active is still false, setInactive returns
        // straight away and never reaches the panel, which is still null at this point.
        type = 3;
        setInactive();

        // Makes this side active when the user presses the mouse on one of its components. Nothing
        // happens while the side is empty, or when the press hits a button whose action is a
        // BothSidesAction, since such a button acts on both sides.
        focusChangeMouseListener = new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                if (type == 3)
                    return;
                if (e.getSource() instanceof JButton) {
                    if (!(((JButton) e.getSource()).getAction() instanceof BothSidesAction))
                        MainController.setActiveSideIndex(thisSideIndex);
                } else {
                    MainController.setActiveSideIndex(thisSideIndex);
                }
            }
        };

        // Listener objects are created once here and attached to the views only in
        // installListeners().
        gmtViewChangeListener = new DeltaViewChangeListener();
        gmtViewHyperlinkListener = new DeltaViewHyperlinkListener();
        undoHandler = new MainController.UndoHandler(this);
    }

    /**
     * Performs the first initialization: sides, actions and keyboard shortcuts.
     */
    void init() {
        // Both controllers and both panels must already be stored in MainController's arrays,
        // because this side looks up its opposite through them.
        thisSide = MainController.deltaSides[this.thisSideIndex];
        otherSide = MainController.deltaSides[this.otherSideIndex];
        otherSideController = MainController.deltaSideController[this.otherSideIndex];

        // The groups are created before initActions so that the summarize menus and the unload
        // action always have a group to clear.
        summarizeDefListButtonGroup = new ExtendedButtonGroup();
        summarizeDefListPopupButtonGroup = new ExtendedButtonGroup();

        // Actions must exist before installKeyboardActions, which reads each action field and its
        // LocalAcceleratorKey value. Reversing the two calls would bind null actions.
        initActions();
        installKeyboardActions();

        // Restores path-bar visibility saved by storeProperties. The XPath bar is independent, but
        // the tree-path bar takes precedence over the auto-XPath bar, so at most one of those two
        // is reopened.
        if (MainController.stateProperties.getBoolean(Preferences.KEY_XML_SHOW_XPATH_BAR[this.thisSideIndex])) {
            thisSide.showXPathBar(true);
        }
        if (MainController.stateProperties.getBoolean(Preferences.KEY_XML_SHOW_TREEPATH_BAR[this.thisSideIndex])) {
            thisSide.showTreePathBar(true);
        } else if (MainController.stateProperties.getBoolean(Preferences.KEY_XML_SHOW_AUTOXPATH_BAR[this.thisSideIndex])) {
            thisSide.showAutoXPathBar(true);
        }
    }

    /**
     * Performs the second initialization: builds the menus depending on the XML languages.
     */
    void postInit() {
        // Other Menus
        buildRecentFilesMenus();

        // With no XML languages configured, the "new from other language" menu stays disabled and
        // the template menus are not built at all.
        final boolean hasXMLLanguages = MainController.xmlLanguages.size() > 0;
        this.thisSide.jMenuNewFromOtherLang.setEnabled(hasXMLLanguages);
        if (hasXMLLanguages) {
            buildNewFromTemplateOrOtherLangMenus();
        }
    }

    /**
     * Creates every action. Most are bound to the side index and resolve the side at run time; the
     * viewer and output-switch actions receive this controller directly. The anonymous actions
     * built at the end refer to thisSide and otherSideController, so they may only fire after
     * init() has finished.
     */
    private void initActions() {
        aXMLNewEmptyFile = new XMLNewEmptyFileAction(this.thisSideIndex, null);
        aOpen = new XHTMLOpenFileAction(this.thisSideIndex);
        // Only a labelled placeholder for the reopen menu and button; the entries themselves come
        // from buildRecentFilesMenus.
        aReopen = new EmptyAction("Reopen", MainImages.REOPEN_ICON, 'P', "Reopen File",
                "List of previously opened files.");
        aReload = new XHTMLReloadFileAction(this.thisSideIndex);
        aRevert = new XHTMLRevertFileAction(this.thisSideIndex);
        aSave = new XHTMLSaveFileAction(this.thisSideIndex);
        aSaveAs = new XHTMLSaveFileAsAction(this.thisSideIndex);
        aClose = new XHTMLCloseFileAction(this.thisSideIndex);
        aGoBack = new XHTMLGoBackAction(this.thisSideIndex);
        aGoForward = new XHTMLGoForwardAction(this.thisSideIndex);
        aSwitchToViewer = new XHTMLSwitchToViewerAction(this);
        aSwitchToHTMLOutput = new XHTMLViewSwitchToHTMLOutputAction(this);
        aSwitchToTextOutput = new XHTMLViewSwitchToTextOutputAction(this);
        aShowFormattedSource = new XHTMLViewShowFormattedSourceAction(this.thisSideIndex);
        aShowPlainSource = new XHTMLViewShowPlainSourceAction(this.thisSideIndex);
        aMaximzeViewSize = new XHTMLMaximizeViewAction(this.thisSideIndex);
        aRestoreViewSize = new XHTMLRestoreViewSizeAction(this.thisSideIndex);
        aXMLShowFormattedDTDSource = new XMLViewShowFormattedDTDSourceAction(this.thisSideIndex);
        aXMLShowDTDReport = new XMLViewShowDTDReportAction(this.thisSideIndex);
        aXMLShowPlainDTDSource = new XMLViewShowPlainDTDSourceAction(this.thisSideIndex);
        aXMLXSLTransform = new XMLTransformSubtreeAction(this.thisSideIndex);
        aSourceToBrowser = new XHTMLShowHTMLSourceInBrowserAction(this.thisSideIndex);
        aSourceExport = new XHTMLExportHTMLSourceAction(this.thisSideIndex);
        aInsertNewDELTALink = new XHTMLInsertNewLinkAction(this.thisSideIndex);
        aSynchronizeLinks = new XHTMLSynchronizeLinksAction(this.thisSideIndex);
        aActivateLinks = new XHTMLActivateLinksAction(this.thisSideIndex);
        aXMLTreeShowDocumentNode = new XMLTreeShowDocumentNode(this.thisSideIndex);
        aXMLTreeShowCommentNodes = new XMLTreeShowCommentNodes(this.thisSideIndex);
        aXMLTreeShowTextNodes = new XMLTreeShowTextNodes(this.thisSideIndex);
        aXMLTreeShowCDATANodes = new XMLTreeShowCDATANodes(this.thisSideIndex);
        aXMLTreeShowPINodes = new XMLTreeShowPINodes(this.thisSideIndex);
        aXMLTreeShowAllTreeNodes = new XMLTreeShowAllTreeNodes(this.thisSideIndex);
        aXMLTreeShowXPath = new XMLTreeFilterShowXPath(this.thisSideIndex);
        aXMLTreeHideXPath = new XMLTreeFilterHideXPath(this.thisSideIndex);
        aXMLDELTALinksVisualizationUp = new XMLDELTALinksVisualizationUpAction();
        aXMLDELTALinksVisualizationDown = new XMLDELTALinksVisualizationDownAction();
        aXMLAddRequiredContent = new XMLAddRequiredContentAction(this.thisSideIndex);
        aXMLRemoveNode = new XMLRemoveNodeAction(this.thisSideIndex);
        aXMLDuplicateNode = new XMLDuplicateNodeAction(this.thisSideIndex);
        aXMLSetRootTreeNode = new XMLTreeSetRootTreeNodeAction(this.thisSideIndex);
        aXMLAttributeAdd = new XMLAddAttributeAction(this.thisSideIndex);
        aXMLAttributeRemove = new XMLRemoveAttributeAction(this.thisSideIndex);
        aXMLChangeTextValue = new XMLChangeTextValueAction(this.thisSideIndex);
        aXMLValidateSubTree = new XMLValidateSubTreeAction(this.thisSideIndex);
        aHTMLRemoveLinks = new HTMLRemoveLinksAction(this.thisSideIndex);
        aXMLHighlightXPath = new XMLTreeHighlightXPath(this.thisSideIndex);
        aXMLHighlightXQuery = new XMLTreeHighlightXQuery(this.thisSideIndex);
        aHighlightAllLinks = new XHTMLHighlightAllLinksAction(this.thisSideIndex);
        aHighlightDeadLinks = new XHTMLHighlightDeadLinksAction(this.thisSideIndex);
        aHighlightSameLinks = new XHTMLHighlightSameLinksAction(this.thisSideIndex);
        aXMLTreeGotoParent = new XMLTreeGotoParent(this.thisSideIndex);
        aXMLTreeGotoNextSibling = new XMLTreeGotoNextSibling(this.thisSideIndex);
        aXMLTreeGotoPreviousSibling = new XMLTreeGotoPreviousSibling(this.thisSideIndex);
        aXMLTreeExpandAll = new XMLTreeFoldingExpandAll(this.thisSideIndex);
        aXMLTreeCollapseAll = new XMLTreeFoldingCollapseAll(this.thisSideIndex);
        aXMLTreeExpandAllDescendants = new XMLTreeFoldingExpandAllDescendants(this.thisSideIndex);
        aXMLTreeCollapseAllDescendants = new XMLTreeFoldingCollapseAllDescendants(this.thisSideIndex);
        aXMLTreeExpandAllXPath = new XMLTreeFoldingExpandAllXPath(this.thisSideIndex);
        aXMLTreeCollapseAllXPath = new XMLTreeFoldingCollapseAllXPath(this.thisSideIndex);
        aXMLTreeApplySummarizeXSL = new XMLTreeSummarizeApplyXSL(this.thisSideIndex);
        aXMLShowXPathBar = new XMLShowXPathBarAction(this.thisSideIndex);
        aXMLShowTreePathBar = new XMLShowTreePathBarAction(this.thisSideIndex);
        aXMLShowAutoXPathBar = new XMLShowAutoXPathBarAction(this.thisSideIndex);
        aXMLEvaluateXPathExpression = new XMLEvaluateXPathExpressionAction(this.thisSideIndex);
        aXMLGoToElementDefinitionInDTDReport = new XMLJumpToElementDefinitionInDTDReportAction(this.thisSideIndex);
        aXMLGoToElementDefinitionInDTDSource = new XMLJumpToElementDefinitionInDTDSourceAction(this.thisSideIndex);
        aXMLCommentElement = new XMLCommentElementAction(this.thisSideIndex);
        aXMLJumpToLineNumber = new XMLJumpToElementOnLineNumberAction(this.thisSideIndex);
        aHTMLShowInBrowser = new HTMLShowInBrowserAction(this.thisSideIndex);
        aHTMLCreateOverlappingLinksMode = new HTMLCreateOverlappingLinksMode(this.thisSideIndex);
        aHTMLProvideLinkIDForOtherSideMode = new HTMLProvideLinkIDForOtherSideMode(this.thisSideIndex);

        // Radio entry that removes any tree filter. It has an effect only for a loaded XML
        // document: it shows all element nodes, updates the filter indicator, and disables both
        // navigation actions.
        XML_SHOW_ALL_ACTION = new RadioButtonAbstractAction("No Filter", MainImages.TREE_VIEW_ICON,
                'N', "removes currently set filter") {
            public void stateChanged(ChangeEvent evt) {
                if (type == 0 && thisSide.xmlView.isLoaded()) {
                    thisSide.xmlView.showAllElementTreeNodes();
                    thisSide.visualizeFilterState(true, false);
                    aGoBack.setEnabled(false);
                    aGoForward.setEnabled(false);
                }
            }
        };

        // Unselects both summarize groups first so that no predefined summarize entry stays
        // checked once the XSL file has been unloaded.
        aXMLTreeUnloadSummarizeXSL = new SimpleAction("Unload XSL-File", MainImages.TREE_VIEW_ICON,
                'U') {
            protected void simpleActionPerformed() {
                // reset buttons
                summarizeDefListButtonGroup.unSelect();
                summarizeDefListPopupButtonGroup.unSelect();

                thisSide.xmlView.unLoadSummarizeXSLFile();
            }
        };

        // Passing null as the icon set brings back the base icons, then the tree is repainted.
        // buildIconSetsMenus selects this entry each time it rebuilds the menu.
        BASE_ICONSET_ACTION = new RadioButtonAbstractAction("Base Icon-Set", 'B') {
            public void stateChanged(ChangeEvent evt) {
                thisSide.xmlView.getElementIconMap().setIconSet(null);
                thisSide.xmlView.repaint();
            }
        };


        // Opens the dialog for editing the current language's filter definitions. Menus are
        // rebuilt only when the dialog returns true. The opposite side is rebuilt as well when it
        // holds the very same language object, so both sides list the new definition.
        ADD_FILTER_DEF_ACTION = new SimpleAction("Add/Edit Filter-Def. ...", MainImages.ADD_ICON, 'A',
                "Add/Edit Filter definition for current XML-Language") {
            protected void simpleActionPerformed() {
                if (MainController.getXMLLanguageDialog().newFilterDef(currentXMLLanguage)) {
                    buildXMLLanguageMenus();
                    // refresh other side too
                    if (currentXMLLanguage == otherSideController.currentXMLLanguage) {
                        otherSideController.buildXMLLanguageMenus();
                    }
                }
            }
        };
        // Same pattern as the filter action, for summarize definitions: rebuild this side and, if
        // the language object is shared, the opposite side.
        ADD_SUMMARIZE_DEF_ACTION = new SimpleAction("Add/Edit Extraction-Def. ...", MainImages.ADD_ICON, 'A',
                "Add/Edit Summarize definition for current XML-Language") {
            protected void simpleActionPerformed() {
                if (MainController.getXMLLanguageDialog().newSummarizeDef(currentXMLLanguage)) {
                    buildXMLLanguageMenus();
                    // refresh other side too
                    if (currentXMLLanguage == otherSideController.currentXMLLanguage) {
                        otherSideController.buildXMLLanguageMenus();
                    }
                }
            }
        };
        // Same pattern for highlight definitions. Both sides are rebuilt when they share the
        // language object.
        ADD_HIGHLIGHT_DEF_ACTION = new SimpleAction("Add/Edit Highlight-Def. ...", MainImages.ADD_ICON, 'A',
                "Add/Edit Highlight definition for current XML-Language") {
            protected void simpleActionPerformed() {
                if (MainController.getXMLLanguageDialog().newHighlightDef(currentXMLLanguage)) {
                    buildXMLLanguageMenus();
                    // refresh other side too
                    if (currentXMLLanguage == otherSideController.currentXMLLanguage) {
                        otherSideController.buildXMLLanguageMenus();
                    }
                }
            }
        };

        // Same pattern for folding definitions.
        ADD_FOLDING_DEF_ACTION = new SimpleAction("Add/Edit Folding-Def. ...", MainImages.ADD_ICON, 'A',
                "Add/Edit Folding definition for current XML-Language") {
            protected void simpleActionPerformed() {
                if (MainController.getXMLLanguageDialog().newFoldingDef(currentXMLLanguage)) {
                    buildXMLLanguageMenus();
                    // refresh other side too
                    if (currentXMLLanguage == otherSideController.currentXMLLanguage) {
                        otherSideController.buildXMLLanguageMenus();
                    }
                }
            }
        };
		
		// Same pattern for stylesheet definitions. The rebuild runs only when the dialog reports a
		// change.
		ADD_STYLESHEET_DEF_ACTION = new SimpleAction("Add/Edit Stylesheet-Def. ...",
			MainImages.ADD_ICON, 'A',
			"Add/Edit Stylesheet definition for current XML-Language") {
			protected void simpleActionPerformed() {
				if (MainController.getXMLLanguageDialog().newStylesheetDef(currentXMLLanguage)) {
					buildXMLLanguageMenus();
					// refresh other side too
					if (currentXMLLanguage == otherSideController.currentXMLLanguage) {
						otherSideController.buildXMLLanguageMenus();
					}
				}
			}
		};
    }

    /**
     * Type tests against the constants 0 (XML) and 1 (HTML).
     */
    public boolean isTypeXML() {
        return this.type == 0;
    }

    public boolean isTypeHTML() {
        return this.type == 1;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Turns the side empty. disableActions(false) keeps open, reopen and new-file usable. Making
     * the opposite side active moves focus away from the now empty side. Find and its related
     * global actions are switched off because there is nothing left to search.
     */
    public void setTypeEmpty() {
        disableActions(false);
        aSwitchToViewer.setTypeEmpty();

        type = 3;

        // The undo manager is reset only after type is 3, so the side no longer counts as loaded
        // when its history is dropped.
        MainController.resetUndoManager(thisSideIndex);
        MainController.setActiveSideIndex(otherSideIndex);
        aXMLValidateSubTree.setEnabled(false);
        MainController.aEditFind.setEnabled(false);
        MainController.aEditFindNext.setEnabled(false);
        MainController.aEditFindPrevious.setEnabled(false);
        MainController.aEditHighlightSearchResults.setEnabled(false);
    }

    /**
     * Does nothing if the side is already XML. Coming from HTML, the current view is closed before
     * the switch. Only a change from empty (type 3) makes this side active; switching from HTML
     * leaves the active side unchanged.
     */
    public void setTypeXML() {
        if (type == 0)
            return;
        if (type == 1) {
            thisSide.deltaView.close();
        }
        Log.trace(sideName + " side type changed to XML ...");
        int oldType = type;
        // oldType keeps the previous value so the activation check at the end can still tell
        // whether the side was empty.
        type = 0;

        thisSide.switchToXML();
        aSwitchToViewer.setTypeXML();
        aSwitchToViewer.setSelectedState(true);
        aXMLValidateSubTree.setEnabled(true);
        aXMLShowXPathBar.setEnabled(true);
        aXMLShowTreePathBar.setEnabled(true);
        MainController.aEditFind.setEnabled(true);
        MainController.aEditHighlightSearchResults.setEnabled(true);
        if (oldType == 3)
            MainController.setActiveSideIndex(thisSideIndex);
    }

    /**
     * Mirrors setTypeXML, and also drops XML-only state: the DTD helper is given a null DTD, the
     * macro list is reset and the language is unset. XML-only bar toggles are disabled because
     * they have no meaning for HTML.
     */
    public void setTypeHTML() {
        if (this.type == 1)
            return;
        if (this.type == 0) {
            this.thisSide.deltaView.close();
        }
        Log.trace(this.sideName + " side type changed to HTML ...");
        int oldType = this.type;
        this.type = 1;
        // Clearing the DTD first means macro insertion and element queries no longer use the
        // previous XML language.
        dtdHelper.loadDTDFile(null);
        MainController.mainFrame.macrosView.resetMacroListItems();
        unsetCurrentXMLLanguage();

        thisSide.switchToHTML();
        aSwitchToViewer.setTypeHTML();
        aSwitchToViewer.setSelectedState(true);
        aHTMLShowInBrowser.setEnabled(true);
        aXMLValidateSubTree.setEnabled(false);
        aXMLShowXPathBar.setEnabled(false);
        aXMLShowTreePathBar.setEnabled(false);
        aXMLShowAutoXPathBar.setEnabled(false);
        MainController.aEditFind.setEnabled(true);
        MainController.aEditHighlightSearchResults.setEnabled(true);
        if (oldType == 3)
            MainController.setActiveSideIndex(thisSideIndex);
    }

    /**
     * Runs only on a real transition to active. Macro insert modes are recomputed from this side's
     * DTD helper. Find next and find previous follow this side's search state, because these
     * global actions always act on the active side.
     */
    void setActive() {
        if (this.active)
            return;
        Log.trace(this.sideName + " side gets active ...");
        this.active = true;
        this.thisSide.visualizeActiveState(this.active);

        MainController.resetMacroInsertModes(dtdHelper);
        MainController.aEditFindNext.setEnabled(this.thisSide.deltaView.canSearchAgain());
        MainController.aEditFindPrevious.setEnabled(this.thisSide.deltaView.canSearchAgain());
        // Redo takes the active side's edit.
        MainController.aEditRedo.updateAction();
    }

    /**
     * Runs only on a real transition to inactive; it only updates the visual indicator.
     */
    void setInactive() {
        if (!this.active)
            return;
        Log.trace(this.sideName + " side gets inactive ...");
        this.active = false;
        this.thisSide.visualizeActiveState(this.active);
    }

    /**
     * Saves the view settings and the three path-bar toggles under keys indexed by this side.
     * init() reads the same keys back.
     */
    void storeProperties() {
        thisSide.xmlView.storeProperties();
        this.thisSide.htmlView.storeProperties();

        MainController.stateProperties.putBoolean(Preferences.KEY_XML_SHOW_XPATH_BAR[this.thisSideIndex],
                this.aXMLShowXPathBar.isSelected());

        MainController.stateProperties.putBoolean(Preferences.KEY_XML_SHOW_TREEPATH_BAR[this.thisSideIndex],
                this.aXMLShowTreePathBar.isSelected());

        MainController.stateProperties.putBoolean(Preferences.KEY_XML_SHOW_AUTOXPATH_BAR[this.thisSideIndex],
                this.aXMLShowAutoXPathBar.isSelected());
    }

    /**
     * Recomputes enabled states from the current file, type and language. Node-specific actions
     * such as remove, duplicate and attribute editing are not set here.
     */
    public void enableActions() {
        System.out.println("enable all actions for the " + GUIConstants.SIDE_NAMES[thisSideIndex] + " side...");
        boolean hasXMLLanguage = this.currentXMLLanguage != null;

        this.aXMLNewEmptyFile.setEnabled(hasXMLLanguage);
        this.thisSide.jButtonNewFromTemplateOrOtherLang.setEnabled(hasXMLLanguage);
        this.thisSide.jMenuTemplates.setEnabled(hasXMLLanguage);
        // Enabled when some language other than the current one exists. For example, with 3
        // languages and one current, 3 > 1 enables it; with one language that is also current, 1 >
        // 1 keeps it off.
        this.thisSide.jMenuNewFromOtherLang.setEnabled(MainController.xmlLanguages.size() > (hasXMLLanguage ? 1 : 0));

        if (MainController.ADVANCED_MODE) {
            this.thisSide.subMenuLangFolding.setEnabled(hasXMLLanguage);
            this.thisSide.popupSubMenuLangFolding.setEnabled(hasXMLLanguage);
            this.thisSide.subMenuLangHighlight.setEnabled(hasXMLLanguage);
            this.thisSide.popupSubMenuLangHighlight.setEnabled(hasXMLLanguage);
            this.thisSide.subMenuLangSummarize.setEnabled(hasXMLLanguage);
            this.thisSide.popupSubMenuLangSummarize.setEnabled(hasXMLLanguage);
            this.thisSide.subMenuLangFilter.setEnabled(hasXMLLanguage);
            this.thisSide.popupSubMenuLangFilter.setEnabled(hasXMLLanguage);
            this.thisSide.subMenuLangIconSets.setEnabled(hasXMLLanguage);
            this.thisSide.popupSubMenuLangIconSets.setEnabled(hasXMLLanguage);
			this.thisSide.subMenuLangStylesheet.setEnabled(hasXMLLanguage);
			this.thisSide.popupSubMenuLangStylesheet.setEnabled(hasXMLLanguage);
        }

        this.aOpen.setEnabled(true);
        this.aReopen.setEnabled(true);

        // A side counts as loaded when its view has a file; most file, view and search actions
        // follow this flag.
        boolean loaded = this.thisSide.deltaView.getFile() != null;
        this.thisSide.deltaView.setEnabled(loaded);
        this.aReload.setEnabled(loaded);
        this.aClose.setEnabled(loaded);
        // Revert depends only on whether a backup of the file exists, not on the loaded flag.
        this.aRevert.setEnabled(FileUtils.backupExists(this.thisSide.deltaView.getFile()));
        this.aSave.setEnabled(loaded);
        // Save-all and close-all are global actions, so they also look at the opposite side.
        // Close-all also looks at the macros view.
        MainController.aFileSaveAll.setEnabled(this.thisSide.deltaView.contentHasChanged() || otherSide.deltaView.contentHasChanged());
        MainController.aFileCloseAll.setEnabled(this.thisSide.deltaView.isLoaded() || otherSide.deltaView.isLoaded() || MainController.mainFrame.macrosView.isLoaded());
        this.aSaveAs.setEnabled(loaded);
        this.aGoBack.setEnabled(this.thisSide.deltaView.canGoBack());
        this.aGoForward.setEnabled(this.thisSide.deltaView.canGoForward());

        // Undo and redo mirror the shared undo manager in MainController.
        MainController.aEditUndo.setEnabled(MainController.undoManager.canUndo());
        MainController.aEditRedo.setEnabled(MainController.undoManager.canRedo());
        MainController.aEditFind.setEnabled(loaded);

        // Inserting a link needs both views to accept a new link, and at least one side must have
        // no current link ID (0). If both already carry a link, inserting stays off.
        this.aInsertNewDELTALink.setEnabled(this.thisSide.deltaView.acceptsNewDELTALink(true, false)
                && this.otherSide.deltaView.acceptsNewDELTALink(true, false)
                && (this.thisSide.deltaView.getCurrentDELTALinkID(true) == 0
                || this.otherSide.deltaView.getCurrentDELTALinkID(true) == 0));

        this.aSwitchToViewer.setEnabled(loaded);
        this.aShowFormattedSource.setEnabled(loaded);
        this.aShowPlainSource.setEnabled(loaded);

        // From here on, XML-only actions require both a loaded file and type 0.
        boolean isXML = this.type == 0;

        this.aXMLTreeShowDocumentNode.setEnabled(loaded && isXML);
        this.aXMLTreeShowCommentNodes.setEnabled(loaded && isXML);
        this.aXMLTreeShowTextNodes.setEnabled(loaded && isXML);
        this.aXMLTreeShowCDATANodes.setEnabled(loaded && isXML);
        this.aXMLTreeShowPINodes.setEnabled(loaded && isXML);
        this.aXMLShowFormattedDTDSource.setEnabled(loaded && isXML);
        this.aXMLShowDTDReport.setEnabled(loaded && isXML);
        this.aXMLShowPlainDTDSource.setEnabled(loaded && isXML);
        this.aXMLDELTALinksVisualizationUp.setEnabled(loaded && isXML);
        this.aXMLDELTALinksVisualizationDown.setEnabled(loaded && isXML);
        this.aHighlightAllLinks.setEnabled(loaded);
        this.aHighlightDeadLinks.setEnabled(loaded);
        this.aHighlightSameLinks.setEnabled(loaded);
        this.aXMLHighlightXPath.setEnabled(loaded && isXML);
        this.aXMLHighlightXQuery.setEnabled(loaded && isXML);
        this.aXMLTreeExpandAll.setEnabled(loaded && isXML);
        this.aXMLTreeCollapseAll.setEnabled(loaded && isXML);
        this.aXMLTreeExpandAllDescendants.setEnabled(loaded && isXML);
        this.aXMLTreeCollapseAllDescendants.setEnabled(loaded && isXML);
        this.aXMLTreeExpandAllXPath.setEnabled(loaded && isXML);
        this.aXMLTreeCollapseAllXPath.setEnabled(loaded && isXML);
        this.aXMLTreeShowXPath.setEnabled(loaded && isXML);
        this.aXMLTreeHideXPath.setEnabled(loaded && isXML);
        this.aXMLTreeShowAllTreeNodes.setEnabled(loaded && isXML);
        this.aXMLTreeApplySummarizeXSL.setEnabled(loaded && isXML);
        this.aXMLTreeUnloadSummarizeXSL.setEnabled(loaded && isXML);
        this.aXMLXSLTransform.setEnabled(loaded && isXML);
        this.aXMLJumpToLineNumber.setEnabled(loaded && isXML);

        // Removing links is offered only in HTML mode and only while the caret's link ID is
        // non-zero.
        this.aHTMLRemoveLinks.setEnabled(this.thisSide.deltaView.getCurrentDELTALinkID(true) != 0
                && this.type == 1);
        this.aHTMLShowInBrowser.setEnabled(loaded);
        this.aSourceExport.setEnabled(loaded);
        this.aSourceToBrowser.setEnabled(loaded);

        this.aXMLAttributeRemove.setEnabled(this.thisSide.xmlAttributesTable.isCurrentAttributeRemoveable());

        // Enabled only when the chain of language, definition holder and definition list is
        // present and the list is not empty. A null at any step disables the action.
        this.aXMLShowAutoXPathBar.setEnabled(
                this.currentXMLLanguage != null
                        && this.currentXMLLanguage.getAutoXPathDefs() != null
                        && this.currentXMLLanguage.getAutoXPathDefs().getAutoXPathDefList() != null
                        && !this.currentXMLLanguage.getAutoXPathDefs().getAutoXPathDefList().isEmpty());

        // For XML the current tree node is selected again.
        if (isXML) {
            this.thisSide.xmlView.reselectCurrentTreeNode();
        }

        // Macro search-insert needs an XML side and a macro selected in the macros view.
        MainController.aMacroSearchInsertDown
                .setEnabled(isXML && MainController.mainFrame.macrosView.isMacroSelected());
        MainController.aMacroSearchInsertUp
                .setEnabled(isXML && MainController.mainFrame.macrosView.isMacroSelected());

        // Project menus depend on global process state rather than on this side.
        MainController.mainFrame.jMenuProjectProcessTemplates.setEnabled(
                !MainController.processTemplates.getProcessTemplateList().isEmpty());
        MainController.mainFrame.jMenuProjectSteps.setEnabled(
                MainController.currentProcess != null);
    }

    /**
     * Disables this side's actions. With all set to false, open, reopen, new file, the template
     * menus and the project menus keep their state, which lets setTypeEmpty leave the user a way
     * to load or create a file.
     */
    public void disableActions(boolean all) {
        System.out.println("disable all actions for the " + GUIConstants.SIDE_NAMES[thisSideIndex] + " side...");
        this.thisSide.deltaView.setEnabled(false);

        if (all) {
            this.thisSide.jButtonNewFromTemplateOrOtherLang.setEnabled(false);
            this.thisSide.jMenuTemplates.setEnabled(false);
            this.thisSide.jMenuNewFromOtherLang.setEnabled(false);
            this.aOpen.setEnabled(false);
            this.aReopen.setEnabled(false);
            this.aXMLNewEmptyFile.setEnabled(false);
        }

        if (MainController.ADVANCED_MODE) {
            this.thisSide.subMenuLangFolding.setEnabled(false);
            this.thisSide.popupSubMenuLangFolding.setEnabled(false);
            this.thisSide.subMenuLangHighlight.setEnabled(false);
            this.thisSide.popupSubMenuLangHighlight.setEnabled(false);
            this.thisSide.subMenuLangSummarize.setEnabled(false);
            this.thisSide.popupSubMenuLangSummarize.setEnabled(false);
            this.thisSide.subMenuLangFilter.setEnabled(false);
            this.thisSide.popupSubMenuLangFilter.setEnabled(false);
            this.thisSide.subMenuLangIconSets.setEnabled(false);
            this.thisSide.popupSubMenuLangIconSets.setEnabled(false);
			this.thisSide.subMenuLangStylesheet.setEnabled(false);
			this.thisSide.popupSubMenuLangStylesheet.setEnabled(false);
        }

        // Undo, redo and find are global and are switched off along with this side.
        MainController.aEditUndo.setEnabled(false);
        MainController.aEditRedo.setEnabled(false);
        MainController.aEditFind.setEnabled(false);

        this.aInsertNewDELTALink.setEnabled(false);

        this.aHighlightAllLinks.setEnabled(false);
        this.aHighlightDeadLinks.setEnabled(false);
        this.aHighlightSameLinks.setEnabled(false);
        this.aXMLHighlightXPath.setEnabled(false);
        this.aXMLHighlightXQuery.setEnabled(false);

        this.aXMLTreeExpandAll.setEnabled(false);
        this.aXMLTreeCollapseAll.setEnabled(false);
        this.aXMLTreeExpandAllDescendants.setEnabled(false);
        this.aXMLTreeCollapseAllDescendants.setEnabled(false);
        this.aXMLTreeExpandAllXPath.setEnabled(false);
        this.aXMLTreeCollapseAllXPath.setEnabled(false);
        this.aXMLTreeShowXPath.setEnabled(false);
        this.aXMLTreeHideXPath.setEnabled(false);
        this.aXMLTreeShowAllTreeNodes.setEnabled(false);
        this.aXMLTreeApplySummarizeXSL.setEnabled(false);
        this.aXMLTreeUnloadSummarizeXSL.setEnabled(false);

        this.aReload.setEnabled(false);
        this.aClose.setEnabled(false);
        this.aRevert.setEnabled(false);
        this.aSave.setEnabled(false);
        MainController.aFileSaveAll.setEnabled(false);
        MainController.aFileCloseAll.setEnabled(false);
        this.aSaveAs.setEnabled(false);
        this.aGoBack.setEnabled(false);
        this.aGoForward.setEnabled(false);
        this.aSwitchToViewer.setEnabled(false);
        this.aShowFormattedSource.setEnabled(false);
        this.aShowPlainSource.setEnabled(false);

        this.aSynchronizeLinks.setEnabled(false);

        this.aHTMLRemoveLinks.setEnabled(false);
        this.aHTMLShowInBrowser.setEnabled(false);
        this.aSourceExport.setEnabled(false);
        this.aSourceToBrowser.setEnabled(false);

        this.aXMLShowFormattedDTDSource.setEnabled(false);
        this.aXMLShowDTDReport.setEnabled(false);
        this.aXMLShowPlainDTDSource.setEnabled(false);

        this.aXMLAddRequiredContent.setEnabled(false);
        this.aXMLRemoveNode.setEnabled(false);
        this.aXMLAttributeAdd.setEnabled(false);
        this.aXMLAttributeRemove.setEnabled(false);
        this.aXMLAttributeRemove.setEnabled(false);

        this.aXMLTreeShowDocumentNode.setEnabled(false);
        this.aXMLTreeShowCommentNodes.setEnabled(false);
        this.aXMLTreeShowTextNodes.setEnabled(false);
        this.aXMLTreeShowCDATANodes.setEnabled(false);
        this.aXMLTreeShowPINodes.setEnabled(false);
        this.aXMLDELTALinksVisualizationUp.setEnabled(false);
        this.aXMLDELTALinksVisualizationDown.setEnabled(false);
        this.aXMLXSLTransform.setEnabled(false);

        this.aXMLGoToElementDefinitionInDTDReport.setEnabled(false);
        this.aXMLGoToElementDefinitionInDTDSource.setEnabled(false);
        this.aXMLShowAutoXPathBar.setEnabled(false);

        this.aXMLCommentElement.setEnabled(false);
        this.aXMLJumpToLineNumber.setEnabled(false);

        // Macro insertion is global and is switched off regardless of the all flag.
        MainController.aMacroInsert.setEnabled(false);
        MainController.aMacroSearchInsertDown.setEnabled(false);
        MainController.aMacroSearchInsertUp.setEnabled(false);

        if (all) {
            MainController.mainFrame.jMenuProjectProcessTemplates.setEnabled(false);
            MainController.mainFrame.jMenuProjectSteps.setEnabled(false);
        }
    }

    /**
     * Attaches listeners to this side's views. It needs init() to have run, because every call
     * goes through thisSide. The recent-file listener is created at the end, so recent-file menus
     * built later receive a non-null listener.
     */
    void installListeners() throws Throwable {
        this.thisSide.htmlView.addCaretListener(new HTMLViewCaretListener());

        this.thisSide.xmlView.addTreeSelectionListener(new XMLViewTreeSelectionListener());
        // Maps the DOM node chosen in the auto-XPath bar to its tree node and centres on it.
        // Nothing happens when the tree has no node for it.
        this.thisSide.getAutoXPathBar().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Node targetNode = thisSide.getAutoXPathBar().getNode();
                XMLTreeNode selectedNode = thisSide.xmlView.getTreeNode4XMLNode(targetNode);
                if (selectedNode != null) {
                    thisSide.xmlView.centerAndReselectTreeNode(selectedNode);
                }
            }
        });
        // Navigates the tree to the path chosen in the tree-path bar.
        this.thisSide.getTreePathBar().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                thisSide.xmlView.jumpToTreePath(thisSide.getTreePathBar().getTreePath());
            }
        });
        // One listener instance serves both views; it chooses the view to change from the side
        // type at event time.
        this.thisSide.xmlView.addHyperlinkListener(this.gmtViewHyperlinkListener);
        this.thisSide.htmlView.addHyperlinkListener(this.gmtViewHyperlinkListener);

        // Choosing an entry in the new-attribute combo box fires the add-attribute action
        // directly.
        this.thisSide.newAttributesComboBox.addActionListener(this.aXMLAttributeAdd);
        this.thisSide.xmlAttributesTable.addTableModelListener(new XMLAttributesTableModelListener());
        this.thisSide.xmlAttributesTable.addSelectionListener(new XMLAttributesTableSelectionListener());

        this.thisSide.htmlView.addChangeListener(this.gmtViewChangeListener);
        this.thisSide.xmlView.addChangeListener(this.gmtViewChangeListener);

        // All edit sources of this side report to the same undo handler.
        this.thisSide.xmlView.addUndoableEditListener(this.undoHandler);
        this.thisSide.xmlAttributesTable.addUndoableEditListener(this.undoHandler);
        this.thisSide.htmlView.addUndoableEditListener(this.undoHandler);

        // Pressing the reopen button and the new-from-template button opens their popup menus.
        this.thisSide.jButtonReopen.addMouseListener(
                new ButtonPopupMenuHandler(this.thisSide.jButtonReopen, this.thisSide.jPopupMenuReopen));

        this.thisSide.jButtonNewFromTemplateOrOtherLang.addMouseListener(
                new ButtonPopupMenuHandler(this.thisSide.jButtonNewFromTemplateOrOtherLang,
                        this.thisSide.jPopupMenuNewFromTemplateOrOtherLang));

        // A double click on the language name opens the language dialog. When the dialog returns
        // true, both sides refresh their languages, because either may be using the edited
        // language.
        this.thisSide.langNameLabel.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (currentXMLLanguage != null && e.getClickCount() == 2
                        && MainController.getXMLLanguageDialog().showDialog(currentXMLLanguage)) {
                    MainController.deltaSideController[0].refreshXMLLanguages();
                    MainController.deltaSideController[1].refreshXMLLanguages();
                }
            }
        });
        // The filter-state label opens the filter popup, only in advanced mode, where that submenu
        // is built.
        if (MainController.ADVANCED_MODE) {
            this.thisSide.filterStateLabel.addMouseListener(
                    new PopupMenuHandler(this.thisSide.popupSubMenuLangFilter.getPopupMenu()));
        }

        // Links in the rendered output are handled in two ways. A link starting with '#' scrolls
        // to that anchor in the same pane. Any other link text is evaluated as an XPath expression
        // on the side of styleSheetSourceSideController; when evaluation returns false, the HTML
        // output view is selected again.
        this.thisSide.htmlOutput.addHyperlinkListener(new HyperlinkListener() {
            public void hyperlinkUpdate(final HyperlinkEvent evt) {
                if (evt.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                    String link = evt.getDescription();
                    if (link.charAt(0) == '#') {
                        thisSide.htmlOutput.scrollToReference(link.substring(1));
                    } else {
                        // evaluate the link as XPath expression on the stylesheet source side
                        if (!styleSheetSourceSideController.aXMLEvaluateXPathExpression
                                .evaluateAndVisualizeXPathExpression(link)) {
                            aSwitchToHTMLOutput.setSelected(true);
                        }
                    }
                }
            }
        });

        // Recent-file menu items carry the file path as their action command, and the listener
        // passes it straight to the open action.
        this.recentFileOpenActionListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                aOpen.doOpenFile(new File(e.getActionCommand()), false, true, true);
            }
        };
    }

    /**
     * Binds shortcuts on five components: the XML tree, the attribute table, the HTML view, the
     * HTML output pane and the text output pane. Every binding uses the WHEN_FOCUSED input map, so
     * a key only works while that component has focus, and the same key may do different things in
     * different components. Most keystrokes come from each action's "LocalAcceleratorKey" value.
     */
    private void installKeyboardActions() {
        // XML VIEW START
        ActionMap am = this.thisSide.xmlView.getActionMap();
        InputMap im = this.thisSide.xmlView.getInputMap(JComponent.WHEN_FOCUSED);

        SwingUtils.addShortCut(am, im, this.aXMLNewEmptyFile);
        SwingUtils.addShortCut(am, im, this.aOpen);
        SwingUtils.addShortCut(am, im, this.aSave);
        SwingUtils.addShortCut(am, im, this.aSaveAs);
        SwingUtils.addShortCut(am, im, this.aXMLJumpToLineNumber);

        // Remove node
        SwingUtils.addShortCut(am, im, this.aXMLRemoveNode);

        // Duplicate node
        am.put("aXMLDuplicateNode", this.aXMLDuplicateNode);
        // A null keystroke here would add a mapping with no key, so this action must carry a local
        // accelerator.
        im.put((KeyStroke) this.aXMLDuplicateNode.getValue("LocalAcceleratorKey"), "aXMLDuplicateNode");

        am.put("validateDocumentAction", this.aXMLValidateSubTree);
        im.put((KeyStroke) this.aXMLValidateSubTree.getValue("LocalAcceleratorKey"), "validateDocumentAction");

        am.put("goBackAction", this.aGoBack);
        im.put((KeyStroke) this.aGoBack.getValue("LocalAcceleratorKey"), "goBackAction");

        am.put("goForwardAction", this.aGoForward);
        im.put((KeyStroke) this.aGoForward.getValue("LocalAcceleratorKey"), "goForwardAction");

        am.put("changeTextValueAction", this.aXMLChangeTextValue);
        im.put((KeyStroke) this.aXMLChangeTextValue.getValue("LocalAcceleratorKey"), "changeTextValueAction");

        SwingUtils.addShortCut(am, im, this.aXMLAddRequiredContent);

        // Registered under the TransferHandler action names that the component's standard cut and
        // copy keys already use, so those keys run the global cut and copy actions instead of the
        // default transfer.
        am.put(TransferHandler.getCutAction().getValue(Action.NAME), MainController.aEditCut);
        am.put(TransferHandler.getCopyAction().getValue(Action.NAME), MainController.aEditCopy);

        am.put("aEditFind", MainController.aEditFind);
        im.put((KeyStroke) MainController.aEditFind.getValue("LocalAcceleratorKey"), "aEditFind");

        am.put("jumpToNextHighlight", new AbstractAction() {
            public void actionPerformed(final ActionEvent evt) {
                thisSide.xmlView.jumpToNextHighlight();
            }
        });
        // Shift+Ctrl+Down and Shift+Ctrl+Up move between highlighted tree nodes.
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK),
                "jumpToNextHighlight");

        am.put("jumpToPreviousHighlight", new AbstractAction() {
            public void actionPerformed(ActionEvent evt) {
                thisSide.xmlView.jumpToPreviousHighlight();
            }
        });
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK),
                "jumpToPreviousHighlight");

        am.put("aEditHighlightSearchResults", MainController.aEditHighlightSearchResults);
        im.put((KeyStroke) MainController.aEditHighlightSearchResults.getValue("LocalAcceleratorKey"),
                "aEditHighlightSearchResults");

        am.put("aEditPasteAfter", MainController.aEditPasteAfter);
        im.put((KeyStroke) MainController.aEditPasteAfter.getValue("LocalAcceleratorKey"), "aEditPasteAfter");

        am.put("aEditPasteBefore", MainController.aEditPasteBefore);
        im.put((KeyStroke) MainController.aEditPasteBefore.getValue("LocalAcceleratorKey"), "aEditPasteBefore");

        am.put("aEditPasteInto", MainController.aEditPasteInto);
        im.put((KeyStroke) MainController.aEditPasteInto.getValue("LocalAcceleratorKey"), "aEditPasteInto");

        am.put("aEditPasteReplace", MainController.aEditPasteReplace);
        im.put((KeyStroke) MainController.aEditPasteReplace.getValue("LocalAcceleratorKey"), "aEditPasteReplace");

        am.put("aEditShowInsertableElementsDialog", MainController.aEditShowInsertableElementsDialog);
        im.put((KeyStroke) MainController.aEditShowInsertableElementsDialog.getValue("LocalAcceleratorKey"),
                "aEditShowInsertableElementsDialog");

        am.put("aEditShowAllElementsDialog", MainController.aEditShowAllElementsDialog);
        im.put((KeyStroke) MainController.aEditShowAllElementsDialog.getValue("LocalAcceleratorKey"),
                "aEditShowAllElementsDialog");

        am.put("maximizeAction", this.aMaximzeViewSize);
        im.put((KeyStroke) this.aMaximzeViewSize.getValue("LocalAcceleratorKey"), "maximizeAction");

        am.put("restoreAction", this.aRestoreViewSize);
        im.put((KeyStroke) this.aRestoreViewSize.getValue("LocalAcceleratorKey"), "restoreAction");

        am.put("aSwitchToViewer", this.aSwitchToViewer);
        im.put((KeyStroke) this.aSwitchToViewer.getValue("LocalAcceleratorKey"), "aSwitchToViewer");

        am.put("aSwitchToHTMLOutput", this.aSwitchToHTMLOutput);
        im.put((KeyStroke) this.aSwitchToHTMLOutput.getValue("LocalAcceleratorKey"), "aSwitchToHTMLOutput");

        am.put("aSwitchToTextOutput", this.aSwitchToTextOutput);
        im.put((KeyStroke) this.aSwitchToTextOutput.getValue("LocalAcceleratorKey"), "aSwitchToTextOutput");

        am.put("aShowFormattedSource", this.aShowFormattedSource);
        im.put((KeyStroke) this.aShowFormattedSource.getValue("LocalAcceleratorKey"), "aShowFormattedSource");

        am.put("aShowPlainSource", this.aShowPlainSource);
        im.put((KeyStroke) this.aShowPlainSource.getValue("LocalAcceleratorKey"), "aShowPlainSource");

        am.put("aXMLShowDTDReport", this.aXMLShowDTDReport);
        im.put((KeyStroke) this.aXMLShowDTDReport.getValue("LocalAcceleratorKey"), "aXMLShowDTDReport");

        am.put("aXMLShowFormattedDTDSource", this.aXMLShowFormattedDTDSource);
        im.put((KeyStroke) this.aXMLShowFormattedDTDSource.getValue("LocalAcceleratorKey"),
                "aXMLShowFormattedDTDSource");

        am.put("aXMLShowPlainDTDSource", this.aXMLShowPlainDTDSource);
        im.put((KeyStroke) this.aXMLShowPlainDTDSource.getValue("LocalAcceleratorKey"),
                "aXMLShowPlainDTDSource");

        // Tab never moves focus inside the tree; it makes the opposite side active instead.
        // Ctrl+Tab moves focus to the attribute table on this side.
        am.put("changeSideAction", new AbstractAction() {
            public void actionPerformed(final ActionEvent evt) {
                MainController.setActiveSideIndex(otherSideIndex);
            }
        });
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "changeSideAction");

        am.put("changeInSideAction", new AbstractAction() {
            public void actionPerformed(final ActionEvent evt) {
                thisSide.xmlAttributesTable.requestFocusInWindow();
            }
        });
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.CTRL_MASK), "changeInSideAction");

        // Enter jumps the opposite side to the link of the current XML node: it switches that side
        // to its viewer, jumps, and clears both of its link-visualization toggles.
        am.put("enterAction", new AbstractAction() {
            public void actionPerformed(final ActionEvent evt) {
                otherSide.sideController.aSwitchToViewer.setSelected(true);
                otherSide.deltaView.jumpToDELTALink(thisSide.xmlView.getCurrentDELTALinkID(true));
                otherSide.sideController.aXMLDELTALinksVisualizationDown.setSelected(false);
                otherSide.sideController.aXMLDELTALinksVisualizationUp.setSelected(false);
            }
        });
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterAction");

        am.put("aXMLShowXPathBar", this.aXMLShowXPathBar);
        im.put((KeyStroke) this.aXMLShowXPathBar.getValue("LocalAcceleratorKey"), "aXMLShowXPathBar");

        SwingUtils.addShortCut(am, im, this.aXMLShowTreePathBar);
        SwingUtils.addShortCut(am, im, this.aXMLShowAutoXPathBar);
        SwingUtils.addShortCut(am, im, this.aXMLSetRootTreeNode);
        SwingUtils.addShortCut(am, im, this.aXMLHighlightXPath);
        SwingUtils.addShortCut(am, im, this.aXMLHighlightXQuery);
        SwingUtils.addShortCut(am, im, this.aXMLCommentElement);
        SwingUtils.addShortCut(am, im, this.aXMLGoToElementDefinitionInDTDReport);
        SwingUtils.addShortCut(am, im, this.aXMLGoToElementDefinitionInDTDSource);
        // XML VIEW END

        // XML TABLE VIEW START
        am = this.thisSide.xmlAttributesTable.getActionMap();
        im = this.thisSide.xmlAttributesTable.getInputMap(JComponent.WHEN_FOCUSED);
        SwingUtils.addShortCut(am, im, this.aXMLNewEmptyFile);
        SwingUtils.addShortCut(am, im, this.aOpen);
        SwingUtils.addShortCut(am, im, this.aSave);
        SwingUtils.addShortCut(am, im, this.aSaveAs);
        SwingUtils.addShortCut(am, im, this.aXMLAttributeRemove);
        SwingUtils.addShortCut(am, im, this.aMaximzeViewSize);
        SwingUtils.addShortCut(am, im, this.aRestoreViewSize);
        //
        am.put("changeSideAction", new AbstractAction() {
            public void actionPerformed(final ActionEvent evt) {
                MainController.setActiveSideIndex(otherSideIndex);
            }
        });
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "changeSideAction");

        am.put("changeInSideAction", new AbstractAction() {
            public void actionPerformed(ActionEvent evt) {
                thisSide.xmlView.requestFocusInWindow();
            }
        });
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.CTRL_MASK), "changeInSideAction");
        // XML TABLE VIEW END

        // HTML VIEW START
        am = this.thisSide.htmlView.getActionMap();
        im = this.thisSide.htmlView.getInputMap(JComponent.WHEN_FOCUSED);
        am.put("openFileAction", this.aOpen);
        im.put((KeyStroke) this.aOpen.getValue("LocalAcceleratorKey"), "openFileAction");
        am.put("saveFileAction", this.aSave);
        im.put((KeyStroke) this.aSave.getValue("LocalAcceleratorKey"), "saveFileAction");
        am.put("saveFileAsAction", this.aSaveAs);
        im.put((KeyStroke) this.aSaveAs.getValue("LocalAcceleratorKey"), "saveFileAsAction");
        SwingUtils.addShortCut(am, im, this.aReload);
        am.put("aEditFind", MainController.aEditFind);
        im.put((KeyStroke) MainController.aEditFind.getValue("LocalAcceleratorKey"), "aEditFind");

        am.put("jumpToNextHighlight", new AbstractAction() {
            public void actionPerformed(ActionEvent evt) {
                thisSide.htmlView.jumpToNextHighlight();
            }
        });
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK),
                "jumpToNextHighlight");

        am.put("jumpToPreviousHighlight", new AbstractAction() {
            public void actionPerformed(ActionEvent evt) {
                thisSide.htmlView.jumpToPreviousHighlight();
            }
        });
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK),
                "jumpToPreviousHighlight");

        am.put("aEditHighlightSearchResults", MainController.aEditHighlightSearchResults);
        im.put((KeyStroke) MainController.aEditHighlightSearchResults.getValue("LocalAcceleratorKey"),
                "aEditHighlightSearchResults");

        am.put("changeSideAction", new AbstractAction() {
            public void actionPerformed(ActionEvent evt) {
                MainController.setActiveSideIndex(otherSideIndex);
            }
        });
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "changeSideAction");

        am.put("maximizeAction", this.aMaximzeViewSize);
        im.put((KeyStroke) this.aMaximzeViewSize.getValue("LocalAcceleratorKey"), "maximizeAction");

        am.put("restoreAction", this.aRestoreViewSize);
        im.put((KeyStroke) this.aRestoreViewSize.getValue("LocalAcceleratorKey"), "restoreAction");

        am.put("aSwitchToViewer", this.aSwitchToViewer);
        im.put((KeyStroke) this.aSwitchToViewer.getValue("LocalAcceleratorKey"), "aSwitchToViewer");

        am.put("aSwitchToHTMLOutput", this.aSwitchToHTMLOutput);
        im.put((KeyStroke) this.aSwitchToHTMLOutput.getValue("LocalAcceleratorKey"), "aSwitchToHTMLOutput");

        am.put("aSwitchToTextOutput", this.aSwitchToTextOutput);
        im.put((KeyStroke) this.aSwitchToTextOutput.getValue("LocalAcceleratorKey"), "aSwitchToTextOutput");
        // HTML VIEW END
        //
        // HTML PANE START
        am = this.thisSide.htmlOutput.getActionMap();
        im = this.thisSide.htmlOutput.getInputMap(JComponent.WHEN_FOCUSED);
        am.put("changeSideAction", new AbstractAction() {
            public void actionPerformed(final ActionEvent evt) {
                MainController.setActiveSideIndex(otherSideIndex);
            }
        });
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "changeSideAction");

        am.put("maximizeAction", this.aMaximzeViewSize);
        im.put((KeyStroke) this.aMaximzeViewSize.getValue("LocalAcceleratorKey"), "maximizeAction");
        am.put("restoreAction", this.aRestoreViewSize);
        im.put((KeyStroke) this.aRestoreViewSize.getValue("LocalAcceleratorKey"), "restoreAction");
        am.put("aSwitchToViewer", this.aSwitchToViewer);
        im.put((KeyStroke) this.aSwitchToViewer.getValue("LocalAcceleratorKey"), "aSwitchToViewer");

        am.put("aSwitchToHTMLOutput", this.aSwitchToHTMLOutput);
        im.put((KeyStroke) this.aSwitchToHTMLOutput.getValue("LocalAcceleratorKey"), "aSwitchToHTMLOutput"
        );

        am.put("aSwitchToTextOutput", this.aSwitchToTextOutput);
        im.put((KeyStroke) this.aSwitchToTextOutput.getValue("LocalAcceleratorKey"), "aSwitchToTextOutput");

        am.put("aXMLSwitchToDTDSourceDoc", this.aXMLShowDTDReport);
        im.put((KeyStroke) this.aXMLShowDTDReport.getValue("LocalAcceleratorKey"),
                "aXMLSwitchToDTDSourceDoc");
        am.put("aXMLSwitchToDTDSourceHTML", this.aXMLShowFormattedDTDSource);
        im.put((KeyStroke) this.aXMLShowFormattedDTDSource.getValue("LocalAcceleratorKey"),
                "aXMLSwitchToDTDSourceHTML");
        am.put("aXMLShowPlainDTDSource", this.aXMLShowPlainDTDSource);
        im.put((KeyStroke) this.aXMLShowPlainDTDSource.getValue("LocalAcceleratorKey"), "aXMLShowPlainDTDSource");
        // HTML PANE END

        // TEXT PANE START
        am = this.thisSide.textOutput.getActionMap();
        im = this.thisSide.textOutput.getInputMap(JComponent.WHEN_FOCUSED);
        am.put("changeSideAction", new AbstractAction() {
            public void actionPerformed(final ActionEvent evt) {
                MainController.setActiveSideIndex(otherSideIndex);
            }
        });
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "changeSideAction");
        am.put("maximizeAction", this.aMaximzeViewSize);
        im.put((KeyStroke) this.aMaximzeViewSize.getValue("LocalAcceleratorKey"), "maximizeAction");
        am.put("restoreAction", this.aRestoreViewSize);
        im.put((KeyStroke) this.aRestoreViewSize.getValue("LocalAcceleratorKey"), "restoreAction");
        am.put("aSwitchToViewer", this.aSwitchToViewer);
        im.put((KeyStroke) this.aSwitchToViewer.getValue("LocalAcceleratorKey"), "aSwitchToViewer");

        am.put("aSwitchToHTMLOutput", this.aSwitchToHTMLOutput);
        im.put((KeyStroke) this.aSwitchToHTMLOutput.getValue("LocalAcceleratorKey"), "aSwitchToHTMLOutput"
        );
        am.put("aSwitchToTextOutput", this.aSwitchToTextOutput);
        im.put((KeyStroke) this.aSwitchToTextOutput.getValue("LocalAcceleratorKey"), "aSwitchToTextOutput");

        am.put("aXMLSwitchToDTDSourceDoc", this.aXMLShowDTDReport);

        im.put((KeyStroke) this.aXMLShowDTDReport.getValue("LocalAcceleratorKey"),
                "aXMLSwitchToDTDSourceDoc");
        am.put("aXMLSwitchToDTDSourceHTML", this.aXMLShowFormattedDTDSource);
        im.put((KeyStroke) this.aXMLShowFormattedDTDSource.getValue("LocalAcceleratorKey"),
                "aXMLSwitchToDTDSourceHTML");
        am.put("aXMLShowPlainDTDSource", this.aXMLShowPlainDTDSource);
        im.put((KeyStroke) this.aXMLShowPlainDTDSource.getValue("LocalAcceleratorKey"),
                "aXMLShowPlainDTDSource");
        // TEXTPANE END
    }

    /**
     * Fills the reopen menu and its popup from the shared recent-files list; each item opens its
     * file through recentFileOpenActionListener.
     */
    public void buildRecentFilesMenus() {
        MainController._buildRecentFilesMenus(this.thisSide.jMenuReopen, this.thisSide.jPopupMenuReopen,
                MainController.recentXHTMLFiles, this.recentFileOpenActionListener);
    }

    /**
     * Fills the open-in-directory menu; entries reuse the recent-file listener, so a chosen path
     * is opened like a recent file.
     */
    public void buildRecentDirsMenu() {
        MainController._buildRecentDirsMenus(this.thisSide.jMenuOpenInDir, this.recentFileOpenActionListener);
    }

    /**
     * Rebuilds from scratch the template menu, the "other languages" menu and the popup that
     * combines them. Templates of the current language come first, each with its list index. An
     * add-template entry always follows. Every other language then gets a submenu with a
     * new-empty-file entry, its templates and its own add-template entry. The "other languages"
     * popup submenu is a new JMenu on every call, so nothing from earlier builds remains.
     */
    private void buildNewFromTemplateOrOtherLangMenus() {
        thisSide.jMenuTemplates.removeAll();
        thisSide.jMenuNewFromOtherLang.removeAll();
        thisSide.jPopupMenuNewFromTemplateOrOtherLang.removeAll();

        // templates of the current XML language
        if (currentXMLLanguage != null) {
            List templateList = currentXMLLanguage.getTemplates().getTemplateList();
            if (templateList != null && !templateList.isEmpty()) {
                for (int i = 0, size = templateList.size(); i < size; i++) {
                    XMLNewFileFromTemplateAction templateAction = new XMLNewFileFromTemplateAction(thisSideIndex,
                            currentXMLLanguage, (Template) templateList.get(i), i);
                    thisSide.jMenuTemplates.add(templateAction);
                    thisSide.jPopupMenuNewFromTemplateOrOtherLang.add(templateAction);
                }
                thisSide.jMenuTemplates.addSeparator();
                thisSide.jPopupMenuNewFromTemplateOrOtherLang.addSeparator();
            }
            XMLAddTemplateAction addTemplateAction = new XMLAddTemplateAction(thisSideIndex, currentXMLLanguage);
            thisSide.jMenuTemplates.add(addTemplateAction);
            thisSide.jPopupMenuNewFromTemplateOrOtherLang.add(addTemplateAction);
            MainController.mainFrame.statusBar.attachToMenuElement(thisSide.jMenuTemplates);
            // The separator goes in only when other languages exist to follow it.
            if (MainController.xmlLanguages.size() > 1) {
                thisSide.jPopupMenuNewFromTemplateOrOtherLang.addSeparator();
            }
        }

        // all other XML languages
        EmptyAction otherLanguagesAction = new EmptyAction("other XML-Languages", MainImages.XML_LANGUAGE_ICON);
        JMenu menuNewFromOtherLang = thisSide.jMenuNewFromOtherLang;
        JMenu popupMenuNewFromOtherLang = new JMenu(otherLanguagesAction);
        thisSide.jPopupMenuNewFromTemplateOrOtherLang.add(popupMenuNewFromOtherLang);
        // The per-language submenus are built only when some language other than the current one
        // exists. The new-language entry below is added in every case.
        if (MainController.xmlLanguages.size() > (currentXMLLanguage != null ? 1 : 0)) {
            int menuIndex = 0;
            for (int i = 0, size = MainController.xmlLanguages.size(); i < size; i++) {
                XmlLanguage xmlLanguage = MainController.xmlLanguages.get(i);
                if (currentXMLLanguage == xmlLanguage) {
                    continue;
                }
                String name = xmlLanguage.getName();
                String description = xmlLanguage.getDescription();
                String longDescription = "XML Language \"" + name + "\""
                        + (description == null ? "" : ": " + description);
                // Entries are numbered by shown position, skipping the current language. With
                // languages A, B, C and B current, the labels read "1 A" and "2 C".
                EmptyAction languageAction = new EmptyAction("" + (++menuIndex) + ' ' + name,
                        xmlLanguage.getIcon(), (char) ('1' + i), null, longDescription);
                JMenu languageMenu = new JMenu(languageAction);
                JMenu languagePopupMenu = new JMenu(languageAction);
                menuNewFromOtherLang.add(languageMenu);
                popupMenuNewFromOtherLang.add(languagePopupMenu);

                Action newEmptyFileAction = new XMLNewEmptyFileAction(thisSideIndex, xmlLanguage);
                // Removes the LocalAcceleratorKey value, which the keyboard-binding code reads,
                // from these per-language copies of the new-file action.
                newEmptyFileAction.putValue("LocalAcceleratorKey", null);
                languageMenu.add(newEmptyFileAction);
                languagePopupMenu.add(newEmptyFileAction);
                languageMenu.addSeparator();
                languagePopupMenu.addSeparator();

                List templateList = xmlLanguage.getTemplates().getTemplateList();
                if (templateList != null && !templateList.isEmpty()) {
                    for (int j = 0, templateCount = templateList.size(); j < templateCount; j++) {
                        XMLNewFileFromTemplateAction templateAction = new XMLNewFileFromTemplateAction(thisSideIndex,
                                xmlLanguage, (Template) templateList.get(j), j);
                        languageMenu.add(templateAction);
                        languagePopupMenu.add(templateAction);
                    }
                    languageMenu.addSeparator();
                    languagePopupMenu.addSeparator();
                }
                XMLAddTemplateAction addTemplateAction = new XMLAddTemplateAction(thisSideIndex, xmlLanguage);
                languageMenu.add(addTemplateAction);
                languagePopupMenu.add(addTemplateAction);
                MainController.mainFrame.statusBar.attachToMenuElement(languageMenu);
                MainController.mainFrame.statusBar.attachToMenuElement(languagePopupMenu);
            }
            menuNewFromOtherLang.addSeparator();
            popupMenuNewFromOtherLang.addSeparator();
        }
        // The same static new-language action is added to both menus of each side.
        menuNewFromOtherLang.add(NEW_XML_LANGUAGE_MENU_ACTION);
        popupMenuNewFromOtherLang.add(NEW_XML_LANGUAGE_MENU_ACTION);
        MainController.mainFrame.statusBar.attachToMenuElement(menuNewFromOtherLang);
        MainController.mainFrame.statusBar.attachToMenuElement(popupMenuNewFromOtherLang);
        MainController.mainFrame.statusBar.attachToMenuElement(thisSide.jPopupMenuNewFromTemplateOrOtherLang);
    }

    /**
     * Selects by position in MainController.xmlLanguages, without forcing a refresh or closing the
     * file. An index outside the list throws.
     */
    public void setCurrentXMLLanguage(int index) {
        setCurrentXMLLanguage(MainController.xmlLanguages.get(index), false, false);
    }

    /**
     * Sets the language and, when it changed or forceRefresh is set, updates everything that
     * depends on it: the label, the DTD, the submenus, the icon directory and the extension map. A
     * null argument fails at the first statement; clearing is done by unsetCurrentXMLLanguage.
     */
    public void setCurrentXMLLanguage(XmlLanguage xmlLanguage, boolean forceRefresh, boolean closeFile) {
        System.out.println("Set current XML language to \"" + xmlLanguage.getName() + "\" ...\n");
        // Compared by reference, so the same object passed again counts as unchanged and only
        // forceRefresh causes a rebuild.
        boolean changed = xmlLanguage != this.currentXMLLanguage;
        if (changed) {
            this.currentXMLLanguage = xmlLanguage;
            this.aXMLNewEmptyFile.setEnabled(true);
            // The open file is closed only on request and never while the view is still loading.
            if (closeFile && !this.thisSide.xmlView.isLoading() && this.currentXMLLanguage != null) {
                this.aClose.doCloseFile(false, true);
            }
            // A new language drops filter and summarize selections from the previous one.
            XML_SHOW_ALL_ACTION.setSelected(true);
            summarizeDefListButtonGroup.unSelect();
            summarizeDefListPopupButtonGroup.unSelect();
            // The open-in-macros action is offered only for a language whose extension is
            // ".macros" and only while the macros view is loaded.
            if (this.currentXMLLanguage != null && this.currentXMLLanguage.getExt().equals(".macros")) {
                MainController.aMacrosOpenXMLInMacrosView.setEnabled(MainController.mainFrame.macrosView.isLoaded());
            } else {
                MainController.aMacrosOpenXMLInMacrosView.setEnabled(false);
            }
        }
        if (forceRefresh || changed) {
            this.thisSide.langNameLabel.setText(this.currentXMLLanguage.getName());
            this.thisSide.langNameLabel.setIcon(this.currentXMLLanguage.getIcon());
            // The tooltip is HTML: the default text plus the name in bold, and the description on
            // a second line when it is not empty.
            String toolTip = this.thisSide.langNameLabelDefaultToolTip + ": <b>"
                    + this.currentXMLLanguage.getName() + "</b>";
            if (this.currentXMLLanguage.getDescription() != null && !this.currentXMLLanguage.getDescription().equals("")) {
                this.thisSide.langNameLabel.setToolTipText(toolTip + "<br>&nbsp;&nbsp;"
                        + this.currentXMLLanguage.getDescription());
            } else {
                this.thisSide.langNameLabel.setToolTipText(toolTip);
            }
            // The language's DTD name is resolved against the language definition file, so
            // relative DTD names are read from the directory of that file.
            dtdHelper.loadDTDFile(FileUtils.toAbsoluteFilePath(xmlLanguage.getDtd().getNewFileName(),
                    xmlLanguage.getFile()));
            this.thisSide.jMenuTemplates.setEnabled(true);
            this.thisSide.jButtonNewFromTemplateOrOtherLang.setEnabled(true);
            // A submenu is enabled when its definition list object exists, even when the list is
            // empty.
            if (MainController.ADVANCED_MODE) {
                boolean hasFoldingDefs = this.currentXMLLanguage.getApplicables().getFoldingDefs() != null
                        && this.currentXMLLanguage.getApplicables().getFoldingDefs().getFoldingDefList() != null;
                this.thisSide.subMenuLangFolding.setEnabled(hasFoldingDefs);
                this.thisSide.popupSubMenuLangFolding.setEnabled(hasFoldingDefs);
                boolean hasHighlightDefs = this.currentXMLLanguage.getApplicables().getHighlightDefs() != null
                        && this.currentXMLLanguage.getApplicables().getHighlightDefs().getHighlightDefList() != null;
                this.thisSide.subMenuLangHighlight.setEnabled(hasHighlightDefs);
                this.thisSide.popupSubMenuLangHighlight.setEnabled(hasHighlightDefs);
                boolean hasFilterDefs = this.currentXMLLanguage.getApplicables().getFilterDefs() != null
                        && this.currentXMLLanguage.getApplicables().getFilterDefs().getFilterDefList() != null;
                this.thisSide.subMenuLangFilter.setEnabled(hasFilterDefs);
                this.thisSide.popupSubMenuLangFilter.setEnabled(hasFilterDefs);
                boolean hasSummarizeDefs = this.currentXMLLanguage.getApplicables().getSummarizeDefs() != null
                        && this.currentXMLLanguage.getApplicables().getSummarizeDefs().getSummarizeDefList() != null;
                this.thisSide.subMenuLangSummarize.setEnabled(hasSummarizeDefs);
                this.thisSide.popupSubMenuLangSummarize.setEnabled(hasSummarizeDefs);
                boolean hasStylesheets = this.currentXMLLanguage.getApplicables().getStylesheets() != null
                        && this.currentXMLLanguage.getApplicables().getStylesheets().getStylesheetList() != null;
                this.thisSide.subMenuLangStylesheet.setEnabled(hasStylesheets);
                this.thisSide.popupSubMenuLangStylesheet.setEnabled(hasStylesheets);
            }
            // Icon sets are looked up under the language file's directory; buildIconSetsMenus
            // reads this base directory back.
            this.thisSide.xmlView.getElementIconMap().setIconBaseDir(this.currentXMLLanguage.getFile().getParent());
            buildXMLLanguageMenus();

            // The extension-to-language map in the file chooser is rebuilt from all languages
            // every time, so a shared extension maps to every language that uses it.
            DeltaFileChooser.FILE_VIEW.getExtensionToLanguagesMap().clear();
            for (XmlLanguage language : MainController.xmlLanguages) {
                DeltaFileChooser.FILE_VIEW.getExtensionToLanguagesMap().add(language.getExt(), language);
            }
        }
    }

    /**
     * Template and other-language menus are always rebuilt. The definition submenus exist only in
     * advanced mode, and the filter menu is rebuilt without a custom entry.
     */
    public void buildXMLLanguageMenus() {
        buildNewFromTemplateOrOtherLangMenus();
        if (MainController.ADVANCED_MODE) {
            buildFoldingMenus();
            buildHighlightMenus();
            buildSummarizeMenus();
            buildFilterMenus(null);
            buildIconSetsMenus();
            buildStylesheetsMenus();
        }
    }

    /**
     * Builds the icon-set radio menus. The base set comes first and is selected. Each icon
     * directory then becomes an entry named by position and directory name, for example "1 blue"
     * and "2 gray" for directories blue and gray. Each action is placed in both the menu and the
     * popup, each in its own ButtonGroup, so choosing in one reflects in the other through the
     * shared action.
     */
    private void buildIconSetsMenus() {
        thisSide.subMenuLangIconSets.removeAll();
        thisSide.popupSubMenuLangIconSets.removeAll();
        if (currentXMLLanguage != null) {
            ButtonGroup menuGroup = new ButtonGroup();
            ButtonGroup popupGroup = new ButtonGroup();
            menuGroup.add(thisSide.subMenuLangIconSets.add(new SelectableRadioButtonMenuItem(BASE_ICONSET_ACTION)));
            popupGroup.add(thisSide.popupSubMenuLangIconSets.add(new SelectableRadioButtonMenuItem(BASE_ICONSET_ACTION)));
            BASE_ICONSET_ACTION.setSelected(true);

            File[] iconDirs = MainController.getIconDirs(thisSide.xmlView.getElementIconMap().getIconBaseDir());
            if (iconDirs.length > 0) {
                thisSide.subMenuLangIconSets.addSeparator();
                thisSide.popupSubMenuLangIconSets.addSeparator();
                for (int i = 0; i < iconDirs.length; i++) {
                    final File iconDir = iconDirs[i];
                    RadioButtonAbstractAction iconSetAction = new RadioButtonAbstractAction(
                            "" + (i + 1) + ' ' + iconDir.getName(), (char) ('1' + i)) {
                        public void stateChanged(ChangeEvent evt) {
                            thisSide.xmlView.getElementIconMap().setIconSet(iconDir);
                            thisSide.xmlView.repaint();
                        }
                    };
                    menuGroup.add(thisSide.subMenuLangIconSets.add(new SelectableRadioButtonMenuItem(iconSetAction)));
                    popupGroup.add(thisSide.popupSubMenuLangIconSets.add(new SelectableRadioButtonMenuItem(iconSetAction)));
                }
            }
            MainController.mainFrame.statusBar.attachToMenuElement(thisSide.subMenuLangIconSets);
        } else {
            // Without a language the two icon-set menus are left empty and disabled.
            thisSide.subMenuLangIconSets.setEnabled(false);
            thisSide.popupSubMenuLangIconSets.setEnabled(false);
        }
    }

    /**
     * Rebuilds the filter menus. Predefined filters come first as radio entries. When
     * customFilterDescription is not null, a "Custom Filter" entry is added as well. Otherwise "No
     * Filter" is marked selected. The add/edit entry always comes last.
     */
    public void buildFilterMenus(String customFilterDescription) {
        thisSide.subMenuLangFilter.removeAll();
        thisSide.popupSubMenuLangFilter.removeAll();
        if (currentXMLLanguage == null) {
            return;
        }
        ButtonGroup menuGroup = new ButtonGroup();
        ButtonGroup popupGroup = new ButtonGroup();
        if (currentXMLLanguage.getApplicables().getFilterDefs() != null) {
            List filterDefList = currentXMLLanguage.getApplicables().getFilterDefs().getFilterDefList();
            if (filterDefList != null && !filterDefList.isEmpty()) {
                for (int i = 0, size = filterDefList.size(); i < size; i++) {
                    XMLTreeFilterApplyPredefined filterAction = new XMLTreeFilterApplyPredefined(thisSideIndex,
                            (FilterDef) filterDefList.get(i), i);
                    menuGroup.add(thisSide.subMenuLangFilter.add(new SelectableRadioButtonMenuItem(filterAction)));
                    popupGroup.add(thisSide.popupSubMenuLangFilter.add(new SelectableRadioButtonMenuItem(filterAction)));
                }
                thisSide.subMenuLangFilter.addSeparator();
                thisSide.popupSubMenuLangFilter.addSeparator();
            }
        }
        if (customFilterDescription != null) {
            RadioButtonAbstractAction customFilterAction = new RadioButtonAbstractAction("Custom Filter",
                    MainImages.FILTER_ICON, 'C', customFilterDescription, true) {
                public void stateChanged(ChangeEvent evt) {
                }

                // When another filter is chosen the custom entry removes itself by rebuilding the
                // menus without it. The rebuild is deferred with invokeLater so the menus are not
                // torn down while the selection change that triggered it is still being handled.
                protected void deselected() {
                    // the custom filter entry disappears once another filter is chosen
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            buildFilterMenus(null);
                        }
                    });
                }
            };
            menuGroup.add(thisSide.subMenuLangFilter.add(new SelectableRadioButtonMenuItem(customFilterAction)));
            popupGroup.add(thisSide.popupSubMenuLangFilter.add(new SelectableRadioButtonMenuItem(customFilterAction)));
            thisSide.subMenuLangFilter.addSeparator();
            thisSide.popupSubMenuLangFilter.addSeparator();
        } else {
            // Marks the entry selected before it is added to the groups below, so the entry for
            // removing the filter shows as chosen.
            XML_SHOW_ALL_ACTION.setSelectedState(true);
        }
        menuGroup.add(thisSide.subMenuLangFilter.add(new SelectableRadioButtonMenuItem(XML_SHOW_ALL_ACTION)));
        popupGroup.add(thisSide.popupSubMenuLangFilter.add(new SelectableRadioButtonMenuItem(XML_SHOW_ALL_ACTION)));
        thisSide.subMenuLangFilter.addSeparator();
        thisSide.popupSubMenuLangFilter.addSeparator();
        thisSide.subMenuLangFilter.add(ADD_FILTER_DEF_ACTION).setBorder(MainFrame.INTENTED_BORDER);
        thisSide.popupSubMenuLangFilter.add(ADD_FILTER_DEF_ACTION).setBorder(MainFrame.INTENTED_BORDER);
        MainController.mainFrame.statusBar.attachToMenuElement(thisSide.subMenuLangFilter);
        MainController.mainFrame.statusBar.attachToMenuElement(thisSide.popupSubMenuLangFilter);
    }

    /**
     * Builds the summarize radio menus. Both button groups are emptied first so entries from an
     * earlier build no longer take part in their selection. unSelect on these groups clears the
     * choice elsewhere.
     */
    private void buildSummarizeMenus() {
        thisSide.subMenuLangSummarize.removeAll();
        thisSide.popupSubMenuLangSummarize.removeAll();
        if (currentXMLLanguage == null) {
            return;
        }
        summarizeDefListButtonGroup.removeAll();
        summarizeDefListPopupButtonGroup.removeAll();
        if (currentXMLLanguage.getApplicables().getSummarizeDefs() != null) {
            List summarizeDefList = currentXMLLanguage.getApplicables().getSummarizeDefs().getSummarizeDefList();
            if (summarizeDefList != null && !summarizeDefList.isEmpty()) {
                for (int i = 0, size = summarizeDefList.size(); i < size; i++) {
                    XMLTreeSummarizeApplyPredefinedAction summarizeAction = new XMLTreeSummarizeApplyPredefinedAction(
                            thisSideIndex, (SummarizeDef) summarizeDefList.get(i), i);
                    summarizeDefListButtonGroup.add(
                            thisSide.subMenuLangSummarize.add(new SelectableRadioButtonMenuItem(summarizeAction)));
                    summarizeDefListPopupButtonGroup.add(
                            thisSide.popupSubMenuLangSummarize.add(new SelectableRadioButtonMenuItem(summarizeAction)));
                }
                thisSide.subMenuLangSummarize.addSeparator();
                thisSide.popupSubMenuLangSummarize.addSeparator();
            }
        }
        thisSide.subMenuLangSummarize.add(ADD_SUMMARIZE_DEF_ACTION).setBorder(MainFrame.INTENTED_BORDER);
        thisSide.popupSubMenuLangSummarize.add(ADD_SUMMARIZE_DEF_ACTION).setBorder(MainFrame.INTENTED_BORDER);
        MainController.mainFrame.statusBar.attachToMenuElement(thisSide.subMenuLangSummarize);
        MainController.mainFrame.statusBar.attachToMenuElement(thisSide.popupSubMenuLangSummarize);
    }

    /**
     * Highlight definitions are plain action entries, not radio buttons, because applying a
     * highlight does not stay selected.
     */
    private void buildHighlightMenus() {
        thisSide.subMenuLangHighlight.removeAll();
        thisSide.popupSubMenuLangHighlight.removeAll();
        if (currentXMLLanguage == null) {
            return;
        }
        if (currentXMLLanguage.getApplicables().getHighlightDefs() != null) {
            List highlightDefList = currentXMLLanguage.getApplicables().getHighlightDefs().getHighlightDefList();
            if (highlightDefList != null && !highlightDefList.isEmpty()) {
                for (int i = 0, size = highlightDefList.size(); i < size; i++) {
                    XMLTreeHighlightApplyPredefined highlightAction = new XMLTreeHighlightApplyPredefined(
                            thisSideIndex, (HighlightDef) highlightDefList.get(i), i);
                    thisSide.subMenuLangHighlight.add(highlightAction);
                    thisSide.popupSubMenuLangHighlight.add(highlightAction);
                }
                thisSide.subMenuLangHighlight.addSeparator();
                thisSide.popupSubMenuLangHighlight.addSeparator();
            }
        }
        thisSide.subMenuLangHighlight.add(ADD_HIGHLIGHT_DEF_ACTION);
        thisSide.popupSubMenuLangHighlight.add(ADD_HIGHLIGHT_DEF_ACTION);
        MainController.mainFrame.statusBar.attachToMenuElement(thisSide.subMenuLangHighlight);
        MainController.mainFrame.statusBar.attachToMenuElement(thisSide.popupSubMenuLangHighlight);
    }

    /**
     * Folding definitions are plain entries too, followed by the add/edit action.
     */
    private void buildFoldingMenus() {
        thisSide.subMenuLangFolding.removeAll();
        thisSide.popupSubMenuLangFolding.removeAll();
        if (currentXMLLanguage == null) {
            return;
        }
        if (currentXMLLanguage.getApplicables().getFoldingDefs() != null) {
            List foldingDefList = currentXMLLanguage.getApplicables().getFoldingDefs().getFoldingDefList();
            if (foldingDefList != null && !foldingDefList.isEmpty()) {
                for (int i = 0, size = foldingDefList.size(); i < size; i++) {
                    XMLTreeFoldingApplyPredefined foldingAction = new XMLTreeFoldingApplyPredefined(
                            thisSideIndex, (FoldingDef) foldingDefList.get(i), i);
                    thisSide.subMenuLangFolding.add(foldingAction);
                    thisSide.popupSubMenuLangFolding.add(foldingAction);
                }
                thisSide.subMenuLangFolding.addSeparator();
                thisSide.popupSubMenuLangFolding.addSeparator();
            }
        }
        thisSide.subMenuLangFolding.add(ADD_FOLDING_DEF_ACTION);
        thisSide.popupSubMenuLangFolding.add(ADD_FOLDING_DEF_ACTION);
        MainController.mainFrame.statusBar.attachToMenuElement(thisSide.subMenuLangFolding);
        MainController.mainFrame.statusBar.attachToMenuElement(thisSide.popupSubMenuLangFolding);
    }

    /**
     * Stylesheet definitions are plain entries followed by the add/edit action, the same pattern
     * as folding and highlight.
     */
    private void buildStylesheetsMenus() {
        thisSide.subMenuLangStylesheet.removeAll();
        thisSide.popupSubMenuLangStylesheet.removeAll();
        if (currentXMLLanguage == null) {
            return;
        }
        if (currentXMLLanguage.getApplicables().getStylesheets() != null) {
            List stylesheetList = currentXMLLanguage.getApplicables().getStylesheets().getStylesheetList();
            if (stylesheetList != null && !stylesheetList.isEmpty()) {
                for (int i = 0, size = stylesheetList.size(); i < size; i++) {
                    XMLApplyPredefinedStylesheet stylesheetAction = new XMLApplyPredefinedStylesheet(
                            thisSideIndex, (Stylesheet) stylesheetList.get(i), i);
                    thisSide.subMenuLangStylesheet.add(stylesheetAction);
                    thisSide.popupSubMenuLangStylesheet.add(stylesheetAction);
                }
                thisSide.subMenuLangStylesheet.addSeparator();
                thisSide.popupSubMenuLangStylesheet.addSeparator();
            }
        }
        thisSide.subMenuLangStylesheet.add(ADD_STYLESHEET_DEF_ACTION);
        thisSide.popupSubMenuLangStylesheet.add(ADD_STYLESHEET_DEF_ACTION);
        MainController.mainFrame.statusBar.attachToMenuElement(thisSide.subMenuLangStylesheet);
        MainController.mainFrame.statusBar.attachToMenuElement(thisSide.popupSubMenuLangStylesheet);
    }

    /**
     * Called after the language list has changed. Menus are rebuilt first. A loaded XML side
     * without a language tries detection again. A side whose language was removed tries detection
     * and, if that fails, unsets the language and closes the file. A side whose language still
     * exists is refreshed in place, with closing enabled.
     */
    public void refreshXMLLanguages() {
        buildXMLLanguageMenus();
        // An XML side without a language but with a loaded file tries to detect the language again
        // from its stored doctype.
        if (currentXMLLanguage == null) {
            if (isTypeXML() && thisSide.deltaView.isLoaded()) {
                setCurrentXMLLanguageFromDocType(currentDocType, thisSide.deltaView.getFile());
            }
        } else if (MainController.xmlLanguages.indexOf(currentXMLLanguage) == -1) {
            // current language has been removed
            if (!setCurrentXMLLanguageFromDocType(currentDocType, thisSide.deltaView.getFile())) {
                unsetCurrentXMLLanguage();
                aClose.doCloseFile(false, true);
            }
        } else {
            setCurrentXMLLanguage(currentXMLLanguage, true, true);
        }
    }

    /**
     * Searches a language with the same DTD file, root element and file extension.
     */
    private static XmlLanguage searchForXMLLanguageExactMatch(String systemId, String rootElement, File file) {
        // The DTD path is resolved against the document's file and compared with the language's
        // new and old DTD names, each resolved against the language file. Root element and file
        // extension must also match exactly. The first language in list order that matches wins,
        // and null means none did.
        String dtdPath = FileUtils.toAbsoluteFilePath(systemId, file);
        String fileExt = FileUtils.getFileExt(file);
        for (XmlLanguage xmlLanguage : MainController.xmlLanguages) {
            Dtd dtd = xmlLanguage.getDtd();
            if (dtd == null) {
                continue;
            }
            boolean sameDTD = dtdPath.equals(FileUtils.toAbsoluteFilePath(dtd.getNewFileName(), xmlLanguage.getFile()))
                    || dtdPath.equals(FileUtils.toAbsoluteFilePath(dtd.getOldFileName(), xmlLanguage.getFile()));
            if (sameDTD && rootElement.equals(dtd.getRootElement()) && fileExt.equals(xmlLanguage.getExt())) {
                return xmlLanguage;
            }
        }
        return null;
    }

    /**
     * Searches all languages with the same DTD file name (ignoring case) and root element.
     */
    private static XmlLanguage[] searchForXMLLanguagesInexactMatch(String systemId, String rootElement) {
        // A TreeSet ordered by the language comparator, so candidates come out sorted and entries
        // the comparator treats as equal appear once.
        Collection matches = new TreeSet<>(MainController.XML_LANGUAGE_COMPARATOR);
        // Only file names are compared, ignoring case and directories. For example "Book.DTD"
        // matches a language whose DTD is "dtd/book.dtd", provided the root element is the same.
        String dtdFileName = FileUtils.getFileNameExt(systemId);
        for (XmlLanguage xmlLanguage : MainController.xmlLanguages) {
            Dtd dtd = xmlLanguage.getDtd();
            if (dtd == null) {
                continue;
            }
            boolean sameDTD = dtdFileName.equalsIgnoreCase(FileUtils.getFileNameExt(dtd.getNewFileName()))
                    || dtdFileName.equalsIgnoreCase(FileUtils.getFileNameExt(dtd.getOldFileName()));
            if (sameDTD && rootElement.equals(dtd.getRootElement())) {
                matches.add(xmlLanguage);
            }
        }
        // Returns null rather than an empty array, which tells the caller to try the next search
        // stage.
        return matches.isEmpty() ? null : (XmlLanguage[]) matches.toArray(new XmlLanguage[matches.size()]);
    }

    /**
     * Searches all languages with a similar DTD file name and the same root element.
     */
    private static XmlLanguage[] searchForXMLLanguagesSimilarMatch(String systemId, String rootElement) {
        // Same as the inexact search, but file names are compared with WLD.defaultMatch instead of
        // equality.
        Collection matches = new TreeSet<>(MainController.XML_LANGUAGE_COMPARATOR);
        String dtdFileName = FileUtils.getFileNameExt(systemId);
        for (XmlLanguage xmlLanguage : MainController.xmlLanguages) {
            Dtd dtd = xmlLanguage.getDtd();
            if (dtd == null) {
                continue;
            }
            boolean similarDTD = WLD.defaultMatch(dtdFileName, FileUtils.getFileNameExt(dtd.getNewFileName()))
                    || WLD.defaultMatch(dtdFileName, FileUtils.getFileNameExt(dtd.getOldFileName()));
            if (similarDTD && rootElement.equals(dtd.getRootElement())) {
                matches.add(xmlLanguage);
            }
        }
        return matches.isEmpty() ? null : (XmlLanguage[]) matches.toArray(new XmlLanguage[matches.size()]);
    }

    /**
     * Detects the language without offering a DTD chooser when detection fails.
     */
    public boolean setCurrentXMLLanguageFromDocType(Doctype doctype, File file) {
        return setCurrentXMLLanguageFromDocType(doctype, file, false);
    }

    /**
     * Finds the language for a document by its doctype. The exact match is tried first, then the
     * inexact match, then the similar match. One candidate is taken as it is; several are offered
     * in a selection dialog. Cancelling that dialog gives null, which counts as not found. Returns
     * true only when a language was set.
     */
    public boolean setCurrentXMLLanguageFromDocType(Doctype doctype, File file, boolean askForDTD) {
        // Stored before any check, so a null doctype is remembered too and refreshXMLLanguages
        // then finds no language.
        this.currentDocType = doctype;
        // Without a doctype, the label shows "HTML" for files the HTML filter accepts and stays
        // blank otherwise; the language is cleared either way.
        if (doctype == null) {
            if (DeltaFileChooser.HTML_FILE_FILTER.accept(file)) {
                thisSide.langNameLabel.setText("HTML");
                thisSide.langNameLabel.setIcon(MainImages.HTML_ICON);
                thisSide.langNameLabel.setToolTipText(thisSide.langNameLabelDefaultToolTip);
            } else {
                Log.trace("DocType not specified or not found in \"" + file + "\"!");
                thisSide.langNameLabel.setText("");
                thisSide.langNameLabel.setIcon(null);
                thisSide.langNameLabel.setToolTipText(thisSide.langNameLabelDefaultToolTip + ": <b>none</b>");
            }
            unsetCurrentXMLLanguage();
            return false;
        }
        String systemId = doctype.getSystemId();
        boolean found = false;
        System.out.println("\nTry to determine XML language of \n    " + file + "\n    " + systemId);

        XmlLanguage xmlLanguage = searchForXMLLanguageExactMatch(systemId, doctype.getRootElement(), file);
        if (xmlLanguage == null) {
            XmlLanguage[] candidates = searchForXMLLanguagesInexactMatch(systemId, doctype.getRootElement());
            if (candidates == null) {
                candidates = searchForXMLLanguagesSimilarMatch(systemId, doctype.getRootElement());
            }
            if (candidates != null) {
                if (candidates.length == 1) {
                    xmlLanguage = candidates[0];
                } else {
                    xmlLanguage = (XmlLanguage) JOptionPane.showInputDialog(MainController.mainFrame,
                            "Choose appropriate XML language for\n\"" + file + "\" ...", "XML language selection",
                            JOptionPane.QUESTION_MESSAGE, null, candidates, candidates[0]);
                }
            }
        }

        if (xmlLanguage != null) {
            // Computes the system ID the language expects, relative to the document when the
            // language's DTD name is not a URL. On Windows the current ID's slashes become
            // backslashes so both sides use the same separator, and the comparison ignores case.
            String currentSystemId = systemId;
            String newFileName = xmlLanguage.getDtd().getNewFileName();
            if (!FileUtils.isURL(newFileName)) {
                newFileName = FileUtils.toRelativeFile(new File(xmlLanguage.getFile().getParent(), newFileName), file);
                if (EnvironmentProperties.OS_WINDOWS) {
                    currentSystemId = currentSystemId.replaceAll("/", "\\\\");
                }
            }
            if (!currentSystemId.equalsIgnoreCase(newFileName)) {
                boolean changeDocType;
                // What happens with a differing doctype depends on a preference: yes always
                // changes it, ask shows a dialog, and any other value leaves it. In the ask case
                // only an explicit No refuses, so closing the dialog counts as yes.
                switch (MainController.changeDocType) {
                    case Preferences.CHANGE_DOCTYPE_YES:
                        changeDocType = true;
                        break;
                    case Preferences.CHANGE_DOCTYPE_ASK:
                        changeDocType = JOptionPane.showConfirmDialog(MainController.mainFrame,
                                "Change DocType entry of XML-File \"" + file + "\"\n    from \"" + systemId
                                        + "\"\n    to \"" + newFileName + "\"?", "Change DocType",
                                JOptionPane.YES_NO_OPTION) != JOptionPane.NO_OPTION;
                        break;
                    default:
                        changeDocType = false;
                        break;
                }
                if (changeDocType) {
                    System.out.println("Change DocType entry of XML-File: " + file);
                    System.out.println("  from: " + systemId);
                    // Changes only the in-memory doctype object handed in by the caller.
                    doctype.setSystemId(newFileName);
                    System.out.println("  to: " + doctype.getSystemId());
                }
            }
            setCurrentXMLLanguage(xmlLanguage, false, false);
            found = true;
        } else {
            // No language found: the label shows "?" and the tooltip says unknown.
            unsetCurrentXMLLanguage();
            thisSide.langNameLabel.setText("?");
            thisSide.langNameLabel.setIcon(null);
            thisSide.langNameLabel.setToolTipText(thisSide.langNameLabelDefaultToolTip + ": <b>unknown</b>");
            // The DTD is checked only on request: an unresolvable ID, an empty first read or an
            // IOException each produce an error message. A readable DTD leaves the result as false
            // with no further dialog.
            if (askForDTD) {
                String errorMessage = null;
                try {
                    URL url = FileUtils.toURL(systemId, file);
                    if (url == null) {
                        errorMessage = '"' + systemId + "\" is not a valid Filename or URL!";
                    } else {
                        InputStream stream = url.openStream();
                        if (stream.read() == -1) {
                            errorMessage = '"' + systemId + "\" is an empty File!";
                        }
                        stream.close();
                    }
                } catch (IOException e) {
                    errorMessage = e.getMessage();
                }
                if (errorMessage != null) {
                    JOptionPane.showMessageDialog(thisSide, errorMessage + "\n\nPlease choose a valid DTD...",
                            "Could not open DTD", JOptionPane.ERROR_MESSAGE);
                    // The chooser is created on first need and reused afterwards, opening in the
                    // document's directory each time.
                    if (dtdDialog == null) {
                        dtdDialog = new CombinedURLFileChooserDialog(thisSide, DeltaFileChooser.DTD_FILE_FILTER);
                        dtdDialog.setFileView(DeltaFileChooser.FILE_VIEW);
                    }
                    dtdDialog.setCurrentDirectory(file.getParentFile());
                    if (dtdDialog.showDialog()) {
                        String newSystemId;
                        if (dtdDialog.hasFileResult()) {
                            newSystemId = FileUtils.toRelativeFile(dtdDialog.getFile(), file);
                        } else {
                            newSystemId = dtdDialog.getURL().toString();
                        }
                        doctype.setSystemId(newSystemId);
                        // The retry passes false for askForDTD, so at most one extra chooser
                        // appears for each detection.
                        return setCurrentXMLLanguageFromDocType(doctype, file, false);
                    }
                }
            }
        }
        return found;
    }

    /**
     * Clears the language and disables everything that depends on it. The disabling runs only when
     * a language was set. The file chooser falls back to the current directory.
     */
    public void unsetCurrentXMLLanguage() {
        if (currentXMLLanguage != null) {
            currentXMLLanguage = null;
            thisSide.jMenuTemplates.setEnabled(false);
            thisSide.jButtonNewFromTemplateOrOtherLang.setEnabled(false);
            if (MainController.ADVANCED_MODE) {
                thisSide.subMenuLangFolding.setEnabled(false);
                thisSide.popupSubMenuLangFolding.setEnabled(false);
                thisSide.subMenuLangHighlight.setEnabled(false);
                thisSide.popupSubMenuLangHighlight.setEnabled(false);
                thisSide.subMenuLangSummarize.setEnabled(false);
                thisSide.popupSubMenuLangSummarize.setEnabled(false);
                thisSide.subMenuLangFilter.setEnabled(false);
                thisSide.popupSubMenuLangFilter.setEnabled(false);
                thisSide.subMenuLangIconSets.setEnabled(false);
                thisSide.popupSubMenuLangIconSets.setEnabled(false);
                thisSide.subMenuLangStylesheet.setEnabled(false);
                thisSide.popupSubMenuLangStylesheet.setEnabled(false);
            }
            thisSide.fileChooser.setCurrentDirectory(FileUtils.currentDirFile);
            aXMLNewEmptyFile.setEnabled(false);
        }
        // The language field is null by this point, so the menus are rebuilt only while the
        // other-languages menu has no items yet.
        if (currentXMLLanguage != null || thisSide.jMenuNewFromOtherLang.getItemCount() == 0) {
            buildNewFromTemplateOrOtherLangMenus();
        }
    }

    /**
     * Saves the file of this side if it has been changed, asking the user depending on the autosave preference.
     *
     * @return false if the user cancelled
     */
    public boolean saveIfChanged(boolean cancelable) {
        // Applies only when the content has changed. Preference "general.autosave" 0 saves without
        // asking, 1 asks, and any other value leaves the file unsaved. While a process is running,
        // 0 is always used, so no dialog appears.
        if (thisSide.deltaView.contentHasChanged()) {
            int autosave = MainController.preferences.getInt("general.autosave");
            if (MainController.currentProcess != null) {
                autosave = 0;
            }
            switch (autosave) {
                case 0:
                    aSave.doSaveFileInSameThread();
                    break;
                case 1:
                    // Cancel appears only when cancelable is set. Answering No falls to the
                    // default branch and the method still returns true.
                    switch (JOptionPane.showConfirmDialog(MainController.mainFrame,
                            "The content of the " + GUIConstants.SIDE_NAMES[thisSideIndex] + " file \"" + thisSide.deltaView.getFilePath()
                                    + "\" has been changed.\n\nDo you want to save it ?", "Save",
                            cancelable ? JOptionPane.YES_NO_CANCEL_OPTION : JOptionPane.YES_NO_OPTION,
                            JOptionPane.QUESTION_MESSAGE)) {
                        case JOptionPane.YES_OPTION:
                            aSave.doSaveFileInSameThread();
                            break;
                        // false is returned only for Cancel, which is offered only when
                        // cancelable. Closing the dialog counts as Cancel then, else as No.
                        case JOptionPane.CLOSED_OPTION:
                            if (!cancelable) {
                                break;
                            }
                        case JOptionPane.CANCEL_OPTION:
                            return false;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
        // True means the caller may go on: nothing to save, saved, or the user chose No.
        return true;
    }

    /**
     * Restores the tree view defaults: every node kind shown, no filter, no summarize selection,
     * and the filter indicator updated to match.
     */
    public void resetXMLTreeActions() {
        aXMLTreeShowCommentNodes.setSelectedState(true);
        aXMLTreeShowTextNodes.setSelectedState(true);
        aXMLTreeShowDocumentNode.setSelectedState(true);
        aXMLTreeShowCDATANodes.setSelectedState(true);
        aXMLTreeShowPINodes.setSelectedState(true);
        XML_SHOW_ALL_ACTION.setSelectedState(true);
        summarizeDefListButtonGroup.unSelect();
        summarizeDefListPopupButtonGroup.unSelect();
        thisSide.visualizeFilterState(isTypeXML(), false);
    }

    /**
     * Updates this side and parts of the opposite one when the tree selection changes. Element
     * nodes set the attribute table, link and insert actions and return early. Non-element nodes
     * and an empty selection fall through to a shared tail that disables the element-only actions.
     */
    private class XMLViewTreeSelectionListener implements TreeSelectionListener {
        public void valueChanged(final TreeSelectionEvent evt) {
            // The selection makes this side active; the second argument is passed through to
            // MainController unchanged.
            MainController.setActiveSideIndex(thisSideIndex, false);
            if (evt.getNewLeadSelectionPath() != null) {
                // A new selection clears the forward history; back follows the tree's own history.
                aGoForward.setEnabled(false);
                aGoBack.setEnabled(thisSide.xmlView.canGoBack());

                // Highlights on the opposite side belong to the previous selection, so they are
                // removed.
                otherSide.deltaView.removeHighlights();

                XMLTreeNode node = (XMLTreeNode) evt.getNewLeadSelectionPath().getLastPathComponent();
                Node xmlNode = node.getXMLNode();
                // The XPath bar is filled on its own. Of the tree-path and auto-XPath bars only
                // one is filled, and the tree-path bar takes precedence; the auto-XPath bar also
                // needs a language.
                if (aXMLShowXPathBar.isSelected()) {
                    thisSide.setXPathText(node.getXPath());
                }
                if (aXMLShowTreePathBar.isSelected()) {
                    thisSide.getTreePathBar().setTreePath(node.getTreePath());
                } else if (aXMLShowAutoXPathBar.isSelected()
                        && currentXMLLanguage != null) {

                    thisSide.getAutoXPathBar().refresh(
                            currentXMLLanguage.getAutoXPathDefs(),
                            xmlNode);
                }

                // update side information
                thisSide.xmlNodeLabel.setText(node.getShortDescription());
                // -1 means the view has no line number, and the tooltip is then empty.
                final int lineNumber = thisSide.xmlView.getLineNumber();
                thisSide.xmlNodeLabel.setToolTipText(
                        lineNumber != -1 ? "line #" + lineNumber : "");

                // This local shadows the side's int type field for the rest of the method; below,
                // type is the DOM node type.
                short type = xmlNode.getNodeType();

                // buttons/menus
                aXMLTreeGotoParent.setEnabled(node.getParent() != null);
                aXMLTreeGotoNextSibling.setEnabled(node.hasNextSiblings());
                aXMLTreeGotoPreviousSibling.setEnabled(node.hasPreviousSiblings());
                // The DTD helper must target the new node before anything below asks it about
                // removability, duplication, new attributes or macro insertion.
                dtdHelper.setTargetElement(xmlNode);
                rebuildChangeAttributesPopupMenu();

                // Document and doctype nodes cannot be copied. Cut follows the DTD helper's
                // removability check.
                MainController.aEditCopy.setEnabled(
                        (xmlNode.getNodeType() != Node.DOCUMENT_NODE) &&
                                (xmlNode.getNodeType() != Node.DOCUMENT_TYPE_NODE));
                MainController.aEditCut.setEnabled(dtdHelper.isNodeRemoveable());
                MainController.resetPasteActions();

                // When the macros view is loaded it is told about the new target. If it does not
                // accept the helper, its list is reset before insert modes and the preview are
                // refreshed.
                if (MainController.mainFrame.macrosView.isLoaded()) {
                    if (!MainController.mainFrame.macrosView.setDTDHelper(dtdHelper)) {
                        MainController.mainFrame.macrosView.resetMacroListItems();
                    }
                    MainController.resetMacroInsertModes(dtdHelper);
                    MainController.mainFrame.macroInfoTree.repaint();
                    MainController.mainFrame.jLabelMacroPreview.setIcon(MainController.mainFrame.macrosView.getCurrentItemIcon());
                }
                // Open element dialogs are refreshed for the new target; the insertable dialog
                // also hands focus back to the view.
                if (MainController.insertableElementsDialog != null
                        && MainController.insertableElementsDialog.isVisible()) {
                    MainController.insertableElementsDialog.refreshLists(dtdHelper);
                    thisSide.deltaView.requestFocusInWindow();
                }
                if (MainController.allElementsDialog != null) {
                    if (MainController.allElementsDialog.isVisible()) {
                        MainController.allElementsDialog.targetElementChanged(dtdHelper);
                    }
                }

                aXMLRemoveNode.setEnabled(dtdHelper.isNodeRemoveable());
                aXMLDuplicateNode.setEnabled(dtdHelper.isNodeDuplicatable());
                aActivateLinks.setEnabled(node.hasDELTALinkDescendant());
                aXMLCommentElement.setEnabled(node);

                // Only element nodes can be a new root, have DTD definitions, take required
                // content (only when they have no children yet) or show the attribute table.
                if (type == Node.ELEMENT_NODE) {
                    aXMLSetRootTreeNode.setEnabled(true);
                    aXMLGoToElementDefinitionInDTDReport.setEnabled(true);
                    aXMLGoToElementDefinitionInDTDSource.setEnabled(true);
                    aXMLAddRequiredContent.setEnabled(!xmlNode.hasChildNodes());
                    thisSide.xmlAttributesTable.setXMLTreeNode(node);
                    thisSide.xmlInfoPanel.switchToCard("table");

                    // Link IDs of the selected node and of the opposite side's current position.
                    // Values of 1 and above are link IDs and 0 means no link; the opposite side
                    // may also report -1.
                    int deltaLinkIDThis = node.getDELTALinkID();
                    int deltaLinkIDOther = otherSide.deltaView.getCurrentDELTALinkID(true);
                    final boolean bothHaveDELTALink = (deltaLinkIDThis >= 1 && deltaLinkIDOther >= 1);

                    // A macro may be inserted when it is not a link macro, or when the opposite
                    // side accepts a new link and the two sides do not both already have one. In
                    // every case the macro must be insertable.
                    MainController.aMacroInsert.setEnabled(
                            (!MainController.mainFrame.macrosView.isMacroLink() ||
                                    (otherSide.deltaView.acceptsNewDELTALink(false, false) &&
                                            !bothHaveDELTALink)) &&
                                    MainController.mainFrame.macrosView.isMacroInsertable());

                    // This side's synchronize needs both sides linked to different IDs: this 4 and
                    // other 7 enables it, while 4 and 4 does not.
                    aSynchronizeLinks.setEnabled(
                            deltaLinkIDThis >= 1
                                    && deltaLinkIDOther >= 1
                                    && deltaLinkIDOther != deltaLinkIDThis);
                    // The opposite side's synchronize is also enabled when that side reports -1.
                    otherSideController.aSynchronizeLinks.setEnabled(
                            deltaLinkIDThis >= 1
                                    && (deltaLinkIDOther >= 1 && deltaLinkIDOther != deltaLinkIDThis ||
                                    deltaLinkIDOther == -1));
                    // The acceptance flags are swapped for the opposite side's action, so each
                    // side's insert action passes true for its own view.
                    aInsertNewDELTALink.setEnabled(
                            thisSide.deltaView.acceptsNewDELTALink(true, false) &&
                                    otherSide.deltaView.acceptsNewDELTALink(false, false) &&
                                    !bothHaveDELTALink);
                    otherSideController.aInsertNewDELTALink.setEnabled(
                            thisSide.deltaView.acceptsNewDELTALink(false, false) &&
                                    otherSide.deltaView.acceptsNewDELTALink(true, false) &&
                                    !bothHaveDELTALink);

                    aHighlightSameLinks.setEnabled(deltaLinkIDThis != 0);

                    aXMLAttributeAdd.setEnabled(false);

                    // A DELT/A link element offers only "comment", and only while it lacks that
                    // attribute; other elements offer what the DTD allows.
                    if (node.isDELTALinkElement()) {
                        thisSide.newAttributesComboBoxModel.clear();
                        if (!((Element) xmlNode).hasAttribute("comment")) {
                            thisSide.newAttributesComboBoxModel.addElement("comment");
                        }
                    } else {
                        thisSide.newAttributesComboBoxModel.init(
                                dtdHelper.getNewAttributes());
                    }
                    boolean enabled = thisSide.newAttributesComboBoxModel.getSize() != 0;
                    aXMLAttributeAdd.setEnabled(enabled);
                    thisSide.newAttributesComboBox.setEnabled(enabled);

                    // Elements have no editable text value. The return skips the shared tail
                    // below, which would disable the element actions just set.
                    aXMLChangeTextValue.setEnabled(false);
                    thisSide.popupMenuXMLNodeTextArea.setEnabled(false);
                    return;
                } else {
                    // Non-element nodes show their info text from the start. Only comment and text
                    // nodes can have their value changed.
                    thisSide.xmlNodeInfoText.setText(node.getInfoText());
                    thisSide.xmlNodeInfoText.setCaretPosition(0);
                    final boolean enabled = type == Node.COMMENT_NODE || type == Node.TEXT_NODE;
                    aXMLChangeTextValue.setEnabled(enabled);
                    thisSide.popupMenuXMLNodeTextArea.setEnabled(enabled);
                }
            } else {
                // Empty selection: paste, node, copy and cut actions are disabled and the DTD
                // helper loses its target.
                MainController.resetPasteActions();

                aXMLRemoveNode.setEnabled(false);
                aXMLDuplicateNode.setEnabled(false);

                thisSide.popupMenuXMLNodeTextArea.setEnabled(false);
                aXMLChangeTextValue.setEnabled(false);

                MainController.aEditCopy.setEnabled(false);
                MainController.aEditCut.setEnabled(false);

                thisSide.xmlNodeInfoText.setText(null);
                aGoBack.setEnabled(false);

                aActivateLinks.setEnabled(false);
                aXMLChangeTextValue.setEnabled(false);
                aXMLCommentElement.setEnabled(false);
                thisSide.popupMenuXMLNodeTextArea.setEnabled(false);

                dtdHelper.setTargetElement(null);
                thisSide.menuXMLAttributeChangeTo.setEnabled(false);

                MainController.mainFrame.macrosView.resetMacroListItems();
                if (MainController.mainFrame.macrosView.isLoaded()) {
                    MainController.mainFrame.macroInfoTree.repaint();
                    MainController.mainFrame.jLabelMacroPreview.setIcon(MainController.mainFrame.macrosView.getCurrentItemIcon());
                }
            }
            // Common for non-element nodes and empty selection
            MainController.aMacroInsert.setEnabled(false);

            // Shared tail for non-element nodes and an empty selection: the attribute table is
            // emptied and the text card shown. Every action that needs a selected element,
            // including both sides' synchronize, is switched off.
            thisSide.xmlAttributesTable.setXMLTreeNode(null);
            thisSide.xmlInfoPanel.switchToCard("text");

            aInsertNewDELTALink.setEnabled(false);
            aXMLAddRequiredContent.setEnabled(false);
            aXMLAttributeAdd.setEnabled(false);
            aXMLGoToElementDefinitionInDTDReport.setEnabled(false);
            aXMLGoToElementDefinitionInDTDSource.setEnabled(false);
            thisSide.newAttributesComboBoxModel.clear();
            thisSide.newAttributesComboBox.setEnabled(false);
            aHighlightSameLinks.setEnabled(false);
            aXMLSetRootTreeNode.setEnabled(false);
            aSynchronizeLinks.setEnabled(false);
            otherSideController.aSynchronizeLinks.setEnabled(false);
        }
    }

    /**
     * Keeps the tree and the new-attribute list in step with the attribute table. Events reporting
     * column 0 are ignored, and so is an empty table without a node. Updates only refresh the tree
     * node. Deletions put the removed name back at the top of the new-attribute list; other
     * changes remove the changed name from it. After either, the change-to menu is rebuilt.
     */
    private class XMLAttributesTableModelListener implements TableModelListener {
        public void tableChanged(final TableModelEvent evt) {
            if (evt.getColumn() == 0)
                return;
            XMLTreeNode node = thisSide.xmlAttributesTable.
                    getXMLTreeNode();
            if (node == null)
                return;
            if (evt.getType() != TableModelEvent.UPDATE) {
                thisSide.xmlView.xmlTreeNodeChanged(node);
                if (evt.getType() == TableModelEvent.DELETE) {
                    // removed attribute becomes available again
                    String attributeName = ((XMLAttributesTableModel) evt.getSource()).
                            getLastChangedAttributeName();
                    if (attributeName != null) {
                        // The add action is switched off around the model change; the combo box
                        // forwards its action events to that action.
                        aXMLAttributeAdd.setEnabled(false);
                        thisSide.newAttributesComboBoxModel.insertElementAt(attributeName, 0);
                        aXMLAttributeAdd.setEnabled(true);
                        thisSide.newAttributesComboBox.setEnabled(true);
                        // With no attribute rows left there is nothing to remove.
                        if (thisSide.xmlAttributesTable.getRowCount() == 0) {
                            aXMLAttributeRemove.setEnabled(false);
                        }
                    }
                } else {
                    // The name just added is no longer offered. If the list becomes empty, the add
                    // action and the combo box are switched off.
                    aXMLAttributeAdd.setEnabled(false);
                    String attributeName = ((XMLAttributesTableModel) evt.getSource()).
                            getLastChangedAttributeName();
                    thisSide.newAttributesComboBoxModel.removeElement(attributeName);
                    boolean enabled = thisSide.newAttributesComboBoxModel.getSize() > 0;
                    aXMLAttributeAdd.setEnabled(enabled);
                    thisSide.newAttributesComboBox.setEnabled(enabled);
                }
                rebuildChangeAttributesPopupMenu();
            } else {
                thisSide.xmlView.xmlTreeNodeChanged(node);
            }
        }
    }

    /**
     * Remove and change-to follow the selected attribute's removability, and change-to also needs
     * at least one menu entry.
     */
    private class XMLAttributesTableSelectionListener implements ListSelectionListener {
        public void valueChanged(final ListSelectionEvent evt) {
            boolean enabled = thisSide.xmlAttributesTable.isCurrentAttributeRemoveable();
            aXMLAttributeRemove.setEnabled(enabled);
            thisSide.menuXMLAttributeChangeTo.setEnabled(enabled &&
                    thisSide.menuXMLAttributeChangeTo.getMenuComponentCount() > 0);
        }
    }

    /**
     * Handles link activation and hover in both views. For DELT/A links it may first renumber the
     * opposite file, then jumps to a single link or offers a popup when several links are found.
     * Plain links update the file-name label.
     */
    private class DeltaViewHyperlinkListener implements HyperlinkListener {
        /**
         * The arrow points from this side to the other. Argument {3} is the endpoint count: -1 or
         * 0 adds nothing, and any positive value adds ", n link endpoint(s)". For side 0, ID 5 and
         * count 2 the text is "<left type> -> <right type> link, id #5, 2 link endpoint(s)".
         */
        private final MessageFormat LINK_MSG_FORMAT =
                new MessageFormat("{0} " + (thisSideIndex == 0 ? "->" : "<-") +
                        " {1} link, id #{2}{3,choice,-1#|0<, {3} link endpoint(s)}");

        public void hyperlinkUpdate(HyperlinkEvent evt) {
            if (evt.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                if (evt instanceof DeltaHyperlinkEvent) {
                    DeltaHyperlinkEvent deltaEvt = (DeltaHyperlinkEvent) evt;
                    // prefix number
                    if (deltaEvt.gmtLinkPrefix > 0 &&
                            otherSide.deltaView.isLoaded()) {
                        File file = otherSide.deltaView.getFile();
                        String oldFileName = file.getName();

                        Matcher matcher = PATTERN_NUMBERED_FILENAME.matcher(oldFileName);
                        if (matcher.find()) {
                            String number = matcher.group();
                            int startPos = matcher.start();
                            int endPos = matcher.end();
                            // Every character of the match becomes '0', which gives a
                            // DecimalFormat pattern of the same width. For "chap03.xml" and prefix
                            // 12, "03" becomes pattern "00", so the name becomes "chap12.xml";
                            // prefix 4 gives "chap04.xml". Larger numbers keep all their digits.
                            number = number.replaceAll(".", "0");
                            String newFileName = MiscUtils.replace(oldFileName, startPos, endPos - 1,
                                    new DecimalFormat(number).format(deltaEvt.gmtLinkPrefix));
                            // The file is reloaded only when the name actually changes; a missing
                            // file gives a warning and leaves the current file loaded.
                            if (!oldFileName.equals(newFileName)) {
                                File newFile = new File(file.getParent(), newFileName);
                                if (!newFile.exists()) {
                                    JOptionPane.showMessageDialog(otherSide, "File \"" + newFileName +
                                            "\" doesn not exist!", "Load File", JOptionPane.WARNING_MESSAGE);
                                } else {
                                    try {
                                        otherSide.deltaView.load(newFile);
                                        otherSide.setFileNameLabel(newFile);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        JOptionPane.showMessageDialog(otherSide, "Could not load " + newFileName,
                                                "Load File", JOptionPane.ERROR_MESSAGE);
                                        // Back to old file
                                        try {
                                            otherSide.deltaView.load(file);
                                        } catch (Exception et) {
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The opposite side switches to its viewer before any jump.
                    otherSideController.aSwitchToViewer.setSelected(true);

                    int gmtLinkID = deltaEvt.deltaLinkID;
                    // The opposite view prunes the ID set in place. An empty result ends handling,
                    // and a single remaining ID is used as a plain jump target.
                    if (deltaEvt.deltaLinkIDs != null) {
                        otherSide.deltaView.removeDELTALinksFromCollection(deltaEvt.deltaLinkIDs, false);
                        if (deltaEvt.deltaLinkIDs.isEmpty()) {
                            return;
                        }
                        if (deltaEvt.deltaLinkIDs.size() == 1) {
                            gmtLinkID = ((Integer) deltaEvt.deltaLinkIDs.first()).intValue();
                        }
                    }
                    // -1 means several links remain: a popup lists each ID with its context and
                    // endpoint count. Choosing an entry performs the same jump as the single-link
                    // branch but does not change the active side.
                    if (gmtLinkID == -1) {
                        // several links: let the user choose
                        JPopupMenu popupMenu = new JPopupMenu();
                        popupMenu.add(new MainFrame.MenuLabel("DELT/A-Links:", 6));
                        popupMenu.addSeparator();
                        final Iterator iterator = deltaEvt.deltaLinkIDs.iterator();
                        for (int i = 0, size = deltaEvt.deltaLinkIDs.size(); i < size; i++) {
                            final int actionIndex = ((Integer) iterator.next()).intValue();
                            popupMenu.add(new SimpleAction("Link id #" + actionIndex,
                                    "Jump to link id #" + actionIndex +
                                            "\n... " + otherSide.deltaView.getDELTALinkContext(actionIndex), "Link id #" +
                                    actionIndex + " - " + otherSide.deltaView.getDELTALinkCount(actionIndex) +
                                    " link endpoint(s)") {
                                protected void simpleActionPerformed() {
                                    otherSide.deltaView.jumpToDELTALink(actionIndex);
                                    otherSideController.aXMLDELTALinksVisualizationDown.setSelected(false);
                                    otherSideController.aXMLDELTALinksVisualizationUp.setSelected(false);
                                    otherSideController.aGoBack.setEnabled(true);
                                    otherSideController.aGoForward.setEnabled(false);
                                }
                            });
                        }
                        MainController.mainFrame.statusBar.attachToMenuElement(popupMenu);
                        // The popup position is adjusted so the menu fits next to the clicked
                        // point in this view.
                        Point p = PopupMenuHandler.getSuitableLocation(deltaEvt.clickedLocation,
                                popupMenu.getPreferredSize(), (Component) thisSide.deltaView);
                        popupMenu.show((Component) thisSide.deltaView, p.x, p.y);
                    } else {
                        otherSide.deltaView.jumpToDELTALink(gmtLinkID);
                        otherSideController.aXMLDELTALinksVisualizationDown.setSelected(false);
                        otherSideController.aXMLDELTALinksVisualizationUp.setSelected(false);
                        otherSideController.aGoBack.setEnabled(true);
                        otherSideController.aGoForward.setEnabled(false);
                        // Activating the opposite side is deferred until the current event has
                        // been handled.
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                MainController.setActiveSideIndex(otherSideController.thisSideIndex);
                            }
                        });
                    }
                } else if (evt.getDescription() != null) {
                    // normal link inside the view
                    aGoBack.setEnabled(true);
                    aGoForward.setEnabled(false);
                    String url = evt.getURL().getFile();
                    thisSide.setFileNameLabel(url.substring(url.lastIndexOf('/') + 1), url);
                }
            } else if (evt.getEventType() == HyperlinkEvent.EventType.ENTERED) {
                if (evt instanceof DeltaHyperlinkEvent) {
                    DeltaHyperlinkEvent deltaEvt = (DeltaHyperlinkEvent) evt;
                    int linkCount = -1;
                    String linkIDs = null;
                    int gmtLinkID = deltaEvt.deltaLinkID;
                    if (deltaEvt.deltaLinkIDs != null) {
                        linkIDs = deltaEvt.deltaLinkIDs.toString();
                        otherSide.deltaView.removeDELTALinksFromCollection(deltaEvt.deltaLinkIDs, false);
                        if (!deltaEvt.deltaLinkIDs.isEmpty()) {
                            linkIDs = deltaEvt.deltaLinkIDs.toString();
                            if (deltaEvt.deltaLinkIDs.size() == 1) {
                                gmtLinkID = ((Integer) deltaEvt.deltaLinkIDs.first()).intValue();
                            }
                        }
                    }
                    boolean linkExists;
                    if (gmtLinkID == -1) {
                        linkExists = deltaEvt.deltaLinkIDs != null && !deltaEvt.deltaLinkIDs.isEmpty();
                        if (linkExists) {
                            linkIDs = deltaEvt.deltaLinkIDs.toString();
                        }
                    } else {
                        linkCount = otherSide.deltaView.getDELTALinkCount(gmtLinkID);
                        linkExists = linkCount > 0;
                        linkIDs = String.valueOf(gmtLinkID);
                    }
                    if (linkExists) {
                        // Cursors are changed on the tree only for XML. In HTML mode only the
                        // error cursor is set, through the HTML view's link cursor.
                        if (type == 0) {
                            thisSide.xmlView.setCursor(GlobalObjects.DELTA_LINK_CURSOR);
                        }
                        MainController.mainFrame.statusBar.setMessage(
                                LINK_MSG_FORMAT.format(new Object[]{
                                        GUIConstants.TYPE_NAMES[MainController.deltaSideController[0].type],
                                        GUIConstants.TYPE_NAMES[MainController.deltaSideController[1].type],
                                        linkIDs, new Integer(linkCount)}));
                    } else {
                        if (type == 0) {
                            thisSide.xmlView.setCursor(GlobalObjects.XML_LINK_ERROR_CURSOR);
                        } else {
                            thisSide.htmlView.setLinkCursor(GlobalObjects.XML_LINK_ERROR_CURSOR);
                        }
                        // The message depends on whether the opposite side is empty (type 3) or
                        // merely lacks the link.
                        if (otherSideController.type == 3) {
                            MainController.mainFrame.statusBar.setMessage("Opposite side is empty.");
                        } else {
                            MainController.mainFrame.statusBar.setMessage("DELT/A-Link id " + linkIDs + " not found in opposite file!");
                        }
                    }
                } else if (evt.getDescription() == null)
                    MainController.mainFrame.statusBar.setMessage("URL not viewable: " + evt.getURL());
                else
                    MainController.mainFrame.statusBar.setMessage("Link to \"" + evt.getDescription() + '"');
            } else if (evt.getEventType() == HyperlinkEvent.EventType.EXITED) {
                // Leaving a link restores the default tree cursor for XML and pops the status
                // message shown on entry.
                if (type == 0) {
                    thisSide.xmlView.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
                MainController.mainFrame.statusBar.popMessage();
            }
        }
    }

    /**
     * Marks the file name as unsaved while the content differs, and enables save, save-all and, if
     * a backup exists, revert. Both XHTML source views are flagged stale. The parent is validated
     * because the font change can change the label's size.
     */
    private class DeltaViewChangeListener implements ChangeListener {
        public void stateChanged(final ChangeEvent evt) {
            if (thisSide.deltaView.contentHasChanged()) {
                thisSide.fileNameLabel.setFont(MainFrame.UNSAVED_FILENAME_FONT);
                aSave.setEnabled(true);
                MainController.aFileSaveAll.setEnabled(true);
                aRevert.setEnabled(FileUtils.backupExists(thisSide.deltaView.getFile()));
                textViewNeedsUpdateXHTMLSource = sourceViewNeedsUpdateXHTMLSource = true;
            } else {
                thisSide.fileNameLabel.setFont(MainFrame.SAVED_FILENAME_FONT);
            }
            thisSide.fileNameLabel.getParent().validate();
        }
    }

    /**
     * Caret movement in the HTML view drives the same link, insert and synchronize enabling as
     * tree selection does for XML. Here -1 for this side counts like a link for removing and
     * activating links.
     */
    private class HTMLViewCaretListener implements CaretListener {
        public void caretUpdate(CaretEvent evt) {
                int thisSysLinkID = thisSide.htmlView.getCurrentDELTALinkID(true);
                int otherSysLinkID = otherSide.deltaView.getCurrentDELTALinkID(true);
                if (thisSysLinkID == 0) {
                    otherSide.deltaView.removeHighlights();
                }
                boolean bothHaveDELTALink = (thisSysLinkID >= 1 &&
                        otherSysLinkID >= 1);
                // Inserting a macro from the HTML side needs an XML opposite side whose DTD helper
                // accepts the selected macro element.
                MainController.aMacroInsert.setEnabled(
                        otherSideController.isTypeXML() && thisSide.htmlView.acceptsNewDELTALink(false, false) &&
                                !bothHaveDELTALink &&
                                otherSideController.dtdHelper.isMacroInsertable(MainController.mainFrame.macrosView.getMacroXMLElement()));
                aInsertNewDELTALink.setEnabled(thisSide.deltaView.acceptsNewDELTALink(true, false) &&
                        otherSide.deltaView.acceptsNewDELTALink(false, false) && !bothHaveDELTALink);
                otherSideController.aInsertNewDELTALink.setEnabled(
                        thisSide.deltaView.acceptsNewDELTALink(false, false) &&
                                otherSide.deltaView.acceptsNewDELTALink(true, false) && !bothHaveDELTALink);
                aHTMLRemoveLinks.setEnabled(thisSysLinkID >= 1 ||
                        thisSysLinkID == -1);
                // This side's synchronize is enabled when the opposite side is linked and this
                // side either holds a different ID or reports -1. For example other 3 and this 5
                // enables it, as do other 3 and this -1, while other 3 and this 3 does not.
                aSynchronizeLinks.setEnabled(
                        otherSysLinkID >= 1
                                && (thisSysLinkID >= 1 && otherSysLinkID != thisSysLinkID ||
										thisSysLinkID == -1));
                // The opposite side's synchronize needs two different IDs of at least 1 on both
                // sides.
                otherSideController.aSynchronizeLinks.setEnabled(
                        otherSysLinkID >= 1
                                && thisSysLinkID >= 1 && otherSysLinkID != thisSysLinkID);
                aActivateLinks.setEnabled(thisSysLinkID >= 1 ||
                        thisSysLinkID == -1);
                aHighlightSameLinks.setEnabled(thisSysLinkID != 0);
        }
    }

    /**
     * Lists the names the DTD helper offers for its current target, so the helper must already
     * point at the selected element. An empty set disables the menu.
     */
    private void rebuildChangeAttributesPopupMenu() {
        // rebuild the "change attribute to" menu entries
        Set newAttributeNames = dtdHelper.getNewAttributes();

        thisSide.menuXMLAttributeChangeTo.removeAll();
        if (newAttributeNames.isEmpty()) {
            thisSide.menuXMLAttributeChangeTo.setEnabled(false);
        } else {
            thisSide.menuXMLAttributeChangeTo.setEnabled(true);
            Iterator iterator = newAttributeNames.iterator();
            int menuIndex = 0;
            for (int i = 0, size = newAttributeNames.size(); i < size; i++) {
                final String attributeName = (String) iterator.next();
                // Entries are numbered from 1, with mnemonics '1', '2' and so on, for example "1
                // Change to 'id'".
                thisSide.menuXMLAttributeChangeTo.add(new SimpleAction(++menuIndex +
                        " " + "Change to '" + attributeName + "'", (char) ('0' + menuIndex)) {

                    protected void simpleActionPerformed() {
                        // Only a successful rename rebuilds this menu and refills the
                        // new-attribute list from the helper, since the set of free names has
                        // changed.
                        if (thisSide.xmlAttributesTable.changeCurrentAttribute(attributeName)) {
                            rebuildChangeAttributesPopupMenu();
                            // refresh
                            aXMLAttributeAdd.setEnabled(false);
                            thisSide.newAttributesComboBoxModel.
                                    init(dtdHelper.getNewAttributes());
                            aXMLAttributeAdd.setEnabled(true);
                            final boolean enabled = thisSide.newAttributesComboBoxModel.getSize() != 0;
                            aXMLAttributeAdd.setEnabled(enabled);
                            thisSide.newAttributesComboBox.setEnabled(enabled);
                        }
                    }
                });
            }
        }
    }

    /**
     * View actions assigned in initActions; installKeyboardActions binds them on several
     * components.
     */
    Action aShowFormattedSource;
    Action aShowPlainSource;
    Action aXMLShowFormattedDTDSource;
    Action aXMLShowDTDReport;
    Action aXMLShowPlainDTDSource;

    /**
     * Tree navigation actions; the tree selection handler enables them from the selected node's
     * parent and siblings.
     */
    Action
            aXMLTreeGotoParent,
            aXMLTreeGotoNextSibling,
            aXMLTreeGotoPreviousSibling;

    /**
     * View sizing and source export actions, assigned in initActions. The sizing actions are bound
     * in every view's keyboard map.
     */
    Action
            aMaximzeViewSize,
            aRestoreViewSize,

            aSourceToBrowser,
            aSourceExport;

    /**
     * Read by the htmlOutput link handler, which evaluates non-anchor links as XPath on this
     * controller's side.
     */
    public DeltaSideController styleSheetSourceSideController;

    /**
     * Created on first need in setCurrentXMLLanguageFromDocType and reused afterwards.
     */
    private CombinedURLFileChooserDialog dtdDialog;

    /**
     * Wraps an edit made outside the views in an event whose source is this controller and passes
     * it to the same handler that the views report to.
     */
    public void fireDirectUndoableEditHappened(UndoableEdit edit) {
        undoHandler.undoableEditHappened(new UndoableEditEvent(this, edit));
    }
}
