/*
 * Tests DTDGrammar, loaded from notes.dtd or shelf.dtd in the test resources, together with
 * CMHelper, ElementInfo and DTDHelperXGA. Documents are parsed by Xerces without any DTD and
 * wrapped in XercesDOMElementWrapper, so the grammar alone judges each element by its name and its
 * neighbours. The tests cover declared elements and attributes, content-model queries, removal,
 * replacement and insertion checks, subtree validation, and the printed output of the CMHelper and
 * TestAttributes main methods.
 */
package at.ac.tuwien.asgaard.xmlgrammar.dtd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import at.ac.tuwien.asgaard.xmlgrammar.AttributeDeclaration;
import at.ac.tuwien.asgaard.xmlgrammar.DTDHelperXGA;
import at.ac.tuwien.asgaard.xmlgrammar.ElementDeclaration;
import at.ac.tuwien.asgaard.xmlgrammar.ElementInfo;
import at.ac.tuwien.asgaard.xmlgrammar.ValidationError;
import at.ac.tuwien.asgaard.xmlgrammar.wrapper.ElementWrapper;
import at.ac.tuwien.asgaard.xmlgrammar.wrapper.dom.XercesDOMElementWrapper;
import at.ac.tuwien.asgaard.xmlgrammar.contentmodel.CMHelper;
import at.ac.tuwien.asgaard.xmlgrammar.contentmodel.TreeElement;
import at.ac.tuwien.asgaard.xmlgrammar.testers.TestAttributes;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.xerces.parsers.DOMParser;
import org.junit.Test;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class DTDGrammarTest {

    /**
     * Each call loads a fresh grammar from a path relative to the working directory.
     */
    static DTDGrammar load() {
        return new DTDGrammar(new File("src/test/resources/xmlgrammar/notes.dtd").getPath());
    }

    @Test
    public void loadsElementsAndEveryAttributeOfAnAttlist() {
        DTDGrammar grammar = load();
        assertEquals(new HashSet<String>(Arrays.asList("notes", "head", "note", "title", "para", "em", "list", "item",
                "trailer")), grammar.getElementDeclarations().keySet());
        assertTrue(grammar.getElementDeclaration("para").isMixed());
        Map<String, AttributeDeclaration> attributes = grammar.getElementDeclaration("note").getAttributes();
        assertEquals(new HashSet<String>(Arrays.asList("id", "ref", "kind", "author", "version")), attributes.keySet());
        // The type and mode numbers are the grammar's own codes. id, ref and kind each get a
        // distinct type, and id, author and version each a distinct mode.
        assertEquals(15, attributes.get("id").getType());
        assertEquals(10, attributes.get("id").getMode());
        assertEquals(16, attributes.get("ref").getType());
        assertEquals(18, attributes.get("kind").getType());
        assertEquals("info", attributes.get("kind").getDefaultValue());
        // The enumeration values come back as a list in declaration order.
        assertEquals(Arrays.asList("info", "warn"), attributes.get("kind").getEnumValues());
        assertEquals(12, attributes.get("version").getMode());
        assertEquals(11, attributes.get("author").getMode());
    }

    @Test
    public void allowedChildrenFollowTheContentModel() {
        DTDGrammar grammar = load();
        // The results are compared as sets, so order and repeats in getAllPossibleChildren do not
        // matter here.
        assertEquals(new HashSet<String>(Arrays.asList("head", "note", "trailer")),
                new HashSet<String>(grammar.getAllPossibleChildren("notes")));
        ElementDeclaration notes = grammar.getElementDeclaration("notes");
        CMHelper cm = new CMHelper();
        TreeElement tree = cm.initbuildTree(notes.getContentModel());
        // Both head and note are required, but only head has to open the model.
        assertEquals(Arrays.asList("head", "note"), cm.getRequiredChildren(tree));
        assertEquals(Arrays.asList("head"), cm.getFirstRequiredChildren(tree));
        // After a note, another note or the trailer may follow, but head may not.
        List<String> afterNote = cm.getAllowedNext(cm.initbuildTree(notes.getContentModel()), "note");
        assertTrue(afterNote.containsAll(Arrays.asList("note", "trailer")));
        assertTrue(!afterNote.contains("head"));
        // a name met twice in the model is one possible child
        assertEquals(Arrays.asList("title", "issue", "volume"), shelf().getAllPossibleChildren("journal"));
    }

    /** A name inside a longer one ("em" in "item") does not make that model a parent. */
    @Test
    public void allowedParentsNameTheElement() throws Exception {
        // em is the first child of the parsed para.
        ElementWrapper em = parse("<para><em/></para>").getChildren().get(0);
        assertEquals(Arrays.asList("para"), load().getElementInfo(em).getAllowedParents());
    }

    static DTDGrammar shelf() {
        return new DTDGrammar(new File("src/test/resources/xmlgrammar/shelf.dtd").getPath());
    }

    /**
     * Parses with a plain Xerces DOMParser and wraps the root element. Callers descend through
     * getChildren to reach the element under test.
     */
    static ElementWrapper parse(String xml) throws Exception {
        DOMParser parser = new DOMParser();
        parser.parse(new InputSource(new StringReader(xml)));
        Element root = parser.getDocument().getDocumentElement();
        return new XercesDOMElementWrapper(root);
    }

    /**
     * Validates the whole tree below the root against notes.dtd. Each returned error names its
     * element through getElementWrapper.
     */
    static List<ValidationError> validate(String xml) throws Exception {
        ElementWrapper wrapper = parse(xml);
        return load().getElementInfo(wrapper).validateSubTree(wrapper);
    }

    /** Removal and replacement are judged between the element's neighbours; a required attribute stays. */
    @Test
    public void editsAreJudgedBetweenTheNeighbours() throws Exception {
        DTDGrammar grammar = shelf();
        // The book's children are title, author, author, isbn, chapter, at indexes 0 to 4.
        ElementWrapper book = parse("<shelf><book id='b1' lang='en'><title/><author/><author/><isbn/><chapter/></book></shelf>")
                .getChildren().get(0);
        List<ElementWrapper> children = book.getChildren();
        // Either author may go, since the other one still stands between the title and the isbn.
        // The isbn itself may not go.
        assertTrue(grammar.getElementInfo(children.get(1)).canRemoveElement());
        assertTrue(grammar.getElementInfo(children.get(2)).canRemoveElement());
        assertFalse(grammar.getElementInfo(children.get(3)).canRemoveElement());
        DTDHelperXGA helper = new DTDHelperXGA(grammar);
        helper.setTargetElement(children.get(3));
        // Only a ref may take the isbn's place.
        assertEquals(Collections.singleton("ref"), helper.canBeReplacedSet());
        // a chapter may follow the isbn, three places after the title
        helper.setTargetElement(children.get(0));
        assertEquals(3, helper.getInsertAfterIndex("chapter"));
        // getInsertablePositions lists each child index at which a chapter is accepted, here 3 and
        // 4.
        assertEquals(Arrays.asList(3, 4), helper.getInsertablePositions("chapter"));
        ElementInfo info = grammar.getElementInfo(book);
        assertFalse(info.canRemoveAttribute("id"));
        assertTrue(info.canRemoveAttribute("lang"));
    }

    /** Inserting before the first child has a position, and an empty book opens with its title only. */
    @Test
    public void insertionAtTheStartHasAPosition() throws Exception {
        DTDHelperXGA helper = new DTDHelperXGA(shelf());
        helper.setTargetElement(parse("<shelf><book id='b1'/><journal/></shelf>").getChildren().get(0));
        // 0 is the place before shelf's first child, the book.
        assertEquals(0, helper.getInsertBeforeIndex("journal"));
        helper.setTargetElement(parse("<book id='b1'/>"));
        // The childless book offers no index at all for an author.
        assertEquals(-1, helper.getLastInsertIntoIndex("author"));
    }

    /** The first child may go when the next one can open the parent's model, which need not require it. */
    @Test
    public void firstChildOfAnOptionalModelIsRemovable() throws Exception {
        List<ElementWrapper> shelf = parse("<shelf><book id='b1'/><journal/></shelf>").getChildren();
        assertTrue(shelf().getElementInfo(shelf.get(0)).canRemoveElement());
    }

    /** A replacement takes the element's place between its neighbours. */
    @Test
    public void replacementFitsBetweenTheNeighbours() throws Exception {
        DTDGrammar grammar = shelf();
        List<ElementWrapper> book = parse("<shelf><book id='b1'><title/><author/><isbn/><chapter/></book></shelf>")
                .getChildren().get(0).getChildren();
        // Putting another isbn in place of the isbn at index 2 keeps the sequence title, author,
        // isbn, chapter.
        assertTrue(grammar.getElementInfo(book.get(2)).canBeReplaced(parse("<isbn/>")));
    }

    /** A replacement that becomes the first, the last or the only child must fit there. */
    @Test
    public void replacementFitsAtTheEnds() throws Exception {
        DTDGrammar grammar = shelf();
        List<ElementWrapper> book = parse("<shelf><book id='b1'><title/><author/><isbn/></book></shelf>")
                .getChildren().get(0).getChildren();
        // This book ends with its isbn. A chapter there is refused, while a ref is accepted.
        assertFalse(grammar.getElementInfo(book.get(2)).canBeReplaced("chapter"));
        assertTrue(grammar.getElementInfo(book.get(2)).canBeReplaced("ref"));
        assertFalse(grammar.getElementInfo(book.get(0)).canBeReplaced("author"));
        // Replacing cover's isbn by a ref would leave two refs, which is refused. A lone ref
        // turned into an isbn is refused as well.
        assertFalse(grammar.getElementInfo(parse("<cover><isbn/><ref/></cover>").getChildren().get(0)).canBeReplaced("ref"));
        // A shelf whose only child is a book accepts a journal in its place.
        assertTrue(grammar.getElementInfo(parse("<shelf><book id='b1'/></shelf>").getChildren().get(0)).canBeReplaced("journal"));
        assertFalse(grammar.getElementInfo(parse("<cover><ref/></cover>").getChildren().get(0)).canBeReplaced("isbn"));
    }

    @Test
    public void subTreeValidationReportsTheFaultyDescendant() throws Exception {
        assertEquals(0, validate("<notes><head>h</head><note id='n1'><title>t</title></note></notes>").size());
        List<ValidationError> errors = validate(
                "<notes><head>h</head><note id='n1'><title>t</title><list/></note></notes>");
        // The list inside the note is reported once, under its own name.
        assertEquals(1, errors.size());
        assertEquals("list", errors.get(0).getElementWrapper().getName());
        // an IDREF below the root is checked, and so is the last child in mixed content
        errors = validate("<notes><head>h</head><note id='n1' ref='nope'><title>t</title><para><em>e</em><list/></para></note></notes>");
        // The dangling IDREF on the note comes first, followed by para, whose last child, the
        // list, does not fit.
        assertEquals(2, errors.size());
        assertTrue(errors.get(0).getErrors().get(0).toString().contains("IDREF"));
        assertEquals("para", errors.get(1).getElementWrapper().getName());
        ElementWrapper para = parse("<para><em>e</em><list/></para>");
        // validateElement checks only the given element and finds the one fault.
        assertEquals(1, load().getElementInfo(para).validateElement().size());
    }

    @Test
    public void validatingAgainReportsTheErrorOnce() throws Exception {
        ElementInfo info = load().getElementInfo(parse("<para><em>e</em><list/></para>"));
        info.validateElement();
        // The first call's result is thrown away, and the second call must still report one error,
        // not two.
        assertEquals(1, info.validateElement().size());
    }

    /** The self-checks of CMHelper and TestAttributes print their results. */
    @Test
    public void selfChecksPrintTheirResults() throws Exception {
        // System.out is swapped for a buffer and restored in finally, so a failure in either main
        // cannot leave output redirected.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            CMHelper.main(new String[0]);
            TestAttributes.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String text = printed.toString("UTF-8");
        // The whole printed text is the assertion message, so it shows up when a check fails.
        assertTrue(text, text.contains("[context-def, parameter-group, variable-def, function-def, primitive-plan-def, "
                + "time-annotation-assignment, cyclical-time-point-assignment, cyclical-time-annotation-assignment, "
                + "constant-def, iterator-def]"));
        assertTrue(text, text.contains("REQ ->[]") && text.contains("FREQ ->[]"));
        // The printed output must end with a line reading true.
        assertTrue(text, text.trim().endsWith("\ntrue"));
    }
}
