/*
 * Offers a dialog with a wrapping text area for editing one string. The caller passes the old
 * value and gets back the edited text, or null when showDialog reports false. The base dialog
 * obtains its content from createMainComponent, and the constructor then configures the text area
 * created there.
 */
package at.ac.tuwien.asgaard.swing;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

public class TextEditDialog extends AbstractInputDialog {

    /**
     * Assigned by createMainComponent during the super call. A field initializer here would
     * overwrite it, because Java runs initializers after super returns.
     */
    protected JTextArea textField;

    public TextEditDialog(Component comp) {
        this(comp, null);
    }

    public TextEditDialog(Component comp, String title) {
        // Defaults: no cancel or help button, 250 by 200 at (200, 150), and no minimum size.
        this(comp, title == null ? "Edit text value ..." : title, false, false, 250, 200, 200, 150, 0, 0);
    }

    public TextEditDialog(Component parent, String title, boolean showCancel, boolean showHelp,
                          int width, int height, int xLoc, int yLoc, int minWidth, int minHeight) {
        super(parent, title, showHelp, showCancel, width, height, xLoc, yLoc, minWidth, minHeight);

        // Word wrapping shows long values on several lines, since Enter, bound below, confirms the
        // dialog instead of inserting a newline.
        textField.setLineWrap(true);
        textField.setWrapStyleWord(true);

        // ENTER confirms the dialog
        textField.getKeymap().addActionForKeyStroke(
                KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), okAction);

        // focus the text area whenever the dialog is activated
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowActivated(WindowEvent windowEvent) {
                textField.requestFocusInWindow();
            }
        });
    }

    @Override
    protected Component createMainComponent() {
        textField = new JTextArea();
        return new JScrollPane(textField);
    }

    public String getText() {
        return textField.getText();
    }

    public String showEditDialog() {
        return showEditDialog("");
    }

    public String showEditDialog(String oldVal) {
        textField.setText(oldVal);
        // Returning null when showDialog reports false lets callers tell an abandoned edit from an
        // empty string.
        return (showDialog()) ? textField.getText() : null;
    }

    public String showEditDialog(String oldVal, String _title) {
        setTitle(_title);
        return showEditDialog(oldVal);
    }

    /**
     * Builds a fresh dialog with the default title on each call and starts from empty text.
     */
    public static String showEditDialog(Component aParent) {
        TextEditDialog t = new TextEditDialog(aParent);
        return t.showEditDialog();
    }
}
