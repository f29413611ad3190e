/*
 * Shows every insertable macro found by walking a root macros model and its nested groups, in one
 * list that is sorted, has no duplicates and wraps into columns. resetMacroListItems rebuilds the
 * list only while it is on screen. Otherwise it sets needReset, and the componentShown handler
 * does the rebuild later. Selection changes and showing the panel fire change events. A left
 * double-click or Enter on a macro item fires an action event, and listeners then read
 * getCurrentItem. Both kinds of listener are kept in the component's own listenerList.
 */
package at.ac.tuwien.asgaard.delta.gui.macros;

import at.ac.tuwien.asgaard.delta.util.GlobalObjects;
import at.ac.tuwien.asgaard.swing.SwingUtils;
import at.ac.tuwien.asgaard.swing.models.SimpleListModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Provides a view of all insertable macros.
 *
 */
public class MacrosInsertableView
      extends JPanel {

   private MacrosList macrosList;
   @SuppressWarnings("rawtypes")
   private SimpleListModel macrosListModel;
   /**
    * Item the action and change listeners should read; it is set by the selection listener and by
    * a left double-click, and is null when nothing is selected.
    */
   private MacrosListItem currentItem = null;
   private MacrosListModel rootListModel;
   /**
    * True when a reset was requested while the list was not showing; cleared when a rebuild
    * actually runs.
    */
   private boolean needReset;


   @SuppressWarnings("rawtypes")
public MacrosInsertableView() {
      super(new BorderLayout());

      macrosListModel = new SimpleListModel();
      macrosList = new MacrosList(macrosListModel);
      JScrollPane spane = new JScrollPane(macrosList);
      // With vertical wrap and a row count of -1, JList fills the visible height and wraps further
      // items into new columns.
      macrosList.setLayoutOrientation(JList.VERTICAL_WRAP);
      macrosList.setVisibleRowCount(-1);
      JPanel p = new JPanel(new BorderLayout());
      p.setBorder(new TitledBorder(GlobalObjects.EMPTY_BORDER_0, "All Insertable Macros"));
      p.add(spane);
      add(p);

      // Registration makes the tooltip manager ask the list for per-item text through its
      // getToolTipText(MouseEvent) override.
      ToolTipManager.sharedInstance().registerComponent(macrosList);
      setBorder(new EmptyBorder(4,4,4,4));
      setMinimumSize(GlobalObjects.ZERO_SIZE);

      installListeners();
   }

   private void installListeners() {

      macrosList.addMouseListener(new MouseAdapter() {
         @Override
		public void mousePressed(MouseEvent e) {
            JList lst = (JList)e.getSource();
            int index = lst.locationToIndex(e.getPoint());
            ListModel mdl = macrosList.getModel();
            // locationToIndex yields -1 on an empty list, so this range check keeps the cast below
            // from being reached with no item.
            if (index < 0 || index >= mdl.getSize()) {
               return;
            }
            // A left double-click on a macro fires the action; any other button selects the item
            // on a single click, so a right-click also moves the selection.
            if (SwingUtilities.isLeftMouseButton(e)) {
               if (e.getClickCount() == 2) {
                  currentItem = (MacrosListItem)mdl.getElementAt(index);
                  if (currentItem.isMacro()) {
                     SwingUtils.fireActionEvent(listenerList, MacrosInsertableView.this);
                  }
               }
            } else if (e.getClickCount() == 1) {
               macrosList.setSelectedIndex(index);
            }
         }
      });

      macrosList.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
         @Override
		public void valueChanged(ListSelectionEvent e) {
            // getSelectedValue is null once the selection is cleared, so currentItem becomes null
            // too.
            currentItem = (MacrosListItem)macrosList.getSelectedValue();
            SwingUtils.fireChangeEvent(listenerList, MacrosInsertableView.this);
         }
      });

      macrosList.addKeyListener(new KeyAdapter() {
         @Override
		public void keyPressed(KeyEvent e) {
            if (e.getKeyCode()==KeyEvent.VK_ENTER) {
               if (currentItem != null && currentItem.isMacro()) {
                  SwingUtils.fireActionEvent(listenerList, MacrosInsertableView.this);
               }
               // Enter is consumed even when no macro is current, so the key goes no further.
               e.consume();
            }
         }
      });
      addComponentListener(new ComponentAdapter() {
         @Override
		public void componentShown(ComponentEvent e) {
            // Apply a rebuild that was deferred while hidden, then always notify listeners so they
            // can refresh from the current item.
            if (needReset) {
               resetMacroListItems();
            }
            SwingUtils.fireChangeEvent(listenerList, MacrosInsertableView.this);
         }
      });
   }

   /**
    * Stores the root model and rebuilds at once, or defers the rebuild if the panel is hidden.
    */
   void setRootMacrosListModel(MacrosListModel mlm) {
      rootListModel = mlm;
      resetMacroListItems();
   }

   public MacrosListItem getCurrentItem() {
      return currentItem;
   }

   public void resetMacroListItems() {
      if (macrosList.isShowing()) {
         needReset = false;
         // use a sorted Set as input for the macros JList, to ensure
         // that there are no duplicates
         @SuppressWarnings("unchecked")
		Set<MacrosListItem> resultSet = new TreeSet(new MacrosListItem.ListItemComparator(false,true,true));
         if (rootListModel != null) {
            createResultSet(resultSet, rootListModel);
         }
         // A missing root, or a tree with no insertable items, leaves an empty list with the
         // default background.
         if (rootListModel == null || resultSet.isEmpty()) {
            macrosListModel.clear();
            macrosList.setBackground(MacrosView.DEFAULT_LIST_BACKGROUND);
         } else {
            // The old selection is captured before init replaces the items and is matched by
            // identity, so it is kept only if the same item object is collected again.
            Object curSelectedItem = macrosList.getSelectedValue();
            macrosListModel.init(new ArrayList<MacrosListItem>(resultSet));
            macrosList.setBackground(MacrosView.SELECTED_LIST_BACKGROUND);
            boolean indexOk = false;
            if (curSelectedItem != null) {
               int cnt = macrosListModel.getSize();
               for (int i=0; i<cnt; i++) {
                  if (curSelectedItem == macrosListModel.getElementAt(i)) {
                     macrosList.setSelectedIndex(i);
                     macrosList.ensureIndexIsVisible(i);
                     indexOk = true;
                     repaint();
                     break;
                  }
               }
            }
            if (indexOk == false) {
               // Otherwise the first item is selected, which fires the selection listener and
               // updates currentItem.
               macrosList.setSelectedIndex(0);
            }
         }
      } else {
         needReset = true;
      }
   }

   /**
    * Depth-first walk: groups are never added themselves, but their models are searched, and
    * non-insertable items are skipped. For a root [group G{A, B}, C] with A and C insertable, the
    * set receives A and C.
    */
   private void createResultSet(Set<MacrosListItem> all, MacrosListModel mlm) {
      int cnt = mlm.getSize();
      for (int i=0; i<cnt; i++) {
         MacrosListItem item = mlm.getItemAt(i);
         if (item.isGroup()) {
            createResultSet(all, ((MacrosListItem.Group)item).getMacrosListModel());
         } else if (item.isInsertable()) {
            all.add(item);
         }
      }
   }

   /**
    * Listeners go into the inherited listenerList, the same list that the SwingUtils fire calls
    * above are given.
    */
   void addChangeListener(ChangeListener l) {
      listenerList.add(ChangeListener.class, l);
   }

   void removeChangeListener(ChangeListener l) {
      listenerList.remove(ChangeListener.class, l);
   }

   void addActionListener(ActionListener l) {
      listenerList.add(ActionListener.class, l);
   }

   void removeActionListener(ActionListener l) {
      listenerList.remove(ActionListener.class, l);
   }

   /**
    * Only changes the highlight of selected items; the list background is set by
    * resetMacroListItems.
    */
   public void setSelectionColor(Color c) {
      macrosList.setSelectionBackground(c);
   }


}
