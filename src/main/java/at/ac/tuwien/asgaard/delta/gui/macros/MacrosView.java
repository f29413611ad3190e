/*
 * Shows a macros file as a row of side-by-side lists, one per nesting depth of groups, and keeps
 * the selected item in step with a search view and an insertable view. load parses the file
 * through an XSLT transform into a DOM tree, indexes macro definitions by name, counts group
 * depth, builds one list per level and hands the root model to both companion views. Selecting an
 * entry fills the next list with a group's members, empties deeper lists, scrolls the enclosing
 * viewport and fires change or action events; back and forward lists record earlier structure
 * selections. The panel must sit inside a JViewport, and selection and history methods rely on
 * load having built the lists and history.
 */
package at.ac.tuwien.asgaard.delta.gui.macros;

import at.ac.tuwien.asgaard.delta.gui.DeltaView;
import at.ac.tuwien.asgaard.delta.util.GlobalObjects;
import at.ac.tuwien.asgaard.delta.util.Preferences;
import at.ac.tuwien.asgaard.swing.SwingUtils;
import at.ac.tuwien.asgaard.swing.models.EmptyListModel;
import at.ac.tuwien.asgaard.swing.models.SingleListSelectionModel;
import at.ac.tuwien.asgaard.util.FileUtils;
import at.ac.tuwien.asgaard.util.Log;
import at.ac.tuwien.asgaard.util.MiscUtils;
import at.ac.tuwien.asgaard.util.xml.XMLUtils;
import at.ac.tuwien.asgaard.util.xml.dtd.DTDHelper;
import at.ac.tuwien.asgaard.util.xml.dtd.DTDHelperXML4J;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.xml.transform.ErrorListener;
import javax.xml.transform.SourceLocator;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

/**
 * Its change and action listeners are kept in the listenerList inherited from JComponent, and
 * every event this class fires goes through the SwingUtils helpers over that list.
 */
public final class MacrosView extends JPanel implements DeltaView {

    /**
     * One list per group level, index 0 holding the top-level entries; the array is only
     * reallocated when it is shorter than levels, so it can hold more slots than are in use.
     */
    private MacrosList[] levelLists;

    /**
     * Number of level lists, as computed by getMaxLevel during load; 0 before the first load and
     * after close.
     */
    private int levels;

    /**
     * Set only at the very end of a load that succeeds and cleared at its start, so a load that
     * throws leaves it false; the companion-view listeners and resetMacroListItems do nothing
     * while it is false.
     */
    private boolean loaded;

    private File macrosFile;

    /**
     * Item reported to listeners; it may come from these lists or from either companion view.
     */
    private MacrosListItem currentItem;

    /**
     * Last item selected in the level lists themselves; it is restored when a companion view hides
     * and is what gets pushed onto the back history.
     */
    private MacrosListItem currentOwnItem;

    /**
     * Index of the list that holds the structure selection, -1 when nothing is selected there.
     */
    private int currentListIndex;

    /**
     * List index seen by the previous listItemChanged call; compared with the new one to detect
     * real changes and to recolor lists.
     */
    private int oldListIndex;

    /**
     * Most recent entry first: both history lists are used only through addFirst and removeFirst.
     */
    private LinkedList<MacrosListItem> historyBackList;

    /**
     * Cleared whenever listItemChanged records a new back entry, as in a browser history.
     */
    private LinkedList<MacrosListItem> historyForwardList;

    private final MacrosSearchView searchView;

    private final MacrosInsertableView insertableView;

    // configuration properties
    private Preferences properties;

    /**
     * One Dimension shared by every level panel; fetchProperties changes it in place with setSize
     * rather than replacing it, so existing panels see new values.
     */
    private Dimension minListSize;

    /**
     * When true, hiding a companion view moves the structure selection to the item chosen there;
     * when false, currentItem falls back to currentOwnItem instead.
     */
    private boolean synchronizeStructureView;

    /**
     * Built once by init from the bundled macros.xsl; load sets its linkElementName parameter on
     * each call.
     */
    private Transformer macrosTransformer;

    /**
     * Parser feeding the transformer; its entity resolver answers every external entity with the
     * bundled macros.dtd.
     */
    private XMLReader macrosFileXMLReader;

    private ErrorListener errorListener;

    /**
     * While false, every list selection listener returns at once; selectItemPath clears it while
     * selecting ancestor groups so those steps don't run listItemChanged.
     */
    private boolean processItemSelectionFlag = true;

    /**
     * listItemChanged records history only while this is true; programmatic navigation (history
     * steps, reload) turns it off and always sets it back to true.
     */
    private boolean addToHistoryFlag = true;

    private Color selectionColor;

    /**
     * Background of lists that don't hold the selection, derived from the default background with
     * SwingUtils.changeColor and an offset of -8.
     */
    static final Color DEFAULT_LIST_BACKGROUND =
            SwingUtils.changeColor(GlobalObjects.DEFAULT_BACKGROUND, -8);

    static final Color SELECTED_LIST_BACKGROUND = Color.WHITE;

    /**
     * Initial value only; fetchProperties replaces it from the preferences during construction.
     */
    private Color defaultListTitleColor = new Color(0x666699);

    /**
     * Also replaced by fetchProperties, which uses an offset of -40 instead.
     */
    private Color selectedListTitleColor =
            SwingUtils.changeColor(Color.BLUE, -20);

    /**
     * Pixel margin used for the panel border, the struts between level panels and the scroll
     * arithmetic in listItemChanged.
     */
    static final int MACROS_LIST_MARGIN = 4;

    /**
     * Handed to every MacrosListModel; load creates a DTDHelperXML4J when none was set.
     */
    private DTDHelper dtdHelper;

    /**
     * True only while load runs; reset in its finally block, so it also clears when loading fails.
     */
    private boolean isLoading;

    public MacrosView(
            Preferences properties,
            MacrosSearchView searchView,
            MacrosInsertableView insertableView) {
        // Wires both companion views to this one; no file is read here, so the view starts with
        // zero levels and unloaded.
        Log.trace("enter: MacrosView()");

        this.properties = properties;
        this.searchView = searchView;
        this.insertableView = insertableView;

        // set layout manager
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        setBackground(GlobalObjects.DEFAULT_BACKGROUND);
        setBorder(new EmptyBorder(
                MACROS_LIST_MARGIN,
                MACROS_LIST_MARGIN,
                MACROS_LIST_MARGIN,
                MACROS_LIST_MARGIN));
        setMinimumSize(GlobalObjects.ZERO_SIZE);

        // Must exist before fetchProperties runs, since that method resizes this instance instead
        // of assigning a new one.
        minListSize = new Dimension();

        fetchProperties();

        insertableView.setSelectionColor(selectionColor);

        levels = 0;

        loaded = false;
        isLoading = false;

        // listen to macros search view
        searchView.addActionListener(new ActionListener() {

            // Adopts the search view's item and re-fires the action with this view as source, so
            // listeners read the item through getCurrentItem here.
            public void actionPerformed(ActionEvent e) {
                MacrosView.this.currentItem = searchView.getCurrentItem();

                // forward action event
                SwingUtils.fireActionEvent(listenerList, MacrosView.this);
            }
        });
        // Forwards a change only when the item identity differs; the forwarded event names the
        // search view as its source, not this panel.
        searchView.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent e) {
                MacrosListItem item = searchView.getCurrentItem();

                MacrosListItem oldItem = MacrosView.this.currentItem;
                MacrosView.this.currentItem = item;

                // forward change event
                if (oldItem != MacrosView.this.currentItem) {
                    SwingUtils.fireChangeEvent(listenerList, searchView);
                }
            }
        });
        searchView.addComponentListener(new ComponentAdapter() {

            // When the search view is hidden, the structure lists and currentItem are brought back
            // in line.
            public void componentHidden(ComponentEvent e) {
                // ensure that macros file is loaded
                if (!loaded) {
                    return;
                }

                // Nothing to reconcile before a file is loaded, since levelLists and
                // currentOwnItem are not set up yet.
                if (synchronizeStructureView) {
                    // current item in structure view should be selected
                    MacrosListItem item = searchView.getCurrentItem();

                    // With nothing chosen in the search view, or the same item, the earlier
                    // structure selection is restored; the true argument lets the step enter
                    // history.
                    if (item == null || item == currentOwnItem) {
                        // restore old selected item
                        selectItemPath(currentOwnItem, true, false);
                    } else {
                        selectItemPath(item, true, false);
                    }
                    // Repaint so the restored highlight and list colors show at once.
                    repaint();
                } else if (currentItem != currentOwnItem) {
                    // notify listeners - change back to selected item in
                    // structure view
                    currentItem = currentOwnItem;
                    // Inside this adapter, this refers to the ComponentAdapter itself, so the
                    // change event carries the adapter as its source.
                    SwingUtils.fireChangeEvent(listenerList, this);

                    // focus structure view
                    if (currentListIndex != -1) {
                        // currentListIndex is -1 when no structure list holds a selection, and
                        // then there is no list to focus.
                        levelLists[currentListIndex].requestFocusInWindow();
                    }
                }
            }
        });

        // listen to insertable view
        insertableView.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Same forwarding as for the search view: take the item, then fire with this panel
                // as source.
                MacrosView.this.currentItem = insertableView.getCurrentItem();
                SwingUtils.fireActionEvent(listenerList, MacrosView.this);
            }
        });
        insertableView.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent e) {
                MacrosListItem item = insertableView.getCurrentItem();

                MacrosListItem oldItem = MacrosView.this.currentItem;
                MacrosView.this.currentItem = item;

                // forward change event
                if (oldItem != MacrosView.this.currentItem) {
                    // Fired only on an identity change, with the insertable view as event source.
                    SwingUtils.fireChangeEvent(
                            MacrosView.this.listenerList,
                            insertableView);
                }
            }
        });
        insertableView.addComponentListener(new ComponentAdapter() {

            // Same reconciliation as for the search view, with one difference in the synchronizing
            // case.
            public void componentHidden(ComponentEvent e) {
                // ensure that macros file is loaded
                if (!loaded) {
                    return;
                }

                if (synchronizeStructureView) {
                    // current item in structure view should be selected
                    MacrosListItem item = insertableView.getCurrentItem();

                    // Unlike the search-view case, no selection in the insertable view leaves the
                    // structure selection untouched instead of restoring it.
                    if (item != null && item != currentOwnItem) {
                        selectItemPath(item, true, false);
                    }
                    repaint();
                } else if (currentItem != currentOwnItem) {
                    // notify listeners - change back to selected item in
                    // structure view
                    currentItem = currentOwnItem;
                    // As above, the event source here is the anonymous adapter.
                    SwingUtils.fireChangeEvent(listenerList, this);

                    // focus structure view
                    if (currentListIndex != -1) {
                        levelLists[currentListIndex].requestFocusInWindow();
                    }
                }
            }
        });

        Log.trace("exit: MacrosView()");
    }

    /**
     * Initializes additional XSL stylesheets used for processing the macros
     * file.
     */
    private void init() {
        // The history lists are created here, so init must run before any navigation; load calls
        // it whenever the view is not loaded, including after close or a failed load.
        historyBackList = new LinkedList<MacrosListItem>();
        historyForwardList = new LinkedList<MacrosListItem>();

        // XSLT Stylesheet
        try {
            // create XMLReader
            macrosFileXMLReader = XMLUtils.getNewXMLReader();

            // The resolver ignores publicId and systemId and reads macros.dtd from the class's
            // resources, so a DOCTYPE in the macros file needs no reachable DTD of its own.
            macrosFileXMLReader
                    .setEntityResolver(
                            new EntityResolver() {
                                public InputSource resolveEntity(
                                        String publicId,
                                        String systemId) {
                                    // The class object is looked up by name on first use and
                                    // cached in the static field for later calls.
                                    return new InputSource(
                                            new BufferedReader(
                                                    new InputStreamReader(
                                                            (
                                                                    macrosViewClass == null
                                                                            ? macrosViewClass = lookupClass(
                                                                                    "at.ac.tuwien.asgaard.delta.gui.macros.MacrosView")
                                                                            : macrosViewClass)
                                                                    .getResourceAsStream(
                                                                            "macros.dtd"))));
                                }
                            });

            // transformer
            StreamSource xslFile =
                    new StreamSource(
                            new BufferedReader(
                                    new InputStreamReader(
                                            (
                                                    macrosViewClass == null
                                                            ? macrosViewClass = lookupClass(
                                                                    "at.ac.tuwien.asgaard.delta.gui.macros.MacrosView")
                                                            : macrosViewClass)
                                                    .getResourceAsStream(
                                                            "macros.xsl"))),
                            "");

            // The same compiled transformer is reused by every later load until init runs again.
            macrosTransformer =
                    XMLUtils.getTransformerFactory().newTransformer(xslFile);
        } catch (Throwable t) {
            // Any Throwable, including a missing resource whose null stream fails when wrapped in
            // InputStreamReader, is turned into an unchecked exception carrying its text.
            throw new RuntimeException("Couldn't process internal XSL "
                    + "stylesheet!\n  " + t);
        }
    }

    /**
     * Selects item and all its ancestor groups so the lists show its path; a null item selects the
     * first top-level entry. The item's own selection goes through the list listeners, so
     * listItemChanged sets currentListIndex, currentItem and history according to addToHistory.
     */
    private void selectItemPath(
            MacrosListItem item,
            boolean addToHistory,
            boolean selectFirstChild) {
        // Null target: fall back to the first entry of the top list, if it has any.
        if (item == null) {
            if (levelLists[0].getModel().getSize() > 0) {
                levelLists[0].setSelectedIndex(0);
            }
        } else {
            // A different parent means the lists show another path, so ancestors are selected with
            // listeners muted and without history; a shared parent means the right models are
            // already in place.
            if (currentOwnItem.parent != item.parent) {
                this.addToHistoryFlag = false;
                processItemSelectionFlag = false;
                selectItemPath(item.getParent());
                processItemSelectionFlag = true;
            }
            // select last item
            this.addToHistoryFlag = addToHistory;

            // Level 0 always shows the root model; deeper lists get the parent group's members
            // here because muted ancestor selections did not fill them through listItemChanged.
            if (item.level > 0) {
                levelLists[item.level].setModel(item.getParent().
                        getMacrosListModel());
            }
            // This selection runs the list listener, which calls listItemChanged and updates
            // currentListIndex to item.level.
            levelLists[item.level].selectAndShowIndex(
                    levelLists[item.level].getMacrosListModel().indexOf(item));

            if (selectFirstChild) {
                // group: select its first member
                if (item.type == MacrosListItem.TYPE_GROUP) {
                    // currentListIndex was just set by the listener above, so the next index is
                    // the list showing the group's members.
                    if (levelLists[currentListIndex + 1].getModel().getSize()
                            > 0) {
                        // In this branch selectFirstChild is true, so the expression is false and
                        // the jump to the first member is not recorded as a separate history step.
                        this.addToHistoryFlag = addToHistory
                                && !selectFirstChild;
                        levelLists[currentListIndex + 1].setSelectedIndex(0);
                    }
                }
            }
            // Back to the default so later user selections enter history again.
            this.addToHistoryFlag = true;
        }
        // Focus follows whatever list listItemChanged last marked as current.
        levelLists[currentListIndex].requestFocusInWindow();
    }

    /**
     * Selects item and its ancestors root first and returns the item's level. For an item whose
     * parent is a top-level group G, the recursion selects G in list 0 and returns 0, so i becomes
     * 1, list 1 gets G's members and the item is selected there. A null item selects nothing and
     * returns 0.
     */
    private int selectItemPath(MacrosListItem item) {
        int i;

        if (item == null) {
            i = 0;
        } else {
            // A parentless item lives in the top list, level 0.
            if (item.getParent() == null) {
                i = 0;
            } else {
                i = selectItemPath(item.getParent()) + 1;
            }

            // Deeper lists must be given the parent's member model here, since callers mute the
            // listeners that would otherwise fill them.
            if (i > 0) {
                levelLists[i].setModel(
                        item.getParent().getMacrosListModel());
            }
            levelLists[i].selectAndShowIndex(
                    levelLists[i].getMacrosListModel().indexOf(item));
        }
        return i;
    }

    public int getLevels() {
        return levels;
    }

    public File getFile() {
        return macrosFile;
    }

    public String getFilePath() {
        // Null until a file has been loaded, and again after close.
        return macrosFile == null ? null : macrosFile.getAbsolutePath();
    }

    /**
     * Returns the selected macros list item. This might be a group, a group
     * link or a macro!
     */
    public MacrosListItem getCurrentItem() {
        return currentItem;
    }

    /**
     * Returns true, if a macro is selected.
     */
    public boolean isMacroSelected() {
        // The instanceof test alone already rejects null.
        return currentItem != null
                && currentItem instanceof MacrosListItem.Element;
    }

    /**
     * Returns the XML macro element belonging to the currently selected item,
     * <code>null</code> if no macro is selected.
     */
    public Element getMacroXMLElement() {
        // Null whenever isMacroSelected is false, e.g. for groups and group links.
        return isMacroSelected() ? currentItem.getXMLElement() : null;
    }

    /**
     * Requires the item's type to be TYPE_MACRO before the cast, so other item kinds report false.
     */
    public boolean isMacroLink() {
        return currentItem != null
                && currentItem.type == MacrosListItem.TYPE_MACRO
                && ((MacrosListItem.Macro) currentItem).hasLink();
    }

    public boolean isMacroInsertable() {
        return isMacroSelected() && currentItem.isInsertable();
    }

    /**
     * -1 when no macro is selected.
     */
    public int getMacroInsertablePosition() {
        return isMacroSelected()
                ? ((MacrosListItem.Element) currentItem).
                getInsertablePosition()
                : -1;
    }

    /**
     * Returns the icon for the item seleted in the macros view. This icon might
     * be <code>null</code>, if no icon is associated with the selected item or
     * if no item is selected at all.
     */
    public Icon getCurrentItemIcon() {
        return currentItem == null ? null : currentItem.getIcon();
    }

    /**
     * Builds the short description followed by each child node of the macro element, serialized
     * and placed on its own line; returns an empty string when no macro is selected.
     */
    public String getMacroSourcePlain() {
        if (!isMacroSelected()) {
            return "";
        }

        StringBuffer sb =
                new StringBuffer(currentItem.getShortDescription());
        NodeList l = currentItem.getXMLElement().getChildNodes();

        for (int i = 0; i < l.getLength(); i++) {
            sb.append("\n").append(XMLUtils.serializeNode(l.item(i), true));
        }

        return sb.toString();
    }

    /**
     * Delegates to XMLUtils.transformChildren with the current item's XML element and its short
     * HTML description, so a current item must be set.
     */
    public String getMacroSource() {
        return XMLUtils.transformChildren(
                currentItem.getXMLElement(),
                currentItem.getShortHTMLDescription());
    }

    /**
     * Only a helper that differs by identity is stored and triggers a rebuild; the result tells
     * whether that happened.
     */
    public boolean setDTDHelper(DTDHelper dtdHelper) {
        if (this.dtdHelper != dtdHelper) {
            this.dtdHelper = dtdHelper;
            resetMacroListItems();
            return true;
        }
        return false;
    }

    /**
     * Does nothing before a load finishes or while one runs, because the lists and models may not
     * exist or may be half built.
     */
    public void resetMacroListItems() {
        if (loaded && !isLoading) {
            // reset recursively complete macros list model
            levelLists[0].macrosListModel.resetMacroListItems(dtdHelper);

            // reset items in views
            searchView.resetMacroListItems();
            // The companion views hold items of their own, so they are reset after the root model.
            insertableView.resetMacroListItems();
        }
    }

    /**
     * Uses "delta-link" as the link element name passed to the XSLT.
     */
    public void load(File file) throws Exception {
        load(file, "delta-link");
    }

    /**
     * Parses and transforms inputFile into a DOM, builds the level lists and models, selects the
     * first entry and shares the root model with the companion views. Any failure throws, leaves
     * loaded false and still re-enables the view.
     */
    public void load(File inputFile, String linkElementName) throws Exception {
        Log.trace("enter: MacrosView.load()");

        // Disabled for the whole load; the finally block enables it again.
        setEnabled(false);
        isLoading = true;

        // init also runs after close or after a failed load, because it depends on loaded rather
        // than on a separate first-time flag.
        if (!loaded) {
            init();
        }

        // Cleared before any work so that an exception below leaves the view marked unloaded.
        loaded = false;

        try {
            // read macros file
            Document domTree = XMLUtils.createNewDocument();
            DOMResult domResult = new DOMResult(domTree);

            InputSource inputSource =
                    new InputSource(new BufferedInputStream(new FileInputStream(
                            inputFile)));

            // The system id lets the parser and transformer resolve relative references against
            // the file's location.
            inputSource.setSystemId(FileUtils.urlifyFile(inputFile));

            SAXSource saxSource =
                    new SAXSource(macrosFileXMLReader, inputSource);

            // The error listener prints and rethrows errors, so a malformed file aborts the
            // transform and the load; warnings are only printed.
            macrosTransformer.setErrorListener(getErrorListener());
            macrosTransformer.setParameter("linkElementName", linkElementName);

            // parse xml file using SAX 2 (JAXP) and transform to dom tree
            macrosTransformer.transform(saxSource, domResult);

            // get document element
            Element documentElement = domTree.getDocumentElement();

            // The transformed document must have child nodes, the very first of which must be
            // macros-def; a leading text node fails the check below.
            if (documentElement == null || documentElement.getChildNodes() ==
                    null ||
                    documentElement.getChildNodes().getLength() == 0) {
                throw new RuntimeException(inputFile.getName()
                        + " is not a Macros file (document "
                        + "element has no children)!");
            }

            Node firstChild = documentElement.getFirstChild();

            if (firstChild == null || !firstChild.getNodeName().equals(
                    "macros-def")) {
                throw new RuntimeException(inputFile.getName()
                        + " is not a Macros file (top-level "
                        + "element 'macros-def' not found)!");
            }

            // retrieve macros def list
            NodeList macrosDefList = firstChild.getChildNodes();
            int macrosDefListLength = macrosDefList.getLength();

            // macro definitions by name
            Map<String, Element> macroHash =
                    new HashMap<String, Element>(macrosDefListLength);

            // Only element children are indexed, by their name attribute; a repeated name keeps
            // the element that comes last.
            for (int i = 0; i < macrosDefListLength; i++) {
                Node currentNode = macrosDefList.item(i);

                if (currentNode.getNodeType() == Node.ELEMENT_NODE) {
                    macroHash.put(
                            ((Element) currentNode).getAttribute("name"),
                            (Element) currentNode);
                }
            }

            // structure-def follows macros-def
            Node structureElement = firstChild.getNextSibling();

            // structure-def must be the node directly after macros-def, with nothing between them.
            if (structureElement == null
                    || !structureElement.getNodeName().
                    equals("structure-def")) {
                throw new RuntimeException(inputFile.getName()
                        + " is not a Macros file (top-level"
                        + " element 'structure-def' not found)!");
            }

            // Counting starts at 1 for structure-def itself and adds one per nested group: a
            // structure-def holding a group that holds another group yields 3 lists.
            int newLevels = getMaxLevel(structureElement, 1);

            levels = newLevels;
            // Lists are rebuilt before the model exists; createMacrosView also clears currentItem,
            // currentOwnItem and both list indexes.
            createMacrosView();

            if (dtdHelper == null) {
                dtdHelper = new DTDHelperXML4J();
            }

            // The model constructor collects names it cannot resolve here; a TreeSet keeps them
            // sorted and free of duplicates for the report.
            Collection<String> undefinedMacros = new TreeSet<String>();
            MacrosListModel model =
                    new MacrosListModel(
                            dtdHelper,
                            structureElement,
                            macroHash,
                            undefinedMacros);

            // report references to undefined macros
            if (!undefinedMacros.isEmpty()) {
                // The report is informational only; loading continues with the unresolved
                // references left out of the dialog's concern.
                String undefinedGroupMacroMessage =
                        MiscUtils.wrapString(
                                undefinedMacros.toString(),
                                "\n",
                                50,
                                0);
                JOptionPane
                        .showMessageDialog(
                                MacrosView.this,
                                new JScrollPane(new JTextArea(
                                        "There are references to following non-existing "
                                                + "macros in the macros "
                                                + "file:\n\n"
                                                + undefinedGroupMacroMessage)),
                                "Undefined Macros",
                                JOptionPane.INFORMATION_MESSAGE);
            }

            // set lists
            levelLists[0].setModel(model);
            // Old items belong to the previous tree, so the selection and both history lists are
            // discarded.
            currentItem = null;
            historyBackList.clear();
            historyForwardList.clear();
            ((JViewport) MacrosView.this.getParent()).setViewPosition(
                    GlobalObjects.TOP_POINT);

            // request selection
            levelLists[0].requestFocusInWindow();

            // Selecting the first entry runs listItemChanged, making it current and firing a
            // change; currentOwnItem is null at this point, so nothing enters history.
            if (levelLists[0].getModel().getSize() > 0) {
                levelLists[0].setSelectedIndex(0);
            }

            // macros file loaded
            macrosFile = inputFile;

            // reset models
            searchView.setRootMacrosListModel(model);
            // Both companion views receive the same root model instance as the top list.
            insertableView.setRootMacrosListModel(model);

            // Set last, so an exception anywhere above leaves the view unloaded.
            loaded = true;
        } finally {
            // Runs on success and failure alike, so isLoading never stays set.
            isLoading = false;
            setEnabled(true);
            Log.trace("exit: MacrosView.load()");
        }
    }

    /**
     * Reloads the same file and tries to restore the selected path. The selected value of each
     * list up to currentListIndex is saved first, then reselected by indexOf in the new models
     * with history off; restoring stops at the first level whose model is missing or where no
     * match is found.
     */
    public void reload() throws Exception {
        // With currentListIndex at -1 the array is empty and nothing is restored.
        Object[] selectedItems = new Object[currentListIndex + 1];

        for (int i = 0; i < currentListIndex + 1; i++) {
            selectedItems[i] = levelLists[i].getSelectedValue();
        }
        // Saved values are items of the old tree; they are reselected only if indexOf finds a
        // match for them among the newly built items.
        load(macrosFile);

        addToHistoryFlag = false;

        for (int i = 0; i < selectedItems.length; i++) {
            MacrosListModel tLevelModel = levelLists[i].getMacrosListModel();

            // A level whose list has no model ends the restore, as deeper levels cannot be reached
            // either.
            if (tLevelModel == null) {
                break;
            }

            int li = tLevelModel.indexOf(selectedItems[i]);

            if (li == -1) {
                break;
            }
            // Selecting runs listItemChanged, which fills the next list with the group's members
            // before the next loop pass looks at it.
            levelLists[i].selectAndShowIndex(li);
        }

        // History recording is switched back on for user actions.
        addToHistoryFlag = true;
    }

    /**
     * Returns the deepest level reached by nesting elements named group under the given node. Only
     * element children named group are followed, so groups nested inside other elements are not
     * counted. For group holding group, the result is level + 2.
     */
    private int getMaxLevel(Node group, int level) {
        int returnLevel = level;

        Node n = group.getFirstChild();

        while (n != null) {
            if (n.getNodeType() == Node.ELEMENT_NODE
                    && n.getNodeName().equals("group")) {
                returnLevel =
                        Math.max(returnLevel, getMaxLevel(n, level + 1));
            }
            n = n.getNextSibling();
        }

        return returnLevel;
    }

    /**
     * Replaces all child components with one titled, scrollable list per level, each wired with
     * selection, mouse and key handlers, and resets the selection state.
     */
    private void createMacrosView() {
        removeAll();

        // create lists
        if (levelLists == null || levelLists.length < levels) {
            levelLists = new MacrosList[levels];
        }

        // No list holds a selection yet; listItemChanged treats -1 as having no list to recolor.
        oldListIndex = -1;
        currentListIndex = -1;
        currentItem = null;
        currentOwnItem = null;

        for (int i = 0; i < levels; i++) {
            // create a list for this level
            final MacrosList list = new MacrosList();
            // Later property changes reach existing lists through refetchProperties.
            list.setSelectionBackground(selectionColor);

            // Final copy of the loop index for the anonymous listeners below.
            final int levelIndex = i;

            list.getSelectionModel().addListSelectionListener(
                    new ListSelectionListener() {

                        // this item changed handler is not triggered
                        // if the user selects the already selected item again
                        public void valueChanged(ListSelectionEvent e) {
                            // Muted while selectItemPath selects ancestor groups.
                            if (!processItemSelectionFlag) {
                                return;
                            }
                            // -1 when the selection was cleared, which needs no handling.
                            int currentIndex = list.getMinSelectionIndex();

                            if (currentIndex == -1) {
                                return;
                            }

                            MacrosListModel listModel = list.
                                    getMacrosListModel();

                            MacrosListItem mli =
                                    listModel.getItemAt(currentIndex);

                            // The previous index shows the direction of movement, which decides
                            // where an unselectable entry is skipped to; the cast requires
                            // MacrosList to use a SingleListSelectionModel.
                            int oldIndex =
                                    ((SingleListSelectionModel) e.getSource())
                                            .getPreviousIndex();

                            /**
                             * Items of type 5 and above cannot be selected;
                             * move the selection to a neighbouring item.
                             */
                            if (mli.getType() >= MacrosListItem.TYPE_LABEL) {
                                // Moving down skips to the next entry unless this is the last one,
                                // then goes back one; moving up skips to the previous entry unless
                                // at the top. E.g. previous 2, current 3 as a label in a
                                // five-entry list selects 4.
                                if (oldIndex < currentIndex) {
                                    /**
                                     * If we are on the last item in the list,
                                     * set the selection to the item before
                                     * the current
                                     */
                                    if (currentIndex < listModel.getSize() - 1) {
                                        currentIndex++;
                                    } else {
                                        currentIndex--;
                                    }
                                } else if (currentIndex > 0) {
                                    currentIndex--;
                                } else {
                                    currentIndex++;
                                }
                                // This re-enters the listener with the new index, so the neighbour
                                // gets handled, or skipped again if it is also unselectable.
                                list.setSelectedIndex(currentIndex);
                            } else {
                                // Scroll so a selection made by keyboard stays in sight.
                                list.ensureIndexIsVisible(currentIndex);

                                // Re-selecting the same entry in the same list does not run
                                // listItemChanged again.
                                if (oldListIndex != levelIndex
                                        || oldIndex != currentIndex) {
                                    listItemChanged(
                                            levelIndex,
                                            currentIndex,
                                            false);
                                }
                            }
                        }
                    });
            list.addMouseListener(new MouseAdapter() {

                public void mousePressed(MouseEvent e) {
                    // -1 when the press falls outside every entry, e.g. in an empty list.
                    int index = list.locationToIndex(e.getPoint());

                    if (index == -1) {
                        return;
                    }

                    // A left double click activates the entry, firing actions or following a group
                    // link even if it is already selected.
                    if (SwingUtilities.isLeftMouseButton(e)) {
                        if (e.getClickCount() == 2) {
                            listItemChanged(levelIndex, index, true);
                        }
                    } else if (e.getClickCount() == 1) {
                        // Other buttons select the entry under the pointer on a single press.
                        list.setSelectedIndex(index);
                    }

                }
            });
            list.addKeyListener(new KeyAdapter() {

                public void keyPressed(KeyEvent e) {
                    switch (e.getKeyCode()) {
                        case KeyEvent.VK_ENTER:
                            // Enter on an empty selection is left to the list's own handling.
                            if (list.getSelectionModel()
                                    .getMinSelectionIndex() == -1) {
                                return;
                            }

                            // Macros and elements fire an action; a group link jumps to its target
                            // group with history recorded.
                            if (currentItem instanceof MacrosListItem.Element) {
                                // trigger Action-Event
                                SwingUtils.fireActionEvent(
                                        listenerList,
                                        MacrosView.this);
                            } else if (currentItem.getType() == MacrosListItem.TYPE_GROUP_LINK) {
                                // group link: follow it
                                selectItemPath(
                                        ((MacrosListItem.GroupLink) currentItem)
                                                .getLinkToGroup(),
                                        true,
                                        false);
                            }

                            // prevent default behaviour
                            e.consume();
                            break;
                        case KeyEvent.VK_LEFT:
                            if (list.getSelectionModel()
                                    .getMinSelectionIndex() == -1) {
                                return;
                            }

                            // Left moves focus to the parent level, whose list still shows the
                            // group that is open; on level 0 it only consumes the key.
                            if (levelIndex > 0) {
                                levelLists[levelIndex - 1]
                                        .requestFocusInWindow();
                                levelLists[levelIndex - 1]
                                        .setSelectedIndex(
                                                levelLists[levelIndex - 1]
                                                        .getSelectedIndex());
                            }

                            // prevent default behaviour
                            e.consume();
                            break;
                        case KeyEvent.VK_RIGHT:
                            if (list.getSelectionModel()
                                    .getMinSelectionIndex() == -1) {
                                return;
                            }

                            // Right enters the next level only when it exists and has entries,
                            // i.e. when a group is open, and selects its first member.
                            if (levelIndex < levels - 1) {
                                if (levelLists[levelIndex + 1]
                                        .getModel()
                                        .getSize()
                                        > 0) {
                                    levelLists[levelIndex + 1]
                                            .requestFocusInWindow();
                                    levelLists[levelIndex + 1]
                                            .setSelectedIndex(0);
                                }
                            }

                            // prevent default behaviour
                            e.consume();
                    }
                }
            });
            // Registration is needed for the list's item tooltips to appear.
            ToolTipManager.sharedInstance().registerComponent(list);

            // Nesting is list, viewport, scroll pane, titled panel; listItemChanged climbs three
            // parents to reach the panel and refetchProperties two to reach the scroll pane.
            JScrollPane pane = new JScrollPane(list);
            JPanel bp = new JPanel(new BorderLayout());

            bp.setOpaque(false);
            // Every panel shares the same minListSize object.
            bp.setMinimumSize(minListSize);
            bp.setPreferredSize(minListSize);
            // Titles count from 1, so list i shows "Level i+1".
            bp.setBorder(
                    new TitledBorder(
                            GlobalObjects.EMPTY_BORDER_0,
                            "Level "
                                    + (i + 1),
                            TitledBorder.LEADING,
                            TitledBorder.TOP,
                            null,
                            defaultListTitleColor));
            bp.add(pane);
            pane.setBackground(GlobalObjects.DEFAULT_BACKGROUND);
            add(bp);
            levelLists[i] = list;

            // Struts go only between panels, none after the last one.
            if (i < levels - 1) {
                add(Box.createHorizontalStrut(MACROS_LIST_MARGIN));
            }
        }
    }

    /**
     * Handle item changed. Scroll view so that next list is on the right
     * position!
     * 
     */
    private void listItemChanged(
            int listIndex,
            int itemIndex,
            boolean isActivated) {
        // Records the new selection, updates history, recolors lists, empties deeper lists,
        // scrolls the viewport and fires the matching event for the item's type.
        MacrosListModel listModel = levelLists[listIndex].getMacrosListModel();
        currentListIndex = listIndex;
        currentItem = listModel.getItemAt(itemIndex);

        // The previous index of this list's selection model, used to tell a real change from a
        // repeated one.
        int singleSelectionIndex =
                ((SingleListSelectionModel) levelLists[listIndex]
                        .getSelectionModel()).getPreviousIndex();

        // True when the same list and entry were already selected; this suppresses duplicate
        // change events.
        boolean oldAndNewItemIdentical =
                oldListIndex == listIndex && itemIndex == singleSelectionIndex;

        // History only grows on a real change, while recording is on and an earlier own item
        // exists; a new back entry discards the forward list.
        if (listIndex != oldListIndex || itemIndex != singleSelectionIndex) {
            // add item to history
            if (addToHistoryFlag) {
                if (currentOwnItem != null) {
                    historyBackList.addFirst(currentOwnItem);
                    historyForwardList.clear();
                }
            }
        }

        // comparing item and assigning new one must be after history check!
        currentOwnItem = currentItem;

        // Colors only change when the selection moves to another list; -1 means there is no old
        // list to reset.
        if (oldListIndex != listIndex) {
            if (oldListIndex >= 0) {
                levelLists[oldListIndex].setColors(
                        defaultListTitleColor,
                        DEFAULT_LIST_BACKGROUND);
            }
            levelLists[listIndex].setColors(
                    selectedListTitleColor,
                    SELECTED_LIST_BACKGROUND);
        }

        // Lists deeper than this one are emptied, stopping at the first already empty one, since
        // lists are filled from left to right without gaps.
        for (int i = listIndex + 1; i < levels; i++) {
            if (levelLists[i].getModel() == EmptyListModel.sharedInstance) {
                break;
            }
            levelLists[i].setModel(EmptyListModel.sharedInstance);
        }

        // adjust width if more lists follow
        JComponent listPanel =
                (JComponent) levelLists[listIndex].getParent().
                getParent().getParent();
        // listPanel is the titled panel around the list; its x and width drive the scroll position
        // below.
        int listPanelWidth = listPanel.getWidth();

        // The cast requires this panel to be the view of a JViewport.
        JViewport viewPort = (JViewport) getParent();
        Point viewPos = viewPort.getViewPosition();
        int viewWidth = viewPort.getExtentSize().width;

        // Level 0, or a view narrower than one panel plus margin, aligns the panel's left edge
        // with the view: a panel at x 204 gives a view position of 200.
        if (listIndex == 0
                || viewWidth < listPanelWidth + MACROS_LIST_MARGIN) {
            viewPos.x = listPanel.getX() - MACROS_LIST_MARGIN;
        } else {
            // The last level right-aligns its panel: x 600, width 200 and a 500 wide view give 600
            // - 500 + 200 + 4 = 304.
            if (listIndex == levels - 1) {
                viewPos.x = listPanel.getX() - viewWidth + listPanelWidth
                        + MACROS_LIST_MARGIN;
            } else if (listModel.hasGroup()) {
                // limit upper viewPos.x
                if (viewWidth < 3 * (listPanelWidth + MACROS_LIST_MARGIN)) {
                    // center list
                    viewPos.x =
                            listPanel.getX() - ((viewWidth - listPanelWidth) >>
                                    1);
                } else {
                    // With room for three panels, the view is kept from starting right of the
                    // previous panel and stretched to show the next one. For x 616, width 200 and
                    // margin 4 the cap is 616 - 200 - 8 = 408, so a position of 500 becomes 408.
                    if (viewPos.x > listPanel.getX() - listPanelWidth - 2
                            * MACROS_LIST_MARGIN) {
                        viewPos.x =
                                listPanel.getX() - listPanelWidth - 2
                                        * MACROS_LIST_MARGIN;
                    } else if (viewPos.x + viewWidth < listPanel.getX() + 2
                            * (listPanelWidth + MACROS_LIST_MARGIN)) {
                        // Moves the view so its right edge reaches the end of the following list
                        // plus margins, making room for the group's members.
                        viewPos.x =
                                listPanel.getX() - viewWidth + 2
                                        * (listPanelWidth + MACROS_LIST_MARGIN);
                    }
                }
            } else if (viewWidth >= 2 * (listPanelWidth + MACROS_LIST_MARGIN)
                    && viewPos.x + viewWidth >= listPanel.getX()
                    + listPanelWidth + MACROS_LIST_MARGIN) {
                // Without a group there is no next list to show; with room for two panels and this
                // panel already in sight, only the previous panel is kept visible.
                if (viewPos.x > listPanel.getX() - listPanelWidth - 2
                        * MACROS_LIST_MARGIN) {
                    viewPos.x =
                            listPanel.getX() - listPanelWidth - 2
                                    * MACROS_LIST_MARGIN;
                }
            } else {
                // Otherwise the panel is right-aligned, as for the last level.
                viewPos.x = listPanel.getX() - viewWidth + listPanelWidth
                        + MACROS_LIST_MARGIN;
            }
        }

        viewPort.setViewPosition(viewPos);

        // trigger ChangeEvent or ActionEvent
        switch (currentItem.getType()) {
            // Macros and elements fire an action on activation, otherwise a change unless the
            // selection is a repeat.
            case MacrosListItem.TYPE_ELEMENT:
            case MacrosListItem.TYPE_MACRO:

                if (isActivated) {
                    SwingUtils.fireActionEvent(listenerList, this);
                } else {
                    if (!oldAndNewItemIdentical) {
                        SwingUtils.fireChangeEvent(listenerList, this);
                    }
                }
                break;
            // A group at level i means getMaxLevel counted at least i + 2 levels, so the next list
            // exists.
            case MacrosListItem.TYPE_GROUP:
                // group: show its members in the next list
                levelLists[listIndex + 1].setModel(
                        ((MacrosListItem.Group) currentItem)
                                .getMacrosListModel());

                if (!oldAndNewItemIdentical) {
                    SwingUtils.fireChangeEvent(listenerList, this);
                }
                break;
            // Activating a link jumps to its target; the nested selection has already run
            // listItemChanged and set oldListIndex, so this call returns early without overwriting
            // it.
            case MacrosListItem.TYPE_GROUP_LINK:
                if (isActivated) {
                    // directly follow group link
                    selectItemPath(
                            ((MacrosListItem.GroupLink) currentItem)
                                    .getLinkToGroup(),
                            true,
                            false);
                    return;
                } else if (!oldAndNewItemIdentical) {
                    SwingUtils.fireChangeEvent(listenerList, this);
                }
                break;
        }

        // Remembered for the next call's change and recolor checks.
        oldListIndex = listIndex;
    }

    /**
     * Moves currentItem to the forward list and selects the most recent back entry without
     * recording it; the result tells whether more back steps remain. With back entries A then B,
     * this selects A and returns true.
     */
    public boolean goBack() {
        if (!historyBackList.isEmpty()) {
            historyForwardList.addFirst(currentItem);
            selectItemPath(historyBackList.removeFirst(), false, false);
            return !historyBackList.isEmpty();
        } else {
            return false;
        }
    }

    /**
     * Mirror of goBack: currentItem goes onto the back list and the most recent forward entry is
     * selected without recording it.
     */
    public boolean goForward() {
        if (!historyForwardList.isEmpty()) {
            historyBackList.addFirst(currentItem);
            selectItemPath(historyForwardList.removeFirst(), false, false);
            return !historyForwardList.isEmpty();
        } else {
            return false;
        }
    }

    public boolean canGoBack() {
        return !historyBackList.isEmpty();
    }

    public boolean canGoForward() {
        return !historyForwardList.isEmpty();
    }

    /**
     * Built on first use and reused for every later load.
     */
    private ErrorListener getErrorListener() {
        if (errorListener == null) {
            errorListener = new ErrorListener() {

                /**
                 * Determines the location description to be use in message
                 * 
                 */
                private String getLocationString(TransformerException e) {
                    // Prefers the transformer's locator, then a wrapped SAXParseException's
                    // position, else an empty text.
                    SourceLocator locator = e.getLocator();

                    if (locator != null) {
                        return "(line #" + locator.getLineNumber()
                                + ", col #" + locator.getColumnNumber() + ')';
                    }

                    Throwable ex = e.getException();

                    if (ex != null && ex instanceof SAXParseException) {
                        SAXParseException spe = (SAXParseException) ex;

                        return "(line #" + spe.getLineNumber() + ", col #"
                                + spe.getColumnNumber() + ')';
                    }
                    return "";
                }

                // Warnings are only printed, so the transform goes on.
                public void warning(TransformerException e) {
                    System.err.println(
                            "Structure-View: XML-Warning "
                                    + getLocationString(e) + "- "
                                    + (e.getException() != null
                                    ? e.getException()
                                    : e));
                }

                // Rethrowing ends the transform, and with it the load, at the first error.
                public void error(TransformerException e)
                        throws TransformerException {
                    System.err.println(
                            "Structure-View: XML-Error "
                                    + getLocationString(e) + "- "
                                    + (e.getException() != null
                                    ? e.getException()
                                    : e));
                    throw e;
                }

                // Fatal errors are likewise printed and rethrown.
                public void fatalError(TransformerException e)
                        throws TransformerException {
                    System.err.println(
                            "Structure-View: fatal XML-Error "
                                    + getLocationString(e) + "- "
                                    + (e.getException() != null
                                    ? e.getException()
                                    : e));
                    throw e;
                }
            };
        }
        return errorListener;
    }

    public void addChangeListener(ChangeListener l) {
        // Listeners are stored under the ChangeListener class in the inherited listenerList, which
        // is where the SwingUtils fire helpers look them up.
        listenerList.add(
                changeListenerClass == null
                        ? changeListenerClass = lookupClass(
                                "javax.swing.event.ChangeListener")
                        : changeListenerClass,
                l);
    }

    public void removeChangeListener(ChangeListener l) {
        listenerList.remove(
                changeListenerClass == null
                        ? changeListenerClass = lookupClass(
                                "javax.swing.event.ChangeListener")
                        : changeListenerClass,
                l);
    }

    public void addActionListener(ActionListener l) {
        // Action listeners are kept in the same listenerList under the ActionListener class.
        listenerList.add(
                actionListenerClass == null
                        ? actionListenerClass = lookupClass(
                                "java.awt.event.ActionListener")
                        : actionListenerClass,
                l);
    }

    public void removeActionListener(ActionListener l) {
        listenerList.remove(
                actionListenerClass == null
                        ? actionListenerClass = lookupClass(
                                "java.awt.event.ActionListener")
                        : actionListenerClass,
                l);
    }

    /**
     * Reads colors, the sync flag and the minimum list size from the preferences. The selected
     * title color is fixed rather than read, and the size is written into the shared minListSize
     * so existing panels pick it up on their next layout.
     */
    private void fetchProperties() {
        // default fetch
        selectionColor = properties
                .getColor("appearance.color.selection.bg");
        selectedListTitleColor =
                SwingUtils.changeColor(Color.BLUE, -40);
        defaultListTitleColor = properties
                .getColor("appearance.color.side_border.inactive");
        synchronizeStructureView =
                properties.getBoolean("macros.search.sync.views");

        // minimum size of macros list
        int minListWidth = properties.getInt("macros.list.min.width");
        int minListHeight = properties.getInt("macros.list.min.height");

        insertableView.setSelectionColor(selectionColor);

        minListSize.setSize(minListWidth, minListHeight);
    }

    /**
     * Re-reads all properties, then pushes the selection color and minimum size to existing lists
     * only when one of their keys is in keys. With levels at 0, as before a load, the loop does
     * nothing.
     */
    public void refetchProperties(Set<String> keys) {
        // default fetch
        fetchProperties();

        // if any views are already created, apply changes
        if (keys.contains("appearance.color.selection.bg")
                || keys.contains("macros.list.min.height")
                || keys.contains("macros.list.min.width")) {
            for (int i = 0; i < levels; i++) {
                MacrosList list = levelLists[i];

                list.setSelectionBackground(selectionColor);

                // scroll pane of the list
                JScrollPane sp = (JScrollPane) list.getParent().getParent();
                sp.setMinimumSize(minListSize);
                sp.setPreferredSize(minListSize);
                sp.revalidate();
                sp.repaint();
            }
        }

        // A no-op unless a file is loaded and no load is running.
        resetMacroListItems();
    }

    public void storeProperties() {
        // nothing to store
    }

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * Always throws; this view never writes the macros file.
     */
    public void save() {
        throw new UnsupportedOperationException("MacrosView doesn't "
                + "support save - use Macro-Editor instead");
    }

    public void saveAs(File file) {
        throw new UnsupportedOperationException("currently, MacrosView doesn't "
                + "support saveAs");
    }

    /**
     * Does nothing when no file is loaded; otherwise it clears the lists, companion models,
     * selection, history and file, then fires a change. Since levelLists becomes null, the next
     * load builds a new array and runs init again.
     */
    public void close() {
        if (loaded) {
            // do close
            removeAll();
            repaint();

            // reset models
            searchView.setRootMacrosListModel(null);
            insertableView.setRootMacrosListModel(null);

            levelLists = null;
            oldListIndex = -1;
            currentListIndex = -1;
            currentItem = null;
            currentOwnItem = null;
            historyBackList.clear();
            historyForwardList.clear();

            levels = 0;

            loaded = false;
            macrosFile = null;

            // trigger change event
            SwingUtils.fireChangeEvent(listenerList, this);
        }
    }

    /**
     * Printing is not offered; always reports false.
     */
    public boolean print() {
        return false;
    }

    public boolean isLoaded() {
        return loaded;
    }

    // lazily looked-up class objects
    static Class macrosViewClass;

    /**
     * Filled by lookupClass on first use by the change listener methods.
     */
    static Class changeListenerClass;

    /**
     * Filled on first use by the action listener methods.
     */
    static Class actionListenerClass;

    /**
     * Loads a class by name and turns ClassNotFoundException into a NoClassDefFoundError that
     * keeps the original as its cause.
     */
    static Class lookupClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError()
                    .initCause(e);
        }
    }
}
