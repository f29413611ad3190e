/*
 * Builds one "lower-bound" node of a bean tree from SAX events and then serves it through
 * read-only getters. Parsing is driven by startElement and endElement. The bean reads its own
 * start tag, checks the "include-limit" attribute against "yes" and "no", and creates at most one
 * child bean of each of twelve kinds, passing events on to whichever child is active.
 * zeus_currentUNode says which object gets the next event. Each child's parent link lets the child
 * hand control back when its end tag arrives. Elements that are unexpected or repeated are skipped
 * along with everything nested inside them.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

public class LowerBound extends org.xml.sax.helpers.DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {

  public static final String ZEUS_XML_NAME = "lower-bound";

  public static final int ZEUS_TYPE = 108;

  //------------------
  //Private fields for internal zeus usage.
  //------------------
  private ZeusElement zeusParent;
  /**
   * Child beans in the order their start tags were met; only the private setters append to this
   * list, and getZeusChild indexes into it.
   */
  private java.util.List childrenList;
  private int zeusLineNumber;
  /**
   * Only setIncludeLimit writes here, so when the tag has no "include-limit" attribute,
   * getZeusAttribute("include-limit") returns null even though getIncludeLimit returns the default
   * "yes".
   */
  private java.util.Map attributeMap;
  /**
   * Depth of the subtree currently being skipped: 0 means events are processed, and each start tag
   * inside a skipped element adds 1 while each end tag removes 1.
   */
  private int unknownElement = 0;
  //------------------


  //-----------------------------------------
  //If prototype is set, newInstance calls 
  //will clone it to create the new instance.
  //-----------------------------------------
  private static LowerBound prototype = null;

  public static void setPrototype(LowerBound proto) {
    // Once a prototype is set, newInstance clones it instead of constructing; passing null goes
    // back to plain construction.
    prototype = proto;
  }
  public static LowerBound newInstance() {
    try {
      // Object.clone copies every field, including child references and parse state, but it does
      // not run the constructor.
      if (prototype == null) return new LowerBound();
      LowerBound copy = (LowerBound) prototype.clone();
      // Fresh collections are made so that children or attributes added to the copy do not show up
      // in the prototype. Fields such as argumentRef are still copied, so a slot already filled on
      // the prototype also counts as filled on the copy.
      copy.childrenList = new java.util.ArrayList(prototype.childrenList);
      copy.attributeMap = new java.util.HashMap(prototype.attributeMap);
      copy.namespaceMappings = new java.util.HashMap(prototype.namespaceMappings);
      return copy;
    }
    catch(CloneNotSupportedException e){
      // Callers get null rather than an exception if cloning is refused.
      return null;
    }
  }


  //-------------------------------
  //Element declaration for target 
  //node "ArgumentRef" 
  //-------------------------------
  private ArgumentRef argumentRef;
  
  //-------------------------------
  //Element declaration for target 
  //node "ConstantRef" 
  //-------------------------------
  private ConstantRef constantRef;
  
  //-------------------------------
  //Element declaration for target 
  //node "FunctionCall" 
  //-------------------------------
  private FunctionCall functionCall;
  
  //-------------------------------
  //Element declaration for target 
  //node "Now" 
  //-------------------------------
  private Now now;
  
  //-------------------------------
  //Element declaration for target 
  //node "NumericalConstant" 
  //-------------------------------
  private NumericalConstant numericalConstant;
  
  //-------------------------------
  //Element declaration for target 
  //node "Operation" 
  //-------------------------------
  private Operation operation;
  
  //-------------------------------
  //Element declaration for target 
  //node "ParameterRef" 
  //-------------------------------
  private ParameterRef parameterRef;
  
  //-------------------------------
  //Element declaration for target 
  //node "PlanStateTransition" 
  //-------------------------------
  private PlanStateTransition planStateTransition;
  
  //-------------------------------
  //Element declaration for target 
  //node "QualitativeConstant" 
  //-------------------------------
  private QualitativeConstant qualitativeConstant;
  
  //-------------------------------
  //Element declaration for target 
  //node "Self" 
  //-------------------------------
  private Self self;
  
  //-------------------------------
  //Element declaration for target 
  //node "StringConstant" 
  //-------------------------------
  private StringConstant stringConstant;
  
  //-------------------------------
  //Element declaration for target 
  //node "VariableRef" 
  //-------------------------------
  private VariableRef variableRef;
  

  //-------------------------------------
  //Implementation for the XML attribute 
  //"include-limit" of the XML element 
  //"lower-bound"
  //-------------------------------------

  private String includeLimit = "yes";
  /**
   * Starts at 0, which equals ATTR_INCLUDE_LIMIT_YES and so matches the default "yes".
   * setIncludeLimit keeps the string and the index in step.
   */
  private int includeLimit_Index;
  public static final int ATTR_INCLUDE_LIMIT_YES = 0;
  public static final int ATTR_INCLUDE_LIMIT_NO = 1;

  //----------------------------------
  //Vars holding the list of valid 
  //"include-limit" values.
  //----------------------------------
  private static boolean zeus_IncludeLimitInitialized = false;
  /**
   * Static, so one list is shared by every instance; setIncludeLimit builds it only when
   * zeus_IncludeLimitInitialized is false.
   */
  private static java.util.ArrayList zeus_validIncludeLimit = null;
  //------------------------------------


  private Unmarshallable zeus_currentUNode;
  /**
   * The node that gets control back when this element's end tag is processed; null for a root, in
   * which case endElement hands control to no one.
   */
  private Unmarshallable zeus_parentUNode;

  /**
   * Makes sure only the first start tag named "lower-bound" is read as this node's own tag; a
   * nested "lower-bound" falls through to the child checks and is skipped.
   */
  private boolean zeus_thisNodeHandled = false;

  private java.util.Map namespaceMappings;

  //----------------
  //'Constructor' 
  //----------------
  public LowerBound() {
    super();
    // Because these fields are static, creating any new LowerBound clears the shared list of valid
    // values, and the next setIncludeLimit call rebuilds it. Instances made by cloning skip this
    // reset.
    zeus_IncludeLimitInitialized = false;
    zeus_validIncludeLimit = null;
    namespaceMappings = new java.util.HashMap();
    this.childrenList = new java.util.ArrayList();
    this.attributeMap = new java.util.HashMap();
  }

  //-----------------------------------------
  //Start of implementation of the interface 
  //ZeusElement.
  //-----------------------------------------
  public String getZeusElementName() {
    return ZEUS_XML_NAME;
  }  
  public java.util.List getZeusChildrenList() {
    return this.childrenList;
  }
  public ZeusElement getZeusChild(int n) {
    // An empty list gives null for any n; a non-empty list throws IndexOutOfBoundsException when n
    // is out of range.
    return childrenList.isEmpty() ? null : (ZeusElement)childrenList.get(n);
  }
  public java.util.Map getZeusAttributeMap() {
    return this.attributeMap;
  }
  public String getZeusAttribute(String key) {
    return (String)this.attributeMap.get(key);
  }
  public int getZeusLineNumber() {
    // Stays 0 until startElement has handled this element's own tag.
    return this.zeusLineNumber;
  }
  public ZeusElement getZeusParent() {
    return this.zeusParent;
  }
  public int getZeusType() {
    return ZEUS_TYPE;
  }
  //----------------------------------------
  //End of implementation of the interface 
  //ZeusElement.
  //----------------------------------------
  //----------------------------------------
  //Accessor methods for Nodes/Leafs.
  //----------------------------------------

  //-------------------------------------  
  //Accessor methods for target Node 
  //"ArgumentRef".
  //-------------------------------------
  public ArgumentRef getArgumentRef() {
    return this.argumentRef;
  }
  private void setArgumentRef(ArgumentRef argumentRef) {
    this.argumentRef = argumentRef;
    // startElement calls a setter only when the matching field is still null, so each child kind
    // appears in childrenList at most once.
    this.childrenList.add(argumentRef);
  }

  //-------------------------------------  
  //Accessor methods for target Node 
  //"ConstantRef".
  //-------------------------------------
  public ConstantRef getConstantRef() {
    return this.constantRef;
  }
  private void setConstantRef(ConstantRef constantRef) {
    this.constantRef = constantRef;
    this.childrenList.add(constantRef);
  }

  //-------------------------------------  
  //Accessor methods for target Node 
  //"FunctionCall".
  //-------------------------------------
  public FunctionCall getFunctionCall() {
    return this.functionCall;
  }
  private void setFunctionCall(FunctionCall functionCall) {
    this.functionCall = functionCall;
    this.childrenList.add(functionCall);
  }

  //-------------------------------------  
  //Accessor methods for target Node 
  //"Now".
  //-------------------------------------
  public Now getNow() {
    return this.now;
  }
  private void setNow(Now now) {
    this.now = now;
    this.childrenList.add(now);
  }

  //-------------------------------------  
  //Accessor methods for target Node 
  //"NumericalConstant".
  //-------------------------------------
  public NumericalConstant getNumericalConstant() {
    return this.numericalConstant;
  }
  private void setNumericalConstant(NumericalConstant numericalConstant) {
    this.numericalConstant = numericalConstant;
    this.childrenList.add(numericalConstant);
  }

  //-------------------------------------  
  //Accessor methods for target Node 
  //"Operation".
  //-------------------------------------
  public Operation getOperation() {
    return this.operation;
  }
  private void setOperation(Operation operation) {
    this.operation = operation;
    this.childrenList.add(operation);
  }

  //-------------------------------------  
  //Accessor methods for target Node 
  //"ParameterRef".
  //-------------------------------------
  public ParameterRef getParameterRef() {
    return this.parameterRef;
  }
  private void setParameterRef(ParameterRef parameterRef) {
    this.parameterRef = parameterRef;
    this.childrenList.add(parameterRef);
  }

  //-------------------------------------  
  //Accessor methods for target Node 
  //"PlanStateTransition".
  //-------------------------------------
  public PlanStateTransition getPlanStateTransition() {
    return this.planStateTransition;
  }
  private void setPlanStateTransition(PlanStateTransition planStateTransition) {
    this.planStateTransition = planStateTransition;
    this.childrenList.add(planStateTransition);
  }

  //-------------------------------------  
  //Accessor methods for target Node 
  //"QualitativeConstant".
  //-------------------------------------
  public QualitativeConstant getQualitativeConstant() {
    return this.qualitativeConstant;
  }
  private void setQualitativeConstant(QualitativeConstant qualitativeConstant) {
    this.qualitativeConstant = qualitativeConstant;
    this.childrenList.add(qualitativeConstant);
  }

  //-------------------------------------  
  //Accessor methods for target Node 
  //"Self".
  //-------------------------------------
  public Self getSelf() {
    return this.self;
  }
  private void setSelf(Self self) {
    this.self = self;
    this.childrenList.add(self);
  }

  //-------------------------------------  
  //Accessor methods for target Node 
  //"StringConstant".
  //-------------------------------------
  public StringConstant getStringConstant() {
    return this.stringConstant;
  }
  private void setStringConstant(StringConstant stringConstant) {
    this.stringConstant = stringConstant;
    this.childrenList.add(stringConstant);
  }

  //-------------------------------------  
  //Accessor methods for target Node 
  //"VariableRef".
  //-------------------------------------
  public VariableRef getVariableRef() {
    return this.variableRef;
  }
  private void setVariableRef(VariableRef variableRef) {
    this.variableRef = variableRef;
    this.childrenList.add(variableRef);
  }


  //-------------------------------------  
  //Accessor methods for the attribute 
  //"include-limit".
  //-------------------------------------
  public String getIncludeLimit() {
    return this.includeLimit;
  }
  public int getIncludeLimit_Index() {
    return this.includeLimit_Index;
  }
  private void setIncludeLimit(String includeLimit) throws java.lang.IllegalArgumentException {

    if (!zeus_IncludeLimitInitialized) {
      // The order in which values are added sets the index: "yes" gets 0 and "no" gets 1, matching
      // the ATTR_INCLUDE_LIMIT constants.
      zeus_validIncludeLimit = new java.util.ArrayList();
      zeus_validIncludeLimit.add("yes");
      zeus_validIncludeLimit.add("no");
      zeus_IncludeLimitInitialized = true;
    }

    // The match is exact and case-sensitive. For example, "no" gives idx 1, while "No" or "maybe"
    // gives -1 and causes the exception.
    int idx = zeus_validIncludeLimit.indexOf(includeLimit);
    if (idx == -1) throw
      new java.lang.IllegalArgumentException("Illegal value for attribute 'includeLimit'");
    this.includeLimit = includeLimit;
    this.includeLimit_Index = idx;
    // The raw value is also written to the generic attribute map, so getZeusAttribute sees the
    // same string.
    this.attributeMap.put("include-limit", includeLimit);
  }


  // end of accessors


  //----------------------------------
  //Is part of implementation of 
  //"Unmarshallable" interface.
  //----------------------------------
  public Unmarshallable getParentUNode() {
    return zeus_parentUNode;
  }
  //----------------------------------
  //Is part of implementation of 
  //"Unmarshallable" interface.
  //----------------------------------
  public void setParentUNode(Unmarshallable uNode) {
    // Set by the enclosing node when it creates this one, to the node that was active at that
    // moment.
    this.zeus_parentUNode = uNode;
  }
  //----------------------------------
  //Is part of implementation of 
  //"Unmarshallable" interface.
  //----------------------------------
  public Unmarshallable getCurrentUNode() {
    return this.zeus_currentUNode;
  }
  //----------------------------------
  //Is part of implementation of 
  //"Unmarshallable" interface.
  //----------------------------------
  public void setCurrentUNode(Unmarshallable currentUnode) {
    // The object given here gets every later start and end event until its own end tag returns
    // control.
    this.zeus_currentUNode = currentUnode;
  }
  //----------------------------
  //Sets the parent element in 
  //the ZeusElement tree.
  //----------------------------
  void setZeusParent(ZeusElement zeusParent) {
    this.zeusParent = zeusParent;
  }
  //----------------------------
  //Is part of implementation of 
  //"Unmarshallable" interface.
  //----------------------------
  public void startPrefixMapping(String prefix, String uri) {
    // Keeps every prefix-to-URI pair reported by the parser; a repeated prefix overwrites the
    // earlier URI.
    this.namespaceMappings.put(prefix, uri);
  }

  //----------------------------
  //Is part of implementation of 
  //"Unmarshallable" interface.
  //----------------------------
  public void startElement(String zeusURI, String zeusName, String qName, 
  org.xml.sax.Attributes attributes) throws org.xml.sax.SAXException {
    // everything below an unknown element is skipped as well
    if (unknownElement > 0) {
      // The counter is raised in the final else branch below, when this node is active and sees an
      // element name it does not accept, or a child kind whose slot is already filled.
      unknownElement++;
      return;
    }
    if (zeus_currentUNode != this) {
      // While a child is active it handles the whole event, including its own nested children.
      zeus_currentUNode.startElement(zeusURI, zeusName, qName, attributes);
    }
    else if (zeusName.equals(ZEUS_XML_NAME) && ! zeus_thisNodeHandled) {
      // The line number comes from the shared locator on PlanLibrary at the moment this tag is
      // reported.
      zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
      int length = attributes.getLength();
      for(int c=0; c< length; c++) {
        String zeusAttributeName =
          attributes.getLocalName(c);
        String zeusAttributeValue=
          attributes.getValue(c);
        if (zeusAttributeName.equals("include-limit")) {
          // An invalid value raises IllegalArgumentException, which is unchecked and propagates
          // out of startElement. Attributes with any other local name are ignored.
          this.setIncludeLimit(zeusAttributeValue);
        }
      }
      zeus_thisNodeHandled = true;
    }
    else if (zeusName.equals("argument-ref") && (this.argumentRef == null)) {
      // The order of steps matters. The child's parent is this node, so its end tag can hand
      // control back here. The child is made its own current node, so the call below handles the
      // tag in its own-name branch. This node's current pointer moves to the child, so every event
      // until the child ends is passed on to it.
      ArgumentRef argumentRef = ArgumentRef.newInstance();
      argumentRef.setParentUNode(zeus_currentUNode);
      argumentRef.setZeusParent(this);
      argumentRef.setCurrentUNode(argumentRef);
      this.setCurrentUNode(argumentRef);
      argumentRef.startElement(zeusURI, zeusName, qName, attributes);
      // The child is attached only after it has read its own start tag, so any attributes of that
      // tag are already set on it.
      this.setArgumentRef(argumentRef);
    }
    else if (zeusName.equals("constant-ref") && (this.constantRef == null)) {
      ConstantRef constantRef = ConstantRef.newInstance();
      constantRef.setParentUNode(zeus_currentUNode);
      constantRef.setZeusParent(this);
      constantRef.setCurrentUNode(constantRef);
      this.setCurrentUNode(constantRef);
      constantRef.startElement(zeusURI, zeusName, qName, attributes);
      this.setConstantRef(constantRef);
    }
    else if (zeusName.equals("function-call") && (this.functionCall == null)) {
      FunctionCall functionCall = FunctionCall.newInstance();
      functionCall.setParentUNode(zeus_currentUNode);
      functionCall.setZeusParent(this);
      functionCall.setCurrentUNode(functionCall);
      this.setCurrentUNode(functionCall);
      functionCall.startElement(zeusURI, zeusName, qName, attributes);
      this.setFunctionCall(functionCall);
    }
    else if (zeusName.equals("now") && (this.now == null)) {
      Now now = Now.newInstance();
      now.setParentUNode(zeus_currentUNode);
      now.setZeusParent(this);
      now.setCurrentUNode(now);
      this.setCurrentUNode(now);
      now.startElement(zeusURI, zeusName, qName, attributes);
      this.setNow(now);
    }
    else if (zeusName.equals("numerical-constant") && (this.numericalConstant == null)) {
      NumericalConstant numericalConstant = NumericalConstant.newInstance();
      numericalConstant.setParentUNode(zeus_currentUNode);
      numericalConstant.setZeusParent(this);
      numericalConstant.setCurrentUNode(numericalConstant);
      this.setCurrentUNode(numericalConstant);
      numericalConstant.startElement(zeusURI, zeusName, qName, attributes);
      this.setNumericalConstant(numericalConstant);
    }
    else if (zeusName.equals("operation") && (this.operation == null)) {
      Operation operation = Operation.newInstance();
      operation.setParentUNode(zeus_currentUNode);
      operation.setZeusParent(this);
      operation.setCurrentUNode(operation);
      this.setCurrentUNode(operation);
      operation.startElement(zeusURI, zeusName, qName, attributes);
      this.setOperation(operation);
    }
    else if (zeusName.equals("parameter-ref") && (this.parameterRef == null)) {
      ParameterRef parameterRef = ParameterRef.newInstance();
      parameterRef.setParentUNode(zeus_currentUNode);
      parameterRef.setZeusParent(this);
      parameterRef.setCurrentUNode(parameterRef);
      this.setCurrentUNode(parameterRef);
      parameterRef.startElement(zeusURI, zeusName, qName, attributes);
      this.setParameterRef(parameterRef);
    }
    else if (zeusName.equals("plan-state-transition") && (this.planStateTransition == null)) {
      PlanStateTransition planStateTransition = PlanStateTransition.newInstance();
      planStateTransition.setParentUNode(zeus_currentUNode);
      planStateTransition.setZeusParent(this);
      planStateTransition.setCurrentUNode(planStateTransition);
      this.setCurrentUNode(planStateTransition);
      planStateTransition.startElement(zeusURI, zeusName, qName, attributes);
      this.setPlanStateTransition(planStateTransition);
    }
    else if (zeusName.equals("qualitative-constant") && (this.qualitativeConstant == null)) {
      QualitativeConstant qualitativeConstant = QualitativeConstant.newInstance();
      qualitativeConstant.setParentUNode(zeus_currentUNode);
      qualitativeConstant.setZeusParent(this);
      qualitativeConstant.setCurrentUNode(qualitativeConstant);
      this.setCurrentUNode(qualitativeConstant);
      qualitativeConstant.startElement(zeusURI, zeusName, qName, attributes);
      this.setQualitativeConstant(qualitativeConstant);
    }
    else if (zeusName.equals("self") && (this.self == null)) {
      Self self = Self.newInstance();
      self.setParentUNode(zeus_currentUNode);
      self.setZeusParent(this);
      self.setCurrentUNode(self);
      this.setCurrentUNode(self);
      self.startElement(zeusURI, zeusName, qName, attributes);
      this.setSelf(self);
    }
    else if (zeusName.equals("string-constant") && (this.stringConstant == null)) {
      StringConstant stringConstant = StringConstant.newInstance();
      stringConstant.setParentUNode(zeus_currentUNode);
      stringConstant.setZeusParent(this);
      stringConstant.setCurrentUNode(stringConstant);
      this.setCurrentUNode(stringConstant);
      stringConstant.startElement(zeusURI, zeusName, qName, attributes);
      this.setStringConstant(stringConstant);
    }
    else if (zeusName.equals("variable-ref") && (this.variableRef == null)) {
      VariableRef variableRef = VariableRef.newInstance();
      variableRef.setParentUNode(zeus_currentUNode);
      variableRef.setZeusParent(this);
      variableRef.setCurrentUNode(variableRef);
      this.setCurrentUNode(variableRef);
      variableRef.startElement(zeusURI, zeusName, qName, attributes);
      this.setVariableRef(variableRef);
    }else unknownElement++;
  }

  //----------------------------
  //Is part of implementation of 
  //"Unmarshallable" interface.
  //----------------------------
  public void endElement(String zeusURI, String zeusName, String qName) throws org.xml.sax.SAXException {
    if (unknownElement >0) {
      // An end tag that closes a skipped element, or an element inside one, only lowers the depth;
      // once it reaches 0, normal handling resumes with the next event.
      unknownElement--;
    }
    else if (zeus_currentUNode != this) {
      // Passing the event on means the child's end tag reaches the child, which then makes this
      // node current again.
      zeus_currentUNode.endElement(zeusURI, zeusName, qName);
    }
    else {
      // Reached for this element's own end tag. Here getCurrentUNode() is this node, so parent is
      // the node that created it.
      Unmarshallable parent = getCurrentUNode().getParentUNode();
      // The parent becomes active again, so the next sibling start tag is handled by the parent
      // and not by this node.
      if (parent != null) parent.setCurrentUNode(parent);
    }
  }

  //------------------------------------
  //Is part of implementation of 
  //"Unmarshallable" interface.
  //------------------------------------
  public void comment(char[] ch, int start, int length) {

  }
}
