package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Bean for "qualitative-constant" elements holding a single "value" attribute; it has no child
 * elements of its own.
 */
public class QualitativeConstant extends DefaultHandler implements
    java.lang.Cloneable, Unmarshallable, ZeusElement {

    // XML and Zeus related definitions
    public final static String ZEUS_XML_NAME = "qualitative-constant";
    public final static int ZEUS_TYPE = 150;
    private ZeusElement zeusParent;
    private List childrenList;
    private int zeusLineNumber;
    private Map attributeMap;

    /**
     * Counts open unknown nested elements so their end events are discarded instead of closing
     * this element early.
     */
    private int unknownElement = 0;


    // member variables
    private String value;

    private Unmarshallable zeus_currentUNode;
    private Unmarshallable zeus_parentUNode;
    /**
     * Prevents a nested element with the same name from overwriting the attributes already read.
     */
    private boolean zeus_thisNodeHandled = false;
    private Map namespaceMappings = new HashMap();

    // Bean functions

    private static QualitativeConstant prototype = null;
    public static void setPrototype(QualitativeConstant pt) {
	prototype = pt;
    }

    /**
     * A clone of the registered prototype is returned when one is set; null only if cloning fails.
     */
    public static QualitativeConstant newInstance() {
	QualitativeConstant copy;
	try {
	    copy = prototype == null ?
		new QualitativeConstant() :
		(QualitativeConstant)prototype.clone();
	} catch (CloneNotSupportedException cnse) { // cannot happen
	    copy = null;
	}
	return copy;
    }

    // constructors
    public QualitativeConstant() {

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

    // XML-IO methods
    /** The name of the constant.
     */
    public String getValue() {
	return value;
    }

    // setter for attribute value
    private void setValue(String value) {
	// The value is stored twice, as a field and in the attribute map under "value"; both setters
	// must be kept in step.
	this.value = value;
	attributeMap.put("value", value);
    }


    // standard Unmarshaller interface methods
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
            // Line number of the opening tag, taken from the shared parse locator.
            zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
                // I am just starting, so initialize myself
	    for (int i = 0, l = atts.getLength(); i < l; i++){
		String name = atts.getLocalName(i);
		String value = atts.getValue(i);

		// Any other attribute is ignored; if "value" is absent, the getter returns null.
		if (name.equals("value"))
		    setValue(value);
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
	// Skipped closes of unknown elements never reach the parent hand-back.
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
            // Makes the parent current again so following siblings are handled there.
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
