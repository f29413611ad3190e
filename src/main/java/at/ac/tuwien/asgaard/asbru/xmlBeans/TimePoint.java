/*
 * Builds an object for one time-point element from SAX events, accepting at most one child of each
 * of twelve expression kinds. Events arrive here first and are routed by zeus_currentUNode: to
 * this node for its own start and end tags and for opening children, or down to whichever child is
 * still open. A new child gets this node as its parent, so that at the end of a node's own element
 * the parent's current pointer can be reset and routing climbs back up. Children are also gathered
 * in childrenList in arrival order. Unaccepted tags, repeats included, are skipped together with
 * their contents through a nesting counter.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TimePoint extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {
    public static final String ZEUS_XML_NAME = "time-point";
    public static final int ZEUS_TYPE = 206;
    private ZeusElement zeusParent;
    private List childrenList;
    private int zeusLineNumber;
    private Map attributeMap;
    /**
     * Nesting depth inside a skipped element; each start inside it adds one and each end removes
     * one, so events are handled again only once the skipped element's own end tag brings it back
     * to 0.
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
     * Which handler gets the next event. It begins null, so it must be set to this instance before
     * parsing reaches it; otherwise the inequality test in startElement passes and the call is
     * made on null.
     */
    private Unmarshallable zeus_currentUNode;
    /**
     * Node that regains control when this element closes; null leaves the end tag with nothing to
     * hand back to.
     */
    private Unmarshallable zeus_parentUNode;
    /**
     * Marks that this node's own time-point tag has been seen; a further time-point tag then
     * counts as unaccepted and is skipped with its contents.
     */
    private boolean zeus_thisNodeHandled = false;
    private Map namespaceMappings = new HashMap();
    /**
     * When set, newInstance copies this node instead of constructing one.
     */
    private static TimePoint prototype = null;

    public static void setPrototype(TimePoint n) {
        prototype = n;
    }

    /**
     * Without a prototype, returns a new node; with one, clones it and returns null if cloning
     * throws CloneNotSupportedException.
     */
    public static TimePoint newInstance() {
        try {
            if (prototype == null) {
                return new TimePoint();
            }
            TimePoint n = (TimePoint) prototype.clone();
            // Object.clone copies references only, so the list and both maps are replaced with
            // copies; children and attributes added to the new node then stay out of the
            // prototype's collections.
            n.childrenList = new ArrayList(n.childrenList);
            n.attributeMap = new HashMap(n.attributeMap);
            n.namespaceMappings = new HashMap(n.namespaceMappings);
            return n;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public TimePoint() {
        this.childrenList = new ArrayList();
        this.attributeMap = new HashMap();
    }

    public String getZeusElementName() {
        return "time-point";
    }

    public List getZeusChildrenList() {
        return this.childrenList;
    }

    /**
     * Empty list yields null; on a non-empty list an index outside it throws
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
        return 206;
    }

    public ArgumentRef getArgumentRef() {
        return this.argumentRef;
    }

    /**
     * Setting a child records it twice: in its typed field, which startElement checks for null to
     * allow only one of that kind, and at the end of childrenList, which preserves document order.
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
     * Prefix-to-URI pairs are stored on this handler and not forwarded to an open child.
     */
    public void startPrefixMapping(String prefix, String uri) {
        this.namespaceMappings.put(prefix, uri);
    }

    /**
     * Unlike the other element class, the skip-depth check is the first branch of one if-else
     * chain, so exactly one branch runs for each tag.
     */
    public void startElement(String uri, String lName, String qName, Attributes attrs) throws SAXException {
        if (this.unknownElement > 0) {
            this.unknownElement++;
        } else if (this.zeus_currentUNode != this) {
            this.zeus_currentUNode.startElement(uri, lName, qName, attrs);
        } else if (lName.equals("time-point") && !this.zeus_thisNodeHandled) {
            // Line reported by the shared locator at this element's own start tag.
            this.zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
            this.zeus_thisNodeHandled = true;
        } else if (lName.equals("argument-ref") && (this.argumentRef == null)) {
            ArgumentRef n1 = ArgumentRef.newInstance();
            // zeus_currentUNode still equals this here, so the child records this node as the one
            // to restore when it closes; swapping this line below the next setCurrentUNode call
            // would make the child its own parent.
            n1.setParentUNode(this.zeus_currentUNode);
            n1.setZeusParent(this);
            n1.setCurrentUNode(n1);
            this.setCurrentUNode(n1);
            // Forwarding the triggering tag lets the child see its own opening element, since its
            // current pointer already refers to itself.
            n1.startElement(uri, lName, qName, attrs);
            // Added at its start tag, so the child is in childrenList even if its content turns
            // out empty.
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
            // Covers unlisted names, a kind whose field is already set, and a repeated time-point
            // tag; for example, a second self element and its whole subtree leave this node
            // unchanged.
            this.unknownElement++;
        }
    }

    /**
     * Undoes one level of skipping, forwards to an open child, or, when neither applies, handles
     * this node's own end tag.
     */
    public void endElement(String uri, String lName, String qName) throws SAXException {
        if (this.unknownElement > 0) {
            this.unknownElement--;
        } else if (this.zeus_currentUNode != this) {
            this.zeus_currentUNode.endElement(uri, lName, qName);
        } else {
            // In this branch getCurrentUNode returns this node, so m is the parent saved at
            // creation; resetting m's pointer to m returns routing to the parent for the tags
            // after this element.
            Unmarshallable m = this.getCurrentUNode().getParentUNode();
            if (m != null) {
                m.setCurrentUNode(m);
            }
        }
    }

    /**
     * Comment text from the document is discarded; the method does nothing.
     */
    public void comment(char[] ch, int start, int length) {
    }
}
