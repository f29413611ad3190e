/*
 * Builds one "initial-value" element from SAX events, holding at most one child of each of twelve
 * expression kinds and keeping them in childrenList in the order their start tags were accepted.
 * Events arrive at startElement and endElement, and zeus_currentUNode decides who handles them:
 * while a child element is open, every event is forwarded to that child. When the node whose
 * current pointer is itself sees an end tag, it points its parent UNode back at that parent. A
 * parent must set this node's current UNode to this node before the first event, and unknown or
 * repeated elements are skipped with a depth counter. Instances come from newInstance, which
 * clones a static prototype when one is set.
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
 * Each instance is both the SAX handler for its own subtree and, once filled, a tree node that can
 * be walked through getZeusChild and getZeusParent.
 */
public class InitialValue
    extends DefaultHandler
    implements Cloneable, Unmarshallable, ZeusElement {
    public static final String ZEUS_XML_NAME = "initial-value";
    public static final int ZEUS_TYPE = 84;

    // should be in the common "ZeusElement" interface
    private ZeusElement zeusParent;
    /**
     * Each private setter appends one entry, and a setter runs only when its slot is null, so the
     * list holds at most twelve children and never two of the same kind.
     */
    private List childrenList;
    /**
     * Stays 0 until the start tag of this element has been handled.
     */
    private int zeusLineNumber;
    private Map attributeMap;

    // should be in the common "Unmarshallable" interface
    private int unknownElement = 0;
    
    /**
     * One slot per child kind; once a slot is non-null, a later element of the same name is
     * skipped instead of replacing it.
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

    /**
     * Receives the text of XML comments and discards it.
     */
    public void comment(char ch[], int start, int length) {}

    // should be in the common "Unmarshallable" interface
    private Unmarshallable zeus_currentUNode;
    /**
     * The node that gets control back when this element's end tag is handled; if it is null,
     * endElement has nothing to reset.
     */
    private Unmarshallable zeus_parentUNode;

    /**
     * Set by the first start tag named initial-value, so a second tag of that name inside this
     * element counts as unknown and is skipped.
     */
    private boolean zeus_thisNodeHandled = false;

    // should be in the common "ZeusElement" interface
    private Map namespaceMappings = new HashMap();
    /**
     * Static and shared by every caller of newInstance, so setting it changes how all later
     * instances are created.
     */
    private static InitialValue prototype = null;

    // should be in the common "ZeusElement" interface
    public static void setPrototype (InitialValue proto) {
        // Passing null makes newInstance fall back to the plain constructor.
        prototype = proto;
    }

    // should be in the common "ZeusElement" interface
    public static InitialValue newInstance() {
        try {
            // Because this class does not override clone, the copy is field by field: a cloned
            // instance shares the prototype's childrenList, attributeMap and namespace map
            // objects, and it starts with the prototype's parse state.
            InitialValue i =
                (prototype != null) ? (InitialValue) prototype.clone() : new InitialValue();
            return i;
        } catch (java.lang.CloneNotSupportedException cnse) {
            // If cloning fails, callers get null instead of an exception, so they must check the
            // result.
            return null;
        }
    }

    public InitialValue() {
        childrenList = new ArrayList();
        attributeMap = new HashMap();
    }

    public String getZeusElementName() {
        return ZEUS_XML_NAME;
    }

    public List getZeusChildrenList() {
        return childrenList;
    }

    public ZeusElement getZeusChild(int i) {
        // An empty list gives null for any index; on a non-empty list, an index outside 0..size-1
        // makes List.get throw IndexOutOfBoundsException.
        if (childrenList.isEmpty()) return null;
        else return (ZeusElement) (childrenList.get(i));
    }

    public Map getZeusAttributeMap() {
        return attributeMap;
    }

    public String getZeusAttribute(String key) {
        // Returns null when the key is absent.
        return (String) attributeMap.get(key);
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
        return this.argumentRef;
    }

    private void setArgumentRef(ArgumentRef argumentRef) {
        this.argumentRef = argumentRef;
        // Appending here keeps children in document order; for example, an initial-value holding
        // now and then operation yields [now, operation].
        childrenList.add(this.argumentRef);
    }
    
    public ConstantRef getConstantRef() {
        return this.constantRef;
    }

    private void setConstantRef(ConstantRef constantRef) {
        this.constantRef = constantRef;
        childrenList.add(this.constantRef);
    }

    public FunctionCall getFunctionCall() {
        return this.functionCall;
    }

    private void setFunctionCall(FunctionCall functionCall) {
        this.functionCall = functionCall;
        childrenList.add(this.functionCall);
    }

    public Now getNow() {
        return this.now;
    }

    private void setNow(Now now) {
        this.now = now;
        childrenList.add(this.now);
    }

    public NumericalConstant getNumericalConstant() {
        return this.numericalConstant;
    }

    private void setNumericalConstant(NumericalConstant numericalConstant) {
        this.numericalConstant = numericalConstant;
        childrenList.add(this.numericalConstant);
    }

    public Operation getOperation() {
        return this.operation;
    }

    private void setOperation(Operation operation) {
        this.operation = operation;
        childrenList.add(this.operation);
    }

    public ParameterRef getParameterRef() {
        return this.parameterRef;
    }

    private void setParameterRef(ParameterRef parameterRef) {
        this.parameterRef = parameterRef;
        childrenList.add(this.parameterRef);
    }

    public PlanStateTransition getPlanStateTransition() {
        return this.planStateTransition;
    }

    private void setPlanStateTransition(PlanStateTransition planStateTransition) {
        this.planStateTransition = planStateTransition;
        childrenList.add(this.planStateTransition);
    }

    public QualitativeConstant getQualitativeConstant() {
        return this.qualitativeConstant;
    }

    private void setQualitativeConstant(QualitativeConstant qualitativeConstant) {
        this.qualitativeConstant = qualitativeConstant;
        childrenList.add(this.qualitativeConstant);
    }

    public Self getSelf() {
        return this.self;
    }

    private void setSelf(Self self) {
        this.self = self;
        childrenList.add(this.self);
    }

    public StringConstant getStringConstant() {
        return this.stringConstant;
    }

    private void setStringConstant(StringConstant stringConstant) {
        this.stringConstant = stringConstant;
        childrenList.add(this.stringConstant);
    }

    public VariableRef getVariableRef() {
        return this.variableRef;
    }

    private void setVariableRef(VariableRef variableRef) {
        this.variableRef = variableRef;
        childrenList.add(this.variableRef);
    }

    // should be in the common "Unmarshallable" interface
    public Unmarshallable getParentUNode() {
        return this.zeus_parentUNode;
    }

    // should be in the common "Unmarshallable" interface
    public void setParentUNode(Unmarshallable parentUNode) {
        // Set by the parent before it forwards the start tag; endElement reads it to hand control
        // back.
        this.zeus_parentUNode = parentUNode;
    }

    // should be in the common "Unmarshallable" interface
    public Unmarshallable getCurrentUNode() {
        return this.zeus_currentUNode;
    }

    // should be in the common "Unmarshallable" interface
    public void setCurrentUNode(Unmarshallable currentUNode) {
        this.zeus_currentUNode = currentUNode;
    }

    // should be in the common "ZeusElement" interface
    void setZeusParent(ZeusElement e) {
        this.zeusParent = e;
    }

    // should be in the common "ZeusElement" interface
    public void startPrefixMapping(String prefix, String uri) {
        this.namespaceMappings.put(prefix, uri);
    }

    public void startElement(
        String namespaceURI,
        String localName,
        String qName,
        Attributes attributes)
        throws SAXException {
        // everything below an unknown element is skipped as well
        if (unknownElement > 0) {
            // Tracks nesting depth inside a skipped element. For example, a duplicate now that
            // holds one inner element raises the count to 2, and its two end tags bring it back to
            // 0 before normal handling resumes.
            unknownElement++;
            return;
        }

        // Look through the current unmarshalled node.
        if (this.zeus_currentUNode != this) {
            // The startElement corresponds to an Unmarshallable other than
            // this one, so just pass it down to that node
            this.zeus_currentUNode.startElement(namespaceURI, localName, qName, attributes);
            return;
        }

        // Matching uses localName only, so the parser must report local names for any branch to
        // match.
        if ((localName.equals(ZEUS_XML_NAME)) && !this.zeus_thisNodeHandled) {
            // This corresponds to the Unmarshallable "initial-value" node
            this.zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();

            this.zeus_thisNodeHandled = true;
            return;
        } else if ((localName.equals("argument-ref"))) {

            // Only the first argument-ref is taken; a second one falls through to the skip counter
            // after the chain.
            if (argumentRef == null) {
                ArgumentRef child;
                ArgumentRef parsedElem;

                child = ArgumentRef.newInstance();
                // The current node is this node here, so the child's parent UNode becomes this
                // node. Current is switched to the child before the start tag is forwarded, so
                // every event up to the child's end tag reaches it through the delegation branch
                // above.
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                this.setCurrentUNode(child);
                // Forwarded so the child sees its own start tag, just as this class handles its
                // own tag in the first branch.
                child.startElement(namespaceURI, localName, qName, attributes);
                parsedElem = child;
                // Added only after the child is wired in. It is the same object that keeps
                // parsing, so content parsed into it later is visible through getArgumentRef.
                this.setArgumentRef(parsedElem);
                return;
            } 
        } else if ((localName.equals("constant-ref"))) {

            // Same wiring as argument-ref; each remaining branch differs only in element name,
            // type and slot.
            if (constantRef == null) {
                ConstantRef child;
                ConstantRef parsedElem;

                child = ConstantRef.newInstance();
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                this.setCurrentUNode(child);
                child.startElement(namespaceURI, localName, qName, attributes);
                parsedElem = child;
                this.setConstantRef(parsedElem);
                return;
            } 
        } else if ((localName.equals("function-call"))) {

            if (functionCall == null) {
                FunctionCall child;
                FunctionCall parsedElem;

                child = FunctionCall.newInstance();
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                this.setCurrentUNode(child);
                child.startElement(namespaceURI, localName, qName, attributes);
                parsedElem = child;
                this.setFunctionCall(parsedElem);
                return;
            } 
        } else if ((localName.equals("now"))) {

            if (now == null) {
                Now child;
                Now parsedElem;

                child = Now.newInstance();
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                this.setCurrentUNode(child);
                child.startElement(namespaceURI, localName, qName, attributes);
                parsedElem = child;
                this.setNow(parsedElem);
                return;
            } 
        } else if ((localName.equals("numerical-constant"))) {

            if (numericalConstant == null) {
                NumericalConstant child;
                NumericalConstant parsedElem;

                child = NumericalConstant.newInstance();
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                this.setCurrentUNode(child);
                child.startElement(namespaceURI, localName, qName, attributes);
                parsedElem = child;
                this.setNumericalConstant(parsedElem);
                return;
            } 
        } else if ((localName.equals("operation"))) {

            if (operation == null) {
                Operation child;
                Operation parsedElem;

                child = Operation.newInstance();
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                this.setCurrentUNode(child);
                child.startElement(namespaceURI, localName, qName, attributes);
                parsedElem = child;
                this.setOperation(parsedElem);
                return;
            } 
        } else if ((localName.equals("parameter-ref"))) {

            if (parameterRef == null) {
                ParameterRef child;
                ParameterRef parsedElem;

                child = ParameterRef.newInstance();
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                this.setCurrentUNode(child);
                child.startElement(namespaceURI, localName, qName, attributes);
                parsedElem = child;
                this.setParameterRef(parsedElem);
                return;
            } 
        } else if ((localName.equals("plan-state-transition"))) {

            if (planStateTransition == null) {
                PlanStateTransition child;
                PlanStateTransition parsedElem;

                child = PlanStateTransition.newInstance();
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                this.setCurrentUNode(child);
                child.startElement(namespaceURI, localName, qName, attributes);
                parsedElem = child;
                this.setPlanStateTransition(parsedElem);
                return;
            } 
        } else if ((localName.equals("qualitative-constant"))) {

            if (qualitativeConstant == null) {
                QualitativeConstant child;
                QualitativeConstant parsedElem;

                child = QualitativeConstant.newInstance();
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                this.setCurrentUNode(child);
                child.startElement(namespaceURI, localName, qName, attributes);
                parsedElem = child;
                this.setQualitativeConstant(parsedElem);
                return;
            } 
        } else if ((localName.equals("self"))) {

            if (self == null) {
                Self child;
                Self parsedElem;

                child = Self.newInstance();
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                this.setCurrentUNode(child);
                child.startElement(namespaceURI, localName, qName, attributes);
                parsedElem = child;
                this.setSelf(parsedElem);
                return;
            } 
        } else if ((localName.equals("string-constant"))) {

            if (stringConstant == null) {
                StringConstant child;
                StringConstant parsedElem;

                child = StringConstant.newInstance();
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                this.setCurrentUNode(child);
                child.startElement(namespaceURI, localName, qName, attributes);
                parsedElem = child;
                this.setStringConstant(parsedElem);
                return;
            } 
        } else if ((localName.equals("variable-ref"))) {

            if (variableRef == null) {
                VariableRef child;
                VariableRef parsedElem;

                child = VariableRef.newInstance();
                child.setParentUNode(this.zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                this.setCurrentUNode(child);
                child.startElement(namespaceURI, localName, qName, attributes);
                parsedElem = child;
                this.setVariableRef(parsedElem);
                return;
            } 
        }

        /* Elements that are unknown or already set are counted
         * so that their end tags can be skipped.
         */
        unknownElement++;
    }
    
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
        // Skipped elements are closed first, so while the counter is non-zero no end tag is
        // forwarded to a child.
        if (unknownElement > 0) {
            unknownElement--;
            return;
        }

        // While a child is current, its end tag and everything inside it go to that child. Control
        // returns here once the child sets this node's current UNode back to this node, which is
        // what this method does for its own parent below.
        if (this.zeus_currentUNode != this) {
            // pass the endElement into the subordinate node
            this.zeus_currentUNode.endElement(namespaceURI, localName, qName);
            return;
        }

        // Move the current data node pointer up a level
        Unmarshallable parentUNode;
    
        // At this point the current node is this node, so this reads this node's own parent UNode.
        // For example, at the end tag of initial-value the parent is made current again and
        // receives the next event.
        parentUNode = this.getCurrentUNode().getParentUNode();
    
        // A null parent UNode leaves every pointer unchanged.
        if (parentUNode != null) parentUNode.setCurrentUNode(parentUNode);
    }
};
