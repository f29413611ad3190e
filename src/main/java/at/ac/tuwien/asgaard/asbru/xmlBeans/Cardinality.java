/*
 * Builds one cardinality node of a parsed plan tree from SAX events, holding at most one child of
 * each of twelve expression kinds. Events arrive at startElement and endElement. While
 * zeus_currentUNode points at an open child, both methods forward the event to that child. Control
 * comes back when the child sets this node's current node to this node again, as the endElement
 * methods shown here do for their parents. Elements that are not recognised, or that repeat a kind
 * already filled, are skipped whole by counting their depth in unknownElement. newInstance either
 * constructs a fresh node or clones a registered prototype and clears its parse state.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class Cardinality extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {


    public static final String ZEUS_XML_NAME = "cardinality";

    /**
     * Constant type code returned by getZeusType for every instance, whatever its content.
     */
    public static final int ZEUS_TYPE = 17;

    
    
    
    private ZeusElement zeusParent;

    /**
     * Children in the order their start tags arrived. Each private setter appends here, so
     * getZeusChild(i) follows document order and holds at most one entry per kind.
     */
    private List childrenList;        // List with all childs

    private int zeusLineNumber;    // line number of occurrence in the XML
                                                  // file
    private Map attributeMap;
    /**
     * Depth of the subtree currently being skipped; zero means events belong to this node or its
     * open child. For example, an unknown <foo><bar/></foo> moves it 1, 2, 1, 0.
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
     * Target of incoming events: this node while its direct children are read, or a child while
     * that child's subtree is open. It must be set before the first startElement; if it is null,
     * the forwarding branch calls a method on null and throws.
     */
    private Unmarshallable zeus_currentUNode;
    /**
     * Node whose current node is reset when this node's own end tag arrives; null at the root,
     * where nothing is reset.
     */
    private Unmarshallable zeus_parentUNode;

    /**
     * Set by the first cardinality start tag. A later tag of the same name falls through to the
     * unknown branch and is skipped with its content.
     */
    private boolean zeus_thisNodeHandled = false;

    /**
     * Prefix-to-URI pairs from startPrefixMapping; a repeated prefix overwrites the earlier URI.
     */
    private Map namespaceMappings = new HashMap();
    /**
     * Shared template for newInstance; while it is null, newInstance uses the plain constructor.
     */
    private static Cardinality prototype = null;

    
    public static void setPrototype(Cardinality c) {
        prototype = c;
    }

    
    /**
     * The clone gets an empty children list, its own copies of the attribute and namespace maps so
     * its changes don't reach the prototype, null child references and cleared parse flags. Line
     * number, tree parent and the two event-routing nodes keep the prototype's values until the
     * caller sets them, as startElement does. Null is returned only if clone throws
     * CloneNotSupportedException.
     */
    public static Cardinality newInstance() {
        try {
            if (prototype == null) {
                return new Cardinality();
            }
            Cardinality c = (Cardinality) prototype.clone();
            c.childrenList = new ArrayList();
            c.attributeMap = new HashMap(prototype.attributeMap);
            c.namespaceMappings = new HashMap(prototype.namespaceMappings);
            c.unknownElement = 0;
            c.zeus_thisNodeHandled = false;
            c.argumentRef = null;
            c.constantRef = null;
            c.functionCall = null;
            c.now = null;
            c.numericalConstant = null;
            c.operation = null;
            c.parameterRef = null;
            c.planStateTransition = null;
            c.qualitativeConstant = null;
            c.self = null;
            c.stringConstant = null;
            c.variableRef = null;
            return c;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    
    
    public Cardinality() {
        this.childrenList = new ArrayList();
        this.attributeMap = new HashMap();
    }

    
    public String getZeusElementName() {
        return Cardinality.ZEUS_XML_NAME;
    }

    
    public List getZeusChildrenList() {
        return this.childrenList;
    }

    
    /**
     * Returns null only for an empty list; on a non-empty list, an index outside 0 to size-1
     * throws IndexOutOfBoundsException.
     */
    public ZeusElement getZeusChild(int i) {
        if (this.childrenList.isEmpty()) {
            return null;
        } else {
            return (ZeusElement) this.childrenList.get(i);
        }
    }

    
    /**
     * Returns the live map, so a caller's changes alter this node's attributes.
     */
    public Map getZeusAttributeMap() {
        return this.attributeMap;
    }

    
    public String getZeusAttribute(String key) {
        return (String) this.attributeMap.get(key);
    }

    
    public int getZeusLineNumber() {
        return this.zeusLineNumber;
    }

    
    public ZeusElement getZeusParent() {
        return this.zeusParent;
    }

    
    public int getZeusType() {
        return Cardinality.ZEUS_TYPE;
    }

    public ArgumentRef getArgumentRef() {
        return argumentRef;
    }

    /**
     * Each private setter both stores the reference and appends it to childrenList, so a second
     * call would list the kind twice. startElement calls a setter only while the field is still
     * null.
     */
    private void setArgumentRef(ArgumentRef ref) {
        argumentRef = ref;
        childrenList.add(argumentRef);
    }

    public ConstantRef getConstantRef() {
        return constantRef;
    }

    private void setConstantRef(ConstantRef ref) {
        constantRef = ref;
        childrenList.add(constantRef);
    }

    public FunctionCall getFunctionCall() {
        return functionCall;
    }

    private void setFunctionCall(FunctionCall call) {
        functionCall = call;
        childrenList.add(functionCall);
    }

    public Now getNow() {
        return now;
    }

    private void setNow(Now value) {
        now = value;
        childrenList.add(now);
    }

    public NumericalConstant getNumericalConstant() {
        return numericalConstant;
    }

    private void setNumericalConstant(NumericalConstant constant) {
        numericalConstant = constant;
        childrenList.add(constant);
    }

    public Operation getOperation() {
        return operation;
    }

    private void setOperation(Operation value) {
        operation = value;
        childrenList.add(operation);
    }

    public ParameterRef getParameterRef() {
        return parameterRef;
    }

    private void setParameterRef(ParameterRef ref) {
        parameterRef = ref;
        childrenList.add(parameterRef);
    }

    public PlanStateTransition getPlanStateTransition() {
        return planStateTransition;
    }

    private void setPlanStateTransition(PlanStateTransition planStateTransition) {
        this.planStateTransition = planStateTransition;
        childrenList.add(this.planStateTransition);
    }

    public QualitativeConstant getQualitativeConstant() {
        return qualitativeConstant;
    }

    private void setQualitativeConstant(QualitativeConstant qualitativeConstant) {
        this.qualitativeConstant = qualitativeConstant;
        childrenList.add(this.qualitativeConstant);
    }

    public Self getSelf() {
        return self;
    }

    private void setSelf(Self self) {
        this.self = self;
        childrenList.add(this.self);
    }

    public StringConstant getStringConstant() {
        return stringConstant;
    }

    private void setStringConstant(StringConstant constant) {
        stringConstant = constant;
        childrenList.add(constant);
    }

    public VariableRef getVariableRef() {
        return variableRef;
    }

    private void setVariableRef(VariableRef ref) {
        variableRef = ref;
        childrenList.add(variableRef);
    }



    
    public Unmarshallable getParentUNode() {
        return this.zeus_parentUNode;
    }

    
    public void setParentUNode(Unmarshallable parent) {
        this.zeus_parentUNode = parent;
    }


    
    public Unmarshallable getCurrentUNode() {
        return this.zeus_currentUNode;
    }

    
    public void setCurrentUNode(Unmarshallable current) {
        this.zeus_currentUNode = current;
    }


    void setZeusParent(ZeusElement element) {
        this.zeusParent = element;
    }


    
    
    public void startPrefixMapping(String prefix, String uri) {
        this.namespaceMappings.put(prefix, uri);
    }

    
    /**
     * Example: for <cardinality><now/><now/></cardinality>, the first now becomes the child. The
     * second finds now already set, so unknownElement goes to 1, and its end tag brings the count
     * back to 0.
     */
    public void startElement(String namespaceURI, String localName,
                             String qName, Attributes amap) throws SAXException {
        if (this.zeus_currentUNode != this) {
            this.zeus_currentUNode.startElement(namespaceURI, localName, qName, amap);
        } else {
            // Inside a skipped element, every start tag only deepens the count, even a recognised
            // name, so nothing beneath it is built.
            if (unknownElement > 0) {
                unknownElement++;
            }

            else if (localName.equals(Cardinality.ZEUS_XML_NAME) && !zeus_thisNodeHandled) {
                // Reads the line of this start tag from the static PlanLibrary.SAX_LOCATOR, which
                // must refer to the running parse at this point.
                zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
                zeus_thisNodeHandled = true;
            }

            else if (localName.equals("argument-ref") && argumentRef == null) {
                ArgumentRef value = ArgumentRef.newInstance();
                // The current node is this node in this branch, so the child's end tag returns
                // control here.
                value.setParentUNode(this.zeus_currentUNode);
                value.setZeusParent(this);
                // The child must be its own target before it receives the tag; otherwise it would
                // forward the tag instead of recording its own line.
                value.setCurrentUNode(value);
                // From here until the child's end tag, every event goes to the child.
                this.setCurrentUNode(value);
                value.startElement(namespaceURI, localName, qName, amap);
                // Stored only after the child has handled its tag. The null test above keeps a
                // second argument-ref from replacing the first.
                this.setArgumentRef(value);
            }

            else if (localName.equals("constant-ref") && constantRef == null) {
                // Every branch below repeats the same five steps for its own element name; only
                // the created type and the field differ.
                ConstantRef ref = ConstantRef.newInstance();
                ref.setParentUNode(this.zeus_currentUNode);
                ref.setZeusParent(this);
                ref.setCurrentUNode(ref);
                this.setCurrentUNode(ref);
                ref.startElement(namespaceURI, localName, qName, amap);
                this.setConstantRef(ref);
            }

            else if (localName.equals("function-call") && functionCall == null) {
                FunctionCall call = FunctionCall.newInstance();
                call.setParentUNode(this.zeus_currentUNode);
                call.setZeusParent(this);
                call.setCurrentUNode(call);
                this.setCurrentUNode(call);
                call.startElement(namespaceURI, localName, qName, amap);
                this.setFunctionCall(call);
            }

            else if (localName.equals("now") && now == null) {
                Now value = Now.newInstance();
                value.setParentUNode(this.zeus_currentUNode);
                value.setZeusParent(this);
                value.setCurrentUNode(value);
                this.setCurrentUNode(value);
                value.startElement(namespaceURI, localName, qName, amap);
                this.setNow(value);
            }

            else if (localName.equals("numerical-constant") && numericalConstant == null) {
                NumericalConstant constant = NumericalConstant.newInstance();
                constant.setParentUNode(this.zeus_currentUNode);
                constant.setZeusParent(this);
                constant.setCurrentUNode(constant);
                this.setCurrentUNode(constant);
                constant.startElement(namespaceURI, localName, qName, amap);
                this.setNumericalConstant(constant);
            }

            else if (localName.equals("operation") && operation == null) {
                Operation value = Operation.newInstance();
                value.setParentUNode(this.zeus_currentUNode);
                value.setZeusParent(this);
                value.setCurrentUNode(value);
                this.setCurrentUNode(value);
                value.startElement(namespaceURI, localName, qName, amap);
                this.setOperation(value);
            }

            else if (localName.equals("parameter-ref") && parameterRef == null) {
                ParameterRef ref = ParameterRef.newInstance();
                ref.setParentUNode(this.zeus_currentUNode);
                ref.setZeusParent(this);
                ref.setCurrentUNode(ref);
                this.setCurrentUNode(ref);
                ref.startElement(namespaceURI, localName, qName, amap);
                this.setParameterRef(ref);
            }

            else if (localName.equals("plan-state-transition") && planStateTransition == null) {
                PlanStateTransition transition = PlanStateTransition.newInstance();
                transition.setParentUNode(this.zeus_currentUNode);
                transition.setZeusParent(this);
                transition.setCurrentUNode(transition);
                this.setCurrentUNode(transition);
                transition.startElement(namespaceURI, localName, qName, amap);
                this.setPlanStateTransition(transition);
            }

            else if (localName.equals("qualitative-constant") && qualitativeConstant == null) {
                QualitativeConstant constant = QualitativeConstant.newInstance();
                constant.setParentUNode(this.zeus_currentUNode);
                constant.setZeusParent(this);
                constant.setCurrentUNode(constant);
                this.setCurrentUNode(constant);
                constant.startElement(namespaceURI, localName, qName, amap);
                this.setQualitativeConstant(constant);
            }

            else if (localName.equals("self") && self == null) {
                Self value = Self.newInstance();
                value.setParentUNode(this.zeus_currentUNode);
                value.setZeusParent(this);
                value.setCurrentUNode(value);
                this.setCurrentUNode(value);
                value.startElement(namespaceURI, localName, qName, amap);
                this.setSelf(value);
            }

            else if (localName.equals("string-constant") && stringConstant == null) {
                StringConstant constant = StringConstant.newInstance();
                constant.setParentUNode(this.zeus_currentUNode);
                constant.setZeusParent(this);
                constant.setCurrentUNode(constant);
                this.setCurrentUNode(constant);
                constant.startElement(namespaceURI, localName, qName, amap);
                this.setStringConstant(constant);
            }

            else if (localName.equals("variable-ref") && variableRef == null) {
                VariableRef ref = VariableRef.newInstance();
                ref.setParentUNode(this.zeus_currentUNode);
                ref.setZeusParent(this);
                ref.setCurrentUNode(ref);
                this.setCurrentUNode(ref);
                ref.startElement(namespaceURI, localName, qName, amap);
                this.setVariableRef(ref);
            }


            else {
                // The name is unrecognised, or its kind is already filled: skip this element and
                // everything inside it.
                unknownElement++;
            }
        }

    }


    /**
     * Unwinds in a fixed order: skipped depth first, then the open child, then this node's own
     * end. The skip test must come first. While skipping, the current node is still this node, so
     * without that test a skipped element's end tag would be taken as this node's end.
     */
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
        if (unknownElement > 0) {
            unknownElement--;
        } else if (this.zeus_currentUNode != this) {
            this.zeus_currentUNode.endElement(namespaceURI, localName, qName);
        } else {

            // The current node is this node here, so this is simply this node's parent. Resetting
            // that parent's current node makes it receive events again.
            Unmarshallable parent =
                    this.getCurrentUNode().getParentUNode();
            if (parent != null) {
                parent.setCurrentUNode(parent);
            }
        }
    }

    
    
    /**
     * Comment events are dropped; no node is built for them.
     */
    public void comment(char[] ch, int start, int length) {
    }

}
