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
 * Class wait-for-not, unmarshalled from XML via SAX.
 */
@SuppressWarnings("unchecked")
public class WaitForNot extends DefaultHandler implements Cloneable, Unmarshallable,
		ZeusElement { 

	/**
	 * Also the name of nested negations, which startElement accepts as children after this node's
	 * tag.
	 */
	public final static String ZEUS_XML_NAME = "wait-for-not"; //$NON-NLS-1$
	/**
	 * Numeric type returned by getZeusType.
	 */
	public final static int ZEUS_TYPE = 235; 

	// ZeusElement fields
	private ZeusElement zeusParent;
	/**
	 * Every child in document order; the typed lists hold the same objects by element name.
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

	// Needed for SAX-Parsing
	private Unmarshallable currentUNode;
	private Unmarshallable parentUNode;
	private boolean thisNodeHandled;
	private Map namespaceMappings;

	// Prototype-Instance
	private static WaitForNot prototype = null;
	
	// Set Prototype-Instance
	public static void setPrototype(WaitForNot newPrototypeInstance) {		
		prototype = newPrototypeInstance;		
	}
	
	// Get base Instance
	public static WaitForNot newInstance() {
		try {
			return (prototype != null) ? (WaitForNot) prototype.clone()
					: new WaitForNot();
		} catch (CloneNotSupportedException e) {			
			
			return null;
		}
	}

	public WaitForNot() { 

		// initialize ZeusElement stuff
		unknownElement = 0;
		thisNodeHandled = false;
		// initialize for sub-definitions
		referToList = new LinkedList();
		staticPlanPointerList = new LinkedList();
		waitForGroupList = new LinkedList();
		waitForNotList = new LinkedList();
		namespaceMappings = new HashMap();

		childrenList = new ArrayList();
		attributeMap = new HashMap();
	}

	/**
	 * Returns the XML node name of the element <code>WaitForNot</code>
	 * 
	 * @return the XML node name of <code>WaitForNot</code>
	 */
	public String getZeusElementName() {
		return ZEUS_XML_NAME;
	}

	/**
	 * Returns the child <code>ZeusElement</code>s of
	 * <code>WaitForNot</code>.
	 * 
	 * @return the child <code>ZeusElement</code>s for
	 *         <code>WaitForNot</code>.
	 */
	public List getZeusChildrenList() {
		return childrenList;
	}

	/**
	 * Returns one child <code>ZeusElement</code> of
	 * <code>WaitForNot</code>.
	 * 
	 * @return one child <code>ZeusElement</code> for <code>WaitForNot</code>,
	 *         or <code>null</code> if there are no children.
	 */
	public ZeusElement getZeusChild(int i) {
		// Empty list gives null; a bad index on a non-empty list throws IndexOutOfBoundsException.
		return (ZeusElement) ((childrenList.isEmpty()) ? null : childrenList.get(i));
	}
	

	/**
	 * Returns the attributeMap of this <code>WaitForNot</code> element.
	 * 
	 * @return a map containing the values for all attribute names of this
	 *         <code>WaitForNot</code> element.
	 */
	public Map getZeusAttributeMap() {
		return attributeMap;
	}

	/**
	 * Returns a specific attribute-value of this <code>WaitForNot</code> element.
	 * 
	 * @param pName
	 *            the name of the attribute
	 * @return the attribute-value.
	 */
	public String getZeusAttribute(String pName) {
		return (String) attributeMap.get(pName);
	}	

	/**
	 * Returns linenumber of this <code>WaitForNot</code> inside the plan's
	 * XML-representation.
	 * 
	 * @return linenumber of this <code>WaitForNot</code>.
	 */
	public int getZeusLineNumber() {
		return zeusLineNumber;
	}

	/**
	 * Returns the parent of this <code>WaitForNot</code> element.
	 * 
	 * @return the parent of the <code>WaitForNot</code> element.
	 */
	public ZeusElement getZeusParent() {
		return zeusParent;
	}

	/**
	 * Returns the numeric type of this <code>WaitForNot</code> element.
	 * 
	 * @return type of the <code>WaitForNot</code> element.
	 */
	public int getZeusType() {
		return ZEUS_TYPE;
	}

	/*
	 * start: getters and adders for subelements
	 */

	//Get the list of element "refer-to" inside the element "wait-for-not".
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

	// Add a ReferTo to wait-for-not
	private void addReferTo(ReferTo newChild) {
		referToList.add(newChild);
		// Kept in both lists so typed and document-order access agree.
		childrenList.add(newChild);
	}

	//Get the list of element "static-plan-pointer" inside the element "wait-for-not".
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

	// Add a StaticPlanPointer to wait-for-not
	private void addStaticPlanPointer(StaticPlanPointer newChild) {
		staticPlanPointerList.add(newChild);
		childrenList.add(newChild);
	}

	//Get the list of element "wait-for-group" inside the element "wait-for-not".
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

	// Add a WaitForGroup to wait-for-not
	private void addWaitForGroup(WaitForGroup newChild) {
		waitForGroupList.add(newChild);
		childrenList.add(newChild);
	}

	//Get the list of element "wait-for-not" inside the element "wait-for-not".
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

	// Add a WaitForNot to wait-for-not
	private void addWaitForNot(WaitForNot newChild) {
		waitForNotList.add(newChild);
		childrenList.add(newChild);
	}

	/*
	 * end: getters and adders for subelements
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
			// Only the first wait-for-not tag is this node; unlike wait-for-group, no attributes
			// are read.
			if (!thisNodeHandled
					&& localName.equals(ZEUS_XML_NAME)) {
				// get linenumber
				zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
				// this node
				thisNodeHandled = true;
			} else {
			    //unordered
				if (localName.equals("refer-to")) {
					ReferTo newReferTo = ReferTo.newInstance();
					// Parent is recorded while currentUNode is still this node, which gets control
					// back at the child's end tag.
					newReferTo.setParentUNode(currentUNode);
					newReferTo.setZeusParent(this);
					newReferTo.setCurrentUNode(newReferTo);
					setCurrentUNode(newReferTo);
					// Replays the opening tag so the child takes it as its own and records its
					// line number.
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
				if (localName.equals(WaitForGroup.ZEUS_XML_NAME)) {
					WaitForGroup newWaitForGroup = WaitForGroup.newInstance();
					newWaitForGroup.setParentUNode(currentUNode);
					newWaitForGroup.setZeusParent(this);
					newWaitForGroup.setCurrentUNode(newWaitForGroup);
					setCurrentUNode(newWaitForGroup);
					newWaitForGroup.startElement(uri, localName, qName, attributes);
					addWaitForGroup(newWaitForGroup);
				} else
			    //unordered
				if (localName.equals(ZEUS_XML_NAME)) {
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
		// End tags of ignored elements are consumed first.
		if (unknownElement > 0) {
			unknownElement--;
		} else {
			if (currentUNode != this) {
				currentUNode.endElement(uri, localName, qName);
			} else {
				// This node's own end tag: control passes back to the parent; a root without
				// parent keeps it.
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
