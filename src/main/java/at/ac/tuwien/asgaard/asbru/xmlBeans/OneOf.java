/*
 * Builds the node for a one-of element during a SAX parse, collecting each value-ref child as a
 * ValueRef node in document order. When a value-ref starts, the child bean becomes this node's
 * current node, and every later event is forwarded to it until the current node is set back to
 * this. Other elements are skipped by depth counting. On its own end tag the node makes its parent
 * node current again.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler and tree node for the one-of element, with its attributes and child elements.
 * Unknown elements inside it are skipped.
 */
public class OneOf extends DefaultHandler
	implements Cloneable, Unmarshallable, ZeusElement {
	public static final String ZEUS_XML_NAME = "one-of";
	public static final int ZEUS_TYPE = 130;
	private ZeusElement zeusParent;
	private List childrenList;
	private int zeusLineNumber;
	private Map attributeMap;
	/**
	 * Depth of unrecognised open elements. For <one-of><x><y/></x></one-of>, start x gives 1 and
	 * start y gives 2; the two ends bring it back to 0 before the end of one-of is handled here.
	 */
	private int unknownElement = 0;
	private Unmarshallable zeus_currentUNode;
	private Unmarshallable zeus_parentUNode;
	private boolean zeus_thisNodeHandled = false;
	private Map namespaceMappings = new HashMap();
	private static OneOf prototype = null;

	public static void setPrototype(OneOf prototype) {
		OneOf.prototype = prototype;
	}

	public static OneOf newInstance() {
		try {
			return (null != prototype)
				? (OneOf) prototype.clone()
				: new OneOf();
		}
		catch(CloneNotSupportedException cnse) {
			return null;
		}
	}

	public OneOf() {
		namespaceMappings = new HashMap();
		childrenList = new ArrayList();
		attributeMap = new HashMap();
	}

	public String getZeusElementName() { return ZEUS_XML_NAME; }

	public List getZeusChildrenList() { return childrenList; }

	public ZeusElement getZeusChild(int index) { return childrenList.isEmpty() ? null : (ZeusElement) childrenList.get(index); }

	public Map getZeusAttributeMap() { return attributeMap; }

	public String getZeusAttribute(String key) { return (String) attributeMap.get(key); }

	public int getZeusLineNumber() { return zeusLineNumber; }

	public ZeusElement getZeusParent() { return zeusParent; }

	public int getZeusType() { return ZEUS_TYPE; }

	private void addValueRef(ValueRef node) {
		childrenList.add(node);
	}

	public Unmarshallable getParentUNode() { return zeus_parentUNode; }

	public void setParentUNode(Unmarshallable node) { zeus_parentUNode = node; }

	public Unmarshallable getCurrentUNode() { return zeus_currentUNode; }

	public void setCurrentUNode(Unmarshallable node) { zeus_currentUNode = node; }

	void setZeusParent(ZeusElement parent) { this.zeusParent = parent; }

	public void startPrefixMapping(String prefix, String uri) {
		namespaceMappings.put(prefix, uri);
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes)
		throws SAXException {
		// everything below an unknown element is skipped as well
		if(unknownElement > 0) {
			unknownElement++;
			return;
		}
		if(zeus_currentUNode != this) {
			zeus_currentUNode.startElement(uri, localName, qName, attributes);
			return;
		}
		// The first one-of start tag is this element itself; a repeated one is treated as unknown.
		if(localName.equals(ZEUS_XML_NAME) && !zeus_thisNodeHandled) {
			zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
			zeus_thisNodeHandled = true;
			return;
		}
		if(localName.equals("value-ref")) {
			ValueRef zeus_bean = ValueRef.newInstance();
			// The parent link is taken from zeus_currentUNode, which is this at this point, and
			// must be set before setCurrentUNode switches it to the bean.
			zeus_bean.setParentUNode(zeus_currentUNode);
			zeus_bean.setZeusParent(this);
			zeus_bean.setCurrentUNode(zeus_bean);
			// From here, startElement and endElement pass every event on to the bean.
			setCurrentUNode(zeus_bean);
			// The bean is given the value-ref start event itself, just as this node handled its
			// own start tag.
			zeus_bean.startElement(uri, localName, qName, attributes);
			addValueRef(zeus_bean);
			return;
		}
		// unknown element
		unknownElement++;
	}

	public void endElement(String uri, String localName, String qName)
		throws SAXException {
		if(unknownElement > 0) {
			unknownElement--;
			return;
		}
		if(zeus_currentUNode != this) {
			zeus_currentUNode.endElement(uri, localName, qName);
			return;
		}
		// getCurrentUNode() is this here, so this returns control to the parent node; a node with
		// no parent node hands nothing back.
		Unmarshallable zeus_parent = getCurrentUNode().getParentUNode();
		if(zeus_parent != null)
			zeus_parent.setCurrentUNode(zeus_parent);
	}

	// Comments in the document are ignored
	public void comment(char[] ch, int start, int length) {}
}
