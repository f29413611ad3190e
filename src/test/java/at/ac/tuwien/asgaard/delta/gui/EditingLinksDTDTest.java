/*
 * Drives the running editor end to end through its own actions. Class setup writes a small DTD, an
 * XML document declaring it and an HTML page into a temporary directory, names the two documents
 * as the last left and right files in a state file, and starts the app with its remove prompts
 * turned off. The tests run in name order against that one editor, so each starts from the
 * documents, links and undo history the earlier ones left behind. Helpers select XML nodes by tag
 * name and index or HTML text by position, answer modal dialogs by pressing OK or Yes, and flatten
 * the root's children into a string the edit assertions compare.
 */
package at.ac.tuwien.asgaard.delta.gui;

import static at.ac.tuwien.asgaard.delta.gui.EditorTests.*;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import at.ac.tuwien.asgaard.delta.gui.xml.XMLAttributesTable;
import at.ac.tuwien.asgaard.delta.gui.xml.XMLView;
import at.ac.tuwien.asgaard.delta.util.Preferences;
import at.ac.tuwien.asgaard.swing.autoComplete.AutoCompleteComboBox;

import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The editor's DTD views, links between the two sides, tree editing checked against the DTD
 * and undo / redo per side, driven through the side controllers' actions.
 * Needs a display (xvfb-run).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EditingLinksDTDTest {

    /**
     * Temporary directory holding the DTD, both documents and the preference and state files,
     * created anew on each class run so the documents start from the text written in setup.
     */
    private static File dir;
    /**
     * The XML document opened on side 0; after the saves it is read back from disk to check how
     * the link was written.
     */
    private static File xmlFile;
    /**
     * The HTML page opened on side 1; read back like the XML file to find the saved link's
     * reference.
     */
    private static File htmlFile;
    /**
     * Whether the editor's XML languages base directory was missing before startup; it is checked
     * ahead of init and handed to the shared teardown.
     */
    private static boolean createdLanguagesDir;

    @BeforeClass
    public static void startEditor() throws Throwable {
        // JUnit treats a failed assumption in class setup as skipping every test of the class, so
        // a headless run reports them as skipped instead of failing inside Swing.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());

        dir = Files.createTempDirectory("delta").toFile();
        write(new File(dir, "notes.dtd"), "<!ELEMENT notes (title, note*, sources?)>\n"
                + "<!ELEMENT sources (source+)>\n<!ELEMENT source (#PCDATA)>\n"
                + "<!ATTLIST notes owner CDATA #IMPLIED>\n"
                + "<!ELEMENT title (#PCDATA)>\n"
                + "<!ELEMENT note (#PCDATA | delta-link)*>\n"
                + "<!ATTLIST note kind (todo | done) #REQUIRED>\n"
                + "<!ELEMENT delta-link (#PCDATA)>\n<!ATTLIST delta-link link-id CDATA #REQUIRED>\n");
        // Two notes of different kinds plus an empty sources element, which lacks the one source
        // its content model asks for; the tree-edit test fills it with Add Required Content.
        xmlFile = write(new File(dir, "notes.xml"), "<?xml version=\"1.0\"?>\n<!DOCTYPE notes SYSTEM \"notes.dtd\">\n"
                + "<notes><title>Mine</title><note kind=\"todo\">Buy milk</note><note kind=\"done\">Call Bob</note><sources/></notes>\n");
        // Its texts Hello and Some text are the anchors selectHTML searches for when a test needs
        // an HTML selection.
        htmlFile = write(new File(dir, "page.html"), "<html><body><h1>Hello</h1><p>Some text.</p></body></html>\n");
        // With these two keys the XML document comes up on side 0 and the HTML page on side 1, the
        // layout every test relies on.
        final File stateFile = write(new File(dir, "delta.state"), "general.last.leftFile=" + path(xmlFile)
                + "\ngeneral.last.rightFile=" + path(htmlFile) + "\n");

        // Checked before init so the result reflects the state from before this editor run.
        createdLanguagesDir = !MainController.XML_LANGUAGES_BASE_DIR.exists();
        MainController.init(new Preferences(new File(dir, "delta.preferences").getPath(), true, true),
                new Preferences(stateFile.getPath(), false, true), null);
        MainController.preferences.putInt(Preferences.KEY_AUTO_SAVE, 2);
        // The remove prompts are turned off so the remove actions later finish inside perform
        // without a dialog to answer.
        MainController.askBeforeRemoveXMLNodes = false;
        MainController.askBeforeRemoveXMLSubtree = false;
        MainController.askBeforeRemoveXMLLinks = false;
        MainController.askBeforeRemoveXMLAttributes = false;
        MainController.askBeforeRemoveHTMLLinks = false;
        MainController.removeDeadLinks = 0;
        MainController.startApp();
        // Both sides must have finished loading before the first test selects any node.
        waitUntilLoaded(0);
        waitUntilLoaded(1);
    }

    @AfterClass
    public static void closeEditor() throws Exception {
        EditorTests.closeEditor(createdLanguagesDir);
    }

    /**
     * Each test gets a minute, so a dialog left open or a wait that never ends fails that test at
     * the limit instead of blocking the run.
     */
    @Test(timeout = 60000)
    public void a_dtdViews() throws Exception {
        final DeltaSideController controller = MainController.deltaSideController[0];
        final MainFrame.DeltaSide left = MainController.deltaSides[0];
        // The formatted source goes to the HTML output pane and the plain one to the text pane;
        // both are filled asynchronously, hence the polling before each check.
        perform(controller.aXMLShowFormattedDTDSource);
        waitFor(() -> left.htmlOutput.getText().contains("name=\"delta-link\""));
        perform(controller.aXMLShowPlainDTDSource);
        waitFor(() -> left.textOutput.getText().contains("<!ELEMENT note (#PCDATA | delta-link)*>"));
        assertTrue(left.textOutput.isShowing());
        perform(controller.aXMLShowDTDReport);
        // the report page loads in the background: read it under its document's read lock
        waitFor(() -> {
            final String[] text = new String[1];
            ((javax.swing.text.AbstractDocument) left.htmlOutput.getDocument()).render(() -> text[0] = left.htmlOutput.getText());
            return text[0].contains("Contained in");
        });
        assertTrue(left.htmlOutput.isShowing());

        // Jumping to the note definition rebuilds only the DTD source view: the wait ends once its
        // update flag is cleared while the report's flag is still set, then the source page must
        // hold the note anchor.
        select(0, "note", 0);
        perform(controller.aXMLGoToElementDefinitionInDTDSource);
        waitFor(() -> !controller.sourceViewNeedsUpdateDTDSource && controller.sourceViewNeedsUpdateDTDReport);
        assertTrue(left.htmlOutput.getText().contains("<a name=\"note\">"));
        // Back to the viewer between the two jumps and again after them.
        SwingUtilities.invokeAndWait(() -> controller.aSwitchToViewer.setSelected(true));
        perform(controller.aXMLGoToElementDefinitionInDTDReport);
        waitFor(() -> !controller.sourceViewNeedsUpdateDTDReport);
        // The report names the element with escaped angle brackets, so the raw HTML text holds the
        // escaped form.
        assertTrue(left.htmlOutput.getText().contains("&lt;note&gt;"));
        SwingUtilities.invokeAndWait(() -> controller.aSwitchToViewer.setSelected(true));

        // validate the subtree of an element missing its required attribute
        SwingUtilities.invokeAndWait(() -> element(0, "note", 1).removeAttribute("kind"));
        // With kind removed straight in the DOM, the second note breaks its #REQUIRED rule;
        // answerModal with no text only presses OK and returns the dialog's label text.
        select(0, "note", 1);
        final String message = answerModal(controller.aXMLValidateSubTree, null);
        assertTrue(message, message.contains("NOT valid"));
        // Restoring kind to done puts the document back as loaded, so the second validation
        // succeeds and the later tests see the original attributes.
        SwingUtilities.invokeAndWait(() -> element(0, "note", 1).setAttribute("kind", "done"));
        assertTrue(answerModal(controller.aXMLValidateSubTree, null).contains("successfully validated"));
    }

    @Test(timeout = 60000)
    public void b_linkShowsOnBothSidesAndSurvivesSaveAndReopen() throws Exception {
        final DeltaSideController c0 = MainController.deltaSideController[0];
        final DeltaSideController c1 = MainController.deltaSideController[1];
        final MainFrame.DeltaSide left = MainController.deltaSides[0];
        final MainFrame.DeltaSide right = MainController.deltaSides[1];
        // A note on the XML side and Some text on the HTML side make a link pair; as the first
        // link of the document it gets ID 1, and the DTD lets the note hold the new delta-link
        // element.
        select(0, "note", 0);
        selectHTML("Some text");
        perform(c0.aInsertNewDELTALink);
        assertEquals("1", element(0, "delta-link", 0).getAttribute("link-id"));
        assertTrue(right.deltaView.containsDELTALink(1));

        // These five actions are only performed here; their outcome is not asserted.
        perform(c0.aHighlightAllLinks);
        perform(c0.aHighlightSameLinks);
        perform(c0.aHighlightDeadLinks);
        perform(c0.aSynchronizeLinks);
        perform(c0.aActivateLinks);
        // Up gives visualization 2, Down gives 1 and deselects Up, and Down cleared gives 0; on
        // the HTML side, selecting the overlapping-links mode turns the view's link mode off
        // again.
        SwingUtilities.invokeAndWait(() -> {
            MainController.setActiveSideIndex(0);
            c0.aXMLDELTALinksVisualizationUp.setSelected(true);
            assertEquals(2, left.xmlView.getDELTALinksVisualization());
            c0.aXMLDELTALinksVisualizationDown.setSelected(true);
            assertFalse(c0.aXMLDELTALinksVisualizationUp.isSelected());
            assertEquals(1, left.xmlView.getDELTALinksVisualization());
            c0.aXMLDELTALinksVisualizationDown.setSelected(false);
            assertEquals(0, left.xmlView.getDELTALinksVisualization());
            c1.aHTMLProvideLinkIDForOtherSideMode.setSelected(true);
            assertTrue(right.deltaView.getLinkMode());
            c1.aHTMLProvideLinkIDForOtherSideMode.setSelected(false);
            c1.aHTMLCreateOverlappingLinksMode.setSelected(false);
            c1.aHTMLCreateOverlappingLinksMode.setSelected(true);
            assertFalse(right.deltaView.getLinkMode());
        });

        // Both sides are saved in turn; the wait below confirms the saves have finished.
        perform(c0.aSave);
        perform(c1.aSave);
        // both saves have ended on the event thread: each side's actions are enabled again
        waitFor(() -> !left.deltaView.contentHasChanged() && !right.deltaView.contentHasChanged()
                && c0.aClose.isEnabled() && c1.aClose.isEnabled());
        // The delta-link element has no text, so it is written as an empty element, and the HTML
        // side stores the link as a delta: reference with the same ID.
        assertTrue(read(xmlFile).contains("<delta-link link-id=\"1\"/>"));
        assertTrue(read(htmlFile).contains("href=\"delta:1\""));
        // Each side is reloaded and awaited separately, so the link checks below read what came
        // back from disk.
        perform(c0.aReload);
        waitUntilLoaded(0);
        perform(c1.aReload);
        waitUntilLoaded(1);
        assertTrue(left.deltaView.containsDELTALink(1));
        assertTrue(right.deltaView.containsDELTALink(1));

        // a second link, then synchronized to the first one's ID: the HTML side drops the dead one
        selectHTML("Hello");
        // Link 2 comes from this XML selection and the Hello selection just made.
        select(0, "note", 0); // beside the reopened link
        perform(c0.aInsertNewDELTALink);
        assertTrue(right.deltaView.containsDELTALink(2));
        // Now the HTML selection sits on link 1's text and the XML selection on link 2's element,
        // the pairing under which Synchronize is enabled.
        selectHTML("Some text");
        select(0, "title", 0);
        select(0, "delta-link", 1);
        assertTrue(c0.aSynchronizeLinks.isEnabled());
        perform(c0.aSynchronizeLinks);
        // After synchronizing, two XML elements carry ID 1 and ID 2 is gone from both sides.
        assertEquals(2, left.xmlView.getDELTALinkCount(1));
        assertFalse(left.deltaView.containsDELTALink(2));
        assertFalse(right.deltaView.containsDELTALink(2));
        // Undo steps back one edit at a time on both sides: the first undo brings ID 2 back by
        // undoing the synchronize, the second removes link 2 by undoing its insertion.
        perform(MainController.aEditUndo);
        assertTrue(left.deltaView.containsDELTALink(2));
        assertTrue(right.deltaView.containsDELTALink(2));
        perform(MainController.aEditUndo);
        assertFalse(left.deltaView.containsDELTALink(2));
        assertFalse(right.deltaView.containsDELTALink(2));
        // redone, the link stands where it was inserted: last in the note
        perform(MainController.aEditRedo);
        // The note's last child is the delta-link element added by the insertion, identified by
        // its ID.
        assertEquals("2", ((Element) element(0, "note", 0).getLastChild()).getAttribute("link-id"));
        perform(MainController.aEditUndo);
        // all edits since the reopening undone: both sides count as unchanged again
        assertFalse(left.deltaView.contentHasChanged());
        assertFalse(right.deltaView.contentHasChanged());

        // removing the HTML link leaves the XML one dead
        selectHTML("Some text");
        // Removing the HTML link is checked and then undone, so link 1 is intact on both sides for
        // the later tests.
        perform(c1.aHTMLRemoveLinks);
        assertFalse(right.deltaView.containsDELTALink(1));
        perform(MainController.aEditUndo);
        assertTrue(right.deltaView.containsDELTALink(1));
    }

    @Test(timeout = 60000)
    public void c_editTheTreeAsTheDTDAllows() throws Exception {
        final DeltaSideController c0 = MainController.deltaSideController[0];
        final MainFrame.DeltaSide left = MainController.deltaSides[0];
        // The copied title has no place near a note: notes allows only one title, and only as its
        // first child, while a note holds text and links only.
        select(0, "title", 0);
        perform(MainController.aEditCopy);
        select(0, "note", 1);
        // notes is (title, note*): a second title fits nowhere around or in a note
        assertFalse(MainController.aEditPasteInto.isEnabled());
        assertFalse(MainController.aEditPasteBefore.isEnabled());
        assertFalse(MainController.aEditPasteAfter.isEnabled());
        assertFalse(MainController.aEditPasteReplace.isEnabled());
        // The title is required by notes, so it can be neither removed nor cut.
        select(0, "title", 0);
        assertFalse(c0.aXMLRemoveNode.isEnabled());
        assertFalse(MainController.aEditCut.isEnabled());

        select(0, "note", 1);
        perform(MainController.aEditCopy);
        select(0, "note", 0);
        assertTrue(MainController.aEditPasteAfter.isEnabled());
        // Pasting the second note after the first gives three notes in the order first, second,
        // second, as the string shows.
        perform(MainController.aEditPasteAfter);
        assertEquals("title=Mine, note=Buy milk, note=Call Bob, note=Call Bob, sources=, ", notes());
        select(0, "note", 2);
        // Cutting the third note and pasting it after the title moves that copy to the front.
        perform(MainController.aEditCut);
        select(0, "title", 0);
        perform(MainController.aEditPasteAfter);
        assertEquals("title=Mine, note=Call Bob, note=Buy milk, note=Call Bob, sources=, ", notes());
        select(0, "notes", 0);
        perform(MainController.aEditCopy);
        select(0, "note", 0);
        // The root cannot stand in for a note, so Paste Replace stays disabled with the root on
        // the clipboard.
        assertFalse(MainController.aEditPasteReplace.isEnabled());
        select(0, "note", 1);
        perform(MainController.aEditCopy);
        select(0, "notes", 0);
        // Pasting a note into the root places it after the last note and before sources, since
        // sources must come last; the string shows the new Buy milk just ahead of the sources
        // entry.
        perform(MainController.aEditPasteInto);
        assertEquals("title=Mine, note=Call Bob, note=Buy milk, note=Call Bob, note=Buy milk, sources=, ", notes());
        select(0, "note", 0);
        // Paste Before puts the same Buy milk note ahead of the first note.
        perform(MainController.aEditPasteBefore);
        assertEquals("title=Mine, note=Buy milk, note=Call Bob, note=Buy milk, note=Call Bob, note=Buy milk, sources=, ", notes());
        select(0, "note", 1);
        perform(MainController.aEditCopy);
        select(0, "note", 0);
        // Replacing note 0 with a copy of note 1 leaves two equal notes at the front.
        perform(MainController.aEditPasteReplace);
        assertEquals("title=Mine, note=Call Bob, note=Call Bob, note=Buy milk, note=Call Bob, note=Buy milk, sources=, ", notes());
        select(0, "note", 2);
        // Duplicate inserts the copy right after the original, so notes 2 and 3 both read Buy
        // milk.
        perform(c0.aXMLDuplicateNode);
        assertEquals("title=Mine, note=Call Bob, note=Call Bob, note=Buy milk, note=Buy milk, note=Call Bob, note=Buy milk, sources=, ", notes());
        select(0, "note", 3);
        // Removing note 3 takes out the duplicate again.
        perform(c0.aXMLRemoveNode);
        assertEquals("title=Mine, note=Call Bob, note=Call Bob, note=Buy milk, note=Call Bob, note=Buy milk, sources=, ", notes());
        select(0, "note", 1);
        // Commenting keeps the element's markup as the comment's text; since getElementsByTagName
        // counts elements only, every later note index shifts down by one.
        perform(c0.aXMLCommentElement);
        assertEquals("title=Mine, note=Call Bob, #comment=<note kind=\"done\">Call Bob</note>, note=Buy milk, note=Call Bob, note=Buy milk, sources=, ", notes());

        // the insertable-elements and all-elements dialogs follow the selection
        select(0, "notes", 0);
        // With the root selected, only a comment or another note fits: title and sources already
        // occur and may not repeat, and the root takes no links.
        perform(MainController.aEditShowInsertableElementsDialog);
        assertTrue(MainController.insertableElementsDialog.isVisible());
        final javax.swing.ListModel into = firstList(MainController.insertableElementsDialog);
        assertEquals(2, into.getSize());
        assertEquals("#COMMENT", into.getElementAt(0));
        assertEquals("note", into.getElementAt(1));
        // inserting from the dialog asks for the required attribute
        assertTrue(answerModal(new javax.swing.AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                at.ac.tuwien.asgaard.delta.gui.misc.InsertableXMLNodesDialog.insertNode("note", 0);
            }
        }, "done").contains("\"kind\""));
        // insertNode opens a prompt for the #REQUIRED kind, which answerModal fills with done; the
        // new note lands last among the notes, just before sources, at note index 4 behind the
        // four uncommented notes.
        assertEquals("note", element(0, "sources", 0).getPreviousSibling().getNodeName());
        assertEquals("done", element(0, "note", 4).getAttribute("kind"));
        perform(MainController.aEditShowAllElementsDialog);
        assertTrue(MainController.allElementsDialog.isVisible());
        final javax.swing.ListModel allElements = firstList(MainController.allElementsDialog);
        // every element of the DTD but the link element
        assertEquals(5, allElements.getSize());
        // Note first and title last matches the alphabetical order of the five names note, notes,
        // source, sources, title.
        assertEquals("note", allElements.getElementAt(0));
        assertEquals("title", allElements.getElementAt(4));
        // Both dialogs are hidden again so they do not stay on screen for the following tests.
        SwingUtilities.invokeAndWait(() -> {
            MainController.insertableElementsDialog.setVisible(false);
            MainController.allElementsDialog.setVisible(false);
        });

        // an attribute from the DTD, valued by the other side's selection, then removed again
        select(0, "notes", 0);
        // owner is the only attribute the DTD gives notes, so it is the combo box's preselected
        // name.
        assertEquals("owner", left.newAttributesComboBoxModel.getSelectedItem());
        selectHTML("Hello");
        // The value comes from the HTML selection; answerModal also returns cleanly if the action
        // finishes without showing a dialog.
        answerModal(c0.aXMLAttributeAdd, null);
        assertEquals("Hello", element(0, "notes", 0).getAttribute("owner"));
        // Row 0 is owner, the root's only attribute, which Remove then deletes.
        SwingUtilities.invokeAndWait(() -> left.xmlAttributesTable.setSelectedRow(0));
        perform(c0.aXMLAttributeRemove);
        assertFalse(element(0, "notes", 0).hasAttribute("owner"));

        // an enumerated value through the auto-complete cell editor: only the DTD's values are taken
        select(0, "note", 0);
        SwingUtilities.invokeAndWait(() -> {
            final javax.swing.JTable table = left.xmlAttributesTable;
            assertTrue(table.editCellAt(0, table.getColumnCount() - 1));
            final AutoCompleteComboBox box = (AutoCompleteComboBox) table.getEditorComponent();
            box.setText("maybe");
            assertFalse(table.getCellEditor().stopCellEditing());
            box.setText("todo");
            assertTrue(table.getCellEditor().stopCellEditing());
        });
        assertEquals("todo", element(0, "note", 0).getAttribute("kind"));

        // required content of the empty sources: one source
        select(0, "sources", 0);
        // sources requires at least one source, so the added content is a single source element as
        // its first child.
        perform(c0.aXMLAddRequiredContent);
        assertEquals("source", element(0, "sources", 0).getFirstChild().getNodeName());

        // text value through its dialog
        SwingUtilities.invokeAndWait(() -> {
            // The title's text node is selected directly through the view, since select() looks
            // nodes up by tag name and a text node has none.
            final XMLView view = left.xmlView;
            view.centerAndSelectTreeNode(view.getTreeNode4XMLNode(element(0, "title", 0).getFirstChild()));
        });
        // The dialog's text field is filled with Ours and confirmed.
        answerModal(c0.aXMLChangeTextValue, "Ours");
        assertEquals("Ours", element(0, "title", 0).getTextContent());
    }

    @Test(timeout = 60000)
    public void d_redoOnTheActiveSideLeavesTheOtherSidesEdit() throws Exception {
        // The XML side gets a duplicated note and the HTML side loses link 1; both edits are then
        // undone, one by one.
        select(0, "note", 0);
        perform(MainController.deltaSideController[0].aXMLDuplicateNode);
        final String duplicated = notes();
        selectHTML("Some text");
        perform(MainController.deltaSideController[1].aHTMLRemoveLinks);
        perform(MainController.aEditUndo);
        perform(MainController.aEditUndo);
        assertTrue(MainController.deltaSides[1].deltaView.containsDELTALink(1));
        // With side 1 active, Redo picks that side's undone edit, the link removal, and leaves the
        // duplication undone, so the notes string differs from the duplicated one.
        SwingUtilities.invokeAndWait(() -> MainController.setActiveSideIndex(1));
        perform(MainController.aEditRedo);
        assertFalse(MainController.deltaSides[1].deltaView.containsDELTALink(1));
        assertFalse(duplicated.equals(notes()));
    }

    @Test(timeout = 60000)
    public void e_swappedSidesKeepTheirEditsOnThePanesNewSide() throws Exception {
        // As before, one edit per side and both undone; the XML side is active when the second
        // undo runs.
        select(0, "note", 0);
        perform(MainController.deltaSideController[0].aXMLDuplicateNode);
        selectHTML("Some text");
        perform(MainController.deltaSideController[1].aHTMLRemoveLinks);
        perform(MainController.aEditUndo);
        select(0, "note", 0);
        perform(MainController.aEditUndo);
        // Swapping moves the XML pane to index 1 and the HTML pane to index 0, each keeping its
        // undo history.
        perform(MainController.aFileSwapSides);
        // the moved XML side stays active, and Redo names the side its edit is on now
        assertTrue(String.valueOf(MainController.aEditRedo.getValue(Action.NAME)).endsWith("(Right)"));
        // Redo reapplies the note duplication on the XML pane, now on the right.
        perform(MainController.aEditRedo);
        // the XML pane is on the right now: the edit made before the swap and the one made after it
        select(1, "note", 0);
        // A new duplication on the XML pane; undoing it leaves the redone one, so Undo still names
        // the right side.
        perform(MainController.deltaSideController[1].aXMLDuplicateNode);
        assertEquals(1, MainController.getActiveSideIndex());
        assertTrue(String.valueOf(MainController.aEditUndo.getValue(Action.NAME)).endsWith("(Right)"));
        perform(MainController.aEditUndo);
        assertTrue(String.valueOf(MainController.aEditUndo.getValue(Action.NAME)).endsWith("(Right)"));
        // reloading the HTML pane, now on the left, drops its edits only
        perform(MainController.deltaSideController[0].aReload);
        // The HTML pane on side 0 has been reloaded; side 1's history is untouched, so it can
        // still undo.
        waitUntilLoaded(0);
        assertTrue(MainController.undoManager.canUndo(1));
        // the XML pane's Show XPath-Bar shows the bar on that pane
        final DeltaSideController xml = MainController.deltaSideController[1];
        final boolean shown = xml.aXMLShowXPathBar.isSelected();
        // The toggle is flipped through later() and the wait polls until the bar's visibility
        // differs from before, then the old state is restored.
        later(() -> xml.aXMLShowXPathBar.setSelected(!shown));
        waitFor(() -> xml.thisSide.xpathBarText.isShowing() != shown);
        later(() -> xml.aXMLShowXPathBar.setSelected(shown));
        // Swapping back returns the XML pane to side 0, where the remaining tests expect it.
        perform(MainController.aFileSwapSides);
    }

    @Test(timeout = 60000)
    public void f_undoAndRedoPerSide() throws Exception {
        final DeltaSideController c0 = MainController.deltaSideController[0];
        // Removing the first note is undone, redone and undone again, each time compared with the
        // string taken before.
        select(0, "note", 0);
        final String before = notes();
        perform(c0.aXMLRemoveNode);
        assertFalse(before.equals(notes()));
        assertTrue(MainController.undoManager.canUndo(0));
        perform(MainController.aEditUndo);
        assertEquals(before, notes());
        perform(MainController.aEditRedo);
        assertFalse(before.equals(notes()));
        perform(MainController.aEditUndo);
        assertEquals(before, notes());
        // a link insertion is undone and redone on both sides at once
        selectHTML("Hello");
        select(0, "title", 0);
        // the DTD takes no link in a title
        assertFalse(c0.aInsertNewDELTALink.isEnabled());
        // A note can take a link, unlike the title selected just before.
        select(0, "note", 0);
        assertTrue(c0.aInsertNewDELTALink.isEnabled());
        perform(c0.aInsertNewDELTALink);
        // The newest link has the highest ID on the HTML side, which is how its ID is found
        // without counting earlier links.
        final int id = MainController.deltaSides[1].deltaView.getMaxDELTALinkID();
        assertTrue(MainController.deltaSides[0].deltaView.containsDELTALink(id));
        // Undo and redo act on the link pair as one edit, on both sides at once.
        perform(MainController.aEditUndo);
        assertFalse(MainController.deltaSides[0].deltaView.containsDELTALink(id));
        assertFalse(MainController.deltaSides[1].deltaView.containsDELTALink(id));
        perform(MainController.aEditRedo);
        assertTrue(MainController.deltaSides[0].deltaView.containsDELTALink(id));
        assertTrue(MainController.deltaSides[1].deltaView.containsDELTALink(id));

        // closing the right side drops its edits, the left keeps its own
        SwingUtilities.invokeAndWait(() -> MainController.deltaSideController[1].aClose.doCloseFile(false, true));
        // After the close, side 1 has nothing to undo while side 0 still does; the later tests
        // work on side 0 only.
        assertFalse(MainController.undoManager.canUndo(1));
        assertTrue(MainController.undoManager.canUndo(0));
    }

    @Test(timeout = 60000)
    public void g_attributeValueIsRedoneAsItWasEdited() throws Exception {
        // Set straight in the DOM, not through an editor action, so this value is the base the
        // undo returns to.
        SwingUtilities.invokeAndWait(() -> element(0, "notes", 0).setAttribute("owner", "Bob"));
        // Selecting the title first and then the root makes the attributes table show the root's
        // owner row.
        select(0, "title", 0);
        select(0, "notes", 0);
        // as the table's cell editor does with the value typed
        SwingUtilities.invokeAndWait(() -> MainController.deltaSides[0].xmlAttributesTable.setValueAt("R&D", 0, 1));
        // The stored value is read back rather than assumed to be the typed R&D, so redo is
        // compared with exactly what the edit produced.
        final String edited = element(0, "notes", 0).getAttribute("owner");
        perform(MainController.aEditUndo);
        assertEquals("Bob", element(0, "notes", 0).getAttribute("owner"));
        perform(MainController.aEditRedo);
        assertEquals(edited, element(0, "notes", 0).getAttribute("owner"));
        // The last undo and the direct removal leave the root without owner for the next test.
        perform(MainController.aEditUndo);
        SwingUtilities.invokeAndWait(() -> element(0, "notes", 0).removeAttribute("owner"));
    }

    @Test(timeout = 60000)
    public void h_attributeSetOnTheShownElementAppearsOnRefresh() throws Exception {
        // Selecting a note and then the root shows the root's attributes, none at this point.
        select(0, "note", 0);
        select(0, "notes", 0);
        final XMLAttributesTable table = MainController.deltaSides[0].xmlAttributesTable;
        assertEquals(0, table.getRowCount());
        // as the tree view does after it has set an attribute itself
        SwingUtilities.invokeAndWait(() -> {
            // The DOM change alone does not reach the table; refresh brings it in, with the value
            // in the last column.
            element(0, "notes", 0).setAttribute("owner", "Bob");
            table.refresh();
        });
        assertEquals(1, table.getRowCount());
        assertEquals("Bob", table.getValueAt(0, table.getColumnCount() - 1));
        SwingUtilities.invokeAndWait(() -> {
            element(0, "notes", 0).removeAttribute("owner");
            table.refresh();
        });
        assertEquals(0, table.getRowCount());
    }

    @Test(timeout = 60000)
    public void i_textValueIsRedoneAsItWasEdited() throws Exception {
        // The title's text node is held directly, so its value can be compared after each undo and
        // redo.
        final Node text = element(0, "title", 0).getFirstChild();
        final String before = text.getNodeValue();
        SwingUtilities.invokeAndWait(() -> {
            MainController.setActiveSideIndex(0);
            final XMLView view = MainController.deltaSides[0].xmlView;
            view.centerAndSelectTreeNode(view.getTreeNode4XMLNode(text));
        });
        // The new text contains an ampersand; the value actually stored is read back and redo must
        // reproduce it.
        answerModal(MainController.deltaSideController[0].aXMLChangeTextValue, "Tom & Jerry");
        final String edited = text.getNodeValue();
        perform(MainController.aEditUndo);
        assertEquals(before, text.getNodeValue());
        perform(MainController.aEditRedo);
        assertEquals(edited, text.getNodeValue());
        // The final undo restores the title text set by the tree-edit test.
        perform(MainController.aEditUndo);
    }

    //----------------------------------------------------------------------

    private static String notes() {
        // Lists the direct children of side 0's root as name=trimmed text, each followed by a
        // comma and space; a comment shows as #comment with its content. For the loaded document
        // this starts title=Mine, note=Buy milk, and ends sources=, with the separator kept after
        // the last entry too, which is why every expected string ends in a comma and space.
        final StringBuilder b = new StringBuilder();
        for (Node n = MainController.deltaSides[0].xmlView.getDocumentNode().getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling()) {
            b.append(n.getNodeName()).append('=').append(n.getTextContent().trim()).append(", ");
        }
        return b.toString();
    }

    /**
     * Makes side 1 active and selects the first occurrence of the text in the HTML view's plain
     * text: a mouse press and release at the text's start, then a selection from its start with
     * the caret moved to its end.
     */
    private static void selectHTML(final String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            MainController.setActiveSideIndex(1);
            final javax.swing.text.JTextComponent view = MainController.deltaSides[1].htmlView;
            // as a user does: press the mouse at the text's start, then drag to its end
            try {
                final int at = view.getDocument().getText(0, view.getDocument().getLength()).indexOf(text);
                // Pixel bounds of the start position; the events hit one pixel right of its left
                // edge at half its height.
                final java.awt.Rectangle r = view.modelToView(at);
                view.dispatchEvent(new java.awt.event.MouseEvent(view, java.awt.event.MouseEvent.MOUSE_PRESSED,
                        System.currentTimeMillis(), java.awt.event.InputEvent.BUTTON1_DOWN_MASK, r.x + 1, r.y + r.height / 2,
                        1, false, java.awt.event.MouseEvent.BUTTON1));
                view.dispatchEvent(new java.awt.event.MouseEvent(view, java.awt.event.MouseEvent.MOUSE_RELEASED,
                        System.currentTimeMillis(), 0, r.x + 1, r.y + r.height / 2, 1, false, java.awt.event.MouseEvent.BUTTON1));
                // select(at, at) puts the mark at the start and moveCaretPosition extends from
                // there, so the selection covers exactly the searched text.
                view.select(at, at);
                view.moveCaretPosition(at + text.length());
            } catch (javax.swing.text.BadLocationException e) {
                throw new RuntimeException(e);
            }
        });
    }

    /**
     * Runs an action that opens a modal dialog, answers the dialog (enters the text if given, then
     * presses its OK or Yes button) and returns the dialog's message.
     */
    private static String answerModal(final Action action, final String text) throws Exception {
        // Windows open before the action runs, so a newly opened dialog can be told apart from
        // earlier ones.
        final java.util.Set<java.awt.Window> known = new java.util.HashSet<>(java.util.Arrays.asList(java.awt.Window.getWindows()));
        final boolean[] done = new boolean[1];
        // invokeLater, not invokeAndWait: a modal dialog blocks inside actionPerformed until
        // closed, so waiting for the action here would hang the test thread. The flag records that
        // the action has returned.
        SwingUtilities.invokeLater(() -> {
            action.actionPerformed(new ActionEvent(MainController.mainFrame, 0, null));
            done[0] = true;
        });
        final java.awt.Window[] dialog = new java.awt.Window[1];
        // Polls until either the action returned with no dialog, or a showing JDialog is new or
        // modal.
        waitFor(() -> {
            if (done[0]) {
                return true;
            }
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                if (w.isShowing() && w instanceof javax.swing.JDialog && (!known.contains(w) || ((javax.swing.JDialog) w).isModal())) {
                    dialog[0] = w;
                    return true;
                }
            }
            return false;
        });
        // No dialog was found: the action ran through without one, and null is returned.
        if (dialog[0] == null) {
            return null;
        }
        final StringBuilder message = new StringBuilder();
        // On the event thread the dialog's components are gathered, every label's text is joined
        // into the message, every text component receives the given text, and the last OK or Yes
        // button found is clicked.
        SwingUtilities.invokeAndWait(() -> {
            final java.util.List<java.awt.Component> all = new java.util.ArrayList<>();
            collect(dialog[0], all);
            javax.swing.AbstractButton ok = null;
            for (java.awt.Component c : all) {
                if (c instanceof javax.swing.JLabel) {
                    message.append(((javax.swing.JLabel) c).getText());
                } else if (c instanceof javax.swing.text.JTextComponent && text != null) {
                    ((javax.swing.text.JTextComponent) c).setText(text);
                } else if (c instanceof javax.swing.JButton && ("OK".equals(((javax.swing.JButton) c).getText())
                        || "Yes".equals(((javax.swing.JButton) c).getText()))) {
                    ok = (javax.swing.AbstractButton) c;
                }
            }
            ok.doClick();
        });
        // Clicking closes the dialog and lets the blocked action finish; waiting for its flag
        // makes the action's effects visible before the caller checks them.
        waitFor(() -> done[0]);
        return message.toString();
    }

    /** A dialog's first list (for the insertable-elements dialog: what fits into the selected node). */
    private static javax.swing.ListModel firstList(java.awt.Window dialog) throws Exception {
        // Components are gathered on the event thread; the first JList in depth-first order gives
        // the model, or null if the dialog has none.
        final java.util.List<java.awt.Component> all = new java.util.ArrayList<>();
        SwingUtilities.invokeAndWait(() -> collect(dialog, all));
        for (java.awt.Component c : all) {
            if (c instanceof javax.swing.JList) {
                return ((javax.swing.JList) c).getModel();
            }
        }
        return null;
    }

    /**
     * Adds the component, then its children recursively, depth first, parents before children.
     */
    private static void collect(java.awt.Component c, java.util.List<java.awt.Component> all) {
        all.add(c);
        if (c instanceof java.awt.Container) {
            for (java.awt.Component child : ((java.awt.Container) c).getComponents()) {
                collect(child, all);
            }
        }
    }

    /**
     * The index counts elements of that tag in document order across the whole document; an index
     * out of range gives null.
     */
    private static Element element(final int side, final String name, final int index) {
        return (Element) MainController.deltaSides[side].xmlView.getDocumentNode().getElementsByTagName(name).item(index);
    }

    /**
     * Makes the side active and selects the matching element's tree node, on the event thread so
     * the view is not touched from the test thread.
     */
    private static void select(final int side, final String name, final int index) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            MainController.setActiveSideIndex(side);
            final XMLView view = MainController.deltaSides[side].xmlView;
            view.centerAndSelectTreeNode(view.getTreeNode4XMLNode(element(side, name, index)));
        });
    }
}
