/*
 * Builds a tree of objects from SAX events for a constant-operation element. The element's own
 * start tag sets and validates its operator attribute. Each nested constant-operation,
 * constant-ref, numerical-constant, qualitative-constant or string-constant start tag creates a
 * child through that type's newInstance, records it in a typed list and in the ordered children
 * list, and makes it the current node. While a child is current, start and end events are
 * forwarded to it, and when the current node's own end tag arrives it hands control back by making
 * its parent node current again. Elements with any other name are skipped, with their whole
 * subtree, by a depth counter.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

public class ConstantOperation extends org.xml.sax.helpers.DefaultHandler
  implements java.lang.Cloneable, Unmarshallable, ZeusElement
{
  /**
   * Depth of the unrecognised subtree being skipped; zero means none, and each start tag inside it
   * adds one while each end tag removes one.
   */
  private int unknownElement = 0;

  public final static String ZEUS_XML_NAME = "constant-operation";

  /**
   * Element-tree parent, set by the enclosing ConstantOperation when it creates this node; it is
   * separate from zeus_parentUNode, which decides where event handling returns.
   */
  private ZeusElement zeusParent;

  public final static int ZEUS_TYPE = 28;

  public int getZeusType() {
    return ZEUS_TYPE;
  }
  /**
   * Prefix-to-URI pairs reported by startPrefixMapping; a later mapping for the same prefix
   * replaces the earlier one.
   */
  private java.util.Map namespaceMappings;

  /** A (possibly shared) prototype instance for this class */
  private static ConstantOperation prototype = null;

  /**
   * Sets the ConstantOperation instance that newInstance() clones
   * when creating new objects.
   */
  public static void setPrototype(ConstantOperation p) { prototype = p; }

  /**
   * Returns a clone of the prototype if one is set, otherwise a new
   * ConstantOperation.
   */
  public static ConstantOperation newInstance() {
    try {
      // Object.clone copies fields shallowly, so a clone refers to the same child lists and maps
      // as the prototype and does not run the constructor.
      return prototype != null ?
        (ConstantOperation)prototype.clone() : new ConstantOperation();
    } catch (CloneNotSupportedException e) { return null; }
  }

  /**
   * The standard constructor that will produce the expected default values
   */
  public ConstantOperation() {
    this.constantOperationList = new java.util.LinkedList();
    this.constantRefList = new java.util.LinkedList();
    this.numericalConstantList = new java.util.LinkedList();
    this.qualitativeConstantList = new java.util.LinkedList();
    this.stringConstantList = new java.util.LinkedList();
    // These two fields are static, so constructing any instance clears the shared list of valid
    // operators, and the next setOperator call rebuilds it.
    this.zeus_OperatorInitialized = false;
    this.zeus_validOperator = null;
    this.namespaceMappings = new java.util.HashMap();
    // Holds every child in document order across all five child types, while each typed list holds
    // one type only.
    childrenList = new java.util.ArrayList();
    attributeMap = new java.util.HashMap();
  }

  public String getZeusElementName() {
    return ZEUS_XML_NAME;
  }

  private java.util.List childrenList;
  public java.util.List getZeusChildrenList() {
    return childrenList;
  }
  public ZeusElement getZeusChild(int index) {
    // An empty list gives null for any index; on a non-empty list an out-of-range index throws
    // IndexOutOfBoundsException from List.get.
    return childrenList.isEmpty() ? null :
      (ZeusElement)childrenList.get(index);
  }

  private java.util.Map attributeMap;
  public java.util.Map getZeusAttributeMap() { return attributeMap; }
  public String getZeusAttribute(String key)
  {
    return (String)attributeMap.get(key);
  }

  private java.util.List constantOperationList;

  public java.util.List getConstantOperationList()
  {
    return this.constantOperationList;
  }

  public ConstantOperation getConstantOperation(int index)
  {
    return (ConstantOperation)this.constantOperationList.get(index);
  }

  /**
   * Each child is added to both its typed list and childrenList, so the two views stay in step;
   * the four add methods below follow the same pattern.
   */
  private void addConstantOperation(ConstantOperation constantOperation)
  {
    this.constantOperationList.add(constantOperation);
    childrenList.add(constantOperation);
  }

  private java.util.List constantRefList;

  public java.util.List getConstantRefList()
  {
    return this.constantRefList;
  }

  public ConstantRef getConstantRef(int index)
  {
    return (ConstantRef)this.constantRefList.get(index);
  }

  private void addConstantRef(ConstantRef constantRef)
  {
    this.constantRefList.add(constantRef);
    childrenList.add(constantRef);
  }

  private java.util.List numericalConstantList;

  public java.util.List getNumericalConstantList()
  {
    return this.numericalConstantList;
  }

  public NumericalConstant getNumericalConstant(int index)
  {
    return (NumericalConstant)this.numericalConstantList.get(index);
  }

  private void addNumericalConstant(NumericalConstant numericalConstant)
  {
    this.numericalConstantList.add(numericalConstant);
    childrenList.add(numericalConstant);
  }

  private java.util.List qualitativeConstantList;

  public java.util.List getQualitativeConstantList()
  {
    return this.qualitativeConstantList;
  }

  public QualitativeConstant getQualitativeConstant(int index)
  {
    return (QualitativeConstant)this.qualitativeConstantList.get(index);
  }

  private void addQualitativeConstant(QualitativeConstant qualitativeConstant)
  {
    this.qualitativeConstantList.add(qualitativeConstant);
    childrenList.add(qualitativeConstant);
  }

  private java.util.List stringConstantList;

  public java.util.List getStringConstantList()
  {
    return this.stringConstantList;
  }

  public StringConstant getStringConstant(int index)
  {
    return (StringConstant)this.stringConstantList.get(index);
  }

  private void addStringConstant(StringConstant stringConstant)
  {
    this.stringConstantList.add(stringConstant);
    childrenList.add(stringConstant);
  }

  private String operator;

  public String getOperator()
  {
    return this.operator;
  }

  /**
   * Position of operator in the valid-value list, matching the ATTR_OPERATOR_* constants; it stays
   * 0, the same as ATTR_OPERATOR_ADD, when no operator attribute was read, so check getOperator()
   * for null to tell the two cases apart.
   */
  private int operator_Index;

  /** Value of operator for ADD */
  public final static int ATTR_OPERATOR_ADD = 0;

  /** Value of operator for MULTIPLY */
  public final static int ATTR_OPERATOR_MULTIPLY = 1;

  /** Value of operator for SUBTRACT */
  public final static int ATTR_OPERATOR_SUBTRACT = 2;

  /** Value of operator for DIVIDE */
  public final static int ATTR_OPERATOR_DIVIDE = 3;

  /** Value of operator for MODULO */
  public final static int ATTR_OPERATOR_MODULO = 4;

  /** Value of operator for POWER */
  public final static int ATTR_OPERATOR_POWER = 5;

  /** Value of operator for ROOT */
  public final static int ATTR_OPERATOR_ROOT = 6;

  /** Value of operator for MINIMUM */
  public final static int ATTR_OPERATOR_MINIMUM = 7;

  /** Value of operator for MAXIMUM */
  public final static int ATTR_OPERATOR_MAXIMUM = 8;

  /** Value of operator for ABSOLUTE_VALUE */
  public final static int ATTR_OPERATOR_ABSOLUTE_VALUE = 9;

  /** Value of operator for SIGN */
  public final static int ATTR_OPERATOR_SIGN = 10;

  /**
   * Returns the index of the enumeration value of operator.
   * See the ATTR_OPERATOR_* constants
   * for possible values.
   */
  public int getOperator_Index()
  {
    return this.operator_Index;
  }

  /**
   * Whether the list of valid operator values has been built
   */
  private static boolean zeus_OperatorInitialized;

  /**
   * List with valid strings for operator
   */
  private static java.util.ArrayList zeus_validOperator;

  private void setOperator(String operator)
  throws IllegalArgumentException
  {
    // check for valid values
    if (!zeus_OperatorInitialized) {
      // initialize valid operator values
      zeus_validOperator = new java.util.ArrayList();
      // The order of these strings must match the ATTR_OPERATOR_* constants, because the list
      // position becomes operator_Index; for example "divide" is at index 3, which equals
      // ATTR_OPERATOR_DIVIDE.
      zeus_validOperator.add("add");
      zeus_validOperator.add("multiply");
      zeus_validOperator.add("subtract");
      zeus_validOperator.add("divide");
      zeus_validOperator.add("modulo");
      zeus_validOperator.add("power");
      zeus_validOperator.add("root");
      zeus_validOperator.add("minimum");
      zeus_validOperator.add("maximum");
      zeus_validOperator.add("absolute-value");
      zeus_validOperator.add("sign");
      this.zeus_OperatorInitialized = true;
    }
    // Matching is exact and case-sensitive through equals, so "Add" or a null value gives -1 and
    // is rejected.
    int index = zeus_validOperator.indexOf(operator);
    if (index == -1)
      throw new IllegalArgumentException(
      "Illegal value for attribute 'operator'");
    // The fields change only after validation succeeds, so a rejected value leaves the previous
    // operator and index in place.
    this.operator = operator;
    this.operator_Index = index;
    attributeMap.put("operator", operator);
  }

  /**
   * zeus_currentUNode is the node that receives forwarded SAX events (this node while it handles
   * its own content), and zeus_parentUNode is the node made current again when this element ends.
   */
  private Unmarshallable zeus_currentUNode;
  private Unmarshallable zeus_parentUNode;
  public Unmarshallable getParentUNode() { return zeus_parentUNode; }
  public void setParentUNode(Unmarshallable uNode) { zeus_parentUNode = uNode; }
  public Unmarshallable getCurrentUNode() { return zeus_currentUNode; }
  public void setCurrentUNode(Unmarshallable uNode) {
    zeus_currentUNode = uNode;
  }
  /**
   * Set after the first constant-operation start tag, so that tag is read as this element and
   * later tags with the same name become nested children.
   */
  private boolean zeus_thisNodeHandled = false;

  void setZeusParent(ZeusElement parent) {
    this.zeusParent = parent;
  }

  public ZeusElement getZeusParent() {
    return this.zeusParent;
  }

  private int zeusLineNumber;
  public int getZeusLineNumber() { return zeusLineNumber; }

  public void startPrefixMapping(String prefix, String uri)
  {
    this.namespaceMappings.put(prefix, uri);
  }

  public void startElement(String namespaceUril, String localName,
    String qName, org.xml.sax.Attributes atts)
    throws org.xml.sax.SAXException
  {
    // everything below an unknown element is skipped as well
    if(unknownElement > 0){
      // Counting nested start tags lets endElement tell which end tag closes the skipped subtree.
      unknownElement++;
      return;
    }
    // Events for a nested child pass down the chain of current nodes until they reach the node
    // that is handling its own content.
    if(zeus_currentUNode != this){
      zeus_currentUNode.startElement(namespaceUril, localName, qName, atts);
      return;
    }
    if(localName.equals("constant-operation")
    && !zeus_thisNodeHandled)
      {
        // Records the line reported by the shared SAX locator at this start tag.
        zeusLineNumber = PlanLibrary.SAX_LOCATOR
        .getLineNumber();
        int len = atts.getLength();
        for (int i = 0; i < len; i++)
        {
          String attrLocalName = atts.getLocalName(i);
          String attrValue = atts.getValue(i);
          // Attributes are matched by local name, and any attribute other than operator is
          // ignored; an invalid operator throws IllegalArgumentException out of startElement.
          if (attrLocalName.equals("operator"))
            setOperator(attrValue);
        }
        zeus_thisNodeHandled = true;
      }
      else
        if(localName.equals("constant-operation"))
      {
        ConstantOperation child_constant_operation =
          ConstantOperation.newInstance();
        // At this point zeus_currentUNode is this node, so the child returns control here when its
        // end tag arrives.
        child_constant_operation.setParentUNode(zeus_currentUNode);
        child_constant_operation.setZeusParent(this);
        child_constant_operation.setCurrentUNode(
          (Unmarshallable)child_constant_operation);
        // The child is made current before the start tag is forwarded; the child's own current
        // node is itself and its handled flag is still false, so it reads the tag as its own
        // element and takes its attributes.
        this.setCurrentUNode(child_constant_operation);
        child_constant_operation.startElement(namespaceUril,
          localName, qName, atts);
          // The child is stored only after its start tag has been processed, so an exception from
          // its attribute parsing propagates before the child is added.
          addConstantOperation(child_constant_operation);
      }
      else
        if(localName.equals("constant-ref"))
      {
        ConstantRef child_constant_ref =
          ConstantRef.newInstance();
        child_constant_ref.setParentUNode(zeus_currentUNode);
        child_constant_ref.setZeusParent(this);
        child_constant_ref.setCurrentUNode(
          (Unmarshallable)child_constant_ref);
        this.setCurrentUNode(child_constant_ref);
        child_constant_ref.startElement(namespaceUril,
          localName, qName, atts);
          addConstantRef(child_constant_ref);
      }
      else
        if(localName.equals("numerical-constant"))
      {
        NumericalConstant child_numerical_constant =
          NumericalConstant.newInstance();
        child_numerical_constant.setParentUNode(zeus_currentUNode);
        child_numerical_constant.setZeusParent(this);
        child_numerical_constant.setCurrentUNode(
          (Unmarshallable)child_numerical_constant);
        this.setCurrentUNode(child_numerical_constant);
        child_numerical_constant.startElement(namespaceUril,
          localName, qName, atts);
          addNumericalConstant(child_numerical_constant);
      }
      else
        if(localName.equals("qualitative-constant"))
      {
        QualitativeConstant child_qualitative_constant =
          QualitativeConstant.newInstance();
        child_qualitative_constant.setParentUNode(zeus_currentUNode);
        child_qualitative_constant.setZeusParent(this);
        child_qualitative_constant.setCurrentUNode(
          (Unmarshallable)child_qualitative_constant);
        this.setCurrentUNode(child_qualitative_constant);
        child_qualitative_constant.startElement(namespaceUril,
          localName, qName, atts);
          addQualitativeConstant(child_qualitative_constant);
      }
      else
        if(localName.equals("string-constant"))
      {
        StringConstant child_string_constant =
          StringConstant.newInstance();
        child_string_constant.setParentUNode(zeus_currentUNode);
        child_string_constant.setZeusParent(this);
        child_string_constant.setCurrentUNode(
          (Unmarshallable)child_string_constant);
        this.setCurrentUNode(child_string_constant);
        child_string_constant.startElement(namespaceUril,
          localName, qName, atts);
          addStringConstant(child_string_constant);
      }
      else
        unknownElement++;
  }

  public void endElement(String namespaceUril, String localName,
    String qName)
    throws org.xml.sax.SAXException
  {
    // Skipped end tags are consumed here before any forwarding, matching the increments made in
    // startElement.
    if(unknownElement > 0){
      unknownElement--;
      return;
    }
    // delegate the ending tag if we aren't at that level
    if(zeus_currentUNode != this){
      zeus_currentUNode.endElement(namespaceUril, localName, qName);
      return;
    }
    // switch to the parent of the current node
    Unmarshallable tempUNode = this.getCurrentUNode();
    Unmarshallable parentUNode = tempUNode.getParentUNode();
    if (parentUNode != null)
    {
      parentUNode.setCurrentUNode(parentUNode);
    }
  }

  /**
   * Called when a comment has been found; comments are ignored.
   */
  public void comment(char[] ch, int start, int length) {
  }
}
