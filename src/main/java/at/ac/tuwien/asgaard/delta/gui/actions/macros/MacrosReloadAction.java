/*
 * Reloads the file already shown in the macros view on a background SwingWorker, keeping the
 * macros actions disabled until it finishes, and ties the enabled state of three macros
 * view-switch actions to its own. Unlike opening, it changes no recent lists or labels, and a
 * failure is always shown in an error dialog.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.macros;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.actions.BaseAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.swing.SwingWorker;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class MacrosReloadAction extends BaseAction {

    public MacrosReloadAction() {
        super("Reload", MainImages.RELOAD_ICON);
        putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_R));
        putValue(Action.SHORT_DESCRIPTION, "Reload Macros file");
        putValue("DescriptionHover", "Reload the currently open Macros file.");
        putValue(Action.LONG_DESCRIPTION, "Reloading Macros file ...");
        // Starts disabled; assigning the field skips the setEnabled override, so the view switches
        // are not touched here.
        enabled = false;
    }

    /**
     * Enabling or disabling reload does the same to the structure, search and insertable view
     * switches, so they are usable only while reload is.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        MainController.aMacrosSwitchToStructureView.setEnabled(enabled);
        MainController.aMacrosSwitchToSearchView.setEnabled(enabled);
        MainController.aMacrosSwitchToInsertableView.setEnabled(enabled);
    }

    public void actionPerformed(ActionEvent e) {
        mainFrame.setStatusBarActiveMessage(this, true);
        // As when opening, the views go back to structure and tree before the reload, and the
        // macros actions stay disabled until finished() re-enables them.
        MainController.aMacrosSwitchToStructureView.setSelected(true);
        MainController.aMacroSwitchToTreeView.setSelected(true);
        MainController.disableMacrosActions();
        new SwingWorker() {
            // Null means success; on failure the returned message string is what finished() shows
            // in the dialog.
            public Object construct() {
                try {
                    // the view's lists are Swing components: they are filled on the event thread
                    final Exception[] failure = new Exception[1];
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {
                            try {
                                mainFrame.macrosView.reload();
                            } catch (Exception x) {
                                failure[0] = x;
                            }
                        }
                    });
                    if (failure[0] != null) {
                        // Rethrown so the catch below reports load errors and invokeAndWait errors
                        // the same way.
                        throw failure[0];
                    }
                    return null;
                } catch (Throwable x) {
                    System.err.println("Couldn't reload macros file: ");
                    x.printStackTrace(System.err);
                    return "Couldn't reload macros file:\n\n" + x.getMessage();
                }
            }

            public void finished() {
                Object ex = get();
                if (ex == null) {
                    // Invalidating and then validating forces the view to lay out again for the
                    // reloaded content before it is repainted.
                    mainFrame.macrosView.invalidate();
                    mainFrame.macrosView.validate();
                    mainFrame.macrosView.repaint();
                } else {
                    JOptionPane.showMessageDialog(mainFrame, ex.toString(),
                            "Error", JOptionPane.ERROR_MESSAGE);
                }
                MainController.enableMacrosActions();
                mainFrame.setStatusBarActiveMessage(MacrosReloadAction.this, false);
            }
        }
        .start();
    }


}
