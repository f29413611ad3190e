/*
 * Builds a do-for-each node from SAX events, and passes each event on to whichever child is
 * currently open. The node's own start tag records its line number and its name attribute. Start
 * tags for argument-value, time-annotation, typical-duration and return-value-assignment each
 * create a child through that type's newInstance, make it the current node and hand it the same
 * event. Any other element is skipped along with its whole subtree. The node's own end tag sets
 * its parent's current node back to the parent, so later sibling events go there.
 */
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
 * Class <code>DoForEach</code> represents the element
 * <code>do-for-each</code>.
 * <p>
 */
public class DoForEach extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {

	public static final String ZEUS_XML_NAME = "do-for-each";
	public static final int ZEUS_TYPE = 57;

	private ZeusElement zeusParent;
	private List childrenList;
	private int zeusLineNumber;
	private Map attributeMap;

	/**
	 * Depth inside an unrecognised element. At 0, events are processed; while it is positive,
	 * start tags raise it and end tags lower it, so the whole subtree is dropped. For a skipped
	 * foo holding bar, the count goes 1, 2, 1, 0, and the next sibling is handled normally again.
	 */
	private int unknownElement = 0;

	private List argumentValueList;
	private TimeAnnotation timeAnnotation;
	private TypicalDuration typicalDuration;
	private List returnValueAssignmentList;
	private String name;

	/**
	 * Receives the next SAX events: this node while its own content is read, or a child while that
	 * child is open; both handler methods check it first.
	 */
	private Unmarshallable zeus_currentUNode;
	private Unmarshallable zeus_parentUNode;
	/**
	 * Set once the node's own start tag is read, so a nested do-for-each later counts as unknown
	 * and is skipped.
	 */
	private boolean zeus_thisNodeHandled = false;
	private Map namespaceMappings;

	/**
	 * When set, newInstance clones this object instead of calling the constructor.
	 */
	private static DoForEach prototype = null;

	public static void setPrototype (DoForEach prototype) {
		DoForEach.prototype = prototype;
	}

	/**
	 * Returns null if clone throws CloneNotSupportedException.
	 */
	public static DoForEach newInstance () {
		try {
			return prototype != null ? (DoForEach) prototype.clone() : new DoForEach();
		} catch (CloneNotSupportedException ex) {}
		return null;
	}

	public DoForEach () {
		this.argumentValueList = new LinkedList();
		this.returnValueAssignmentList = new LinkedList();
		this.namespaceMappings = new HashMap();

		this.childrenList = new ArrayList();
		this.attributeMap = new HashMap();
	}

	public String getZeusElementName() {
		return ZEUS_XML_NAME;
	}

	public List getZeusChildrenList() {
		return this.childrenList;
	}

	public ZeusElement getZeusChild (final int index) {
		// Returns null only when there are no children; a bad index on a non-empty list is left to
		// List.get to reject.
		return this.childrenList.isEmpty() ? null : (ZeusElement) this.childrenList.get(index);
	}

	public Map getZeusAttributeMap() {
		return this.attributeMap;
	}

	public String getZeusAttribute (final String name) {
		return (String) this.attributeMap.get(name);
	}

	public int getZeusLineNumber() {
		return this.zeusLineNumber;
	}

	public ZeusElement getZeusParent() {
		return this.zeusParent;
	}

	public int getZeusType() {
		return ZEUS_TYPE;
	}

	public List getArgumentValueList() {
		return this.argumentValueList;
	}

	public ArgumentValue getArgumentValue (int index) {
		return (ArgumentValue) this.argumentValueList.get(index);
	}

	/**
	 * Each child goes into its typed list and into childrenList, so childrenList keeps document
	 * order across all child types.
	 */
	private void addArgumentValue (final ArgumentValue argumentValue) {
		this.argumentValueList.add(argumentValue);
		this.childrenList.add(argumentValue);
	}

	public TimeAnnotation getTimeAnnotation() {
		return this.timeAnnotation;
	}

	private void setTimeAnnotation (TimeAnnotation timeAnnotation) {
		this.timeAnnotation = timeAnnotation;
		this.childrenList.add(timeAnnotation);
	}

	public TypicalDuration getTypicalDuration() {
		return this.typicalDuration;
	}

	private void setTypicalDuration (TypicalDuration typicalDuration) {
		this.typicalDuration = typicalDuration;
		this.childrenList.add(typicalDuration);
	}

	public List getReturnValueAssignmentList() {
		return this.returnValueAssignmentList;
	}

	public ReturnValueAssignment getReturnValueAssignment (int index) {
		return (ReturnValueAssignment) this.returnValueAssignmentList.get(index);
	}

	private void addReturnValueAssignment (final ReturnValueAssignment returnValueAssignment) {
		this.returnValueAssignmentList.add(returnValueAssignment);
		this.childrenList.add(returnValueAssignment);
	}

	public String toString() {
		// Null when the start tag carried no name attribute.
		return this.name;
	}

	public String getName() {
		return this.name;
	}

	private void setName (String name) {
		this.name = name;
		// Also stored in attributeMap, so getZeusAttribute("name") returns the parsed value.
		this.attributeMap.put("name", name);
	}

	public Unmarshallable getParentUNode() {
		return this.zeus_parentUNode;
	}

	public void setParentUNode (Unmarshallable parent) {
		this.zeus_parentUNode = parent;
	}

	public Unmarshallable getCurrentUNode() {
		return this.zeus_currentUNode;
	}

	public void setCurrentUNode (Unmarshallable current) {
		this.zeus_currentUNode = current;
	}

	void setZeusParent (ZeusElement zeusParent) {
		this.zeusParent = zeusParent;
	}

	public void startPrefixMapping (String prefix, String uri) {
		this.namespaceMappings.put(prefix, uri);
	}

	public void startElement (String namespaceURI, String localName, String qualifiedName, Attributes atts) throws SAXException {
		// everything below an unknown element is skipped as well
		if (this.unknownElement > 0) {
			this.unknownElement++;
			return;
		}

		// A child is open, so the event belongs to it or to one of its descendants.
		if (this.zeus_currentUNode != this) {
			this.zeus_currentUNode.startElement(namespaceURI, localName, qualifiedName, atts);
			return;
		}

		if (localName.equals(ZEUS_XML_NAME) && !this.zeus_thisNodeHandled) {
			// determine line number of current element
			this.zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();

			// loop over attributes
			for (int i = 0, l = atts.getLength(); i < l; i++) {
				String attLocalName = atts.getLocalName(i);
				String attValue = atts.getValue(i);

				// Only name is read; other attributes are ignored and are not stored in
				// attributeMap.
				if (attLocalName.equals ("name")) {
					setName(attValue);
				}
			}

			this.zeus_thisNodeHandled = true;
		} else if (localName.equals("argument-value")) {
			// declare uNode
			ArgumentValue uNode = ArgumentValue.newInstance();

			// At this point zeus_currentUNode is this, so the child's parent is this node, and the
			// child's end tag hands control back here.
			uNode.setParentUNode(this.zeus_currentUNode);

			uNode.setZeusParent(this);

			uNode.setCurrentUNode(uNode);

			// register uNode in zeus
			setCurrentUNode(uNode);

			// start uNode
			uNode.startElement(namespaceURI, localName, qualifiedName, atts);

			// Forwarding the start event lets the child record its own line number and attributes;
			// later events reach it through the delegation branch above.
			addArgumentValue(uNode);
		} else if (localName.equals("time-annotation") && this.timeAnnotation == null) {
			// declare uNode
			TimeAnnotation uNode = TimeAnnotation.newInstance();

			uNode.setParentUNode(this.zeus_currentUNode);

			uNode.setZeusParent(this);

			uNode.setCurrentUNode(uNode);

			// register uNode in zeus
			setCurrentUNode(uNode);

			// start uNode
			uNode.startElement(namespaceURI, localName, qualifiedName, atts);

			// Only the first time-annotation is kept. Because the branch requires timeAnnotation
			// to be null, a second one falls to the unknown branch and is skipped with its
			// content.
			setTimeAnnotation(uNode);
		} else if (localName.equals("typical-duration") && this.typicalDuration == null) {
			// declare uNode
			TypicalDuration uNode = TypicalDuration.newInstance();

			uNode.setParentUNode(this.zeus_currentUNode);

			uNode.setZeusParent(this);

			uNode.setCurrentUNode(uNode);

			// register uNode in zeus
			setCurrentUNode(uNode);

			// start uNode
			uNode.startElement(namespaceURI, localName, qualifiedName, atts);

			// As with time-annotation, a second typical-duration is skipped as unknown.
			setTypicalDuration(uNode);
		} else if (localName.equals("return-value-assignment")) {
			// declare uNode
			ReturnValueAssignment uNode = ReturnValueAssignment.newInstance();

			uNode.setParentUNode(this.zeus_currentUNode);

			uNode.setZeusParent(this);

			uNode.setCurrentUNode(uNode);

			// register uNode in zeus
			setCurrentUNode(uNode);

			// start uNode
			uNode.startElement(namespaceURI, localName, qualifiedName, atts);

			addReturnValueAssignment(uNode);
		} else {
			// unknown element -> skip
			this.unknownElement++;
		}
	}

	public void endElement (String namespaceURI, String localName, String qualifiedName) throws SAXException {

		// Closes one level of a skipped subtree; the unknown element's own end tag brings the
		// count back to 0.
		if (this.unknownElement > 0) {
			this.unknownElement--;
			return;
		}

		if (this.zeus_currentUNode != this) {
			this.zeus_currentUNode.endElement(namespaceURI, localName, qualifiedName);
			return;
		}

		// Reached only at this node's own end tag, when getCurrentUNode() is this. Making the
		// parent its own current node lets it handle the next sibling. A root node with no parent
		// stays current.
		Unmarshallable parent = getCurrentUNode().getParentUNode();
		if (parent != null) {
			parent.setCurrentUNode(parent);
		}

	}

	public void comment (char[] ch, int start, int length) {
	}

}
