/*
 * Adapts a W3C DOM Element to the ElementWrapper interface so pattern matching can walk a parsed
 * tree. The navigation methods wrap each element node they reach in a new DOMElementWrapper and
 * pass over text, comment and other non-element nodes. Attribute, name and text methods copy
 * values into new collections, so callers may change the results without touching the document.
 * The wrapped element is the only state and is set once in the constructor.
 */
package at.ac.tuwien.asgaard.xmlgrammar.wrapper.dom;

import at.ac.tuwien.asgaard.util.xml.XMLUtils;
import at.ac.tuwien.asgaard.xmlgrammar.wrapper.ElementWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DOMElementWrapper implements ElementWrapper {
    
    /**
     * Protected so that subclasses can reach the owner document; the shown code never reassigns it
     * after construction.
     */
    protected Element element;

    public DOMElementWrapper(Element element) {
        this.element = element;
    }

    public String getName() {
        return element.getTagName();
    }
    
    public Element getElement() {
        return element;
    }

    /**
     * Returns only direct element children, in document order. Each call builds new wrappers, and
     * these are plain DOMElementWrapper instances even when this object is a subclass.
     */
    public List<ElementWrapper> getChildren() {
        List<ElementWrapper> elements = new ArrayList<ElementWrapper>();
        
        NodeList nl = element.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) {
            Node currentNode = nl.item(i);
            
            if (currentNode.getNodeType() == Node.ELEMENT_NODE) {
                elements.add(new DOMElementWrapper((Element) currentNode));
            }
        }
        
        return elements;
    }

    /**
     * Names come from getChildren, so they keep the same order and duplicates; for example
     * <a><b/>x<b/></a> gives [b, b].
     */
    public List<String> getChildrenNames() {
        List children = getChildren();
        List<String> childrenNames = new ArrayList<String>();
        
        Iterator iti = children.iterator();
        while (iti.hasNext()) {
            childrenNames.add(((ElementWrapper)iti.next()).getName());
        }
        
        return childrenNames;
    }

    public ElementWrapper getParent() {
        Node parent = element.getParentNode();
    
        while (parent != null) {
            if (parent.getNodeType() == Node.ELEMENT_NODE) {
                return new DOMElementWrapper((Element) parent);
            }
            parent = parent.getNextSibling();
        }
        
        return null;
    }
    
    public ElementWrapper getPreviousSibling() {
        // Passes over text and comment nodes lying between elements, so in <a/> text <b/> the
        // previous sibling of b is a; returns null when no element precedes.
        Node sibling = element.getPreviousSibling();
    
        while (sibling != null) {
            if (sibling.getNodeType() == Node.ELEMENT_NODE) {
                return new DOMElementWrapper((Element) sibling);
            }
            sibling = sibling.getPreviousSibling();
        }
        
        return null;
    }
    
    public ElementWrapper getNextSibling() {
        Node sibling = element.getNextSibling();
    
        while (sibling != null) {
            if (sibling.getNodeType() == Node.ELEMENT_NODE) {
                return new DOMElementWrapper((Element) sibling);
            }
            sibling = sibling.getNextSibling();
        }
        
        return null;
    }

    public HashMap<String,String> getAttributes() {
        HashMap<String,String> attrs = new HashMap<String, String>();
        NamedNodeMap nnm = element.getAttributes();
        
        int length = nnm.getLength();
        for (int i=0; i<length; i++) {
            Node item = nnm.item(i);
            // Keys are the node names as written, prefix included, such as xml:lang.
            if (nnm.item(i).getNodeType() == Node.ATTRIBUTE_NODE) {
                attrs.put(item.getNodeName(), item.getNodeValue());
            }
        }
        return attrs;
    }

    public String getAttributeValue(String name) {
        return element.getAttribute(name);
    }
    
    public int getIndexinRow() {
        return XMLUtils.getIndexOfChildNode(element);
    }

    // Plain DOM offers no identifier lookup; see XercesDOMElementWrapper.
    public List getIdentifiers() {
        return null;
    }

    public List getTextChildren() {
        List<String> textelements = new ArrayList<String>();

        NodeList nl = element.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) {
            Node currentNode = nl.item(i);

            // Only direct TEXT_NODE children are collected, so CDATA sections and text inside
            // nested elements are left out. Text split by a child element gives separate entries;
            // for example <a>x<b/>y</a> gives [x, y].
            if (currentNode.getNodeType() == Node.TEXT_NODE) {
                textelements.add(currentNode.getNodeValue());
            }
        }

        return textelements;
    }
}
