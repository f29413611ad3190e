/*
 * Builds a then-branch node from SAX events, collecting any number of ask, if-then-else,
 * parameter-assignment, plan-activation, set-context and variable-assignment children in document
 * order. It follows the same delegation scheme as TerminationCondition. While current, it reads
 * its own opening tag, recording only the line number and no attributes. For each recognised tag
 * it creates a child and makes that child current, and it forwards every other event to the
 * current node. On its own end tag it makes its parent current again, and unrecognised tags are
 * counted and skipped with their contents.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ThenBranch extends org.xml.sax.helpers.DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {
    public static final java.lang.String ZEUS_XML_NAME = "then-branch";

    public static final int ZEUS_TYPE = 201;

    /**
     * Template for newInstance, shared through a static field. When set, new nodes are clones of
     * it.
     */
    private static ThenBranch prototype = null;

    public static void setPrototype(ThenBranch prototype) {
	ThenBranch.prototype = prototype;
    }

    /**
     * Returns null instead of throwing when the prototype's clone raises
     * CloneNotSupportedException.
     */
    public static ThenBranch newInstance() {
	try {
	    return (prototype != null) ? (ThenBranch) prototype.clone() : new ThenBranch();
	}
	catch (CloneNotSupportedException e) {
	    return null;
	}
    }

    /**
     * Each child kind gets its own LinkedList, while childrenList holds all children together in
     * arrival order. zeus_currentUNode stays null until a parser sets it.
     */
    public ThenBranch() {
	zeus_thisNodeHandled = false;
	askList = new java.util.LinkedList();
	ifThenElseList = new java.util.LinkedList();
	parameterAssignmentList = new java.util.LinkedList();
	planActivationList = new java.util.LinkedList();
	setContextList = new java.util.LinkedList();
	variableAssignmentList = new java.util.LinkedList();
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
     * No method here stores into attributeMap, so lookups find only entries a caller added through
     * the map returned by getZeusAttributeMap.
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

    private java.util.List childrenList;

    private java.util.Map attributeMap;

    private java.util.List askList;

    private java.util.List ifThenElseList;

    private java.util.List parameterAssignmentList;

    private java.util.List planActivationList;

    private java.util.List setContextList;

    private java.util.List variableAssignmentList;

    private ZeusElement zeusParent;

    private int zeusLineNumber;

    /**
     * Depth of the unrecognised subtree being skipped. Zero means events are handled normally.
     */
    private int unknownElement;

    /** Reference to the translator object that's currently working on a piece of this object tree. */
    private Unmarshallable zeus_currentUNode = null;

    /** Reference to the translator object we should return the state to when we're done. */
    private Unmarshallable zeus_parentUNode;

    public java.util.List getAskList() {
	return askList;
    }

    /**
     * Indexes the ask list only, not childrenList. An out-of-range index throws
     * IndexOutOfBoundsException.
     */
    public at.ac.tuwien.asgaard.asbru.xmlBeans.Ask getAsk(int index) {
	return (at.ac.tuwien.asgaard.asbru.xmlBeans.Ask) askList.get(index);
    }

    /**
     * Adds to both the typed list and childrenList. The typed list keeps per-kind order, and
     * childrenList keeps the interleaved document order. The other add methods do the same.
     */
    private void addAsk(at.ac.tuwien.asgaard.asbru.xmlBeans.Ask ask) {
	askList.add(ask);
	childrenList.add(ask);
    }

    public java.util.List getIfThenElseList() {
	return ifThenElseList;
    }

    public at.ac.tuwien.asgaard.asbru.xmlBeans.IfThenElse getIfThenElse(int index) {
	return (at.ac.tuwien.asgaard.asbru.xmlBeans.IfThenElse) ifThenElseList.get(index);
    }

    private void addIfThenElse(at.ac.tuwien.asgaard.asbru.xmlBeans.IfThenElse ifThenElse) {
	ifThenElseList.add(ifThenElse);
	childrenList.add(ifThenElse);
    }

    public java.util.List getParameterAssignmentList() {
	return parameterAssignmentList;
    }

    public at.ac.tuwien.asgaard.asbru.xmlBeans.ParameterAssignment getParameterAssignment(int index) {
	return (at.ac.tuwien.asgaard.asbru.xmlBeans.ParameterAssignment) parameterAssignmentList.get(index);
    }

    private void addParameterAssignment(at.ac.tuwien.asgaard.asbru.xmlBeans.ParameterAssignment parameterAssignment) {
	parameterAssignmentList.add(parameterAssignment);
	childrenList.add(parameterAssignment);
    }

    public java.util.List getPlanActivationList() {
	return planActivationList;
    }

    public at.ac.tuwien.asgaard.asbru.xmlBeans.PlanActivation getPlanActivation(int index) {
	return (at.ac.tuwien.asgaard.asbru.xmlBeans.PlanActivation) planActivationList.get(index);
    }

    private void addPlanActivation(at.ac.tuwien.asgaard.asbru.xmlBeans.PlanActivation planActivation) {
	planActivationList.add(planActivation);
	childrenList.add(planActivation);
    }

    public java.util.List getSetContextList() {
	return setContextList;
    }

    public at.ac.tuwien.asgaard.asbru.xmlBeans.SetContext getSetContext(int index) {
	return (at.ac.tuwien.asgaard.asbru.xmlBeans.SetContext) setContextList.get(index);
    }

    private void addSetContext(at.ac.tuwien.asgaard.asbru.xmlBeans.SetContext setContext) {
	setContextList.add(setContext);
	childrenList.add(setContext);
    }

    public java.util.List getVariableAssignmentList() {
	return variableAssignmentList;
    }

    public at.ac.tuwien.asgaard.asbru.xmlBeans.VariableAssignment getVariableAssignment(int index) {
	return (at.ac.tuwien.asgaard.asbru.xmlBeans.VariableAssignment) variableAssignmentList.get(index);
    }

    private void addVariableAssignment(at.ac.tuwien.asgaard.asbru.xmlBeans.VariableAssignment variableAssignment) {
	variableAssignmentList.add(variableAssignment);
	childrenList.add(variableAssignment);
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
     * not taken for it.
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
	    // Example: for <foo><bar/></foo>, the counter goes 1, 2, 1, 0 across the four events.
	    // After that, normal handling resumes.
	    unknownElement++;
	    return;
	}
	// While a child is current, events pass straight down to it until it hands control back.
	if (zeus_currentUNode != this) {
	    zeus_currentUNode.startElement(uri, localName, qName, attributes);
	    return;
	}
	// Only the first then-branch tag seen while this node is current counts as its own. A nested
	// one later goes to the unknown counter.
	if (localName.equals(ZEUS_XML_NAME) && !zeus_thisNodeHandled) {
	    zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
	    zeus_thisNodeHandled = true;
	} else {
	    // There is no single-occurrence check, so every ask tag creates a new child. For example,
	    // three ask tags give an ask list of size three.
	    if (localName.equals("ask")) {
		at.ac.tuwien.asgaard.asbru.xmlBeans.Ask childnode = at.ac.tuwien.asgaard.asbru.xmlBeans.Ask.newInstance();
		// zeus_currentUNode is this here, so the child returns control to this node on its end
		// tag.
		childnode.setParentUNode(zeus_currentUNode);
		childnode.setZeusParent(this);

		// The child is made its own current node before the tag is forwarded, so it handles the
		// tag itself rather than delegating. This node then routes later events to it.
		childnode.setCurrentUNode(childnode);
		setCurrentUNode(childnode);
		// Stored only after the forwarded start tag returns. If that call throws, the child is not
		// recorded.
		childnode.startElement(uri, localName, qName, attributes);
		addAsk(childnode);
		return;
	    }

	    if (localName.equals("if-then-else")) {
		at.ac.tuwien.asgaard.asbru.xmlBeans.IfThenElse childnode = at.ac.tuwien.asgaard.asbru.xmlBeans.IfThenElse.newInstance();
		childnode.setParentUNode(zeus_currentUNode);
		childnode.setZeusParent(this);

		childnode.setCurrentUNode(childnode);
		setCurrentUNode(childnode);
		childnode.startElement(uri, localName, qName, attributes);
		addIfThenElse(childnode);
		return;
	    }

	    if (localName.equals("parameter-assignment")) {
		at.ac.tuwien.asgaard.asbru.xmlBeans.ParameterAssignment childnode = at.ac.tuwien.asgaard.asbru.xmlBeans.ParameterAssignment.newInstance();
		childnode.setParentUNode(zeus_currentUNode);
		childnode.setZeusParent(this);

		childnode.setCurrentUNode(childnode);
		setCurrentUNode(childnode);
		childnode.startElement(uri, localName, qName, attributes);
		addParameterAssignment(childnode);
		return;
	    }

	    if (localName.equals("plan-activation")) {
		at.ac.tuwien.asgaard.asbru.xmlBeans.PlanActivation childnode = at.ac.tuwien.asgaard.asbru.xmlBeans.PlanActivation.newInstance();
		childnode.setParentUNode(zeus_currentUNode);
		childnode.setZeusParent(this);

		childnode.setCurrentUNode(childnode);
		setCurrentUNode(childnode);
		childnode.startElement(uri, localName, qName, attributes);
		addPlanActivation(childnode);
		return;
	    }

	    if (localName.equals("set-context")) {
		at.ac.tuwien.asgaard.asbru.xmlBeans.SetContext childnode = at.ac.tuwien.asgaard.asbru.xmlBeans.SetContext.newInstance();
		childnode.setParentUNode(zeus_currentUNode);
		childnode.setZeusParent(this);

		childnode.setCurrentUNode(childnode);
		setCurrentUNode(childnode);
		childnode.startElement(uri, localName, qName, attributes);
		addSetContext(childnode);
		return;
	    }

	    if (localName.equals("variable-assignment")) {
		at.ac.tuwien.asgaard.asbru.xmlBeans.VariableAssignment childnode = at.ac.tuwien.asgaard.asbru.xmlBeans.VariableAssignment.newInstance();
		childnode.setParentUNode(zeus_currentUNode);
		childnode.setZeusParent(this);

		childnode.setCurrentUNode(childnode);
		setCurrentUNode(childnode);
		childnode.startElement(uri, localName, qName, attributes);
		addVariableAssignment(childnode);
		return;
	    }

	    // Any tag not listed above starts skipping of its whole subtree.
	    unknownElement++;
	}

    }

    /**
     * Processes the end tag for this object.
     */
    public void endElement(java.lang.String uri, java.lang.String localName, java.lang.String qName) throws org.xml.sax.SAXException {
	// Matches the increments in startElement. The outermost skipped end tag returns the counter to
	// zero.
	if (unknownElement > 0) {
	    unknownElement--;
	    return;
	}
	// Delegation mirrors startElement, so each end tag reaches the node that handled its start
	// tag.
	if (zeus_currentUNode != this) {
	    zeus_currentUNode.endElement(uri, localName, qName);
	    return;
	}
	// Reached on this node's own end tag. It reads zeus_parentUNode and makes that parent current
	// again, while a node without a parent changes nothing.
	Unmarshallable parent = getCurrentUNode().getParentUNode();
	if (parent != null) {
	    parent.setCurrentUNode(parent);
	}
    }

    public void comment(char ch[], int start, int length) {
    }
}
