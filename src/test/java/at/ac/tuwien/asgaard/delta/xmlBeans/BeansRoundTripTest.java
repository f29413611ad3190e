/*
 * Reads hand-written XML-language, process and project files into their beans, writes them back
 * and checks that the values survive. Before any test, a strict error handler and an entity
 * resolver are set on XmlLanguage. The resolver serves the bundled xmlLanguage.dtd for any entity,
 * so validating reads fail on any validity error. The language tests read LANG, check it with
 * checkLanguage, marshal it to a string and read it again. Two tests put & and < into names and
 * descriptions to check escaping. The project test checks that side-file paths are resolved
 * against the project file and rewritten relative to the new location by saveAs.
 */
package at.ac.tuwien.asgaard.delta.xmlBeans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import at.ac.tuwien.asgaard.delta.xmlBeans.processProject.Process;
import at.ac.tuwien.asgaard.delta.xmlBeans.processProject.Step;
import at.ac.tuwien.asgaard.delta.xmlBeans.processProject.Steps;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.FilterDef;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.FoldingDef;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.HighlightDef;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.LinkedAttribute;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.XmlLanguage;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.Writer;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * An XML language and a project, written by hand, are read (validated against the DTDs the
 * resolvers hand out) into the beans and written back.
 */
public class BeansRoundTripTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * LANG covers every list that checkLanguage inspects: two filters of different types, a
     * highlight, a folding, a linked attribute and one auto-XPath definition. Its system id is
     * never looked up on disk, because the resolver set in strictReading answers every entity.
     */
    private static final String LANG =
        "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
        + "<!DOCTYPE xmlLanguage PUBLIC \"-//Asgaard//DTD DELT/A XML-Languages//EN\" \"xmlLanguage.dtd\">\n"
        + "<xmlLanguage name=\"Book\" ext=\".book\" iconFileName=\"book.gif\">\n"
        + "  <description>Books and chapters</description>\n"
        + "  <dtd newFileName=\"book2.dtd\" oldFileName=\"book.dtd\" rootElement=\"book\"/>\n"
        + "  <templates/>\n"
        + "  <applicables>\n"
        + "    <filter-defs>\n"
        + "      <filter-def label=\"Titles\" xPathExpr=\"//title\" type=\"show\"/>\n"
        + "      <filter-def label=\"No lists\" xPathExpr=\"//list\" type=\"hide\"/>\n"
        + "    </filter-defs>\n"
        + "    <highlight-defs><highlight-def label=\"Emphasis\" xPathExpr=\"//em\"/></highlight-defs>\n"
        + "    <folding-defs><folding-def label=\"Chapters\" xPathExpr=\"//chapter\" type=\"collapse\"/></folding-defs>\n"
        + "  </applicables>\n"
        + "  <linkedAttributes>\n"
        + "    <linkedAttribute sourceXPath=\"//@id\" targetAttributeXPath=\"//chapter/@ref\" restrictValues=\"yes\"/>\n"
        + "  </linkedAttributes>\n"
        + "  <autoXPath-defs><autoXPath-def label=\"Chapter\" xpath=\"ancestor::chapter\"/></autoXPath-defs>\n"
        + "</xmlLanguage>\n";

    @BeforeClass
    public static void strictReading() {
        final ErrorHandler strict = new ErrorHandler() {
            // Warnings are ignored; only errors and fatal errors abort reading.
            public void warning(SAXParseException e) {
            }

            public void error(SAXParseException e) throws SAXException {
                throw e;
            }

            public void fatalError(SAXParseException e) throws SAXException {
                throw e;
            }
        };
        XmlLanguage.setErrorHandler(strict);
        XmlLanguage.setEntityResolver(new EntityResolver() {
            public InputSource resolveEntity(String publicId, String systemId) {
                // The same bundled DTD is returned whatever public or system id is asked for.
                return new InputSource(new InputStreamReader(XmlLanguage.class.getResourceAsStream("xmlLanguage.dtd")));
            }
        });
    }

    /**
     * FileWriter uses the platform default encoding; that is enough here because every text
     * written is plain ASCII.
     */
    private File write(String name, String content) throws IOException {
        final File f = new File(tmp.getRoot(), name);
        final Writer w = new FileWriter(f);
        w.write(content);
        w.close();
        return f;
    }

    /**
     * Shared by the first read and the re-read, so both are held to exactly the same values.
     */
    private static void checkLanguage(XmlLanguage lang) {
        assertEquals("Book", lang.getName());
        assertEquals("Books and chapters", lang.getDescription());
        assertEquals("book2.dtd", lang.getDtd().getNewFileName());
        assertEquals("book.dtd", lang.getDtd().getOldFileName());
        assertEquals("book", lang.getDtd().getRootElement());
        // The lists hold untyped elements, hence the casts; getFilterDef(1) reads the second
        // filter by index.
        final FilterDef filter = (FilterDef) lang.getApplicables().getFilterDefs().getFilterDefList().get(0);
        assertEquals("//title", filter.getXPathExpr());
        assertEquals("show", filter.getType());
        assertEquals("hide", lang.getApplicables().getFilterDefs().getFilterDef(1).getType());
        assertEquals("//em", ((HighlightDef) lang.getApplicables().getHighlightDefs().getHighlightDefList().get(0)).getXPathExpr());
        assertEquals("collapse", ((FoldingDef) lang.getApplicables().getFoldingDefs().getFoldingDefList().get(0)).getType());
        final LinkedAttribute linked = (LinkedAttribute) lang.getLinkedAttributes().getLinkedAttributeList().get(0);
        assertEquals("//chapter/@ref", linked.getTargetAttributeXPath());
        assertEquals("yes", linked.getRestrictValues());
        // For auto-XPath definitions only the count is checked, not the label or expression.
        assertEquals(1, lang.getAutoXPathDefs().getAutoXPathDefList().size());
    }

    @Test
    public void xmlLanguageReadsIntoTheBeansAndWritesBack() throws IOException {
        final XmlLanguage lang = XmlLanguage.unmarshal(write("book.lang", LANG), true);
        checkLanguage(lang);

        final StringWriter out = new StringWriter();
        // The string is written to a file before re-reading, because unmarshal takes a File.
        lang.marshal(out);
        final XmlLanguage again = XmlLanguage.unmarshal(write("again.lang", out.toString()), true);
        checkLanguage(again);
    }

    @Test
    public void xmlLanguageWithAmpersandAndLessThanIsReadBack() throws IOException {
        final XmlLanguage lang = XmlLanguage.unmarshal(write("book.lang", LANG), true);
        // & and < must be escaped by marshal; otherwise the re-read would fail to parse or return
        // different text.
        lang.setName("Books & <more>");
        lang.setDescription("Books & chapters");
        final StringWriter out = new StringWriter();
        lang.marshal(out);
        final XmlLanguage again = XmlLanguage.unmarshal(write("again.lang", out.toString()), true);
        assertEquals("Books & <more>", again.getName());
        assertEquals("Books & chapters", again.getDescription());
    }

    @Test
    public void processWithAmpersandAndLessThanIsReadBack() throws IOException {
        // Process has its own static resolver, set here rather than in strictReading, which serves
        // the process DTD for any id.
        Process.setEntityResolver(new EntityResolver() {
            public InputSource resolveEntity(String publicId, String systemId) {
                return new InputSource(new InputStreamReader(Process.class.getResourceAsStream("transformationProcessProject.dtd")));
            }
        });
        final Process process = new Process();
        // Gives the written file a DOCTYPE, so the validating re-read below has a DTD to check
        // against.
        process.setDocType("process", "-//Asgaard//DTD DELT/A Process//EN", "transformationProcessProject.dtd");
        process.setName("Salt & pepper");
        process.setDescription("Mix a & b, then < c");
        final Step step = new Step();
        step.setName("<first>");
        step.setDescription("Fish & chips");
        process.setSteps(new Steps());
        process.getSteps().addStep(step);
        final File file = new File(tmp.getRoot(), "salt.process");
        // Written to a real file because Process.unmarshal reads from one.
        process.marshal(file);

        final Process again = Process.unmarshal(file, true);
        assertEquals("Salt & pepper", again.getName());
        assertEquals("Mix a & b, then < c", again.getDescription());
        assertEquals("<first>", again.getSteps().getStep(0).getName());
        assertEquals("Fish & chips", again.getSteps().getStep(0).getDescription());
    }

    @Test
    public void projectReadsAndWritesBackItsRelativePaths() throws Exception {
        // left lies in work/ and right in the temp root, so after the move to work/ the two
        // relative paths differ in depth.
        final File dir = tmp.newFolder("work");
        final File left = new File(dir, "left.xml");
        final File right = new File(tmp.getRoot(), "right.xml");
        // The paths inside the project file are relative to its folder, the temp root.
        final File projectFile = write("p.project",
            "<?xml version=\"1.0\"?>\n"
            + "<!DOCTYPE project PUBLIC \"-//Asgaard//DTD DELT/A-Project//EN\" \"project.dtd\">\n"
            + "<project name=\"Diff\"><description>left and right</description>"
            + "<leftSideFile path=\"work/left.xml\"/><rightSideFile path=\"right.xml\"/></project>\n");
        // Both side files are created before loading, so the canonical paths compared below refer
        // to existing files.
        left.createNewFile();
        right.createNewFile();

        final Project project = Project.load(projectFile);
        assertEquals("Diff", project.getName());
        assertEquals("left and right", project.getDescription());
        // Loading resolves work/left.xml against the project file's folder into an absolute
        // canonical file.
        assertEquals(left.getCanonicalFile(), project.getLeftSideFile());
        assertEquals(right.getCanonicalFile(), project.getRightSideFile());
        // The project names no macros file, so none is returned.
        assertNull(project.getMacrosFile());

        // saved one directory down, the paths are made relative to the new place
        project.saveAs(new File(dir, "p.project"));
        final Project moved = Project.load(new File(dir, "p.project"));
        // Seen from work/, left.xml is a sibling and right.xml lies one level up, hence
        // "../right.xml".
        assertEquals("left.xml", moved.getLeftSideFileName());
        assertEquals("../right.xml", moved.getRightSideFileName());
        // The rewritten relative name still resolves to the same file on disk.
        assertEquals(right.getCanonicalFile(), moved.getRightSideFile());
    }
}
