package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Unmarshaller node for the empty 'always' element. It has no attributes or children, and any
 * element nested inside it is skipped.
 */
public class Always extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement{

	//Some constants
	public final static String ZEUS_XML_NAME = "always";
	public final static int ZEUS_TYPE = 6;

	private ZeusElement zeusParent;
	private List childrenList;
	private int zeusLineNumber;
	private Map attributeMap;


	//This is the number of unknown elements that are contained
	//within a known element.  We have to skip unknown elements.
	private int unknownElement;

	private Unmarshallable zeus_currentUNode, zeus_parentUNode;
	private boolean zeus_thisNodeHandled;
	private Map namespaceMappings;

	private static Always prototype = null;

	public static void setPrototype(final Always prototype) {
		Always.prototype = prototype;
	}


	/**
	 * Gives a prototype clone when one is set, otherwise a new instance. A failed clone returns
	 * null.
	 */
	public static Always newInstance() {
		Always rv;
		try {
			rv = prototype != null ?
			(Always) prototype.clone() :
			new Always();
		} catch (CloneNotSupportedException e) {
			rv = null;
		}
		return rv;
	}


	//Constructor
	public Always() {
		unknownElement = 0;
		zeus_thisNodeHandled = false;
		namespaceMappings = new HashMap();
		childrenList = new ArrayList();
		attributeMap = new HashMap();
	}


	public String getZeusElementName() {
		return "always";
	}


	public List getZeusChildrenList() {
		return childrenList;
	}


	public ZeusElement getZeusChild(final int i) {
		// Always null here, because this class never adds children.
		return (childrenList.isEmpty()) ? null : (ZeusElement) childrenList.get(i);
	}


	public Map getZeusAttributeMap() {
		return attributeMap;
	}

	public String getZeusAttribute(final String attrName) {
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
			// Forwarding stays in place even though this node never creates children. A caller
			// could still point the current node elsewhere through setCurrentUNode.
			zeus_currentUNode.startElement(namespace, localName, qname, atts);
			return;
		}

		// Ok, here is where the current node is this one.
		if (localName.equals("always") && zeus_thisNodeHandled == false) {
			//Set the zeusLineNumber
			zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();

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
			// An end tag that balances a skipped start is consumed here and must not reach the
			// parent hand-back below.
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
		// The element has closed, so the parent becomes current again. On the root the parent is
		// null and nothing changes.
		current =  current.getParentUNode();
		if (current != null)
		current.setCurrentUNode(current);
	}

	public void comment(final char [] ch, final int start, final int len) {
		// The characters within the scope of this object are
		// ignored.
	}
}
