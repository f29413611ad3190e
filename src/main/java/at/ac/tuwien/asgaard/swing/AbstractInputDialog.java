/*
 * Builds a modal dialog with a main component above a row of OK, optional Apply, Cancel and Help
 * buttons, and reports through showDialog whether the user confirmed it. The constructor first
 * calls createActions and createMainComponent, both overridable. It then lays out the buttons,
 * binds Escape and F1, sizes the dialog and installs a listener that keeps its size within the
 * minimum and maximum bounds. OK, Cancel and closing the window call the onOK and onCancel hooks.
 * Only when a hook returns true is approved set and the dialog hidden, which lets showDialog
 * return. Subclasses supply content and validation by overriding these hooks.
 */
package at.ac.tuwien.asgaard.swing;

import at.ac.tuwien.asgaard.delta.gui.actions.SimpleAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.delta.util.EnvironmentProperties;
import at.ac.tuwien.asgaard.delta.util.GlobalObjects;
import at.ac.tuwien.asgaard.util.JHelpUtils;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

public abstract class AbstractInputDialog extends JDialog {

    /**
     * Action property key under which a subclass stores the help topic. The Help button is shown
     * only when the help action carries a value for it, and that value is handed to the help
     * viewer as a String.
     */
    public static final String HELP_LINK_KEY = "HelpLinkKey";


    /**
     * Result read by showDialog. It becomes true only after OK's onOK returned true, is reset to
     * false when a cancel or window close is accepted, and is left untouched by Apply.
     */
    protected boolean approved;

    /**
     * Set before createActions runs, because that method reads these flags to decide which actions
     * to build.
     */
    protected final boolean useApplyButton;
    protected final boolean useCancelButton;
    protected final boolean useHelpButton;

    protected Action okAction;
    protected Action applyAction;
    protected Action cancelAction;
    protected Action helpAction;

    /**
     * Holds the main component in the center and the button row at the south; it is also the
     * component passed to the help viewer.
     */
    protected final JPanel contentPane;

    /**
     * Size bounds applied by the resize listener; the constructor resolves negative or inverted
     * arguments before storing them.
     */
    protected final int MIN_WIDTH;
    protected final int MIN_HEIGHT;
    protected final int MAX_WIDTH;
    protected final int MAX_HEIGHT;


    /**
     * Convenience constructor that always shows a Cancel button and keeps the default OK label.
     */
    protected AbstractInputDialog(final Component comp, final String title,
            final boolean useApplyButton,
            final boolean useHelpButton, final int width, final int height, final int minWidth,
                    final int minHeight, final int maxWidth, final int maxHeight) {
        this(comp, title, useApplyButton, true, useHelpButton, width, height,
                minWidth, minHeight, maxWidth, maxHeight, null);
    }


    /**
     * Order matters here: createActions and createMainComponent are called from inside this
     * constructor, so overrides run before any subclass field is initialised and cannot rely on
     * those fields. comp decides only the owning frame and the initial position.
     */
    protected AbstractInputDialog(final Component comp, final String title,
            final boolean useApplyButton,
            final boolean useCancelButton, final boolean useHelpButton, final int width, final int height,
            final int minWidth, final int minHeight, final int maxWidth, final int maxHeight,
                    final String okActionName) {
        super(JOptionPane.getFrameForComponent(comp), title, true);

        this.useHelpButton = useHelpButton;
        this.useApplyButton = useApplyButton;
        this.useCancelButton = useCancelButton;

        createActions();

        // The help action is read only behind the useHelpButton check, because it exists only when
        // that flag is set. The default help action carries no HELP_LINK_KEY, so a Help button
        // appears only when an overriding createActions stores a link on it.
        final boolean hasHelpLink = this.useHelpButton && this.helpAction.getValue(HELP_LINK_KEY) != null;

        // Passing null keeps the label "OK"; any other text replaces the label, while the mnemonic
        // set in createActions stays.
        this.okAction.putValue(Action.NAME, okActionName != null ? okActionName : "OK");

        this.contentPane = new JPanel(new BorderLayout(0, 5));
        this.contentPane.setBorder(GlobalObjects.EMPTY_BORDER_5);

        // OK-Panel
        final JPanel okPanel = new JPanel(SwingUtils.createTableLayout(new double[][] {
                {
                        TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL,
                                TableLayout.PREFERRED
                },
                {
                        TableLayout.PREFERRED
                }
        }, 5, 0));

        JButton cancelBtn = null;
        JButton applyBtn = null;
        JButton okBtn = null;
        JButton helpBtn = null;
        final Insets insets = new Insets(2, 5, 2, 5);

        // Create buttons
        okBtn = new JButton(this.okAction);
        okBtn.setMargin(insets);
        // If there are no action-buttons besides OK it is placed on the right
        if (useApplyButton || useCancelButton || hasHelpLink) {
            okPanel.add(okBtn, new TableLayoutConstraints(0, 0));
        }
        else {
            okPanel.add(okBtn, new TableLayoutConstraints(4, 0));
        }

        if (useApplyButton) {
            applyBtn = new JButton(this.applyAction);
            applyBtn.setMargin(insets);
            okPanel.add(applyBtn, new TableLayoutConstraints(1, 0));
        }
        if (useCancelButton) {
            cancelBtn = new JButton(this.cancelAction);
            cancelBtn.setMargin(insets);
            okPanel.add(cancelBtn, new TableLayoutConstraints(2, 0));
        }
        if (hasHelpLink) {
            helpBtn = new JButton(this.helpAction);
            helpBtn.setMargin(insets);
            okPanel.add(helpBtn, new TableLayoutConstraints(4, 0));
        }

        // A null result adds nothing to the center, leaving only the button row.
        final Component mainComponent = this.createMainComponent();
        if (mainComponent != null) {
            this.contentPane.add(mainComponent, BorderLayout.CENTER);
        }

        this.contentPane.add(okPanel, BorderLayout.SOUTH);

        this.setContentPane(this.contentPane);

        // Shortcuts
        okBtn.requestFocusInWindow();
        // Enter presses OK unless the focused component handles the key itself.
        this.rootPane.setDefaultButton(okBtn);

        // Escape runs the same action as the Cancel button, including the onCancel check; this
        // action exists only when useCancelButton is set.
        this.rootPane.getActionMap().put("cancelAction", this.cancelAction);
        this.rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                "cancelAction");
        // F1 is bound on the root pane, so it opens help even when no Help button is shown, as
        // long as a help action was built.
        this.rootPane.getActionMap().put("helpAction", this.helpAction);
        this.rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0),
                "helpAction");

        final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        this.setSize(width, height);
        this.setLocationRelativeTo(comp);

        // OK, Cancel and Help all get the widest of their three preferred widths, and Apply gets
        // the same size without its own width being measured. Example: OK 60, Cancel 75 and Help
        // 70 pixels wide all become 75.
        Dimension preferredButtonSize = okBtn.getPreferredSize();
        int maxWidth2 = preferredButtonSize.width;
        if (useCancelButton) {
            maxWidth2 = Math.max(maxWidth2, cancelBtn.getPreferredSize().width);
        }
        if (hasHelpLink) {
            maxWidth2 = Math.max(maxWidth2, helpBtn.getPreferredSize().width);
        }
        preferredButtonSize.width = maxWidth2;
        okBtn.setPreferredSize(preferredButtonSize);
        if (useCancelButton) {
            cancelBtn.setPreferredSize(preferredButtonSize);
        }
        if (useApplyButton) {
            applyBtn.setPreferredSize(preferredButtonSize);
        }
        if (hasHelpLink) {
            helpBtn.setPreferredSize(preferredButtonSize);
        }

        // Closing through the window frame goes through onCancel() like the Cancel button, and
        // clears approved and hides the dialog only when it returns true.
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        this.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                if (AbstractInputDialog.this.onCancel()) {
                    AbstractInputDialog.this.approved = false;
                    AbstractInputDialog.this.setVisible(false);
                }
            }

        });

        // A negative bound means the initial size: minWidth -1 with width 400 gives MIN_WIDTH 400.
        this.MIN_WIDTH = minWidth < 0 ? width : minWidth;
        this.MIN_HEIGHT = minHeight < 0 ? height : minHeight;
        // A maximum below the minimum is replaced by the screen size. Example: width 400, minWidth
        // -1 and maxWidth 300 give MIN_WIDTH 400 and MAX_WIDTH equal to the screen width.
        this.MAX_WIDTH = maxWidth < 0 ? width : maxWidth < this.MIN_WIDTH ? screenSize.width : maxWidth;
        this.MAX_HEIGHT = maxHeight < 0 ? height : maxHeight < this.MIN_HEIGHT ? screenSize.height
                : maxHeight;

        // Bounds are enforced after each resize by calling setSize. Both the minimum and the
        // maximum checks use the width and height measured before any correction.
        this.addComponentListener(new ComponentAdapter() {

            @Override
            public void componentResized(final ComponentEvent evt) {
                if (evt.getID() == ComponentEvent.COMPONENT_RESIZED) {

                    final int cw = AbstractInputDialog.this.getWidth();
                    final int ch = AbstractInputDialog.this.getHeight();
                    // Example with minimum 400 x 300: a resize to 350 x 500 is widened to 400 x
                    // 500, and one to 350 x 250 becomes 400 x 300.
                    if (cw < AbstractInputDialog.this.MIN_WIDTH && ch < AbstractInputDialog.this.MIN_HEIGHT) {
                        AbstractInputDialog.this.setSize(AbstractInputDialog
                                .this.MIN_WIDTH,
                                AbstractInputDialog.this.MIN_HEIGHT);
                    }
                    else {
                        if (cw < AbstractInputDialog.this.MIN_WIDTH) {
                            AbstractInputDialog
                                    .this.setSize(AbstractInputDialog.this.MIN_WIDTH, ch);
                        }
                        else if (ch < AbstractInputDialog.this.MIN_HEIGHT) {
                            AbstractInputDialog.this.setSize(cw, AbstractInputDialog.this.MIN_HEIGHT);
                        }
                    }

                    if (cw > AbstractInputDialog.this.MAX_WIDTH && ch > AbstractInputDialog.this.MAX_HEIGHT) {
                        AbstractInputDialog.this.setSize(AbstractInputDialog.this.MAX_WIDTH,
                                AbstractInputDialog.this.MAX_HEIGHT);
                    }
                    else {
                        if (cw > AbstractInputDialog.this.MAX_WIDTH) {
                            AbstractInputDialog.this.setSize(AbstractInputDialog.this.MAX_WIDTH, ch);
                        }
                        else if ( ch > AbstractInputDialog.this
                                .MAX_HEIGHT) {
                            AbstractInputDialog.this.setSize(cw, AbstractInputDialog.this.MAX_HEIGHT);
                        }
                    }
                }
            }
        });
    }


    /**
     * Hook for the dialog's content, called once from the constructor; returning null leaves the
     * dialog with only the buttons.
     */
    protected Component createMainComponent() {
        return null;
    }


    /**
     * Called from the constructor before any layout. It builds the OK action always and builds
     * Apply, Cancel and Help only when their flags are set, so the other fields stay null.
     * Overrides that call super can then put HELP_LINK_KEY on helpAction or replace actions before
     * the buttons are made.
     */
    protected void createActions() {
        // OK sets approved and hides the dialog only when onOK accepts; the O key is its mnemonic.
        this.okAction = new AbstractAction("OK") {

            {
                this.putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_O));
            }


            public void actionPerformed(final ActionEvent e) {
                if (AbstractInputDialog.this.onOK()) {
                    AbstractInputDialog.this.approved = true;
                    AbstractInputDialog.this.setVisible(false);
                }
            }
        };

        // Apply runs the same validation hook as OK but ignores its result, so the dialog stays
        // open and approved is unchanged.
        if (this.useApplyButton) {
            this.applyAction = new SimpleAction("Apply", 'A') {

                public void simpleActionPerformed() {
                    AbstractInputDialog.this.onOK();
                }
            };
        }

        if (this.useCancelButton) {
            this.cancelAction = new SimpleAction("Cancel", 'C') {

                public void simpleActionPerformed() {
                    if (AbstractInputDialog.this.onCancel()) {
                        AbstractInputDialog.this.approved = false;
                        AbstractInputDialog.this.setVisible(false);
                    }
                }
            };
        }

        if (this.useHelpButton) {
            this.helpAction = new AbstractAction("Help", MainImages.HELP_ICON) {

                {
                    this.putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_H));
                    this.putValue(ACCELERATOR_KEY, new Integer(KeyEvent.VK_F1));
                }


                public void actionPerformed(final ActionEvent e_) {
                    // The checks run in order: first the help library, then the help broker. Each
                    // missing piece gets its own message, and the topic opens only when both are
                    // present.
                    if (!EnvironmentProperties.isIsJhelpAvailable()) {
                        JOptionPane.showMessageDialog(AbstractInputDialog.this, "jhelp.jar is missing!\n\n"
                                +
                                "Download DELT/A-Help package or use user manual instead.", "DELT/A Help",
                                JOptionPane.INFORMATION_MESSAGE);
                    }
                    else if (JHelpUtils.getHelpBroker() == null) {
                        JOptionPane.showMessageDialog(AbstractInputDialog.this, "delta-help.jar is missing!\n\n"
                                +
                                "Download DELT/A-Help package or use user manual instead.", "DELT/A Help",
                                JOptionPane.INFORMATION_MESSAGE);
                    }
                    else {
                        // The topic is this action's HELP_LINK_KEY value, and the content pane is
                        // passed along as the dialog's component.
                        JHelpUtils.showHelpOutOfModalDialog((String) this.getValue(HELP_LINK_KEY),
                                AbstractInputDialog.this.contentPane);
                    }
                }
            };
        }
    }


    /**
     * Validation hook for OK and Apply; returning false keeps the dialog open and, for OK, leaves
     * approved unchanged.
     */
    protected boolean onOK() {
        return true;
    }


    /**
     * Hook for Cancel, Escape and the window's close button; returning false keeps the dialog
     * open.
     */
    protected boolean onCancel() {
        return true;
    }


    /**
     * The dialog is modal, so setVisible blocks until an accepted OK, cancel or close hides it;
     * the method then returns approved. A later call starts from the previous approved value until
     * a button changes it.
     */
    public boolean showDialog() {
        this.setVisible(true);
        return this.approved;
    }


    /**
     * Compact button without margins that never takes keyboard focus, so clicking it leaves focus
     * where it was; ButtonScrollPanel also uses it for its scroll buttons.
     */
    public static final class SmallButton extends JButton {

        public SmallButton(final Action action) {
            super(action);
            this.setMargin(GlobalObjects.INSETS_ZERO);
            this.setFocusable(false);
        }
    }
}
