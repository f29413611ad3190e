package at.ac.tuwien.asgaard.swing;

import info.clearthought.layout.TableLayout;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.undo.UndoableEdit;

/**
 * Utility class for swing related problems.
 *
 */
public final class SwingUtils {

    /**
     * Creates a TableLayout with the given gaps between columns and rows (the version of the
     * layout library in use has no constructor taking the gaps).
     */
    public static TableLayout createTableLayout(double[][] size, int hGap, int vGap) {
        final TableLayout layout = new TableLayout(size);
        layout.setHGap(hGap);
        layout.setVGap(vGap);
        return layout;
    }

    /**
     * These Class objects are looked up lazily on first use and cached for the fire methods;
     * concurrent first use at worst performs the lookup twice.
     */
    static Class actionListenerClass;
    static Class changeListenerClass;
    static Class undoableEditListenerClass;

    private SwingUtils() {
    }   // no instances of this class needed

    /**
     * Adds a keyboard shortcut, defined via the given Action, to the given component.
     * The shortcut is stored in the action's attribute "LocalAcceleratorKey".
     * The component's WHEN_FOCUSED InputMap is used.
     * @param comp       The swing component (frame, panel, text field etc.) the shortcut is added to
     * @param action     The action referring to the shortcut. The key in the ActionMap
     */
    public static void addShortCut(JComponent comp, Action action) {
        addShortCut(comp, action, JComponent.WHEN_FOCUSED);
    }

    /**
     * Adds the given keyboard shortcut, given by its key stroke, to the given component.
     * @param comp       The swing component (frame, panel, text field etc.) the shortcut is added to
     * @param action     The action referring to the shortcut. The key in the ActionMap
     * @param keystroke  The shortcut's KeyStroke defining the shortcut's combination of keys
     */
    public static void addShortCut(JComponent comp, Action action, KeyStroke keystroke) {
        addShortCut(comp, action, JComponent.WHEN_FOCUSED, keystroke);
    }

    /**
     * @param comp       The swing component (frame, panel, text field etc.) the shortcut is added to
     * @param action     The action referring to the shortcut. The key in the ActionMap
     * @param condition  Specifies under which circumstances and how this shortcut can be triggered.
     *                   Meanings of the values see JComponent.getInputMap(int).
     */
    public static void addShortCut(JComponent comp, Action action, int condition) {
        addShortCut(comp.getActionMap(), comp.getInputMap(condition), action);
    }

    /**
     * Adds the given keyboard shortcut to the given component.
     * @param comp       The swing component (frame, panel, text field etc.) the shortcut is added to
     * @param action     The action referring to the shortcut. The key in the ActionMap
     * @param condition  Specifies under which circumstances and how this shortcut can be triggered.
     *                   Meanings of the values see JComponent.getInputMap(int).
     * @param keystroke  The shortcut's KeyStroke defining the shortcut's combination of keys
     */
    public static void addShortCut(JComponent comp, Action action, int condition, KeyStroke keystroke) {
        addShortCut(comp.getActionMap(), comp.getInputMap(condition), action, keystroke);
    }

    /**
     * Adds a keyboard shortcut, defined via the given Action, to the given component.
     * The shortcut is stored in the action's attribute "LocalAcceleratorKey".
     * @param am         The application's ActionMap
     * @param im         The application's InputMap
     * @param action     The action referring to the shortcut. The key in the ActionMap
     */
    public static void addShortCut(ActionMap am, InputMap im, Action action) {
        // A missing key gives a null keystroke, which is then passed to the InputMap as it is.
        KeyStroke keystroke = (KeyStroke) action.getValue("LocalAcceleratorKey");
        addShortCut(am, im, action, keystroke);
    }

    /**
     * Adds a keyboard shortcut, defined via <code>keystroke</code>, to the given component.
     * The shortcut refers to <code>action</code> using the action's name as key,
     * or else its short description, or else the action itself.
     * @param am         The application's ActionMap
     * @param im         The application's InputMap
     * @param action     The action referring to the shortcut. The key in the ActionMap
     * @param keystroke  The shortcut's KeyStroke defining the shortcut's combination of keys
     */
    public static void addShortCut(ActionMap am, InputMap im, Action action, KeyStroke keystroke) {
        // The ActionMap key is the name, falling back to the short description and then the action
        // itself; actions that share a name overwrite each other's entry.
        Object o = action.getValue(Action.NAME);
        if (o == null) {
            o = action.getValue(Action.SHORT_DESCRIPTION);
        }
        if (o == null) {
            o = action;
        }
        am.put(o, action);
        // The InputMap maps the keystroke to the same key, linking the keystroke to the action.
        im.put(keystroke, o);
    }

    /**
     * Reads the system clipboard and tries to find the best text flavor provided by the clipboard
     * which is than given back by chunks of lines. If successful, a String is assembled from the read buffers.
     * @return a String containing the clipboard's contents or Null, if no text flavor exists
     */
    public static String getClipBoardContentAsString() {
        try {
            Transferable tr = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
            // An empty clipboard gives null contents, and selectBestTextFlavor returns null when
            // no text flavor is offered; the resulting exception is caught below and null is
            // returned.
            DataFlavor df = DataFlavor.selectBestTextFlavor(tr.getTransferDataFlavors());

            BufferedReader br = new BufferedReader(df.getReaderForText(tr));
            StringBuffer allLines = new StringBuffer();

            // readLine strips line terminators and none are appended, so multi-line text comes
            // back joined without newlines.
            for (String line = br.readLine(); line != null; line = br.readLine()) {
                allLines.append(line);
            }
            return allLines.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Produces "#rrggbb" in lowercase hex, e.g. red 255, green 8, blue 0 gives "#ff0800"; alpha is
     * dropped.
     */
    public static String colorToHex(Color color) {
        String colorstr = new String("#");
        String rc = Integer.toHexString(color.getRed());
        // Color channels are 0..255, so hex strings are never longer than two characters and this
        // branch cannot be taken.
        if (rc.length() > 2) {
            colorstr += rc.substring(0, 2);
        } else if (rc.length() < 2) {
            colorstr += "0" + rc;
        } else {
            colorstr += rc;
        }
        String gc = Integer.toHexString(color.getGreen());
        if (gc.length() > 2) {
            colorstr += gc.substring(0, 2);
        } else if (gc.length() < 2) {
            colorstr += "0" + gc;
        } else {
            colorstr += gc;
        }
        String bc = Integer.toHexString(color.getBlue());
        if (bc.length() > 2) {
            colorstr += bc.substring(0, 2);
        } else if (bc.length() < 2) {
            colorstr += "0" + bc;
        } else {
            colorstr += bc;
        }
        return colorstr;
    }

    /**
     * Returns null for empty or unparsable input; an empty string does not throw here, while null
     * does.
     */
    public static final Color hexToColor(String hex) {
        final int len = hex.length();
        if (len == 0) {
            return null;
        }
        // With a '#' only up to six hex digits are kept, e.g. "#12345678" becomes "123456";
        // without '#' the string is passed on whole.
        final String hexc = (hex.startsWith("#")) ? hex.substring(1, Math.min(len, 7)) : hex;
        final String rgbstr = "0x" + hexc;
        Color col;
        try {
            col = Color.decode(rgbstr);
        } catch (NumberFormatException e) {
            col = null;     // better then crashing the application
        }
        return col;
    }

    //  NOTE : color names are not defined, they are not really a DIN norm
    public static Color stringToColor(String col) {
        Color color;
        if (col.length() == 0) {
            color = Color.black;
        } else if (col.charAt(0) == '#') {
            color = hexToColor(col);
        } else if (col.equalsIgnoreCase("Black")) {
            color = hexToColor("#000000");
        } else if (col.equalsIgnoreCase("Silver")) {
            color = hexToColor("#C0C0C0");
        } else if (col.equalsIgnoreCase("Gray")) {
            color = hexToColor("#808080");
        } else if (col.equalsIgnoreCase("White")) {
            color = hexToColor("#FFFFFF");
        } else if (col.equalsIgnoreCase("Maroon")) {
            color = hexToColor("#800000");
        } else if (col.equalsIgnoreCase("Red")) {
            color = hexToColor("#FF0000");
        } else if (col.equalsIgnoreCase("Purple")) {
            color = hexToColor("#800080");
        } else if (col.equalsIgnoreCase("Fuchsia")) {
            color = hexToColor("#FF00FF");
        } else if (col.equalsIgnoreCase("Green")) {
            color = hexToColor("#008000");
        } else if (col.equalsIgnoreCase("Lime")) {
            color = hexToColor("#00FF00");
        } else if (col.equalsIgnoreCase("Olive")) {
            color = hexToColor("#808000");
        } else if (col.equalsIgnoreCase("Yellow")) {
            color = hexToColor("#FFFF00");
        } else if (col.equalsIgnoreCase("Navy")) {
            color = hexToColor("#000080");
        } else if (col.equalsIgnoreCase("Blue")) {
            color = hexToColor("#0000FF");
        } else if (col.equalsIgnoreCase("Teal")) {
            color = hexToColor("#008080");
        } else if (col.equalsIgnoreCase("Aqua")) {
            color = hexToColor("#00FFFF");
        } else {
            color = hexToColor(col);  // try default
        }
        return color;
    }

    /**
     * Throws ClassCastException if the panel does not use a CardLayout.
     */
    public static void switchToCard(JPanel pl, String key) {
        ((CardLayout)pl.getLayout()).show(pl, key);
    }

    /**
     * Sets the column's width exactly enough to display all its values fully.
     * After this method returns, the column's occupied columns' width is constant.
     * @param table the table that contains the column to be modified
     * @param vColIndex the index of the column to be modified
     * @param margin the cell renderer's margin
     */
    public static void packTableColumn(JTable table, int vColIndex, int margin) {
        int width = 0;

        // Get width of column header
        int nRows = table.getRowCount();
        TableColumn col = table.getColumnModel().getColumn(vColIndex);
        TableCellRenderer r = col.getHeaderRenderer();

        if (r == null) {
            r = table.getTableHeader().getDefaultRenderer();
        }

        Component comp = r.getTableCellRendererComponent(
                table, col.getHeaderValue(), false, false, 0, 0);
        Dimension pref = comp.getPreferredSize();
        width = pref.width;

        // Get maximum width of column data
        for (int row = 0; row < nRows; ++row) {
            r = table.getCellRenderer(row, vColIndex);
            comp = r.getTableCellRendererComponent(
                    table, table.getValueAt(row, vColIndex), false, false, row, vColIndex);
            int w = comp.getPreferredSize().width;
            width = Math.max(width, w);
        }

        // Sets to width of column to fit contents
        int wc = width+2*margin;
        // Min and max are set before preferred and width, so the later setters are not clamped to
        // stale bounds and the column cannot be resized by the user.
        col.setMinWidth(wc);
        col.setMaxWidth(wc);
        col.setPreferredWidth(wc);
        col.setWidth(wc);
    }

    /***************************************************/
    /* resetTableColumnWidths ************************/
    /***************************************************/
    /**
     * Changes the table's column widths to uniform values depending on the table's current overall width.
     * @param table the table to be uniformly rearranged
     * @param nCols the number of columns to be set to the uniform width. The remaining columns are left unchanged.
     * If 0, all columns are uniformly re-arranged.
     */
    public static void resetTableColumnWidths(JTable table, final int nCols) {
        TableColumnModel tcm = table.getColumnModel();
        final int nColumns = tcm.getColumnCount();
        // A value of 0 means all columns; larger counts are capped at the column count.
        final int limit = nCols == 0 ? nColumns : Math.min(nCols, nColumns);
        // The total width is split across all columns even when only nCols of them change, e.g.
        // 500 pixels over 4 columns gives 125 each; an empty model divides by zero.
        final int cw = tcm.getTotalColumnWidth() / nColumns;
        for (int i = 0; i < limit; ++i) {
            TableColumn tc = tcm.getColumn(i);
            tc.setMinWidth(cw);
            tc.setMaxWidth(cw);
            tc.setPreferredWidth(cw);
            tc.setWidth(cw);
        }
    }

    public static boolean isMiddleMouseButton(MouseEvent me) {
        // The extended modifier mask reflects buttons held down during the event, so on a release
        // event the released button is no longer reported.
        return ((me.getModifiersEx() & MouseEvent.BUTTON2_DOWN_MASK) == MouseEvent.BUTTON2_DOWN_MASK);
    }

    public static boolean isRightMouseButton(MouseEvent me) {
        return ((me.getModifiersEx() & MouseEvent.BUTTON3_DOWN_MASK) == MouseEvent.BUTTON3_DOWN_MASK);
    }

    public static void fireActionEvent(final EventListenerList listenerList, final Object source) {
        // The action command is null.
        final ActionEvent event = new ActionEvent(source, ActionEvent.ACTION_PERFORMED, null);
        fireActionEvent(listenerList, event);
    }

    public static void fireActionEvent(final EventListenerList listenerList, final ActionEvent event) {
        // Guaranteed to return a non-null array
        final Object[] listeners = listenerList.getListenerList();
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length-2; i>=0; i-=2) {
            // EventListenerList stores pairs of listener class and listener, so the loop steps by
            // two and compares the class by identity; iterating last to first matches Swing's
            // usual notification order.
            if (listeners[i]==(actionListenerClass == null ? actionListenerClass = classForName("java.awt.event.ActionListener") : actionListenerClass)) {
                ((ActionListener)listeners[i+1]).actionPerformed(event);
            }
        }
    }

    /**
     * Every listener is called, last to first; a null array element throws.
     */
    public static void fireActionEvent(final ActionListener[] listeners, final ActionEvent event) {
        // Process the listeners last to first
        for (int i = listeners.length-1; i >= 0; --i) {
            listeners[i].actionPerformed(event);
        }
    }

    public static void fireChangeEvent(final EventListenerList listenerList, final Object source) {
        // Guaranteed to return a non-null array
        final Object[] listeners = listenerList.getListenerList();
        // The event object is only created when at least one listener is registered.
        if (listeners.length > 0) {
            final ChangeEvent event = new ChangeEvent(source);
            // Process the listeners last to first, notifying
            // those that are interested in this event
            for (int i = listeners.length-2; i>=0; i-=2) {
                if (listeners[i]==(changeListenerClass == null ? changeListenerClass = classForName("javax.swing.event.ChangeListener") : changeListenerClass)) {
                    ((ChangeListener)listeners[i+1]).stateChanged(event);
                }
            }
        }
    }

    public static void fireUndoableEditHappened(final UndoableEdit edit, final Object source, final EventListenerList listenerList) {
        final UndoableEditEvent event = new UndoableEditEvent(source, edit);
        fireUndoableEditHappened(event, listenerList);
    }

    public static void fireUndoableEditHappened(final UndoableEditEvent event, final EventListenerList listenerList) {
        // Guaranteed to return a non-null array
        final Object[] listeners = listenerList.getListenerList();
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length-2; i>=0; i-=2) {
            if (listeners[i]==(undoableEditListenerClass == null ? undoableEditListenerClass = classForName("javax.swing.event.UndoableEditListener") : undoableEditListenerClass)) {
                ((UndoableEditListener)listeners[i+1]).undoableEditHappened(event);
            }
        }
    }

    /**
     * Utility function for brightening and darkening colors.
     * A value > 0 means the given color is brightened, a value < 0 means it is darkened.
     * The returned color still has absolute values in the range of 0 - 255 for each color component.
     * @param orig the color to be brightened or darkened
     * @param delta the amount the color value should change
     * @return a new color with modified brightness or <code>orig</code>, if <b>delta</b> is 0
     */
    public static Color changeColor(Color orig, int delta) {
        // A zero delta returns the same instance, not a copy.
        if (delta == 0) {
            return orig;
        }
        return changeColor(orig, delta, delta, delta);
    }

    /**
     * Utility function for brightening and darkening colors.
     * It allows for different amounts for each color channel in order to change the color's hue, too.
     * The returned color still has absolute values in the range of 0 - 255 for each color component.
     * @param orig the color to be brightened or darkened
     * @param dRed  the amount for the red component
     * @param dGreen the amount for the green component
     * @param dBlue the amount for the blue component
     * @return a new color with modified brightness
     */
    public static Color changeColor(Color orig, int dRed, int dGreen, int dBlue) {
        // Each channel is clamped to 0..255, e.g. red 250 with delta 20 gives 255 instead of
        // throwing from the Color constructor.
        int r = Math.max(0, Math.min(255, orig.getRed() + dRed));
        int g = Math.max(0, Math.min(255, orig.getGreen() + dGreen));
        int b = Math.max(0, Math.min(255, orig.getBlue() + dBlue));
        return new Color(r, g, b, orig.getAlpha());
    }

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException cnfe) {
            // The checked exception is rethrown as an Error so callers need no handler, with the
            // original kept as the cause.
            throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(cnfe);
        }
    }
}
