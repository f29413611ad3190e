/*
 * Holds an empty self element with no attributes or child elements, so parsing only records the
 * line of its start tag. While current, it receives SAX events: its own first start tag marks it
 * handled, any other element inside it is skipped by a depth counter, and its own end tag makes
 * the parent node current again.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class Self extends DefaultHandler implements  Cloneable, Unmarshallable, ZeusElement {
	public static final String ZEUS_XML_NAME = "self";
	public static final int        ZEUS_TYPE = 173;

	private ZeusElement zeusParent;
	private List childrenList;
	private int zeusLineNumber;
	private Map attributeMap;
	/**
	 * Depth of skipped elements inside this one; every start after its own adds one and every end
	 * removes one.
	 */
	private int unknownElement = 0;

	/**
	 * Null after construction; it must be set, normally to this instance, before the first
	 * startElement.
	 */
	private Unmarshallable zeus_currentUNode;
	private Unmarshallable zeus_parentUNode;
	private boolean zeus_thisNodeHandled = false;
	private java.util.Map namespaceMappings = new HashMap();

	//-- Prototype support
	private static Self prototype = null;
	public static void setPrototype(Self inPrototype) {
		prototype = inPrototype;
	}
	/**
	 * Returns a shallow Object.clone copy of the registered prototype, sharing its lists and maps,
	 * or a new object when none is set.
	 */
	public static Self newInstance() {
		try {
			return (prototype != null) ?
				(Self)prototype.clone() : new Self();
		} catch (CloneNotSupportedException e) {
			// This should never happen
			return null;
		}
	}


	public Self() {
		childrenList = new ArrayList();
		attributeMap = new HashMap();

	}
	public String getZeusElementName() {
		return ZEUS_XML_NAME;
	}

	//-- Child element support
	public List getZeusChildrenList() {
		return childrenList;
	}

	/**
	 * Nothing in this class adds children, so this returns null unless a caller filled the list.
	 */
	public ZeusElement getZeusChild(int inIndex) {
		if (childrenList.isEmpty())
			return null;
		else
			return (ZeusElement)childrenList.get(inIndex);
	}

	//-- Attribute support
	public Map getZeusAttributeMap() {
		return attributeMap;
	}

	public String getZeusAttribute(String inName) {
		return (String)attributeMap.get(inName);
	}

	//-- Source code mapping
	public int getZeusLineNumber() {
		return zeusLineNumber;
	}

	//-- Parent support
	public ZeusElement getZeusParent() {
		return zeusParent;
	}
	public int getZeusType() {
		return ZEUS_TYPE;
	}

	//-- Unmarshal
	public Unmarshallable getParentUNode() {
		return zeus_parentUNode;
	}

	public void setParentUNode(Unmarshallable inParent) {
		this.zeus_parentUNode = inParent;
	}

	public Unmarshallable getCurrentUNode() {
		return zeus_currentUNode;
	}

	public void setCurrentUNode(Unmarshallable inCurrent) {
		this.zeus_currentUNode = inCurrent;
	}

	void setZeusParent(ZeusElement inParent) {
		zeusParent = inParent;
	}

	public void startPrefixMapping(String prefix, String uri) {
		namespaceMappings.put(prefix, uri);
	}

	//-- XML 2 instance methods
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		// --SHOULD dispatch to currentUNode if currentUNode != this!
		if (zeus_currentUNode != this) {
			// Forwarding happens only if a caller set another node as current, since this class
			// never creates children.
			zeus_currentUNode.startElement(namespaceURI, localName, qName, atts);
			return;
		}

		// --SHOULD match member element names to localName
		if (localName.equals("self") && !zeus_thisNodeHandled) {
			zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
			zeus_thisNodeHandled = true;
		} else {
			// unknown element
			{
				unknownElement++;
			}
		}
	}

	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		// Ends of skipped elements only unwind the count.
		if (unknownElement > 0) {
			--unknownElement;
		} else {
			// --SHOULD dispatch to currentUNode if currentUNode != this!
			if (zeus_currentUNode != this) {
				zeus_currentUNode.endElement(namespaceURI, localName, qName);
				return;
			}
			// On its own end tag the parent node takes over again; a root without a parent stays
			// current.
			Unmarshallable zeusNode = getCurrentUNode().getParentUNode();
			if (zeusNode != null)
				zeusNode.setCurrentUNode(zeusNode);
		}
	}

	// Comments in the document are ignored
	public void comment(char[] ch, int start, int length) {}

}
