/*
 * Builds the in-memory node for a simple-condition-not element while a SAX parse runs, keeping at
 * most one child of each of seven condition kinds, one of which is a nested instance of this same
 * class. startElement and endElement act as a small state machine: zeus_currentUNode names the
 * node that takes the next event, so events are forwarded down to an open child until that child's
 * own end tag points this node's current node back at itself. The unknownElement counter skips
 * unrecognised subtrees, and each accepted child is appended to childrenList in the order its
 * start tag appears.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SimpleConditionNot extends DefaultHandler
												implements Cloneable, Unmarshallable, ZeusElement {

	public static final String ZEUS_XML_NAME = "simple-condition-not";
	public static final int ZEUS_TYPE = 180;

	private ZeusElement zeusParent;
	private List childrenList;
	private int zeusLineNumber;
	private Map attributeMap;
	/**
	 * Depth counter for skipped markup; it rises on each start tag inside an unrecognised element
	 * and falls on each end tag, and 0 means events are handled normally.
	 */
	private int unknownElement = 0;

	//element(comparison|has-occurred|is-known-variable|is-unknown-variable|is-within-range|simple-condition-combination|simple-condition-not)
	private Comparison comparison;
	private HasOccurred hasOccurred;
	private IsKnownVariable isKnownVariable;
	private IsUnknownVariable isUnknownVariable;
	private IsWithinRange isWithinRange;
	private SimpleConditionCombination simpleConditionCombination;
	private SimpleConditionNot simpleConditionNot;
	/**
	 * Node that receives incoming SAX events; the parent that creates this node sets it to this
	 * node before passing on the first start tag, and it moves to a child while that child's
	 * element is open.
	 */
	private Unmarshallable zeus_currentUNode;
	private Unmarshallable zeus_parentUNode;
	/**
	 * Becomes true once this node's own start tag has been handled, so a later tag with the same
	 * name is taken as a nested child rather than as this element again.
	 */
	private boolean zeus_thisNodeHandled = false;

	private Map namespaceMappings = new HashMap();
	private static SimpleConditionNot prototype = null;
	public static void setPrototype(SimpleConditionNot prot) { prototype = prot; }
	/**
	 * Clones the prototype registered through setPrototype when there is one, otherwise constructs
	 * a fresh instance; returns null if cloning throws CloneNotSupportedException.
	 */
	public static SimpleConditionNot newInstance() {
		try {
			if (prototype != null) {
				return (SimpleConditionNot) prototype.clone();
			} else {
				return new SimpleConditionNot();
			}
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

	public SimpleConditionNot() {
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
		// Returns null on an empty list; on a non-empty list an index out of range makes get throw
		// IndexOutOfBoundsException.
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

	public Comparison getComparison() {
		return comparison;
	}
	/**
	 * Each private setter stores the child and appends it to childrenList, so a second call would
	 * list two children; startElement calls it only while the field is still null.
	 */
	private void setComparison(Comparison arg) {

		comparison = arg;
		childrenList.add(comparison);
	}
	public HasOccurred getHasOccurred() {
		return hasOccurred;
	}
	private void setHasOccurred(HasOccurred arg) {

		hasOccurred = arg;
		childrenList.add(hasOccurred);
	}
	public IsKnownVariable getIsKnownVariable() {
		return isKnownVariable;
	}
	private void setIsKnownVariable(IsKnownVariable arg) {

		isKnownVariable = arg;
		childrenList.add(isKnownVariable);
	}
	public IsUnknownVariable getIsUnknownVariable() {
		return isUnknownVariable;
	}
	private void setIsUnknownVariable(IsUnknownVariable arg) {

		isUnknownVariable = arg;
		childrenList.add(isUnknownVariable);
	}
	public IsWithinRange getIsWithinRange() {
		return isWithinRange;
	}
	private void setIsWithinRange(IsWithinRange arg) {

		isWithinRange = arg;
		childrenList.add(isWithinRange);
	}
	public SimpleConditionCombination getSimpleConditionCombination() {
		return simpleConditionCombination;
	}
	private void setSimpleConditionCombination(SimpleConditionCombination arg) {

		simpleConditionCombination = arg;
		childrenList.add(simpleConditionCombination);
	}
	public SimpleConditionNot getSimpleConditionNot() {
		return simpleConditionNot;
	}
	private void setSimpleConditionNot(SimpleConditionNot arg) {

		simpleConditionNot = arg;
		childrenList.add(simpleConditionNot);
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
			// Example: an unknown start tag takes the counter from 0 to 1 and a tag nested inside
			// it to 2; the two matching end tags bring it back to 0.
			unknownElement++;
			return;
		}


		// While a child element is open, the child handles the event and may pass it further down
		// to its own open child.
		if(zeus_currentUNode != this) {
			zeus_currentUNode.startElement(namespaceURI, localName, qName, atts);
			return;
		}

		// The first tag bearing this element's own name only records where the element starts,
		// read from the shared PlanLibrary locator.
		if(localName.equals(ZEUS_XML_NAME) && !zeus_thisNodeHandled) {
			zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
			zeus_thisNodeHandled = true;
		} else if(localName.equals("comparison") && comparison==null) {
			// For a recognised child name whose field is still empty: create the child, link it to
			// this node as both parse parent and element parent, make it its own current node,
			// route later events to it, pass the start tag on so it records its line, then store
			// it. The child's current node must be set before its startElement runs, or that call
			// would try to forward the tag instead of handling it.
			Comparison zeus_comparison = Comparison.newInstance();
			zeus_comparison.setParentUNode(zeus_currentUNode);
			zeus_comparison.setZeusParent(this);
			zeus_comparison.setCurrentUNode(zeus_comparison);
			zeus_currentUNode = zeus_comparison;
			zeus_comparison.startElement(namespaceURI, localName, qName, atts);
			setComparison(zeus_comparison);
			return;
		} else if(localName.equals("has-occurred") && hasOccurred==null) {
			HasOccurred zeus_hasOccurred = HasOccurred.newInstance();
			zeus_hasOccurred.setParentUNode(zeus_currentUNode);
			zeus_hasOccurred.setZeusParent(this);
			zeus_hasOccurred.setCurrentUNode(zeus_hasOccurred);
			zeus_currentUNode = zeus_hasOccurred;
			zeus_hasOccurred.startElement(namespaceURI, localName, qName, atts);
			setHasOccurred(zeus_hasOccurred);
			return;
		} else if(localName.equals("is-known-variable") && isKnownVariable==null) {
			IsKnownVariable zeus_isKnownVariable = IsKnownVariable.newInstance();
			zeus_isKnownVariable.setParentUNode(zeus_currentUNode);
			zeus_isKnownVariable.setZeusParent(this);
			zeus_isKnownVariable.setCurrentUNode(zeus_isKnownVariable);
			zeus_currentUNode = zeus_isKnownVariable;
			zeus_isKnownVariable.startElement(namespaceURI, localName, qName, atts);
			setIsKnownVariable(zeus_isKnownVariable);
			return;
		} else if(localName.equals("is-unknown-variable") && isUnknownVariable==null) {
			IsUnknownVariable zeus_isUnknownVariable = IsUnknownVariable.newInstance();
			zeus_isUnknownVariable.setParentUNode(zeus_currentUNode);
			zeus_isUnknownVariable.setZeusParent(this);
			zeus_isUnknownVariable.setCurrentUNode(zeus_isUnknownVariable);
			zeus_currentUNode = zeus_isUnknownVariable;
			zeus_isUnknownVariable.startElement(namespaceURI, localName, qName, atts);
			setIsUnknownVariable(zeus_isUnknownVariable);
			return;
		} else if(localName.equals("is-within-range") && isWithinRange==null) {
			IsWithinRange zeus_isWithinRange = IsWithinRange.newInstance();
			zeus_isWithinRange.setParentUNode(zeus_currentUNode);
			zeus_isWithinRange.setZeusParent(this);
			zeus_isWithinRange.setCurrentUNode(zeus_isWithinRange);
			zeus_currentUNode = zeus_isWithinRange;
			zeus_isWithinRange.startElement(namespaceURI, localName, qName, atts);
			setIsWithinRange(zeus_isWithinRange);
			return;
		} else if(localName.equals("simple-condition-combination") && simpleConditionCombination==null) {
			SimpleConditionCombination zeus_simpleConditionCombination = SimpleConditionCombination.newInstance();
			zeus_simpleConditionCombination.setParentUNode(zeus_currentUNode);
			zeus_simpleConditionCombination.setZeusParent(this);
			zeus_simpleConditionCombination.setCurrentUNode(zeus_simpleConditionCombination);
			zeus_currentUNode = zeus_simpleConditionCombination;
			zeus_simpleConditionCombination.startElement(namespaceURI, localName, qName, atts);
			setSimpleConditionCombination(zeus_simpleConditionCombination);
			return;
		} else if(localName.equals("simple-condition-not") && simpleConditionNot==null) {
			SimpleConditionNot zeus_simpleConditionNot = SimpleConditionNot.newInstance();
			zeus_simpleConditionNot.setParentUNode(zeus_currentUNode);
			zeus_simpleConditionNot.setZeusParent(this);
			zeus_simpleConditionNot.setCurrentUNode(zeus_simpleConditionNot);
			zeus_currentUNode = zeus_simpleConditionNot;
			zeus_simpleConditionNot.startElement(namespaceURI, localName, qName, atts);
			setSimpleConditionNot(zeus_simpleConditionNot);
			return;
		}  else {
			// Unrecognised names, and child kinds already filled, open a skipped subtree; a second
			// comparison element is dropped together with all its content.
			unknownElement++;
			return;
		}
	}

	public void endElement(String namespaceURI, String localName, String qName) throws SAXException{

		// An end tag that closes skipped markup only lowers the counter.
		if(unknownElement>0) { unknownElement--; return; }

		if(zeus_currentUNode != this) { zeus_currentUNode.endElement(namespaceURI, localName, qName); return; }

		// This is the end tag of this node's own element, so control returns to the parent, which
		// then receives the following sibling events; with no parent, nothing changes.
		Unmarshallable parent = getCurrentUNode().getParentUNode();
		if(parent!=null)
			parent.setCurrentUNode(parent);
	}

   /**
    * Comment callbacks are accepted and discarded.
    */
   public void comment (char ch[], int start, int length) { }
}
