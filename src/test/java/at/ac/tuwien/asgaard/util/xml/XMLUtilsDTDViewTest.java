/*
 * Renders the HTML that XMLUtils makes from the letter example DTD, once as a report and once as
 * source, in a Swing editor pane. It counts the named anchors the pane recognizes, and each
 * rendering must yield six.
 */
package at.ac.tuwien.asgaard.util.xml;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

import org.junit.Test;

public class XMLUtilsDTDViewTest {

    // the DTD views show the report and the source in an editor pane and jump to an element's anchor
    static int anchorsShown(String html) {
        JEditorPane pane = new JEditorPane();
        pane.setContentType("text/html");
        pane.setText(html);
        int anchors = 0;
        // Only A tags that the pane's HTML parser kept are visited; anchors with just an href have
        // no NAME attribute and are not counted.
        for (HTMLDocument.Iterator it = ((HTMLDocument) pane.getDocument()).getIterator(HTML.Tag.A); it.isValid(); it.next()) {
            if (it.getAttributes().getAttribute(HTML.Attribute.NAME) != null) {
                anchors++;
            }
        }
        return anchors;
    }

    @Test
    public void reportAndSourceShowAnAnchorPerElementInAnEditorPane() throws Exception {
        URL dtd = new File("examples/transform/letter.dtd").toURI().toURL();
        assertEquals(6, anchorsShown(XMLUtils.transformDTD2Report(dtd)));
        assertEquals(6, anchorsShown(XMLUtils.transformDTD2Src(dtd)));
    }
}
