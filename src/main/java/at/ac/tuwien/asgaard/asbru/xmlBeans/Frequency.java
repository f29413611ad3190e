/*
 * Builds one in-memory node for a frequency element while a SAX parse streams through it, holding
 * at most one each of twelve expression-like child nodes. While this node is the active handler it
 * receives every start and end event. When a recognised child tag opens, it creates the child,
 * links it back here and makes it the active handler, then forwards all later events to it until
 * that child's end tag hands control back. Children are stored both in a typed field and in
 * childrenList in document order, and any unrecognised subtree is skipped by counting its depth.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class Frequency
extends DefaultHandler
implements Cloneable,Unmarshallable,ZeusElement {
public static final String ZEUS_XML_NAME = "frequency";

/**
 * Returned by getZeusType so callers can tell node kinds apart by number; FunctionCall and
 * FunctionDef use 76 and 77.
 */
public static final int ZEUS_TYPE = 75;

private ZeusElement zeusParent;

/**
 * Every child node in the order its start tag was seen; each private setter appends here as well
 * as filling its typed field.
 */
private List childrenList;

private int zeusLineNumber;

/**
 * Stays empty for this element, because its own start tag handling reads no attributes.
 */
private Map attributeMap;

/**
 * Depth of the unrecognised subtree currently being skipped; zero means events are handled
 * normally. For example, <x><y/></x> moves it through 1, 2, 1, 0 across its four events.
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
 * Receives the SAX events: either this node itself or the child currently being parsed, which
 * resets it to this node when the child's end tag arrives.
 */
private Unmarshallable zeus_currentUNode;

/**
 * Node that regains control when this element's end tag is handled; null for a node with nothing
 * above it.
 */
private Unmarshallable zeus_parentUNode;

/**
 * Lets only the first frequency tag count as this node's own tag; a later frequency tag at this
 * level is treated as unknown.
 */
private boolean zeus_thisNodeHandled;

/**
 * Prefix-to-URI pairs from startPrefixMapping; a later mapping for the same prefix replaces the
 * earlier one.
 */
private Map namespaceMappings;

/**
 * Template shared by every later newInstance call for this type.
 */
private static Frequency prototype;

public static void setPrototype(Frequency pprototype) {
    prototype = pprototype;
}

/**
 * Returns a clone of the registered prototype when one is set, and a new empty node otherwise;
 * returns null if cloning throws.
 */
public static Frequency newInstance() {
    try {
        return (prototype != null) ? (Frequency) prototype.clone() : new Frequency();
    }
    catch (CloneNotSupportedException e) {
        return null;
    }

}

/**
 * Starts with fresh empty collections and with its own tag not yet seen.
 */
public Frequency() {
    zeus_thisNodeHandled = false;
    namespaceMappings = new HashMap();
    childrenList = new ArrayList();
    attributeMap = new HashMap();

}

public String getZeusElementName() {
    return ZEUS_XML_NAME;
}

public List getZeusChildrenList() {
    return childrenList;
}

public ZeusElement getZeusChild(int childNumber) {
    // Returns null only when there are no children; otherwise an index outside 0..size-1 makes
    // List.get throw IndexOutOfBoundsException.
    return childrenList.isEmpty() ? null : (ZeusElement) childrenList.get(childNumber);
}

public Map getZeusAttributeMap() {
    return attributeMap;
}

public String getZeusAttribute(String name) {
    // Returns null for any name not stored, which for this element is every name.
    return (String) attributeMap.get(name);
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
/**
 * The private setters run only from startElement, after the child has consumed its own start tag,
 * so childrenList order follows document order.
 */
private void setArgumentRef(ArgumentRef pargumentRef) {
    this.argumentRef = pargumentRef;
    childrenList.add(pargumentRef);
}

public ConstantRef getConstantRef() {
    return constantRef;
}
private void setConstantRef(ConstantRef pconstantRef) {
    this.constantRef = pconstantRef;
    childrenList.add(pconstantRef);
}

public FunctionCall getFunctionCall() {
    return functionCall;
}
private void setFunctionCall(FunctionCall pfunctionCall) {
    this.functionCall = pfunctionCall;
    childrenList.add(pfunctionCall);
}

public Now getNow() {
    return now;
}
private void setNow(Now pnow) {
    this.now = pnow;
    childrenList.add(pnow);
}

public NumericalConstant getNumericalConstant() {
    return numericalConstant;
}
private void setNumericalConstant(NumericalConstant pnumericalConstant) {
    this.numericalConstant = pnumericalConstant;
    childrenList.add(pnumericalConstant);
}

public Operation getOperation() {
    return operation;
}
private void setOperation(Operation poperation) {
    this.operation = poperation;
    childrenList.add(poperation);
}

public ParameterRef getParameterRef() {
    return parameterRef;
}
private void setParameterRef(ParameterRef pparameterRef) {
    this.parameterRef = pparameterRef;
    childrenList.add(pparameterRef);
}

public PlanStateTransition getPlanStateTransition() {
    return planStateTransition;
}
private void setPlanStateTransition(PlanStateTransition pplanStateTransition) {
    this.planStateTransition = pplanStateTransition;
    childrenList.add(pplanStateTransition);
}

public QualitativeConstant getQualitativeConstant() {
    return qualitativeConstant;
}
private void setQualitativeConstant(QualitativeConstant pqualitativeConstant) {
    this.qualitativeConstant = pqualitativeConstant;
    childrenList.add(pqualitativeConstant);
}

public Self getSelf() {
    return self;
}
private void setSelf(Self pself) {
    this.self = pself;
    childrenList.add(pself);
}

public StringConstant getStringConstant() {
    return stringConstant;
}
private void setStringConstant(StringConstant pstringConstant) {
    this.stringConstant = pstringConstant;
    childrenList.add(pstringConstant);
}

public VariableRef getVariableRef() {
    return variableRef;
}
private void setVariableRef(VariableRef pvariableRef) {
    this.variableRef = pvariableRef;
    childrenList.add(pvariableRef);
}



public Unmarshallable getParentUNode() {
    return zeus_parentUNode;
}

public void setParentUNode(Unmarshallable pUNode) {
   this.zeus_parentUNode = pUNode;
}

public Unmarshallable getCurrentUNode() {
    return zeus_currentUNode;
}

public void setCurrentUNode(Unmarshallable pUNode) {
   this.zeus_currentUNode = pUNode;
}

/**
 * Package-private, so only classes in this package can link a node to its parent.
 */
void setZeusParent(ZeusElement parent) {
    this.zeusParent = parent;
}

public void startPrefixMapping(String pre, String url) {
    namespaceMappings.put(pre,url);
}

/**
 * Routes one SAX start event: it skips inside unknown subtrees, forwards while a child is active,
 * and otherwise handles this node's own tag or opens a recognised child.
 */
public void startElement(String namespaceURI, String localName, String rawname, Attributes atts) throws SAXException {
    // everything below an unknown element is skipped as well
    if (unknownElement > 0) {
        unknownElement++;
        return;
    }
    // A child is still open, so the tag belongs somewhere inside it and the child decides what to
    // do with it.
    if (zeus_currentUNode != this) {
        zeus_currentUNode.startElement(namespaceURI, localName,rawname, atts);
    } else {
      if (localName.equals(ZEUS_XML_NAME) && !zeus_thisNodeHandled){
        // Records the line of the opening tag from the shared locator, so PlanLibrary.SAX_LOCATOR
        // must be set before events arrive.
        zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();


        zeus_thisNodeHandled = true;
      } else if (localName.equals("argument-ref") && argumentRef == null) {
        ArgumentRef pargumentRef = ArgumentRef.newInstance();
        // The order matters here: the child is linked and made active before it sees the start
        // tag, so its own startElement matches its name, records its line, and later forwards
        // nested tags by itself.
        pargumentRef.setParentUNode(zeus_currentUNode);
        pargumentRef.setZeusParent(this);
        pargumentRef.setCurrentUNode(pargumentRef);
        // From here on, every event is forwarded to the new child until its end tag resets this
        // field to this node.
        zeus_currentUNode = pargumentRef;
        pargumentRef.startElement(namespaceURI, localName,rawname, atts);
        setArgumentRef(pargumentRef);

      } else if (localName.equals("constant-ref") && constantRef == null) {
        ConstantRef pconstantRef = ConstantRef.newInstance();
        pconstantRef.setParentUNode(zeus_currentUNode);
        pconstantRef.setZeusParent(this);
        pconstantRef.setCurrentUNode(pconstantRef);
        zeus_currentUNode = pconstantRef;
        pconstantRef.startElement(namespaceURI, localName,rawname, atts);
        setConstantRef(pconstantRef);

      } else if (localName.equals(FunctionCall.ZEUS_XML_NAME) && functionCall == null) {
        FunctionCall pfunctionCall = FunctionCall.newInstance();
        pfunctionCall.setParentUNode(zeus_currentUNode);
        pfunctionCall.setZeusParent(this);
        pfunctionCall.setCurrentUNode(pfunctionCall);
        zeus_currentUNode = pfunctionCall;
        pfunctionCall.startElement(namespaceURI, localName,rawname, atts);
        setFunctionCall(pfunctionCall);

      } else if (localName.equals("now") && now == null) {
        Now pnow = Now.newInstance();
        pnow.setParentUNode(zeus_currentUNode);
        pnow.setZeusParent(this);
        pnow.setCurrentUNode(pnow);
        zeus_currentUNode = pnow;
        pnow.startElement(namespaceURI, localName,rawname, atts);
        setNow(pnow);

      } else if (localName.equals("numerical-constant") && numericalConstant == null) {
        NumericalConstant pnumericalConstant = NumericalConstant.newInstance();
        pnumericalConstant.setParentUNode(zeus_currentUNode);
        pnumericalConstant.setZeusParent(this);
        pnumericalConstant.setCurrentUNode(pnumericalConstant);
        zeus_currentUNode = pnumericalConstant;
        pnumericalConstant.startElement(namespaceURI, localName,rawname, atts);
        setNumericalConstant(pnumericalConstant);

      } else if (localName.equals("operation") && operation == null) {
        Operation poperation = Operation.newInstance();
        poperation.setParentUNode(zeus_currentUNode);
        poperation.setZeusParent(this);
        poperation.setCurrentUNode(poperation);
        zeus_currentUNode = poperation;
        poperation.startElement(namespaceURI, localName,rawname, atts);
        setOperation(poperation);

      } else if (localName.equals("parameter-ref") && parameterRef == null) {
        ParameterRef pparameterRef = ParameterRef.newInstance();
        pparameterRef.setParentUNode(zeus_currentUNode);
        pparameterRef.setZeusParent(this);
        pparameterRef.setCurrentUNode(pparameterRef);
        zeus_currentUNode = pparameterRef;
        pparameterRef.startElement(namespaceURI, localName,rawname, atts);
        setParameterRef(pparameterRef);

      } else if (localName.equals("plan-state-transition") && planStateTransition == null) {
        PlanStateTransition pplanStateTransition = PlanStateTransition.newInstance();
        pplanStateTransition.setParentUNode(zeus_currentUNode);
        pplanStateTransition.setZeusParent(this);
        pplanStateTransition.setCurrentUNode(pplanStateTransition);
        zeus_currentUNode = pplanStateTransition;
        pplanStateTransition.startElement(namespaceURI, localName,rawname, atts);
        setPlanStateTransition(pplanStateTransition);

      } else if (localName.equals("qualitative-constant") && qualitativeConstant == null) {
        QualitativeConstant pqualitativeConstant = QualitativeConstant.newInstance();
        pqualitativeConstant.setParentUNode(zeus_currentUNode);
        pqualitativeConstant.setZeusParent(this);
        pqualitativeConstant.setCurrentUNode(pqualitativeConstant);
        zeus_currentUNode = pqualitativeConstant;
        pqualitativeConstant.startElement(namespaceURI, localName,rawname, atts);
        setQualitativeConstant(pqualitativeConstant);

      } else if (localName.equals("self") && self == null) {
        Self pself = Self.newInstance();
        pself.setParentUNode(zeus_currentUNode);
        pself.setZeusParent(this);
        pself.setCurrentUNode(pself);
        zeus_currentUNode = pself;
        pself.startElement(namespaceURI, localName,rawname, atts);
        setSelf(pself);

      } else if (localName.equals("string-constant") && stringConstant == null) {
        StringConstant pstringConstant = StringConstant.newInstance();
        pstringConstant.setParentUNode(zeus_currentUNode);
        pstringConstant.setZeusParent(this);
        pstringConstant.setCurrentUNode(pstringConstant);
        zeus_currentUNode = pstringConstant;
        pstringConstant.startElement(namespaceURI, localName,rawname, atts);
        setStringConstant(pstringConstant);

      } else if (localName.equals("variable-ref") && variableRef == null) {
        VariableRef pvariableRef = VariableRef.newInstance();
        pvariableRef.setParentUNode(zeus_currentUNode);
        pvariableRef.setZeusParent(this);
        pvariableRef.setCurrentUNode(pvariableRef);
        zeus_currentUNode = pvariableRef;
        pvariableRef.startElement(namespaceURI, localName,rawname, atts);
        setVariableRef(pvariableRef);

      } else unknownElement++;
    }
}


/**
 * Mirrors startElement: it closes a skipped level, forwards to an active child, or ends this node
 * by handing control back to its parent.
 */
public void endElement(String namespaceURI, String localName, String rawname) throws SAXException {
    if (unknownElement > 0) unknownElement--;
    else if (zeus_currentUNode != this) {
         zeus_currentUNode.endElement(namespaceURI, localName, rawname);
    } else {

          // At this point the current node is this node, so parent is this node's own parent;
          // setting that parent's current node to itself makes the parent resume handling events.
          Unmarshallable parent = getCurrentUNode().getParentUNode();
          // A node without a parent simply stays active after its end tag.
          if (parent != null) {
              parent.setCurrentUNode(parent);
          }
    }

}



/**
 * XML comments are ignored.
 */
public void comment(char[] ch, int start, int length) {
}

}
