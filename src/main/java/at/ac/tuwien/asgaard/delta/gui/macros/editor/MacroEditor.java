package at.ac.tuwien.asgaard.delta.gui.macros.editor;

import at.ac.tuwien.asgaard.delta.gui.MainController;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.File;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;

/**
 *  This class creates the GUI and shows the GML&tex Macro Editor in a new window or dialog.<br><br>
 */
public class MacroEditor {

    /**
     * Static state means one dialog and one GUI per JVM, reused across calls to showDialog.
     */
    private static JDialog dialog;
    private static GUI gui;
    private static ChangeListener changeListener;


    /**
     * The main method. It creates the GUI, loads the XML languages and shows the GML&tex Macro
     * Editor in a new window. If a macro file is given, it is loaded, too.
     *
     * @param args the command line parameters. If there is a parameter, the first one is a macro file that is automatically loaded.
     */
    public static void main(String[] args) {
        JFrame frame = new JFrame("Macro Editor");
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // The window takes 80% of each screen dimension, e.g. 1920x1080 gives 1536x864.
        frame.setSize((int) (screenSize.width * 0.8), (int) (screenSize.height * 0.8));
        final GUI gui = new GUI(frame);
        frame.setContentPane(gui);
        // Parser reads this static list, so it must be set before any macro file is loaded.
        Parser.xmlLanguages = MainController.loadXMLLanguages();
        
        SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
		        // Shown and loaded on the event dispatch thread so the file load happens after the
		        // window is visible.
		        frame.setVisible(true);
		        if (args.length > 0) {
		            gui.loadMacroFile(new File(args[0]));
		        }
			}
        });
    }



    /**
     * Constructor. Nothing must be done.
     */
    private MacroEditor() {
    }


    /**
     * Shows the GML&tex Macro Editor and loads the specified macro file.
     *
     * @param macroFile the macro file to be viewed/edited.
     * @param parentFrame the owner frame of the GML&tex macro editor.
     * @param xmlLanguages a list of XMLLanguages.
     */
    public static void showDialog(File macroFile, JFrame parentFrame, List xmlLanguages) {
        // Only the first call builds the dialog; parentFrame and xmlLanguages from later calls are
        // ignored except that a file is loaded.
        if (dialog == null) {
            dialog = new JDialog(parentFrame, "Macro Editor", false);
            dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
            final int width = (int) (parentFrame.getWidth() * 0.8);
            final int height = (int) (parentFrame.getHeight() * 0.8);
            // Centres the dialog over the parent at 80% of its size, e.g. a 1000x800 parent at
            // (0,0) gives 800x640 at (100,80).
            dialog.setBounds(parentFrame.getX() + (parentFrame.getWidth() - width) / 2, parentFrame.getY() + (parentFrame.getHeight() - height) / 2, width, height);
            Parser.xmlLanguages = xmlLanguages;
            gui = new GUI(dialog);
            dialog.setContentPane(gui);
            dialog.addComponentListener(new ComponentAdapter() {
                public void componentHidden(ComponentEvent e) {
                    // Fires on every hide, whether the user closes or setVisible(false) is called.
                    if (gui.fileHasBeenChanged()) {
                        // If no listener was registered, this throws a NullPointerException; the
                        // listener receives a null event.
                        changeListener.stateChanged(null);
                    }
                }
            });
        }
        // Runs on every call, so reopening the dialog reloads the given file into the existing
        // GUI.
        gui.loadMacroFile(macroFile);
        dialog.setVisible(true);
    }


    /**
     * Sets the ChangeListener. This ChangeListener is notified when the dialog is hidden and the loaded
     * macro file has been changed.
     *
     * @param listener the ChangeListener.
     */
    public static void addChangeListener(ChangeListener listener) {
        // Replaces any earlier listener rather than adding to a list, despite the method name.
        changeListener = listener;
    }



}
