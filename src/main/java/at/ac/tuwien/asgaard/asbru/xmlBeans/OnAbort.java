package at.ac.tuwien.asgaard.asbru.xmlBeans;

/**
 * Class for <on-abort> elements.
 *
 * <pre>
 * &lt;!ELEMENT on-abort=
 *   variable-assignment | set-context | plan-activation |
 *   if-then-else | ask | parameter-assignment&gt;
 * </pre>
 **/
public class
    OnAbort
    extends org.xml.sax.helpers.DefaultHandler
    implements Cloneable, Unmarshallable, ZeusElement {
    /**
     * The name of the Java element handled by the XML binding.
     **/
    public static final String
        ZEUS_XML_NAME = "on-abort";

    /**
     * The unique type of the Java element handled by the XML binding.
     **/
    public static final int
        ZEUS_TYPE = 127;

    /**
     * The 'ask' ("#PCDATA" type) element of an XML element.
     **/
    private Ask
        ask;

    /**
     * The 'set-context' ("#PCDATA" type) element of an XML element.
     **/
    private SetContext
        setContext;

    /**
     * The 'parameter-assignment' ("#PCDATA" type) element of an XML
     * element.
     **/
    private ParameterAssignment
        parameterAssignment;

    /**
     * The 'plan-activation' ("#PCDATA" type) element of an XML
     * element.
     **/
    private PlanActivation
        planActivation;

    /**
     * The 'variable-assignment' ("#PCDATA" type) element of an XML
     * element.
     **/
    private VariableAssignment
        variableAssignment;

    /**
     * The 'if-then-else' ("#PCDATA" type) element of an XML element.
     **/
    private IfThenElse
        ifThenElse;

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
     * Starts with no skipped elements and the own tag unseen. The six action fields stay null
     * until their element arrives.
     */
    public OnAbort()
    {
        unknownElement = 0;
        zeus_thisNodeHandled = false;
        namespaceMappings = new java.util.HashMap();
        childrenList = new java.util.ArrayList();
        attributeMap = new java.util.HashMap();
    }

    /**
     * Template cloned by newInstance(). It is shared by every caller because it is static.
     */
    private static OnAbort prototype = null;

    public static void setPrototype(OnAbort proto)
    {
        prototype = proto;
    }

    /**
     * The class implements Cloneable without overriding clone(), so the copy is shallow and shares
     * collections with the prototype. Null is returned only if cloning throws.
     */
    public static OnAbort newInstance()
    {
        try {
            if (prototype != null) {
                return (OnAbort) prototype.clone();
            } else {
                return new OnAbort();
            }
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * @see ZeusElement#getZeusElementName()
     **/
    public String getZeusElementName()
    {
        return "on-abort";
    }

    /**
     * @see ZeusElement#getZeusChildrenList()
     **/
    public java.util.List getZeusChildrenList()
    {
        return childrenList;
    }

    /**
     * @see ZeusElement#getZeusChild( int )
     **/
    public ZeusElement getZeusChild(int index)
    {
        // Returns null for an empty list. Otherwise the index must be within 0..size-1, or get
        // throws.
        return (childrenList.isEmpty()) ? null : (ZeusElement)
            childrenList
                .get(index);
    }

    /**
     * @see ZeusElement#getZeusAttributeMap()
     **/
    public java.util.Map getZeusAttributeMap()
    {
        return attributeMap;
    }

    /**
     * @see ZeusElement#getZeusAttribute( String )
     **/
    public String getZeusAttribute(String n)
    {
        return (String) attributeMap.get(n);
    }

    /**
     * @see ZeusElement#getZeusLineNumber()
     **/
    public int getZeusLineNumber()
    {
        return zeusLineNumber;
    }

    /**
     * @see ZeusElement#getZeusParent()
     **/
    public ZeusElement getZeusParent()
    {
        return zeusParent;
    }

    /**
     * Returns 127, the unique type code for <on-abort>.
     */
    public int getZeusType()
    {
        return ZEUS_TYPE;
    }

    /**
     * Method for the element <ask>.
     *
     * @return The value of the <code>ask</code> field.
     **/
    public Ask getAsk()
    {
        return ask;
    }

    /**
     * Method for the element <ask>.
     **/
    private void setAsk(Ask ask)
    {
        this.ask = ask;
        // childrenList records children in arrival order, independent of the fixed order of the
        // fields.
        childrenList.add(ask);
    }

    /**
     * Method for the element <if-then-else>.
     *
     * @return The value of the <code>ifThenElse</code> field.
     **/
    public IfThenElse getIfThenElse()
    {
        return ifThenElse;
    }

    /**
     * Method for the element <if-then-else>.
     **/
    private void setIfThenElse(IfThenElse if_then_else)
    {
        ifThenElse = if_then_else;
        childrenList.add(if_then_else);
    }

    /**
     * Method for the element <parameter-assignment>.
     *
     * @return The value of the <code>parameterAssignment</code> field.
     **/
    public ParameterAssignment getParameterAssignment()
    {
        return parameterAssignment;
    }

    /**
     * Method for the element <parameter-assignment>.
     **/
    private void setParameterAssignment(ParameterAssignment
        parameter_assignment)
    {
        parameterAssignment =
            parameter_assignment;
        childrenList.add(parameter_assignment);
    }

    /**
     * Method for the element <plan-activation>.
     *
     * @return The value of the <code>planActivation</code> field.
     **/
    public PlanActivation getPlanActivation()
    {
        return planActivation;
    }

    /**
     * Method for the element <plan-activation>.
     **/
    private void setPlanActivation(PlanActivation plan_activation)
    {
        planActivation = plan_activation;
        childrenList.add(plan_activation);
    }

    /**
     * Method for the element <set-context>.
     *
     * @return The value of the <code>setContext</code> field.
     **/
    public SetContext getSetContext()
    {
        return setContext;
    }

    /**
     * Method for the element <set-context>.
     **/
    private void setSetContext(SetContext set_context)
    {
        setContext = set_context;
        childrenList.add(set_context);
    }

    /**
     * Method for the element <variable-assignment>.
     *
     * @return The value of the <code>variableAssignment</code> field.
     **/
    public VariableAssignment getVariableAssignment()
    {
        return variableAssignment;
    }

    /**
     * Method for the element <variable-assignment>.
     **/
    private void setVariableAssignment(VariableAssignment
        variable_assignment)
    {
        variableAssignment = variable_assignment;
        childrenList.add(variable_assignment);
    }

    /**
     * @see Unmarshallable#getParentUNode()
     **/
    public Unmarshallable getParentUNode()
    {
        return zeus_parentUNode;
    }

    /**
     * @see Unmarshallable#setParentUNode( Unmarshallable )
     **/
    public void setParentUNode(Unmarshallable uNode)
    {
        zeus_parentUNode = uNode;
    }

    /**
     * @see Unmarshallable#getCurrentUNode()
     **/
    public Unmarshallable getCurrentUNode()
    {
        return zeus_currentUNode;
    }

    /**
     * @see Unmarshallable#setCurrentUNode( Unmarshallable )
     **/
    public void setCurrentUNode(Unmarshallable uNode)
    {
        zeus_currentUNode = uNode;
    }

    /**
     * Sets the parent element in the parsed XML document.
     **/
    void setZeusParent(ZeusElement p)
    {
        zeusParent = p;
    }

    /**
     * Overridden SAX event handler for the org.xml.sax.ContentHandler
     * interface.
     *
     * @param  prefix The namespace prefix for this namespace mapping.
     * @param  uri The URI for this namespace prefix.
     * @see    org.xml.sax.ContentHandler#startPrefixMapping( String,
     *         String )
     **/
    public void startPrefixMapping(String prefix, String uri)
    {
        // Stores the mapping by prefix. A repeated prefix keeps the latest URI.
        namespaceMappings.put(prefix, uri);
    }

    /**
     * Overridden SAX event handler for the org.xml.sax.ContentHandler
     * interface.
     *
     * @param  uri Namespace URI of the current element.
     * @param  localName Local (namespace-element) name of the current
     *                   element.
     * @param  qName XML (qualified with namespace prefix) name of the
     *               current element.
     * @param  attributes Attributes of the current element.
     * @throws org.xml.sax.SAXException If a nested element handler
     *                                  throws it.
     * @see    org.xml.sax.ContentHandler#startElement( String,
     *         String, String, org.xml.sax.Attributes )
     **/
    public void startElement(String uri,
                             String localName,
                             String qName,
                             org.xml.sax.Attributes attributes)
        throws org.xml.sax.SAXException
    {
        // everything below an unknown element is skipped as well
        if (unknownElement > 0) {
            unknownElement++;
            return;
        }
        // A child that is still open receives every start event, including tags inside it that
        // share a name with this node's children.
        if (zeus_currentUNode != this) {
            zeus_currentUNode.startElement(uri, localName, qName, attributes);
            return;
        }

        // Handles only the first <on-abort> tag. A nested one is counted as unknown.
        if (localName.equals("on-abort") && !zeus_thisNodeHandled) {
            zeusLineNumber = PlanLibrary.SAX_LOCATOR.getLineNumber();
            zeus_thisNodeHandled = true;
        } else if (localName.equals("ask") && ask == null) {
            Ask ask = Ask.newInstance();
            // The parent is this node, which is current here, so the child's end tag returns
            // control to this node.
            ask.setParentUNode(zeus_currentUNode);
            ask.setZeusParent(this);
            ask.setCurrentUNode(ask);
            // Switched before the start event is forwarded, so the child handles its own nested
            // content.
            zeus_currentUNode = ask;
            // The child must see its own start tag to mark itself handled and record its line; it
            // is attached afterwards.
            ask.startElement(uri, localName, qName, attributes);
            setAsk(ask);
        } else if (localName.equals("if-then-else") && ifThenElse ==
            null)
        {
            IfThenElse if_then_else = IfThenElse.newInstance();
            if_then_else.setParentUNode(zeus_currentUNode);
            if_then_else.setZeusParent(this);
            if_then_else.setCurrentUNode(if_then_else);
            zeus_currentUNode = if_then_else;
            if_then_else.startElement(uri, localName, qName, attributes);
            setIfThenElse(if_then_else);
        } else if (localName.equals("parameter-assignment") &&
            parameterAssignment ==
            null)
        {
            ParameterAssignment parameter_assignment =
                ParameterAssignment.newInstance();
            parameter_assignment.setParentUNode(zeus_currentUNode);
            parameter_assignment.setZeusParent(this);
            parameter_assignment.setCurrentUNode(
                parameter_assignment);
            zeus_currentUNode =
                parameter_assignment;
            parameter_assignment.startElement(uri,
                localName,
                qName,
                attributes);
            setParameterAssignment(parameter_assignment);
        } else if (localName.equals("plan-activation") && planActivation
            ==
            null) {
            PlanActivation plan_activation = PlanActivation.newInstance();
            plan_activation.setParentUNode(zeus_currentUNode);
            plan_activation.setZeusParent(this);
            plan_activation.setCurrentUNode(plan_activation);
            zeus_currentUNode = plan_activation;
            plan_activation.startElement(uri, localName, qName, attributes);
            setPlanActivation(plan_activation);
        } else if (localName.equals("set-context") && setContext ==
            null) {
            SetContext set_context = SetContext.newInstance();
            set_context.setParentUNode(zeus_currentUNode);
            set_context.setZeusParent(this);
            set_context.setCurrentUNode(set_context);
            zeus_currentUNode = set_context;
            set_context.startElement(uri, localName, qName, attributes);
            setSetContext(set_context);
        } else if (localName.equals("variable-assignment") &&
            variableAssignment ==
            null)
        {
            VariableAssignment variable_assignment =
                VariableAssignment.
                newInstance();
            variable_assignment.setParentUNode(zeus_currentUNode);
            variable_assignment.setZeusParent(this);
            variable_assignment.setCurrentUNode(
                variable_assignment);
            zeus_currentUNode =
                variable_assignment;
            variable_assignment.startElement(uri,
                localName,
                qName,
                attributes);
            setVariableAssignment(variable_assignment);
        } else {
            // Skipped elements are counted so that their end events can be absorbed.
            unknownElement++;
        }
    }

    /**
     * Overridden SAX event handler for the org.xml.sax.ContentHandler
     * interface.
     *
     * @param  uri Namespace URI of the current element.
     * @param  localName Local (namespace-element) name of the current
     *                   element.
     * @param  qName XML (qualified with namespace prefix) name of the
     *               current element.
     * @throws org.xml.sax.SAXException If a nested element handler
     *                                  throws it.
     * @see    org.xml.sax.ContentHandler#endElement( String, String,
     *         String )
     **/
    public void endElement(String uri, String localName, String qName)
        throws org.xml.sax.SAXException
    {
        // Tested before delegation. A pending skipped element takes the next end event. No child
        // is opened while one is pending.
        if (unknownElement > 0) {
            unknownElement--;
            return;
        }

        if (zeus_currentUNode != this) {
            zeus_currentUNode.endElement(uri, localName, qName);
            return;
        }
        // Only reached with this node current, so this returns zeus_parentUNode. Restoring the
        // parent ends this element; a null parent means this is the root and nothing changes.
        Unmarshallable parent = getCurrentUNode().getParentUNode();
        if (parent != null) {
            parent.setCurrentUNode(parent);
        }
    }

    /**
     * Comment events are dropped.
     */
    public void comment(char[] ch, int start, int length)
    {
    }
}
