/*
 * Holds one parsed intentions element: ordered, unbounded lists of intention children and of
 * refer-to children, with no attributes read. It uses the same handoff as the single elements.
 * startElement records its own opening tag, creates a child for each intention or refer-to tag,
 * and makes that child the current node. It then forwards every event to the child until the
 * child's end tag hands control back. Any other tag begins a skipped subtree.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.List;
import java.util.Map;

public class Intentions
	extends org.xml.sax.helpers.DefaultHandler
	implements Cloneable, Unmarshallable, ZeusElement {

	public final static String ZEUS_XML_NAME = "intentions";
	public final static int ZEUS_TYPE = 86;

	/*
		Instance Variables
	*/
	private ZeusElement zeusParent;
	private List childrenList;
	private int zeusLineNumber;
	private Map attributeMap;
	private int unknownElement = 0;

	/**
	 * Every occurrence is appended, so repeated intention tags are all kept in document order.
	 * childrenList interleaves both kinds in the order they appeared.
	 */
	private java.util.List intentionList;
	private java.util.List referToList;

	/*
		Instance Variables required by Unmarshalling Mechanism
	*/
	private Unmarshallable zeus_currentUNode;
	private Unmarshallable zeus_parentUNode;
	private boolean zeus_thisNodeHandled = false;

	/**
	 * A mapping from namespace prefixes (String) to URIs (String).
	 */
	private java.util.Map namespaceMappings;

	private static Intentions prototype = null;

	public static void setPrototype(Intentions proto) {
		prototype = proto;
	}

	public static Intentions newInstance() {
		try {
			// Same prototype mechanism as Intention: with a prototype set, each instance is a
			// clone of it, and a failed clone yields null.
			return prototype != null ? (Intentions) prototype.clone() : new Intentions();
		} catch (CloneNotSupportedException cnsE) {
		}
		return null;
	}

	public Intentions() {
		intentionList = new java.util.LinkedList();
		referToList = new java.util.LinkedList();

		namespaceMappings = new java.util.HashMap();

		childrenList = new java.util.ArrayList();
		attributeMap = new java.util.HashMap();
	}

	public String getZeusElementName() {
		return ZEUS_XML_NAME;
	}

	public List getZeusChildrenList() {
		return childrenList;
	}

	public ZeusElement getZeusChild(int index) {
		return childrenList.isEmpty() ? null : (ZeusElement) childrenList.get(index);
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

	public List getIntentionList() {
		return this.intentionList;
	}

	/**
	 * Throws from List.get for an index outside the list; because the list is a LinkedList, lookup
	 * time grows with the index.
	 */
	public Intention getIntention(int index) {
		return (Intention) this.intentionList.get(index);
	}

	private void addIntention(Intention intention) {
		intentionList.add(intention);
		childrenList.add(intention);
	}

	public List getReferToList() {
		return this.referToList;
	}

	public ReferTo getReferTo(int index) {
		return (ReferTo) this.referToList.get(index);
	}

	/**
	 * Adds to both the typed list and childrenList, so getZeusChild sees refer-to and intention
	 * children in one sequence.
	 */
	private void addReferTo(ReferTo refer) {
		referToList.add(refer);
		childrenList.add(refer);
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

	void setZeusParent(ZeusElement newParent) {
		zeusParent = newParent;
	}

	public void startPrefixMapping(java.lang.String prefix, java.lang.String uri) {
		namespaceMappings.put(prefix, uri);
	}

	public void startElement(java.lang.String namespaceUri, java.lang.String localName, java.lang.String qName, org.xml.sax.Attributes attributes)
		throws org.xml.sax.SAXException {
		// everything below an unknown element is skipped as well
		if (unknownElement > 0) {
			unknownElement++;
			return;
		}
		// A child is still open, so the event is passed down the chain of current nodes to the
		// innermost open element.
		if (zeus_currentUNode != this) {
			zeus_currentUNode.startElement(namespaceUri, localName, qName, attributes);
		} else {
			// No attributes are read from this element's own tag; only its line number is
			// recorded.
			if (localName.equals(ZEUS_XML_NAME) && !zeus_thisNodeHandled) {
				zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();

				zeus_thisNodeHandled = true;
			
			} else if (localName.equals("intention")) {
				// There is no null check here, so every intention tag becomes a new child. The
				// child records this node as its parent, becomes its own current node so it
				// handles the forwarded tag, and becomes this node's current node until its end
				// tag.
				Intention element = Intention.newInstance();
				element.setParentUNode(zeus_currentUNode);
				element.setZeusParent(this);
				element.setCurrentUNode(element);
				zeus_currentUNode = element;

				element.startElement(namespaceUri, localName, qName, attributes);
				addIntention(element);

			} else if (localName.equals("refer-to")) {
				ReferTo element = ReferTo.newInstance();
				element.setParentUNode(zeus_currentUNode);
				element.setZeusParent(this);
				element.setCurrentUNode(element);
				zeus_currentUNode = element;

				// The child reads its own attributes from the forwarded tag before it is appended,
				// so a child that throws is not stored.
				element.startElement(namespaceUri, localName, qName, attributes);
				addReferTo(element);

			} else {
				// Everything else, including a nested intentions tag, starts an unknown subtree
				// whose events are swallowed.
				unknownElement++;
			}
		}
	}

	public void endElement(java.lang.String namespaceUri, java.lang.String localName, java.lang.String qName)
		throws org.xml.sax.SAXException {
		if (unknownElement > 0) {
			unknownElement--;
		} else if (zeus_currentUNode != this) {
			zeus_currentUNode.endElement(namespaceUri, localName, qName);
		} else {
			// This element's own end tag: returns control to the node that created it, if there is
			// one.
			Unmarshallable parent = getCurrentUNode().getParentUNode();
			if (parent != null) {
				parent.setCurrentUNode(parent);
			}
		}
	}

	public void comment(char[] ch, int start, int length) {
	}

}
