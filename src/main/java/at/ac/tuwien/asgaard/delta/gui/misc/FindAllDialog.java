/*
 * Asks for a keyword for highlighting every occurrence, through AbstractInputDialog. The base
 * class builds the body by calling createMainComponent and calls onOK to accept input; the caller
 * then reads getKeyword.
 */
package at.ac.tuwien.asgaard.delta.gui.misc;

import at.ac.tuwien.asgaard.swing.AbstractInputDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Asks for the keyword whose occurrences are highlighted in the active file.
 */
public class FindAllDialog extends AbstractInputDialog {

    private JTextField keywordField;

    public FindAllDialog(Frame frame) {
        super(frame, "Highlight all occurrences ...", false, false, 350, 110, 250, 110, 0, 0);
        okAction.putValue(javax.swing.Action.NAME, "Find all");
        // On each activation the previous keyword is selected and focused, so typing replaces it.
        // keywordField must already exist, so createMainComponent has to run before the window can
        // be activated.
        addWindowListener(new WindowAdapter() {
            public void windowActivated(WindowEvent e) {
                keywordField.selectAll();
                keywordField.requestFocusInWindow();
            }
        });
    }

    protected Component createMainComponent() {
        final JPanel panel = new JPanel(new BorderLayout(5, 0));
        keywordField = new JTextField();
        panel.add(new JLabel("Keyword: "), BorderLayout.WEST);
        panel.add(keywordField, BorderLayout.CENTER);
        return panel;
    }

    /**
     * An empty keyword is not accepted.
     */
    protected boolean onOK() {
        // getKeyword trims, so a keyword made only of blanks counts as empty and is refused.
        return getKeyword().length() > 0;
    }

    /**
     * The keyword entered, without surrounding blanks.
     */
    public String getKeyword() {
        return keywordField.getText().trim();
    }
}
