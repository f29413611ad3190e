/*
 * Holds one secondary-qualitative-entry element read by SAX: its name attribute and any number of
 * based-on-entry children in document order. Events go to the current node, and each
 * based-on-entry child becomes current until its end tag returns control here. Other children and
 * their content are skipped by a depth counter. toString yields the name, so the entry prints as
 * its name.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SecondaryQualitativeEntry extends DefaultHandler implements  Cloneable, Unmarshallable, ZeusElement {
	public static final String ZEUS_XML_NAME = "secondary-qualitative-entry";
	public static final int        ZEUS_TYPE = 171;

	private ZeusElement zeusParent;
	private List childrenList;
	private int zeusLineNumber;
	private Map attributeMap;
	/**
	 * Count of open skipped elements; it is non-zero only while inside an element this class does
	 * not recognise.
	 */
	private int unknownElement = 0;

	// <based-on-entry>
	private java.util.List basedOnEntryList;

	// @name
	private String name;

	/**
	 * Null after construction; a caller must set it, normally to the instance itself, before the
	 * first startElement.
	 */
	private Unmarshallable zeus_currentUNode;
	private Unmarshallable zeus_parentUNode;
	/**
	 * Makes only the first secondary-qualitative-entry start tag count as this element's own.
	 */
	private boolean zeus_thisNodeHandled = false;
	private java.util.Map namespaceMappings;

	//-- Prototype support
	private static SecondaryQualitativeEntry prototype = null;
	public static void setPrototype(SecondaryQualitativeEntry inPrototype) {
		prototype = inPrototype;
	}
	/**
	 * Clones the registered prototype when one is set; Object.clone copies fields shallowly, so
	 * the clone shares the prototype's lists and map.
	 */
	public static SecondaryQualitativeEntry newInstance() {
		try {
			return (prototype != null) ?
				(SecondaryQualitativeEntry)prototype.clone() : new SecondaryQualitativeEntry();
		} catch (CloneNotSupportedException e) {
			// This should never happen
			return null;
		}
	}


	public SecondaryQualitativeEntry() {
		// basedOnEntryList and childrenList receive each based-on-entry in the same order, so here
		// they hold the same elements.
		basedOnEntryList = new LinkedList();
		namespaceMappings = new HashMap();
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

	/**
	 * @return the based-on-entry
	 */
	public java.util.List getBasedOnEntryList() {
		return basedOnEntryList;
	}
	/**
	 * Throws from List.get when the index is outside the list, with no empty check as in
	 * getZeusChild.
	 */
	public at.ac.tuwien.asgaard.asbru.xmlBeans.BasedOnEntry getBasedOnEntry(int inIndex) {
		return (at.ac.tuwien.asgaard.asbru.xmlBeans.BasedOnEntry)basedOnEntryList.get(inIndex);
	}
	private void addBasedOnEntry(BasedOnEntry inBasedOnEntry) {
		basedOnEntryList.add(inBasedOnEntry);
		childrenList.add(inBasedOnEntry);
	}

	/**
	 * @return the name
	 */
	public String toString() {
		// Returns null when the element had no name attribute.
		return name;
	}
	public String getName() {
		return name;
	}
	private void setName(String inName) {
		name = inName;
		attributeMap.put("name", inName);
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
		// everything below an unknown element is skipped as well
		if (unknownElement > 0) {
			// A start inside skipped content only deepens the count, which endElement unwinds one
			// level per end tag.
			unknownElement++;
			return;
		}
		// --SHOULD dispatch to currentUNode if currentUNode != this!
		if (zeus_currentUNode != this) {
			zeus_currentUNode.startElement(namespaceURI, localName, qName, atts);
			return;
		}

		String atName = null;
		String atValue = null;
		// --SHOULD match member element names to localName
		if (localName.equals("secondary-qualitative-entry") && !zeus_thisNodeHandled) {
			// Line of the start tag, read from the shared SAX locator.
			zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
			int attCount = atts.getLength();
			for (int iAtt = 0; iAtt < attCount; iAtt++) {
				atName = atts.getLocalName(iAtt);
				atValue = atts.getValue(iAtt);
				// -- init attributes
				if (atName.equals("name"))
					this.setName(atValue);
			}
			zeus_thisNodeHandled = true;
		} else {
			// based-on-entry
			if (localName.equals("based-on-entry")) {
				BasedOnEntry zeusNewValue = BasedOnEntry.newInstance();
				zeusNewValue.setParentUNode(zeus_currentUNode);
				zeusNewValue.setZeusParent(this);
				// The child becomes current before seeing its own start tag, so its attributes and
				// inner events go to it until its end tag.
				zeusNewValue.setCurrentUNode(zeusNewValue);
				setCurrentUNode(zeusNewValue);

				zeusNewValue.startElement(namespaceURI, localName, qName, atts);
				addBasedOnEntry(zeusNewValue);
			}
			// unknown element
			else {
				unknownElement++;
			}
		}
	}

	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		if (unknownElement > 0) {
			--unknownElement;
		} else {
			// --SHOULD dispatch to currentUNode if currentUNode != this!
			if (zeus_currentUNode != this) {
				zeus_currentUNode.endElement(namespaceURI, localName, qName);
				return;
			}
			// Reached only for this element's own end tag: control returns to the parent node, or
			// stays here for a root.
			Unmarshallable zeusNode = getCurrentUNode().getParentUNode();
			if (zeusNode != null)
				zeusNode.setCurrentUNode(zeusNode);
		}
	}

	// Comments in the document are ignored
	public void comment(char[] ch, int start, int length) {}

}
