/*
 * Builds, from SAX events, an in-memory node for one parameter-assignment element, holding its
 * label and parameter attributes plus at most one child of each of twelve expression kinds. Events
 * are routed through zeus_currentUNode: while this node reads its own content it points at itself,
 * and while a child is open it points at that child, so start and end events are forwarded down
 * the chain. When this node's own closing tag arrives, it resets its parent's current node to the
 * parent, which hands control back up. Each accepted child or attribute is stored twice: in its
 * typed field, and in the generic childrenList or attributeMap read through the ZeusElement
 * accessors.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ParameterAssignment extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {

	// ZeusElement implementation

	public static final String ZEUS_XML_NAME = "parameter-assignment";
	public static final int ZEUS_TYPE = 132;
	/**
	 * Owning element in the built tree; it stays null unless setZeusParent is called, as the
	 * parent does when it creates this node.
	 */
	private ZeusElement zeusParent;
	/**
	 * Accepted child elements in the order their start tags were read; only the private setters
	 * add to it.
	 */
	private List childrenList;
	/**
	 * Line of this element's own start tag, taken from the shared locator; it stays 0 until that
	 * tag is seen.
	 */
	private int zeusLineNumber;
	private Map attributeMap;

	/**
	 * Depth of the element subtree currently being skipped; 0 means events are processed normally.
	 */
	private int unknownElement = 0;
	private ArgumentRef argumentRef;
	private ConstantRef constantRef;
	private FunctionCall functionCall;
	private Now now;
	private NumericalConstant numericalConstant;
	private Operation operation;
	private ParameterRef parameterRef;
	private PlanStateTransition planStateTransition;
	private QualitativeConstant qualitativeConstant;
	private Self self;
	private StringConstant stringConstant;
	private VariableRef variableRef;
	private String label;
	private String parameter;
	/**
	 * Handler that receives the next SAX event: this node while it reads its own content,
	 * otherwise the open child.
	 */
	private Unmarshallable zeus_currentUNode;
	/**
	 * Handler that regains control when this element closes; it is null for a root node.
	 */
	private Unmarshallable zeus_parentUNode;
	/**
	 * Set once this node's own start tag has been read, so a later tag with the same name is not
	 * taken as this node's start.
	 */
	private boolean zeus_thisNodeHandled = false;
	private Map namespaceMappings = new HashMap();

	/**
	 * When non-null, newInstance returns clones of this object instead of freshly constructed
	 * ones.
	 */
	private static ParameterAssignment prototype = null;

	public static void setPrototype(ParameterAssignment proto) {

		prototype = proto;
	}

	/**
	 * Returns a new node when no prototype is set, otherwise a clone of the prototype; it returns
	 * null if cloning throws CloneNotSupportedException.
	 */
	public static ParameterAssignment newInstance() {

		try {
			return (prototype == null) ? new ParameterAssignment() : (ParameterAssignment) prototype.clone();
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

	public ParameterAssignment() {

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

		// Returns null only when there are no children; with at least one child, an index outside
		// the list makes the list throw IndexOutOfBoundsException.
		return childrenList.isEmpty() ? null : (ZeusElement) childrenList.get(index);
	}

	public Map getZeusAttributeMap() {

		return attributeMap;
	}

	public String getZeusAttribute(String attributeName) {

		return (String) attributeMap.get(attributeName);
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

	// ============= properties =================

	public ArgumentRef getArgumentRef() {

		return argumentRef;
	}

	/**
	 * These setters are private and are called only from startElement, right after the child is
	 * created. Each child is therefore added to childrenList once, and the null guard in
	 * startElement keeps each kind to at most one entry.
	 */
	private void setArgumentRef(ArgumentRef argumentRef) {

		this.argumentRef = argumentRef;
		childrenList.add(argumentRef);
	}

	public ConstantRef getConstantRef() {

		return constantRef;
	}

	private void setConstantRef(ConstantRef constantRef) {

		this.constantRef = constantRef;
		childrenList.add(constantRef);
	}

	public FunctionCall getFunctionCall() {

		return functionCall;
	}

	private void setFunctionCall(FunctionCall functionCall) {

		this.functionCall = functionCall;
		childrenList.add(functionCall);
	}

	public Now getNow() {

		return now;
	}

	private void setNow(Now now) {

		this.now = now;
		childrenList.add(now);
	}

	public NumericalConstant getNumericalConstant() {

		return numericalConstant;
	}

	private void setNumericalConstant(NumericalConstant numericalConstant) {

		this.numericalConstant = numericalConstant;
		childrenList.add(numericalConstant);
	}

	public Operation getOperation() {

		return operation;
	}

	private void setOperation(Operation operation) {

		this.operation = operation;
		childrenList.add(operation);
	}

	public ParameterRef getParameterRef() {

		return parameterRef;
	}

	private void setParameterRef(ParameterRef parameterRef) {

		this.parameterRef = parameterRef;
		childrenList.add(parameterRef);
	}

	public PlanStateTransition getPlanStateTransition() {

		return planStateTransition;
	}

	private void setPlanStateTransition(PlanStateTransition planStateTransition) {

		this.planStateTransition = planStateTransition;
		childrenList.add(planStateTransition);
	}

	public QualitativeConstant getQualitativeConstant() {

		return qualitativeConstant;
	}

	private void setQualitativeConstant(QualitativeConstant qualitativeConstant) {

		this.qualitativeConstant = qualitativeConstant;
		childrenList.add(qualitativeConstant);
	}

	public Self getSelf() {

		return self;
	}

	private void setSelf(Self self) {

		this.self = self;
		childrenList.add(self);
	}

	public StringConstant getStringConstant() {

		return stringConstant;
	}

	private void setStringConstant(StringConstant stringConstant) {

		this.stringConstant = stringConstant;
		childrenList.add(stringConstant);
	}

	public VariableRef getVariableRef() {

		return variableRef;
	}

	private void setVariableRef(VariableRef variableRef) {

		this.variableRef = variableRef;
		childrenList.add(variableRef);
	}

	public String getLabel() {

		return label;
	}

	private void setLabel(String label) {

		// The value is mirrored under the key "label" so that getZeusAttribute("label") returns
		// the same value as getLabel.
		this.label = label;
		attributeMap.put("label", label);
	}

	public String getParameter() {

		return parameter;
	}

	private void setParameter(String parameter) {

		this.parameter = parameter;
		attributeMap.put("parameter", parameter);
	}

	// ============= Unmarshalling-specific code ================

	public Unmarshallable getParentUNode() {

		return zeus_parentUNode;
	}

	public void setParentUNode(Unmarshallable parent) {

		zeus_parentUNode = parent;
	}

	public Unmarshallable getCurrentUNode() {

		return zeus_currentUNode;
	}

	public void setCurrentUNode(Unmarshallable u) {

		zeus_currentUNode = u;
	}

	void setZeusParent(ZeusElement zeusParent) {

		this.zeusParent = zeusParent;
	}

	public void startPrefixMapping(String prefix, String uri) {

		namespaceMappings.put(prefix, uri);
	}

	/**
	 * Checks happen in this order: skipping an unknown subtree, forwarding to an open child,
	 * reading this node's own start tag, then opening a recognised child.
	 */
	public void startElement(String namespaceUri, String localName, String qName, Attributes attributes) throws SAXException {
		// everything below an unknown element is skipped as well
		if (unknownElement > 0) {
			unknownElement++;
			return;
		}

		// An open child receives every event for its own descendants, so this node sees only tags
		// that are its direct content.
		if (zeus_currentUNode != this) {
			zeus_currentUNode.startElement(namespaceUri, localName, qName, attributes);
			return;
		}

		// Only the first parameter-assignment tag counts as this node's start. A nested one
		// arriving later reaches the else branch, matches no child kind and is skipped as unknown.
		if (localName.equals("parameter-assignment") && !zeus_thisNodeHandled) {
			// The line comes from the static PlanLibrary.SAX_LOCATOR, so it reflects whichever
			// parse is using that locator at this moment.
			zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
			int attrCount = attributes.getLength();
			String attrName;
			String attrValue;

			for (int i = 0; i < attrCount; i++) {
				// Matching is by local name, so a namespace prefix does not matter. Attributes
				// other than label and parameter are ignored.
				attrName = attributes.getLocalName(i);
				attrValue = attributes.getValue(i);

				if (attrName.equals("label")) {
					setLabel(attrValue);
				}
				if (attrName.equals("parameter")) {
					setParameter(attrValue);
				}
			}

			zeus_thisNodeHandled = true;
		} else {

			// A kind is accepted only while its field is still null; a second argument-ref fails
			// every test, reaches unknownElement++ and has its subtree skipped. The steps follow a
			// fixed order. The parent link is taken from zeus_currentUNode (this) before current
			// switches to the child, and the child is then given the same start tag so it reads
			// its own attributes. The setter runs last.
			if (localName.equals("argument-ref") && getArgumentRef() == null) {
				ArgumentRef argumentRef = ArgumentRef.newInstance();
				argumentRef.setParentUNode(zeus_currentUNode);
				argumentRef.setZeusParent(this);
				argumentRef.setCurrentUNode(argumentRef);
				setCurrentUNode(argumentRef);
				argumentRef.startElement(namespaceUri, localName, qName, attributes);
				setArgumentRef(argumentRef);
				return;
			}

			if (localName.equals("constant-ref") && getConstantRef() == null) {
				ConstantRef constantRef = ConstantRef.newInstance();
				constantRef.setParentUNode(zeus_currentUNode);
				constantRef.setZeusParent(this);
				constantRef.setCurrentUNode(constantRef);
				setCurrentUNode(constantRef);
				constantRef.startElement(namespaceUri, localName, qName, attributes);
				setConstantRef(constantRef);
				return;
			}

			if (localName.equals("function-call") && getFunctionCall() == null) {
				FunctionCall functionCall = FunctionCall.newInstance();
				functionCall.setParentUNode(zeus_currentUNode);
				functionCall.setZeusParent(this);
				functionCall.setCurrentUNode(functionCall);
				setCurrentUNode(functionCall);
				functionCall.startElement(namespaceUri, localName, qName, attributes);
				setFunctionCall(functionCall);
				return;
			}

			if (localName.equals("now") && getNow() == null) {
				Now now = Now.newInstance();
				now.setParentUNode(zeus_currentUNode);
				now.setZeusParent(this);
				now.setCurrentUNode(now);
				setCurrentUNode(now);
				now.startElement(namespaceUri, localName, qName, attributes);
				setNow(now);
				return;
			}

			if (localName.equals("numerical-constant") && getNumericalConstant() == null) {
				NumericalConstant numericalConstant = NumericalConstant.newInstance();
				numericalConstant.setParentUNode(zeus_currentUNode);
				numericalConstant.setZeusParent(this);
				numericalConstant.setCurrentUNode(numericalConstant);
				setCurrentUNode(numericalConstant);
				numericalConstant.startElement(namespaceUri, localName, qName, attributes);
				setNumericalConstant(numericalConstant);
				return;
			}

			if (localName.equals("operation") && getOperation() == null) {
				Operation operation = Operation.newInstance();
				operation.setParentUNode(zeus_currentUNode);
				operation.setZeusParent(this);
				operation.setCurrentUNode(operation);
				setCurrentUNode(operation);
				operation.startElement(namespaceUri, localName, qName, attributes);
				setOperation(operation);
				return;
			}

			if (localName.equals("parameter-ref") && getParameterRef() == null) {
				ParameterRef parameterRef = ParameterRef.newInstance();
				parameterRef.setParentUNode(zeus_currentUNode);
				parameterRef.setZeusParent(this);
				parameterRef.setCurrentUNode(parameterRef);
				setCurrentUNode(parameterRef);
				parameterRef.startElement(namespaceUri, localName, qName, attributes);
				setParameterRef(parameterRef);
				return;
			}

			if (localName.equals("plan-state-transition") && getPlanStateTransition() == null) {
				PlanStateTransition planStateTransition = PlanStateTransition.newInstance();
				planStateTransition.setParentUNode(zeus_currentUNode);
				planStateTransition.setZeusParent(this);
				planStateTransition.setCurrentUNode(planStateTransition);
				setCurrentUNode(planStateTransition);
				planStateTransition.startElement(namespaceUri, localName, qName, attributes);
				setPlanStateTransition(planStateTransition);
				return;
			}

			if (localName.equals("qualitative-constant") && getQualitativeConstant() == null) {
				QualitativeConstant qualitativeConstant = QualitativeConstant.newInstance();
				qualitativeConstant.setParentUNode(zeus_currentUNode);
				qualitativeConstant.setZeusParent(this);
				qualitativeConstant.setCurrentUNode(qualitativeConstant);
				setCurrentUNode(qualitativeConstant);
				qualitativeConstant.startElement(namespaceUri, localName, qName, attributes);
				setQualitativeConstant(qualitativeConstant);
				return;
			}

			if (localName.equals("self") && getSelf() == null) {
				Self self = Self.newInstance();
				self.setParentUNode(zeus_currentUNode);
				self.setZeusParent(this);
				self.setCurrentUNode(self);
				setCurrentUNode(self);
				self.startElement(namespaceUri, localName, qName, attributes);
				setSelf(self);
				return;
			}

			if (localName.equals("string-constant") && getStringConstant() == null) {
				StringConstant stringConstant = StringConstant.newInstance();
				stringConstant.setParentUNode(zeus_currentUNode);
				stringConstant.setZeusParent(this);
				stringConstant.setCurrentUNode(stringConstant);
				setCurrentUNode(stringConstant);
				stringConstant.startElement(namespaceUri, localName, qName, attributes);
				setStringConstant(stringConstant);
				return;
			}

			if (localName.equals("variable-ref") && getVariableRef() == null) {
				VariableRef variableRef = VariableRef.newInstance();
				variableRef.setParentUNode(zeus_currentUNode);
				variableRef.setZeusParent(this);
				variableRef.setCurrentUNode(variableRef);
				setCurrentUNode(variableRef);
				variableRef.startElement(namespaceUri, localName, qName, attributes);
				setVariableRef(variableRef);
				return;
			}

			// Example of skipping: for an unknown <x><y/></x>, the counter goes 1 at x, 2 at y,
			// back to 1 at the end of y and 0 at the end of x, after which normal handling
			// resumes.
			unknownElement++;
		}
	}

	public void endElement(String namespaceUri, String localName, String qName) throws SAXException {

		// The skip counter is checked first, so the closing tags of a skipped subtree neither
		// reach a child nor hand control to the parent.
		if (unknownElement > 0) {
			unknownElement--;
			return;
		}

		if (zeus_currentUNode != this) {
			zeus_currentUNode.endElement(namespaceUri, localName, qName);
		} else {
			// In this branch the current node is this, so parent is zeus_parentUNode. Making the
			// parent its own current node sends the following events to it; for a root with no
			// parent, nothing changes.
			Unmarshallable parent = getCurrentUNode().getParentUNode();
			if (parent != null) {
				parent.setCurrentUNode(parent);
			}
		}
	}

	/**
	 * The comment text is ignored; it adds nothing to the node.
	 */
	public void comment(char[] cbuf, int start, int len) {
	}

}
