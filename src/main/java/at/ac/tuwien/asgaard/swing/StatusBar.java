package at.ac.tuwien.asgaard.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;

/**
 * Implements a status bar for a swing GUI.
 * The text in the status bar can be set at any time with <code>setText(String)</code>
 * or more conveniently with <code>setMessage(String)</code> and cleared again with <code>clear()</code>.
 * To allow for a LIFO order of messages, there are several methods to push and pop message onto a stack.
 * <br>
 * There are several <code>attachXyz(Xyz obj)</code> methods which add a mouse listener to all (sub-)components
 * of <code>obj</code> which could possibly have an associated <code>Action</code> for mouse hovering.
 * These methods support <code>AbstractButton</code>s, <code>JMenuBar</code>, <code>JMenu</code>s,
 * <code>JPopupMenu</code>s, <code>JMenuItem</code>s, and and <code>MenuElement</code>s (containers of all these types)
 * as well as anything of type <code>Container</code> containing objects derived from <code>AbstractButtons</code>.
 * <br>
 * The <code>attachXyz(Xyz obj)</code> methods install a mouse listener for all contained <code>AbstractButton</code>s
 * which listens for mouse enter/exit and mouse pressed events in order to show (hover{Set,Unset}Message*) or
 * hide (activeSet,Unset}Message*) messages.
 */
public final class StatusBar extends JLabel {

    /**
     * Attribute tag for a tooltip, applicable for each <code>Action</code>. Can be used for buttons or menu items.
     * The message is displayed when moving the mouse over the associated button/menu item.
     */
    public static final String TOOL_TIP = "ShortDescription";
    /**
     * Attribute tag for a hovering description, applicable for each <code>Action</code>.
     * The message is displayed while the mouse is held over the associated button/menu item and hidden afterwards.
     */
    public static final String DESCRIPTION_HOVER = "DescriptionHover";
    /**
     * Attribute tag for an active description, applicable for each <code>Action</code>.
     * The message is displayed when (visually) activating the associated button/menu item by pressing it.
     */
    public static final String DESCRIPTION_ACTIVE = Action.LONG_DESCRIPTION;

    /**
     * Stays empty; setMessage(null) already shows a single blank, so this value is never displayed
     * by the shown code.
     */
    private static final String defaultMessage = "";
    /**
     * Stack of pushed messages with the top at the highest index; null is never added, but the
     * same text may be stored more than once.
     */
    private final List<String> messages = new Vector<>();

    /**
     * Constructor. Returns a new instance of <code>StatusBar</code> displaying a blank text.
     */
    public StatusBar() {
        super();
        // A single blank keeps the label's preferred height equal to that of one text line, so the
        // bar does not collapse when nothing is shown.
        setText(" ");
    }

    /**
     * Sets the status bar text to the given message, prefixed by a blank.
     * @param msg the text to be displayed. If null, an empty text is displayed
     */
    public void setMessage(String msg) {
        // The leading blank keeps text off the left border, and an empty message still leaves a
        // blank so the label height stays constant.
        setText(" " + (msg == null ? "" : msg));    // text of normal JLabel
        // The text width may change, so layout and painting are requested again explicitly.
        revalidate();
        repaint();
    }

    /**
     * Clears the status bar, i.e., removes the status bar text.
     */
    public void clear() {
        // Only the displayed text is cleared; pushed messages remain, and the next push or pop
        // shows them again.
        setMessage(null);
    }

    /**
     * Clears the status bar, i.e., removes any pushed messages and the status bar text.
     */
    public void clearAll() {
        messages.clear();
        setMessage(null);
    }

    /**
     * Removes the "top" message from the pushed messages stack and displays the consequently
     * top-most message of this stack.
     */
    public void popMessage() {
        String msg = null;
        // This is the size, not the last index; the top element sits at size - 1 and the element
        // below it at size - 2.
        int last_index = messages.size();
        if (last_index > 0) {
            messages.remove(last_index - 1);
            // With a size of 1 the stack is now empty and msg stays null, so the bar is cleared.
            if (last_index > 1) {
                msg = messages.get(last_index - 2);
            }
        }
        // Runs even on an empty stack, so popping with nothing pushed still clears the text.
        setMessage(msg);
    }

    /**
     * Pushes the given message "on top" of the message pushed stack and displays it in the status bar.
     * @param msg the message to be pushed and displayed
     */
    public void pushMessage(String msg) {
        // A null message is not stored, but the bar is still cleared so that a hover without a
        // description shows nothing.
        if (msg != null) {
            messages.add(msg);
        }
        setMessage(msg);
    }

    /**
     * Removes the given message from the message pushed stack and refreshes the status bar text accordingly.
     * @param msg the message to be removed
     */
    public void popMessage(String msg) {
        if (msg != null) {
            // List.remove(Object) drops only the first equal entry, so with duplicates an older
            // copy of the text is removed while a newer one stays.
            if (messages.remove(msg)) {
                String m = null;
                int last_index = messages.size();
                if (last_index != 0) {
                    m = messages.get(last_index - 1);
                }
                // The display is refreshed only when something was actually removed; an unknown
                // message leaves the bar unchanged.
                setMessage(m);
            }
        }
    }

    /**
     * A typical action for all actions with an active description:
     * The message, pushed onto the status bar, is removed and the active description
     * is pushed and displayed.
     * @param a The <code>Action</code> which "instigated" this method by changing its "active" state to <b>true</b>.
     */
    public void setActiveMessageFrom(Action a) {
        // The hover text is dropped first so that, once the active text is popped, the bar falls
        // back to whatever was shown before hovering.
        popMessage((String) a.getValue(DESCRIPTION_HOVER));     // usually None
        pushMessage((String) a.getValue(DESCRIPTION_ACTIVE));
    }

    /**
     * A typical action for all actions with an active description:
     * The active description, pushed onto the status bar, is removed.
     * @param a The <code>Action</code> which "instigated" this method by changing its "active" state to <b>false</b>.
     */
    public void unsetActiveMessageFrom(Action a) {
        popMessage((String) a.getValue(DESCRIPTION_ACTIVE));    // usually None
    }

    /**
     * A typical action for all actions with a mouse hover description:
     * The mouse hover description is pushed and displayed.
     * @param a The <code>Action</code> which "instigated" this method by changing its "hover" state to <b>true</b>.
     */
    public void setHoverMessageFrom(Action a) {
        pushMessage((String) a.getValue(DESCRIPTION_HOVER));
    }

    /**
     * A typical action for all actions with a mouse hover description:
     * The message, pushed onto the status bar, is removed and the previous top-most value
     * on the stack is displayed.
     * @param a The <code>Action</code> which "instigated" this method by changing its "hover" state to <b>false</b>.
     */
    public void unsetHoverMessageFrom(Action a) {
        popMessage((String) a.getValue(DESCRIPTION_HOVER));
    }

    /**
     * Attaches a mouse listener to the given <code>AbstractButton</code> and adds a mouse hover listener
     * to display the mouse hover description of the associated <code>Action</code>.
     * Gets the <code>Action</code> of this button via its <code>getAction()</code> method.
     * If an associated mouse hover description exists, it is removed from <code>messages</code>.
     * @param b the <code>AbstractButton</code> to add a mouse listener to
     */
    @SuppressWarnings("Anonymous2MethodRef")
    public void attachToAbstractButton(AbstractButton b) {
        // The action is captured once, so an action set on the button later is not seen by this
        // listener.
        final Action action = b.getAction();
        if (action != null) {
            b.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseEntered(MouseEvent mouseEvent) {
                    setHoverMessageFrom(action);
                }
                @Override
                public void mouseExited(MouseEvent mouseEvent) {
                    unsetHoverMessageFrom(action);
                }
                @Override
                public void mousePressed(MouseEvent mouseEvent) {
                    // Pressing ends the hover message so it does not stay on the stack after the
                    // button starts its action.
                    unsetHoverMessageFrom(action);
                }
            });
            // Removes a hover text that may already be on the stack, for example when the same
            // button is attached a second time while hovered.
            String tip = (String) action.getValue(StatusBar.DESCRIPTION_HOVER);
            if (tip != null) {
                messages.remove(tip);
            }
        }
    }

    /**
     * Utility function for attaching menu items from a <code>JMenuBar</code>
     * to the status bar (for their mouse hover descriptions).
     * Processes all main level items of the given menu bar.
     * The actual work is in <code>attachToMenuElement(MenuElement)</code>.
     * @param me the <code>JMenuBar</code> to be participate in the status bar activities
     */
    public void attachToMenuBar(JMenuBar me) {
        int nMenus = me.getMenuCount();
        for (int i = 0; i < nMenus; ++i) {
            JMenu menu = me.getMenu(i);
            if (menu != null) {
                attachToMenuElement(menu);
            }
        }
    }

    /**
     * Utility function for attaching menu items from a <code>MenuElement</code>
     * to the status bar (for their mouse hover descriptions).
     * Processes recursively the hierarchy of all sub-items of the given menu item.
     * @param me the <code>MenuElement</code> to be participate in the status bar activities
     */
    public void attachToMenuElement(MenuElement me) {
        // The element itself is handled first, so a JMenu gets its own listener before its items
        // do.
        Component comp = me.getComponent();
        if (comp instanceof AbstractButton) {
            attachToAbstractButton((AbstractButton) comp);
        }

        MenuElement[] subM = me.getSubElements();
        for (int i = 0; i < subM.length; ++i) {
            MenuElement menEl = subM[i];
            // Only menus and popup menus are descended into; a JMenu's sub element is its
            // JPopupMenu, so the recursion reaches the items through it.
            if ((menEl instanceof JMenu) || (menEl instanceof JPopupMenu)) {
                attachToMenuElement(menEl);
            }
            else if (menEl instanceof AbstractButton) {
                attachToAbstractButton((AbstractButton) menEl);
            }
        }
    }

    /**
     * Utility function for attaching a tool bar (its buttons)
     * to the status bar (for their mouse hover descriptions).
     * Processes recursively the hierarchy of all sub-components of the given container.
     * @param con the <code>Container</code> (tool bar) to be participate in the status bar activities
     */
    public void attachToToolBar(Container con) {
        Component[] comps = con.getComponents();
        for (int i = 0; i < comps.length; ++i) {
            Component comp = comps[i];
            if (comp instanceof AbstractButton) {
                attachToAbstractButton((AbstractButton) comp);
            } else if (comp instanceof Container && ((Container) comp).getComponentCount() > 0) {
                attachToToolBar((Container) comp);
            }
        }
    }

    /**
     * Not an override, because this class is a JLabel and not a MouseListener; nothing calls it in
     * the shown code.
     */
    public void mouseClicked(MouseEvent e) {
        // intentionally empty
    }
}
