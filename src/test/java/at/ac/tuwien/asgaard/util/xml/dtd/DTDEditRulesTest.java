/*
 * Loads the book test DTD into a DTDHelperXML4J and parses a small valid book document. The tests
 * then point the helper at single nodes and ask whether other nodes may be inserted there, whether
 * the node may be removed or duplicated, and whether required content can be added. Each question
 * follows a setTargetElement call that picks the node it is about.
 */
package at.ac.tuwien.asgaard.util.xml.dtd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.StringReader;

import org.apache.xerces.jaxp.DocumentBuilderFactoryImpl;
import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * The DTD rules the editor's tree edits rest on: what may be pasted where, what may be removed or
 * duplicated, and what required content is added.
 */
public class DTDEditRulesTest {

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
        // There is no whitespace between tags, so child indices count elements only: chapter's
        // children are title, para and list.
        doc = new DocumentBuilderFactoryImpl().newDocumentBuilder().parse(new InputSource(new StringReader(
            "<book id='b1'><title>T</title><chapter><title>C</title><para>p</para><list><item>i</item></list></chapter></book>")));
        book = doc.getDocumentElement();
        chapter = (Element) book.getElementsByTagName("chapter").item(0);
        para = (Element) chapter.getElementsByTagName("para").item(0);
    }

    @Test
    public void pastedNodesMustFitTheContentModel() {
        helper.setTargetElement(para);
        // Into a para, em fits its content model and title does not; after the para, a list may
        // follow.
        assertTrue(helper.isNodeInsertableInto(doc.createElement("em")));
        assertFalse(helper.isNodeInsertableInto(doc.createElement("title")));
        assertTrue(helper.isNodeInsertableAfter(doc.createElement("list")));
        // chapter is (title, (para|list)*): nothing but the title may come first
        helper.setTargetElement(chapter.getFirstChild());
        assertFalse(helper.isNodeInsertableBefore(doc.createElement("para")));
        assertTrue(helper.isNodeInsertableAfter(doc.createElement("para")));
    }

    @Test
    public void removingAndDuplicatingKeepTheParentValid() {
        // Neither the book's title, the book itself nor the only chapter may be removed; of these
        // three, only chapter may be duplicated.
        helper.setTargetElement(book.getFirstChild());
        assertFalse(helper.isNodeRemoveable());
        assertFalse(helper.isNodeDuplicatable());
        helper.setTargetElement(chapter);
        // chapter+ : the only chapter stays, a second one is welcome
        assertFalse(helper.isNodeRemoveable());
        assertTrue(helper.isNodeDuplicatable());
        helper.setTargetElement(book);
        assertFalse(helper.isNodeRemoveable());
        assertFalse(helper.isNodeDuplicatable());

        // asking leaves the node where it was
        helper.setTargetElement(para);
        assertTrue(helper.isNodeRemoveable());
        // The para keeps index 1 and chapter keeps three children, so asking isNodeRemoveable does
        // not detach the node.
        assertSame(para, chapter.getChildNodes().item(1));
        assertEquals(3, chapter.getChildNodes().getLength());
    }

    @Test
    public void requiredContentFillsAnEmptyElement() {
        final Element list = doc.createElement("list");
        chapter.appendChild(list);
        // A newly appended empty list gets an item as its first child, after which the list
        // validates.
        assertTrue(helper.addRequiredContent(list, null));
        assertEquals("item", list.getFirstChild().getNodeName());
        assertTrue(helper.isValid(list));
    }
}
