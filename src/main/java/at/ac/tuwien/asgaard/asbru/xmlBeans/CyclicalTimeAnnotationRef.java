/*
 * Unmarshals one cyclical-time-annotation-ref element from a SAX stream into a bean that keeps
 * only its name attribute and exposes it through the ZeusElement accessors. While
 * zeus_currentUNode points at this object, startElement and endElement handle events themselves;
 * otherwise they pass them on to the current node. Start tags other than the element's own raise
 * unknownElement, so their end tags are consumed. Once this element closes, control goes back to
 * the parent node.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CyclicalTimeAnnotationRef
	extends DefaultHandler
	implements Cloneable, Unmarshallable, ZeusElement {

	/**
	 * Local element name that startElement compares against to recognise this element's own start
	 * tag.
	 */
	public static final String		ZEUS_XML_NAME	= "cyclical-time-annotation-ref";
	/**
	 * Fixed type code returned by getZeusType.
	 */
	public static final int			ZEUS_TYPE		= 44;

	// Zeus related fields...
	private ZeusElement			zeusParent;
	private List				childrenList;
	private int                 zeusLineNumber;
	private Map					attributeMap;

	// END Zeus related fields..

	private int                 unknownElement   = 0;
	private String						name;

	/**
	 * Node that currently receives SAX events; both event methods act only while this points at
	 * this object and forward otherwise.
	 */
	private Unmarshallable	zeus_currentUNode;
	/**
	 * Node that takes back control when this element ends; when it is null, endElement changes
	 * nothing.
	 */
	private Unmarshallable	zeus_parentUNode;
	/**
	 * Set on the first matching start tag, so a later tag of the same name is counted as unknown
	 * and cannot overwrite the name.
	 */
	private boolean						zeus_thisNodeHandled	= false;
	private Map								namespaceMappings			= new HashMap();


	/**
	 * Static, so one prototype serves every newInstance call.
	 */
	private static CyclicalTimeAnnotationRef	prototype = null;

	public static void setPrototype(CyclicalTimeAnnotationRef proto) {
		CyclicalTimeAnnotationRef.prototype = proto;
	}

	public static CyclicalTimeAnnotationRef newInstance() {
		try {
			if (prototype != null) {
				// Object.clone copies fields shallowly, so the clone shares childrenList,
				// attributeMap and namespaceMappings with the prototype and also copies its parse
				// state.
				return (CyclicalTimeAnnotationRef) prototype.clone();
			} else {
				return new CyclicalTimeAnnotationRef();
			}
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

	public CyclicalTimeAnnotationRef() {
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
		// An empty list yields null for any n; otherwise an n outside the list makes List.get
		// throw IndexOutOfBoundsException.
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
		return CyclicalTimeAnnotationRef.ZEUS_TYPE;
	}

	public String toString() {
		return this.name;
	}

	public String getName() {
		return this.name;
	}


	private void setName(String newName) {
		this.name = newName;
		// Mirrors the value into the attribute map so getZeusAttribute("name") returns it as well.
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

		if (lName.equals(ZEUS_XML_NAME) && !zeus_thisNodeHandled) {
			// Stores the line the shared locator reports at the moment this start tag arrives.
			zeusLineNumber = (PlanLibrary.SAX_LOCATOR).getLineNumber();

			int al = atts.getLength();
			for (int i = 0; i < al; i++) {

				String localName = atts.getLocalName(i);
				String value = atts.getValue(i);

				// Only the name attribute is kept; every other attribute is ignored.
				if (localName.equals("name")) {
					setName(value);
				}
			}
			zeus_thisNodeHandled = true;
		} else {
			// Any other start tag raises the depth counter, e.g. <x><y/></x> inside this element
			// takes it to 1 and then 2, and endElement brings it back down 2, 1, 0.
			unknownElement++;
		}
	}

	public void endElement(String uri,
												 String lName,
												 String qName)
	throws SAXException
	{

		// A positive counter means this end tag closes a skipped element, so it is consumed here
		// and never reaches the parent hand-off.
		if (unknownElement > 0) {
			unknownElement--;
			return;
		}
		if (zeus_currentUNode != this) {
			zeus_currentUNode.endElement(uri, lName, qName);
			return;
		}
		// Here the current node is this, so ummy is this element's parent, which makes itself
		// current again and receives the events that follow.
		Unmarshallable ummy = this.getCurrentUNode().getParentUNode();
		if (ummy != null)
			ummy.setCurrentUNode(ummy);
	}

	public void comment(char[] ch, int start, int length) {
		//Ignore the comments
	}
}
