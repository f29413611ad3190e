/*
 * Tests that AutoXPathBar, refreshed with labelled XPath definitions and a context node, shows a
 * button for each definition whose expression finds a node. Clicking a button fires the bar's
 * action listener, and getNode then gives the node that was found. The test parses a small book
 * document and adds three definitions, one of which matches nothing. It checks the button count,
 * the button label and the jump target, and that refreshing with a null node clears the bar.
 */
package at.ac.tuwien.asgaard.delta.gui.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.AutoXPathDef;
import at.ac.tuwien.asgaard.delta.xmlBeans.xmlLanguage.AutoXPathDefs;

import java.io.StringReader;

import javax.swing.JButton;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class AutoXPathBarTest {

    /**
     * Builds a definition bean from a label and an XPath expression, which the bar evaluates later
     * against the node passed to refresh.
     */
    private static AutoXPathDef def(String label, String xpath) {
        final AutoXPathDef def = new AutoXPathDef();
        def.setLabel(label);
        def.setXpath(xpath);
        return def;
    }

    @Test
    public void offersTheDefinitionsThatFindANodeAndJumpsToIt() throws Exception {
        final Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(
                new StringReader("<book><chapter><title>One</title></chapter><index/></book>")));
        final AutoXPathDefs defs = new AutoXPathDefs();
        // "title" is a relative path, so it finds a node only because the context node passed to
        // refresh is the chapter element, whose child is title.
        defs.addAutoXPathDef(def("Title", "title"));
        defs.addAutoXPathDef(def("Index", "/book/index"));
        defs.addAutoXPathDef(def("Glossary", "/book/glossary"));

        final AutoXPathBar bar = new AutoXPathBar();
        // One-element array, so the lambda, which may capture only effectively final locals, can
        // still record the node.
        final Node[] jumpedTo = new Node[1];
        bar.addActionListener(e -> jumpedTo[0] = bar.getNode());
        bar.refresh(defs, doc.getElementsByTagName("chapter").item(0));

        // the glossary doesn't exist, so it gets no button
        assertEquals(2, bar.getComponentCount());
        // With Title first and Glossary dropped, the Index button sits at position 1.
        final JButton index = (JButton) bar.getComponent(1);
        assertEquals("Index", index.getText());
        index.doClick();
        assertSame(doc.getElementsByTagName("index").item(0), jumpedTo[0]);

        // A null context node leaves no buttons, not even for the absolute path /book/index.
        bar.refresh(defs, null);
        assertEquals(0, bar.getComponentCount());
    }
}
