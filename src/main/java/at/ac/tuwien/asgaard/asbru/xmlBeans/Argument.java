package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Unmarshaller node for an 'argument' element. It reads the attributes 'scalar-or-not', 'name' and
 * 'type' and treats any nested element as unknown.
 */
public class Argument extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement{

    //Some constants
    public final static String ZEUS_XML_NAME = "argument";
    public final static int ZEUS_TYPE = 8;

    private ZeusElement zeusParent;
    private List childrenList;
    private int zeusLineNumber;
    private Map attributeMap;


    //This is the number of unknown elements that are contained
    //within a known element.  We have to skip unknown elements.
    private int unknownElement;

    private String scalarOrNot;
    /**
     * Position of scalarOrNot in the valid-value list, matching the ATTR_SCALAR_OR_NOT_* constants
     * (for example "set" gives 2). It stays 0 when the attribute is absent, which matches the
     * default "scalar".
     */
    private int scalarOrNot_Index;
    public final static int ATTR_SCALAR_OR_NOT_SCALAR = 0;
    public final static int ATTR_SCALAR_OR_NOT_LIST = 1;
    public final static int ATTR_SCALAR_OR_NOT_SET = 2;
    public final static int ATTR_SCALAR_OR_NOT_MULTISET = 3;
    /**
     * These are static and shared by all instances, yet every constructor call resets them. Each
     * new Argument therefore rebuilds the list on its next setScalarOrNot.
     */
    private static boolean zeus_ScalarOrNotInitialized;
    private static ArrayList zeus_validScalarOrNot;


    private String name;



    private String type;


    private Unmarshallable zeus_currentUNode, zeus_parentUNode;
    private boolean zeus_thisNodeHandled;
    private Map namespaceMappings;

    private static Argument prototype = null;

    public static void setPrototype(final Argument prototype) {
	Argument.prototype = prototype;
    }


    public static Argument newInstance() {
	Argument rv;
	try {
	    rv = prototype != null ?
		(Argument) prototype.clone() :
		new Argument();
	} catch (CloneNotSupportedException e) {
	    rv = null;
	}
	return rv;
    }


    //Constructor
    public Argument() {
	unknownElement = 0;
	// Set the default value of "scalar"
	scalarOrNot = "scalar";
	zeus_thisNodeHandled = false;
	zeus_ScalarOrNotInitialized = false;
	zeus_validScalarOrNot = null;
	namespaceMappings = new HashMap();
	childrenList = new ArrayList();
	attributeMap = new HashMap();
    }


    public String getZeusElementName() {
        return "argument";
    }


    public List getZeusChildrenList() {
        return childrenList;
    }


    public ZeusElement getZeusChild(int i) {
        return (childrenList.isEmpty()) ? null : (ZeusElement) childrenList.get(i);
    }


    public Map getZeusAttributeMap() {
        return attributeMap;
    }

    public String getZeusAttribute(String attrName) {
        return (String) attributeMap.get(attrName);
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


    // The 'scalar-or-not' attribute.
    public String getScalarOrNot() {
	return scalarOrNot;
    }

    public int getScalarOrNot_Index() {
	return scalarOrNot_Index;
    }


    private void setScalarOrNot(final String val) throws IllegalArgumentException{
	// Initialize the valid value list.
	if (zeus_ScalarOrNotInitialized == false) {
	    zeus_validScalarOrNot = new ArrayList();
	    zeus_validScalarOrNot.add("scalar");
	    zeus_validScalarOrNot.add("list");
	    zeus_validScalarOrNot.add("set");
	    zeus_validScalarOrNot.add("multiset");
	    zeus_ScalarOrNotInitialized = true;
	}
	// Test if the attribute is valid
	int index = zeus_validScalarOrNot.indexOf(val);
	// The match is exact and case-sensitive. Any other value, including "Scalar", aborts the parse
	// with an unchecked exception.
	if ( index == -1) {
	    throw new IllegalArgumentException("Illegal value for attribute 'scalarOrNot'");
	}else{
	    scalarOrNot = val;
	    scalarOrNot_Index = index;
	    // The raw attribute is stored only after validation passes, so the field, the index and
	    // the map stay consistent.
	    attributeMap.put("scalar-or-not", val);
	}

    }

    public String toString() {
	// Null when no 'name' attribute was given.
	return name;
    }


    // The 'name' attribute.
    public String getName() {
	return name;
    }


    private void setName(final String val){
	name=val;
	attributeMap.put("name", val);
    }

    // The 'type' attribute.
    public String getType() {
	return type;
    }


    private void setType(final String val){
	type=val;
	attributeMap.put("type", val);
    }



    // override for UNode
    public Unmarshallable getParentUNode() {
	return zeus_parentUNode;
    }


    public void setParentUNode(final Unmarshallable unode) {
	zeus_parentUNode = unode;
    }


    public Unmarshallable getCurrentUNode() {
	return zeus_currentUNode;
    }


    public void setCurrentUNode(final Unmarshallable unode) {
	zeus_currentUNode = unode;
    }

    void setZeusParent(final ZeusElement parent) {
	zeusParent = parent;
    }


    // methods for namespaces
    public void startPrefixMapping(final String prefix, final String uri) {
	namespaceMappings.put(prefix, uri);
    }


    // Here is what do handle the "start" event to validating
    // any subobjects or elements contained in this object.

    public void startElement(final String namespace, final String localName, final String qname,
                             final org.xml.sax.Attributes atts)
	throws SAXException {

	//Check if we are up to date
	if (zeus_currentUNode != this) {
	    zeus_currentUNode.startElement(namespace, localName, qname, atts);
	    return;
	}

	// Ok, here is where the current node is this one.
	// Process all of this node's attributes first.
	if (localName.equals("argument") && zeus_thisNodeHandled == false) {
	    //Set the zeusLineNumber
	    zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();

	    
	    int len = atts.getLength();
	    for (int i = 0; i < len; i++) {
		// Matching uses the local name only, so a prefixed attribute is accepted whatever its
		// namespace. If the parser is not namespace-aware, the local name may be empty and then
		// nothing matches.
		String attLocalName = atts.getLocalName(i);
		String val = atts.getValue(i);

		// Handle all attributes called 'scalar-or-not'
		if(attLocalName.equals("scalar-or-not")){
		   setScalarOrNot(val);
		}

		// Handle all attributes called 'name'
		if(attLocalName.equals("name")){
		   setName(val);
		}

		// Handle all attributes called 'type'
		if(attLocalName.equals("type")){
		   setType(val);
		}



	    }
	    //set zeus_thisNodeHandled
	    zeus_thisNodeHandled = true;
	}

	else {
	    //An unknown element
	    unknownElement++;
	}

    }


    // The children of this node passes the end element
    // up the tree so we know when it was the child
    // finishes.

    public void endElement(final String namespace, final String localName, final String qname)
	throws SAXException {

			// If we were skipping elements, then
	// skip this extra element also.
	if (unknownElement > 0) {
	    // Balances the end tags of elements that were counted as unknown at the start.
	    unknownElement--;
	    return;
	}

	//Check if we are up to date
	if (zeus_currentUNode != this) {
	    zeus_currentUNode.endElement(namespace, localName, qname);
	    return;
	}

	// Now we know that if the endElement was for this node.

	// Since this is the end element for this class, then
	// the current node is the parent of the end element.

	Unmarshallable current = getCurrentUNode();
	// Hands control back to the parent node that was current when this element opened.
	current =  current.getParentUNode();
	if (current != null)
	    current.setCurrentUNode(current); 
    }

    public void comment(final char [] ch, final int start, final int len) {
	// The characters within the scope of this object are
	// ignored.
    }
}
