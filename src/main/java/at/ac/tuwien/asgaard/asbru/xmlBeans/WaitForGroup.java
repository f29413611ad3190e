package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Class wait-for-group, unmarshalled from XML via SAX.
 */
@SuppressWarnings("unchecked")
public class WaitForGroup extends DefaultHandler implements Cloneable, Unmarshallable,
		ZeusElement { 

	/**
	 * Also the name of nested groups, which startElement accepts as children once this node's own
	 * tag is handled.
	 */
	public final static String ZEUS_XML_NAME = "wait-for-group"; //$NON-NLS-1$
	/**
	 * Numeric type returned by getZeusType.
	 */
	public final static int ZEUS_TYPE = 234; 

	// ZeusElement fields
	private ZeusElement zeusParent;
	/**
	 * All children in document order across types; the typed lists below hold the same objects
	 * split by element name.
	 */
	private List childrenList;
	private int zeusLineNumber;
	private Map attributeMap;

	// Fields to ignore unused-Subtrees
	private int unknownElement;

	// Fields for subelements
	private List referToList;
	private List staticPlanPointerList;
	private List waitForGroupList;
	private List waitForNotList;

	// fields for attributes
	private String label;
	private String type;
	
	/**
	 * Position of type in validType, matching the ATTR_TYPE constants; stays 0 (ATTR_TYPE_AND)
	 * when no type attribute was given.
	 */
	private int type_Index;
	
	/**
	 * Must stay aligned with the order of values added in initializeTypeenum: "and"=0, "or"=1,
	 * "xor"=2.
	 */
	public static final int ATTR_TYPE_AND = 0;
	public static final int ATTR_TYPE_OR = 1;
	public static final int ATTR_TYPE_XOR = 2;
	
	// Needed for SAX-Parsing
	private Unmarshallable currentUNode;
	private Unmarshallable parentUNode;
	private boolean thisNodeHandled;
	private Map namespaceMappings;

	// Prototype-Instance
	private static WaitForGroup prototype = null;
	
	// Set Prototype-Instance
	public static void setPrototype(WaitForGroup newPrototypeInstance) {		
		prototype = newPrototypeInstance;		
	}
	
	// Get base Instance
	public static WaitForGroup newInstance() {
		try {
			return (prototype != null) ? (WaitForGroup) prototype.clone()
					: new WaitForGroup();
		} catch (CloneNotSupportedException e) {			
			
			return null;
		}
	}

	public WaitForGroup() { 

		// initialize ZeusElement stuff
		unknownElement = 0;
		thisNodeHandled = false;
		// initialize for sub-definitions
		referToList = new LinkedList();
		staticPlanPointerList = new LinkedList();
		waitForGroupList = new LinkedList();
		waitForNotList = new LinkedList();
		// reset the attribute-value enum for attribute type; it is refilled on demand
		typeInitialized = false;
		validType = null;
		namespaceMappings = new HashMap();

		childrenList = new ArrayList();
		attributeMap = new HashMap();
	}

	/**
	 * Returns the XML node name of the element <code>WaitForGroup</code>
	 * 
	 * @return the XML node name of <code>WaitForGroup</code>
	 */
	public String getZeusElementName() {
		return ZEUS_XML_NAME;
	}

	/**
	 * Returns the child <code>ZeusElement</code>s of
	 * <code>WaitForGroup</code>.
	 * 
	 * @return the child <code>ZeusElement</code>s for
	 *         <code>WaitForGroup</code>.
	 */
	public List getZeusChildrenList() {
		return childrenList;
	}

	/**
	 * Returns one child <code>ZeusElement</code> of
	 * <code>WaitForGroup</code>.
	 * 
	 * @return one child <code>ZeusElement</code> for <code>WaitForGroup</code>,
	 *         or <code>null</code> if there are no children.
	 */
	public ZeusElement getZeusChild(int i) {
		// Empty list gives null; a bad index on a non-empty list throws IndexOutOfBoundsException.
		return (ZeusElement) ((childrenList.isEmpty()) ? null : childrenList.get(i));
	}
	

	/**
	 * Returns the attributeMap of this <code>WaitForGroup</code> element.
	 * 
	 * @return a map containing the values for all attribute names of this
	 *         <code>WaitForGroup</code> element.
	 */
	public Map getZeusAttributeMap() {
		return attributeMap;
	}

	/**
	 * Returns a specific attribute-value of this <code>WaitForGroup</code> element.
	 * 
	 * @param pName
	 *            the name of the attribute
	 * @return the attribute-value.
	 */
	public String getZeusAttribute(String pName) {
		return (String) attributeMap.get(pName);
	}	

	/**
	 * Returns linenumber of this <code>WaitForGroup</code> inside the plan's
	 * XML-representation.
	 * 
	 * @return linenumber of this <code>WaitForGroup</code>.
	 */
	public int getZeusLineNumber() {
		return zeusLineNumber;
	}

	/**
	 * Returns the parent of this <code>WaitForGroup</code> element.
	 * 
	 * @return the parent of the <code>WaitForGroup</code> element.
	 */
	public ZeusElement getZeusParent() {
		return zeusParent;
	}

	/**
	 * Returns the numeric type of this <code>WaitForGroup</code> element.
	 * 
	 * @return type of the <code>WaitForGroup</code> element.
	 */
	public int getZeusType() {
		return ZEUS_TYPE;
	}

	/*
	 * start: getters and adders for subelements and attributes
	 */

	//Get the list of element "refer-to" inside the element "wait-for-group".
	/**
	 * Element ReferTo is unordered.
	 * @return list of ReferTo 
	 */
	public List getReferToList() {
		return referToList;
	}

	/**
	 * Returns the ReferTo with the given index.
	 * @param i index of element ReferTo
	 * @return the ReferTo at that index
	 */
	public ReferTo getReferTo(int i) {
		return (ReferTo) referToList.get(i);
	}

	// Modifying data

	// Add a ReferTo to wait-for-group
	private void addReferTo(ReferTo newChild) {
		referToList.add(newChild);
		// Kept in both lists so typed access and document-order access see the same child.
		childrenList.add(newChild);
	}

	//Get the list of element "static-plan-pointer" inside the element "wait-for-group".
	/**
	 * Element StaticPlanPointer is unordered.
	 * @return list of StaticPlanPointer 
	 */
	public List getStaticPlanPointerList() {
		return staticPlanPointerList;
	}

	/**
	 * Returns the StaticPlanPointer with the given index.
	 * @param i index of element StaticPlanPointer
	 * @return the StaticPlanPointer at that index
	 */
	public StaticPlanPointer getStaticPlanPointer(int i) {
		return (StaticPlanPointer) staticPlanPointerList.get(i);
	}

	// Modifying data

	// Add a StaticPlanPointer to wait-for-group
	private void addStaticPlanPointer(StaticPlanPointer newChild) {
		staticPlanPointerList.add(newChild);
		childrenList.add(newChild);
	}

	//Get the list of element "wait-for-group" inside the element "wait-for-group".
	/**
	 * Element WaitForGroup is unordered.
	 * @return list of WaitForGroup 
	 */
	public List getWaitForGroupList() {
		return waitForGroupList;
	}

	/**
	 * Returns the WaitForGroup with the given index.
	 * @param i index of element WaitForGroup
	 * @return the WaitForGroup at that index
	 */
	public WaitForGroup getWaitForGroup(int i) {
		return (WaitForGroup) waitForGroupList.get(i);
	}

	// Modifying data

	// Add a WaitForGroup to wait-for-group
	private void addWaitForGroup(WaitForGroup newChild) {
		waitForGroupList.add(newChild);
		childrenList.add(newChild);
	}

	//Get the list of element "wait-for-not" inside the element "wait-for-group".
	/**
	 * Element WaitForNot is unordered.
	 * @return list of WaitForNot 
	 */
	public List getWaitForNotList() {
		return waitForNotList;
	}

	/**
	 * Returns the WaitForNot with the given index.
	 * @param i index of element WaitForNot
	 * @return the WaitForNot at that index
	 */
	public WaitForNot getWaitForNot(int i) {
		return (WaitForNot) waitForNotList.get(i);
	}

	// Modifying data

	// Add a WaitForNot to wait-for-group
	private void addWaitForNot(WaitForNot newChild) {
		waitForNotList.add(newChild);
		childrenList.add(newChild);
	}

	/**
	 * Returns the label attribute. 
	 *		 
	 * @return the attribute <code>label</code>.	 
	 */
	public String getLabel() {
		return label;
	}
		
	// Modifies data	
	private void setLabel(String pLabel) {		
		label = pLabel;
		// Also mirrored into attributeMap so getZeusAttribute("label") returns it.
		attributeMap.put("label", pLabel); 		
	}
	

	/**
	 * Returns the type attribute. 
	 *		 
	 * @return the attribute <code>type</code>.	 
	 */
	public String getType() {
		return type;
	}
	
	/**
	 * returns index of the attribute value contained in the attribute-enum type. Use constants ATTR_TYPE_XXX
	 * @return the index of the type value
	 */		
	public int getType_Index() {
		return type_Index;
	}
		
	private static ArrayList validType;
	
	private static boolean typeInitialized;
	
	/**
	 * Fills the shared static list of allowed type values; its order defines type_Index.
	 */
	private void initializeTypeenum() {
			validType = new ArrayList();
			validType.add("and"); //$NON-NLS-1$
			validType.add("or"); //$NON-NLS-1$
			validType.add("xor"); //$NON-NLS-1$
			typeInitialized = true;
	}
		
	// Modifies data	
	private void setType(String pType) throws IllegalArgumentException {		
		if (!typeInitialized)
			initializeTypeenum();
		// The comparison is exact and case-sensitive: "AND" is rejected. Example: "xor" gives
		// index 2.
		int index = validType.indexOf(pType);
		if (index == -1)
			throw new IllegalArgumentException("Illegal value for attribute 'type'");
		type = pType;
		type_Index = index;
		// Stored only after validation, so a rejected value leaves type, type_Index and the map
		// unchanged.
		attributeMap.put("type", pType); 		
	}
	

	/*
	 * end: getters and adders for subelements and attributes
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

	void setZeusParent(ZeusElement pNewZeusParent) {
		zeusParent = pNewZeusParent;
	}

	public void startPrefixMapping(String prefix, String uri) {
		namespaceMappings.put(prefix, uri);
	}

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
			// Only the first wait-for-group tag is this node; later ones are nested groups handled
			// below.
			if (!thisNodeHandled
					&& localName.equals(ZEUS_XML_NAME)) {
				// get linenumber
				zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
				// get attributes
				int nrOfAttr = attributes.getLength();
				for (int aIdx = 0; aIdx < nrOfAttr; aIdx++) {
					// Attributes are matched by local name; unlisted attributes are dropped and do
					// not reach attributeMap.
					String key = attributes.getLocalName(aIdx);
					String val = attributes.getValue(aIdx);
					// this node's attributes
					if (key.equals("label")) { //$NON-NLS-1$
						this.setLabel(val);
					}
					if (key.equals("type")) { //$NON-NLS-1$
						this.setType(val);
					}
				}
				// this node
				thisNodeHandled = true;
			} else {
			    //unordered
				if (localName.equals("refer-to")) {
					ReferTo newReferTo = ReferTo.newInstance();
					// currentUNode is this here, so the child's parent is this node, which regains
					// control at the child's end tag.
					newReferTo.setParentUNode(currentUNode);
					newReferTo.setZeusParent(this);
					newReferTo.setCurrentUNode(newReferTo);
					setCurrentUNode(newReferTo);
					// Lets the new child handle this same opening tag as its own, recording its
					// line number and attributes.
					newReferTo.startElement(uri, localName, qName, attributes);
					addReferTo(newReferTo);
				} else
			    //unordered
				if (localName.equals("static-plan-pointer")) {
					StaticPlanPointer newStaticPlanPointer = StaticPlanPointer.newInstance();
					newStaticPlanPointer.setParentUNode(currentUNode);
					newStaticPlanPointer.setZeusParent(this);
					newStaticPlanPointer.setCurrentUNode(newStaticPlanPointer);
					setCurrentUNode(newStaticPlanPointer);
					newStaticPlanPointer.startElement(uri, localName, qName, attributes);
					addStaticPlanPointer(newStaticPlanPointer);
				} else
			    //unordered
				if (localName.equals(ZEUS_XML_NAME)) {
					WaitForGroup newWaitForGroup = WaitForGroup.newInstance();
					newWaitForGroup.setParentUNode(currentUNode);
					newWaitForGroup.setZeusParent(this);
					newWaitForGroup.setCurrentUNode(newWaitForGroup);
					setCurrentUNode(newWaitForGroup);
					newWaitForGroup.startElement(uri, localName, qName, attributes);
					addWaitForGroup(newWaitForGroup);
				} else
			    //unordered
				if (localName.equals(WaitForNot.ZEUS_XML_NAME)) {
					WaitForNot newWaitForNot = WaitForNot.newInstance();
					newWaitForNot.setParentUNode(currentUNode);
					newWaitForNot.setZeusParent(this);
					newWaitForNot.setCurrentUNode(newWaitForNot);
					setCurrentUNode(newWaitForNot);
					newWaitForNot.startElement(uri, localName, qName, attributes);
					addWaitForNot(newWaitForNot);
				} else {
					// unknown subtree: ignore
					unknownElement++;
				}
			}
		}
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Ignored elements' end tags are consumed here before anything is forwarded.
		if (unknownElement > 0) {
			unknownElement--;
		} else {
			if (currentUNode != this) {
				currentUNode.endElement(uri, localName, qName);
			} else {
				// This node's own end tag: control returns to the parent; a root without parent
				// keeps control.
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
