package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Bean for "qualitative-entry" elements carrying a single "entry" attribute; it builds no
 * children.
 */
public class QualitativeEntry extends DefaultHandler implements
    java.lang.Cloneable, Unmarshallable, ZeusElement {

    // XML and Zeus related definitions
    public final static String ZEUS_XML_NAME = "qualitative-entry";
    public final static int ZEUS_TYPE = 151;
    private ZeusElement zeusParent;
    private List childrenList;
    private int zeusLineNumber;
    private Map attributeMap;

    /**
     * Nesting depth of unrecognised elements; their end tags are swallowed one for one.
     */
    private int unknownElement = 0;

    // member variables
    private String entry;

    private Unmarshallable zeus_currentUNode;
    private Unmarshallable zeus_parentUNode;
    /**
     * True after the first matching start tag; later matches count as unknown elements.
     */
    private boolean zeus_thisNodeHandled = false;
    private Map namespaceMappings = new HashMap();

    // Bean functions

    private static QualitativeEntry prototype = null;
    public static void setPrototype(QualitativeEntry pt) {
	prototype = pt;
    }

    /**
     * Prototype clone if registered, else a new instance; null on a failed clone.
     */
    public static QualitativeEntry newInstance() {
	QualitativeEntry copy;
	try {
	    copy = prototype == null ?
		new QualitativeEntry() :
		(QualitativeEntry)prototype.clone();
	} catch (CloneNotSupportedException cnse) { // cannot happen
	    copy = null;
	}
	return copy;
    }

    // constructors
    public QualitativeEntry() {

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


    public String getEntry(){
    	return entry;
    }

    // setter for attribute entry
    private void setEntry(String entry){
    	// The field and the "entry" key of the attribute map hold the same value.
    	this.entry = entry;
    	attributeMap.put("entry", entry);
    }

//  standard Unmarshaller interface methods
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
            // Records the start tag's line from the parser locator.
            zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
                // I am just starting, so initialize myself
	    for (int i = 0, l = atts.getLength(); i < l; i++){
		String name = atts.getLocalName(i);
		String value = atts.getValue(i);

		// Only "entry" is read, by local name; other attributes are dropped.
		if (name.equals("entry"))
		    setEntry(value);
	    }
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
	// An unknown element's end tag only decrements the counter and returns.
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
            // Hands event delivery back to the parent; a bean without a parent keeps receiving
            // events.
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
