/*
 * Drives the XML tree of the first editor side on a small recipe document that startEditor writes
 * to a temporary directory, together with its DTD, a language definition and a preferences file.
 * The application is started once for the whole class, the language is registered and the document
 * is opened. Every test then calls reset() so its row and selection assertions start from the
 * fully shown, expanded tree. The tests run in name order, a_ to d_, and all use the same static
 * editor, controller and view. Helpers read the tree on the Swing event thread: rows() gives node
 * names per visible row, and selected() and highlighted() give XPaths. answer() and message() work
 * the modal dialogs that the actions raise.
 */
package at.ac.tuwien.asgaard.delta.gui;

import static at.ac.tuwien.asgaard.delta.gui.EditorTests.*;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import at.ac.tuwien.asgaard.delta.gui.xml.XMLTreeNode;
import at.ac.tuwien.asgaard.delta.gui.xml.XMLView;
import at.ac.tuwien.asgaard.delta.util.Preferences;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.XmlLanguage;
import at.ac.tuwien.asgaard.swing.selectable.SelectableAction;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.w3c.dom.Node;

/**
 * The XML tree view as a user works with it: find, navigation, filters, folding, node
 * kinds and highlights, with an XML language defining a filter, a folding and a highlight.
 * Needs a display (xvfb-run).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TreeFindNavigateShapeTest {

    /**
     * Row names of the fully expanded tree with every node kind shown. The first "recipe" is the
     * doctype node, which carries the root element's name; "cook" is the processing instruction
     * and the second "recipe" is the element. Whitespace between elements gives no rows, so
     * "steps" is row 12, and subList(0, 13) ends with a collapsed steps.
     */
    private static final List<String> ALL_ROWS = Arrays.asList("#document", "recipe", "cook", "recipe",
            "#comment", "title", "#text", "ingredients", "ingredient", "#text", "ingredient", "#text", "steps",
            "step", "#text", "step", "#text", "#cdata-section", "step", "#text");

    /**
     * Temporary directory holding the DTD, language, document and preferences files.
     */
    private static File dir;
    /**
     * Whether the languages base directory was absent before start; it is passed to
     * EditorTests.closeEditor at the end.
     */
    private static boolean createdLanguagesDir;
    /**
     * Controller of side 0, where the recipe document is opened; its actions are the ones the
     * tests perform.
     */
    private static DeltaSideController side;
    /**
     * Tree view of side 0 that rows(), selected(), highlighted() and select() read.
     */
    private static XMLView view;

    @BeforeClass
    public static void startEditor() throws Throwable {
        // Without a display every test of the class is skipped, not failed.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        dir = Files.createTempDirectory("delta").toFile().getCanonicalFile();
        // The time attribute is declared only on step and amount only on ingredient, which the
        // highlight and XQuery expressions in d_ test for.
        write(new File(dir, "recipe.dtd"), "<!ELEMENT recipe (title, ingredients, steps)>\n"
                + "<!ATTLIST recipe author CDATA #IMPLIED>\n<!ELEMENT title (#PCDATA)>\n"
                + "<!ELEMENT ingredients (ingredient+)>\n<!ELEMENT ingredient (#PCDATA)>\n"
                + "<!ATTLIST ingredient amount CDATA #REQUIRED>\n<!ELEMENT steps (step+)>\n"
                + "<!ELEMENT step (#PCDATA)>\n<!ATTLIST step time CDATA #IMPLIED>\n");
        // The filter, highlight and folding definitions are reached in the tests as item 0 of the
        // language submenus, and the autoXPath definition as the first auto-XPath bar button.
        write(new File(dir, "recipe.lang"), "<?xml version=\"1.0\"?>\n<!DOCTYPE xmlLanguage PUBLIC "
                + "\"-//Asgaard//DTD DELT/A XML-Languages//EN\" \"xmlLanguage.dtd\">\n"
                + "<xmlLanguage name=\"Recipe\" ext=\"rcp\">\n"
                + "  <dtd newFileName=\"recipe.dtd\" oldFileName=\"recipe.dtd\" rootElement=\"recipe\"/>\n"
                + "  <templates/>\n  <applicables>\n"
                + "    <filter-defs><filter-def label=\"Steps only\" xPathExpr=\"/recipe/steps\" type=\"show\"/></filter-defs>\n"
                + "    <highlight-defs><highlight-def label=\"Timed\" xPathExpr=\"//step[@time]\"/></highlight-defs>\n"
                + "    <folding-defs><folding-def label=\"Fold\" xPathExpr=\"//ingredients\" type=\"collapse\"/></folding-defs>\n"
                + "  </applicables>\n"
                + "  <autoXPath-defs><autoXPath-def label=\"Title\" xpath=\"/recipe/title\"/></autoXPath-defs>\n"
                + "</xmlLanguage>\n");
        write(new File(dir, "pancakes.rcp"), "<?xml version=\"1.0\"?>\n<!DOCTYPE recipe SYSTEM \"recipe.dtd\">\n"
                + "<?cook oven=\"hot\"?>\n"
                + "<recipe author=\"me\">\n"
                + "  <!-- the classic -->\n"
                + "  <title>Pancakes</title>\n"
                + "  <ingredients>\n"
                + "    <ingredient amount=\"250\">flour</ingredient>\n"
                + "    <ingredient amount=\"500\">milk</ingredient>\n"
                + "  </ingredients>\n"
                + "  <steps>\n"
                + "    <step time=\"5 min\">Mix flour and milk.</step>\n"
                + "    <step>Bake in a hot pan. <![CDATA[<hot>]]></step>\n"
                + "    <step time=\"1 min\">Serve with milk.</step>\n"
                + "  </steps>\n"
                + "</recipe>\n");
        // the language's filters, foldings and highlights are offered in advanced mode
        write(new File(dir, "delta.preferences"), "general.advanced_mode=true\n");
        // Checked before MainController.init, so it records the state from before this class ran.
        createdLanguagesDir = !MainController.XML_LANGUAGES_BASE_DIR.exists();
        // The application is only initialised when no main frame exists, so an instance started
        // earlier in the same JVM is reused.
        if (MainController.mainFrame == null) {
            MainController.init(new Preferences(new File(dir, "delta.preferences").getPath(), true, true),
                    new Preferences(new File(dir, "delta.state").getPath(), false, true), null);
            MainController.startApp();
        }
        MainController.preferences.putInt(Preferences.KEY_AUTO_SAVE, 2);
        // The language is added before the file is opened, on the event thread, so the opened .rcp
        // document can be linked to it, as checked at the end of this method.
        SwingUtilities.invokeAndWait(() -> {
            try {
                XmlLanguage language = XmlLanguage.unmarshal(new File(dir, "recipe.lang"), true);
                // The file declares ext="rcp"; the registered language gets it with a leading dot.
                language.setExt(".rcp");
                MainController.xmlLanguages.add(language);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            MainController.deltaSideController[0].aOpen.doOpenFile(new File(dir, "pancakes.rcp"), false, true);
        });
        waitUntilLoaded(0);
        side = MainController.deltaSideController[0];
        view = MainController.deltaSides[0].xmlView;
        // The filter, folding and highlight submenus used by the tests come from this language.
        assertNotNull(side.currentXMLLanguage);
    }

    @AfterClass
    public static void closeEditor() throws Exception {
        EditorTests.closeEditor(createdLanguagesDir);
    }

    @Test(timeout = 60000)
    public void a_findFindNextPreviousAndHighlightResults() throws Exception {
        reset();
        // element names and attributes are searched, from the selected node on
        later(() -> perform(MainController.aEditFind));
        answer("ingredient");
        assertEquals("/recipe/ingredients[1]", selected());
        perform(MainController.aEditFindNext);
        assertEquals("/recipe/ingredients[1]/ingredient[1]", selected());
        perform(MainController.aEditFindNext);
        assertEquals("/recipe/ingredients[1]/ingredient[2]", selected());
        perform(MainController.aEditFindPrevious);
        assertEquals("/recipe/ingredients[1]/ingredient[1]", selected());
        later(() -> perform(MainController.aEditFind));
        // "5 min" occurs only as step 1's time attribute, and the element that holds it is
        // selected.
        answer("5 min");
        assertEquals("/recipe/steps[1]/step[1]", selected());

        select("/recipe");
        // The highlighted entries are the text nodes containing "milk", not their elements.
        later(() -> perform(MainController.aEditHighlightSearchResults));
        answer("milk");
        assertEquals(Arrays.asList("/recipe/ingredients[1]/ingredient[2]/text()[1]",
                "/recipe/steps[1]/step[1]/text()[1]", "/recipe/steps[1]/step[3]/text()[1]"), highlighted());

        // matches the tree doesn't show are not highlighted
        SwingUtilities.invokeAndWait(() -> side.aXMLTreeShowTextNodes.setSelected(false));
        // With text nodes hidden, every "milk" match is hidden too, so the action shows a message
        // dialog instead.
        later(() -> perform(MainController.aEditHighlightSearchResults));
        answer("milk");
        assertEquals("No Search Result: Couldn't find matching Nodes.", message());
    }

    @Test(timeout = 60000)
    public void b_navigateAndPathBars() throws Exception {
        reset();
        select("/recipe/steps/step[1]");
        // step[1] has no previous step sibling. Two Next moves reach step[3], the last one, where
        // Next is disabled.
        assertFalse(side.aXMLTreeGotoPreviousSibling.isEnabled());
        assertTrue(side.aXMLTreeGotoNextSibling.isEnabled());
        perform(side.aXMLTreeGotoNextSibling);
        perform(side.aXMLTreeGotoNextSibling);
        assertEquals("/recipe/steps[1]/step[3]", selected());
        assertFalse(side.aXMLTreeGotoNextSibling.isEnabled());
        perform(side.aXMLTreeGotoPreviousSibling);
        assertEquals("/recipe/steps[1]/step[2]", selected());
        perform(side.aXMLTreeGotoParent);
        assertEquals("/recipe/steps[1]", selected());

        // With steps as the tree root, the rows are steps and its three step children. Setting the
        // root also turns the tree path bar on, as asserted next.
        perform(side.aXMLSetRootTreeNode);
        assertEquals(Arrays.asList("steps", "step", "step", "step"), rows());
        assertTrue(side.aXMLShowTreePathBar.isSelected());
        perform(side.aXMLTreeShowAllTreeNodes);
        assertEquals(ALL_ROWS, rows());

        later(() -> perform(side.aXMLJumpToLineNumber));
        answer("8");
        assertEquals("/recipe/ingredients[1]/ingredient[1]", selected());
        later(() -> perform(side.aXMLJumpToLineNumber));
        answer("2");
        assertTrue(message().startsWith("Bad line number: There is no element on line #2"));

        SwingUtilities.invokeAndWait(() -> side.aXMLShowXPathBar.setSelected(true));
        assertEquals("/recipe/ingredients[1]/ingredient[1]", left().xpathBarText.getText());

        // the tree path bar has a button for each ancestor
        select("/recipe/steps/step[2]");
        SwingUtilities.invokeAndWait(() -> side.aXMLShowTreePathBar.setSelected(true));
        // The last labelled button of the path bar is steps, the parent of step[2]; clicking it
        // selects steps.
        final List<AbstractButton> path = buttons(left().getTreePathBar());
        assertEquals("steps", path.get(path.size() - 1).getText());
        SwingUtilities.invokeAndWait(() -> path.get(path.size() - 1).doClick());
        assertEquals("/recipe/steps[1]", selected());

        // the auto-XPath bar offers the language's expressions
        SwingUtilities.invokeAndWait(() -> side.aXMLShowAutoXPathBar.setSelected(true));
        // Showing the auto-XPath bar turns the tree path bar off.
        assertFalse(side.aXMLShowTreePathBar.isSelected());
        final List<AbstractButton> auto = buttons(left().getAutoXPathBar());
        assertEquals("Title", auto.get(0).getText());
        SwingUtilities.invokeAndWait(() -> auto.get(0).doClick());
        assertEquals("/recipe/title[1]", selected());
    }

    @Test(timeout = 60000)
    public void c_filtersFoldingAndNodeKinds() throws Exception {
        reset();
        // the language's filter shows the steps part only
        SwingUtilities.invokeAndWait(() -> ((JMenuItem) left().subMenuLangFilter.getMenuComponent(0)).doClick());
        assertEquals(Arrays.asList("#document", "recipe", "cook", "recipe", "steps", "step", "#text", "step",
                "#text", "#cdata-section", "step", "#text"), rows());
        perform(side.aXMLTreeShowAllTreeNodes);
        assertEquals(ALL_ROWS, rows());
        // a hidden node goes at any depth; a shown one needs its parent shown
        later(() -> perform(side.aXMLTreeHideXPath));
        // Both ingredient rows and their text rows vanish while ingredients stays.
        answer("//ingredient");
        assertFalse(rows().contains("ingredient"));
        assertTrue(rows().contains("ingredients"));
        later(() -> perform(side.aXMLTreeShowXPath));
        // steps is not matched, so its three step matches have no shown parent. Only title and its
        // text stay beside the prolog rows.
        answer("//title | //step");
        assertEquals(Arrays.asList("#document", "recipe", "cook", "recipe", "title", "#text"), rows());
        perform(side.aXMLTreeShowAllTreeNodes);

        perform(side.aXMLTreeCollapseAll);
        // Collapse all leaves the document, doctype, processing instruction and a collapsed recipe
        // element.
        assertEquals(Arrays.asList("#document", "recipe", "cook", "recipe"), rows());
        perform(side.aXMLTreeExpandAll);
        assertEquals(ALL_ROWS, rows());
        select("/recipe/steps");
        perform(side.aXMLTreeCollapseAllDescendants);
        assertEquals(ALL_ROWS.subList(0, 13), rows());
        perform(side.aXMLTreeExpandAllDescendants);
        assertEquals(ALL_ROWS, rows());
        select("/recipe");
        // From /recipe, each step is collapsed, so rows 12 to 15 are steps and three steps without
        // their text or CDATA rows.
        later(() -> perform(side.aXMLTreeCollapseAllXPath));
        answer("//step");
        assertEquals(Arrays.asList("steps", "step", "step", "step"), rows().subList(12, 16));
        later(() -> perform(side.aXMLTreeExpandAllXPath));
        answer("//ingredients");
        // Only the matched ingredients stays open. title is shut, so its text row is gone and
        // ingredients moves to row 6, and the two ingredient rows are shut, so steps follows at
        // row 9.
        assertEquals(Arrays.asList("ingredients", "ingredient", "ingredient", "steps"), rows().subList(6, 10));
        perform(side.aXMLTreeExpandAll);
        // the language's folding collapses the ingredients
        SwingUtilities.invokeAndWait(() -> ((JMenuItem) left().subMenuLangFolding.getMenuComponent(0)).doClick());
        // The "Fold" definition collapses ingredients at row 7, so steps and its first step follow
        // it directly.
        assertEquals(Arrays.asList("ingredients", "steps", "step"), rows().subList(7, 10));

        perform(side.aXMLTreeExpandAll);
        checkHides(side.aXMLTreeShowTextNodes, "#text");
        checkHides(side.aXMLTreeShowCommentNodes, "#comment");
        checkHides(side.aXMLTreeShowCDATANodes, "#cdata-section");
        // "cook" is the node name of the processing instruction row.
        checkHides(side.aXMLTreeShowPINodes, "cook");
        SwingUtilities.invokeAndWait(() -> side.aXMLTreeShowDocumentNode.setSelected(false));
        assertEquals("recipe", rows().get(0));
        // The doctype row is also named "recipe", so the node type shows that the root is now the
        // element.
        assertEquals(Node.ELEMENT_NODE, ((XMLTreeNode) view.getModel().getRoot()).getXMLNodeType());
        SwingUtilities.invokeAndWait(() -> side.aXMLTreeShowDocumentNode.setSelected(true));
        assertEquals(ALL_ROWS, rows());
    }

    @Test(timeout = 60000)
    public void d_highlightAndEvaluate() throws Exception {
        reset();
        later(() -> perform(side.aXMLHighlightXPath));
        answer("//step[@time]");
        // Steps 1 and 3 are the only ones with a time attribute.
        assertTrue(message().endsWith("2 Node(s)"));
        assertEquals(Arrays.asList("/recipe/steps[1]/step[1]", "/recipe/steps[1]/step[3]"), highlighted());

        SwingUtilities.invokeAndWait(() -> view.removeHighlights());
        // invokeLater, not invokeAndWait, because the click opens a modal message dialog that
        // would block until message() closes it.
        SwingUtilities.invokeLater(() -> ((JMenuItem) left().subMenuLangHighlight.getMenuComponent(0)).doClick());
        assertTrue(message().endsWith("2 Node(s)"));
        assertEquals(Arrays.asList("/recipe/steps[1]/step[1]", "/recipe/steps[1]/step[3]"), highlighted());

        later(() -> perform(side.aXMLHighlightXQuery));
        answer("//ingredient");
        assertTrue(message().endsWith("2 Node(s)"));
        assertEquals(Arrays.asList("/recipe/ingredients[1]/ingredient[1]", "/recipe/ingredients[1]/ingredient[2]"),
                highlighted());
        later(() -> perform(side.aXMLHighlightXQuery));
        // Only milk has an amount above 300 (500 against 250). A single node result is selected
        // and reported as "1 Node".
        answer("for $i in //ingredient where $i/@amount > 300 return $i");
        assertTrue(message().endsWith("1 Node"));
        assertEquals("/recipe/ingredients[1]/ingredient[2]", selected());
        later(() -> perform(side.aXMLHighlightXQuery));
        // count() returns a value, not nodes, so the message lists the value 3.
        answer("count(//step)");
        assertTrue(message().endsWith("1 Value(s): 3"));

        // the XPath bar's expression, evaluated against the selected node
        SwingUtilities.invokeAndWait(() -> side.aXMLShowXPathBar.setSelected(true));
        // Evaluated from the selected ingredient[2], ../ingredient/@amount reaches both amounts,
        // 250 and 500.
        SwingUtilities.invokeAndWait(() -> left().xpathBarText.setText("../ingredient/@amount"));
        later(() -> perform(side.aXMLEvaluateXPathExpression));
        assertTrue(message().endsWith("2 Value(s): (250, 500)"));
        SwingUtilities.invokeAndWait(() -> left().xpathBarText.setText("/recipe/title"));
        // An expression naming one node selects it, and the expression is expected in the shared
        // XPath list afterwards.
        perform(side.aXMLEvaluateXPathExpression);
        assertEquals("/recipe/title[1]", selected());
        assertTrue(MainController.getSharedXPathList().contains("/recipe/title"));
    }

    /**
     * Toggles one node-kind action off and on. The row must be present before, gone after, and
     * ALL_ROWS must return, so each check leaves the tree as the next one needs it.
     */
    private static void checkHides(final SelectableAction action, final String row) throws Exception {
        assertTrue(rows().contains(row));
        SwingUtilities.invokeAndWait(() -> action.setSelected(false));
        assertFalse(rows().contains(row));
        SwingUtilities.invokeAndWait(() -> action.setSelected(true));
        assertEquals(ALL_ROWS, rows());
    }

    /** The whole tree shown, bars hidden, nothing highlighted, the document element selected. */
    private static void reset() throws Exception {
        // The three bars are switched off in one event-thread task.
        SwingUtilities.invokeAndWait(() -> {
            side.aXMLShowXPathBar.setSelected(false);
            side.aXMLShowTreePathBar.setSelected(false);
            side.aXMLShowAutoXPathBar.setSelected(false);
        });
        perform(side.aXMLTreeShowAllTreeNodes);
        perform(side.aXMLTreeExpandAll);
        SwingUtilities.invokeAndWait(() -> view.removeHighlights());
        select("/recipe");
        // Guards each test's expectations: the tree must match ALL_ROWS with /recipe selected.
        assertEquals(ALL_ROWS, rows());
    }

    /**
     * Part of the main frame for side 0, holding the XPath, path and auto-XPath bars and the
     * language submenus.
     */
    private static MainFrame.DeltaSide left() {
        return MainController.deltaSides[0];
    }

    private static List<AbstractButton> buttons(Component bar) throws Exception {
        final List<AbstractButton> buttons = new ArrayList<>();
        // The component tree is walked on the event thread.
        SwingUtilities.invokeAndWait(() -> collect(bar, buttons));
        return buttons;
    }

    /**
     * Depth-first in component order, so the buttons come in their on-screen child order. Buttons
     * with null or empty text are skipped.
     */
    private static void collect(Component c, List<AbstractButton> buttons) {
        if (c instanceof AbstractButton && ((AbstractButton) c).getText() != null
                && !((AbstractButton) c).getText().isEmpty()) {
            buttons.add((AbstractButton) c);
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                collect(child, buttons);
            }
        }
    }

    //----------------------------------------------------------------------

    private static void select(final String xpath) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            try {
                // Takes the first match of the expression. With no match, get(0) throws, and the
                // exception is rethrown wrapped from invokeAndWait. Unindexed paths are accepted
                // here, while selected() reports indexed ones.
                Object node = at.ac.tuwien.asgaard.util.xml.XMLUtils.evaluateXPath(xpath, view.getDocumentNode()).get(0);
                view.centerAndSelectTreeNode(view.getTreeNode4XMLNode((org.w3c.dom.Node) node));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    /** The nodes the tree shows, one entry per row: element names, #text, #comment ... */
    private static List<String> rows() throws Exception {
        final List<String> rows = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            // Only visible rows are counted, so children of collapsed or hidden nodes are absent.
            for (int i = 0; i < view.getRowCount(); i++) {
                XMLTreeNode node = (XMLTreeNode) view.getPathForRow(i).getLastPathComponent();
                rows.add(node.getXMLNode().getNodeName());
            }
        });
        return rows;
    }

    private static String selected() throws Exception {
        // A one-element array carries the value out of the event-thread lambda; it stays null when
        // nothing is selected.
        final String[] s = new String[1];
        SwingUtilities.invokeAndWait(() -> {
            XMLTreeNode n = view.getSelectedTreeNode();
            s[0] = n == null ? null : n.getXPath();
        });
        return s[0];
    }

    /** The nodes the tree highlights, by their XPath. */
    private static List<String> highlighted() throws Exception {
        final List<String> s = new ArrayList<>();
        // getDeclaredMethod finds the method only if the renderer's runtime class declares it
        // itself. setAccessible allows calling it if it is not public.
        final java.lang.reflect.Method m = view.getCellRenderer().getClass().getDeclaredMethod("getHighlightedTreeNodes");
        m.setAccessible(true);
        final List[] l = new List[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                l[0] = (List) m.invoke(view.getCellRenderer());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // A null list gives an empty result.
        if (l[0] != null) for (Object o : l[0]) s.add(o == null ? null : ((XMLTreeNode) o).getXPath());
        return s;
    }

    /** Enters the text in the input dialog shown next and presses its OK button. */
    private static void answer(final String text) throws Exception {
        final JDialog d = dialog();
        final JOptionPane pane = find(d, JOptionPane.class);
        // For an option-pane dialog, the input value is set and then the OK value, which closes
        // it.
        if (pane != null) {
            SwingUtilities.invokeLater(() -> {
                pane.setInputValue(text);
                pane.setValue(JOptionPane.OK_OPTION);
            });
            waitFor(() -> !d.isShowing());
            return;
        }
        // Otherwise the text goes into an editable combo box's editor if there is one, else into
        // the first text component.
        SwingUtilities.invokeAndWait(() -> {
            javax.swing.text.JTextComponent field = find(d, javax.swing.text.JTextComponent.class);
            javax.swing.JComboBox combo = find(d, javax.swing.JComboBox.class);
            if (combo != null) {
                ((javax.swing.JTextField) combo.getEditor().getEditorComponent()).setText(text);
            } else {
                field.setText(text);
            }
        });
        ok(d);
        // Waiting until the dialog is gone lets the caller check the action's effect.
        waitFor(() -> !d.isShowing());
    }

    /** Closes the message dialog shown next and returns its message. */
    private static String message() throws Exception {
        final JDialog d = dialog();
        final JOptionPane pane = find(d, JOptionPane.class);
        // The dialog title is the failure message, so an unexpected dialog is named.
        assertNotNull(d.getTitle(), pane);
        SwingUtilities.invokeLater(() -> pane.setValue(JOptionPane.OK_OPTION));
        waitFor(() -> !d.isShowing());
        // Returns the title, ": " and the message, for example "No Search Result: Couldn't find
        // matching Nodes.".
        return d.getTitle() + ": " + pane.getMessage();
    }

    /** The modal dialog shown next. */
    private static JDialog dialog() throws Exception {
        final JDialog[] found = new JDialog[1];
        // Polls every window. If several modal dialogs are showing, the last one in getWindows
        // order is used.
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal()) found[0] = (JDialog) w;
            }
            return found[0] != null;
        });
        return found[0];
    }
}
