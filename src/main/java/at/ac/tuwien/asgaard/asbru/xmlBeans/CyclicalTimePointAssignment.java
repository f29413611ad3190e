/*
 * Unmarshals a cyclical-time-point-assignment element, with its name attribute and at most one
 * nested set-of-cyclical-time-points, from SAX events into a bean tree. Each node keeps a
 * current-node pointer: it handles events itself while that pointer is itself and otherwise
 * forwards them. Opening the nested element creates a child, makes it current and lets it parse
 * its own subtree. When the child closes, it sets this node current again. A counter skips whole
 * unknown subtrees.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CyclicalTimePointAssignment
	extends DefaultHandler
	implements Cloneable, Unmarshallable, ZeusElement {

	public static final String		ZEUS_XML_NAME	= "cyclical-time-point-assignment";
	public static final int			ZEUS_TYPE		= 45;

	// Zeus related fields...
	private ZeusElement			zeusParent;
	private List				childrenList;
	private int                 zeusLineNumber;
	private Map					attributeMap;

	// END Zeus related fields..

	private int                 unknownElement   = 0;
	/**
	 * Null until the first set-of-cyclical-time-points start tag; that null check is what makes a
	 * second such tag count as unknown.
	 */
	private SetOfCyclicalTimePoints			setOfCyclicalTimePoints;
	private String						name;

	/**
	 * Points at this object or at the nested child while the child is open; every event is routed
	 * by comparing it with this.
	 */
	private Unmarshallable	zeus_currentUNode;
	private Unmarshallable	zeus_parentUNode;
	/**
	 * Guards against treating a second cyclical-time-point-assignment tag as this element's own
	 * start.
	 */
	private boolean						zeus_thisNodeHandled	= false;
	private Map								namespaceMappings			= new HashMap();


	/**
	 * Static, so one prototype serves every newInstance call.
	 */
	private static CyclicalTimePointAssignment	prototype	= null;

	public static void setPrototype(CyclicalTimePointAssignment proto) {
		CyclicalTimePointAssignment.prototype = proto;
	}

	public static CyclicalTimePointAssignment newInstance() {
		try {
			if (prototype != null) {
				// Object.clone is shallow, so the clone shares childrenList and attributeMap with
				// the prototype and copies its parse state.
				return (CyclicalTimePointAssignment) prototype.clone();
			} else {
				return new CyclicalTimePointAssignment();
			}
		} catch (CloneNotSupportedException e) {
			// A null return here reaches any caller of newInstance, including startElement code
			// that creates this element as a child.
			return null;
		}
	}

	public CyclicalTimePointAssignment() {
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
		return CyclicalTimePointAssignment.ZEUS_TYPE;
	}
	public SetOfCyclicalTimePoints getSetOfCyclicalTimePoints() {
		return this.setOfCyclicalTimePoints;
	}

	private void setSetOfCyclicalTimePoints(SetOfCyclicalTimePoints setOfCyclicalTimePoints) {
		this.setOfCyclicalTimePoints = setOfCyclicalTimePoints;
		// Adds the child to the generic children list, so getZeusChild(0) returns it once it is
		// parsed.
		childrenList.add(setOfCyclicalTimePoints);
	}
	 
	 


	public String toString() {
		return this.name;
	}

	public String getName() {
		return this.name;
	}


	private void setName(String newName) {
		this.name = newName;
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
		// everything below an unknown element is skipped as well
		if (unknownElement > 0) {
			// Checked before forwarding, so a skipped subtree never reaches a child; for example
			// <a><b/></a> moves the counter 1, 2, 1, 0.
			unknownElement++;
			return;
		}

		if (zeus_currentUNode != this) {
			zeus_currentUNode.startElement(uri, lName, qName, atts);
			return;
		}

		// Only the first matching tag sets the line number and reads attributes; name is the only
		// attribute kept.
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
		} else if(lName.equals("set-of-cyclical-time-points") && setOfCyclicalTimePoints == null){
			 
			SetOfCyclicalTimePoints child = SetOfCyclicalTimePoints.newInstance();
			// The current node here is this, so the child hands control back to this element when
			// it closes.
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			// The child must be its own current node before it sees its start tag, or its
			// startElement would forward the tag to a null node.
			child.setCurrentUNode(child);
			// From now on this element forwards every event to the child until the child's
			// endElement restores this node as current.
			zeus_currentUNode = child;
			// Passes the start tag on so the child records its own line number and attributes.
			child.startElement(uri,lName,qName,atts);
			setSetOfCyclicalTimePoints(child);
			return;
		 
		}else {
			// Unrecognised tags, or a repeated set-of-cyclical-time-points, begin a skipped
			// subtree.
			unknownElement++;
		}
	}

	public void endElement(String uri,
												 String lName,
												 String qName)
	throws SAXException
	{

		// Decrements match the increments in startElement, so the counter is back at zero once the
		// skipped subtree's outermost end tag arrives.
		if (unknownElement > 0) {
			unknownElement--;
			return;
		}
		if (zeus_currentUNode != this) {
			zeus_currentUNode.endElement(uri, lName, qName);
			return;
		}
		// Reached only for this element's own end tag, so control moves to the parent node, when
		// one is set.
		Unmarshallable ummy = this.getCurrentUNode().getParentUNode();
		if (ummy != null)
			ummy.setCurrentUNode(ummy);
	}

	public void comment(char[] ch, int start, int length) {
		//Ignore the comments
	}
}
