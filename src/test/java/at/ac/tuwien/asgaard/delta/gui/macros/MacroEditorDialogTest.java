package at.ac.tuwien.asgaard.delta.gui.macros;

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
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * J24: the document editor's macros editor action opens the macro editor as a dialog on the
 * current macros file; closing with save writes the file and reloads the macros view, closing
 * without save leaves both. Needs a display.
 */
public class MacroEditorDialogTest {

    private static final File ME_PROPERTIES = new File("me.properties");
    private static boolean mePropertiesExisted, createdLanguagesDir;
    private static File dir, macros;
    private static MacrosView view;

    @BeforeClass
    public static void startEditor() throws Throwable {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        mePropertiesExisted = ME_PROPERTIES.exists();
        dir = Files.createTempDirectory("delta").toFile().getCanonicalFile();
        for (String name : new String[] {"recipe.macros", "xmlLanguages/recipe/recipe.dtd", "xmlLanguages/recipe/recipe.lang"}) {
            new File(dir, name).getParentFile().mkdirs();
            Files.copy(new File("examples", name).toPath(), new File(dir, name).toPath());
        }
        macros = new File(dir, "recipe.macros");
        final File stateFile = new File(dir, "delta.state");
        Files.write(stateFile.toPath(), ("general.last.macrosFile=" + macros.getPath().replace('\\', '/') + "\n")
                .getBytes(StandardCharsets.UTF_8));
        final Preferences preferences = new Preferences(new File(dir, "delta.preferences").getPath(), true, true);
        preferences.putInt(Preferences.KEY_AUTO_SAVE, 2);
        createdLanguagesDir = !MainController.XML_LANGUAGES_BASE_DIR.exists();
        MainController.init(preferences, new Preferences(stateFile.getPath(), false, true), null);
        final XmlLanguage recipe = XmlLanguage.unmarshal(new File(dir, "xmlLanguages/recipe/recipe.lang"), true);
        recipe.setExt("." + recipe.getExt());
        MainController.xmlLanguages.add(recipe);
        MainController.startApp();
        view = MainController.mainFrame.macrosView;
        waitFor(() -> view.isLoaded() && MainController.aMacrosShowEditor.isEnabled());
    }

    @AfterClass
    public static void closeEditor() throws Exception {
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
    public void j24EditThenCloseWithAndWithoutSave() throws Exception {
        renameFirstIngredientMacro("wheat-flour", "Close with Save");
        waitFor(() -> viewShows("wheat-flour"));
        assertTrue(content().contains("name=\"wheat-flour\""));

        renameFirstIngredientMacro("oat-flour", "Close without Save");
        assertFalse(content().contains("oat-flour"));
        assertTrue(viewShows("wheat-flour"));
        assertEquals(macros, view.getFile());
    }

    /** Opens the dialog by the action, renames the first macro of Ingredients, closes by the menu item. */
    private static void renameFirstIngredientMacro(final String name, final String close) throws Exception {
        SwingUtilities.invokeAndWait(() -> MainController.aMacrosShowEditor.actionPerformed(
                new ActionEvent(MainController.mainFrame, 0, null)));
        final JDialog[] dialog = new JDialog[1];
        waitFor(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing() && !all(window, JTree.class).isEmpty()) {
                    dialog[0] = (JDialog) window;
                }
            }
            return dialog[0] != null;
        });
        SwingUtilities.invokeAndWait(() -> {
            // the macro groups tree, the macro list, the macro's properties table
            all(dialog[0], JTree.class).get(0).setSelectionRow(1);
            all(dialog[0], JList.class).get(0).setSelectedIndex(0);
            all(dialog[0], JTable.class).get(0).getModel().setValueAt(name, 0, 1);
            final JMenu file = dialog[0].getJMenuBar().getMenu(0);
            for (int i = 0; i < file.getItemCount(); i++) {
                if (file.getItem(i) != null && close.equals(file.getItem(i).getText())) {
                    file.getItem(i).doClick();
                }
            }
        });
        waitFor(() -> !dialog[0].isShowing() && MainController.aMacrosReload.isEnabled() && view.isLoaded());
    }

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

    private interface Condition { boolean holds(); }

    private static void waitFor(Condition condition) throws Exception {
        final long end = System.currentTimeMillis() + 20000;
        while (true) {
            final boolean[] holds = new boolean[1];
            SwingUtilities.invokeAndWait(() -> holds[0] = condition.holds());
            if (holds[0]) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(100);
        }
    }
}
