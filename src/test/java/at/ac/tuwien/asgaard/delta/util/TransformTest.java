/*
 * Runs the Transform command-line entry point in each of its modes on example files under
 * examples/transform and checks the written output text. The run helper builds the arguments
 * (mode, source path, output path, then any extras), calls main and reads the output back as
 * UTF-8. Mode -L writes a link-enriched DTD, -D HTML documentation, -S highlighted DTD source, -T
 * a stylesheet result and -X formatted XML. The -L output is also used to validate a sample
 * letter, and a separate case checks that entity system ids are copied verbatim.
 */
package at.ac.tuwien.asgaard.delta.util;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

public class TransformTest {

    /**
     * A relative path, resolved against the working folder, so the tests must run from the project
     * root.
     */
    static final String DIR = "examples/transform/";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Every mode writes to the same "out" file in the temporary folder, which JUnit creates afresh
     * for each test.
     */
    String run(String mode, String source, String... more) throws IOException {
        File out = new File(tmp.getRoot(), "out");
        // The three fixed arguments come first. For example, run("-T", "letter.xml", DIR +
        // "letter.xsl") gives {"-T", DIR + "letter.xml", out path, DIR + "letter.xsl"}.
        String[] args = new String[3 + more.length];
        args[0] = mode;
        args[1] = DIR + source;
        args[2] = out.getPath();
        System.arraycopy(more, 0, args, 3, more.length);
        Transform.main(args);
        return new String(Files.readAllBytes(out.toPath()), "UTF-8");
    }

    @Test
    public void linkEnrichedDTDLetsADocumentHoldDeltaLinks() throws Exception {
        String dtd = run("-L", "letter.dtd");
        // Passing the output as the assertion message prints the whole text when the check fails.
        assertTrue(dtd, dtd.contains("<!ELEMENT para (#PCDATA|em|br|delta-link)*>"));
        assertTrue(dtd, dtd.contains("<!ATTLIST delta-link link-id CDATA #REQUIRED>"));
        // a letter with links in element and in mixed content is valid against the written DTD
        File dtdFile = new File(tmp.getRoot(), "letter_DELTA.dtd");
        Files.write(dtdFile.toPath(), dtd.getBytes("UTF-8"));
        // The letter uses delta-link both inside mixed content (para) and directly inside the
        // letter element.
        String xml = "<!DOCTYPE letter SYSTEM \"" + dtdFile.toURI() + "\"><letter date=\"1\"><from>A</from><to>B</to>"
                + "<para>x<delta-link link-id=\"1\"/></para><delta-link link-id=\"2\"/></letter>";
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Validation makes the parser check the letter against the written DTD.
        factory.setValidating(true);
        javax.xml.parsers.DocumentBuilder builder = factory.newDocumentBuilder();
        // Rethrowing errors makes any validity error fail the test instead of only being reported;
        // warnings are ignored.
        builder.setErrorHandler(new ErrorHandler() {
            public void warning(SAXParseException e) {
            }

            public void error(SAXParseException e) throws SAXParseException {
                throw e;
            }

            public void fatalError(SAXParseException e) throws SAXParseException {
                throw e;
            }
        });
        // Parsing without an exception is the assertion here.
        builder.parse(new InputSource(new StringReader(xml)));
    }

    @Test
    public void linkEnrichedDTDKeepsTheEntitySystemIdAsWritten() throws Exception {
        File dtd = tmp.newFile("cover.dtd");
        File out = new File(tmp.getRoot(), "cover_DELTA.dtd");
        // The entity names cover.txt relatively; the output must keep that text rather than a
        // resolved path.
        Files.write(dtd.toPath(), "<!ELEMENT a EMPTY><!ENTITY cover SYSTEM \"cover.txt\">".getBytes("UTF-8"));
        Transform.main(new String[] {"-L", dtd.getPath(), out.getPath()});
        String written = new String(Files.readAllBytes(out.toPath()), "UTF-8");
        assertTrue(written, written.contains("<!ENTITY cover SYSTEM \"cover.txt\">"));
    }

    @Test
    public void documentationHasASectionPerElement() throws Exception {
        String html = run("-D", "letter.dtd");
        assertTrue(html, html.contains("<a name=\"para\"></a>"));
        // Each element section lists the elements that contain it, linked by anchor.
        assertTrue(html, html.contains("<b>Contained in: </b><a href=\"#para\">para</a>"));
        assertTrue(html, html.contains("<td>lang</td>"));
    }

    @Test
    public void highlightedSourceAnchorsEachDeclaration() throws Exception {
        String html = run("-S", "letter.dtd");
        // The element keyword is bold, and the declared name gets an anchor that content-model
        // references link to.
        assertTrue(html, html.contains("<b>&lt;!ELEMENT</b></font> <a name=\"letter\"><font color=\"#800000\"><b>letter</b>"));
        assertTrue(html, html.contains("(<a href=\"#from\">from</a>,<a href=\"#to\">to</a>,<a href=\"#para\">para</a>+)"));
        assertTrue(html, html.contains("#FIXED</font> <font color=\"#0000FF\">\"none\"</font>"));
    }

    @Test
    public void stylesheetIsAppliedToTheDocument() throws Exception {
        // The stylesheet is passed as the fourth argument, after the output path.
        String html = run("-T", "letter.xml", DIR + "letter.xsl");
        assertTrue(html, html.contains("<p>From: Anna, to: Ben</p>"));
        assertTrue(html, html.contains("<p>Thanks for the <i>book</i>."));
    }

    @Test
    public void formattedSourceShowsTheDocument() throws Exception {
        String html = run("-X", "letter.xml");
        // the DOCTYPE names the DTD relative to the source file, which lies outside the working folder
        assertTrue(html, html.contains("<span class=\"element\">letter</span>"));
        assertTrue(html, html.contains("<span class=\"attr_value\">2026-12-12</span>"));
        assertTrue(html, html.contains("<span class=\"text\">Anna</span>"));
    }
}
