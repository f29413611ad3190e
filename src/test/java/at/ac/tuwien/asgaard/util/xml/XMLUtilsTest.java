/*
 * Tests the XMLUtils DTD and transformation helpers with files written into a JUnit temporary
 * folder. One test sends the book test DTD through transformDTD with an identity stylesheet, so
 * the declaration events it produces can be checked as text. The other test runs transform on a
 * document whose DTD is given by a relative system id, so the default attribute only shows up if
 * that id is resolved against the document's own directory.
 */
package at.ac.tuwien.asgaard.util.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMLUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Copies every attribute and node unchanged and leaves out the XML declaration, so the output
     * starts with the first element that transformDTD emits.
     */
    private static final String IDENTITY =
        "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
        + "<xsl:output method=\"xml\" omit-xml-declaration=\"yes\"/>"
        + "<xsl:template match=\"@*|node()\"><xsl:copy><xsl:apply-templates select=\"@*|node()\"/></xsl:copy></xsl:template>"
        + "</xsl:stylesheet>";

    private File write(String name, String content) throws IOException {
        final File f = new File(tmp.getRoot(), name);
        // Creates the directories named in the path, such as docs/dtd, before the file is written.
        f.getParentFile().mkdirs();
        final Writer w = new FileWriter(f);
        w.write(content);
        w.close();
        return f;
    }

    @Test
    public void dtdIsReadAsDeclarationEvents() throws Exception {
        final File dtd = new File("src/test/resources/asgaard/book.dtd");
        final StringWriter out = new StringWriter();
        XMLUtils.transformDTD(dtd.toURI().toURL(), out,
            XMLUtils.getTransformerFactory().newTransformer(new javax.xml.transform.stream.StreamSource(
                new java.io.StringReader(IDENTITY))));
        final String s = out.toString();
        // The root dtd element comes first and carries the DTD's system id as an attribute.
        assertTrue(s, s.startsWith("<dtd sysid="));
        assertTrue(s, s.contains("<comment> a small book type for the DTD helper tests </comment>"));
        assertTrue(s, s.contains("<elementDecl ename=\"chapter\" model=\"(title,(para|list)*)\"/>"));
        // An attribute list wraps one attributeDecl per attribute: #REQUIRED shows as
        // required="true", and #FIXED as fixed="true" with its default value.
        assertTrue(s, s.contains("<attlist ename=\"book\"><attributeDecl ename=\"book\" aname=\"id\" atype=\"ID\" required=\"true\"/>"));
        assertTrue(s, s.contains("aname=\"version\" atype=\"CDATA\" fixed=\"true\" default=\"1\"/></attlist>"));
    }

    @Test
    public void transformFindsTheDtdBesideTheDocument() throws Exception {
        // the DTD gives the default attribute the stylesheet prints; it lies beside the document,
        // not in the working directory
        write("docs/dtd/mini.dtd", "<!ELEMENT doc (#PCDATA)><!ATTLIST doc kind CDATA \"from-dtd\">");
        final File xml = write("docs/doc.xml", "<?xml version=\"1.0\"?>\n<!DOCTYPE doc SYSTEM \"dtd/mini.dtd\">\n<doc>x</doc>");
        final File xsl = write("show.xsl",
            "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
            + "<xsl:output method=\"text\"/><xsl:template match=\"/doc\"><xsl:value-of select=\"@kind\"/></xsl:template>"
            + "</xsl:stylesheet>");
        final File out = new File(tmp.getRoot(), "out.txt");
        XMLUtils.transform(xml, xsl, out);
        // The value exists only as the DTD's default, so "from-dtd" proves the DTD was read; trim
        // drops any line end in the text output.
        assertEquals("from-dtd", new String(Files.readAllBytes(out.toPath()), "UTF-8").trim());
    }
}
