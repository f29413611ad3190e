package at.ac.tuwien.asgaard.delta.gui.misc;

import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.AutoXPathDef;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.AutoXPathDefs;
import at.ac.tuwien.asgaard.util.xml.XMLUtils;

import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

import org.w3c.dom.Node;

/**
 * A bar of buttons for the auto-XPath definitions of the current XML language. Each definition
 * whose XPath expression, evaluated on the selected node, yields a node gets a button; pressing it
 * makes that node the bar's node and notifies the action listeners (which jump to it).
 */
public class AutoXPathBar extends JPanel {

    private static final Insets BUTTON_MARGIN = new Insets(0, 4, 0, 4);

    private final EventListenerList actionListeners = new EventListenerList();

    private Node node;

    public AutoXPathBar() {
        // Left-aligned, with a 2 pixel horizontal gap and no vertical gap between buttons.
        super(new FlowLayout(FlowLayout.LEFT, 2, 0));
    }

    /**
     * The node chosen last, null if none.
     */
    public Node getNode() {
        return node;
    }

    /**
     * Rebuilds the buttons for the given definitions and context node.
     *
     * @param autoXPathDefs the definitions of the current XML language, may be null
     * @param contextNode   the node the expressions are evaluated on, may be null
     */
    public void refresh(AutoXPathDefs autoXPathDefs, Node contextNode) {
        // Old buttons are always removed first. With null definitions or a null context node the
        // bar stays empty.
        removeAll();
        if (autoXPathDefs != null && contextNode != null) {
            final List defs = autoXPathDefs.getAutoXPathDefList();
            for (Iterator iterator = defs.iterator(); iterator.hasNext();) {
                final AutoXPathDef def = (AutoXPathDef) iterator.next();
                final List result = XMLUtils.evaluateXPathSilently(def.getXpath(), contextNode);
                // A null or empty result gets no button. So does a result whose first item is not
                // a Node, such as a number or a string.
                if (result == null || result.isEmpty() || !(result.get(0) instanceof Node)) {
                    continue;
                }
                // Only the first matching node is used, even if the expression selects several.
                final Node target = (Node) result.get(0);
                final JButton button = new JButton(def.getLabel(), def.getIcon());
                button.setMargin(BUTTON_MARGIN);
                button.setToolTipText(def.getDescription());
                // Not focusable, so a click does not take keyboard focus away from the component
                // the user is working in.
                button.setFocusable(false);
                button.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // Set before listeners are notified, so they can read the target through
                        // getNode.
                        node = target;
                        fireActionPerformed(e.getActionCommand());
                    }
                });
                add(button);
            }
        }
        // Both calls are needed after removeAll and add, or a visible bar keeps its old layout and
        // image.
        revalidate();
        repaint();
    }

    public void addActionListener(ActionListener l) {
        actionListeners.add(ActionListener.class, l);
    }

    public void removeActionListener(ActionListener l) {
        actionListeners.remove(ActionListener.class, l);
    }

    private void fireActionPerformed(String command) {
        // The event's source is the bar, not the button. The command is the button's action
        // command, which defaults to its label.
        final ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command);
        // getListeners returns a new array, so a listener may remove itself while the event is
        // being delivered.
        final ActionListener[] listeners = actionListeners.getListeners(ActionListener.class);
        for (int i = 0; i < listeners.length; i++) {
            listeners[i].actionPerformed(event);
        }
    }
}
