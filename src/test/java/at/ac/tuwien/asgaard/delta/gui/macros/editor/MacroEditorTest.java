/*
 * Tests the macro editor end to end on a per-test copy of the examples directory. setUp loads the
 * Recipe language from that copy as Parser's only XML language. Each test opens the editor on
 * recipe.macros, or in one case as a dialog, and drives it through its actions and menu items on
 * the event dispatch thread. Dialogs those actions open are answered by a DialogAnswers thread, so
 * answers must be queued before the action that needs them. Results are checked by saving the
 * parser's DOM tree to a temporary file and querying it with XPath, or by reading the editor's
 * changed flag.
 */
package at.ac.tuwien.asgaard.delta.gui.macros.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import at.ac.tuwien.asgaard.delta.gui.EditorTests;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.XmlLanguage;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Collections;
import java.util.stream.Stream;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * The macro editor on the example files (examples/: the Recipe language and its macros), driven
 * through its actions; dialogs are answered by {@link DialogAnswers}.
 */
public class MacroEditorTest {
    /**
     * The editor's properties file in the working directory. It is deleted after the class only if
     * it did not exist before.
     */
    private static final File ME_PROPERTIES = new File("me.properties");
    private static boolean mePropertiesExisted;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A per-test copy of examples, so that saves never alter the originals.
     */
    private File dir;
    private XmlLanguage recipe;
    /**
     * Set by startEditor or the dialog test, and disposed in tearDown when set.
     */
    private JFrame frame;
    private GUI gui;
    private DialogAnswers answers;

    @BeforeClass
    public static void noteProperties() {
        mePropertiesExisted = ME_PROPERTIES.exists();
    }

    @AfterClass
    public static void dropProperties() {
        // the editor writes ./me.properties on its first start
        if (!mePropertiesExisted) {
            ME_PROPERTIES.delete();
        }
    }

    @Before
    public void setUp() throws Exception {
        // Started before anything can open a dialog; tearDown interrupts it.
        answers = new DialogAnswers();
        dir = tmp.newFolder("examples");
        final Path from = new File("examples").toPath();
        try (Stream<Path> paths = Files.walk(from)) {
            // Files.walk yields the root first and each directory before its contents, so
            // createDirectories runs before any file inside it is copied.
            for (Path p : (Iterable<Path>) paths::iterator) {
                // Example: examples/xmlLanguages/recipe/recipe.lang maps to
                // dir/xmlLanguages/recipe/recipe.lang, and the root itself relativizes to an empty
                // path that resolves to dir.
                Path to = dir.toPath().resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        // as MainController.loadXMLLanguages does: the .lang DOCTYPE is read from the resource
        XmlLanguage.setEntityResolver(new EntityResolver() {
            // publicId and systemId are ignored, so every external entity of a .lang file reads
            // the DTD resource. The resolver must be set before the unmarshal below.
            public InputSource resolveEntity(String publicId, String systemId) {
                return new InputSource(XmlLanguage.class.getResourceAsStream("xmlLanguage.dtd"));
            }
        });
        recipe = XmlLanguage.unmarshal(new File(dir, "xmlLanguages/recipe/recipe.lang"), true);
        // Replaces the static list for each test, so language choices offer only this language.
        Parser.xmlLanguages = Collections.singletonList(recipe);
    }

    @After
    public void tearDown() throws Exception {
        // Interrupting ends the answer thread's loop through its InterruptedException, even while
        // it sleeps.
        answers.interrupt();
        if (frame != null) {
            edt(new Runnable() {
                public void run() {
                    frame.dispose();
                }
            });
        }
    }

    /**
     * invokeAndWait returns only after the file has loaded, so tests can select rows right after
     * this call.
     */
    private void startEditor() throws Exception {
        edt(new Runnable() {
            public void run() {
                frame = new JFrame("Macro Editor");
                frame.setSize(900, 700);
                gui = new GUI(frame);
                frame.setContentPane(gui);
                frame.setVisible(true);
                gui.loadMacroFile(new File(dir, "recipe.macros"));
            }
        });
    }

    /**
     * Blocks the test thread until the EDT has run r; an exception thrown in r comes back wrapped
     * in InvocationTargetException. It must not be called from the EDT itself.
     */
    private static void edt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /**
     * Writes the tree to a new temporary file on each call, never to recipe.macros, and parses
     * that file back.
     */
    private Document saved() throws Exception {
        File f = tmp.newFile();
        gui.parser.saveDOMTree(f);
        return parse(f);
    }

    private static Document parse(File f) throws Exception {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // This Apache parser feature stops loading of the external DTD, so the DOCTYPE in saved
        // files need not resolve.
        dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        return dbf.newDocumentBuilder().parse(f);
    }

    /**
     * Returns the string value of the first matching node, or an empty string when nothing
     * matches.
     */
    private static String xpath(Document d, String expr) throws Exception {
        return XPathFactory.newDefaultInstance().newXPath().evaluate(expr, d);
    }

    private static double count(Document d, String expr) throws Exception {
        return (Double) XPathFactory.newDefaultInstance().newXPath().evaluate("count(" + expr + ")", d,
                XPathConstants.NUMBER);
    }

    private void selectMacroGroupRow(final int row) throws Exception {
        edt(new Runnable() {
            public void run() {
                gui.jTreeMG.setSelectionRow(row);
            }
        });
    }

    private void selectGroupRow(final int row) throws Exception {
        edt(new Runnable() {
            public void run() {
                gui.jTreeGroup.setSelectionRow(row);
            }
        });
    }

    private void selectMacro(final int index) throws Exception {
        edt(new Runnable() {
            public void run() {
                gui.jListMacro.setSelectedIndex(index);
            }
        });
    }

    private void selectElementRow(final int row) throws Exception {
        edt(new Runnable() {
            public void run() {
                gui.jTreeElement.setSelectionRow(row);
            }
        });
    }

    /**
     * Actions run with a null event, so this only suits actions that do not read their event.
     */
    private void run(final javax.swing.Action action) throws Exception {
        edt(new Runnable() {
            public void run() {
                action.actionPerformed(null);
            }
        });
    }

    /** Open with the language's DTD, new file for a language, save as, reopen. */
    @Test(timeout = 60000)
    public void opensCreatesSavesAndReopens() throws Exception {
        startEditor();
        // The example file holds two macro groups, and loading it filled the DTD map from the
        // language.
        assertEquals(2, gui.dtmMG.getChildCount(gui.dtmMG.getRoot()));
        assertTrue(Parser.dtdElementsMap.containsKey("ingredient"));

        // This answers the language choice that creating a file asks for.
        answers.add(recipe);
        edt(new Runnable() {
            public void run() {
                gui.createMacroFile();
            }
        });
        selectMacroGroupRow(0);
        // This is the name of the new macro.
        answers.add("pinch");
        run(gui.addMacroAction);
        final File newFile = new File(dir, "new.macros");
        answers.add(newFile);
        edt(new Runnable() {
            public void run() {
                gui.saveAs();
            }
        });
        // Confirms that the language choice, the name and the file chooser all appeared and were
        // answered.
        assertTrue(answers.allUsed());

        Document d = parse(newFile);
        assertEquals("Recipe", xpath(d, "/gmt-macros/@lang-id"));
        assertEquals("pinch", xpath(d, "/gmt-macros/macros-def/macro/@name"));
        assertEquals(1.0, count(d, "/gmt-macros/structure-def"), 0);

        // Cleared so that only loading newFile can fill it again, from the language named in the
        // file.
        Parser.dtdElementsMap = null;
        edt(new Runnable() {
            public void run() {
                gui.loadMacroFile(newFile);
            }
        });
        assertTrue(Parser.dtdElementsMap.containsKey("recipe"));
        assertEquals(1, gui.dlmMacro.getSize());
    }

    /** Add, move, copy, rename (references follow), remove, import; structure group. */
    @Test(timeout = 60000)
    public void editsMacrosAndGroups() throws Exception {
        startEditor();
        selectMacroGroupRow(1); // Ingredients: flour, ingredient-input
        selectMacro(0);
        answers.add("butter");
        run(gui.addMacroAction); // after flour
        selectMacro(1);
        run(gui.al_moveDownMacro); // butter below ingredient-input
        selectMacro(0);
        // Copies the first macro, flour, so the paste below clashes with its name.
        run(gui.al_copyMacro);
        answers.add("flour", "flour2"); // the name is taken: asked again
        run(gui.al_pasteMacro);
        selectMacro(0);
        edt(new Runnable() {
            public void run() {
                JTable table = EditorTests.find(gui, MacroContentPropertiesTable.class);
                // Row 0, column 1 of the properties table is the macro name, so flour becomes
                // wheat-flour, and the saved macro-refs must follow.
                table.getModel().setValueAt("wheat-flour", 0, 1);
            }
        });
        selectMacro(2);
        // Confirms the removal question.
        answers.add(JOptionPane.YES_OPTION);
        run(gui.removeMacroAction); // ingredient-input
        answers.add("Dairy");
        run(gui.addMGAction);
        assertTrue(answers.allUsed());

        Document d = saved();
        String group = "/gmt-macros/macros-def/macros-group[@name='Ingredients']";
        assertEquals(0.0, count(d, "//macro[@name='ingredient-input']"), 0);
        assertEquals("wheat-flour", xpath(d, group + "/macro[1]/@name"));
        assertEquals(1.0, count(d, group + "/macro[@name='butter']"), 0);
        // The pasted copy keeps its element-ref content under the second name.
        assertEquals(1.0, count(d, group + "/macro[@name='flour2']/element-ref"), 0);
        assertEquals(1.0, count(d, "//macros-group[@name='Dairy']"), 0);
        assertEquals(1.0, count(d, "//macro-ref[@name='wheat-flour']"), 0);
        assertEquals(0.0, count(d, "//macro-ref[@name='flour']"), 0);
    }

    /** The structure: group links offer the other groups, rows move, groups are added. */
    @Test(timeout = 60000)
    public void editsStructure() throws Exception {
        startEditor();
        selectGroupRow(2); // Steps
        answers.add("Ingredients");
        run(gui.addGrouplinkAction);
        selectGroupRow(1); // Ingredients: label, flour, ingredient-input, separator, element
        answers.add("Steps");
        run(gui.addGrouplinkAction);
        // Index 0 is the choice in Steps and index 1 the choice in Ingredients; each lists only
        // the other group.
        assertEquals(Arrays.<Object>asList("Ingredients"), answers.offered.get(0));
        assertEquals(Arrays.<Object>asList("Steps"), answers.offered.get(1));
        edt(new Runnable() {
            public void run() {
                // The first structure row, the label, moves below flour; the saved order checks
                // this.
                gui.jListGC.setSelectedIndex(0);
            }
        });
        run(gui.al_moveDownStructureElement);
        answers.add("Extras");
        run(gui.addGroupAction2);
        assertTrue(answers.allUsed());

        Document d = saved();
        String group = "/gmt-macros/structure-def/group[@name='Ingredients']";
        assertEquals("flour", xpath(d, group + "/*[1]/@name"));
        assertEquals("Basics", xpath(d, group + "/*[2]/@text"));
        assertEquals(1.0, count(d, group + "/group-link[@name='Steps']"), 0);
        // Two links to Ingredients: the one added here plus one already in Steps.
        assertEquals(2.0, count(d, "//group[@name='Steps']/group-link[@name='Ingredients']"), 0);
        assertEquals(1.0, count(d, "//group[@name='Extras']"), 0);
    }

    /** Macros are imported from another file; a clashing name is asked anew. */
    @Test(timeout = 60000)
    public void importsMacros() throws Exception {
        startEditor();
        selectMacroGroupRow(2); // Steps
        // Answers in order: the file chooser, the rows to pick in the import list, and a new name
        // for flour, which clashes with the existing macro.
        answers.add(new File(dir, "more.macros"), new String[] {"flour", "sugar"}, "flour-500");
        run(gui.importAction);
        assertTrue(answers.allUsed());

        Document d = saved();
        String group = "/gmt-macros/macros-def/macros-group[@name='Steps']";
        assertEquals(1.0, count(d, group + "/macro[@name='sugar']"), 0);
        // The renamed import keeps its content, an attribute-ref with value 500, while only the
        // original flour remains.
        assertEquals("500", xpath(d, group + "/macro[@name='flour-500']//attribute-ref/@value"));
        assertEquals(1.0, count(d, "//macro[@name='flour']"), 0);
    }

    /** An import whose clashing first macro is skipped marks the file changed for the second. */
    @Test(timeout = 60000)
    public void importAfterCancelledRenameMarksFileChanged() throws Exception {
        startEditor();
        selectMacroGroupRow(2); // Steps
        // null cancels the rename, so flour is skipped and sugar alone is imported.
        answers.add(new File(dir, "more.macros"), new String[] {"flour", "sugar"}, null);
        run(gui.importAction);
        assertTrue(answers.allUsed());
        assertTrue(gui.fileHasBeenChanged());
    }

    /** Macros picked in the import list are not imported when the list is cancelled. */
    @Test(timeout = 60000)
    public void cancelledImportImportsNothing() throws Exception {
        startEditor();
        selectMacroGroupRow(2); // Steps
        // Sugar is picked in the list, but Cancel is pressed.
        answers.add(new File(dir, "more.macros"), DialogAnswers.pickThenCancel("sugar"));
        run(gui.importAction);
        assertTrue(answers.allUsed());
        assertFalse(gui.fileHasBeenChanged());
        assertEquals(0.0, count(saved(), "//macro[@name='sugar']"), 0);
    }

    /** Element-ref, attribute-ref and DELTA-LINK are offered as the language's DTD allows. */
    @Test(timeout = 60000)
    public void offersWhatTheDtdAllows() throws Exception {
        startEditor();
        selectMacroGroupRow(1);
        selectMacro(0); // flour: ingredient with amount and unit
        selectElementRow(1);
        // Offered indices: 0 is this attribute choice, 1 the free text value input, 2 the dialog
        // that the delta-link action shows, and 3 the next attribute choice.
        answers.add("id", "k1");
        run(gui.addAttributerefAction);
        assertEquals(Arrays.<Object>asList("id"), answers.offered.get(0));
        selectElementRow(1);
        // OK closes the dialog shown because ingredient may not hold a delta-link.
        answers.add(JOptionPane.OK_OPTION);
        run(gui.addGmtlinkAction); // ingredient holds no delta-link
        selectMacro(1); // ingredient-input: ingredient with amount only
        selectElementRow(1);
        // Cancelling still records what the dialog offered; unit is offered because
        // ingredient-input does not have it yet.
        answers.add((Object) null);
        run(gui.addAttributerefAction);
        assertEquals(Arrays.<Object>asList("id", "unit"), answers.offered.get(3));

        selectMacroGroupRow(2);
        selectMacro(1); // linked-step: step
        selectElementRow(1);
        answers.add("emph");
        run(gui.addElementrefAction);
        // Index 4 is this element choice for step.
        assertEquals(Arrays.<Object>asList("#PCDATA", "emph"), answers.offered.get(4));
        selectElementRow(1);
        // No answer is queued here; the action adds a DELTA-LINK inside step without asking.
        run(gui.addGmtlinkAction);
        selectElementRow(0);
        answers.add("title");
        run(gui.addElementrefAction);
        // Under the macro row, delta-link is not offered as an element-ref, although the DTD
        // declares it.
        assertFalse(answers.offered.get(5).contains("delta-link"));
        assertTrue(Parser.dtdElementsMap.containsKey("delta-link"));
        assertTrue(answers.allUsed());

        Document d = saved();
        assertEquals(1.0, count(d, "//macro[@name='flour']//attribute-ref[@name='id']"), 0);
        assertEquals(0.0, count(d, "//macro[@name='flour']//DELTA-LINK"), 0);
        String step = "//macro[@name='linked-step']/element-ref[@name='step']";
        assertEquals(1.0, count(d, step + "/element-ref[@name='emph']"), 0);
        // Two DELTA-LINKs: one from the file plus the one added above.
        assertEquals(2.0, count(d, step + "/DELTA-LINK"), 0);
        assertEquals(1.0, count(d, "//macro[@name='linked-step']/element-ref[@name='title']"), 0);
    }

    /** As a dialog of the document editor; closing with save writes the file and notifies. */
    @Test(timeout = 60000)
    public void dialogClosesWithSaveAndNotifies() throws Exception {
        final File file = new File(dir, "recipe.macros");
        // An array, so the listener can increment it.
        final int[] notified = new int[1];
        edt(new Runnable() {
            public void run() {
                frame = new JFrame("Document editor");
                frame.setSize(900, 700);
                frame.setVisible(true);
                MacroEditor.addChangeListener(new ChangeListener() {
                    public void stateChanged(ChangeEvent e) {
                        notified[0]++;
                    }
                });
                MacroEditor.showDialog(file, frame, Parser.xmlLanguages);
            }
        });
        final javax.swing.JDialog dialog = findDialog();
        gui = EditorTests.find(dialog, GUI.class);
        selectMacroGroupRow(1);
        answers.add("salt");
        run(gui.addMacroAction);
        click(dialog.getJMenuBar(), "Close with Save");
        // An empty task that waits until the EDT has handled everything the click queued, such as
        // closing the dialog.
        edt(new Runnable() {
            public void run() {
            }
        });
        assertFalse(dialog.isVisible());
        // Exactly one notification for one save.
        assertEquals(1, notified[0]);
        assertEquals(1.0, count(parse(file), "//macro[@name='salt']"), 0);
    }

    /** A change of language alone marks the file changed. */
    @Test(timeout = 60000)
    public void languageChangeMarksFileChanged() throws Exception {
        startEditor();
        answers.add(recipe);
        // Picking the same language still counts as a change.
        click(frame.getJMenuBar(), "Change XML-Language");
        assertTrue(answers.allUsed());
        assertTrue(gui.fileHasBeenChanged());
    }

    /** A cancelled Save As, from the menu or the save question, keeps the change. */
    @Test(timeout = 60000)
    public void cancelledSaveAsKeepsFileChanged() throws Exception {
        startEditor();
        answers.add(recipe);
        click(frame.getJMenuBar(), "New");
        // "Dairy" names the group, and null cancels the Save As file chooser.
        answers.add("Dairy", null);
        run(gui.addMGAction);
        click(frame.getJMenuBar(), "Save As...");
        assertTrue(gui.fileHasBeenChanged());
        // YES answers the save question, and null cancels its Save As chooser.
        answers.add(JOptionPane.YES_OPTION, null);
        click(frame.getJMenuBar(), "Open"); // with a cancelled save, no open dialog follows
        assertTrue(answers.allUsed());
        assertTrue(gui.fileHasBeenChanged());
    }

    /** A save that fails, from the menu or the save question, keeps the change. */
    @Test(timeout = 60000)
    public void failedSaveKeepsFileChanged() throws Exception {
        startEditor();
        answers.add("Dairy");
        run(gui.addMGAction);
        File file = new File(dir, "recipe.macros");
        // Replacing the file with a directory of the same name makes writing it fail.
        assertTrue(file.delete() && file.mkdir()); // the file can no longer be written
        click(frame.getJMenuBar(), "Save");
        assertTrue(gui.fileHasBeenChanged());
        answers.add(JOptionPane.YES_OPTION);
        click(frame.getJMenuBar(), "Open"); // with a failed save, no open dialog follows
        assertTrue(answers.allUsed());
        assertTrue(gui.fileHasBeenChanged());
    }

    /** Delete on the macro row of the element tree asks nothing and removes nothing. */
    @Test(timeout = 60000)
    public void deleteKeyOnMacroRowDoesNothing() throws Exception {
        startEditor();
        selectMacroGroupRow(1);
        selectMacro(0);
        selectElementRow(0);
        answers.add(JOptionPane.YES_OPTION); // used only if a removal is asked for
        edt(new Runnable() {
            public void run() {
                // A Delete key press with no modifiers, dispatched straight to the element tree.
                gui.jTreeElement.dispatchEvent(new java.awt.event.KeyEvent(gui.jTreeElement,
                        java.awt.event.KeyEvent.KEY_PRESSED, 0, 0, java.awt.event.KeyEvent.VK_DELETE,
                        java.awt.event.KeyEvent.CHAR_UNDEFINED));
            }
        });
        // The YES answer is still queued, so no question was shown.
        assertFalse(answers.allUsed());
        assertFalse(gui.fileHasBeenChanged());
    }

    /** A failed Save As keeps the current file: the next Save writes it. */
    @Test(timeout = 60000)
    public void failedSaveAsKeepsCurrentFile() throws Exception {
        startEditor();
        // The missing parent directory makes Save As fail; "Dairy" names the group added after it.
        answers.add(new File(dir, "missing/new.macros"), "Dairy");
        click(frame.getJMenuBar(), "Save As...");
        run(gui.addMGAction);
        click(frame.getJMenuBar(), "Save");
        assertTrue(answers.allUsed());
        // recipe.macros holds the new group, so the editor kept recipe.macros as its file.
        assertEquals(1.0, count(parse(new File(dir, "recipe.macros")), "//macros-group[@name='Dairy']"), 0);
    }

    /** With no row picked under the top-level structure, no structure properties are shown. */
    @Test(timeout = 60000)
    public void structurePropertiesOfTopLevelWithoutRow() throws Exception {
        startEditor();
        selectGroupRow(0);
        // -1 stands for no selected row.
        assertEquals(null, gui.parser.getProperties2(-1));
    }

    /** Non-ASCII text is written in UTF-8, as the file declares, whatever the platform's charset. */
    @Test(timeout = 60000)
    public void savesNonAsciiTextAsDeclared() throws Exception {
        startEditor();
        selectMacroGroupRow(1);
        selectMacro(0);
        edt(new Runnable() {
            public void run() {
                // Row 1, column 1 of the properties table is the description, as the saved
                // attribute shows.
                EditorTests.find(gui, MacroContentPropertiesTable.class).getModel().setValueAt("Mehl f\u00fcr Cr\u00eapes", 1, 1);
            }
        });
        // Parsing the saved file back shows its bytes match the encoding it declares.
        assertEquals("Mehl f\u00fcr Cr\u00eapes", xpath(saved(), "//macro[@name='flour']/@description"));
    }

    /**
     * Clicks every item with exactly this text in any top-level menu of bar; items nested in
     * submenus are not searched.
     */
    private static void click(final javax.swing.JMenuBar bar, final String item) throws Exception {
        edt(new Runnable() {
            public void run() {
                for (int i = 0; i < bar.getMenuCount(); i++) {
                    for (java.awt.Component c : bar.getMenu(i).getMenuComponents()) {
                        if (c instanceof javax.swing.JMenuItem && item.equals(((javax.swing.JMenuItem) c).getText())) {
                            ((javax.swing.JMenuItem) c).doClick();
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns the first showing JDialog that contains a GUI, and fails the test if there is none.
     */
    private static javax.swing.JDialog findDialog() {
        for (java.awt.Window w : java.awt.Window.getWindows()) {
            if (w instanceof javax.swing.JDialog && w.isShowing()
                    && EditorTests.find(w, GUI.class) != null) {
                return (javax.swing.JDialog) w;
            }
        }
        throw new AssertionError("no macro editor dialog");
    }
}
