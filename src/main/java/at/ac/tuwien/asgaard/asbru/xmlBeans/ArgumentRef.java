package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Unmarshaller node for an 'argument-ref' element. It only records the 'name' attribute and skips
 * any nested element.
 */
public class ArgumentRef extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement{

    //Some constants
    public final static String ZEUS_XML_NAME = "argument-ref";
    public final static int ZEUS_TYPE = 9;

    private ZeusElement zeusParent;
    private List childrenList;
    private int zeusLineNumber;
    private Map attributeMap;


    //This is the number of unknown elements that are contained
    //within a known element.  We have to skip unknown elements.
    private int unknownElement;

    private String name;



    private Unmarshallable zeus_currentUNode, zeus_parentUNode;
    private boolean zeus_thisNodeHandled;
    private Map namespaceMappings;

    private static ArgumentRef prototype = null;

    public static void setPrototype(final ArgumentRef prototype) {
	ArgumentRef.prototype = prototype;
    }


    /**
     * Uses a clone of the registered prototype when one is set. A failed clone returns null.
     */
    public static ArgumentRef newInstance() {
	ArgumentRef rv;
	try {
	    if (prototype != null) {
		rv = (ArgumentRef) prototype.clone();
		rv.attributeMap = new HashMap(prototype.attributeMap);
		rv.childrenList = new ArrayList(prototype.childrenList);
		rv.namespaceMappings = new HashMap(prototype.namespaceMappings);
	    } else {
		rv = new ArgumentRef();
	    }
	} catch (CloneNotSupportedException e) {
	    rv = null;
	}
	return rv;
    }


    //Constructor
    public ArgumentRef() {
	unknownElement = 0;
	zeus_thisNodeHandled = false;
	namespaceMappings = new HashMap();
	childrenList = new ArrayList();
	attributeMap = new HashMap();
    }


    public String getZeusElementName() {
        return "argument-ref";
    }


    public List getZeusChildrenList() {
        return childrenList;
    }


    public ZeusElement getZeusChild(int i) {
        // This class never adds children, so the result is null for every index.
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


    public String toString() {
	// Returns the referenced name, which is null when the attribute is absent.
	return name;
    }


    // The 'name' attribute.
    public String getName() {
	return name;
    }


    private void setName(final String val){
	name=val;
	// The value is mirrored into attributeMap so that generic code using getZeusAttribute sees the
	// same value as getName.
	attributeMap.put("name", val);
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
	if (localName.equals("argument-ref") && zeus_thisNodeHandled == false) {
	    //Set the zeusLineNumber
	    zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();

	    
	    int len = atts.getLength();
	    for (int i = 0; i < len; i++) {
		// Attributes other than 'name' are ignored without any error.
		String attLocalName = atts.getLocalName(i);
		String val = atts.getValue(i);

		// Handle all attributes called 'name'
		if(attLocalName.equals("name")){
		   setName(val);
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
	    // An end tag for a skipped element is consumed here and never reaches the parent
	    // hand-back.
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
	// The element has closed, so the parent resumes as the current node. Nothing changes when
	// there is no parent.
	current =  current.getParentUNode();
	if (current != null)
	    current.setCurrentUNode(current); 
    }

    public void comment(final char [] ch, final int start, final int len) {
	// The characters within the scope of this object are
	// ignored.
    }
}
