/*
 * Shows an XML document as an editable Swing tree for one side of the editor and keeps the DOM and
 * the tree model in step. A validating DOM parser loads the document, and the tree nodes mirror
 * the DOM through xmlNode2TreeNodeMap. The editing methods change the DOM and the model together
 * and report undoable edits, whose inner classes replay the same steps: inserting, replacing,
 * wrapping, renaming, duplicating, commenting out, removing nodes and expanding macros with
 * placeholders, counters and XPath lookups. Link elements carrying a link-id are kept in
 * deltaLinkMap by ID, and new IDs stay above internalMaxLinkID and the other side's
 * externalMaxLinkID. init() must run before each load or new document, because it creates or
 * resets the parser, the maps and the navigation history. Search, node-type filters, highlighting,
 * XSL summaries of collapsed elements, hyperlink events on link nodes and a nested drag-and-drop
 * handler build on the same tree.
 */
package at.ac.tuwien.asgaard.delta.gui.xml;

import at.ac.tuwien.asgaard.asbru.framework.helpers.ListMap;
import at.ac.tuwien.asgaard.delta.gui.DeltaSideView;
import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.macros.MacrosListItem;
import at.ac.tuwien.asgaard.delta.gui.misc.ArrowImage;
import at.ac.tuwien.asgaard.delta.gui.misc.DeltaHyperlinkEvent;
import at.ac.tuwien.asgaard.delta.gui.misc.undo.LinkIDChangedUndoableEdit;
import at.ac.tuwien.asgaard.delta.gui.misc.undo.LinkInsertedUndoableEdit;
import at.ac.tuwien.asgaard.delta.gui.misc.undo.LinksRemovedUndoableEdit;
import at.ac.tuwien.asgaard.delta.gui.misc.undo.MacroInsertUndoableEdit;
import at.ac.tuwien.asgaard.delta.gui.misc.undo.SideAbstractUndoableEdit;
import at.ac.tuwien.asgaard.delta.gui.misc.undo.SideCompoundEdit;
import at.ac.tuwien.asgaard.delta.util.Preferences;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.LinkedAttribute;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.LinkedAttributes;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.XmlLanguage;
import at.ac.tuwien.asgaard.swing.SwingUtils;
import at.ac.tuwien.asgaard.swing.autoComplete.AutoCompleteComboBoxEditDialog;
import at.ac.tuwien.asgaard.swing.models.SimpleMutableTreeNode;
import at.ac.tuwien.asgaard.util.FileUtils;
import at.ac.tuwien.asgaard.util.Log;
import at.ac.tuwien.asgaard.util.MiscUtils;
import at.ac.tuwien.asgaard.util.SimpleFilePrinter;
import at.ac.tuwien.asgaard.util.SortedListMap;
import at.ac.tuwien.asgaard.util.WLD;
import at.ac.tuwien.asgaard.util.xml.FileURLEntityResolver;
import at.ac.tuwien.asgaard.util.xml.XMLUtils;
import at.ac.tuwien.asgaard.util.xml.dtd.DTDHelper;
import at.ac.tuwien.asgaard.util.xml.dtd.DTDHelperXML4J;
import at.ac.tuwien.asgaard.util.xml.xerces.ErrorReportingDOMParser;

import com.ibm.xml.parser.AttDef;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.Autoscroll;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UTFDataFormatException;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.Timer;
import javax.swing.event.ChangeListener;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.xerces.dom.CoreDocumentImpl;
import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.dom.DocumentTypeImpl;
import org.w3c.dom.Attr;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.DocumentTraversal;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.TreeWalker;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * <p><strong>Title</strong>:<br/>
 * Provides a view for XML-data.</p>
 * <p><strong>Description</strong>:<br/>
 * Extends the {@link SimpleXMLTree} class by supporting
 * DTDs, loading and saving XML-Data from/to files, undoing, expanding
 * and collapsing the tree.
 * </p>
 */
public final class XMLView extends SimpleXMLTree implements DeltaSideView, Autoscroll
{
    //==========================================================================
    //
    //    Constants
    //
    //==========================================================================

    public static final int ASK_ATTRVAL_FOR_EACH_ATTRIBUTE = 0;
    /**
     * Modes for askAttributeValueForEach. With 0, each %INPUT% attribute is asked for at once
     * while a macro is processed. With 1, which setProperties uses as the default, the attributes
     * collected for an element are asked for after that element. With 2, all collected attributes
     * are asked for once, after the whole macro has been inserted.
     */
    public static final int ASK_ATTRVAL_FOR_EACH_ELEMENT = 1;
    public static final int ASK_ATTRVAL_FOR_EACH_MACRO = 2;

    /** Link-visualization. @see #LINK_VISUALIZATION_UP @see #LINK_VISUALIZATION_DOWN */
    public static final int NO_VISUALIZATION                = 0;
    /** Link-visualization. @see #NO_VISUALIZATION @see #LINK_VISUALIZATION_UP */
    public static final int LINK_VISUALIZATION_DOWN         = 1;
    /** Link-visualization. @see #NO_VISUALIZATION @see #LINK_VISUALIZATION_DOWN */
    public static final int LINK_VISUALIZATION_UP           = 2;

    /**
     * Date-string containing today's date.
     */
    public static final String DATE_STRING = DateFormat.getDateInstance(DateFormat.SHORT).format(new Date());

    /**
     * Formats the current time for the %TIME% placeholder at each substitution, so the time is
     * that of the insertion. DATE_STRING above is formatted only once, when the class loads, so
     * %DATE% keeps that day for the whole run of the program.
     */
    private static final DateFormat TIME_FORMAT  = DateFormat.getTimeInstance(DateFormat.SHORT);

    //==========================================================================
    //
    //    Members
    //
    //==========================================================================

    /** The index of this tree - needed to set and load the right properties. */
    private final int thisSideIndex;

    /**
     * Holds one of the ASK_ATTRVAL_FOR_EACH_* modes. setProperties reads it from the preferences.
     */
    private int askAttributeValueForEach;
    /**
     * Static, so every XMLView shares it and the last setProperties call decides its value. When
     * true, updateAttributes and askForOneAttribute keep empty attribute values instead of
     * removing attributes that may be removed.
     */
    private static boolean insertEmptyAttributes;

    /** The XMLAttributesTable to display this trees' current Node's Attributes. */
    private XMLAttributesTable attributesTable;

    /**
     * Dialog for several attribute values at once. requestAttributeValues creates it on first use,
     * and refetchProperties resets it when preferences change.
     */
    private XMLAttributesInputDialog attributesInputDialog;

    /**
     * Shared by all instances and created lazily by askForTextValue. Its suggestion list comes
     * from the combobox.xml.edit.text preference as it was when the dialog was created.
     */
    private static AutoCompleteComboBoxEditDialog textEditDialog;
    /**
     * A separate shared dialog for macro variable values. askForVariableValue creates it lazily
     * with the same suggestion list.
     */
    private static AutoCompleteComboBoxEditDialog variableEditDialog;

    /** The XML-File displayed in this Tree. */
    private File xmlFile;

    /** Indicating whether the content of the Tree has changed since it was last loaded. */
    private boolean contentHasChanged;

    /** The Map resolving local ID's to their link tree nodes. */
    private ListMap<Integer, XMLTreeNode> deltaLinkMap;

    /** The greatest currently used ID-Number in this Tree. */
    private int internalMaxLinkID;
    /**
     * Greatest link ID reported by another side through setExternalMaxDELTALinkID. Automatic IDs
     * are one above the larger of this value and internalMaxLinkID; e.g. internal 3 and external 5
     * give 6.
     */
    private int externalMaxLinkID;

    /**
     * Position in the renderer's highlighted list that was centered last. highlightTreeNodes and
     * the jump methods cycle it, and getDELTALinkContext reads it.
     */
    private int currentHighlightIndex;
    /**
     * When true, moving to a highlighted node also selects it; otherwise the node is only scrolled
     * to the center.
     */
    private boolean selectCurrentHighlightedTreeNode;

    /** Fire the hyperlink event on single- or on double-click? Double-click is default. **/
    private int fireXMLHyperLinkEventMouseClickCount;

    /** Holds all important data */
    private Document xmlDocument;
    /**
     * Created once by init and reinitialized before each later load. Besides the document, it
     * supplies the per-element error map and the maps between line numbers and nodes.
     */
    private ErrorReportingDOMParser domParser;

    /** The Document Node - eventually all of the XMLTree's rootNode. */
    private XMLTreeNode docTreeNode;

    /** The Document Element Node, i.e. all of the XML content. */
    private XMLTreeNode docElemTreeNode;

    /** The DTDHelper to be used in this Tree. */
    private DTDHelper dtdHelper;

    /** Whether to call expandAll() on file load or expandPath(expandedTreePath) otherwise */
    private boolean expandAllOnLoad;

    /**
     * Before each parse, load gives it the file being loaded as its base.
     */
    private FileURLEntityResolver entityResolver;

    /**
     * Paths left behind by selection changes, newest first. fireValueChanged pushes onto it,
     * goBack pops from it, and every recorded change clears the forward list.
     */
    private LinkedList<TreePath> historyBackList = new LinkedList<TreePath>();
    /**
     * Paths left behind by goBack, newest first; goForward moves them back onto historyBackList.
     */
    private LinkedList<TreePath> historyForwardList = new LinkedList<TreePath>();

    /**
     * Turned off while the selection is changed by code (reselectTreePath, goBack, goForward), so
     * those changes do not become history entries.
     */
    private boolean addToHistory;

    /**
     * True only while createNewEmptyXMLFile or load runs; both reset it in their finally blocks.
     */
    private boolean isLoading;

    /** Whether to show, hide or filter certain XML node types in the tree. */
    private boolean showDocumentNode;
    /**
     * shouldInsertIntoTreeModel reads the show flags while the tree model is built. Changing one
     * through its setter rebuilds the model, because a hidden DOM node has no tree node at all.
     */
    private boolean showCommentNodes;
    private boolean showCDATANodes;
    private boolean showTextNodes;
    private boolean showPINodes;
    private boolean showDocumentTypeNode;
    /**
     * DOM nodes passed to activateFilter, or null when no element filter is active. Membership is
     * tested with contains.
     */
    private List filterXMLNodes;
    /**
     * True shows the listed nodes; false hides them.
     */
    private boolean filterShow;

    /**
     * Created together with the renderer in createXMLTreeCellRenderer and handed to it.
     */
    private ElementIconMap elementIconMap;

    /**
     * Holds the highlighted node list, the highlight color and the link visualization mode. Its
     * list is compared by identity to tell a repeated highlight request from a new one.
     */
    private XMLTreeCellRenderer xmlTreeCellRenderer;

    /**
     * Background color for highlighted link nodes, read in setProperties.
     */
    private Color linkHighlightColor;

    /**
     * Background color for highlighted search results, read in setProperties.
     */
    private Color searchHighlightColor;

    /** HashMap with the global variables of inserted macros. */
    private Map<String, String> macroVariableMap;
    /** HashMap with current macro counters/their values. */
    private Map<String, Integer> macroCounterMap;

    /**
     * State of the last search: the walker placed at the last match, the direction findNext uses,
     * the node the search started from (used when wrapping around), and whether the last step
     * found a shown match.
     */
    private TreeWalker searchTreeWalker;
    private boolean searchForward;
    private Node searchStartNode;
    private boolean searchFound;

    /**
     * While set by applySummarizeXSLFile, collapsed element nodes show the trimmed output of this
     * transformation as a summary. Null turns summaries off.
     */
    private Transformer xslTransformer;

    //--- Drag-and-Drop global ---

    private TreeDragAndDropHandler treeDragAndDropHandler;
    /**
     * setDragAndDrop creates the drop target and the gesture recognizer each time drag and drop is
     * enabled, and removes the handler from them when it is disabled.
     */
    private DropTarget dropTarget;
    private DragGestureRecognizer dragGestureRecognizer;

    //--- Autoscroll constants, members and methods ---
    private static final int AUTOSCROLL_MARGIN = 12;

    /**
     * Fully transparent white, the end color of the gradient painted behind the ghost image while
     * dragging.
     */
    private static final Color dragImageGradientColor = new Color(255, 255, 255, 0);
    /**
     * The system control shadow color at alpha 64 of 255, used for the insertion line under the
     * row being dragged over.
     */
    private static final Color DND_CUELINE_COLOR = new Color(SystemColor.controlShadow.getRed(),
        SystemColor.controlShadow.getGreen(), SystemColor.controlShadow.getBlue(), 64);

    //==========================================================================
    //
    //    Static Constants
    //
    //==========================================================================

    public static final int SEARCH_ALL = -1;
    /**
     * The search flags also serve as TreeWalker whatToShow masks: 1, 4 and 128 equal
     * NodeFilter.SHOW_ELEMENT, SHOW_TEXT and SHOW_COMMENT, and SEARCH_ALL (-1) equals SHOW_ALL.
     * The attribute flags 4096 and 8192 lie above every SHOW_ bit, and only DefaultNodeFilter
     * reads them.
     */
    public static final int SEARCH_ELEMENT_NAME = 1;
    public static final int SEARCH_ATTRIBUTE_NAME = 16 * 16 * 16;
    public static final int SEARCH_ATTRIBUTE_VALUE = 16 * 16 * 16 * 2;
    public static final int SEARCH_COMMENT = 128;
    public static final int SEARCH_TEXT = 4;

    //==========================================================================
    //
    //    Private Static Constants
    //
    //==========================================================================

    /** Whether do collapse() the TreeNode after jumping to it. */
    private static final boolean COLLAPSE_AFTER_JUMP_TO_TREEPATH = false;

    /**
     * Marks attribute or text values that the user supplies after insertion. The marker itself is
     * removed before the user is asked.
     */
    private final static Pattern PATTERN_MACRO_INPUT = Pattern.compile("%INPUT%");

    // e. g. $hey$ or $hey,default$
    private final static Pattern PATTERN_MACRO_CONSTANT_LOCAL = Pattern.compile("\\$([a-z0-9_]+?)(?:,(.+?))?\\$");
    /**
     * Same shape as the local pattern, but with upper case names. Upper case constants live in
     * macroVariableMap across insertions, while lower case ones live for one macro only. E.g.
     * $TITLE,Untitled$ gives the name TITLE and the default Untitled.
     */
    private final static Pattern PATTERN_MACRO_CONSTANT_GLOBAL = Pattern.compile("\\$([A-Z0-9_]+?)(?:,(.+?))?\\$");

    // e.g. #C#, #00#, #0000#, #CO-000#
    private final static Pattern PATTERN_MACRO_COUNTER = Pattern.compile("#([A-Z0-9_]*)?(?:-?(0+))?#");

    /**
     * Matches counter values already written into a document, e.g. #CO-001 with name CO and number
     * 001. processTreeNodeOnCreation uses it to raise macroCounterMap to the highest number found.
     */
    private final static Pattern PATTERN_COUNTER = Pattern.compile("#([A-Z0-9_]*)?(?:-?([0-9]+))");

    private final static Pattern PATTERN_XPATH_SAME_FILE = Pattern.compile("\\{([^\\{\\}]+)\\}");
    /**
     * An XPath in square brackets, evaluated against a context node in another document when
     * insertMacro is given one.
     */
    private final static Pattern PATTERN_XPATH_OTHER_FILE = Pattern.compile("\\[([^\\[\\]]+)\\]");

    /**
     * Plain placeholders that processMacroText replaces literally, in a fixed order.
     */
    private final static Pattern PATTERN_MACRO_TEXT = Pattern.compile("%TEXT%");
    private final static Pattern PATTERN_MACRO_DATE = Pattern.compile("%DATE%");
    private final static Pattern PATTERN_MACRO_TIME = Pattern.compile("%TIME%");
    private final static Pattern PATTERN_MACRO_USER = Pattern.compile("%USER%");
    private final static Pattern PATTERN_MACRO_LINKID = Pattern.compile("%LINK-ID%");

    //==========================================================================
    //
    //    Constructors
    //
    //==========================================================================

    /**
     * Initializes a new XMLTree.
     *
     * @param   thisSideIndex   the index of this side, used for the side specific properties
     * @param   properties  object holding the properties to be used
     * @param   attributesTable the table displaying the attributes of the current node
     * @param   dtdHelper   the {@link DTDHelper} class that holds information
     *                      about this documents DTD and handles all DTD-depend actions
     *                      such as e.g. on-validating or inserting new nodes.
     */
    public XMLView(final int thisSideIndex, final Preferences properties,
        final XMLAttributesTable attributesTable, final DTDHelper dtdHelper)
    {
        super(properties);

        Log.trace("enter: XMLView()");

        this.thisSideIndex = thisSideIndex;
        this.dtdHelper = dtdHelper;

        this.properties = properties;

        this.attributesTable = attributesTable;

        // Both maxima start at zero, so the first automatic link ID is 1.
        externalMaxLinkID = 0;
        internalMaxLinkID = 0;

        contentHasChanged = false;
        // History recording is on by default and is only paused around selections made by code.
        addToHistory = true;
        isLoading = false;

        //-------------- Focus-Listener:
        addFocusListener (new FocusListener()
        {
            public void focusGained(final FocusEvent e)
                { }
            public void focusLost(final FocusEvent e)
                { }
        });

        //-------------- Mouse-Listener:

        addMouseListener(new MouseAdapter()
        {
            public void mouseEntered(final MouseEvent e)
                { }
            // Resets the cursor to the default whenever the pointer leaves the tree.
            public void mouseExited(final MouseEvent e)
                {
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                }
        });

        //-------------- TreeExpansionListener:

        addTreeExpansionListener(new TreeExpansionListener()
        {
            // While an XSL summary is active, an element that gets expanded loses its summary
            // string and is repainted, since its children are visible again.
            public void treeExpanded(final TreeExpansionEvent event)
            {
                // Without a summary stylesheet, expansion needs no model update.
                if (xslTransformer == null)
                    return;

                final XMLTreeNode treeNode = (XMLTreeNode) event.getPath().getLastPathComponent();

                if (treeNode.isElement())
                {
                    treeNode.setSummarizeString(null);
                    simpleTreeModel.nodeChanged(treeNode);
                }
            }

            // Collapsing an element stores the transformed summary of its DOM subtree so that the
            // collapsed row can show it. summarizeNodeContent returns null when the transformation
            // fails, and the row then has no summary.
            public void treeCollapsed(final TreeExpansionEvent event)
            {
                if (xslTransformer == null)
                    return;

                final XMLTreeNode treeNode = (XMLTreeNode) event.getPath().getLastPathComponent();

                if (treeNode.isElement())
                {
                    final Node node = treeNode.getXMLNode();

                    treeNode.setSummarizeString(summarizeNodeContent(node));

                    simpleTreeModel.nodeChanged(treeNode);
                }
            }
        });

        Log.trace("exit: XMLView()");
    }

    //==========================================================================
    //
    //    Methods
    //
    //==========================================================================

    /**
     * Add treePath to history-list.
     **/
    protected void fireValueChanged(final TreeSelectionEvent event)
    {
        // A step is recorded only when both the old and the new lead path exist, they end in
        // different tree nodes, and recording is not paused. The old path then goes onto the back
        // list and the forward history is discarded.
        if ((event.getNewLeadSelectionPath() != null && event.getOldLeadSelectionPath() != null) &&
            (event.getNewLeadSelectionPath().getLastPathComponent() !=
             event.getOldLeadSelectionPath().getLastPathComponent()) &&
            addToHistory)
        {
            historyBackList.addFirst(event.getOldLeadSelectionPath());
            historyForwardList.clear();
        }

        // The superclass still notifies the selection listeners in every case.
        super.fireValueChanged(event);
    }

    /**
     * Inits the domParser.
     */
    private void init()
    {
        // Macro variables and counters are reset on every call, so global constants and counter
        // numbers start fresh for each loaded or new document. processTreeNodeOnCreation later
        // raises the counters again from the values found in the document.
        macroVariableMap = new HashMap<String, String>();
        macroCounterMap = new HashMap<String, Integer>();

        // The first call builds the parser and the maps. Later calls reuse the parser and clear
        // the maps and both history lists, because the old tree nodes and paths belong to the
        // previous document.
        if (domParser == null)
        {
            //-------------- Create and initialize parser:
            deltaLinkMap = new SortedListMap<Integer, XMLTreeNode>();
            xmlNode2TreeNodeMap = new HashMap<Node, XMLTreeNode>();

            domParser = new ErrorReportingDOMParser();

            //-------------- set features of DOMParser:
            try
            {
                // Namespace processing is off, so qualified names such as html:img are handled as
                // plain names.
                domParser.setFeature(
                    "http://xml.org/sax/features/namespaces", false);
                // With dynamic validation the parser validates only documents that declare a
                // grammar. Duplicate attribute and entity definitions are reported as warnings.
                domParser.setFeature(
                    "http://apache.org/xml/features/validation/dynamic",true);
                domParser.setFeature(
                    "http://xml.org/sax/features/validation", true);
                domParser.setFeature(
                    "http://apache.org/xml/features/validation/warn-on-duplicate-attdef", true);
                 domParser.setFeature(
                     "http://apache.org/xml/features/warn-on-duplicate-entitydef", true);
                 // Going on after fatal errors lets a malformed document still produce a tree. The
                 // errors are later looked up per element through getElement2ErrorMap.
                 domParser.setFeature(
                     "http://apache.org/xml/features/continue-after-fatal-error", true);

                 // Whitespace that the DTD marks as ignorable stays out of the DOM, so indentation
                 // between elements does not become text nodes.
                 domParser.setFeature(
                    "http://apache.org/xml/features/dom/include-ignorable-whitespace", false);
            }
            catch (final Exception exc)
            {
                // A feature the parser rejects is only logged. The settings after it in this block
                // are then skipped, because they share one try block.
                exc.printStackTrace();
                Log.trace("Couldn't set features of DOMParser: " + exc.getMessage());
            }

            //-------------- set resolver of DOMParser:
            entityResolver = new FileURLEntityResolver();
            domParser.setEntityResolver(entityResolver);
        }
        else
        {
            //-------------- Reinitialize parser:
            domParser.reinitialize();
            deltaLinkMap.clear();
            historyBackList.clear();
            historyForwardList.clear();
            xmlNode2TreeNodeMap.clear();
        }
    }

    public void createNewEmptyXMLFile(final File file,
        final String namespaceUri, final String rootName,
        final String documentDescription, final String applicationName)
        throws DOMException, IOException
    {
        // Creates a document with the given root, puts a comment with the description, the
        // application and the date before it, adds the content the DTD helper requires, builds and
        // expands the tree, and finally saves to file, which also makes it the current file.
        Log.trace("enter: XMLView.createNewAs()");

        // The loading flag and the disabled tree cover the time the document is replaced; the
        // finally block re-enables both.
        isLoading = true;

        setEnabled(false);

        // init runs before the new document exists, because it resets the maps that building the
        // tree fills.
        init();

        try
        {
            xmlDocument = XMLUtils.createNewDocument(namespaceUri, rootName);

            xmlDocument.insertBefore(
                xmlDocument.createComment(documentDescription + " document created by " +
                    applicationName + " using DELT/A on " + DATE_STRING),
                    xmlDocument.getDocumentElement());

            deltaLinkMap.clear();
            // A fresh document has no links, so its local maximum starts at the other side's
            // maximum and the next automatic ID continues above it.
            internalMaxLinkID = externalMaxLinkID;

            //-- add required element content:

            final Element docElem = xmlDocument.getDocumentElement();

            // Required children and attributes are added to the DOM before any tree node exists,
            // so building the tree below sees the complete content.
            dtdHelper.addRequiredContent(docElem, null);

            //----------------------------------
            docTreeNode = createTreeNode(xmlDocument);
            // The lookup relies on the tree just built for the document.
            docElemTreeNode = getTreeNode4XMLNode(docElem);

            xmlTreeCellRenderer.setHighlightedTreeNodes(null);
            xmlTreeCellRenderer.setLinksVisualization(NO_VISUALIZATION);

            historyBackList.clear();
            historyForwardList.clear();

            // expandedTreePath must be set before setRootTreeNode, which recomputes it against the
            // new root.
            expandedTreePath = simpleTreeModel.getTreePath(docElemTreeNode);

            //------- expand the tree:
            setRootTreeNode(showDocumentNode ? docTreeNode : docElemTreeNode);
            setRootVisible(true);
            if (expandAllOnLoad)
            {
                expandAll();
            }
            else
            {
                expandPath(expandedTreePath);
            }

            // The white background and the refresh apply only when no file had been shown yet.
            if (xmlFile == null)
            {
                setBackground (Color.white);
                refresh();
            }

            setEnabled (true);

            //---- attributes table:
            final List<AttributeInputWrapper> attrsList = new LinkedList<AttributeInputWrapper>();
            buildAttrsList(docElem, attrsList);

            empty = false;

            // Saving also sets xmlFile, updates the document URI and clears the changed flag.
            saveAs(file);
        }
        finally
        {
            requestFocusInWindow();
            setEnabled (true);
            isLoading = false;

            Log.trace("exit: XMLView.createNewAs()");
        }
    }

    /**
     * Expands all descendants of the document element.
     */
    public final void expandAll()
    {
        expandAllDescendants(docElemTreeNode, simpleTreeModel.getTreePath(docElemTreeNode));
    }

    /**
     * Loads an XML-File into this Tree.
     *
     * @param   xmlFile     XML-File to be loaded.
     *
     * @throws Exception if an error occurs.
     *
     */
    public void load(final File xmlFile) throws Exception
    {
        // The three-argument load closes the reader in its finally block.
        final Reader reader = new BufferedReader(new FileReader(xmlFile));

        load(xmlFile, reader);
    }

    /**
     * Loads an XML-File into this Tree.
     *
     * @param   xmlFile     XML-File to be loaded.
     *
     * @throws  Exception if an error occurs.
     */
    public void load(final File xmlFile, final Reader reader) throws Exception
    {
        load(xmlFile, reader, null);
    }

    /**
     * Loads an XML-File into this Tree.
     *
     * @param   xmlFile     XML-File to be loaded.
     * @param   reader      the reader to parse from; it is closed when loading has finished
     * @param   comment     optional comment inserted before the document element
     *
     * @throws  Exception if an error occurs.
     */
    public void load(final File xmlFile, final Reader reader, final String comment) throws Exception
    {
        // Parses the reader into a DOM, optionally adds a comment, rebuilds the tree with every
        // node type shown, expands it, and selects either the first element with a parse error or
        // the document element. Failures during parsing and building are rethrown as plain
        // Exceptions with a readable message, and the reader is closed in every case.
        Log.trace("XMLView: enter load() - xmlFile=" + xmlFile);

        isLoading = true;

        //--------
        setEnabled (false);

        //---------------
        init();

        //---------------
        try
        {
            // get file length
            final long fileLen = xmlFile.length();

            //-- Allow DeferredDOM?
            domParser.setFeature ("http://apache.org/xml/features/dom/defer-node-expansion", false);

            //-- Load external DTD, do not resolve external entities:
            domParser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", true);
            // The external DTD is loaded for validation and defaults, but external entities are
            // not resolved, so their content does not enter the DOM.
            domParser.setFeature("http://xml.org/sax/features/external-general-entities", false);
            domParser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

            // adjust parser input buffer size to the file size
            int inputBufferSize = 2048;
            // The buffer grows with the file: under 2048 bytes it is 1024, up to 10240 it is 2048,
            // above 10240 it is 4096, above 51200 it is 8192 and above 102400 it is 16384. E.g. a
            // 60000 byte file fails the first two tests and passes fileLen > 51200, which gives
            // 8192.
            if (fileLen < 2048)
            {
                inputBufferSize = 1024;
            }
            else if (fileLen > 102400)
            {
                inputBufferSize = 16384;
            }
            else if (fileLen > 51200)
            {
                inputBufferSize = 8192;
            }
            else if (fileLen > 10240)
            {
                inputBufferSize = 4096;
            }
            domParser.setProperty("http://apache.org/xml/properties/input-buffer-size", new Integer(inputBufferSize));

            //---------- invoke parser:
            entityResolver.setBaseFile(xmlFile);
            // The system id is the absolute file path, so relative DTD references resolve against
            // the file's directory; the entity resolver got the same file as its base.
            final InputSource source = new InputSource(reader);
            source.setSystemId(xmlFile.getAbsolutePath());
            domParser.parse(source);

            //------------------
            xmlDocument = domParser.getDocument();

            // The comment goes before the document element, which puts it after any doctype.
            if (comment != null)
            {
                xmlDocument.insertBefore(
                    xmlDocument.createComment(comment), xmlDocument.getDocumentElement());
            }

            ((DTDHelperXML4J) dtdHelper).postInitHack(xmlDocument);

            //------------------
            showDocumentNode = true;
            // Loading sets every visibility flag to shown and drops any element filter, so the
            // flags read in setProperties do not apply to the new document. internalMaxLinkID
            // restarts at zero, and processTreeNodeOnCreation raises it again as link nodes are
            // registered.
            showPINodes = true;
            showDocumentTypeNode = true;
            showTextNodes = true;
            showCDATANodes = true;
            showCommentNodes = true;
            filterXMLNodes = null;
            internalMaxLinkID = 0;

            //------------------
            docTreeNode = createTreeNode(xmlDocument);
            docElemTreeNode = getTreeNode4XMLNode(xmlDocument.getDocumentElement());

            // Highlights and the link visualization of the previous document are cleared.
            xmlTreeCellRenderer.setHighlightedTreeNodes(null);
            xmlTreeCellRenderer.setLinksVisualization(NO_VISUALIZATION);

            expandedTreePath = simpleTreeModel.getTreePath(docElemTreeNode);

            //------- expand the tree:
            setRootTreeNode(showDocumentNode ? docTreeNode : docElemTreeNode);
            setRootVisible(true);
            // When the inherited auto-collapse mode is on, full expansion is skipped and only the
            // document element's path is expanded.
            if (expandAllOnLoad && !modeAutoCollapse)
            {
                expandAll();
            }
            else
            {
                expandPath(expandedTreePath);
            }

            //----
            if (this.xmlFile == null)
            {   // no file was loaded before
                setBackground(Color.white);
                refresh();
            }

            //------- Check for errors and center/set selection:
            if (domParser.getElement2ErrorMap().isEmpty())
            {
                centerAndSelectTreeNode(docElemTreeNode);
            }
            else
            {
                // With parse errors, the tree node of the error map's first key is selected. Which
                // key comes first depends on the iteration order of that map.
                centerAndSelectTreeNode(xmlNode2TreeNodeMap.get(
                    domParser.getElement2ErrorMap().keySet().iterator().next()));
            }

            // xmlFile is replaced only after a successful build, so a failed load keeps the
            // previous file reference.
            this.xmlFile = xmlFile;
            empty = false;
            // A freshly loaded document counts as unchanged even when a comment was inserted
            // above.
            contentHasChanged(false);
        }
        catch(final SAXException exc)
        {
            exc.printStackTrace(new PrintWriter(System.err, true));
            // Parser errors become Exceptions that name the file; the stack trace still goes to
            // standard error.
            throw new Exception("XML-Error occured while parsing \"" + xmlFile.getName() + "\":\n" +
                exc.getMessage());
        }
        catch(final UTFDataFormatException exc)
        {
            exc.printStackTrace(new PrintWriter(System.err, true));
            throw new Exception("UTF-Error: Found bad character in \"" + xmlFile.getName() + "\"!");
        }
        catch (final FileNotFoundException exc)
        {
            exc.printStackTrace(new PrintWriter(System.err, true));
            // The wording follows the exception message. A message that mentions .dtd reports a
            // missing DTD, one that mentions the XML file's name reports a missing XML file, and
            // anything else reports a missing required file.
            if (exc.getMessage().indexOf(".dtd") != -1)
            {
                throw new Exception("DTD-File could not be found! (\"" + exc.getMessage() + "\")");
            }
            else if (exc.getMessage().indexOf(xmlFile.getName()) != -1)
            {
                throw new Exception("XML-File could not be found! (\"" + exc.getMessage() + "\")");
            }
            throw new Exception("Required File could not be found! (\"" + exc.getMessage() + "\")");
        }
        catch(final IOException exc)
        {
            exc.printStackTrace(new PrintWriter(System.err, true));
            throw new Exception("I/O-Error occured while reading \"" + xmlFile.getName() + "\":\n" +
                exc.getMessage());
        }
        catch(final Throwable th)
        {
            th.printStackTrace(new PrintWriter(System.err, true));
            // Anything else, errors included, is wrapped as well, so callers only need to catch
            // Exception.
            throw new Exception("Unexpected error: \"" + th.toString() + "\"!");
        }
        finally
        {
            // The reader is closed here whether parsing succeeded or not.
            reader.close();

            //---------------
            requestFocusInWindow();
            setEnabled (true);
            isLoading = false;

            Log.trace("XMLView: exit load()");
        }
    }

    /**
     * Reloads the XML-Source.
     * @throws Exception
     */
    public void reload () throws Exception
    {
        // Without a selection, the file is simply reloaded.
        if (selectionModel.getSelectionPath() == null)
        {
            load(xmlFile);
            return;
        }

        // The old selection path consists of tree nodes of the tree that is about to be discarded;
        // afterwards only their child positions and node names are used.
        final Object[] xmlPath = selectionModel.getSelectionPath().getPath();

        //----------------
        load(xmlFile);

        //------------ Set the selection to the same as it was before:

        if (domParser.getElement2ErrorMap().isEmpty() && xmlPath.length > 1)
        {
            // Restoring is skipped after parse errors, when load has already selected the first
            // faulty element, and when the root itself was selected. Each step of the old path
            // maps to the child at the same index in the new tree, and the walk stops at the first
            // index out of range or differing node name. E.g. root, body (index 1), p (index 3) is
            // restored fully only if the new body has at least four children and its fourth is a
            // p.
            TreePath treePath = new TreePath(rootXMLTreeNode);
            TreeNode treeNode = rootXMLTreeNode;
            TreeNode treeNodeXP; XMLTreeNode treeNodeTP;
            int i = 0, nodeIndex;

            while (i < (xmlPath.length - 1))
            {
                //------------- XML Path:
                treeNodeXP = (TreeNode) xmlPath[i];
                treeNodeTP = (XMLTreeNode) xmlPath[i + 1];

                //------------- TreeTree:
                nodeIndex = treeNodeXP.getIndex(treeNodeTP);
                if ((nodeIndex < 0) || (nodeIndex >= treeNode.getChildCount()))
                {
                    break;
                }

                //------------- Create new path:
                treeNode = (XMLTreeNode) treeNode.getChildAt(nodeIndex);
                if (!((XMLTreeNode) treeNode).getNodeName().equals(treeNodeTP.getNodeName()))
                {
                    break;
                }
                treePath = treePath.pathByAddingChild(treeNode);

                i++;
            }

            // The deepest matching path is selected through the superclass, which skips this
            // class's root check and highlight removal.
            super.centerAndSelectTreePath(treePath);
        }
    }

    /**
     * Saves the XML-Tree in the current file.
     * @throws IOException
     */
    public void save() throws IOException
    {
        // Saves to the current file, so a file must have been loaded or saved before.
        saveAs(xmlFile);
    }

    /**
     * Saves the XML-Data into the given file, relocating the DTD
     * relative to the new location of the XML file.
     * @param toFile
     */
    public void saveAs(final File toFile) throws IOException
    {
        //-------------- try to relocate the DTD based on the location of the new toFile
        final DocumentType docType = xmlDocument.getDoctype();
        // A document without doctype or system id is written without any doctype change.
        final String systemId = (docType == null) ? null : docType.getSystemId();
        if (systemId != null)
        {
            // When FileUtils finds an existing DTD file for the system id relative to the target,
            // the doctype is replaced by one with the same name and public id. Its system id is
            // the DTD's path relative to toFile, so the saved file can still find its DTD from its
            // new directory.
            final File dtdFile = FileUtils.toExistingAbsoluteFile(systemId, toFile);
            if (dtdFile != null)
            {
                final String relFileStr = FileUtils.toRelativeFile(dtdFile, toFile);
                final DocumentTypeImpl cDocType = new DocumentTypeImpl(
                    (CoreDocumentImpl) xmlDocument, // as XML4J
                    docType.getName(),
                    docType.getPublicId(),
                    relFileStr);
                // The old doctype is removed and the new one inserted before the document element,
                // because a DOM DocumentType's ids are read-only.
                xmlDocument.removeChild(docType);
                xmlDocument.insertBefore(cDocType, xmlDocument.getDocumentElement());
            }
        }

        //-------------- save XML file
        Writer out = null;
        try
        {
            out = new BufferedWriter(new FileWriter(toFile));
            XMLUtils.serializeNode(xmlDocument, out, true);
            // The current file, the document URI and the changed flag are updated only after
            // serialization succeeded; the writer is closed in any case.
            this.xmlFile = toFile;
            ((CoreDocumentImpl) xmlDocument).setDocumentURI(toFile.toURI().toString()); // XML4j
            contentHasChanged(false);
        }
        finally
        {
            if (out != null)
                out.close();
        }
    }

    /**
     * Sets this Tree to its default/empty state, closing its file.
     */
    public void close()
    {
        // Only a view holding a document is reset. clear() comes from the superclass, the
        // remaining fields and maps are emptied here, and listeners then learn that the content is
        // unchanged.
        if (!empty)
        {
            clear();
            xmlFile = null;
            xmlDocument = null;
            rootXMLTreeNode = null;
            docTreeNode = null;
            docElemTreeNode = null;
            deltaLinkMap.clear();
            historyBackList.clear();
            historyForwardList.clear();
            contentHasChanged(false);
        }
    }

    /**
     * Prints source of this currently loaded file.
     */
    public boolean print()
    {
        // Prints from xmlFile through SimpleFilePrinter. Both setup dialogs must return true;
        // otherwise nothing is printed and the result is false.
        final SimpleFilePrinter printer = new SimpleFilePrinter(xmlFile);

        if (printer.setupPageFormat()  && printer.setupJobOptions())
        {
            try
            {
                printer.printFile();
                return true;
            }
            catch(final Exception e)
            {
                // A printing failure is reported in a dialog and gives false.
                System.err.println(e.toString());
                JOptionPane.showMessageDialog(this,
                        "Printing failed due to: " + e);
                return false;
            }
        }

        return false;
    }

    /**
     * Whether a XML-File is currently loaded.
     */
    public boolean isLoaded ()
        { return !empty;        }

    public boolean contentHasChanged()
        { return contentHasChanged;        }

    public void contentHasChanged(final boolean contentHasChanged)
    {
        // Listeners get a change event on every call, even when the flag keeps its value.
        this.contentHasChanged = contentHasChanged;

        SwingUtils.fireChangeEvent(listenerList, this);
    }

    public String getSourceHTML()
    {
        return XMLUtils.transformDOM2String(xmlDocument);
    }

    public String getSourcePlain()
    {
        return XMLUtils.serializeNode(xmlDocument, true, true);
    }

    //--------------------------------------------------------------------------
    //    Filtering
    //--------------------------------------------------------------------------

    /**
     * Filtering.
     */
    protected boolean shouldInsertIntoTreeModel(final Node node)
    {
        final short nodeType = node.getNodeType();

        switch (nodeType)
        {
            // Doctype visibility depends only on its own flag, even while a filter is active.
            case Node.DOCUMENT_TYPE_NODE:
                return this.showDocumentTypeNode;

            case Node.ELEMENT_NODE:
                // The document element is always inserted, so the tree keeps a root under any
                // filter.
                if (node.getParentNode().getNodeType() == Node.DOCUMENT_NODE)
                {   // always show Root Element:
                    return true;
                }
                else if (this.filterXMLNodes != null)
                {   // filter is active:
                    // Children of the document element are shown when their list membership equals
                    // filterShow. E.g. with filterShow true and the list [A], child A is shown and
                    // its sibling B hidden; with filterShow false it is the other way round.
                    if (node.getParentNode().getParentNode().getNodeType() ==
                        Node.DOCUMENT_NODE)
                    {   // child of root: check explicitly if to show:
                        return this.filterShow == this.filterXMLNodes.contains(node);
                    }
                    else
                    {   // nonroot: listed nodes follow filterShow, others follow their parent
                        // Deeper listed nodes follow filterShow. Unlisted ones appear exactly when
                        // their parent already has a tree node, which relies on parents being
                        // mapped before their children are tested.
                        return (this.filterXMLNodes.contains(node)) ?
                            this.filterShow :
                            this.xmlNode2TreeNodeMap.get(node.getParentNode()) != null;
                    }
                }
                else    // filter is not active
                {
                    return true;
                }

            default:
                // Non-element nodes below the document element follow the same filter rules, and
                // while a filter is active the type flags below are not consulted for them.
                // Children of the document node itself, such as comments before the root, skip the
                // filter.
                if (node.getParentNode().getNodeType() != Node.DOCUMENT_NODE &&
                    this.filterXMLNodes != null)
                {   // filter is active:
                    if (node.getParentNode().getParentNode().getNodeType() ==
                        Node.DOCUMENT_NODE)
                    {   // child of root: check explicitly if to show:
                        return this.filterShow == this.filterXMLNodes.contains(node);
                    }
                    else
                    {   // nonroot: listed nodes follow filterShow, others follow their parent
                        return (this.filterXMLNodes.contains(node)) ?
                            this.filterShow :
                            this.xmlNode2TreeNodeMap.get(node.getParentNode()) != null;
                    }
                }

                // Without an active filter, each node type has its own flag. Whatever is not
                // hidden here is left to the superclass.
                switch (nodeType)
                {
                    case Node.TEXT_NODE:
                        if (!this.showTextNodes)
                        {
                            return false;
                        }
                        break;

                    case Node.CDATA_SECTION_NODE:
                        if (!this.showCDATANodes)
                        {
                            return false;
                        }
                        break;

                    case Node.PROCESSING_INSTRUCTION_NODE:
                        if (!this.showPINodes)
                        {
                            return false;
                        }
                        break;

                    case Node.COMMENT_NODE:
                        if (!this.showCommentNodes)
                        {
                            return false;
                        }
                        break;
                }

                return super.shouldInsertIntoTreeModel(node);
        }
    }

    /**
     * Filtering.
     */
    private void rebuildTreeModelAfterFilter()
    {
        // Rebuilds every tree node from the DOM after a visibility change, because hidden nodes
        // have no tree node and cannot just be shown again.
        setEnabled(false);

        //---------------------- remember old selection:
        final Node oldSelection = getSelectedTreeNode().getXMLNode();

        //---------------------- reset all relevant data:
        deltaLinkMap.clear();
        // The selected DOM node was taken before the maps are cleared. Link IDs are registered
        // again while the tree is rebuilt, so the link map and the maximum restart from empty.
        internalMaxLinkID = 0;
        docTreeNode.removeAll();
        xmlNode2TreeNodeMap.clear();

        //---------------------- reset the model:
        xmlTreeCellRenderer.setLinksVisualization(NO_VISUALIZATION);
        xmlTreeCellRenderer.setHighlightedTreeNodes(null);

        // New tree nodes are built under the kept document tree node from the unchanged DOM.
        buildTreeModel(docTreeNode, xmlDocument);

        docElemTreeNode = getTreeNode4XMLNode(xmlDocument.getDocumentElement());

        if (showDocumentNode)
        {
            rootXMLTreeNode = docTreeNode;
        }
        else
        {
            rootXMLTreeNode = docElemTreeNode;
        }

        // Setting the root and reloading tells the JTree that the whole structure changed.
        simpleTreeModel.setRoot(rootXMLTreeNode);
        simpleTreeModel.reload();

        //---------------------- expand all or restore saved expansion:
        if (expandAllOnLoad)
        {
            expandAll();
        }
        else
        {
            expandPath(simpleTreeModel.getTreePath(docElemTreeNode));
        }

        //---------------------- set selection:
        TreeNode selection = xmlNode2TreeNodeMap.get(oldSelection);
        // The previous selection is selected again if its DOM node is still shown. Otherwise the
        // newest entry in the back history whose DOM node is shown is used, and failing that the
        // root.
        if (selection == null)
        {   // old selection got hidden by new filter - search history of older selections:
            final Iterator iter = historyBackList.listIterator(0);
            while (iter.hasNext())
            {
                final Node node =
                    ((XMLTreeNode) ((TreePath) iter.next()).getLastPathComponent()).getXMLNode();
                if (xmlNode2TreeNodeMap.containsKey(node))
                {
                    selection = xmlNode2TreeNodeMap.get(node);
                    break;
                }
            }
            if (selection == null)
            {   // no visible node in the history - select root treenode:
                selection = rootXMLTreeNode;
            }
        }
        centerAndReselectTreeNode(selection);

        // History paths hold tree nodes of the discarded tree, so both lists are cleared once they
        // have served as fallback.
        historyBackList.clear();
        historyForwardList.clear();

        setEnabled(true);
    }

    /**
     * Whether comment nodes are shown.
     */
    public boolean isShowCommentNodes()
    {
        return showCommentNodes;
    }

    /**
     * Sets whether to show or hide comment nodes.
     * @param showCommentNodes
     */
    public void setShowCommentNodes(final boolean showCommentNodes)
    {
        // Each show setter rebuilds only when its flag actually changes, since a rebuild clears
        // highlights, link visualization and the navigation history.
        if (this.showCommentNodes != showCommentNodes)
        {
            this.showCommentNodes = showCommentNodes;
            rebuildTreeModelAfterFilter();
        }
    }

    /**
     * Whether CDATA nodes are shown.
     */
    public boolean isShowCDATANodes()
    {
        return showCDATANodes;
    }

    /**
     * Sets whether to show or hide CDATA
     * @param showCDATANodes
     */
    public void setShowCDATANodes(final boolean showCDATANodes)
    {
        if (this.showCDATANodes != showCDATANodes)
        {
            this.showCDATANodes = showCDATANodes;
            rebuildTreeModelAfterFilter();
        }
    }

    /**
     * Whether text nodes are shown.
     */
    public boolean isShowTextNodes()
    {
        return showTextNodes;
    }

    /**
     * Sets whether to show or hide text nodes.
     * @param showTextNodes
     */
    public void setShowTextNodes(final boolean showTextNodes)
    {
        if (this.showTextNodes != showTextNodes)
        {
            this.showTextNodes = showTextNodes;
            rebuildTreeModelAfterFilter();
        }
    }

    /**
     * Whether Processing Instruction nodes are shown.
     */
    public boolean isShowPINodes()
    {
        return showPINodes;
    }

    /**
     * Sets whether to show or hide Processing Instruction nodes.
     * @param showPINodes
     */
    public void setShowPINodes(final boolean showPINodes)
    {
        if (this.showPINodes != showPINodes)
        {
            this.showPINodes = showPINodes;
            rebuildTreeModelAfterFilter();
        }
    }

    public boolean isShowDocumentTypeNode()
    {
        return showDocumentTypeNode;
    }

    public void setShowDocumentTypeNode(final boolean showDocumentTypeNode)
    {
        if (this.showDocumentTypeNode != showDocumentTypeNode)
        {
            this.showDocumentTypeNode = showDocumentTypeNode;
            rebuildTreeModelAfterFilter();
        }
    }

    /**
     * Activates Filtering by Elements.
     * @param filterXMLNodes the List of XML Nodes.
     * @param filterShow whether the listed nodes are shown (true) or hidden (false)
     */
    public void activateFilter(final List filterXMLNodes, final boolean filterShow)
    {
        // The list is kept by reference; its contents are read again at every rebuild.
        this.filterXMLNodes = filterXMLNodes;
        this.filterShow = filterShow;

        rebuildTreeModelAfterFilter();
    }

    /**
     * Displays all Elements of the XML-File in the TreeView (no filtering).
     */
    public void showAllElementTreeNodes()
    {
        this.filterXMLNodes = null;

        rebuildTreeModelAfterFilter();
    }

    /**
     * Displays all TreeNodes (no filtering).
     */
    public void showAllTreeNodes()
    {
        // Also turns on the document node flag, which rebuildTreeModelAfterFilter uses to choose
        // the root.
        this.filterXMLNodes = null;
        this.showDocumentNode = true;
        this.showPINodes = true;
        this.showDocumentTypeNode = true;
        this.showTextNodes = true;
        this.showCDATANodes = true;
        this.showCommentNodes = true;

        rebuildTreeModelAfterFilter();
    }

    /**
     * Whether this side tree is loading/loaded a new XML file/document.
     *
     * @return  <tt>true</tt> if it is loading, <tt>false</tt> otherwise.
     */
    public boolean isLoading()
    {
        return isLoading;
    }

    //==========================================================================
    //
    //    Public Methods
    //
    //==========================================================================

    public void currentXMLTreeNodeChanged()
    {
        xmlTreeNodeChanged(getSelectedTreeNode());
    }

    public void xmlTreeNodeChanged(final XMLTreeNode treeNode)
    {
        // A null tree node, e.g. when nothing is selected, is ignored. Otherwise the node is
        // reset, repainted, and the document is marked changed.
        if (treeNode != null)
        {
            treeNode.reset();
            simpleTreeModel.nodeChanged(treeNode);
            contentHasChanged(true);
        }
    }

    /**
     * Replaces the currently selected node by a comment containing its serialized form.
     */
    public void commentCurrentElement()
    {
        // The serialized node text becomes a comment in the node's place. insertNodeReplace
        // records a removal edit and an insertion edit.
        final String serialized = XMLUtils.serializeNode(getSelectedTreeNode().getXMLNode(), false);
        insertNodeReplace(xmlDocument.createComment(serialized));
    }

    /**
     * Replaces the currently selected comment by the element serialized in it.
     */
    public void unCommentCurrentElement()
    {
        // The comment text must parse as an element, and the cast requires the selection to be a
        // comment.
        insertNodeReplace(XMLUtils.stringToElement(((Comment) getSelectedTreeNode().getXMLNode()).getData()));
    }

    /**
     * Inserts a new TreeNode specified by nodeName into this
     * tree as a child of the selected node.
     * Undo/Redo is supported.
     *
     * @param   nodeName    Name of the Node to be inserted. Supported are:
     *                      <ul><li>Element names (e.g. html:img or div)</li>
     *                      <li>Comments (using the pseudoelementname #COMMENT)</li>
     *                      <li>PCDATA (using #PCDATA)</li></ul>
     */
    public void insertNodeInto(final String nodeName)
    {
        // The DTD helper supplies the child index at which nodeName may be inserted last into the
        // selection.
        insertNodeInto(selectionModel.getSelectionPath(), nodeName,
                dtdHelper.getLastInsertIntoIndex(nodeName), null);
    }

    /**
     * Inserts a new TreeNode specified by nodeName into this tree as a
     * sibling of the selected node, directly before this node.
     * Undo/Redo is supported.
     *
     * @param   nodeName    Name of the Node to be inserted. Supported are:
     *                      <ul><li>Element names (e.g. html:img or div)</li>
     *                      <li>Comments (using the pseudoelementname #COMMENT)</li>
     *                      <li>PCDATA (using #PCDATA)</li></ul>
     */
    public void insertNodeBefore(final String nodeName)
    {
        // Inserts into the selection's parent, at the index the helper computes for a position
        // before the selection.
        insertNodeInto(selectionModel.getSelectionPath().getParentPath(), nodeName,
                dtdHelper.getInsertBeforeIndex(nodeName), null);
    }

    /**
     * Inserts a new TreeNode specified by nodeName into this tree as a
     * sibling of the selected node, directly after this node.
     * Undo/Redo is supported.
     *
     * @param   nodeName    Name of the Node to be inserted. Supported are:
     *                      <ul><li>Element names (e.g. html:img or div)</li>
     *                      <li>Comments (using the pseudoelementname #COMMENT)</li>
     *                      <li>PCDATA (using #PCDATA)</li></ul>
     */
    public void insertNodeAfter(final String nodeName)
    {
        // Inserts into the selection's parent, at the index the helper computes for a position
        // after the selection.
        insertNodeInto(selectionModel.getSelectionPath().getParentPath(), nodeName,
                dtdHelper.getInsertAfterIndex(nodeName), null);
    }

    /**
     * Replaces the currently selected element with a new node specified
     * by nodeName. Undo/Redo is supported.
     *
     * @param   nodeName    Name of the Node to be inserted. Supported are:
     *                      <ul><li>Element names (e.g. html:img or div)</li>
     *                      <li>Comments (using the pseudoelementname #COMMENT)</li>
     *                      <li>PCDATA (using #PCDATA)</li></ul>
     *
     * @return Set containing the Integer-wrapped ID-Numbers of all removed links.
     */
    public Set<Integer> insertNodeReplace(final String nodeName)
    {
        final TreePath    treePath    = selectionModel.getSelectionPath();
        final XMLTreeNode treeNode    = (XMLTreeNode) treePath.getLastPathComponent();
        Set<Integer>      replacedIDs = null;
        final int         nodeIndex;

        // The DOM index is read before removal, because removal shifts the siblings; the new node
        // then takes the removed node's place. Removal and insertion are recorded as separate
        // undoable edits.
        nodeIndex   = XMLUtils.getIndexOfChildNode(treeNode.getXMLNode());
        replacedIDs = removeTreeNode (treeNode, treePath);

        insertNodeInto(treePath.getParentPath(), nodeName, nodeIndex, null);

        return replacedIDs;
    }

    /**
     * Converts the currently selected Node to a Node of a different type,
     * keeping their position in the tree and all their children.
     * Supported are: Element-Nodes only.
     *
     * @param newName the element name of the new Element
     *
     */
    public void insertNodeConvert(final String newName)
    {
        final TreePath    treePath    = selectionModel.getSelectionPath();
        final XMLTreeNode treeNode    = (XMLTreeNode) treePath.getLastPathComponent();
        final Node        node        = treeNode.getXMLNode();
        final String      oldName     = node.getNodeName();

        //---------------------------
        ((CoreDocumentImpl) xmlDocument).renameNode( // XML4J
            node, null, newName);

        // The tree node is reset and reselected so the new name shows. The undo edit renames the
        // same DOM node back to oldName.
        resetTreeNode(treeNode);
        contentHasChanged(true);

        //---------------------------
        SwingUtils.fireUndoableEditHappened(
            new NodeConvertedUndoableEdit(node, oldName, newName), this,
            listenerList);
    }

    /**
     * Wraps a new Node specified by wrapperName around the currently selected
     * element. The new Node will be inserted at the current Selection
     * position.
     *
     * @param   wrapperName the tag name of the wrapper element
     */
    public void insertNodeWrap(final String wrapperName)
    {
        final TreePath treePath = selectionModel.getSelectionPath();
        final XMLTreeNode treeNode = (XMLTreeNode) treePath.getLastPathComponent();
        final Node node = treeNode.getXMLNode();

        // The index is read while the node still sits in its parent, and the wrapper later takes
        // that index.
        final int nodeIndex = XMLUtils.getIndexOfChildNode(node);

        final Element newElem = xmlDocument.createElement(wrapperName);
        // The wrapper gets the attributes its DTD requires before it is inserted.
        dtdHelper.addRequiredAttributes(newElem, null);

        final Node parentNode = node.getParentNode();
        parentNode.removeChild(node);

        // The wrapped node's tree node leaves the model and the map before the wrapper's tree node
        // is built.
        simpleTreeModel.removeNodeFromParent(treeNode);
        xmlNode2TreeNodeMap.remove(treeNode.getXMLNode());

        // Inserting the wrapper first keeps nodeIndex pointing at the wrapper; appendChild then
        // moves the original node inside it.
        XMLUtils.insertNodeAt(parentNode, newElem, nodeIndex);
        newElem.appendChild(node);

        final TreePath parentPath = treePath.getParentPath();

        // If the filters hide the wrapper, nothing is added to the model and the parent is
        // selected instead.
        if (shouldInsertIntoTreeModel(newElem))
        {   // Added to programmatically skip some items on insertion
            final XMLTreeNode parentTreeNode = (XMLTreeNode) parentPath.getLastPathComponent();

            // Whether the parent was a leaf is read before insertion; a former leaf is repainted
            // afterwards so it shows as expandable.
            final boolean bIsLeaf = parentTreeNode.isLeaf();

            final XMLTreeNode newParentTreeNode = createTreeNode(newElem);
            simpleTreeModel.insertNodeInto(
                newParentTreeNode, parentTreeNode,
                convertDOMNodeIndexToTreeNodeIndex(parentTreeNode.getXMLNode(), nodeIndex)
            );
            final TreePath newParentTreePath = parentPath.pathByAddingChild(newParentTreeNode);
            expandPath(newParentTreePath);
            centerAndSelectTreePath(newParentTreePath);

            if (bIsLeaf)
            {
                simpleTreeModel.nodeChanged(parentTreeNode);
            }
        }
        else
        {
            centerAndSelectTreePath(parentPath);
        }

        //------------------- Fire change/undoable edit to listeners:
        SwingUtils.fireUndoableEditHappened(new NodeWrapUndoableEdit(node, newElem), this, listenerList);
        contentHasChanged(true);
    }

    /**
     * Inserts a node without any respect to what nodes are really allowed...
     *
     * @param   nodeName    the name of the new node
     * @param   childIndex  the target index
     */
    public void insertNode(final String nodeName, final int childIndex)
    {
        // The insert mode decides the parent: INTO and REPLACE use the selection itself, BEFORE
        // and AFTER use its parent. childIndex is not checked against the DTD, and any other mode
        // inserts nothing.
        switch (dtdHelper.getInsertMode())
        {
            case DTDHelper.INSERT_MODE_INTO :
            case DTDHelper.INSERT_MODE_REPLACE :
                // insert into the selected node
                insertNodeInto(selectionModel.getSelectionPath(), nodeName, childIndex, null);
                break;

            case DTDHelper.INSERT_MODE_BEFORE :
            case DTDHelper.INSERT_MODE_AFTER :
                // insert next to the selected node
                insertNodeInto(selectionModel.getSelectionPath().getParentPath(),
                    nodeName, childIndex, null);
                break;

            default :
                break;
        }
    }

    /**
     * Inserts a node without any respect to what nodes are really allowed...
     *
     * @param   nodeName    the name of the new node
     * @param   childIndex  the target index
     */
    public void insertNodeInto(final String nodeName, final int childIndex)
        { insertNodeInto(selectionModel.getSelectionPath(), nodeName, childIndex, null); }

    //--------------------------------------------------------------------------
    //------------------- insert node into treeNodePath ! ----------------------

    /**
     * Inserts a new TreeNode specified by nodeName into this tree as a
     * child of the node at treePath.<br>
     * Undo/Redo is supported.
     *
     * @param treePath  TreePath representing the parent of the new node
     * @param   nodeName    Name of the Node to be inserted. Supported are:
     *                      <ul><li>Element names (e.g. html:img or div)</li>
     *                      <li>Comments (using the pseudoelementname #COMMENT)</li>
     *                      <li>PCDATA (using #PCDATA)</li></ul>
     */
    private void insertNodeInto(final TreePath treePath, final String nodeName, final int dNodeIndex,
        final String nodeValue)
    {
        final Node valueNode;

        //---------------- Create new Node:
        if (nodeName == "#COMMENT")
        {
            // The comment and text pseudo names open a text dialog with nodeValue as its default.
            // A cancelled or empty answer ends the method without any change.
            final String comment = askForTextValue("Comment-Node", "Enter comment value: ",
                                                   (nodeValue == null) ?
                                                   "" : XMLUtils.escapeCharacters(nodeValue));
            if (comment == null || comment.equals (""))
            {
                return;
            }
            valueNode = xmlDocument.createComment(comment);
        }
        else if (nodeName == "#PCDATA")
        {
            final String textValue = askForTextValue("Text-Node", "Enter text value: ",
                                                     XMLUtils.escapeCharacters((nodeValue == null) ?
                                                     "" : XMLUtils.escapeCharacters(nodeValue)));
            if (textValue == null || textValue.equals (""))
            {
                return;
            }
            // The entered text becomes a text node as typed.
            valueNode = xmlDocument.createTextNode(textValue);
        }
        else
        {   //------------- Create the new element:
            // Any other name yields an element with the minimal content its DTD requires.
            valueNode = dtdHelper.createMinimalValidElement(nodeName, nodeValue);
        }

        insertNodeInto(treePath, valueNode, dNodeIndex);

        // After an element is inserted, its attributes and those of its descendants are collected
        // and offered for editing.
        if (valueNode.getNodeType() == Node.ELEMENT_NODE)
        {
            final TreePath iniPath = selectionModel.getSelectionPath();

            final List<AttributeInputWrapper> attrsList = new LinkedList<AttributeInputWrapper>();

            buildAttrsList(valueNode, attrsList);
            // requestAttributeValues returns true when the multi-value dialog returned null or the
            // single attribute was removed; that result invokes MainController.aEditUndo.
            final boolean edit = requestAttributeValues(attrsList,
                "Enter attribute values for inserted elements...");

            // The path selected right after insertion is selected again, since the attribute
            // dialogs move the selection.
            centerAndSelectTreePath(iniPath);

            if (edit)
                MainController.aEditUndo.actionPerformed(null);
        }
    }

    private void buildAttrsList(final Node node, final List<AttributeInputWrapper> attrsList)
    {
        // Only nodes with an attribute map are processed and descended into, so the walk stays on
        // elements. Each attribute is wrapped with the path of its element's tree node and its
        // index in the map, in document order.
        final NamedNodeMap map = node.getAttributes();

        if (map != null)
        {
            final int len = map.getLength();
            Attr attr;

            for (int i = 0; i < len; ++i)
            {
                attr = (Attr) map.item(i);
                attrsList.add(new AttributeInputWrapper(
                    this.simpleTreeModel.getTreePath(
                        getTreeNode4XMLNode(node)), attr.getOwnerElement(), attr, i));
            }

            for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
            {
                buildAttrsList(child, attrsList);
            }
        }
    }

    /**
     * Inserts a new Node into this tree, as a child of the currently
     * selected node.
     *
     * @param   childNode   Node to be inserted
     *
     * @return the TreePath of the inserted node.
     */
    public TreePath insertNodeInto(final Node childNode)
    {
        return insertNodeInto(selectionModel.getSelectionPath(), childNode,
            dtdHelper.getLastInsertIntoIndex(childNode));
    }

    /**
     * Inserts a new Node into this tree, as a sibling of the currently
     * selected node, directly before this node.
     *
     * @param   sib   Node to be inserted
     *
     * @return the TreePath of the inserted node.
     */
    public TreePath insertNodeBefore(final Node sib)
    {
        return insertNodeInto(selectionModel.getSelectionPath().getParentPath(), sib,
            dtdHelper.getInsertBeforeIndex(sib));
    }

    /**
     * Inserts a new Node into this tree, as a sibling of the currently
     * selected node, directly after this node.
     *
     * @param   sib   Node to be inserted
     *
     * @return the TreePath of the inserted node.
     */
    public TreePath insertNodeAfter(final Node sib)
    {
        return insertNodeInto(selectionModel.getSelectionPath().getParentPath(), sib,
            dtdHelper.getInsertAfterIndex(sib));
    }

    /**
     * Inserts a new Node into this tree, replacing the currently
     * selected node.
     *
     * @param   rep   Node to be inserted.
     *
     * @return Set containing the Integer-wrapped ID-Numbers of all removed links.
     */
    public Set insertNodeReplace(final Node rep)
    {
        final TreePath              treePath  = selectionModel.getSelectionPath();
        final XMLTreeNode           treeNode   = (XMLTreeNode) treePath.getLastPathComponent();
        // The DOM index is read before removeTreeNode detaches the node.
        final int                   index     = XMLUtils.getIndexOfChildNode(treeNode.getXMLNode());
        final Set                   replacedIDs = removeTreeNode(treeNode, treePath);

        insertNodeInto(treePath.getParentPath(), rep, index);

        return replacedIDs;
    }

    /**
     * Inserts a new Node into this tree, as a child of the node at treeNodePath.
     * Does not validate.
     *
     * @param   child   Node to be inserted into the document.
     *
     * @return the TreePath of the inserted node, or treeNodePath if it is not shown.
     */
    public TreePath insertNodeInto(final TreePath treeNodePath, final Node child, final int posInsertion)
    {
        final XMLTreeNode treeNode = (XMLTreeNode) treeNodePath.getLastPathComponent();
        final Node xmlNode = treeNode.getXMLNode();
        // Valid positions run from 0 to the parent's DOM child count inclusive, the upper bound
        // meaning append; e.g. a parent with 3 DOM children accepts 0 to 3. When the filters hide
        // the new node, the returned path stays the parent's path.
        TreePath newTreePath = treeNodePath;

        //-- check insert index bounds:
        if (posInsertion < 0 || posInsertion > xmlNode.getChildNodes().getLength())
        {
            throw new IndexOutOfBoundsException(posInsertion + " is not a valid insert-position!");
        }

        //-- check host document of the new child node:
        Node newChildNode = child;
        // A node from another document, e.g. one dropped from another view, is deep-imported and
        // the copy inserted; the original stays in its own document.
        if (newChildNode.getOwnerDocument() != xmlDocument)
        {
            newChildNode = xmlDocument.importNode(child, true);
        }

        //-- insert node into model:
        XMLUtils.insertNodeAt(xmlNode, newChildNode, posInsertion);

        if (shouldInsertIntoTreeModel(newChildNode))
        {   // Added to programmatically skip some items on insertion
            final XMLTreeNode newChildTreeNode = createTreeNode(newChildNode);

            // The DOM index is converted to a tree index by skipping hidden siblings, because the
            // tree model lists only shown children.
            simpleTreeModel.insertNodeInto(
                newChildTreeNode, treeNode,
                convertDOMNodeIndexToTreeNodeIndex(treeNode.getXMLNode(),
                posInsertion));

            // A newly inserted subtree is shown fully expanded.
            expandAllDescendants(newChildTreeNode);

            //-------------------
            newTreePath = treeNodePath.pathByAddingChild(newChildTreeNode);

            centerAndSelectTreePath(newTreePath);
        }

        // The parent tree node is reset and repainted whether or not the child got a tree node.
        treeNode.reset();

        simpleTreeModel.nodeChanged(treeNode);

        //------------------- Fire change/undoable edit to listeners:
        SwingUtils.fireUndoableEditHappened(new NodeInsertUndoableEdit(newChildNode), this, listenerList);
        contentHasChanged(true);

        return newTreePath;
    }

    /**
     * Duplicates the current Node and inserts it as a sibling of
     * the currently selected node, directly after this node.
     * This method supports undoing and redoing.
     */
    public void duplicateCurrentNode()
    {
        final TreePath    selTreePath = selectionModel.getSelectionPath();
        final XMLTreeNode selTreeNode = (XMLTreeNode) selTreePath.getLastPathComponent();
        final Node        selNode     =  selTreeNode.getXMLNode();
        final TreePath parentPath = selTreePath.getParentPath();

        //------------------------
        final Node newNode = selNode.cloneNode(true);

        final Node parentNode = selNode.getParentNode();
        // The deep clone goes right after the original. When the original is the last child,
        // getNextSibling is null and insertBefore appends.
        parentNode.insertBefore(newNode, selNode.getNextSibling());

        if (shouldInsertIntoTreeModel(newNode))
        {
            final XMLTreeNode newTreeNode = createTreeNode(newNode);

            // The tree position comes from the clone's DOM index, counting only shown siblings.
            simpleTreeModel.insertNodeInto(
                newTreeNode, selTreeNode.getSimpleMutableTreeNodeParent(),
                convertDOMNodeIndexToTreeNodeIndex(parentNode,
                XMLUtils.getIndexOfChildNode(newNode)));

            expandAllDescendants(newTreeNode, parentPath.pathByAddingChild(newTreeNode));

            centerAndSelectTreePath(parentPath.pathByAddingChild(newTreeNode));
        }

        //------------------- Fire change/undoable edit to listeners:
        SwingUtils.fireUndoableEditHappened(
            new NodeInsertUndoableEdit(newNode), this, listenerList);

        contentHasChanged(true);
    }

    //--------------------------------------------------------------------------
    //------------------- insert macro into treeNodePath! ----------------------

    /**
     * Inserts a specified macro at the currently selected node, depending on
     * the insert mode of the DTDHelper.
     *
     * Supports textInput and substitution of the special %TEXT%, %DATE%,
     * %TIME%, %USER%, %LINK-ID% placeholders in macros.
     *
     * @param macro to insert
     * @param linkID values below 1 auto-select the next ID.
     *
     * @return the maximum deltaLinkID allover the document (even sides)
     *      or -1 on any error or if inserting is not possible.
     */
    public int insertMacro(final MacrosListItem.Macro macro, final int posInsertion,
        final int linkID, final String textInput, final Node otherFileCtxNode)
    {
        // Like insertNode, the insert mode chooses the parent: the selection for INTO and REPLACE,
        // its parent for BEFORE and AFTER. Other modes return -1 without inserting.
        switch (dtdHelper.getInsertMode())
        {
            case DTDHelper.INSERT_MODE_INTO : case DTDHelper.INSERT_MODE_REPLACE :
                return insertMacro(
                    selectionModel.getSelectionPath(), macro, posInsertion, linkID, textInput, otherFileCtxNode);

            case DTDHelper.INSERT_MODE_BEFORE : case DTDHelper.INSERT_MODE_AFTER :
                return insertMacro(
                    selectionModel.getSelectionPath().getParentPath(), macro, posInsertion, linkID, textInput, otherFileCtxNode);

            default :
                return -1;
        }
    }

    /**
     * Inserts a specified macro into the node at treeNodePath.
     *
     * @param treeNodePath the path of the target element
     * @param macro the macro to insert
     * @param posInsertion the DOM child index to insert at
     * @param linkID the link ID; values below 1 auto-select the next ID
     * @param textInput   a text insert at the current position
     * @param otherFileNode  external context node for other file xpaths
     * @return the maximum link ID, 0 if the macro contained no links, -1 on error
     */
    public int insertMacro(final TreePath treeNodePath, final MacrosListItem.Macro macro,
        final int posInsertion, final int linkID, final String textInput, Node otherFileNode)
    {
        //------------------ check if valid:
        if (empty || macro == null || posInsertion == -1)
        {
            return -1;
        }
        if (treeNodePath == null)
        {
            return -1;
        }

        //------------------ vars and prepare:
        final XMLTreeNode treeNode = (XMLTreeNode) treeNodePath.getLastPathComponent();
        // Whether the target was a leaf is read before insertion, so it can be repainted as a
        // parent afterwards.
        final boolean isTreeNode = treeNode.isLeaf();
        final Node treeXMLNode = treeNode.getXMLNode();
        // Macros are expanded only into elements.
        if (treeXMLNode.getNodeType() != Node.ELEMENT_NODE)
        {   // insert into elements only:
            return -1;
        }

        // The free text input is escaped once here and then substituted for %TEXT% in every
        // processed value; null counts as empty.
        final String textInputString = textInput == null ? "" : XMLUtils.escapeCharacters(textInput);

        // The macro's template element is deep-imported. Its children are the nodes to insert; the
        // template element itself is not inserted.
        final Element newElement = (Element) xmlDocument.importNode(macro.getXMLElement(), true);

        List<XMLTreeNode> linksList = new ArrayList<XMLTreeNode>();
        final List<AttributeInputWrapper> attrsList = new LinkedList<AttributeInputWrapper>();

        Map<String, String> localConstantsMap = new HashMap<String, String>();

        int i = 0;
        // newPosInsertion is the tree index for the first new child, computed from the DOM node at
        // posInsertion before anything is inserted.
        int newPosInsertion = convertDOMNodeIndexToTreeNodeIndex(treeXMLNode, posInsertion),
            retLinkID = -1;
        TreePath newSubTree = null;
        final String name = macro.getName();
        Node nextChild;

        //------------------ Determine the Link-ID:

        if (macro.hasLink())
        {
            // A macro with links gets one ID for all of them. Below 1 means the next free ID above
            // both maxima, e.g. internal 4 and external 2 give 5; a given ID is used as it is and
            // only raises internalMaxLinkID when larger. Without links, linkID passes through
            // unchanged to %LINK-ID%.
            if (linkID < 1)
            {	// automatical deltaLinkID increment:
                retLinkID = internalMaxLinkID = Math.max(internalMaxLinkID, externalMaxLinkID) + 1;
            }
            else
            {	//-- synchronize IDs: use this "old" DeltaLink-ID:
                internalMaxLinkID = Math.max(internalMaxLinkID, linkID);
                retLinkID = linkID;
            }
        }
        else
        {
            retLinkID = linkID;
        }

        //------------------ insert local macro constants one by one:

        final Map localConstantDefMap = macro.getConstantDefMap();

        // Constant definitions are processed in the map's iteration order. Names starting with a
        // lower case letter are stored for this macro only. Other names become global and keep
        // their first value until init clears the map, so a later macro cannot replace them here.
        if (localConstantDefMap != null)
        {
            String key, value;
            for (final Iterator it = localConstantDefMap.entrySet().iterator(); it.hasNext();)
            {
                final Map.Entry entry = (Map.Entry) it.next();

                key = (String) entry.getKey();
                value = (String) entry.getValue();

                if (Character.isLowerCase(key.charAt(0)))
                {
                    localConstantsMap.put(key, processMacroText(
                        value, textInputString, localConstantsMap, treeXMLNode, otherFileNode, retLinkID));
                }
                else
                {
                    if (!macroVariableMap.containsKey(key))
                    {
                        macroVariableMap.put(key, processMacroText(
                            value, textInputString, localConstantsMap, treeXMLNode, otherFileNode, retLinkID));
                    }
                }
            }
        }

        //------------------ insert elements and process them on the go:

        TreePath newChildTreePath;
        // nextChild is taken before child is moved, because inserting child into the target
        // detaches it from the template; its next sibling would then be a node of the target.
        for (Node child = newElement.getFirstChild(); child != null; child = nextChild)
        {
            nextChild = child.getNextSibling();

            //---------------------- Insert into document and treemodel:

            final XMLTreeNode newChildTreeNode = createTreeNode(child);

            // Each child gets its tree node before its DOM insertion. Model and DOM positions both
            // advance by one per child, so the children keep their template order.
            simpleTreeModel.insertNodeInto(newChildTreeNode, treeNode, newPosInsertion++);

            XMLUtils.insertNodeAt(treeXMLNode, child, posInsertion + i);
            i++;

            newChildTreePath = treeNodePath.pathByAddingChild(newChildTreeNode);
            if (newSubTree == null)
            {
                newSubTree = newChildTreePath;
            }

            //-------------------- process the node on the go:

            expandAllDescendants(newChildTreePath);

            // Placeholders, constants, counters and %INPUT% markers are processed on the expanded
            // subtree, so the dialogs can show the affected node in place. The insertion edit for
            // the child is recorded afterwards.
            processTreeNodesOnInsert(newChildTreePath, newChildTreeNode,
                linksList, retLinkID, textInputString, attrsList,
                localConstantsMap, treeXMLNode, otherFileNode);

            //-------------------- Undoable edits:

            SwingUtils.fireUndoableEditHappened(
                new NodeInsertUndoableEdit(child), this, listenerList);
        }

        // In per-macro mode, the attributes collected from all inserted elements are asked for in
        // one dialog here.
        if (askAttributeValueForEach == ASK_ATTRVAL_FOR_EACH_MACRO)
        {
            requestAttributeValues(attrsList,
                "Enter attribute values for Macro " + '"' + name + '"' + " ...");
        }

        //------------------ Selection and final undoable edit:
        if (treeNode.getChildCount() > 0)
        {
            // The first inserted child is selected.
            centerAndSelectTreePath(newSubTree);
            if (isTreeNode)
                simpleTreeModel.nodeChanged(treeNode);
        }
        contentHasChanged(true);

        // When the macro held no link elements, no link edit is recorded and the link map stays
        // unchanged.
        if (!linksList.isEmpty())
        {
            //-- Remember the inserted links in an undoable edit:
            SwingUtils.fireUndoableEditHappened(
                new MacroLinksInsertedUndoableEdit(retLinkID, linksList), this, listenerList);
            // The collected link nodes are added under retLinkID after the
            // MacroLinksInsertedUndoableEdit covering them has been recorded.
            deltaLinkMap.addAll(new Integer(retLinkID), linksList);
        }

        // Reapplying the active filter rebuilds the tree and the link map from the document, so
        // inserted nodes that the filter hides disappear again; the selected node stays selected
        // if it is shown.
        if (filterXMLNodes != null)
            activateFilter(filterXMLNodes, filterShow);

        // Returns 0 when the macro held no link elements.
        return linksList.isEmpty() ? 0 : internalMaxLinkID;
    }

    private boolean requestAttributeValues(final List<AttributeInputWrapper> attrsList, final String title)
    {
        // An empty list asks nothing and returns false. A single attribute gets the one-value
        // dialog, where true means it was removed. Several attributes go to the shared dialog;
        // updateAttributes writes its result back, and the method returns true when the dialog
        // returned null.
        if (attrsList.isEmpty())
        {
            return false;
        }
        else if (attrsList.size() == 1)
        {
            return doOneAttributeInput(attrsList.get(0));
        }
        else
        {
            if (attributesInputDialog == null)
                attributesInputDialog = new XMLAttributesInputDialog(
                    properties, dtdHelper, this, attributesTable);

            final List ret = attributesInputDialog.showDialog(attrsList, title, true);

            updateAttributes(attrsList, ret);

            return ret == null;
        }
    }

    private String processMacroText(final String text, final String textInputString,
        final Map localConstantsMap, final Node treeXMLNode,
        final Node otherFileCtxNode, final int retLinkID)
    {
        // Substitutes in a fixed order: %LINK-ID%, %TEXT%, %DATE%, %TIME%, %USER%, then same-file
        // XPaths, other-file XPaths and finally counters. Substituted text is quoted, so a $ or
        // backslash in the input or in the user name is copied literally. E.g. with retLinkID 7,
        // the value ref-%LINK-ID% becomes ref-7.
        final Matcher matcherInput = PATTERN_MACRO_LINKID.matcher(text);
        String retText = matcherInput.replaceAll(String.valueOf(retLinkID));

        retText = PATTERN_MACRO_TEXT.matcher(retText).replaceAll(Matcher.quoteReplacement(textInputString));
        retText = PATTERN_MACRO_DATE.matcher(retText).replaceAll(DATE_STRING);
        retText = PATTERN_MACRO_TIME.matcher(retText).replaceAll(TIME_FORMAT.format(new Date()));
        retText = PATTERN_MACRO_USER.matcher(retText).replaceAll(Matcher.quoteReplacement(MainController.getCurrentUserName()));

        // xpath in same file:
        final Matcher xShildsMatcher = PATTERN_XPATH_SAME_FILE.matcher(retText);

        // The replacements are collected in one buffer and the rest of the text is appended after
        // the last match; an XPath returning null leaves its braces in place.
        final StringBuffer sb = new StringBuffer();
        // Each {xpath} is evaluated against the target element and replaced by its string value;
        // e.g. {@id} on an element whose id is a1 becomes a1. A null result leaves the braces in
        // the text.
        while (xShildsMatcher.find())
        {
            final String xpathEvalString =
                XMLUtils.evaluateXPathAsString(xShildsMatcher.group(1), treeXMLNode);

            if (xpathEvalString == null)
                continue;

            xShildsMatcher.appendReplacement(sb, Matcher.quoteReplacement(xpathEvalString));
        }
        retText = xShildsMatcher.appendTail(sb).toString();

        // xpath in other file:
        if (otherFileCtxNode != null)
        {
            // [xpath] parts are evaluated only when a context node in the other document is given;
            // otherwise they stay in the text.
            final Matcher externalMatcher = PATTERN_XPATH_OTHER_FILE.matcher(retText);
            final StringBuffer externalSb = new StringBuffer();

            while (externalMatcher.find())
            {
                final String xpathEvalString =
                    XMLUtils.evaluateXPathAsString(externalMatcher.group(1), otherFileCtxNode);

                if (xpathEvalString == null)
                    continue;

                externalMatcher.appendReplacement(externalSb, Matcher.quoteReplacement(xpathEvalString));
            }
            retText = externalMatcher.appendTail(externalSb).toString();
        }

        // counters:
        final Matcher counterMatcher = PATTERN_MACRO_COUNTER.matcher(retText);

        // Each counter placeholder takes the next number of its counter, starting at 1, formatted
        // with the placeholder's zeros as DecimalFormat pattern. E.g. #CO-000# with CO at 4
        // becomes #CO-005, and #C# with no count yet becomes #C-1, since missing zeros default to
        // the pattern 0. The new count is stored, and an undoable edit records the increment.
        while (counterMatcher.find())
        {
            String counterRef = counterMatcher.group(1);
            String connector = "-";

            if (counterRef == null)
            {
                counterRef = "";
                connector = "";
            }

            final Integer counterObj = macroCounterMap.get(counterRef);
            final int count = (counterObj == null) ? 1 : counterObj.intValue() + 1;

            String numberGroup = counterMatcher.group(2);
            if (numberGroup == null)
            {
                numberGroup = "0";
            }

            final String repl = "#" + counterRef + connector + new DecimalFormat(numberGroup).format(count);
            retText = retText.replaceAll(counterMatcher.group(0), repl);
            macroCounterMap.put(counterRef, new Integer(count));

            SwingUtils.fireUndoableEditHappened(
                new MacroCounterInsertedUndoableEdit(counterRef), this, listenerList);
        }

        return retText;
    }

    /**
     * Processes a freshly inserted macro tree node and its descendants:
     * substitutes macro placeholders, variables and counters, collects the
     * link elements and the attributes that still need user input.
     *
     * @param treeNode the inserted tree node.
     * @param linkID Link-ID to be set in inserted Node(s).
     * @param linksList List used to remember inserted link tree nodes.
     */
    private void processTreeNodesOnInsert(final TreePath treePath, final XMLTreeNode treeNode,
        final List<XMLTreeNode> linksList, final int linkID, final String textNodeInput,
        final List<AttributeInputWrapper> attrsList, final Map<String, String> localConstantsMap,
        final Node templateXMLNode, final Node otherFileCtxNode)
    {
        // Recursive walk over a freshly inserted subtree that rewrites element attributes and text
        // and comment values in place.
        final Node xmlNode = treeNode.getXMLNode();

        switch (xmlNode.getNodeType())
        {
            case Node.ELEMENT_NODE :
            {
                final Element elemNode = (Element) xmlNode;
                // Link elements are only collected here; insertMacro adds them to the link map
                // under the macro's ID afterwards.
                if (XMLTreeNode.isLinkElementName(elemNode.getNodeName()))
                {
                    //-------- collect remembered links/linkelements:
                    linksList.add(treeNode);
                }

                if (elemNode.hasAttributes())
                {
                    final NamedNodeMap attrsMap = elemNode.getAttributes();

                    final int aLength = attrsMap.getLength();
                    // attribsChanged tracks whether any attribute got a new value.
                    // selectedTreePath makes sure the element is centered and selected only once,
                    // before the first dialog about it.
                    boolean attribsChanged = false, selectedTreePath = true;
                    Attr attr;

                    for (int i = 0; i < aLength; i++)
                    {
                        attr = (Attr) attrsMap.item(i);
                        final String originalVal = attr.getValue();
                        String val = originalVal;

                        //-------------- Replace local and global macro constants...

                        val = processMacroText(val, textNodeInput, localConstantsMap,
                            templateXMLNode, otherFileCtxNode, linkID);

                        // Global $NAME$ constants come from macroVariableMap. For an unknown one,
                        // the attribute's current value is written and its table row selected so
                        // the user sees the context, then the value is asked for with the default.
                        // A non-null answer is kept for later macros; a cancel becomes an empty
                        // string and is not stored.
                        final Matcher matcherConG = PATTERN_MACRO_CONSTANT_GLOBAL.matcher(val);

                        // Global macro constants -> with (+$name,default$) -> with dialog:
                        String substitute = null;
                        while (matcherConG.find())
                        {
                            substitute = macroVariableMap.get(matcherConG.group(1));
                            if (substitute == null)
                            {
                                attr.setValue(val);
                                xmlTreeNodeChanged(treeNode);
                                attributesTable.refresh();

                                if (selectedTreePath)
                                {
                                    centerTreePath(treePath);
                                    this.getSelectionModel().setSelectionPath(treePath);
                                    selectedTreePath = false;
                                }
                                attributesTable.scrollRowToVisible(i);
                                attributesTable.setSelectedRow(i);

                                final String groupStr = matcherConG.group(2);
                                substitute = askForVariableValue(matcherConG.group(1),
                                    (groupStr == null ? "" : groupStr));
                                if (substitute == null)
                                {
                                    substitute = "";
                                }
                                else
                                {
                                    macroVariableMap.put(matcherConG.group(1), substitute);
                                }
                            }
                            // Occurrences of the plain $NAME$ spelling are replaced with the
                            // quoted value.
                            val = val.replaceAll("\\$" + matcherConG.group(1) + "\\$", Matcher.quoteReplacement(substitute));
                        }

                        // Local macro constants -> with dialog:
                        final Matcher matcherLoC = PATTERN_MACRO_CONSTANT_LOCAL.matcher(val);
                        // Local lower case constants work the same way, but answers go to
                        // localConstantsMap and last only for the rest of this macro.
                        while (matcherLoC.find())
                        {
                            substitute = localConstantsMap.get(matcherLoC.group(1));
                            if (substitute == null)
                            {
                                attr.setValue(val);
                                xmlTreeNodeChanged(treeNode);
                                attributesTable.refresh();

                                if (selectedTreePath)
                                {
                                    centerTreePath(treePath);
                                    this.getSelectionModel().setSelectionPath(treePath);
                                    selectedTreePath = false;
                                }
                                attributesTable.scrollRowToVisible(i);
                                attributesTable.setSelectedRow(i);

                                final String groupStr = matcherLoC.group(2);
                                substitute = askForVariableValue(matcherLoC.group(1),
                                    (groupStr == null ? "" : groupStr));
                                if (substitute == null)
                                {
                                    substitute = "";
                                }
                                else
                                {
                                    localConstantsMap.put(matcherLoC.group(1), substitute);
                                }
                            }
                            val = val.replaceAll("\\$" + matcherLoC.group(1) + "\\$", Matcher.quoteReplacement(substitute));
                        }

                        //-------------- Replace the %INPUT% by user input:

                        final Matcher matcherInput = PATTERN_MACRO_INPUT.matcher(val);
                        // A %INPUT% marker is removed and the rest trimmed, so e.g. ' %INPUT% '
                        // leaves an empty value. In per-attribute mode the user is asked at once;
                        // otherwise the attribute is queued for the per-element or per-macro
                        // dialog.
                        if (matcherInput.find())
                        {
                            val = matcherInput.replaceAll("").trim();
                            attr.setValue(val);

                            if (askAttributeValueForEach == ASK_ATTRVAL_FOR_EACH_ATTRIBUTE)
                            {
                                if (selectedTreePath)
                                {
                                    centerAndSelectTreePath(treePath);
                                    selectedTreePath = false;
                                }
                                xmlTreeNodeChanged(treeNode);
                                attributesTable.refresh();
                                attributesTable.scrollRowToVisible(i);
                                attributesTable.setSelectedRow(i);

                                // ask for one attribute now:
                                val = askForOneAttribute(elemNode, attr.getName(), null,
                                    dtdHelper, false);
                                attributesTable.refresh();
                            }
                            else
                            {
                                attrsList.add(new AttributeInputWrapper(
                                    treePath, elemNode, attr, i));
                            }
                        }
                        // val is null if the attribute was removed
                        if (val != null && !val.equals(originalVal))
                        {
                            // askForOneAttribute returns null when it removed the attribute, so
                            // only a surviving, changed value is written back.
                            attribsChanged = true;
                            attr.setValue(val);
                        }
                    }

                    // One repaint covers all attribute changes of the element.
                    if (attribsChanged)
                    {
                        treeNode.reset();
                        simpleTreeModel.nodeChanged(treeNode);
                        attributesTable.refresh();
                    }
                    // In per-element mode, the attributes queued for this element are asked for
                    // now. The queue is emptied below even when the element has no attributes.
                    if (askAttributeValueForEach == ASK_ATTRVAL_FOR_EACH_ELEMENT)
                    {
                        requestAttributeValues(attrsList,
                            "Enter attribute values for Element " +
                            '"' + elemNode.getNodeName() + '"' + " ...");
                    }
                }

                if (askAttributeValueForEach == ASK_ATTRVAL_FOR_EACH_ELEMENT)
                {
                    attrsList.clear();
                }

                //
                final List childVector = treeNode.getChildList();
                // A node without children ends the walk here.
                if (childVector == null || childVector.size() == 0)
                {
                    return;
                }
                // The children are copied into an array first, so the recursion visits a fixed set
                // even if dialogs or updates change the child list.
                final XMLTreeNode[] childTreeNodes =
                    (XMLTreeNode[]) childVector.toArray(new XMLTreeNode[childVector.size()]);

                for (int i = 0; i < childTreeNodes.length; i++)
                {
                    processTreeNodesOnInsert(
                        treePath.pathByAddingChild(childTreeNodes[i]), childTreeNodes[i],
                            linksList, linkID, textNodeInput, attrsList, localConstantsMap,
                            templateXMLNode, otherFileCtxNode);
                }
            }
            break;

            case Node.TEXT_NODE :
            case Node.COMMENT_NODE :

                // Text and comment values get the same substitution. A %INPUT% marker opens a text
                // dialog prefilled with the macro's text input, and the single answer replaces
                // every marker in the value.
                String val = processMacroText(xmlNode.getNodeValue(), textNodeInput, localConstantsMap,
                        templateXMLNode, otherFileCtxNode, linkID);

                //-------------- Replace the %INPUT%-tag by user input:
                final Matcher matcherInput = PATTERN_MACRO_INPUT.matcher(val);
                if (matcherInput.find())
                {
                    // If the dialog is cancelled askForTextValue returns null, and the input is
                    // left empty.
                    final String textValue = askForTextValue(
                        "Text input", "Enter text: ", textNodeInput);
                    val = matcherInput.replaceAll(textValue == null ? "" : Matcher.quoteReplacement(textValue));
                }
                // The value is written and the tree node reset and reselected even when nothing
                // changed.
                xmlNode.setNodeValue(val);

                resetTreeNode(treeNode);

                break;
        }
    }

    /**
     * Request one attribute value from the user.
     *
     * @param attrInput  the attribute to ask for
     * @return whether the attribute was removed
     */
    private boolean doOneAttributeInput(final AttributeInputWrapper attrInput)
    {
        // Selects the element and the attribute's table row, then asks for the value with canSkip
        // true. An empty answer therefore removes the attribute, and the method returns true in
        // that case.
        final Attr attribute = attrInput.attribute;

        if (attrInput.treePath != null)
        {
            centerAndSelectTreePath(attrInput.treePath);
        }
        //select the current attribute row:
        attributesTable.getSelectionModel().setAnchorSelectionIndex(attrInput.attributeIndex);

        final String val = askForOneAttribute(attrInput.element,
            attribute.getName(), attribute.getValue(), dtdHelper, true);

        attributesTable.refresh();

        // A wrapper without a tree path still marks the document as changed.
        if (attrInput.treePath != null)
        {
            xmlTreeNodeChanged((XMLTreeNode) attrInput.treePath.getLastPathComponent());
        }
        else
        {
            contentHasChanged(true);
        }

        return val == null;
    }

    /**
     * Sets the entered values to the attributes; empty removable attributes are removed.
     */
    private void updateAttributes(final List<AttributeInputWrapper> attrsList, final List<String> values)
    {
        // Values are matched to attrsList by position, and a null list gives every attribute an
        // empty value. E.g. for id, declared REQUIRED, and class, both answered empty, id keeps an
        // empty value and class is removed unless empty attributes are kept.
        final Iterator finIt = attrsList.iterator();
        final Iterator valuesIt = values == null ? null : values.iterator();
        String val;
        XMLTreeNode treeNode;

        while (finIt.hasNext())
        {
            final AttributeInputWrapper finPair = (AttributeInputWrapper) finIt.next();
            final Attr attribute = finPair.attribute;

            val = valuesIt == null ? "" : (String) valuesIt.next();

            // a required attribute keeps its value, even an empty one
            if (insertEmptyAttributes || val.length() != 0 ||
                dtdHelper.getAttributeDefaultType(attribute) == AttDef.REQUIRED)
                attribute.setValue(val);
            else
                finPair.element.removeAttributeNode(attribute);

            if (finPair.treePath != null)
            {
                treeNode = (XMLTreeNode) finPair.treePath.getLastPathComponent();
                treeNode.reset();
                simpleTreeModel.nodeChanged(treeNode);
            }
        }

        contentHasChanged(true);
        attributesTable.refresh();
    }

    /**
     * Asks the user to enter the value of one attribute of an element.
     *
     * @param   elemNode        the element owning the attribute
     * @param   attributeName   the name of the attribute
     * @param   initialValue    the initial value, the current value if <code>null</code>
     * @param   dtdH            the DTDHelper to use
     * @param   canSkip         whether an empty value always removes the attribute
     *
     * @return the escaped value, or <code>null</code> if the attribute was removed
     */
    public String askForOneAttribute(final Element elemNode, final String attributeName,
        String initialValue, final DTDHelper dtdH, final boolean canSkip)
    {
        // A missing attribute is created with an empty value first, so the rest of the method
        // always works on an Attr node.
        Attr attrNode = elemNode.getAttributeNode(attributeName);

        String editedValue;

        // make sure the attribute exists:
        if (attrNode == null)
        {
            elemNode.setAttribute(attributeName, "");
            attrNode = elemNode.getAttributeNode(attributeName);
        }

        Object group[] = null;

        // Choices come from the first linked attribute of the active language whose target XPath
        // matches this attribute and whose source XPath, evaluated on the document, yields values.
        // The values are sorted without regard to case.
        final XmlLanguage language = MainController.getActiveSideController().currentXMLLanguage;
        LinkedAttribute linkedAttr = null;
        if (language != null)
        {
            final LinkedAttributes linkedAttrs = language.getLinkedAttributes();
            if (linkedAttrs != null)
            {
                final List linkedAttributeList = linkedAttrs.getLinkedAttributeList();
                for (int i = 0, size = linkedAttributeList.size(); i < size; ++i)
                {
                    linkedAttr = (LinkedAttribute) linkedAttributeList.get(i);

                    if (XMLUtils.matchNodeWithXPath(attrNode, linkedAttr.getTargetAttributeXPath()))
                    {
                        final List resolvedValuesList = XMLUtils.evaluateXPathSilentlyAsStringList(
                            linkedAttr.getSourceXPath(), elemNode.getOwnerDocument());

                        if (!resolvedValuesList.isEmpty())
                        {
                            Collections.sort(resolvedValuesList, String.CASE_INSENSITIVE_ORDER);
                            group = resolvedValuesList.toArray(new String[resolvedValuesList.size()]);
                            break;
                        }
                    }
                }
            }
        }

        // Without linked values, IDREF and IDREFS attributes offer every ID registered in the
        // document, sorted; other attributes offer their DTD enumeration. A null enumeration means
        // free text.
        final int valueType = dtdH.getAttributeValueType(elemNode, attributeName);

        if (group == null)
        {
            if (valueType == AttDef.IDREF || valueType == AttDef.IDREFS)
            {   // IDREF or IDREFS: offer the document's IDs
                final Set idSet = MiscUtils.enumerationToSortedSet(
                    ((CoreDocumentImpl) elemNode.getOwnerDocument()).getIdentifiers()); // XML4j

                group = idSet.toArray(new String[idSet.size()]);
            }
            else
            {
                group = dtdH.getEnumValues(elemNode, attributeName);
            }
        }

        // A null initial value stands for the attribute's current value.
        if (initialValue == null)
        {
            initialValue = attrNode.getNodeValue();
        }

        if (group == null)
        {
            // Free text is asked for again and again until the DTD helper accepts the trimmed
            // value, and each refusal is shown as an error. Cancelling ends with an empty value.
            while (true)
            {
                final String input = askForTextValue("Enter attribute value ...",
                    "Enter the value for the attribute " + '"'
                    + attributeName + '"' + " of the Element " + '"'
                    + elemNode.getNodeName() + '"' + ": ", initialValue);
                if (input == null)
                {
                    editedValue = "";
                    break;
                }
                editedValue = input.trim();

                final String invalidMsg = dtdH.checkAttribute(attrNode, editedValue);
                if (invalidMsg == null)
                    break;

                JOptionPane.showMessageDialog(this, invalidMsg, "Invalid Attribute",
                    JOptionPane.ERROR_MESSAGE);
            }
        }
        else
        {
            // With choices, an auto-complete combo box is shown. The last argument restricts input
            // to the choices when linkedAttr is null or its restriction setting is yes; linkedAttr
            // holds the last linked attribute the loop examined.
            editedValue = AutoCompleteComboBoxEditDialog.showEditDialog("Enter the value for the attribute "
                    + '"' + attributeName + '"' + " of the Element " + '"'
                + elemNode.getNodeName() + '"' + ": ", "Enter attribute value ...", group, initialValue,
                    linkedAttr == null || linkedAttr.getRestrictValues().equals("yes"));
        }

        // An empty value removes the attribute when skipping is allowed, or when empty attributes
        // are not kept and the DTD lets it be removed; the caller then gets null. E.g. canSkip
        // false, insertEmptyAttributes false and a removable attribute: an empty answer removes
        // it.
        if (editedValue.length() == 0 &&
            (canSkip || !insertEmptyAttributes && dtdH.isAttributeRemovable(elemNode, attributeName)))
        {
            elemNode.removeAttribute(attributeName);
            return null;
        }

        // The value is escaped before it is stored and returned.
        editedValue = XMLUtils.escapeCharacters(editedValue);

        attrNode.setValue(editedValue);

        // A new ID value is registered both in the document and in the DTD helper, so later IDREF
        // prompts offer it.
        if (valueType == AttDef.ID)
        {   // ID attribute: register the new ID
            ((CoreDocumentImpl) elemNode.getOwnerDocument()).putIdentifier(editedValue, elemNode); // XML4j
            dtdH.addIdentifier(editedValue, elemNode);
        }
        return editedValue;
    }

    //--------------------------------------------------------------------------
    //----------------------- Handling & Updating Links ------------------------
    /**
     * DELT/A: sets the ID of the selected link to the specified ID.
     *
     * @param linkIDWrapper the new ID.
     *
     * @return Set-wrapper containing the old ID.
     */
    public Set<Integer> synchronizeSelectedDELTALinks(final int linkIDWrapper)
    {
        // Wraps the result of synchronizeCurrentDELTALink, which is -1 or 0 when nothing was
        // changed.
        final Set<Integer> synchLinks = new HashSet<Integer>(1);
        synchLinks.add(new Integer(synchronizeCurrentDELTALink(linkIDWrapper)));

        return synchLinks;
    }

    /**
     * Not implemented; does nothing.
     */
    public void setLinkMode(final boolean link)
    {
    }

    /**
     * Not implemented; always returns true.
     */
    public boolean getLinkMode()
    {
        return true;
    }

    /**
     * DELT/A: sets the ID of the selected link to maxCurrentLinkID and keeps
     * maxLinkID and the link map consistent.
     *
     * Remembers synchronization changes in undoable edit.
     *
     * @param maxCurrentLinkID the new ID.
     *
     * @return oldLinkID the old ID of the currentLinkID, -1 if no link.
     */
    public int synchronizeCurrentDELTALink(final int maxCurrentLinkID)
    {
        final XMLTreeNode linkNode = getSelectedTreeNode();
        // The undo edit replays synchronizeDELTALink on the same tree node with the old and the
        // new ID.
        final int oldLinkID = synchronizeDELTALink(linkNode, maxCurrentLinkID);

        //-------------- Remember in undoable edit:

        SwingUtils.fireUndoableEditHappened(
            new XMLLinkIDChangedUndoableEdit(linkNode, maxCurrentLinkID, oldLinkID),
                this, listenerList);
        contentHasChanged(true);

        return oldLinkID;
    }

    /**
     * DELT/A: sets the link-id attribute of linkTreeNode to maxCurrentLinkID
     * and keeps the local maxLinkID up to date.
     *
     * @return oldLinkID the old ID of the link or 0, when currentNode wasn't a link at all,
     *  -1 if no syncing was necessary.
     */
    private int synchronizeDELTALink(final XMLTreeNode linkTreeNode, final int maxCurrentLinkID)
    {
        if (linkTreeNode == null)
        {
            return -1;
        }

        // Results: -1 for a null node or an unchanged ID, 0 for a node without link ID, otherwise
        // the previous ID.
        final int oldLinkID = linkTreeNode.getDELTALinkID();
        if (oldLinkID < 1)
        {   // not a link:
            return 0;
        }

        if (oldLinkID == maxCurrentLinkID)
        {   // no need to reselect/synch:
            return -1;
        }

        //-------------- reset source/link attribute:

        final Element linkNode = (Element) linkTreeNode.getXMLNode();
        // The link-id attribute is rewritten and the tree node moved to the new key in the link
        // map.
        final Attr linkAttr = linkNode.getAttributeNode
                ("link-id");

        // attribute already inserted in document
        deltaLinkMap.changeKey(new Integer(oldLinkID), new Integer(maxCurrentLinkID), linkTreeNode);
        linkAttr.setValue(Integer.toString(maxCurrentLinkID));

        linkTreeNode.reset();
        simpleTreeModel.nodeChanged(linkTreeNode);
        attributesTable.refresh();

        //-------------- keep maxLinkID up to date:
        if (maxCurrentLinkID > this.internalMaxLinkID)
        {
            this.internalMaxLinkID = maxCurrentLinkID;
        }
        else if (oldLinkID == this.internalMaxLinkID)
        {
            // When the highest ID was renamed to a lower one, the maximum walks down to the
            // greatest ID still present. E.g. links 1 and 3, renaming 3 to 2, moves it from 3 to
            // 2. The loop ends because the new ID is now a key.
            while(!deltaLinkMap.containsKey(new Integer(this.internalMaxLinkID)))
            {
                this.internalMaxLinkID--;
            }
        }

        return oldLinkID;
    }

    /**
     * Registers links and macro counters found in a newly created tree node
     * and attaches the parser errors of its XML node.
     * NotUndoable.
     *
     * @param aNewOrChangedTreeNode the newly created tree node
     */
    protected void processTreeNodeOnCreation(final XMLTreeNode aNewOrChangedTreeNode)
    {
        switch (aNewOrChangedTreeNode.getXMLNodeType())
        {
            case Node.ELEMENT_NODE:
                // Element nodes with an ID of 1 or more are registered in the link map and raise
                // internalMaxLinkID.
                final int linkID = aNewOrChangedTreeNode.getDELTALinkID();

                if (linkID >= 1)
                {   // we found a new link
                    deltaLinkMap.add(
                        aNewOrChangedTreeNode.getDELTALinkIDWrapper(),
                        aNewOrChangedTreeNode);
                    this.internalMaxLinkID = Math.max(this.internalMaxLinkID, linkID);
                }

                //------------------------------
                final Node elemNode = aNewOrChangedTreeNode.getXMLNode();

                //---- search for counters and update them:
                NamedNodeMap attrs = elemNode.getAttributes();
                final int aLength = attrs.getLength();
                for (int i = 0; i < aLength; i++)
                {
                    final String val = ((Attr) attrs.item(i)).getValue();

                    // get all counter-references:
                    final Matcher counterMacroMatcher = PATTERN_COUNTER.matcher(val);

                    // Counter values already in the document raise their counters, so new numbers
                    // continue above them. E.g. an attribute holding #CO-007 while CO stands at 3
                    // sets CO to 7; numbers that do not parse as int are ignored.
                    while (counterMacroMatcher.find())
                    {
                        final String counterLMaxS = counterMacroMatcher.group(2);
                        if (counterLMaxS == null)
                        {
                            continue;
                        }

                        try
                        {
                            final int counterLMaxI = Integer.parseInt(counterLMaxS);
                            String counterRef = counterMacroMatcher.group(1);
                            if (counterRef == null)
                            {
                                counterRef = "";
                            }

                            final Integer counterObj = macroCounterMap.get(counterRef);
                            final int counterLI = (counterObj != null) ?
                                    Math.max(counterObj.intValue(), counterLMaxI) : counterLMaxI;

                            macroCounterMap.put(counterRef, new Integer(counterLI));
                        }
                        catch (final NumberFormatException nfe)
                        {
                            // don't care...
                        }
                    }
                }

                // fall through: elements get their errors too

            case Node.DOCUMENT_NODE:
            case Node.DOCUMENT_TYPE_NODE:

                // Elements fall through to here, so element, document and doctype tree nodes get
                // the parse errors recorded for their DOM node, or null when there are none. Other
                // node types get nothing.
                aNewOrChangedTreeNode.setErrorWrapper(
                    domParser.getElement2ErrorMap().get(aNewOrChangedTreeNode.getXMLNode()));
        }
    }

    /**
     * Removes the specified DELTALink and all nodes linked with it.<br>
     * Supports undo/redo of the link removal.
     *
     * @param linkID the link's linkID
     *
     * @return whether the deltaLink Integer was found in deltaLinkMap
     */
    public boolean removeDELTALink(final int linkID)
    {
        // The compound edit collects one removal edit per link node. It is ended and reported only
        // when the ID existed, so an unknown ID leaves no undo entry.
        final CompoundEdit removedNodesUndo = new XMLLinksRemovedUndoableEdit();

        if (removeDELTALink(new Integer(linkID), removedNodesUndo))
        {
            removedNodesUndo.end();
            SwingUtils.fireUndoableEditHappened(removedNodesUndo, this, listenerList);

            contentHasChanged(true);

            return true;
        }

        return false;
    }

    /**
     * Removes the specified DeltaLinks and all linked nodes from this tree,
     * selecting a new current sourceNode/path on link removal.
     *
     * Remembers removals in undoable edit.
     *
     * @param linkIDsToRemove Set containing the Integer-wrapped ID's of the
     * Links to be removed.
     */
    public void removeDELTALinks(final Set<Integer> linkIDsToRemove)
    {
        final CompoundEdit removedNodesUndo = new XMLLinksRemovedUndoableEdit();

        final Iterator links = linkIDsToRemove.iterator();

        // The counting loop takes exactly size elements from the iterator. All removals share one
        // compound edit, which is reported even if none of the IDs existed.
        for (int i = linkIDsToRemove.size() - 1; i >= 0; i--)
        {
            removeDELTALink((Integer) links.next(), removedNodesUndo);
        }
        removedNodesUndo.end();
        SwingUtils.fireUndoableEditHappened(removedNodesUndo, this, listenerList);

        contentHasChanged(true);
    }

    private boolean removeDELTALink(final Integer linkWrapper, final CompoundEdit removedNodesUndo)
    {
        final Collection aDeltaLinkCollection = deltaLinkMap.get(linkWrapper);

        // Returns false for an ID without nodes. Otherwise each node carrying the ID is recorded
        // for undo while still attached, so the edit knows its parent and index, and is then
        // removed from the DOM and the model. If the selection was among them, its parent is
        // selected. The ID leaves the map at the end.
        if (aDeltaLinkCollection == null || aDeltaLinkCollection.isEmpty())
        {
            return false;
        }

        final XMLTreeNode source = getSelectedTreeNode();

        //------------------------
        final Iterator iter = aDeltaLinkCollection.iterator();

        for (int i = aDeltaLinkCollection.size() - 1; i >= 0; i--)
        {
            final XMLTreeNode linkTreeNode = (XMLTreeNode) iter.next();
            final MutableTreeNode parent = (MutableTreeNode) linkTreeNode.getParent();
            final int index = parent.getIndex(linkTreeNode);

            final Node xmlNode = linkTreeNode.getXMLNode();
            removedNodesUndo.addEdit(new NodeRemovedUndoableEdit(xmlNode));

            xmlNode.getParentNode().removeChild(xmlNode);
            simpleTreeModel.removeNode(parent, index);

            if (source == linkTreeNode)
            {
                setSelectedTreeNode(parent);
            }
        }

        deltaLinkMap.remove(linkWrapper);

        return true;
    }

    /**
     * Removes the selected XMLTreeNode and all linked XMLTreeNodes from this tree.
     * Selects a new currentTreeNode and TreePath after removal of the node, always
     * trying to choose an element that can be directly superordinated to the old node.
     * Undo/Redo is supported.
     *
     * @return Set containing the deletedIDs, <code>null</code> if nothing is selected.
     */
    public Set<Integer> removeCurrentTreeNode()
    {
        final TreePath treePath = selectionModel.getSelectionPath();

        // Without a selection, nothing is removed and null is returned.
        if (treePath == null)
        {
            return null;
        }

        return removeTreeNode((XMLTreeNode) treePath.getLastPathComponent(), treePath);
    }

    /**
     * Removes the XMLTreeNode defined by the treePath and all linked
     * XMLTreeNodes from this tree.
     * Selects a new currentTreeNode and TreePath after removal of the node,
     * always trying to choose an element that can be directly superordinated
     * to the old node.
     * Undo/Redo is supported.
     *
     * The treePath must be valid in the treemodel when called.
     *
     * @return Set containing the deletedIDs of removed links.
     */
    public Set<Integer> removeTreeNode(final TreePath treePath)
    {
        return removeTreeNode((XMLTreeNode) treePath.getLastPathComponent(), treePath);
    }

    /**
     * Removes the specified XMLTreeNode and all child-TreeNodes
     * from this tree.
     * Selects a new currentTreeNode and TreePath after removal of the node,
     * always trying to choose an element that can be directly superordinated
     * to the old node.
     * Undo/Redo is supported.
     *
     * The treePath must be valid in the treemodel when called.
     *
     * @return Set containing the deletedIDs
     */
    public Set<Integer> removeTreeNode(final XMLTreeNode treeNode)
    {
        return removeTreeNode(treeNode, simpleTreeModel.getTreePath(treeNode));
    }

    /**
     * Removes the specified XMLTreeNode and all linked XMLTreeNodes from this tree.
     * Selects a new currentTreeNode and TreePath after removal of the node, always
     * trying to choose an element that can be directly superordinated to the old node.
     * Undo/Redo is supported.
     *
     * The treePath must be valid in the treemodel when called.
     *
     * @return Set containing the deletedIDs
     */
    private Set<Integer> removeTreeNode(final XMLTreeNode treeNode, final TreePath treePath)
    {
        final Set<Integer> removedIDs = new TreeSet<Integer>(); //linkIDNumbers
        final Node n = treeNode.getXMLNode();
        final TreeNode parent = treeNode.getParent();
        final int childCount = parent.getChildCount();
        final TreePath parentPath = treePath.getParentPath();
        final TreePath newSelection;

        // The next selection is chosen before removal: the parent for an only child, the previous
        // sibling for the last child, otherwise the next sibling. E.g. with three children,
        // removing index 2 selects index 1, and removing index 0 also selects index 1.
        if (childCount == 1) // Select the parent:
        {
            newSelection = parentPath;
        }
        // if the last treenode under a parent is to be removed, select
        // its predecessor:
        else
        {
            final int index = parent.getIndex(treeNode);
            if (index == childCount - 1)
            {
                newSelection = parentPath.pathByAddingChild(parent.getChildAt(index - 1));
            }
            // else select successor:
            else
            {
                newSelection = parentPath.pathByAddingChild(parent.getChildAt(index + 1));
            }
        }
        // Links in the removed subtree are unregistered and their IDs collected before the DOM
        // changes.
        createRemovedDELTALinkSet(treeNode, removedIDs);

        //------------------------
        final NodeRemovedUndoableEdit removeNodesUndo = new NodeRemovedUndoableEdit(n);
        // The undo edit above was built while the node was still attached, because it records the
        // parent and the DOM index when constructed.
        final Node parentNode = n.getParentNode();

        parentNode.removeChild(n);
        simpleTreeModel.removeNodeFromParent(treeNode);

        centerAndSelectTreePath(newSelection);

        // The first history entry equal to the removed path is dropped from each list.
        historyBackList.remove(treePath);
        historyForwardList.remove(treePath);

        SwingUtils.fireUndoableEditHappened(removeNodesUndo, this, listenerList);
        contentHasChanged(true);

        return removedIDs;
    }

    /**
     * Updates maxLinkID and the linkMap to keep them consistent.
     *
     * Updates the specified removedIDs-Set to reflect the deletion.
     *
     */
    private void createRemovedDELTALinkSet(final XMLTreeNode removedTreeNode,
        final Set<Integer> removedIDs)
    {
        //----------------------------------
        xmlNode2TreeNodeMap.remove(removedTreeNode.getXMLNode());

        //----------------------------------
        if (removedTreeNode.getXMLNodeType() == Node.ELEMENT_NODE)
        {
            // Every removed tree node loses its map entry. Link elements also leave the link map,
            // and the maximum becomes 0 when no links remain or walks down to the greatest
            // remaining ID; e.g. removing the only link 5 while link 2 remains moves it from 5 to
            // 2.
            if (removedTreeNode.isDELTALinkElement())
            {   // there was a link removed
                final Integer linkWrapper = removedTreeNode.getDELTALinkIDWrapper();
                deltaLinkMap.remove(linkWrapper, removedTreeNode);

                if (deltaLinkMap.isEmpty())
                {   // last link Removed -> maxLinkID to zero:
                    this.internalMaxLinkID = 0;
                }
                else
                {   // maxID changed -> search new max-ID:
                    while(!deltaLinkMap.containsKey(new Integer(this.internalMaxLinkID)))
                    {
                        this.internalMaxLinkID--;
                    }
                }

                //---------- remember removed links:
                if (removedIDs != null)
                {
                    removedIDs.add(linkWrapper);
                }
            }

            //---------- child Elements still to be searched - recursion:
            final List childList = removedTreeNode.getChildList();
            // The recursion descends only through element tree nodes, whose children may hold
            // further links.
            if (childList == null || childList.size() == 0)
            {
                return;
            }
            final int size = childList.size();

            for (int listIndex = 0; listIndex < size; listIndex++)
            {
                createRemovedDELTALinkSet((XMLTreeNode) childList.get(listIndex),
                    removedIDs);
            }
        }
    }

    /**
     * Checks whether a DELTA-Link-ID is present in this document.
     *
     * @param linkID: DELTA-Link-ID to be checked for.
     */
    public boolean containsDELTALink(final int linkID)
    {
        // A view without a document reports no links.
        if (empty)
        {
            return false;
        }

        return deltaLinkMap.containsKey(new Integer(linkID));
    }

     /**
     * Retrieves the # of occurrences of the specified DELTA-Link-ID in this document.
     *
     * @param linkID: DELTA-Link-ID to be counted.
     */
    public int getDELTALinkCount(final int linkID)
    {
        if (empty)
        {
            return 0;
        }

        // Counts the tree nodes registered under the ID, e.g. 2 after a link element was
        // duplicated.
        return deltaLinkMap.getListSize(new Integer(linkID));
    }

    public String getDELTALinkContext(final int linkID)
    {
        final List links = deltaLinkMap.get(new Integer(linkID));

        if (links == null || links.isEmpty())
            return null;

        // When this link's list is the one currently highlighted, the node at the highlight index
        // is used, otherwise the first. The result is an XPath to that link element's parent, or
        // null for an unknown ID.
        final XMLTreeNode linkTreeNode = (XMLTreeNode)
            links.get((xmlTreeCellRenderer.getHighlightedTreeNodes() != links) ? 0 : currentHighlightIndex);

        return XMLUtils.getXPathForNode(linkTreeNode.getXMLNode().getParentNode());
    }

    public Set getAllLinkIDs()
    {
        return deltaLinkMap.keySet();
    }

    /**
     * Removes from the specified Collection all IDs whose presence in this
     * document equals intoLinkMap.
     */
    public void removeDELTALinksFromCollection(final Collection<Integer> checkedKeys, boolean intoLinkMap)
    {
        if (empty)
            return;

        // Removes an ID when its presence here equals intoLinkMap. E.g. for {1, 2, 3} with only 2
        // present, true leaves {1, 3} and false leaves {2}. The collection's iterator must support
        // remove.
        final Iterator checkedLinks = checkedKeys.iterator();
        for (int i = checkedKeys.size() - 1; i >= 0; i--)
        {
            if (intoLinkMap == deltaLinkMap.containsKey(checkedLinks.next()))
            {
                checkedLinks.remove();
            }
        }
    }

    /**
     * DELT/A: highlights the tree nodes of the specified link.
     */
    public void jumpToDELTALink(final int linkID)
    {
        if (empty)
        {
            return;
        }

        // IDs below 1 clear the highlights; other IDs highlight the nodes of that link.
        if (linkID < 1)
        {
            removeHighlights();
        }
        else
        {
            highlightTreeNodes(deltaLinkMap.get(new Integer(linkID)), this.linkHighlightColor);
        }
    }

    /**
     * DELT/A: returns a Set-wrapper containing the deltaLinks (integers)
     * used in the selcted Node and all of its subnodes.
     */
    public Set<Integer> getSelectedLinkIDs()
    {
        final XMLTreeNode currentNode = getSelectedTreeNode();

        try
        {
            // Both link element names are searched in the selected node and its descendants. IDs
            // are collected sorted and without duplicates, and link nodes without an ID are
            // skipped. Any failure, including having no selection, gives null.
            final List xmlLinkNodes =
                XMLUtils.evaluateXPath("descendant-or-self::delta-link | descendant-or-self::gmt-link", currentNode.getXMLNode());

            final Set<Integer> containedLinks = new TreeSet<Integer>();
            final int size = xmlLinkNodes.size();

            for (int i = 0; i < size; i++)
            {
                final Integer linkID = XMLTreeNode.determineDELTALinkID(
                    (Node) xmlLinkNodes.get(i));

                if (linkID != null)
                {
                    containedLinks.add(linkID);
                }
            }

            return containedLinks;
        }
        catch (final Exception exc)
        {
            return null;
        }
    }
    /**
     * DELT/A: highlights the tree nodes of all specified links.
     *
     * @param linkIDs Collection containing the Integer-wrapped link IDs.
     */
    public void highlightDELTALinks(final Collection<Integer> linkIDs)
    {
        final List<XMLTreeNode> treeNodes = new ArrayList<XMLTreeNode>();

        // The nodes of all given IDs are merged into one new list, so each call starts a fresh
        // highlight at its first node. Unknown IDs are skipped, and a collection of only unknown
        // IDs changes nothing.
        for (final Iterator iter = linkIDs.iterator(); iter.hasNext();)
        {
            final List linkTreeNodes = deltaLinkMap.get(iter.next());
            if (linkTreeNodes == null || linkTreeNodes.isEmpty())
                continue;
            else
                treeNodes.addAll(linkTreeNodes);
        }

        if (!treeNodes.isEmpty())
            highlightTreeNodes(treeNodes, this.linkHighlightColor);
    }

    /**
     * DELT/A: highlights all links present in this tree.
     */
    public void highlightAllDELTALinks()
    {
        highlightTreeNodes(deltaLinkMap.getAll(), this.linkHighlightColor);
    }

    /**
     * DELT/A: highlights all member of the currentXMLTreeNode's link.
     */
    public void highlightSameDELTALinks()
    {
        highlightTreeNodes(deltaLinkMap.getList(new Integer(this.getCurrentDELTALinkID(true))), this.linkHighlightColor);
    }

    /**
     * DELT/A: highlights the links of this Tree whose IDs
     * aren't contained in the specified linkIDs Collection.
     */
    public void highlightDeadDELTALinks(final Collection<Integer> linkIDs)
    {
        // The IDs here minus the given ones; e.g. local {1, 2, 5} and given {1, 2} highlight the
        // nodes of link 5.
        final Set<Integer> allLinks = new HashSet<Integer>(deltaLinkMap.keySet());
        allLinks.removeAll(linkIDs);

        this.highlightDELTALinks(allLinks);
    }

    public void highlightTreeNodes(final List<XMLTreeNode> treeNodes)
    {
        highlightTreeNodes(treeNodes, this.searchHighlightColor);
    }

    public void highlightTreeNodes(final List<XMLTreeNode> treeNodes, final Color bgColor)
    {
        // A null or empty list removes all highlights.
        if (treeNodes == null || treeNodes.isEmpty())
        {
            removeHighlights();
            return;
        }

        // The renderer's list is compared by identity. The same list object again advances the
        // index cyclically, e.g. from 2 to 0 for three nodes. A new list starts at 0, is handed to
        // the renderer with the color, and every node in it is made visible.
        boolean addExpandedNodes = xmlTreeCellRenderer.getHighlightedTreeNodes() != treeNodes;

        if (addExpandedNodes)
        {
            currentHighlightIndex = 0;
        }
        else
        {
            currentHighlightIndex = (currentHighlightIndex + 1) % treeNodes.size();
        }

        //-------------- expand highlightTreeNodes:
        if (addExpandedNodes)
        {
            xmlTreeCellRenderer.setHighlightedTreeNodes(treeNodes);
            xmlTreeCellRenderer.setHighLightColor(bgColor);

            for (int i = 0, size = treeNodes.size(); i < size; i++)
            {
                makeVisible(simpleTreeModel.getTreePath((TreeNode) treeNodes.get(i)));
            }

            repaint();
        }

        //-------------- center and highlight highlightTreeNode:
        final TreeNode   treeNode   = (TreeNode) treeNodes.get(currentHighlightIndex);
        final TreePath treePath = simpleTreeModel.getTreePath(treeNode);

        // A path outside a narrowed root (see setCurrentNodeAsRootTreeNode) brings back the full
        // root first.
        if (treePath.getPathComponent(0) != rootXMLTreeNode)
        {
            setRootTreeNode(showDocumentNode ? docTreeNode : docElemTreeNode);
        }
        centerTreePath(treePath);

        if (selectCurrentHighlightedTreeNode)
        {
            selectionModel.setSelectionPath(treePath);
        }

        requestFocusInWindow();
    }

    /**
     * Expands the selected TreeNodes, and collapses all others.
     */
    public void expandTreeNodes(final List treeNodes)
    {
        if (treeNodes == null || treeNodes.isEmpty())
        {
            return;
        }

        TreePath selPath = selectionModel.getSelectionPath();

        // Everything is collapsed and the given nodes are expanded. The old selection moves up to
        // its nearest visible ancestor and is selected again, so a selection must exist.
        collapseAll();

        //-------------- expand selected treeNodes:

        for (int i = 0, size = treeNodes.size(); i < size; i++)
        {
            expandPath(simpleTreeModel.getTreePath((TreeNode) treeNodes.get(i)));
        }

        while(!isVisible(selPath))
        {
            selPath = selPath.getParentPath();
        }
        centerAndSelectTreePath(selPath);
    }

    /**
     * Collapses the selected TreeNode and expands all others.
     */
    public void collapseTreeNodes(final List treeNodes)
    {
        if (treeNodes == null || treeNodes.isEmpty())
        {
            return;
        }

        TreePath selPath = selectionModel.getSelectionPath();

        // The reverse: everything expanded and the given nodes collapsed. The old selection is
        // selected again only if JTree does not report its path as collapsed.
        expandAll();

        //-------------- collapse selected treeNodes:

        for (int i = 0, size = treeNodes.size(); i < size; i++)
        {
            collapsePath(simpleTreeModel.getTreePath((TreeNode) treeNodes.get(i)));
        }

        if (!isCollapsed(selPath))
        {
            centerAndSelectTreePath(selPath);
        }
    }

    public void removeHighlights()
    {
        // Repaints only when something was highlighted.
        if (xmlTreeCellRenderer.getHighlightedTreeNodes() != null)
        {
            xmlTreeCellRenderer.setHighlightedTreeNodes(null);
            repaint();
        }
    }

    protected void installKeyboardActions()
    {
        super.installKeyboardActions();

        final ActionMap actionMap = getActionMap();

        // Escape removes the highlights and centers the selection again.
        getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "removeHighlights");
        actionMap.put("removeHighlights", new AbstractAction(){

            public void actionPerformed(final ActionEvent e)
            {
                removeHighlights();

                centerTreePath(selectionModel.getSelectionPath());
            }
        });
    }

    //--------------------------------------------------------------------------
    //--------------------- XMLTree Interface stuff ----------------------------

    /**
     * Centers and selects a specified treePath.
     * The treePath must be valid in the treemodel when called.
     */
    public void centerAndSelectTreePath(final TreePath treePath)
    {
        // The path is compared with the current root by its first component, so a path from the
        // full tree restores the full root when a subtree is shown as root. Highlights are
        // removed, the superclass selects, and the tree takes the focus.
        if (treePath.getPathComponent(0) != rootXMLTreeNode)
        {
            setRootTreeNode(showDocumentNode ? docTreeNode : docElemTreeNode);
        }

        removeHighlights();

        super.centerAndSelectTreePath(treePath);

        requestFocusInWindow();
    }

    /**
     * Centers and selects a specified treePath.
     */
    public void centerAndReselectTreePath(final TreePath treePath)
    {
        // Selects without a history entry and without the root check of centerAndSelectTreePath.
        removeHighlights();
        centerTreePath(treePath);
        reselectTreePath(treePath);
    }

    /**
     * Centers and selects a specified treeNode.
     */
    public void centerAndReselectTreeNode(final TreeNode treeNode)
    {
        // Goes through centerAndSelectTreePath, so this selection change is recorded in the
        // history.
        centerAndSelectTreePath(simpleTreeModel.getTreePath(treeNode));
    }

    public Document getDocumentNode()
        { return xmlDocument; }

    /**
     * Selects the currently selected TreePath again without adding it to the history.
     */
    public void reselectCurrentTreeNode()
    {
        reselectTreePath(selectionModel.getSelectionPath());
    }

    /**
     * Sets the selected TreePath and treeNode to the specified treeNode.
     */
    public void reselectTreeNode(final TreeNode treeNode)
    {
        reselectTreePath(simpleTreeModel.getTreePath(treeNode));
    }

    public void reselectTreePath(final TreePath treePath)
    {
        if (treePath == null)
        {
            return;
        }

        // History recording is paused around the change, and single selection mode is set before
        // selecting.
        addToHistory = false;

        selectionModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        selectionModel.setSelectionPath(treePath);

        addToHistory = true;
    }

    public void jumpToTreePath(final TreePath treePath)
    {
        centerAndSelectTreePath(treePath);
    }

    public File getFile()
        { return xmlFile;   }

    public String getFilePath()
        { return xmlFile == null ? null : xmlFile.getAbsolutePath(); }

    /**
     * The URL of the DTD used in this document.
     */
    public String getDTDURLString ()
    {
        if (xmlDocument == null)
        {
            return null;
        }

        final DocumentType docType = xmlDocument.getDoctype();
        if (docType == null)
        {   // no doctype
            return null;
        }

        String systemId = docType.getSystemId();
        if (systemId == null)
        {
            return null;
        }

        // resolve the systemId relative to the document location:
        if (!systemId.startsWith("/") && systemId.indexOf(':') == -1)
        {
            try
            {
                final URL baseURL = xmlFile.toURI().toURL();
                systemId = new URL(baseURL, systemId).toExternalForm();
            }
            catch (final MalformedURLException exc)
            {
            }
        }

        return systemId;
    }

    public URL getDTDURL()
    {
        if (xmlDocument == null)
        {
            return null;
        }

        final DocumentType docType = xmlDocument.getDoctype();
        if (docType == null)
        {
            return null;
        }

        // Resolution is left to FileUtils, with the current file as base.
        return FileUtils.toURL(docType.getSystemId(), xmlFile);
    }

    //--------------------------------------------------------------------------
    //-------------------------- Root Tree Node -------------------------------

    public boolean isShowDocumentNode()
        { return this.showDocumentNode;    }

    public void setShowDocumentNode(final boolean showDocumentNode)
    {
        // Switches the root without rebuilding the model, since the document tree node already
        // contains the document element's tree node; expansion then follows expandAllOnLoad.
        this.showDocumentNode = showDocumentNode;
        setRootTreeNode(showDocumentNode ? docTreeNode : docElemTreeNode);

        if (expandAllOnLoad)
        {
            expandAll();
        }
        else
        {
            expandPath(simpleTreeModel.getTreePath(docElemTreeNode));
        }
    }

    /**
     * Narrows the view to the selected subtree. centerAndSelectTreePath and the highlight methods
     * restore the full root when they target a node outside it.
     */
    public void setCurrentNodeAsRootTreeNode()
        { setRootTreeNode(getSelectedTreeNode()); }

    private void setRootTreeNode(final XMLTreeNode xmlTreeNode)
    {
        this.rootXMLTreeNode = xmlTreeNode;
        simpleTreeModel.setRoot(xmlTreeNode);

        // expandedTreePath is recomputed for the new root from its last node, so it must not be
        // null. The new root is selected and everything under it expanded.
        expandedTreePath = simpleTreeModel.getTreePath((TreeNode) expandedTreePath.getLastPathComponent());
        selectionModel.setSelectionPath(new TreePath(xmlTreeNode));
        expandAll();
    }

    //--------------------------------------------------------------------------
    //--------------------- Tree Appearance and Accessibility ------------------

    /**
     * Returns the current HighLightColor.
     */
    public Color getCurrentHighLightColor()
        { return xmlTreeCellRenderer.getHighLightColor();    }

    /**
     * Sets the current HighLightColor.
     */
    public void setCurrentHighLightColor(final Color newHighLight)
    {
        xmlTreeCellRenderer.setHighLightColor(newHighLight);
        if (xmlTreeCellRenderer.getHighlightedTreeNodes() != null)
        {
            repaint();
        }
    }

    /**
     * Returns the current background selectionColor.
     */
    public Color getSelectionColor()
        { return xmlTreeCellRenderer.backgroundSelectionColor;    }

    /**
     * Sets the current background selectionColor.
     */
    public void setSelectionColor(final Color newSelection)
    {
        // Writes the renderer's field directly; the repaint shows the new color.
        xmlTreeCellRenderer.backgroundSelectionColor = newSelection;
        repaint();
    }

    /**
     * Sets the link visualization mode.
     * @param visualizationMode the mode
     * @see #NO_VISUALIZATION
     * @see #LINK_VISUALIZATION_UP
     * @see #LINK_VISUALIZATION_DOWN
     **/
    public void setDELTALinksVisualization(final int visualizationMode)
    {
        // A mode change also clears the highlights and switches the renderer back to the link
        // highlight color.
        if (visualizationMode != xmlTreeCellRenderer.getLinksVisualization())
        {
            xmlTreeCellRenderer.setLinksVisualization(visualizationMode);
            xmlTreeCellRenderer.setHighlightedTreeNodes(null);
            xmlTreeCellRenderer.setHighLightColor(this.linkHighlightColor);
            repaint();
        }
    }

    /**
     * Returns the current link visualization mode.
     */
    public int getDELTALinksVisualization()
        { return xmlTreeCellRenderer.getLinksVisualization();    }

    /**
     * Returns whether XMLHyperlinkEvents are fired on single clicks
     * instead of double clicks.
     */
    public boolean isFireXMLHyperLinkEventSingleClick()
        { return fireXMLHyperLinkEventMouseClickCount == 1; }

    /**
     * Sets whether XMLHyperlinkEvents should be fired on single clicks
     * instead of double clicks.
     */
    public void setFireXMLHyperLinkEventSingleClick(final boolean singleClick)
        { fireXMLHyperLinkEventMouseClickCount = singleClick ? 1 : 2; }

    /**
     * Fetches all necessary properties from the Properties object, adapting
     * this Tree's appearance as needed.
     */
    protected void setProperties(final boolean update)
    {
        // Reads appearance and behaviour settings. The show flags use the keys of this view's
        // side, so each side keeps its own filter settings. Drag and drop is switched on or off
        // here as well.
        super.setProperties(update);

        linkHighlightColor = properties.getColor("appearance.color.link.activated.bg");

        searchHighlightColor = properties.getColor("appearance.color.search_result.bg");

        // The click count that fires link events: 1 for single clicks, otherwise 2.
        fireXMLHyperLinkEventMouseClickCount =
            properties.getBoolean("xml.link.singleClick") ? 1 : 2;

        expandAllOnLoad = properties.getBoolean("xml.tree.expandall.onload");

        this.showDocumentNode = properties.getBoolean(
            Preferences.KEY_XML_FILTER_ROOT_ELEMENT[this.thisSideIndex]);
        this.showDocumentTypeNode = properties.getBoolean(
            Preferences.KEY_XML_FILTER_DOCTYPE_NODE[this.thisSideIndex]);
        this.showCommentNodes = properties.getBoolean(
            Preferences.KEY_XML_FILTER_COMMENT_NODES[this.thisSideIndex]);
        this.showTextNodes = properties.getBoolean(
            Preferences.KEY_XML_FILTER_TEXT_NODES[this.thisSideIndex]);
        this.showCDATANodes = properties.getBoolean(
            Preferences.KEY_XML_FILTER_CDATA_NODES[this.thisSideIndex]);
        this.showPINodes = properties.getBoolean(
            Preferences.KEY_XML_FILTER_PI_NODES[this.thisSideIndex]);

        // By default, attribute values are asked for element by element.
        askAttributeValueForEach = properties.getInt("xml.ask.attribute.for.each", ASK_ATTRVAL_FOR_EACH_ELEMENT);

        insertEmptyAttributes = properties.getBoolean("xml.insert.empty.attribute");

        selectCurrentHighlightedTreeNode = properties.getBoolean("xml.tree.select_on_highlight");

        setDragAndDrop(properties.getBoolean("xml.tree.drag_and_drop"));
    }

    public void refetchProperties(final Set<String> changedProperties)
    {
        super.refetchProperties(changedProperties);

        if (attributesInputDialog != null)
        {
            attributesInputDialog.resetProperties();
        }
    }

    /**
     * Stores all necessary properties in this object.
     */
    public void storeProperties()
    {
        // Only the show flags are written back, again under this side's keys.
        properties.putBoolean(
            Preferences.KEY_XML_FILTER_ROOT_ELEMENT[this.thisSideIndex], this.showDocumentNode);
        properties.putBoolean(
            Preferences.KEY_XML_FILTER_DOCTYPE_NODE[this.thisSideIndex], this.showDocumentTypeNode);
        properties.putBoolean(
            Preferences.KEY_XML_FILTER_COMMENT_NODES[this.thisSideIndex], this.showCommentNodes);
        properties.putBoolean(
            Preferences.KEY_XML_FILTER_TEXT_NODES[this.thisSideIndex], this.showTextNodes);
        properties.putBoolean(
            Preferences.KEY_XML_FILTER_CDATA_NODES[this.thisSideIndex], this.showCDATANodes);
        properties.putBoolean(
            Preferences.KEY_XML_FILTER_PI_NODES[this.thisSideIndex], this.showPINodes);
    }

    /**
     * Returns the link ID of the selected tree node, 0 if nothing is selected.
     */
    public int getCurrentDELTALinkID (final boolean includeDescendants)
    {
        final XMLTreeNode source = getSelectedTreeNode();
        if (source == null)
            return 0;

        return source.getDELTALinkID();
    }

    /**
     * The listener classes are looked up by name on first use, cached in these shared fields, and
     * used as keys in the EventListenerList.
     */
    static Class hyperlinkListenerClass;

    static Class changeListenerClass;

    static Class undoableEditListenerClass;

    /**
     * Loads a listener class by name.
     */
    static Class classForName(final String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (final ClassNotFoundException exc)
        {
            // A missing class is reported as a NoClassDefFoundError, with the lookup failure as
            // cause.
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(exc);
        }
    }

    public void addHyperlinkListener(final HyperlinkListener l)
    {
        listenerList.add(hyperlinkListenerClass == null ?
          (hyperlinkListenerClass = classForName("javax.swing.event.HyperlinkListener")) :
            hyperlinkListenerClass, l);
    }

    public void removeHyperlinkListener(final HyperlinkListener l)
    {
        listenerList.remove(hyperlinkListenerClass == null ?
          (hyperlinkListenerClass = classForName("javax.swing.event.HyperlinkListener")) :
            hyperlinkListenerClass, l);
    }

    private void fireXMLHyperLinkEvent(final HyperlinkEvent.EventType type, final int deltaLinkID)
        { fireXMLHyperLinkEvent(new DeltaHyperlinkEvent(this, type, deltaLinkID)); }

    /**
     * Fires a HyperlinkEvent.
     */
    private void fireXMLHyperLinkEvent(final DeltaHyperlinkEvent e)
    {
        final Object[] listeners = listenerList.getListenerList();

        // EventListenerList stores class and listener pairs, so walking from the end notifies the
        // most recently added hyperlink listeners first.
        for (int i = listeners.length-2; i>=0; i -= 2)
        {
            if (listeners[i] == (hyperlinkListenerClass == null ?
                (hyperlinkListenerClass = classForName("javax.swing.event.HyperlinkListener")) :
                 hyperlinkListenerClass))
            {
                ((HyperlinkListener) listeners[i+1]).hyperlinkUpdate(e);
            }
        }
    }

    public void addChangeListener(final ChangeListener l)
    {
        listenerList.add(changeListenerClass == null ?
            (changeListenerClass = classForName("javax.swing.event.ChangeListener")) :
                changeListenerClass, l);
    }

    public void removeChangeListener(final ChangeListener l)
    {
        listenerList.remove(changeListenerClass == null ?
            (changeListenerClass = classForName("javax.swing.event.ChangeListener")) :
                changeListenerClass, l);
    }

    //--------------------------------------------------------------------------
    //----------------------- Custom Actions -----------------------------------

    /**
     * On Single- or Double-clicks, fires HyperlinkEvents that jump to
     * activated links (if any).
     */
    protected void handleLeftMouseButtonClick(final MouseEvent me)
    {
        // Every left click clears the highlights. Only the configured click count on a hovered
        // node with a link ID of 1 or more fires an ACTIVATED event carrying the ID and the node's
        // link prefix.
        removeHighlights();

        if (me.getClickCount() == fireXMLHyperLinkEventMouseClickCount)
        {
            if (currentlyHoveredXMLTreeNode == null)
            {
                return;
            }

            final int linkID = currentlyHoveredXMLTreeNode.getDELTALinkID();

            if (linkID < 1)
            {
                return;
            }

            fireXMLHyperLinkEvent(new DeltaHyperlinkEvent(this,
                HyperlinkEvent.EventType.ACTIVATED,
                linkID, currentlyHoveredXMLTreeNode.getDELTALinkPrefix()));
        }
    }

    /**
     * Previous/NextHighlightAction.
     * Jumps to the next (previous with shift) highlighted tree node, if there are
     * highlighted tree nodes.
     */
    protected void handleMiddleMouseButtonClicked(final MouseEvent me)
    {
        // With highlights active, the middle button steps through them, backwards with Shift;
        // otherwise the superclass handles the click.
        if (xmlTreeCellRenderer.getHighlightedTreeNodes() == null)
        {
            super.handleMiddleMouseButtonClicked(me);
        }
        else if ((me.getModifiers() & InputEvent.SHIFT_MASK) == InputEvent.SHIFT_MASK)
        {
            jumpToPreviousHighlight();
        }
        else
        {
            jumpToNextHighlight();
        }
    }

    protected void handleDoubleClickOnTreeNode()
    {
        // This class does nothing for a leaf. On the root, it toggles between collapsing
        // everything and expanding everything, judged by whether the document element is expanded.
        if (currentlyHoveredXMLTreeNode.isLeaf())
        {
            return;
        }

        if (currentlyHoveredXMLTreeNode == rootXMLTreeNode)
        {
            if (isExpanded(simpleTreeModel.getTreePath(docElemTreeNode)))
            {
                collapseAll();
            }
            else
            {
                expandAll();
            }
        }
        else
        {
            super.handleDoubleClickOnTreeNode();
        }
    }

    /**
     * Fires xmlHyperLinkEvents for EXITED and ENTERED links.
     */
    protected void hoveredTreeNodeChanged()
    {
        super.hoveredTreeNodeChanged();

        //-------------------------- deactivated link:
        if (lastXMLTreeNode != null)
        {
            // EXITED is sent for the node left and ENTERED for the node entered, each only when
            // its link ID is not zero.
            final int exitedLinkID = lastXMLTreeNode.getDELTALinkID();
            if (exitedLinkID != 0)
            {
                fireXMLHyperLinkEvent(HyperlinkEvent.EventType.EXITED, exitedLinkID);
            }
        }

        //-------------------------- activated link:
        if (currentlyHoveredXMLTreeNode != null)
        {
            final int activatedLinkID = currentlyHoveredXMLTreeNode.getDELTALinkID();
            if (activatedLinkID != 0)
            {
                fireXMLHyperLinkEvent(HyperlinkEvent.EventType.ENTERED, activatedLinkID);
            }
        }
    }

    protected TreeCellRenderer createXMLTreeCellRenderer()
    {
        elementIconMap = new ElementIconMap();
        // One renderer instance is stored both in the superclass field and here.
        simpleXMLTreeCellRenderer = xmlTreeCellRenderer = new XMLTreeCellRenderer(elementIconMap);

        return xmlTreeCellRenderer;
    }

    /**
     * Previous/NextLinkAction.
     * Centers the next highlighted tree node.
     */
    public void jumpToNextHighlight ()
    {
        final List highlightNodes = xmlTreeCellRenderer.getHighlightedTreeNodes();

        if (highlightNodes == null)
            return;

        // Wraps from the last node to the first; e.g. with three nodes, index 2 goes to 0.
        currentHighlightIndex = (currentHighlightIndex >= highlightNodes.size() - 1) ?
            0 : currentHighlightIndex + 1;

        final TreeNode   treeNode   = (TreeNode) highlightNodes.get(currentHighlightIndex);
        final TreePath treePath = simpleTreeModel.getTreePath(treeNode);

        if (treePath.getPathComponent(0) != rootXMLTreeNode)
        {
            setRootTreeNode(showDocumentNode ? docTreeNode : docElemTreeNode);
        }
        centerTreePath(treePath);

        if (selectCurrentHighlightedTreeNode)
        {
            selectionModel.setSelectionPath(treePath);
        }
    }

    /**
     * Previous/NextLinkAction.
     * Centers the previous highlighted tree node.
     */
    public void jumpToPreviousHighlight ()
    {
        final List highlightNodes = xmlTreeCellRenderer.getHighlightedTreeNodes();
        if (highlightNodes == null)
        {
            return;
        }

        // Wraps from the first node to the last; e.g. with three nodes, index 0 goes to 2.
        currentHighlightIndex = (currentHighlightIndex > 0) ? currentHighlightIndex - 1 : highlightNodes.size() - 1;

        final TreeNode   treeNode   = (TreeNode) highlightNodes.get(currentHighlightIndex);
        final TreePath treePath = simpleTreeModel.getTreePath(treeNode);

        if (treePath.getPathComponent(0) != rootXMLTreeNode)
        {
            setRootTreeNode(showDocumentNode ? docTreeNode : docElemTreeNode);
        }
        centerTreePath(treePath);

        if (selectCurrentHighlightedTreeNode)
        {
            selectionModel.setSelectionPath(treePath);
        }
    }

    public ElementIconMap getElementIconMap()
        { return elementIconMap; }

    //--------------------------------------------------------------------------

    //-------------------- History Navigation --------------------

    /**
     * Returns TRUE if it is possible to go back in this XMLTreeView's history.
     * @return true if the history list isn't empty (i.e., canGoBack = true)
     **/
    public boolean canGoBack()
    {
        return !historyBackList.isEmpty();
    }

    /**
     * Returns TRUE if it is possible to go forward in this XMLTreeView's history.
     * @return true if the forward history list isn't empty
     **/
    public boolean canGoForward()
    {
        return !historyForwardList.isEmpty();
    }

    /**
     * Move one treeNode Back in History by calling centerAndSelectTreePath().
     */
    public boolean goBack()
    {
        if (historyBackList.isEmpty())
            return false;

        // The current selection moves to the forward list, then the newest back entry is selected
        // with recording paused. The result tells whether more back steps remain.
        TreePath treePath = selectionModel.getSelectionPath();

        if (treePath != null)
            historyForwardList.addFirst(treePath);

        treePath = historyBackList.removeFirst();

        addToHistory = false;
        centerAndSelectTreePath(treePath);
        addToHistory = true;

        return !historyBackList.isEmpty();
    }

    /**
     * Move one treeNode forward in History by calling
     * centerAndSelectTreePath().
     */
    public boolean goForward()
    {
        if (historyForwardList.isEmpty())
            return false;

        // Mirror of goBack: the current selection moves to the back list, the newest forward entry
        // is selected without recording, and the result tells whether more forward steps remain.
        TreePath treePath = selectionModel.getSelectionPath();

        if (treePath != null)
            historyBackList.addFirst(treePath);

        treePath = historyForwardList.removeFirst();

        addToHistory = false;
        centerAndSelectTreePath(treePath);
        addToHistory = true;

        return !historyForwardList.isEmpty();
    }

    //--------------------------------------------------------------------------
    //-------------------------- DELTA Linking ---------------------------------
    //--------------------------------------------------------------------------

    /**
     * Retrieves the greatest Link-ID-Number, used for the synchronization
     * of identical Link-ID's of differen sides
     *
     * @return  the annotation number/ID.
     */
    public int getMaxDELTALinkID()
        { return internalMaxLinkID; }

    /**
     * Sets the greatest Link-ID-Number used in another tree (or "side"),
     * used for the synchronization of different links having the same ID but
     * belonging to different XML files.
     *
     * @param   externalGlobalMaxLinkID the greatest annotation number/ID existing.
     */
    public void setExternalMaxDELTALinkID(final int externalGlobalMaxLinkID)
        { this.externalMaxLinkID = externalGlobalMaxLinkID; }

    /**
     * Inserts a new DELTALink into the selected node of this tree and into
     * the link map.<br>
     * Supports undo/redo.
     *
     * @param idNumber the Link-ID to be set in the new link. If
     			<code>idNumber</code> is less than 1, the next free ID is used.
     */
    public void insertNewDELTALink(final int idNumber)
    {
        String linkName =  "delta-link";
        // A delta-link element is preferred. If the DTD helper reports a negative index for it, a
        // gmt-link is used instead.
        int insertIndex =  dtdHelper.getLastInsertIntoIndex(linkName);
        if (insertIndex < 0)
        {
            linkName =   "gmt-link";
            insertIndex =   dtdHelper.getLastInsertIntoIndex(linkName);
        }

        final TreePath treePath = selectionModel.getSelectionPath();
        final XMLTreeNode treeNode = (XMLTreeNode) treePath.getLastPathComponent();

        final int newLinkID;

        // IDs below 1 take the next free ID above both maxima, as in insertMacro.
        if (idNumber < 1)
        {	// automatical deltaLinkID increment:
            newLinkID = internalMaxLinkID = Math.max(internalMaxLinkID, externalMaxLinkID) + 1;
        }
        else
        {	//-- synchronize IDs: use this "old" DeltaLink-ID:
            internalMaxLinkID = Math.max(internalMaxLinkID, idNumber);
            newLinkID = idNumber;
        }

        final boolean bIsLeaf = treeNode.isLeaf();

        final Element newNode =   xmlDocument.createElement(linkName);
        newNode.setAttribute("link-id",   String.valueOf(newLinkID));

        // The tree node is created and mapped directly rather than through createTreeNode, and the
        // link is added to the link map explicitly further down.
        final XMLTreeNode newChildTreeNode = new XMLTreeNode(newNode);
        xmlNode2TreeNodeMap.put(newNode, newChildTreeNode);

        final Node xmlNode = treeNode.getXMLNode();
        XMLUtils.insertNodeAt(xmlNode, newNode, insertIndex);

        simpleTreeModel.insertNodeInto(newChildTreeNode, treeNode,
            convertDOMNodeIndexToTreeNodeIndex(xmlNode, insertIndex));
        centerAndSelectTreePath(treePath.pathByAddingChild(newChildTreeNode));

        if (bIsLeaf)
        {
            simpleTreeModel.nodeChanged(treeNode);
        }

        //------------------------------------------------------
        deltaLinkMap.add(new Integer(newLinkID),   newChildTreeNode);

        //------------------------------------------------------
        SwingUtils.fireUndoableEditHappened(
            new XMLLinkInsertUndoableEdit(xmlNode, newNode, newLinkID),
                this, listenerList);
        this.contentHasChanged(true);
    }

    /**
     * Checks if inserting a new link is allowed at the selected node.
     *
     * @param aDeltaLinkOrAnnotationRunnable
     * @param isADeltaLinkRunnable unused
     * @return Returns <code>true</code> if new links are insertable
     */
    public boolean acceptsNewDELTALink(final boolean aDeltaLinkOrAnnotationRunnable,
        final boolean isADeltaLinkRunnable)
    {
        final XMLTreeNode source = getSelectedTreeNode();

        if (source == null)
        {
            return false;
        }

        // When the first flag is false, a selected link element is always accepted. Otherwise the
        // DTD helper decides whether either link element may be inserted into the selection.
        if (!aDeltaLinkOrAnnotationRunnable && source.isDELTALinkElement())
        {
            return true;
        }

        return
            dtdHelper.isNodeInsertableInto("delta-link") ||
            dtdHelper.isNodeInsertableInto("gmt-link");
    }

    public void refresh()
    {
        revalidate();
        repaint();
    }

    /**
     * Returns the currently selected text as a String.
     *
     * @return  text of selected string, may be <code>null</code>.
     * @see XMLTreeNode#getText()
     */
    public String getSelectedText()
    {
        final XMLTreeNode treeNode = getSelectedTreeNode();

        if (treeNode != null)
        {
            return treeNode.getText();
        }

        return null;
    }

    public Node getSelectedNode()
    {
        final XMLTreeNode treeNode = getSelectedTreeNode();

        if (treeNode != null)
        {
            return treeNode.getXMLNode();
        }

        return null;
    }

    public void unLoadSummarizeXSLFile()
    {
        if (xslTransformer != null)
        {
            xslTransformer = null;
            // Clearing the transformer first makes resetAllCollapsedNodes write null summaries
            // everywhere.
            resetAllCollapsedNodes(rootXMLTreeNode, new TreePath(rootXMLTreeNode));
            repaint();
        }
    }

    public void applySummarizeXSLFile(final File file) throws IOException
    {
        try
        {
            // A configuration error leaves summaries off and is rethrown as an IOException.
            final StreamSource source = new StreamSource(new BufferedReader(new FileReader(file)), "");
            xslTransformer = XMLUtils.getTransformerFactory().newTransformer(source);
            // Summaries are then computed for every non-leaf element node.
            resetAllCollapsedNodes(rootXMLTreeNode, new TreePath(rootXMLTreeNode));
        }
        catch (final TransformerConfigurationException exc)
        {
            xslTransformer = null;
            throw new IOException(exc.getMessage());
        }
    }

    private void resetAllCollapsedNodes(final SimpleMutableTreeNode treeNode, final TreePath treePath)
    {
        // Children are processed before their parent. The summary is set on every non-leaf element
        // regardless of expansion, and the expansion listener clears it when a node is expanded.
        final List childList = treeNode.getChildList();

        if (childList != null)
        {
            for (int i = 0, size = childList.size(); i < size; i++)
            {
                final XMLTreeNode child = (XMLTreeNode) childList.get(i);
                resetAllCollapsedNodes(child, treePath.pathByAddingChild(child));

                if (!child.isLeaf() && child.isElement())
                {
                    final Node node = child.getXMLNode();
                    child.setSummarizeString(summarizeNodeContent(node));
                    simpleTreeModel.nodeChanged(child);
                }
            }
        }
     }

    private String summarizeNodeContent(final Node node)
    {
        if (xslTransformer == null)
        {
            return null;
        }

        try
        {
            final StringWriter writer = new StringWriter();
            // The element's subtree is transformed on its own and the output trimmed. Errors are
            // logged and give null, meaning no summary.
            xslTransformer.transform(new DOMSource(node), new StreamResult(writer));

            return writer.toString().trim();
        }
        catch (final TransformerException exc)
        {
            Log.error("Could not summarize node \"" + node.getNodeName() + "\": " + exc.getMessage());
            exc.printStackTrace();

            return null;
        }
    }

    public void addUndoableEditListener(final UndoableEditListener l)
    {
        listenerList.add(undoableEditListenerClass == null ?
            (undoableEditListenerClass = classForName("javax.swing.event.UndoableEditListener")) :
            undoableEditListenerClass, l);
    }

    public void removeUndoableEditListener(final UndoableEditListener l)
    {
        listenerList.remove(undoableEditListenerClass == null ?
            (undoableEditListenerClass = classForName("javax.swing.event.UndoableEditListener")) :
            undoableEditListenerClass, l);
    }

    private String askForTextValue(final String dialogTitle,
        final String dialogPrompt, final String currentValue)
    {
        // The shared dialog is created with the first caller's title and prompt; each call passes
        // its own title and prompt to showEditDialog.
        if (textEditDialog == null)
            textEditDialog = new AutoCompleteComboBoxEditDialog(null, dialogTitle, dialogPrompt,
                properties.getStringList("combobox.xml.edit.text")); // textual

        return textEditDialog.showEditDialog(dialogTitle, dialogPrompt, currentValue);
    }

    private String askForVariableValue(final String variableName, final String defaultValue)
    {
        if (variableEditDialog == null)
            variableEditDialog = new AutoCompleteComboBoxEditDialog(null, "", "",
                properties.getStringList("combobox.xml.edit.text"));

        return variableEditDialog.showEditDialog("Variable",
            "Enter value for variable " + '"' + variableName + '"' + ": ", defaultValue);
    }

    public void changeTextValueOfCurrentTreeNode()
    {
        final XMLTreeNode currentTreeNode = getSelectedTreeNode();
        final Node currentXMLNode = currentTreeNode.getXMLNode();

        final String oldNodeValue = currentXMLNode.getNodeValue();
        // The stored value is unescaped for editing and the edited text escaped again when
        // written. Node types other than text, CDATA and comment leave newVal null and return. A
        // cancel or an unchanged text records nothing.
        String oldVal = XMLUtils.unescapeCharacters(oldNodeValue);
        String newVal = null;

        switch (currentXMLNode.getNodeType())
        {
            case Node.TEXT_NODE:
                newVal = askForTextValue("Text-Node", "Enter text value: ", oldVal);
                break;

            case Node.CDATA_SECTION_NODE:
                newVal = askForTextValue("CDATA-Node", "Enter value: ", oldVal);
                break;

            case Node.COMMENT_NODE:
                newVal = askForTextValue("Comment-Node", "Enter comment value: ", oldVal);
                break;
        }
        if (newVal == null || oldVal.equals(newVal))
        {
            return;
        }

        currentXMLNode.setNodeValue(XMLUtils.escapeCharacters(newVal));

        resetTreeNode(currentTreeNode);
        this.contentHasChanged(true);

        // Undo and redo set the node's values themselves, the escaped one as edited.
        SwingUtils.fireUndoableEditHappened(
            new NodeValueChangedUndoableEdit(currentXMLNode, oldNodeValue, currentXMLNode.getNodeValue()),
            this, listenerList);
    }

    public void addRequiredContentToCurrentNode()
    {
        final XMLTreeNode currentTreeNode = getSelectedTreeNode();
        final Node currentXMLNode = currentTreeNode.getXMLNode();

        // Only when the DTD helper reports that it added content is the node's tree subtree
        // rebuilt from the DOM and expanded. No undoable edit is recorded.
        if (currentXMLNode.getNodeType() == Node.ELEMENT_NODE &&
            dtdHelper.addRequiredContent((Element) currentXMLNode, null))
        {
            currentTreeNode.removeAll();
            buildTreeModel(currentTreeNode, currentXMLNode);

            currentTreeNode.reset();
            simpleTreeModel.nodeStructureChanged(currentTreeNode);

            reselectCurrentTreeNode();
            expandAllDescendants(currentTreeNode);

            contentHasChanged(true);
        }
    }

    public void resetTreeNode(final XMLTreeNode treeNode)
    {
        // Resets and repaints the node, then selects it again without a history entry.
        treeNode.reset();
        simpleTreeModel.nodeChanged(treeNode);
        reselectTreeNode(treeNode);
    }

    public List<XMLTreeNode> convertXMLNodeListToTreeNodeList(final List xmlNodes)
    {
        // Attribute nodes stand for their owner element, duplicates keep their first position, and
        // non-node objects and nodes without a tree node are dropped. E.g. [id attribute of A, A,
        // B] gives [tree node of A, tree node of B].
        final Set set = new HashSet();
        final int size = xmlNodes.size();
        final List<XMLTreeNode> treeNodes = new ArrayList<XMLTreeNode>(size);

        for (final Iterator it = xmlNodes.iterator(); it.hasNext();)
        {
            final Object o = it.next();

            if (o instanceof Node)
            {
                Node node = (Node) o;

                if (node.getNodeType() == Node.ATTRIBUTE_NODE) // allow nodesets containing attrs
                    node = ((Attr) node).getOwnerElement();

                if (!set.contains(node))
                {
                    set.add(node);

                    final XMLTreeNode treeNode = getTreeNode4XMLNode(node);
                    if (treeNode != null)
                    {
                        treeNodes.add(treeNode);
                    }
                }
            }
        }

        return treeNodes;
    }

    private void search(final NodeFilter filter, final int whatToShow, boolean toBeginning, final boolean forward)
    {
        searchFound = false;
        // A search from the beginning always goes forward from the document node; otherwise it
        // starts at the selected node in the requested direction. The walker covers the whole
        // document without expanding entity references, and findNext moves to the first match.
        searchForward = toBeginning || forward;

        searchStartNode = toBeginning ? xmlDocument : getSelectedTreeNode().getXMLNode();

        searchTreeWalker = ((DocumentTraversal) xmlDocument).createTreeWalker(xmlDocument, whatToShow, filter, false);
        searchTreeWalker.setCurrentNode(searchStartNode);
        findNext();
    }

    public void search(final String text, final int whatToShow, final boolean toBeginning,
        final boolean forward, final boolean caseSensitive, final boolean wattldiff, final boolean regEx)
    {
        // For searches that ignore case, the text is lowercased here and the filter lowercases
        // node strings. Similarity search takes precedence over regular expression search, which
        // takes precedence over plain substring search.
        final String searchText = caseSensitive ? text : text.toLowerCase();
        final DefaultNodeFilter filter;

        if (wattldiff)
            filter = new SimilarNodeFilter(searchText, whatToShow, caseSensitive, true);
        else if (regEx)
            filter = new RegExNodeFilter(searchText, whatToShow, caseSensitive);
        else
            filter = new DefaultNodeFilter(searchText, whatToShow, caseSensitive);

        search(filter, whatToShow, toBeginning, forward);
    }

    public void searchForNextMacroInsertionPosition(final Element macro,
        final boolean toBeginning, final boolean forward)
    {
        search(new MacroInsertableNodeFilter(macro), NodeFilter.SHOW_ELEMENT, toBeginning, forward);
    }

    public void searchForNextNodeInsertionPosition(final String nodeName,
        final boolean toBeginning, final boolean forward)
    {
        search(new NodeInsertableNodeFilter(nodeName), NodeFilter.SHOW_ELEMENT, toBeginning, forward);
    }

    public void findNext()
        { searchAgain(searchForward); }

    public void findPrevious()
        { searchAgain(!searchForward); }

    /** Causes a repeat of the most recent search operation, moving either "forward" or "backward", as indicated by the parameter.
     */
    public void searchAgain(final boolean forward)
    {
        if (searchTreeWalker == null)
            return;

        // When the walker runs out after an earlier match, it restarts from the start node once,
        // so searching wraps around. A match without a tree node, hidden by the filters, is passed
        // over by searching on. No match shows a message and clears searchFound.
        Node found = forward ? searchTreeWalker.nextNode() : searchTreeWalker.previousNode();

        XMLTreeNode foundNode = null;

        if (found == null && searchFound)
        {   // wrap forward/backward to the search start node
            searchTreeWalker.setCurrentNode(searchStartNode);
            found = forward ? searchTreeWalker.nextNode() : searchTreeWalker.previousNode();
        }
        if (found != null)
        {
            foundNode = getTreeNode4XMLNode(found);
        }

        if (foundNode != null)
        {   // found next matching node!
            searchFound = true;
            centerAndSelectTreeNode(foundNode);
        }
        else if (found != null)
        {
            // matching node is not shown in the tree
            findNext();
        }
        else // found == null
        {   // no match
            searchFound = false;

            JOptionPane.showMessageDialog(getParent(), "Couldn't find matching Node!",
                "No Search Result", JOptionPane.INFORMATION_MESSAGE);

            // After a failed search for an insertion position, the current node is selected again.
            if (searchTreeWalker.getFilter() instanceof MacroInsertableNodeFilter)
            {
                reselectCurrentTreeNode();
            }
        }
    }

    public boolean canSearchAgain()
        { return searchFound; }

    public void searchHighlightResults(final String text, final int whatToShow, final boolean toBeginning,
        final boolean caseSensitive, final boolean wattldiff, final boolean regEx)
    {
        final String searchText = caseSensitive ? text : text.toLowerCase();
        final DefaultNodeFilter filter;

        if (wattldiff)
            filter = new SimilarNodeFilter(searchText, whatToShow, caseSensitive, true);
        else if (regEx)
            filter = new RegExNodeFilter(searchText, whatToShow, caseSensitive);
        else
            filter = new DefaultNodeFilter(searchText, whatToShow, caseSensitive);

        // This walker is rooted at the start node, so without toBeginning only the selected
        // subtree is searched. All matches that have tree nodes are collected and highlighted
        // together.
        final TreeWalker searchTreeWalker = ((DocumentImpl) xmlDocument).createTreeWalker(
            toBeginning ? xmlDocument : getSelectedTreeNode().getXMLNode(), whatToShow, filter , false);

        final List resultTreeNodes = new ArrayList();

        Node node = searchTreeWalker.nextNode();
        while (node != null)
        {
            final XMLTreeNode treeNode = getTreeNode4XMLNode(node);
            if (treeNode != null) // matches hidden by the filters aren't shown
                resultTreeNodes.add(treeNode);

            node = searchTreeWalker.nextNode();
        }
        if (resultTreeNodes.isEmpty())
        {
            JOptionPane.showMessageDialog(this, "Couldn't find matching Nodes.",
                "No Search Result", JOptionPane.INFORMATION_MESSAGE);
        }
        else
        {
            highlightTreeNodes(resultTreeNodes, searchHighlightColor);
        }
    }

    private int convertDOMNodeIndexToTreeNodeIndex(final Node parentXMLNode, final int domNodeIndex)
    {
        // Uses the DOM node currently at that index. When the index equals the child count, item
        // returns null and the DOM index is returned unchanged.
        return convertDOMNodeIndexToTreeNodeIndex(domNodeIndex, parentXMLNode.getChildNodes().item(domNodeIndex));
    }

    private int convertDOMNodeIndexToTreeNodeIndex(final int domNodeIndex, Node domNode)
    {
        // Each preceding sibling without a tree node lowers the index by one. E.g. children text,
        // A, comment, B with only A and B shown turn DOM index 3 into tree index 1.
        int answer = domNodeIndex;

        if (domNode != null)
        {
            domNode = domNode.getPreviousSibling();
            while (domNode != null)
            {
                if (!xmlNode2TreeNodeMap.containsKey(domNode))
                {
                    answer--;
                }

                domNode = domNode.getPreviousSibling();
            }
        }

        return answer;
    }

    /**
     * Selects the element that starts on the specified line of the XML source.
     */
    public void jumpToLineNumber(final int lineNumber)
    {
        // Line numbers come from the parser's maps for the last parse, so nodes inserted since
        // have none. A known node that the filters hide is only printed to standard error.
        final Node node = domParser.getLineNumberToNodeMap().get(new Integer(lineNumber));

        if (node == null)
        {
            JOptionPane.showMessageDialog(this,
                "There is no element on line #" + lineNumber + " in the current XML document!",
                "Bad line number", JOptionPane.ERROR_MESSAGE);
        }
        else
        {
            final XMLTreeNode treeNode = xmlNode2TreeNodeMap.get(node);

            if (treeNode != null)
            {
                centerAndSelectTreeNode(treeNode);
            }
            else
            {
                System.err.println("" + node);
            }
        }
    }

    /**
     * Returns the source line number of the selected node, -1 if unknown.
     */
    public int getLineNumber()
    {
        final Node selectedNode = getSelectedNode();

        if (selectedNode == null)
        {
            return -1;
        }

        final Integer lineNumber = domParser.getNodeToLineNumberMap().get(selectedNode);

        if (lineNumber == null)
        {
            return -1;
        }

        return lineNumber;
    }

    /**
     * Enables or disables drag and drop of tree nodes.
     */
    public void setDragAndDrop(final boolean enable)
    {
        if (enable)
        {
            // Enabling creates the handler once and a new gesture recognizer and drop target each
            // time, then switches the tree to renderer-sized rows without the large-model setting.
            // Disabling removes the handler from all three and restores the large model with 18
            // pixel rows.
            if (treeDragAndDropHandler == null)
            {
                treeDragAndDropHandler = new TreeDragAndDropHandler();
            }

            final DragSource dragSource = DragSource.getDefaultDragSource();
            dragGestureRecognizer = dragSource.createDefaultDragGestureRecognizer(this,
                DnDConstants.ACTION_COPY_OR_MOVE | DnDConstants.ACTION_LINK, treeDragAndDropHandler);
            dragSource.addDragSourceListener(treeDragAndDropHandler);

            dropTarget = new DropTarget(this, treeDragAndDropHandler);
            dropTarget.setDefaultActions(DnDConstants.ACTION_COPY_OR_MOVE | DnDConstants.ACTION_LINK);

            setLargeModel(false);
            setRowHeight(-1);
        }
        else
        {
            // Disabling before drag and drop was ever enabled does nothing.
            if (treeDragAndDropHandler == null)
            {
                return;
            }

            final DragSource dragSource = DragSource.getDefaultDragSource();
            dragGestureRecognizer.removeDragGestureListener(treeDragAndDropHandler);
            dragSource.removeDragSourceListener(treeDragAndDropHandler);
            dropTarget.removeDropTargetListener(treeDragAndDropHandler);

            setLargeModel(true);
            setRowHeight(18);
        }
    }

    public void autoscroll(final Point cursorLocation)
    {
        // Scrolls one row per call. It moves up when the cursor is within 12 pixels of the visible
        // top, since bounds.y is the negative scroll offset, and down otherwise, stopping at the
        // first and last row. Outside any row nothing happens.
        final int row = getRowForLocation(cursorLocation.x, cursorLocation.y);

        if (row < 0)
        {
            return;
        }

        final Rectangle bounds = getBounds();

        System.out.print("autoscroll: old row=" + row);

        final int newRow = (cursorLocation.y + bounds.y <= AUTOSCROLL_MARGIN) ?
            ((row == 0) ? 0 : row - 1) :
            ((row < getRowCount() - 1) ? row + 1 : row);

        System.out.println("- new row=" + newRow);

        scrollRowToVisible(newRow);
    }

    public Insets getAutoscrollInsets()
    {
        // The insets are the distances between the tree's bounds and its parent's bounds, each
        // grown by the 12 pixel margin, so autoscrolling starts near the edges of the visible
        // area.
        final Rectangle outer = getBounds();
        final Rectangle inner = getParent().getBounds();

        return new Insets(
            inner.y - outer.y + AUTOSCROLL_MARGIN,
            inner.x - outer.x + AUTOSCROLL_MARGIN,
            outer.height - inner.height - inner.y + outer.y + AUTOSCROLL_MARGIN,
            outer.width - inner.width - inner.x + outer.x + AUTOSCROLL_MARGIN);
    }

    /**
     * Undoes and redoes a link ID change by running synchronizeDELTALink on the same tree node
     * with the old or the new ID, which also moves the node in the link map and adjusts the
     * maximum.
     */
    private final class XMLLinkIDChangedUndoableEdit extends SideAbstractUndoableEdit
        implements LinkIDChangedUndoableEdit
    {
        private int newLinkID, oldLinkID;
        private XMLTreeNode linkTreeNode;

        public XMLLinkIDChangedUndoableEdit(final XMLTreeNode linkTreeNode, final int newLinkID,
            final int oldLinkID)
        {
            super(false);

            this.linkTreeNode = linkTreeNode;
            this.newLinkID = newLinkID;
            this.oldLinkID = oldLinkID;

            undoPresentationName = "Undo - Link Synchronization";
            redoPresentationName = "Redo - Link Synchronization";
        }

        public void undo() throws CannotUndoException
        {
            super.undo();

            synchronizeDELTALink(linkTreeNode, this.oldLinkID);
        }

        public void redo() throws CannotRedoException
        {
            super.redo();

            synchronizeDELTALink(linkTreeNode, this.newLinkID);
        }
    }

    /**
     * Undo for insertNewDELTALink. Undo removes the link's tree node, its map entries and its DOM
     * node and recomputes the maximum; redo puts the element back at its old place.
     */
    private final class XMLLinkInsertUndoableEdit extends SideAbstractUndoableEdit
        implements LinkInsertedUndoableEdit
    {
        private int linkId;
        private Node parentNode, linkElement, nextSibling;

        public XMLLinkInsertUndoableEdit(final Node parentNode,
            final Node linkElement, final int linkId)
        {
            super(false);

            this.parentNode = parentNode;
            this.linkElement = linkElement;
            this.linkId = linkId;

            undoPresentationName = "Undo - Link insertion";
            redoPresentationName = "Redo - Link insertion";
        }

        public void undo() throws CannotUndoException
        {
            super.undo();

            final XMLTreeNode linkTreeNode = xmlNode2TreeNodeMap.remove(linkElement);
            if (linkTreeNode != null)
            {
                deltaLinkMap.remove(new Integer(linkId), linkTreeNode);

                centerAndReselectTreeNode(linkTreeNode.getParent());

                simpleTreeModel.removeNodeFromParent(linkTreeNode);
            }

            // The next sibling is remembered before removal, so redo can insert the link before
            // it; null means the link was the last child and is appended.
            nextSibling = linkElement.getNextSibling();
            parentNode.removeChild(linkElement);

            if (deltaLinkMap.isEmpty())
            {   // last link Removed -> maxLinkID to zero:
                internalMaxLinkID = 0;
            }
            else
            {   // maxID changed -> search new max-ID:
                while(!deltaLinkMap.containsKey(new Integer(internalMaxLinkID)))
                {
                    internalMaxLinkID--;
                }
            }
        }

        public void redo() throws CannotRedoException
        {
            super.redo();

            // The parent's tree node is absent when the filters hide it; the DOM is restored
            // either way.
            final XMLTreeNode parentTreeNode = xmlNode2TreeNodeMap.get(parentNode);

            // Redo puts the link back before the sibling it stood before when undone.
            parentNode.insertBefore(linkElement, nextSibling);

            if (parentTreeNode != null)
            {
                final XMLTreeNode linkTreeNode = createTreeNode(linkElement);

                final boolean bIsLeaf = parentTreeNode.isLeaf();

                simpleTreeModel.insertNodeInto(linkTreeNode, parentTreeNode,
                    convertDOMNodeIndexToTreeNodeIndex(parentNode, XMLUtils.getIndexOfChildNode(linkElement)));

                final TreePath treePath = simpleTreeModel.getTreePath(linkTreeNode);

                centerAndReselectTreePath(treePath);

                if (bIsLeaf)
                {
                    simpleTreeModel.nodeChanged(parentTreeNode);
                }
            }

            // Redo raises the maximum to the link's ID.
            internalMaxLinkID = Math.max(internalMaxLinkID, linkId);
        }
    }

    /**
     * Undoes a wrap by putting the wrapped node back in the wrapper's place and rebuilding its
     * tree node. Redoes it by removing the node, inserting the wrapper at the node's index and
     * moving the node into it.
     */
    private final class NodeWrapUndoableEdit extends SideAbstractUndoableEdit
    {
        private Node wrapperNode, wrappedNode;

        public NodeWrapUndoableEdit(final Node wrappedNode, final Node wrapperNode)
        {
            super(false);

            this.wrappedNode = wrappedNode;
            this.wrapperNode = wrapperNode;

            final String shortDesc = XMLUtils.getShortDescriptionForNode(wrappedNode);
            undoPresentationName = "Undo - Wrap " + '"' + shortDesc + '"';
            redoPresentationName = "Redo - Wrap " + '"' + shortDesc + '"';
        }

        public void undo() throws CannotUndoException
        {
            super.undo();

            final Node parentNode = wrapperNode.getParentNode();
            // replaceChild moves the wrapped node out of the wrapper into the wrapper's position,
            // which detaches the wrapper.
            parentNode.replaceChild(wrappedNode, wrapperNode);

            final XMLTreeNode wrapperTreeNode = xmlNode2TreeNodeMap.remove(wrapperNode);
            if (wrapperTreeNode != null)
            {
                final TreePath treePath = simpleTreeModel.getTreePath(wrapperTreeNode);

                simpleTreeModel.removeNodeFromParent(wrapperTreeNode);

                historyBackList.remove(treePath);
                historyForwardList.remove(treePath);
            }

            final XMLTreeNode wrappedTreeNode = xmlNode2TreeNodeMap.get(wrappedNode);
            if (wrappedTreeNode != null)
            {
                final SimpleMutableTreeNode parentTreeNode = (SimpleMutableTreeNode) xmlNode2TreeNodeMap.get(parentNode);

                // The tree index is computed from the wrapped node's DOM index after it is back in
                // the parent.
                final int treeNodeIndex = convertDOMNodeIndexToTreeNodeIndex(
                    XMLUtils.getIndexOfChildNode(wrappedNode), wrappedNode);

                final boolean bIsLeaf = parentTreeNode.isLeaf();

                simpleTreeModel.insertNodeInto(wrappedTreeNode, parentTreeNode, treeNodeIndex);

                final TreePath treePath = simpleTreeModel.getTreePath(wrappedTreeNode);

                expandPath(treePath);
                centerAndReselectTreePath(treePath);

                if (bIsLeaf)
                {
                    simpleTreeModel.nodeChanged(parentTreeNode);
                }
            }
            else
            {
                final TreePath treePath = simpleTreeModel.getTreePath(
                    (TreeNode) xmlNode2TreeNodeMap.remove(parentNode));

                centerAndReselectTreePath(treePath);
            }
        }

        public void redo() throws CannotRedoException
        {
            super.redo();

            // The index is read before removal, so the wrapper takes the wrapped node's old
            // position.
            final int domNodeIndex = XMLUtils.getIndexOfChildNode(wrappedNode);

            final Node parentNode = wrappedNode.getParentNode();
            parentNode.removeChild(wrappedNode);

            final XMLTreeNode wrappedTreeNode = xmlNode2TreeNodeMap.remove(wrappedNode);
            if (wrappedTreeNode != null)
            {
                simpleTreeModel.removeNodeFromParent(wrappedTreeNode);
            }

            XMLUtils.insertNodeAt(parentNode, wrapperNode, domNodeIndex);

            wrapperNode.appendChild(wrappedNode);

            if (shouldInsertIntoTreeModel(wrapperNode))
            {
                final XMLTreeNode parentTreeNode = xmlNode2TreeNodeMap.get(parentNode);

                final TreePath parentTreePath = simpleTreeModel.getTreePath(parentTreeNode);

                final boolean bIsLeaf = parentTreeNode.isLeaf();

                // add a treeNode for the new parent
                final XMLTreeNode newWrapperTreeNode = createTreeNode(wrapperNode);
                simpleTreeModel.insertNodeInto(newWrapperTreeNode, parentTreeNode,
                    convertDOMNodeIndexToTreeNodeIndex(parentTreeNode.getXMLNode(), domNodeIndex));

                final TreePath newWrapperTreePath = parentTreePath.pathByAddingChild(newWrapperTreeNode);

                expandPath(newWrapperTreePath);

                centerAndSelectTreePath(simpleTreeModel.getTreePath(newWrapperTreeNode));

                if (bIsLeaf)
                {
                    simpleTreeModel.nodeChanged(parentTreeNode);
                }
            }
            else
            {
                final XMLTreeNode parentTreeNode = xmlNode2TreeNodeMap.get(parentNode);

                centerAndSelectTreeNode(parentTreeNode);
            }
        }

        public void die()
        {
            // Dropping the node references lets the discarded edit stop holding the DOM nodes.
            super.die();

            wrappedNode = null;
            wrapperNode = null;
        }
    }

    /**
     * Renames one DOM node between the two names; its tree node is refreshed when it is shown.
     */
    private final class NodeConvertedUndoableEdit extends SideAbstractUndoableEdit
    {
        private String newElementName, oldElementName;
        private Node xmlNode;

        public NodeConvertedUndoableEdit(final Node xmlNode, final String oldElementName,
            final String newElementName)
        {
            super(false);

            this.newElementName = newElementName;
            this.oldElementName = oldElementName;
            this.xmlNode = xmlNode;

            undoPresentationName = "Undo - Convert " + '"' + oldElementName + '"' + " to " + '"' + newElementName + '"';
            redoPresentationName = "Redo - Convert " + '"' + oldElementName + '"' + " to " + '"' + newElementName + '"';
        }

        public void undo() throws CannotUndoException
        {
            super.undo();

            ((CoreDocumentImpl) xmlDocument).renameNode(xmlNode, null, oldElementName); // XML4J

            final XMLTreeNode xmlTreeNode = xmlNode2TreeNodeMap.get(xmlNode);
            if (xmlTreeNode != null)
            {
                resetTreeNode(xmlTreeNode);
            }
        }

        public void redo() throws CannotRedoException
        {
            super.redo();

            ((CoreDocumentImpl) xmlDocument).renameNode(xmlNode, null, newElementName); // XML4J

            final XMLTreeNode xmlTreeNode = xmlNode2TreeNodeMap.get(xmlNode);
            if (xmlTreeNode != null)
            {
                resetTreeNode(xmlTreeNode);
            }
        }

        public void die()
        {
            super.die();

            newElementName = null;
            oldElementName = null;
            xmlNode = null;
        }
    }

    /**
     * Must be created after the node has been inserted, because it records the node's parent and
     * DOM index when constructed. Undo detaches the node and its tree node and selects the parent.
     * Redo inserts at the recorded index and rebuilds the tree node if the node passes the
     * filters.
     */
    private final class NodeInsertUndoableEdit extends SideAbstractUndoableEdit implements MacroInsertUndoableEdit
    {
        private Node xmlNode, parentXMLNode;
        private final int domNodeIndex;

        public NodeInsertUndoableEdit(final Node xmlNode)
        {
            super(false);

            this.xmlNode = xmlNode;
            this.parentXMLNode = xmlNode.getParentNode();
            this.domNodeIndex = XMLUtils.getIndexOfChildNode(xmlNode);

            final String shortDesc = XMLUtils.getShortDescriptionForNode(xmlNode);
            undoPresentationName = "Undo - " + '"' + shortDesc + '"' + " insertion";
            redoPresentationName = "Redo - " + '"' + shortDesc + '"' + " insertion";
        }

        public void undo() throws CannotUndoException
        {
            super.undo();

            Log.trace("enter: NodeInsertUndoableEdit.undo()");

            final XMLTreeNode xmlTreeNode = xmlNode2TreeNodeMap.remove(xmlNode);
            Node parentNode = xmlNode.getParentNode();
            parentNode.removeChild(xmlNode);

            if (xmlTreeNode != null)
            {
                final TreePath treePath = simpleTreeModel.getTreePath(xmlTreeNode);

                // The parent is selected before the tree node is removed, while the path is still
                // valid.
                centerAndReselectTreePath(treePath.getParentPath());

                simpleTreeModel.removeNodeFromParent(xmlTreeNode);

                historyBackList.remove(treePath);
                historyForwardList.remove(treePath);
            }
            else
            {
                final XMLTreeNode parentXMLTreeNode = xmlNode2TreeNodeMap.remove(xmlNode.getParentNode());
                final TreePath parentTreePath = simpleTreeModel.getTreePath(parentXMLTreeNode);
                centerAndReselectTreePath(parentTreePath);
            }
        }

        public void redo() throws CannotRedoException
        {
            super.redo();

            Log.trace("enter: NodeInsertUndoableEdit.redo()");

            XMLUtils.insertNodeAt(parentXMLNode, xmlNode, domNodeIndex);

            if (shouldInsertIntoTreeModel(xmlNode))
            {
                // The tree index comes from the reinserted node's position, counting only shown
                // siblings.
                final int treeNodeIndex = convertDOMNodeIndexToTreeNodeIndex(domNodeIndex, xmlNode);
                final XMLTreeNode parentXMLTreeNode = xmlNode2TreeNodeMap.get(parentXMLNode);

                final boolean bIsLeaf = parentXMLTreeNode.isLeaf();

                final XMLTreeNode newXMLTreeNode = createTreeNode(xmlNode);

                simpleTreeModel.insertNodeInto(newXMLTreeNode, parentXMLTreeNode, treeNodeIndex);

                final TreePath treePath = simpleTreeModel.getTreePath(newXMLTreeNode);

                expandAllDescendants(newXMLTreeNode, treePath);
                centerAndReselectTreePath(treePath);

                if (bIsLeaf)
                {
                    simpleTreeModel.nodeChanged(parentXMLTreeNode);
                }
            }
            else
            {
                final XMLTreeNode parentXMLTreeNode = xmlNode2TreeNodeMap.remove(xmlNode.getParentNode());
                final TreePath parentTreePath = simpleTreeModel.getTreePath(parentXMLTreeNode);
                centerAndReselectTreePath(parentTreePath);
            }
        }

        public void die()
        {
            super.die();

            xmlNode = null;
            parentXMLNode = null;
        }
    }

    /**
     * Swaps the node value between the two stored strings, then refreshes the tree node and
     * scrolls to it when it is shown.
     */
    private final class NodeValueChangedUndoableEdit extends SideAbstractUndoableEdit
    {
        private String newValue, oldValue;
        private Node xmlNode;

        NodeValueChangedUndoableEdit(final Node xmlNode, final String oldValue,
            final String newValue)
        {
            super(false);

            this.xmlNode = xmlNode;
            this.newValue = newValue;
            this.oldValue = oldValue;

            undoPresentationName = "Undo - Node value change";
            redoPresentationName = "Redo - Node value change";
        }

        public void undo() throws CannotUndoException
        {
            super.undo();

            xmlNode.setNodeValue(oldValue);
            final XMLTreeNode treeNode = xmlNode2TreeNodeMap.get(xmlNode);

            if (treeNode != null)
            {
                resetTreeNode(treeNode);
                scrollToTreeNode(treeNode);
            }
        }

        public void redo() throws CannotRedoException
        {
            super.redo();

            xmlNode.setNodeValue(newValue);
            final XMLTreeNode treeNode = xmlNode2TreeNodeMap.get(xmlNode);

            if (treeNode != null)
            {
                resetTreeNode(treeNode);
                scrollToTreeNode(treeNode);
            }
        }

        public void die()
        {
            Log.trace("enter: NodeValueChangedUndoableEdit.die()");

            super.die();

            oldValue = null;
            newValue = null;
            xmlNode = null;
        }
    }

    /**
     * Must be created before the node is removed, because it records the parent and DOM index when
     * constructed. Undo reinserts there and rebuilds the tree node if it is shown. Redo removes it
     * again and unregisters its links.
     */
    private final class NodeRemovedUndoableEdit extends SideAbstractUndoableEdit implements MacroInsertUndoableEdit
    {
        protected final int domNodeIndex;
        protected Node removedXMLNode, parentXMLNode;

        NodeRemovedUndoableEdit(final Node removedXMLNode)
        {
            this(removedXMLNode, XMLUtils.getIndexOfChildNode(removedXMLNode));
        }

        NodeRemovedUndoableEdit(final Node removedXMLNode, final int domNodeIndex)
        {
            super(false);
            this.removedXMLNode = removedXMLNode;
            this.domNodeIndex = domNodeIndex;
            this.parentXMLNode = removedXMLNode.getParentNode();
        }

        public void undo() throws CannotUndoException
        {
            super.undo();

            Log.trace("enter: NodeRemovedUndoableEdit.undo()");

            XMLUtils.insertNodeAt(parentXMLNode, removedXMLNode, domNodeIndex);

            if (shouldInsertIntoTreeModel(removedXMLNode))
            {
                final int treeNodeIndex = convertDOMNodeIndexToTreeNodeIndex(domNodeIndex, removedXMLNode);
                final XMLTreeNode parentXMLTreeNode = xmlNode2TreeNodeMap.get(parentXMLNode);

                final boolean bIsLeaf = parentXMLTreeNode.isLeaf();

                final XMLTreeNode newXMLTreeNode = createTreeNode(removedXMLNode);

                simpleTreeModel.insertNodeInto(newXMLTreeNode, parentXMLTreeNode, treeNodeIndex);

                final TreePath treePath = simpleTreeModel.getTreePath(newXMLTreeNode);

                expandAllDescendants(newXMLTreeNode, treePath);
                centerAndReselectTreePath(treePath);

                if (bIsLeaf)
                {
                    simpleTreeModel.nodeChanged(parentXMLTreeNode);
                }
            }
        }

        public void redo() throws CannotRedoException
        {
            super.redo();

            Log.trace("enter: NodeRemovedUndoableEdit.redo()");

            final XMLTreeNode xmlTreeNode = xmlNode2TreeNodeMap.get(removedXMLNode);

            removedXMLNode.getParentNode().removeChild(removedXMLNode);

            if (xmlTreeNode != null)
            {
                // Passing null skips collecting the removed IDs; the map and the maximum are still
                // updated.
                createRemovedDELTALinkSet(xmlTreeNode, null);

                final TreePath treePath = simpleTreeModel.getTreePath(xmlTreeNode);
                final TreePath parentTreePath = treePath.getParentPath();

                centerAndReselectTreePath(parentTreePath);

                simpleTreeModel.removeNodeFromParent(xmlTreeNode);

                historyBackList.remove(treePath);
                historyForwardList.remove(treePath);
            }
        }

        public void die()
        {
            super.die();

            Log.trace("enter: NodeRemovedUndoableEdit.die()");

            removedXMLNode = null;
            parentXMLNode = null;
        }
    }

    private final class XMLLinksRemovedUndoableEdit extends SideCompoundEdit implements LinksRemovedUndoableEdit
    {
        private XMLLinksRemovedUndoableEdit()
        {
            super(false);
        }

        /**
         * Only node removal edits are absorbed; any other edit is refused with false.
         */
        public boolean addEdit(final UndoableEdit anEdit)
        {
            if (anEdit instanceof NodeRemovedUndoableEdit)
                return super.addEdit(anEdit);

            return false;
        }
    }

    /**
     * Tracks only the link map entries of a macro insertion; the separate insertion edits remove
     * and restore the nodes themselves. Undo removes the entries and recomputes the maximum, and
     * redo adds them back and raises the maximum.
     */
    private final class MacroLinksInsertedUndoableEdit extends AbstractUndoableEdit implements MacroInsertUndoableEdit
    {
        private int deltaLinkID;
        private List<XMLTreeNode> linkTreeNodes;

        MacroLinksInsertedUndoableEdit(final int anIntegerID,
            final List<XMLTreeNode> linkIDCollection)
        {
            super();

            this.linkTreeNodes = linkIDCollection;
            this.deltaLinkID = anIntegerID;
        }

        public void undo() throws CannotUndoException
        {
            super.undo();

            Log.trace("enter: LinksRemovedFromMapUndoableEdit.undo()");

            deltaLinkMap.removeAll(new Integer(deltaLinkID), linkTreeNodes);

            if (deltaLinkMap.isEmpty())
            {   // last link Removed -> maxLinkID to zero:
                internalMaxLinkID = 0;
            }
            else
            {   // maxID changed -> search new max-ID:
                while(!deltaLinkMap.containsKey(new Integer(internalMaxLinkID)))
                {
                    internalMaxLinkID--;
                }
            }
        }

        public void redo() throws CannotRedoException
        {
            super.redo();

            Log.trace("enter: LinksRemovedFromMapUndoableEdit.redo()");

            deltaLinkMap.addAll(new Integer(deltaLinkID), linkTreeNodes);

            internalMaxLinkID = Math.max(internalMaxLinkID, deltaLinkID);
        }

        public void die()
        {
            super.die();

            Log.trace("enter: LinksRemovedFromMapUndoableEdit.die()");

            linkTreeNodes = null;
        }
    }

    /**
     * One edit per counter increment made by processMacroText. Undo lowers the stored count by one
     * and redo raises it again, so an undone insertion does not use up a number.
     */
    private final class MacroCounterInsertedUndoableEdit extends AbstractUndoableEdit implements MacroInsertUndoableEdit
    {
        private final String counterName;

        MacroCounterInsertedUndoableEdit(final String counterName)
        {
            this.counterName = counterName;
        }

        public void undo() throws CannotUndoException
        {
            super.undo();

            final int count = macroCounterMap.get(counterName).intValue();

            // remember counts for MacroReferences:
            macroCounterMap.put(counterName, new Integer(count - 1));
        }

        public void redo() throws CannotRedoException
        {
            super.redo();

            final int count = macroCounterMap.get(counterName).intValue();

            // remember counts for MacroReferences:
            macroCounterMap.put(counterName, new Integer(count + 1));
        }
    }

    /**
     * Pairs an attribute with its element, the tree path of the element's tree node (which may be
     * null) and its index in the element's attribute map; the index selects the row in the
     * attributes table.
     */
    static final class AttributeInputWrapper
    {
        final TreePath treePath;
        final Element element;
        final Attr attribute;
        final int attributeIndex;

        AttributeInputWrapper(final TreePath treePath, final Element element, final Attr attribute,
            final int attributeIndex)
        {
            this.treePath = treePath;
            this.element = element;
            this.attribute = attribute;
            this.attributeIndex = attributeIndex;
        }
    }

    private final class MacroInsertableNodeFilter implements NodeFilter
    {
        private Element macroElement;

        public MacroInsertableNodeFilter(final Element macroElement)
            { this.macroElement = macroElement; }

        /**
         * Points the DTD helper at each candidate node, so after a search the helper's target is
         * the last node tested. Nodes the macro can go into are accepted. Others are skipped,
         * which lets the walker still visit their children.
         */
        public short acceptNode(final Node node)
        {
            dtdHelper.setTargetElement(node);

            return (dtdHelper.isMacroInsertable(macroElement)) ?
                NodeFilter.FILTER_ACCEPT : NodeFilter.FILTER_SKIP;
        }
    }

    private final class NodeInsertableNodeFilter implements NodeFilter
    {
        private String newNodeName;

        public NodeInsertableNodeFilter(final String newNodeName)
            { this.newNodeName = newNodeName; }

        /**
         * Same as the macro filter, but accepts nodes where the DTD helper allows an element of
         * newNodeName; skipped nodes still have their children visited.
         */
        public short acceptNode(final Node node)
        {
            dtdHelper.setTargetElement(node);

            return (dtdHelper.isNodeInsertable(newNodeName)) ?
                NodeFilter.FILTER_ACCEPT : NodeFilter.FILTER_SKIP;
        }
    }

    private static class DefaultNodeFilter implements NodeFilter
    {
        protected final String searchText;
        protected final int whereToSearch;
        protected final boolean caseSensitive;

        DefaultNodeFilter(final String text, final int whereToSearch, final boolean caseSensitive)
        {
            this.searchText = text;
            this.whereToSearch = whereToSearch;
            this.caseSensitive = caseSensitive;
        }

        /**
         * Elements match by name. When a flag at or above 4096 is set, they also match by
         * attribute name or value, according to the SEARCH_ATTRIBUTE_* bits; e.g. whereToSearch
         * 8193 passes the mask test since 8193 & ~4095 is 8192. Text and comment nodes match by
         * value; other types never match.
         */
        public final short acceptNode(final Node node)
        {
            switch (node.getNodeType())
            {
                case Node.ELEMENT_NODE:
                    if (matches(caseSensitive ? node.getNodeName() : node.getNodeName().toLowerCase()))
                    {
                        return FILTER_ACCEPT;
                    }
                    else if ((whereToSearch & ~(16 * 16 * 16 - 1)) != 0)
                    {
                        final NamedNodeMap attrMap = node.getAttributes();
                        Attr attr;
                        String attrString;

                        for (int i = 0, len = attrMap.getLength(); i < len; ++i)
                        {
                            attr = (Attr) attrMap.item(i);

                            attrString = caseSensitive ? attr.getName() : attr.getName().toLowerCase();
                            if ((whereToSearch & SEARCH_ATTRIBUTE_NAME) != 0 && matches(attrString))
                            {
                                return FILTER_ACCEPT;
                            }

                            attrString = caseSensitive ? attr.getValue() : attr.getValue().toLowerCase();
                            if ((whereToSearch & SEARCH_ATTRIBUTE_VALUE) != 0 && matches(attrString))
                            {
                                return FILTER_ACCEPT;
                            }
                        }
                    }
                    return FILTER_SKIP;

                case Node.TEXT_NODE:
                case Node.COMMENT_NODE:
                    return matches(caseSensitive ? node.getNodeValue() : node.getNodeValue().toLowerCase()) ? FILTER_ACCEPT : FILTER_SKIP;

                default:
                    return FILTER_SKIP;
            }
        }

        /**
         * A plain substring test; when case is ignored, both sides have already been lowercased.
         */
        boolean matches(final String string)
        {
            return  string.indexOf(searchText) > -1;
        }
    }

    /**
     * NodeFilter matching a regular expression.
     */
    private static final class RegExNodeFilter extends DefaultNodeFilter
    {
        private final Pattern regexPattern;

        RegExNodeFilter(final String text, final int whereToSearch, final boolean caseSensitive)
        {
            super(text, whereToSearch, caseSensitive);
            // The pattern is compiled from the text passed in, lowercased when case is ignored,
            // and must match the whole string; e.g. a.*b matches alpha-b but not alphabet.
            this.regexPattern = Pattern.compile(text);
        }

        boolean matches(final String string)
            { return regexPattern.matcher(string).matches(); }
    }

    /**
     * XMLNodeFilter for WATTleDiff search.
     */
    private static final class SimilarNodeFilter extends DefaultNodeFilter
    {
        private final boolean splitIntoWords;

        SimilarNodeFilter(final String text, final int whereToSearch, final boolean caseSensitive,
                final boolean splitIntoWords)
        {
            super(text, whereToSearch, caseSensitive);
            this.splitIntoWords = splitIntoWords;
        }

        boolean matches(final String string)
        {
            if (!splitIntoWords)
                return WLD.defaultMatch(searchText, string);

            // Splits at whitespace and hyphens and accepts when WLD.defaultMatch accepts any
            // single word, checking from the last word backwards.
            final String[] words = string.split("[\\s-]");
            int i;

            for (i = words.length; --i >= 0;)
                if  (WLD.defaultMatch(searchText, words[i]))
                    return true;

            return false;
        }
    }

    //--------------------------------------------------------------------------
    //--------------------------------------------------------------------------
    //                           Tree Drag & Drop
    //--------------------------------------------------------------------------
    //--------------------------------------------------------------------------

    private static final class TransferableTreePath implements Transferable
    {
        /**
         * Flavors are compared by identity with this one constant, so only transfers created by
         * this handler are accepted.
         */
        public static final DataFlavor TREEPATH_FLAVOR = new DataFlavor(
            "application/x-java-jvm-local-objectref", "TreePath");

        private static final DataFlavor[] flavors = { TREEPATH_FLAVOR };

        private TreePath path;

        public TransferableTreePath(final TreePath path)
        {
            this.path = path;
        }

        public DataFlavor[] getTransferDataFlavors()
            { return flavors; }

        public boolean isDataFlavorSupported(final DataFlavor flavor)
            { return flavor == TREEPATH_FLAVOR; }

        public synchronized Object getTransferData(final DataFlavor flavor)
            throws UnsupportedFlavorException
        {
            if (flavor == TREEPATH_FLAVOR)
            {
                return path;
            }
            throw new UnsupportedFlavorException(flavor);
        }
    }

    /**
     * Serves as gesture, drag source and drop target listener for this tree. It starts drags with
     * a ghost image, paints an insertion line while dragging, opens or closes a hovered node after
     * a pause, and inserts a deep copy of the dragged node on drop; a move removes the original
     * afterwards.
     */
    private class TreeDragAndDropHandler implements DropTargetListener,
                                                    DragGestureListener,
                                                    DragSourceListener

    {
        private TreePath lastTreePath = null;
        private Rectangle2D cueLineBounds = new Rectangle2D.Float();
        private Rectangle2D dragImageBounds = new Rectangle2D.Float();

        private Point lastLocation = new Point();
        private Timer hoverTimer;
        /**
         * nLeftRight sums the horizontal movement over the current row. direction is the drop mode
         * derived from it: 0 after the row, 1 into it, -1 after its parent.
         */
        private int nLeftRight = 0;
        private int direction = 0;
        private TreePath dndTreePathSource;

        private BufferedImage dndDragImage;
        private final Point dndDragImageOffset = new Point();

        private TreeDragAndDropHandler()
        {
            // After 2000 ms over the same row, that row is toggled open or closed, and the root is
            // left alone. The timer fires once and is restarted whenever the hovered row changes.
            hoverTimer = new Timer(2000, new ActionListener()
            {
                public void actionPerformed(final ActionEvent e)
                {
                    nLeftRight = 0;

                    if (lastTreePath.getParentPath() == null)
                    {   // root node
                        return;
                    }

                    if (isExpanded(lastTreePath))
                        collapsePath(lastTreePath);
                    else
                        expandPath(lastTreePath);
                }
            });

            hoverTimer.setRepeats(false);
        }

        public void dragGestureRecognized(final DragGestureEvent dge)
        {
            System.out.println("XMLView[" + xmlFile + "].dragGestureRecognized");

            final int dndAction = dge.getDragAction();
            System.out.println("  DragAction = " + ((dndAction == DnDConstants.ACTION_COPY) ? "COPY" :
                (dndAction == DnDConstants.ACTION_MOVE) ? "MOVE" : "LINK")
                + "\nmodifiers: " + InputEvent.getModifiersExText(dge.getTriggerEvent().getModifiersEx()));

            // Handle cases where no item is present.
            final Point dragPosition = dge.getDragOrigin();
            // Drags that start outside any row, or on the root, are ignored.
            final TreePath dndTreePathSrc = getPathForLocation(dragPosition.x, dragPosition.y);

            if (dndTreePathSrc == null)
                    return;

            final TreeNode dndTreeNodeSource = (TreeNode) dndTreePathSrc.getLastPathComponent();

            System.out.println("  DragSourceTreeNode = " + dndTreeNodeSource);

            // Check with the handler to see if the node can be moved.
            if (!isTreeNodeDragable(dndTreeNodeSource, dndAction))
            {
                return;
            }

            final Rectangle dnDRect = getPathBounds(dndTreePathSrc);
            // The press's offset within the row is kept, so a ghost image drawn by hand follows
            // the cursor at the same spot.
            dndDragImageOffset.setLocation(dragPosition.x - dnDRect.x, dragPosition.y - dnDRect.y);

            // Create Component image
            final JLabel dndLabel = (JLabel) getCellRenderer().getTreeCellRendererComponent(
                XMLView.this, dndTreeNodeSource, false, isExpanded(dndTreePathSrc),
                getModel().isLeaf(dndTreeNodeSource), 0, false);

            // The renderer component for the node is sized to the row and painted half transparent
            // into an image. A gradient from the shadow color to transparent is then drawn behind
            // it, starting where the text begins.
            dndLabel.setSize((int) dnDRect.getWidth(), (int) dnDRect.getHeight());

            // Get a buffered image of the selection for dragging a ghost image
            dndDragImage = new BufferedImage(dnDRect.width, dnDRect.height, BufferedImage.TYPE_INT_ARGB_PRE);

            final Graphics2D g2 = dndDragImage.createGraphics();

            // Ask the cell renderer to paint itself into the BufferedImage
            g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC, 0.5f));
            dndLabel.paint(g2);

            final Icon icon = dndLabel.getIcon();
            final int nStartOfText = (icon == null) ? 0 : icon.getIconWidth() + dndLabel.getIconTextGap();

            // Paint the Ghosted image
            g2.setComposite(AlphaComposite.getInstance(AlphaComposite.DST_OVER, 0.5f));
            g2.setPaint(new GradientPaint(nStartOfText, 0f, SystemColor.controlShadow,
                getWidth(), 0f, dragImageGradientColor));
            g2.fillRect(nStartOfText, 0, getWidth(), dndDragImage.getHeight());
            g2.dispose();

            // Start dragging
            setSelectionPath(dndTreePathSrc);
            // The source path is kept for dragDropEnd.
            dndTreePathSource = dndTreePathSrc;

            dge.startDrag(null, dndDragImage, new Point(5, 5), new TransferableTreePath(dndTreePathSrc), this);
        }

        /**
         * Whether the specified tree node may be dragged; the root can't.
         */
        private boolean isTreeNodeDragable(final TreeNode dndTreeNodeSource, final int dndAction)
            { return dndTreeNodeSource.getParent() != null; }

        public void dragEnter(final DragSourceDragEvent dsde)
        {
        }

        public void dragOver(final DragSourceDragEvent dsde)
        {
        }

        public void dropActionChanged(final DragSourceDragEvent dsde)
        {
            System.out.println("XMLView[" + xmlFile + "].DragSourceListener.dropActionChanged");

            final int dndAction = dsde.getDropAction();
            System.out.println("  DropAction = " + ((dndAction == DnDConstants.ACTION_COPY) ? "COPY" :
                (dndAction == DnDConstants.ACTION_MOVE) ? "MOVE" : "LINK"));
        }

        public void dragExit(final DragSourceEvent dsde)
        {
        }

        public void dragDropEnd(final DragSourceDropEvent dsde)
        {
            // Nothing happens when this handler started no drag.
            if (dndTreePathSource == null)
            {
                return;
            }

            System.out.println("XMLView[" + xmlFile + "].DragSourceListener.dragDropEnd");
            System.out.println("  DropSuccess = " + dsde.getDropSuccess());

            final int dndAction = dsde.getDropAction();
            System.out.println("  DropAction = " +
                ((dndAction == DnDConstants.ACTION_COPY) ? "COPY" : (dndAction == DnDConstants.ACTION_MOVE) ? "MOVE" : "LINK"));

            System.out.println("  dndTreePathSource = " + dndTreePathSource);

            // If we moved the objects.
            if (dsde.getDropSuccess() && (dndAction == DnDConstants.ACTION_MOVE))
            {   // We must remove dragged nodes on completion of a drag & drop.
                // A successful move removes the original through removeTreeNode, which records its
                // own undoable edit.
                removeTreeNode(dndTreePathSource);
            }
            dndTreePathSource = null;
        }

        public void dragEnter(final DropTargetDragEvent dtde)
        {
        }

        public void dragOver(final DropTargetDragEvent dtde)
        {
            final Point newLocation = dtde.getLocation();

            // Repeated events at the same spot are ignored.
            if (newLocation.equals(lastLocation))
            {
                return;
            }

            // Horizontal motion is accumulated and reset when it reverses or the row changes. E.g.
            // three moves of +8 pixels sum to 24, more than 20, so the right arrow is shown and
            // the drop goes into the row.
            final int nDx = newLocation.x - lastLocation.x;
            if ((nLeftRight > 0 && nDx < 0) || (nLeftRight < 0 && nDx > 0))
            {
                nLeftRight = 0;
            }
            nLeftRight += nDx;

            lastLocation = newLocation;

            // Clear old drag image Use the graphics handle from the DNDComponent to render interaction cues.
            final Graphics2D g2 = (Graphics2D) getGraphics();

            // Without native drag image support the ghost image is drawn by hand: the area of the
            // last image and cue line is repainted, then the image is drawn at the cursor minus
            // the press offset. Otherwise only the old cue line is repainted.
            if (!DragSource.isDragImageSupported())
            {
                paintImmediately(dragImageBounds.getBounds());

                dragImageBounds.setRect(newLocation.x - dndDragImageOffset.x, newLocation.y - dndDragImageOffset.y,
                    dndDragImage.getWidth(), dndDragImage.getHeight());

                // Render the ghost image
                g2.drawImage(dndDragImage,
                    AffineTransform.getTranslateInstance(dragImageBounds.getX(), dragImageBounds.getY()), null);
            }
            else
            {
                paintImmediately(cueLineBounds.getBounds());
            }

            final TreePath trQg = getClosestPathForLocation(newLocation.x, newLocation.y);

            if (trQg != lastTreePath)
            {
                nLeftRight = 0;

                System.out.println("treepath changed from " + '"' + lastTreePath + '"' + "\n  to " + '"' + trQg + '"');

                lastTreePath = trQg;
                hoverTimer.restart();
            }

            // Set the insertion point of the drag if a TreePath has been found.
            final Rectangle rBounds = getPathBounds(trQg);

            // The cue line is a 2 pixel strip across the tree's width, just below the hovered row.
            cueLineBounds.setRect(0,
                rBounds.y + (int) rBounds.getHeight(), getWidth(), 2);

            g2.setColor(DND_CUELINE_COLOR);
            g2.fill(cueLineBounds);

            if (nLeftRight > 20)
            {	// Render the "ready to shift right" icon
                g2.drawImage(ArrowImage.DEFAULT_ARROW_IMAGE_RIGHT,
                    AffineTransform.getTranslateInstance(
                    newLocation.x - dndDragImageOffset.x, newLocation.y - dndDragImageOffset.y), null);
                direction = 1;
            }
            else if (nLeftRight < -20)
            {	// Render the "ready to shift left" icon
                g2.drawImage(ArrowImage.DEFAULT_ARROW_IMAGE_LEFT,
                    AffineTransform.getTranslateInstance(
                    newLocation.x - dndDragImageOffset.x, newLocation.y - dndDragImageOffset.y), null);
                direction = -1;
            }
            else
            {
                direction = 0;
            }

            // The stored image area grows to include the cue line, so the next event repaints
            // both.
            dragImageBounds = dragImageBounds.createUnion(cueLineBounds);
        }

        public void dropActionChanged(final DropTargetDragEvent dtde)
        {
            System.out.println("XMLView[" + xmlFile + "].DropTargetListener.dropActionChanged");

            final int dndAction = dtde.getDropAction();
            System.out.println("  DropAction = " + ((dndAction == DnDConstants.ACTION_COPY) ? "COPY" :
                (dndAction == DnDConstants.ACTION_MOVE) ? "MOVE" : "LINK"));
        }

        public void dragExit(final DropTargetEvent dte)
        {
            // Leaving the tree repaints it, which wipes the cue line and the ghost image drawn by
            // hand.
            repaint();
        }

        public void drop(final DropTargetDropEvent dtde)
        {
            hoverTimer.stop();

            try
            {
                final Point location = dtde.getLocation();
                final TreePath trQg = getClosestPathForLocation(location.x, location.y);

                final Transferable t = dtde.getTransferable();
                final TreePath dropTreePath = (TreePath) t.getTransferData(TransferableTreePath.TREEPATH_FLAVOR);

                // On an expanded row the mode shifts: 0 becomes 1 (into), and 1 and -1 become 0
                // (after). E.g. a drop with no sideways motion on an expanded element inserts the
                // copy as its child.
                if (isExpanded(trQg))
                {
                    direction = (direction + 1) % 2;
                }

                if (!isDropAcceptable(dropTreePath, trQg, direction))
                {
                    dtde.rejectDrop();
                    return;
                }

                // No confirmation at the moment
                dtde.acceptDrop(dtde.getDropAction());

                final Node dropNode = ((XMLTreeNode) dropTreePath.getLastPathComponent()).getXMLNode();
                // A deep clone is inserted, so a move can remove the original afterwards.
                // insertNodeInto imports a clone from another view's document.
                final Node copyDropNode = dropNode.cloneNode(true);
                TreePath newInsertedTreePath = null;

                // Each mode first selects a reference row, because the insert methods work on the
                // selection: after the row, after the row's parent, or as last valid child of the
                // row.
                switch (direction)
                {
                    case 0: // after
                        selectionModel.setSelectionPath(trQg);

                        newInsertedTreePath = insertNodeAfter(copyDropNode);
                        break;

                    case -1: // after the parent
                        selectionModel.setSelectionPath(
                            trQg.getParentPath());

                        newInsertedTreePath = insertNodeAfter(copyDropNode);
                        break;

                    case 1: // into
                        selectionModel.setSelectionPath(trQg);

                        newInsertedTreePath = insertNodeInto(copyDropNode);
                        break;
                }

                dtde.dropComplete(true);

                // The owner test holds only for drops within this view, since a clone from another
                // view stays in its own document; then the inserted copy is selected.
                if ((dtde.getDropAction() == DnDConstants.ACTION_MOVE) && copyDropNode.getOwnerDocument() == xmlDocument)
                {   // select the dropped element in this tree after movement:
                    centerAndSelectTreePath(newInsertedTreePath);
                }
            }

            catch (final Exception e)
            {   // on any error:
                // Any failure, including an unsupported flavor, ends the drop as failed.
                dtde.dropComplete(false);
                return;
            }

            repaint();
        }

        private boolean isDropAcceptable(final TreePath dropTreeNodePath,
            final TreePath dragOverTreeNodePath, final int direction)
        {
            return true;
        }
    }
}
