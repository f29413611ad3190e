package at.ac.tuwien.asgaard.delta.gui.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.Template;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.XmlLanguage;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The XML-language dialog (J19): a language defined in it is written to its .lang file, reads
 * back valid, and its file filter picks documents by their DOCTYPE; incomplete input is refused.
 */
public class XMLLanguageDialogTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void languageDefinedInTheDialogIsSavedAndPicksDocumentsByDoctype() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        final File dir = tmp.newFolder("recipe");
        final XmlLanguage language = newLanguage(new File(dir, "recipe.lang"));
        final List<XmlLanguage> languages = new ArrayList<XmlLanguage>();
        final XMLLanguageDialog dialog = new XMLLanguageDialog(null, languages);

        final Exception[] failure = new Exception[1];
        new Thread() {
            public void run() {
                try {
                    // newTemplate opens the language's properties and asks for a template at once
                    Window templateDialog = waitFor("DefinitionPropertiesDialog");
                    JComponent[] fields = (JComponent[]) get(templateDialog, "fields");
                    ((JTextField) fields[0]).setText("Empty recipe");
                    ((JTextField) fields[3]).setText("empty.rcp");
                    ok(templateDialog);
                    Window languageDialog = waitFor("LanguagePropertiesDialog");
                    setText(languageDialog, "fieldName", "Recipe");
                    setText(languageDialog, "fieldExt", "rcp");
                    setText(languageDialog, "fieldDTDFileName", "recipe.dtd");
                    setText(languageDialog, "fieldRootElement", "recipe");
                    ok(languageDialog);
                } catch (Exception e) {
                    failure[0] = e;
                }
            }
        }.start();
        final boolean[] saved = new boolean[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                saved[0] = dialog.newTemplate(language);
            }
        });
        if (failure[0] != null) throw failure[0];

        assertTrue(saved[0]);
        assertEquals(1, languages.size());
        XmlLanguage read = XmlLanguage.unmarshal(language.getFile(), true);
        assertEquals("Recipe", read.getName());
        assertEquals(".rcp", read.getExt());
        assertEquals("recipe.dtd", read.getDtd().getNewFileName());
        assertEquals("recipe", read.getDtd().getRootElement());
        assertEquals("empty.rcp", ((Template) read.getTemplates().getTemplateList().get(0)).getFileName());

        assertTrue(language.getFileFilter().accept(document("a.rcp", "recipe", "../dtds/recipe.dtd")));
        assertFalse(language.getFileFilter().accept(document("b.rcp", "menu", "recipe.dtd")));
    }

    @Test
    public void languageWithoutDtdIsNotSaved() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        final XmlLanguage language = newLanguage(new File(tmp.getRoot(), "x.lang"));
        final XMLLanguageDialog dialog = new XMLLanguageDialog(null, new ArrayList<XmlLanguage>());
        new Thread() {
            public void run() {
                try {
                    final Window languageDialog = waitFor("LanguagePropertiesDialog");
                    setText(languageDialog, "fieldName", "X");
                    setText(languageDialog, "fieldExt", ".x");
                    ok(languageDialog);
                    Thread.sleep(500);
                    // refused: the warning is shown and the dialog stays; close both
                    for (Window w : Window.getWindows()) {
                        if (w.isShowing() && w != languageDialog) w.dispose();
                    }
                    SwingUtilities.invokeLater(() -> languageDialog.dispatchEvent(
                            new WindowEvent(languageDialog, WindowEvent.WINDOW_CLOSING)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
        final boolean[] saved = new boolean[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                saved[0] = dialog.showDialog(language);
            }
        });
        assertFalse(saved[0]);
        assertFalse(language.getFile().exists());
    }

    private static XmlLanguage newLanguage(File file) {
        XmlLanguage.setPrototype(new XmlLanguage() {
            {
                setDocType("xmlLanguage", "-//Asgaard//DTD DELT/A XML-Languages//EN",
                        "http://delta.example/dtd/xmlLanguage3.dtd");
            }
        });
        XmlLanguage.setEntityResolver((publicId, systemId) ->
                new InputSource(XmlLanguage.class.getResourceAsStream("xmlLanguage.dtd")));
        XmlLanguage.setErrorHandler(new DefaultHandler() {
            public void error(SAXParseException e) throws SAXException {
                throw e;
            }
        });
        XmlLanguage language = XmlLanguage.newInstance();
        language.setFile(file);
        return language;
    }

    private File document(String name, String root, String systemId) throws IOException {
        File file = new File(tmp.getRoot(), name);
        try (Writer writer = new FileWriter(file)) {
            writer.write("<?xml version=\"1.0\"?>\n<!DOCTYPE " + root + " SYSTEM \"" + systemId + "\">\n<" + root + "/>\n");
        }
        return file;
    }

    private static Window waitFor(String className) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w.getClass().getName().endsWith(className)) return w;
            }
            Thread.sleep(100);
        }
        throw new IllegalStateException(className + " not shown");
    }

    private static void setText(Object dialog, String field, String text) throws Exception {
        ((JTextField) get(dialog, field)).setText(text);
    }

    private static void ok(Object dialog) throws Exception {
        final Action ok = (Action) get(dialog, "okAction");
        SwingUtilities.invokeLater(() -> ok.actionPerformed(null));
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
