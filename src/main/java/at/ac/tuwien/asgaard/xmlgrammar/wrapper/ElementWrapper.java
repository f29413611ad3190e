package at.ac.tuwien.asgaard.xmlgrammar.wrapper;

import java.util.HashMap;
import java.util.List;

/**
 * Wrapper gathering all information and functionality about an XML-Element needed for pattern
 * matching.
 */
public interface ElementWrapper {
    
    String getName();
    
    List<ElementWrapper> getChildren();

    List<String> getChildrenNames();

    ElementWrapper getParent();
    
    ElementWrapper getPreviousSibling();
    
    ElementWrapper getNextSibling();

    /**
     * May return null; the plain DOM wrapper never supplies identifiers.
     */
    List getIdentifiers();

    HashMap<String, String> getAttributes();
    
    String getAttributeValue(String name);

    /**
     * Position of this element among its parent's children, as computed by XMLUtils.
     */
    int getIndexinRow();

    /**
     * Get the values of all text children of the element.
     * @return List of text children (unsorted)
     */
    List getTextChildren();
}
