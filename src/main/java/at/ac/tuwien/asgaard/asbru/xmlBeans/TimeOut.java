/*
 * Turns the SAX events for one time-out element into an object tree that holds at most one child
 * of each of twelve expression kinds. The parser feeds events to this handler. While a child is
 * being built, zeus_currentUNode points at that child and every start and end tag is passed down
 * to it. When this element's own end tag arrives, it points its parent's current node back at the
 * parent. Each accepted child is kept both in a typed field and, in arrival order, in
 * childrenList, which the ZeusElement getters expose. Tags it does not accept, including a second
 * child of a kind already filled, are skipped with their whole subtree by a depth counter.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TimeOut extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {
    public static final String ZEUS_XML_NAME = "time-out";
    public static final int ZEUS_TYPE = 205;
    private ZeusElement zeusParent;
    private List childrenList;
    private int zeusLineNumber;
    private Map attributeMap;
    /**
     * Depth of the unaccepted element now being skipped; 0 means events are handled normally. For
     * <foo><bar/></foo> it goes 1, 2, 1, 0 across the four events.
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
     * Handler for the next event: this node itself or the child being built. It starts null, so
     * whoever creates an instance must point it at the instance before the first event, or
     * startElement dereferences null.
     */
    private Unmarshallable zeus_currentUNode;
    /**
     * Node whose current pointer is reset to itself when this element ends; when it is null the
     * end tag hands control to nobody.
     */
    private Unmarshallable zeus_parentUNode;
    /**
     * Set by the first time-out start tag, so that a later nested time-out is not taken as this
     * node's own start and is skipped instead.
     */
    private boolean zeus_thisNodeHandled = false;
    private Map namespaceMappings = new HashMap();
    /**
     * Template that newInstance copies when set; null means plain construction.
     */
    private static TimeOut prototype = null;

    public static void setPrototype(TimeOut n) {
        prototype = n;
    }

    /**
     * Builds a fresh node or a clone of the prototype made by Object.clone, and returns null if
     * cloning throws CloneNotSupportedException.
     */
    public static TimeOut newInstance() {
        try {
            return (TimeOut) ((prototype == null) ? new TimeOut() : prototype.clone());
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public TimeOut() {
        this.childrenList = new ArrayList();
        this.attributeMap = new HashMap();
    }

    public String getZeusElementName() {
        return "time-out";
    }

    public List getZeusChildrenList() {
        return this.childrenList;
    }

    /**
     * Returns null only for an empty list; on a non-empty list an out-of-range index throws
     * IndexOutOfBoundsException from the list.
     */
    public ZeusElement getZeusChild(int index) {
        return this.childrenList.isEmpty() ? null : ((ZeusElement) this.childrenList.get(index));
    }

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
        return 205;
    }

    public ArgumentRef getArgumentRef() {
        return this.argumentRef;
    }

    /**
     * Each private setter fills its typed field and also appends to childrenList, so the list
     * keeps children in the order their start tags arrived. startElement calls a setter only while
     * that field is still null.
     */
    private void setArgumentRef(ArgumentRef val) {
        this.argumentRef = val;
        this.childrenList.add(val);
    }

    public ConstantRef getConstantRef() {
        return this.constantRef;
    }

    private void setConstantRef(ConstantRef val) {
        this.constantRef = val;
        this.childrenList.add(val);
    }

    public FunctionCall getFunctionCall() {
        return this.functionCall;
    }

    private void setFunctionCall(FunctionCall val) {
        this.functionCall = val;
        this.childrenList.add(val);
    }

    public Now getNow() {
        return this.now;
    }

    private void setNow(Now val) {
        this.now = val;
        this.childrenList.add(val);
    }

    public NumericalConstant getNumericalConstant() {
        return this.numericalConstant;
    }

    private void setNumericalConstant(NumericalConstant val) {
        this.numericalConstant = val;
        this.childrenList.add(val);
    }

    public Operation getOperation() {
        return this.operation;
    }

    private void setOperation(Operation val) {
        this.operation = val;
        this.childrenList.add(val);
    }

    public ParameterRef getParameterRef() {
        return this.parameterRef;
    }

    private void setParameterRef(ParameterRef val) {
        this.parameterRef = val;
        this.childrenList.add(val);
    }

    public PlanStateTransition getPlanStateTransition() {
        return this.planStateTransition;
    }

    private void setPlanStateTransition(PlanStateTransition val) {
        this.planStateTransition = val;
        this.childrenList.add(val);
    }

    public QualitativeConstant getQualitativeConstant() {
        return this.qualitativeConstant;
    }

    private void setQualitativeConstant(QualitativeConstant val) {
        this.qualitativeConstant = val;
        this.childrenList.add(val);
    }

    public Self getSelf() {
        return this.self;
    }

    private void setSelf(Self val) {
        this.self = val;
        this.childrenList.add(val);
    }

    public StringConstant getStringConstant() {
        return this.stringConstant;
    }

    private void setStringConstant(StringConstant val) {
        this.stringConstant = val;
        this.childrenList.add(val);
    }

    public VariableRef getVariableRef() {
        return this.variableRef;
    }

    private void setVariableRef(VariableRef val) {
        this.variableRef = val;
        this.childrenList.add(val);
    }

    public Unmarshallable getParentUNode() {
        return this.zeus_parentUNode;
    }

    public void setParentUNode(Unmarshallable parentUNode) {
        this.zeus_parentUNode = parentUNode;
    }

    public Unmarshallable getCurrentUNode() {
        return this.zeus_currentUNode;
    }

    public void setCurrentUNode(Unmarshallable currentUNode) {
        this.zeus_currentUNode = currentUNode;
    }

    void setZeusParent(ZeusElement zeusParent) {
        this.zeusParent = zeusParent;
    }

    /**
     * Mappings are kept on this handler only and are not passed to a child being built.
     */
    public void startPrefixMapping(String prefix, String uri) {
        this.namespaceMappings.put(prefix, uri);
    }

    /**
     * Routes one start tag in this order: skip-depth counting, then delegation to an active child,
     * then this node's own tag, then creation of a child of the matching kind.
     */
    public void startElement(String uri, String lName, String qName, Attributes attrs) throws SAXException {
        // everything below an unknown element is skipped as well
        if (unknownElement > 0) {
            unknownElement++;
            return;
        }
        // While a child is active, every nested tag belongs to it, so the child decides what to do
        // with it, not this node.
        if (this.zeus_currentUNode != this) {
            this.zeus_currentUNode.startElement(uri, lName, qName, attrs);
        } else if (lName.equals("time-out") && !this.zeus_thisNodeHandled) {
            // Stores the line reported by the shared locator at this element's own start tag.
            this.zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
            this.zeus_thisNodeHandled = true;
        } else if (lName.equals("argument-ref") && (this.argumentRef == null)) {
            ArgumentRef n1 = ArgumentRef.newInstance();
            // The parent link must be taken before this node's current pointer moves to the child.
            // At this point zeus_currentUNode is still this, so the child's parent is this node.
            n1.setParentUNode(this.zeus_currentUNode);
            n1.setZeusParent(this);
            n1.setCurrentUNode(n1);
            this.setCurrentUNode(n1);
            // The child receives the same start tag so it can treat it as its own opening element,
            // with its current pointer already referring to itself.
            n1.startElement(uri, lName, qName, attrs);
            // The child is recorded at its start tag, so it is in childrenList before any of its
            // content has been parsed.
            this.setArgumentRef(n1);
        } else if (lName.equals("constant-ref") && (this.constantRef == null)) {
            ConstantRef n1 = ConstantRef.newInstance();
            n1.setParentUNode(this.zeus_currentUNode);
            n1.setZeusParent(this);
            n1.setCurrentUNode(n1);
            this.setCurrentUNode(n1);
            n1.startElement(uri, lName, qName, attrs);
            this.setConstantRef(n1);
        } else if (lName.equals("function-call") && (this.functionCall == null)) {
            FunctionCall n1 = FunctionCall.newInstance();
            n1.setParentUNode(this.zeus_currentUNode);
            n1.setZeusParent(this);
            n1.setCurrentUNode(n1);
            this.setCurrentUNode(n1);
            n1.startElement(uri, lName, qName, attrs);
            this.setFunctionCall(n1);
        } else if (lName.equals("now") && (this.now == null)) {
            Now n1 = Now.newInstance();
            n1.setParentUNode(this.zeus_currentUNode);
            n1.setZeusParent(this);
            n1.setCurrentUNode(n1);
            this.setCurrentUNode(n1);
            n1.startElement(uri, lName, qName, attrs);
            this.setNow(n1);
        } else if (lName.equals("numerical-constant") && (this.numericalConstant == null)) {
            NumericalConstant n1 = NumericalConstant.newInstance();
            n1.setParentUNode(this.zeus_currentUNode);
            n1.setZeusParent(this);
            n1.setCurrentUNode(n1);
            this.setCurrentUNode(n1);
            n1.startElement(uri, lName, qName, attrs);
            this.setNumericalConstant(n1);
        } else if (lName.equals("operation") && (this.operation == null)) {
            Operation n1 = Operation.newInstance();
            n1.setParentUNode(this.zeus_currentUNode);
            n1.setZeusParent(this);
            n1.setCurrentUNode(n1);
            this.setCurrentUNode(n1);
            n1.startElement(uri, lName, qName, attrs);
            this.setOperation(n1);
        } else if (lName.equals("parameter-ref") && (this.parameterRef == null)) {
            ParameterRef n1 = ParameterRef.newInstance();
            n1.setParentUNode(this.zeus_currentUNode);
            n1.setZeusParent(this);
            n1.setCurrentUNode(n1);
            this.setCurrentUNode(n1);
            n1.startElement(uri, lName, qName, attrs);
            this.setParameterRef(n1);
        } else if (lName.equals("plan-state-transition") && (this.planStateTransition == null)) {
            PlanStateTransition n1 = PlanStateTransition.newInstance();
            n1.setParentUNode(this.zeus_currentUNode);
            n1.setZeusParent(this);
            n1.setCurrentUNode(n1);
            this.setCurrentUNode(n1);
            n1.startElement(uri, lName, qName, attrs);
            this.setPlanStateTransition(n1);
        } else if (lName.equals("qualitative-constant") && (this.qualitativeConstant == null)) {
            QualitativeConstant n1 = QualitativeConstant.newInstance();
            n1.setParentUNode(this.zeus_currentUNode);
            n1.setZeusParent(this);
            n1.setCurrentUNode(n1);
            this.setCurrentUNode(n1);
            n1.startElement(uri, lName, qName, attrs);
            this.setQualitativeConstant(n1);
        } else if (lName.equals("self") && (this.self == null)) {
            Self n1 = Self.newInstance();
            n1.setParentUNode(this.zeus_currentUNode);
            n1.setZeusParent(this);
            n1.setCurrentUNode(n1);
            this.setCurrentUNode(n1);
            n1.startElement(uri, lName, qName, attrs);
            this.setSelf(n1);
        } else if (lName.equals("string-constant") && (this.stringConstant == null)) {
            StringConstant n1 = StringConstant.newInstance();
            n1.setParentUNode(this.zeus_currentUNode);
            n1.setZeusParent(this);
            n1.setCurrentUNode(n1);
            this.setCurrentUNode(n1);
            n1.startElement(uri, lName, qName, attrs);
            this.setStringConstant(n1);
        } else if (lName.equals("variable-ref") && (this.variableRef == null)) {
            VariableRef n1 = VariableRef.newInstance();
            n1.setParentUNode(this.zeus_currentUNode);
            n1.setZeusParent(this);
            n1.setCurrentUNode(n1);
            this.setCurrentUNode(n1);
            n1.startElement(uri, lName, qName, attrs);
            this.setVariableRef(n1);
        } else {
            // Reached for an unlisted name, a second child of a kind already present, or a
            // repeated time-out tag; for example, a second now element and everything inside it
            // are ignored.
            this.unknownElement++;
        }
    }

    /**
     * Mirrors startElement: it closes a skipped subtree, passes the tag to an active child, or,
     * when neither applies, treats the tag as this node's own end tag.
     */
    public void endElement(String uri, String lName, String qName) throws SAXException {
        if (this.unknownElement > 0) {
            this.unknownElement--;
        } else if (this.zeus_currentUNode != this) {
            this.zeus_currentUNode.endElement(uri, lName, qName);
        } else {
            // Here the current node is this node, so m is the parent recorded at creation.
            // Pointing m's current node back at m makes the parent handle the following events
            // again, which moves control up the tree one level per closed element.
            Unmarshallable m = this.getCurrentUNode().getParentUNode();
            if (m != null) {
                m.setCurrentUNode(m);
            }
        }
    }

    /**
     * XML comment text is ignored; the method has no effect.
     */
    public void comment(char[] ch, int start, int length) {
    }
}
