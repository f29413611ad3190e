package at.ac.tuwien.asgaard.xmlgrammar;

import at.ac.tuwien.asgaard.xmlgrammar.wrapper.ElementWrapper;

import java.util.List;
import java.util.Map;

/**
 * Interface specifying the grammar.
 * Implementations provide grammar specific information
 * such as element declarations and allowed children.
 */

public interface XMLGrammar {

    public void load (String filename);

    public ElementInfo getElementInfo (ElementWrapper targetElement);

    public Map<String, ElementDeclaration> getElementDeclarations ();

    public ElementDeclaration getElementDeclaration (String elementName);

    /**
     * Returns names of elements that may appear as children of the named element.
     */
    public List<String> getAllPossibleChildren (String name);
}
