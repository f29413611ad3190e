package at.ac.tuwien.asgaard.delta.gui.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import at.ac.tuwien.asgaard.delta.util.Preferences;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.StringReader;

import javax.swing.tree.TreePath;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Assume;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class SimpleXMLTreeTest {

    @Test
    public void treeShowsTheNodesAndNavigatesBetweenThem() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        final Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(
                new StringReader("<a>\n  <b>one</b>\n  <!-- c -->\n  <b><d/></b>\n</a>")));
        final File prefs = File.createTempFile("delta", ".preferences");
        prefs.deleteOnExit();
        final SimpleXMLTree tree = new SimpleXMLTree(new Preferences(prefs.getPath(), true, false));

        final XMLTreeNode docNode = tree.createTreeNode(doc);
        final XMLTreeNode root = tree.getTreeNode4XMLNode(doc.getDocumentElement());
        // the whitespace between the children gets no tree node
        assertEquals(3, root.getChildCount());
        assertSame(doc.getDocumentElement(), root.getXMLNode());
        final Element secondB = (Element) doc.getElementsByTagName("b").item(1);
        final XMLTreeNode secondBNode = tree.getTreeNode4XMLNode(secondB);
        assertSame(root, secondBNode.getParent());

        tree.rootXMLTreeNode = docNode;
        tree.simpleTreeModel.setRoot(docNode);
        tree.expandAllDescendants(docNode);
        assertTrue(tree.isExpanded(new TreePath(new Object[] {docNode, root, secondBNode})));

        tree.setSelectedTreeNode((XMLTreeNode) root.getChildAt(0));
        tree.gotoNextSiblingAction();
        tree.gotoNextSiblingAction();
        assertSame(secondBNode, tree.getSelectedTreeNode());
        tree.gotoNextSiblingAction(); // no further sibling: the selection stays
        assertSame(secondBNode, tree.getSelectedTreeNode());
        tree.gotoParentNode();
        assertSame(root, tree.getSelectedTreeNode());

        tree.collapseAll();
        assertFalse(tree.isExpanded(new TreePath(new Object[] {docNode, root})));
        assertTrue(tree.isExpanded(new TreePath(docNode)));
    }
}
