/*
 * Builds one node of the parsed plan tree for a typical-duration element by acting as a SAX
 * handler that receives every parse event while it is the active node. It recognises twelve kinds
 * of child element, at most one of each: it creates the child through that type's newInstance,
 * wires the parent links, and forwards later events to that child until it finishes. Unrecognised
 * or repeated child elements are skipped together with their whole subtree. When its own end tag
 * arrives, it makes its parent node the active one again, which is how control climbs back up the
 * tree. Its state must be set up in order before the first event: parent link, zeus parent, then
 * current node set to itself.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A DTD element from the Asbru Plan Definition Language.
 * <p>
 * Class targetNamespace=''
 *
 */
public class TypicalDuration extends DefaultHandler 
                         implements Cloneable, Unmarshallable, ZeusElement
{
  /** The xml entity name for this element */
  final public static String ZEUS_XML_NAME =
                               "typical-duration";
  /** The zeus type id of this element */
  final public static int ZEUS_TYPE =
                               216;
  

  // Attributes/Elements
  /**
   * the parent element
   */
  private ZeusElement zeusParent;
  /**
   * Children in the order they were first seen; each entry is also held in one of the typed fields
   * below.
   */
  private List childrenList;

  /**
   * line number of the corresponding xml element
   */
  private int zeusLineNumber;

  /**
   * holds information about the attributes
   * of the source document
   */
  private Map attributeMap;
  /**
   * Each of these slots holds at most one child and stays null when the element did not occur; a
   * non-null slot also tells startElement that this kind was already seen.
   */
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

  //used to navigate through the tree
  private Unmarshallable zeus_currentUNode;
  /**
   * The node that gets control back when this element ends; null for a root node, in which case
   * endElement hands control to no one.
   */
  private Unmarshallable zeus_parentUNode;
  /**
   * Set by the first start tag with this element's own name, so a later nested typical-duration is
   * treated as an unknown element.
   */
  private boolean zeus_thisNodeHandled = false;
  // namespace mappings
  private Map namespaceMappings = new HashMap();

  /** The prototype instance to be cloned during creation */
  private static TypicalDuration prototype = null;

  /** 
   * The prototype may be any instance of the class processed as
   * prototype. 
   * @param p prototype
   */
  public static void setPrototype(TypicalDuration p) {
    // Static and shared by every caller of newInstance from then on.
    prototype = p;
  }

  /** 
   * Returns a fresh instance. 
   */
  public static TypicalDuration newInstance() {
    try {
      // Without a prototype each call constructs a new instance; once setPrototype has been
      // called, every later call returns a clone of that single object.
      return prototype == null 
             ? 
             new TypicalDuration()
             : 
             (TypicalDuration)prototype.clone(); 
    }
    catch(java.lang.CloneNotSupportedException e) { 
      // Because the class implements Cloneable, Object.clone does not throw this exception here.
      return null; 
    }
  }
  
  /** Default Constructor */
  public TypicalDuration() { 
    this.childrenList = new ArrayList();
    this.attributeMap = new HashMap(); 
  }

  /** Returns the xml element name */
  public String getZeusElementName() {
    return ZEUS_XML_NAME;
  }  

  /** Children list method */                               
  public List getZeusChildrenList() {
    return childrenList;
  }  

  /** Children list method */                               
  public ZeusElement getZeusChild(int idx) {
    // An empty list yields null for any index; a non-empty list defers to List.get, so with one
    // child index 0 returns it and index 1 throws IndexOutOfBoundsException.
    return childrenList.isEmpty() ? null : (ZeusElement)childrenList.get(idx);
  }

  /** Attribute map method */                               
  public Map getZeusAttributeMap() {
    return attributeMap;
  }  
  
  /** Attribute map method */                               
  public String getZeusAttribute(String attName) {
    return (String)attributeMap.get(attName);
  }  

  /** Attribute zeusLineNumber method */                               
  public int getZeusLineNumber() {
    return zeusLineNumber;
  }

  /** Attribute zeusParent method */                               
  public ZeusElement getZeusParent() {
    return zeusParent;
  }

  /** Attribute zeusType method */                               
  public int getZeusType() {
    return ZEUS_TYPE;
  }

  /** 
   * Get Argument-Ref Element.
  */
  public ArgumentRef getArgumentRef() {
    return argumentRef;
  }

  /* Elements this object contains */
  private void setArgumentRef(ArgumentRef argumentRef) {
    // The assignment inside add stores the field and appends the same object to childrenList in
    // one step, keeping the two views consistent.
    childrenList.add(
      (this.argumentRef = argumentRef));
  }


  /** 
   * Get Constant-Ref Element.
  */
  public ConstantRef getConstantRef() {
    return constantRef;
  }

  /* Elements this object contains */
  private void setConstantRef(ConstantRef constantRef) {
    childrenList.add(
      (this.constantRef = constantRef));
  }


  /** 
   * Get Function-Call Element.
  */
  public FunctionCall getFunctionCall() {
    return functionCall;
  }

  /* Elements this object contains */
  private void setFunctionCall(FunctionCall functionCall) {
    childrenList.add(
      (this.functionCall = functionCall));
  }


  /** 
   * Get Now Element.
  */
  public Now getNow() {
    return now;
  }

  /* Elements this object contains */
  private void setNow(Now now) {
    childrenList.add(
      (this.now = now));
  }


  /** 
   * Get Numerical-Constant Element.
  */
  public NumericalConstant getNumericalConstant() {
    return numericalConstant;
  }

  /* Elements this object contains */
  private void setNumericalConstant(NumericalConstant numericalConstant) {
    childrenList.add(
      (this.numericalConstant = numericalConstant));
  }


  /** 
   * Get Operation Element.
  */
  public Operation getOperation() {
    return operation;
  }

  /* Elements this object contains */
  private void setOperation(Operation operation) {
    childrenList.add(
      (this.operation = operation));
  }


  /** 
   * Get Parameter-Ref Element.
  */
  public ParameterRef getParameterRef() {
    return parameterRef;
  }

  /* Elements this object contains */
  private void setParameterRef(ParameterRef parameterRef) {
    childrenList.add(
      (this.parameterRef = parameterRef));
  }


  /** 
   * Get Plan-State-Transition Element.
  */
  public PlanStateTransition getPlanStateTransition() {
    return planStateTransition;
  }

  /* Elements this object contains */
  private void setPlanStateTransition(PlanStateTransition planStateTransition) {
    childrenList.add(
      (this.planStateTransition = planStateTransition));
  }


  /** 
   * Get Qualitative-Constant Element.
  */
  public QualitativeConstant getQualitativeConstant() {
    return qualitativeConstant;
  }

  /* Elements this object contains */
  private void setQualitativeConstant(QualitativeConstant qualitativeConstant) {
    childrenList.add(
      (this.qualitativeConstant = qualitativeConstant));
  }


  /** 
   * Get Self Element.
  */
  public Self getSelf() {
    return self;
  }

  /* Elements this object contains */
  private void setSelf(Self self) {
    childrenList.add(
      (this.self = self));
  }


  /** 
   * Get String-Constant Element.
  */
  public StringConstant getStringConstant() {
    return stringConstant;
  }

  /* Elements this object contains */
  private void setStringConstant(StringConstant stringConstant) {
    childrenList.add(
      (this.stringConstant = stringConstant));
  }


  /** 
   * Get Variable-Ref Element.
  */
  public VariableRef getVariableRef() {
    return variableRef;
  }

  /* Elements this object contains */
  private void setVariableRef(VariableRef variableRef) {
    childrenList.add(
      (this.variableRef = variableRef));
  }


  /**
   * Together with the three accessors below, this forms the navigation contract that lets a parent
   * push a new child as the active node and the child pop itself later.
   */
  public Unmarshallable getParentUNode() {
    return this.zeus_parentUNode;
  }

  public void setParentUNode(Unmarshallable parentUNode) {
    this.zeus_parentUNode = parentUNode;
    return;
  }

  public Unmarshallable getCurrentUNode() {
    return this.zeus_currentUNode;
  }

  /**
   * The parent must call this with the node itself before forwarding any event; while the field is
   * null, startElement and endElement would call through a null reference.
   */
  public void setCurrentUNode(Unmarshallable currentUNode) {
    this.zeus_currentUNode = currentUNode;
    return;
  }

  void setZeusParent(ZeusElement parentElement) {
    this.zeusParent = parentElement;
    return;
  }

  /**
   * A later mapping for the same prefix overwrites the earlier one.
   */
  public void startPrefixMapping(String prefix, String uri) {
    namespaceMappings.put(prefix, uri);
    return;
  }

   // holds number of unknown elements of children nodes
  private int unknownElement = 0;

  /**
   * Receive notification of the start of an element.
   */
  public void startElement(String namespaceURI, String localName, String qName, 
                           Attributes atts) throws SAXException {
    // everything below an unknown element is skipped as well
    if (unknownElement > 0) {
      // Counts nesting depth inside a skipped element: for an unknown x holding a y, start x gives
      // 1, start y gives 2, end y gives 1, end x gives 0, after which normal handling resumes.
      unknownElement++;
      return;
    }
    Unmarshallable unammrshl;

    // While a child is being built, that child, or whatever it in turn delegates to, handles the
    // event.
    if (this.zeus_currentUNode != this) {
      this.zeus_currentUNode.startElement(namespaceURI, localName, qName, atts);
      return;
    }


    // -- handle this node

    if (localName.equals(ZEUS_XML_NAME) && !zeus_thisNodeHandled) {
      // The line number comes from the locator shared through PlanLibrary, so it reflects the
      // start tag currently being reported.
      zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();

      zeus_thisNodeHandled = true;
      return;
    }


    // -- handle children elements
    if (localName.equals("argument-ref") 
        && argumentRef == null) {
      unammrshl = ArgumentRef.newInstance();
      // At this point zeus_currentUNode is this node, so the child will return control here when
      // it ends.
      unammrshl.setParentUNode(this.zeus_currentUNode);
      ((ArgumentRef)unammrshl).setZeusParent(this);
      unammrshl.setCurrentUNode(unammrshl);
      this.zeus_currentUNode = unammrshl;
      // The start tag is passed to the new child so that it records its own line number and marks
      // itself handled before any nested events arrive.
      unammrshl.startElement(namespaceURI, localName, qName, atts);
      // Stored after the child has taken over, so the child appears in childrenList in document
      // order.
      this.setArgumentRef((ArgumentRef)unammrshl);
      return;
    }

    // The null check means a second constant-ref fails every branch and ends in the
    // unknown-element counter, so only the first one is kept.
    if (localName.equals("constant-ref") 
        && constantRef == null) {
      unammrshl = ConstantRef.newInstance();
      unammrshl.setParentUNode(this.zeus_currentUNode);
      ((ConstantRef)unammrshl).setZeusParent(this);
      unammrshl.setCurrentUNode(unammrshl);
      this.zeus_currentUNode = unammrshl;
      unammrshl.startElement(namespaceURI, localName, qName, atts);
      this.setConstantRef((ConstantRef)unammrshl);
      return;
    }

    // Each branch below follows the same sequence as argument-ref; the order of setParentUNode,
    // setCurrentUNode and the forwarded startElement must stay as it is for delegation to work.
    if (localName.equals("function-call") 
        && functionCall == null) {
      unammrshl = FunctionCall.newInstance();
      unammrshl.setParentUNode(this.zeus_currentUNode);
      ((FunctionCall)unammrshl).setZeusParent(this);
      unammrshl.setCurrentUNode(unammrshl);
      this.zeus_currentUNode = unammrshl;
      unammrshl.startElement(namespaceURI, localName, qName, atts);
      this.setFunctionCall((FunctionCall)unammrshl);
      return;
    }

    if (localName.equals("now") 
        && now == null) {
      unammrshl = Now.newInstance();
      unammrshl.setParentUNode(this.zeus_currentUNode);
      ((Now)unammrshl).setZeusParent(this);
      unammrshl.setCurrentUNode(unammrshl);
      this.zeus_currentUNode = unammrshl;
      unammrshl.startElement(namespaceURI, localName, qName, atts);
      this.setNow((Now)unammrshl);
      return;
    }

    if (localName.equals("numerical-constant") 
        && numericalConstant == null) {
      unammrshl = NumericalConstant.newInstance();
      unammrshl.setParentUNode(this.zeus_currentUNode);
      ((NumericalConstant)unammrshl).setZeusParent(this);
      unammrshl.setCurrentUNode(unammrshl);
      this.zeus_currentUNode = unammrshl;
      unammrshl.startElement(namespaceURI, localName, qName, atts);
      this.setNumericalConstant((NumericalConstant)unammrshl);
      return;
    }

    if (localName.equals("operation") 
        && operation == null) {
      unammrshl = Operation.newInstance();
      unammrshl.setParentUNode(this.zeus_currentUNode);
      ((Operation)unammrshl).setZeusParent(this);
      unammrshl.setCurrentUNode(unammrshl);
      this.zeus_currentUNode = unammrshl;
      unammrshl.startElement(namespaceURI, localName, qName, atts);
      this.setOperation((Operation)unammrshl);
      return;
    }

    if (localName.equals("parameter-ref") 
        && parameterRef == null) {
      unammrshl = ParameterRef.newInstance();
      unammrshl.setParentUNode(this.zeus_currentUNode);
      ((ParameterRef)unammrshl).setZeusParent(this);
      unammrshl.setCurrentUNode(unammrshl);
      this.zeus_currentUNode = unammrshl;
      unammrshl.startElement(namespaceURI, localName, qName, atts);
      this.setParameterRef((ParameterRef)unammrshl);
      return;
    }

    if (localName.equals("plan-state-transition") 
        && planStateTransition == null) {
      unammrshl = PlanStateTransition.newInstance();
      unammrshl.setParentUNode(this.zeus_currentUNode);
      ((PlanStateTransition)unammrshl).setZeusParent(this);
      unammrshl.setCurrentUNode(unammrshl);
      this.zeus_currentUNode = unammrshl;
      unammrshl.startElement(namespaceURI, localName, qName, atts);
      this.setPlanStateTransition((PlanStateTransition)unammrshl);
      return;
    }

    if (localName.equals("qualitative-constant") 
        && qualitativeConstant == null) {
      unammrshl = QualitativeConstant.newInstance();
      unammrshl.setParentUNode(this.zeus_currentUNode);
      ((QualitativeConstant)unammrshl).setZeusParent(this);
      unammrshl.setCurrentUNode(unammrshl);
      this.zeus_currentUNode = unammrshl;
      unammrshl.startElement(namespaceURI, localName, qName, atts);
      this.setQualitativeConstant((QualitativeConstant)unammrshl);
      return;
    }

    if (localName.equals("self") 
        && self == null) {
      unammrshl = Self.newInstance();
      unammrshl.setParentUNode(this.zeus_currentUNode);
      ((Self)unammrshl).setZeusParent(this);
      unammrshl.setCurrentUNode(unammrshl);
      this.zeus_currentUNode = unammrshl;
      unammrshl.startElement(namespaceURI, localName, qName, atts);
      this.setSelf((Self)unammrshl);
      return;
    }

    if (localName.equals("string-constant") 
        && stringConstant == null) {
      unammrshl = StringConstant.newInstance();
      unammrshl.setParentUNode(this.zeus_currentUNode);
      ((StringConstant)unammrshl).setZeusParent(this);
      unammrshl.setCurrentUNode(unammrshl);
      this.zeus_currentUNode = unammrshl;
      unammrshl.startElement(namespaceURI, localName, qName, atts);
      this.setStringConstant((StringConstant)unammrshl);
      return;
    }

    if (localName.equals("variable-ref") 
        && variableRef == null) {
      unammrshl = VariableRef.newInstance();
      unammrshl.setParentUNode(this.zeus_currentUNode);
      ((VariableRef)unammrshl).setZeusParent(this);
      unammrshl.setCurrentUNode(unammrshl);
      this.zeus_currentUNode = unammrshl;
      unammrshl.startElement(namespaceURI, localName, qName, atts);
      this.setVariableRef((VariableRef)unammrshl);
      return;
    }

    // was unknown element?
    this.unknownElement++;

  }

  /**
   * Matches startElement: skipped subtrees close first, then active children, and only an end tag
   * reaching this point with no delegation closes this element itself.
   */
  public void endElement(String namespaceURI, String localName, String qName) 
		throws SAXException {
    // unknown element?
    if (this.unknownElement > 0) {
      // Mirrors the increment in startElement; the end tag of the outermost skipped element brings
      // the count back to zero.
      this.unknownElement--;
      return;
    }

    // delegate to the child currently being parsed
    if (this.zeus_currentUNode != this) {
      // The child decides for itself whether this end tag closes it; when it does, it resets this
      // node's current node to this node.
      this.zeus_currentUNode.endElement(namespaceURI, localName, qName);
      return;
    }

    // this element is finished: hand control back to the parent
    Unmarshallable parentUNode = this.getCurrentUNode().getParentUNode();
    // The parent becomes its own active node again, so the next event is handled by the parent
    // rather than forwarded here.
    if (parentUNode != null) {
      parentUNode.setCurrentUNode(parentUNode);
    }

    return;
  }
    
  /**
   * Comment events carry no data for this node and are ignored.
   */
  public void comment(char[] ch, int start, int length) {
  }
  
}
