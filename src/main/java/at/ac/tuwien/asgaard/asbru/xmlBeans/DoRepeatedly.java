/*
 * Builds a do-repeatedly node from SAX events, and passes each event on to whichever child is
 * currently open. The node's own start tag records only its line number, because no attributes are
 * read. Start tags for ask, if-then-else, parameter-assignment, plan-activation, set-context and
 * variable-assignment each create a child via newInstance, make it the current node and pass it
 * the same event. Each of these six may occur any number of times, and every child is appended to
 * its typed list and to childrenList. Other elements are skipped with their subtree, and the
 * node's own end tag returns control to its parent node.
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
 * Class <code>DoRepeatedly</code> represents the element
 * <code>do-repeatedly</code>.
 * <p>
 */
public class DoRepeatedly extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {

	public static final String ZEUS_XML_NAME = "do-repeatedly";
	public static final int ZEUS_TYPE = 58;

	private ZeusElement zeusParent;
	private List childrenList;
	private int zeusLineNumber;
	private Map attributeMap;

	/**
	 * Nesting depth inside an unrecognised element. While it is above 0, start tags add one and
	 * end tags subtract one, and nothing else happens. For example, an unknown x containing y
	 * moves it 1, 2, 1, 0, after which normal handling resumes.
	 */
	private int unknownElement = 0;

	private List askList;
	private List ifThenElseList;
	private List parameterAssignmentList;
	private List planActivationList;
	private List setContextList;
	private List variableAssignmentList;

	/**
	 * Target of the next SAX events: this node while its own content is read, or an open child.
	 * startElement and endElement both test it before anything else.
	 */
	private Unmarshallable zeus_currentUNode;
	private Unmarshallable zeus_parentUNode;
	/**
	 * Becomes true at the node's own start tag; another do-repeatedly nested inside is then
	 * handled as unknown and skipped.
	 */
	private boolean zeus_thisNodeHandled = false;
	private Map namespaceMappings;

	/**
	 * If non-null, newInstance hands out clones of it rather than new objects.
	 */
	private static DoRepeatedly prototype = null;

	public static void setPrototype (DoRepeatedly prototype) {
		DoRepeatedly.prototype = prototype;
	}

	/**
	 * Gives null if clone throws CloneNotSupportedException.
	 */
	public static DoRepeatedly newInstance () {
		try {
			return prototype != null ? (DoRepeatedly) prototype.clone() : new DoRepeatedly();
		} catch (CloneNotSupportedException ex) {}
		return null;
	}

	public DoRepeatedly () {
		this.askList = new LinkedList();
		this.ifThenElseList = new LinkedList();
		this.parameterAssignmentList = new LinkedList();
		this.planActivationList = new LinkedList();
		this.setContextList = new LinkedList();
		this.variableAssignmentList = new LinkedList();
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
		// Null only for an empty children list; for a non-empty list, an out-of-range index goes
		// straight to List.get.
		return this.childrenList.isEmpty() ? null : (ZeusElement) this.childrenList.get(index);
	}

	public Map getZeusAttributeMap() {
		return this.attributeMap;
	}

	public String getZeusAttribute (final String name) {
		// Nothing in this class writes attributeMap, so this returns null for every name unless
		// entries are put in through getZeusAttributeMap.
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

	public List getAskList() {
		return this.askList;
	}

	public Ask getAsk (int index) {
		return (Ask) this.askList.get(index);
	}

	/**
	 * Like the other add methods, this appends to both the typed list and childrenList, so
	 * childrenList holds all children in document order.
	 */
	private void addAsk (final Ask ask) {
		this.askList.add(ask);
		this.childrenList.add(ask);
	}

	public List getIfThenElseList() {
		return this.ifThenElseList;
	}

	public IfThenElse getIfThenElse (int index) {
		return (IfThenElse) this.ifThenElseList.get(index);
	}

	private void addIfThenElse (final IfThenElse ifThenElse) {
		this.ifThenElseList.add(ifThenElse);
		this.childrenList.add(ifThenElse);
	}

	public List getParameterAssignmentList() {
		return this.parameterAssignmentList;
	}

	public ParameterAssignment getParameterAssignment (int index) {
		return (ParameterAssignment) this.parameterAssignmentList.get(index);
	}

	private void addParameterAssignment (final ParameterAssignment parameterAssignment) {
		this.parameterAssignmentList.add(parameterAssignment);
		this.childrenList.add(parameterAssignment);
	}

	public List getPlanActivationList() {
		return this.planActivationList;
	}

	public PlanActivation getPlanActivation (int index) {
		return (PlanActivation) this.planActivationList.get(index);
	}

	private void addPlanActivation (final PlanActivation planActivation) {
		this.planActivationList.add(planActivation);
		this.childrenList.add(planActivation);
	}

	public List getSetContextList() {
		return this.setContextList;
	}

	public SetContext getSetContext (int index) {
		return (SetContext) this.setContextList.get(index);
	}

	private void addSetContext (final SetContext setContext) {
		this.setContextList.add(setContext);
		this.childrenList.add(setContext);
	}

	public List getVariableAssignmentList() {
		return this.variableAssignmentList;
	}

	public VariableAssignment getVariableAssignment (int index) {
		return (VariableAssignment) this.variableAssignmentList.get(index);
	}

	private void addVariableAssignment (final VariableAssignment variableAssignment) {
		this.variableAssignmentList.add(variableAssignment);
		this.childrenList.add(variableAssignment);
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

		// An open child owns this event and any deeper ones, so it is forwarded unchanged.
		if (this.zeus_currentUNode != this) {
			this.zeus_currentUNode.startElement(namespaceURI, localName, qualifiedName, atts);
			return;
		}

		if (localName.equals(ZEUS_XML_NAME) && !this.zeus_thisNodeHandled) {
			// determine line number of current element
			this.zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();

			// The start tag's attributes are not examined; only the line number is taken.
			this.zeus_thisNodeHandled = true;
		} else if (localName.equals("ask")) {
			// declare uNode
			Ask uNode = Ask.newInstance();

			// zeus_currentUNode equals this here, so the child's parent is this node, and its
			// closing tag will return control here.
			uNode.setParentUNode(this.zeus_currentUNode);

			uNode.setZeusParent(this);

			// The child must be its own current node, so that it handles the events forwarded to
			// it instead of passing them on.
			uNode.setCurrentUNode(uNode);

			// register uNode in zeus
			setCurrentUNode(uNode);

			// start uNode
			uNode.startElement(namespaceURI, localName, qualifiedName, atts);

			// The start event is passed on so the child can process its own tag. It is added to
			// the lists afterwards, while it is still open, so getters can see a child whose
			// content is not yet complete.
			addAsk(uNode);
		} else if (localName.equals("if-then-else")) {
			// declare uNode
			IfThenElse uNode = IfThenElse.newInstance();

			uNode.setParentUNode(this.zeus_currentUNode);

			uNode.setZeusParent(this);

			uNode.setCurrentUNode(uNode);

			// register uNode in zeus
			setCurrentUNode(uNode);

			// start uNode
			uNode.startElement(namespaceURI, localName, qualifiedName, atts);

			addIfThenElse(uNode);
		} else if (localName.equals("parameter-assignment")) {
			// declare uNode
			ParameterAssignment uNode = ParameterAssignment.newInstance();

			uNode.setParentUNode(this.zeus_currentUNode);

			uNode.setZeusParent(this);

			uNode.setCurrentUNode(uNode);

			// register uNode in zeus
			setCurrentUNode(uNode);

			// start uNode
			uNode.startElement(namespaceURI, localName, qualifiedName, atts);

			addParameterAssignment(uNode);
		} else if (localName.equals("plan-activation")) {
			// declare uNode
			PlanActivation uNode = PlanActivation.newInstance();

			uNode.setParentUNode(this.zeus_currentUNode);

			uNode.setZeusParent(this);

			uNode.setCurrentUNode(uNode);

			// register uNode in zeus
			setCurrentUNode(uNode);

			// start uNode
			uNode.startElement(namespaceURI, localName, qualifiedName, atts);

			addPlanActivation(uNode);
		} else if (localName.equals("set-context")) {
			// declare uNode
			SetContext uNode = SetContext.newInstance();

			uNode.setParentUNode(this.zeus_currentUNode);

			uNode.setZeusParent(this);

			uNode.setCurrentUNode(uNode);

			// register uNode in zeus
			setCurrentUNode(uNode);

			// start uNode
			uNode.startElement(namespaceURI, localName, qualifiedName, atts);

			addSetContext(uNode);
		} else if (localName.equals("variable-assignment")) {
			// declare uNode
			VariableAssignment uNode = VariableAssignment.newInstance();

			uNode.setParentUNode(this.zeus_currentUNode);

			uNode.setZeusParent(this);

			uNode.setCurrentUNode(uNode);

			// register uNode in zeus
			setCurrentUNode(uNode);

			// start uNode
			uNode.startElement(namespaceURI, localName, qualifiedName, atts);

			// None of the six child types has a single-instance guard, so repeated elements each
			// get a new node.
			addVariableAssignment(uNode);
		} else {
			// unknown element -> skip
			this.unknownElement++;
		}
	}

	public void endElement (String namespaceURI, String localName, String qualifiedName) throws SAXException {

		// Lowers the depth of a skipped subtree; the end tag of the unknown element itself brings
		// it to 0.
		if (this.unknownElement > 0) {
			this.unknownElement--;
			return;
		}

		// The end tag belongs to the open child or to something inside it.
		if (this.zeus_currentUNode != this) {
			this.zeus_currentUNode.endElement(namespaceURI, localName, qualifiedName);
			return;
		}

		// Only this node's own end tag gets here. Pointing the parent's current node back at the
		// parent lets it take the following siblings. Without a parent, this node simply remains
		// current.
		Unmarshallable parent = getCurrentUNode().getParentUNode();
		if (parent != null) {
			parent.setCurrentUNode(parent);
		}

	}

	public void comment (char[] ch, int start, int length) {
	}

}
