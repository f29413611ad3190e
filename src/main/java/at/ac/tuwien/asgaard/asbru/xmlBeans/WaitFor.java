package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Class wait-for, unmarshalled from XML via SAX.
 */
@SuppressWarnings("unchecked")
public class WaitFor extends DefaultHandler implements Cloneable, Unmarshallable,
		ZeusElement { 

	/**
	 * Element name matched against the SAX local name in startElement; the first match marks this
	 * node itself.
	 */
	public final static String ZEUS_XML_NAME = "wait-for"; //$NON-NLS-1$
	/**
	 * Numeric type returned by getZeusType; distinct from the neighbouring wait-for-group (234)
	 * and wait-for-not (235) values.
	 */
	public final static int ZEUS_TYPE = 233; 

	// ZeusElement fields
	private ZeusElement zeusParent;
	/**
	 * Holds every parsed child in document order, whatever its type, while the typed fields below
	 * each hold one of them.
	 */
	private List childrenList;
	private int zeusLineNumber;
	private Map attributeMap;

	// Fields to ignore unused-Subtrees
	private int unknownElement;

	// Fields for subelements
	private All all;
	private Cardinality cardinality;
	private None none;
	private One one;
	private ReferTo referTo;
	private StaticPlanPointer staticPlanPointer;
	private ToBeDefined toBeDefined;
	private WaitForGroup waitForGroup;
	private WaitForNot waitForNot;

	// Needed for SAX-Parsing
	private Unmarshallable currentUNode;
	private Unmarshallable parentUNode;
	private boolean thisNodeHandled;
	private Map namespaceMappings;

	// Prototype-Instance
	private static WaitFor prototype = null;
	
	// Set Prototype-Instance
	public static void setPrototype(WaitFor newPrototypeInstance) {		
		// Affects every later newInstance call, for all callers.
		prototype = newPrototypeInstance;		
	}
	
	// Get base Instance
	public static WaitFor newInstance() {
		try {
			return (prototype != null) ? (WaitFor) prototype.clone()
					: new WaitFor();
		} catch (CloneNotSupportedException e) {			
			
			return null;
		}
	}

	public WaitFor() { 

		// initialize ZeusElement stuff
		unknownElement = 0;
		thisNodeHandled = false;
				
		namespaceMappings = new HashMap();

		childrenList = new ArrayList();
		attributeMap = new HashMap();
	}

	/**
	 * Returns the XML node name of the element <code>WaitFor</code>
	 * 
	 * @return the XML node name of <code>WaitFor</code>
	 */
	public String getZeusElementName() {
		return ZEUS_XML_NAME;
	}

	/**
	 * Returns the child <code>ZeusElement</code>s of
	 * <code>WaitFor</code>.
	 * 
	 * @return the child <code>ZeusElement</code>s for
	 *         <code>WaitFor</code>.
	 */
	public List getZeusChildrenList() {
		return childrenList;
	}

	/**
	 * Returns one child <code>ZeusElement</code> of
	 * <code>WaitFor</code>.
	 * 
	 * @return one child <code>ZeusElement</code> for <code>WaitFor</code>,
	 *         or <code>null</code> if there are no children.
	 */
	public ZeusElement getZeusChild(int i) {
		// An empty list gives null, but an index outside a non-empty list still throws
		// IndexOutOfBoundsException.
		return (ZeusElement) ((childrenList.isEmpty()) ? null : childrenList.get(i));
	}
	

	/**
	 * Returns the attributeMap of this <code>WaitFor</code> element.
	 * 
	 * @return a map containing the values for all attribute names of this
	 *         <code>WaitFor</code> element.
	 */
	public Map getZeusAttributeMap() {
		return attributeMap;
	}

	/**
	 * Returns a specific attribute-value of this <code>WaitFor</code> element.
	 * 
	 * @param pName
	 *            the name of the attribute
	 * @return the attribute-value.
	 */
	public String getZeusAttribute(String pName) {
		return (String) attributeMap.get(pName);
	}	

	/**
	 * Returns linenumber of this <code>WaitFor</code> inside the plan's
	 * XML-representation.
	 * 
	 * @return linenumber of this <code>WaitFor</code>.
	 */
	public int getZeusLineNumber() {
		return zeusLineNumber;
	}

	/**
	 * Returns the parent of this <code>WaitFor</code> element.
	 * 
	 * @return the parent of the <code>WaitFor</code> element.
	 */
	public ZeusElement getZeusParent() {
		return zeusParent;
	}

	/**
	 * Returns the numeric type of this <code>WaitFor</code> element.
	 * 
	 * @return type of the <code>WaitFor</code> element.
	 */
	public int getZeusType() {
		return ZEUS_TYPE;
	}

	/*
	 * start: getters and setters for subelements
	 */

	// 	Get the element 'all' inside the element 'wait-for'.
	/**
	 * Element All is unordered.
	 * @return the All (can be <code>null</code>)
	 */
	public All getAll() {
		return all;
	}

	// Modifying data
		
	// Adds a All to wait-for
	private void setAll(All newChild) {
		this.all = newChild;
		// Appends as well as assigns, so calling this twice would leave both children in
		// childrenList; startElement only calls it while the field is still null.
		childrenList.add(this.all);
	}

	// 	Get the element 'cardinality' inside the element 'wait-for'.
	/**
	 * Element Cardinality is unordered.
	 * @return the Cardinality (can be <code>null</code>)
	 */
	public Cardinality getCardinality() {
		return cardinality;
	}

	// Modifying data
		
	// Adds a Cardinality to wait-for
	private void setCardinality(Cardinality newChild) {
		this.cardinality = newChild;
		childrenList.add(this.cardinality);
	}

	// 	Get the element 'none' inside the element 'wait-for'.
	/**
	 * Element None is unordered.
	 * @return the None (can be <code>null</code>)
	 */
	public None getNone() {
		return none;
	}

	// Modifying data
		
	// Adds a None to wait-for
	private void setNone(None newChild) {
		this.none = newChild;
		childrenList.add(this.none);
	}

	// 	Get the element 'one' inside the element 'wait-for'.
	/**
	 * Element One is unordered.
	 * @return the One (can be <code>null</code>)
	 */
	public One getOne() {
		return one;
	}

	// Modifying data
		
	// Adds a One to wait-for
	private void setOne(One newChild) {
		this.one = newChild;
		childrenList.add(this.one);
	}

	// 	Get the element 'refer-to' inside the element 'wait-for'.
	/**
	 * Element ReferTo is unordered.
	 * @return the ReferTo (can be <code>null</code>)
	 */
	public ReferTo getReferTo() {
		return referTo;
	}

	// Modifying data
		
	// Adds a ReferTo to wait-for
	private void setReferTo(ReferTo newChild) {
		this.referTo = newChild;
		childrenList.add(this.referTo);
	}

	// 	Get the element 'static-plan-pointer' inside the element 'wait-for'.
	/**
	 * Element StaticPlanPointer is unordered.
	 * @return the StaticPlanPointer (can be <code>null</code>)
	 */
	public StaticPlanPointer getStaticPlanPointer() {
		return staticPlanPointer;
	}

	// Modifying data
		
	// Adds a StaticPlanPointer to wait-for
	private void setStaticPlanPointer(StaticPlanPointer newChild) {
		this.staticPlanPointer = newChild;
		childrenList.add(this.staticPlanPointer);
	}

	// 	Get the element 'to-be-defined' inside the element 'wait-for'.
	/**
	 * Element ToBeDefined is unordered.
	 * @return the ToBeDefined (can be <code>null</code>)
	 */
	public ToBeDefined getToBeDefined() {
		return toBeDefined;
	}

	// Modifying data
		
	// Adds a ToBeDefined to wait-for
	private void setToBeDefined(ToBeDefined newChild) {
		this.toBeDefined = newChild;
		childrenList.add(this.toBeDefined);
	}

	// 	Get the element 'wait-for-group' inside the element 'wait-for'.
	/**
	 * Element WaitForGroup is unordered.
	 * @return the WaitForGroup (can be <code>null</code>)
	 */
	public WaitForGroup getWaitForGroup() {
		return waitForGroup;
	}

	// Modifying data
		
	// Adds a WaitForGroup to wait-for
	private void setWaitForGroup(WaitForGroup newChild) {
		this.waitForGroup = newChild;
		childrenList.add(this.waitForGroup);
	}

	// 	Get the element 'wait-for-not' inside the element 'wait-for'.
	/**
	 * Element WaitForNot is unordered.
	 * @return the WaitForNot (can be <code>null</code>)
	 */
	public WaitForNot getWaitForNot() {
		return waitForNot;
	}

	// Modifying data
		
	// Adds a WaitForNot to wait-for
	private void setWaitForNot(WaitForNot newChild) {
		this.waitForNot = newChild;
		childrenList.add(this.waitForNot);
	}

	/*
	 * end: getters and setters for subelements
	 */

	public Unmarshallable getParentUNode() {
		return parentUNode;
	}

	public void setParentUNode(Unmarshallable parentUNode) {
		this.parentUNode = parentUNode;
	}

	public Unmarshallable getCurrentUNode() {
		return currentUNode;
	}

	public void setCurrentUNode(Unmarshallable currentUNode) {
		this.currentUNode = currentUNode;
	}

	/**
	 * Package-private: only the parsing code in this package links a child to its Zeus parent.
	 */
	void setZeusParent(ZeusElement pNewZeusParent) {
		zeusParent = pNewZeusParent;
	}

	public void startPrefixMapping(String prefix, String uri) {
		namespaceMappings.put(prefix, uri);
	}

	/**
	 * While a child is being parsed, currentUNode points to it and every start tag is forwarded to
	 * it. Otherwise the first wait-for tag is this element, and later tags become children.
	 */
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// everything below an unknown element is skipped as well
		if (unknownElement > 0) {
			unknownElement++;
			return;
		}
		if (currentUNode != this) {
			// subnode
			currentUNode.startElement(uri, localName, qName, attributes);
		} else {
			// Only the first wait-for tag is this node; after that the flag is set, and a nested
			// wait-for is not one of the known children, so it is ignored.
			if (!thisNodeHandled
					&& localName.equals(ZEUS_XML_NAME)) {
				// get linenumber
				zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
				// this node
				thisNodeHandled = true;
			} else {
			    //unordered
				if (localName.equals("all") 
						&& all == null) {
					All newChild = All.newInstance();
					// The parent is recorded before currentUNode is switched, so it is this node;
					// the child hands control back to it at its own end tag.
					newChild.setParentUNode(currentUNode);
					newChild.setZeusParent(this);
					// The child must point at itself so that its startElement treats this same tag
					// as its own opening tag rather than forwarding it.
					newChild.setCurrentUNode(newChild);
					setCurrentUNode(newChild);
					// Replays the opening tag into the child so it records its line number and
					// attributes.
					newChild.startElement(uri, localName, qName, attributes);
					setAll(newChild);
				} else
			    //unordered
				if (localName.equals("cardinality") 
						&& cardinality == null) {
					Cardinality newChild = Cardinality.newInstance();
					newChild.setParentUNode(currentUNode);
					newChild.setZeusParent(this);
					newChild.setCurrentUNode(newChild);
					setCurrentUNode(newChild);
					newChild.startElement(uri, localName, qName, attributes);
					setCardinality(newChild);
				} else
			    //unordered
				if (localName.equals("none") 
						&& none == null) {
					None newChild = None.newInstance();
					newChild.setParentUNode(currentUNode);
					newChild.setZeusParent(this);
					newChild.setCurrentUNode(newChild);
					setCurrentUNode(newChild);
					newChild.startElement(uri, localName, qName, attributes);
					setNone(newChild);
				} else
			    //unordered
				if (localName.equals("one") 
						&& one == null) {
					One newChild = One.newInstance();
					newChild.setParentUNode(currentUNode);
					newChild.setZeusParent(this);
					newChild.setCurrentUNode(newChild);
					setCurrentUNode(newChild);
					newChild.startElement(uri, localName, qName, attributes);
					setOne(newChild);
				} else
			    //unordered
				if (localName.equals("refer-to") 
						&& referTo == null) {
					ReferTo newChild = ReferTo.newInstance();
					newChild.setParentUNode(currentUNode);
					newChild.setZeusParent(this);
					newChild.setCurrentUNode(newChild);
					setCurrentUNode(newChild);
					newChild.startElement(uri, localName, qName, attributes);
					setReferTo(newChild);
				} else
			    //unordered
				if (localName.equals("static-plan-pointer") 
						&& staticPlanPointer == null) {
					StaticPlanPointer newChild = StaticPlanPointer.newInstance();
					newChild.setParentUNode(currentUNode);
					newChild.setZeusParent(this);
					newChild.setCurrentUNode(newChild);
					setCurrentUNode(newChild);
					newChild.startElement(uri, localName, qName, attributes);
					setStaticPlanPointer(newChild);
				} else
			    //unordered
				if (localName.equals("to-be-defined") 
						&& toBeDefined == null) {
					ToBeDefined newChild = ToBeDefined.newInstance();
					newChild.setParentUNode(currentUNode);
					newChild.setZeusParent(this);
					newChild.setCurrentUNode(newChild);
					setCurrentUNode(newChild);
					newChild.startElement(uri, localName, qName, attributes);
					setToBeDefined(newChild);
				} else
			    //unordered
				if (localName.equals(WaitForGroup.ZEUS_XML_NAME) 
						&& waitForGroup == null) {
					WaitForGroup newChild = WaitForGroup.newInstance();
					newChild.setParentUNode(currentUNode);
					newChild.setZeusParent(this);
					newChild.setCurrentUNode(newChild);
					setCurrentUNode(newChild);
					newChild.startElement(uri, localName, qName, attributes);
					setWaitForGroup(newChild);
				} else
			    //unordered
				if (localName.equals(WaitForNot.ZEUS_XML_NAME) 
						&& waitForNot == null) {
					WaitForNot newChild = WaitForNot.newInstance();
					newChild.setParentUNode(currentUNode);
					newChild.setZeusParent(this);
					newChild.setCurrentUNode(newChild);
					setCurrentUNode(newChild);
					newChild.startElement(uri, localName, qName, attributes);
					setWaitForNot(newChild);
				} else {
					// unknown or repeated subtree: ignore
					unknownElement++;
				}
			}
		}
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Swallows end tags of ignored elements before any forwarding.
		if (unknownElement > 0) {
			unknownElement--;
		} else {
			if (currentUNode != this) {
				currentUNode.endElement(uri, localName, qName);
			} else {
				// Reached at this node's own end tag; getCurrentUNode() is this here. Giving the
				// parent back control ends this node's parsing. A root without parent keeps
				// control.
				Unmarshallable parentOfThis = getCurrentUNode()
						.getParentUNode();
				if (parentOfThis != null) {
					parentOfThis.setCurrentUNode(parentOfThis);
				}
			}
		}
	}

	public void comment(char[] ch, int start, int length) {
		// no action;
	}
}
