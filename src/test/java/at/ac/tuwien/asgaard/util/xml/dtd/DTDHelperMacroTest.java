package at.ac.tuwien.asgaard.util.xml.dtd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import at.ac.tuwien.asgaard.util.xml.XMLUtils;

import java.io.File;
import java.io.StringReader;

import org.apache.xerces.jaxp.DocumentBuilderFactoryImpl;
import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Where the DTD lets a macro go (the Recipe example's DTD): into, before or after the selected
 * node or in its place, as the macros view and the insert action ask for it.
 */
public class DTDHelperMacroTest {

    /**
     * The path is relative to the working directory.
     */
    private static final String DTD = new File("examples/xmlLanguages/recipe/recipe.dtd").getAbsolutePath();

    private DTDHelperXML4J helper;
    private Document doc;
    private Element ingredients;
    private Element steps;
    private Element firstStep;

    @Before
    public void setUp() throws Exception {
        helper = new DTDHelperXML4J();
        helper.loadDTDFile(DTD);
        // No whitespace between the tags, so firstStep is an element and the indexes count
        // elements only.
        doc = parse("<recipe><title>Pancakes</title><ingredients><ingredient amount='250'>flour</ingredient>"
                + "</ingredients><steps><step>Mix.</step><step>Bake.</step></steps></recipe>");
        ingredients = (Element) doc.getElementsByTagName("ingredients").item(0);
        steps = (Element) doc.getElementsByTagName("steps").item(0);
        firstStep = (Element) steps.getFirstChild();
    }

    /** A macro as the macros view holds it: the element holds the nodes it inserts. */
    private static Element macro(String content) throws Exception {
        return parse("<macro>" + content + "</macro>").getDocumentElement();
    }

    private static Document parse(String xml) throws Exception {
        return new DocumentBuilderFactoryImpl().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
    }

    @Test
    public void eachInsertModeAsksItsOwnPlace() throws Exception {
        // The comment between the two steps goes anywhere, so this macro fits wherever a step
        // does.
        final Element twoSteps = macro("<step time='10 min'>Stir.</step><!--and once more--><step>Stir.</step>");
        // A snapshot of the document, compared at the end to show the probes change nothing.
        final String before = XMLUtils.serializeNode(doc.getDocumentElement(), false);

        helper.setTargetElement(steps);
        helper.setInsertMode(DTDHelper.INSERT_MODE_INTO);
        // the last place: after both steps
        assertEquals(2, helper.getInsertIndexForMacro(twoSteps));
        helper.setTargetElement(firstStep);
        helper.setInsertMode(DTDHelper.INSERT_MODE_BEFORE);
        // The index is a position in the target's parent. Before the first step it is 0, after it
        // 1.
        assertEquals(0, helper.getInsertIndexForMacro(twoSteps));
        helper.setInsertMode(DTDHelper.INSERT_MODE_AFTER);
        assertEquals(1, helper.getInsertIndexForMacro(twoSteps));
        // replacing: the index of the node replaced
        helper.setTargetElement(steps.getLastChild());
        helper.setInsertMode(DTDHelper.INSERT_MODE_REPLACE);
        assertEquals(1, helper.getInsertIndexForMacro(twoSteps));
        // Checks the insert mode and target set last, here replacing the last step.
        assertTrue(helper.isMacroInsertable(twoSteps));

        // the probes leave the document as it was
        assertEquals(before, XMLUtils.serializeNode(doc.getDocumentElement(), false));
    }

    @Test
    public void refusedWhereTheContentModelDoesNotTakeIt() throws Exception {
        final Element step = macro("<step>Stir.</step>");
        // a step among the ingredients, in any mode
        helper.setTargetElement(ingredients);
        // -1 means the place is refused.
        assertEquals(-1, helper.getLastInsertIntoIndexForMacro(step));
        helper.setTargetElement(ingredients.getFirstChild());
        assertEquals(-1, helper.getInsertBeforeIndexForMacro(step));
        assertEquals(-1, helper.getInsertAfterIndexForMacro(step));
        assertFalse(helper.canBeReplacedByMacro(step));
        // isMacroInsertable uses the current target and insert mode.
        helper.setInsertMode(DTDHelper.INSERT_MODE_AFTER);
        assertFalse(helper.isMacroInsertable(step));

        // (title, ingredients, steps): no second title, and the only ingredient of ingredient+
        // is not replaced by nothing
        final Element title = macro("<title>Crepes</title>");
        helper.setTargetElement(doc.getElementsByTagName("title").item(0));
        assertEquals(-1, helper.getInsertAfterIndexForMacro(title));
        helper.setTargetElement(ingredients.getFirstChild());
        assertFalse(helper.canBeReplacedByMacro(macro("<!--none-->")));
        // the document element is never replaced
        helper.setTargetElement(doc.getDocumentElement());
        assertFalse(helper.canBeReplacedByMacro(macro("<recipe/>")));
    }

    @Test
    public void mixedContentTakesTextAndElementsAndCommentsGoAnywhere() throws Exception {
        helper.setTargetElement(firstStep);
        // firstStep holds one text node, so the last place inside it is index 1. step takes text
        // and emph, but not a nested step.
        assertEquals(1, helper.getLastInsertIntoIndexForMacro(macro(" and <emph>stir</emph>")));
        assertEquals(-1, helper.getLastInsertIntoIndexForMacro(macro("<step>Stir.</step>")));
        // a macro of comments only goes next to any node
        helper.setTargetElement(doc.getElementsByTagName("title").item(0));
        // title is recipe's first child, so before it is index 0 and after it is index 1.
        assertEquals(0, helper.getInsertBeforeIndexForMacro(macro("<!--note-->")));
        assertEquals(1, helper.getInsertAfterIndexForMacro(macro("<!--note-->")));
    }

    @Test
    public void withoutContentRulesEveryPlaceIsTaken() throws Exception {
        final Element step = macro("<step>Stir.</step>");
        // In this state the helper takes every place the test above refuses.
        helper.setState(1);
        helper.setTargetElement(ingredients);
        // ingredients holds one ingredient, so the last place inside it is index 1.
        assertEquals(1, helper.getLastInsertIntoIndexForMacro(step));
        helper.setTargetElement(ingredients.getFirstChild());
        assertEquals(0, helper.getInsertBeforeIndexForMacro(step));
        assertEquals(1, helper.getInsertAfterIndexForMacro(step));
        assertTrue(helper.canBeReplacedByMacro(step));
    }
}
