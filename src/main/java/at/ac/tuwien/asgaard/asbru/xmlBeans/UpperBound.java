/*
 * Builds the object for one upper-bound XML element from SAX events. The object receives SAX
 * callbacks directly and, while a recognised child element is open, forwards them to the child's
 * own object through zeus_currentUNode. Each of the twelve child kinds fills its own field once
 * and is also appended to childrenList in document order. The include-limit attribute is checked
 * against the values yes and no. Elements it does not recognise are skipped by counting their
 * nesting depth. When the element's own end tag arrives, control passes back to the parent
 * handler.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Class UpperBound, unmarshalled from the upper-bound element.
 */
public class UpperBound extends DefaultHandler
  implements  Cloneable, Unmarshallable, ZeusElement
{
  /**
   * Returned as the element name, and also compared in startElement to recognise this element's
   * own start tag.
   */
  public static final String ZEUS_XML_NAME = "upper-bound";
  public static final int ZEUS_TYPE = 221;

  private ZeusElement zeusParent;
  /**
   * Holds the child objects in the order their start tags were seen, because each private setter
   * appends as it assigns its field.
   */
  private java.util.List childrenList;
  private int zeusLineNumber;
  private java.util.Map attributeMap;
  /**
   * Nesting depth inside skipped elements; while it is above zero, start and end events only move
   * it up or down.
   */
  private int unknownElement = 0;

  /**
     * field argumentRef maps to the argument-ref element
     */   
  private ArgumentRef argumentRef;

  /**
     * field constantRef maps to the constant-ref element
     */   
  private ConstantRef constantRef;

  /**
     * field functionCall maps to the function-call element
     */   
  private FunctionCall functionCall;

  /**
     * field now maps to the now element
     */   
  private Now now;

  /**
     * field numericalConstant maps to the numerical-constant element
     */   
  private NumericalConstant numericalConstant;

  /**
     * field operation maps to the operation element
     */   
  private Operation operation;

  /**
     * field parameterRef maps to the parameter-ref element
     */   
  private ParameterRef parameterRef;

  /**
     * field planStateTransition maps to the plan-state-transition element
     */   
  private PlanStateTransition planStateTransition;

  /**
     * field qualitativeConstant maps to the qualitative-constant element
     */   
  private QualitativeConstant qualitativeConstant;

  /**
     * field self maps to the self element
     */   
  private Self self;

  /**
     * field stringConstant maps to the string-constant element
     */   
  private StringConstant stringConstant;

  /**
     * field variableRef maps to the variable-ref element
     */   
  private VariableRef variableRef;

  /**
     * field includeLimit maps to the include-limit attribute
     */
  private String includeLimit;
  /**
   * Position of includeLimit within the valid-values list; it stays 0 until the attribute is
   * parsed, which matches the default "yes".
   */
  private int includeLimit_Index;
  public static final int ATTR_INCLUDE_LIMIT_YES = 0;
  public static final int ATTR_INCLUDE_LIMIT_NO = 1;
  private static boolean ZEUS_INCLUDELIMIT_INITIALIZED = false;
  /**
   * Lazily built list of allowed include-limit values, shared by every instance; each value's list
   * position becomes the index stored by setIncludeLimit.
   */
  private static java.util.ArrayList ZEUS_VALID_INCLUDELIMIT = null;

  /**
   * Handler that currently receives SAX events: this object itself, or the open child it has
   * handed control to.
   */
  private Unmarshallable  zeus_currentUNode;
  /**
   * Handler that gets control back when this element closes; startElement sets it on each child it
   * creates.
   */
  private Unmarshallable  zeus_parentUNode;
  /**
   * Set after this element's own start tag is processed, so a later tag with the same name is
   * skipped as unknown instead of overwriting the line number and attributes.
   */
  private boolean zeus_thisNodeHandled = false;
  private java.util.Map namespaceMappings;

  /**
   * When set, newInstance clones this object instead of calling the constructor.
   */
  private static UpperBound prototype = null;

  /**
   * Sets the prototype that newInstance clones.
   */
  public static void setPrototype( UpperBound prototype ) {
    UpperBound.prototype = prototype;
  }

  /**
   * A clone is shallow, so the two collections are replaced with fresh copies of the prototype's.
   * Without this, the copy and the prototype would add children and attributes to the same list
   * and map.
   */
  public static UpperBound newInstance() {
    try {
      if (prototype == null) {
        return new UpperBound();
      }
      UpperBound copy = (UpperBound)prototype.clone();
      copy.childrenList = new java.util.ArrayList(prototype.childrenList);
      copy.attributeMap = new java.util.HashMap(prototype.attributeMap);
      return copy;
    } catch (CloneNotSupportedException e) {
      // Returns null rather than throwing if cloning is refused, so callers of newInstance may
      // receive null.
      return null;
    }
  }

  /**
   * The field default "yes" is set here and not in attributeMap, so
   * getZeusAttribute("include-limit") returns null until the attribute actually appears.
   */
  public UpperBound() {
    this.includeLimit = "yes";
    // Clearing the shared flag makes the next setIncludeLimit call rebuild the shared list of
    // valid values.
    ZEUS_INCLUDELIMIT_INITIALIZED = false;
    ZEUS_VALID_INCLUDELIMIT = null;
    namespaceMappings = new java.util.HashMap();
    childrenList = new java.util.ArrayList();
    attributeMap = new java.util.HashMap();
  }
  
  public String getZeusElementName() {
    return ZEUS_XML_NAME;
  }

  public java.util.List getZeusChildrenList() {
    return childrenList;
  }

  public ZeusElement getZeusChild( int index ) {
    // Returns null only when there are no children; with children present, an out-of-range index
    // throws from List.get.
    return childrenList.isEmpty() ? null : (ZeusElement)childrenList.get( index );
  }

  public java.util.Map getZeusAttributeMap() {
    return attributeMap;
  }

  public String getZeusAttribute( String key ) {
    return (String)attributeMap.get( key );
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

  /**
   * @return the value of field 'argumentRef'.
   */
  public ArgumentRef getArgumentRef()
  {
     return this.argumentRef;
  }

  /**
   * The setters for the child kinds are private and called only from startElement, which checks
   * that the field is null first, so each child kind is appended to childrenList at most once.
   */
  private void setArgumentRef(ArgumentRef argumentRef)
  {
    this.argumentRef = argumentRef;
    childrenList.add(argumentRef);
  }

  /**
   * @return the value of field 'constantRef'.
   */
  public ConstantRef getConstantRef()
  {
     return this.constantRef;
  }

  private void setConstantRef(ConstantRef constantRef)
  {
    this.constantRef = constantRef;
    childrenList.add(constantRef);
  }

  /**
   * @return the value of field 'functionCall'.
   */
  public FunctionCall getFunctionCall()
  {
     return this.functionCall;
  }

  private void setFunctionCall(FunctionCall functionCall)
  {
    this.functionCall = functionCall;
    childrenList.add(functionCall);
  }

  /**
   * @return the value of field 'now'.
   */
  public Now getNow()
  {
     return this.now;
  }

  private void setNow(Now now)
  {
    this.now = now;
    childrenList.add(now);
  }

  /**
   * @return the value of field 'numericalConstant'.
   */
  public NumericalConstant getNumericalConstant()
  {
     return this.numericalConstant;
  }

  private void setNumericalConstant(NumericalConstant numericalConstant)
  {
    this.numericalConstant = numericalConstant;
    childrenList.add(numericalConstant);
  }

  /**
   * @return the value of field 'operation'.
   */
  public Operation getOperation()
  {
     return this.operation;
  }

  private void setOperation(Operation operation)
  {
    this.operation = operation;
    childrenList.add(operation);
  }

  /**
   * @return the value of field 'parameterRef'.
   */
  public ParameterRef getParameterRef()
  {
     return this.parameterRef;
  }

  private void setParameterRef(ParameterRef parameterRef)
  {
    this.parameterRef = parameterRef;
    childrenList.add(parameterRef);
  }

  /**
   * @return the value of field 'planStateTransition'.
   */
  public PlanStateTransition getPlanStateTransition()
  {
     return this.planStateTransition;
  }

  private void setPlanStateTransition(
      PlanStateTransition planStateTransition)
  {
    this.planStateTransition = planStateTransition;
    childrenList.add(planStateTransition);
  }

  /**
   * @return the value of field 'qualitativeConstant'.
   */
  public QualitativeConstant getQualitativeConstant()
  {
     return this.qualitativeConstant;
  }

  private void setQualitativeConstant(
      QualitativeConstant qualitativeConstant)
  {
    this.qualitativeConstant = qualitativeConstant;
    childrenList.add(qualitativeConstant);
  }

  /**
   * @return the value of field 'self'.
   */
  public Self getSelf()
  {
     return this.self;
  }

  private void setSelf(Self self)
  {
    this.self = self;
    childrenList.add(self);
  }

  /**
   * @return the value of field 'stringConstant'.
   */
  public StringConstant getStringConstant()
  {
     return this.stringConstant;
  }

  private void setStringConstant(StringConstant stringConstant)
  {
    this.stringConstant = stringConstant;
    childrenList.add(stringConstant);
  }

  /**
   * @return the value of field 'variableRef'.
   */
  public VariableRef getVariableRef()
  {
     return this.variableRef;
  }

  private void setVariableRef(VariableRef variableRef)
  {
    this.variableRef = variableRef;
    childrenList.add(variableRef);
  }

  /**
   * @return the value of field 'includeLimit'.
   */
  public String getIncludeLimit()
  {
    return this.includeLimit;
  }

  public int getIncludeLimit_Index() {
      return this.includeLimit_Index;
  }

  /**
   * Looks the value up in the shared list. For example, "no" is found at position 1, which equals
   * ATTR_INCLUDE_LIMIT_NO, so includeLimit_Index becomes 1. A value not in the list, such as
   * "Yes", gives -1 and an IllegalArgumentException, which propagates out of startElement.
   */
  private void setIncludeLimit(String ival)
      throws IllegalArgumentException {
    if (!UpperBound.ZEUS_INCLUDELIMIT_INITIALIZED) {
      UpperBound.ZEUS_VALID_INCLUDELIMIT = new java.util.ArrayList();
      UpperBound.ZEUS_VALID_INCLUDELIMIT.add("yes");
      UpperBound.ZEUS_VALID_INCLUDELIMIT.add("no");
      UpperBound.ZEUS_INCLUDELIMIT_INITIALIZED = true;
    }
    int zeus_temp_index = UpperBound.ZEUS_VALID_INCLUDELIMIT.indexOf(ival);
    if (zeus_temp_index == -1) {
      throw new IllegalArgumentException("Illegal value for attribute 'includeLimit'");
    }
    this.includeLimit = ival;
    this.includeLimit_Index = zeus_temp_index;
    // The attribute is recorded under its XML name, not the field name, so generic access through
    // getZeusAttributeMap matches the document.
    attributeMap.put("include-limit", ival);
  }

  public Unmarshallable getParentUNode() {
    return zeus_parentUNode;
  }

  public void setParentUNode( Unmarshallable parent ) {
    zeus_parentUNode = parent;
  }

  public Unmarshallable getCurrentUNode() {
    return zeus_currentUNode;
  }

  public void setCurrentUNode( Unmarshallable current ) {
    zeus_currentUNode = current;
  }

  /**
   * Package-private, so only classes in this package, such as a parent's startElement, can link a
   * child to its parent element.
   */
  void setZeusParent( ZeusElement parentElement ) {
    this.zeusParent = parentElement;
  }

  public void startPrefixMapping(String prefix, String uri) {
    namespaceMappings.put(prefix, uri);
  }

  /**
   * Dispatches in a fixed order: first skipped-subtree counting, then forwarding to an open child,
   * then creating a child, then this element's own tag, and otherwise starting a new skipped
   * subtree. The first branch to match returns.
   */
  public void  startElement( String namespaceURI, String name,
                             String qName, Attributes atts )
    throws SAXException
  {
    // everything below an unknown element is skipped as well
    if (unknownElement > 0) {
      // For example, an unexpected <foo><bar/></foo> raises the count to 1 at foo and to 2 at bar;
      // the end tags lower it back to 0.
      unknownElement++;
      return;
    }
    // While a child is open, every start tag belongs to that child's subtree. The child gets it,
    // and nested children are reached through the chain of current nodes.
    if (zeus_currentUNode != this) {
      // This assumes zeus_currentUNode was set before the first event; if it is still null, the
      // call here throws a NullPointerException.
      zeus_currentUNode.startElement(namespaceURI, name, qName, atts);
      return;
    }
    // A second argument-ref, after the field is set, fails the null check and falls through to the
    // unknown-element counter, so it is skipped.
    if ((name.equals("argument-ref")) && (argumentRef == null)) {
      ArgumentRef zeusTmp1;
      zeusTmp1 = ArgumentRef.newInstance();
      // At this point zeus_currentUNode is this object, so the child's parent handler is this
      // object. The child later hands control back here from its own endElement.
      zeusTmp1.setParentUNode(zeus_currentUNode);
      zeusTmp1.setZeusParent(this);
      zeusTmp1.setCurrentUNode( zeusTmp1 );
      // The switch must happen before the forwarded start event, so that every following event up
      // to the child's end tag goes to the child.
      zeus_currentUNode = zeusTmp1;
      // The child receives its own start tag. It matches its own name and records its line number
      // and attributes.
      zeusTmp1.startElement(namespaceURI, name, qName, atts);
      setArgumentRef(zeusTmp1);
      return;
    }

    if ((name.equals("constant-ref")) && (constantRef == null)) {
      ConstantRef zeusTmp1;
      zeusTmp1 = ConstantRef.newInstance();
      zeusTmp1.setParentUNode(zeus_currentUNode);
      zeusTmp1.setZeusParent(this);
      zeusTmp1.setCurrentUNode( zeusTmp1 );
      zeus_currentUNode = zeusTmp1;
      zeusTmp1.startElement(namespaceURI, name, qName, atts);
      setConstantRef(zeusTmp1);
      return;
    }

    if ((name.equals("function-call")) && (functionCall == null)) {
      FunctionCall zeusTmp1;
      zeusTmp1 = FunctionCall.newInstance();
      zeusTmp1.setParentUNode(zeus_currentUNode);
      zeusTmp1.setZeusParent(this);
      zeusTmp1.setCurrentUNode( zeusTmp1 );
      zeus_currentUNode = zeusTmp1;
      zeusTmp1.startElement(namespaceURI, name, qName, atts);
      setFunctionCall(zeusTmp1);
      return;
    }

    if ((name.equals("now")) && (now == null)) {
      Now zeusTmp1;
      zeusTmp1 = Now.newInstance();
      zeusTmp1.setParentUNode(zeus_currentUNode);
      zeusTmp1.setZeusParent(this);
      zeusTmp1.setCurrentUNode( zeusTmp1 );
      zeus_currentUNode = zeusTmp1;
      zeusTmp1.startElement(namespaceURI, name, qName, atts);
      setNow(zeusTmp1);
      return;
    }

    if ((name.equals("numerical-constant")) && (numericalConstant == null)) {
      NumericalConstant zeusTmp1;
      zeusTmp1 = NumericalConstant.newInstance();
      zeusTmp1.setParentUNode(zeus_currentUNode);
      zeusTmp1.setZeusParent(this);
      zeusTmp1.setCurrentUNode( zeusTmp1 );
      zeus_currentUNode = zeusTmp1;
      zeusTmp1.startElement(namespaceURI, name, qName, atts);
      setNumericalConstant(zeusTmp1);
      return;
    }

    if ((name.equals("operation")) && (operation == null)) {
      Operation zeusTmp1;
      zeusTmp1 = Operation.newInstance();
      zeusTmp1.setParentUNode(zeus_currentUNode);
      zeusTmp1.setZeusParent(this);
      zeusTmp1.setCurrentUNode( zeusTmp1 );
      zeus_currentUNode = zeusTmp1;
      zeusTmp1.startElement(namespaceURI, name, qName, atts);
      setOperation(zeusTmp1);
      return;
    }

    if ((name.equals("parameter-ref")) && (parameterRef == null)) {
      ParameterRef zeusTmp1;
      zeusTmp1 = ParameterRef.newInstance();
      zeusTmp1.setParentUNode(zeus_currentUNode);
      zeusTmp1.setZeusParent(this);
      zeusTmp1.setCurrentUNode( zeusTmp1 );
      zeus_currentUNode = zeusTmp1;
      zeusTmp1.startElement(namespaceURI, name, qName, atts);
      setParameterRef(zeusTmp1);
      return;
    }

    if ((name.equals("plan-state-transition")) && (planStateTransition == null)) {
      PlanStateTransition zeusTmp1;
      zeusTmp1 = PlanStateTransition.newInstance();
      zeusTmp1.setParentUNode(zeus_currentUNode);
      zeusTmp1.setZeusParent(this);
      zeusTmp1.setCurrentUNode( zeusTmp1 );
      zeus_currentUNode = zeusTmp1;
      zeusTmp1.startElement(namespaceURI, name, qName, atts);
      setPlanStateTransition(zeusTmp1);
      return;
    }

    if ((name.equals("qualitative-constant")) && (qualitativeConstant == null)) {
      QualitativeConstant zeusTmp1;
      zeusTmp1 = QualitativeConstant.newInstance();
      zeusTmp1.setParentUNode(zeus_currentUNode);
      zeusTmp1.setZeusParent(this);
      zeusTmp1.setCurrentUNode( zeusTmp1 );
      zeus_currentUNode = zeusTmp1;
      zeusTmp1.startElement(namespaceURI, name, qName, atts);
      setQualitativeConstant(zeusTmp1);
      return;
    }

    if ((name.equals("self")) && (self == null)) {
      Self zeusTmp1;
      zeusTmp1 = Self.newInstance();
      zeusTmp1.setParentUNode(zeus_currentUNode);
      zeusTmp1.setZeusParent(this);
      zeusTmp1.setCurrentUNode( zeusTmp1 );
      zeus_currentUNode = zeusTmp1;
      zeusTmp1.startElement(namespaceURI, name, qName, atts);
      setSelf(zeusTmp1);
      return;
    }

    if ((name.equals("string-constant")) && (stringConstant == null)) {
      StringConstant zeusTmp1;
      zeusTmp1 = StringConstant.newInstance();
      zeusTmp1.setParentUNode(zeus_currentUNode);
      zeusTmp1.setZeusParent(this);
      zeusTmp1.setCurrentUNode( zeusTmp1 );
      zeus_currentUNode = zeusTmp1;
      zeusTmp1.startElement(namespaceURI, name, qName, atts);
      setStringConstant(zeusTmp1);
      return;
    }

    if ((name.equals("variable-ref")) && (variableRef == null)) {
      VariableRef zeusTmp1;
      zeusTmp1 = VariableRef.newInstance();
      zeusTmp1.setParentUNode(zeus_currentUNode);
      zeusTmp1.setZeusParent(this);
      zeusTmp1.setCurrentUNode( zeusTmp1 );
      zeus_currentUNode = zeusTmp1;
      zeusTmp1.startElement(namespaceURI, name, qName, atts);
      setVariableRef(zeusTmp1);
      return;
    }

    // Reached only for this element's own start tag, and only the first time. It takes the line
    // number and attributes, while child tags were handled above.
    if ((name.equals(ZEUS_XML_NAME)) && (!zeus_thisNodeHandled)) {
      // Reads the line from a static locator shared by all handlers, so this is the parser's
      // position at the time of this start event.
      zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
      int len = atts.getLength();
      for (int zeusIndex = 0; zeusIndex < len; zeusIndex++) {
        String attName = atts.getLocalName(zeusIndex);
        String attValue = atts.getValue(zeusIndex);
        // Attribute names are compared by local name; any attribute other than include-limit is
        // ignored.
        if (attName.equals("include-limit")) {
          setIncludeLimit(attValue);
        }
      }
      this.zeus_thisNodeHandled = true;
      return;
    }
    // Any other tag starts a skipped subtree, and the matching endElement calls undo the count.
    unknownElement++;
    return;
  }

  public void endElement(String namespaceURI, String name, String qName) throws SAXException
  {
    if (unknownElement > 0) {
      unknownElement--;
      return;
    }
    // An end tag inside an open child is forwarded. The child restores this object as the current
    // handler only when its own end tag arrives.
    if (this.zeus_currentUNode != this) {
      this.zeus_currentUNode.endElement(namespaceURI, name, qName);
      return;
    }
    Unmarshallable parent = null;
    // Here the current node is this object, so this gets this element's parent handler.
    parent = getCurrentUNode().getParentUNode();
  // Hands event delivery back to the parent; for a root element with no parent handler, nothing
  // changes.
  if (parent != null) parent.setCurrentUNode(parent);
return;

  }
  /**
   * SAX comments are accepted and discarded.
   */
  public void comment (char[] chars, int start, int length) {
  }
}
