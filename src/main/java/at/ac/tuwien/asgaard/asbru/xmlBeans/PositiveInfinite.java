package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * One bean per "positive-infinite" element; it is itself the SAX handler while its element is
 * open, and forwards events to a nested child once one becomes current.
 */
public class PositiveInfinite extends DefaultHandler implements java.lang.Cloneable,
    Unmarshallable, ZeusElement {

    // XML and Zeus related definitions
    public final static String ZEUS_XML_NAME = "positive-infinite";
    public final static int ZEUS_TYPE = 148;
    private ZeusElement zeusParent;
    private List childrenList;
    private int zeusLineNumber;
    private Map attributeMap;

    /**
     * Depth of unrecognised elements nested inside this one; each end event for them is swallowed
     * so the real closing tag still reaches the branch that hands control back to the parent.
     */
    private int unknownElement = 0;



    // member variables
    private Unmarshallable zeus_currentUNode;
    private Unmarshallable zeus_parentUNode;
    /**
     * Set once the element's own start tag is seen, so a second "positive-infinite" nested inside
     * is counted as unknown instead of re-initialising this node.
     */
    private boolean zeus_thisNodeHandled = false;
    private Map namespaceMappings = new HashMap();

    // Bean functions

    private static PositiveInfinite prototype = null;
    public static void setPrototype(PositiveInfinite pt) {
	prototype = pt;
    }

    /**
     * Clones the registered prototype when one is set, otherwise builds a fresh instance; returns
     * null only if the prototype's clone throws.
     */
    public static PositiveInfinite newInstance() {
	PositiveInfinite copy;
	try {
	    copy = prototype == null ?
		new PositiveInfinite() :
		(PositiveInfinite)prototype.clone();
	} catch (CloneNotSupportedException cnse) { // cannot happen
	    copy = null;
	}
	return copy;
    }

    // constructors
    public PositiveInfinite() {

	// initialize list of children and attributes
	childrenList = new ArrayList();
	attributeMap = new HashMap();
    }

    // ZeusElement interface methods
    public String getZeusElementName() {
	return ZEUS_XML_NAME;
    }
    public List getZeusChildrenList() {
	return childrenList;
    }
    public ZeusElement getZeusChild(int i) {
	return childrenList.isEmpty() ? null :
	    (ZeusElement)childrenList.get(i);
    }
    public Map getZeusAttributeMap() {
	return attributeMap;
    }
    public String getZeusAttribute(String name) {
	return (String)attributeMap.get(name);
    }
    public int getZeusLineNumber() {
	return zeusLineNumber;
    }
    public ZeusElement getZeusParent() {
	return zeusParent;
    }
    public int getZeusType() {
	return ZEUS_TYPE;
    }

    // Unmarshaller interface methods
    public Unmarshallable getParentUNode() {
	return zeus_parentUNode;
    }
    public void setParentUNode(Unmarshallable parent) {
	zeus_parentUNode = parent;
    }
    public Unmarshallable getCurrentUNode() {
	return zeus_currentUNode;
    }
    public void setCurrentUNode(Unmarshallable cur) {
	zeus_currentUNode = cur;
    }

    /** This method sets the Parent of this element in the Zeus Plan Tree.
     */
    void setZeusParent(ZeusElement parent) {this.zeusParent = parent;}


    /**
     * Prefix mappings are recorded but not consulted when matching element names below, which
     * compare local names only.
     */
    public void startPrefixMapping(String prefix, String uri) {
	namespaceMappings.put(prefix,uri);
    }

    /**
     * The Start Element event.
     * This event occurs at the start of the element.
     *
     * @param namespaceURI - The namespace URI, or the empty string if the element has no namespace URI or if namespace processing is not being performed
     * @param localName - The local name (without prefix), or the empty string if namespace processing is not being performed
     * @param qName - The name of the element
     * @param atts - Attributes of the element
     */
    public void startElement( String namespaceURI, String localName,
			      String qName, Attributes atts )
	throws SAXException
    {
	// If we're not the current node any more
        if( zeus_currentUNode != this )
        {
	    // pass on the event and get out of the way
            zeus_currentUNode.startElement( namespaceURI, localName, qName, atts );
        }
        else if( localName.equals( ZEUS_XML_NAME ) &&
		 !zeus_thisNodeHandled ) {
            // Reads the locator when the element opens, so the recorded line is that of the start
            // tag; this requires the shared locator to have been set before parsing.
            zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
                // I am just starting, so initialize myself
	    zeus_thisNodeHandled = true;
	}
	else {
	    // count unknown nested elements so their end events are skipped
	    unknownElement++;
	}
    }

    /**
     * The End Element event. THis event occurs at the end of the element.
     *
     * @param namespaceURI - The namespace URI, or the empty string if the element has no namespace URI or if namespace processing is not being performed
     * @param localName - The local name (without prefix), or the empty string if namespace processing is not being performed
     * @param qName - The name of the element
     */

    public void endElement( String namespaceURI, String localName, String qName )
	throws SAXException 
    {
	// The counter is checked before the current-node test, so an unknown element is skipped even
	// when a child is current; this holds because this element type never creates children.
	if (unknownElement > 0) {
	    unknownElement--;
	    return;
	}
	if( zeus_currentUNode != this )
        {
	    zeus_currentUNode.endElement( namespaceURI, localName, qName );
        }
        else
        {
            // Returns control to the parent, which continues receiving events as its own current
            // node; the root has no parent and stays current.
            Unmarshallable parentNode = getCurrentUNode().getParentUNode();
            if( parentNode != null )
            {
                parentNode.setCurrentUNode( parentNode );
            }
        }
    }

    /**
     * The Comment event.
     *
     * @param ch - An array of characters the comment charaters
     * @param start - The starting postion in the array
     * @param length - The number of characters to be passed
     */
    public void comment (char ch[], int start, int length) {}

}
