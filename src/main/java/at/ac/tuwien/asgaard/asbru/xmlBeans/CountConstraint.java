/*
 * Builds one count-constraint node of an XML plan tree from SAX events and exposes its parsed
 * children and attributes. The parser drives startElement and endElement; this node reads its
 * importance and label attributes from its own start tag and creates a child object for each
 * recognised nested element. It then forwards every later event to that child through
 * zeus_currentUNode until the child's end tag hands control back. Each child is kept in a typed
 * field and, in order of arrival, in childrenList, while attributes go to attributeMap.
 * Unrecognised or surplus elements are skipped by counting their nesting depth in unknownElement.
 */
package at.ac.tuwien.asgaard.asbru.xmlBeans;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * xml element <b>countConstraint</b>
 * xml type
 * 
 */
public class CountConstraint extends DefaultHandler implements java.lang.Cloneable, Unmarshallable, ZeusElement {
    /**
     * The XML name of the element
     */
    public static final String ZEUS_XML_NAME = "count-constraint";
    /**
     * The Zeus type of the element
     */
    public static final int ZEUS_TYPE = 37;
    /**
     * The parent in the ZeusElement tree
     */
    private ZeusElement zeusParent;
    /**
     * The children in the ZeusElement tree
     */
    private java.util.List childrenList;
    /**
     * The line number assigned to this element by Zeus
     */
    private int zeusLineNumber;
    /**
     * The attributes in the ZeusElement tree
     */
    private java.util.Map attributeMap;
    /**
     * Nesting depth of unrecognized child elements currently being skipped
     */
    private int unknownElement = 0;
    /**
     * Child slots, each filled at most once by startElement when the matching element name first
     * appears inside this element; a slot still null after parsing means that element was absent.
     * Because startElement checks for null before creating a child, a repeat of an already filled
     * name falls through to the skip branch and is ignored.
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
    private ConstraintCombination constraintCombination;
    private ConstraintNot constraintNot;
    private CountConstraint countConstraint;
    private IsAutomatic isAutomatic;
    private IsManual isManual;
    private None none;
    private ParameterProposition parameterProposition;
    /**
     * Receives a second parameter-ref element: startElement tests the parameterRef slot first, so
     * only after that one is filled does the next parameter-ref land here, and a third one is
     * skipped.
     */
    private ParameterRef parameterRef2;
    private PlanStateConstraint planStateConstraint;
    private ReferTo referTo;
    private SimpleCondition simpleCondition;
    private TemporalConstraint temporalConstraint;
    private ToBeDefined toBeDefined;
    /**
     * Attribute values copied from this element's own start tag; they stay null when the attribute
     * is missing, and the same values are also stored in attributeMap by their setters.
     */
    private java.lang.String importance;
    private java.lang.String label;
    /**
     * the unmarshaller is currently the active node
     */
    private Unmarshallable zeus_currentUNode;
    /**
     * the currently active node when unmarshalling started
     */
    private Unmarshallable zeus_parentUNode;
    /**
     * Set once the opening count-constraint tag has been consumed, so a later count-constraint
     * start tag is treated as a nested child and stored in countConstraint instead of overwriting
     * this node's attributes.
     */
    private boolean zeus_thisNodeHandled = false;
    /**
     * Map from prefix to namespaces URI
     */
    private java.util.Map namespaceMappings = new java.util.HashMap();
    /**
     * Prototype instance for clone operation
     */
    private static CountConstraint prototype = null;

    /**
     * Set the prototype instance for clone operation.
     * 
     * @param newProto The prototype instance
     */
    public static void setPrototype(CountConstraint newProto) {
        // Static and shared by every caller of newInstance; passing null restores plain
        // construction with the default constructor.
        prototype = newProto;
    }

    /**
     * Create an instance.
     */
    public CountConstraint() {
        // Both collections start empty here, and the private setters append to them, so
        // getZeusChildrenList and getZeusAttributeMap reflect only what has been parsed so far.
        childrenList = new java.util.ArrayList();
        attributeMap = new java.util.HashMap();
    }

    /**
     * Create an instance using the clone operation on the prototype instance.
     * 
     * @return The new instance
     */
    public static CountConstraint newInstance() {
        try {
            // Uses the registered prototype when one is set, otherwise a fresh instance. clone is
            // the inherited Object.clone, which copies field values one by one; it is allowed
            // because the class implements Cloneable.
            CountConstraint theCountConstraint = prototype != null ? (CountConstraint)prototype.clone() : new CountConstraint();
            return theCountConstraint;
        }
        catch(CloneNotSupportedException e) {
            // Callers receive null instead of an exception if cloning is refused, so the result of
            // newInstance should be treated as possibly null.
            return null;
        }
    }

    /**
     * Get the XML name of the element
     */
    public String getZeusElementName() {
        return ZEUS_XML_NAME;
    }

    /** list of children of the ZeusElement */
    public java.util.List getZeusChildrenList() {
        return childrenList;
    }

    /** child of the ZeusElement at the given index */
    public ZeusElement getZeusChild(int index) {
        // An empty list yields null for any index; a non-empty list delegates to List.get, which
        // throws IndexOutOfBoundsException for an index outside 0 to size minus 1.
        return childrenList.isEmpty() ? null : ((ZeusElement)childrenList.get(index));
    }

    /** map of attributes of the ZeusElement */
    public java.util.Map getZeusAttributeMap() {
        return attributeMap;
    }

    /**
     * Return the attribute that has the provided name, or null if
     * it does not exist.
     *
     * @param name, name of the attribute as a string
     *
     * @return a string with the attribute value, or null
     */
    public String getZeusAttribute(String name) {
        // The cast is valid because only setImportance and setLabel write to attributeMap, each
        // with a String key and value; a name that was never set returns null.
        return (String)(attributeMap.get(name));
    }

    /** the line number */
    public int getZeusLineNumber() {
        return zeusLineNumber;
    }

    /** the parent ZeusElement (the element that contains this one) */
    public ZeusElement getZeusParent() {
        return zeusParent;
    }

    public int getZeusType() {
        return ZEUS_TYPE;
    }

    /**
     * 
     *
     * @return ArgumentRef
     */
    public ArgumentRef getArgumentRef() {
        return argumentRef;
    }

    /**
     * @param argumentRef, 
     *
     * @see #getArgumentRef
     */
    private void setArgumentRef(ArgumentRef argumentRef) {
        // Each child setter both fills its typed field and appends to childrenList, so the list
        // keeps document order; for example a now element followed by an operation element gives
        // now at index 0 and operation at index 1. The setters are private, so only startElement
        // fills them.
        this.argumentRef = argumentRef;
        childrenList.add(argumentRef);
    }

    /**
     * 
     *
     * @return ConstantRef
     */
    public ConstantRef getConstantRef() {
        return constantRef;
    }

    /**
     * @param constantRef, 
     *
     * @see #getConstantRef
     */
    private void setConstantRef(ConstantRef constantRef) {
        this.constantRef = constantRef;
        childrenList.add(constantRef);
    }

    /**
     * 
     *
     * @return FunctionCall
     */
    public FunctionCall getFunctionCall() {
        return functionCall;
    }

    /**
     * @param functionCall, 
     *
     * @see #getFunctionCall
     */
    private void setFunctionCall(FunctionCall functionCall) {
        this.functionCall = functionCall;
        childrenList.add(functionCall);
    }

    /**
     * 
     *
     * @return Now
     */
    public Now getNow() {
        return now;
    }

    /**
     * @param now, 
     *
     * @see #getNow
     */
    private void setNow(Now now) {
        this.now = now;
        childrenList.add(now);
    }

    /**
     * 
     *
     * @return NumericalConstant
     */
    public NumericalConstant getNumericalConstant() {
        return numericalConstant;
    }

    /**
     * @param numericalConstant, 
     *
     * @see #getNumericalConstant
     */
    private void setNumericalConstant(NumericalConstant numericalConstant) {
        this.numericalConstant = numericalConstant;
        childrenList.add(numericalConstant);
    }

    /**
     * 
     *
     * @return Operation
     */
    public Operation getOperation() {
        return operation;
    }

    /**
     * @param operation, 
     *
     * @see #getOperation
     */
    private void setOperation(Operation operation) {
        this.operation = operation;
        childrenList.add(operation);
    }

    /**
     * 
     *
     * @return ParameterRef
     */
    public ParameterRef getParameterRef() {
        return parameterRef;
    }

    /**
     * @param parameterRef, 
     *
     * @see #getParameterRef
     */
    private void setParameterRef(ParameterRef parameterRef) {
        this.parameterRef = parameterRef;
        childrenList.add(parameterRef);
    }

    /**
     * 
     *
     * @return PlanStateTransition
     */
    public PlanStateTransition getPlanStateTransition() {
        return planStateTransition;
    }

    /**
     * @param planStateTransition, 
     *
     * @see #getPlanStateTransition
     */
    private void setPlanStateTransition(PlanStateTransition planStateTransition) {
        this.planStateTransition = planStateTransition;
        childrenList.add(planStateTransition);
    }

    /**
     * 
     *
     * @return QualitativeConstant
     */
    public QualitativeConstant getQualitativeConstant() {
        return qualitativeConstant;
    }

    /**
     * @param qualitativeConstant, 
     *
     * @see #getQualitativeConstant
     */
    private void setQualitativeConstant(QualitativeConstant qualitativeConstant) {
        this.qualitativeConstant = qualitativeConstant;
        childrenList.add(qualitativeConstant);
    }

    /**
     * 
     *
     * @return Self
     */
    public Self getSelf() {
        return self;
    }

    /**
     * @param self, 
     *
     * @see #getSelf
     */
    private void setSelf(Self self) {
        this.self = self;
        childrenList.add(self);
    }

    /**
     * 
     *
     * @return StringConstant
     */
    public StringConstant getStringConstant() {
        return stringConstant;
    }

    /**
     * @param stringConstant, 
     *
     * @see #getStringConstant
     */
    private void setStringConstant(StringConstant stringConstant) {
        this.stringConstant = stringConstant;
        childrenList.add(stringConstant);
    }

    /**
     * 
     *
     * @return VariableRef
     */
    public VariableRef getVariableRef() {
        return variableRef;
    }

    /**
     * @param variableRef, 
     *
     * @see #getVariableRef
     */
    private void setVariableRef(VariableRef variableRef) {
        this.variableRef = variableRef;
        childrenList.add(variableRef);
    }

    /**
     * 
     *
     * @return ConstraintCombination
     */
    public ConstraintCombination getConstraintCombination() {
        return constraintCombination;
    }

    /**
     * @param constraintCombination, 
     *
     * @see #getConstraintCombination
     */
    private void setConstraintCombination(ConstraintCombination constraintCombination) {
        this.constraintCombination = constraintCombination;
        childrenList.add(constraintCombination);
    }

    /**
     * 
     *
     * @return ConstraintNot
     */
    public ConstraintNot getConstraintNot() {
        return constraintNot;
    }

    /**
     * @param constraintNot, 
     *
     * @see #getConstraintNot
     */
    private void setConstraintNot(ConstraintNot constraintNot) {
        this.constraintNot = constraintNot;
        childrenList.add(constraintNot);
    }

    /**
     * 
     *
     * @return CountConstraint
     */
    public CountConstraint getCountConstraint() {
        return countConstraint;
    }

    /**
     * @param countConstraint, 
     *
     * @see #getCountConstraint
     */
    private void setCountConstraint(CountConstraint countConstraint) {
        this.countConstraint = countConstraint;
        childrenList.add(countConstraint);
    }

    /**
     * 
     *
     * @return IsAutomatic
     */
    public IsAutomatic getIsAutomatic() {
        return isAutomatic;
    }

    /**
     * @param isAutomatic, 
     *
     * @see #getIsAutomatic
     */
    private void setIsAutomatic(IsAutomatic isAutomatic) {
        this.isAutomatic = isAutomatic;
        childrenList.add(isAutomatic);
    }

    /**
     * 
     *
     * @return IsManual
     */
    public IsManual getIsManual() {
        return isManual;
    }

    /**
     * @param isManual, 
     *
     * @see #getIsManual
     */
    private void setIsManual(IsManual isManual) {
        this.isManual = isManual;
        childrenList.add(isManual);
    }

    /**
     * 
     *
     * @return None
     */
    public None getNone() {
        return none;
    }

    /**
     * @param none, 
     *
     * @see #getNone
     */
    private void setNone(None none) {
        this.none = none;
        childrenList.add(none);
    }

    /**
     * 
     *
     * @return ParameterProposition
     */
    public ParameterProposition getParameterProposition() {
        return parameterProposition;
    }

    /**
     * @param parameterProposition, 
     *
     * @see #getParameterProposition
     */
    private void setParameterProposition(ParameterProposition parameterProposition) {
        this.parameterProposition = parameterProposition;
        childrenList.add(parameterProposition);
    }

    /**
     * 
     *
     * @return ParameterRef
     */
    public ParameterRef getParameterRef2() {
        return parameterRef2;
    }

    /**
     * @param parameterRef2, 
     *
     * @see #getParameterRef2
     */
    private void setParameterRef2(ParameterRef parameterRef2) {
        this.parameterRef2 = parameterRef2;
        // Appending here places the second parameter-ref after whatever children came between it
        // and the first, so its index in childrenList follows document order, not field order.
        childrenList.add(parameterRef2);
    }

    /**
     * 
     *
     * @return PlanStateConstraint
     */
    public PlanStateConstraint getPlanStateConstraint() {
        return planStateConstraint;
    }

    /**
     * @param planStateConstraint, 
     *
     * @see #getPlanStateConstraint
     */
    private void setPlanStateConstraint(PlanStateConstraint planStateConstraint) {
        this.planStateConstraint = planStateConstraint;
        childrenList.add(planStateConstraint);
    }

    /**
     * 
     *
     * @return ReferTo
     */
    public ReferTo getReferTo() {
        return referTo;
    }

    /**
     * @param referTo, 
     *
     * @see #getReferTo
     */
    private void setReferTo(ReferTo referTo) {
        this.referTo = referTo;
        childrenList.add(referTo);
    }

    /**
     * 
     *
     * @return SimpleCondition
     */
    public SimpleCondition getSimpleCondition() {
        return simpleCondition;
    }

    /**
     * @param simpleCondition, 
     *
     * @see #getSimpleCondition
     */
    private void setSimpleCondition(SimpleCondition simpleCondition) {
        this.simpleCondition = simpleCondition;
        childrenList.add(simpleCondition);
    }

    /**
     * 
     *
     * @return TemporalConstraint
     */
    public TemporalConstraint getTemporalConstraint() {
        return temporalConstraint;
    }

    /**
     * @param temporalConstraint, 
     *
     * @see #getTemporalConstraint
     */
    private void setTemporalConstraint(TemporalConstraint temporalConstraint) {
        this.temporalConstraint = temporalConstraint;
        childrenList.add(temporalConstraint);
    }

    /**
     * 
     *
     * @return ToBeDefined
     */
    public ToBeDefined getToBeDefined() {
        return toBeDefined;
    }

    /**
     * @param toBeDefined, 
     *
     * @see #getToBeDefined
     */
    private void setToBeDefined(ToBeDefined toBeDefined) {
        this.toBeDefined = toBeDefined;
        childrenList.add(toBeDefined);
    }

    /**
     * 
     *
     * @return java.lang.String
     */
    public java.lang.String getImportance() {
        return importance;
    }

    /**
     * @param importance, 
     *
     * @see #getImportance
     */
    private void setImportance(java.lang.String importance) {
        this.importance = importance;
        // Besides the field, the value is put into attributeMap under its XML name so that
        // getZeusAttribute("importance") returns the same string as getImportance.
        attributeMap.put("importance", importance);
    }

    /**
     * 
     *
     * @return java.lang.String
     */
    public java.lang.String getLabel() {
        return label;
    }

    /**
     * @param label, 
     *
     * @see #getLabel
     */
    private void setLabel(java.lang.String label) {
        this.label = label;
        // A second label attribute on the same tag would overwrite both the field and the map
        // entry, so the last one read wins.
        attributeMap.put("label", label);
    }

    /**
     * The unmarshaller which is the parent of this component
     */
    public Unmarshallable getParentUNode() {
        // The node whose currentUNode is reset to itself when this element's end tag arrives; null
        // for a root, in which case endElement hands control to nobody.
        return zeus_parentUNode;
    }

    /**
     * The unmarshaller which is the parent of this component
     */
    public void setParentUNode(Unmarshallable parent) {
        // startElement passes its own zeus_currentUNode, which at that moment is the creating
        // parent, so a child always points back at the node that created it.
        zeus_parentUNode = parent;
    }

    /**
     * the unmarshaller currently active
     */
    public Unmarshallable getCurrentUNode() {
        return zeus_currentUNode;
    }

    /**
     * the unmarshaller currently active
     */
    public void setCurrentUNode(Unmarshallable current) {
        // While this points at a child, startElement and endElement forward events to that child
        // instead of handling them here; pointing it back at this node resumes local handling.
        zeus_currentUNode = current;
    }

    /**
     * set the Zeus parent element
     */
    void setZeusParent(ZeusElement parent) {
        // Package-private so that only code in this package, such as a parent's startElement,
        // builds the ZeusElement tree links.
        zeusParent = parent;
    }

    public void startPrefixMapping(String prefix, String uri) {
        // A later mapping for the same prefix replaces the earlier one, because HashMap.put keeps
        // only the latest URI.
        namespaceMappings.put(prefix, uri);
    }

    public void startElement(String uri, String localName, String qName, Attributes attrs) throws SAXException {
        // everything below an unknown element is skipped as well
        if(unknownElement > 0) {
            unknownElement++;
            return;
        }
        // When a child is active it receives the event untouched; that child may forward again to
        // its own active child, so events reach the innermost open element.
        if(zeus_currentUNode != this) {
            zeus_currentUNode.startElement(uri, localName, qName, attrs);
            return;
        }
        // The first count-constraint tag is this node's own opening tag; its attributes are read
        // only once, guarded by zeus_thisNodeHandled.
        if(localName.equals("count-constraint") && !zeus_thisNodeHandled) {
            int attrsLen = 0;
            java.lang.String attrName = "";
            java.lang.String attrValue = "";
            // Records the line the parser reports for this start tag, read through the shared
            // PlanLibrary.SAX_LOCATOR, which must already be set before parsing reaches this
            // element.
            zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
            attrsLen = attrs.getLength();
            for(int tmpAttrs = 0; tmpAttrs < attrsLen; tmpAttrs++) {
                // Matches on local name, so a namespace prefix on the attribute does not stop it
                // from being recognised; attributes other than importance and label are ignored.
                attrName = attrs.getLocalName(tmpAttrs);
                attrValue = attrs.getValue(tmpAttrs);
                if(attrName.equals("importance")) {
                    setImportance(attrValue);
                }
                if(attrName.equals("label")) {
                    setLabel(attrValue);
                }
            }
            zeus_thisNodeHandled = true;
        }
        else if(localName.equals("argument-ref") && argumentRef == null) {
            // The order matters: the child's parent is set to this node before it is made current,
            // the child is made current to itself so that its own start tag is handled locally,
            // and only then is the start tag forwarded so that it reads its attributes; finally
            // the child is stored and listed.
            ArgumentRef tmp = ArgumentRef.newInstance();
            tmp.setParentUNode(zeus_currentUNode);
            tmp.setZeusParent(this);
            tmp.setCurrentUNode(tmp);
            // From here on, every event for this element's subtree goes to the new child, until
            // the child's end tag resets this node's current node to itself.
            setCurrentUNode(tmp);
            tmp.startElement(uri, localName, qName, attrs);
            setArgumentRef(tmp);
        }
        else if(localName.equals("constant-ref") && constantRef == null) {
            ConstantRef tmp = ConstantRef.newInstance();
            tmp.setParentUNode(zeus_currentUNode);
            tmp.setZeusParent(this);
            tmp.setCurrentUNode(tmp);
            setCurrentUNode(tmp);
            tmp.startElement(uri, localName, qName, attrs);
            setConstantRef(tmp);
        }
        else if(localName.equals("function-call") && functionCall == null) {
            FunctionCall tmp = FunctionCall.newInstance();
            tmp.setParentUNode(zeus_currentUNode);
            tmp.setZeusParent(this);
            tmp.setCurrentUNode(tmp);
            setCurrentUNode(tmp);
            tmp.startElement(uri, localName, qName, attrs);
            setFunctionCall(tmp);
        }
        else if(localName.equals("now") && now == null) {
            Now tmp = Now.newInstance();
            tmp.setParentUNode(zeus_currentUNode);
            tmp.setZeusParent(this);
            tmp.setCurrentUNode(tmp);
            setCurrentUNode(tmp);
            tmp.startElement(uri, localName, qName, attrs);
            setNow(tmp);
        }
        else if(localName.equals("numerical-constant") && numericalConstant == null) {
            NumericalConstant tmp = NumericalConstant.newInstance();
            tmp.setParentUNode(zeus_currentUNode);
            tmp.setZeusParent(this);
            tmp.setCurrentUNode(tmp);
            setCurrentUNode(tmp);
            tmp.startElement(uri, localName, qName, attrs);
            setNumericalConstant(tmp);
        }
        else if(localName.equals("operation") && operation == null) {
            Operation tmp = Operation.newInstance();
            tmp.setParentUNode(zeus_currentUNode);
            tmp.setZeusParent(this);
            tmp.setCurrentUNode(tmp);
            setCurrentUNode(tmp);
            tmp.startElement(uri, localName, qName, attrs);
            setOperation(tmp);
        }
        else if(localName.equals("parameter-ref") && parameterRef == null) {
            // The first parameter-ref is stored here; the later branch for parameterRef2 is only
            // reached once this slot is filled, because the else-if chain stops at the first
            // match.
            ParameterRef tmp = ParameterRef.newInstance();
            tmp.setParentUNode(zeus_currentUNode);
            tmp.setZeusParent(this);
            tmp.setCurrentUNode(tmp);
            setCurrentUNode(tmp);
            tmp.startElement(uri, localName, qName, attrs);
            setParameterRef(tmp);
        }
        else if(localName.equals("plan-state-transition") && planStateTransition == null) {
            PlanStateTransition tmp = PlanStateTransition.newInstance();
            tmp.setParentUNode(zeus_currentUNode);
            tmp.setZeusParent(this);
            tmp.setCurrentUNode(tmp);
            setCurrentUNode(tmp);
            tmp.startElement(uri, localName, qName, attrs);
            setPlanStateTransition(tmp);
        }
        else if(localName.equals("qualitative-constant") && qualitativeConstant == null) {
            QualitativeConstant tmp = QualitativeConstant.newInstance();
            tmp.setParentUNode(zeus_currentUNode);
            tmp.setZeusParent(this);
            tmp.setCurrentUNode(tmp);
            setCurrentUNode(tmp);
            tmp.startElement(uri, localName, qName, attrs);
            setQualitativeConstant(tmp);
        }
        else if(localName.equals("self") && self == null) {
            Self tmp = Self.newInstance();
            tmp.setParentUNode(zeus_currentUNode);
            tmp.setZeusParent(this);
            tmp.setCurrentUNode(tmp);
            setCurrentUNode(tmp);
            tmp.startElement(uri, localName, qName, attrs);
            setSelf(tmp);
        }
        else if(localName.equals("string-constant") && stringConstant == null) {
            StringConstant tmp = StringConstant.newInstance();
            tmp.setParentUNode(zeus_currentUNode);
            tmp.setZeusParent(this);
            tmp.setCurrentUNode(tmp);
            setCurrentUNode(tmp);
            tmp.startElement(uri, localName, qName, attrs);
            setStringConstant(tmp);
        }
        else if(localName.equals("variable-ref") && variableRef == null) {
            VariableRef tmp = VariableRef.newInstance();
            tmp.setParentUNode(zeus_currentUNode);
            tmp.setZeusParent(this);
            tmp.setCurrentUNode(tmp);
            setCurrentUNode(tmp);
            tmp.startElement(uri, localName, qName, attrs);
            setVariableRef(tmp);
        }
        else if(localName.equals("constraint-combination") && constraintCombination == null) {
            ConstraintCombination tmp = ConstraintCombination.newInstance();
            tmp.setParentUNode(zeus_currentUNode);
            tmp.setZeusParent(this);
            tmp.setCurrentUNode(tmp);
            setCurrentUNode(tmp);
            tmp.startElement(uri, localName, qName, attrs);
            setConstraintCombination(tmp);
        }
        else if(localName.equals("constraint-not") && constraintNot == null) {
            ConstraintNot tmp = ConstraintNot.newInstance();
            tmp.setParentUNode(zeus_currentUNode);
            tmp.setZeusParent(this);
            tmp.setCurrentUNode(tmp);
            setCurrentUNode(tmp);
            tmp.startElement(uri, localName, qName, attrs);
            setConstraintNot(tmp);
        }
        else if(localName.equals("count-constraint") && countConstraint == null) {
            CountConstraint tmp = CountConstraint.newInstance();
            tmp.setParentUNode(zeus_currentUNode);
            tmp.setZeusParent(this);
            tmp.setCurrentUNode(tmp);
            setCurrentUNode(tmp);
            tmp.startElement(uri, localName, qName, attrs);
            setCountConstraint(tmp);
        }
        else if(localName.equals("is-automatic") && isAutomatic == null) {
            IsAutomatic tmp = IsAutomatic.newInstance();
            tmp.setParentUNode(zeus_currentUNode);
            tmp.setZeusParent(this);
            tmp.setCurrentUNode(tmp);
            setCurrentUNode(tmp);
            tmp.startElement(uri, localName, qName, attrs);
            setIsAutomatic(tmp);
        }
        else if(localName.equals("is-manual") && isManual == null) {
            IsManual tmp = IsManual.newInstance();
            tmp.setParentUNode(zeus_currentUNode);
            tmp.setZeusParent(this);
            tmp.setCurrentUNode(tmp);
            setCurrentUNode(tmp);
            tmp.startElement(uri, localName, qName, attrs);
            setIsManual(tmp);
        }
        else if(localName.equals("none") && none == null) {
            None tmp = None.newInstance();
            tmp.setParentUNode(zeus_currentUNode);
            tmp.setZeusParent(this);
            tmp.setCurrentUNode(tmp);
            setCurrentUNode(tmp);
            tmp.startElement(uri, localName, qName, attrs);
            setNone(tmp);
        }
        else if(localName.equals("parameter-proposition") && parameterProposition == null) {
            ParameterProposition tmp = ParameterProposition.newInstance();
            tmp.setParentUNode(zeus_currentUNode);
            tmp.setZeusParent(this);
            tmp.setCurrentUNode(tmp);
            setCurrentUNode(tmp);
            tmp.startElement(uri, localName, qName, attrs);
            setParameterProposition(tmp);
        }
        else if(localName.equals("parameter-ref") && parameterRef2 == null) {
            // Same creation steps as the first parameter-ref, but it fills the second slot,
            // because the earlier branch already failed its null test.
            ParameterRef tmp = ParameterRef.newInstance();
            tmp.setParentUNode(zeus_currentUNode);
            tmp.setZeusParent(this);
            tmp.setCurrentUNode(tmp);
            setCurrentUNode(tmp);
            tmp.startElement(uri, localName, qName, attrs);
            setParameterRef2(tmp);
        }
        else if(localName.equals("plan-state-constraint") && planStateConstraint == null) {
            PlanStateConstraint tmp = PlanStateConstraint.newInstance();
            tmp.setParentUNode(zeus_currentUNode);
            tmp.setZeusParent(this);
            tmp.setCurrentUNode(tmp);
            setCurrentUNode(tmp);
            tmp.startElement(uri, localName, qName, attrs);
            setPlanStateConstraint(tmp);
        }
        else if(localName.equals("refer-to") && referTo == null) {
            ReferTo tmp = ReferTo.newInstance();
            tmp.setParentUNode(zeus_currentUNode);
            tmp.setZeusParent(this);
            tmp.setCurrentUNode(tmp);
            setCurrentUNode(tmp);
            tmp.startElement(uri, localName, qName, attrs);
            setReferTo(tmp);
        }
        else if(localName.equals("simple-condition") && simpleCondition == null) {
            SimpleCondition tmp = SimpleCondition.newInstance();
            tmp.setParentUNode(zeus_currentUNode);
            tmp.setZeusParent(this);
            tmp.setCurrentUNode(tmp);
            setCurrentUNode(tmp);
            tmp.startElement(uri, localName, qName, attrs);
            setSimpleCondition(tmp);
        }
        else if(localName.equals("temporal-constraint") && temporalConstraint == null) {
            TemporalConstraint tmp = TemporalConstraint.newInstance();
            tmp.setParentUNode(zeus_currentUNode);
            tmp.setZeusParent(this);
            tmp.setCurrentUNode(tmp);
            setCurrentUNode(tmp);
            tmp.startElement(uri, localName, qName, attrs);
            setTemporalConstraint(tmp);
        }
        else if(localName.equals("to-be-defined") && toBeDefined == null) {
            ToBeDefined tmp = ToBeDefined.newInstance();
            tmp.setParentUNode(zeus_currentUNode);
            tmp.setZeusParent(this);
            tmp.setCurrentUNode(tmp);
            setCurrentUNode(tmp);
            tmp.startElement(uri, localName, qName, attrs);
            setToBeDefined(tmp);
        }
        else {
            // Unrecognised names, and recognised names whose slot is already taken, start a
            // skipped subtree; the depth counter lets nested start and end tags inside it balance
            // out.
            unknownElement++;
        }
    }

    public void endElement(String uri, String name, String qName) throws SAXException {
        // Each end tag inside a skipped subtree lowers the depth; the end tag of the skipped
        // element itself brings it to zero, and the next end tag is handled normally.
        if(unknownElement > 0) {
            unknownElement--;
        }
        else {
            // Forwards while a child is active, so the child sees its own end tag and can hand
            // control back to this node.
            if(zeus_currentUNode != this) {
                zeus_currentUNode.endElement(uri, name, qName);
                return;
            }
            // hand control back to the parent unmarshaller
            Unmarshallable uNodeTmp_count_constraint = getCurrentUNode().getParentUNode();
            // A root node has no parent unmarshaller, so nothing is reset and control simply ends
            // here.
            if(uNodeTmp_count_constraint != null) {
                uNodeTmp_count_constraint.setCurrentUNode(uNodeTmp_count_constraint);
            }
        }
    }

    /**
     * Comment events are accepted and discarded, so XML comments leave no trace in the parsed
     * tree.
     */
    public void comment(char[] cbuf, int start, int length) {
    }
}
