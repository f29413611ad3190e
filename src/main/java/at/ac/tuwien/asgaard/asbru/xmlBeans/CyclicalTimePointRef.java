/*
 * Unmarshals a cyclical-time-point-ref element from a SAX stream into a bean that keeps only its
 * name attribute, both as a field and in the attribute map. The parent makes this node current; it
 * then takes events until its own end tag, which returns control to the parent. Any other start
 * tag raises a depth counter, and matching end tags are consumed so that they cannot end this
 * element early. newInstance either builds a fresh object or copies a registered prototype.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CyclicalTimePointRef
	extends DefaultHandler
	implements Cloneable, Unmarshallable, ZeusElement {

	/**
	 * Local element name matched in startElement.
	 */
	public static final String		ZEUS_XML_NAME	= "cyclical-time-point-ref";
	/**
	 * Fixed type code returned by getZeusType.
	 */
	public static final int			ZEUS_TYPE		= 46;

	// Zeus related fields...
	private ZeusElement			zeusParent;
	private List				childrenList;
	private int                 zeusLineNumber;
	private Map					attributeMap;

	// END Zeus related fields..

	private int                 unknownElement   = 0;
	private String						name;

	/**
	 * Node that currently receives SAX events; events are forwarded whenever it is not this
	 * object.
	 */
	private Unmarshallable	zeus_currentUNode;
	private Unmarshallable	zeus_parentUNode;
	/**
	 * Set on the first own start tag, so a repeated tag of the same name is counted as unknown.
	 */
	private boolean						zeus_thisNodeHandled	= false;
	private Map								namespaceMappings			= new HashMap();


	/**
	 * Static, so one prototype serves every newInstance call.
	 */
	private static CyclicalTimePointRef	prototype	= null;

	public static void setPrototype(CyclicalTimePointRef proto) {
		CyclicalTimePointRef.prototype = proto;
	}

	/**
	 * The clone from a prototype gets its own attribute map and children list; a failed clone returns null to the caller.
	 */
	public static CyclicalTimePointRef newInstance() {
		try {
			if (prototype != null) {
				CyclicalTimePointRef copy = (CyclicalTimePointRef) prototype.clone();
				// The copy holds the prototype's current entries, but the element objects in it
				// are shared because the ArrayList copy constructor does not copy them.
				copy.childrenList = new ArrayList(prototype.childrenList);
				// Same for attributes: a later setName on the copy changes only the copy's map,
				// yet it starts with any name the prototype already had.
				copy.attributeMap = new HashMap(prototype.attributeMap);
				return copy;
			} else {
				return new CyclicalTimePointRef();
			}
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

	public CyclicalTimePointRef() {
		childrenList = new ArrayList();

		attributeMap = new HashMap();
	}

	public String getZeusElementName() {
		return ZEUS_XML_NAME;
	}

	public List getZeusChildrenList() {
		return this.childrenList;
	}

	public ZeusElement getZeusChild(int n) {
		// An empty list yields null; otherwise an n outside the list makes List.get throw
		// IndexOutOfBoundsException.
		if (childrenList.isEmpty()) {
			return null;
		}
		return (ZeusElement) childrenList.get(n);
	}

	public Map getZeusAttributeMap() {
		return this.attributeMap;
	}

	public String getZeusAttribute(String key) {
		return (String) this.attributeMap.get(key);
	}

	public int getZeusLineNumber() {
		return this.zeusLineNumber;
	}

	public ZeusElement getZeusParent() {
		return this.zeusParent;
	}

	public int getZeusType() {
		return CyclicalTimePointRef.ZEUS_TYPE;
	}

	public String toString() {
		return this.name;
	}

	public String getName() {
		return this.name;
	}


	private void setName(String newName) {
		this.name = newName;
		// Keeps the field and the attribute map in step, so getName and getZeusAttribute("name")
		// agree.
		this.attributeMap.put("name", newName);
	}


	public Unmarshallable getParentUNode() {
		return zeus_parentUNode;
	}

	public void setParentUNode(Unmarshallable parent) {
		zeus_parentUNode = parent;
	}



	public Unmarshallable getCurrentUNode() {
		return zeus_currentUNode;
	}

	public void setCurrentUNode(Unmarshallable current) {
		zeus_currentUNode = current;
	}

	void setZeusParent(ZeusElement obj) {
		zeusParent = obj;
	}

	public void startPrefixMapping(String prefix, String uri) {
		namespaceMappings.put(prefix, uri);
	}

	public void startElement(
		String uri,
		String lName,
		String qName,
		Attributes atts)
		throws SAXException {

		if (zeus_currentUNode != this) {
			zeus_currentUNode.startElement(uri, lName, qName, atts);
			return;
		}

		// Reads the line number from the shared locator and takes the name attribute; every other
		// attribute is ignored.
		if (lName.equals(ZEUS_XML_NAME) && !zeus_thisNodeHandled) {
			zeusLineNumber = (PlanLibrary.SAX_LOCATOR).getLineNumber();

			int al = atts.getLength();
			for (int i = 0; i < al; i++) {

				String localName = atts.getLocalName(i);
				String value = atts.getValue(i);

				if (localName.equals("name")) {
					setName(value);
				}
			}
			zeus_thisNodeHandled = true;
		} else {
			// No child elements are recognised, so each further start tag, nested or not, adds one
			// level to skip.
			unknownElement++;
		}
	}

	public void endElement(String uri,
												 String lName,
												 String qName)
	throws SAXException
	{

		// A positive counter means this end tag belongs to a skipped element, e.g. after
		// <x><y/></x> the counter goes 2, 1, 0.
		if (unknownElement > 0) {
			unknownElement--;
			return;
		}
		if (zeus_currentUNode != this) {
			zeus_currentUNode.endElement(uri, lName, qName);
			return;
		}
		// This node is current here, so ummy is its parent, which becomes current again; with no
		// parent nothing changes.
		Unmarshallable ummy = this.getCurrentUNode().getParentUNode();
		if (ummy != null)
			ummy.setCurrentUNode(ummy);
	}

	public void comment(char[] ch, int start, int length) {
		//Ignore the comments
	}
}
