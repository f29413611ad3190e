package at.ac.tuwien.asgaard.delta.gui.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import at.ac.tuwien.asgaard.delta.util.Preferences;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The preferences dialog (J19): changed values are stored, saved to the preferences file and
 * reported by key; showing it again without a change reports none.
 */
public class PreferencesDialogTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void changedPreferenceIsSavedAndReported() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        final String file = new File(tmp.getRoot(), "test.preferences").getPath();
        final Preferences preferences = new Preferences(file, true, true);
        final boolean backup = preferences.getBoolean(Preferences.KEY_BACKUP_ON_SAVE);
        final PreferencesDialog dialog = new PreferencesDialog(null, preferences);

        showAndConfirm(dialog, true);
        assertEquals(new HashSet<String>(Arrays.asList(Preferences.KEY_BACKUP_ON_SAVE, Preferences.KEY_AUTO_SAVE)),
                dialog.getChangedProperties());
        final Preferences saved = new Preferences(file, true, true);
        assertEquals(!backup, saved.getBoolean(Preferences.KEY_BACKUP_ON_SAVE));
        assertEquals(2, saved.getInt(Preferences.KEY_AUTO_SAVE));

        showAndConfirm(dialog, false);
        assertTrue(dialog.getChangedProperties().isEmpty());
    }

    /**
     * Shows the dialog and presses OK, after flipping the backup box and choosing "don't save"
     * for changed files if asked to.
     */
    private static void showAndConfirm(final PreferencesDialog dialog, final boolean change) throws Exception {
        new Thread() {
            public void run() {
                try {
                    while (!dialog.isShowing()) {
                        Thread.sleep(50);
                    }
                    SwingUtilities.invokeAndWait(() -> {
                        try {
                            if (change) {
                                for (Object field : (List<?>) get(dialog, "fields")) {
                                    Object key = get(field, "key");
                                    Object component = get(field, "component");
                                    if (Preferences.KEY_BACKUP_ON_SAVE.equals(key)) ((JCheckBox) component).doClick();
                                    if (Preferences.KEY_AUTO_SAVE.equals(key)) ((JComboBox) component).setSelectedIndex(2);
                                }
                            }
                            ((Action) get(dialog, "okAction")).actionPerformed(null);
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
        SwingUtilities.invokeAndWait(() -> dialog.showDialog());
    }

    private static Object get(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
