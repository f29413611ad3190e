package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/** Entities of this class serve as primitive plans.
 */

public class PrimitivePlanDef extends DefaultHandler implements
    java.lang.Cloneable, Unmarshallable, ZeusElement {

    /**
     * The plan bean for "primitive-plan-def" elements; it reads four string attributes and
     * collects nested "argument" elements in document order.
     */
    public final static String ZEUS_XML_NAME = "primitive-plan-def";
    public final static int ZEUS_TYPE = 149;

    private ZeusElement zeusParent;
    private List childrenList;
    private int zeusLineNumber;
    private Map attributeMap;

    /**
     * Depth of unrecognised nested elements whose end events must be consumed here rather than
     * treated as the close of this element.
     */
    private int unknownElement = 0;

    /** The list of arguments of the plan.
     */

    private List argumentList;

    /** The method name of the plan.
     */
    private String methodName;

    /** The return type of the method this plan encapsulates.
     */
    private String returnType;

    /** The plan's name.
     */
    private String name;


    /** The Java class to which this plan belongs.
     */

    private String className;


    private Unmarshallable zeus_currentUNode;

    private Unmarshallable zeus_parentUNode;

    /**
     * Guards the attribute read so that only the first matching start tag initialises this bean.
     */
    private boolean zeus_thisNodeHandled = false;

    private Map namespaceMappings;

    // prototype management

    private static PrimitivePlanDef prototype = null;

    public static void setPrototype(PrimitivePlanDef pt) {
	prototype = pt;
    }

    /**
     * Falls back to the constructor when no prototype is registered; a failing clone yields null
     * and the caller receives it.
     */
    public static PrimitivePlanDef newInstance() {
	PrimitivePlanDef copy;
	try {
	    copy = (prototype == null) ?
		new PrimitivePlanDef() :
		(PrimitivePlanDef)prototype.clone();
	} catch (CloneNotSupportedException cnse) { // cannot happen
	    copy = null;
	}
	return copy;
    }

    // constructor

    public PrimitivePlanDef() {
	argumentList = new LinkedList();
	namespaceMappings = new HashMap();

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

    /** @return The list of arguments of this primitive plan definition.
     */

    public List getArgumentList() {
	return argumentList;
    }

    /** @return The argument with the given position.
     */

    public Argument getArgument(int position) {
	// Position counts arguments only, while the children list may hold other kinds too, so the two
	// indexes can differ.
	return (Argument) argumentList.get(position);
    }

    /** Adds an argument to the argument list of this primitive plan definition.
     * The arguments are also added to childrenlist.
     * @see #childrenList
     * @see #argumentList
     * @param argument the argument which should be added.
     */

    private void addArgument (Argument argument) {
	argumentList.add(argument);
	childrenList.add(argument);
    }

    /** @return The method name of the primitive plan definition.
     */

    public String getMethodName() {
	return methodName;
    }

    // setter for attribute method name
    private void setMethodName(String methodName) {
	this.methodName = methodName;
	// Mirrors the field into the generic attribute map under its XML name so callers can look it
	// up through getZeusAttribute.
	attributeMap.put("method-name", methodName);
    }

    public String getReturnType() {
	return returnType;
    }

    // setter for attribute return-type
    private void setReturnType(String returnType) {
	this.returnType = returnType;
	attributeMap.put("return-type", returnType);
    }

    /**
     * Null until a "name" attribute has been read.
     */
    public String toString() {
	return name;
    }


    public String getName() {
	return name;
    }

    // setter for attribute name
    private void setName(String name) {
	this.name = name;
	attributeMap.put("name", name);
    }

    /** The name of the class this plan belongs to.
     */

    public String getClassName() {
	return className;
    }

    // setter for attribute class name
    private void setClassName(String className) {
	this.className = className;
	attributeMap.put("class-name", className);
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
     * @param namespaceURI - The namespace URI, or the empty string if
     * the element has no namespace URI or if namespace processing is not being performed
     * @param localName - The local name (without prefix), or the empty
     * string if namespace processing is not being performed
     * @param qName - The name of the element
     * @param atts - Attributes of the element
     */
    public void startElement( String namespaceURI, String localName,
			      String qName, Attributes atts )
	throws SAXException
    {
	// everything below an unknown element is skipped as well
	if (unknownElement > 0) {
	    unknownElement++;
	    return;
	}
	// If we're not the current node any more
        if( zeus_currentUNode != this )
        {
	    // pass on the event and get out of the way
            zeus_currentUNode.startElement( namespaceURI, localName, qName, atts );
        }
        else if( localName.equals( ZEUS_XML_NAME ) &&
		 !zeus_thisNodeHandled ) {
            // Captures the line of the start tag from the shared locator.
            zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
		// I am just starting, so initialize myself
	    for (int i = 0, l = atts.getLength(); i < l; i++){
		// Matching uses the local name, so a prefixed attribute is accepted regardless of its
		// namespace; names not listed here are ignored, and a repeated name keeps the last value.
		String name = atts.getLocalName(i);
		String value = atts.getValue(i);

		if (name.equals("method-name"))
		    setMethodName(value);

		if (name.equals("return-type"))
		    setReturnType(value);

		if (name.equals("name"))
		    setName(value);

		if (name.equals("class-name"))
		    setClassName(value);
	    }
	    zeus_thisNodeHandled = true;
	}
	else if (localName.equals("argument")) {
	    Argument newChild = Argument.newInstance();
	    // The child's parent is this bean (the current node in this branch), so its closing tag
	    // hands events back here.
	    newChild.setParentUNode(zeus_currentUNode);
	    newChild.setZeusParent(this);
	    newChild.setCurrentUNode(newChild);
	    // From here on, every event until the argument closes is forwarded to the child.
	    zeus_currentUNode = newChild;
	    // Replays the start event so the child reads its own attributes and line number before it
	    // is stored.
	    newChild.startElement(namespaceURI, localName, qName, atts);
	    // add child AFTER the called object was properly initialized
	    addArgument(newChild);
	}
	else {
	    // count unknown nested elements so their end events are skipped
	    unknownElement++;
	}
    }

    /**
     * The End Element event. THis event occurs at the end of the element.
     *
     * @param namespaceURI - The namespace URI, or the empty string if
     * the element has no namespace URI or if namespace processing is not being performed
     * @param localName - The local name (without prefix), or the empty
     * string if namespace processing is not being performed
     * @param qName - The name of the element
     */

    public void endElement( String namespaceURI, String localName, String qName )
	throws SAXException
    {
	// Unknown elements are balanced first; their closing tags must not reach the child or trigger
	// the hand-back below.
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
            // Restores the parent as the receiver of subsequent events; with no parent this bean
            // stays current.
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
