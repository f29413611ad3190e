package at.ac.tuwien.asgaard.asbru.xmlBeans;

/**
 * Class for <offset> elements. An offset holds at most one of each of
 * the following child elements:
 * 
 * <pre>
 *  argument-ref | constant-ref | function-call | now
 *         | numerical-constant | operation | parameter-ref
 *         | plan-state-transition | qualitative-constant | self
 *         | string-constant | variable-ref
 * </pre>
 **/
public class Offset
		 extends	       org.xml.sax.helpers.DefaultHandler
		 implements Cloneable, Unmarshallable, ZeusElement {

    /**
     * The name of the Java element handled by the XML binding.
     **/
    public static final String ZEUS_XML_NAME = "offset";

    /**
     * The unique type of the Java element handled by the XML binding.
     **/
    public static final int ZEUS_TYPE = 126;

    /**
     * The 'function-call' ("#PCDATA" type) element of an XML element.
     **/
    private at.ac.tuwien.asgaard.asbru.xmlBeans.FunctionCall
	functionCall;

    /**
     * The 'argument-ref' ("#PCDATA" type) element of an XML element.
     **/
    private at.ac.tuwien.asgaard.asbru.xmlBeans.ArgumentRef
	argumentRef;

    /**
     * The 'plan-state-transition' ("#PCDATA" type) element of an XML
     * element.
     **/
    private at.ac.tuwien.asgaard.asbru.xmlBeans.PlanStateTransition
	planStateTransition;

    /**
     * The 'self' ("#PCDATA" type) element of an XML element.
     **/
    private at.ac.tuwien.asgaard.asbru.xmlBeans.Self self;

    /**
     * The 'numerical-constant' ("#PCDATA" type) element of an XML
     * element.
     **/
    private at.ac.tuwien.asgaard.asbru.xmlBeans.NumericalConstant
	numericalConstant;

    /**
     * The 'qualitative-constant' ("#PCDATA" type) element of an XML
     * element.
     **/
    private at.ac.tuwien.asgaard.asbru.xmlBeans.QualitativeConstant
	qualitativeConstant;

    /**
     * The 'constant-ref' ("#PCDATA" type) element of an XML element.
     **/
    private at.ac.tuwien.asgaard.asbru.xmlBeans.ConstantRef
	constantRef;

    /**
     * The 'variable-ref' ("#PCDATA" type) element of an XML element.
     **/
    private at.ac.tuwien.asgaard.asbru.xmlBeans.VariableRef
	variableRef;

    /**
     * The 'string-constant' ("#PCDATA" type) element of an XML
     * element.
     **/
    private at.ac.tuwien.asgaard.asbru.xmlBeans.StringConstant
	stringConstant;

    /**
     * The 'parameter-ref' ("#PCDATA" type) element of an XML element.
     **/
    private at.ac.tuwien.asgaard.asbru.xmlBeans.ParameterRef
	parameterRef;

    /**
     * The 'operation' ("#PCDATA" type) element of an XML element.
     **/
    private at.ac.tuwien.asgaard.asbru.xmlBeans.Operation
	operation;

    /**
     * The 'now' ("#PCDATA" type) element of an XML element.
     **/
    private at.ac.tuwien.asgaard.asbru.xmlBeans.Now
	now;

    /**
     * The parent element in a parsed XML document.
     **/
    private ZeusElement
	zeusParent;

    /**
     * List of all child elements. Used for the implementation of the
     * ZeusElement interface.
     **/
    private java.util.List
	childrenList;

    /**
     * The line where the Java element started in the input document.
     **/
    private int
	zeusLineNumber;

    /**
     * Map of the attributes of the Java element. Used for the
     * implementation of the ZeusElement interface.
     **/
    private java.util.Map
	attributeMap;

    /**
     * Keeps track of ignored elements in the input document.
     **/
    private int
	unknownElement;

    /**
     * The current unmarshalling node, used during unmarshalling.
     **/
    private Unmarshallable
	zeus_currentUNode;

    /**
     * The current parent unmarshalling node, used during
     * unmarshalling.
     **/
    private Unmarshallable
	zeus_parentUNode;

    /**
     * Used by event handler methods to mark when the XML element of
     * the Java element was handled.
     **/
    private boolean
	zeus_thisNodeHandled;

    /**
     * Used to keep track of the namespace mappings that are defined
     * before the start of the XML element corresponding to the Java
     * element.
     **/
    private java.util.Map
	namespaceMappings;

    /**
     * Fresh state: nothing skipped, own start tag not seen. The twelve child fields start null,
     * which is what lets each child be accepted once.
     */
    public Offset () {
        unknownElement = 0;
        zeus_thisNodeHandled = false;
        namespaceMappings = new java.util.HashMap ();
        childrenList = new java.util.ArrayList ();
        attributeMap = new java.util.HashMap ();
    }

    /**
     * Template for newInstance(); while null, a new Offset is constructed.
     */
    private static Offset prototype = null;

    public static void setPrototype (Offset proto) {
    	prototype = proto;
    }

    /**
     * Without an overridden clone(), Object.clone() makes a shallow copy, so a clone shares
     * childrenList and the maps with the prototype. Null is returned only when cloning throws.
     */
    public static Offset newInstance () {
    	try {
	    if (prototype != null) {
		return (Offset) prototype.clone ();
	    } else {
		return new Offset ();
	    }
    	} catch (CloneNotSupportedException e) {
	    return null;
    	}
    }

    /**
     * @see ZeusElement#getZeusElementName()
     **/
    public String getZeusElementName () {
        return "offset";
    }

    /**
     * @see ZeusElement#getZeusChildrenList()
     **/
    public java.util.List getZeusChildrenList () {
        return childrenList;
    }

    /**
     * @see ZeusElement#getZeusChild(int)
     **/
    public ZeusElement getZeusChild (int index) {
        // Returns null only for an empty list. A bad index on a non-empty list throws
        // IndexOutOfBoundsException.
        return (childrenList.isEmpty ())
                     ? null
                     : (ZeusElement) childrenList.get (index);
    }

    /**
     * @see ZeusElement#getZeusAttributeMap()
     **/
    public java.util.Map getZeusAttributeMap () {
        return attributeMap;
    }

    /**
     * @see ZeusElement#getZeusAttribute(String)
     **/
    public String getZeusAttribute (String n) {
        return (String) attributeMap.get (n);
    }

    /**
     * @see ZeusElement#getZeusLineNumber()
     **/
    public int getZeusLineNumber () {
        return zeusLineNumber;
    }

    /**
     * @see ZeusElement#getZeusParent()
     **/
    public ZeusElement getZeusParent () {
        return zeusParent;
    }

    /**
     * Returns 126, the unique type code for <offset>.
     */
    public int getZeusType () {
        return ZEUS_TYPE;
    }

    /**
     * Method for the element <argument-ref>.
     * @return The value of the <code>argumentRef</code> field.
     **/
    public ArgumentRef getArgumentRef () {
        return argumentRef;
    }

    /**
     * Method for the element <argument-ref>.
     **/
    private void setArgumentRef (ArgumentRef argument_ref) {
        argumentRef = argument_ref;
        // Every setter appends to childrenList, so the children appear in the order their start
        // tags arrived. For example, a <now> followed by an <operation> gives now at index 0 and
        // operation at index 1.
        childrenList.add (argument_ref);
    }

    /**
     * Method for the element <constant-ref>.
     * @return The value of the <code>constantRef</code> field.
     **/
    public ConstantRef getConstantRef () {
        return constantRef;
    }

    /**
     * Method for the element <constant-ref>.
     **/
    private void setConstantRef (ConstantRef constant_ref) {
        constantRef = constant_ref;
        childrenList.add (constant_ref);
    }

    /**
     * Method for the element <function-call>.
     * @return The value of the <code>functionCall</code> field.
     **/
    public FunctionCall getFunctionCall () {
        return functionCall;
    }

    /**
     * Method for the element <function-call>.
     **/
    private void setFunctionCall (FunctionCall function_call) {
        functionCall = function_call;
        childrenList.add (function_call);
    }

    /**
     * Method for the element <now>.
     * @return The value of the <code>now</code> field.
     **/
    public Now getNow () {
        return now;
    }

    /**
     * Method for the element <now>.
     **/
    private void setNow (Now now) {
        // The parameter hides the field, so this. is what assigns the field.
        this.now = now;
        childrenList.add (now);
    }

    /**
     * Method for the element <numerical-constant>.
     * @return The value of the <code>numericalConstant</code> field.
     **/
    public NumericalConstant getNumericalConstant () {
        return numericalConstant;
    }

    /**
     * Method for the element <numerical-constant>.
     **/
    private void setNumericalConstant (NumericalConstant numerical_constant) {
        numericalConstant = numerical_constant;
        childrenList.add (numerical_constant);
    }

    /**
     * Method for the element <operation>.
     * @return The value of the <code>operation</code> field.
     **/
    public Operation getOperation () {
        return operation;
    }

    /**
     * Method for the element <operation>.
     **/
    private void setOperation (Operation operation) {
        this.operation = operation;
        childrenList.add (operation);
    }

    /**
     * Method for the element <parameter-ref>.
     * @return The value of the <code>parameterRef</code> field.
     **/
    public ParameterRef getParameterRef () {
        return parameterRef;
    }

    /**
     * Method for the element <parameter-ref>.
     **/
    private void setParameterRef (ParameterRef parameter_ref) {
        parameterRef = parameter_ref;
        childrenList.add (parameter_ref);
    }

    /**
     * Method for the element <plan-state-transition>.
     * @return The value of the <code>planStateTransition</code> field.
     **/
    public PlanStateTransition getPlanStateTransition () {
        return planStateTransition;
    }

    /**
     * Method for the element <plan-state-transition>.
     **/
    private void setPlanStateTransition (PlanStateTransition plan_state_transition) {
        planStateTransition = plan_state_transition;
        childrenList.add (plan_state_transition);
    }

    /**
     * Method for the element <qualitative-constant>.
     * @return The value of the <code>qualitativeConstant</code> field.
     **/
    public QualitativeConstant getQualitativeConstant () {
        return qualitativeConstant;
    }

    /**
     * Method for the element <qualitative-constant>.
     **/
    private void setQualitativeConstant (QualitativeConstant qualitative_constant) {
        qualitativeConstant = qualitative_constant;
        childrenList.add (qualitative_constant);
    }

    /**
     * Method for the element <self>.
     * @return The value of the <code>self</code> field.
     **/
    public Self getSelf () {
        return self;
    }

    /**
     * Method for the element <self>.
     **/
    private void setSelf (Self self) {
        this.self = self;
        childrenList.add (self);
    }

    /**
     * Method for the element <string-constant>.
     * @return The value of the <code>stringConstant</code> field.
     **/
    public StringConstant getStringConstant () {
        return stringConstant;
    }

    /**
     * Method for the element <string-constant>.
     **/
    private void setStringConstant (StringConstant string_constant) {
        stringConstant = string_constant;
        childrenList.add (string_constant);
    }

    /**
     * Method for the element <variable-ref>.
     * @return The value of the <code>variableRef</code> field.
     **/
    public VariableRef getVariableRef () {
        return variableRef;
    }

    /**
     * Method for the element <variable-ref>.
     **/
    private void setVariableRef (VariableRef variable_ref) {
        variableRef = variable_ref;
        childrenList.add (variable_ref);
    }

    /**
     * @see Unmarshallable#getParentUNode()
     **/
    public Unmarshallable getParentUNode () {
        return zeus_parentUNode;
    }

    /**
     * @see Unmarshallable#setParentUNode(Unmarshallable)
     **/
    public void setParentUNode (Unmarshallable uNode) {
        zeus_parentUNode = uNode;
    }

    /**
     * @see Unmarshallable#getCurrentUNode()
     **/
    public Unmarshallable getCurrentUNode () {
        return zeus_currentUNode;
    }

    /**
     * @see Unmarshallable#setCurrentUNode(Unmarshallable)
     **/
    public void setCurrentUNode (Unmarshallable uNode) {
        zeus_currentUNode = uNode;
    }

    /**
     * Sets the parent element in the parsed XML document.
     **/
    void setZeusParent (ZeusElement p) {
        zeusParent = p;
    }

    /**
     * Overridden SAX event handler for the
     * <code>org.xml.sax.ContentHandler</code> interface.
     * @param  prefix The namespace prefix for this namespace mapping.
     * @param  uri The URI for this namespace prefix.
     * @see    org.xml.sax.ContentHandler#startPrefixMapping(String,String)
     **/
    public void startPrefixMapping (String prefix,
                                    String uri) {
        // Records a prefix-to-URI pair that arrives while this handler receives events. A later
        // mapping for the same prefix replaces the earlier one.
        namespaceMappings.put (prefix, uri);
    }

    /**
     * Overridden SAX event handler for the
     * <code>org.xml.sax.ContentHandler</code> interface.
     * @param  uri Namespace URI of the current element.
     * @param  localName Local (namespace-element) name of the current
     * element.
     * @param  qName XML (qualified with namespace prefix) name of the
     * current element.
     * @param  attributes Attributes of the current element.
     * @throws org.xml.sax.SAXException If a nested element handler
     * throws it.
     * @see    org.xml.sax.ContentHandler#startElement(String,String,String,org.xml.sax.Attributes)
     **/
    public void startElement (String uri, String localName, String qName, org.xml.sax.Attributes attributes)
        throws org.xml.sax.SAXException {
        // everything below an unknown element is skipped as well
        if (unknownElement > 0) {
            unknownElement++;
            return;
        }
        // While a child is current, start events are passed straight to it. Elements inside the
        // child never reach this node's dispatch.
        if (zeus_currentUNode != this) {
            zeus_currentUNode.startElement (uri, localName, qName, attributes);
            return;
        }

        // Only the first <offset> start tag sets the line number. A nested <offset> fails the flag
        // test and, having no other branch, is counted as unknown.
        if (localName.equals ("offset") && !zeus_thisNodeHandled) {
            zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber ();
            zeus_thisNodeHandled = true;
                }
        else if (localName.equals ("argument-ref") && (argumentRef == null)) {
            ArgumentRef argument_ref = ArgumentRef.newInstance ();
            // The parent is this (the current node at this point), so the child's end tag returns
            // control here.
            argument_ref.setParentUNode (zeus_currentUNode);
            argument_ref.setZeusParent (this);
            argument_ref.setCurrentUNode (argument_ref);
            // Switched before forwarding the start event so that the child's nested content is
            // routed to it.
            zeus_currentUNode = argument_ref;
            // Forwarding the start tag lets the child record its line number and attributes. It is
            // attached only after this call returns.
            argument_ref.startElement (uri, localName, qName, attributes);
            setArgumentRef (argument_ref);
                }
        else if (localName.equals ("constant-ref") && (constantRef == null)) {
            ConstantRef constant_ref = ConstantRef.newInstance ();
            constant_ref.setParentUNode (zeus_currentUNode);
            constant_ref.setZeusParent (this);
            constant_ref.setCurrentUNode (constant_ref);
            zeus_currentUNode = constant_ref;
            constant_ref.startElement (uri, localName, qName, attributes);
            setConstantRef (constant_ref);
                }
        else if (localName.equals ("function-call") && (functionCall == null)) {
            FunctionCall function_call = FunctionCall.newInstance ();
            function_call.setParentUNode (zeus_currentUNode);
            function_call.setZeusParent (this);
            function_call.setCurrentUNode (function_call);
            zeus_currentUNode = function_call;
            function_call.startElement (uri, localName, qName, attributes);
            setFunctionCall (function_call);
                }
        else if (localName.equals ("now") && (now == null)) {
            Now now = Now.newInstance ();
            now.setParentUNode (zeus_currentUNode);
            now.setZeusParent (this);
            now.setCurrentUNode (now);
            zeus_currentUNode = now;
            now.startElement (uri, localName, qName, attributes);
            setNow (now);
                }
        else if (localName.equals ("numerical-constant") && (numericalConstant == null)) {
            NumericalConstant numerical_constant = NumericalConstant.newInstance ();
            numerical_constant.setParentUNode (zeus_currentUNode);
            numerical_constant.setZeusParent (this);
            numerical_constant.setCurrentUNode (numerical_constant);
            zeus_currentUNode = numerical_constant;
            numerical_constant.startElement (uri, localName, qName, attributes);
            setNumericalConstant (numerical_constant);
                }
        else if (localName.equals ("operation") && (operation == null)) {
            Operation operation = Operation.newInstance ();
            operation.setParentUNode (zeus_currentUNode);
            operation.setZeusParent (this);
            operation.setCurrentUNode (operation);
            zeus_currentUNode = operation;
            operation.startElement (uri, localName, qName, attributes);
            setOperation (operation);
                }
        else if (localName.equals ("parameter-ref") && (parameterRef == null)) {
            ParameterRef parameter_ref = ParameterRef.newInstance ();
            parameter_ref.setParentUNode (zeus_currentUNode);
            parameter_ref.setZeusParent (this);
            parameter_ref.setCurrentUNode (parameter_ref);
            zeus_currentUNode = parameter_ref;
            parameter_ref.startElement (uri, localName, qName, attributes);
            setParameterRef (parameter_ref);
                }
        else if (localName.equals ("plan-state-transition") && (planStateTransition == null)) {
            PlanStateTransition plan_state_transition = PlanStateTransition.newInstance ();
            plan_state_transition.setParentUNode (zeus_currentUNode);
            plan_state_transition.setZeusParent (this);
            plan_state_transition.setCurrentUNode (plan_state_transition);
            zeus_currentUNode = plan_state_transition;
            plan_state_transition.startElement (uri, localName, qName, attributes);
            setPlanStateTransition (plan_state_transition);
                }
        else if (localName.equals ("qualitative-constant") && (qualitativeConstant == null)) {
            QualitativeConstant qualitative_constant = QualitativeConstant.newInstance ();
            qualitative_constant.setParentUNode (zeus_currentUNode);
            qualitative_constant.setZeusParent (this);
            qualitative_constant.setCurrentUNode (qualitative_constant);
            zeus_currentUNode = qualitative_constant;
            qualitative_constant.startElement (uri, localName, qName, attributes);
            setQualitativeConstant (qualitative_constant);
                }
        else if (localName.equals ("self") && (self == null)) {
            Self self = Self.newInstance ();
            self.setParentUNode (zeus_currentUNode);
            self.setZeusParent (this);
            self.setCurrentUNode (self);
            zeus_currentUNode = self;
            self.startElement (uri, localName, qName, attributes);
            setSelf (self);
                }
        else if (localName.equals ("string-constant") && (stringConstant == null)) {
            StringConstant string_constant = StringConstant.newInstance ();
            string_constant.setParentUNode (zeus_currentUNode);
            string_constant.setZeusParent (this);
            string_constant.setCurrentUNode (string_constant);
            zeus_currentUNode = string_constant;
            string_constant.startElement (uri, localName, qName, attributes);
            setStringConstant (string_constant);
                }
        else if (localName.equals ("variable-ref") && (variableRef == null)) {
            VariableRef variable_ref = VariableRef.newInstance ();
            variable_ref.setParentUNode (zeus_currentUNode);
            variable_ref.setZeusParent (this);
            variable_ref.setCurrentUNode (variable_ref);
            zeus_currentUNode = variable_ref;
            variable_ref.startElement (uri, localName, qName, attributes);
            setVariableRef (variable_ref);
                }
        else {
            // The skipped element is tracked by count only. Its end event is absorbed by the
            // decrement in endElement.
            unknownElement++;
        }
    }

    /**
     * Overridden SAX event handler for the
     * <code>org.xml.sax.ContentHandler</code> interface.
     * @param  uri Namespace URI of the current element.
     * @param  localName Local (namespace-element) name of the current
     * element.
     * @param  qName XML (qualified with namespace prefix) name of the
     * current element.
     * @throws org.xml.sax.SAXException If a nested element handler
     * throws it.
     * @see    org.xml.sax.ContentHandler#endElement(String,String,String)
     **/
    public void endElement (String uri, String localName, String qName)
        throws org.xml.sax.SAXException {
        // Checked before delegation, so while the count is positive the next end event is consumed
        // here. No child is opened while the count is positive.
        if (unknownElement > 0) {
            unknownElement--;
            return;
        }

        // A child is still open, so the end event belongs to it or its descendants.
        if (zeus_currentUNode != this) {
            zeus_currentUNode.endElement (uri, localName, qName);
            return;
        }
        // At this point the current node is this, so this is zeus_parentUNode. Handing it back to
        // the parent ends this element. When there is no parent (this is the root), nothing
        // changes.
        Unmarshallable parent = getCurrentUNode ().getParentUNode ();
        if (parent != null) {
            parent.setCurrentUNode (parent);
        }
    }

    /**
     * XML comments are ignored.
     */
    public void comment (char[] ch, int start, int length) {}
}
