package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;


/**
 * Bean for a variable-assignment element that is its own SAX handler; it holds a variable and
 * label attribute and at most one child of each expression type listed below.
 */
public class VariableAssignment extends DefaultHandler
  implements Cloneable, Unmarshallable, ZeusElement
{

  private ZeusElement zeusParent;
  private List childrenList;
  private int zeusLineNumber;
  private Map attributeMap;

  /**
   * Depth of ignored elements; endElement pops these first so an unknown subtree never closes this
   * node or a child early.
   */
  private int unknownElement = 0 ;

  /* <Class variables> */
  public static final String ZEUS_XML_NAME = "variable-assignment";
  public static final int ZEUS_TYPE = 230;
  /* </Class variables> */

  /* <Children> */
  private ArgumentRef argumentRef;
  /** Returns the argumentRef */
  public ArgumentRef getArgumentRef() {
    return this.argumentRef;
  }
  /** Sets the argumentRef */
  private void setArgumentRef(ArgumentRef value) {
    this.argumentRef = value;
    // childrenList keeps document order across all child kinds, while each typed field holds only
    // the first child of its kind.
    childrenList.add(value);
  }
  private ConstantRef constantRef;
  /** Returns the constantRef */
  public ConstantRef getConstantRef() {
    return this.constantRef;
  }
  /** Sets the constantRef */
  private void setConstantRef(ConstantRef value) {
    this.constantRef = value;
    childrenList.add(value);
  }
  private FunctionCall functionCall;
  /** Returns the functionCall */
  public FunctionCall getFunctionCall() {
    return this.functionCall;
  }
  /** Sets the functionCall */
  private void setFunctionCall(FunctionCall value) {
    this.functionCall = value;
    childrenList.add(value);
  }
  private Now now;
  /** Returns the now */
  public Now getNow() {
    return this.now;
  }
  /** Sets the now */
  private void setNow(Now value) {
    this.now = value;
    childrenList.add(value);
  }
  private NumericalConstant numericalConstant;
  /** Returns the numericalConstant */
  public NumericalConstant getNumericalConstant() {
    return this.numericalConstant;
  }
  /** Sets the numericalConstant */
  private void setNumericalConstant(NumericalConstant value) {
    this.numericalConstant = value;
    childrenList.add(value);
  }
  private Operation operation;
  /** Returns the operation */
  public Operation getOperation() {
    return this.operation;
  }
  /** Sets the operation */
  private void setOperation(Operation value) {
    this.operation = value;
    childrenList.add(value);
  }
  private ParameterRef parameterRef;
  /** Returns the parameterRef */
  public ParameterRef getParameterRef() {
    return this.parameterRef;
  }
  /** Sets the parameterRef */
  private void setParameterRef(ParameterRef value) {
    this.parameterRef = value;
    childrenList.add(value);
  }
  private PlanStateTransition planStateTransition;
  /** Returns the planStateTransition */
  public PlanStateTransition getPlanStateTransition() {
    return this.planStateTransition;
  }
  /** Sets the planStateTransition */
  private void setPlanStateTransition(PlanStateTransition value) {
    this.planStateTransition = value;
    childrenList.add(value);
  }
  private QualitativeConstant qualitativeConstant;
  /** Returns the qualitativeConstant */
  public QualitativeConstant getQualitativeConstant() {
    return this.qualitativeConstant;
  }
  /** Sets the qualitativeConstant */
  private void setQualitativeConstant(QualitativeConstant value) {
    this.qualitativeConstant = value;
    childrenList.add(value);
  }
  private Self self;
  /** Returns the self */
  public Self getSelf() {
    return this.self;
  }
  /** Sets the self */
  private void setSelf(Self value) {
    this.self = value;
    childrenList.add(value);
  }
  private StringConstant stringConstant;
  /** Returns the stringConstant */
  public StringConstant getStringConstant() {
    return this.stringConstant;
  }
  /** Sets the stringConstant */
  private void setStringConstant(StringConstant value) {
    this.stringConstant = value;
    childrenList.add(value);
  }
  private VariableRef variableRef;
  /** Returns the variableRef */
  public VariableRef getVariableRef() {
    return this.variableRef;
  }
  /** Sets the variableRef */
  private void setVariableRef(VariableRef value) {
    this.variableRef = value;
    childrenList.add(value);
  }
  /* </Children> */

  /* <Attributes> */
  private String variable;
  /** Returns the variable */
  public String getVariable() {
    return this.variable;
  }
  /** Sets the variable */
  private void setVariable(String value) {
    this.variable = value;
    attributeMap.put("variable", value);
  }
  private String label;
  /** Returns the label */
  public String getLabel() {
    return this.label;
  }
  /** Sets the label */
  private void setLabel(String value) {
    this.label = value;
    attributeMap.put("label", value);
  }
  /* </Attributes> */

  //zeus related

  //tracks the node currently being unmarshalled and its parent
  private Unmarshallable zeus_currentUNode;
  private Unmarshallable zeus_parentUNode;
  public Unmarshallable getParentUNode() { return zeus_parentUNode; }
  public void setParentUNode(Unmarshallable node) { zeus_parentUNode = node; }
  public Unmarshallable getCurrentUNode() { return zeus_currentUNode; }
  public void setCurrentUNode(Unmarshallable node) { zeus_currentUNode=node; }

  //stores whether this node has already been handled or not
  private boolean zeus_thisNodeHandled = false;

  //stores the namespace mappings
  private Map namespaceMappings = new HashMap();

  //used for "cloning"
  private static VariableAssignment prototype = null;
  public static void setPrototype(VariableAssignment dummy)   { prototype = dummy; }
  public static VariableAssignment newInstance()
  {
    try
    {
      // A registered prototype is cloned instead of constructed; a CloneNotSupportedException
      // makes this return null.
      return (prototype != null) ? (VariableAssignment) prototype.clone() : new VariableAssignment();
    }
    catch(CloneNotSupportedException e) { return null; }
  }

  /**Default Constructor for VariableAssignment
   */
  public VariableAssignment()
  {
    super();
    this.childrenList = new ArrayList();
    this.attributeMap = new HashMap();
  }


  /** Returns the name of this element, as it appears in the XML document */
  public String getZeusElementName() {
    return ZEUS_XML_NAME;
  }

  /** Returns a List of child objects, in the order that they appear in the XML document */
  public List getZeusChildrenList() {
    return childrenList;
  }

  /** Returns the child found at a zero-based index of index */
  public ZeusElement getZeusChild(int index) {
    // An empty list yields null, but a non-empty list with an out-of-range index still throws
    // IndexOutOfBoundsException.
    return (childrenList.isEmpty()) ? null : (ZeusElement) childrenList.get(index);
  }

  /** Returns a Map of attributes of the form java.util.Map<String, String> */
  public Map getZeusAttributeMap() {
    return attributeMap;
  }
  /** Returns the attributed attribute */
  public String getZeusAttribute(String name) {
    return (String) attributeMap.get(name);
  }

  /** Returns the line number of the XML file where this element appears */
  public int getZeusLineNumber() { return zeusLineNumber; }

  /** Returns the parent of this ZeusElement */
  public ZeusElement getZeusParent() {
    return zeusParent;
  }

  /** Returns the type of this object, an int, which is defined
   * as a static variable in this class
   */
  public int getZeusType() { return ZEUS_TYPE; }

    void setZeusParent(ZeusElement parent) {
	this.zeusParent = parent;

    }

  public void startPrefixMapping(String prefix, String uri)  {

    namespaceMappings.put(prefix, uri);

  }

  public void startElement(String uri, String localName, String qName, Attributes atts)
  throws SAXException
  {
	// everything below an unknown element is skipped as well
	if (unknownElement > 0) {
		unknownElement++;
		return;
	}

	//delegate to the child currently being unmarshalled
	if (zeus_currentUNode != this) {

      // While a child is current, events are forwarded to it, so nested content is parsed by that
      // child and not here.
      zeus_currentUNode.startElement(uri, localName, qName, atts);

      return;

	}

    // Only the first variable-assignment start is taken as this element; a repeat goes to the skip
    // counter.
    if ( (localName.equals("variable-assignment")) && (zeus_thisNodeHandled == false)) {

      // The line number comes from the shared static locator, so it is only meaningful during a
      // PlanLibrary parse.
      zeusLineNumber = at.ac.tuwien.asgaard.asbru.xmlBeans.PlanLibrary.SAX_LOCATOR.getLineNumber();

      int alen = atts.getLength();
      for(int i = 0; i < alen; i++)
      {
        String alocalName = atts.getLocalName(i);
        String avalue = atts.getValue(i);

        // Attributes are matched by local name, so any prefix on them is ignored; other attributes
        // are dropped, and a repeated name keeps the last value.
        if(alocalName.equals("variable")) this.setVariable(avalue);if(alocalName.equals("label")) this.setLabel(avalue);
      }

      zeus_thisNodeHandled = true;

    } else if(localName.equals("argument-ref") && this.getArgumentRef() == null) {

      // The child must become current and get its parent link before its own startElement runs, so
      // that it records its attributes and later events route to it.
      ArgumentRef child = ArgumentRef.newInstance();

      //Set next node. Parent is set in the end element.
      child.setParentUNode(zeus_currentUNode);

	  child.setZeusParent(this);
	  child.setCurrentUNode(child);
	  zeus_currentUNode = child;

      // The same start event is replayed so the child reads its own tag and attributes; the child
      // is stored only after that.
      child.startElement(uri, localName, qName, atts);

      this.setArgumentRef(child);

    } else if(localName.equals("constant-ref") && this.getConstantRef() == null) {

      ConstantRef child = ConstantRef.newInstance();

      //Set next node. Parent is set in the end element.
      child.setParentUNode(zeus_currentUNode);

	  child.setZeusParent(this);

	  child.setCurrentUNode(child);
	  zeus_currentUNode = child;

      child.startElement(uri, localName, qName, atts);

      this.setConstantRef(child);

    } else if(localName.equals("function-call") && this.getFunctionCall() == null) {

      FunctionCall child = FunctionCall.newInstance();

      //Set next node. Parent is set in the end element.
      child.setParentUNode(zeus_currentUNode);

	  child.setZeusParent(this);
	  child.setCurrentUNode(child);
	  zeus_currentUNode = child;

      child.startElement(uri, localName, qName, atts);

      this.setFunctionCall(child);

    } else if(localName.equals("now") && this.getNow() == null) {

      Now child = Now.newInstance();

      //Set next node. Parent is set in the end element.
      child.setParentUNode(zeus_currentUNode);

	  child.setZeusParent(this);

	  child.setCurrentUNode(child);
	  zeus_currentUNode = child;

      child.startElement(uri, localName, qName, atts);

      this.setNow(child);

    } else if(localName.equals("numerical-constant") && this.getNumericalConstant() == null) {

      NumericalConstant child = NumericalConstant.newInstance();

      //Set next node. Parent is set in the end element.
      child.setParentUNode(zeus_currentUNode);

	  child.setZeusParent(this);
	  child.setCurrentUNode(child);
	  zeus_currentUNode = child;

      child.startElement(uri, localName, qName, atts);

      this.setNumericalConstant(child);

    } else if(localName.equals("operation") && this.getOperation() == null) {

      Operation child = Operation.newInstance();

      //Set next node. Parent is set in the end element.
      child.setParentUNode(zeus_currentUNode);

	  child.setZeusParent(this);
	  child.setCurrentUNode(child);
	  zeus_currentUNode = child;

      child.startElement(uri, localName, qName, atts);

      this.setOperation(child);

    } else if(localName.equals("parameter-ref") && this.getParameterRef() == null) {

      ParameterRef child = ParameterRef.newInstance();

      //Set next node. Parent is set in the end element.
      child.setParentUNode(zeus_currentUNode);

	  child.setZeusParent(this);
	  child.setCurrentUNode(child);
	  zeus_currentUNode = child;

      child.startElement(uri, localName, qName, atts);

      this.setParameterRef(child);

    } else if(localName.equals("plan-state-transition") && this.getPlanStateTransition() == null) {

      PlanStateTransition child = PlanStateTransition.newInstance();

      //Set next node. Parent is set in the end element.
      child.setParentUNode(zeus_currentUNode);

	  child.setZeusParent(this);
	  child.setCurrentUNode(child);
	  zeus_currentUNode = child;

      child.startElement(uri, localName, qName, atts);

      this.setPlanStateTransition(child);

    } else if(localName.equals("qualitative-constant") && this.getQualitativeConstant() == null) {

      QualitativeConstant child = QualitativeConstant.newInstance();

      //Set next node. Parent is set in the end element.
      child.setParentUNode(zeus_currentUNode);

	  child.setZeusParent(this);
	  child.setCurrentUNode(child);
	  zeus_currentUNode = child;

      child.startElement(uri, localName, qName, atts);

      this.setQualitativeConstant(child);

    } else if(localName.equals("self") && this.getSelf() == null) {

      Self child = Self.newInstance();

      //Set next node. Parent is set in the end element.
      child.setParentUNode(zeus_currentUNode);

	  child.setZeusParent(this);
	  child.setCurrentUNode(child);
	  zeus_currentUNode = child;

      child.startElement(uri, localName, qName, atts);

      this.setSelf(child);

    } else if(localName.equals("string-constant") && this.getStringConstant() == null) {

      StringConstant child = StringConstant.newInstance();

      //Set next node. Parent is set in the end element.
      child.setParentUNode(zeus_currentUNode);

	  child.setZeusParent(this);
	  child.setCurrentUNode(child);
	  zeus_currentUNode = child;

      child.startElement(uri, localName, qName, atts);

      this.setStringConstant(child);

    } else if(localName.equals("variable-ref") && this.getVariableRef() == null) {

      VariableRef child = VariableRef.newInstance();

      //Set next node. Parent is set in the end element.
      child.setParentUNode(zeus_currentUNode);

	  child.setZeusParent(this);
	  child.setCurrentUNode(child);
	  zeus_currentUNode = child;

      child.startElement(uri, localName, qName, atts);

      this.setVariableRef(child);

    } else {



      // Counted so the matching end tag is absorbed here instead of closing this node.
      unknownElement = unknownElement + 1;

    }

}


  public void endElement(String uri, String localName, String qName)
  throws SAXException
  {

    // Skipped elements must be unwound before delegation, or an ignored end tag would close the
    // current node.
    if (0 < unknownElement) {

      unknownElement = unknownElement - 1;
      return;

    }

    if (zeus_currentUNode != this) {

      zeus_currentUNode.endElement(uri, localName, qName);

      return;

    }

    // When this node's own end arrives, the parent saved at creation becomes current again; a root
    // node has none and stays current.
    Unmarshallable parent = this.getCurrentUNode().getParentUNode();
    if(parent != null) parent.setCurrentUNode(parent);

}

  public void comment(char ch[], int start, int length)  {

    //not handled by this class

  }

}
