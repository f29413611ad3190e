/*
 * Builds a termination-condition node of an in-memory tree from SAX events, recording its
 * importance and label attributes and at most one child of each of seven condition kinds. Parsing
 * is driven by passing events down a chain of current-node references. While this object is
 * current, it handles its own opening tag. For each recognised child tag it creates a child and
 * makes that child current, and it forwards every other event to whichever node is current. On its
 * own end tag it makes its parent current again, and tags it does not recognise are counted and
 * skipped together with all their content.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TerminationCondition extends org.xml.sax.helpers.DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {
    public final static String ZEUS_XML_NAME = "termination-condition";

    public final static int ZEUS_TYPE = 199;

    /**
     * Template for newInstance. When set, new nodes are clones of it rather than freshly
     * constructed objects. It is static, so setting it affects every later newInstance call of
     * this class.
     */
    private static TerminationCondition prototype = null;

    public static void setPrototype(TerminationCondition prototype) {
	TerminationCondition.prototype = prototype;
    }

    /**
     * Returns null instead of throwing when the prototype's clone raises
     * CloneNotSupportedException. Without a prototype it simply constructs a new node.
     */
    public static TerminationCondition newInstance() {
	try {
	    return (prototype != null) ? (TerminationCondition) prototype.clone() : new TerminationCondition();
	}
	catch (CloneNotSupportedException e) {
	    return null;
	}
    }

    /**
     * Leaves zeus_currentUNode null. A parser must set it, usually to the node itself, before the
     * first startElement, since that method calls through it whenever it is not this.
     */
    public TerminationCondition() {
	zeus_thisNodeHandled = false;
	namespaceMappings = new HashMap();
	childrenList = new ArrayList();
	attributeMap = new HashMap();

    }

    public java.lang.String getZeusElementName() {
	return ZEUS_XML_NAME;
    }

    /**
     * This function returns the list of children element.
     */
    public java.util.List getZeusChildrenList() {
	return childrenList;
    }

    /*
     * This function returns the requested child
     */
    public ZeusElement getZeusChild(int index) {
	// Null is returned only for an empty list. On a non-empty list, any out-of-range index makes
	// List.get throw IndexOutOfBoundsException.
	if(childrenList.isEmpty())
	    return null;
	ZeusElement zeusElement = (ZeusElement) childrenList.get(index);
	return zeusElement;

    }

    /**
     * This function returns the attribute map.
     */
    public java.util.Map getZeusAttributeMap() {
	return attributeMap;
    }

    /**
     * Returns null for names that were never set. The setters here store only importance and
     * label, keyed by their XML names.
     */
    public java.lang.String getZeusAttribute(java.lang.String attName) {
	String attValue = (String) attributeMap.get(attName);
	return attValue;
    }

    /**
     * This function returns the actual line number in the Input file for that particular element.
     * 
     */
    public int getZeusLineNumber() {
	return zeusLineNumber;
    }

    public ZeusElement getZeusParent() {
	return zeusParent;
    }

    public int getZeusType() {
	return ZEUS_TYPE;
    }

    private ZeusElement zeusParent;

    private List childrenList;

    private int zeusLineNumber;

    private java.util.Map attributeMap;

    /**
     * Depth of the unrecognised subtree currently being skipped. Zero means events are processed
     * normally.
     */
    private int unknownElement;

    /**
     * Each of the seven child fields is filled at most once, by startElement, which treats a
     * second tag of the same kind as unknown.
     */
    private at.ac.tuwien.asgaard.asbru.xmlBeans.Comparison comparison;

    private at.ac.tuwien.asgaard.asbru.xmlBeans.HasOccurred hasOccurred;

    private at.ac.tuwien.asgaard.asbru.xmlBeans.IsKnownVariable isKnownVariable;

    private at.ac.tuwien.asgaard.asbru.xmlBeans.IsUnknownVariable isUnknownVariable;

    private at.ac.tuwien.asgaard.asbru.xmlBeans.IsWithinRange isWithinRange;

    private at.ac.tuwien.asgaard.asbru.xmlBeans.SimpleConditionCombination simpleConditionCombination;

    private at.ac.tuwien.asgaard.asbru.xmlBeans.SimpleConditionNot simpleConditionNot;

    private java.lang.String importance;

    private java.lang.String label;

    /** Reference to the translator object that's currently working on a piece of this object tree. */
    private Unmarshallable zeus_currentUNode = null;

    /** Reference to the translator object we should return the state to when we're done. */
    private Unmarshallable zeus_parentUNode;

    public at.ac.tuwien.asgaard.asbru.xmlBeans.Comparison getComparison() {
	return comparison;
    }

    /**
     * Also appends to childrenList, so childrenList keeps the order in which children appeared in
     * the document. The other private child setters do the same.
     */
    private void setComparison(at.ac.tuwien.asgaard.asbru.xmlBeans.Comparison comparison) {
	this.comparison = comparison;
	childrenList.add(comparison);

    }

    public at.ac.tuwien.asgaard.asbru.xmlBeans.HasOccurred getHasOccurred() {
	return hasOccurred;
    }

    private void setHasOccurred(at.ac.tuwien.asgaard.asbru.xmlBeans.HasOccurred hasOccurred) {
	this.hasOccurred = hasOccurred;
	childrenList.add(hasOccurred);

    }

    public at.ac.tuwien.asgaard.asbru.xmlBeans.IsKnownVariable getIsKnownVariable() {
	return isKnownVariable;
    }

    private void setIsKnownVariable(at.ac.tuwien.asgaard.asbru.xmlBeans.IsKnownVariable isKnownVariable) {
	this.isKnownVariable = isKnownVariable;
	childrenList.add(isKnownVariable);

    }

    public at.ac.tuwien.asgaard.asbru.xmlBeans.IsUnknownVariable getIsUnknownVariable() {
	return isUnknownVariable;
    }

    private void setIsUnknownVariable(at.ac.tuwien.asgaard.asbru.xmlBeans.IsUnknownVariable isUnknownVariable) {
	this.isUnknownVariable = isUnknownVariable;
	childrenList.add(isUnknownVariable);

    }

    public at.ac.tuwien.asgaard.asbru.xmlBeans.IsWithinRange getIsWithinRange() {
	return isWithinRange;
    }

    private void setIsWithinRange(at.ac.tuwien.asgaard.asbru.xmlBeans.IsWithinRange isWithinRange) {
	this.isWithinRange = isWithinRange;
	childrenList.add(isWithinRange);

    }

    public at.ac.tuwien.asgaard.asbru.xmlBeans.SimpleConditionCombination getSimpleConditionCombination() {
	return simpleConditionCombination;
    }

    private void setSimpleConditionCombination(at.ac.tuwien.asgaard.asbru.xmlBeans.SimpleConditionCombination simpleConditionCombination) {
	this.simpleConditionCombination = simpleConditionCombination;
	childrenList.add(simpleConditionCombination);

    }

    public at.ac.tuwien.asgaard.asbru.xmlBeans.SimpleConditionNot getSimpleConditionNot() {
	return simpleConditionNot;
    }

    private void setSimpleConditionNot(at.ac.tuwien.asgaard.asbru.xmlBeans.SimpleConditionNot simpleConditionNot) {
	this.simpleConditionNot = simpleConditionNot;
	childrenList.add(simpleConditionNot);

    }

    public java.lang.String getImportance() {
	return importance;
    }

    /**
     * Mirrors the value into attributeMap so getZeusAttribute returns it under its XML name.
     * setLabel does the same for label.
     */
    private void setImportance(java.lang.String importance) {
	this.importance = importance;
	attributeMap.put("importance", importance);
    }

    public java.lang.String getLabel() {
	return label;
    }

    private void setLabel(java.lang.String label) {
	this.label = label;
	attributeMap.put("label", label);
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

    public void setCurrentUNode(Unmarshallable child) {
	zeus_currentUNode = child;
    }

    void setZeusParent(ZeusElement parent) {
	zeusParent = parent;
    }

    /**
     * Becomes true once this node's own opening tag is read, so a later tag with the same name is
     * not mistaken for it.
     */
    private boolean zeus_thisNodeHandled;

    private Map namespaceMappings;

    /**
     * Records a prefix-to-URI mapping. A later mapping for the same prefix replaces the earlier
     * one.
     */
    public void startPrefixMapping(java.lang.String prefix, java.lang.String uri) {
	namespaceMappings.put(prefix, uri);
    }

    /**
     * Processes the beginning tag for this object.
     * <p/>
     * The default is to pass handling off to the currentUNode. If it is determined that the translation is for this unit then it
     * is handled here. Else sub elements are created to handle the translation.
     */
    public void startElement(java.lang.String uri, java.lang.String localName, java.lang.String qName, org.xml.sax.Attributes attributes) throws org.xml.sax.SAXException {
	// everything below an unknown element is skipped as well
	if (unknownElement > 0) {
	    // Example: for <foo><bar/></foo> inside this node, the counter is 1 at foo and 2 at bar.
	    // It drops back to 1 and then 0 at the two end tags, after which normal handling resumes.
	    unknownElement++;
	    return;
	}
	// While a child is current, every event is passed down to it unchanged. The child handles its
	// own subtree and hands control back on its end tag.
	if (zeus_currentUNode != this) {
	    zeus_currentUNode.startElement(uri, localName, qName, attributes);
	    return;
	}
	if (localName.equals(ZEUS_XML_NAME) && !zeus_thisNodeHandled) {
	    // The line number is read from the locator held by PlanLibrary, so it is the line the
	    // parser is on when this start tag is reported.
	    zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();

	    int attsLength = attributes.getLength();
	    // Attributes are matched on local name. Any attribute other than importance and label is
	    // ignored.
	    for (int i = 0; i < attsLength; i++) {
		String attName = attributes.getLocalName(i);
		String attValue = attributes.getValue(i);

		if (attName.equals("importance")) {
		    setImportance(attValue);
		}

		if (attName.equals("label")) {
		    setLabel(attValue);
		}

	    }
	    zeus_thisNodeHandled = true;
	} else {
	    // A comparison is accepted only if none has been seen yet. A second one falls through to
	    // the unknown-element counter below and is skipped with its content.
	    if (localName.equals("comparison") && comparison == null) {
		at.ac.tuwien.asgaard.asbru.xmlBeans.Comparison childnode = at.ac.tuwien.asgaard.asbru.xmlBeans.Comparison.newInstance();
		// zeus_currentUNode equals this at this point, so the child will return control to this
		// node when its end tag arrives.
		childnode.setParentUNode(zeus_currentUNode);
		childnode.setZeusParent(this);

		// The child must be its own current node before the start tag is forwarded, so it reads
		// the tag as its own opening tag instead of delegating. Setting this node's current node
		// to the child routes all later events to it.
		childnode.setCurrentUNode(childnode);
		setCurrentUNode(childnode);
		childnode.startElement(uri, localName, qName, attributes);
		// Stored only after the forwarded start tag returns. If that call throws, the child is not
		// recorded.
		setComparison(childnode);
		return;
	    }

	    if (localName.equals("has-occurred") && hasOccurred == null) {
		at.ac.tuwien.asgaard.asbru.xmlBeans.HasOccurred childnode = at.ac.tuwien.asgaard.asbru.xmlBeans.HasOccurred.newInstance();
		childnode.setParentUNode(zeus_currentUNode);
		childnode.setZeusParent(this);

		childnode.setCurrentUNode(childnode);
		setCurrentUNode(childnode);
		childnode.startElement(uri, localName, qName, attributes);
		setHasOccurred(childnode);
		return;
	    }

	    if (localName.equals("is-known-variable") && isKnownVariable == null) {
		at.ac.tuwien.asgaard.asbru.xmlBeans.IsKnownVariable childnode = at.ac.tuwien.asgaard.asbru.xmlBeans.IsKnownVariable.newInstance();
		childnode.setParentUNode(zeus_currentUNode);
		childnode.setZeusParent(this);

		childnode.setCurrentUNode(childnode);
		setCurrentUNode(childnode);
		childnode.startElement(uri, localName, qName, attributes);
		setIsKnownVariable(childnode);
		return;
	    }

	    if (localName.equals("is-unknown-variable") && isUnknownVariable == null) {
		at.ac.tuwien.asgaard.asbru.xmlBeans.IsUnknownVariable childnode = at.ac.tuwien.asgaard.asbru.xmlBeans.IsUnknownVariable.newInstance();
		childnode.setParentUNode(zeus_currentUNode);
		childnode.setZeusParent(this);

		childnode.setCurrentUNode(childnode);
		setCurrentUNode(childnode);
		childnode.startElement(uri, localName, qName, attributes);
		setIsUnknownVariable(childnode);
		return;
	    }

	    if (localName.equals("is-within-range") && isWithinRange == null) {
		at.ac.tuwien.asgaard.asbru.xmlBeans.IsWithinRange childnode = at.ac.tuwien.asgaard.asbru.xmlBeans.IsWithinRange.newInstance();
		childnode.setParentUNode(zeus_currentUNode);
		childnode.setZeusParent(this);

		childnode.setCurrentUNode(childnode);
		setCurrentUNode(childnode);
		childnode.startElement(uri, localName, qName, attributes);
		setIsWithinRange(childnode);
		return;
	    }

	    if (localName.equals("simple-condition-combination") && simpleConditionCombination == null) {
		at.ac.tuwien.asgaard.asbru.xmlBeans.SimpleConditionCombination childnode = at.ac.tuwien.asgaard.asbru.xmlBeans.SimpleConditionCombination.newInstance();
		childnode.setParentUNode(zeus_currentUNode);
		childnode.setZeusParent(this);

		childnode.setCurrentUNode(childnode);
		setCurrentUNode(childnode);
		childnode.startElement(uri, localName, qName, attributes);
		setSimpleConditionCombination(childnode);
		return;
	    }

	    if (localName.equals("simple-condition-not") && simpleConditionNot == null) {
		at.ac.tuwien.asgaard.asbru.xmlBeans.SimpleConditionNot childnode = at.ac.tuwien.asgaard.asbru.xmlBeans.SimpleConditionNot.newInstance();
		childnode.setParentUNode(zeus_currentUNode);
		childnode.setZeusParent(this);

		childnode.setCurrentUNode(childnode);
		setCurrentUNode(childnode);
		childnode.startElement(uri, localName, qName, attributes);
		setSimpleConditionNot(childnode);
		return;
	    }

	    // Reached for any other tag, including a repeated child kind or a second
	    // termination-condition tag. It starts skipping that whole subtree.
	    unknownElement++;
	}

    }

    /**
     * Processes the end tag for this object.
     */
    public void endElement(java.lang.String uri, java.lang.String localName, java.lang.String qName) throws org.xml.sax.SAXException {
	// Matches the increments in startElement. The end tag of the outermost skipped element brings
	// the counter back to zero.
	if (unknownElement > 0) {
	    unknownElement--;
	    return;
	}
	// Delegation mirrors startElement, so each end tag reaches the node that handled the matching
	// start tag.
	if (zeus_currentUNode != this) {
	    zeus_currentUNode.endElement(uri, localName, qName);
	    return;
	}
	// Reached on this node's own end tag, when getCurrentUNode() is this. It reads
	// zeus_parentUNode and makes that parent current again, while a node without a parent changes
	// nothing.
	Unmarshallable parent = getCurrentUNode().getParentUNode();
	if (parent != null) {
	    parent.setCurrentUNode(parent);
	}
    }

    public void comment(char ch[], int start, int length) {
    }
}
