/*
 * Builds a tree node for an "epsilon" XML element from SAX parser events, holding at most one
 * child of each of twelve expression kinds. startElement and endElement act as a router. While a
 * child element is being read, zeus_currentUNode points at that child and every event is forwarded
 * to it. When the child's end tag arrives, the child points its parent's current handler back at
 * the parent. Elements that are not recognised, and repeats of a kind already set, are counted in
 * a depth counter so their whole subtree is skipped. Instances come from newInstance, which can
 * copy a registered prototype.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class Epsilon extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {
  public static final String ZEUS_XML_NAME = "epsilon";    // The name of the XML element for this class
  public static final int ZEUS_TYPE = 70;
  /**
   * Logical tree parent, set through setZeusParent by the element that created this node.
   */
  private ZeusElement zeusParent;
  /**
   * Children in the order their start tags arrived; each private setter appends to it.
   */
  private List childrenList;
  /**
   * Taken from PlanLibrary.SAX_LOCATOR when this node's own start tag is handled, so it is 0 until
   * then.
   */
  private int zeusLineNumber;
  /**
   * Exposed through getZeusAttributeMap and getZeusAttribute; newInstance gives a copy its own
   * map.
   */
  private Map attributeMap;

  // Handles unknown elements
  private int unknownElement = 0;

  // Child elements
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

  // The actual handlers
  private Unmarshallable zeus_currentUNode;
  /**
   * Handler that regains control when this element's end tag is reached; it stays null for a root
   * node.
   */
  private Unmarshallable zeus_parentUNode;
  /**
   * Makes sure only the first "epsilon" start tag is taken as this node's own. A nested "epsilon"
   * arriving later matches no child kind, so it is counted as unknown.
   */
  private boolean zeus_thisNodeHandled = false;
  /**
   * Prefix-to-URI pairs recorded by startPrefixMapping.
   */
  private Map namespaceMappings = new HashMap();

  // Prototype cloned by newInstance(), if set
  private static Epsilon prototype = null;

  /**
   * Once a prototype is set, every later newInstance call returns a copy of it instead of a fresh
   * node.
   */
  public static void setPrototype(Epsilon prototype) {
    Epsilon.prototype = prototype;
  }
  public static Epsilon newInstance() {
    try {
      if (prototype != null) {
        // Object.clone copies fields shallowly, so the list and maps are replaced below to keep
        // the copy from sharing them with the prototype.
        Epsilon copy = (Epsilon)prototype.clone();
        copy.childrenList = new java.util.ArrayList(prototype.childrenList);
        copy.attributeMap = new HashMap(prototype.attributeMap);
        copy.namespaceMappings = new HashMap(prototype.namespaceMappings);
        return copy;
      }
      return new Epsilon();
    } catch (CloneNotSupportedException e) {
      // A failed clone yields null rather than an exception.
      return null;
    }
  }

  /**
   * Default constructor.
   */
  public Epsilon() {
    this.childrenList = new java.util.ArrayList();
    this.attributeMap = new HashMap();
  }


  public java.lang.String getZeusElementName() {
    return ZEUS_XML_NAME;
  }

  public java.util.List getZeusChildrenList() {
    return this.childrenList;
  }

  public ZeusElement getZeusChild(int i) {
    // Returns null when there are no children; otherwise List.get throws for an index outside
    // 0..size-1.
    return this.childrenList.isEmpty() ? null : (ZeusElement)childrenList.get(i);
  }

  public java.util.Map getZeusAttributeMap() {
    return this.attributeMap;
  }

  public java.lang.String getZeusAttribute(String s) {
      return (String)this.attributeMap.get(s);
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

  public ArgumentRef getArgumentRef() {
    return this.argumentRef;
  }

  /**
   * The private setters are called only from startElement, after the child has begun parsing.
   * Appending here keeps childrenList in document order.
   */
  private void setArgumentRef(ArgumentRef zeus_value) {
    this.argumentRef = zeus_value;
    this.childrenList.add(zeus_value);

  }

  public ConstantRef getConstantRef() {
    return this.constantRef;
  }

  private void setConstantRef(ConstantRef zeus_value) {
    this.constantRef = zeus_value;
    this.childrenList.add(zeus_value);

  }

  public FunctionCall getFunctionCall() {
    return this.functionCall;
  }

  private void setFunctionCall(FunctionCall zeus_value) {
    this.functionCall = zeus_value;
    this.childrenList.add(zeus_value);

  }

  public Now getNow() {
    return this.now;
  }

  private void setNow(Now zeus_value) {
    this.now = zeus_value;
    this.childrenList.add(zeus_value);

  }

  public NumericalConstant getNumericalConstant() {
    return this.numericalConstant;
  }

  private void setNumericalConstant(NumericalConstant zeus_value) {
    this.numericalConstant = zeus_value;
    this.childrenList.add(zeus_value);

  }

  public Operation getOperation() {
    return this.operation;
  }

  private void setOperation(Operation zeus_value) {
    this.operation = zeus_value;
    this.childrenList.add(zeus_value);

  }

  public ParameterRef getParameterRef() {
    return this.parameterRef;
  }

  private void setParameterRef(ParameterRef zeus_value) {
    this.parameterRef = zeus_value;
    this.childrenList.add(zeus_value);

  }

  public PlanStateTransition getPlanStateTransition() {
    return this.planStateTransition;
  }

  private void setPlanStateTransition(PlanStateTransition zeus_value) {
    this.planStateTransition = zeus_value;
    this.childrenList.add(zeus_value);

  }

  public QualitativeConstant getQualitativeConstant() {
    return this.qualitativeConstant;
  }

  private void setQualitativeConstant(QualitativeConstant zeus_value) {
    this.qualitativeConstant = zeus_value;
    this.childrenList.add(zeus_value);

  }

  public Self getSelf() {
    return this.self;
  }

  private void setSelf(Self zeus_value) {
    this.self = zeus_value;
    this.childrenList.add(zeus_value);

  }

  public StringConstant getStringConstant() {
    return this.stringConstant;
  }

  private void setStringConstant(StringConstant zeus_value) {
    this.stringConstant = zeus_value;
    this.childrenList.add(zeus_value);

  }

  public VariableRef getVariableRef() {
    return this.variableRef;
  }

  private void setVariableRef(VariableRef zeus_value) {
    this.variableRef = zeus_value;
    this.childrenList.add(zeus_value);

  }

  public Unmarshallable getParentUNode() {
    return this.zeus_parentUNode;
  }

  /**
   * Set by the creating parent to its current handler, which is the parent itself at that moment.
   */
  public void setParentUNode(Unmarshallable unode) {
    this.zeus_parentUNode = unode;
  }

  public Unmarshallable getCurrentUNode() {
    return this.zeus_currentUNode;
  }

  /**
   * Every event is forwarded to this handler while it differs from this node.
   */
  public void setCurrentUNode(Unmarshallable unode) {
    this.zeus_currentUNode = unode;
  }

  /**
   * Sets the parent node of this object in the XML tree when unmarshalling.
   * You shouldn't invoke this method, it's used for processing logic.
   */
  void setZeusParent(ZeusElement parent) {
    this.zeusParent = parent;
  }

  /**
   * Records each prefix mapping the parser reports, with no matching removal.
   */
  public void startPrefixMapping(String prefix, String uri) {
    namespaceMappings.put(prefix, uri);
  }

  /**
   * Steps in order: skip inside an unknown subtree, forward to an active child, claim this node's
   * own tag, create a recognised child, otherwise start skipping.
   */
  public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
    // everything below an unknown element is skipped as well
    if (unknownElement > 0) {
      unknownElement++;
      return;
    }
    // A child is still open, so the event belongs to it or to one of its descendants.
    if ((this.zeus_currentUNode != this)) {
      this.zeus_currentUNode.startElement(uri, localName, qName, attributes);
      return;
    }
    if ((localName.equals("epsilon") && !this.zeus_thisNodeHandled)) {
      // PlanLibrary.SAX_LOCATOR must already be set by the parser setup, or this read fails.
      this.zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();

      this.zeus_thisNodeHandled = true;
      return;
    }
    if (localName.equals("argument-ref")) {
      // Only the first argument-ref is kept; a second one fails this check and ends up counted as
      // unknown at the end of the method.
      if (this.argumentRef == null) {
        ArgumentRef child = ArgumentRef.newInstance();
        // At this point zeus_currentUNode is this node, because an open child would have caused a
        // return above, so the child will hand control back here.
        child.setParentUNode(this.zeus_currentUNode);
        child.setZeusParent(this);
        child.setCurrentUNode(child);

        // Current is switched before forwarding so the child's own start tag is handled by the
        // child, which marks itself handled; the child is recorded afterwards.
        this.setCurrentUNode(child);
        child.startElement(uri, localName, qName, attributes);
        this.setArgumentRef(child);
        return;
      }
    }
    if (localName.equals("constant-ref")) {
      if (this.constantRef == null) {
        ConstantRef child = ConstantRef.newInstance();
        child.setParentUNode(this.zeus_currentUNode);
        child.setZeusParent(this);
        child.setCurrentUNode(child);

        this.setCurrentUNode(child);
        child.startElement(uri, localName, qName, attributes);
        this.setConstantRef(child);
        return;
      }
    }
    if (localName.equals("function-call")) {
      if (this.functionCall == null) {
        FunctionCall child = FunctionCall.newInstance();
        child.setParentUNode(this.zeus_currentUNode);
        child.setZeusParent(this);
        child.setCurrentUNode(child);

        this.setCurrentUNode(child);
        child.startElement(uri, localName, qName, attributes);
        this.setFunctionCall(child);
        return;
      }
    }
    if (localName.equals("now")) {
      if (this.now == null) {
        Now child = Now.newInstance();
        child.setParentUNode(this.zeus_currentUNode);
        child.setZeusParent(this);
        child.setCurrentUNode(child);

        this.setCurrentUNode(child);
        child.startElement(uri, localName, qName, attributes);
        this.setNow(child);
        return;
      }
    }
    if (localName.equals("numerical-constant")) {
      if (this.numericalConstant == null) {
        NumericalConstant child = NumericalConstant.newInstance();
        child.setParentUNode(this.zeus_currentUNode);
        child.setZeusParent(this);
        child.setCurrentUNode(child);

        this.setCurrentUNode(child);
        child.startElement(uri, localName, qName, attributes);
        this.setNumericalConstant(child);
        return;
      }
    }
    if (localName.equals("operation")) {
      if (this.operation == null) {
        Operation child = Operation.newInstance();
        child.setParentUNode(this.zeus_currentUNode);
        child.setZeusParent(this);
        child.setCurrentUNode(child);

        this.setCurrentUNode(child);
        child.startElement(uri, localName, qName, attributes);
        this.setOperation(child);
        return;
      }
    }
    if (localName.equals("parameter-ref")) {
      if (this.parameterRef == null) {
        ParameterRef child = ParameterRef.newInstance();
        child.setParentUNode(this.zeus_currentUNode);
        child.setZeusParent(this);
        child.setCurrentUNode(child);

        this.setCurrentUNode(child);
        child.startElement(uri, localName, qName, attributes);
        this.setParameterRef(child);
        return;
      }
    }
    if (localName.equals("plan-state-transition")) {
      if (this.planStateTransition == null) {
        PlanStateTransition child = PlanStateTransition.newInstance();
        child.setParentUNode(this.zeus_currentUNode);
        child.setZeusParent(this);
        child.setCurrentUNode(child);

        this.setCurrentUNode(child);
        child.startElement(uri, localName, qName, attributes);
        this.setPlanStateTransition(child);
        return;
      }
    }
    if (localName.equals("qualitative-constant")) {
      if (this.qualitativeConstant == null) {
        QualitativeConstant child = QualitativeConstant.newInstance();
        child.setParentUNode(this.zeus_currentUNode);
        child.setZeusParent(this);
        child.setCurrentUNode(child);

        this.setCurrentUNode(child);
        child.startElement(uri, localName, qName, attributes);
        this.setQualitativeConstant(child);
        return;
      }
    }
    if (localName.equals("self")) {
      if (this.self == null) {
        Self child = Self.newInstance();
        child.setParentUNode(this.zeus_currentUNode);
        child.setZeusParent(this);
        child.setCurrentUNode(child);

        this.setCurrentUNode(child);
        child.startElement(uri, localName, qName, attributes);
        this.setSelf(child);
        return;
      }
    }
    if (localName.equals("string-constant")) {
      if (this.stringConstant == null) {
        StringConstant child = StringConstant.newInstance();
        child.setParentUNode(this.zeus_currentUNode);
        child.setZeusParent(this);
        child.setCurrentUNode(child);

        this.setCurrentUNode(child);
        child.startElement(uri, localName, qName, attributes);
        this.setStringConstant(child);
        return;
      }
    }
    // Every branch that creates a child returns, so only unrecognised names and repeated kinds
    // fall through past this block.
    if (localName.equals("variable-ref")) {
      if (this.variableRef == null) {
        VariableRef child = VariableRef.newInstance();
        child.setParentUNode(this.zeus_currentUNode);
        child.setZeusParent(this);
        child.setCurrentUNode(child);

        this.setCurrentUNode(child);
        child.startElement(uri, localName, qName, attributes);
        this.setVariableRef(child);
        return;
      }
    }

    // Unknown or repeated element: ignored, its end tag is skipped in endElement
    unknownElement++;
  }

  /**
   * Mirrors startElement. For <epsilon><foo><bar/></foo></epsilon>, the counter goes 1, 2, 1, 0
   * across foo and bar, and only the epsilon end tag reaches the restore step.
   */
  public void endElement(String uri, String localName, String qName) throws SAXException {
    if (unknownElement > 0) {
      // Each ignored end tag undoes one increment, so the counter returns to 0 exactly at the end
      // of the outermost unknown element.
      unknownElement--; return;
    }
    // A child's end tag, and the end tags inside it, go to the child. The child then resets this
    // node's current handler to this node.
    if ((this.zeus_currentUNode != this)) {
      this.zeus_currentUNode.endElement(uri, localName, qName);
      return;
    }

    // Here getCurrentUNode() is this node, so this reads its own parent handler. With a null
    // parent, as for a root, nothing is restored.
    Unmarshallable parentUNode = this.getCurrentUNode().getParentUNode();
    if (parentUNode != null) {
      parentUNode.setCurrentUNode(parentUNode);
    }
  }

  /**
   * Comment events are accepted and discarded.
   */
  public void comment(char[] chars, int start, int length) {
  }
}
