package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for a "comparison" element. It takes a "type" attribute and the children
 * left-hand-side, right-hand-side and tolerance, each at most once. Events are delegated to the
 * active child exactly as in Channel.
 */
public class Comparison extends DefaultHandler
		implements Cloneable, Unmarshallable, ZeusElement {

	// Zeus related variables
	public static final String ZEUS_XML_NAME = "comparison";
	public static final int ZEUS_TYPE = 22;
	private ZeusElement zeusParent;
	private List childrenList;
	private int zeusLineNumber;
	private Map attributeMap;

	// Variables for skipping unknown elements
	private int unknownElement = 0;

	// Children; null until they have been set
	private LeftHandSide leftHandSide;
	private RightHandSide rightHandSide;
	private Tolerance tolerance;
	// Attributes
	private String type;
	private int type_Index;

	/**
	 * These indices must match the order in which setType fills validTypes. type_Index is that
	 * list position, so for example "equal" gives 4.
	 */
	public static final int ATTR_TYPE_LESS_THAN = 0;
	public static final int ATTR_TYPE_LESS_OR_EQUAL = 1;
	public static final int ATTR_TYPE_GREATER_THAN = 2;
	public static final int ATTR_TYPE_GREATER_OR_EQUAL = 3;
	public static final int ATTR_TYPE_EQUAL = 4;
	public static final int ATTR_TYPE_NOT_EQUAL = 5;

	/**
	 * This cache is static and shared across instances, and every constructor resets it. A rebuild
	 * only costs time, but access from several threads is unsynchronised.
	 */
	private static boolean typeInitialized = false;
	private static ArrayList validTypes = null;
	// Unmarshalling state helpers
	private Unmarshallable currentUNode;
	private Unmarshallable parentUNode;

	// Helper to make sure to only handle a given node once
	private boolean thisNodeHandled = false;

	// prefix mappings are stored but otherwise unused
	private Map namespaceMappings = new HashMap();

	private static Comparison prototype = null;

	public static void setPrototype(Comparison prototype) {
		Comparison.prototype = prototype;
	}

	public static Comparison newInstance() {
		try {
			// Clones share the prototype's list and map unless clone copies them.
			return ((prototype != null) ? (Comparison) prototype.clone() : new Comparison());
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}


	/**
	 * Default constructor for the class Comparison.
	 */
	public Comparison() {
		// every new instance resets the shared list of valid values
		typeInitialized = false;
		validTypes = null;
		// The cache is reset only by the constructor. Instances created by cloning do not reset
		// it.
		childrenList = new ArrayList();
		attributeMap = new HashMap();
	}


	/**
	 * @return Returns the zeusElementName.
	 */
	public String getZeusElementName() {
		return ZEUS_XML_NAME;
	}


	/**
	 * @return Returns the children of this Comparison.
	 */
	public List getZeusChildrenList() {
		return childrenList;
	}


	public ZeusElement getZeusChild(int i) {
		// An empty list yields null. Otherwise an invalid index still throws.
		return (childrenList.isEmpty()) ? null : (ZeusElement) childrenList.get(i);
	}


	/**
	 * @return Returns the map of attributes.
	 */
	public Map getZeusAttributeMap() {
		return attributeMap;
	}


	/**
	 * @return Returns the value of a specific attribute
	 */
	public String getZeusAttribute(String key) {
		return (String) attributeMap.get(key);
	}


	/**
	 * @return Returns the zeusLineNumber.
	 */
	public int getZeusLineNumber() {
		return zeusLineNumber;
	}


	/**
	 * @return Returns the zeusParent.
	 */
	public ZeusElement getZeusParent() {
		return zeusParent;
	}


	/**
	 * @return Returns the type.
	 */
	public int getZeusType() {
		return ZEUS_TYPE;
	}


	/**
	 * Accessor-method to the field leftHandSide.
	 *
	 * @return the field leftHandSide.
	 */
	public LeftHandSide getLeftHandSide() {
		return leftHandSide;
	}


	/**
	 * Sets the value of the field leftHandSide.
	 *
	 * @param leftHandSide
	 *           the value to which leftHandSide should be set.
	 */
	private void setLeftHandSide(LeftHandSide leftHandSide) {
		this.leftHandSide = leftHandSide;
		// The child list preserves arrival order, for example left, tolerance, right if the
		// document uses that order.
		childrenList.add(leftHandSide);
	}


	/**
	 * Accessor-method to the field rightHandSide.
	 *
	 * @return the field rightHandSide.
	 */
	public RightHandSide getRightHandSide() {
		return rightHandSide;
	}


	/**
	 * Sets the value of the field rightHandSide.
	 *
	 * @param rightHandSide
	 *           the value to which rightHandSide should be set.
	 */
	private void setRightHandSide(RightHandSide rightHandSide) {
		this.rightHandSide = rightHandSide;
		childrenList.add(rightHandSide);
	}


	/**
	 * Accessor-method to the field tolerance.
	 *
	 * @return the field tolerance.
	 */
	public Tolerance getTolerance() {
		return tolerance;
	}


	/**
	 * Sets the value of the field tolerance.
	 *
	 * @param tolerance
	 *           the value to which tolerance should be set.
	 */
	private void setTolerance(Tolerance tolerance) {
		this.tolerance = tolerance;
		// don't forget to add child
		childrenList.add(tolerance);
	}


	/**
	 * Accessor-method for attribute 'type'.
	 *
	 * @return the value of the field 'type'.
	 */
	public String getType() {
		return type;
	}


	/**
	 * Access-method to attribute 'type'.
	 *
	 * @return the index of the value of the field 'type'.
	 */
	public int getType_Index() {
		return type_Index;
	}


	/**
	 * Sets the value of the field 'type'.
	 *
	 * @param type
	 *           the value to which the field 'type' should be set.
	 */
	private void setType(String type)
			throws IllegalArgumentException {
		// initialize class
		if (!typeInitialized) {
			validTypes = new ArrayList();
			validTypes.add("less-than");
			validTypes.add("less-or-equal");
			validTypes.add("greater-than");
			validTypes.add("greater-or-equal");
			validTypes.add("equal");
			validTypes.add("not-equal");

			typeInitialized = true; }
		// get index
		int index = validTypes.indexOf(type);
		if (index == -1) {
			throw new IllegalArgumentException("Illegal value for attribute 'type'"); }
		// here we can assume the value to be valid
		this.type = type;
		type_Index = index;
		// new attribute to attributeMap
		attributeMap.put("type", type);
	}


	/**
	 * Accessor-method to the field parentUNode.
	 *
	 * @return the field parentUNode.
	 */
	public Unmarshallable getParentUNode() {
		return parentUNode;
	}


	/**
	 * Sets the value of the field parentUNode.
	 *
	 * @param parentUNode
	 *           the value to which parentUNode should be set.
	 */
	public void setParentUNode(Unmarshallable parentUNode) {
		this.parentUNode = parentUNode;
	}


	/**
	 * Accessor-method to the field currentUNode.
	 *
	 * @return the field currentUNode.
	 */
	public Unmarshallable getCurrentUNode() {
		return currentUNode;
	}


	/**
	 * Sets the value of the field currentUNode.
	 *
	 * @param currentUNode
	 *           the value to which currentUNode should be set.
	 */
	public void setCurrentUNode(Unmarshallable currentUNode) {
		this.currentUNode = currentUNode;
	}


	/**
	 * Sets the value of the field zeusParent.
	 *
	 * @param zeusParent
	 *           the value to which zeusParent should be set.
	 */
	void setZeusParent(ZeusElement zeusParent) {
		this.zeusParent = zeusParent;
	}


	/**
	 * @see org.xml.sax.ContentHandler#startPrefixMapping(java.lang.String, java.lang.String)
	 */
	public void startPrefixMapping(String prefix, String uri) {
		// just store the mappings, but otherwise ignore
		namespaceMappings.put(prefix, uri);
	}


	/**
	 * @see org.xml.sax.ContentHandler#startElement(java.lang.String, java.lang.String,
	 *      java.lang.String, org.xml.sax.Attributes)
	 */
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts)
			throws SAXException {
		// everything below an unknown element is skipped as well
		if (unknownElement > 0) {
			unknownElement++;
			return;
		}
		// Delegate while a child is active. currentUNode must be set to this before the first
		// event.
		if (currentUNode != this) {
			currentUNode.startElement(namespaceURI, localName, qName, atts);
		}
		else if (localName.equals(ZEUS_XML_NAME) && !thisNodeHandled) {
			this.zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
			// field(s)
			int n = atts.getLength();
			for (int i = 0; i < n; i++) {
				final String attrName = atts.getLocalName(i);
				final String attrValue = atts.getValue(i);
				if (attrName.equals("type")) {
					setType(attrValue);
				}
			}

			// Marked handled after the attributes, so an exception from setType leaves it
			// unhandled.
			thisNodeHandled = true; }
		else if (localName.equals("left-hand-side") && leftHandSide == null) {
			final LeftHandSide leftHandSideChild = LeftHandSide.newInstance();
			leftHandSideChild.setParentUNode(currentUNode);
			leftHandSideChild.setZeusParent(this);
			leftHandSideChild.setCurrentUNode(leftHandSideChild);
			// Become the child's host before forwarding its own start tag to it.
			setCurrentUNode(leftHandSideChild);
			leftHandSideChild.startElement(namespaceURI, localName, qName, atts);
			// A duplicate left-hand-side is skipped, so only the first one is kept.
			setLeftHandSide(leftHandSideChild); }
		else if (localName.equals("right-hand-side") && rightHandSide == null) {
			final RightHandSide rightHandSideChild = RightHandSide.newInstance();
			rightHandSideChild.setParentUNode(currentUNode);
			rightHandSideChild.setZeusParent(this);
			rightHandSideChild.setCurrentUNode(rightHandSideChild);
			setCurrentUNode(rightHandSideChild);
			rightHandSideChild.startElement(namespaceURI, localName, qName, atts);
			setRightHandSide(rightHandSideChild); }
		else if (localName.equals("tolerance") && tolerance == null) {
			final Tolerance toleranceChild = Tolerance.newInstance();
			toleranceChild.setParentUNode(currentUNode);
			toleranceChild.setZeusParent(this);
			toleranceChild.setCurrentUNode(toleranceChild);
			setCurrentUNode(toleranceChild);
			toleranceChild.startElement(namespaceURI, localName, qName, atts);
			setTolerance(toleranceChild); }
		else {
			// unknown or unwanted element; increase counter to skip until the element's end
			this.unknownElement++; }
	}


	/**
	 * @see org.xml.sax.ContentHandler#endElement(java.lang.String, java.lang.String,
	 *      java.lang.String)
	 */
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		// check if this element or a child has been skipped before; if so, just ignore
		if (unknownElement > 0) {
			// Skipped end tags are consumed first. A child is never active while the counter is
			// above zero.
			unknownElement--; }
		else if (currentUNode != this) {
			currentUNode.endElement(namespaceURI, localName, qName); }
		else {
			// this is our end element
			final Unmarshallable parent = getCurrentUNode().getParentUNode();
			// At the root there is no parent to reactivate.
			if (parent != null) {
				// set parent active again
				parent.setCurrentUNode(parent); }
		}
	}


	/**
	 * Ignores comments.
	 */
	public void comment(char[] ch, int start, int length) {
		// simply ignore
	}
}
