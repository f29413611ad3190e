/*
 * Opens a macros file into the main frame's macros view, either through a file chooser or directly
 * for a given file, and then updates the recent-files lists, the file-name label and the status
 * bar. The public entry points decide which file to load and hand it to a private loader. That
 * loader disables the macros actions, loads on a background SwingWorker whose load step is pushed
 * back onto the event thread, and reports success or failure in finished(). Each entry turns the
 * status bar message on, and each exit, cancel or finished, turns it off again.
 */
package at.ac.tuwien.asgaard.delta.gui.actions.macros;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.actions.BaseAction;
import at.ac.tuwien.asgaard.delta.gui.images.MainImages;
import at.ac.tuwien.asgaard.delta.gui.misc.DeltaFileChooser;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.XmlLanguage;
import at.ac.tuwien.asgaard.swing.SwingWorker;
import at.ac.tuwien.asgaard.util.FileUtils;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.PrintWriter;

import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class MacrosOpenAction extends BaseAction {

    /**
     * Created on the first dialog and then reused, so it keeps its filters and directory between
     * calls; after a successful load its directory moves to the loaded file's folder.
     */
    private JFileChooser macrosFileChooser;

    public MacrosOpenAction() {
        super("Open...", MainImages.OPEN_ICON);
        putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_O));
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_O, ActionEvent.CTRL_MASK | ActionEvent.SHIFT_MASK));
        putValue(Action.SHORT_DESCRIPTION, "Open Macros file");
        putValue("DescriptionHover", "Open Macros file.");
        putValue(Action.LONG_DESCRIPTION, "Opening Macros file ...");
    }

    /**
     * A menu or key trigger always goes through the chooser, since a null file forces the dialog.
     */
    public void actionPerformed(ActionEvent e) {
        doOpenFile(null);
    }

    /**
     * A null file or a directory shows the chooser, while any other file is loaded at once without
     * checking that it exists; for example, null with a macros file already open starts the dialog
     * in that file's folder, and null with nothing open starts in FileUtils.currentDirFile.
     */
    public void doOpenFile(File file) {
        mainFrame.setStatusBarActiveMessage(this, true);
        if (file == null || file.isDirectory()) {
            File currentDirFile = FileUtils.currentDirFile;
            if (file == null) {
                File macrosViewFile = mainFrame.macrosView.getFile();
                if (macrosViewFile != null) {
                    currentDirFile = macrosViewFile.getParentFile();
                }
            } else {
                currentDirFile = file;
            }
            if (macrosFileChooser == null) {
                macrosFileChooser = new DeltaFileChooser(currentDirFile, "Open Macros File");
            } else {
                macrosFileChooser.setCurrentDirectory(currentDirFile);
            }
            // The chooser is reused, so the old filters are cleared before new ones are added, or
            // they would pile up on each open.
            macrosFileChooser.resetChoosableFileFilters();

            XmlLanguage currentXMLLanguage = MainController.getActiveSideController().currentXMLLanguage;

            // With an active XML language the user gets both the general macros filter and one
            // built from that language's name, with the language filter preselected; otherwise
            // only the general filter.
            if (currentXMLLanguage != null) {
                macrosFileChooser.addChoosableFileFilter(DeltaFileChooser.MACROS_FILE_FILTER);
                macrosFileChooser.setFileFilter(new DeltaFileChooser.MacroFileFilter(currentXMLLanguage.getName()));
            } else {
                macrosFileChooser.setFileFilter(DeltaFileChooser.MACROS_FILE_FILTER);
            }
            // Cancelling or closing the dialog must clear the status bar message here, because the
            // loader's finished() is never reached on this path.
            if (macrosFileChooser.showOpenDialog(mainFrame) != JFileChooser.APPROVE_OPTION) {
                mainFrame.setStatusBarActiveMessage(this, false);
                return;
            }
            file = macrosFileChooser.getSelectedFile();
        }
        doOpenFile(file, false);
    }


    /**
     * Used at start-up: no chooser is shown, and a failed load is only logged, not shown in a
     * dialog; file must be non-null, since the loader calls getAbsolutePath on it.
     */
    public void doOpenFileOnStartUp(File file) {
        mainFrame.setStatusBarActiveMessage(this, true);
        doOpenFile(file, true);
    }

    private void doOpenFile(final File macrosFile, final boolean onStartUp) {

        // The view selection is reset to structure and tree before loading, so the new file
        // appears in those views.
        MainController.aMacrosSwitchToStructureView.setSelected(true);
        MainController.aMacroSwitchToTreeView.setSelected(true);
		
        // Macros actions stay disabled while the worker runs and are enabled again in finished()
        // whether or not the load worked.
        MainController.disableMacrosActions();
        mainFrame.ensureMacrosPartIsVisible();
        final String filePath = macrosFile.getAbsolutePath();
        // Read before the load replaces the view's file, so finished() can still put the
        // previously open file on the recent list.
        final File oldFile = mainFrame.macrosView.getFile();

        new SwingWorker() {
            {
                // the worker thread must see the application's class loader
                ClassLoader classLoader = MacrosOpenAction.this.getClass().getClassLoader();
                Thread.currentThread().setContextClassLoader(classLoader);
            }

            // Returns null on success and an error message string on failure; finished() relies on
            // exactly that, so any new failure path must return a non-null value.
            public Object construct() {
                try {
                    // the view's lists are Swing components: they are filled on the event thread
                    final Exception[] failure = new Exception[1];
                    SwingUtilities.invokeAndWait(new Runnable() {
                        public void run() {
                            try {
                                mainFrame.macrosView.load(macrosFile, "delta-link");
                            } catch (Exception x) {
                                failure[0] = x;
                            }
                        }
                    });
                    if (failure[0] != null) {
                        // Rethrown here so the catch below turns load failures and invokeAndWait
                        // failures alike into one message.
                        throw failure[0];
                    }
                    return null;
                } catch (Throwable x) {
                    System.err.println("\nCouldn't load macros file \"" + filePath + "\": ");
                    x.printStackTrace(new PrintWriter(System.err, true));
                    return "Couldn't load macros file \"" + filePath + "\":\n\n" + x.getMessage();
                }
            }

            public void finished() {
                Object ex = get();
                if (ex == null) {
                    if (macrosFileChooser != null) {
                        macrosFileChooser.setCurrentDirectory(macrosFile.getParentFile());
                    }
                    // The file now open is taken off the recent list, and the file it replaced is
                    // added in its place.
                    MainController.recentMacrosFiles.remove(macrosFile);
                    if (oldFile != null) {
                        MainController.addRecentFile(MainController.recentMacrosFiles, oldFile);
                        MainController.buildRecentMacrosFilesMenus();
                        // The recent-directories menu is rebuilt only when addRecentFile reports
                        // true for the new folder.
                        if (MainController.addRecentFile(MainController.recentDirs, macrosFile.getParentFile())) {
                            MainController.buildRecentDirsMenus();
                        }
                    }
                    mainFrame.jLabelMacrosFileName.setText(macrosFile.getName());
                    mainFrame.jLabelMacrosFileName.setToolTipText(macrosFile.getAbsolutePath());
                    mainFrame.macrosView.revalidate();
                    MainController.fileChanged(2);
                } else {
                    // On failure the file is dropped from the recent list, the menu is rebuilt
                    // only if it was there, and the remembered last macros file is cleared when it
                    // is the one that failed.
                    if (MainController.recentMacrosFiles.remove(macrosFile)) {
                        MainController.buildRecentMacrosFilesMenus();
                    }
                    if (filePath.equals(MainController.stateProperties.getString("general.last.macrosFile"))) {
                        MainController.stateProperties.putString("general.last.macrosFile", "");
                    }
                    // At start-up the error stays in the stderr log only.
                    if (!onStartUp) {
                        JOptionPane.showMessageDialog(mainFrame, ex.toString(),
                                                      "Error", JOptionPane.ERROR_MESSAGE);
                    }
                }
                MainController.enableMacrosActions();
                mainFrame.setStatusBarActiveMessage(MacrosOpenAction.this, false);
            }
        }.start();
    }


}
