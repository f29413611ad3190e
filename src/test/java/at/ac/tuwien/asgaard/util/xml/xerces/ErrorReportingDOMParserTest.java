package at.ac.tuwien.asgaard.util.xml.xerces;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import java.util.Map;

import org.junit.Test;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * The line each node of a parsed document is found on, as the document editor's jump to a line uses it.
 */
public class ErrorReportingDOMParserTest {

    @Test
    public void closingLinesMapToTheElementClosed() throws Exception {
        final ErrorReportingDOMParser parser = new ErrorReportingDOMParser();
        // as the document editor sets it up
        parser.setFeature("http://xml.org/sax/features/namespaces", false);
        parser.setFeature("http://apache.org/xml/features/validation/dynamic", true);
        parser.setFeature("http://xml.org/sax/features/validation", true);
        parser.setFeature("http://apache.org/xml/features/dom/defer-node-expansion", false);
        // lines are only recorded when there is a DTD
        parser.parse(new InputSource(new StringReader("<!DOCTYPE a [<!ELEMENT a ANY>]>\n<a>\n<d>\n<e>x</e>\n</d>\n<f>\n<g>y</g>\n<h/>\n</f>\n</a>\n")));
        final Map<Integer, Node> lines = parser.getLineNumberToNodeMap();
        assertEquals("e", lines.get(4).getNodeName());
        assertEquals("d", lines.get(5).getNodeName());
        assertEquals("h", lines.get(8).getNodeName());
        // f's last child h is empty, and the last element started in a is its grandchild g
        assertEquals("f", lines.get(9).getNodeName());
        assertEquals("a", lines.get(10).getNodeName());
    }
}
