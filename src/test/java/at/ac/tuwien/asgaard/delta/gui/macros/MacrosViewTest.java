/*
 * Starts its own editor on copies of the example folder: the state file makes the editor open
 * pancakes.xml on the left and recipe.macros in the macros view at startup, and the Recipe and
 * Macros languages are read from the copied files. The tests share view and left, and run by name
 * order: insertWhere… first, then openNavigate…, which ends by reloading pancakes.xml and
 * recipe.macros for readsNonAscii… and xpaths…. The helpers act on the event thread through
 * invokeAndWait and find lists, components and buttons by walking the Swing component tree.
 */
package at.ac.tuwien.asgaard.delta.gui.macros;

import static at.ac.tuwien.asgaard.delta.gui.EditorTests.*;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import at.ac.tuwien.asgaard.delta.gui.EditorTests;
import at.ac.tuwien.asgaard.delta.gui.MainController;
import at.ac.tuwien.asgaard.delta.gui.MainFrame;
import at.ac.tuwien.asgaard.delta.gui.xml.SimpleXMLTree;
import at.ac.tuwien.asgaard.delta.gui.xml.XMLView;
import at.ac.tuwien.asgaard.delta.util.Preferences;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.XmlLanguage;
import at.ac.tuwien.asgaard.swing.CardPanel;
import at.ac.tuwien.asgaard.swing.selectable.SelectableAction;
import at.ac.tuwien.asgaard.util.xml.XMLUtils;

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

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The macros part of the document editor's window with the Recipe example: pancakes.xml on the
 * left side, recipe.macros in the macros view. Opening, navigating and previewing macros;
 * inserting them where the DTD allows and searching for such places. Needs a display.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MacrosViewTest {

    // rows of pancakes.xml in the left tree
    private static final int TITLE = 3, INGREDIENTS = 5, FIRST_INGREDIENT = 6, STEPS = 10, FIRST_STEP = 11,
            FIRST_STEP_TEXT = 12, SECOND_STEP = 13;

    /**
     * Canonical temporary folder holding the copied examples and the state and preferences files.
     */
    private static File dir;
    /**
     * Records whether the editor's languages folder was missing before init; it is passed to
     * EditorTests.closeEditor at the end.
     */
    private static boolean createdLanguagesDir;
    private static MacrosView view;
    /**
     * The left side's XML tree; its rows are the ones counted by the row constants above.
     */
    private static XMLView left;

    @BeforeClass
    public static void startEditor() throws Throwable {
        // On a headless JVM every test of the class is skipped instead of failed.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        dir = Files.createTempDirectory("delta").toFile().getCanonicalFile();
        // Resolved against the working directory, so the tests expect to be run from the folder
        // that contains examples.
        final File examples = new File("examples").getAbsoluteFile();
        for (String name : new String[] {"pancakes.xml", "recipe.macros", "more.macros", "xmlLanguages/recipe/recipe.dtd",
                "xmlLanguages/recipe/recipe.lang", "xmlLanguages/macros/macros.dtd", "xmlLanguages/macros/macros.lang"}) {
            // Creates the xmlLanguages/recipe and xmlLanguages/macros subfolders before copying
            // into them.
            new File(dir, name).getParentFile().mkdirs();
            Files.copy(new File(examples, name).toPath(), new File(dir, name).toPath());
        }
        final File stateFile = new File(dir, "delta.state");
        // The state file names the last left file and the last macros file, so startApp opens both
        // without any dialog.
        Files.write(stateFile.toPath(), ("general.last.leftFile=" + path("pancakes.xml")
                + "\ngeneral.last.macrosFile=" + path("recipe.macros") + "\n").getBytes(StandardCharsets.UTF_8));
        final Preferences preferences = new Preferences(new File(dir, "delta.preferences").getPath(), true, true);
        // no questions: changes are not saved, a DOCTYPE is pointed at its language's DTD
        preferences.putInt(Preferences.KEY_AUTO_SAVE, 2);
        preferences.putInt("xml.change.docType", 0);

        // Checked before init and startApp, which run next.
        createdLanguagesDir = !MainController.XML_LANGUAGES_BASE_DIR.exists();
        MainController.init(preferences, new Preferences(stateFile.getPath(), false, true), null);
        // the example folder's languages, as the editor reads them from ./xmlLanguages
        for (String name : new String[] {"recipe/recipe.lang", "macros/macros.lang"}) {
            final XmlLanguage language = XmlLanguage.unmarshal(new File(dir, "xmlLanguages/" + name), true);
            // The extension read from the file gets a leading dot before the language is added.
            language.setExt("." + language.getExt());
            // Added after init and before startApp, so both languages are known by the time the
            // startup files open.
            MainController.xmlLanguages.add(language);
        }
        MainController.startApp();
        view = MainController.mainFrame.macrosView;
        left = MainController.deltaSides[0].xmlView;
        // Startup loading continues after startApp returns; the label check makes sure the macros
        // view holds recipe.macros and not just any file.
        waitFor(() -> MainController.deltaSides[0].deltaView.isLoaded()
                && !MainController.deltaSides[0].deltaView.isLoading() && view.isLoaded()
                && "recipe.macros".equals(MainController.mainFrame.jLabelMacrosFileName.getText()));
    }

    @AfterClass
    public static void closeEditor() throws Exception {
        EditorTests.closeEditor(createdLanguagesDir);
    }

    @Test(timeout = 120000)
    public void openNavigatePreviewReloadCloseAndOpenAsXML() throws Exception {
        final MainFrame frame = MainController.mainFrame;
        // one list per level: the groups, then the members of the selected group
        assertEquals(2, lists(view).size());
        // Group 1, then its first member, which is stir; the navigation it makes is what enables
        // Go back.
        select(0, 1);
        select(1, 0);
        assertEquals("stir", view.getCurrentItem().getName());
        assertTrue(MainController.aMacrosGoBack.isEnabled());

        // the preview: tree, formatted source, plain text
        final SimpleXMLTree preview = find(frame.getContentPane(), SimpleXMLTree.class);
        assertEquals(SimpleXMLTree.class, preview.getClass());
        assertTrue(preview.isShowing());
        assertTrue(preview.getRowCount() > 1);
        // The card panel holds the three preview views; searching inside it gets the preview's own
        // editor pane and text area.
        final Container previewCards = SwingUtilities.getAncestorOfClass(CardPanel.class, preview);
        setSelected(MainController.aMacroSwitchToSourceView);
        final JEditorPane source = find(previewCards, JEditorPane.class);
        assertTrue(source.isShowing());
        // The source view shows marked-up HTML, with element names wrapped in spans of class
        // element.
        assertTrue(source.getText(), source.getText().contains("class=\"element\">step<"));
        setSelected(MainController.aMacroSwitchToTextView);
        final JTextArea text = find(previewCards, JTextArea.class);
        assertTrue(text.isShowing());
        // the constant is filled in when the macro is inserted, not in its source
        assertTrue(text.getText(), text.getText().contains("Macro: stir\n<step time=\"$minutes$ min\">Stir well.</step>"));
        setSelected(MainController.aMacroSwitchToTreeView);
        assertTrue(preview.isShowing());

        // back and forward
        perform(MainController.aMacrosGoBack);
        // Back returns from the stir macro to its group, Steps; Forward goes to stir again.
        assertEquals("Steps", view.getCurrentItem().getName());
        perform(MainController.aMacrosGoForward);
        assertEquals("stir", view.getCurrentItem().getName());

        // search and insertable views, and back to the structure
        SwingUtilities.invokeAndWait(() -> MainController.aMacrosSwitchToSearchView.setSelected(true));
        final MacrosSearchView search = find(frame.getContentPane(), MacrosSearchView.class);
        assertTrue(search.isShowing());
        assertFalse(view.isShowing());
        // a keyword search (the file has separators and labels) makes its first hit current
        final JTextField keyword = find(search, JTextField.class);
        SwingUtilities.invokeAndWait(() -> {
            keyword.setText("steps");
            // postActionEvent fires the field's action as Enter would, which starts the search.
            keyword.postActionEvent();
        });
        assertEquals("two-steps", view.getCurrentItem().getName());
        SwingUtilities.invokeAndWait(() -> MainController.aMacrosSwitchToInsertableView.setSelected(true));
        assertTrue(find(frame.getContentPane(), MacrosInsertableView.class).isShowing());
        SwingUtilities.invokeAndWait(() -> MainController.aMacrosSwitchToStructureView.setSelected(true));
        assertTrue(view.isShowing());

        // reload keeps the selection, close empties the view, open loads another file
        perform(MainController.aMacrosReload);
        // Reload runs asynchronously; it is done once the action is enabled again and the view is
        // loaded.
        waitFor(() -> MainController.aMacrosReload.isEnabled() && view.isLoaded());
        assertEquals("stir", view.getCurrentItem().getName());
        perform(MainController.aMacrosClose);
        assertFalse(view.isLoaded());
        // Closing clears the file name label to null.
        assertEquals(null, frame.jLabelMacrosFileName.getText());
        SwingUtilities.invokeAndWait(() -> MainController.aMacrosOpen.doOpenFileOnStartUp(new File(dir, "more.macros")));
        waitFor(() -> view.isLoaded() && MainController.aMacrosReload.isEnabled());
        assertEquals(new File(dir, "more.macros"), view.getFile());

        // the macros file as XML on the side (the Macros language), and from there into the view
        perform(MainController.aMacrosOpenAsXML);
        // Waits until the left side has loaded more.macros itself, not the earlier file.
        waitFor(() -> !MainController.deltaSides[0].deltaView.isLoading()
                && new File(dir, "more.macros").equals(MainController.deltaSides[0].deltaView.getFile()));
        assertEquals("Macros", MainController.deltaSideController[0].currentXMLLanguage.getName());
        // recipe.macros is put in the view first, so that the following action visibly switches it
        // back to more.macros, the file shown on the left.
        SwingUtilities.invokeAndWait(() -> MainController.aMacrosOpen.doOpenFileOnStartUp(new File(dir, "recipe.macros")));
        waitFor(() -> MainController.aMacrosReload.isEnabled() && new File(dir, "recipe.macros").equals(view.getFile()));
        assertTrue(MainController.aMacrosOpenXMLInMacrosView.isEnabled());
        perform(MainController.aMacrosOpenXMLInMacrosView);
        waitFor(() -> MainController.aMacrosReload.isEnabled() && new File(dir, "more.macros").equals(view.getFile()));

        // Restores pancakes.xml on the left and recipe.macros in the view, which the tests that
        // run after this one by name order rely on.
        SwingUtilities.invokeAndWait(() -> {
            MainController.deltaSideController[0].aOpen.doOpenFile(new File(dir, "pancakes.xml"), false, true);
            MainController.aMacrosOpen.doOpenFileOnStartUp(new File(dir, "recipe.macros"));
        });
        waitFor(() -> view.isLoaded() && MainController.aMacrosReload.isEnabled()
                && new File(dir, "recipe.macros").equals(view.getFile())
                && new File(dir, "pancakes.xml").equals(MainController.deltaSides[0].deltaView.getFile())
                && !MainController.deltaSides[0].deltaView.isLoading());
    }

    @Test(timeout = 120000)
    public void insertWhereTheDTDAllowsAndSearchForPlaces() throws Exception {
        // The serialized document before any insert, used to check that refused inserts and undos
        // leave it unchanged.
        final String original = document();
        // flour (an ingredient) into the first ingredient: refused; before it: inserted
        selectNode(FIRST_INGREDIENT);
        select(0, 0);
        // Group 0, member 1 is flour, an ingredient macro with amount 250 and unit g.
        select(1, 1);
        assertEquals("flour", view.getCurrentItem().getName());
        // An ingredient is not allowed inside an ingredient, so the Into mode is disabled;
        // selecting it anyway leaves Insert disabled, and performing Insert changes nothing.
        assertFalse(MainController.aMacroInsertModeInto.isEnabled());
        setSelected(MainController.aMacroInsertModeInto);
        assertFalse(MainController.aMacroInsert.isEnabled());
        perform(MainController.aMacroInsert);
        assertEquals(original, document());
        // Trace: Before puts the macro's 250 g flour ahead of the document's first ingredient, the
        // 250 flour without a unit, giving the three ingredients checked next.
        setSelected(MainController.aMacroInsertModeBefore);
        assertTrue(MainController.aMacroInsert.isEnabled());
        perform(MainController.aMacroInsert);
        assertTrue(document(), document().contains("<ingredients><ingredient amount=\"250\" unit=\"g\">flour</ingredient>"
                + "<ingredient amount=\"250\">flour</ingredient><ingredient amount=\"500\" unit=\"ml\">milk</ingredient></ingredients>"));
        perform(MainController.aEditUndo);
        assertEquals(original, document());

        // replacing the first ingredient puts the macro in its place
        selectNode(FIRST_INGREDIENT);
        // Replace swaps the unitless 250 flour for the macro's 250 g flour, leaving two
        // ingredients.
        setSelected(MainController.aMacroInsertModeReplace);
        perform(MainController.aMacroInsert);
        assertTrue(document(), document().contains("<ingredients><ingredient amount=\"250\" unit=\"g\">flour</ingredient>"
                + "<ingredient amount=\"500\" unit=\"ml\">milk</ingredient></ingredients>"));
        perform(MainController.aEditUndo);
        assertEquals(original, document());

        // two-steps (a step, a comment, a step, with the constant filled in) into steps
        selectNode(STEPS);
        select(0, 1);
        // Group 1, member 2 is two-steps; Into appends it after the last existing step, with
        // $minutes$ filled in as 10 in both steps.
        select(1, 2);
        setSelected(MainController.aMacroInsertModeInto);
        perform(MainController.aMacroInsert);
        assertTrue(document(), document().contains("<step>Bake in a hot pan.</step><step time=\"10 min\">Stir well.</step>"
                + "<!--and once more--><step time=\"10 min\">Stir well.</step></steps>"));
        perform(MainController.aEditUndo);

        // a step is refused in a step's text in every mode
        selectNode(FIRST_STEP_TEXT);
        // Member 0 of group 1 is stir, a step, which no mode allows at or around the text node of
        // a step.
        select(1, 0);
        assertFalse(MainController.aMacroInsertModeInto.isEnabled() || MainController.aMacroInsertModeBefore.isEnabled()
                || MainController.aMacroInsertModeAfter.isEnabled() || MainController.aMacroInsertModeReplace.isEnabled());
        assertFalse(MainController.aMacroInsert.isEnabled());

        // search for places where stir goes after the selected node: the two steps
        selectNode(TITLE);
        // Searching downward from the title finds the rows where stir may follow: first step, then
        // second step; searching up goes back to the first.
        setSelected(MainController.aMacroInsertModeAfter);
        perform(MainController.aMacroSearchInsertDown);
        assertEquals(FIRST_STEP, left.getSelectionRows()[0]);
        perform(MainController.aMacroSearchInsertDown);
        assertEquals(SECOND_STEP, left.getSelectionRows()[0]);
        perform(MainController.aMacroSearchInsertUp);
        assertEquals(FIRST_STEP, left.getSelectionRows()[0]);

        // a single empty element asks for its required attribute
        selectNode(INGREDIENTS);
        select(0, 0);
        // Group 0, member 4: the single empty element that needs an attribute. The insert is
        // queued with invokeLater because it opens a dialog, which pressInDialog then closes with
        // OK.
        select(1, 4);
        setSelected(MainController.aMacroInsertModeInto);
        SwingUtilities.invokeLater(() -> MainController.aMacroInsert.actionPerformed(new ActionEvent(MainController.mainFrame, 0, null)));
        pressInDialog("OK");
        // Accepted without input, the required amount attribute gets the value undefined.
        waitFor(() -> document().contains("<ingredient amount=\"500\" unit=\"ml\">milk</ingredient><ingredient amount=\"undefined\""));
        perform(MainController.aEditUndo);
        assertEquals(original, document());
    }

    /** Non-ASCII text of a macros file is read in the encoding the file declares, whatever the platform's. */
    @Test(timeout = 120000)
    public void readsNonAsciiTextAsDeclared() throws Exception {
        final File file = new File(dir, "crepes.macros");
        // A copy of recipe.macros in which the macro stir is renamed to rühren, written as UTF-8
        // bytes.
        Files.write(file.toPath(), new String(Files.readAllBytes(new File(dir, "recipe.macros").toPath()),
                StandardCharsets.UTF_8).replace("\"stir\"", "\"r\u00fchren\"").getBytes(StandardCharsets.UTF_8));
        SwingUtilities.invokeAndWait(() -> MainController.aMacrosOpen.doOpenFileOnStartUp(file));
        waitFor(() -> view.isLoaded() && MainController.aMacrosReload.isEnabled() && file.equals(view.getFile()));
        select(0, 1);
        select(1, 0);
        assertEquals("r\u00fchren", view.getCurrentItem().getName());
    }

    @Test(timeout = 120000)
    public void xpathsAndLinkOfAMacroInsertedUnderAFilter() throws Exception {
        // Trace: {/recipe/title/text()} becomes Pancakes, {concat('$', 3)} becomes $3, and %TEXT%
        // becomes the $4 passed below, giving "Pancakes for $3 or $4"; %LINK-ID% is the link id.
        final org.w3c.dom.Element macroElement = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new org.xml.sax.InputSource(new java.io.StringReader("<macro hasLink=\"true\"><step>{/recipe/title/text()}"
                        + " for {concat('$', 3)} or %TEXT%<delta-link link-id=\"%LINK-ID%\"/></step></macro>"))).getDocumentElement();
        final MacrosListItem.Macro macro = new MacrosListItem.Macro("priced", macroElement, 0, null);
        final org.w3c.dom.Node steps = left.getDocumentNode().getElementsByTagName("steps").item(0);
        SwingUtilities.invokeAndWait(() -> {
            // the tree shows the steps only
            left.activateFilter(java.util.Collections.singletonList(steps), true);
            left.centerAndSelectTreeNode(left.getTreeNode4XMLNode(steps));
            // Arguments 7 and "$4" feed the link id and the %TEXT% value checked below.
            left.insertMacro(left.getSelectionPath(), macro, 0, 7, "$4", null);
        });
        final org.w3c.dom.Node step = steps.getFirstChild();
        assertEquals("Pancakes for $3 or $4", step.getFirstChild().getNodeValue());
        // the new step is selected in the rebuilt tree, and its link is known once
        assertEquals(left.getTreeNode4XMLNode(step), left.getSelectedTreeNode());
        // The inserted delta-link makes link id 7 known to the view exactly once.
        assertEquals(1, left.getDELTALinkCount(7));
        // Clears the filter so that later code sees the whole tree again.
        SwingUtilities.invokeAndWait(() -> left.showAllTreeNodes());
    }

    //----------------------------------------------------------------------

    /** Selects an item of a structure list, as a click does. */
    private static void select(final int list, final int index) throws Exception {
        // Lists are indexed as lists returns them: 0 is the groups list, 1 the members of the
        // selected group.
        SwingUtilities.invokeAndWait(() -> lists(view).get(list).setSelectedIndex(index));
    }

    /**
     * Row numbers count the tree's rows as currently displayed, as the constants above do.
     */
    private static void selectNode(final int row) throws Exception {
        SwingUtilities.invokeAndWait(() -> left.setSelectionRow(row));
    }

    /**
     * The mode and view actions are SelectableActions; selecting one fires its change on the event
     * thread.
     */
    private static void setSelected(final Action action) throws Exception {
        SwingUtilities.invokeAndWait(() -> ((SelectableAction) action).setSelected(true));
    }

    private static String document() {
        return XMLUtils.serializeNode(left.getDocumentNode().getDocumentElement(), false);
    }

    /**
     * Depth-first in component order, so a list's index follows its place in the layout.
     */
    private static List<MacrosList> lists(Container c) {
        final List<MacrosList> result = new ArrayList<>();
        for (Component child : c.getComponents()) {
            if (child instanceof MacrosList) {
                result.add((MacrosList) child);
            } else if (child instanceof Container) {
                result.addAll(lists((Container) child));
            }
        }
        return result;
    }

    /** The first showing component of the type, else the first one. */
    private static <T extends Component> T find(Container c, Class<T> type) {
        T first = null;
        for (Component child : c.getComponents()) {
            // A child that does not match is searched recursively; SimpleXMLTree alone must match
            // its class exactly.
            T found = (type == SimpleXMLTree.class ? type == child.getClass() : type.isInstance(child)) ? type.cast(child)
                    : child instanceof Container ? find((Container) child, type) : null;
            if (found != null && found.isShowing()) {
                return found;
            }
            // Keeps the first match, showing or not, as the result if nothing showing is found.
            if (first == null) {
                first = found;
            }
        }
        return first;
    }

    private static void pressInDialog(final String buttonText) throws Exception {
        final AbstractButton[] button = new AbstractButton[1];
        // Polls the showing dialogs until a button with the text appears; if several match, the
        // last one found is used.
        waitFor(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    for (AbstractButton b : buttons(window)) {
                        if (buttonText.equals(b.getText())) {
                            button[0] = b;
                        }
                    }
                }
            }
            return button[0] != null;
        });
        // Clicked with invokeLater so that this thread does not wait for whatever the click goes
        // on to do.
        SwingUtilities.invokeLater(() -> button[0].doClick());
    }

    private static List<AbstractButton> buttons(Container c) {
        final List<AbstractButton> result = new ArrayList<>();
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton) {
                result.add((AbstractButton) child);
            } else if (child instanceof Container) {
                result.addAll(buttons((Container) child));
            }
        }
        return result;
    }

    private static String path(String name) {
        // Turns Windows separators into forward slashes, so the paths written into the state file
        // hold no backslashes.
        return new File(dir, name).getPath().replace('\\', '/');
    }
}
