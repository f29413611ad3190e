/*
 * Exercises DTDHelperXML4J against book.dtd and a small parsed document. It checks which names may
 * go into, before and after a target element and at which child index, which attributes an element
 * takes and whether their values pass, and validation and the building of minimal valid elements.
 * Each test gets a fresh helper and document from setUp. Most queries act on the element last
 * given to setTargetElement, so that call must come before them.
 */
package at.ac.tuwien.asgaard.util.xml.dtd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.TreeSet;

import org.apache.xerces.jaxp.DocumentBuilderFactoryImpl;
import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class DTDHelperXML4JTest {

    /**
     * The path is resolved against the working directory, so the tests must run from the project
     * root.
     */
    private static final String DTD = new File("src/test/resources/asgaard/book.dtd").getAbsolutePath();

    private DTDHelperXML4J helper;
    private Document doc;
    private Element book;
    private Element chapter;
    private Element para;

    @Before
    public void setUp() throws Exception {
        helper = new DTDHelperXML4J();
        helper.loadDTDFile(DTD);
        // The newlines and indentation survive as whitespace text nodes, so chapter has five child
        // nodes: text, title, text, para, text. The index expectations below count those nodes.
        doc = new DocumentBuilderFactoryImpl().newDocumentBuilder().parse(new InputSource(new StringReader(
            "<book id='b1'>\n  <title>T</title>\n  <chapter>\n    <title>C</title>\n    <para>p</para>\n  </chapter>\n</book>")));
        book = doc.getDocumentElement();
        chapter = (Element) book.getElementsByTagName("chapter").item(0);
        para = (Element) chapter.getElementsByTagName("para").item(0);
    }

    private static TreeSet<String> set(String... names) {
        return new TreeSet<String>(Arrays.asList(names));
    }

    @Test
    public void answersWhatMayGoIntoBeforeAndAfterANode() {
        assertTrue(helper.isLoaded());
        helper.setTargetElement(chapter);
        // a second title would break (title, (para|list)*)
        assertEquals(set("#COMMENT", "list", "para"), helper.getInsertableIntoElementSet());
        assertEquals(set("#COMMENT", "chapter"), helper.getInsertableBeforeElementSet());
        assertEquals(set("#COMMENT", "appendix", "chapter"), helper.getInsertableAfterElementSet());
        // The last place a list fits is after the trailing whitespace node, at index 5, which
        // equals chapter's child count.
        assertEquals(chapter.getChildNodes().getLength(), helper.getLastInsertIntoIndex("list"));
        // A result of -1 means there is no position, so title can go neither before nor after
        // chapter.
        assertEquals(-1, helper.getInsertBeforeIndex("title"));
        assertEquals(-1, helper.getInsertAfterIndex("title"));
        assertFalse(helper.isNodeRemoveable());

        helper.setTargetElement(para);
        // para may be swapped for a list, but not for a title.
        assertTrue(helper.canBeReplacedByNode(doc.createElement("list")));
        assertFalse(helper.canBeReplacedByNode(doc.createElement("title")));
        assertTrue(helper.isNodeRemoveable());
        // mixed content takes text and em anywhere
        assertEquals(set("#COMMENT", "#PCDATA", "em"), helper.getInsertableIntoElementSet());
    }

    @Test
    public void looserChecksKeepTheOrderOfTheContentModel() {
        // A second book that holds only an appendix, with no title or chapter yet.
        final Element started = doc.createElement("book");
        started.appendChild(doc.createElement("appendix"));
        book.appendChild(started);
        helper.setTargetElement(started);
        // the content is invalid, so level 3 falls back to what can still become valid
        assertEquals(set("#COMMENT", "chapter", "title"), helper.getInsertableIntoElementSet());
        // title and chapter both fit only at index 0, ahead of the appendix, which keeps the
        // model's order. No place is offered for a further appendix.
        assertEquals(0, helper.getLastInsertIntoIndex("title"));
        assertEquals(0, helper.getLastInsertIntoIndex("chapter"));
        assertEquals(-1, helper.getLastInsertIntoIndex("appendix"));
    }

    @Test
    public void withoutADtdEveryPositionIsInsertable() {
        // No DTD is loaded here. chapter's five child nodes leave six gaps, 0 through 5, and every
        // one of them is offered.
        final DTDHelperXML4J none = new DTDHelperXML4J();
        none.setTargetElement(chapter);
        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5), none.getInsertablePositions("para"));
    }

    @Test
    public void answersWhichAttributesAnElementMayTake() {
        assertEquals(new HashSet<String>(Arrays.asList("id", "lang", "version")),
            helper.getAllAttributesForElementSet("book"));
        assertEquals(new HashSet<String>(Arrays.asList("id")), helper.getRequiredAttributeNames("book"));
        // The required id and the optional version get different default-type codes, 2 and 1. The
        // numbers are the helper's own codes.
        assertEquals(2, helper.getAttributeDefaultType("book", "id"));
        assertEquals(1, helper.getAttributeDefaultType("book", "version"));
        // getAttributeValueType returns an index into DTDHelper.ATTRIBUTE_VALUE_TYPES.
        assertEquals("ID", DTDHelper.ATTRIBUTE_VALUE_TYPES[helper.getAttributeValueType(book.getAttributeNode("id"))]);
        assertArrayEquals(new String[] {"de", "en"}, helper.getEnumValues("book", "lang"));
        assertFalse(helper.isAttributeRemovable(book.getAttributeNode("id")));
        helper.setTargetElement(book);
        // id is already set on book, so only lang and version remain as new attributes.
        assertEquals(new TreeSet<String>(Arrays.asList("lang", "version")), helper.getNewAttributes());
        assertTrue(helper.isValidAttribute("book", "lang", "de", "en"));
        // The last argument is the current value. A refused value yields a message string, while a
        // passing one yields null, as the IDREFS test shows.
        assertEquals("New value is not a valid, unique ID!", helper.checkAttribute("book", "id", "1x", "b1"));
    }

    @Test
    public void aListOfExistingIdsIsAValidIdrefsValue() throws Exception {
        // A throwaway DTD is written to a temp file so that the IDREFS case does not depend on
        // book.dtd.
        final File dtd = File.createTempFile("refs", ".dtd");
        dtd.deleteOnExit();
        Files.write(dtd.toPath(), ("<!ELEMENT refs (ref*)>\n<!ELEMENT ref EMPTY>\n"
            + "<!ATTLIST ref id ID #REQUIRED see IDREFS #IMPLIED>\n").getBytes(StandardCharsets.UTF_8));
        final DTDHelperXML4J refs = new DTDHelperXML4J();
        refs.loadDTDFile(dtd.getAbsolutePath());
        // The ids r1 and r2 are registered. A space-separated IDREFS value passes only when every
        // token is registered, so "r1 r3" fails.
        refs.addIdentifier("r1", book);
        refs.addIdentifier("r2", chapter);
        assertTrue(refs.isValidAttribute("ref", "see", "r1 r2", null));
        assertNull(refs.checkAttribute("ref", "see", "r1 r2", null));
        assertFalse(refs.isValidAttribute("ref", "see", "r1 r3", null));
    }

    @Test
    public void validatesContentAndAttributes() {
        // validateDeep returns null for a tree with no faults.
        assertNull(helper.validateDeep(doc));
        chapter.removeChild(chapter.getElementsByTagName("title").item(0));
        // With its title gone, chapter itself is returned as the invalid node.
        assertSame(chapter, helper.validate(chapter));
        book.setAttribute("lang", "fr");
        // book's content is still fine, so validate returns the attribute node instead, since fr
        // is not in the de/en enumeration.
        assertSame(book.getAttributeNode("lang"), helper.validate(book));
        // The two faults, chapter's content and book's lang value, are counted as two invalid
        // nodes.
        assertEquals(2, helper.getAllInvalidNodes(doc).size());
    }

    @Test
    public void addsRequiredContent() {
        helper.setTargetElement(book);
        // The new book is filled recursively: it gets the required id, then a title and a chapter
        // that itself opens with a title.
        final Element newBook = helper.createMinimalValidElement("book", null);
        assertEquals("book", newBook.getNodeName());
        assertTrue(newBook.hasAttribute("id"));
        assertEquals("title", newBook.getFirstChild().getNodeName());
        assertEquals("chapter", newBook.getLastChild().getNodeName());
        assertEquals("title", newBook.getLastChild().getFirstChild().getNodeName());
    }
}
