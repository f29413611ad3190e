/*
 * Builds an in-memory node for a "latest" element from SAX events. It accepts twelve kinds of
 * child element, stores at most one of each kind in its own field, and also adds each one to
 * childrenList in arrival order. Once its own start tag is recorded, a recognized child tag
 * creates the child through that type's newInstance, links it both ways and makes it the current
 * node, so later events go to it until its end tag restores this node. Repeated kinds, unknown
 * tags and a nested "latest" are counted in a depth counter that skips their whole subtree. This
 * node's own end tag makes its parent unmarshaller current again.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class Latest 

  extends
    DefaultHandler
  implements
    Cloneable,
    Unmarshallable,
    ZeusElement

  {

  /**
   * The start-tag check compares the SAX localName against this constant, so a namespace prefix in
   * the qualified name does not affect the match.
   */
  public static final String ZEUS_XML_NAME = "latest";
  public static final int ZEUS_TYPE = 97;

  private ZeusElement zeusParent;
  private java.util.List childrenList;
  private int zeusLineNumber;
  private java.util.Map attributeMap;
  /**
   * Depth of the subtree being skipped; while it is above zero, start and end tags only move it up
   * and down and no child is created.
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
  /**
   * Target of forwarding: this node while it reads its own content, otherwise the child whose
   * subtree is still open.
   */
  private Unmarshallable zeus_currentUNode;
  /**
   * Unmarshaller that regains control when this element ends; when it is null, the end tag leaves
   * the current node unchanged.
   */
  private Unmarshallable zeus_parentUNode;
  /**
   * Set by the first "latest" start tag, so a "latest" nested inside this one is skipped rather
   * than re-recorded.
   */
  private boolean zeus_thisNodeHandled = false;
  /**
   * Filled from startPrefixMapping callbacks: each prefix keeps the last URI given for it.
   */
  private Map namespaceMappings = new HashMap();

  //--------------------------------------------------------
  // constructors
  //--------------------------------------------------------

  public static void setPrototype(Latest prot) {
	prototype = prot;
  }

  /**
   * Uses the prototype if one was set; the clone is a field-by-field copy through Object.clone, so
   * it shares the prototype's children list, attribute map and prefix map. Null is returned only
   * if cloning throws.
   */
  public static Latest newInstance() {
    try {
	  return prototype == null ? new Latest() : (Latest)prototype.clone();
	} catch (CloneNotSupportedException e) {
  	  return null;
    }
  }

  private static Latest prototype = null;

  public Latest()
    {
    childrenList = new java.util.ArrayList();
    attributeMap = new java.util.HashMap();
    }

  public String getZeusElementName()
    { return ZEUS_XML_NAME; }

  public java.util.List getZeusChildrenList()
    { return childrenList; }

  /**
   * Returns null only for an empty list; a non-empty list given an index outside 0..size-1 makes
   * List.get throw IndexOutOfBoundsException.
   */
  public ZeusElement getZeusChild(int index)
    {
    return childrenList.isEmpty() 
         ? null
         : (ZeusElement)childrenList.get(index);
    }

  public java.util.Map getZeusAttributeMap()
    {
    return attributeMap;
    }

  public String getZeusAttribute(String attrName)
    { // could be optimized by putting most attributes
      // into variables instead of a Map
    return (String)attributeMap.get(attrName);
    }

  public int getZeusLineNumber()
    {
    return zeusLineNumber;
    }

  public ZeusElement getZeusParent()
    {
    return zeusParent;
    }

  public int getZeusType()
    { return ZEUS_TYPE; }

  public ArgumentRef getArgumentRef() { return argumentRef; }

  /**
   * Each setter both fills the typed field and appends to childrenList, so childrenList reflects
   * the order children appeared, not the order of these fields.
   */
  private void setArgumentRef(ArgumentRef _ar) { 
	this.argumentRef = _ar;
	childrenList.add(_ar);
  }
  public ConstantRef getConstantRef() { return constantRef; }

  private void setConstantRef(ConstantRef _cr) { 
	this.constantRef = _cr;
	childrenList.add(_cr);
  }

  public FunctionCall getFunctionCall() { return functionCall; }

  private void setFunctionCall(FunctionCall _fc) { 
	this.functionCall = _fc;
	childrenList.add(_fc);
  }

  public Now getNow() { return now; }

  private void setNow(Now _now) { 
	this.now = _now;
	childrenList.add(_now);
  }

  public NumericalConstant getNumericalConstant() { return numericalConstant; }

  private void setNumericalConstant(NumericalConstant _nc) {
	numericalConstant = _nc;
	childrenList.add(_nc);
  }

  public Operation getOperation() { return operation; }

  private void setOperation(Operation _op) { 
	this.operation = _op;
	childrenList.add(_op);
  }

  public ParameterRef getParameterRef() { return parameterRef; }

  private void setParameterRef(ParameterRef ref) { 
	this.parameterRef = ref;
	childrenList.add(ref);
  }

  public PlanStateTransition getPlanStateTransition() { return planStateTransition; }

  private void setPlanStateTransition(PlanStateTransition pst) {
	planStateTransition = pst;
	childrenList.add(pst);
  }

  public QualitativeConstant getQualitativeConstant() { return qualitativeConstant; }

  private void setQualitativeConstant(QualitativeConstant qc) { 
	qualitativeConstant = qc;
	childrenList.add(qc);
  }

  public Self getSelf() { return self; }

  private void setSelf(Self _self) { 
	self = _self;
	childrenList.add(_self);
  }

  public StringConstant getStringConstant() { return stringConstant; }

  private void setStringConstant(StringConstant sc) {
	stringConstant = sc;
	childrenList.add(sc);
  }

  public VariableRef getVariableRef() { return variableRef; }

  private void setVariableRef(VariableRef ref) { 
	variableRef = ref;
	childrenList.add(ref);
  }

  public Unmarshallable getParentUNode()
    { return zeus_parentUNode; }

  public void setParentUNode(Unmarshallable parentUNode)
	{ zeus_parentUNode = parentUNode; }

  public Unmarshallable getCurrentUNode()
    { return zeus_currentUNode; }

  public void setCurrentUNode(Unmarshallable currentUNode)
	{ zeus_currentUNode = currentUNode; }

	void setZeusParent(ZeusElement parent) {
	  zeusParent = parent;
	}

  public void startPrefixMapping(String prefix, String uri) {
	namespaceMappings.put(prefix, uri);
  }
  
  public void startElement(String namespaceURI, String localName, String qName, Attributes attributes) throws SAXException {
	// everything below an unknown element is skipped as well
	if (this.unknownElement > 0){
	  this.unknownElement++;
	  return;
	}
	// just pass the startElement to the object this.zeus_currentUNode if  it is not registered yet
	if (zeus_currentUNode != this){
	  // Children forward further to their own current node, so deeply nested content reaches the
	  // innermost open element through this chain.
	  zeus_currentUNode.startElement(namespaceURI, localName, qName, attributes);
	  return;
	}
	
	if (localName.equals(Latest.ZEUS_XML_NAME)){
	  if (!zeus_thisNodeHandled) {
		// Taken from the static locator in PlanLibrary at this start tag, so it holds the line the
		// parser reports for the tag.
		this.zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
		zeus_thisNodeHandled = true;
	  } else {
		// A "latest" nested in this one is skipped along with its content instead of replacing the
		// recorded line number.
		unknownElement++;
	  }
	} else if (localName.equals("argument-ref")){
	  // Each kind is checked on its own, so one node can hold, for example, both a now and an
	  // operation: <now/><operation/> gives childrenList [Now, Operation]. A second <now/> is
	  // skipped.
	  if (this.argumentRef == null){
		ArgumentRef nextArgumentRef = ArgumentRef.newInstance();
		// zeus_currentUNode is this here, since every other case returned at the forwarding check,
		// so the child's parent unmarshaller is this node.
		nextArgumentRef.setParentUNode(zeus_currentUNode);
		nextArgumentRef.setZeusParent(this);
		// The child must be its own current node first, or its startElement would try to forward
		// its own tag.
		nextArgumentRef.setCurrentUNode(nextArgumentRef);
		// From here until the child's end tag, every event is forwarded to the child.
		this.setCurrentUNode(nextArgumentRef);
		// Replays the start tag so the child records its line number and marks itself handled.
		nextArgumentRef.startElement(namespaceURI, localName, qName, attributes);
		// Stored only after the child handled its tag; from now on the non-null field sends
		// another argument-ref to the skip branch.
		setArgumentRef(nextArgumentRef);
	  } else{
		// The first argument-ref stays; a repeat and its content are ignored.
		unknownElement++;
	  }
	}else if (localName.equals("constant-ref")){
	  // Same creation order as argument-ref: parent links, then current node, then replayed start
	  // tag, then store; the other child kinds below follow it as well.
	  if (this.constantRef == null){
		ConstantRef nextConstantRef = ConstantRef.newInstance();
		nextConstantRef.setParentUNode(zeus_currentUNode);
		nextConstantRef.setZeusParent(this);
		nextConstantRef.setCurrentUNode(nextConstantRef);
		this.setCurrentUNode(nextConstantRef);
		nextConstantRef.startElement(namespaceURI, localName, qName, attributes);
		setConstantRef(nextConstantRef);
	  }else{
		unknownElement++;
	  }
	}else if (localName.equals("function-call")){
	  if (this.functionCall == null){
		FunctionCall nextFunctionCall = FunctionCall.newInstance();
		nextFunctionCall.setParentUNode(zeus_currentUNode);
		nextFunctionCall.setZeusParent(this);
		nextFunctionCall.setCurrentUNode(nextFunctionCall);
		this.setCurrentUNode(nextFunctionCall);
		nextFunctionCall.startElement(namespaceURI, localName, qName, attributes);
		setFunctionCall(nextFunctionCall);
	  }else{
		unknownElement++;
	  }
	}else if (localName.equals("now")){
	  if (this.now == null){
		Now nextNow = Now.newInstance();
		nextNow.setParentUNode(zeus_currentUNode);
		nextNow.setZeusParent(this);
		nextNow.setCurrentUNode(nextNow);
		this.setCurrentUNode(nextNow);
		nextNow.startElement(namespaceURI, localName, qName, attributes);
		setNow(nextNow);
	  }else{
		unknownElement++;
	  }
	}else if (localName.equals("numerical-constant")){
	  if (this.numericalConstant == null){
		NumericalConstant nextNumericalConstant = NumericalConstant.newInstance();
		nextNumericalConstant.setParentUNode(zeus_currentUNode);
		nextNumericalConstant.setZeusParent(this);
		nextNumericalConstant.setCurrentUNode(nextNumericalConstant);
		this.setCurrentUNode(nextNumericalConstant);
		nextNumericalConstant.startElement(namespaceURI, localName, qName, attributes);
		setNumericalConstant(nextNumericalConstant);
	  }else{
		unknownElement++;
	  }
	}else if (localName.equals("operation")){
	  if (this.operation == null){
		Operation nextOperation = Operation.newInstance();
		nextOperation.setParentUNode(zeus_currentUNode);
		nextOperation.setZeusParent(this);
		nextOperation.setCurrentUNode(nextOperation);
		this.setCurrentUNode(nextOperation);
		nextOperation.startElement(namespaceURI, localName, qName, attributes);
		setOperation(nextOperation);
	  }else{
		unknownElement++;
	  }
	}else if (localName.equals("parameter-ref")){
	  if (this.parameterRef == null){
		ParameterRef nextParameterRef = ParameterRef.newInstance();
		nextParameterRef.setParentUNode(zeus_currentUNode);
		nextParameterRef.setZeusParent(this);
		nextParameterRef.setCurrentUNode(nextParameterRef);
		this.setCurrentUNode(nextParameterRef);
		nextParameterRef.startElement(namespaceURI, localName, qName, attributes);
		setParameterRef(nextParameterRef);
	  }else{
		unknownElement++;
	  }
	}else if (localName.equals("plan-state-transition")){
	  if (this.planStateTransition == null){
		PlanStateTransition nextPlanStateTransition = PlanStateTransition.newInstance();
		nextPlanStateTransition.setParentUNode(zeus_currentUNode);
		nextPlanStateTransition.setZeusParent(this);
		nextPlanStateTransition.setCurrentUNode(nextPlanStateTransition);
		this.setCurrentUNode(nextPlanStateTransition);
		nextPlanStateTransition.startElement(namespaceURI, localName, qName, attributes);
		setPlanStateTransition(nextPlanStateTransition);
	  }else{
		unknownElement++;
	  }
	}else if (localName.equals("qualitative-constant")){
	  if (this.qualitativeConstant == null){
		QualitativeConstant nextQualitativeConstant = QualitativeConstant.newInstance();
		nextQualitativeConstant.setParentUNode(zeus_currentUNode);
		nextQualitativeConstant.setZeusParent(this);
		nextQualitativeConstant.setCurrentUNode(nextQualitativeConstant);
		this.setCurrentUNode(nextQualitativeConstant);
		nextQualitativeConstant.startElement(namespaceURI, localName, qName, attributes);
		setQualitativeConstant(nextQualitativeConstant);
	  }else{
		unknownElement++;
	  }
	}else if (localName.equals("self")){
	  if (this.self == null){
		Self nextSelf = Self.newInstance();
		nextSelf.setParentUNode(zeus_currentUNode);
		nextSelf.setZeusParent(this);
		nextSelf.setCurrentUNode(nextSelf);
		this.setCurrentUNode(nextSelf);
		nextSelf.startElement(namespaceURI, localName, qName, attributes);
		setSelf(nextSelf);
	  }else{
		unknownElement++;
	  }
	}else if (localName.equals("string-constant")){
	  if (this.stringConstant == null){
		StringConstant nextStringConstant = StringConstant.newInstance();
		nextStringConstant.setParentUNode(zeus_currentUNode);
		nextStringConstant.setZeusParent(this);
		nextStringConstant.setCurrentUNode(nextStringConstant);
		this.setCurrentUNode(nextStringConstant);
		nextStringConstant.startElement(namespaceURI, localName, qName, attributes);
		setStringConstant(nextStringConstant);
	  }else{
		unknownElement++;
	  }
	}else if (localName.equals("variable-ref")){
	  if (this.variableRef == null){
		VariableRef nextVariableRef = VariableRef.newInstance();
		nextVariableRef.setParentUNode(zeus_currentUNode);
		nextVariableRef.setZeusParent(this);
		nextVariableRef.setCurrentUNode(nextVariableRef);
		this.setCurrentUNode(nextVariableRef);
		nextVariableRef.startElement(namespaceURI, localName, qName, attributes);
		setVariableRef(nextVariableRef);
	  }else{
		unknownElement++;
	  }
	} else {  

	// count unknown elements inside the node
	// to avoid instantiating underlying elements
	unknownElement++;
	}
  }

  public void endElement(String namespaceURI, String localName, String qName) throws SAXException {

	// The end tag that drops the counter to zero closes the skipped element itself, so it is
	// consumed here and never forwarded.
	if (this.unknownElement > 0){
	  this.unknownElement--;
	  return;
	}

	// just pass the endElement to the 
	// object this.zeus_currentUNode if it is not registered
	if (zeus_currentUNode != this){
	  // The open child also receives its own end tag this way, and that is the point where it
	  // hands control back to this node.
	  zeus_currentUNode.endElement(namespaceURI, localName, qName);
	  return;
	}
  
	// if the end of the object is reached we change the current node to the parent
	Unmarshallable parUNode = this.getCurrentUNode().getParentUNode();
	// Making the parent its own current node again stops it forwarding to this finished node; a
	// later start tag for this element is no longer seen here.
	if (parUNode != null) parUNode.setCurrentUNode(parUNode);
  }

  /**
   * Empty body: comment callbacks that reach this node are dropped.
   */
  public void comment (char[] ch, int start, int length) {};
  
}
