/*
 * Shows a search panel over a tree of macros and groups: a split pane holds a card panel with a
 * standard and an advanced form plus buttons on the left, and a result list on the right. The
 * standard search walks the root list model recursively, gathers matching items into a sorted
 * TreeSet and loads them into the list. Listeners keep currentItem in step with the list, notify
 * registered ChangeListeners on selection, clearing and showing, and notify ActionListeners when a
 * macro is picked by double-click or Enter. The constructor builds actions, then the UI, then
 * listeners, and setRootMacrosListModel must be called before a standard search with a non-blank
 * keyword.
 */
package at.ac.tuwien.asgaard.delta.gui.macros;

import at.ac.tuwien.asgaard.delta.gui.macros.images.MacrosImages;
import at.ac.tuwien.asgaard.delta.util.GlobalObjects;
import at.ac.tuwien.asgaard.delta.util.Preferences;
import at.ac.tuwien.asgaard.swing.CardPanel;
import at.ac.tuwien.asgaard.swing.RadioButtonsPanel;
import at.ac.tuwien.asgaard.swing.StatusBar;
import at.ac.tuwien.asgaard.swing.SwingUtils;
import at.ac.tuwien.asgaard.util.Log;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.TreeSet;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ListModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * View component for macro search forms.
 */
public final class MacrosSearchView extends JPanel {
  /**
   * The properties.
   */
  private final Preferences properties;

  /**
   * Model whose items, and the items of its non-reference groups, are searched; null until
   * setRootMacrosListModel is called.
   */
  private MacrosListModel rootMacrosListModel;
  /**
   * Item last picked in the result list; set by the selection listener and by double-click,
   * cleared by setRootMacrosListModel and the Clear action, and read through getCurrentItem.
   */
  private MacrosListItem currentItem;

  /**
   * Shared by the buttons and by Enter in the text fields, so the search and clear behaviour has a
   * single definition.
   */
  private Action aSearch;
  private Action aClear;
  private MacrosList jListSearchResults;

  private JToggleButton jToggleButtonAdvancedSearch;
  private JButton jButtonClear;
  private JButton jButtonSearch;
  /**
   * Holds the forms under the keys "standard" and "advanced"; the toggle button switches between
   * them.
   */
  private CardPanel jPanelSearchCards;

  private JTextField jTextFieldKeyword;

  private JTextField jTextFieldName;
  private JTextField jTextFieldDescription;
  private JTextField jTextFieldGroupName;
  private JTextField jTextFieldGroupDescription;

  /**
   * Each box with Inc in its name sits in column 0 beside the field or property box it pairs with
   * in the advanced form.
   */
  private JCheckBox jCheckBoxIncName;
  private JCheckBox jCheckBoxIncDescription;
  private JCheckBox jCheckBoxIncGroupName;
  private JCheckBox jCheckBoxIncGroupDescription;
  private JCheckBox jCheckBoxIncInGroup;
  private JCheckBox jCheckBoxIncSubgroups;
  private JCheckBox jCheckBoxLink;
  private JCheckBox jCheckBoxIncLink;
  private JCheckBox jCheckBoxInsertable;
  private JCheckBox jCheckBoxIncInsertable;
  private JCheckBox jCheckBoxStandalone;
  private JCheckBox jCheckBoxIncStandalone;
  private JCheckBox jCheckBoxInput;
  private JCheckBox jCheckBoxIncInput;
  private JCheckBox jCheckBoxSelection;
  private JCheckBox jCheckBoxIncSelection;

  /**
   * And/Or choice of the advanced form; "And" (index 0) is selected when it is built.
   */
  private RadioButtonsPanel andOrSearchPanel;

  /**
   * Creates new <code>MacrosSearchView</code> instance.
   *
   * @param prefs     the user preferences.
   * @param statusBar used for the tooltips.
   */
  public MacrosSearchView(final Preferences prefs, StatusBar statusBar) {
    super(new BorderLayout());
    Log.trace("enter: MacrosSearchView.MacrosSearchView()");

    properties = prefs;

    currentItem = null;
    // Actions must exist before buildUI, since the buttons are built from them, and listeners need
    // the built components.
    createActions();
    buildUI();
    installListeners();

    // The status bar is used only here; the buttons it attaches to exist only after buildUI.
    statusBar.attachToAbstractButton(jButtonSearch);
    statusBar.attachToAbstractButton(jButtonClear);
    statusBar.attachToAbstractButton(jToggleButtonAdvancedSearch);

    Log.trace("exit: MacrosSearchView.MacrosSearchView()");
  }

  /**
   * Sets the current macros root list model.
   *
   * @param model the root list model.
   */
  void setRootMacrosListModel(MacrosListModel model) {
    rootMacrosListModel = model;
    // Results and keyword from the previous model are dropped, and currentItem is cleared so
    // getCurrentItem cannot return an item from the old tree.
    jListSearchResults.clear();

    // reset the data
    jTextFieldKeyword.setText("");
    currentItem = null;
  }

  /**
   * Resets the look of the list items which were inserted as "is insertable" allowed.
   */
  void resetMacroListItems() {
    // Both "is insertable" boxes are turned back on before the list is repainted so its items draw
    // again.
    jCheckBoxIncInsertable.setEnabled(true);
    jCheckBoxInsertable.setEnabled(true);

    redrawList();
  }

  /**
   * Gets the current item selected in the list.
   *
   * @return the current item selected within the list; <code>null</code> if non is selected.
   */
  MacrosListItem getCurrentItem() {
    return currentItem;
  }

  /**
   * Closure for all "standard" searches allowed. Creates the macros list depending on the search mode.
   */
  private void standardSearch(TreeSet itemsList, MacrosListModel model, String searchString, boolean ignoreCase,
      boolean restrictToMacros, boolean searchDescription) {
    // Depth-first walk: each item of the model is tested, and every non-reference group is then
    // searched the same way, so matches from all levels end up in one set. restrictToMacros only
    // limits what is added; groups are still descended. The TreeSet keeps items in comparator
    // order and drops any item the comparator reports equal to one already held.
    MacrosListItem item;
    for (int i = 0; i < model.getSize(); i++) {
      item = model.getItemAt(i);
      if (!restrictToMacros || item.getType() == MacrosListItem.TYPE_MACRO) {

        String itemName = item.getName();
        String itemDescription = item.getDescription();

        // Only the item side is lowercased here; the caller must pass searchString already
        // lowercased when ignoreCase is true. Example: keyword "copy" against name "CopyLine"
        // becomes "copyline", which contains "copy", so the item is added.
        if (ignoreCase) {
          itemName = itemName.toLowerCase();
          if (searchDescription) {
            itemDescription = itemDescription.toLowerCase();
          }
        }

        // indexOf > -1 is a substring match anywhere in the text; the description is tested only
        // when searchDescription is set.
        if ((itemName.indexOf(searchString) > -1) || (searchDescription && (itemDescription.indexOf(searchString) > -1))) {
          itemsList.add(item);
        }
      }

      // descend into groups that are not merely references
      if (item.getType() == MacrosListItem.TYPE_GROUP && !((MacrosListItem.Group) item).isGroupRef()) {
        // The group check runs whether or not the group itself matched, so a matching group can be
        // both listed and searched.
        standardSearch(itemsList, ((MacrosListItem.Group) item).getMacrosListModel(), searchString, ignoreCase,
            restrictToMacros, searchDescription);
      }
    }
  }

  /**
   * Re-draws the list.
   */
  private void redrawList() {
    // revalidate queues a fresh layout and repaint redraws the cells in their new look.
    jListSearchResults.revalidate();
    jListSearchResults.repaint();
  }

  /**
   * Starts the repective search for the current card of the right top card panel.
   */
  private void doSearch() {

    // With the advanced card showing, no list is built here; focus moves to the name field and the
    // empty-result check below still looks at whatever the list holds.
    if (jToggleButtonAdvancedSearch.isSelected()) {
      jTextFieldName.requestFocusInWindow();

    } else {
      // do the standard search
      doStandardSearch();
    }

    // This also fires after a blank keyword, because doStandardSearch clears the list in that
    // case; for example "   " trims to empty, the list is cleared and the dialog appears.
    if (jListSearchResults.getModel().getSize() == 0) {

      JOptionPane.showMessageDialog(this, "No matching macro found!", "Macro search", JOptionPane.INFORMATION_MESSAGE);

    }
  }

  /**
   * Handler method for handling the standard search.
   */
  private void doStandardSearch() {
    // The trimmed keyword is written back so the field shows exactly what was searched.
    String keyword = jTextFieldKeyword.getText().trim();
    jTextFieldKeyword.setText(keyword);

    if (keyword.length() == 0) {
      jListSearchResults.clear();

    } else {
      jListSearchResults.setBackground(Color.white);

      // A fresh set each search, ordered and de-duplicated by the item comparator built with these
      // flags.
      TreeSet list = new TreeSet(new MacrosListItem.ListItemComparator(true, true, false));

      // Preferences are read on every search, so a changed setting takes effect on the next search
      // without rebuilding the view.
      boolean ignoreCase = properties.getBoolean("macros.search.ignore.case");
      if (ignoreCase) {
        keyword = keyword.toLowerCase();
      }

      boolean restrictToMacros = properties.getBoolean("macros.search.only.macros");
      // Descriptions are never searched from the standard form.
      standardSearch(list, rootMacrosListModel, keyword, ignoreCase, restrictToMacros, false);

      if (list.isEmpty()) {
        jListSearchResults.clear();

      } else {

        // Selecting index 0 fires the selection listener, which sets currentItem to the first
        // result and notifies change listeners.
        jListSearchResults.setListData(list.toArray());
        jListSearchResults.setSelectedIndex(0);
      }
    }

    // Focus returns to the keyword field so the user can refine the search at once.
    jTextFieldKeyword.requestFocusInWindow();
  }

  private void advancedSearch(TreeSet theList, MacrosListModel model, String searchString, boolean onlyCheckedForDescritpion,
      boolean onlyInsertableItems) {
  }

  void addChangeListener(ChangeListener l) {
    // Listeners go into the JComponent listener list; change listeners hear of selection changes,
    // clearing and showing, and are fired with this view as source.
    listenerList.add(ChangeListener.class, l);
  }

  void removeChangeListener(ChangeListener l) {
    listenerList.remove(ChangeListener.class, l);
  }

  void addActionListener(ActionListener l) {
    // Action listeners are fired only when a macro, not a group, is chosen by double-click or
    // Enter.
    listenerList.add(ActionListener.class, l);
  }

  void removeActionListener(ActionListener l) {
    listenerList.remove(ActionListener.class, l);
  }

  private void createActions() {
    aSearch = new AbstractAction("Search", MacrosImages.START_SEARCH_ICON) {
      {
        // Alt+S runs the search from any button bound to this action.
        putValue(MNEMONIC_KEY, new Integer('S'));
        putValue(SHORT_DESCRIPTION, "Starts the search");
        putValue("DescriptionHover", "Starts the search.");
        putValue(LONG_DESCRIPTION, "Searching ...");
      }

      @Override
      public void actionPerformed(ActionEvent e) {
        doSearch();
      }
    };

    aClear = new AbstractAction("Clear", MacrosImages.CLEAR_SEARCH_ICON) {
      {
        putValue(MNEMONIC_KEY, new Integer('C'));
        putValue(SHORT_DESCRIPTION, "Clears all fields");
        putValue("DescriptionHover", "Clears all search fields.");
        putValue(LONG_DESCRIPTION, "Clearing ...");
      }

      @Override
      public void actionPerformed(ActionEvent e) {
        // Resets the keyword, the name and description fields with their boxes, and the insertable
        // and link boxes; the other advanced fields and boxes keep their values.
        jTextFieldKeyword.setText("");

        jCheckBoxIncName.setSelected(true);
        jTextFieldName.setText("");

        jCheckBoxIncDescription.setSelected(false);
        jTextFieldDescription.setText("");

        jCheckBoxIncInsertable.setSelected(false);
        jCheckBoxInsertable.setSelected(false);

        jCheckBoxIncLink.setSelected(false);
        jCheckBoxLink.setSelected(false);

        jListSearchResults.clear();
        currentItem = null;

        // Fired after currentItem is cleared so listeners calling getCurrentItem see null.
        SwingUtils.fireChangeEvent(listenerList, MacrosSearchView.this);
      }
    };

  }

  private void buildUI() {
    jListSearchResults = new MacrosList();
    JScrollPane listSP = new JScrollPane(jListSearchResults);

    JPanel rightPanel = new JPanel(new BorderLayout());
    rightPanel.setBorder(new TitledBorder(GlobalObjects.EMPTY_BORDER_0, "Search Results"));
    rightPanel.add(listSP);

    // Continuous layout comes from the appearance preference; the left side holds the forms and
    // buttons, the right side the results.
    JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
        properties.getBoolean("appearance.splitpane.continuous_layout"), createMainPanel(), rightPanel);
    splitPane.setOneTouchExpandable(true);
    // Weight 0.7 gives the left side 70% of any extra width when the pane is resized.
    splitPane.setResizeWeight(0.7);

    add(splitPane);

    ToolTipManager.sharedInstance().registerComponent(jListSearchResults);

    // A zero minimum size lets an enclosing container shrink this view fully.
    setMinimumSize(GlobalObjects.ZERO_SIZE);
  }

  private JPanel createMainPanel() {
    JPanel panel = new JPanel(new BorderLayout());
    panel.setBorder(GlobalObjects.EMPTY_BORDER_2);

    panel.add(createSearchForms(), BorderLayout.CENTER);
    panel.add(createButtonPanel(), BorderLayout.SOUTH);

    return panel;
  }

  private Component createSearchForms() {
    jPanelSearchCards = new CardPanel();
    jPanelSearchCards.setBorder(new CompoundBorder(BorderFactory.createEtchedBorder(), GlobalObjects.EMPTY_BORDER_5));

    // These card keys must match the strings used by the toggle button listener.
    jPanelSearchCards.add(createStandardSearchForm(), "standard");
    jPanelSearchCards.add(createAdvancedSearchForm(), "advanced");

    return jPanelSearchCards;
  }

  private Component createStandardSearchForm() {
    double pref = TableLayout.PREFERRED;
    double fill = TableLayout.FILL;

    // Two columns: the label at its preferred width and the field taking the rest, in one row.
    double[][] layoutSize1 = { { pref, fill }, { pref } };

    JPanel panel = new JPanel(new TableLayout(layoutSize1));

    JLabel keywordLabel = new JLabel("Keyword: ");
    keywordLabel.setDisplayedMnemonic('K');
    jTextFieldKeyword = new JTextField();
    keywordLabel.setLabelFor(jTextFieldKeyword);

    panel.add(keywordLabel, "0, 0");
    panel.add(jTextFieldKeyword, "1, 0");

    return panel;
  }

  private Component createAdvancedSearchForm() {
    double gapSpaceGroup = 20;
    double pref = TableLayout.PREFERRED;
    double fill = TableLayout.FILL;

    // Columns are checkbox, label and stretching field; rows are name, description, macro
    // properties, group, an empty stretching row and the And/Or panel, so the stretching row
    // pushes And/Or to the bottom.
    double[][] layoutSize1 = {
        { pref, pref, fill },
        { pref, pref, pref, pref, fill, pref } };

    JPanel panel = new JPanel(new TableLayout(layoutSize1));

    // Macro name
    jCheckBoxIncName = new JCheckBox();
    jCheckBoxIncName.setSelected(true);
    // The no-argument constraints place the box at column 0, row 0.
    panel.add(jCheckBoxIncName, new TableLayoutConstraints());

    panel.add(new JLabel("Name: "), new TableLayoutConstraints(1, 0));

    jTextFieldName = new JTextField();
    panel.add(jTextFieldName, new TableLayoutConstraints(2, 0));

    // Description
    jCheckBoxIncDescription = new JCheckBox();
    panel.add(jCheckBoxIncDescription, new TableLayoutConstraints(0, 1));

    panel.add(new JLabel("Description: "), new TableLayoutConstraints(1, 1));

    jTextFieldDescription = new JTextField();
    panel.add(jTextFieldDescription, new TableLayoutConstraints(2, 1));

    // Macro Properties Panel
    double[][] layoutSize2 = { { pref, pref, gapSpaceGroup, pref, pref }, { pref, pref, pref } };

    JPanel subPanel = new JPanel(new TableLayout(layoutSize2));

    subPanel.setBorder(new CompoundBorder(new TitledBorder("Macro: "), new EmptyBorder(0, 2, 2, 2)));

    // "is insertable" selection
    jCheckBoxIncInsertable = new JCheckBox();
    jCheckBoxInsertable = new JCheckBox("is insertable:");
    jCheckBoxInsertable.setMnemonic('I');
    // Index 3 of "is insertable:" is the first letter of "insertable", so that letter is
    // underlined rather than the first "i".
    jCheckBoxInsertable.setDisplayedMnemonicIndex(3);
    // Text is drawn to the left of the box so the label reads before its check mark.
    jCheckBoxInsertable.setHorizontalTextPosition(SwingConstants.LEFT);
    jCheckBoxInsertable.setSelected(true);

    // "has link" selection
    jCheckBoxIncLink = new JCheckBox();
    jCheckBoxLink = new JCheckBox("has Link:");
    jCheckBoxLink.setMnemonic('L');
    jCheckBoxLink.setHorizontalTextPosition(SwingConstants.LEFT);
    jCheckBoxLink.setSelected(true);

    // "has Input" selection
    jCheckBoxIncInput = new JCheckBox();
    jCheckBoxInput = new JCheckBox("needs input:");
    jCheckBoxInput.setMnemonic('N');
    jCheckBoxInput.setHorizontalTextPosition(SwingConstants.LEFT);
    jCheckBoxInput.setSelected(true);

    // "is standalone" selection
    jCheckBoxIncStandalone = new JCheckBox();
    jCheckBoxStandalone = new JCheckBox("is standalone:");
    jCheckBoxStandalone.setHorizontalTextPosition(SwingConstants.LEFT);
    jCheckBoxStandalone.setSelected(true);

    // "takes selection" selection
    jCheckBoxIncSelection = new JCheckBox();
    jCheckBoxSelection = new JCheckBox("takes selection:");
    jCheckBoxSelection.setHorizontalTextPosition(SwingConstants.LEFT);
    jCheckBoxSelection.setSelected(true);

    // Binding
    subPanel.add(jCheckBoxIncInsertable, new TableLayoutConstraints());
    subPanel.add(jCheckBoxInsertable, new TableLayoutConstraints(1, 0));

    subPanel.add(jCheckBoxIncLink, new TableLayoutConstraints(0, 1));
    subPanel.add(jCheckBoxLink, new TableLayoutConstraints(1, 1));

    subPanel.add(jCheckBoxIncStandalone, new TableLayoutConstraints(3, 1));
    subPanel.add(jCheckBoxStandalone, new TableLayoutConstraints(4, 1));

    subPanel.add(jCheckBoxIncInput, new TableLayoutConstraints(0, 2));
    subPanel.add(jCheckBoxInput, new TableLayoutConstraints(1, 2));

    subPanel.add(jCheckBoxIncSelection, new TableLayoutConstraints(3, 2));
    subPanel.add(jCheckBoxSelection, new TableLayoutConstraints(4, 2));

    // Spans columns 1 to 2 of row 2, leaving column 0 empty under the Inc boxes above.
    panel.add(subPanel, new TableLayoutConstraints(1, 2, 2, 2));

    // Group name
    jCheckBoxIncInGroup = new JCheckBox();
    // FULL fills the cell across, and TOP pins the box to the top of the row so it lines up with
    // the first line of the taller group panel beside it.
    panel.add(jCheckBoxIncInGroup, new TableLayoutConstraints(0, 3, 0, 3, TableLayout.FULL, TableLayout.TOP));

    // Group Panel
    double[][] layoutSize3 = { { pref, pref, fill }, { pref, pref, pref } };

    subPanel = new JPanel(new TableLayout(layoutSize3));

    subPanel.setBorder(new CompoundBorder(new TitledBorder("Group: "), new EmptyBorder(0, 2, 2, 2)));

    jCheckBoxIncGroupName = new JCheckBox();
    jCheckBoxIncGroupName.setSelected(true);
    subPanel.add(jCheckBoxIncGroupName, new TableLayoutConstraints());
    subPanel.add(new JLabel("Name: "), new TableLayoutConstraints(1, 0));

    jTextFieldGroupName = new JTextField();
    subPanel.add(jTextFieldGroupName, new TableLayoutConstraints(2, 0));

    jCheckBoxIncGroupDescription = new JCheckBox();
    subPanel.add(jCheckBoxIncGroupDescription, new TableLayoutConstraints(0, 1));
    subPanel.add(new JLabel("Description: "), new TableLayoutConstraints(1, 1));

    jTextFieldGroupDescription = new JTextField();
    subPanel.add(jTextFieldGroupDescription, new TableLayoutConstraints(2, 1));

    jCheckBoxIncSubgroups = new JCheckBox("Include Subgroups: ");
    jCheckBoxIncSubgroups.setHorizontalTextPosition(SwingConstants.LEFT);
    // Spans the label and field columns so the longer text is not squeezed into the label column.
    subPanel.add(jCheckBoxIncSubgroups, new TableLayoutConstraints(1, 2, 2, 2));

    panel.add(subPanel, new TableLayoutConstraints(1, 3, 2, 3));

    andOrSearchPanel = new RadioButtonsPanel();
    andOrSearchPanel.add("And", 'A');
    andOrSearchPanel.add("Or", 'O');
    andOrSearchPanel.setSelected(0);

    panel.add(andOrSearchPanel, new TableLayoutConstraints(0, 5, 2, 5));

    // The scroll pane lets the whole form stay reachable when the card is smaller than the form.
    JScrollPane sp = new JScrollPane(panel);

    return sp;
  }

  private JComponent createButtonPanel() {
    jToggleButtonAdvancedSearch = new JToggleButton("Advanced Search");
    jToggleButtonAdvancedSearch.setMnemonic('A');

    jButtonSearch = new JButton(aSearch);
    jButtonClear = new JButton(aClear);

    jToggleButtonAdvancedSearch.setMargin(GlobalObjects.BUTTON_MARGIN);
    jButtonSearch.setMargin(GlobalObjects.BUTTON_MARGIN);
    jButtonClear.setMargin(GlobalObjects.BUTTON_MARGIN);

    Box box = Box.createHorizontalBox();
    // Leading glue pushes Clear and Search to the right edge of the box.
    box.add(Box.createHorizontalGlue());
    box.add(jButtonClear);
    box.add(jButtonSearch);

    box.setBorder(GlobalObjects.EMPTY_BORDER_2);

    return box;
  }

  private void installListeners() {
    jListSearchResults.addMouseListener(new MouseAdapter() {
      @Override
      public void mousePressed(MouseEvent e) {
        // locationToIndex gives the nearest cell or -1, so a press below the last row can still
        // map to the last index; the check below rejects any index outside the model.
        int index = ((JList) e.getSource()).locationToIndex(e.getPoint());
        ListModel model = jListSearchResults.getModel();

        if (index < 0 || index >= model.getSize()) {
          return;
        }

        // A double left click makes the item current directly; only macros are passed on as an
        // action, groups just become current.
        if (SwingUtilities.isLeftMouseButton(e)) {
          // Handle event with <left> mouse button
          if (e.getClickCount() == 2) {
            currentItem = (MacrosListItem) model.getElementAt(index);

            if (currentItem.isMacro()) {
              SwingUtils.fireActionEvent(listenerList, MacrosSearchView.this);
            }
          }

        } else {
          // Handle events with <right> mouse button
          if (e.getClickCount() == 1) {
            // Any non-left single click selects the row, which lets the selection listener update
            // currentItem.
            jListSearchResults.setSelectedIndex(index);
          }
        }
      }
    });

    jListSearchResults.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      @Override
      public void valueChanged(ListSelectionEvent e) {
        // The first selected index is -1 when nothing is selected, for example after the list is
        // cleared, and currentItem is then left as it was.
        int index = jListSearchResults.getMinSelectionIndex();
        ListModel model = jListSearchResults.getModel();

        if (index < 0 || index >= model.getSize()) {
          return;
        }

        currentItem = (MacrosListItem) model.getElementAt(index);
        SwingUtils.fireChangeEvent(listenerList, MacrosSearchView.this);
      }
    });

    jListSearchResults.addKeyListener(new KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent event) {
        switch (event.getKeyCode()) {
          case KeyEvent.VK_ENTER:
            // Enter acts on the item last set by selection or double-click, and the event is
            // consumed so nothing else handles it.
            if (currentItem != null && currentItem.isMacro()) {
              SwingUtils.fireActionEvent(listenerList, MacrosSearchView.this);
            }
            event.consume();
            break;
        }
      }
    });

    addComponentListener(new ComponentAdapter() {
      @Override
      public void componentShown(ComponentEvent e) {
        // Each time the view is shown, focus goes to the first field of the visible form and
        // listeners are told to re-read the current item.
        if (jToggleButtonAdvancedSearch.isSelected()) {
          jTextFieldName.requestFocusInWindow();
        } else {
          jTextFieldKeyword.requestFocusInWindow();
        }

        SwingUtils.fireChangeEvent(listenerList, MacrosSearchView.this);
      }
    });

    // Buttons
    jToggleButtonAdvancedSearch.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        // The card follows the toggle state, and focus then moves to the first field of the card
        // now shown.
        jPanelSearchCards.switchToCard(jToggleButtonAdvancedSearch.isSelected() ? "advanced" : "standard");

        if (jToggleButtonAdvancedSearch.isSelected()) {
          jTextFieldName.requestFocusInWindow();
        } else {
          jTextFieldKeyword.requestFocusInWindow();
        }
      }
    });

    // Enter in any of these fields runs aSearch, which calls doSearch for whichever card is
    // showing.
    jTextFieldKeyword.addActionListener(aSearch);
    jTextFieldName.addActionListener(aSearch);
    jTextFieldDescription.addActionListener(aSearch);
    jTextFieldGroupName.addActionListener(aSearch);
    jTextFieldGroupDescription.addActionListener(aSearch);
  }
}
