/*
 * Builds the tree node for one return-value element during a SAX parse, reading its name and label
 * attributes and keeping at most one child of each of twelve expression kinds. The enclosing
 * handler makes this object its current node, so SAX events are routed here. startElement and
 * endElement then handle each event themselves, forward it to the child being built, or count it
 * as part of a skipped subtree. Each accepted child goes into its own typed field and is also
 * appended to childrenList in document order. Attributes are mirrored into attributeMap for the
 * generic ZeusElement accessors.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ReturnValue extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {
  public static final String ZEUS_XML_NAME = "return-value";
  public static final int ZEUS_TYPE = 163;
  /* Name des Rückgabewerts */
  private String name;
  /* Label */
  private String label;
  
  /**
   * When set, every newInstance call starts from a clone of this object instead of the no-argument
   * constructor; being static, it is shared by all callers.
   */
  private static ReturnValue prototype = null;
  private ZeusElement zeusParent;
  /**
   * Holds the accepted child nodes in the order their start tags arrived, so getZeusChild(0) is
   * the first child element seen.
   */
  private List childrenList;
  private int zeusLineNumber;
  private Map attributeMap;

  /**
   * Node that gets event routing back when this element's end tag arrives; the creator sets it
   * before the first startElement call.
   */
  private Unmarshallable zeusParentUNode;
  /**
   * Node that now receives SAX events: this object while its own content is parsed, otherwise the
   * child being built, to which start and end events are forwarded.
   */
  private Unmarshallable zeusCurrentUNode;
  private Map namespaceMappings = new HashMap();
  /**
   * Becomes true once the element's own start tag has been read, so a later nested return-value
   * tag is not taken as this node's header.
   */
  private boolean zeusThisNodeHandled = false;
  /**
   * Depth inside a skipped subtree: zero means normal processing; each start tag raises it and
   * each end tag lowers it, so <foo><bar/></foo> goes 1, 2, 1, 0 before normal handling resumes.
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

  public static void setPrototype(ReturnValue prototype) {
    ReturnValue.prototype = prototype;
  }

  /**
   * Clones the prototype when one is set, then gives the clone fresh copies of childrenList and
   * attributeMap, so additions made while parsing do not change the prototype's collections; other
   * fields keep the prototype's values.
   */
  public static ReturnValue newInstance() {
    ReturnValue rv;

    try {
      if (prototype != null) {
        rv = (ReturnValue) prototype.clone();
        rv.childrenList = new ArrayList(rv.childrenList);
        rv.attributeMap = new HashMap(rv.attributeMap);
      } else
        rv = new ReturnValue();
    } catch(CloneNotSupportedException e) {
      // Callers get null rather than an exception when cloning is refused.
      return null;
    }

    return rv;
  }

  public ReturnValue() {
    childrenList = new ArrayList();
    attributeMap = new HashMap();
  }
  
  public String getZeusElementName(){
	  return ZEUS_XML_NAME;
  }
  public List getZeusChildrenList(){
	  return childrenList;
  }
  public ZeusElement getZeusChild(int index){
	 // Returns null only when no child was added; for a non-empty list an out-of-range index
	 // throws from List.get.
	 return childrenList.isEmpty()?null:(ZeusElement)(childrenList.get(index));
  }
  public Map getZeusAttributeMap(){
	  return attributeMap;
  }
  public String getZeusAttribute(String name){
	  return (String) attributeMap.get(name);
  }
  public int getZeusLineNumber(){
	  return zeusLineNumber;
	 }
  
  public ZeusElement getZeusParent(){
	  return zeusParent;
  }
  public int getZeusType(){
	  return ZEUS_TYPE;
  }
  
  public ArgumentRef getArgumentRef() {
	return argumentRef;
}
/**
 * Setters are private because values are assigned only while parsing; each fills the typed field
 * and also appends the child to childrenList, so both views stay in step.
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
/**
 * Yields the name attribute, which is null if the element carried none.
 */
public String toString() {
    return name;
  }

  public String getName() {
    return name;
  }

  /**
   * Also records the value under its XML attribute name, so getZeusAttribute("name") returns the
   * same string.
   */
  private void setName(String name) {
    this.name = name;
    attributeMap.put("name",name);
  }

  public String getLabel() {
    return label;
  }

  private void setLabel(String label) {
    this.label = label;
    attributeMap.put("label",label);
  }

  public Unmarshallable getParentUNode() {
    return zeusParentUNode;
  }

  public void setParentUNode(Unmarshallable parentUNode) {
    zeusParentUNode = parentUNode;
  }

  public Unmarshallable getCurrentUNode() {
    return zeusCurrentUNode;
  }

  public void setCurrentUNode(Unmarshallable currentUNode) {
    zeusCurrentUNode = currentUNode;
  }

  void setZeusParent(ZeusElement zz) {
	  zeusParent=zz;
  }
  
  public void startPrefixMapping(String prefix, String uri) {
    namespaceMappings.put(prefix, uri);
  }

  public void startElement(String uri, String localName, String tag,
                           Attributes attrs) throws SAXException {
    // everything below an unknown element is skipped as well
    if (unknownElement > 0) {
      unknownElement++;
      return;
    }
    String aname, avalue;
    // While a child is being built, every start tag belongs to it, so the event is passed down and
    // nothing else happens here.
    if (zeusCurrentUNode != this) {
      zeusCurrentUNode.startElement(uri, localName, tag, attrs);
      return;
    }
    // The first matching tag to reach this node is its own start tag, replayed by the parent right
    // after creating it. Its line number comes from the shared SAX locator. Only name and label
    // are read; other attributes are ignored.
    if (localName.equals(ZEUS_XML_NAME)&&(zeusThisNodeHandled==false) ){
        zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
        int num = attrs.getLength();
        for (int i = 0; i < num; i++) {
          aname = attrs.getLocalName(i);
          avalue = attrs.getValue(i);
          if (aname.equals("name")) setName(avalue);
          if (aname.equals("label")) setLabel(avalue);
        }
        zeusThisNodeHandled=true;
    }else{
    // Each child kind is accepted only while its field is still null; a second element of the same
    // kind fails every test and falls through to the skip counter, so only the first occurrence is
    // kept.
    if (localName.equals("argument-ref") && argumentRef==null) {
      ArgumentRef v = ArgumentRef.newInstance();
      // The new child is wired before any event reaches it: its routing parent is this node, its
      // tree parent is this object, it routes to itself, and this node starts forwarding to it.
      // The same start event is then replayed so the child reads its own attributes.
      v.setParentUNode(zeusCurrentUNode);
      v.setZeusParent(this);
      v.setCurrentUNode(v);
      setCurrentUNode(v);
      v.startElement(uri, localName, tag, attrs);
      // Registration happens after the child has processed its start tag, so it is already
      // initialized when it joins childrenList.
      setArgumentRef(v);
      return;
    }
    if (localName.equals("constant-ref") && constantRef==null) {
        ConstantRef v = ConstantRef.newInstance();
        v.setParentUNode(zeusCurrentUNode);
        v.setZeusParent(this);
        v.setCurrentUNode(v);
        setCurrentUNode(v);
        v.startElement(uri, localName, tag, attrs);
        setConstantRef(v);
        return;
      }
    if (localName.equals("function-call") && functionCall==null) {
        FunctionCall v = FunctionCall.newInstance();
        v.setParentUNode(zeusCurrentUNode);
        v.setZeusParent(this);
        v.setCurrentUNode(v);
        setCurrentUNode(v);
        v.startElement(uri, localName, tag, attrs);
        setFunctionCall(v);
        return;
      }
    if (localName.equals("now") && now==null) {
        Now v = Now.newInstance();
        v.setParentUNode(zeusCurrentUNode);
        v.setZeusParent(this);
        v.setCurrentUNode(v);
        setCurrentUNode(v);
        v.startElement(uri, localName, tag, attrs);
        setNow(v);
        return;
      }
    if (localName.equals("numerical-constant") && numericalConstant==null) {
        NumericalConstant v = NumericalConstant.newInstance();
        v.setParentUNode(zeusCurrentUNode);
        v.setZeusParent(this);
        v.setCurrentUNode(v);
        setCurrentUNode(v);
        v.startElement(uri, localName, tag, attrs);
        setNumericalConstant(v);
        return;
      }
    if (localName.equals("operation") && operation==null) {
        Operation v = Operation.newInstance();
        v.setParentUNode(zeusCurrentUNode);
        v.setZeusParent(this);
        v.setCurrentUNode(v);
        setCurrentUNode(v);
        v.startElement(uri, localName, tag, attrs);
        setOperation(v);
        return;
      }
    if (localName.equals("parameter-ref") && parameterRef==null) {
        ParameterRef v = ParameterRef.newInstance();
        v.setParentUNode(zeusCurrentUNode);
        v.setZeusParent(this);
        v.setCurrentUNode(v);
        setCurrentUNode(v);
        v.startElement(uri, localName, tag, attrs);
        setParameterRef(v);
        return;
      }
    if (localName.equals("plan-state-transition") && planStateTransition==null) {
        PlanStateTransition v = PlanStateTransition.newInstance();
        v.setParentUNode(zeusCurrentUNode);
        v.setZeusParent(this);
        v.setCurrentUNode(v);
        setCurrentUNode(v);
        v.startElement(uri, localName, tag, attrs);
        setPlanStateTransition(v);
        return;
      }
    if (localName.equals("qualitative-constant") && qualitativeConstant==null) {
        QualitativeConstant v = QualitativeConstant.newInstance();
        v.setParentUNode(zeusCurrentUNode);
        v.setZeusParent(this);
        v.setCurrentUNode(v);
        setCurrentUNode(v);
        v.startElement(uri, localName, tag, attrs);
        setQualitativeConstant(v);
        return;
      }
    if (localName.equals("self") && self==null) {
        Self v = Self.newInstance();
        v.setParentUNode(zeusCurrentUNode);
        v.setZeusParent(this);
        v.setCurrentUNode(v);
        setCurrentUNode(v);
        v.startElement(uri, localName, tag, attrs);
        setSelf(v);
        return;
      }
    if (localName.equals("string-constant") && stringConstant==null) {
        StringConstant v = StringConstant.newInstance();
        v.setParentUNode(zeusCurrentUNode);
        v.setZeusParent(this);
        v.setCurrentUNode(v);
        setCurrentUNode(v);
        v.startElement(uri, localName, tag, attrs);
        setStringConstant(v);
        return;
      }
    if (localName.equals("variable-ref") && variableRef==null) {
        VariableRef v = VariableRef.newInstance();
        v.setParentUNode(zeusCurrentUNode);
        v.setZeusParent(this);
        v.setCurrentUNode(v);
        setCurrentUNode(v);
        v.startElement(uri, localName, tag, attrs);
        setVariableRef(v);
        return;
      }
    // A tag that matches no child kind, or whose kind is already filled, begins a skipped subtree.
    unknownElement++;
  }
  }

  public void endElement(String uri, String localName, String tag) throws
      SAXException {
    Unmarshallable u;
    // Closing a skipped element only lowers the depth; once it reaches zero, following events are
    // handled normally again.
    if (unknownElement > 0) {
      unknownElement--;
      return;
    }
    // An end tag inside the child being built goes to that child.
    if (zeusCurrentUNode != this) {
      zeusCurrentUNode.endElement(uri, localName, tag);
      return;
    }
    // Reaching here means this element's own end tag. Since the current node is this object, u is
    // the node that created it, and making u its own current node sends later events back to that
    // parent. A null parent leaves routing unchanged.
    u = getCurrentUNode().getParentUNode();
    if (u != null) {
      u.setCurrentUNode(u);
    }
    
  }

  public void comment(char ch[], int start, int length) {
  }
}
