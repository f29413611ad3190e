/*
 * Contract for a grammar loaded from a URI. It returns element declarations by name or as a whole
 * map, per-element info for a wrapped element, and the child names allowed under a given element.
 */
package at.ac.tuwien.asgaard.xmlgrammar;

import at.ac.tuwien.asgaard.xmlgrammar.wrapper.ElementWrapper;

import java.util.HashMap;
import java.util.List;

public interface XMLGrammar {
	
	public void load(String grammarURI);

	public ElementInfo getElementInfo (ElementWrapper element);
	
	public HashMap<String, ElementDeclaration> getElementDeclarations();

	public ElementDeclaration getElementDeclaration(String name);

	public List<String> getAllPossibleChildren(String elementname);
}
