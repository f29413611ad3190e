/*
 * Starts the application on copies of the example recipe macros file, DTD and language, with the
 * state file naming that macros file as the last one used. The single test opens the macro editor
 * dialog twice through the show-editor action and renames the first macro of the selected group
 * each time. The first rename is closed with save and checked in the file and the macros view. The
 * second is tried with the close box, whose save question is cancelled, and is then closed without
 * save. Components are found by walking windows recursively.
 */
package at.ac.tuwien.asgaard.delta.gui.macros;

import static at.ac.tuwien.asgaard.delta.gui.EditorTests.*;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.util.Preferences;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.XmlLanguage;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The document editor's macros editor action opens the macro editor as a dialog on the
 * current macros file; closing with save writes the file and reloads the macros view, closing
 * without save leaves both, and cancelling the close box's save question keeps the dialog open.
 * Needs a display.
 */
public class MacroEditorDialogTest {

    /**
     * Relative path, so it lies in the working directory; it is deleted at the end only if it did
     * not exist before.
     */
    private static final File ME_PROPERTIES = new File("me.properties");
    private static boolean mePropertiesExisted, createdLanguagesDir;
    private static File dir, macros;
    private static MacrosView view;

    @BeforeClass
    public static void startEditor() throws Throwable {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        mePropertiesExisted = ME_PROPERTIES.exists();
        dir = Files.createTempDirectory("delta").toFile().getCanonicalFile();
        // Parent directories are created first so the language files keep their subfolder layout.
        for (String name : new String[] {"recipe.macros", "xmlLanguages/recipe/recipe.dtd", "xmlLanguages/recipe/recipe.lang"}) {
            new File(dir, name).getParentFile().mkdirs();
            Files.copy(new File("examples", name).toPath(), new File(dir, name).toPath());
        }
        macros = new File(dir, "recipe.macros");
        final File stateFile = new File(dir, "delta.state");
        // Forward slashes keep the stored path uniform across platforms. The test later expects
        // the macros view to show this file.
        Files.write(stateFile.toPath(), ("general.last.macrosFile=" + macros.getPath().replace('\\', '/') + "\n")
                .getBytes(StandardCharsets.UTF_8));
        final Preferences preferences = new Preferences(new File(dir, "delta.preferences").getPath(), true, true);
        preferences.putInt(Preferences.KEY_AUTO_SAVE, 2);
        createdLanguagesDir = !MainController.XML_LANGUAGES_BASE_DIR.exists();
        MainController.init(preferences, new Preferences(stateFile.getPath(), false, true), null);
        final XmlLanguage recipe = XmlLanguage.unmarshal(new File(dir, "xmlLanguages/recipe/recipe.lang"), true);
        // The language gets its extension with a leading dot added.
        recipe.setExt("." + recipe.getExt());
        MainController.xmlLanguages.add(recipe);
        MainController.startApp();
        view = MainController.mainFrame.macrosView;
        // Waits until the macros are loaded and the editor action is enabled before the test runs.
        waitFor(() -> view.isLoaded() && MainController.aMacrosShowEditor.isEnabled());
    }

    @AfterClass
    public static void closeEditor() throws Exception {
        // Disposes every window, the main frame included, before the created files are removed.
        SwingUtilities.invokeAndWait(() -> {
            for (Window window : Window.getWindows()) {
                window.dispose();
            }
        });
        if (createdLanguagesDir) {
            MainController.XML_LANGUAGES_BASE_DIR.delete();
        }
        if (!mePropertiesExisted) {
            ME_PROPERTIES.delete();
        }
    }

    @Test(timeout = 120000)
    public void editThenCloseWithAndWithoutSave() throws Exception {
        close(openAndRename("wheat-flour"), "Close with Save");
        // Saving reloads the view, so the test waits for the new name to appear there.
        waitFor(() -> viewShows("wheat-flour"));
        assertTrue(content().contains("name=\"wheat-flour\""));

        // the close box asks to save; cancel keeps the editor open
        final JDialog dialog = openAndRename("oat-flour");
        // Sent with invokeLater because the save question is modal and would block an
        // invokeAndWait call.
        SwingUtilities.invokeLater(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
        final JOptionPane[] question = new JOptionPane[1];
        // The condition stores the question pane so it can be answered next.
        waitFor(() -> (question[0] = showing(JOptionPane.class)) != null);
        SwingUtilities.invokeLater(() -> question[0].setValue(JOptionPane.CANCEL_OPTION));
        waitFor(() -> showing(JOptionPane.class) == null);
        assertTrue(dialog.isShowing());

        close(dialog, "Close without Save");
        // Without save, the file keeps "wheat-flour" and the view keeps showing the saved macros
        // file.
        assertFalse(content().contains("oat-flour"));
        assertTrue(viewShows("wheat-flour"));
        assertEquals(macros, view.getFile());
    }

    /** Opens the dialog by the action and renames the first macro of Ingredients. */
    private static JDialog openAndRename(final String name) throws Exception {
        SwingUtilities.invokeAndWait(() -> MainController.aMacrosShowEditor.actionPerformed(
                new ActionEvent(MainController.mainFrame, 0, null)));
        final JDialog[] dialog = new JDialog[1];
        // The dialog is taken as the window holding the first showing dialog's tree.
        waitFor(() -> {
            dialog[0] = (JDialog) SwingUtilities.getWindowAncestor(showing(JTree.class));
            return dialog[0] != null;
        });
        SwingUtilities.invokeAndWait(() -> {
            // the macro groups tree, the macro list, the macro's properties table
            all(dialog[0], JTree.class).get(0).setSelectionRow(1);
            all(dialog[0], JList.class).get(0).setSelectedIndex(0);
            all(dialog[0], JTable.class).get(0).getModel().setValueAt(name, 0, 1);
        });
        return dialog[0];
    }

    /** Closes the dialog by its File menu item. */
    private static void close(final JDialog dialog, final String item) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Items are matched by text in the dialog's first menu; separators give null items and
            // are skipped.
            final JMenu file = dialog.getJMenuBar().getMenu(0);
            for (int i = 0; i < file.getItemCount(); i++) {
                if (file.getItem(i) != null && item.equals(file.getItem(i).getText())) {
                    file.getItem(i).doClick();
                }
            }
        });
        // Waits for the dialog to close and the view to be loaded with reload enabled, so the
        // following checks see the result.
        waitFor(() -> !dialog.isShowing() && MainController.aMacrosReload.isEnabled() && view.isLoaded());
    }

    /** The first component of the type in a showing dialog. */
    private static <T extends Component> T showing(Class<T> type) {
        // Returns the first match in window order, or null when no showing dialog holds one.
        for (Window window : Window.getWindows()) {
            if (window instanceof JDialog && window.isShowing() && !all(window, type).isEmpty()) {
                return all(window, type).get(0);
            }
        }
        return null;
    }

    /**
     * Compares the string form of each element of every list in the macros view.
     */
    private static boolean viewShows(String macro) {
        for (JList<?> list : all(view, JList.class)) {
            for (int i = 0; i < list.getModel().getSize(); i++) {
                if (macro.equals(String.valueOf(list.getModel().getElementAt(i)))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String content() throws Exception {
        return new String(Files.readAllBytes(macros.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Depth-first, including the component itself.
     */
    private static <T extends Component> List<T> all(Component c, Class<T> type) {
        final List<T> result = new ArrayList<>();
        if (type.isInstance(c)) {
            result.add(type.cast(c));
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                result.addAll(all(child, type));
            }
        }
        return result;
    }
}
