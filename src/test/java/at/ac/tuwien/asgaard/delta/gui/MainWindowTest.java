/*
 * Drives the editor's main window through its menus and side actions, in one editor shared by the
 * whole test run. The class setup writes a DTD, an XML document, an HTML page and a state file
 * naming the XML and HTML files as the last session's files into a temporary folder. It then
 * either starts the editor on preferences kept in that folder, or, when another test has already
 * started it, drops its project and opens the two files directly. The tests run in name order and
 * each leaves the sides as the next one needs them: b puts the swapped sides back, c leaves the
 * right side empty, and d reopens the notes document on the left for e.
 */
package at.ac.tuwien.asgaard.delta.gui;

import static at.ac.tuwien.asgaard.delta.gui.EditorTests.*;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import at.ac.tuwien.asgaard.delta.gui.xml.XMLTreeNode;
import at.ac.tuwien.asgaard.delta.util.Preferences;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Properties;

import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The document editor's main window as a user starts it, opening, saving and closing files on
 * its sides and switching what a side shows. Needs a display (xvfb-run).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainWindowTest {

    /**
     * Temporary folder that holds every file of this class, shared by the setup and all tests.
     */
    private static File dir;
    private static File xmlFile;
    private static File htmlFile;
    /**
     * The state preferences are built on this file, so a fresh start reopens the two files it
     * names.
     */
    private static File stateFile;

    /**
     * Runs once before the first test, on the test thread; all window work inside it goes through
     * invokeAndWait.
     */
    @BeforeClass
    public static void startEditor() throws Throwable {
        // On a JVM without a display the whole class is reported as skipped, not failed.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());

        dir = Files.createTempDirectory("delta").toFile();
        // The XML names this DTD by the relative system id "notes.dtd", which resolves to this
        // file in the same folder.
        write(new File(dir, "notes.dtd"), "<!ELEMENT notes (note*)>\n<!ATTLIST notes title CDATA #IMPLIED>\n"
                + "<!ELEMENT note (#PCDATA)>\n");
        // write returns the canonical file, and the tests compare the views' absolute file paths
        // against it.
        xmlFile = write(new File(dir, "notes.xml"), "<?xml version=\"1.0\"?>\n<!DOCTYPE notes SYSTEM \"notes.dtd\">\n"
                + "<notes title=\"Mine\"><note>Buy milk</note><note>Call Bob</note></notes>\n");
        // Plain HTML with no DOCTYPE, so the right side shows it in its HTML view.
        htmlFile = write(new File(dir, "page.html"), "<html><body><h1>Hello</h1><p>Some text.</p></body></html>\n");
        // the last session's files: the start reopens them
        stateFile = write(new File(dir, "delta.state"), "general.last.leftFile=" + path(xmlFile)
                + "\ngeneral.last.rightFile=" + path(htmlFile) + "\n");

        // mainFrame is static, so null here means no earlier test in this JVM has started the
        // editor.
        if (MainController.mainFrame == null) {
            // Both the preferences and the state file live in the temporary folder.
            MainController.init(new Preferences(new File(dir, "delta.preferences").getPath(), true, true),
                    new Preferences(stateFile.getPath(), false, true), null);
            // startApp reads the state file and opens the last left and right files.
            MainController.startApp();
        } else {
            // one editor for the whole test run: another test started it, so its project or
            // process is closed and the files are opened as its start opens the last files
            // (unsaved changes are dropped without asking)
            MainController.preferences.putInt(Preferences.KEY_AUTO_SAVE, 2);
            // Dropping the project and opening both files run as one event on the event thread.
            SwingUtilities.invokeAndWait(() -> {
                MainController.currentProcess = null; // dropped without the questions about its files
                MainController.setDELTAProject(null, true, false);
                MainController.deltaSideController[0].aOpen.doOpenFile(xmlFile, true, false);
                MainController.deltaSideController[1].aOpen.doOpenFile(htmlFile, true, false);
            });
        }
        // Opening may end after invokeAndWait returns, so no test starts until each side shows its
        // own file.
        waitUntilShown(0, xmlFile);
        waitUntilShown(1, htmlFile);
    }

    /**
     * Checks the window as the start leaves it, then saves the preferences and state files.
     */
    @Test
    public void a_windowOpensWithBothSidesAndTheLastFiles() throws Exception {
        assertTrue(MainController.mainFrame.isVisible());
        assertTrue(MainController.mainFrame.getJMenuBar().getMenuCount() > 0);
        assertNotNull(MainController.mainFrame.macrosView);
        // getFile is made absolute before comparing, since the view may hold a relative path.
        assertEquals(xmlFile, MainController.deltaSides[0].deltaView.getFile().getAbsoluteFile());
        assertTrue(MainController.deltaSides[0].xmlView.isShowing());
        assertEquals(htmlFile, MainController.deltaSides[1].deltaView.getFile().getAbsoluteFile());
        assertTrue(MainController.deltaSides[1].htmlView.isShowing());

        // what exit saves: the next start reads these files again
        SwingUtilities.invokeAndWait(() -> MainController.savePreferences());
        // Preferences.getPropertiesFile must name an existing file once savePreferences has run.
        assertTrue(MainController.preferences.getPropertiesFile().isFile());
        final File savedState = MainController.stateProperties.getPropertiesFile();
        final Properties state = load(savedState);
        // Stored paths are resolved against the state file's folder and made canonical, so both
        // relative and absolute entries compare equal to the canonical test files.
        final File base = savedState.getAbsoluteFile().getParentFile();
        assertEquals(xmlFile, new File(base, state.getProperty("general.last.leftFile")).getCanonicalFile());
        assertEquals(htmlFile, new File(base, state.getProperty("general.last.rightFile")).getCanonicalFile());
    }

    /**
     * Runs fourth and expects the notes document on the left, as c leaves it.
     */
    @Test
    public void d_saveSaveAsAndClose() throws Exception {
        final MainFrame.DeltaSide left = MainController.deltaSides[0];
        SwingUtilities.invokeAndWait(() -> {
            // The DOM is edited directly and the side is then marked as changed by hand, so that
            // Save has something to write.
            left.xmlView.getDocumentNode().getDocumentElement().setAttribute("title", "Changed");
            left.deltaView.contentHasChanged(true);
        });
        // perform returns as soon as the action has run, so the test waits for the changed flag to
        // clear before it reads the file.
        perform(MainController.deltaSideController[0].aSave);
        waitFor(() -> !left.deltaView.contentHasChanged());
        assertTrue(read(xmlFile).contains("title=\"Changed\""));

        final File copy = new File(dir, "copy.xml");
        // After saveAs the side's file is the copy, as the next assert shows.
        left.deltaView.saveAs(copy);
        assertTrue(read(copy).contains("<note>Call Bob</note>"));
        assertEquals(copy, left.deltaView.getFile());

        // The right side is closed as well, so both sides end up empty before the left is
        // reopened.
        SwingUtilities.invokeAndWait(() -> MainController.deltaSideController[1].aClose.doCloseFile(false, true));
        assertFalse(MainController.deltaSides[1].deltaView.isLoaded());
        SwingUtilities.invokeAndWait(() -> MainController.deltaSideController[0].aClose.doCloseFile(false, true));
        assertFalse(left.deltaView.isLoaded());
        // A closed side's tree has no rows left.
        assertEquals(0, left.xmlView.getRowCount());

        // what the menu does with the file chosen
        SwingUtilities.invokeAndWait(() -> MainController.deltaSideController[0].aOpen.doOpenFile(xmlFile, false, true));
        // Reopening the notes document on the left leaves it there for e.
        waitUntilShown(0, xmlFile);
        assertEquals(xmlFile, left.deltaView.getFile().getAbsoluteFile());
    }

    /**
     * Runs third, after b has put the sides back: the right side shows the page until it is closed
     * here.
     */
    @Test
    public void c_missingFileIsReportedAndNothingIsLeftToSave() throws Exception {
        // an empty side whose tree has never loaded a file
        SwingUtilities.invokeAndWait(() -> MainController.deltaSideController[1].aClose.doCloseFile(false, true));
        // The action is queued with later, because its modal file chooser would stop perform's
        // invokeAndWait from returning; choose then answers the chooser from the test thread.
        later(() -> perform(MainController.deltaSideController[1].aOpen));
        choose(new File(dir, "missing.xml"));
        // The failed load shows a message that has to be closed before the open attempt can end.
        closeMessage("Couldn't load file");
        // The status bar text leaves "Opening" once the attempt is over.
        waitFor(() -> !MainController.mainFrame.statusBar.getText().contains("Opening"));
        // Nothing was loaded, so Save stays disabled on that side.
        assertFalse(MainController.deltaSideController[1].aSave.isEnabled());
    }

    /**
     * Runs second: the left side shows notes.xml and the right side the page.
     */
    @Test
    public void b_swappedSidesFileMenusActOnTheSideTheyName() throws Exception {
        // Swapping moves the XML document to side 1 and the page to side 0.
        perform(MainController.aFileSwapSides);
        // Menu 3 keeps its "Left File" title after the swap and acts on side 0, which now shows
        // the page.
        final JMenu leftMenu = MainController.mainFrame.getJMenuBar().getMenu(3);
        assertEquals("Left File", leftMenu.getText());
        // Item 9 of that menu is Close.
        perform(leftMenu.getItem(9).getAction()); // Close
        assertFalse(MainController.deltaSides[0].deltaView.isLoaded());
        assertEquals(xmlFile, MainController.deltaSides[1].deltaView.getFile().getAbsoluteFile());
        // back as it was
        SwingUtilities.invokeAndWait(() -> MainController.deltaSideController[0].aOpen.doOpenFile(htmlFile, false, true));
        waitUntilShown(0, htmlFile);
        perform(MainController.aFileSwapSides);
        assertEquals("Right File", MainController.mainFrame.getJMenuBar().getMenu(4).getText());
    }

    /**
     * Runs last, on the notes document that d reopened on the left.
     */
    @Test
    public void e_switchWhatTheSideShows() throws Exception {
        final DeltaSideController controller = MainController.deltaSideController[0];
        final MainFrame.DeltaSide left = MainController.deltaSides[0];

        perform(controller.aShowFormattedSource);
        // The formatted source is HTML in which the element name note sits in an element of class
        // "element"; the test waits because the rendering can end later.
        waitFor(() -> left.htmlOutput.getText().contains("class=\"element\">note<"));
        assertTrue(left.htmlOutput.isShowing());

        perform(controller.aShowPlainSource);
        waitFor(() -> left.textOutput.getText().contains("<note>Call Bob</note>"));
        assertTrue(left.textOutput.isShowing());

        // Setting the toggle action selected switches the side back to the tree viewer.
        SwingUtilities.invokeAndWait(() -> controller.aSwitchToViewer.setSelected(true));
        assertTrue(left.xmlView.isShowing());

        // back and forward through the nodes selected in the tree
        final XMLTreeNode first = left.xmlView.getTreeNode4XMLNode(left.xmlView.getDocumentNode().getDocumentElement());
        // Selecting first and then its child at index 1 gives two entries for back and forward to
        // move between.
        final XMLTreeNode second = (XMLTreeNode) first.getChildAt(1);
        SwingUtilities.invokeAndWait(() -> {
            left.xmlView.centerAndSelectTreeNode(first);
            left.xmlView.centerAndSelectTreeNode(second);
        });
        perform(controller.aGoBack);
        assertSame(first, left.xmlView.getSelectedTreeNode());
        perform(controller.aGoForward);
        assertSame(second, left.xmlView.getSelectedTreeNode());

        // Maximize must move the divider further, and restore must put it back at exactly the old
        // location.
        final int before = left.xmlSplit.getDividerLocation();
        perform(controller.aMaximzeViewSize);
        assertTrue(left.xmlSplit.getDividerLocation() > before);
        perform(controller.aRestoreViewSize);
        assertEquals(before, left.xmlSplit.getDividerLocation());
    }

    //----------------------------------------------------------------------

    private static void waitUntilShown(final int side, final File file) throws Exception {
        // Stricter than EditorTests.waitUntilLoaded: it also requires the expected file, so a side
        // still showing its previous file does not count. The null check comes before
        // getFile().getAbsoluteFile(), and && stops there while no file is set.
        waitFor(() -> MainController.deltaSides[side].deltaView.isLoaded()
                && !MainController.deltaSides[side].deltaView.isLoading()
                && MainController.deltaSides[side].deltaView.getFile() != null
                // the opening has ended on the event thread: the side's actions are enabled again
                && MainController.deltaSideController[side].aClose.isEnabled()
                && file.equals(MainController.deltaSides[side].deltaView.getFile().getAbsoluteFile()));
    }

    /**
     * try-with-resources closes the stream even when load throws.
     */
    private static Properties load(File file) throws IOException {
        final Properties properties = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
        }
        return properties;
    }
}
