/*
 * Unmarshals an is-within-range element from SAX events into a bean with one slot for each of
 * thirteen child element kinds. While a child is current, startElement and endElement forward
 * every event to it. Otherwise the first is-within-range start records the parser line, and each
 * later start either creates the matching child, makes it current and hands it the event, or
 * raises a skip counter. The ends shown in these beans return control by making the parent current
 * again, and this node's own end does the same for its parent.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class IsWithinRange extends DefaultHandler implements Cloneable, Unmarshallable, ZeusElement {
    public static final String ZEUS_XML_NAME = "is-within-range";
    public static final int ZEUS_TYPE = 95;
    private ZeusElement zeusParent;
    private List childrenList;
    private int zeusLineNumber;
    private Map attributeMap;
    /**
     * Depth of skipped elements, raised for unknown or repeated child starts and for anything
     * nested inside them; while it is above zero, starts only add to it and ends only subtract
     * from it.
     */
    private int unknownElement = 0;
    
    /**
     * Each child slot holds at most one element: once a slot is set, a later element of the same
     * kind is skipped instead of replacing it.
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
    private ValueRange valueRange;
    
    /**
     * Node that receives events: either this node while it handles them itself, or the child
     * currently being read.
     */
    private Unmarshallable zeus_currentUNode;
    private Unmarshallable zeus_parentUNode;
    /**
     * Guards the own opening element so that its line number is recorded only once.
     */
    private boolean zeus_thisNodeHandled = false;
    private Map namespaceMappings = new HashMap();

    private static IsWithinRange prototype = null;
    public static void setPrototype(IsWithinRange proto) { prototype = proto; }
    public static IsWithinRange newInstance() {
        // A registered prototype is cloned for each new bean; without one, the constructor is
        // used.
        try { return prototype != null ? (IsWithinRange) prototype.clone() : new IsWithinRange(); }
        catch (CloneNotSupportedException e) { return null; }
    }
    
    public IsWithinRange() { childrenList = new ArrayList(); attributeMap = new HashMap(); }

    public String getZeusElementName() { return "is-within-range"; }
    public List getZeusChildrenList() { return childrenList; }
    /**
     * Children appear in childrenList in the order their first elements were read, so index 0
     * holds the earliest child.
     */
    public ZeusElement getZeusChild(int i) { return childrenList.isEmpty() ? null : (ZeusElement) childrenList.get(i); }
    public Map getZeusAttributeMap() { return attributeMap; }
    public String getZeusAttribute(String name) { return (String) attributeMap.get(name); }
    public int getZeusLineNumber() { return zeusLineNumber; }
    public ZeusElement getZeusParent() { return zeusParent; }
    public int getZeusType() { return ZEUS_TYPE; }

    public ArgumentRef getArgumentRef() { return argumentRef; }
    /**
     * Each private child setter both fills its slot and appends to childrenList; the null check
     * before each call keeps every kind to one list entry.
     */
    private void setArgumentRef(ArgumentRef val) { argumentRef = val; childrenList.add(val); }
    
    public ConstantRef getConstantRef() { return constantRef; }
    private void setConstantRef(ConstantRef val) { constantRef = val; childrenList.add(val); }
    
    public FunctionCall getFunctionCall() { return functionCall; }
    private void setFunctionCall(FunctionCall val) { functionCall = val; childrenList.add(val); }
    
    public Now getNow() { return now; }
    private void setNow(Now val) { now = val; childrenList.add(val); }
    
    public NumericalConstant getNumericalConstant() { return numericalConstant; }
    private void setNumericalConstant(NumericalConstant val) { numericalConstant = val; childrenList.add(val); }
    
    public Operation getOperation() { return operation; }
    private void setOperation(Operation val) { operation = val; childrenList.add(val); }
    
    public ParameterRef getParameterRef() { return parameterRef; }
    private void setParameterRef(ParameterRef val) { parameterRef = val; childrenList.add(val); }
    
    public PlanStateTransition getPlanStateTransition() { return planStateTransition; }
    private void setPlanStateTransition(PlanStateTransition val) { planStateTransition = val; childrenList.add(val); }
    
    public QualitativeConstant getQualitativeConstant() { return qualitativeConstant; }
    private void setQualitativeConstant(QualitativeConstant val) { qualitativeConstant = val; childrenList.add(val); }
    
    public Self getSelf() { return self; }
    private void setSelf(Self val) { self = val; childrenList.add(val); }
    
    public StringConstant getStringConstant() { return stringConstant; }
    private void setStringConstant(StringConstant val) { stringConstant = val; childrenList.add(val); }
    
    public VariableRef getVariableRef() { return variableRef; }
    private void setVariableRef(VariableRef val) { variableRef = val; childrenList.add(val); }
    
    public ValueRange getValueRange() { return valueRange; }
    private void setValueRange(ValueRange val) { valueRange = val; childrenList.add(val); }
    
    public Unmarshallable getParentUNode() { return zeus_parentUNode; }
    public void setParentUNode(Unmarshallable n) { zeus_parentUNode = n; }
    public Unmarshallable getCurrentUNode() { return zeus_currentUNode; }
    public void setCurrentUNode(Unmarshallable n) { zeus_currentUNode = n; }
    void setZeusParent(ZeusElement p) { zeusParent = p; } // package private
    
    /**
     * Mappings are kept per bean and keyed by prefix, so a prefix declared again replaces the
     * earlier URI.
     */
    public void startPrefixMapping(String prefix, String uri) { namespaceMappings.put(prefix, uri); }
    
    public void comment (char ch[], int start, int length) { }
    
    // unmarshalling sax2 events
    public void startElement (String uri, String local, String raw, Attributes a) throws SAXException {
            // While a child is being read, every start, including those nested deep inside it,
            // goes to that child, and this method returns without touching its own state.
            if (zeus_currentUNode != this) {
                // the current node is not me, instead delegate the event
                // to the current node
                zeus_currentUNode.startElement(uri, local, raw, a);
                return;
            }
            // The own start is taken only once; a later is-within-range start inside this element
            // matches no child name and is therefore counted as skipped.
            if (local.equals("is-within-range") && !zeus_thisNodeHandled) {
                // Read from PlanLibrary.SAX_LOCATOR at the moment the own start is processed.
                zeusLineNumber = 
                    at.ac.tuwien.asgaard.asbru.xmlBeans.PlanLibrary.SAX_LOCATOR.getLineNumber();
        // 1. if this node and no children, this node handles the event
       
                zeus_thisNodeHandled = true;
                return;
            }
            
            
            // nested inside a skipped element - count it and skip it as well
            if (unknownElement > 0) { unknownElement++; return; }
            // 2. check if this child handles the event
            if (local.equals("argument-ref")) {
              // A null slot means this kind has not been seen yet; if the slot is already filled,
              // control runs past the remaining name checks to the skip counter.
              if (argumentRef == null) {
                ArgumentRef child = ArgumentRef.newInstance();
                // zeus_currentUNode equals this here, because the delegation check above would
                // otherwise have returned, so the child's event-routing parent is this bean.
                child.setParentUNode(zeus_currentUNode);
                // Links the element tree read through getZeusParent, which is separate from the
                // event-routing parent set on the line above.
                child.setZeusParent(this);
                // The child is made its own current node, and this node's current node, before the
                // start is forwarded; nested events then reach the child through the delegation
                // check at the top.
                child.setCurrentUNode(child);
                setCurrentUNode(child);
                // The child receives the same start event that named it, together with its
                // attributes a.
                child.startElement(uri, local, raw, a);
                // The slot is filled only after the child has taken the start event, so an
                // exception from child.startElement leaves both the slot and childrenList
                // unchanged.
                setArgumentRef(child);
                // Returning skips the remaining name checks, so one start creates at most one
                // child.
                return;
              }
            }
            
            if (local.equals("constant-ref")) {
              if (constantRef == null) {
                ConstantRef child = ConstantRef.newInstance();
                child.setParentUNode(zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                setCurrentUNode(child);
                child.startElement(uri, local, raw, a);
                setConstantRef(child);
                return;
              }
            }
            
            // Same creation order as above: parent link, tree link, current node, forwarded start,
            // then the slot.
            if (local.equals("function-call")) {
              if (functionCall == null) {
                FunctionCall child = FunctionCall.newInstance();
                child.setParentUNode(zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                setCurrentUNode(child);
                child.startElement(uri, local, raw, a);
                setFunctionCall(child);
                return;
              }
            }
            
            if (local.equals("now")) {
              if (now == null) {
                Now child = Now.newInstance();
                child.setParentUNode(zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                setCurrentUNode(child);
                child.startElement(uri, local, raw, a);
                setNow(child);
                return;
              }
            }
            
            // Example: for two numerical-constant elements in a row, the first fills
            // numericalConstant; the second finds the slot set, is counted as skipped (counter 1),
            // and its end brings the counter back to 0.
            if (local.equals("numerical-constant")) {
              if (numericalConstant == null) {
                NumericalConstant child = NumericalConstant.newInstance();
                child.setParentUNode(zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                setCurrentUNode(child);
                child.startElement(uri, local, raw, a);
                setNumericalConstant(child);
                return;
              }
            }
            
            if (local.equals("operation")) {
              if (operation == null) {
                Operation child = Operation.newInstance();
                child.setParentUNode(zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                setCurrentUNode(child);
                child.startElement(uri, local, raw, a);
                setOperation(child);
                return;
              }
            }
            
            if (local.equals("parameter-ref")) {
              if (parameterRef == null) {
                ParameterRef child = ParameterRef.newInstance();
                child.setParentUNode(zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                setCurrentUNode(child);
                child.startElement(uri, local, raw, a);
                setParameterRef(child);
                return;
              }
            }
            
            // Names are compared by local name only, so a namespace prefix on
            // plan-state-transition does not affect the match.
            if (local.equals("plan-state-transition")) {
              if (planStateTransition == null) {
                PlanStateTransition child = PlanStateTransition.newInstance();
                child.setParentUNode(zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                setCurrentUNode(child);
                child.startElement(uri, local, raw, a);
                setPlanStateTransition(child);
                return;
              }
            }
            
            if (local.equals("qualitative-constant")) {
              if (qualitativeConstant == null) {
                QualitativeConstant child = QualitativeConstant.newInstance();
                child.setParentUNode(zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                setCurrentUNode(child);
                child.startElement(uri, local, raw, a);
                setQualitativeConstant(child);
                return;
              }
            }
            
            // A second self element, like any repeated kind, falls through to the skip counter.
            if (local.equals("self")) {
              if (self == null) {
                Self child = Self.newInstance();
                child.setParentUNode(zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                setCurrentUNode(child);
                child.startElement(uri, local, raw, a);
                setSelf(child);
                return;
              }
            }
            
            if (local.equals("string-constant")) {
              if (stringConstant == null) {
                StringConstant child = StringConstant.newInstance();
                child.setParentUNode(zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                setCurrentUNode(child);
                child.startElement(uri, local, raw, a);
                setStringConstant(child);
                return;
              }
            }
            
            // If the handoff were reordered so that the start was forwarded before
            // setCurrentUNode(child), events nested inside variable-ref would still be routed to
            // this node instead of the child.
            if (local.equals("variable-ref")) {
              if (variableRef == null) {
                VariableRef child = VariableRef.newInstance();
                child.setParentUNode(zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                setCurrentUNode(child);
                child.startElement(uri, local, raw, a);
                setVariableRef(child);
                return;
              }
            }
            
            // Example: for the children variable-ref and then value-range, variableRef is created
            // and made current; once control returns, value-range fills valueRange, leaving
            // childrenList as [VariableRef, ValueRange].
            if (local.equals("value-range")) {
              if (valueRange == null) {
                ValueRange child = ValueRange.newInstance();
                child.setParentUNode(zeus_currentUNode);
                child.setZeusParent(this);
                child.setCurrentUNode(child);
                setCurrentUNode(child);
                child.startElement(uri, local, raw, a);
                setValueRange(child);
                return;
              }
            }
            
            // this element is unknown - increment the counter
            unknownElement++;
            
        }

    /**
     * The skip counter is checked first; it can only be above zero while this node is current,
     * because starts are counted only in that state.
     */
    public void endElement (String uri, String local, String raw) throws SAXException {
            // Each end inside a skipped region cancels one counted start, so the region closes
            // exactly when its outermost skipped element ends.
            if (unknownElement > 0) {
                // one of the current node's children is still open
                unknownElement--;
            } else if (zeus_currentUNode != this) {
                // delegate to the current node
                zeus_currentUNode.endElement(uri, local, raw);
            } else {
                 // done handling everything - change the current
                // node to the parent node
                Unmarshallable ptr = getCurrentUNode().getParentUNode();
                // Example: with no skipped elements open and this node current, the end of
                // is-within-range calls setCurrentUNode on the parent node with itself; without a
                // parent node, nothing is reassigned.
                if (ptr != null) ptr.setCurrentUNode(ptr);
            }
        }
}
