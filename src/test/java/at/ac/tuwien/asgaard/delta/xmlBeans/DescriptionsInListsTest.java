/*
 * Checks that the description child of entries inside list elements is read into the beans. It
 * covers a template, a summarize definition and a stylesheet of an XML language, and a process
 * template. Each test sets a resolver that serves the bundled DTD for any entity and writes a
 * small document with the write helper. It then unmarshals the document and reads the description
 * of the first list entry.
 */
package at.ac.tuwien.asgaard.delta.xmlBeans;

import static org.junit.Assert.assertEquals;

import at.ac.tuwien.asgaard.delta.xmlBeans.processTemplates.ProcessTemplate;
import at.ac.tuwien.asgaard.delta.xmlBeans.processTemplates.ProcessTemplates;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.Stylesheet;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.SummarizeDef;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.Template;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.XmlLanguage;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.InputSource;

/**
 * The descriptions of entries inside a list element (templates, extraction and stylesheet
 * definitions of a language; process templates) are read, so the dialogs that save these files
 * again keep them.
 */
public class DescriptionsInListsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void languageListEntriesKeepTheirDescriptions() throws IOException {
        // Set in each test because the resolver is a static setting of XmlLanguage shared with
        // other tests.
        XmlLanguage.setEntityResolver((publicId, systemId) ->
                new InputSource(XmlLanguage.class.getResourceAsStream("xmlLanguage.dtd")));
        // The document holds only the lists under test, with no dtd, filter or linked-attribute
        // entries.
        final XmlLanguage language = XmlLanguage.unmarshal(write("a.lang",
                "<!DOCTYPE xmlLanguage PUBLIC \"-//Asgaard//DTD DELT/A XML-Languages//EN\" \"xmlLanguage.dtd\">\n"
                + "<xmlLanguage name=\"A\" ext=\".a\">\n"
                + "  <templates><template label=\"T\"><description>Empty A</description></template></templates>\n"
                + "  <applicables>\n"
                + "    <summarize-defs><summarize-def label=\"S\"><description>Short</description></summarize-def></summarize-defs>\n"
                + "    <stylesheets><stylesheet label=\"X\"><description>As HTML</description></stylesheet></stylesheets>\n"
                + "  </applicables>\n"
                + "</xmlLanguage>\n"), true);
        // The lists hold untyped elements, so each entry is cast to its bean type before its
        // description is read.
        assertEquals("Empty A", ((Template) language.getTemplates().getTemplateList().get(0)).getDescription());
        assertEquals("Short", ((SummarizeDef) language.getApplicables().getSummarizeDefs()
                .getSummarizeDefList().get(0)).getDescription());
        // Only the stylesheet description is trimmed before the comparison; the other two must
        // match exactly.
        assertEquals("As HTML", ((Stylesheet) language.getApplicables().getStylesheets()
                .getStylesheetList().get(0)).getDescription().trim());
    }

    @Test
    public void processTemplateKeepsItsDescription() throws IOException {
        // The DOCTYPE below names t.dtd, but the resolver ignores the system id and hands out the
        // bundled process-templates DTD.
        ProcessTemplates.setEntityResolver((publicId, systemId) ->
                new InputSource(ProcessTemplates.class.getResourceAsStream("transformationProcessTemplates.dtd")));
        final ProcessTemplates templates = ProcessTemplates.unmarshal(write("processTemplates.xml",
                "<!DOCTYPE process-templates PUBLIC \"-//Asgaard//DTD DELT/A Process-Templates//EN\" \"t.dtd\">\n"
                + "<process-templates><process-template name=\"P\" source-language=\"A\">"
                + "<description>Two steps</description></process-template></process-templates>\n"), true);
        // The template also carries name and source-language attributes, but only its description
        // is checked.
        assertEquals("Two steps", ((ProcessTemplate) templates.getProcessTemplateList().get(0)).getDescription());
    }

    /**
     * Both tests write through here, so every test document gets the same declaration.
     */
    private File write(String name, String content) throws IOException {
        final File file = new File(tmp.getRoot(), name);
        // The declaration is prepended and the bytes are written as UTF-8, which matches the
        // encoding the declaration states.
        Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + content).getBytes(StandardCharsets.UTF_8));
        return file;
    }
}
