/*
 * Builds one "maximal-data-delay" node from SAX events and exposes its child beans through
 * getters. This node is simpler than lower-bound: it reads no attributes, and it accepts at most
 * one child of each of five kinds. startElement either passes the event on to the active child,
 * records its own start tag, or creates and activates a new child. endElement either hands the
 * event to the child or returns control to the parent. zeus_currentUNode selects which object gets
 * events, and unknownElement counts the depth of a skipped subtree.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

public class MaximalDataDelay extends org.xml.sax.helpers.DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {

  public static final String ZEUS_XML_NAME = "maximal-data-delay";

  public static final int ZEUS_TYPE = 110;

  //------------------
  //Private fields for internal zeus usage.
  //------------------
  private ZeusElement zeusParent;
  private java.util.List childrenList;
  private int zeusLineNumber;
  private java.util.Map attributeMap;
  /**
   * 0 while events are being processed normally. When this node is active, an unaccepted start tag
   * sets it to 1, nested start tags raise it, and end tags lower it.
   */
  private int unknownElement = 0;
  //------------------


  //-----------------------------------------
  //If prototype is set, newInstance calls 
  //will clone it to create the new instance.
  //-----------------------------------------
  private static MaximalDataDelay prototype = null;

  public static void setPrototype(MaximalDataDelay proto) {
    // With a prototype set, newInstance returns clones of it; setting null returns to
    // construction.
    prototype = proto;
  }
  public static MaximalDataDelay newInstance() {
    try {
      // Object.clone copies field references only, so a clone shares childrenList, attributeMap
      // and namespaceMappings with the prototype, and it also copies the prototype's child fields
      // and parse state.
      return (prototype != null) ?
          (MaximalDataDelay) prototype.clone() :
          new MaximalDataDelay();
    }
    catch(CloneNotSupportedException e){
      // Callers get null rather than an exception if cloning is refused.
      return null;
    }
  }


  //-------------------------------
  //Element declaration for target 
  //node "ConstantOperation" 
  //-------------------------------
  private ConstantOperation constantOperation;
  
  //-------------------------------
  //Element declaration for target 
  //node "ConstantRef" 
  //-------------------------------
  private ConstantRef constantRef;
  
  //-------------------------------
  //Element declaration for target 
  //node "NumericalConstant" 
  //-------------------------------
  private NumericalConstant numericalConstant;
  
  //-------------------------------
  //Element declaration for target 
  //node "QualitativeConstant" 
  //-------------------------------
  private QualitativeConstant qualitativeConstant;
  
  //-------------------------------
  //Element declaration for target 
  //node "StringConstant" 
  //-------------------------------
  private StringConstant stringConstant;
  


  private Unmarshallable zeus_currentUNode;
  private Unmarshallable zeus_parentUNode;

  /**
   * Makes sure only the first "maximal-data-delay" start tag counts as this node's own; a nested
   * tag with the same name is skipped as unknown.
   */
  private boolean zeus_thisNodeHandled = false;

  /**
   * Filled only through startPrefixMapping.
   */
  private java.util.Map namespaceMappings;

  //----------------
  //'Constructor' 
  //----------------
  public MaximalDataDelay() {
    super();
    // Unlike LowerBound, this class has no static attribute tables, so construction touches only
    // per-instance collections.
    this.namespaceMappings = new java.util.HashMap();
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
    // Returns null for any n while there are no children; otherwise out-of-range n throws
    // IndexOutOfBoundsException.
    return childrenList.isEmpty() ? null : (ZeusElement)childrenList.get(n);
  }
  public java.util.Map getZeusAttributeMap() {
    return this.attributeMap;
  }
  public String getZeusAttribute(String key) {
    return (String)this.attributeMap.get(key);
  }
  public int getZeusLineNumber() {
    // Stays 0 until this node's own start tag has been handled.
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
  //"ConstantOperation".
  //-------------------------------------
  public ConstantOperation getConstantOperation() {
    return this.constantOperation;
  }
  private void setConstantOperation(ConstantOperation constantOperation) {
    this.constantOperation = constantOperation;
    // Called only from startElement when the slot is still null, so childrenList holds at most one
    // bean per kind, in document order.
    this.childrenList.add(constantOperation);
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
  //"StringConstant".
  //-------------------------------------
  public StringConstant getStringConstant() {
    return this.stringConstant;
  }
  private void setStringConstant(StringConstant stringConstant) {
    this.stringConstant = stringConstant;
    this.childrenList.add(stringConstant);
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
    // Set by the enclosing node to whatever was active when it created this bean; endElement gives
    // control back to it.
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
    // A repeated prefix replaces the URI recorded before.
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
      // Skipping is checked before anything is passed on, because the counter only rises while
      // this node itself is active.
      unknownElement++;
      return;
    }
    if (zeus_currentUNode != this) {
      // The active child handles the event completely, including creating its own grandchildren.
      zeus_currentUNode.startElement(zeusURI, zeusName, qName, attributes);
    }
    else if (zeusName.equals(ZEUS_XML_NAME) && ! zeus_thisNodeHandled) {
      // Any attributes on this tag are ignored; only the locator's current line is kept.
      zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
      zeus_thisNodeHandled = true;
    }
    else if (zeusName.equals("constant-operation") && (this.constantOperation == null)) {
      // The child points back to this node and becomes its own current node, and this node then
      // passes events on to it. As a result, the forwarded call below is handled by the child's
      // own-name branch, and everything up to the child's end tag goes to the child.
      ConstantOperation constantOperation = ConstantOperation.newInstance();
      constantOperation.setParentUNode(zeus_currentUNode);
      constantOperation.setZeusParent(this);
      constantOperation.setCurrentUNode(constantOperation);
      this.setCurrentUNode(constantOperation);
      constantOperation.startElement(zeusURI, zeusName, qName, attributes);
      // The child is added to the list only after it has handled its own start tag.
      this.setConstantOperation(constantOperation);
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
    else if (zeusName.equals("numerical-constant") && (this.numericalConstant == null)) {
      NumericalConstant numericalConstant = NumericalConstant.newInstance();
      numericalConstant.setParentUNode(zeus_currentUNode);
      numericalConstant.setZeusParent(this);
      numericalConstant.setCurrentUNode(numericalConstant);
      this.setCurrentUNode(numericalConstant);
      numericalConstant.startElement(zeusURI, zeusName, qName, attributes);
      this.setNumericalConstant(numericalConstant);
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
    else if (zeusName.equals("string-constant") && (this.stringConstant == null)) {
      StringConstant stringConstant = StringConstant.newInstance();
      stringConstant.setParentUNode(zeus_currentUNode);
      stringConstant.setZeusParent(this);
      stringConstant.setCurrentUNode(stringConstant);
      this.setCurrentUNode(stringConstant);
      stringConstant.startElement(zeusURI, zeusName, qName, attributes);
      this.setStringConstant(stringConstant);
    }else unknownElement++;
  }

  //----------------------------
  //Is part of implementation of 
  //"Unmarshallable" interface.
  //----------------------------
  public void endElement(String zeusURI, String zeusName, String qName) throws org.xml.sax.SAXException {
    if (unknownElement >0) {
      // Closes one level of a skipped subtree without passing the event to anyone.
      unknownElement--;
    }
    else if (zeus_currentUNode != this) {
      // The child's own end tag reaches it here, and the child then sets this node as current
      // again.
      zeus_currentUNode.endElement(zeusURI, zeusName, qName);
    }
    else {
      // Reached only for this node's own end tag, where getCurrentUNode() is this node, so parent
      // is the node that created it; for a root with no parent, nothing changes.
      Unmarshallable parent = getCurrentUNode().getParentUNode();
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
