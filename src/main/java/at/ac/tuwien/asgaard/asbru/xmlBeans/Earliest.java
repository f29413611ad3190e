/*
 * Builds an in-memory node for an "earliest" element during a SAX parse, with one optional slot
 * for each of twelve kinds of child element. Events are passed down through the zeus_currentUNode
 * links to the node being filled. When a known child tag opens, this node creates the child, makes
 * it current and forwards the tag. The child's closing tag restores this node as current, and tags
 * it cannot place are skipped with their content.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

public class Earliest extends org.xml.sax.helpers.DefaultHandler implements java.lang.Cloneable, Unmarshallable, ZeusElement {

	public static final java.lang.String ZEUS_XML_NAME = "earliest";
	public static final int ZEUS_TYPE = 63;
	private ZeusElement zeusParent;
	private java.util.List childrenList;
	private int zeusLineNumber;
	private java.util.Map attributeMap;
	/**
	 * Depth of nesting inside a skipped element; while above zero, events are counted instead of
	 * handled.
	 */
	private int unknownElement=0; 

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
	private Unmarshallable zeus_currentUNode;
	private Unmarshallable zeus_parentUNode;
	private boolean zeus_thisNodeHandled=false;
	private java.util.Map namespaceMappings;
	private static Earliest prototype=null;
	public static void setPrototype(Earliest item) {prototype=item;}
	/**
	 * Returns a clone of the registered prototype, or a new node when none is set; a
	 * CloneNotSupportedException yields null.
	 */
	public static Earliest newInstance() {
		try {
			if (prototype!=null) return (Earliest)prototype.clone();
			else return new Earliest();
		}catch (CloneNotSupportedException e) {return null;}
	}


	public Earliest() {
		super();		namespaceMappings = new java.util.HashMap();
		childrenList=new java.util.ArrayList();
		attributeMap=new java.util.HashMap();
	}

	public java.lang.String getZeusElementName() {
		return ZEUS_XML_NAME;
	}

	public java.util.List getZeusChildrenList() {
		return childrenList;
	}

	/**
	 * Children are stored in the order their start tags arrived, so index 0 is the first child
	 * read; null is returned only while none exists.
	 */
	public ZeusElement getZeusChild(int index) {
		return childrenList.isEmpty() ? null : (ZeusElement)childrenList.get(index);
	}

	public java.util.Map getZeusAttributeMap() {
		return attributeMap;
	}

	public java.lang.String getZeusAttribute(java.lang.String name) {
		return (java.lang.String)attributeMap.get(name);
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

	public ArgumentRef getArgumentRef() {
		return argumentRef;
	}

	private void setArgumentRef(ArgumentRef item) {
		argumentRef = item;
		childrenList.add(item);
	}

	public ConstantRef getConstantRef() {
		return constantRef;
	}

	private void setConstantRef(ConstantRef item) {
		constantRef = item;
		childrenList.add(item);
	}

	public FunctionCall getFunctionCall() {
		return functionCall;
	}

	private void setFunctionCall(FunctionCall item) {
		functionCall = item;
		childrenList.add(item);
	}

	public Now getNow() {
		return now;
	}

	private void setNow(Now item) {
		now = item;
		childrenList.add(item);
	}

	public NumericalConstant getNumericalConstant() {
		return numericalConstant;
	}

	private void setNumericalConstant(NumericalConstant item) {
		numericalConstant = item;
		childrenList.add(item);
	}

	public Operation getOperation() {
		return operation;
	}

	private void setOperation(Operation item) {
		operation = item;
		childrenList.add(item);
	}

	public ParameterRef getParameterRef() {
		return parameterRef;
	}

	private void setParameterRef(ParameterRef item) {
		parameterRef = item;
		childrenList.add(item);
	}

	public PlanStateTransition getPlanStateTransition() {
		return planStateTransition;
	}

	private void setPlanStateTransition(PlanStateTransition item) {
		planStateTransition = item;
		childrenList.add(item);
	}

	public QualitativeConstant getQualitativeConstant() {
		return qualitativeConstant;
	}

	private void setQualitativeConstant(QualitativeConstant item) {
		qualitativeConstant = item;
		childrenList.add(item);
	}

	public Self getSelf() {
		return self;
	}

	private void setSelf(Self item) {
		self = item;
		childrenList.add(item);
	}

	public StringConstant getStringConstant() {
		return stringConstant;
	}

	private void setStringConstant(StringConstant item) {
		stringConstant = item;
		childrenList.add(item);
	}

	public VariableRef getVariableRef() {
		return variableRef;
	}

	private void setVariableRef(VariableRef item) {
		variableRef = item;
		childrenList.add(item);
	}



	public Unmarshallable getParentUNode() { return zeus_parentUNode; }
	public void setParentUNode(Unmarshallable p) { zeus_parentUNode=p;}
	public Unmarshallable getCurrentUNode() { return zeus_currentUNode; }
	public void setCurrentUNode(Unmarshallable curr) { zeus_currentUNode=curr;}

	/**
	 * Records the parent for getZeusParent; comment events are ignored and prefix mappings are
	 * stored.
	 */
	void setZeusParent(ZeusElement an) { zeusParent = an; }public void comment(char[] ch, int start, int length) {}public void startPrefixMapping(String prefix, String uri) {namespaceMappings.put(prefix,uri);}
	public void startElement(java.lang.String uri, java.lang.String localName, java.lang.String qName, org.xml.sax.Attributes namesList) throws org.xml.sax.SAXException {
		// everything below an unknown element is skipped as well
		if (unknownElement > 0) {
			// Nested tags only deepen the count, so each later end tag lowers it once and the skip
			// ends exactly at the unknown element's close.
			unknownElement++;
			return;
		}
		// While a child is being filled the event goes to it; this node handles tags itself only
		// when it is current.
		if (zeus_currentUNode!=this) zeus_currentUNode.startElement(uri,localName,qName,namesList); else {
		// The first "earliest" tag is this node's own and only its line number is kept; no
		// attributes are read for this element.
		if (localName.equals("earliest") && !zeus_thisNodeHandled) {
			zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
		zeus_thisNodeHandled=true;
		} else {
		// Each known tag name maps to one slot that is filled only while still null, and every
		// branch below follows the same steps in the same order.
		if (localName.equals("argument-ref") && (argumentRef==null)) {
			ArgumentRef child=ArgumentRef.newInstance();
			// The parent link is this node, since this branch runs only when zeus_currentUNode is
			// this; the child later uses it to make this node current again.
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			// Making the child current before forwarding the tag ensures every event up to its
			// closing tag goes to the child.
			setCurrentUNode(child);
			child.startElement(uri,localName,qName,namesList);
			// Appending here keeps document order: reading now, then operation gives a children
			// list of [Now, Operation].
			setArgumentRef(child);
		} else if (localName.equals("constant-ref") && (constantRef==null)) {
			ConstantRef child=ConstantRef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(uri,localName,qName,namesList);
			setConstantRef(child);
		} else if (localName.equals("function-call") && (functionCall==null)) {
			FunctionCall child=FunctionCall.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(uri,localName,qName,namesList);
			setFunctionCall(child);
		} else if (localName.equals("now") && (now==null)) {
			// A second now tag finds the slot taken, fails the null check and is skipped with all
			// its content.
			Now child=Now.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(uri,localName,qName,namesList);
			setNow(child);
		} else if (localName.equals("numerical-constant") && (numericalConstant==null)) {
			NumericalConstant child=NumericalConstant.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(uri,localName,qName,namesList);
			setNumericalConstant(child);
		} else if (localName.equals("operation") && (operation==null)) {
			// The slots do not exclude each other, so one earliest element can fill several, for
			// example both an operation and a variable-ref.
			Operation child=Operation.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(uri,localName,qName,namesList);
			setOperation(child);
		} else if (localName.equals("parameter-ref") && (parameterRef==null)) {
			ParameterRef child=ParameterRef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(uri,localName,qName,namesList);
			setParameterRef(child);
		} else if (localName.equals("plan-state-transition") && (planStateTransition==null)) {
			PlanStateTransition child=PlanStateTransition.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(uri,localName,qName,namesList);
			setPlanStateTransition(child);
		} else if (localName.equals("qualitative-constant") && (qualitativeConstant==null)) {
			QualitativeConstant child=QualitativeConstant.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(uri,localName,qName,namesList);
			setQualitativeConstant(child);
		} else if (localName.equals("self") && (self==null)) {
			Self child=Self.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(uri,localName,qName,namesList);
			setSelf(child);
		} else if (localName.equals("string-constant") && (stringConstant==null)) {
			StringConstant child=StringConstant.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(uri,localName,qName,namesList);
			setStringConstant(child);
		} else if (localName.equals("variable-ref") && (variableRef==null)) {
			// A tag that fails this last check, and every earlier one, raises unknownElement.
			VariableRef child=VariableRef.newInstance();
			child.setParentUNode(zeus_currentUNode);
			child.setZeusParent(this);
			child.setCurrentUNode(child);
			setCurrentUNode(child);
			child.startElement(uri,localName,qName,namesList);
			setVariableRef(child);
		} else {unknownElement++;}}}
	}

	public void endElement(java.lang.String uri, java.lang.String localName, java.lang.String qName) throws org.xml.sax.SAXException {
		// Inside a skipped element each end tag only lowers the depth and goes no further.
		if (unknownElement>0) {unknownElement--;return;}
		if (zeus_currentUNode!=this) zeus_currentUNode.endElement(uri,localName,qName); else {
			// This node's own closing tag makes its parent current again; at the root no parent is
			// set and nothing changes.
			Unmarshallable temp=getCurrentUNode().getParentUNode();
			if (temp!=null)	temp.setCurrentUNode(temp);
		}
	}

}
