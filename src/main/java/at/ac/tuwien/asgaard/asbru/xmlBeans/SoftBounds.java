/*
 * Builds the node for a soft-bounds element from SAX events, keeping at most one lower-bound and
 * one upper-bound child. Events go to the node named by zeus_currentUNode: an open child receives
 * forwarded events until its end tag hands control back to this node, and unrecognised or repeated
 * tags are skipped by depth counting. Children are appended to childrenList in the order their
 * start tags appear, so the upper bound can come before the lower bound.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SoftBounds extends DefaultHandler
												implements Cloneable, Unmarshallable, ZeusElement {

	public static final String ZEUS_XML_NAME = "soft-bounds";
	public static final int ZEUS_TYPE = 182;

	private ZeusElement zeusParent;
	private List childrenList;
	private int zeusLineNumber;
	private Map attributeMap;
	/**
	 * Depth of skipped markup; 0 means events are handled normally.
	 */
	private int unknownElement = 0;

	//element(lower-bound|upper-bound)
	private LowerBound lowerBound;
	private UpperBound upperBound;
	private Unmarshallable zeus_currentUNode;
	private Unmarshallable zeus_parentUNode;
	private boolean zeus_thisNodeHandled = false;

	private Map namespaceMappings = new HashMap();
	private static SoftBounds prototype = null;
	public static void setPrototype(SoftBounds prot) { prototype = prot; }
	/**
	 * Clones the prototype set through setPrototype when there is one, otherwise constructs a new
	 * instance; returns null if cloning throws CloneNotSupportedException.
	 */
	public static SoftBounds newInstance() {
		try {
			if (prototype != null) {
				return (SoftBounds) prototype.clone();
			} else {
				return new SoftBounds();
			}
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

	public SoftBounds() {
		childrenList = new ArrayList();
		attributeMap = new HashMap();
	}

	public String getZeusElementName() {
		return ZEUS_XML_NAME;
	}

	public List getZeusChildrenList() {
		return childrenList;
	}

	public ZeusElement getZeusChild(int index) {
		return (childrenList.isEmpty()?null:(ZeusElement)childrenList.get(index));
	}

	public Map getZeusAttributeMap() {
		return attributeMap;
	}

	public String getZeusAttribute(String attributeName) {
		return (String)attributeMap.get(attributeName);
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

	public LowerBound getLowerBound() {
		return lowerBound;
	}
	/**
	 * Appends to childrenList as well as storing the field, which is why startElement calls it
	 * only while lowerBound is still null.
	 */
	private void setLowerBound(LowerBound arg) {

		lowerBound = arg;
		childrenList.add(lowerBound);
	}
	public UpperBound getUpperBound() {
		return upperBound;
	}
	private void setUpperBound(UpperBound arg) {

		upperBound = arg;
		childrenList.add(upperBound);
	}
	public Unmarshallable getParentUNode() {
		return zeus_parentUNode;
	}
	public void setParentUNode(Unmarshallable parent) {
		this.zeus_parentUNode = parent;
	}
	public Unmarshallable getCurrentUNode() {
		return zeus_currentUNode;
	}
	public void setCurrentUNode(Unmarshallable current) {
		this.zeus_currentUNode = current;
	}
	void setZeusParent(ZeusElement parent) {
		this.zeusParent = parent;
	}
	public void startPrefixMapping(String prefix, String uri) {
		namespaceMappings.put(prefix, uri);
	}

	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		// everything below an unknown element is skipped as well
		if (unknownElement > 0) {
			unknownElement++;
			return;
		}


		if(zeus_currentUNode != this) {
			zeus_currentUNode.startElement(namespaceURI, localName, qName, atts);
			return;
		}

		// The first soft-bounds tag is this node's own start tag and only records its line number
		// from the shared locator.
		if(localName.equals(ZEUS_XML_NAME) && !zeus_thisNodeHandled) {
			zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
			zeus_thisNodeHandled = true;
		} else if(localName.equals("lower-bound") && lowerBound==null) {
			// The child is made its own current node before it gets the start tag, so it handles
			// the tag itself and records its line; later events reach it through zeus_currentUNode
			// until its end tag.
			LowerBound zeus_lowerBound = LowerBound.newInstance();
			zeus_lowerBound.setParentUNode(zeus_currentUNode);
			zeus_lowerBound.setZeusParent(this);
			zeus_lowerBound.setCurrentUNode(zeus_lowerBound);
			zeus_currentUNode = zeus_lowerBound;
			zeus_lowerBound.startElement(namespaceURI, localName, qName, atts);
			setLowerBound(zeus_lowerBound);
			return;
		} else if(localName.equals("upper-bound") && upperBound==null) {
			UpperBound zeus_upperBound = UpperBound.newInstance();
			zeus_upperBound.setParentUNode(zeus_currentUNode);
			zeus_upperBound.setZeusParent(this);
			zeus_upperBound.setCurrentUNode(zeus_upperBound);
			zeus_currentUNode = zeus_upperBound;
			zeus_upperBound.startElement(namespaceURI, localName, qName, atts);
			setUpperBound(zeus_upperBound);
			return;
		}  else {
			// A second lower-bound or upper-bound, or any other name, starts a skipped subtree:
			// the counter goes 0 to 1 here and returns to 0 at the matching end tag.
			unknownElement++;
			return;
		}
	}

	public void endElement(String namespaceURI, String localName, String qName) throws SAXException{

		if(unknownElement>0) { unknownElement--; return; }

		if(zeus_currentUNode != this) { zeus_currentUNode.endElement(namespaceURI, localName, qName); return; }

		// End of this soft-bounds element: the parent becomes its own current node again and takes
		// the following events.
		Unmarshallable parent = getCurrentUNode().getParentUNode();
		if(parent!=null)
			parent.setCurrentUNode(parent);
	}

   public void comment (char ch[], int start, int length) { }
}
