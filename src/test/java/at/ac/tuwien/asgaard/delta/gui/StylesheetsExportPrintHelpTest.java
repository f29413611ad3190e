/*
 * Runs the stylesheet, export, print and help actions of the editor's menus against an example
 * language. The setup copies the example Recipe language files into a temporary
 * xmlLanguages/recipe folder, writes a recipe and a short HTML page, and starts the editor only if
 * no earlier test did. It then registers the language with MainController and opens the recipe on
 * the left and the page on the right. The tests run in name order on that shared state, and d ends
 * by closing both sides. Actions that open a modal chooser or message are queued with later and
 * answered from the test thread, and stderrOf collects what the browser actions write to standard
 * error.
 */
package at.ac.tuwien.asgaard.delta.gui;

import static at.ac.tuwien.asgaard.delta.gui.EditorTests.*;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import at.ac.tuwien.asgaard.delta.gui.actions.xhtml.xml.XMLTransformSubtreeAction;
import at.ac.tuwien.asgaard.delta.gui.xml.XMLTreeNode;
import at.ac.tuwien.asgaard.delta.util.Preferences;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.XmlLanguage;
import at.ac.tuwien.asgaard.util.xml.XMLUtils;

import java.awt.Desktop;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.print.PrinterJob;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Stylesheets, export, print and help as a user runs them from the editor's menus, with
 * the example Recipe language (examples/xmlLanguages/recipe), whose stylesheets turn a recipe
 * into HTML, text and PDF. Needs a display (xvfb-run).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StylesheetsExportPrintHelpTest {

    /**
     * Canonical temporary folder, so every file built from it is canonical too.
     */
    private static File dir;
    private static File recipeFile;
    private static File pageFile;

    /**
     * Runs once, before the first test.
     */
    @BeforeClass
    public static void startEditor() throws Throwable {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // The folder is made canonical at creation.
        dir = Files.createTempDirectory("delta").toFile().getCanonicalFile();
        final File languageDir = new File(dir, "xmlLanguages/recipe");
        languageDir.mkdirs();
        // A relative path, resolved against the working directory, so the tests must run from the
        // folder that holds examples.
        final File examples = new File("examples/xmlLanguages/recipe");
        for (String name : new String[] {"recipe.lang", "recipe.dtd", "recipe2html.xsl", "recipe2fo.xsl",
                "recipe2text.xsl", "summarize.xsl", "ingredients2list.xsl"}) {
            // Files.copy throws if the target exists, and the fresh folder guarantees it does not.
            Files.copy(new File(examples, name).toPath(), new File(languageDir, name).toPath());
        }
        // The example recipe is copied into the temporary folder, so saves never touch
        // examples/pancakes.xml.
        recipeFile = write(new File(dir, "pancakes.xml"), read(new File("examples/pancakes.xml")));
        // Short HTML page, shown on the right side.
        pageFile = write(new File(dir, "page.html"), "<html><body><h1>Hello</h1></body></html>\n");

        // the language's stylesheet and summarize menus are there in advanced mode
        write(new File(dir, "delta.preferences"), "general.advanced_mode=true\n");
        if (MainController.mainFrame == null) {
            MainController.init(new Preferences(new File(dir, "delta.preferences").getPath(), true, true),
                    new Preferences(new File(dir, "delta.state").getPath(), false, true), null);
            MainController.startApp();
        }
        // The same auto-save setting MainWindowTest uses so that unsaved changes are dropped
        // without asking.
        MainController.preferences.putInt(Preferences.KEY_AUTO_SAVE, 2);
        // the example language, as the start reads it from ./xmlLanguages
        final XmlLanguage recipe = XmlLanguage.unmarshal(new File(languageDir, "recipe.lang"), true);
        // A leading dot is put before the extension the language file gives.
        recipe.setExt("." + recipe.getExt());
        // Registering the language, closing both sides and opening both files run as one event on
        // the event thread.
        SwingUtilities.invokeAndWait(() -> {
            MainController.xmlLanguages.add(recipe);
            MainController.deltaSideController[0].aClose.doCloseFile(false, true);
            MainController.deltaSideController[1].aClose.doCloseFile(false, true);
            MainController.deltaSideController[0].aOpen.doOpenFile(recipeFile, false, true);
            MainController.deltaSideController[1].aOpen.doOpenFile(pageFile, false, true);
        });
        waitUntilLoaded(0);
        waitUntilLoaded(1);
        // The left side must have picked Recipe, since the tests use that language's stylesheet
        // and summarize submenus.
        assertEquals("Recipe", MainController.deltaSideController[0].currentXMLLanguage.getName());
    }

    /**
     * The 60-second timeout fails the test instead of hanging if a dialog is never answered.
     */
    @Test(timeout = 60000)
    public void a_stylesheetsToHtmlTextAndPdfAndSummarize() throws Exception {
        final MainFrame.DeltaSide left = MainController.deltaSides[0];
        final MainFrame.DeltaSide right = MainController.deltaSides[1];

        // the stylesheets of the side's language, from the tree's popup menu (Applicable "Views")
        // 1 HTML page: shown in the other side
        perform(item(left.popupSubMenuLangStylesheet, 0));
        waitFor(() -> right.htmlOutput.isShowing() && right.htmlOutput.getText().contains("Pancakes"));
        assertTrue(right.htmlOutput.getText().contains("<li>"));
        // its links are XPath expressions on the recipe: the step is selected there
        SwingUtilities.invokeAndWait(() -> right.htmlOutput.fireHyperlinkUpdate(new HyperlinkEvent(right.htmlOutput,
                HyperlinkEvent.EventType.ACTIVATED, null, "/recipe/steps/step[2]")));
        assertEquals("Bake in a hot pan.", left.xmlView.getSelectedTreeNode().getXMLNode().getTextContent());

        // 2 Shopping list: text on the same side
        perform(item(left.popupSubMenuLangStylesheet, 1));
        waitFor(() -> left.textOutput.isShowing() && left.textOutput.getText().contains("- milk"));

        // 3 PDF file: written to the file chosen
        final File pdf = new File(dir, "pancakes.pdf");
        // The PDF stylesheet asks for a file, so it is queued with later and choose picks
        // "pancakes"; the test then waits for pancakes.pdf.
        later(() -> perform(item(left.popupSubMenuLangStylesheet, 2)));
        choose(new File(dir, "pancakes"));
        waitFor(() -> pdf.length() > 0);
        // A PDF file begins with the "%PDF" header.
        assertTrue(read(pdf).startsWith("%PDF"));
        // 4 PDF preview: FOP's own preview window
        perform(item(left.popupSubMenuLangStylesheet, 3));
        waitFor(() -> XMLUtils.FOPUtils.getFOPreviewDialog().isShowing());
        final JFrame fopPreview = XMLUtils.FOPUtils.getFOPreviewDialog();
        SwingUtilities.invokeAndWait(() -> fopPreview.setVisible(false));

        // predefined summarize XSL: each element shows its summary in the tree
        SwingUtilities.invokeAndWait(() -> MainController.deltaSideController[0].aSwitchToViewer.setSelected(true));
        perform(item(left.popupSubMenuLangSummarize, 0));
        // The summarize stylesheet sets a summary on ingredients but none on title.
        assertTrue(node((XMLTreeNode) left.xmlView.getModel().getRoot(), "ingredients").isSummarizeTextSet());
        assertFalse(node((XMLTreeNode) left.xmlView.getModel().getRoot(), "title").isSummarizeTextSet());

        // unloaded, and an XSL file of one's own
        perform(MainController.deltaSideController[0].aXMLTreeUnloadSummarizeXSL);
        assertFalse(node((XMLTreeNode) left.xmlView.getModel().getRoot(), "ingredients").isSummarizeTextSet());
        // The own stylesheet is the summarize.xsl copied into the language folder. Applying it may
        // end later, hence the wait.
        later(() -> perform(MainController.deltaSideController[0].aXMLTreeApplySummarizeXSL));
        choose(new File(dir, "xmlLanguages/recipe/summarize.xsl"));
        waitFor(() -> node((XMLTreeNode) left.xmlView.getModel().getRoot(), "steps").isSummarizeTextSet());

        // XSL transform of the selected subtree: the result is shown in the preview dialog
        SwingUtilities.invokeAndWait(() -> left.xmlView.setSelectedTreeNode(
                node((XMLTreeNode) left.xmlView.getModel().getRoot(), "ingredients")));
        final XMLTransformSubtreeAction transform = (XMLTransformSubtreeAction) MainController.deltaSideController[0].aXMLXSLTransform;
        // simpleActionPerformed is queued, because it opens a file chooser that choose answers.
        later(() -> transform.simpleActionPerformed());
        choose(new File(dir, "xmlLanguages/recipe/ingredients2list.xsl"));
        final Window preview = waitForWindow("XSLTransformPreviewDialog");
        // previewArea is a private field of the dialog, read by reflection. All whitespace is
        // removed, so the check ignores formatting.
        final String result = ((javax.swing.JTextArea) get(preview, "previewArea")).getText().replaceAll("\\s", "");
        assertTrue(result, result.contains("<list><item>flour</item><item>milk</item></list>"));
        // Presses OK through the dialog's okAction.
        ok(preview);
        waitFor(() -> !preview.isShowing());
    }

    @Test(timeout = 60000)
    public void b_exportHtmlSourceAndShowInBrowser() throws Exception {
        final MainFrame.DeltaSide right = MainController.deltaSides[1];
        // The HTML stylesheet is applied again, so the right side shows the recipe's HTML in this
        // test too.
        perform(item(MainController.deltaSides[0].popupSubMenuLangStylesheet, 0));
        waitFor(() -> right.htmlOutput.isShowing() && right.htmlOutput.getText().contains("Pancakes"));

        // the HTML shown in the right side, saved to a file
        final File exported = new File(dir, "exported.html");
        later(() -> perform(MainController.deltaSideController[1].aSourceExport));
        choose(exported);
        waitFor(() -> exported.length() > 0);
        assertTrue(read(exported).contains("Pancakes"));

        // no browser here: the code says so and goes on
        Assume.assumeFalse(browserAvailable());
        // These actions report to standard error, not in a dialog, so the stream is captured.
        final String messages = stderrOf(() -> perform(MainController.deltaSideController[1].aSourceToBrowser));
        assertTrue(messages, messages.contains("Couldn't display"));
        final String pageMessages = stderrOf(() -> perform(MainController.deltaSideController[1].aHTMLShowInBrowser));
        // The show-in-browser message names the right side's page file in quotes.
        assertTrue(pageMessages, pageMessages.contains("Couldn't display \"" + pageFile.getPath()));
    }

    @Test(timeout = 60000)
    public void c_printWithoutPrinterTellsSoAndPrintsNothing() throws Exception {
        // a machine with a printer would ask for the page format instead
        Assume.assumeTrue(PrinterJob.getPrinterJob().getPrintService() == null);
        // The items are found by their text in menu 0; action returns null if no item has that
        // text.
        final Action print = action(MainController.mainFrame.getJMenuBar().getMenu(0), "Print...");
        final Action preview = action(MainController.mainFrame.getJMenuBar().getMenu(0), "Print Preview...");
        assertFalse(preview.isEnabled());
        // Side 0 is made active so that Print acts on the recipe.
        SwingUtilities.invokeAndWait(() -> MainController.setActiveSideIndex(0));
        later(() -> perform(print));
        final JOptionPane message = waitForMessage();
        // Lower-cased so the check does not depend on the message's capitals.
        assertTrue(String.valueOf(message.getMessage()).toLowerCase().contains("no print service"));
        SwingUtilities.invokeAndWait(() -> message.setValue(JOptionPane.OK_OPTION));
        waitFor(() -> !message.isShowing());
    }

    /**
     * A longer timeout, since the version check waits on the network before it fails.
     */
    @Test(timeout = 120000)
    public void d_helpAndSessionActions() throws Exception {
        // help contents: there is no help set
        later(() -> perform(MainController.aHelpShowHelp));
        closeMessage("delta-help.jar is missing!");
        // check version: no network here
        later(() -> perform(MainController.aHelpCheckVersion));
        closeMessage("Couldn't retrieve latest available version");
        // Only checked when no browser exists, so the test never opens a real one.
        if (!browserAvailable()) {
            final String messages = stderrOf(() -> perform(MainController.aHelpWWWOpenDELTASite));
            assertTrue(messages, messages.contains("Couldn't display \"http://www.delta-site.example/DELTA/\""));
        }
        later(() -> perform(MainController.aHelpShowAbout));
        final Window about = waitForWindow("AboutDialog");
        ok(about);
        waitFor(() -> !about.isShowing());

        perform(MainController.aHelpRefreshGUI);
        final JSplitPane sides = (JSplitPane) get(MainController.mainFrame, "jSplitSides");
        // The divider is pulled to 100, so reset layout has to move it visibly.
        SwingUtilities.invokeAndWait(() -> sides.setDividerLocation(100));
        perform(MainController.aHelpResetLayout);
        assertTrue(sides.getDividerLocation() > 100);

        // a recipe on each side: swap, change both, save all, close all
        final File otherRecipe = write(new File(dir, "crepes.xml"), read(recipeFile).replace("Pancakes", "Crepes"));
        SwingUtilities.invokeAndWait(() -> MainController.deltaSideController[1].aOpen.doOpenFile(otherRecipe, false, true));
        waitUntilLoaded(1);
        SwingUtilities.invokeAndWait(() -> MainController.setActiveSideIndex(0));
        perform(MainController.aFileSwapSides);
        assertEquals(otherRecipe, MainController.deltaSides[0].deltaView.getFile().getAbsoluteFile());
        assertEquals(recipeFile, MainController.deltaSides[1].deltaView.getFile().getAbsoluteFile());
        // After the swap the active side index is 1, following the recipe that was active on side
        // 0.
        assertEquals(1, MainController.getActiveSideIndex());

        // Each side gets a different author attribute, is marked as changed, and has its actions
        // enabled, so Save All has both to write.
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < 2; i++) {
                MainController.deltaSides[i].xmlView.getDocumentNode().getDocumentElement().setAttribute("author", "side" + i);
                MainController.deltaSides[i].deltaView.contentHasChanged(true);
                MainController.deltaSideController[i].enableActions();
            }
        });
        perform(MainController.aFileSaveAll);
        waitFor(() -> !MainController.deltaSides[0].deltaView.contentHasChanged()
                && !MainController.deltaSides[1].deltaView.contentHasChanged());
        // Side 0 shows the crepes file after the swap, so side0 is written there.
        assertTrue(read(otherRecipe).contains("author=\"side0\""));
        assertTrue(read(recipeFile).contains("author=\"side1\""));

        perform(MainController.aFileCloseAll);
        assertFalse(MainController.deltaSides[0].deltaView.isLoaded());
        assertFalse(MainController.deltaSides[1].deltaView.isLoaded());
    }

    //----------------------------------------------------------------------

    private static XMLTreeNode node(XMLTreeNode parent, String name) {
        // A depth-first search, starting with parent itself, that returns the first node with that
        // name or null.
        if (name.equals(parent.getXMLNode().getNodeName())) {
            return parent;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            final XMLTreeNode found = node((XMLTreeNode) parent.getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Action action(JMenu menu, String name) {
        for (int i = 0; i < menu.getItemCount(); i++) {
            // Separators have no menu item, so getItem returns null for them.
            if (menu.getItem(i) != null && name.equals(menu.getItem(i).getText())) {
                return menu.getItem(i).getAction();
            }
        }
        return null;
    }

    private static boolean browserAvailable() {
        return Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE);
    }

    /**
     * Lets a lambda throw checked exceptions, which Runnable would not allow.
     */
    private interface Step { void run() throws Exception; }

    /** What the step writes to standard error. */
    private static String stderrOf(Step step) throws Exception {
        // System.err is restored in finally, so a step that throws does not leave standard error
        // redirected.
        final PrintStream err = System.err;
        final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setErr(new PrintStream(buffer, true));
        try {
            step.run();
        } finally {
            System.setErr(err);
        }
        // The captured bytes are turned into text with the platform's default charset.
        return buffer.toString();
    }

    /**
     * The index counts every entry in the menu, in menu order.
     */
    private static Action item(JMenu menu, int index) {
        return menu.getItem(index).getAction();
    }
}
